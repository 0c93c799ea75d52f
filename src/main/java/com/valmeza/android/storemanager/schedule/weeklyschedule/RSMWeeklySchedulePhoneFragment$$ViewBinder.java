/*
 * Binds a weekly schedule fragment's fields to the views in its layout and sends taps on some of
 * those views to the fragment's handler methods. bind looks up each view by resource id inside
 * source, casts it to the field's declared type, stores it on target, and attaches a debouncing
 * click listener where a handler exists. The seven day cells all share one handler, which receives
 * the tapped view. unbind clears the same fields, so it is meant to run after bind, once the
 * fragment's views go away.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Implements ButterKnife's ViewBinder for the fragment or any subclass. Because bind and unbind
 * write target's fields directly, those fields must not be private, and renaming one on the
 * fragment means changing it here too.
 */
public class RSMWeeklySchedulePhoneFragment$$ViewBinder<T extends RSMWeeklySchedulePhoneFragment>
    implements ViewBinder<T> {
  /**
   * Runs top to bottom with no rollback. findRequiredView throws when an id is not found, so one
   * missing view stops binding part way. For example, if btn_filter were absent, ibNavLines,
   * mTitle and btnLegendSearch would already be set and have listeners, while btnFilter and every
   * field after it would keep its old value.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Holds the view just found, so a listener can be attached to it before the next lookup
    // replaces it.
    View view;
    // The description string is used only in the error thrown when the id is missing. It names
    // both the field and the handler so the failure points at the fragment member that needs the
    // view.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'ibNavLines' and method 'onNavClicked'");
    // castView converts the view to the field's declared type and fails with the given description
    // if the layout's view is of a different type.
    target.ibNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'ibNavLines'");
    // The listener is set on the found view, which is the same object just stored in ibNavLines.
    // ButterKnife's debouncing listener ignores extra clicks until the main thread runs again, so
    // a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener holds the final target, so the handler is called on this fragment instance
        // even after the local view variable is reused.
        target.onNavClicked(v);
      }
    });
    // Has no handler, so only the field is set and no listener is attached.
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_request, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_legend_search, "field 'btnLegendSearch' and method 'onSearchClicked'");
    target.btnLegendSearch = finder.castView(view, R.id.btn_legend_search, "field 'btnLegendSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked(v);
      }
    });
    // Some handlers take the tapped view and some take nothing. That follows each fragment
    // method's signature, so changing a signature means changing the call inside doClick.
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onFilterClick'");
    target.btnFilter = finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onFilterClick takes no argument, so the view passed to doClick is dropped.
        target.onFilterClick();
      }
    });
    // The options container is stored only as a field. Any click handling is on the buttons around
    // it.
    view = finder.findRequiredView(source, R.id.ll_options, "field 'llOptions'");
    target.llOptions = finder.castView(view, R.id.ll_options, "field 'llOptions'");
    // The previous, calendar and next buttons each call their own no-argument handler, so the
    // fragment cannot tell them apart by view and does not need to.
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onPrevArrowClick'");
    target.btnPrev = finder.castView(view, R.id.btn_prev, "field 'btnPrev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevArrowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cal_date, "field 'mCalDateBtn' and method 'onCalButtonClicked'");
    target.mCalDateBtn = finder.castView(view, R.id.btn_cal_date, "field 'mCalDateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextArrowClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextArrowClick();
      }
    });
    // The schedule dropdown is bound as a clickable field, and onSchDropDownClick gets no view
    // argument.
    view = finder.findRequiredView(source, R.id.tv_sch_dropdown, "field 'mSchDropDown' and method 'onSchDropDownClick'");
    target.mSchDropDown = finder.castView(view, R.id.tv_sch_dropdown, "field 'mSchDropDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSchDropDownClick();
      }
    });
    // The legends button is bound without a listener here, unlike the other buttons in the header.
    view = finder.findRequiredView(source, R.id.btn_schedule_legends, "field 'btnScheduleLegends'");
    target.btnScheduleLegends = finder.castView(view, R.id.btn_schedule_legends, "field 'btnScheduleLegends'");
    view = finder.findRequiredView(source, R.id.btn_add_shift, "field 'btnAddShift' and method 'onAddShiftClicked'");
    target.btnAddShift = finder.castView(view, R.id.btn_add_shift, "field 'btnAddShift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddShiftClicked(v);
      }
    });
    // The statistics views and their containers are only bound as fields. None of them gets a
    // listener in this binder.
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.tv_rqs_value, "field 'tvRqsValue'");
    target.tvRqsValue = finder.castView(view, R.id.tv_rqs_value, "field 'tvRqsValue'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.tv_efficiency, "field 'tvEfficiency'");
    target.tvEfficiency = finder.castView(view, R.id.tv_efficiency, "field 'tvEfficiency'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.tv_scheduled_hrs, "field 'tvScheduledHrs'");
    target.tvScheduledHrs = finder.castView(view, R.id.tv_scheduled_hrs, "field 'tvScheduledHrs'");
    view = finder.findRequiredView(source, R.id.schStatisticsLL, "field 'schStatisticsLL'");
    target.schStatisticsLL = finder.castView(view, R.id.schStatisticsLL, "field 'schStatisticsLL'");
    view = finder.findRequiredView(source, R.id.tvError, "field 'mErrTV'");
    target.mErrTV = finder.castView(view, R.id.tvError, "field 'mErrTV'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
    view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    target.reqCoordinatorLayout = finder.castView(view, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.sch_list, "field 'schList'");
    target.schList = finder.castView(view, R.id.sch_list, "field 'schList'");
    view = finder.findRequiredView(source, R.id.ll_weekly_header, "field 'llWeeklyHeader'");
    target.llWeeklyHeader = finder.castView(view, R.id.ll_weekly_header, "field 'llWeeklyHeader'");
    // Each of the seven days has a day label, a date label and a clickable container. Only the
    // container gets a listener, and the two text views inside it do not.
    view = finder.findRequiredView(source, R.id.tv_day1, "field 'tvDay1'");
    target.tvDay1 = finder.castView(view, R.id.tv_day1, "field 'tvDay1'");
    view = finder.findRequiredView(source, R.id.tv_date1, "field 'tvDate1'");
    target.tvDate1 = finder.castView(view, R.id.tv_date1, "field 'tvDate1'");
    // All seven day containers call the same onViewClicked and pass the tapped view, so the
    // handler must branch on the view or its id. For example, a tap on the third day passes the
    // view whose getId() is R.id.ll_day3.
    view = finder.findRequiredView(source, R.id.ll_day1, "field 'llDay1' and method 'onViewClicked'");
    target.llDay1 = finder.castView(view, R.id.ll_day1, "field 'llDay1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day2, "field 'tvDay2'");
    target.tvDay2 = finder.castView(view, R.id.tv_day2, "field 'tvDay2'");
    view = finder.findRequiredView(source, R.id.tv_date2, "field 'tvDate2'");
    target.tvDate2 = finder.castView(view, R.id.tv_date2, "field 'tvDate2'");
    view = finder.findRequiredView(source, R.id.ll_day2, "field 'llDay2' and method 'onViewClicked'");
    target.llDay2 = finder.castView(view, R.id.ll_day2, "field 'llDay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day3, "field 'tvDay3'");
    target.tvDay3 = finder.castView(view, R.id.tv_day3, "field 'tvDay3'");
    view = finder.findRequiredView(source, R.id.tv_date3, "field 'tvDate3'");
    target.tvDate3 = finder.castView(view, R.id.tv_date3, "field 'tvDate3'");
    view = finder.findRequiredView(source, R.id.ll_day3, "field 'llDay3' and method 'onViewClicked'");
    target.llDay3 = finder.castView(view, R.id.ll_day3, "field 'llDay3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day4, "field 'tvDay4'");
    target.tvDay4 = finder.castView(view, R.id.tv_day4, "field 'tvDay4'");
    view = finder.findRequiredView(source, R.id.tv_date4, "field 'tvDate4'");
    target.tvDate4 = finder.castView(view, R.id.tv_date4, "field 'tvDate4'");
    view = finder.findRequiredView(source, R.id.ll_day4, "field 'llDay4' and method 'onViewClicked'");
    target.llDay4 = finder.castView(view, R.id.ll_day4, "field 'llDay4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day5, "field 'tvDay5'");
    target.tvDay5 = finder.castView(view, R.id.tv_day5, "field 'tvDay5'");
    view = finder.findRequiredView(source, R.id.tv_date5, "field 'tvDate5'");
    target.tvDate5 = finder.castView(view, R.id.tv_date5, "field 'tvDate5'");
    view = finder.findRequiredView(source, R.id.ll_day5, "field 'llDay5' and method 'onViewClicked'");
    target.llDay5 = finder.castView(view, R.id.ll_day5, "field 'llDay5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day6, "field 'tvDay6'");
    target.tvDay6 = finder.castView(view, R.id.tv_day6, "field 'tvDay6'");
    view = finder.findRequiredView(source, R.id.tv_date6, "field 'tvDate6'");
    target.tvDate6 = finder.castView(view, R.id.tv_date6, "field 'tvDate6'");
    view = finder.findRequiredView(source, R.id.ll_day6, "field 'llDay6' and method 'onViewClicked'");
    target.llDay6 = finder.castView(view, R.id.ll_day6, "field 'llDay6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day7, "field 'tvDay7'");
    target.tvDay7 = finder.castView(view, R.id.tv_day7, "field 'tvDay7'");
    view = finder.findRequiredView(source, R.id.tv_date7, "field 'tvDate7'");
    target.tvDate7 = finder.castView(view, R.id.tv_date7, "field 'tvDate7'");
    view = finder.findRequiredView(source, R.id.ll_day7, "field 'llDay7' and method 'onViewClicked'");
    target.llDay7 = finder.castView(view, R.id.ll_day7, "field 'llDay7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The schedule list container, the swipe-to-refresh layout and the search views follow the day
    // header. The order matters only for which fields are already set if a lookup fails.
    view = finder.findRequiredView(source, R.id.ll_sch_list, "field 'llSchList'");
    target.llSchList = finder.castView(view, R.id.ll_sch_list, "field 'llSchList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // The cancel-search button passes the tapped view to onCancelSearchClick, like the nav and
    // add-shift buttons do.
    view = finder.findRequiredView(source, R.id.btn_CancelSearch, "field 'btn_CancelSearch' and method 'onCancelSearchClick'");
    target.btn_CancelSearch = finder.castView(view, R.id.btn_CancelSearch, "field 'btn_CancelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelSearchClick(v);
      }
    });
    // The search field is bound with no listener, so this binder sets up no text or action
    // handling for it.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view = finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'");
    target.headerLL = finder.castView(view, R.id.headerLL, "field 'headerLL'");
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
  }

  /**
   * Sets to null each of the 50 fields that bind assigns, so the fragment stops referencing the
   * old views. It does not remove the click listeners that bind attached, and it does not touch
   * any fragment field that bind never set.
   */
  @Override public void unbind(T target) {
    target.ibNavLines = null;
    target.mTitle = null;
    target.btnLegendSearch = null;
    target.btnFilter = null;
    target.llOptions = null;
    target.btnPrev = null;
    target.mCalDateBtn = null;
    target.btnNext = null;
    target.mSchDropDown = null;
    target.btnScheduleLegends = null;
    target.btnAddShift = null;
    target.textView1 = null;
    target.tvRqsValue = null;
    target.textView2 = null;
    target.tvEfficiency = null;
    target.textView3 = null;
    target.tvScheduledHrs = null;
    target.schStatisticsLL = null;
    target.mErrTV = null;
    target.mainLl = null;
    target.reqCoordinatorLayout = null;
    target.schList = null;
    target.llWeeklyHeader = null;
    target.tvDay1 = null;
    target.tvDate1 = null;
    target.llDay1 = null;
    target.tvDay2 = null;
    target.tvDate2 = null;
    target.llDay2 = null;
    target.tvDay3 = null;
    target.tvDate3 = null;
    target.llDay3 = null;
    target.tvDay4 = null;
    target.tvDate4 = null;
    target.llDay4 = null;
    target.tvDay5 = null;
    target.tvDate5 = null;
    target.llDay5 = null;
    target.tvDay6 = null;
    target.tvDate6 = null;
    target.llDay6 = null;
    target.tvDay7 = null;
    target.tvDate7 = null;
    target.llDay7 = null;
    target.llSchList = null;
    target.swipeRefreshLayout = null;
    target.btn_CancelSearch = null;
    target.edt_search = null;
    target.headerLL = null;
    target.searchLL = null;
  }
}
