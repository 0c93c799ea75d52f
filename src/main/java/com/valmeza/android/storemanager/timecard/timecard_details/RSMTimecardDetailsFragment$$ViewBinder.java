/*
 * Copies the views of the fragment's inflated layout into its package-visible fields and clears
 * them again. bind looks up each view by resource id in source through the ButterKnife Finder,
 * casts it to the field's type and assigns it. unbind sets the same ten fields back to null. bind
 * must run before the fragment touches any of these fields, and they must not be used after
 * unbind.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardDetailsFragment$$ViewBinder<T extends RSMTimecardDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each result is cast and stored in its field before
        // the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
        target.fixed_recycler_view = finder.castView(view, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
        view = finder.findRequiredView(source, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
        target.scroll_recycler_view = finder.castView(view, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
        // The resource id isNextday feeds the field isNextdayIcon, so a rename must change the id,
        // the field and the description string together; the string only names the field in the
        // error ButterKnife raises when the view is absent from source.
        view = finder.findRequiredView(source, R.id.isNextday, "field 'isNextdayIcon'");
        target.isNextdayIcon = finder.castView(view, R.id.isNextday, "field 'isNextdayIcon'");
        view = finder.findRequiredView(source, R.id.iv_a, "field 'iv_a'");
        target.iv_a = finder.castView(view, R.id.iv_a, "field 'iv_a'");
        view = finder.findRequiredView(source, R.id.iv_w, "field 'iv_w'");
        target.iv_w = finder.castView(view, R.id.iv_w, "field 'iv_w'");
        view = finder.findRequiredView(source, R.id.tv_a, "field 'tv_a'");
        target.tv_a = finder.castView(view, R.id.tv_a, "field 'tv_a'");
        view = finder.findRequiredView(source, R.id.tv_w, "field 'tv_w'");
        target.tv_w = finder.castView(view, R.id.tv_w, "field 'tv_w'");
        view = finder.findRequiredView(source, R.id.timecard_header, "field 'timecard_header'");
        target.timecard_header = finder.castView(view, R.id.timecard_header, "field 'timecard_header'");
        view = finder.findRequiredView(source, R.id.timecard_date_header, "field 'timecard_date_header'");
        target.timecard_date_header = finder.castView(view, R.id.timecard_date_header, "field 'timecard_date_header'");
        // The id empty_view and the field emptyView also differ in spelling, so both sides must be
        // kept in step.
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind set, so the fragment drops its references to the old
        // view hierarchy; any code that reads them later sees null.
        target.fixed_recycler_view = null;
        target.scroll_recycler_view = null;
        target.isNextdayIcon = null;
        target.iv_a = null;
        target.iv_w = null;
        target.tv_a = null;
        target.tv_w = null;
        target.timecard_header = null;
        target.timecard_date_header = null;
        target.emptyView = null;
    }
}
