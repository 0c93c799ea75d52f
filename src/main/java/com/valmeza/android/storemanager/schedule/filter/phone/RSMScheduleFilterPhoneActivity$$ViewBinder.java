/*
 * Binds the filter activity's views: bind looks up eight views by id in the given source, stores
 * each in the matching field of the target, and attaches click listeners to five of them that call
 * the target's handler methods. unbind clears those fields again. bind has to run after the layout
 * is set, because every lookup is required.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RSMScheduleFilterPhoneActivity$$ViewBinder<T extends RSMScheduleFilterPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout missing one of these views stops binding at that point.
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.filterTabs, "field 'mFilterTabLayout'");
    // castView converts the found view to the field's declared type. The id and description are
    // used only to report a type mismatch.
    target.mFilterTabLayout = finder.castView(view, com.reflexisinc.reflexissm41.R.id.filterTabs, "field 'mFilterTabLayout'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, com.reflexisinc.reflexissm41.R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tv_filter_save, "field 'mSaveTv' and method 'onApplyFilter'");
    target.mSaveTv = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tv_filter_save, "field 'mSaveTv'");
    // The debouncing listener drops clicks that arrive before the main thread has processed an
    // earlier debounced click, across all these buttons, so a rapid repeat does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onApplyFilter();
      }
    });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tv_filter_cancel, "field 'mCancelTv' and method 'onCancelFilter'");
    target.mCancelTv = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tv_filter_cancel, "field 'mCancelTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCancelFilter();
      }
    });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tv_filter_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tv_filter_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tv_reset_filter, "field 'mResetFilterTv' and method 'onResetClick'");
    target.mResetFilterTv = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tv_reset_filter, "field 'mResetFilterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tv_save_filter, "field 'mSaveFilterTV' and method 'onSaveClicked'");
    target.mSaveFilterTV = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tv_save_filter, "field 'mSaveFilterTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSaveClicked();
      }
    });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tv_clear_filter, "field 'mClearFilterTV' and method 'onClearClicked'");
    target.mClearFilterTV = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tv_clear_filter, "field 'mClearFilterTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClearClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields. The click listeners set in bind stay on the views.
    target.mFilterTabLayout = null;
    target.mViewPager = null;
    target.mSaveTv = null;
    target.mCancelTv = null;
    target.mTitleTv = null;
    target.mResetFilterTv = null;
    target.mSaveFilterTV = null;
    target.mClearFilterTV = null;
  }
}
