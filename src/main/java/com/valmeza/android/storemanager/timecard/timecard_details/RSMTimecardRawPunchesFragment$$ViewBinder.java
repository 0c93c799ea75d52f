/*
 * Connects the raw punches fragment to the five views it uses from its inflated layout, and
 * releases them again. bind looks up each view by id through the finder as a required view, casts
 * it to the field's type and stores it on the fragment. The quoted field name is the description
 * passed with each lookup. unbind clears the same five fields.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class RSMTimecardRawPunchesFragment$$ViewBinder<T extends RSMTimecardRawPunchesFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
        target.fixed_recycler_view = finder.castView(view, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
        view = finder.findRequiredView(source, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
        target.scroll_recycler_view = finder.castView(view, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
        view = finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'");
        target.mainLL = finder.castView(view, R.id.mainLL, "field 'mainLL'");
        view = finder.findRequiredView(source, R.id.phoneListLL, "field 'phoneListLL'");
        target.phoneListLL = finder.castView(view, R.id.phoneListLL, "field 'phoneListLL'");
        view = finder.findRequiredView(source, R.id.phone_recycler_view, "field 'phone_recycler_view'");
        target.phone_recycler_view = finder.castView(view, R.id.phone_recycler_view, "field 'phone_recycler_view'");
    }

    /**
     * Clears exactly the fields that bind sets; a field added to bind but not cleared here would
     * keep holding its view after unbind.
     */
    @Override public void unbind(T target) {
        target.fixed_recycler_view = null;
        target.scroll_recycler_view = null;
        target.mainLL = null;
        target.phoneListLL = null;
        target.phone_recycler_view = null;
    }
}
