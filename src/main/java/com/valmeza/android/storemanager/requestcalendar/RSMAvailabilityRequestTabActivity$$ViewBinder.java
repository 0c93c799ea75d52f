/*
 * Wires the activity's views and two button handlers from a layout that has already been inflated.
 * bind must run before the target reads any bound field. It looks up each view by its resource id,
 * casts it to the field's type and stores it on the target. unbind later drops those eight
 * references.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMAvailabilityRequestTabActivity$$ViewBinder<T extends RSMAvailabilityRequestTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception instead of returning null when the id is absent,
    // and the quoted field name goes into that error message. castView fails in the same way when
    // the found view is not of the field's type.
    view = finder.findRequiredView(source, R.id.req_details_img, "field 'mProfileImg'");
    target.mProfileImg = (ImageView) finder.castView(view, R.id.req_details_img, "field 'mProfileImg'");
    view = finder.findRequiredView(source, R.id.availAssociateName, "field 'mAvailAssociateName'");
    target.mAvailAssociateName = (TextView) finder.castView(view, R.id.availAssociateName, "field 'mAvailAssociateName'");
    view = finder.findRequiredView(source, R.id.availStaffGrpIdTV, "field 'mAvailStaffGrp'");
    target.mAvailStaffGrp = (TextView) finder.castView(view, R.id.availStaffGrpIdTV, "field 'mAvailStaffGrp'");
    view = finder.findRequiredView(source, R.id.availType, "field 'mAvailType'");
    target.mAvailType = (TextView) finder.castView(view, R.id.availType, "field 'mAvailType'");
    view = finder.findRequiredView(source, R.id.availWeek, "field 'mAvailWeek'");
    target.mAvailWeek = (TextView) finder.castView(view, R.id.availWeek, "field 'mAvailWeek'");
    view = finder.findRequiredView(source, R.id.availStatus, "field 'mAvailStatus'");
    target.mAvailStatus = (TextView) finder.castView(view, R.id.availStatus, "field 'mAvailStatus'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = (ViewPager) finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
    view = finder.findRequiredView(source, R.id.btn_emp_details_close, "method 'onCloseButtonClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls
    // onCloseButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared here. The click listeners set in bind stay on their views.
    target.mProfileImg = null;
    target.mAvailAssociateName = null;
    target.mAvailStaffGrp = null;
    target.mAvailType = null;
    target.mAvailWeek = null;
    target.mAvailStatus = null;
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
  }
}
