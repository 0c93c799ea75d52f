/*
 * Connects the criteria template details activity to its layout. bind looks up eight required
 * views by id in the given source, casts each to the type of its target field and stores it there.
 * It then gives the close button a debounced click listener that calls the activity's
 * onClickClose. unbind sets the same eight fields back to null, so bind must run before any of
 * them are used.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMCriteriaTemplateDetailsTabActivity$$ViewBinder<T extends RSMCriteriaTemplateDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field when the id is missing, so every id
   * bound here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSchTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'"), R.id.tabs, "field 'mSchTabLayout'");
    target.mSchViewPager = finder.castView(finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'"), R.id.tcViewPager, "field 'mSchViewPager'");
    target.tvUserImage = finder.castView(finder.findRequiredView(source, R.id.tvUserImage, "field 'tvUserImage'"), R.id.tvUserImage, "field 'tvUserImage'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tvStaffgroup = finder.castView(finder.findRequiredView(source, R.id.tvStaffgroup, "field 'tvStaffgroup'"), R.id.tvStaffgroup, "field 'tvStaffgroup'");
    target.tvRotaion = finder.castView(finder.findRequiredView(source, R.id.tvRotaion, "field 'tvRotaion'"), R.id.tvRotaion, "field 'tvRotaion'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
    target.detailsLL = finder.castView(finder.findRequiredView(source, R.id.detailsLL, "field 'detailsLL'"), R.id.detailsLL, "field 'detailsLL'");
    // The close button is never stored in a field; only the listener below keeps a reference to
    // the target.
    View view = finder.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClickClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
    target.tvUserImage = null;
    target.tv_name = null;
    target.tvStaffgroup = null;
    target.tvRotaion = null;
    target.tvDate = null;
    target.detailsLL = null;
  }
}
