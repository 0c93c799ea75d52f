/*
 * Sets up the single text field of a print option row holder from its inflated layout, as a
 * required view cast to its declared type, and sets it back to null on unbind.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMPrintOptionAdapter$RSMViewHolder$$ViewBinder<T extends RSMPrintOptionAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewPrintOption, "field 'textViewPrintOption'");
    target.textViewPrintOption = finder.castView(view, R.id.textViewPrintOption, "field 'textViewPrintOption'");
  }

  @Override public void unbind(T target) {
    target.textViewPrintOption = null;
  }
}
