/*
 * Wires the filter popup's layout to the popup object for ButterKnife: bind looks up each required
 * view in source by its resource id, casts it to the type of the matching field on target, and
 * stores it there. For buttons and clickable rows it also sets a debounced click listener that
 * calls a no-argument handler on target. For checkboxes it sets a checked-change listener that
 * passes the CheckBox to a handler shared by its group. unbind only resets the fields to null, so
 * bind must run before the popup touches any of these fields.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is the popup type or a subclass of it; the bound fields and handler methods must be reachable
 * from this package, because they are set and called directly, not through reflection.
 */
public class RSMScheduleFilterPopup$$ViewBinder<T extends RSMScheduleFilterPopup> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs its lookups in declaration order and stops at the first failure, so a missing id or wrong
   * view type throws and leaves every earlier field already set on target. The quoted description
   * strings are used only in those error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Plain lookups: findRequiredView fails rather than returning null when the id is absent, and
    // castView fails when the view is not the field's declared type, so after bind these fields
    // are never null.
    target.mDeptListView = finder.castView(finder.<View>findRequiredView(source, R.id.departmentList, "field 'mDeptListView'"), R.id.departmentList, "field 'mDeptListView'");
    target.mColleagueListView = finder.castView(finder.<View>findRequiredView(source, R.id.colleagueList, "field 'mColleagueListView'"), R.id.colleagueList, "field 'mColleagueListView'");
    target.mStaffGrpListView = finder.castView(finder.<View>findRequiredView(source, R.id.staffGrpList, "field 'mStaffGrpListView'"), R.id.staffGrpList, "field 'mStaffGrpListView'");
    target.mTaskListView = finder.castView(finder.<View>findRequiredView(source, R.id.taskList, "field 'mTaskListView'"), R.id.taskList, "field 'mTaskListView'");
    target.mFilterNameEdt = finder.castView(finder.<View>findRequiredView(source, R.id.edtFilterName, "field 'mFilterNameEdt'"), R.id.edtFilterName, "field 'mFilterNameEdt'");
    // One lookup serves both the field and the listener, so the field and the click target are
    // always the same view instance.
    View view = finder.<View>findRequiredView(source, R.id.btnFilterSettings, "field 'mFilterSettingBtn' and method 'onFilterSettingsClick'");
    target.mFilterSettingBtn = finder.castView(view, R.id.btnFilterSettings, "field 'mFilterSettingBtn'");
    // DebouncingOnClickListener drops a click that arrives while the library's shared click gate
    // is still closed from an earlier debounced click, so a fast double tap runs
    // onFilterSettingsClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterSettingsClick();
      }
    });
    // view is reused for every button below; each listener is set on the view found just above it,
    // so reordering these blocks must keep each lookup, cast and listener together.
    view = finder.<View>findRequiredView(source, R.id.btnSavedFilters, "field 'mSaveFilterBtn' and method 'onSavedFilterClick'");
    target.mSaveFilterBtn = finder.castView(view, R.id.btnSavedFilters, "field 'mSaveFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSavedFilterClick();
      }
    });
    // btnFilterSave and btnSavedFilters are separate ids with separate handlers, onSaveFilterClick
    // and onSavedFilterClick, even though their field names differ by one letter.
    view = finder.<View>findRequiredView(source, R.id.btnFilterSave, "field 'mSaveFiltersBtn' and method 'onSaveFilterClick'");
    target.mSaveFiltersBtn = finder.castView(view, R.id.btnFilterSave, "field 'mSaveFiltersBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveFilterClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.btnFilterDelete, "field 'mDeleteFilter' and method 'onDeleteFilterClick'");
    target.mDeleteFilter = finder.castView(view, R.id.btnFilterDelete, "field 'mDeleteFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteFilterClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.btnFilterReset, "field 'mResetFilterBtn' and method 'onResetClick'");
    target.mResetFilterBtn = finder.castView(view, R.id.btnFilterReset, "field 'mResetFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetClick();
      }
    });
    // Apply, reset and close only forward the click; the popup's own handlers decide what each one
    // does to the filter state.
    view = finder.<View>findRequiredView(source, R.id.btnFilterApply, "field 'mApplyFilterBtn' and method 'onApplyClick'");
    target.mApplyFilterBtn = finder.castView(view, R.id.btnFilterApply, "field 'mApplyFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.btnFilterClose, "field 'mFilterCloseBtn' and method 'onCloseClick'");
    target.mFilterCloseBtn = finder.castView(view, R.id.btnFilterClose, "field 'mFilterCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // These panels, the saved-filter list and its error label get no listeners here; the popup
    // controls them through the fields alone.
    target.mFilterSettingsLL = finder.castView(finder.<View>findRequiredView(source, R.id.filterSettingsLL, "field 'mFilterSettingsLL'"), R.id.filterSettingsLL, "field 'mFilterSettingsLL'");
    target.mSaveFilterLL = finder.castView(finder.<View>findRequiredView(source, R.id.saveFilterLL, "field 'mSaveFilterLL'"), R.id.saveFilterLL, "field 'mSaveFilterLL'");
    target.mQuickSearchLL = finder.castView(finder.<View>findRequiredView(source, R.id.quickSearchLL, "field 'mQuickSearchLL'"), R.id.quickSearchLL, "field 'mQuickSearchLL'");
    target.mSavedFilterList = finder.castView(finder.<View>findRequiredView(source, R.id.saveFilterList, "field 'mSavedFilterList'"), R.id.saveFilterList, "field 'mSavedFilterList'");
    target.mSavedFilterErrTV = finder.castView(finder.<View>findRequiredView(source, R.id.saveFilterErrTV, "field 'mSavedFilterErrTV'"), R.id.saveFilterErrTV, "field 'mSavedFilterErrTV'");
    // The four who-is rows are layouts, not buttons, yet each gets its own debounced click
    // handler.
    view = finder.<View>findRequiredView(source, R.id.whosHereLL, "field 'mWhosHereLL' and method 'onHereLLClick'");
    target.mWhosHereLL = finder.castView(view, R.id.whosHereLL, "field 'mWhosHereLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHereLLClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.whosIncomingLL, "field 'mWhosIncomingLL' and method 'onIncomingLLClick'");
    target.mWhosIncomingLL = finder.castView(view, R.id.whosIncomingLL, "field 'mWhosIncomingLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncomingLLClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.whosOutgoingLL, "field 'mWhosOutgoingLL' and method 'onOutgoingLLClick'");
    target.mWhosOutgoingLL = finder.castView(view, R.id.whosOutgoingLL, "field 'mWhosOutgoingLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOutgoingLLClick();
      }
    });
    // The handler name onAvailLlClick is spelled differently from the other three row handlers, so
    // search for it by that exact name.
    view = finder.<View>findRequiredView(source, R.id.whosAvailableLL, "field 'mWhosAvailableLL' and method 'onAvailLlClick'");
    target.mWhosAvailableLL = finder.castView(view, R.id.whosAvailableLL, "field 'mWhosAvailableLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvailLlClick();
      }
    });
    // The six status checkboxes all report to onOptionsSelected; since they share one handler, it
    // tells them apart by the CheckBox it receives, not by a separate method.
    view = finder.<View>findRequiredView(source, R.id.chkBoxStatusScheduled, "field 'mScheduledCkhBox' and method 'onOptionsSelected'");
    target.mScheduledCkhBox = finder.castView(view, R.id.chkBoxStatusScheduled, "field 'mScheduledCkhBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          // castParam turns the CompoundButton argument into a CheckBox and fails, naming
          // onCheckedChanged and onOptionsSelected, if the type does not match. isChecked is not
          // passed on, so the handler must read the state from the box itself. These listeners are
          // not debounced, so every change fires, including changes made from code.
          target.onOptionsSelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.<View>findRequiredView(source, R.id.chkBoxStatusUnscheduled, "field 'mUnscheduledChkBox' and method 'onOptionsSelected'");
    target.mUnscheduledChkBox = finder.castView(view, R.id.chkBoxStatusUnscheduled, "field 'mUnscheduledChkBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onOptionsSelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.<View>findRequiredView(source, R.id.chkBoxStatusDayOff, "field 'mDayOffCheckBox' and method 'onOptionsSelected'");
    target.mDayOffCheckBox = finder.castView(view, R.id.chkBoxStatusDayOff, "field 'mDayOffCheckBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onOptionsSelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.<View>findRequiredView(source, R.id.chkBoxStatusTimeOff, "field 'mTimeOffChkBox' and method 'onOptionsSelected'");
    target.mTimeOffChkBox = finder.castView(view, R.id.chkBoxStatusTimeOff, "field 'mTimeOffChkBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onOptionsSelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.<View>findRequiredView(source, R.id.chkBoxStatusAvailable, "field 'mAvailableChkBox' and method 'onOptionsSelected'");
    target.mAvailableChkBox = finder.castView(view, R.id.chkBoxStatusAvailable, "field 'mAvailableChkBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onOptionsSelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.<View>findRequiredView(source, R.id.chkBoxStatusUnavailable, "field 'mUnavailableChkBox' and method 'onOptionsSelected'");
    target.mUnavailableChkBox = finder.castView(view, R.id.chkBoxStatusUnavailable, "field 'mUnavailableChkBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onOptionsSelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    // The primary and assigned job checkboxes form a second group sharing
    // onJobEligibilitySelected, set up the same way as the status boxes.
    view = finder.<View>findRequiredView(source, R.id.chkBoxJobPrimary, "field 'mJobPrimaryChkbox' and method 'onJobEligibilitySelected'");
    target.mJobPrimaryChkbox = finder.castView(view, R.id.chkBoxJobPrimary, "field 'mJobPrimaryChkbox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onJobEligibilitySelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onJobEligibilitySelected", 0));
        }
      });
    view = finder.<View>findRequiredView(source, R.id.chkBoxJobAssigned, "field 'mJobAssignedChkBox' and method 'onJobEligibilitySelected'");
    target.mJobAssignedChkBox = finder.castView(view, R.id.chkBoxJobAssigned, "field 'mJobAssignedChkBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onJobEligibilitySelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onJobEligibilitySelected", 0));
        }
      });
    // The eligible and assigned task checkboxes form a third group sharing
    // onTaskEligibilitySelected.
    view = finder.<View>findRequiredView(source, R.id.chkBoxTaskEligible, "field 'mTaskEligibleChkBox' and method 'onTaskEligibilitySelected'");
    target.mTaskEligibleChkBox = finder.castView(view, R.id.chkBoxTaskEligible, "field 'mTaskEligibleChkBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onTaskEligibilitySelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onTaskEligibilitySelected", 0));
        }
      });
    view = finder.<View>findRequiredView(source, R.id.chkBoxTaskAssigned, "field 'mTaskAssignedChkBox' and method 'onTaskEligibilitySelected'");
    target.mTaskAssignedChkBox = finder.castView(view, R.id.chkBoxTaskAssigned, "field 'mTaskAssignedChkBox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
          target.onTaskEligibilitySelected(finder.<android.widget.CheckBox>castParam(button, "onCheckedChanged", 0, "onTaskEligibilitySelected", 0));
        }
      });
    // The add-hours and delete-hours buttons for the incoming, outgoing and available rows each
    // call their own handler; they go through the same debounce as the other buttons.
    view = finder.<View>findRequiredView(source, R.id.addHrsWhosIncomingBtn, "field 'mAddHrsWhosIncomingBtn' and method 'onAddIncomingClick'");
    target.mAddHrsWhosIncomingBtn = finder.castView(view, R.id.addHrsWhosIncomingBtn, "field 'mAddHrsWhosIncomingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddIncomingClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.addHrsWhosOutgoingBtn, "field 'mAddHrsWhosOutgoingBtn' and method 'onAddOutgoingClick'");
    target.mAddHrsWhosOutgoingBtn = finder.castView(view, R.id.addHrsWhosOutgoingBtn, "field 'mAddHrsWhosOutgoingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddOutgoingClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.addHrsWhosAvailBtn, "field 'mAddHrsWhosAvailBtn' and method 'onAddAvailableClick'");
    target.mAddHrsWhosAvailBtn = finder.castView(view, R.id.addHrsWhosAvailBtn, "field 'mAddHrsWhosAvailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddAvailableClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.delHrsWhosIncomingBtn, "field 'mDelHrsWhosIncomingBtn' and method 'onDelIncomingClick'");
    target.mDelHrsWhosIncomingBtn = finder.castView(view, R.id.delHrsWhosIncomingBtn, "field 'mDelHrsWhosIncomingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelIncomingClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.delHrsWhosOutgoingBtn, "field 'mDelHrsWhosOutgoingBtn' and method 'onDelOutgoingClick'");
    target.mDelHrsWhosOutgoingBtn = finder.castView(view, R.id.delHrsWhosOutgoingBtn, "field 'mDelHrsWhosOutgoingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelOutgoingClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.delHrsWhosAvailBtn, "field 'mDelHrsWhosAvailBtn' and method 'onDelAvailableClick'");
    target.mDelHrsWhosAvailBtn = finder.castView(view, R.id.delHrsWhosAvailBtn, "field 'mDelHrsWhosAvailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelAvailableClick();
      }
    });
    // The hours headers and row images come last and get only fields, so if one of these ids is
    // missing, every view and listener above has already been bound when the exception is thrown.
    target.mWhosIncomingHrsHdr = finder.castView(finder.<View>findRequiredView(source, R.id.whosIncomingHrsHdr, "field 'mWhosIncomingHrsHdr'"), R.id.whosIncomingHrsHdr, "field 'mWhosIncomingHrsHdr'");
    target.mWhosOutgoingHrsHdr = finder.castView(finder.<View>findRequiredView(source, R.id.whosOutgoingHrsHdr, "field 'mWhosOutgoingHrsHdr'"), R.id.whosOutgoingHrsHdr, "field 'mWhosOutgoingHrsHdr'");
    target.mWhosAvailHrsHdr = finder.castView(finder.<View>findRequiredView(source, R.id.whosAvailHrsHdr, "field 'mWhosAvailHrsHdr'"), R.id.whosAvailHrsHdr, "field 'mWhosAvailHrsHdr'");
    target.mWhosHereImage = finder.castView(finder.<View>findRequiredView(source, R.id.whosHereImage, "field 'mWhosHereImage'"), R.id.whosHereImage, "field 'mWhosHereImage'");
    target.mWhosIncomingImage = finder.castView(finder.<View>findRequiredView(source, R.id.whosIncomingImage, "field 'mWhosIncomingImage'"), R.id.whosIncomingImage, "field 'mWhosIncomingImage'");
    target.mWhosOutgoingImage = finder.castView(finder.<View>findRequiredView(source, R.id.whosOutgoingImage, "field 'mWhosOutgoingImage'"), R.id.whosOutgoingImage, "field 'mWhosOutgoingImage'");
    target.mWhosAvailImage = finder.castView(finder.<View>findRequiredView(source, R.id.whosAvailImage, "field 'mWhosAvailImage'"), R.id.whosAvailImage, "field 'mWhosAvailImage'");
  }

  /**
   * Clears the same fields that bind set, in the same order. It does not remove the listeners,
   * which still hold target, and it does not change the views.
   */
  @Override
  public void unbind(T target) {
    // After this, any handler that reads these fields sees null, so the popup should not use them
    // until bind runs again.
    target.mDeptListView = null;
    target.mColleagueListView = null;
    target.mStaffGrpListView = null;
    target.mTaskListView = null;
    target.mFilterNameEdt = null;
    target.mFilterSettingBtn = null;
    target.mSaveFilterBtn = null;
    target.mSaveFiltersBtn = null;
    target.mDeleteFilter = null;
    target.mResetFilterBtn = null;
    target.mApplyFilterBtn = null;
    target.mFilterCloseBtn = null;
    target.mFilterSettingsLL = null;
    target.mSaveFilterLL = null;
    target.mQuickSearchLL = null;
    target.mSavedFilterList = null;
    target.mSavedFilterErrTV = null;
    target.mWhosHereLL = null;
    target.mWhosIncomingLL = null;
    target.mWhosOutgoingLL = null;
    target.mWhosAvailableLL = null;
    target.mScheduledCkhBox = null;
    target.mUnscheduledChkBox = null;
    target.mDayOffCheckBox = null;
    target.mTimeOffChkBox = null;
    target.mAvailableChkBox = null;
    target.mUnavailableChkBox = null;
    target.mJobPrimaryChkbox = null;
    target.mJobAssignedChkBox = null;
    target.mTaskEligibleChkBox = null;
    target.mTaskAssignedChkBox = null;
    target.mAddHrsWhosIncomingBtn = null;
    target.mAddHrsWhosOutgoingBtn = null;
    target.mAddHrsWhosAvailBtn = null;
    target.mDelHrsWhosIncomingBtn = null;
    target.mDelHrsWhosOutgoingBtn = null;
    target.mDelHrsWhosAvailBtn = null;
    target.mWhosIncomingHrsHdr = null;
    target.mWhosOutgoingHrsHdr = null;
    target.mWhosAvailHrsHdr = null;
    target.mWhosHereImage = null;
    target.mWhosIncomingImage = null;
    target.mWhosOutgoingImage = null;
    target.mWhosAvailImage = null;
  }
}
