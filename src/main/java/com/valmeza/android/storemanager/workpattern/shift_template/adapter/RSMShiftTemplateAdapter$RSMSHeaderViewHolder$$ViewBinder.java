/*
 * Binds the header row's only view for the shift template list: bind finds the view with id
 * textViewPublishStatus in the source, casts it and stores it in the holder's headerTV field, and
 * unbind clears that field again.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftTemplateAdapter$RSMSHeaderViewHolder$$ViewBinder<T extends RSMShiftTemplateAdapter.RSMSHeaderViewHolder> implements ButterKnife.ViewBinder<T>
{

  /* (non-Javadoc)
   * @see butterknife.ButterKnife.ViewBinder#bind(butterknife.ButterKnife.Finder, java.lang.Object, java.lang.Object)
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    // findRequiredView fails with the quoted field description if the inflated header layout has
    // no view with this id, so a mismatched layout breaks at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.textViewPublishStatus, "field 'headerTV'");
    target.headerTV = finder.castView(view, R.id.textViewPublishStatus, "field 'headerTV'");
  }

  /* (non-Javadoc)
   * @see butterknife.ButterKnife.ViewBinder#unbind(java.lang.Object)
   */
  @Override
  public void unbind(T holder)
  {
    holder.headerTV = null;
  }

}
