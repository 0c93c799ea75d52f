/*
 * Connects the fragment's annotated view fields and click handlers to the views of an inflated
 * layout, and later releases them. bind looks up each id under source through the Finder, casts it
 * to the field's declared type and stores it on the target. For six clickable labels and two
 * buttons it also installs a click listener that calls back into the fragment. unbind nulls the
 * same fields so the target holds no view references once its layout is gone.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterStaffGroupFragment$$ViewBinder<T extends RSMRosterStaffGroupFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * The target must already have inflated a layout containing every id below. Each lookup is
   * required, so the first missing id or wrong view type stops binding with an error that quotes
   * the field description.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view so that the same instance is both stored on the target and
    // given its listener.
    View view;
    target.staffGroupRecycler = finder.castView((View) finder.findRequiredView(source, R.id.staffGroupRecycler, "field 'staffGroupRecycler'"), R.id.staffGroupRecycler, "field 'staffGroupRecycler'");
    // For clickable views the description names both the field and the handler, so a missing id
    // reports both.
    view = (View) finder.findRequiredView(source, R.id.storeTV, "field 'storeTV' and method 'onStoreTVClicked'");
    target.storeTV = finder.castView(view, R.id.storeTV, "field 'storeTV'");
    // ButterKnife's debouncing listener ignores a second click that arrives while the first is
    // still being dispatched, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onStoreTVClicked();
      }
    });
    view= (View) finder.findRequiredView(source, R.id.effDateTV, "field 'effDateTV' and method 'onEffDateTVClicked'");
    target.effDateTV = finder.castView(view, R.id.effDateTV, "field 'effDateTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onEffDateTVClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.endDateTV, "field 'endDateTV' and method 'onEndDateTVClicked'");
    target.endDateTV = finder.castView(view, R.id.endDateTV, "field 'endDateTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onEndDateTVClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.staffGroupTV, "field 'staffGroupTV' and method 'onStaffGroupTVClicked'");
    target.staffGroupTV = finder.castView(view, R.id.staffGroupTV, "field 'staffGroupTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onStaffGroupTVClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.departmentTV, "field 'departmentTV' and method 'onDepartmentTVClicked'");
    target.departmentTV = finder.castView(view, R.id.departmentTV, "field 'departmentTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onDepartmentTVClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.performanceRatingTV, "field 'performanceRatingTV' and method 'onPerformanceRatingTVClicked'");
    target.performanceRatingTV = finder.castView(view, R.id.performanceRatingTV, "field 'performanceRatingTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onPerformanceRatingTVClicked();
      }
    });
    // The toggles get no listener; the fragment reads their checked state only when saving.
    target.homeToggleBtn = finder.castView((View) finder.findRequiredView(source, R.id.homeToggleBtn, "field 'homeToggleBtn'"), R.id.homeToggleBtn, "field 'homeToggleBtn'");
    target.scheduleToggleBtn = finder.castView((View) finder.findRequiredView(source, R.id.scheduleToggleBtn, "field 'scheduleToggleBtn'"), R.id.scheduleToggleBtn, "field 'scheduleToggleBtn'");
    // Cancel and save share onViewClicked, which tells them apart by the id of the view passed in,
    // so the view must be forwarded rather than dropped.
    view = (View) finder.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = finder.castView(view, R.id.cancelBtn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // These remaining views are only shown, hidden or filled by the fragment and take no clicks.
    target.staffGroupDetailsLL = finder.castView((View) finder.findRequiredView(source, R.id.staffGroupDetailsLL, "field 'staffGroupDetailsLL'"), R.id.staffGroupDetailsLL, "field 'staffGroupDetailsLL'");
    target.noDataTv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    target.addBtn = finder.castView((View) finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'"), R.id.add_btn, "field 'addBtn'");
    target.storeMM = finder.castView((View) finder.findRequiredView(source, R.id.storeMM, "field 'storeMM'"), R.id.storeMM, "field 'storeMM'");
    target.effDateMM = finder.castView((View) finder.findRequiredView(source, R.id.effDateMM, "field 'effDateMM'"), R.id.effDateMM, "field 'effDateMM'");
    target.departmentMM = finder.castView((View) finder.findRequiredView(source, R.id.departmentMM, "field 'departmentMM'"), R.id.departmentMM, "field 'departmentMM'");
    target.staffGroupMM = finder.castView((View) finder.findRequiredView(source, R.id.staffGroupMM, "field 'staffGroupMM'"), R.id.staffGroupMM, "field 'staffGroupMM'");
    target.performanceMM = finder.castView((View) finder.findRequiredView(source, R.id.performanceMM, "field 'performanceMM'"), R.id.performanceMM, "field 'performanceMM'");
    target.performanceTV = finder.castView((View) finder.findRequiredView(source, R.id.performanceTV, "field 'performanceTV'"), R.id.performanceTV, "field 'performanceTV'");
    target.mPerfRatingLL = finder.castView((View) finder.findRequiredView(source, R.id.performanceRatingLL, "field 'mPerfRatingLL'"), R.id.performanceRatingLL, "field 'mPerfRatingLL'");
  }

  /**
   * Only the fields are cleared; listeners stay on the views and go away with them.
   */
  @Override
  public void unbind(T target) {
    target.staffGroupRecycler = null;
    target.storeTV = null;
    target.effDateTV = null;
    target.endDateTV = null;
    target.staffGroupTV = null;
    target.departmentTV = null;
    target.performanceRatingTV = null;
    target.homeToggleBtn = null;
    target.scheduleToggleBtn = null;
    target.cancelBtn = null;
    target.saveBtn = null;
    target.staffGroupDetailsLL = null;
    target.noDataTv = null;
    target.addBtn = null;
    target.storeMM = null;
    target.effDateMM = null;
    target.departmentMM = null;
    target.staffGroupMM = null;
    target.performanceMM = null;
    target.performanceTV = null;
    target.mPerfRatingLL = null;
  }
}
