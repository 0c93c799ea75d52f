/*
 * Connects the calendar fragment's layout to its fields and click handlers. bind looks up each
 * required view by resource id through the Finder, casts it into the matching target field, and
 * gives each clickable view a debouncing listener that forwards the click to a handler method on
 * the target. unbind nulls the same thirteen fields so the target stops holding the views. The
 * three views bound only for clicks have no field, so unbind has nothing to clear for them. bind
 * must run before the target reads any of these fields.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over the fragment type so a subclass of RSMRequestCalendar_Phone can use the same
 * binder. It writes package-private fields and calls package-private methods, so it has to stay in
 * the fragment's package.
 */
public class RSMRequestCalendar_Phone$$ViewBinder<T extends RSMRequestCalendar_Phone> implements ButterKnife.ViewBinder<T>
{

    /**
     * findRequiredView throws when the id is not in the inflated layout. The description string
     * names the field and method, so that failure points at the binding that broke.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Reused for every view that needs both a field and a listener, so each listener is
        // attached to the view that was just looked up.
        View view;
        view = finder.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onFilterClick'");
        target.btn_filter = finder.castView(view, R.id.btn_filter, "field 'btn_filter'");
        // The debouncing base class swallows rapid repeat clicks, so a double tap runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // target is final, so the anonymous listener can capture it and call the fragment
                // when the click happens.
                target.onFilterClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_req_cal_date, "field 'mReqCalWeekBtn' and method 'onCalButtonClicked'");
        target.mReqCalWeekBtn = finder.castView(view, R.id.btn_req_cal_date, "field 'mReqCalWeekBtn'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // onCalButtonClicked takes no argument, so the clicked view is not passed on.
                target.onCalButtonClicked();
            }
        });
        // Views without a click handler are found and cast in a single expression, with no
        // listener attached.
        target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'"), R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
        target.req_calendar_monthly_gridview = finder.castView(finder.findRequiredView(source, R.id.req_calendar_monthly_gridview, "field 'req_calendar_monthly_gridview'"), R.id.req_calendar_monthly_gridview, "field 'req_calendar_monthly_gridview'");
        target.mWeekDaysLL = finder.castView(finder.findRequiredView(source, R.id.headerLL, "field 'mWeekDaysLL'"), R.id.headerLL, "field 'mWeekDaysLL'");
        target.req_calendar_day_wise_list = finder.castView(finder.findRequiredView(source, R.id.req_calendar_day_wise_list, "field 'req_calendar_day_wise_list'"), R.id.req_calendar_day_wise_list, "field 'req_calendar_day_wise_list'");
        view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'ibNavLines' and method 'onNavigationClick'");
        target.ibNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'ibNavLines'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onNavigationClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_back_button, "field 'ibBackButton' and method 'onBackClick'");
        target.ibBackButton = finder.castView(view, R.id.ib_back_button, "field 'ibBackButton'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBackClick(v);
            }
        });
        target.tvTitleRequest = finder.castView(finder.findRequiredView(source, R.id.tv_title_request, "field 'tvTitleRequest'"), R.id.tv_title_request, "field 'tvTitleRequest'");
        target.errorText = finder.castView(finder.findRequiredView(source, R.id.errorText, "field 'errorText'"), R.id.errorText, "field 'errorText'");
        target.sub_linearLayout = finder.castView(finder.findRequiredView(source, R.id.sub_ll, "field 'sub_linearLayout'"), R.id.sub_ll, "field 'sub_linearLayout'");
        view = finder.findRequiredView(source, R.id.btn_legend_request, "field 'btn_legend_request' and method 'onPendingRequestsClick'");
        target.btn_legend_request = finder.castView(view, R.id.btn_legend_request, "field 'btn_legend_request'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onPendingRequestsClick();
            }
        });
        // Stored as a plain View, so the found view is assigned without a cast.
        target.listSeperator = finder.findRequiredView(source, R.id.listSeperator, "field 'listSeperator'");
        // Bound only for a click, with no target field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_next_week, "method 'onNextWeekClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onNextWeekClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_prev_week, "method 'onPrevClickClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onPrevClickClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_request, "method 'onAddRequestClicked'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onAddRequestClicked();
            }
        });
    }

    /**
     * Nulls every field that bind set so the fragment no longer references the old view hierarchy.
     * The listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target)
    {
        target.btn_filter = null;
        target.mReqCalWeekBtn = null;
        target.mCoordinatorLayout = null;
        target.req_calendar_monthly_gridview = null;
        target.mWeekDaysLL = null;
        target.req_calendar_day_wise_list = null;
        target.ibNavLines = null;
        target.ibBackButton = null;
        target.tvTitleRequest = null;
        target.errorText = null;
        target.sub_linearLayout = null;
        target.btn_legend_request = null;
        target.listSeperator = null;
    }
}
