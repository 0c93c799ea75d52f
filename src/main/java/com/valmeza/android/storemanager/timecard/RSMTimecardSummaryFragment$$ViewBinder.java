/*
 * Copies views out of an inflated timecard summary layout into fields of
 * RSMTimecardSummaryFragment and attaches click listeners that forward taps to the fragment's
 * handler methods. The bind method looks up each view by resource id, casts it to the field's
 * declared type and assigns it. For clickable views it also adds a ButterKnife debouncing
 * listener. The unbind method sets the bound fields back to null so the fragment drops its
 * references once its view is gone. bind has to run after the layout exists, and the fields are
 * only usable between bind and unbind.
 */
package com.valmeza.android.storemanager.timecard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets subclasses of the fragment reuse this binder, because every access goes
 * through the fields and methods declared on RSMTimecardSummaryFragment.
 */
public class RSMTimecardSummaryFragment$$ViewBinder<T extends RSMTimecardSummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the inflated view or other root that finder searches. The target is final so the
   * anonymous listeners below can capture it and call its handlers whenever a click happens later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup: each required view is assigned here, cast into
    // its field, and may then get a listener before the next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is absent from the source, so a layout without this view
    // fails at bind time rather than leaving a null field. The description string names the field
    // and method for that error message.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
    target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNavigationClick(v);
      }
    });
    // Views without a listener are only looked up and stored, and their fields are filled for
    // later use by the fragment.
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'mTimcardTitle'");
    target.mTimcardTitle = finder.castView(view, R.id.tv_title_request, "field 'mTimcardTitle'");
    // The previous and next week handlers receive the clicked view, as the navigation handler
    // does, while the handlers bound further down take no argument.
    view = finder.findRequiredView(source, R.id.btn_prev_week, "field 'mPrevWeek' and method 'onPreviousWeekClick'");
    target.mPrevWeek = finder.castView(view, R.id.btn_prev_week, "field 'mPrevWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPreviousWeekClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_week, "field 'mNextWeek' and method 'onNextWeekClick'");
    target.mNextWeek = finder.castView(view, R.id.btn_next_week, "field 'mNextWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNextWeekClick(v);
      }
    });
    // The recycler view is stored so the fragment can attach its adapter and layout manager to it
    // after binding.
    view = finder.findRequiredView(source, R.id.managerSummaryRecyclerView, "field 'mTimcardAssociateList'");
    target.mTimcardAssociateList = finder.castView(view, R.id.managerSummaryRecyclerView, "field 'mTimcardAssociateList'");
    view = finder.findRequiredView(source, R.id.summaryByDayBtn, "field 'mSummaryByDayBtn' and method 'onDayBtnClick'");
    target.mSummaryByDayBtn = finder.castView(view, R.id.summaryByDayBtn, "field 'mSummaryByDayBtn'");
    // doClick drops the View argument here because onDayBtnClick takes no parameters. The same
    // happens for the other no-argument handlers below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDayBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.summaryByTypeBtn, "field 'mSummaryByTypeBtn' and method 'onTypeBtnClick'");
    target.mSummaryByTypeBtn = finder.castView(view, R.id.summaryByTypeBtn, "field 'mSummaryByTypeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTypeBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.payStatsBtn, "field 'mPayStatsBtn' and method 'onPayStatsBtnClick'");
    target.mPayStatsBtn = finder.castView(view, R.id.payStatsBtn, "field 'mPayStatsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPayStatsBtnClick();
      }
    });
    // A click on the calendar button goes to selectCalDate rather than to an on-prefixed handler,
    // so the method name must match the fragment exactly.
    view = finder.findRequiredView(source, R.id.timecardCalBtn, "field 'mCalDateBtn' and method 'selectCalDate'");
    target.mCalDateBtn = finder.castView(view, R.id.timecardCalBtn, "field 'mCalDateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectCalDate();
      }
    });
    // The five total text views are bound one after another and carry no listeners, so the
    // fragment writes their values itself.
    view = finder.findRequiredView(source, R.id.violationsTotalTV, "field 'mViolationsTotTV'");
    target.mViolationsTotTV = finder.castView(view, R.id.violationsTotalTV, "field 'mViolationsTotTV'");
    view = finder.findRequiredView(source, R.id.warningsTotalTV, "field 'mWarningsTotTV'");
    target.mWarningsTotTV = finder.castView(view, R.id.warningsTotalTV, "field 'mWarningsTotTV'");
    view = finder.findRequiredView(source, R.id.errorsTotalTV, "field 'mErrorsTotTV'");
    target.mErrorsTotTV = finder.castView(view, R.id.errorsTotalTV, "field 'mErrorsTotTV'");
    view = finder.findRequiredView(source, R.id.unschAbsesnceTotalTV, "field 'mUnscAbsenceTotTV'");
    target.mUnscAbsenceTotTV = finder.castView(view, R.id.unschAbsesnceTotalTV, "field 'mUnscAbsenceTotTV'");
    view = finder.findRequiredView(source, R.id.unschWorkTotalTV, "field 'mUnscWorkTotTV'");
    target.mUnscWorkTotTV = finder.castView(view, R.id.unschWorkTotalTV, "field 'mUnscWorkTotTV'");
    // The dropdown is a text view that is also clickable, so it gets both a field and a debounced
    // handler.
    view = finder.findRequiredView(source, R.id.tv_timecard_dropdown, "field 'mTimecardDropdown' and method 'onDropDownClick'");
    target.mTimecardDropdown = finder.castView(view, R.id.tv_timecard_dropdown, "field 'mTimecardDropdown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDropDownClick();
      }
    });
    view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
    target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
    // The search, filter, legend, more, sort and display buttons all follow the same pattern:
    // store the field, then forward the click to a no-argument handler.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchBtn' and method 'onSearchClick'");
    target.mSearchBtn = finder.castView(view, R.id.btn_search, "field 'mSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'mFilterBtn' and method 'onFilterClick'");
    target.mFilterBtn = finder.castView(view, R.id.btn_filter, "field 'mFilterBtn'");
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
    view = finder.findRequiredView(source, R.id.btn_sort, "field 'mSortBtn' and method 'onSortClick'");
    target.mSortBtn = finder.castView(view, R.id.btn_sort, "field 'mSortBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSortClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_display_list, "field 'mListBtn' and method 'onDisplayPrefClick'");
    target.mListBtn = finder.castView(view, R.id.btn_display_list, "field 'mListBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDisplayPrefClick();
      }
    });
    // The option containers are plain layouts that are stored for showing, hiding or rearranging
    // by the fragment.
    view = finder.findRequiredView(source, R.id.ll_options, "field 'mOptionsLL'");
    target.mOptionsLL = finder.castView(view, R.id.ll_options, "field 'mOptionsLL'");
    view = finder.findRequiredView(source, R.id.menu_options_right_ll, "field 'mOptionsRightLL'");
    target.mOptionsRightLL = finder.castView(view, R.id.menu_options_right_ll, "field 'mOptionsRightLL'");
    view = finder.findRequiredView(source, R.id.menu_options_left_ll, "field 'mOptionsLeftLL'");
    target.mOptionsLeftLL = finder.castView(view, R.id.menu_options_left_ll, "field 'mOptionsLeftLL'");
    view = finder.findRequiredView(source, R.id.timecard_coordinator_layout, "field 'mTimecardCoordLayout'");
    target.mTimecardCoordLayout = finder.castView(view, R.id.timecard_coordinator_layout, "field 'mTimecardCoordLayout'");
    // The cancel search button and the search edit text below are bound separately, so each one
    // must exist in the layout even if it starts hidden.
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onCancelBtnClick'");
    target.btnCancelSearch = finder.castView(view, R.id.btn_cancel_search, "field 'btnCancelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mSearchEdt'");
    target.mSearchEdt = finder.castView(view, R.id.edt_search, "field 'mSearchEdt'");
    view = finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'");
    target.headerLL = finder.castView(view, R.id.headerLL, "field 'headerLL'");
    // Field names such as ll_manager_summary_btn are used exactly as declared on the fragment, and
    // the cast targets whatever type that field has.
    view = finder.findRequiredView(source, R.id.ll_manager_summary_btn, "field 'll_manager_summary_btn'");
    target.ll_manager_summary_btn = finder.castView(view, R.id.ll_manager_summary_btn, "field 'll_manager_summary_btn'");
    view = finder.findRequiredView(source, R.id.llTotal, "field 'llTotal'");
    target.llTotal = finder.castView(view, R.id.llTotal, "field 'llTotal'");
    view = finder.findRequiredView(source, R.id.hoursCostTv, "field 'hoursCostTv'");
    target.hoursCostTv = finder.castView(view, R.id.hoursCostTv, "field 'hoursCostTv'");
    view = finder.findRequiredView(source, R.id.payStatsTotalTV, "field 'payStatsTotalTV'");
    target.payStatsTotalTV = finder.castView(view, R.id.payStatsTotalTV, "field 'payStatsTotalTV'");
    // The print button only gets a listener and is never stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_print, "method 'onPrintScheduleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPrintScheduleClick();
      }
    });
  }

  /**
   * Only fields are cleared here. The listeners added in bind stay attached to their views and
   * still hold the target until those views are discarded.
   */
  @Override public void unbind(T target) {
    // After this runs, every field that bind assigned is null, so any fragment code that reads a
    // view field after unbind must check for null first.
    target.mNavLines = null;
    target.mTimcardTitle = null;
    target.mPrevWeek = null;
    target.mNextWeek = null;
    target.mTimcardAssociateList = null;
    target.mSummaryByDayBtn = null;
    target.mSummaryByTypeBtn = null;
    target.mPayStatsBtn = null;
    target.mCalDateBtn = null;
    target.mViolationsTotTV = null;
    target.mWarningsTotTV = null;
    target.mErrorsTotTV = null;
    target.mUnscAbsenceTotTV = null;
    target.mUnscWorkTotTV = null;
    target.mTimecardDropdown = null;
    target.errorMsgTV = null;
    target.mSearchBtn = null;
    target.mFilterBtn = null;
    target.mLegendBtn = null;
    target.mMoreBtn = null;
    target.mSortBtn = null;
    target.mListBtn = null;
    target.mOptionsLL = null;
    target.mOptionsRightLL = null;
    target.mOptionsLeftLL = null;
    target.mTimecardCoordLayout = null;
    target.btnCancelSearch = null;
    target.mSearchEdt = null;
    target.headerLL = null;
    target.ll_manager_summary_btn = null;
    target.llTotal = null;
    target.hoursCostTv = null;
    // This is the last field assigned in bind. A new field added to bind needs a matching line
    // here, or it keeps its view alive after unbind.
    target.payStatsTotalTV = null;
  }
}
