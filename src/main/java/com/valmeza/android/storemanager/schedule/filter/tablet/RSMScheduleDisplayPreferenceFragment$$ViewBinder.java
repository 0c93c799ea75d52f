/*
 * Attaches the fragment's views and input handlers. bind looks up each widget by its resource id
 * in the inflated layout and stores it in the matching package-visible field of the fragment. It
 * hooks each radio button and check box to a checked-change handler on the fragment, and each
 * button to a click handler. Check-state listeners forward the widget itself, so the handlers read
 * its state and id; click listeners forward nothing. unbind clears the same fields, and bind must
 * run before any handler or field of the fragment is used.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Typed on the fragment so the assignments below can reach its package-private fields and handlers
 * directly; ButterKnife.bind(this, view) in onCreateView is what runs this binder for the
 * fragment.
 */
public class RSMScheduleDisplayPreferenceFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.filter.tablet.RSMScheduleDisplayPreferenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout: finder abstracts where views are looked up, and source is the
   * root view passed to ButterKnife.bind. target and finder are final because the anonymous
   * listeners below keep using them after bind returns.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and each pair of lines overwrites it, so a listener
    // must be attached before the next lookup replaces it.
    View view;
    // findRequiredView fails with an exception quoting this description when the layout lacks the
    // id, so a layout edit that drops a view breaks opening the dialog instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.empCertificationsRB, "field 'mEmpCertificationRB' and method 'onAssociateRadioBtnClick'");
    // castView casts to the field's declared type, RadioButton here; a mismatch between layout and
    // field type also fails with an exception naming the field.
    target.mEmpCertificationRB = finder.castView(view, R.id.empCertificationsRB, "field 'mEmpCertificationRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The boolean p1 is dropped, because onAssociateRadioBtnClick reads isChecked from the
          // button, and castParam turns the CompoundButton into the RadioButton the handler
          // expects. The listener also fires on setChecked calls made from code, so the handler's
          // own setChecked(false) on the sibling buttons re-enters it once for each sibling whose
          // state changes.
          target.onAssociateRadioBtnClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
        }
      });
    // Primary jobs, employee type, cross-store info and productivity share this handler, which
    // switches on the button's id to decide which flag to set.
    view = finder.findRequiredView(source, R.id.empPrimaryJobsRB, "field 'mEmpPrimaryJobsRB' and method 'onAssociateRadioBtnClick'");
    target.mEmpPrimaryJobsRB = finder.castView(view, R.id.empPrimaryJobsRB, "field 'mEmpPrimaryJobsRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onAssociateRadioBtnClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.empTypeRB, "field 'mEmpTypeRB' and method 'onAssociateRadioBtnClick'");
    target.mEmpTypeRB = finder.castView(view, R.id.empTypeRB, "field 'mEmpTypeRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onAssociateRadioBtnClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
        }
      });
    // This cross-store info option is one of the five employee-detail radios; the three separate
    // cross-store display radios further down go to onCrossStoreClick.
    view = finder.findRequiredView(source, R.id.empCrossStoreInfoRB, "field 'mEmpCrossStoreInfoRB' and method 'onAssociateRadioBtnClick'");
    target.mEmpCrossStoreInfoRB = finder.castView(view, R.id.empCrossStoreInfoRB, "field 'mEmpCrossStoreInfoRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onAssociateRadioBtnClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.empProductivityRB, "field 'mEmpProductivityRB' and method 'onAssociateRadioBtnClick'");
    target.mEmpProductivityRB = finder.castView(view, R.id.empProductivityRB, "field 'mEmpProductivityRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onAssociateRadioBtnClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onAssociateRadioBtnClick", 0));
        }
      });
    // Check boxes go to onCheckBoxClick, which writes one SharedPreferences flag per box for both
    // the checked and the unchecked state, unlike the radio handlers, which write only on check.
    view = finder.findRequiredView(source, R.id.minorIndicatorCB, "field 'mMinorIndCB' and method 'onCheckBoxClick'");
    target.mMinorIndCB = finder.castView(view, R.id.minorIndicatorCB, "field 'mMinorIndCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // castParam casts to CheckBox here because onCheckBoxClick takes a CheckBox; the same
          // listener type serves both kinds of widget.
          target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.grpStatsDemadCB, "field 'grpStatsDemadCB' and method 'onCheckBoxClick'");
    target.grpStatsDemadCB = finder.castView(view, R.id.grpStatsDemadCB, "field 'grpStatsDemadCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
        }
      });
    // The three employee-statistics radios route to onEmpStatClick, which keeps one of them
    // checked and mirrors the choice into three flags.
    view = finder.findRequiredView(source, R.id.empStatsContractedHrsRB, "field 'mStatsContractedHrsRB' and method 'onEmpStatClick'");
    target.mStatsContractedHrsRB = finder.castView(view, R.id.empStatsContractedHrsRB, "field 'mStatsContractedHrsRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onEmpStatClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onEmpStatClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.empStatsHoursAvailableRB, "field 'mStatsHoursAvailableRB' and method 'onEmpStatClick'");
    target.mStatsHoursAvailableRB = finder.castView(view, R.id.empStatsHoursAvailableRB, "field 'mStatsHoursAvailableRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onEmpStatClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onEmpStatClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.empStatsHoursToGoalRB, "field 'mStatsHoursToGoalRB' and method 'onEmpStatClick'");
    target.mStatsHoursToGoalRB = finder.castView(view, R.id.empStatsHoursToGoalRB, "field 'mStatsHoursToGoalRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onEmpStatClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onEmpStatClick", 0));
        }
      });
    // The schedule, overs and minimum-coverage graph boxes all feed the switch in onCheckBoxClick.
    view = finder.findRequiredView(source, R.id.covGraphScheduleCB, "field 'mGraphScheduleCB' and method 'onCheckBoxClick'");
    target.mGraphScheduleCB = finder.castView(view, R.id.covGraphScheduleCB, "field 'mGraphScheduleCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
        }
      });
    // The overs box is bound and wired even when onCreateView hides it with GONE, so
    // loadFilterPrefs and applyPrefToView can still tick it and its flag can still change.
    view = finder.findRequiredView(source, R.id.covGraphOversCB, "field 'mGraphOversCB' and method 'onCheckBoxClick'");
    target.mGraphOversCB = finder.castView(view, R.id.covGraphOversCB, "field 'mGraphOversCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.covGraphMinCoverageCB, "field 'mGraphMinCoverageCB' and method 'onCheckBoxClick'");
    target.mGraphMinCoverageCB = finder.castView(view, R.id.covGraphMinCoverageCB, "field 'mGraphMinCoverageCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckBoxClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxClick", 0));
        }
      });
    // The two shift-detail radios go to onShiftDetailsClick; collectPrefData later turns the
    // checked one into the "se" or "s" code.
    view = finder.findRequiredView(source, R.id.shiftDetailsStartEndRB, "field 'mShiftDetailStartEndRB' and method 'onShiftDetailsClick'");
    target.mShiftDetailStartEndRB = finder.castView(view, R.id.shiftDetailsStartEndRB, "field 'mShiftDetailStartEndRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onShiftDetailsClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onShiftDetailsClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.shiftDetailsStartRB, "field 'mShiftDetailStartRB' and method 'onShiftDetailsClick'");
    target.mShiftDetailStartRB = finder.castView(view, R.id.shiftDetailsStartRB, "field 'mShiftDetailStartRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onShiftDetailsClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onShiftDetailsClick", 0));
        }
      });
    // The three cross-store radios feed onCrossStoreClick, which keeps the choice only in
    // SharedPreferences.
    view = finder.findRequiredView(source, R.id.crossStoreNoneRB, "field 'mCrossStoreNoneRB' and method 'onCrossStoreClick'");
    target.mCrossStoreNoneRB = finder.castView(view, R.id.crossStoreNoneRB, "field 'mCrossStoreNoneRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCrossStoreClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onCrossStoreClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.crossStoreIconRB, "field 'mCrossStoreIconRB' and method 'onCrossStoreClick'");
    target.mCrossStoreIconRB = finder.castView(view, R.id.crossStoreIconRB, "field 'mCrossStoreIconRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCrossStoreClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onCrossStoreClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.crossStoreIconStoreIDRB, "field 'mCrossStoreIconStoreIDRB' and method 'onCrossStoreClick'");
    target.mCrossStoreIconStoreIDRB = finder.castView(view, R.id.crossStoreIconStoreIDRB, "field 'mCrossStoreIconStoreIDRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCrossStoreClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onCrossStoreClick", 0));
        }
      });
    // The name field gets no listener; its text is read on save and delete and written by
    // applyPrefToView.
    view = finder.findRequiredView(source, R.id.edtDisplayPrefName, "field 'mDisplayPrefNameEDT'");
    target.mDisplayPrefNameEDT = finder.castView(view, R.id.edtDisplayPrefName, "field 'mDisplayPrefNameEDT'");
    view = finder.findRequiredView(source, R.id.btnDisplaySave, "field 'mDisplaySaveBTN' and method 'onSaveBtnClick'");
    target.mDisplaySaveBTN = finder.castView(view, R.id.btnDisplaySave, "field 'mDisplaySaveBTN'");
    // Buttons get a DebouncingOnClickListener, which drops any click that arrives before its
    // re-enable runnable, posted to the view, has run, so a double tap on Save does not start two
    // save requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The click handlers take no arguments, so the clicked view p0 is not passed on.
          target.onSaveBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnDisplayDelete, "field 'mDisplayDeleteBTN' and method 'onDelBtnClick'");
    target.mDisplayDeleteBTN = finder.castView(view, R.id.btnDisplayDelete, "field 'mDisplayDeleteBTN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Delete goes to onDelBtnClick, which only sends a request when the name field is not
          // blank.
          target.onDelBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnDisplayReset, "field 'mDisplayResetBTN' and method 'onResetBtnClick'");
    target.mDisplayResetBTN = finder.castView(view, R.id.btnDisplayReset, "field 'mDisplayResetBTN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Reset restores the default choices on screen and in SharedPreferences without any
          // request.
          target.onResetBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnDisplayApply, "field 'mDisplayApplyBTN' and method 'onApplyBtnClick'");
    target.mDisplayApplyBTN = finder.castView(view, R.id.btnDisplayApply, "field 'mDisplayApplyBTN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Apply dismisses the dialog and reports to the target fragment.
          target.onApplyBtnClick();
        }
      });
    // The two tab buttons switch between the options panel and the saved-sets list.
    view = finder.findRequiredView(source, R.id.btnDisplayPref, "field 'mDisplayPrefBtn' and method 'onDisplayPrefClick'");
    target.mDisplayPrefBtn = finder.castView(view, R.id.btnDisplayPref, "field 'mDisplayPrefBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onDisplayPrefClick();
        }
      });
    // The saved-sets handler loads from the server only when the list is not already showing.
    view = finder.findRequiredView(source, R.id.btnDisplaySavedPref, "field 'mDisplaySavedPrefBtn' and method 'onDisplayPrefSavedClick'");
    target.mDisplaySavedPrefBtn = finder.castView(view, R.id.btnDisplaySavedPref, "field 'mDisplaySavedPrefBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onDisplayPrefSavedClick();
        }
      });
    // Close dismisses without notifying the target fragment.
    view = finder.findRequiredView(source, R.id.btnDispPrefClose, "field 'mDispPrefClose' and method 'onCloseBtnClick'");
    target.mDispPrefClose = finder.castView(view, R.id.btnDispPrefClose, "field 'mDispPrefClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCloseBtnClick();
        }
      });
    // Container and list views are bound without listeners; the tab handlers toggle their
    // visibility, and the saved list gets its adapter in loadSavedPrefs.
    view = finder.findRequiredView(source, R.id.displayPrefLL, "field 'mDisplayPrefLL'");
    target.mDisplayPrefLL = finder.castView(view, R.id.displayPrefLL, "field 'mDisplayPrefLL'");
    view = finder.findRequiredView(source, R.id.displaySavedPrefLL, "field 'mDisplayPrefSavedLL'");
    target.mDisplayPrefSavedLL = finder.castView(view, R.id.displaySavedPrefLL, "field 'mDisplayPrefSavedLL'");
    view = finder.findRequiredView(source, R.id.displayPrefErrTV, "field 'mDisplayPrefErrTV'");
    target.mDisplayPrefErrTV = finder.castView(view, R.id.displayPrefErrTV, "field 'mDisplayPrefErrTV'");
    view = finder.findRequiredView(source, R.id.displaySavedPreList, "field 'mDisplaySavedPrefList'");
    target.mDisplaySavedPrefList = finder.castView(view, R.id.displaySavedPreList, "field 'mDisplaySavedPrefList'");
    // The shift-view row is looked up even when onCreateView hides it for a non-weekly schedule.
    view = finder.findRequiredView(source, R.id.shiftViewLL, "field 'mShiftViewLL'");
    target.mShiftViewLL = finder.castView(view, R.id.shiftViewLL, "field 'mShiftViewLL'");
    view = finder.findRequiredView(source, R.id.shiftSummaryViewRB, "field 'mShiftSummaryViewRB' and method 'onShiftViewClick'");
    target.mShiftSummaryViewRB = finder.castView(view, R.id.shiftSummaryViewRB, "field 'mShiftSummaryViewRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // onShiftViewClick only writes flags; it does not set the other button's state.
          target.onShiftViewClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onShiftViewClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.shiftDetailedViewRB, "field 'mShiftDetailedViewRB' and method 'onShiftViewClick'");
    target.mShiftDetailedViewRB = finder.castView(view, R.id.shiftDetailedViewRB, "field 'mShiftDetailedViewRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onShiftViewClick(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onShiftViewClick", 0));
        }
      });
    // The progress bar is shown while the saved list loads and hidden when the reply or the
    // failure arrives.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls each field that bind set, in the same order, so the fragment no longer holds the views;
   * the listeners attached in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mEmpCertificationRB = null;
    target.mEmpPrimaryJobsRB = null;
    target.mEmpTypeRB = null;
    target.mEmpCrossStoreInfoRB = null;
    target.mEmpProductivityRB = null;
    target.mMinorIndCB = null;
    target.grpStatsDemadCB = null;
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
    target.mDispPrefClose = null;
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
