/*
 * Fills the five view fields of RSMStatusListRecyclerAdapter.RSMStatusViewHolder through
 * ButterKnife. bind finds each required view by ID in source and casts it to the field's declared
 * type, and the quoted field text appears in the error raised when a view is missing. unbind sets
 * the same five fields back to null.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMStatusListRecyclerAdapter$RSMStatusViewHolder$$ViewBinder<T extends RSMStatusListRecyclerAdapter.RSMStatusViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.datesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.datesTv, "field 'datesTv'"), R.id.datesTv, "field 'datesTv'");
    target.statusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'"), R.id.statusTv, "field 'statusTv'");
    target.associateTypeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.associateTypeTv, "field 'associateTypeTv'"), R.id.associateTypeTv, "field 'associateTypeTv'");
    target.nowStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nowStatusTv, "field 'nowStatusTv'"), R.id.nowStatusTv, "field 'nowStatusTv'");
    target.rosterStatusItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rosterStatusItem, "field 'rosterStatusItem'"), R.id.rosterStatusItem, "field 'rosterStatusItem'");
  }

  @Override
  public void unbind(T target) {
    target.datesTv = null;
    target.statusTv = null;
    target.associateTypeTv = null;
    target.nowStatusTv = null;
    target.rosterStatusItem = null;
  }
}
