/*
 * Binds the seven views of a shift template row into an RSMShiftTemplateViewHolder and releases
 * them later. Each field is looked up by id as a required view and then cast to the field's
 * declared type, with the quoted field name used in error messages when the view is missing or of
 * the wrong type. unbind sets the same seven fields back to null, so the holder no longer
 * references the row's views.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftTemplateAdapter$RSMShiftTemplateViewHolder$$ViewBinder<T extends RSMShiftTemplateAdapter.RSMShiftTemplateViewHolder> implements ButterKnife.ViewBinder<T>
{

  /* (non-Javadoc)
   * @see butterknife.ButterKnife.ViewBinder#bind(butterknife.ButterKnife.Finder, java.lang.Object, java.lang.Object)
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.templateNameTV, "field 'templateNameTV'");
    target.templateNameTV = finder.castView(view, R.id.templateNameTV, "field 'templateNameTV'");
    view = finder.findRequiredView(source, R.id.unitSkeyTV, "field 'unitSkeyTV'");
    target.unitSkeyTV = finder.castView(view, R.id.unitSkeyTV, "field 'unitSkeyTV'");
    view = finder.findRequiredView(source, R.id.applicableDaysTV, "field 'applicableDaysTV'");
    target.applicableDaysTV = finder.castView(view, R.id.applicableDaysTV, "field 'applicableDaysTV'");
    view = finder.findRequiredView(source, R.id.shiftTimeTV, "field 'shiftTimeTV'");
    target.shiftTimeTV = finder.castView(view, R.id.shiftTimeTV, "field 'shiftTimeTV'");
    view = finder.findRequiredView(source, R.id.durationTV, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.durationTV, "field 'durationTV'");
    view = finder.findRequiredView(source, R.id.lastUpdatedTimeTV, "field 'lastUpdatedTimeTV'");
    target.lastUpdatedTimeTV = finder.castView(view, R.id.lastUpdatedTimeTV, "field 'lastUpdatedTimeTV'");
    // The lowercase id linearLayoutll feeds the field linearLayoutLL, the view on which the
    // adapter sets the row's click listener.
    view = finder.findRequiredView(source, R.id.linearLayoutll, "field 'linearLayoutLL'");
    target.linearLayoutLL = finder.castView(view, R.id.linearLayoutll, "field 'linearLayoutLL'");
  }

  /* (non-Javadoc)
   * @see butterknife.ButterKnife.ViewBinder#unbind(java.lang.Object)
   */
  @Override
  public void unbind(T holder)
  {
    // Every field assigned in bind is cleared here, so a field added to bind must be cleared here
    // as well.
    holder.templateNameTV = null;
    holder.unitSkeyTV = null;
    holder.applicableDaysTV = null;
    holder.shiftTimeTV = null;
    holder.durationTV = null;
    holder.lastUpdatedTimeTV = null;
    holder.linearLayoutLL = null;
  }

}
