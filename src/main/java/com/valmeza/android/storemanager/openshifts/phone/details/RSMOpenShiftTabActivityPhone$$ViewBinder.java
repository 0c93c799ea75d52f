/*
 * Connects the open shift tab screen's views to its activity. bind() looks up thirteen views by
 * resource id in source, casts each into the matching field of target, and attaches click handlers
 * to six of them that call back into the activity. unbind() clears the same thirteen fields. bind
 * must run before the activity touches any of these fields, which is why the activity calls
 * ButterKnife.bind right after setting its content view.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.reflexisinc.reflexissm41.R;

/**
 * Binder for one activity type; T lets the same code serve subclasses of the activity, since it
 * only writes fields and calls methods declared on it.
 */
public class RSMOpenShiftTabActivityPhone$$ViewBinder<T extends RSMOpenShiftTabActivityPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a layout
    // change that drops a view surfaces here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.img_associate, "field 'mAssociateImage'");
    target.mAssociateImage = finder.castView(view, R.id.img_associate, "field 'mAssociateImage'");
    view = finder.findRequiredView(source, R.id.tv_associate_name, "field 'tvAssociateName'");
    target.tvAssociateName = finder.castView(view, R.id.tv_associate_name, "field 'tvAssociateName'");
    view = finder.findRequiredView(source, R.id.schDateTV, "field 'schDateTV'");
    target.schDateTV = finder.castView(view, R.id.schDateTV, "field 'schDateTV'");
    // The description names both the field and the handler because this one view feeds both the
    // tvScheduleTiming field and the edit click.
    view = finder.findRequiredView(source, R.id.tv_schedule_timing, "field 'tvScheduleTiming' and method 'onEditTaskIvClicked'");
    target.tvScheduleTiming = finder.castView(view, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
    // The debouncing listener makes a burst of taps run the handler once, which matters for
    // handlers below that start activities or finish the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTaskIvClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.alerts_container, "field 'alertsContainer'");
    target.alertsContainer = finder.castView(view, R.id.alerts_container, "field 'alertsContainer'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
    view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    target.reqCoordinatorLayout = finder.castView(view, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackButtonClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Back, cancel, save, sort and more-tabs follow the same pattern: bind the field, then route a
    // debounced click to the activity method of the same name.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sort, "field 'btnSort' and method 'onSortClick'");
    target.btnSort = finder.castView(view, R.id.btn_sort, "field 'btnSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ibMoreTabs, "field 'ibMoreTabs' and method 'onIbMoreClicked'");
    target.ibMoreTabs = finder.castView(view, R.id.ibMoreTabs, "field 'ibMoreTabs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbMoreClicked();
      }
    });
  }

  /**
   * Only nulls the fields so the views can be released; the click listeners set in bind stay on
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mAssociateImage = null;
    target.tvAssociateName = null;
    target.schDateTV = null;
    target.tvScheduleTiming = null;
    target.mSchTabLayout = null;
    target.alertsContainer = null;
    target.mSchViewPager = null;
    target.reqCoordinatorLayout = null;
    target.btnBack = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.btnSort = null;
    target.ibMoreTabs = null;
  }
}
