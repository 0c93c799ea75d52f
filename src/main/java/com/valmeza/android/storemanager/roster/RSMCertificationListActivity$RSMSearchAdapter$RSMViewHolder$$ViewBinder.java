/*
 * Binds one certification row's views into its view holder: the description text view and the
 * check-mark image, both required, with unbind clearing the two fields.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMCertificationListActivity$RSMSearchAdapter$RSMViewHolder$$ViewBinder<T extends RSMCertificationListActivity.RSMSearchAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are looked up in the row view passed as source, which RSMViewHolder supplies from
    // its constructor.
    view = finder.findRequiredView(source, R.id.dropDownTv, "field 'mAssociateName'");
    target.mAssociateName = finder.castView(view, R.id.dropDownTv, "field 'mAssociateName'");
    view = finder.findRequiredView(source, R.id.imgCheckMark, "field 'mCheckMarkImg'");
    target.mCheckMarkImg = finder.castView(view, R.id.imgCheckMark, "field 'mCheckMarkImg'");
  }

  @Override public void unbind(T target) {
    target.mAssociateName = null;
    target.mCheckMarkImg = null;
  }
}
