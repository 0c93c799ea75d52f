/*
 * Connects the six view fields of the shift template row holder to views in its row layout, and
 * later releases them. bind finds each id in source through findRequiredView, which throws when
 * the id is missing, then casts the view to the field's declared type. unbind sets each field back
 * to null so the holder no longer keeps the views alive.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMCopyTemplateShiftFromShiftTemplateAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMCopyTemplateShiftFromShiftTemplateAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * The quoted field name in each call is used only to describe the field in the error raised for
   * a missing or wrongly typed view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearLayoutll, "field 'linearLayoutll'");
    target.linearLayoutll = finder.castView(view, R.id.linearLayoutll, "field 'linearLayoutll'");
    view = finder.findRequiredView(source, R.id.templateNameTV, "field 'templateNameTV'");
    target.templateNameTV = finder.castView(view, R.id.templateNameTV, "field 'templateNameTV'");
    view = finder.findRequiredView(source, R.id.shiftTimeTV, "field 'shiftTimeTV'");
    target.shiftTimeTV = finder.castView(view, R.id.shiftTimeTV, "field 'shiftTimeTV'");
    view = finder.findRequiredView(source, R.id.durationTV, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.durationTV, "field 'durationTV'");
    view = finder.findRequiredView(source, R.id.lastUpdatedTimeTV, "field 'lastUpdatedTimeTV'");
    target.lastUpdatedTimeTV = finder.castView(view, R.id.lastUpdatedTimeTV, "field 'lastUpdatedTimeTV'");
    view = finder.findRequiredView(source, R.id.applicableDaysTV, "field 'applicableDaysTV'");
    target.applicableDaysTV = finder.castView(view, R.id.applicableDaysTV, "field 'applicableDaysTV'");
  }

  /**
   * Clears exactly the fields bind assigned; a field added to the holder must be added to both
   * methods.
   */
  @Override public void unbind(T target) {
    target.linearLayoutll = null;
    target.templateNameTV = null;
    target.shiftTimeTV = null;
    target.durationTV = null;
    target.lastUpdatedTimeTV = null;
    target.applicableDaysTV = null;
  }
}
