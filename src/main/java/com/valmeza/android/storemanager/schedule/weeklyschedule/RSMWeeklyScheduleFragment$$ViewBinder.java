/*
 * Looks up every widget of the weekly schedule screen in a view hierarchy and stores it on fields
 * of an RSMWeeklyScheduleFragment, through the ButterKnife ViewBinder contract. bind does the
 * lookups in one pass, each through the Finder, and attaches click listeners to seven buttons that
 * call no-argument handler methods on the fragment. unbind resets the same fields to null. The
 * fragment's fields therefore hold views only between a bind call and the next unbind call. The
 * fields must be reachable from this package, because they are assigned directly.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is any RSMWeeklyScheduleFragment subtype, so one binder serves subclasses too; the fields and
 * handler methods it uses must be visible from this package, since they are accessed directly
 * rather than through reflection.
 */
public class RSMWeeklyScheduleFragment$$ViewBinder<T extends RSMWeeklyScheduleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each widget takes two steps: findRequiredView locates the id under source and fails when it is
   * absent, then castView converts it to the field's declared type and fails on a mismatch. The
   * quoted text becomes part of that failure message. A missing id or a wrong type stops binding
   * at that point, so earlier fields stay set and later ones stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until its field and
    // listener are set.
    View view;
    // The message names both the field and the method, so a missing button reports both things
    // that depend on it.
    view = finder.findRequiredView(source, R.id.btn_coverage, "field 'mCoverageBtn' and method 'onCoverageBtnClick'");
    target.mCoverageBtn = finder.castView(view, R.id.btn_coverage, "field 'mCoverageBtn'");
    // DebouncingOnClickListener lets the first click through and ignores further clicks until its
    // re-enable task runs on the view's queue, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // clickedView is ignored; the handler learns which button was pressed only from the method
      // that is called.
      @Override public void doClick(View clickedView) {
        // target is final in the signature so that this anonymous listener can capture it; the
        // listener keeps a reference to the fragment for as long as the button holds the listener.
        target.onCoverageBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_alerts, "field 'mAlertsBtn' and method 'onAlertsClick'");
    target.mAlertsBtn = finder.castView(view, R.id.btn_alerts, "field 'mAlertsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onAlertsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open_shifts, "field 'mOpenShiftsBtn' and method 'onOpenShiftClick'");
    target.mOpenShiftsBtn = finder.castView(view, R.id.btn_open_shifts, "field 'mOpenShiftsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onOpenShiftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_requests, "field 'mRequestsBtn' and method 'onRequestBtnClick'");
    target.mRequestsBtn = finder.castView(view, R.id.btn_requests, "field 'mRequestsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onRequestBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_alerts, "field 'mPayAlertsBtn' and method 'onPayAlertsClick'");
    target.mPayAlertsBtn = finder.castView(view, R.id.btn_pay_alerts, "field 'mPayAlertsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onPayAlertsClick();
      }
    });
    // From here the count labels, the list and the error text are bound as fields only; they get
    // no listener, so tapping them calls nothing on the fragment.
    view = finder.findRequiredView(source, R.id.request_count, "field 'mRequestBadgeCount'");
    target.mRequestBadgeCount = finder.castView(view, R.id.request_count, "field 'mRequestBadgeCount'");
    view = finder.findRequiredView(source, R.id.open_shifts_count, "field 'mOpenShiftCountTV'");
    target.mOpenShiftCountTV = finder.castView(view, R.id.open_shifts_count, "field 'mOpenShiftCountTV'");
    view = finder.findRequiredView(source, R.id.sch_listview, "field 'mSchListView'");
    target.mSchListView = finder.castView(view, R.id.sch_listview, "field 'mSchListView'");
    view = finder.findRequiredView(source, R.id.alerts_count, "field 'mAlertCount'");
    target.mAlertCount = finder.castView(view, R.id.alerts_count, "field 'mAlertCount'");
    view = finder.findRequiredView(source, R.id.tv_sch_err, "field 'mSchErrTV'");
    target.mSchErrTV = finder.castView(view, R.id.tv_sch_err, "field 'mSchErrTV'");
    // The schedule notes button follows the same pattern as the earlier buttons: field assignment
    // first, then a debounced call to onScheduleNotesClick.
    view = finder.findRequiredView(source, R.id.scheduleNotesBtn, "field 'mScheduleNotesBtn' and method 'onScheduleNotesClick'");
    target.mScheduleNotesBtn = finder.castView(view, R.id.scheduleNotesBtn, "field 'mScheduleNotesBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onScheduleNotesClick();
      }
    });
    // The notes and pay alert counters sit beside their buttons; the fragment reads them only
    // through these fields.
    view = finder.findRequiredView(source, R.id.scheduleNotesCountTV, "field 'mScheduleNotesCountTV'");
    target.mScheduleNotesCountTV = finder.castView(view, R.id.scheduleNotesCountTV, "field 'mScheduleNotesCountTV'");
    view = finder.findRequiredView(source, R.id.pay_alerts_count, "field 'mPayAlertsCountTV'");
    target.mPayAlertsCountTV = finder.castView(view, R.id.pay_alerts_count, "field 'mPayAlertsCountTV'");
    // The efficiency total, seven per-day totals from Sunday to Saturday and the weekly total are
    // each read from their own id; reordering them here has no effect because every field is set
    // independently.
    view = finder.findRequiredView(source, R.id.tv_weekly_total_eff, "field 'mWeeklyTotEffTV'");
    target.mWeeklyTotEffTV = finder.castView(view, R.id.tv_weekly_total_eff, "field 'mWeeklyTotEffTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_tot_sun, "field 'mWeeklyTotSunTV'");
    target.mWeeklyTotSunTV = finder.castView(view, R.id.tv_weekly_tot_sun, "field 'mWeeklyTotSunTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_tot_mon, "field 'mWeeklyTotMonTV'");
    target.mWeeklyTotMonTV = finder.castView(view, R.id.tv_weekly_tot_mon, "field 'mWeeklyTotMonTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_tot_tue, "field 'mWeeklyTotTueTV'");
    target.mWeeklyTotTueTV = finder.castView(view, R.id.tv_weekly_tot_tue, "field 'mWeeklyTotTueTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_tot_wed, "field 'mWeeklyTotWedTV'");
    target.mWeeklyTotWedTV = finder.castView(view, R.id.tv_weekly_tot_wed, "field 'mWeeklyTotWedTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_tot_thu, "field 'mWeeklyTotThuTV'");
    target.mWeeklyTotThuTV = finder.castView(view, R.id.tv_weekly_tot_thu, "field 'mWeeklyTotThuTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_tot_fri, "field 'mWeeklyTotFriTV'");
    target.mWeeklyTotFriTV = finder.castView(view, R.id.tv_weekly_tot_fri, "field 'mWeeklyTotFriTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_tot_sat, "field 'mWeeklyTotSatTV'");
    target.mWeeklyTotSatTV = finder.castView(view, R.id.tv_weekly_tot_sat, "field 'mWeeklyTotSatTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_total, "field 'mWeeklyTotalTV'");
    target.mWeeklyTotalTV = finder.castView(view, R.id.tv_weekly_total, "field 'mWeeklyTotalTV'");
    // The container layouts that follow are bound as fields only, with no handlers attached.
    view = finder.findRequiredView(source, R.id.payAlertsLL, "field 'payAlertsLL'");
    target.payAlertsLL = finder.castView(view, R.id.payAlertsLL, "field 'payAlertsLL'");
    view = finder.findRequiredView(source, R.id.bottomNavigation, "field 'mBottomNavSV'");
    target.mBottomNavSV = finder.castView(view, R.id.bottomNavigation, "field 'mBottomNavSV'");
    view = finder.findRequiredView(source, R.id.schTotalLL, "field 'mSchTotalLL'");
    target.mSchTotalLL = finder.castView(view, R.id.schTotalLL, "field 'mSchTotalLL'");
    view = finder.findRequiredView(source, R.id.bottomCoverageLL, "field 'mBottomCoverageLL'");
    target.mBottomCoverageLL = finder.castView(view, R.id.bottomCoverageLL, "field 'mBottomCoverageLL'");
    view = finder.findRequiredView(source, R.id.bottomAlertsLL, "field 'mBottomAlertsLL'");
    target.mBottomAlertsLL = finder.castView(view, R.id.bottomAlertsLL, "field 'mBottomAlertsLL'");
    view = finder.findRequiredView(source, R.id.bottomOpenShiftsLL, "field 'mBottomOpenShiftsLL'");
    target.mBottomOpenShiftsLL = finder.castView(view, R.id.bottomOpenShiftsLL, "field 'mBottomOpenShiftsLL'");
    view = finder.findRequiredView(source, R.id.bottomSchNotesLL, "field 'mBottomSchNotesLL'");
    target.mBottomSchNotesLL = finder.castView(view, R.id.bottomSchNotesLL, "field 'mBottomSchNotesLL'");
    view = finder.findRequiredView(source, R.id.bottomRequestsLL, "field 'mBottomRequestsLL'");
    target.mBottomRequestsLL = finder.castView(view, R.id.bottomRequestsLL, "field 'mBottomRequestsLL'");
    view = finder.findRequiredView(source, R.id.storeEventsLL, "field 'mStoreEventsLL'");
    target.mStoreEventsLL = finder.castView(view, R.id.storeEventsLL, "field 'mStoreEventsLL'");
    // The store events button is the last of the seven views given a click handler; the layout
    // bound just above it is a separate view with its own id.
    view = finder.findRequiredView(source, R.id.btn_store_events, "field 'mStoreEventBtn' and method 'onEventClick'");
    target.mStoreEventBtn = finder.castView(view, R.id.btn_store_events, "field 'mStoreEventBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onEventClick();
      }
    });
    // The final three views are plain fields; once they are assigned, bind returns with every
    // field listed in unbind set to a non-null view.
    view = finder.findRequiredView(source, R.id.marketLeftLL, "field 'marketLeftLL'");
    target.marketLeftLL = finder.castView(view, R.id.marketLeftLL, "field 'marketLeftLL'");
    view = finder.findRequiredView(source, R.id.shift_time_ll, "field 'shiftTimeLL'");
    target.shiftTimeLL = finder.castView(view, R.id.shift_time_ll, "field 'shiftTimeLL'");
    view = finder.findRequiredView(source, R.id.tv_hdr_total, "field 'tvHdrTotal'");
    target.tvHdrTotal = finder.castView(view, R.id.tv_hdr_total, "field 'tvHdrTotal'");
  }

  /**
   * unbind clears only the fields, in the same order bind set them; the click listeners from bind
   * stay attached to their views. After this call every field reads null until bind runs again, so
   * fragment code that touches these views in between must check for null.
   */
  @Override public void unbind(T target) {
    target.mCoverageBtn = null;
    target.mAlertsBtn = null;
    target.mOpenShiftsBtn = null;
    target.mRequestsBtn = null;
    target.mPayAlertsBtn = null;
    target.mRequestBadgeCount = null;
    target.mOpenShiftCountTV = null;
    target.mSchListView = null;
    target.mAlertCount = null;
    target.mSchErrTV = null;
    target.mScheduleNotesBtn = null;
    target.mScheduleNotesCountTV = null;
    target.mPayAlertsCountTV = null;
    target.mWeeklyTotEffTV = null;
    target.mWeeklyTotSunTV = null;
    target.mWeeklyTotMonTV = null;
    target.mWeeklyTotTueTV = null;
    target.mWeeklyTotWedTV = null;
    target.mWeeklyTotThuTV = null;
    target.mWeeklyTotFriTV = null;
    target.mWeeklyTotSatTV = null;
    target.mWeeklyTotalTV = null;
    target.payAlertsLL = null;
    target.mBottomNavSV = null;
    target.mSchTotalLL = null;
    target.mBottomCoverageLL = null;
    target.mBottomAlertsLL = null;
    target.mBottomOpenShiftsLL = null;
    target.mBottomSchNotesLL = null;
    target.mBottomRequestsLL = null;
    target.mStoreEventsLL = null;
    target.mStoreEventBtn = null;
    target.marketLeftLL = null;
    target.shiftTimeLL = null;
    target.tvHdrTotal = null;
  }
}
