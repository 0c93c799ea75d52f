/*
 * Connects the view fields and handlers of RSMScheduleSortPrefFragment to the widgets of an
 * inflated layout, and clears those fields again. bind looks up each widget by resource id, casts
 * it to its field's type and stores it on the target, then attaches a listener that forwards to
 * one fragment handler. unbind nulls the same thirty fields and pairs with the ButterKnife.unbind
 * call in the fragment's onDestroyView. The listeners exist from bind onward, so any later
 * setChecked on these buttons runs its handler and writes preferences, including the calls the
 * fragment makes while restoring state.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleSortPrefFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.filter.tablet.RSMScheduleSortPrefFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If a widget is missing from the layout, findRequiredView fails with
   * an exception whose text is built from the quoted field and method description, so both layouts
   * the fragment inflates must contain every id here. The single view variable is reused for each
   * widget that also gets a listener; widgets without a handler are looked up and cast inline.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the handler always fires for the same
    // button that is stored in mSortPrefBtn.
    view = finder.findRequiredView(source, R.id.btnSortPref, "field 'mSortPrefBtn' and method 'onSortPrefClick'");
    target.mSortPrefBtn = finder.castView(view, R.id.btnSortPref, "field 'mSortPrefBtn'");
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the view's
    // message queue has run, so a fast double tap reaches onSortPrefClick once. The clicked view
    // p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortPrefClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSavedPref, "field 'mSavedPrefBtn' and method 'onSavedPrefClick'");
    target.mSavedPrefBtn = finder.castView(view, R.id.btnSavedPref, "field 'mSavedPrefBtn'");
    // Opens the saved-preferences tab. The fragment checks whether that tab is already visible
    // before fetching again, so this listener needs no guard of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavedPrefClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSortClose, "field 'mSortClose' and method 'onCloseClick'");
    target.mSortClose = finder.castView(view, R.id.btnSortClose, "field 'mSortClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The two tab containers have no handlers. The fragment only toggles their visibility to
    // switch between editing sort options and listing saved preferences.
    target.mSortPrefLL = finder.castView(finder.findRequiredView(source, R.id.sortPrefLL, "field 'mSortPrefLL'"), R.id.sortPrefLL, "field 'mSortPrefLL'");
    target.mSavedPrefLL = finder.castView(finder.findRequiredView(source, R.id.savedSortLL, "field 'mSavedPrefLL'"), R.id.savedSortLL, "field 'mSavedPrefLL'");
    view = finder.findRequiredView(source, R.id.rbStaffGroup, "field 'mStaffGroupRB' and method 'onSortSelected'");
    // The three grouping radio buttons share onSortSelected, which tells them apart by view id.
    // OnCheckedChangeListener fires on both check and uncheck; the boolean p1 is dropped and the
    // handler reads isChecked itself. castParam only casts the CompoundButton to RadioButton and
    // names onCheckedChanged and onSortSelected in its error if the widget has another type.
    target.mStaffGroupRB = finder.castView(view, R.id.rbStaffGroup, "field 'mStaffGroupRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortSelected(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortSelected", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbDepartment, "field 'mDepartmentRB' and method 'onSortSelected'");
    target.mDepartmentRB = finder.castView(view, R.id.rbDepartment, "field 'mDepartmentRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortSelected(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortSelected", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbNone, "field 'mNoneRB' and method 'onSortSelected'");
    target.mNoneRB = finder.castView(view, R.id.rbNone, "field 'mNoneRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortSelected(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortSelected", 0));
      }
    });
    // The six sort-by radio buttons route to onSortByClick: this one, rbAlphabetically, rbCustom,
    // and rbLongestFirst, rbFullTimersFirst and rbDisplaySequence further down. That handler
    // unchecks all six before re-checking the chosen one, so its own setChecked calls fire these
    // listeners again.
    view = finder.findRequiredView(source, R.id.rbEarlierFirst, "field 'mEarlierFirstRB' and method 'onSortByClick'");
    target.mEarlierFirstRB = finder.castView(view, R.id.rbEarlierFirst, "field 'mEarlierFirstRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortByClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortByClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbAlphabetically, "field 'mAlphabeticallyRB' and method 'onSortByClick'");
    target.mAlphabeticallyRB = finder.castView(view, R.id.rbAlphabetically, "field 'mAlphabeticallyRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortByClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortByClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbCustom, "field 'mCustomRB' and method 'onSortByClick'");
    target.mCustomRB = finder.castView(view, R.id.rbCustom, "field 'mCustomRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortByClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortByClick", 0));
      }
    });
    // The eight custom-criterion checkboxes route to onCheckBoxClick, which stores one preference
    // key per box from its checked state. The fragment's disableCustomCheckboxes unchecks them,
    // which fires these listeners with an unchecked state.
    view = finder.findRequiredView(source, R.id.cbDepartment, "field 'mDeptCB' and method 'onCheckBoxClick'");
    target.mDeptCB = finder.castView(view, R.id.cbDepartment, "field 'mDeptCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbPerformrating, "field 'mPerfratingCB' and method 'onCheckBoxClick'");
    target.mPerfratingCB = finder.castView(view, R.id.cbPerformrating, "field 'mPerfratingCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbStaffGrp, "field 'mStaffGrpCB' and method 'onCheckBoxClick'");
    target.mStaffGrpCB = finder.castView(view, R.id.cbStaffGrp, "field 'mStaffGrpCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbAlphabetically, "field 'mAlphabeticallyCB' and method 'onCheckBoxClick'");
    target.mAlphabeticallyCB = finder.castView(view, R.id.cbAlphabetically, "field 'mAlphabeticallyCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbSeniority, "field 'mSeniorityCB' and method 'onCheckBoxClick'");
    target.mSeniorityCB = finder.castView(view, R.id.cbSeniority, "field 'mSeniorityCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbFullTimersFirst, "field 'mFullTimeFirstCB' and method 'onCheckBoxClick'");
    target.mFullTimeFirstCB = finder.castView(view, R.id.cbFullTimersFirst, "field 'mFullTimeFirstCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbEarliestFirst, "field 'mEarliestFirstCB' and method 'onCheckBoxClick'");
    target.mEarliestFirstCB = finder.castView(view, R.id.cbEarliestFirst, "field 'mEarliestFirstCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbLongestFirst, "field 'mLongestFirstCB' and method 'onCheckBoxClick'");
    target.mLongestFirstCB = finder.castView(view, R.id.cbLongestFirst, "field 'mLongestFirstCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
      }
    });
    // These last three sort-by buttons are declared after the checkboxes, but they join the same
    // onSortByClick group as rbEarlierFirst, rbAlphabetically and rbCustom.
    view = finder.findRequiredView(source, R.id.rbLongestFirst, "field 'mLongestFirstRB' and method 'onSortByClick'");
    target.mLongestFirstRB = finder.castView(view, R.id.rbLongestFirst, "field 'mLongestFirstRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortByClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortByClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbFullTimersFirst, "field 'mFullTimeFirstRB' and method 'onSortByClick'");
    target.mFullTimeFirstRB = finder.castView(view, R.id.rbFullTimersFirst, "field 'mFullTimeFirstRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortByClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortByClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbDisplaySequence, "field 'mDisplaySequenceRB' and method 'onSortByClick'");
    target.mDisplaySequenceRB = finder.castView(view, R.id.rbDisplaySequence, "field 'mDisplaySequenceRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSortByClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onSortByClick", 0));
      }
    });
    // The name field has no listener; the save and delete handlers read its text when they are
    // clicked.
    target.mSortPrefNameEDT = finder.castView(finder.findRequiredView(source, R.id.edtSortPrefName, "field 'mSortPrefNameEDT'"), R.id.edtSortPrefName, "field 'mSortPrefNameEDT'");
    // Save, delete, reset and apply each call one fragment method with no argument.
    view = finder.findRequiredView(source, R.id.btnSortSave, "field 'mSortSaveBtn' and method 'onSaveClick'");
    target.mSortSaveBtn = finder.castView(view, R.id.btnSortSave, "field 'mSortSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSortDelete, "field 'mSortDeleteBtn' and method 'onDeleteClick'");
    target.mSortDeleteBtn = finder.castView(view, R.id.btnSortDelete, "field 'mSortDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // Reset checks the staff-group and alphabetical buttons, and the check listeners bound above
    // then rewrite the grouping and sort-by preferences.
    view = finder.findRequiredView(source, R.id.btnSortReset, "field 'mSortResetBtn' and method 'OnResetBtnClick'");
    target.mSortResetBtn = finder.castView(view, R.id.btnSortReset, "field 'mSortResetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnResetBtnClick();
      }
    });
    // Apply is also called directly by the saved-list adapter's row button, so that path skips
    // this listener and its debounce.
    view = finder.findRequiredView(source, R.id.btnSortApply, "field 'mSortApplyBtn' and method 'onApplyClick'");
    target.mSortApplyBtn = finder.castView(view, R.id.btnSortApply, "field 'mSortApplyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    // The saved-preference list, its empty-result message and the progress bar are shown and
    // hidden by the fragment's fetch and tab handlers, and need no listener.
    target.mSavedSortPrefList = finder.castView(finder.findRequiredView(source, R.id.savedSortList, "field 'mSavedSortPrefList'"), R.id.savedSortList, "field 'mSavedSortPrefList'");
    target.mSavedSortPrefErr = finder.castView(finder.findRequiredView(source, R.id.saveSortErrTV, "field 'mSavedSortPrefErr'"), R.id.saveSortErrTV, "field 'mSavedSortPrefErr'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls every field bound above so the fragment keeps no view references after onDestroyView.
   * The listeners stay attached to the widgets themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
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
    target.mPerfratingCB = null;
    target.mStaffGrpCB = null;
    target.mAlphabeticallyCB = null;
    target.mSeniorityCB = null;
    target.mFullTimeFirstCB = null;
    target.mEarliestFirstCB = null;
    target.mLongestFirstCB = null;
    target.mLongestFirstRB = null;
    target.mFullTimeFirstRB = null;
    target.mDisplaySequenceRB = null;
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
