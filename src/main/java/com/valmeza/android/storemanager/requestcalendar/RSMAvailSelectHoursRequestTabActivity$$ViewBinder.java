/*
 * Connects the activity's view fields to views in its inflated layout, and attaches click handlers
 * to the close and back buttons. bind looks up each id with findRequiredView, casts the view to
 * the field's type and stores it on the target. The quoted description strings only label error
 * messages when a view is missing or has the wrong type. unbind clears the same ten fields.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMAvailSelectHoursRequestTabActivity$$ViewBinder<T extends RSMAvailSelectHoursRequestTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity's onCreate, so target and source are the same
   * activity. Any missing id or wrong view type throws here, before onCreate reaches its other
   * setup steps.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // This one lookup feeds both the field and the click method, so its description names both for
    // error reporting.
    view = finder.findRequiredView(source, R.id.btn_emp_details_close, "field 'mReqCloseBtn' and method 'onCloseButtonClick'");
    target.mReqCloseBtn = (ImageButton) finder.castView(view, R.id.btn_emp_details_close, "field 'mReqCloseBtn'");
    // The debouncing listener drops repeated clicks that come in quick succession, so a double tap
    // on close calls onCloseButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBackButton' and method 'onBackButtonClick'");
    target.mBackButton = (ImageButton) finder.castView(view, R.id.btn_back, "field 'mBackButton'");
    // Back is wired the same way, and the listener calls the activity's onBackButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  /**
   * Drops the activity's references to its views. Click listeners already set on those views are
   * left in place.
   */
  @Override public void unbind(T target) {
    target.mProfileImg = null;
    target.mAvailAssociateName = null;
    target.mAvailStaffGrp = null;
    target.mAvailType = null;
    target.mAvailWeek = null;
    target.mAvailStatus = null;
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
    target.mReqCloseBtn = null;
    target.mBackButton = null;
  }
}
