/*
 * Wires the reassign fragment's layout into its fields and click handlers. bind looks up each
 * required view by id in the source and casts it into the matching field on the target. It also
 * hooks the two store-toggle buttons to listeners that call the fragment's onMyStoreClick and
 * onNearByStoreClick. unbind nulls the same eight fields so the fragment keeps no views after
 * teardown. bind has to run before the fragment touches any of these fields, because onCreateView
 * uses them right after binding.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * ViewBinder for RSMShiftDetailsReassignFragment
 */

public class RSMShiftDetailsReassignFragment$$ViewBinder<T extends RSMShiftDetailsReassignFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView rejects a missing id instead of returning null. The quoted description
        // names the field in the resulting error, so a layout that lacks this id fails at bind
        // time rather than later.
        target.mSchDetailsReassignList = finder.castView((View) finder.findRequiredView(source,
                R.id.sch_details_reassign_list,
                "field 'mSchDetailsReassignList'"), R.id.sch_details_reassign_list,
                "field 'mSchDetailsReassignList'");

        target.mReassignErrTv = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_reassign_err,
                "field 'mReassignErrTv'"),
                R.id.tv_reassign_err,
                "field 'mReassignErrTv'");

        // This view both fills a field and receives a click listener, so it is kept in a local
        // variable rather than being looked up twice.
        View view = (View) finder.findRequiredView(source, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn' and method 'onMyStoreClick'");
        target.myStoreReassignBtn = finder.castView(view, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap starts only one reload of the my-store list.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMyStoreClick();
            }
        });

        View view2 = (View) finder.findRequiredView(source, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn' and method 'onNearByStoreClick'");
        target.nearByStoreReassignBtn = finder.castView(view2, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn'");
        // The same debouncing guards the nearby-store toggle, which triggers a network load on
        // each accepted click.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNearByStoreClick();
            }
        });

        target.edt_search = finder.castView((View) finder.findRequiredView(source,
                R.id.edt_search,
                "field 'edt_search'"),
                R.id.edt_search,
                "field 'edt_search'");

        target.crossStoreLL = finder.castView((View) finder.findRequiredView(source,
                R.id.crossStoreLL,
                "field 'crossStoreLL'"),
                R.id.crossStoreLL,
                "field 'crossStoreLL'");

        target.listHeader = finder.castView((View) finder.findRequiredView(source,
                R.id.listHeader,
                "field 'listHeader'"),
                R.id.listHeader,
                "field 'listHeader'");

        target.headerLL = finder.castView((View) finder.findRequiredView(source,
                R.id.headerLL,
                "field 'headerLL'"),
                R.id.headerLL,
                "field 'headerLL'");


    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind sets, in the same order. A field added to bind needs a
        // matching null here.
        target.mSchDetailsReassignList = null;
        target.mReassignErrTv = null;
        target.myStoreReassignBtn = null;
        target.nearByStoreReassignBtn = null;
        target.edt_search = null;
        target.crossStoreLL = null;
        target.listHeader = null;
        target.headerLL = null;

    }
}
