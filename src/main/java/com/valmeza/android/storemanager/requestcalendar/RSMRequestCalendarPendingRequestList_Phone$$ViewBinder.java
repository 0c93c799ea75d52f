/*
 * Binds the pending-request list fragment's fields and click handlers to views in its inflated
 * layout through a ButterKnife finder. bind looks up each required view by id, casts it into the
 * matching target field, and for six views installs a debouncing listener that forwards clicks to
 * a target method. unbind nulls the 18 bound fields so the fragment keeps no view references once
 * its view is gone. bind must run after the layout is inflated and before any bound field is read.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the fragment type, so bind and unbind can assign its package-visible fields and
 * call its package-visible click methods directly.
 */
public class RSMRequestCalendarPendingRequestList_Phone$$ViewBinder<T extends RSMRequestCalendarPendingRequestList_Phone> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that needs both a field and a listener; the listener
        // must go on the view that was just looked up, before the next lookup overwrites it.
        View view;
        // findRequiredView fails with an exception naming this description string when the id is
        // absent from the layout, so a missing view stops binding at that point rather than
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onFilterClick'");
        target.btn_filter = finder.castView(view, R.id.btn_filter, "field 'btn_filter'");
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
        // finished dispatching, so a double tap does not open the filter screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is captured as a final parameter, so the listener keeps calling into this
                // fragment instance for as long as the view holds the listener.
                target.onFilterClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_legend_request, "field 'mLegendRequest' and method 'onPendingRequestsClick'");
        target.mLegendRequest = finder.castView(view, R.id.btn_legend_request, "field 'mLegendRequest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onPendingRequestsClick takes no parameter, so the clicked view is not passed on
                // here.
                target.onPendingRequestsClick();
            }
        });
        // Views that need only a field, with no click handler, are found and cast in a single
        // expression without using the shared local.
        target.mReqeustTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title_request, "field 'mReqeustTitle'"), R.id.tv_title_request, "field 'mReqeustTitle'");
        target.mNextWeekBtn = finder.castView(finder.findRequiredView(source, R.id.btn_next_week, "field 'mNextWeekBtn'"), R.id.btn_next_week, "field 'mNextWeekBtn'");
        target.mPrevWeekBtn = finder.castView(finder.findRequiredView(source, R.id.btn_prev_week, "field 'mPrevWeekBtn'"), R.id.btn_prev_week, "field 'mPrevWeekBtn'");
        target.mReqCalWeekBtn = finder.castView(finder.findRequiredView(source, R.id.btn_req_cal_date, "field 'mReqCalWeekBtn'"), R.id.btn_req_cal_date, "field 'mReqCalWeekBtn'");
        view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
        target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavigationClick(v);
            }
        });
        target.req_calendar_pending_request_list = finder.castView(finder.findRequiredView(source, R.id.req_calendar_pending_request_list, "field 'req_calendar_pending_request_list'"), R.id.req_calendar_pending_request_list, "field 'req_calendar_pending_request_list'");
        target.mReqCalErr = finder.castView(finder.findRequiredView(source, R.id.reqCalErr, "field 'mReqCalErr'"), R.id.reqCalErr, "field 'mReqCalErr'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onSearchClick'");
        target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick(v);
            }
        });
        target.searchLL = finder.castView(finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'"), R.id.searchLL, "field 'searchLL'");
        target.btn_CancelSearch = finder.castView(finder.findRequiredView(source, R.id.btn_CancelSearch, "field 'btn_CancelSearch'"), R.id.btn_CancelSearch, "field 'btn_CancelSearch'");
        target.headerLL = finder.castView(finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'"), R.id.headerLL, "field 'headerLL'");
        target.edt_search = finder.castView(finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'"), R.id.edt_search, "field 'edt_search'");
        target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'"), R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
        target.rlSearchHeader = finder.castView(finder.findRequiredView(source, R.id.rlSearchHeader, "field 'rlSearchHeader'"), R.id.rlSearchHeader, "field 'rlSearchHeader'");
        view = finder.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'onCancelSearchClick'");
        target.btnClearSearch = finder.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelSearchClick(v);
            }
        });
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // The add-request button gets only a listener and no field, which is why unbind has
        // nothing to null for it.
        view = finder.findRequiredView(source, R.id.btn_add_request, "method 'onAddRequestClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddRequestClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.btn_filter = null;
        target.mLegendRequest = null;
        target.mReqeustTitle = null;
        target.mNextWeekBtn = null;
        target.mPrevWeekBtn = null;
        target.mReqCalWeekBtn = null;
        target.mNavLines = null;
        target.req_calendar_pending_request_list = null;
        target.mReqCalErr = null;
        target.btn_search = null;
        target.searchLL = null;
        target.btn_CancelSearch = null;
        target.headerLL = null;
        target.edt_search = null;
        target.mCoordinatorLayout = null;
        target.rlSearchHeader = null;
        target.btnClearSearch = null;
        target.swipeRefreshLayout = null;
    }
}
