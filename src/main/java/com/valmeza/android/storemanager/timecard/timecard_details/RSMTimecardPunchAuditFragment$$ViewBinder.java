/*
 * Binds the fragment's three RecyclerView fields to the views with matching ids in the inflated
 * layout, and unbind sets them back to null. In bind, each view is looked up as required and then
 * cast to RecyclerView before being stored, so a missing id or a wrong view type fails during
 * binding rather than later when the field is used.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardPunchAuditFragment$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardPunchAuditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
    target.fixed_recycler_view = (RecyclerView) finder.castView(view, R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
    view = (View) finder.findRequiredView(source, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
    target.scroll_recycler_view = (RecyclerView) finder.castView(view, R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
    view = (View) finder.findRequiredView(source, R.id.rvAuditList, "field 'rvAuditList'");
    target.rvAuditList = (RecyclerView) finder.castView(view, R.id.rvAuditList, "field 'rvAuditList'");
  }

  @Override
  public void unbind(T target) {
    target.fixed_recycler_view = null;
    target.scroll_recycler_view = null;
    target.rvAuditList = null;
  }
}
