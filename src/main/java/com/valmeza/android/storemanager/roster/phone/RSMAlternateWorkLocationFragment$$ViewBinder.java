/*
 * Binds the alternate work location fragment's views. bind looks up the swipe refresh layout, the
 * list and the no-data text by id in the source, casts each view to its field's type and assigns
 * it to the fragment. A view missing from the layout makes findRequiredView throw, naming the
 * quoted field.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAlternateWorkLocationFragment$$ViewBinder<T extends RSMAlternateWorkLocationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.alternate_work_loc_recycler, "field 'alternate_work_loc_recycler'");
        target.alternate_work_loc_recycler = finder.castView(view, R.id.alternate_work_loc_recycler, "field 'alternate_work_loc_recycler'");
        view = finder.findRequiredView(source, R.id.no_data_tv, "field 'no_data_tv'");
        target.no_data_tv = finder.castView(view, R.id.no_data_tv, "field 'no_data_tv'");
    }

    /**
     * Clears the same three fields so the fragment holds no references to views that are gone.
     */
    @Override public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.alternate_work_loc_recycler = null;
        target.no_data_tv = null;
    }
}
