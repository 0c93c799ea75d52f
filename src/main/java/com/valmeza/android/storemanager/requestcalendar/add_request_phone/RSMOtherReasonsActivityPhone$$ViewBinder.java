/*
 * Connects the reasons screen's layout to its activity. bind looks up seven views by id in source.
 * It stores six of them in the target's fields and wires click handlers for the clear icon and the
 * back arrow. unbind clears those six fields.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOtherReasonsActivityPhone$$ViewBinder<T extends RSMOtherReasonsActivityPhone> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: when the id is absent, the lookup fails, and the quoted text
        // names the field that needed the view.
        view = finder.findRequiredView(source, R.id.et_balanceDate, "field 'et_balanceDate'");
        target.et_balanceDate = (EditText) finder.castView(view, R.id.et_balanceDate, "field 'et_balanceDate'");
        view = finder.findRequiredView(source, R.id.reasons_recycler_view, "field 'reasonRecyclerView'");
        target.reasonRecyclerView = (RecyclerView) finder.castView(view, R.id.reasons_recycler_view, "field 'reasonRecyclerView'");
        view = finder.findRequiredView(source, R.id.err_leave_requests, "field 'mEmptyView'");
        target.mEmptyView = (TextView) finder.castView(view, R.id.err_leave_requests, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
        target.searchLL = (RelativeLayout) finder.castView(view, R.id.searchLL, "field 'searchLL'");
        // The clear icon is both stored in a field and wired to onClearClicked.
        view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClearClicked'");
        target.ivClear = (ImageView) finder.castView(view, R.id.ivClear, "field 'ivClear'");
        // The debouncing listener ignores a repeat click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onClearClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.searchValueEdt, "field 'searchValueEdt'");
        target.searchValueEdt = (EditText) finder.castView(view, R.id.searchValueEdt, "field 'searchValueEdt'");
        // The back arrow is bound only for its click, so no field holds it and unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.ib_back_arrow, "method 'onBackArrowClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onBackArrowClick();
            }
        });
    }

    /**
     * Clears the six fields set in bind; the click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.et_balanceDate = null;
        target.reasonRecyclerView = null;
        target.mEmptyView = null;
        target.searchLL = null;
        target.ivClear = null;
        target.searchValueEdt = null;
    }
}
