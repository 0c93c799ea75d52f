/*
 * Looks up each view the activity needs in the given source by id, casts it to its field type and
 * stores it on the target, then makes the close button call the activity's close handler. unbind
 * clears the same six view fields so the activity no longer holds those views.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMAddRequestTabActivity$$ViewBinder<T extends com.valmeza.android.storemanager.requestcalendar.RSMAddRequestTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // missing any of these ids makes bind fail at that view.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    // castView throws, again naming the field, when the found view is not of the field's type.
    target.mSchTabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = (ViewPager) finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
    view = finder.findRequiredView(source, R.id.req_details_img, "field 'mProfileImg'");
    target.mProfileImg = (ImageView) finder.castView(view, R.id.req_details_img, "field 'mProfileImg'");
    view = finder.findRequiredView(source, R.id.availAssociateName, "field 'availAssociateName'");
    target.availAssociateName = (TextView) finder.castView(view, R.id.availAssociateName, "field 'availAssociateName'");
    view = finder.findRequiredView(source, R.id.availStaffGrpIdTV, "field 'availStaffGrpIdTV'");
    target.availStaffGrpIdTV = (TextView) finder.castView(view, R.id.availStaffGrpIdTV, "field 'availStaffGrpIdTV'");
    view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.btn_emp_details_close, "method 'onCloseButtonClick'");
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a fast
    // double tap runs onCloseButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listener set in bind stays on the close button.
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
    target.mProfileImg = null;
    target.availAssociateName = null;
    target.availStaffGrpIdTV = null;
    target.mCoordinatorLayout = null;
  }
}
