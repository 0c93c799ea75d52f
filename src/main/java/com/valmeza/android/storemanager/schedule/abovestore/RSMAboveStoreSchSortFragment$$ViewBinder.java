/*
 * Wires the sort dialog's layout to its fragment. bind looks up each view by id, casts it to the
 * field's widget type, stores it in the fragment's field, and attaches a listener that forwards
 * clicks or check changes to the fragment's handler methods. unbind clears the same fields. The
 * fragment runs bind through ButterKnife.bind in onCreateView before it opens its preferences, and
 * every check-change handler edits those preferences, so no checked state may change between
 * binding and that setup. The quoted strings name the field and handler; they serve as the
 * description in the error raised when a view is missing or has the wrong type.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter T lets the same binder fill any subclass of the fragment. Fields are assigned
 * directly, which compiles because the fragment declares them without private in this same
 * package.
 */
public class RSMAboveStoreSchSortFragment$$ViewBinder<T extends RSMAboveStoreSchSortFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Binds in layout order: the two tab buttons and the close button, the two panels, the three
     * group-by radios, three sort-by radios, the eight custom check boxes, two more sort-by
     * radios, then the name field, the four action buttons, the saved list, its error text and the
     * progress bar. A missing id or a wrong widget type throws at that view, so every field after
     * it stays unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when btnSortPref is absent from the layout, and castView fails
        // when the view is not a Button; the quoted text names the field and the handler in that
        // failure's message.
        View view = (View) finder.findRequiredView(source, R.id.btnSortPref, "field 'mSortPrefBtn' and method 'onSortPrefClick'");
        target.mSortPrefBtn = (Button) finder.castView(view, R.id.btnSortPref, "field 'mSortPrefBtn'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs the re-enable step posted after the first click, so a double tap runs
        // onSortPrefClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSortPrefClick();
            }
        });
        // Saved-preferences tab; its handler starts a server fetch only when the saved panel is
        // hidden.
        View view2 = (View) finder.findRequiredView(source, R.id.btnSavedPref, "field 'mSavedPrefBtn' and method 'onSavedPrefClick'");
        target.mSavedPrefBtn = (Button) finder.castView(view2, R.id.btnSavedPref, "field 'mSavedPrefBtn'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSavedPrefClick();
            }
        });
        // Close button; its handler clears the applied-sort flag in TempDataStore before
        // dismissing the dialog.
        View view3 = (View) finder.findRequiredView(source, R.id.btnSortClose, "field 'mSortClose' and method 'onCloseClick'");
        target.mSortClose = (ImageButton) finder.castView(view3, R.id.btnSortClose, "field 'mSortClose'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        // The panels get no listener; the fragment only toggles their visibility when the tabs
        // change.
        target.mSortPrefLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.sortPrefLL, "field 'mSortPrefLL'"), R.id.sortPrefLL, "field 'mSortPrefLL'");
        target.mSavedPrefLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.savedSortLL, "field 'mSavedPrefLL'"), R.id.savedSortLL, "field 'mSavedPrefLL'");
        // The check listener receives the CompoundButton and its new state. The state is dropped
        // and onSortSelected reads it back from the button, so the handler runs on both check and
        // uncheck.
        View view4 = (View) finder.findRequiredView(source, R.id.rbStaffGroup, "field 'mStaffGroupRB' and method 'onSortSelected'");
        target.mStaffGroupRB = (RadioButton) finder.castView(view4, R.id.rbStaffGroup, "field 'mStaffGroupRB'");
        ((CompoundButton) view4).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // castParam casts the callback's first argument to the handler's RadioButton
                // parameter and fails with a message naming both methods if the view has another
                // type.
                target.onSortSelected((RadioButton) finder.castParam(compoundButton, "onCheckedChanged", 0, "onSortSelected", 0));
            }
        });
        // Department and None share onSortSelected with Staff Group; the handler switches on the
        // button's id to pick which group flags to write.
        View view5 = (View) finder.findRequiredView(source, R.id.rbDepartment, "field 'mDepartmentRB' and method 'onSortSelected'");
        target.mDepartmentRB = (RadioButton) finder.castView(view5, R.id.rbDepartment, "field 'mDepartmentRB'");
        ((CompoundButton) view5).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onSortSelected((RadioButton) finder.castParam(compoundButton, "onCheckedChanged", 0, "onSortSelected", 0));
            }
        });
        View view6 = (View) finder.findRequiredView(source, R.id.rbNone, "field 'mNoneRB' and method 'onSortSelected'");
        target.mNoneRB = (RadioButton) finder.castView(view6, R.id.rbNone, "field 'mNoneRB'");
        ((CompoundButton) view6).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onSortSelected((RadioButton) finder.castParam(compoundButton, "onCheckedChanged", 0, "onSortSelected", 0));
            }
        });
        // The sort-by radios all route to onSortByClick, which unchecks the other radios itself;
        // each of those setChecked(false) calls comes back through this listener with an unchecked
        // button.
        View view7 = (View) finder.findRequiredView(source, R.id.rbEarlierFirst, "field 'mEarlierFirstRB' and method 'onSortByClick'");
        target.mEarlierFirstRB = (RadioButton) finder.castView(view7, R.id.rbEarlierFirst, "field 'mEarlierFirstRB'");
        ((CompoundButton) view7).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onSortByClick((RadioButton) finder.castParam(compoundButton, "onCheckedChanged", 0, "onSortByClick", 0));
            }
        });
        View view8 = (View) finder.findRequiredView(source, R.id.rbAlphabetically, "field 'mAlphabeticallyRB' and method 'onSortByClick'");
        target.mAlphabeticallyRB = (RadioButton) finder.castView(view8, R.id.rbAlphabetically, "field 'mAlphabeticallyRB'");
        ((CompoundButton) view8).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onSortByClick((RadioButton) finder.castParam(compoundButton, "onCheckedChanged", 0, "onSortByClick", 0));
            }
        });
        View view9 = (View) finder.findRequiredView(source, R.id.rbCustom, "field 'mCustomRB' and method 'onSortByClick'");
        target.mCustomRB = (RadioButton) finder.castView(view9, R.id.rbCustom, "field 'mCustomRB'");
        ((CompoundButton) view9).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onSortByClick((RadioButton) finder.castParam(compoundButton, "onCheckedChanged", 0, "onSortByClick", 0));
            }
        });
        // Each of the eight custom check boxes forwards to onCheckBoxClick, which stores the box's
        // state under its own preference key on every change, including when disableCustomOptions
        // clears it.
        View view10 = (View) finder.findRequiredView(source, R.id.cbDepartment, "field 'mDeptCB' and method 'onCheckBoxClick'");
        target.mDeptCB = (CheckBox) finder.castView(view10, R.id.cbDepartment, "field 'mDeptCB'");
        ((CompoundButton) view10).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onCheckBoxClick((CheckBox) finder.castParam(compoundButton, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        View view11 = (View) finder.findRequiredView(source, R.id.cbPerformrating, "field 'mPerformanceRatingCB' and method 'onCheckBoxClick'");
        target.mPerformanceRatingCB = (CheckBox) finder.castView(view11, R.id.cbPerformrating, "field 'mPerformanceRatingCB'");
        ((CompoundButton) view11).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onCheckBoxClick((CheckBox) finder.castParam(compoundButton, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        View view12 = (View) finder.findRequiredView(source, R.id.cbStaffGrp, "field 'mStaffGrpCB' and method 'onCheckBoxClick'");
        target.mStaffGrpCB = (CheckBox) finder.castView(view12, R.id.cbStaffGrp, "field 'mStaffGrpCB'");
        ((CompoundButton) view12).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onCheckBoxClick((CheckBox) finder.castParam(compoundButton, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        View view13 = (View) finder.findRequiredView(source, R.id.cbAlphabetically, "field 'mAlphabeticallyCB' and method 'onCheckBoxClick'");
        target.mAlphabeticallyCB = (CheckBox) finder.castView(view13, R.id.cbAlphabetically, "field 'mAlphabeticallyCB'");
        ((CompoundButton) view13).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onCheckBoxClick((CheckBox) finder.castParam(compoundButton, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        View view14 = (View) finder.findRequiredView(source, R.id.cbSeniority, "field 'mSeniorityCB' and method 'onCheckBoxClick'");
        target.mSeniorityCB = (CheckBox) finder.castView(view14, R.id.cbSeniority, "field 'mSeniorityCB'");
        ((CompoundButton) view14).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onCheckBoxClick((CheckBox) finder.castParam(compoundButton, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        View view15 = (View) finder.findRequiredView(source, R.id.cbFullTimersFirst, "field 'mFullTimeFirstCB' and method 'onCheckBoxClick'");
        target.mFullTimeFirstCB = (CheckBox) finder.castView(view15, R.id.cbFullTimersFirst, "field 'mFullTimeFirstCB'");
        ((CompoundButton) view15).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onCheckBoxClick((CheckBox) finder.castParam(compoundButton, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        View view16 = (View) finder.findRequiredView(source, R.id.cbEarliestFirst, "field 'mEarliestFirstCB' and method 'onCheckBoxClick'");
        target.mEarliestFirstCB = (CheckBox) finder.castView(view16, R.id.cbEarliestFirst, "field 'mEarliestFirstCB'");
        ((CompoundButton) view16).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onCheckBoxClick((CheckBox) finder.castParam(compoundButton, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        View view17 = (View) finder.findRequiredView(source, R.id.cbLongestFirst, "field 'mLongestFirstCB' and method 'onCheckBoxClick'");
        target.mLongestFirstCB = (CheckBox) finder.castView(view17, R.id.cbLongestFirst, "field 'mLongestFirstCB'");
        ((CompoundButton) view17).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onCheckBoxClick((CheckBox) finder.castParam(compoundButton, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        // The last two sort-by radios are bound after the check boxes but use the same
        // onSortByClick handler as the first three.
        View view18 = (View) finder.findRequiredView(source, R.id.rbLongestFirst, "field 'mLongestFirstRB' and method 'onSortByClick'");
        target.mLongestFirstRB = (RadioButton) finder.castView(view18, R.id.rbLongestFirst, "field 'mLongestFirstRB'");
        ((CompoundButton) view18).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onSortByClick((RadioButton) finder.castParam(compoundButton, "onCheckedChanged", 0, "onSortByClick", 0));
            }
        });
        View view19 = (View) finder.findRequiredView(source, R.id.rbFullTimersFirst, "field 'mFullTimeFirstRB' and method 'onSortByClick'");
        target.mFullTimeFirstRB = (RadioButton) finder.castView(view19, R.id.rbFullTimersFirst, "field 'mFullTimeFirstRB'");
        ((CompoundButton) view19).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onSortByClick((RadioButton) finder.castParam(compoundButton, "onCheckedChanged", 0, "onSortByClick", 0));
            }
        });
        // The name field gets no listener; the save and delete handlers read its text when they
        // are clicked.
        target.mSortPrefNameEDT = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edtSortPrefName, "field 'mSortPrefNameEDT'"), R.id.edtSortPrefName, "field 'mSortPrefNameEDT'");
        // Save button; with a blank name the handler shows a message instead of sending anything.
        View view20 = (View) finder.findRequiredView(source, R.id.btnSortSave, "field 'mSortSaveBtn' and method 'onSaveClick'");
        target.mSortSaveBtn = (Button) finder.castView(view20, R.id.btnSortSave, "field 'mSortSaveBtn'");
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
        View view21 = (View) finder.findRequiredView(source, R.id.btnSortDelete, "field 'mSortDeleteBtn' and method 'onDeleteClick'");
        target.mSortDeleteBtn = (Button) finder.castView(view21, R.id.btnSortDelete, "field 'mSortDeleteBtn'");
        view21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
        // This call uses the reset handler's name exactly as the fragment declares it, starting
        // with a capital O.
        View view22 = (View) finder.findRequiredView(source, R.id.btnSortReset, "field 'mSortResetBtn' and method 'OnResetBtnClick'");
        target.mSortResetBtn = (Button) finder.castView(view22, R.id.btnSortReset, "field 'mSortResetBtn'");
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnResetBtnClick();
            }
        });
        // Apply button; its handler sorts the user list, dismisses the dialog and passes the list
        // to the target fragment.
        View view23 = (View) finder.findRequiredView(source, R.id.btnSortApply, "field 'mSortApplyBtn' and method 'onApplyClick'");
        target.mSortApplyBtn = (Button) finder.castView(view23, R.id.btnSortApply, "field 'mSortApplyBtn'");
        view23.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyClick();
            }
        });
        // The list's layout manager and divider are set later in onCreateView, and its adapter
        // only after a successful fetch.
        target.mSavedSortPrefList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.savedSortList, "field 'mSavedSortPrefList'"), R.id.savedSortList, "field 'mSavedSortPrefList'");
        target.mSavedSortPrefErr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.saveSortErrTV, "field 'mSavedSortPrefErr'"), R.id.saveSortErrTV, "field 'mSavedSortPrefErr'");
        // The progress bar is made visible only by onSavedPrefClick; the other fragment methods
        // only hide it.
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    }

    /**
     * Nulls every field that bind set, so the fragment drops its view references; the listeners
     * stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        // Same fields as bind; a field added there needs a matching line here.
        target.mSortPrefBtn = null;
        target.mSavedPrefBtn = null;
        target.mSortClose = null;
        target.mSortPrefLL = null;
        target.mSavedPrefLL = null;
        target.mStaffGroupRB = null;
        target.mDepartmentRB = null;
        target.mNoneRB = null;
        target.mEarlierFirstRB = null;
        target.mAlphabeticallyRB = null;
        target.mCustomRB = null;
        target.mDeptCB = null;
        target.mPerformanceRatingCB = null;
        target.mStaffGrpCB = null;
        target.mAlphabeticallyCB = null;
        target.mSeniorityCB = null;
        target.mFullTimeFirstCB = null;
        target.mEarliestFirstCB = null;
        target.mLongestFirstCB = null;
        target.mLongestFirstRB = null;
        target.mFullTimeFirstRB = null;
        target.mSortPrefNameEDT = null;
        target.mSortSaveBtn = null;
        target.mSortDeleteBtn = null;
        target.mSortResetBtn = null;
        target.mSortApplyBtn = null;
        target.mSavedSortPrefList = null;
        target.mSavedSortPrefErr = null;
        target.progressBar = null;
    }
}
