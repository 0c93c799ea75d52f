/*
 * Connects a RSMRequestCalendarDisplayPreferenceFragment to its layout. bind finds six required
 * views by id, assigns them to the fragment's fields, and wires the three option rows to the
 * fragment's click handlers. unbind nulls the six fields.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestCalendarDisplayPreferenceFragment$$ViewBinder<T extends RSMRequestCalendarDisplayPreferenceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the handler, since this view serves both, and
        // it appears in the error if the id is missing.
        view = finder.findRequiredView(source, R.id.ll_weekly_view, "field 'll_weekly_view' and method 'onWeeklyViewClicked'");
        target.ll_weekly_view = finder.castView(view, R.id.ll_weekly_view, "field 'll_weekly_view'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onWeeklyViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWeeklyViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_monthly_view, "field 'll_monthly_view' and method 'onMonthlyViewClicked'");
        target.ll_monthly_view = finder.castView(view, R.id.ll_monthly_view, "field 'll_monthly_view'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMonthlyViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_list_view, "field 'll_list_view' and method 'onListViewClicked'");
        target.ll_list_view = finder.castView(view, R.id.ll_list_view, "field 'll_list_view'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListViewClicked(clickedView);
            }
        });
        // The three labels take no listeners; the fragment changes their drawables to mark the
        // current mode.
        view = finder.findRequiredView(source, R.id.weeklyTV, "field 'weeklyTV'");
        target.weeklyTV = finder.castView(view, R.id.weeklyTV, "field 'weeklyTV'");
        view = finder.findRequiredView(source, R.id.monthlyTV, "field 'monthlyTV'");
        target.monthlyTV = finder.castView(view, R.id.monthlyTV, "field 'monthlyTV'");
        view = finder.findRequiredView(source, R.id.listTV, "field 'listTV'");
        target.listTV = finder.castView(view, R.id.listTV, "field 'listTV'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set on the views stay in place.
        target.ll_weekly_view = null;
        target.ll_monthly_view = null;
        target.ll_list_view = null;
        target.weeklyTV = null;
        target.monthlyTV = null;
        target.listTV = null;
    }
}
