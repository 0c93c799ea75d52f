/*
 * Connects the seven view fields of a bulk request row holder to the views of that row, and clears
 * them again. ButterKnife.bind in the holder's constructor finds this binder by its name and runs
 * bind once per holder. unbind sets the same seven fields to null.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMBulkRequestListAdapter$RSMViewHolder$$ViewBinder<T extends RSMBulkRequestListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each assignment finds a required view by id and casts it to the field's type. The quoted
        // field name is used only in the error raised if the id is missing or the cast fails.
        target.checkBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'"), R.id.checkBox, "field 'checkBox'");
        target.ass_profile_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ass_profile_img, "field 'ass_profile_img'"), R.id.ass_profile_img, "field 'ass_profile_img'");
        target.associateNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.associateNameTV, "field 'associateNameTV'"), R.id.associateNameTV, "field 'associateNameTV'");
        target.tv_reason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'"), R.id.tv_reason, "field 'tv_reason'");
        target.tv_requestDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_requestDate, "field 'tv_requestDate'"), R.id.tv_requestDate, "field 'tv_requestDate'");
        // tv_status is cast to EditText to match the holder's field type, so the layout's view
        // with this id must be an EditText or a subclass of it.
        target.tv_status = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'"), R.id.tv_status, "field 'tv_status'");
        target.tv_requestedOn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_requestedOn, "field 'tv_requestedOn'"), R.id.tv_requestedOn, "field 'tv_requestedOn'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so any holder code that uses them before the next bind
        // throws.
        target.checkBox = null;
        target.ass_profile_img = null;
        target.associateNameTV = null;
        target.tv_reason = null;
        target.tv_requestDate = null;
        target.tv_status = null;
        target.tv_requestedOn = null;
    }
}
