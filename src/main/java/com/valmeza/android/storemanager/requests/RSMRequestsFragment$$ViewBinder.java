/*
 * Connects the fragment's two view fields to views in its layout and clears them again. bind looks
 * each view up by id, requires it to exist, casts it and assigns it to the field. unbind sets both
 * fields back to null.
 */
package com.valmeza.android.storemanager.requests;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestsFragment$$ViewBinder<T extends com.valmeza.android.storemanager.requests.RSMRequestsFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is the text used in the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.request_list, "field 'mRequestRecyclerView'");
        target.mRequestRecyclerView = finder.castView(view, R.id.request_list, "field 'mRequestRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_request_err, "field 'mRequestErrTV'");
        target.mRequestErrTV = finder.castView(view, R.id.tv_request_err, "field 'mRequestErrTV'");
    }

    @Override
    public void unbind(T target) {
        target.mRequestRecyclerView = null;
        target.mRequestErrTV = null;
    }
}
