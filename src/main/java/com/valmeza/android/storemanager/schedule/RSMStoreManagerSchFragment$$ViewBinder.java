/*
 * Connects the schedule fragment's view fields and click handlers to its inflated layout. bind
 * looks up each required view by resource id in the source, casts it and stores it directly on the
 * fragment. For the eight buttons and clickable layouts that have handlers, it also installs a
 * debouncing click listener that calls the matching fragment method. unbind sets all 33 of those
 * fields back to null. bind must run after the layout exists and before the fragment uses any
 * field, and the fields and handler methods must be reachable from this package.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets the same binder serve the fragment class or a subclass, with target
 * typed as that class.
 */
public class RSMStoreManagerSchFragment$$ViewBinder<T extends RSMStoreManagerSchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root object handed to finder. Every lookup below is required, so a missing id
   * stops binding with an error that carries the quoted field and method description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, since the listener is
    // attached to the same looked-up view after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.btn_coverage, "field 'mCoverageBtn' and method 'onCoverageClick'");
    target.mCoverageBtn = finder.castView(view, R.id.btn_coverage, "field 'mCoverageBtn'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // calls onCoverageClick once; the handler receives no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCoverageClick();
      }
    });
    // The following handlers follow the coverage pattern. Each quoted description names both the
    // field and the method, so an error points at either one.
    view = finder.findRequiredView(source, R.id.btn_alerts, "field 'mAlertsBtn' and method 'onAlertsClick'");
    target.mAlertsBtn = finder.castView(view, R.id.btn_alerts, "field 'mAlertsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAlertsClick();
      }
    });
    // The handler here is named OnOpenShiftsClick with a capital O, and the fragment's method must
    // match that exact name.
    view = finder.findRequiredView(source, R.id.btn_open_shifts, "field 'mOpenShiftsBtn' and method 'OnOpenShiftsClick'");
    target.mOpenShiftsBtn = finder.castView(view, R.id.btn_open_shifts, "field 'mOpenShiftsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnOpenShiftsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.scheduleNotesBtn, "field 'mScheduleNotesBtn' and method 'onScheduleNotesBtnClick'");
    target.mScheduleNotesBtn = finder.castView(view, R.id.scheduleNotesBtn, "field 'mScheduleNotesBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onScheduleNotesBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_requests, "field 'mRequestsBtn' and method 'onRequestClick'");
    target.mRequestsBtn = finder.castView(view, R.id.btn_requests, "field 'mRequestsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRequestClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_alerts, "field 'mPayAlertsBtn' and method 'onPayAlertsClick'");
    target.mPayAlertsBtn = finder.castView(view, R.id.btn_pay_alerts, "field 'mPayAlertsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPayAlertsClick();
      }
    });
    // From here on, views bound only to fields get no listener; the lookup and cast share one
    // expression because the view is not needed again.
    target.mSchEfficiencyTv = finder.castView(finder.findRequiredView(source, R.id.tv_bottom_efficiency, "field 'mSchEfficiencyTv'"), R.id.tv_bottom_efficiency, "field 'mSchEfficiencyTv'");
    target.mScheduledTv = finder.castView(finder.findRequiredView(source, R.id.tv_bottom_scheduled, "field 'mScheduledTv'"), R.id.tv_bottom_scheduled, "field 'mScheduledTv'");
    // Badge and count text views are only stored here; filling in their counts is left to the
    // fragment.
    target.mRequestBadgeCount = finder.castView(finder.findRequiredView(source, R.id.request_count, "field 'mRequestBadgeCount'"), R.id.request_count, "field 'mRequestBadgeCount'");
    target.mOpenShiftCountTV = finder.castView(finder.findRequiredView(source, R.id.open_shifts_count, "field 'mOpenShiftCountTV'"), R.id.open_shifts_count, "field 'mOpenShiftCountTV'");
    target.mSchListView = finder.castView(finder.findRequiredView(source, R.id.sch_listview, "field 'mSchListView'"), R.id.sch_listview, "field 'mSchListView'");
    target.mAlertCount = finder.castView(finder.findRequiredView(source, R.id.alerts_count, "field 'mAlertCount'"), R.id.alerts_count, "field 'mAlertCount'");
    target.mSchErrTV = finder.castView(finder.findRequiredView(source, R.id.tv_sch_err, "field 'mSchErrTV'"), R.id.tv_sch_err, "field 'mSchErrTV'");
    target.mShiftTimeLL = finder.castView(finder.findRequiredView(source, R.id.shift_time_ll, "field 'mShiftTimeLL'"), R.id.shift_time_ll, "field 'mShiftTimeLL'");
    target.mScheduleNotesCountTV = finder.castView(finder.findRequiredView(source, R.id.scheduleNotesCountTV, "field 'mScheduleNotesCountTV'"), R.id.scheduleNotesCountTV, "field 'mScheduleNotesCountTV'");
    target.mPayAlertsCountTV = finder.castView(finder.findRequiredView(source, R.id.pay_alerts_count, "field 'mPayAlertsCountTV'"), R.id.pay_alerts_count, "field 'mPayAlertsCountTV'");
    // The type castView returns is inferred from the field it is assigned to, so the layout's view
    // must match that field's declared type.
    target.mBottomNavSV = finder.castView(finder.findRequiredView(source, R.id.bottomNavigation, "field 'mBottomNavSV'"), R.id.bottomNavigation, "field 'mBottomNavSV'");
    target.mSchTotalLL = finder.castView(finder.findRequiredView(source, R.id.schTotalLL, "field 'mSchTotalLL'"), R.id.schTotalLL, "field 'mSchTotalLL'");
    target.payAlertsLL = finder.castView(finder.findRequiredView(source, R.id.payAlertsLL, "field 'payAlertsLL'"), R.id.payAlertsLL, "field 'payAlertsLL'");
    target.mBottomCoverageLL = finder.castView(finder.findRequiredView(source, R.id.bottomCoverageLL, "field 'mBottomCoverageLL'"), R.id.bottomCoverageLL, "field 'mBottomCoverageLL'");
    target.mBottomAlertsLL = finder.castView(finder.findRequiredView(source, R.id.bottomAlertsLL, "field 'mBottomAlertsLL'"), R.id.bottomAlertsLL, "field 'mBottomAlertsLL'");
    target.mBottomOpenShiftsLL = finder.castView(finder.findRequiredView(source, R.id.bottomOpenShiftsLL, "field 'mBottomOpenShiftsLL'"), R.id.bottomOpenShiftsLL, "field 'mBottomOpenShiftsLL'");
    target.mBottomSchNotesLL = finder.castView(finder.findRequiredView(source, R.id.bottomSchNotesLL, "field 'mBottomSchNotesLL'"), R.id.bottomSchNotesLL, "field 'mBottomSchNotesLL'");
    target.mBottomRequestsLL = finder.castView(finder.findRequiredView(source, R.id.bottomRequestsLL, "field 'mBottomRequestsLL'"), R.id.bottomRequestsLL, "field 'mBottomRequestsLL'");
    target.mStoreEventsLL = finder.castView(finder.findRequiredView(source, R.id.storeEventsLL, "field 'mStoreEventsLL'"), R.id.storeEventsLL, "field 'mStoreEventsLL'");
    // mStoreEventsBtn is stored without a click listener, unlike the other buttons, so taps on it
    // do nothing unless the fragment sets its own listener.
    target.mStoreEventsBtn = finder.castView(finder.findRequiredView(source, R.id.btn_store_events, "field 'mStoreEventsBtn'"), R.id.btn_store_events, "field 'mStoreEventsBtn'");
    // The activity-based view button is bound in the middle of the field list; the order does not
    // matter because each lookup is independent.
    view = finder.findRequiredView(source, R.id.btn_activity_based_view, "field 'mActivityBasedViewBtn' and method 'onActivityClick'");
    target.mActivityBasedViewBtn = finder.castView(view, R.id.btn_activity_based_view, "field 'mActivityBasedViewBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onActivityClick();
      }
    });
    target.mSchRecyclerView = finder.castView(finder.findRequiredView(source, R.id.sch_recycler_view, "field 'mSchRecyclerView'"), R.id.sch_recycler_view, "field 'mSchRecyclerView'");
    target.mActivityBaseContainer = finder.castView(finder.findRequiredView(source, R.id.activity_view_container, "field 'mActivityBaseContainer'"), R.id.activity_view_container, "field 'mActivityBaseContainer'");
    target.mSchHeaderLL = finder.castView(finder.findRequiredView(source, R.id.sch_header_ll, "field 'mSchHeaderLL'"), R.id.sch_header_ll, "field 'mSchHeaderLL'");
    // marketLeftLL is a layout, not a button, yet it still gets a debounced click that calls
    // onOneClickWeekView.
    view = finder.findRequiredView(source, R.id.marketLeftLL, "field 'marketLeftLL' and method 'onOneClickWeekView'");
    target.marketLeftLL = finder.castView(view, R.id.marketLeftLL, "field 'marketLeftLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOneClickWeekView();
      }
    });
    target.tvHdrTotal = finder.castView(finder.findRequiredView(source, R.id.tv_hdr_total, "field 'tvHdrTotal'"), R.id.tv_hdr_total, "field 'tvHdrTotal'");
    // tvNavToWeekly is read from the tv_staff_grp_id view; the field name and the id differ, so
    // search by id when tracing this view in the layout.
    target.tvNavToWeekly = finder.castView(finder.findRequiredView(source, R.id.tv_staff_grp_id, "field 'tvNavToWeekly'"), R.id.tv_staff_grp_id, "field 'tvNavToWeekly'");
  }

  /**
   * Clears exactly the fields set in bind, so the fragment stops referencing those views once this
   * is called; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mCoverageBtn = null;
    target.mAlertsBtn = null;
    target.mOpenShiftsBtn = null;
    target.mScheduleNotesBtn = null;
    target.mRequestsBtn = null;
    target.mPayAlertsBtn = null;
    target.mSchEfficiencyTv = null;
    target.mScheduledTv = null;
    target.mRequestBadgeCount = null;
    target.mOpenShiftCountTV = null;
    target.mSchListView = null;
    target.mAlertCount = null;
    target.mSchErrTV = null;
    target.mShiftTimeLL = null;
    target.mScheduleNotesCountTV = null;
    target.mPayAlertsCountTV = null;
    target.mBottomNavSV = null;
    target.mSchTotalLL = null;
    target.payAlertsLL = null;
    target.mBottomCoverageLL = null;
    target.mBottomAlertsLL = null;
    target.mBottomOpenShiftsLL = null;
    target.mBottomSchNotesLL = null;
    target.mBottomRequestsLL = null;
    target.mStoreEventsLL = null;
    target.mStoreEventsBtn = null;
    target.mActivityBasedViewBtn = null;
    target.mSchRecyclerView = null;
    target.mActivityBaseContainer = null;
    target.mSchHeaderLL = null;
    target.marketLeftLL = null;
    target.tvHdrTotal = null;
    target.tvNavToWeekly = null;
  }
}
