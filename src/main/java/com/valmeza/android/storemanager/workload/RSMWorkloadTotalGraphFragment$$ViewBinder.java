/*
 * Connects the five view fields of RSMWorkloadTotalGraphFragment to the inflated layout and
 * releases them again. bind looks up each id in source through the finder, which rejects a missing
 * required view, and casts it to the field's declared type. unbind sets the same fields to null so
 * the fragment stops holding the views. bind must run before the fragment reads any of these
 * fields.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.androidplot.xy.XYPlot;
import com.reflexisinc.reflexissm41.R;

/**
 * Binds the views of
 *  RSMWorkloadTotalGraphFragment
 *
 */
public class RSMWorkloadTotalGraphFragment$$ViewBinder<T extends RSMWorkloadTotalGraphFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.legendList = finder.castView((View) finder.findRequiredView(source, R.id.legendList, "field 'legendList'"), R.id.legendList, "field 'legendList'");
        target.graphLL = finder.castView((View) finder.findRequiredView(source, R.id.graphLL, "field 'graphLL'"), R.id.graphLL, "field 'graphLL'");
        target.empty_view = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'"), R.id.empty_view, "field 'empty_view'");
        target.plot = finder.castView((View) finder.findRequiredView(source, R.id.plot, "field 'plot'"), R.id.plot, "field 'plot'");
        target.plotLL = finder.castView((View) finder.findRequiredView(source, R.id.plotLL, "field 'plotLL'"), R.id.plotLL, "field 'plotLL'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the set that bind fills, so no field keeps a view from a destroyed
        // layout.
        target.legendList = null;
        target.graphLL = null;
        target.empty_view = null;
        target.plot = null;
        target.plotLL = null;
    }
}
