/*
 * Connects the filter dialog fragment to its inflated layout. bind looks up each required view by
 * id, casts it into the matching fragment field, and hooks the close, reset and apply buttons to
 * the fragment's click methods. unbind clears those same fields. ButterKnife calls bind when the
 * fragment binds its view and calls unbind from the fragment's onDestroyView, so the fields are
 * non-null only between those two calls.
 */
package com.valmeza.android.storemanager.switchstore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSwitchStoreFilterFragment$$ViewBinder<T extends com.valmeza.android.storemanager.switchstore.RSMSwitchStoreFilterFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the view is missing, findRequiredView throws, and the quoted text names the field and
        // method in the error message.
        view = finder.findRequiredView(source, R.id.btnFilterClose, "field 'btnFilterClose' and method 'onCloseClick'");
        target.btnFilterClose = finder.castView(view, R.id.btnFilterClose, "field 'btnFilterClose'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
        // onCloseClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.etStoreName = finder.castView(finder.findRequiredView(source, R.id.etStoreName, "field 'etStoreName'"), R.id.etStoreName, "field 'etStoreName'");
        target.etStoreId = finder.castView(finder.findRequiredView(source, R.id.etStoreId, "field 'etStoreId'"), R.id.etStoreId, "field 'etStoreId'");
        target.rvOrgLevel = finder.castView(finder.findRequiredView(source, R.id.rvOrgLevel, "field 'rvOrgLevel'"), R.id.rvOrgLevel, "field 'rvOrgLevel'");
        view = finder.findRequiredView(source, R.id.btnFilterReset, "field 'btnFilterReset' and method 'onResetClick'");
        target.btnFilterReset = finder.castView(view, R.id.btnFilterReset, "field 'btnFilterReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btnFilterApply, "field 'btnFilterApply' and method 'onApplyClick'");
        target.btnFilterApply = finder.castView(view, R.id.btnFilterApply, "field 'btnFilterApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each bound field is nulled after the views are destroyed, so the fragment holds no stale
        // views; any later code that touches them must expect null.
        target.btnFilterClose = null;
        target.etStoreName = null;
        target.etStoreId = null;
        target.rvOrgLevel = null;
        target.btnFilterReset = null;
        target.btnFilterApply = null;
    }
}
