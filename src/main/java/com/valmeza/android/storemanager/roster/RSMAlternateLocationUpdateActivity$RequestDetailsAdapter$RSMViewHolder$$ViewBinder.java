/*
 * Binds the views of one request row to a RSMViewHolder. bind finds seven required views in the
 * row view passed as source and casts each into the holder's field. It adds no listeners, because
 * the adapter installs the row's click handlers on every bind. unbind sets the same seven fields
 * back to null.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAlternateLocationUpdateActivity$RequestDetailsAdapter$RSMViewHolder$$ViewBinder<T extends RSMAlternateLocationUpdateActivity.RequestDetailsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * castView casts to the type of the receiving field, so unit_tv, status_tv and dest_status_tv
     * must be EditText views in the row layout and the three buttons Buttons, or the cast fails.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.unit_tv = finder.castView((View) finder.findRequiredView(source, R.id.unit_tv, "field 'unit_tv'"), R.id.unit_tv, "field 'unit_tv'");
        target.status_tv = finder.castView((View) finder.findRequiredView(source, R.id.status_tv, "field 'status_tv'"), R.id.status_tv, "field 'status_tv'");
        target.btn_update = finder.castView((View) finder.findRequiredView(source, R.id.btn_update, "field 'btn_update'"), R.id.btn_update, "field 'btn_update'");
        target.btn_approve = finder.castView((View) finder.findRequiredView(source, R.id.btn_approve, "field 'btn_approve'"), R.id.btn_approve, "field 'btn_approve'");
        target.btn_delete = finder.castView((View) finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'"), R.id.btn_delete, "field 'btn_delete'");
        target.btn_withdraw = finder.castView((View) finder.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw'"), R.id.btn_withdraw, "field 'btn_withdraw'");
        target.dest_status_tv = finder.castView((View) finder.findRequiredView(source, R.id.dest_status_tv, "field 'dest_status_tv'"), R.id.dest_status_tv, "field 'dest_status_tv'");
    }

    @Override public void unbind(T target) {
        target.unit_tv = null;
        target.status_tv = null;
        target.btn_update = null;
        target.btn_approve = null;
        target.btn_delete = null;
        target.btn_withdraw = null;
        target.dest_status_tv = null;
    }
}
