/*
 * Connects the workload filter popup to its inflated layout. bind looks up each view by resource
 * id and casts it into the matching field of the target popup. For the action buttons and the
 * three select-all labels it also installs a click listener that forwards to the popup's handler
 * method. unbind nulls the same eighteen fields, so the popup drops its view references. bind has
 * to run before any handler or field is used on the target, because every field stays unset until
 * it is assigned here; ButterKnife.bind in the popup's onCreateView triggers it.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkLoadFilterPopup$$ViewBinder<T extends com.valmeza.android.storemanager.workload.RSMWorkLoadFilterPopup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, so a layout missing any of these
    // ids fails at bind time instead of leaving a null field to crash later. The quoted text names
    // the field and method that the error message should report.
    view = finder.findRequiredView(source, R.id.btnFilterSettings, "field 'mFilterSettingBtn' and method 'onFilterSettingsClick'");
    // castView converts the found view to the field's declared type, Button here. A layout that
    // uses a different widget under this id fails at this point, with the same description in the
    // error.
    target.mFilterSettingBtn = finder.castView(view, R.id.btnFilterSettings, "field 'mFilterSettingBtn'");
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has run
    // its posted re-enable, so a fast double tap calls onFilterSettingsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as a final parameter, so the listener always calls back into the same
        // popup instance it was bound to.
        target.onFilterSettingsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSavedFilters, "field 'mSaveFilterBtn' and method 'onSavedFilterClick'");
    target.mSaveFilterBtn = finder.castView(view, R.id.btnSavedFilters, "field 'mSaveFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavedFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFilterClose, "field 'mFilterCloseBtn' and method 'onCloseClick'");
    target.mFilterCloseBtn = finder.castView(view, R.id.btnFilterClose, "field 'mFilterCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The settings container and the three lists only get fields and no listeners here; row taps
    // are handled inside each list adapter's onBindViewHolder.
    view = finder.findRequiredView(source, R.id.filterSettingsLL, "field 'mFilterSettingsLL'");
    target.mFilterSettingsLL = finder.castView(view, R.id.filterSettingsLL, "field 'mFilterSettingsLL'");
    view = finder.findRequiredView(source, R.id.taskList, "field 'mTaskListView'");
    target.mTaskListView = finder.castView(view, R.id.taskList, "field 'mTaskListView'");
    view = finder.findRequiredView(source, R.id.staffGrpList, "field 'mStaffGrpListView'");
    target.mStaffGrpListView = finder.castView(view, R.id.staffGrpList, "field 'mStaffGrpListView'");
    view = finder.findRequiredView(source, R.id.departmentList, "field 'mDeptListView'");
    target.mDeptListView = finder.castView(view, R.id.departmentList, "field 'mDeptListView'");
    view = finder.findRequiredView(source, R.id.edtFilterName, "field 'mFilterNameEdt'");
    target.mFilterNameEdt = finder.castView(view, R.id.edtFilterName, "field 'mFilterNameEdt'");
    view = finder.findRequiredView(source, R.id.btnFilterSave, "field 'mSaveFiltersBtn' and method 'onSaveFilterClick'");
    target.mSaveFiltersBtn = finder.castView(view, R.id.btnFilterSave, "field 'mSaveFiltersBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFilterDelete, "field 'mDeleteFilter' and method 'onDeleteFilterClick'");
    target.mDeleteFilter = finder.castView(view, R.id.btnFilterDelete, "field 'mDeleteFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFilterReset, "field 'mResetFilterBtn' and method 'onResetClick'");
    target.mResetFilterBtn = finder.castView(view, R.id.btnFilterReset, "field 'mResetFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFilterApply, "field 'mApplyFilterBtn' and method 'onApplyClick'");
    target.mApplyFilterBtn = finder.castView(view, R.id.btnFilterApply, "field 'mApplyFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.saveFilterLL, "field 'mSaveFilterLL'");
    target.mSaveFilterLL = finder.castView(view, R.id.saveFilterLL, "field 'mSaveFilterLL'");
    view = finder.findRequiredView(source, R.id.saveFilterList, "field 'mSavedFilterList'");
    target.mSavedFilterList = finder.castView(view, R.id.saveFilterList, "field 'mSavedFilterList'");
    view = finder.findRequiredView(source, R.id.saveFilterErrTV, "field 'mSavedFilterErrTV'");
    target.mSavedFilterErrTV = finder.castView(view, R.id.saveFilterErrTV, "field 'mSavedFilterErrTV'");
    // The select-all labels are TextViews, yet they are still wired to click handlers here. Each
    // handler flips its own flag in the popup.
    view = finder.findRequiredView(source, R.id.selectAllTask, "field 'mSelectAllTask' and method 'onClickSelectAllTasks'");
    target.mSelectAllTask = finder.castView(view, R.id.selectAllTask, "field 'mSelectAllTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAllTasks();
      }
    });
    view = finder.findRequiredView(source, R.id.selectAllStaffGroup, "field 'mSelectAllStaffGroup' and method 'onClickSelectAllStaffGroup'");
    target.mSelectAllStaffGroup = finder.castView(view, R.id.selectAllStaffGroup, "field 'mSelectAllStaffGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAllStaffGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.selectAllDepartment, "field 'mSelectAllDepartment' and method 'onClickSelectAllDepartment'");
    target.mSelectAllDepartment = finder.castView(view, R.id.selectAllDepartment, "field 'mSelectAllDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAllDepartment();
      }
    });
  }

  /**
   * Clears every field that bind assigned, using the same set of names. The click listeners are
   * not removed here; they stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mFilterSettingBtn = null;
    target.mSaveFilterBtn = null;
    target.mFilterCloseBtn = null;
    target.mFilterSettingsLL = null;
    target.mTaskListView = null;
    target.mStaffGrpListView = null;
    target.mDeptListView = null;
    target.mFilterNameEdt = null;
    target.mSaveFiltersBtn = null;
    target.mDeleteFilter = null;
    target.mResetFilterBtn = null;
    target.mApplyFilterBtn = null;
    target.mSaveFilterLL = null;
    target.mSavedFilterList = null;
    target.mSavedFilterErrTV = null;
    target.mSelectAllTask = null;
    target.mSelectAllStaffGroup = null;
    target.mSelectAllDepartment = null;
  }
}
