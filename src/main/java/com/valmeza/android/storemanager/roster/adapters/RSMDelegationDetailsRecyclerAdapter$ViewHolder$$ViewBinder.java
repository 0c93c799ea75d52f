/*
 * Connects the six widgets of the delegation-details row to the matching ViewHolder fields through
 * ButterKnife, looking each one up by resource id. unbind clears those fields again.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMDelegationDetailsRecyclerAdapter$ViewHolder$$ViewBinder<T extends RSMDelegationDetailsRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each widget is looked up with findRequiredView, so a layout without one of these ids
        // fails here instead of leaving a null field. The quoted field name is the text used in
        // that failure, and castView converts the view to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.etFunction, "field 'etFunction'");
        target.etFunction = finder.castView(view, R.id.etFunction, "field 'etFunction'");
        view = finder.findRequiredView(source, R.id.delegateToggle, "field 'delegateToggle'");
        target.delegateToggle = finder.castView(view, R.id.delegateToggle, "field 'delegateToggle'");
        view = finder.findRequiredView(source, R.id.etUnitId, "field 'etUnitId'");
        target.etUnitId = finder.castView(view, R.id.etUnitId, "field 'etUnitId'");
        view = finder.findRequiredView(source, R.id.etNameProfile, "field 'etNameProfile'");
        target.etNameProfile = finder.castView(view, R.id.etNameProfile, "field 'etNameProfile'");
        view = finder.findRequiredView(source, R.id.etDelegatedTo, "field 'etDelegatedTo'");
        target.etDelegatedTo = finder.castView(view, R.id.etDelegatedTo, "field 'etDelegatedTo'");
        view = finder.findRequiredView(source, R.id.ivRemoveItem, "field 'ivRemoveItem'");
        target.ivRemoveItem = finder.castView(view, R.id.ivRemoveItem, "field 'ivRemoveItem'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the holder no longer holds references to the row's
        // views.
        target.etFunction = null;
        target.delegateToggle = null;
        target.etUnitId = null;
        target.etNameProfile = null;
        target.etDelegatedTo = null;
        target.ivRemoveItem = null;
    }
}
