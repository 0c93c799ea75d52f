/*
 * Connects each view field of RSMShiftDetailsAddPhoneFragment to its view in the inflated layout
 * and wires the click handlers the fragment declares. bind looks up every view by id through the
 * Butter Knife finder, casts it to the field's declared type and stores it on the target, one
 * fixed sequence from top to bottom. Where a view also carries a handler, the click listener is
 * attached straight after its field is set. unbind clears the same fields again. The fragment
 * triggers bind through ButterKnife.bind on its root view in onCreateView, so every field below is
 * set before the fragment reads any of them.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.android.storemanager.customviews.RSMSwipeLinearLayout;
import com.reflexisinc.reflexissm41.R;

// Generated code from Butter Knife. Do not modify!
public class RSMShiftDetailsAddPhoneFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMShiftDetailsAddPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes the
   * finder throw, using the quoted description to name the field and, where present, the handler
   * method; views after the missing one are not bound. The single local view is reused for every
   * lookup, so each listener has to be attached before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backButtonIB, "field 'backButtonIB' and method 'onBackClicked'");
    // castView checks the found view against the field's declared type, here ImageButton, and
    // throws with the given description on a mismatch; its generic return type lets one call fill
    // fields of any view type.
    target.backButtonIB = finder.castView(view, R.id.backButtonIB, "field 'backButtonIB'");
    // Butter Knife's DebouncingOnClickListener skips a click that follows another before the next
    // frame, and that gate is shared by all such listeners. A fast double tap therefore reaches
    // onBackClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onBackClicked takes no argument, so the clicked view p0 is dropped here.
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_request, "field 'mTitle'");
    // The description mentions both the field and the handler because this id serves both, and the
    // error message reports either.
    view = finder.findRequiredView(source, R.id.btn_legend_search, "field 'btnLegendSearch' and method 'onSearchClicked'");
    target.btnLegendSearch = finder.castView(view, R.id.btn_legend_search, "field 'btnLegendSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through because the handler declares a View parameter.
        target.onSearchClicked(p0);
      }
    });
    // Fields from here to schList get no listener; they are only looked up, cast and assigned.
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter'");
    target.btnFilter = finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
    view = finder.findRequiredView(source, R.id.ll_options, "field 'llOptions'");
    target.llOptions = finder.castView(view, R.id.ll_options, "field 'llOptions'");
    view = finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'");
    target.headerLL = finder.castView(view, R.id.headerLL, "field 'headerLL'");
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'btnPrev'");
    target.btnPrev = finder.castView(view, R.id.btn_prev, "field 'btnPrev'");
    view = finder.findRequiredView(source, R.id.btn_cal_date, "field 'mCalDateBtn'");
    target.mCalDateBtn = finder.castView(view, R.id.btn_cal_date, "field 'mCalDateBtn'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // tv_sch_dropdown is cast to an EditText, matching the fragment's field type, not a TextView.
    view = finder.findRequiredView(source, R.id.tv_sch_dropdown, "field 'mSchDropDown'");
    target.mSchDropDown = finder.castView(view, R.id.tv_sch_dropdown, "field 'mSchDropDown'");
    view = finder.findRequiredView(source, R.id.btn_schedule_legends, "field 'btnScheduleLegends'");
    target.btnScheduleLegends = finder.castView(view, R.id.btn_schedule_legends, "field 'btnScheduleLegends'");
    view = finder.findRequiredView(source, R.id.btn_add_request, "field 'btnAddRequest'");
    target.btnAddRequest = finder.castView(view, R.id.btn_add_request, "field 'btnAddRequest'");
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
    // schList is the RecyclerView that the fragment later gives a layout manager, divider and
    // adapter.
    view = finder.findRequiredView(source, R.id.sch_list, "field 'schList'");
    target.schList = finder.castView(view, R.id.sch_list, "field 'schList'");
    view = finder.findRequiredView(source, R.id.ll_weekly_header, "field 'llWeeklyHeader'");
    target.llWeeklyHeader = finder.castView(view, R.id.ll_weekly_header, "field 'llWeeklyHeader'");
    view = finder.findRequiredView(source, R.id.tv_day1, "field 'tvDay1'");
    target.tvDay1 = finder.castView(view, R.id.tv_day1, "field 'tvDay1'");
    view = finder.findRequiredView(source, R.id.tv_date1, "field 'tvDate1'");
    target.tvDate1 = finder.castView(view, R.id.tv_date1, "field 'tvDate1'");
    // All seven day containers, ll_day1 to ll_day7, forward to the same onViewClicked handler.
    // Passing p0 lets the handler tell the days apart by the clicked view's id and map it to a
    // position from 0 to 6.
    view = finder.findRequiredView(source, R.id.ll_day1, "field 'llDay1' and method 'onViewClicked'");
    target.llDay1 = finder.castView(view, R.id.ll_day1, "field 'llDay1'");
    // Each container gets its own listener instance, but every instance forwards to the same
    // handler on the same target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day2, "field 'tvDay2'");
    target.tvDay2 = finder.castView(view, R.id.tv_day2, "field 'tvDay2'");
    view = finder.findRequiredView(source, R.id.tv_date2, "field 'tvDate2'");
    target.tvDate2 = finder.castView(view, R.id.tv_date2, "field 'tvDate2'");
    view = finder.findRequiredView(source, R.id.ll_day2, "field 'llDay2' and method 'onViewClicked'");
    target.llDay2 = finder.castView(view, R.id.ll_day2, "field 'llDay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day3, "field 'tvDay3'");
    target.tvDay3 = finder.castView(view, R.id.tv_day3, "field 'tvDay3'");
    view = finder.findRequiredView(source, R.id.tv_date3, "field 'tvDate3'");
    target.tvDate3 = finder.castView(view, R.id.tv_date3, "field 'tvDate3'");
    view = finder.findRequiredView(source, R.id.ll_day3, "field 'llDay3' and method 'onViewClicked'");
    target.llDay3 = finder.castView(view, R.id.ll_day3, "field 'llDay3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day4, "field 'tvDay4'");
    target.tvDay4 = finder.castView(view, R.id.tv_day4, "field 'tvDay4'");
    view = finder.findRequiredView(source, R.id.tv_date4, "field 'tvDate4'");
    target.tvDate4 = finder.castView(view, R.id.tv_date4, "field 'tvDate4'");
    view = finder.findRequiredView(source, R.id.ll_day4, "field 'llDay4' and method 'onViewClicked'");
    target.llDay4 = finder.castView(view, R.id.ll_day4, "field 'llDay4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day5, "field 'tvDay5'");
    target.tvDay5 = finder.castView(view, R.id.tv_day5, "field 'tvDay5'");
    view = finder.findRequiredView(source, R.id.tv_date5, "field 'tvDate5'");
    target.tvDate5 = finder.castView(view, R.id.tv_date5, "field 'tvDate5'");
    view = finder.findRequiredView(source, R.id.ll_day5, "field 'llDay5' and method 'onViewClicked'");
    target.llDay5 = finder.castView(view, R.id.ll_day5, "field 'llDay5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day6, "field 'tvDay6'");
    target.tvDay6 = finder.castView(view, R.id.tv_day6, "field 'tvDay6'");
    view = finder.findRequiredView(source, R.id.tv_date6, "field 'tvDate6'");
    target.tvDate6 = finder.castView(view, R.id.tv_date6, "field 'tvDate6'");
    view = finder.findRequiredView(source, R.id.ll_day6, "field 'llDay6' and method 'onViewClicked'");
    target.llDay6 = finder.castView(view, R.id.ll_day6, "field 'llDay6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day7, "field 'tvDay7'");
    target.tvDay7 = finder.castView(view, R.id.tv_day7, "field 'tvDay7'");
    view = finder.findRequiredView(source, R.id.tv_date7, "field 'tvDate7'");
    target.tvDate7 = finder.castView(view, R.id.tv_date7, "field 'tvDate7'");
    view = finder.findRequiredView(source, R.id.ll_day7, "field 'llDay7' and method 'onViewClicked'");
    target.llDay7 = finder.castView(view, R.id.ll_day7, "field 'llDay7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_sch_list is cast to the custom RSMSwipeLinearLayout because the fragment registers its
    // left and right swipe listener on it; a plain LinearLayout in the layout would fail this
    // cast.
    view = finder.findRequiredView(source, R.id.ll_sch_list, "field 'llSchList'");
    target.llSchList = finder.castView(view, R.id.ll_sch_list, "field 'llSchList'");
    // The SwipeRefreshLayout field is bound without a listener here; the fragment adds its refresh
    // listener itself in onCreateView.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // btn_CancelSearch is a TextView, not a Button, yet still gets a click listener; the handler
    // receives the view.
    view = finder.findRequiredView(source, R.id.btn_CancelSearch, "field 'btnCancelSearch' and method 'onCancelSearchClick'");
    target.btnCancelSearch = finder.castView(view, R.id.btn_CancelSearch, "field 'btnCancelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelSearchClick(p0);
      }
    });
    // The search box comes last; the fragment attaches its text watcher to this field after bind
    // returns.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'editSearchText'");
    target.editSearchText = finder.castView(view, R.id.edt_search, "field 'editSearchText'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the fragment no longer
   * references the views. Only fields are cleared: the click listeners attached in bind are not
   * removed here and stay on their views.
   */
  @Override public void unbind(T target) {
    target.backButtonIB = null;
    target.mTitle = null;
    target.btnLegendSearch = null;
    target.btnFilter = null;
    target.llOptions = null;
    target.headerLL = null;
    target.searchLL = null;
    target.btnPrev = null;
    target.mCalDateBtn = null;
    target.btnNext = null;
    target.mSchDropDown = null;
    target.btnScheduleLegends = null;
    target.btnAddRequest = null;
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
    // The day strip fields are cleared in the same day, date, container order they were bound in.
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
    // The last three are the swipe container, the refresh layout and the search widgets.
    target.llSchList = null;
    target.swipeRefreshLayout = null;
    target.btnCancelSearch = null;
    target.editSearchText = null;
  }
}
