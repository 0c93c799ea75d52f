/*
 * Connects the request-calendar fragment's fields and click handlers to the views of an inflated
 * layout. bind looks up each id in source through the finder and casts it into the matching field
 * of target. For some ids it also installs a debouncing click listener that calls a fragment
 * method, and unbind later nulls the same set of fields. bind must run after the layout exists and
 * before the fragment reads any of these fields. Views that are looked up only for a handler get
 * no field and are left alone by unbind.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over T so the same binder serves RSMRequestCalendarFragment and any subclass of it. It
 * keeps no state of its own, so everything it finds ends up in the target's fields and in the
 * listeners attached to the views.
 */
public class RSMRequestCalendarFragment$$ViewBinder<T extends RSMRequestCalendarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through the ids in a fixed order, reusing the local view for each one. A missing id ends
   * bind with an exception, leaving earlier fields set and later ones unassigned. The listeners
   * capture target, which is why it is declared final.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so every
    // field assigned below is non-null once bind completes. The quoted text names the field and
    // handler only to make that failure message readable.
    view = finder.findRequiredView(source, R.id.btn_req_cal_date, "field 'mReqCalWeekBtn' and method 'onReqDateClick'");
    // castView converts to the declared field type. If the layout gives this id a different widget
    // class, binding fails here with a message naming mReqCalWeekBtn.
    target.mReqCalWeekBtn = finder.castView(view, R.id.btn_req_cal_date, "field 'mReqCalWeekBtn'");
    // Attached to the view just stored in the field, before view is reused for the next id.
    // DebouncingOnClickListener drops rapid repeat taps, so onReqDateClick does not run twice for
    // a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onReqDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_req_dropdown, "field 'mReqDropdownTv' and method 'onReqDropdownClick'");
    target.mReqDropdownTv = finder.castView(view, R.id.tv_req_dropdown, "field 'mReqDropdownTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onReqDropdownClick();
      }
    });
    // From here through mCoordinatorLayout the views are fields only. No listener is set, so
    // clicks on them are not routed to the fragment by this binder.
    view = finder.findRequiredView(source, R.id.week_days_ll, "field 'mWeekDaysLL'");
    target.mWeekDaysLL = finder.castView(view, R.id.week_days_ll, "field 'mWeekDaysLL'");
    view = finder.findRequiredView(source, R.id.req_cal_holidays_list, "field 'mReqCalHolidayList'");
    target.mReqCalHolidayList = finder.castView(view, R.id.req_cal_holidays_list, "field 'mReqCalHolidayList'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'mReqCalNestedScrollView'");
    target.mReqCalNestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'mReqCalNestedScrollView'");
    view = finder.findRequiredView(source, R.id.reqCalErr, "field 'mReqCalErr'");
    target.mReqCalErr = finder.castView(view, R.id.reqCalErr, "field 'mReqCalErr'");
    view = finder.findRequiredView(source, R.id.pendingRequestBtn, "field 'mPendingRequestBtn'");
    target.mPendingRequestBtn = finder.castView(view, R.id.pendingRequestBtn, "field 'mPendingRequestBtn'");
    view = finder.findRequiredView(source, R.id.allRequestBtn, "field 'mAllRequestBtn'");
    target.mAllRequestBtn = finder.castView(view, R.id.allRequestBtn, "field 'mAllRequestBtn'");
    view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.tv_pending_request, "field 'tv_pending_request'");
    target.tv_pending_request = finder.castView(view, R.id.tv_pending_request, "field 'tv_pending_request'");
    view = finder.findRequiredView(source, R.id.tv_on_leave_request, "field 'tv_on_leave_request'");
    target.tv_on_leave_request = finder.castView(view, R.id.tv_on_leave_request, "field 'tv_on_leave_request'");
    view = finder.findRequiredView(source, R.id.tv_all_request, "field 'tv_all_request'");
    target.tv_all_request = finder.castView(view, R.id.tv_all_request, "field 'tv_all_request'");
    // The three LinearLayouts for pending, on-leave and all requests are made clickable by their
    // listeners, and each calls its own handler. The text views bound just above have no listener
    // of their own, so taps reach the fragment through these containers.
    view = finder.findRequiredView(source, R.id.pendingRequestLL, "field 'pendingRequestLL' and method 'onPendingReqClick'");
    target.pendingRequestLL = finder.castView(view, R.id.pendingRequestLL, "field 'pendingRequestLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onPendingReqClick();
      }
    });
    view = finder.findRequiredView(source, R.id.onLeaveRequestLL, "field 'onLeaveRequestLL' and method 'onleaveReqClick'");
    target.onLeaveRequestLL = finder.castView(view, R.id.onLeaveRequestLL, "field 'onLeaveRequestLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onleaveReqClick();
      }
    });
    view = finder.findRequiredView(source, R.id.allRequestLL, "field 'allRequestLL' and method 'onAllReqClick'");
    target.allRequestLL = finder.castView(view, R.id.allRequestLL, "field 'allRequestLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onAllReqClick();
      }
    });
    // btn_filter is both stored and clickable, so the fragment can change the button's look while
    // onFilterClick handles taps.
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onFilterClick'");
    target.btn_filter = finder.castView(view, R.id.btn_filter, "field 'btn_filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.weeklyViewLL, "field 'weeklyViewLL'");
    target.weeklyViewLL = finder.castView(view, R.id.weeklyViewLL, "field 'weeklyViewLL'");
    view = finder.findRequiredView(source, R.id.listViewLL, "field 'listViewLL'");
    target.listViewLL = finder.castView(view, R.id.listViewLL, "field 'listViewLL'");
    view = finder.findRequiredView(source, R.id.listDetailsLL, "field 'listDetailsLL'");
    target.listDetailsLL = finder.castView(view, R.id.listDetailsLL, "field 'listDetailsLL'");
    view = finder.findRequiredView(source, R.id.bulk_req_cal_list, "field 'bulk_req_cal_list'");
    target.bulk_req_cal_list = finder.castView(view, R.id.bulk_req_cal_list, "field 'bulk_req_cal_list'");
    // tv_bulk_req_edit is likewise kept as a field as well as wired to editBulkRequestClick,
    // unlike the bulk buttons further down, which get no field.
    view = finder.findRequiredView(source, R.id.tv_bulk_req_edit, "field 'tv_bulk_req_edit' and method 'editBulkRequestClick'");
    target.tv_bulk_req_edit = finder.castView(view, R.id.tv_bulk_req_edit, "field 'tv_bulk_req_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.editBulkRequestClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bulk_status_edit_optionsLL, "field 'bulk_status_edit_optionsLL'");
    target.bulk_status_edit_optionsLL = finder.castView(view, R.id.bulk_status_edit_optionsLL, "field 'bulk_status_edit_optionsLL'");
    view = finder.findRequiredView(source, R.id.bulk_edit_optionsLL, "field 'bulk_edit_optionsLL'");
    target.bulk_edit_optionsLL = finder.castView(view, R.id.bulk_edit_optionsLL, "field 'bulk_edit_optionsLL'");
    // The three sort headers each call a no-argument method on the fragment. Which sort order
    // results is decided by the fragment, not by this binder.
    view = finder.findRequiredView(source, R.id.requestedDatesSort, "field 'requestedDatesSort' and method 'setRequestedDatesSort'");
    target.requestedDatesSort = finder.castView(view, R.id.requestedDatesSort, "field 'requestedDatesSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.setRequestedDatesSort();
      }
    });
    view = finder.findRequiredView(source, R.id.associateSort, "field 'associateSort' and method 'setAssociateSort'");
    target.associateSort = finder.castView(view, R.id.associateSort, "field 'associateSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.setAssociateSort();
      }
    });
    view = finder.findRequiredView(source, R.id.requestedOnSort, "field 'requestedOnSort' and method 'setRequestedOnSort'");
    target.requestedOnSort = finder.castView(view, R.id.requestedOnSort, "field 'requestedOnSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.setRequestedOnSort();
      }
    });
    // errMsgTV and mReqCalErr are separate fields bound to two different ids; this binder does not
    // choose which one shows an error.
    view = finder.findRequiredView(source, R.id.errMsgTV, "field 'errMsgTV'");
    target.errMsgTV = finder.castView(view, R.id.errMsgTV, "field 'errMsgTV'");
    view = finder.findRequiredView(source, R.id.monthlyViewGrid, "field 'monthlyViewGrid'");
    target.monthlyViewGrid = finder.castView(view, R.id.monthlyViewGrid, "field 'monthlyViewGrid'");
    // Unlike most handlers, onNavigationClick, onBackClick and onLegendClick below receive
    // clickedView, the view that was tapped, so the fragment can use it.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'ib_nav_lines' and method 'onNavigationClick'");
    target.ib_nav_lines = finder.castView(view, R.id.ib_nav_lines, "field 'ib_nav_lines'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onNavigationClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_back_button, "field 'ibBackButton' and method 'onBackClick'");
    target.ibBackButton = finder.castView(view, R.id.ib_back_button, "field 'ibBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onBackClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'tvTitleRequest'");
    target.tvTitleRequest = finder.castView(view, R.id.tv_title_request, "field 'tvTitleRequest'");
    view = finder.findRequiredView(source, R.id.weeklyViewRL, "field 'weeklyViewRL'");
    target.weeklyViewRL = finder.castView(view, R.id.weeklyViewRL, "field 'weeklyViewRL'");
    // From here to the end of bind, ids are bound only for their click handlers. No field is
    // assigned, so the fragment reaches these views only through the callbacks, and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_bulk_req_dropdown, "method 'onBulkReqDropdownClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onBulkReqDropdownClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_legend_request, "method 'onLegendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onLegendClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_request, "method 'onAddRequestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onAddRequestClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_week, "method 'onNextWeekClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onNextWeekClick();
      }
    });
    // The handler name onPrevClickClick must match the fragment's method exactly; renaming it
    // there requires the same change here.
    view = finder.findRequiredView(source, R.id.btn_prev_week, "method 'onPrevClickClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onPrevClickClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_display_pref_request, "method 'onDisplayPreferenceClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onDisplayPreferenceClicked();
      }
    });
    // The five bulk-action buttons for reset, save, delete, decline and approve each call a
    // separate no-argument fragment method. None of them passes the tapped view.
    view = finder.findRequiredView(source, R.id.btn_reset_bulk_request, "method 'resetBulkRequestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.resetBulkRequestClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_bulk_request, "method 'saveBulkRequestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.saveBulkRequestClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_bulk_request, "method 'deleteBulkRequestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.deleteBulkRequestClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_decline_bulk_request, "method 'declineBulkRequestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.declineBulkRequestClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_approve_bulk_request, "method 'approveBulkRequestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.approveBulkRequestClick();
      }
    });
  }

  /**
   * Nulls, in the same order, each field that bind assigned, so the fragment stops holding the
   * views once its layout is torn down. It clears fields only: the click listeners set in bind
   * stay on the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.mReqCalWeekBtn = null;
    target.mReqDropdownTv = null;
    target.mWeekDaysLL = null;
    target.mReqCalHolidayList = null;
    target.mReqCalNestedScrollView = null;
    target.mReqCalErr = null;
    target.mPendingRequestBtn = null;
    target.mAllRequestBtn = null;
    target.mCoordinatorLayout = null;
    target.tv_pending_request = null;
    target.tv_on_leave_request = null;
    target.tv_all_request = null;
    target.pendingRequestLL = null;
    target.onLeaveRequestLL = null;
    target.allRequestLL = null;
    target.btn_filter = null;
    target.weeklyViewLL = null;
    target.listViewLL = null;
    target.listDetailsLL = null;
    target.bulk_req_cal_list = null;
    target.tv_bulk_req_edit = null;
    target.bulk_status_edit_optionsLL = null;
    target.bulk_edit_optionsLL = null;
    target.requestedDatesSort = null;
    target.associateSort = null;
    target.requestedOnSort = null;
    target.errMsgTV = null;
    target.monthlyViewGrid = null;
    target.ib_nav_lines = null;
    target.ibBackButton = null;
    target.tvTitleRequest = null;
    // weeklyViewRL is the last field bind assigns. Any field added to bind needs a matching line
    // here, or the fragment keeps that view after unbind.
    target.weeklyViewRL = null;
  }
}
