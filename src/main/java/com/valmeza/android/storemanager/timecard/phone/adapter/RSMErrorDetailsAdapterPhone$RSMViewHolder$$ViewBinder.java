/*
 * Binds the four text views of an error-details row holder to views found by id in the row layout,
 * and clears those fields on unbind. Each lookup runs through ButterKnife's finder, which fetches
 * the view by id and then casts it to the field's declared type.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound keeps this binder to RSMViewHolder and its subclasses, so every field it writes
 * exists on the target.
 */
public class RSMErrorDetailsAdapterPhone$RSMViewHolder$$ViewBinder<T extends RSMErrorDetailsAdapterPhone.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the label the finder uses when it reports a problem. The id
    // tvTransactiontype differs in case from the field tvTransactionType, and both spellings must
    // stay as they are.
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.tvTransactiontype, "field 'tvTransactionType'");
    target.tvTransactionType = finder.castView(view, R.id.tvTransactiontype, "field 'tvTransactionType'");
    view = finder.findRequiredView(source, R.id.tvErrorTime, "field 'tvErrorTime'");
    target.tvErrorTime = finder.castView(view, R.id.tvErrorTime, "field 'tvErrorTime'");
    view = finder.findRequiredView(source, R.id.tv_Fix_it, "field 'tv_Fix_it'");
    target.tv_Fix_it = finder.castView(view, R.id.tv_Fix_it, "field 'tv_Fix_it'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops this holder's references to the row's views.
    target.tvError = null;
    target.tvTransactionType = null;
    target.tvErrorTime = null;
    target.tv_Fix_it = null;
  }
}
