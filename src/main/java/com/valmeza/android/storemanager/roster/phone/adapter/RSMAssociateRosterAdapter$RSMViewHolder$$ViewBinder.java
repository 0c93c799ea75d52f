/*
 * Connects the five view fields of RSMAssociateRosterAdapter.RSMViewHolder to the views of one
 * associate row. When the holder calls ButterKnife.bind, ButterKnife runs bind. Each field's id is
 * looked up in source and cast to the field's type. unbind sets the same fields back to null.
 * findRequiredView fails when an id is missing from the inflated layout, and the quoted field name
 * in each call is what appears in that failure's message.
 */
package com.valmeza.android.storemanager.roster.phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateRosterAdapter$RSMViewHolder$$ViewBinder<T extends RSMAssociateRosterAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    public RSMAssociateRosterAdapter$RSMViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each id here must match the @Bind annotation on the same field in RSMViewHolder, or the
        // row's views end up in the wrong fields.
        target.mAssociateName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.associate_name, "field \'mAssociateName\'"), R.id.associate_name, "field \'mAssociateName\'");
        target.mEmployeeId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.associate_emp_id, "field \'mEmployeeId\'"), R.id.associate_emp_id, "field \'mEmployeeId\'");
        target.mDeptId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.associate_department, "field \'mDeptId\'"), R.id.associate_department, "field \'mDeptId\'");
        target.mUnitId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.associate_unit_id, "field \'mUnitId\'"), R.id.associate_unit_id, "field \'mUnitId\'");
        target.mProfileImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.profile_pic, "field \'mProfileImage\'"), R.id.profile_pic, "field \'mProfileImage\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references lets the holder let go of the row's views after unbinding.
        target.mAssociateName = null;
        target.mEmployeeId = null;
        target.mDeptId = null;
        target.mUnitId = null;
        target.mProfileImage = null;
    }
}
