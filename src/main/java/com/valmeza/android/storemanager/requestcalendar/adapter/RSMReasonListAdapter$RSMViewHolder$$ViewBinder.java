/*
 * Connects the three views of a reason row to the fields of a reason holder by their ids, and sets
 * those fields back to null on unbind.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMReasonListAdapter$RSMViewHolder$$ViewBinder<T extends RSMReasonListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewReasonDesc, "field 'mtextViewReasonDesc'");
    target.mtextViewReasonDesc = finder.castView(view, R.id.textViewReasonDesc, "field 'mtextViewReasonDesc'");
    view = finder.findRequiredView(source, R.id.textViewBalance, "field 'mtextViewBalance'");
    target.mtextViewBalance = finder.castView(view, R.id.textViewBalance, "field 'mtextViewBalance'");
    view = finder.findRequiredView(source, R.id.reason_item, "field 'mReasonitemLL'");
    target.mReasonitemLL = finder.castView(view, R.id.reason_item, "field 'mReasonitemLL'");
  }

  @Override
  public void unbind(T target) {
    target.mtextViewReasonDesc = null;
    target.mtextViewBalance = null;
    target.mReasonitemLL = null;
  }
}
