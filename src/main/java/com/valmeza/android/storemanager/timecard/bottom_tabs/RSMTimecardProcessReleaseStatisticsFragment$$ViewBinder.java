/*
 * Binds the fragment's three annotated view fields for ButterKnife. bind looks up each required
 * view by its resource id in the source and casts it to the field's type, and unbind nulls the
 * same three fields so the target stops holding the views.
 */
package com.valmeza.android.storemanager.timecard.bottom_tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardProcessReleaseStatisticsFragment$$ViewBinder<T extends RSMTimecardProcessReleaseStatisticsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name if the layout lacks this id.
        target.payStstLL = finder.castView((View) finder.findRequiredView(source, R.id.payStstLL, "field 'payStstLL'"), R.id.payStstLL, "field 'payStstLL'");
        target.empty_view = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'"), R.id.empty_view, "field 'empty_view'");
        target.legendList = finder.castView((View) finder.findRequiredView(source, R.id.legendList, "field 'legendList'"), R.id.legendList, "field 'legendList'");
    }

    @Override
    public void unbind(T target) {
        target.payStstLL = null;
        target.empty_view = null;
        target.legendList = null;
    }
}
