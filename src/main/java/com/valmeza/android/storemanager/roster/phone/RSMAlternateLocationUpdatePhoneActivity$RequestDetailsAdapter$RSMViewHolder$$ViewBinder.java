/*
 * Binds the eight views of one request row to the row holder's fields and clears them again on
 * unbind. Unlike the activity binder it attaches no click listeners: the adapter sets those each
 * time a row is bound. Every lookup is required, so the row layout must contain all eight ids.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAlternateLocationUpdatePhoneActivity$RequestDetailsAdapter$RSMViewHolder$$ViewBinder<T extends RSMAlternateLocationUpdatePhoneActivity.RequestDetailsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * obj is the row's root view handed in by the holder constructor, so ids resolve inside that
     * row; dest_status_tv and add_store here are the row's own copies, separate from the activity
     * views with the same ids.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        t.unit_tv = (EditText) finder.castView((View) finder.findRequiredView(obj, R.id.unit_tv, "field 'unit_tv'"), R.id.unit_tv, "field 'unit_tv'");
        t.status_tv = (EditText) finder.castView((View) finder.findRequiredView(obj, R.id.status_tv, "field 'status_tv'"), R.id.status_tv, "field 'status_tv'");
        t.btn_update = (Button) finder.castView((View) finder.findRequiredView(obj, R.id.btn_update, "field 'btn_update'"), R.id.btn_update, "field 'btn_update'");
        t.btn_approve = (Button) finder.castView((View) finder.findRequiredView(obj, R.id.btn_approve, "field 'btn_approve'"), R.id.btn_approve, "field 'btn_approve'");
        t.btn_delete = (Button) finder.castView((View) finder.findRequiredView(obj, R.id.btn_delete, "field 'btn_delete'"), R.id.btn_delete, "field 'btn_delete'");
        t.btn_withdraw = (Button) finder.castView((View) finder.findRequiredView(obj, R.id.btn_withdraw, "field 'btn_withdraw'"), R.id.btn_withdraw, "field 'btn_withdraw'");
        // In the row, dest_status_tv is an EditText, while the activity's view with the same id is
        // bound as a TextView.
        t.dest_status_tv = (EditText) finder.castView((View) finder.findRequiredView(obj, R.id.dest_status_tv, "field 'dest_status_tv'"), R.id.dest_status_tv, "field 'dest_status_tv'");
        t.add_store = (ImageButton) finder.castView((View) finder.findRequiredView(obj, R.id.add_store, "field 'add_store'"), R.id.add_store, "field 'add_store'");
    }

    /**
     * Clears all eight holder fields; the views themselves stay in the recycled row layout.
     */
    @Override
    public void unbind(T t) {
        t.unit_tv = null;
        t.status_tv = null;
        t.btn_update = null;
        t.btn_approve = null;
        t.btn_delete = null;
        t.btn_withdraw = null;
        t.dest_status_tv = null;
        t.add_store = null;
    }
}
