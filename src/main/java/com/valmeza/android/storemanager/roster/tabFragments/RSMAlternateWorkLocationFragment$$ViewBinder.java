/*
 * Attaches the fragment's four views to their layout ids when ButterKnife binds it, and sets them
 * back to null on unbind. Each lookup passes the field name as text, so ButterKnife can name the
 * field when a required id is missing or the view has the wrong type.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAlternateWorkLocationFragment$$ViewBinder<T extends RSMAlternateWorkLocationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The target's fields are written directly, so they must not be private. The field text in
        // each call is only used to describe a failed lookup.
        target.location_recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.location_recycler, "field 'location_recycler'"), R.id.location_recycler, "field 'location_recycler'");
        target.no_data_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'no_data_tv'"), R.id.no_data_tv, "field 'no_data_tv'");
        target.nativeLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.nativeLL, "field 'nativeLL'"), R.id.nativeLL, "field 'nativeLL'");
        target.dest_status_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dest_status_tv, "field 'dest_status_tv'"), R.id.dest_status_tv, "field 'dest_status_tv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views of the old layout, so
        // they can be freed.
        target.location_recycler = null;
        target.no_data_tv = null;
        target.nativeLL = null;
        target.dest_status_tv = null;
    }
}
