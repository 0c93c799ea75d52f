/*
 * Fills one search result row's name and picture fields from the row view given as source, and
 * unbind sets both back to null. The RSMViewHolder constructor calls ButterKnife.bind, so both
 * fields are set before onBindViewHolder uses them.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateSearchActivity$RSMAssociateSearchAdapter$RSMViewHolder$$ViewBinder<T extends RSMAssociateSearchActivity.RSMAssociateSearchAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mAssociateName =  finder.castView((View) finder.findRequiredView(source, R.id.associate_name, "field \'mAssociateName\'"), R.id.associate_name, "field \'mAssociateName\'");
        target.mProfileImage =  finder.castView((View) finder.findRequiredView(source, R.id.profile_pic, "field \'mProfileImage\'"), R.id.profile_pic, "field \'mProfileImage\'");
    }

    public void unbind(T target) {
        target.mAssociateName = null;
        target.mProfileImage = null;
    }
}
