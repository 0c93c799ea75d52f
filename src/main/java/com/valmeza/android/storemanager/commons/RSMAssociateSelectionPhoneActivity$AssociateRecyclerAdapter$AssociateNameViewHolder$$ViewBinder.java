/*
 * Fills the three fields of a list row's holder: the name text, the check mark and the clickable
 * row layout. It finds each required view by id inside the row's view, and unbind clears them
 * again.
 */
package com.valmeza.android.storemanager.commons;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateSelectionPhoneActivity$AssociateRecyclerAdapter$AssociateNameViewHolder$$ViewBinder<T extends RSMAssociateSelectionPhoneActivity.AssociateRecyclerAdapter.AssociateNameViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
    target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
    view = finder.findRequiredView(source, R.id.checkMark, "field 'checkMark'");
    target.checkMark = finder.castView(view, R.id.checkMark, "field 'checkMark'");
    // The holder attaches its click listener to the row layout, so this lookup must succeed before
    // the holder's constructor adds that listener.
    view = finder.findRequiredView(source, R.id.listItem, "field 'listItem'");
    target.listItem = finder.castView(view, R.id.listItem, "field 'listItem'");
  }

  @Override public void unbind(T target) {
    target.tvTaskName = null;
    target.checkMark = null;
    target.listItem = null;
  }
}
