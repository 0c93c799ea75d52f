/*
 * Connects the six view fields of the associate template row holder to views in its row layout,
 * and later releases them. bind finds each id in source through findRequiredView, which throws
 * when the id is missing, then casts the view to the field's declared type. unbind sets each field
 * back to null so the holder no longer keeps the views alive.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateRecyclerViewAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMAssociateTemplateRecyclerViewAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * The quoted field name in each call is used only to describe the field in the error raised for
   * a missing or wrongly typed view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEfectivePeriod, "field 'tvEfectivePeriod'");
    target.tvEfectivePeriod = finder.castView(view, R.id.tvEfectivePeriod, "field 'tvEfectivePeriod'");
    view = finder.findRequiredView(source, R.id.tvRotations, "field 'tvRotations'");
    target.tvRotations = finder.castView(view, R.id.tvRotations, "field 'tvRotations'");
    view = finder.findRequiredView(source, R.id.tvLastUpdated, "field 'tvLastUpdated'");
    target.tvLastUpdated = finder.castView(view, R.id.tvLastUpdated, "field 'tvLastUpdated'");
    view = finder.findRequiredView(source, R.id.tvWorkPatterns, "field 'tvWorkPatterns'");
    target.tvWorkPatterns = finder.castView(view, R.id.tvWorkPatterns, "field 'tvWorkPatterns'");
    view = finder.findRequiredView(source, R.id.relativeLayoutll, "field 'relativeLayoutll'");
    target.relativeLayoutll = finder.castView(view, R.id.relativeLayoutll, "field 'relativeLayoutll'");
    view = finder.findRequiredView(source, R.id.mappedToIV, "field 'mappedToIV'");
    target.mappedToIV = finder.castView(view, R.id.mappedToIV, "field 'mappedToIV'");
  }

  /**
   * Clears exactly the fields bind assigned; a field added to the holder must be added to both
   * methods.
   */
  @Override public void unbind(T target) {
    target.tvEfectivePeriod = null;
    target.tvRotations = null;
    target.tvLastUpdated = null;
    target.tvWorkPatterns = null;
    target.relativeLayoutll = null;
    target.mappedToIV = null;
  }
}
