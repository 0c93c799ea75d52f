/*
 * Connects the schedule screen's layout views to fields on an RSMScheduleFragment and routes the
 * screen's button clicks to the fragment's handler methods. bind looks up each view by resource id
 * in the given source, casts it to the field's type, stores it on the target and, for clickable
 * views, attaches a click listener that calls one handler. unbind clears the same fields
 * afterwards, so bind must run first and unbind only after the views are no longer needed. The
 * only state it touches is the target's own fields; the binder itself keeps nothing between calls.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets this binder serve RSMScheduleFragment and any subclass of it, because
 * every access goes through the target's fields and methods and none of them needs an exact class.
 */
public class RSMScheduleFragment$$ViewBinder<T extends RSMScheduleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it. source is whatever the
   * Finder knows how to search, and the Finder decides how ids are resolved against it. Each
   * lookup is required, so a layout without one of these ids throws at that step. Fields assigned
   * before that point stay set, and the fields after it stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached through it right after
    // its lookup, before the variable is overwritten by the next view.
    View view;
    // The description string only feeds the error message when the id is absent. It names the
    // field and the handler, so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'mPrevBtn' and method 'onPrevDayClick'");
    // castView converts the found view to the declared type of mPrevBtn, and a mismatch between
    // the layout's view class and the field type fails here instead of at a later use.
    target.mPrevBtn = finder.castView(view, R.id.btn_prev, "field 'mPrevBtn'");
    // Assigning the field before attaching the listener means the field is already set whenever
    // onPrevDayClick runs. The debouncing listener ignores a further click that arrives before the
    // first one's pass has finished, so quick double taps do not step two days.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The handler takes no arguments, so the fragment cannot tell from the call which view was
        // tapped, and it only ever receives the target captured above.
        target.onPrevDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onNextDayClick'");
    target.mNextBtn = finder.castView(view, R.id.btn_next, "field 'mNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNextDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_undo, "field 'mUndoBtn' and method 'onUndoBtnClick'");
    target.mUndoBtn = finder.castView(view, R.id.btn_undo, "field 'mUndoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onUndoBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cal_date, "field 'mCalDateBtn' and method 'selectCalDate'");
    target.mCalDateBtn = finder.castView(view, R.id.btn_cal_date, "field 'mCalDateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectCalDate();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'mPublishSchBtn' and method 'onPublishBtnClick'");
    target.mPublishSchBtn = finder.castView(view, R.id.btn_publish, "field 'mPublishSchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPublishBtnClick();
      }
    });
    // From here to the options button the views are display-only text fields. They get a field but
    // no listener, so they react to taps only if the fragment adds a listener itself.
    view = finder.findRequiredView(source, R.id.tv_rqs, "field 'mRQSTv'");
    target.mRQSTv = finder.castView(view, R.id.tv_rqs, "field 'mRQSTv'");
    view = finder.findRequiredView(source, R.id.tv_workload, "field 'mWorkloadTv'");
    target.mWorkloadTv = finder.castView(view, R.id.tv_workload, "field 'mWorkloadTv'");
    view = finder.findRequiredView(source, R.id.tv_scheduled, "field 'mScheduledTV'");
    target.mScheduledTV = finder.castView(view, R.id.tv_scheduled, "field 'mScheduledTV'");
    view = finder.findRequiredView(source, R.id.tv_demo_budget, "field 'mDemoBudgetTv'");
    target.mDemoBudgetTv = finder.castView(view, R.id.tv_demo_budget, "field 'mDemoBudgetTv'");
    view = finder.findRequiredView(source, R.id.tv_budget_cost, "field 'mBudgetCost'");
    target.mBudgetCost = finder.castView(view, R.id.tv_budget_cost, "field 'mBudgetCost'");
    view = finder.findRequiredView(source, R.id.tv_efficiency, "field 'mEfficiencyTv'");
    target.mEfficiencyTv = finder.castView(view, R.id.tv_efficiency, "field 'mEfficiencyTv'");
    // The options button follows the same field-then-listener pattern as the navigation buttons
    // above, and it sends its tap to onOptionBtnClick.
    view = finder.findRequiredView(source, R.id.btn_sch_options, "field 'mSchOptBtn' and method 'onOptionBtnClick'");
    target.mSchOptBtn = finder.castView(view, R.id.btn_sch_options, "field 'mSchOptBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOptionBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sch_dropdown, "field 'mSchDropDown' and method 'onSchDropDownClick'");
    target.mSchDropDown = finder.castView(view, R.id.tv_sch_dropdown, "field 'mSchDropDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSchDropDownClick();
      }
    });
    // The navigation view is bound like the others, but it is the only listener here that passes
    // the clicked view on, shown below.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
    target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Passing v gives onNavigationClick the actual view that was tapped, which here is always
        // the view found under ib_nav_lines.
        target.onNavigationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchBtn' and method 'onSearchClick'");
    target.mSearchBtn = finder.castView(view, R.id.btn_search, "field 'mSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSearchClick();
      }
    });
    // The filter button and the activity-based filter button just below both call onFilterClick. A
    // change to that handler therefore affects both, and the handler cannot tell them apart from
    // the call alone.
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'mFilterBtn' and method 'onFilterClick'");
    target.mFilterBtn = finder.castView(view, R.id.btn_filter, "field 'mFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_act_based_filter, "field 'mActivityBasedFilterBtn' and method 'onFilterClick'");
    target.mActivityBasedFilterBtn = finder.castView(view, R.id.btn_act_based_filter, "field 'mActivityBasedFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_legend, "field 'mLegendBtn' and method 'onLegendClick'");
    target.mLegendBtn = finder.castView(view, R.id.btn_legend, "field 'mLegendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLegendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "field 'mMoreBtn' and method 'onMoreClick'");
    target.mMoreBtn = finder.castView(view, R.id.btn_more, "field 'mMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMoreClick();
      }
    });
    // onSortPrefClick is also wired at the very end of bind to btn_act_based_sort_pref, so two
    // separate views trigger this same handler.
    view = finder.findRequiredView(source, R.id.btn_sort_pref, "field 'mSortPrefBtn' and method 'onSortPrefClick'");
    target.mSortPrefBtn = finder.castView(view, R.id.btn_sort_pref, "field 'mSortPrefBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSortPrefClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_print, "field 'mPrintBtn' and method 'onPrintScheduleClick'");
    target.mPrintBtn = finder.castView(view, R.id.btn_print, "field 'mPrintBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPrintScheduleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_display_pref, "field 'mDisplayPrefBtn' and method 'onDisplayPrefClick'");
    target.mDisplayPrefBtn = finder.castView(view, R.id.btn_display_pref, "field 'mDisplayPrefBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDisplayPrefClick();
      }
    });
    // The option rows, the search box, the title and the read-only label are containers and
    // display views that only need a reference, so none of them gets a listener.
    view = finder.findRequiredView(source, R.id.menu_options_right_ll, "field 'mOptionsRightLL'");
    target.mOptionsRightLL = finder.castView(view, R.id.menu_options_right_ll, "field 'mOptionsRightLL'");
    view = finder.findRequiredView(source, R.id.menu_options_left_ll, "field 'mOptionsLeftLL'");
    target.mOptionsLeftLL = finder.castView(view, R.id.menu_options_left_ll, "field 'mOptionsLeftLL'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mSearchEdt'");
    target.mSearchEdt = finder.castView(view, R.id.edt_search, "field 'mSearchEdt'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_read_only, "field 'mReadOnlyTV'");
    target.mReadOnlyTV = finder.castView(view, R.id.tv_read_only, "field 'mReadOnlyTV'");
    view = finder.findRequiredView(source, R.id.ll_publish_sch, "field 'mPublishSchLL'");
    target.mPublishSchLL = finder.castView(view, R.id.ll_publish_sch, "field 'mPublishSchLL'");
    // The store alerts view is looked up under the id storeAlerts, which does not follow the btn_
    // prefix, yet it is bound like the buttons and routes taps to onAlertReportClick.
    view = finder.findRequiredView(source, R.id.storeAlerts, "field 'mStoreAlertsBtn' and method 'onAlertReportClick'");
    target.mStoreAlertsBtn = finder.castView(view, R.id.storeAlerts, "field 'mStoreAlertsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAlertReportClick();
      }
    });
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    // Cancel search and the search list button call different handlers, onCancelBtnClick and
    // onSearchBtnClick. onSearchClick, wired to btn_search above, is a third separate handler.
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onCancelBtnClick'");
    target.btnCancelSearch = finder.castView(view, R.id.btn_cancel_search, "field 'btnCancelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search_list, "field 'btnSearchList' and method 'onSearchBtnClick'");
    target.btnSearchList = finder.castView(view, R.id.btn_search_list, "field 'btnSearchList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSearchBtnClick();
      }
    });
    // The workload container is bound as a clickable view, so a tap anywhere inside it that no
    // child handles reaches onWorkloadClick.
    view = finder.findRequiredView(source, R.id.workloadLL, "field 'workloadLL' and method 'onWorkloadClick'");
    target.workloadLL = finder.castView(view, R.id.workloadLL, "field 'workloadLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onWorkloadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.schStatisticsLL, "field 'mSchStatisticsLL'");
    target.mSchStatisticsLL = finder.castView(view, R.id.schStatisticsLL, "field 'mSchStatisticsLL'");
    view = finder.findRequiredView(source, R.id.tvError, "field 'mErrTV'");
    target.mErrTV = finder.castView(view, R.id.tvError, "field 'mErrTV'");
    view = finder.findRequiredView(source, R.id.sch_container, "field 'mSchContainer'");
    target.mSchContainer = finder.castView(view, R.id.sch_container, "field 'mSchContainer'");
    view = finder.findRequiredView(source, R.id.rqsLila, "field 'mRqsLila'");
    target.mRqsLila = finder.castView(view, R.id.rqsLila, "field 'mRqsLila'");
    view = finder.findRequiredView(source, R.id.budgetLila, "field 'mBudgetLila'");
    target.mBudgetLila = finder.castView(view, R.id.budgetLila, "field 'mBudgetLila'");
    // The scheduled metric tab is the only one of the metric views (rqs, budget, scheduled,
    // efficiency, schedule cost) that gets a click handler. The others are only stored.
    view = finder.findRequiredView(source, R.id.scheduledLila, "field 'mScheduledLila' and method 'onScheduleTabClick'");
    target.mScheduledLila = finder.castView(view, R.id.scheduledLila, "field 'mScheduledLila'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onScheduleTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.efficiencyLila, "field 'mEfficiencyLila'");
    target.mEfficiencyLila = finder.castView(view, R.id.efficiencyLila, "field 'mEfficiencyLila'");
    view = finder.findRequiredView(source, R.id.metricBarExtraLL, "field 'mMetricBarExtraLL'");
    target.mMetricBarExtraLL = finder.castView(view, R.id.metricBarExtraLL, "field 'mMetricBarExtraLL'");
    view = finder.findRequiredView(source, R.id.horizontalSV, "field 'mHorizontalSV'");
    target.mHorizontalSV = finder.castView(view, R.id.horizontalSV, "field 'mHorizontalSV'");
    view = finder.findRequiredView(source, R.id.scheduledGraphLL, "field 'scheduledGraphLL'");
    target.scheduledGraphLL = finder.castView(view, R.id.scheduledGraphLL, "field 'scheduledGraphLL'");
    view = finder.findRequiredView(source, R.id.workloadGraphLL, "field 'workloadGraphLL'");
    target.workloadGraphLL = finder.castView(view, R.id.workloadGraphLL, "field 'workloadGraphLL'");
    view = finder.findRequiredView(source, R.id.ll_act_based_options, "field 'llActBasedOptions'");
    target.llActBasedOptions = finder.castView(view, R.id.ll_act_based_options, "field 'llActBasedOptions'");
    view = finder.findRequiredView(source, R.id.ll_options, "field 'mOptionsLL'");
    target.mOptionsLL = finder.castView(view, R.id.ll_options, "field 'mOptionsLL'");
    // The views from here to the schedule-cost text are layout references only. Each must still
    // exist in the layout, because every lookup here is required.
    view = finder.findRequiredView(source, R.id.DLSResizeMarker, "field 'DLSResizeMarker'");
    target.DLSResizeMarker = finder.castView(view, R.id.DLSResizeMarker, "field 'DLSResizeMarker'");
    view = finder.findRequiredView(source, R.id.dragDropPicker, "field 'dragDropPicker'");
    target.dragDropPicker = finder.castView(view, R.id.dragDropPicker, "field 'dragDropPicker'");
    view = finder.findRequiredView(source, R.id.tv_sch_generation_warning, "field 'tv_sch_generation_warning'");
    target.tv_sch_generation_warning = finder.castView(view, R.id.tv_sch_generation_warning, "field 'tv_sch_generation_warning'");
    view = finder.findRequiredView(source, R.id.scheduleCostLila, "field 'mScheduleCostLila'");
    target.mScheduleCostLila = finder.castView(view, R.id.scheduleCostLila, "field 'mScheduleCostLila'");
    view = finder.findRequiredView(source, R.id.tv_scheduleCost, "field 'mScheduleCostTv'");
    target.mScheduleCostTv = finder.castView(view, R.id.tv_scheduleCost, "field 'mScheduleCostTv'");
    // The left and right scroll controls for the statistics strip call two separate handlers, so
    // each direction can be changed on its own.
    view = finder.findRequiredView(source, R.id.schStatisticsScrollLeft, "field 'schStatisticsScrollLeft' and method 'onSchStatisticsScrollLeftClicked'");
    target.schStatisticsScrollLeft = finder.castView(view, R.id.schStatisticsScrollLeft, "field 'schStatisticsScrollLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSchStatisticsScrollLeftClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.schStatisticsScrollRight, "field 'schStatisticsScrollRight' and method 'onSchStatisticsScrollRightClicked'");
    target.schStatisticsScrollRight = finder.castView(view, R.id.schStatisticsScrollRight, "field 'schStatisticsScrollRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSchStatisticsScrollRightClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rlDynamicMetricBar, "field 'rlDynamicMetricBar'");
    target.rlDynamicMetricBar = finder.castView(view, R.id.rlDynamicMetricBar, "field 'rlDynamicMetricBar'");
    // This lookup's description names only a method, and the view is never stored in a field. That
    // is why unbind has no entry for btn_act_based_sort_pref, and the fragment can reach this view
    // only through the layout.
    view = finder.findRequiredView(source, R.id.btn_act_based_sort_pref, "method 'onSortPrefClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSortPrefClick();
      }
    });
  }

  /**
   * Sets each field that bind assigned back to null, in the same order, so the fragment stops
   * holding those views. It does not remove the click listeners, which still hold the target until
   * the views themselves are released.
   */
  @Override public void unbind(T target) {
    // A handler that runs after unbind and reads one of these fields will find null, so code that
    // can run late has to check for null first.
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.mUndoBtn = null;
    target.mCalDateBtn = null;
    target.mPublishSchBtn = null;
    target.mRQSTv = null;
    target.mWorkloadTv = null;
    target.mScheduledTV = null;
    target.mDemoBudgetTv = null;
    target.mBudgetCost = null;
    target.mEfficiencyTv = null;
    target.mSchOptBtn = null;
    target.mSchDropDown = null;
    target.mNavLines = null;
    target.mSearchBtn = null;
    target.mFilterBtn = null;
    target.mActivityBasedFilterBtn = null;
    target.mLegendBtn = null;
    target.mMoreBtn = null;
    target.mSortPrefBtn = null;
    target.mPrintBtn = null;
    target.mDisplayPrefBtn = null;
    target.mOptionsRightLL = null;
    target.mOptionsLeftLL = null;
    target.mSearchEdt = null;
    target.mTitle = null;
    target.mReadOnlyTV = null;
    target.mPublishSchLL = null;
    target.mStoreAlertsBtn = null;
    target.mCoordinatorLayout = null;
    target.btnCancelSearch = null;
    target.btnSearchList = null;
    target.workloadLL = null;
    target.mSchStatisticsLL = null;
    target.mErrTV = null;
    target.mSchContainer = null;
    target.mRqsLila = null;
    target.mBudgetLila = null;
    target.mScheduledLila = null;
    target.mEfficiencyLila = null;
    target.mMetricBarExtraLL = null;
    target.mHorizontalSV = null;
    target.scheduledGraphLL = null;
    target.workloadGraphLL = null;
    target.llActBasedOptions = null;
    target.mOptionsLL = null;
    target.DLSResizeMarker = null;
    target.dragDropPicker = null;
    target.tv_sch_generation_warning = null;
    target.mScheduleCostLila = null;
    target.mScheduleCostTv = null;
    target.schStatisticsScrollLeft = null;
    target.schStatisticsScrollRight = null;
    // This is the last field bind stores. btn_act_based_sort_pref is missing from this list
    // because bind attached only a listener to it.
    target.rlDynamicMetricBar = null;
  }
}
