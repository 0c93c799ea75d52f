/*
 * Binds the two row views of a mapped-pattern list item into
 * RSMMappedPatternsDataAdapter.RSMViewHolder and clears them again. bind looks up each id in the
 * inflated row with findRequiredView, which fails when the layout lacks that id, then casts the
 * view into the matching holder field. unbind nulls both fields so the holder no longer refers to
 * the row's views.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMMappedPatternsDataAdapter$RSMViewHolder$$ViewBinder<T extends RSMMappedPatternsDataAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearLayoutll, "field 'linearLayoutll'");
    target.linearLayoutll = finder.castView(view, R.id.linearLayoutll, "field 'linearLayoutll'");
    view = finder.findRequiredView(source, R.id.chkBoxPattern, "field 'chkBoxPattern'");
    target.chkBoxPattern = finder.castView(view, R.id.chkBoxPattern, "field 'chkBoxPattern'");
  }

  @Override public void unbind(T target) {
    target.linearLayoutll = null;
    target.chkBoxPattern = null;
  }
}
