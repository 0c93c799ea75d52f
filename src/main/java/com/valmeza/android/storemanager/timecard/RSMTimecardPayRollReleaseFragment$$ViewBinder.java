/*
 * Connects the payroll release screen's widgets to the fragment's fields and sends taps on its
 * buttons to the fragment's handlers. bind looks up each ID in the given source, casts the view to
 * the field's type, assigns it, and for clickable items attaches a debounced listener that calls
 * the named handler. Two items, the timecard dropdown title and the print button, only get
 * listeners and have no field. unbind clears every field that bind set, while the listeners remain
 * on the views.
 */
package com.valmeza.android.storemanager.timecard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardPayRollReleaseFragment$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.RSMTimecardPayRollReleaseFragment> implements ButterKnife.ViewBinder<T>
{
        /**
         * Every lookup is required, so a layout without any one of these IDs makes bind throw, and
         * the quoted text names the field or handler in that error. castView throws the same way
         * when the view's class does not fit the field. One view variable is reused, so a listener
         * must be attached before the next lookup overwrites it.
         */
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
                target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
                // Debounced: a tap that arrives before the previous debounced click has been
                // cleared is ignored, and this guard is shared by every debounced listener, so a
                // quick tap on a second button right after the first is dropped as well.
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                // The navigation and week-step handlers receive the tapped view;
                                // the other handlers are called with no arguments.
                                target.onNavigationClick(v);
                        }
                });
                view = finder.findRequiredView(source, R.id.tv_title_request, "field 'mTimcardTitle'");
                target.mTimcardTitle = finder.castView(view, R.id.tv_title_request, "field 'mTimcardTitle'");
                // Previous and next week buttons are wired the same way, each passing the clicked
                // view to its own handler.
                view = finder.findRequiredView(source, R.id.btn_prev_week, "field 'mPrevWeek' and method 'onPreviousWeekClick'");
                target.mPrevWeek = finder.castView(view, R.id.btn_prev_week, "field 'mPrevWeek'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onPreviousWeekClick(v);
                        }
                });
                view = finder.findRequiredView(source, R.id.btn_next_week, "field 'mNextWeek' and method 'onNextWeekClick'");
                target.mNextWeek = finder.castView(view, R.id.btn_next_week, "field 'mNextWeek'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onNextWeekClick(v);
                        }
                });
                // The calendar button calls selectCalDate, which breaks the on...Click naming of
                // the other handlers; the description string and the call must change together if
                // it is renamed.
                view = finder.findRequiredView(source, R.id.timecardCalBtn, "field 'mCalDateBtn' and method 'selectCalDate'");
                target.mCalDateBtn = finder.castView(view, R.id.timecardCalBtn, "field 'mCalDateBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.selectCalDate();
                        }
                });
                // Release taps go to onReleaseClick; errorMsgTV below is bound without a listener.
                view = finder.findRequiredView(source, R.id.releaseBtnTV, "field 'releaseBtnTV' and method 'onReleaseClick'");
                target.releaseBtnTV = finder.castView(view, R.id.releaseBtnTV, "field 'releaseBtnTV'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onReleaseClick();
                        }
                });
                view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
                target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
                // Search, filter, legend, more, sort and list buttons each follow the same pattern
                // of lookup, cast and debounced handler with no arguments.
                view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchBtn' and method 'onSearchClick'");
                target.mSearchBtn = finder.castView(view, R.id.btn_search, "field 'mSearchBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onSearchClick();
                        }
                });
                view = finder.findRequiredView(source, R.id.btn_filter, "field 'mFilterBtn' and method 'onFilterClick'");
                target.mFilterBtn = finder.castView(view, R.id.btn_filter, "field 'mFilterBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onFilterClick();
                        }
                });
                view = finder.findRequiredView(source, R.id.btn_legend, "field 'mLegendBtn' and method 'onLegendClick'");
                target.mLegendBtn = finder.castView(view, R.id.btn_legend, "field 'mLegendBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onLegendClick();
                        }
                });
                view = finder.findRequiredView(source, R.id.btn_more, "field 'mMoreBtn' and method 'onMoreClick'");
                target.mMoreBtn = finder.castView(view, R.id.btn_more, "field 'mMoreBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onMoreClick();
                        }
                });
                view = finder.findRequiredView(source, R.id.btn_sort, "field 'mSortBtn' and method 'onSortClick'");
                target.mSortBtn = finder.castView(view, R.id.btn_sort, "field 'mSortBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onSortClick();
                        }
                });
                // The list-display button is stored as mListBtn, but its taps go to
                // onDisplayPrefClick.
                view = finder.findRequiredView(source, R.id.btn_display_list, "field 'mListBtn' and method 'onDisplayPrefClick'");
                target.mListBtn = finder.castView(view, R.id.btn_display_list, "field 'mListBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onDisplayPrefClick();
                        }
                });
                // The next six views, the options and header bars, the list view and the
                // coordinator layout, are bound as fields only and take no clicks here.
                view = finder.findRequiredView(source, R.id.ll_options, "field 'mOptionsLL'");
                target.mOptionsLL = finder.castView(view, R.id.ll_options, "field 'mOptionsLL'");
                view = finder.findRequiredView(source, R.id.headerBar, "field 'headerBar'");
                target.headerBar = finder.castView(view, R.id.headerBar, "field 'headerBar'");
                view = finder.findRequiredView(source, R.id.menu_options_right_ll, "field 'mOptionsRightLL'");
                target.mOptionsRightLL = finder.castView(view, R.id.menu_options_right_ll, "field 'mOptionsRightLL'");
                view = finder.findRequiredView(source, R.id.menu_options_left_ll, "field 'mOptionsLeftLL'");
                target.mOptionsLeftLL = finder.castView(view, R.id.menu_options_left_ll, "field 'mOptionsLeftLL'");
                view = finder.findRequiredView(source, R.id.payRollReleaseRecyclerView, "field 'payRollReleaseRecyclerView'");
                target.payRollReleaseRecyclerView = finder.castView(view, R.id.payRollReleaseRecyclerView, "field 'payRollReleaseRecyclerView'");
                view = finder.findRequiredView(source, R.id.timecard_coordinator_layout, "field 'mTimecardCoordLayout'");
                target.mTimecardCoordLayout = finder.castView(view, R.id.timecard_coordinator_layout, "field 'mTimecardCoordLayout'");
                // Cancel-search button handled by onCancelBtnClick; the search edit field bound
                // after it has no listener.
                view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onCancelBtnClick'");
                target.btnCancelSearch = finder.castView(view, R.id.btn_cancel_search, "field 'btnCancelSearch'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onCancelBtnClick();
                        }
                });
                view = finder.findRequiredView(source, R.id.edt_search, "field 'mSearchEdt'");
                target.mSearchEdt = finder.castView(view, R.id.edt_search, "field 'mSearchEdt'");
                view = finder.findRequiredView(source, R.id.statisticsBtn, "field 'statisticsBtn' and method 'onStatisticsClick'");
                target.statisticsBtn = finder.castView(view, R.id.statisticsBtn, "field 'statisticsBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onStatisticsClick();
                        }
                });
                // The dropdown title is looked up only to attach a listener, so no field keeps it
                // and unbind has nothing to clear for it; it must still exist in the layout.
                view = finder.findRequiredView(source, R.id.tv_timecard_dropdown, "method 'onDropDownClick'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onDropDownClick();
                        }
                });
                // Print button wired the same way, with onPrintScheduleClick as its handler and no
                // field.
                view = finder.findRequiredView(source, R.id.btn_print, "method 'onPrintScheduleClick'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onPrintScheduleClick();
                        }
                });
        }

        /**
         * Clears the 22 fields assigned in bind so the fragment no longer holds the views; the
         * listeners set in bind are not removed and still refer to the target.
         */
        @Override public void unbind(T target) {
                target.mNavLines = null;
                target.mTimcardTitle = null;
                target.mPrevWeek = null;
                target.mNextWeek = null;
                target.mCalDateBtn = null;
                target.releaseBtnTV = null;
                target.errorMsgTV = null;
                target.mSearchBtn = null;
                target.mFilterBtn = null;
                target.mLegendBtn = null;
                target.mMoreBtn = null;
                target.mSortBtn = null;
                target.mListBtn = null;
                target.mOptionsLL = null;
                target.headerBar = null;
                target.mOptionsRightLL = null;
                target.mOptionsLeftLL = null;
                target.payRollReleaseRecyclerView = null;
                target.mTimecardCoordLayout = null;
                target.btnCancelSearch = null;
                target.mSearchEdt = null;
                target.statisticsBtn = null;
        }
}
