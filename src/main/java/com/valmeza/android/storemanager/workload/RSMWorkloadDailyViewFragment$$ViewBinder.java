/*
 * Connects RSMWorkloadDailyViewFragment to its inflated layout through ButterKnife. bind looks up
 * each required view by id in source, casts it into the matching field of target, and for
 * clickable views attaches a DebouncingOnClickListener that forwards the click to a handler on the
 * same target. unbind later clears the fields. ButterKnife puts the description strings passed to
 * findRequiredView and castView into its error when a view is absent or has the wrong type, so
 * each string names the field or method that needed the view. bind must run after the layout is
 * inflated and before any bound field is read.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Workload daily view binder
 */

public class RSMWorkloadDailyViewFragment$$ViewBinder<T extends RSMWorkloadDailyViewFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids makes bind throw instead
     * of leaving a field null. Each id here must therefore exist in the view given as source. A
     * view that needs both a field and a click handler is looked up once into view and reused for
     * both steps.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, because this one view serves both.
        view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
        target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
        // The debouncing listener lets ButterKnife drop a second tap that arrives before the first
        // has been handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is handed on because onNavigationClick passes it to the drawer
                // toggle; the other handlers take no arguments.
                target.onNavigationClick(p0);
            }
        });
        // A plain field binding: the view is found, cast to the field's declared type and
        // assigned, and no listener is attached.
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.tv_title_request, "field 'titleText'"), R.id.tv_title_request, "field 'titleText'");
        target.fixed_task_list = finder.castView(finder.findRequiredView(source, R.id.fixed_task_list, "field 'fixed_task_list'"), R.id.fixed_task_list, "field 'fixed_task_list'");
        target.scrollable_task_list = finder.castView(finder.findRequiredView(source, R.id.scrollable_task_list, "field 'scrollable_task_list'"), R.id.scrollable_task_list, "field 'scrollable_task_list'");
        target.workLoadDetailsLL = finder.castView(finder.findRequiredView(source, R.id.workLoadDetailsLL, "field 'workLoadDetailsLL'"), R.id.workLoadDetailsLL, "field 'workLoadDetailsLL'");
        target.error_textView = finder.castView(finder.findRequiredView(source, R.id.error_textView, "field 'error_textView'"), R.id.error_textView, "field 'error_textView'");
        target.totalIntervalLL = finder.castView(finder.findRequiredView(source, R.id.totalIntervalLL, "field 'totalIntervalLL'"), R.id.totalIntervalLL, "field 'totalIntervalLL'");
        // The date button keeps a field, since the fragment rewrites its text with the shown day,
        // and it also opens the date picker on click.
        view = finder.findRequiredView(source, R.id.btn_cal_year, "field 'btn_cal_year' and method 'selectCalDate'");
        target.btn_cal_year = finder.castView(view, R.id.btn_cal_year, "field 'btn_cal_year'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCalDate();
            }
        });
        target.headerIntervalLL = finder.castView(finder.findRequiredView(source, R.id.headerIntervalLL, "field 'headerIntervalLL'"), R.id.headerIntervalLL, "field 'headerIntervalLL'");
        target.mEfficiencyTv = finder.castView(finder.findRequiredView(source, R.id.tv_efficiency, "field 'mEfficiencyTv'"), R.id.tv_efficiency, "field 'mEfficiencyTv'");
        target.mScheduled = finder.castView(finder.findRequiredView(source, R.id.tv_scheduled, "field 'mScheduled'"), R.id.tv_scheduled, "field 'mScheduled'");
        target.mDemoScheduledCost = finder.castView(finder.findRequiredView(source, R.id.tv_demo_schCost, "field 'mDemoScheduledCost'"), R.id.tv_demo_schCost, "field 'mDemoScheduledCost'");
        target.mScheduleCost = finder.castView(finder.findRequiredView(source, R.id.tv_schCost, "field 'mScheduleCost'"), R.id.tv_schCost, "field 'mScheduleCost'");
        target.mDemoBudgetTv = finder.castView(finder.findRequiredView(source, R.id.tv_demo_budget, "field 'mDemoBudgetTv'"), R.id.tv_demo_budget, "field 'mDemoBudgetTv'");
        target.mBudgetCost = finder.castView(finder.findRequiredView(source, R.id.tv_budget_cost, "field 'mBudgetCost'"), R.id.tv_budget_cost, "field 'mBudgetCost'");
        target.mDemandTv = finder.castView(finder.findRequiredView(source, R.id.tv_demand, "field 'mDemandTv'"), R.id.tv_demand, "field 'mDemandTv'");
        target.tv_intervalTotal = finder.castView(finder.findRequiredView(source, R.id.tv_intervalTotal, "field 'tv_intervalTotal'"), R.id.tv_intervalTotal, "field 'tv_intervalTotal'");
        // The layout must give the scroll view this id.
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.tv_total = finder.castView(finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'"), R.id.tv_total, "field 'tv_total'");
        view = finder.findRequiredView(source, R.id.quickNavigation, "field 'quickNavigation' and method 'onClickQuickNavigation'");
        target.quickNavigation = finder.castView(view, R.id.quickNavigation, "field 'quickNavigation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQuickNavigation();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onFilterClick'");
        target.btn_filter = finder.castView(view, R.id.btn_filter, "field 'btn_filter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
        target.totalLL = finder.castView(finder.findRequiredView(source, R.id.totalLL, "field 'totalLL'"), R.id.totalLL, "field 'totalLL'");
        // The field and the handler share the name totalWorkLoadGraphButton. The field holds the
        // Button, and the method opens the summary screen on its total tab.
        view = finder.findRequiredView(source, R.id.totalWorkLoadGraphButton, "field 'totalWorkLoadGraphButton' and method 'totalWorkLoadGraphButton'");
        target.totalWorkLoadGraphButton = finder.castView(view, R.id.totalWorkLoadGraphButton, "field 'totalWorkLoadGraphButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.totalWorkLoadGraphButton();
            }
        });
        target.dataLL = finder.castView(finder.findRequiredView(source, R.id.dataLL, "field 'dataLL'"), R.id.dataLL, "field 'dataLL'");
        target.filter_error_textView = finder.castView(finder.findRequiredView(source, R.id.filter_error_textView, "field 'filter_error_textView'"), R.id.filter_error_textView, "field 'filter_error_textView'");
        target.mainLL = finder.castView(finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'"), R.id.mainLL, "field 'mainLL'");
        target.totalListLL = finder.castView(finder.findRequiredView(source, R.id.totalListLL, "field 'totalListLL'"), R.id.totalListLL, "field 'totalListLL'");
        // From here on the views get only a click handler and no field. Each lookup is still
        // required, so the layout must contain these buttons even though the fragment never holds
        // a reference to them.
        view = finder.findRequiredView(source, R.id.btn_sort_pref, "method 'onClickSortPreference'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSortPreference();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_display_pref, "method 'onClickDisplayPreference'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDisplayPreference();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_prev, "method 'onPreviousWeekClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousWeekClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextWeekClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextWeekClick();
            }
        });
        view = finder.findRequiredView(source, R.id.taskGraphButton, "method 'onTaskGraphClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTaskGraphClick();
            }
        });
        view = finder.findRequiredView(source, R.id.staffGroupButton, "method 'onStaffGroupGraphClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStaffGroupGraphClick();
            }
        });
        view = finder.findRequiredView(source, R.id.departmentGraphButton, "method 'onDepartmentGraphClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDepartmentGraphClick();
            }
        });
    }

    /**
     * Clears only fields, and exactly the ones bind filled. The click listeners stay on their
     * views. After unbind, any fragment code that touches these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.mNavLines = null;
        target.titleText = null;
        target.fixed_task_list = null;
        target.scrollable_task_list = null;
        target.workLoadDetailsLL = null;
        target.error_textView = null;
        target.totalIntervalLL = null;
        target.btn_cal_year = null;
        target.headerIntervalLL = null;
        target.mEfficiencyTv = null;
        target.mScheduled = null;
        target.mDemoScheduledCost = null;
        target.mScheduleCost = null;
        target.mDemoBudgetTv = null;
        target.mBudgetCost = null;
        target.mDemandTv = null;
        target.tv_intervalTotal = null;
        target.scrollView = null;
        target.tv_total = null;
        target.quickNavigation = null;
        target.btn_filter = null;
        target.totalLL = null;
        target.totalWorkLoadGraphButton = null;
        target.dataLL = null;
        target.filter_error_textView = null;
        target.mainLL = null;
        target.totalListLL = null;
    }
}
