/*
 * Binds the text view and the clickable container of one saved-preference row onto its view
 * holder, and clears both in unbind. Both views are required, so a row layout without either id
 * fails when the holder is built.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAboveStoreDisplayPreferenceFragment$RSMDisplaySavedPrefListAdapter$RSMViewHolder$$ViewBinder<T extends RSMAboveStoreDisplayPreferenceFragment.RSMDisplaySavedPrefListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The holder's constructor calls this once for each row view it inflates.
        target.mFilterListText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.filterText, "field 'mFilterListText'"), R.id.filterText, "field 'mFilterListText'");
        target.mSelectedLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.selectedItemLL, "field 'mSelectedLL'"), R.id.selectedItemLL, "field 'mSelectedLL'");
    }

    @Override
    public void unbind(T target) {
        target.mFilterListText = null;
        target.mSelectedLL = null;
    }
}
