/*
 * Wires RSMRequestListActivity to its layout: the view under requestListRecycler is assigned to
 * the activity's field, and clicks on btnReqCalTabClose call onViewClicked. bind runs once the
 * content view exists, and unbind clears only the recycler field.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestListActivity$$ViewBinder<T extends RSMRequestListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.requestListRecycler, "field 'requestListRecycler'");
        target.requestListRecycler = finder.castView(view, R.id.requestListRecycler, "field 'requestListRecycler'");
        view = finder.findRequiredView(source, R.id.btnReqCalTabClose, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on the close button calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.requestListRecycler = null;
    }
}
