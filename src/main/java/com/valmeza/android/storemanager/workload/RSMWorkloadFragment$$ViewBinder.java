/*
 * Connects an RSMWorkloadFragment to the views of its inflated layout. bind looks up each view by
 * resource id in the given source and stores it in the matching fragment field. For clickable
 * views it also installs a listener that forwards taps to a fragment method. unbind clears those
 * same fields afterwards. bind must therefore run before any code reads those fields, and unbind
 * runs once the views are discarded. Several buttons are wired for clicks only and keep no field.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound T lets one binder serve RSMWorkloadFragment or any subclass, since every access
 * goes through fields and methods that target inherits.
 */
public class RSMWorkloadFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workload.RSMWorkloadFragment > implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever finder knows how to search, such as a root View or an Activity, and finder
   * turns each id into a View. Steps run top to bottom. If one required id is absent,
   * findRequiredView throws, so the fields assigned before it stay set and every field after it
   * stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each view that needs both a field and a listener. The
    // listeners capture only the final target, not view, so reassigning it later does not change
    // where earlier taps go.
    View view;
    // The quoted description is used only in the exception message when the id is missing or the
    // view has the wrong type. It names the field and the method that needed the view.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
    target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // through a later post to the view. A second tap arriving before that, even on a different
    // button here, is ignored, and doClick runs only for the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNavigationClick(v);
      }
    });
    // Plain fields use one combined expression: castView casts the found view to the field's
    // declared type and fails with the description if the layout holds another widget class. The
    // per-day totals below follow the same pattern.
    target.task_list = finder.castView(finder.findRequiredView(source, R.id.task_list, "field 'task_list'"), R.id.task_list, "field 'task_list'");
    target.tvTotal = finder.castView(finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'"), R.id.tvTotal, "field 'tvTotal'");
    target.sunTotal = finder.castView(finder.findRequiredView(source, R.id.sunTotal, "field 'sunTotal'"), R.id.sunTotal, "field 'sunTotal'");
    target.monTotal = finder.castView(finder.findRequiredView(source, R.id.monTotal, "field 'monTotal'"), R.id.monTotal, "field 'monTotal'");
    target.tueTotal = finder.castView(finder.findRequiredView(source, R.id.tueTotal, "field 'tueTotal'"), R.id.tueTotal, "field 'tueTotal'");
    target.wedTotal = finder.castView(finder.findRequiredView(source, R.id.wedTotal, "field 'wedTotal'"), R.id.wedTotal, "field 'wedTotal'");
    target.thuTotal = finder.castView(finder.findRequiredView(source, R.id.thuTotal, "field 'thuTotal'"), R.id.thuTotal, "field 'thuTotal'");
    target.friTotal = finder.castView(finder.findRequiredView(source, R.id.friTotal, "field 'friTotal'"), R.id.friTotal, "field 'friTotal'");
    target.satTotal = finder.castView(finder.findRequiredView(source, R.id.satTotal, "field 'satTotal'"), R.id.satTotal, "field 'satTotal'");
    // selectCalDate takes no argument, so unlike onNavigationClick it is not told which view was
    // tapped.
    view = finder.findRequiredView(source, R.id.btn_cal_year, "field 'btn_cal_year' and method 'selectCalDate'");
    target.btn_cal_year = finder.castView(view, R.id.btn_cal_year, "field 'btn_cal_year'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectCalDate();
      }
    });
    target.workLoadDetailsLL = finder.castView(finder.findRequiredView(source, R.id.workLoadDetailsLL, "field 'workLoadDetailsLL'"), R.id.workLoadDetailsLL, "field 'workLoadDetailsLL'");
    target.error_textView = finder.castView(finder.findRequiredView(source, R.id.error_textView, "field 'error_textView'"), R.id.error_textView, "field 'error_textView'");
    // Field names need not match ids: mEfficiencyTv comes from R.id.tv_efficiency, and each
    // description string names the field, not the id.
    target.mEfficiencyTv = finder.castView(finder.findRequiredView(source, R.id.tv_efficiency, "field 'mEfficiencyTv'"), R.id.tv_efficiency, "field 'mEfficiencyTv'");
    target.mScheduledTv = finder.castView(finder.findRequiredView(source, R.id.tv_scheduled, "field 'mScheduledTv'"), R.id.tv_scheduled, "field 'mScheduledTv'");
    target.mDemoScheduledCost = finder.castView(finder.findRequiredView(source, R.id.tv_demo_schCost, "field 'mDemoScheduledCost'"), R.id.tv_demo_schCost, "field 'mDemoScheduledCost'");
    target.mScheduleCost = finder.castView(finder.findRequiredView(source, R.id.tv_schCost, "field 'mScheduleCost'"), R.id.tv_schCost, "field 'mScheduleCost'");
    target.mDemoBudgetTv = finder.castView(finder.findRequiredView(source, R.id.tv_demo_budget, "field 'mDemoBudgetTv'"), R.id.tv_demo_budget, "field 'mDemoBudgetTv'");
    target.mBudgetCost = finder.castView(finder.findRequiredView(source, R.id.tv_budget_cost, "field 'mBudgetCost'"), R.id.tv_budget_cost, "field 'mBudgetCost'");
    target.mDemandTv = finder.castView(finder.findRequiredView(source, R.id.tv_demand, "field 'mDemandTv'"), R.id.tv_demand, "field 'mDemandTv'");
    // The seven day views share one handler, onClickdayNavigation. Each listener passes its own
    // clicked v, which is how the handler can tell which day was tapped.
    view = finder.findRequiredView(source, R.id.sunday, "field 'sunday' and method 'onClickdayNavigation'");
    target.sunday = finder.castView(view, R.id.sunday, "field 'sunday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // castParam converts the View delivered to doClick into the TextView that
        // onClickdayNavigation declares. If a day view is not a TextView the call throws, with
        // both method names and parameter index 0 in its message.
        target.onClickdayNavigation(
          finder.<android.widget.TextView>castParam(v, "doClick", 0, "onClickdayNavigation", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.monday, "field 'monday' and method 'onClickdayNavigation'");
    target.monday = finder.castView(view, R.id.monday, "field 'monday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickdayNavigation(
          finder.<android.widget.TextView>castParam(v, "doClick", 0, "onClickdayNavigation", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tuesday, "field 'tuesday' and method 'onClickdayNavigation'");
    target.tuesday = finder.castView(view, R.id.tuesday, "field 'tuesday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickdayNavigation(
          finder.<android.widget.TextView>castParam(v, "doClick", 0, "onClickdayNavigation", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.wednesday, "field 'wednesday' and method 'onClickdayNavigation'");
    target.wednesday = finder.castView(view, R.id.wednesday, "field 'wednesday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickdayNavigation(
          finder.<android.widget.TextView>castParam(v, "doClick", 0, "onClickdayNavigation", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.thursday, "field 'thursday' and method 'onClickdayNavigation'");
    target.thursday = finder.castView(view, R.id.thursday, "field 'thursday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickdayNavigation(
          finder.<android.widget.TextView>castParam(v, "doClick", 0, "onClickdayNavigation", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.friday, "field 'friday' and method 'onClickdayNavigation'");
    target.friday = finder.castView(view, R.id.friday, "field 'friday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickdayNavigation(
          finder.<android.widget.TextView>castParam(v, "doClick", 0, "onClickdayNavigation", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.saturday, "field 'saturday' and method 'onClickdayNavigation'");
    target.saturday = finder.castView(view, R.id.saturday, "field 'saturday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickdayNavigation(
          finder.<android.widget.TextView>castParam(v, "doClick", 0, "onClickdayNavigation", 0)
        );
      }
    });
    // The web view and the container layouts get fields but no click handling.
    target.workLoadWebView = finder.castView(finder.findRequiredView(source, R.id.workLoadWebView, "field 'workLoadWebView'"), R.id.workLoadWebView, "field 'workLoadWebView'");
    target.workLoadMainLL = finder.castView(finder.findRequiredView(source, R.id.workLoadMainLL, "field 'workLoadMainLL'"), R.id.workLoadMainLL, "field 'workLoadMainLL'");
    // The filter, sort and display buttons each keep a field and call their own no-argument
    // fragment method on tap.
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onFilterClick'");
    target.btn_filter = finder.castView(view, R.id.btn_filter, "field 'btn_filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sort_pref, "field 'btn_sort_pref' and method 'onClickSortPreference'");
    target.btn_sort_pref = finder.castView(view, R.id.btn_sort_pref, "field 'btn_sort_pref'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSortPreference();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_display_pref, "field 'btn_display_pref' and method 'onClickDisplayPreferences'");
    target.btn_display_pref = finder.castView(view, R.id.btn_display_pref, "field 'btn_display_pref'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickDisplayPreferences();
      }
    });
    view = finder.findRequiredView(source, R.id.quickNavigation, "field 'quickNavigation' and method 'onClickQuickNavigation'");
    target.quickNavigation = finder.castView(view, R.id.quickNavigation, "field 'quickNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickQuickNavigation();
      }
    });
    target.dataLL = finder.castView(finder.findRequiredView(source, R.id.dataLL, "field 'dataLL'"), R.id.dataLL, "field 'dataLL'");
    target.filter_error_textView = finder.castView(finder.findRequiredView(source, R.id.filter_error_textView, "field 'filter_error_textView'"), R.id.filter_error_textView, "field 'filter_error_textView'");
    // The field and the handler share the name totalWorkLoadGraphButton. Java keeps fields and
    // methods in separate namespaces, so the line above assigns the field while the listener calls
    // the method.
    view = finder.findRequiredView(source, R.id.totalWorkLoadGraphButton, "field 'totalWorkLoadGraphButton' and method 'totalWorkLoadGraphButton'");
    target.totalWorkLoadGraphButton = finder.castView(view, R.id.totalWorkLoadGraphButton, "field 'totalWorkLoadGraphButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.totalWorkLoadGraphButton();
      }
    });
    target.mainLL = finder.castView(finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'"), R.id.mainLL, "field 'mainLL'");
    target.llEfficiencyStat = finder.castView(finder.findRequiredView(source, R.id.llEfficiencyStat, "field 'llEfficiencyStat'"), R.id.llEfficiencyStat, "field 'llEfficiencyStat'");
    target.llScheduleCostStat = finder.castView(finder.findRequiredView(source, R.id.llScheduleCostStat, "field 'llScheduleCostStat'"), R.id.llScheduleCostStat, "field 'llScheduleCostStat'");
    target.llScheduleStat = finder.castView(finder.findRequiredView(source, R.id.llScheduleStat, "field 'llScheduleStat'"), R.id.llScheduleStat, "field 'llScheduleStat'");
    target.llDemandStat = finder.castView(finder.findRequiredView(source, R.id.llDemandStat, "field 'llDemandStat'"), R.id.llDemandStat, "field 'llDemandStat'");
    target.llBudgetStat = finder.castView(finder.findRequiredView(source, R.id.llBudgetStat, "field 'llBudgetStat'"), R.id.llBudgetStat, "field 'llBudgetStat'");
    // The field mMetricBarExtraLL is read from R.id.metricBarExtraLL and mHorizontalSV from
    // R.id.horizontalSV, so here too the field name differs from the id.
    target.mMetricBarExtraLL = finder.castView(finder.findRequiredView(source, R.id.metricBarExtraLL, "field 'mMetricBarExtraLL'"), R.id.metricBarExtraLL, "field 'mMetricBarExtraLL'");
    target.mHorizontalSV = finder.castView(finder.findRequiredView(source, R.id.horizontalSV, "field 'mHorizontalSV'"), R.id.horizontalSV, "field 'mHorizontalSV'");
    // The two scroll arrows each keep a field and call a separate handler. The horizontal scroll
    // view they sit beside is already stored in mHorizontalSV by the time either listener can
    // fire.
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
    target.rlDynamicMetricBar = finder.castView(finder.findRequiredView(source, R.id.rlDynamicMetricBar, "field 'rlDynamicMetricBar'"), R.id.rlDynamicMetricBar, "field 'rlDynamicMetricBar'");
    // From here on the views are looked up only to attach listeners, and no field keeps them, so
    // unbind has nothing to clear for them. findRequiredView still throws if the layout lacks any
    // of them, so these ids are as mandatory as the bound ones.
    view = finder.findRequiredView(source, R.id.btn_prev_week, "method 'onPreviousWeekClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPreviousWeekClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_week, "method 'onNextWeekClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNextWeekClick();
      }
    });
    // The three graph buttons follow the same pattern, each calling its own no-argument handler on
    // tap.
    view = finder.findRequiredView(source, R.id.taskGraphButton, "method 'onTaskGraphClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTaskGraphClick();
      }
    });
    view = finder.findRequiredView(source, R.id.staffGroupButton, "method 'onStaffGroupGraphClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStaffGroupGraphClick();
      }
    });
    view = finder.findRequiredView(source, R.id.departmentGraphButton, "method 'onDepartmentGraphClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDepartmentGraphClick();
      }
    });
  }

  /**
   * Clears each field that bind assigned, in the same order, so the fragment drops its references
   * to the view hierarchy. The listeners set in bind are not removed here; they remain on the
   * views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.mNavLines = null;
    target.task_list = null;
    target.tvTotal = null;
    target.sunTotal = null;
    target.monTotal = null;
    target.tueTotal = null;
    target.wedTotal = null;
    target.thuTotal = null;
    target.friTotal = null;
    target.satTotal = null;
    target.btn_cal_year = null;
    target.workLoadDetailsLL = null;
    target.error_textView = null;
    target.mEfficiencyTv = null;
    target.mScheduledTv = null;
    target.mDemoScheduledCost = null;
    target.mScheduleCost = null;
    target.mDemoBudgetTv = null;
    target.mBudgetCost = null;
    target.mDemandTv = null;
    target.sunday = null;
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thursday = null;
    target.friday = null;
    target.saturday = null;
    target.workLoadWebView = null;
    target.workLoadMainLL = null;
    target.btn_filter = null;
    target.btn_sort_pref = null;
    target.btn_display_pref = null;
    target.quickNavigation = null;
    target.dataLL = null;
    target.filter_error_textView = null;
    target.totalWorkLoadGraphButton = null;
    target.mainLL = null;
    target.llEfficiencyStat = null;
    target.llScheduleCostStat = null;
    target.llScheduleStat = null;
    target.llDemandStat = null;
    target.llBudgetStat = null;
    target.mMetricBarExtraLL = null;
    target.mHorizontalSV = null;
    target.schStatisticsScrollLeft = null;
    target.schStatisticsScrollRight = null;
    // rlDynamicMetricBar is the last field bind assigns. Any field added to bind needs a matching
    // null here, or the fragment keeps that view after unbind.
    target.rlDynamicMetricBar = null;
  }
}
