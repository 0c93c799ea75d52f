/*
 * Connects the release fragment's RecyclerView field to releaseInfoRecyclerView on bind, failing
 * if the view is missing, and clears it on unbind.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsReleaseFragment$$ViewBinder<T extends RSMShiftDetailsReleaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mReleaseInfoListView = finder.castView((View) finder.findRequiredView(source, R.id.releaseInfoRecyclerView, "field 'mReleaseInfoListView'"), R.id.releaseInfoRecyclerView, "field 'mReleaseInfoListView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field drops the fragment's reference to the list view.
        target.mReleaseInfoListView = null;
    }
}
