/*
 * Connects the pay results fragment to its inflated layout and clears those links later. bind
 * looks up each required view by id through the finder, casts it to the field's type and stores it
 * on the target. For the two toggle buttons, the same view also gets a click listener that calls
 * the fragment's handler. unbind nulls the same five fields.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardPayResultsFragment$$ViewBinder<T extends RSMTimecardPayResultsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.payResultsRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.payResultsRecyclerView, "field 'payResultsRecyclerView'"), R.id.payResultsRecyclerView, "field 'payResultsRecyclerView'");
        target.errorMsgTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'"), R.id.errorMsgTV, "field 'errorMsgTV'");
        target.adjustmentll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.adjustmentll, "field 'adjustmentll'"), R.id.adjustmentll, "field 'adjustmentll'");
        // The button view is kept in a local so the same instance is both stored in the field and
        // given the listener; the description names the field and the method, so a missing view is
        // reported against both.
        View view = (View) finder.findRequiredView(source, R.id.btnThisWeek, "field 'btnThisWeek' and method 'onThisWeekClick'");
        target.btnThisWeek = (Button) finder.castView(view, R.id.btnThisWeek, "field 'btnThisWeek'");
        // A debouncing listener drops a second click that arrives while one is still pending, so
        // rapid taps do not rebuild the list twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onThisWeekClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnAdjustments, "field 'btnAdjustments' and method 'onAdjustmentsClick'");
        target.btnAdjustments = (Button) finder.castView(view, R.id.btnAdjustments, "field 'btnAdjustments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdjustmentsClick();
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners set in bind stay on the view
     * objects themselves.
     */
    @Override
    public void unbind(T target) {
        target.payResultsRecyclerView = null;
        target.errorMsgTV = null;
        target.adjustmentll = null;
        target.btnThisWeek = null;
        target.btnAdjustments = null;
    }
}
