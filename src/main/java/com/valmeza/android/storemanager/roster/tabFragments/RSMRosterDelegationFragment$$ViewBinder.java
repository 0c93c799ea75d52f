/*
 * Binds the delegation fragment's list and empty-state views by id for ButterKnife; the fragment
 * triggers this with ButterKnife.bind in onCreateView. findRequiredView throws if either view is
 * missing from the layout, and unbind sets both fields back to null.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterDelegationFragment$$ViewBinder<T extends RSMRosterDelegationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerDelegationList, "field 'recyclerDelegationList'");
    target.recyclerDelegationList = finder.castView(view, R.id.recyclerDelegationList, "field 'recyclerDelegationList'");
    view = finder.findRequiredView(source, R.id.errorTv, "field 'errorTv'");
    target.errorTv = finder.castView(view, R.id.errorTv, "field 'errorTv'");
  }

  @Override public void unbind(T target) {
    target.recyclerDelegationList = null;
    target.errorTv = null;
  }
}
