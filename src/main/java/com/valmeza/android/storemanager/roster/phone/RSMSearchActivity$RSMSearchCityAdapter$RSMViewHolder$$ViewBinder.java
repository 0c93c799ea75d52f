/*
 * Binds the label and check-mark views of a code-list row holder, looked up by id in the row view,
 * and clears them on unbind. Both lookups are required, so search_list_item, the layout
 * RSMSearchCityAdapter inflates, must contain dropDownTv and imgCheckMark.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMSearchActivity$RSMSearchCityAdapter$RSMViewHolder$$ViewBinder<T extends RSMSearchActivity.RSMSearchCityAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mAssociateName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dropDownTv, "field 'mAssociateName'"), R.id.dropDownTv, "field 'mAssociateName'");
        target.mCheckMarkImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgCheckMark, "field 'mCheckMarkImg'"), R.id.imgCheckMark, "field 'mCheckMarkImg'");
    }

    @Override
    public void unbind(T target) {
        target.mAssociateName = null;
        target.mCheckMarkImg = null;
    }
}
