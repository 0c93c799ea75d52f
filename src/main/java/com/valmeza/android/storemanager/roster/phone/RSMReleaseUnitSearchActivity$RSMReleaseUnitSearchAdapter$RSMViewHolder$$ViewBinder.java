/*
 * Fills a unit row holder's label and check-mark fields from its row view in bind, and nulls them
 * in unbind. Both lookups are required, so a row layout without dropDownTv or imgCheckMark fails
 * at bind, and the field name appears in the message.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMReleaseUnitSearchActivity$RSMReleaseUnitSearchAdapter$RSMViewHolder$$ViewBinder<T extends RSMReleaseUnitSearchActivity.RSMReleaseUnitSearchAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownTv, "field 'mAssociateName'");
    target.mAssociateName = finder.castView(view, R.id.dropDownTv, "field 'mAssociateName'");
    view = finder.findRequiredView(source, R.id.imgCheckMark, "field 'mCheckMarkImg'");
    target.mCheckMarkImg = finder.castView(view, R.id.imgCheckMark, "field 'mCheckMarkImg'");
  }

  @Override 
  public void unbind(T target) {
    target.mAssociateName = null;
    target.mCheckMarkImg = null;
  }
}
