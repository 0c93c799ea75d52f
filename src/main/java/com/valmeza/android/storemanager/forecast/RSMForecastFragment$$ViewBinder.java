/*
 * Binds the forecast fragment's layout views to fields on the fragment and routes their clicks to
 * its handler methods, using ButterKnife's finder and debouncing listener. bind looks up each view
 * by its resource id in source, casts it to the field's type and assigns it to target, then
 * attaches click listeners that call back into target. unbind later clears only the fields; it
 * does not detach listeners. The fragment's fields and handler methods must be accessible from
 * this package, since they are set and called directly.
 */
package com.valmeza.android.storemanager.forecast;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets a subclass of RSMForecastFragment be bound through this same binder,
 * because every field and handler is reached through target.
 */
public class RSMForecastFragment$$ViewBinder<T extends RSMForecastFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an exception naming the resource and the quoted field or
   * method if the view is absent, so a layout missing any of these ids aborts binding at that
   * point, leaving earlier fields set and later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before the next one reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
    // castView checks the found view against the declared field type; a layout whose view has
    // another class fails here with the field named in the message.
    target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
    // The anonymous listener keeps a reference to target, so clicks keep reaching the fragment for
    // as long as the view holds this listener, even after unbind has cleared the fields.
    // Debouncing drops a second click that arrives before the listener re-enables itself, so a
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNavigationClick(v);
      }
    });
    // Unlike the navigation handler, selectCalDate takes no argument, so the clicked view is not
    // passed through.
    view = finder.findRequiredView(source, R.id.forecastCalBtn, "field 'mCalDateBtn' and method 'selectCalDate'");
    target.mCalDateBtn = finder.castView(view, R.id.forecastCalBtn, "field 'mCalDateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectCalDate();
      }
    });
    // The fixed and scrolling recycler views are bound as a pair; the fragment reads both fields,
    // so both ids must be present together.
    view = finder.findRequiredView(source, R.id.forecastFixedRV, "field 'fixed_recycler_view'");
    target.fixed_recycler_view = finder.castView(view, R.id.forecastFixedRV, "field 'fixed_recycler_view'");
    view = finder.findRequiredView(source, R.id.forecastScrollRV, "field 'scroll_recycler_view'");
    target.scroll_recycler_view = finder.castView(view, R.id.forecastScrollRV, "field 'scroll_recycler_view'");
    // The seven header date fields are bound one by one, day1 through day7, each to its own id; a
    // layout with fewer header cells fails on the first missing one.
    view = finder.findRequiredView(source, R.id.tv_header_date_day1, "field 'tv_header_date_day1'");
    target.tv_header_date_day1 = finder.castView(view, R.id.tv_header_date_day1, "field 'tv_header_date_day1'");
    view = finder.findRequiredView(source, R.id.tv_header_date_day2, "field 'tv_header_date_day2'");
    target.tv_header_date_day2 = finder.castView(view, R.id.tv_header_date_day2, "field 'tv_header_date_day2'");
    view = finder.findRequiredView(source, R.id.tv_header_date_day3, "field 'tv_header_date_day3'");
    target.tv_header_date_day3 = finder.castView(view, R.id.tv_header_date_day3, "field 'tv_header_date_day3'");
    view = finder.findRequiredView(source, R.id.tv_header_date_day4, "field 'tv_header_date_day4'");
    target.tv_header_date_day4 = finder.castView(view, R.id.tv_header_date_day4, "field 'tv_header_date_day4'");
    view = finder.findRequiredView(source, R.id.tv_header_date_day5, "field 'tv_header_date_day5'");
    target.tv_header_date_day5 = finder.castView(view, R.id.tv_header_date_day5, "field 'tv_header_date_day5'");
    view = finder.findRequiredView(source, R.id.tv_header_date_day6, "field 'tv_header_date_day6'");
    target.tv_header_date_day6 = finder.castView(view, R.id.tv_header_date_day6, "field 'tv_header_date_day6'");
    view = finder.findRequiredView(source, R.id.tv_header_date_day7, "field 'tv_header_date_day7'");
    target.tv_header_date_day7 = finder.castView(view, R.id.tv_header_date_day7, "field 'tv_header_date_day7'");
    // Edit, filter and dropdown each get both a field and a click handler, so the fragment can
    // change the view's state and also react to taps on it.
    view = finder.findRequiredView(source, R.id.btn_edit_forecast, "field 'edit_forecast_button' and method 'onEditButtonClick'");
    target.edit_forecast_button = finder.castView(view, R.id.btn_edit_forecast, "field 'edit_forecast_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEditButtonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onFilterButtonClick'");
    target.btn_filter = finder.castView(view, R.id.btn_filter, "field 'btn_filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFilterButtonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forecast_dropdown, "field 'mSchDropDown' and method 'onSchDropDownClick'");
    target.mSchDropDown = finder.castView(view, R.id.tv_forecast_dropdown, "field 'mSchDropDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSchDropDownClick();
      }
    });
    // The web-view container, main container, web view and native container are bound only as
    // fields with no listeners; the fragment chooses which to show through these references.
    view = finder.findRequiredView(source, R.id.webView_LL, "field 'webView_LL'");
    target.webView_LL = finder.castView(view, R.id.webView_LL, "field 'webView_LL'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'main_ll'");
    target.main_ll = finder.castView(view, R.id.main_ll, "field 'main_ll'");
    view = finder.findRequiredView(source, R.id.mRosterWebview, "field 'mRosterWebView'");
    target.mRosterWebView = finder.castView(view, R.id.mRosterWebview, "field 'mRosterWebView'");
    view = finder.findRequiredView(source, R.id.forecast_native_LL, "field 'forecast_native_LL'");
    target.forecast_native_LL = finder.castView(view, R.id.forecast_native_LL, "field 'forecast_native_LL'");
    // The report icon handler is called without the view, so onReportIconTapped cannot tell which
    // view fired it and relies on this single binding.
    view = finder.findRequiredView(source, R.id.ib_audit_trail_report_icon, "field 'ib_audit_trail_report_icon' and method 'onReportIconTapped'");
    target.ib_audit_trail_report_icon = finder.castView(view, R.id.ib_audit_trail_report_icon, "field 'ib_audit_trail_report_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onReportIconTapped();
      }
    });
    view = finder.findRequiredView(source, R.id.forecastCoordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.forecastCoordinatorLayout, "field 'mCoordinatorLayout'");
    // Recalculate is both stored and wired, so the fragment can enable or hide it while taps still
    // go to onRecalculate.
    view = finder.findRequiredView(source, R.id.recalculate_button, "field 'recalculate_button' and method 'onRecalculate'");
    target.recalculate_button = finder.castView(view, R.id.recalculate_button, "field 'recalculate_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRecalculate();
      }
    });
    view = finder.findRequiredView(source, R.id.forecast_value_ll, "field 'forecast_value_ll'");
    target.forecast_value_ll = finder.castView(view, R.id.forecast_value_ll, "field 'forecast_value_ll'");
    // The error text view sits beside the value container, so the fragment can switch between
    // showing the values and showing this message.
    view = finder.findRequiredView(source, R.id.forecast_not_generated_error_tv, "field 'forecast_not_generated_error_tv'");
    target.forecast_not_generated_error_tv = finder.castView(view, R.id.forecast_not_generated_error_tv, "field 'forecast_not_generated_error_tv'");
    view = finder.findRequiredView(source, R.id.forecastDriverListLL, "field 'forecastDriverListLL'");
    target.forecastDriverListLL = finder.castView(view, R.id.forecastDriverListLL, "field 'forecastDriverListLL'");
    view = finder.findRequiredView(source, R.id.forecastGraphLL, "field 'forecastGraphLL'");
    target.forecastGraphLL = finder.castView(view, R.id.forecastGraphLL, "field 'forecastGraphLL'");
    // From here the graph section is bound: the graph icon, driver name with its popup, and
    // previous/next arrows for drivers and departments, each calling a no-argument handler on
    // target.
    view = finder.findRequiredView(source, R.id.graphIcon, "field 'graphIcon' and method 'onGraphIconClick'");
    target.graphIcon = finder.castView(view, R.id.graphIcon, "field 'graphIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onGraphIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.graph_driver_name_tv, "field 'graph_driver_name_tv' and method 'showDriverListPopUp'");
    target.graph_driver_name_tv = finder.castView(view, R.id.graph_driver_name_tv, "field 'graph_driver_name_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showDriverListPopUp();
      }
    });
    view = finder.findRequiredView(source, R.id.next_driver_ib, "field 'next_driver_ib' and method 'onNextDriverClick'");
    target.next_driver_ib = finder.castView(view, R.id.next_driver_ib, "field 'next_driver_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNextDriverClick();
      }
    });
    view = finder.findRequiredView(source, R.id.previous_driver_ib, "field 'previous_driver_ib' and method 'onPreviousDriverClick'");
    target.previous_driver_ib = finder.castView(view, R.id.previous_driver_ib, "field 'previous_driver_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPreviousDriverClick();
      }
    });
    // Department arrows call the ForGraph handlers, kept apart from any other department
    // navigation the fragment may have.
    view = finder.findRequiredView(source, R.id.previous_department_ib, "field 'previous_department_ib' and method 'onPreviousDepartmentClickForGraph'");
    target.previous_department_ib = finder.castView(view, R.id.previous_department_ib, "field 'previous_department_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPreviousDepartmentClickForGraph();
      }
    });
    view = finder.findRequiredView(source, R.id.next_department_ib, "field 'next_department_ib' and method 'onNextDepartmentClickForGraph'");
    target.next_department_ib = finder.castView(view, R.id.next_department_ib, "field 'next_department_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNextDepartmentClickForGraph();
      }
    });
    // The department name and week total list are fields only; the fragment updates them itself
    // when the department arrows are used.
    view = finder.findRequiredView(source, R.id.graph_department_name_tv, "field 'graph_department_name_tv'");
    target.graph_department_name_tv = finder.castView(view, R.id.graph_department_name_tv, "field 'graph_department_name_tv'");
    view = finder.findRequiredView(source, R.id.graphs_week_total_rv, "field 'graphs_week_total_rv'");
    target.graphs_week_total_rv = finder.castView(view, R.id.graphs_week_total_rv, "field 'graphs_week_total_rv'");
    // The tab container and both tabs are bound as fields with no click handlers, so any tab
    // switching is wired by the fragment.
    view = finder.findRequiredView(source, R.id.forecastTab, "field 'forecastTabs'");
    target.forecastTabs = finder.castView(view, R.id.forecastTab, "field 'forecastTabs'");
    view = finder.findRequiredView(source, R.id.forecastTab1, "field 'forecastTab1'");
    target.forecastTab1 = finder.castView(view, R.id.forecastTab1, "field 'forecastTab1'");
    view = finder.findRequiredView(source, R.id.forecastTab2, "field 'forecastTab2'");
    target.forecastTab2 = finder.castView(view, R.id.forecastTab2, "field 'forecastTab2'");
    view = finder.findRequiredView(source, R.id.forecastTabDivider, "field 'forecastTabDivider'");
    // The divider field takes the found view as it is, with no cast, so any view class in the
    // layout is accepted for this id.
    target.forecastTabDivider = view;
    // Previous and next week only get listeners and are not kept in fields, so unbind has nothing
    // to clear for them and the fragment cannot reach these buttons through a field.
    view = finder.findRequiredView(source, R.id.btn_prev_week, "method 'onPreviousWeekClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPreviousWeekClick(v);
      }
    });
    // Both week handlers receive the clicked view, like the navigation, edit and filter handlers.
    view = finder.findRequiredView(source, R.id.btn_next_week, "method 'onNextWeekClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNextWeekClick(v);
      }
    });
  }

  /**
   * Nulls each field set in bind so the fragment stops holding the views after its layout is
   * released; call it only after bind. Listeners stay on the views, and the week buttons have no
   * fields here.
   */
  @Override public void unbind(T target) {
    // After this point any fragment code that reads these fields sees null, so handlers still
    // fired by lingering listeners must not assume the views are present.
    target.mNavLines = null;
    target.mCalDateBtn = null;
    target.fixed_recycler_view = null;
    target.scroll_recycler_view = null;
    target.tv_header_date_day1 = null;
    target.tv_header_date_day2 = null;
    target.tv_header_date_day3 = null;
    target.tv_header_date_day4 = null;
    target.tv_header_date_day5 = null;
    target.tv_header_date_day6 = null;
    target.tv_header_date_day7 = null;
    target.edit_forecast_button = null;
    target.btn_filter = null;
    target.mSchDropDown = null;
    target.webView_LL = null;
    target.main_ll = null;
    target.mRosterWebView = null;
    target.forecast_native_LL = null;
    target.ib_audit_trail_report_icon = null;
    target.mCoordinatorLayout = null;
    target.recalculate_button = null;
    target.forecast_value_ll = null;
    target.forecast_not_generated_error_tv = null;
    target.forecastDriverListLL = null;
    target.forecastGraphLL = null;
    target.graphIcon = null;
    target.graph_driver_name_tv = null;
    target.next_driver_ib = null;
    target.previous_driver_ib = null;
    target.previous_department_ib = null;
    target.next_department_ib = null;
    target.graph_department_name_tv = null;
    target.graphs_week_total_rv = null;
    target.forecastTabs = null;
    target.forecastTab1 = null;
    target.forecastTab2 = null;
    // The divider is cleared last, matching the order of assignment in bind; the order itself has
    // no effect because every step is an independent null assignment.
    target.forecastTabDivider = null;
  }
}
