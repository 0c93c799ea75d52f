/*
 * Wires the three text views of one shift-detail task row into the holder's fields with
 * ButterKnife, and clears them again. bind looks up each view by id in the source, names the field
 * in its failure message if a required view is missing, and casts the view to the field's type.
 * unbind sets the same three fields back to null, so the holder no longer holds the views.
 */
package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAboveStoreSchAdapter$RSMShiftDetailsAdapter$RSMViewHolder$$ViewBinder<T extends RSMAboveStoreSchAdapter.RSMShiftDetailsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'mShiftTimeTV'");
    target.mShiftTimeTV = finder.castView(view, R.id.tvStartTime, "field 'mShiftTimeTV'");
    view = finder.findRequiredView(source, R.id.tvTaskName, "field 'mShiftTaskNameTV'");
    target.mShiftTaskNameTV = finder.castView(view, R.id.tvTaskName, "field 'mShiftTaskNameTV'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
  }

  @Override
  public void unbind(T target) {
    target.mShiftTimeTV = null;
    target.mShiftTaskNameTV = null;
    target.tvMore = null;
  }
}
