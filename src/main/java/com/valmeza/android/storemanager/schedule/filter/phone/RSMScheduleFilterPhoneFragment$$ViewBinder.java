/*
 * Wires the schedule filter fragment's views and handlers from its inflated layout. bind looks up
 * every required view by id in the source, casts it to the type of the matching target field and
 * stores it there. For the five header text views and the four check boxes it also attaches a
 * listener that calls back into the target: headers through a debouncing click listener, boxes
 * through a checked-change listener that casts the changed button to CheckBox before passing it
 * on. unbind nulls the same nineteen fields that bind set, so bind must run before any of those
 * fields is read.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Writes the target's fields directly, which Java allows because those fields are package-private
 * and this class sits in the same package; the type bound lets it serve the fragment or a subclass
 * of it.
 */
public class RSMScheduleFilterPhoneFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.filter.phone.RSMScheduleFilterPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view that gets both a field and a listener, so a single lookup serves both.
    View view;
    // findRequiredView fails with the description text when the id is absent from the layout, so a
    // missing view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.staff_group_drop_down_tv, "field 'mStaffGrpTv' and method 'onStaffGrpClick'");
    target.mStaffGrpTv = finder.castView(view, R.id.staff_group_drop_down_tv, "field 'mStaffGrpTv'");
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // dispatched, so a quick double tap opens or closes a list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffGrpClick();
      }
    });
    // Container and list views take no handler, so lookup and cast happen in one expression.
    target.mStaffGrpLL = finder.castView(finder.findRequiredView(source, R.id.linearLayoutStaffGrp, "field 'mStaffGrpLL'"), R.id.linearLayoutStaffGrp, "field 'mStaffGrpLL'");
    target.mStaffGrpListView = finder.castView(finder.findRequiredView(source, R.id.staff_group_list, "field 'mStaffGrpListView'"), R.id.staff_group_list, "field 'mStaffGrpListView'");
    // The full-time and part-time boxes share onCheckBoxChange, which tells them apart by the
    // box's id; only the button is passed on, and the handler rereads its checked state itself.
    view = finder.findRequiredView(source, R.id.cbFullTime, "field 'mFullTimeCb' and method 'onCheckBoxChange'");
    target.mFullTimeCb = finder.castView(view, R.id.cbFullTime, "field 'mFullTimeCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // castParam casts the listener's first argument to CheckBox for the handler's first
          // parameter, naming both methods so a wrong type gives a readable error.
          target.onCheckBoxChange(
            finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxChange", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.cbPartTime, "field 'mPartTimeCb' and method 'onCheckBoxChange'");
    target.mPartTimeCb = finder.castView(view, R.id.cbPartTime, "field 'mPartTimeCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckBoxChange(
            finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckBoxChange", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.dept_drop_down_tv, "field 'mDeptTv' and method 'onDeptClick'");
    target.mDeptTv = finder.castView(view, R.id.dept_drop_down_tv, "field 'mDeptTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeptClick();
      }
    });
    target.mDeptLL = finder.castView(finder.findRequiredView(source, R.id.lilaDeptList, "field 'mDeptLL'"), R.id.lilaDeptList, "field 'mDeptLL'");
    target.mDeptListView = finder.castView(finder.findRequiredView(source, R.id.dept_list, "field 'mDeptListView'"), R.id.dept_list, "field 'mDeptListView'");
    // Both minor boxes share onMinorCheck in the same way the employee-type boxes share their
    // handler.
    view = finder.findRequiredView(source, R.id.cbMinorYes, "field 'mMinorYesCb' and method 'onMinorCheck'");
    target.mMinorYesCb = finder.castView(view, R.id.cbMinorYes, "field 'mMinorYesCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onMinorCheck(
            finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onMinorCheck", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.cbMinorNo, "field 'mMinorNoCb' and method 'onMinorCheck'");
    target.mMinorNoCb = finder.castView(view, R.id.cbMinorNo, "field 'mMinorNoCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onMinorCheck(
            finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onMinorCheck", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.status_drop_down_tv, "field 'mStatusTv' and method 'onStatusClick'");
    target.mStatusTv = finder.castView(view, R.id.status_drop_down_tv, "field 'mStatusTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClick();
      }
    });
    target.mStatusListLL = finder.castView(finder.findRequiredView(source, R.id.lilaStatusList, "field 'mStatusListLL'"), R.id.lilaStatusList, "field 'mStatusListLL'");
    target.mStatusListView = finder.castView(finder.findRequiredView(source, R.id.status_list, "field 'mStatusListView'"), R.id.status_list, "field 'mStatusListView'");
    // The saved-filter header uses the same debounced click as the list headers.
    view = finder.findRequiredView(source, R.id.saved_filter_drop_down_tv, "field 'mSavedFilterDropdownTV' and method 'onSavedFilterClick'");
    target.mSavedFilterDropdownTV = finder.castView(view, R.id.saved_filter_drop_down_tv, "field 'mSavedFilterDropdownTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavedFilterClick();
      }
    });
    target.savedFilteredRV = finder.castView(finder.findRequiredView(source, R.id.saved_filtered_list, "field 'savedFilteredRV'"), R.id.saved_filtered_list, "field 'savedFilteredRV'");
    // The scroll view that holds the filter controls; the fragment swaps it with the saved-filter
    // list.
    target.filterSV = finder.castView(finder.findRequiredView(source, R.id.filterSV, "field 'filterSV'"), R.id.filterSV, "field 'filterSV'");
    view = finder.findRequiredView(source, R.id.task_drop_down_tv, "field 'mTaskTv' and method 'onTaskClick'");
    target.mTaskTv = finder.castView(view, R.id.task_drop_down_tv, "field 'mTaskTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskClick();
      }
    });
    target.mTaskListLL = finder.castView(finder.findRequiredView(source, R.id.lilaTaskList, "field 'mTaskListLL'"), R.id.lilaTaskList, "field 'mTaskListLL'");
    target.mTaskListView = finder.castView(finder.findRequiredView(source, R.id.task_list, "field 'mTaskListView'"), R.id.task_list, "field 'mTaskListView'");
  }

  @Override
  public void unbind(T target) {
    target.mStaffGrpTv = null;
    target.mStaffGrpLL = null;
    target.mStaffGrpListView = null;
    target.mFullTimeCb = null;
    target.mPartTimeCb = null;
    target.mDeptTv = null;
    target.mDeptLL = null;
    target.mDeptListView = null;
    target.mMinorYesCb = null;
    target.mMinorNoCb = null;
    target.mStatusTv = null;
    target.mStatusListLL = null;
    target.mStatusListView = null;
    target.mSavedFilterDropdownTV = null;
    target.savedFilteredRV = null;
    target.filterSV = null;
    target.mTaskTv = null;
    target.mTaskListLL = null;
    target.mTaskListView = null;
  }
}
