/*
 * Looks up the header row's publish-status text view in a source view by resource id, stores it on
 * the header holder, and empties that field again on unbind so the holder stops referencing the
 * view.
 */
package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMSelectStoreAdapter$RSMSHeaderViewHolder$$ViewBinder<T extends RSMSelectStoreAdapter.RSMSHeaderViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView converts the found view to the field's TextView type.
        target.textViewPublishStatus = finder.castView((View) finder.findRequiredView(source, R.id.textViewPublishStatus, "field 'textViewPublishStatus'"), R.id.textViewPublishStatus, "field 'textViewPublishStatus'");
    }

    @Override
    public void unbind(T target) {
        target.textViewPublishStatus = null;
    }
}
