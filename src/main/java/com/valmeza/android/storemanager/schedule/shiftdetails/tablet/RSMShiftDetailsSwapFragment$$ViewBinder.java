/*
 * Wires the swap fragment's layout views into its fields and click handlers. bind looks up each
 * view by resource id in the given source, casts it to the field's widget type and assigns it. For
 * the two store buttons it also attaches a click listener that calls the matching fragment method.
 * unbind clears the same eight fields, so bind must run before any field is read, and no field may
 * be read after unbind.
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

public class RSMShiftDetailsSwapFragment$$ViewBinder<T extends RSMShiftDetailsSwapFragment> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not in the source, so
        // every view here must exist in the layout; castView fails the same way when the widget
        // type does not match the field.
        view = (View) finder.findRequiredView(source, R.id.sch_details_swap_list,
                "field 'mSchDetailsAlertList'");
        target.mSchDetailsAlertList = (RecyclerView) finder.castView(view, R
                .id.sch_details_swap_list, "field 'mSchDetailsAlertList'");
        view = (View) finder.findRequiredView(source, R.id.tv_swap_err, "field 'mSwapErrTV'");
        target.mSwapErrTV = (TextView) finder.castView(view, R.id.tv_swap_err, "field "
                + "'mSwapErrTV'");
        view = (View) finder.findRequiredView(source, R.id.myStoreSwapBtn, "field 'myStoreSwapBtn' " +
                "and method 'onMyStoreClick'");
        target.myStoreSwapBtn = (Button) finder.castView(view, R.id.myStoreSwapBtn,
                "field 'myStoreSwapBtn'");
        // The listener is set on the button's own view and calls onMyStoreClick on the target
        // captured at bind time; the debouncing base class filters rapid repeat clicks before
        // doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyStoreClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.nearByStoreSwapBtn, "field " +
                "'nearByStoreSwapBtn' and method 'onNearByStoreClick'");
        target.nearByStoreSwapBtn = (Button) finder.castView(view, R.id.nearByStoreSwapBtn,
                "field 'nearByStoreSwapBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNearByStoreClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
        target.edt_search = (EditText) finder.castView(view, R.id.edt_search, "field " +
                "'edt_search'");
        view = (View) finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'");
        target.headerLL = (RelativeLayout) finder.castView(view, R.id.headerLL, "field 'headerLL'");
        view = (View) finder.findRequiredView(source, R.id.listHeader, "field 'listHeader'");
        target.listHeader = (LinearLayout) finder.castView(view, R.id.listHeader, "field 'listHeader'");
        view = (View) finder.findRequiredView(source, R.id.crossStoreLL,
                "field 'mCrossStoreLL'");
        target.mCrossStoreLL = (LinearLayout) finder.castView(view, R
                .id.crossStoreLL, "field 'mCrossStoreLL'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views
        // and still reference the target.
        target.mSchDetailsAlertList = null;
        target.mSwapErrTV = null;
        target.myStoreSwapBtn = null;
        target.nearByStoreSwapBtn = null;
        target.edt_search = null;
        target.headerLL = null;
        target.listHeader = null;
        target.mCrossStoreLL = null;
    }
}
