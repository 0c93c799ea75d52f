/*
 * Connects the display-preference dialog's layout to its fields and handlers through ButterKnife's
 * Finder. bind looks up each view by id, casts it to the field's widget type and stores it on the
 * target fragment. Compound buttons get an OnCheckedChangeListener that passes the changed button
 * to one of the fragment's grouped handlers. Plain buttons get a DebouncingOnClickListener that
 * calls a handler with no arguments. unbind nulls every field that bind set, so bind must run
 * before any field or handler is used.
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
 * Binds one fragment of type T; the generic bound lets the same binder serve a subclass of the
 * fragment.
 */
public class RSMAboveStoreDisplayPreferenceFragment$$ViewBinder<T extends RSMAboveStoreDisplayPreferenceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // findRequiredView throws when the id is missing from the source layout. The quoted
        // description names the field and method that needed it, and goes into that exception's
        // message.
        View view = (View) finder.findRequiredView(source, R.id.empCertificationsRB, "field 'mEmpCertificationRB' and method 'onAssociateRadioBtnClick'");
        // castView checks the found view against the field type and reports a wrong widget type
        // with the same description. The cast here has to match the field's declared type.
        target.mEmpCertificationRB = (RadioButton) finder.castView(view, R.id.empCertificationsRB, "field 'mEmpCertificationRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam converts the listener's first argument into the handler's first
                // parameter type. The boolean p1 is dropped, so the handler must read the state
                // back from button.isChecked().
                target.onAssociateRadioBtnClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
            }
        });
        // The other employee-detail radio buttons below all route to onAssociateRadioBtnClick.
        // That handler switches on the button id to know which one changed.
        view = (View) finder.findRequiredView(source, R.id.empPrimaryJobsRB, "field 'mEmpPrimaryJobsRB' and method 'onAssociateRadioBtnClick'");
        target.mEmpPrimaryJobsRB = (RadioButton) finder.castView(view, R.id.empPrimaryJobsRB, "field 'mEmpPrimaryJobsRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAssociateRadioBtnClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.empTypeRB, "field 'mEmpTypeRB' and method 'onAssociateRadioBtnClick'");
        target.mEmpTypeRB = (RadioButton) finder.castView(view, R.id.empTypeRB, "field 'mEmpTypeRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAssociateRadioBtnClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.empCrossStoreInfoRB, "field 'mEmpCrossStoreInfoRB' and method 'onAssociateRadioBtnClick'");
        target.mEmpCrossStoreInfoRB = (RadioButton) finder.castView(view, R.id.empCrossStoreInfoRB, "field 'mEmpCrossStoreInfoRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAssociateRadioBtnClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.empProductivityRB, "field 'mEmpProductivityRB' and method 'onAssociateRadioBtnClick'");
        target.mEmpProductivityRB = (RadioButton) finder.castView(view, R.id.empProductivityRB, "field 'mEmpProductivityRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAssociateRadioBtnClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
            }
        });
        // This field has no m prefix, unlike its siblings. The binder must use the exact field
        // names the fragment declares.
        view = (View) finder.findRequiredView(source, R.id.empProfileImageRB, "field 'empProfileImageRB' and method 'onAssociateRadioBtnClick'");
        target.empProfileImageRB = (RadioButton) finder.castView(view, R.id.empProfileImageRB, "field 'empProfileImageRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAssociateRadioBtnClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
            }
        });
        // The checkboxes share onCheckBoxClick, which writes the checked and the unchecked state
        // alike. The radio handlers, by contrast, only act when a button becomes checked.
        view = (View) finder.findRequiredView(source, R.id.minorIndicatorCB, "field 'mMinorIndCB' and method 'onCheckBoxClick'");
        target.mMinorIndCB = (CheckBox) finder.castView(view, R.id.minorIndicatorCB, "field 'mMinorIndCB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckBoxClick((CheckBox) finder.castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        // The layout id grpStatsDemadCB and the field grpStatsDemandCB are spelled differently.
        // Both spellings have to stay as they are for the lookup and the assignment to line up.
        view = (View) finder.findRequiredView(source, R.id.grpStatsDemadCB, "field 'grpStatsDemandCB' and method 'onCheckBoxClick'");
        target.grpStatsDemandCB = (CheckBox) finder.castView(view, R.id.grpStatsDemadCB, "field 'grpStatsDemandCB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckBoxClick((CheckBox) finder.castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        // The three hour-statistic radio buttons all route to onEmpStatClick, which unchecks the
        // other two itself.
        view = (View) finder.findRequiredView(source, R.id.empStatsContractedHrsRB, "field 'mStatsContractedHrsRB' and method 'onEmpStatClick'");
        target.mStatsContractedHrsRB = (RadioButton) finder.castView(view, R.id.empStatsContractedHrsRB, "field 'mStatsContractedHrsRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onEmpStatClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onEmpStatClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.empStatsHoursAvailableRB, "field 'mStatsHoursAvailableRB' and method 'onEmpStatClick'");
        target.mStatsHoursAvailableRB = (RadioButton) finder.castView(view, R.id.empStatsHoursAvailableRB, "field 'mStatsHoursAvailableRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onEmpStatClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onEmpStatClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.empStatsHoursToGoalRB, "field 'mStatsHoursToGoalRB' and method 'onEmpStatClick'");
        target.mStatsHoursToGoalRB = (RadioButton) finder.castView(view, R.id.empStatsHoursToGoalRB, "field 'mStatsHoursToGoalRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onEmpStatClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onEmpStatClick", 0));
            }
        });
        // The three coverage-graph checkboxes below each call onCheckBoxClick with their own
        // CheckBox, and the handler picks a preference key by id.
        view = (View) finder.findRequiredView(source, R.id.covGraphScheduleCB, "field 'mGraphScheduleCB' and method 'onCheckBoxClick'");
        target.mGraphScheduleCB = (CheckBox) finder.castView(view, R.id.covGraphScheduleCB, "field 'mGraphScheduleCB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckBoxClick((CheckBox) finder.castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.covGraphOversCB, "field 'mGraphOversCB' and method 'onCheckBoxClick'");
        target.mGraphOversCB = (CheckBox) finder.castView(view, R.id.covGraphOversCB, "field 'mGraphOversCB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckBoxClick((CheckBox) finder.castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.covGraphMinCoverageCB, "field 'mGraphMinCoverageCB' and method 'onCheckBoxClick'");
        target.mGraphMinCoverageCB = (CheckBox) finder.castView(view, R.id.covGraphMinCoverageCB, "field 'mGraphMinCoverageCB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckBoxClick((CheckBox) finder.castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
            }
        });
        // The two shift-detail buttons route to onShiftDetailsClick. That handler keeps exactly
        // one of them checked once either one is checked.
        view = (View) finder.findRequiredView(source, R.id.shiftDetailsStartEndRB, "field 'mShiftDetailStartEndRB' and method 'onShiftDetailsClick'");
        target.mShiftDetailStartEndRB = (RadioButton) finder.castView(view, R.id.shiftDetailsStartEndRB, "field 'mShiftDetailStartEndRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onShiftDetailsClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onShiftDetailsClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shiftDetailsStartRB, "field 'mShiftDetailStartRB' and method 'onShiftDetailsClick'");
        target.mShiftDetailStartRB = (RadioButton) finder.castView(view, R.id.shiftDetailsStartRB, "field 'mShiftDetailStartRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onShiftDetailsClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onShiftDetailsClick", 0));
            }
        });
        // The three cross-store buttons route to onCrossStoreClick. The fragment sets their
        // checked state in resetCheckedState and in this handler.
        view = (View) finder.findRequiredView(source, R.id.crossStoreNoneRB, "field 'mCrossStoreNoneRB' and method 'onCrossStoreClick'");
        target.mCrossStoreNoneRB = (RadioButton) finder.castView(view, R.id.crossStoreNoneRB, "field 'mCrossStoreNoneRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCrossStoreClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onCrossStoreClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.crossStoreIconRB, "field 'mCrossStoreIconRB' and method 'onCrossStoreClick'");
        target.mCrossStoreIconRB = (RadioButton) finder.castView(view, R.id.crossStoreIconRB, "field 'mCrossStoreIconRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCrossStoreClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onCrossStoreClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.crossStoreIconStoreIDRB, "field 'mCrossStoreIconStoreIDRB' and method 'onCrossStoreClick'");
        target.mCrossStoreIconStoreIDRB = (RadioButton) finder.castView(view, R.id.crossStoreIconStoreIDRB, "field 'mCrossStoreIconStoreIDRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCrossStoreClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onCrossStoreClick", 0));
            }
        });
        // The name field is bound without a listener. Save and delete read its text when they are
        // clicked.
        target.mDisplayPrefNameEDT = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edtDisplayPrefName, "field 'mDisplayPrefNameEDT'"), R.id.edtDisplayPrefName, "field 'mDisplayPrefNameEDT'");
        view = (View) finder.findRequiredView(source, R.id.btnDisplaySave, "field 'mDisplaySaveBTN' and method 'onSaveBtnClick'");
        target.mDisplaySaveBTN = (Button) finder.castView(view, R.id.btnDisplaySave, "field 'mDisplaySaveBTN'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled. A quick double tap on Save therefore sends a single request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The View argument is ignored, because the handler acts on the fragment's own
                // fields.
                target.onSaveBtnClick();
            }
        });
        // Delete, Reset and Apply follow the same pattern. Each button is stored on its field and
        // its debounced click calls the matching handler.
        view = (View) finder.findRequiredView(source, R.id.btnDisplayDelete, "field 'mDisplayDeleteBTN' and method 'onDelBtnClick'");
        target.mDisplayDeleteBTN = (Button) finder.castView(view, R.id.btnDisplayDelete, "field 'mDisplayDeleteBTN'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDelBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnDisplayReset, "field 'mDisplayResetBTN' and method 'onResetBtnClick'");
        target.mDisplayResetBTN = (Button) finder.castView(view, R.id.btnDisplayReset, "field 'mDisplayResetBTN'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onResetBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnDisplayApply, "field 'mDisplayApplyBTN' and method 'onApplyBtnClick'");
        target.mDisplayApplyBTN = (Button) finder.castView(view, R.id.btnDisplayApply, "field 'mDisplayApplyBTN'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onApplyBtnClick();
            }
        });
        // The two tab-like buttons switch between the options panel and the saved-list panel
        // through onDisplayPrefClick and onDisplayPrefSavedClick.
        view = (View) finder.findRequiredView(source, R.id.btnDisplayPref, "field 'mDisplayPrefBtn' and method 'onDisplayPrefClick'");
        target.mDisplayPrefBtn = (Button) finder.castView(view, R.id.btnDisplayPref, "field 'mDisplayPrefBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDisplayPrefClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnDisplaySavedPref, "field 'mDisplaySavedPrefBtn' and method 'onDisplayPrefSavedClick'");
        target.mDisplaySavedPrefBtn = (Button) finder.castView(view, R.id.btnDisplaySavedPref, "field 'mDisplaySavedPrefBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDisplayPrefSavedClick();
            }
        });
        // The close control is an ImageButton rather than a Button, so the cast and the field type
        // differ from the buttons above.
        view = (View) finder.findRequiredView(source, R.id.btnDispPrefClose, "field 'mDisplayPrefClose' and method 'onCloseBtnClick'");
        target.mDisplayPrefClose = (ImageButton) finder.castView(view, R.id.btnDispPrefClose, "field 'mDisplayPrefClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCloseBtnClick();
            }
        });
        // The containers, error text, list and progress bar that follow take no listeners. The
        // fragment only toggles their visibility or sets an adapter on them.
        target.mDisplayPrefLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.displayPrefLL, "field 'mDisplayPrefLL'"), R.id.displayPrefLL, "field 'mDisplayPrefLL'");
        target.mDisplayPrefSavedLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.displaySavedPrefLL, "field 'mDisplayPrefSavedLL'"), R.id.displaySavedPrefLL, "field 'mDisplayPrefSavedLL'");
        target.mDisplayPrefErrTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.displayPrefErrTV, "field 'mDisplayPrefErrTV'"), R.id.displayPrefErrTV, "field 'mDisplayPrefErrTV'");
        // The layout id displaySavedPreList differs from the field name. The RecyclerView gets its
        // layout manager and adapter later, in the fragment.
        target.mDisplaySavedPrefList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.displaySavedPreList, "field 'mDisplaySavedPrefList'"), R.id.displaySavedPreList, "field 'mDisplaySavedPrefList'");
        target.mShiftViewLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.shiftViewLL, "field 'mShiftViewLL'"), R.id.shiftViewLL, "field 'mShiftViewLL'");
        // The shift view buttons route to onShiftViewClick. Unlike the other radio handlers, it
        // only writes preference flags and does not change the sibling button.
        view = (View) finder.findRequiredView(source, R.id.shiftSummaryViewRB, "field 'mShiftSummaryViewRB' and method 'onShiftViewClick'");
        target.mShiftSummaryViewRB = (RadioButton) finder.castView(view, R.id.shiftSummaryViewRB, "field 'mShiftSummaryViewRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onShiftViewClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onShiftViewClick", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shiftDetailedViewRB, "field 'mShiftDetailedViewRB' and method 'onShiftViewClick'");
        target.mShiftDetailedViewRB = (RadioButton) finder.castView(view, R.id.shiftDetailedViewRB, "field 'mShiftDetailedViewRB'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onShiftViewClick((RadioButton) finder.castParam(p0, "onCheckedChanged", 0, "onShiftViewClick", 0));
            }
        });
        // progressBar is bound last. The fragment shows it while the saved list is being fetched.
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    }

    /**
     * Clears every field that bind assigned. Listeners stay attached to the views, but without
     * these references the fragment no longer keeps the views in its fields.
     */
    @Override
    public void unbind(T target) {
        target.mEmpCertificationRB = null;
        target.mEmpPrimaryJobsRB = null;
        target.mEmpTypeRB = null;
        target.mEmpCrossStoreInfoRB = null;
        target.mEmpProductivityRB = null;
        target.empProfileImageRB = null;
        target.mMinorIndCB = null;
        target.grpStatsDemandCB = null;
        target.mStatsContractedHrsRB = null;
        target.mStatsHoursAvailableRB = null;
        target.mStatsHoursToGoalRB = null;
        target.mGraphScheduleCB = null;
        target.mGraphOversCB = null;
        target.mGraphMinCoverageCB = null;
        target.mShiftDetailStartEndRB = null;
        target.mShiftDetailStartRB = null;
        target.mCrossStoreNoneRB = null;
        target.mCrossStoreIconRB = null;
        target.mCrossStoreIconStoreIDRB = null;
        target.mDisplayPrefNameEDT = null;
        target.mDisplaySaveBTN = null;
        target.mDisplayDeleteBTN = null;
        target.mDisplayResetBTN = null;
        target.mDisplayApplyBTN = null;
        target.mDisplayPrefBtn = null;
        target.mDisplaySavedPrefBtn = null;
        target.mDisplayPrefClose = null;
        target.mDisplayPrefLL = null;
        target.mDisplayPrefSavedLL = null;
        target.mDisplayPrefErrTV = null;
        target.mDisplaySavedPrefList = null;
        target.mShiftViewLL = null;
        target.mShiftSummaryViewRB = null;
        target.mShiftDetailedViewRB = null;
        target.progressBar = null;
    }
}
