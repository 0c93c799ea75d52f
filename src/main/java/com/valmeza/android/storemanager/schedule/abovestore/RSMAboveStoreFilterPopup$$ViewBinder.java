/*
 * Connects the filter popup's view fields to views in its inflated layout and routes user input to
 * the popup's handlers. bind looks up each required id in the source, casts the view to the
 * field's type and stores it on the target. Buttons get debounced click listeners that call the
 * popup's no-argument click methods, and each checkbox gets a checked-change listener that calls
 * one of three selection handlers with the toggled box. Because the listeners are attached here,
 * any later setChecked on these boxes runs those handlers, including the popup's own restore,
 * reset and saved-filter code. unbind nulls every field that bind set.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound lets this binder serve the popup or any subclass, and it writes straight into the
 * package-visible fields declared on RSMAboveStoreFilterPopup.
 */
public class RSMAboveStoreFilterPopup$$ViewBinder<T extends RSMAboveStoreFilterPopup> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder decides how ids are looked up
   * in it. Every lookup here is required, so a layout without one of these ids stops binding with
   * an error that quotes the description string, and the fields after that point stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.departmentList, "field 'mDeptListView'");
    // castView fails with the same description if the view found under the id is not of the
    // field's declared type, for example a plain view where a RecyclerView is declared.
    target.mDeptListView = finder.castView(view, R.id.departmentList, "field 'mDeptListView'");
    view = finder.findRequiredView(source, R.id.colleagueList, "field 'mColleagueListView'");
    target.mColleagueListView = finder.castView(view, R.id.colleagueList, "field 'mColleagueListView'");
    view = finder.findRequiredView(source, R.id.staffGrpList, "field 'mStaffGrpListView'");
    target.mStaffGrpListView = finder.castView(view, R.id.staffGrpList, "field 'mStaffGrpListView'");
    view = finder.findRequiredView(source, R.id.taskList, "field 'mTaskListView'");
    target.mTaskListView = finder.castView(view, R.id.taskList, "field 'mTaskListView'");
    view = finder.findRequiredView(source, R.id.edtFilterName, "field 'mFilterNameEdt'");
    target.mFilterNameEdt = finder.castView(view, R.id.edtFilterName, "field 'mFilterNameEdt'");
    // The description names both the field and the click method, so an error for a missing id also
    // says which handler could not be wired.
    view = finder.findRequiredView(source, R.id.btnFilterSettings, "field 'mFilterSettingBtn' and method 'onFilterSettingsClick'");
    target.mFilterSettingBtn = finder.castView(view, R.id.btnFilterSettings, "field 'mFilterSettingBtn'");
    // ButterKnife's debouncing listener shares one enabled flag among all such listeners, so a
    // second tap on any of these buttons that arrives before the flag is reset on the main thread
    // is ignored. doClick then calls the popup's handler, which receives no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onFilterSettingsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSavedFilters, "field 'mSaveFilterBtn' and method 'onSavedFilterClick'");
    target.mSaveFilterBtn = finder.castView(view, R.id.btnSavedFilters, "field 'mSaveFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSavedFilterClick();
      }
    });
    // These two fields are easy to confuse: mSaveFilterBtn (btnSavedFilters, above) opens the list
    // of saved filters, while mSaveFiltersBtn (btnFilterSave) saves the current choices under the
    // typed name.
    view = finder.findRequiredView(source, R.id.btnFilterSave, "field 'mSaveFiltersBtn' and method 'onSaveFilterClick'");
    target.mSaveFiltersBtn = finder.castView(view, R.id.btnFilterSave, "field 'mSaveFiltersBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSaveFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFilterDelete, "field 'mDeleteFilter' and method 'onDeleteFilterClick'");
    target.mDeleteFilter = finder.castView(view, R.id.btnFilterDelete, "field 'mDeleteFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onDeleteFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFilterReset, "field 'mResetFilterBtn' and method 'onResetClick'");
    target.mResetFilterBtn = finder.castView(view, R.id.btnFilterReset, "field 'mResetFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFilterApply, "field 'mApplyFilterBtn' and method 'onApplyClick'");
    target.mApplyFilterBtn = finder.castView(view, R.id.btnFilterApply, "field 'mApplyFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFilterClose, "field 'mFilterCloseBtn' and method 'onCloseClick'");
    target.mFilterCloseBtn = finder.castView(view, R.id.btnFilterClose, "field 'mFilterCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCloseClick();
      }
    });
    // These are the two panels switched by the tab buttons, then the saved-filter list and the
    // text shown instead of it when the server returns no saved filters.
    view = finder.findRequiredView(source, R.id.filterSettingsLL, "field 'mFilterSettingsLL'");
    target.mFilterSettingsLL = finder.castView(view, R.id.filterSettingsLL, "field 'mFilterSettingsLL'");
    view = finder.findRequiredView(source, R.id.saveFilterLL, "field 'mSaveFilterLL'");
    target.mSaveFilterLL = finder.castView(view, R.id.saveFilterLL, "field 'mSaveFilterLL'");
    view = finder.findRequiredView(source, R.id.saveFilterList, "field 'mSavedFilterList'");
    target.mSavedFilterList = finder.castView(view, R.id.saveFilterList, "field 'mSavedFilterList'");
    view = finder.findRequiredView(source, R.id.saveFilterErrTV, "field 'mSavedFilterErrTV'");
    target.mSavedFilterErrTV = finder.castView(view, R.id.saveFilterErrTV, "field 'mSavedFilterErrTV'");
    // All six status checkboxes route to onOptionsSelected, which tells them apart only by view
    // id, so each id wired here must have a matching case in that handler's switch or its changes
    // are ignored.
    view = finder.findRequiredView(source, R.id.chkBoxStatusScheduled, "field 'mScheduledCkhBox' and method 'onOptionsSelected'");
    target.mScheduledCkhBox = finder.castView(view, R.id.chkBoxStatusScheduled, "field 'mScheduledCkhBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          // castParam casts the CompoundButton to the CheckBox parameter of the handler. The
          // isChecked argument is not passed on, so the handler reads the state from the box
          // itself.
          target.onOptionsSelected(finder.castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.chkBoxStatusUnscheduled, "field 'mUnscheduledChkBox' and method 'onOptionsSelected'");
    target.mUnscheduledChkBox = finder.castView(view, R.id.chkBoxStatusUnscheduled, "field 'mUnscheduledChkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onOptionsSelected(finder.castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.chkBoxStatusDayOff, "field 'mDayOffCheckBox' and method 'onOptionsSelected'");
    target.mDayOffCheckBox = finder.castView(view, R.id.chkBoxStatusDayOff, "field 'mDayOffCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onOptionsSelected(finder.castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.chkBoxStatusTimeOff, "field 'mTimeOffChkBox' and method 'onOptionsSelected'");
    target.mTimeOffChkBox = finder.castView(view, R.id.chkBoxStatusTimeOff, "field 'mTimeOffChkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onOptionsSelected(finder.castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.chkBoxStatusAvailable, "field 'mAvailableChkBox' and method 'onOptionsSelected'");
    target.mAvailableChkBox = finder.castView(view, R.id.chkBoxStatusAvailable, "field 'mAvailableChkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onOptionsSelected(finder.castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.chkBoxStatusUnavailable, "field 'mUnavailableChkBox' and method 'onOptionsSelected'");
    target.mUnavailableChkBox = finder.castView(view, R.id.chkBoxStatusUnavailable, "field 'mUnavailableChkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onOptionsSelected(finder.castParam(button, "onCheckedChanged", 0, "onOptionsSelected", 0));
        }
      });
    // The job checkboxes go to onJobEligibilitySelected and the task checkboxes below go to
    // onTaskEligibilitySelected. Both pairs produce the same two codes, which are kept apart only
    // by which handler, list and preference keys receive them.
    view = finder.findRequiredView(source, R.id.chkBoxJobPrimary, "field 'mJobPrimaryChkBox' and method 'onJobEligibilitySelected'");
    target.mJobPrimaryChkBox = finder.castView(view, R.id.chkBoxJobPrimary, "field 'mJobPrimaryChkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onJobEligibilitySelected(finder.castParam(button, "onCheckedChanged", 0, "onJobEligibilitySelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.chkBoxJobAssigned, "field 'mJobAssignedChkBox' and method 'onJobEligibilitySelected'");
    target.mJobAssignedChkBox = finder.castView(view, R.id.chkBoxJobAssigned, "field 'mJobAssignedChkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onJobEligibilitySelected(finder.castParam(button, "onCheckedChanged", 0, "onJobEligibilitySelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.chkBoxTaskEligible, "field 'mTaskEligibleChkBox' and method 'onTaskEligibilitySelected'");
    target.mTaskEligibleChkBox = finder.castView(view, R.id.chkBoxTaskEligible, "field 'mTaskEligibleChkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onTaskEligibilitySelected(finder.castParam(button, "onCheckedChanged", 0, "onTaskEligibilitySelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.chkBoxTaskAssigned, "field 'mTaskAssignedChkBox' and method 'onTaskEligibilitySelected'");
    target.mTaskAssignedChkBox = finder.castView(view, R.id.chkBoxTaskAssigned, "field 'mTaskAssignedChkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onTaskEligibilitySelected(finder.castParam(button, "onCheckedChanged", 0, "onTaskEligibilitySelected", 0));
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the view objects, and
   * those listeners keep a reference to the target.
   */
  @Override public void unbind(T target) {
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
    target.mSavedFilterList = null;
    target.mSavedFilterErrTV = null;
    target.mScheduledCkhBox = null;
    target.mUnscheduledChkBox = null;
    target.mDayOffCheckBox = null;
    target.mTimeOffChkBox = null;
    target.mAvailableChkBox = null;
    target.mUnavailableChkBox = null;
    target.mJobPrimaryChkBox = null;
    target.mJobAssignedChkBox = null;
    target.mTaskEligibleChkBox = null;
    target.mTaskAssignedChkBox = null;
  }
}
