/*
 * Copies the four views the fragment shows from the inflated layout into its fields, and unbind
 * clears them again. Each lookup is a required-view find followed by a cast to the field's type,
 * with the field name as the description.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMReportingManagerTabFragment$$ViewBinder<T extends RSMReportingManagerTabFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up and cast one at a time, so a missing id stops binding at that field and
   * later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reportingManagerRV, "field 'reportingManagerRV'");
    target.reportingManagerRV = finder.castView(view, R.id.reportingManagerRV, "field 'reportingManagerRV'");
    view = finder.findRequiredView(source, R.id.rosterList_coordinator_layout, "field 'mRosterListCordinatorLayout'");
    target.mRosterListCordinatorLayout = finder.castView(view, R.id.rosterList_coordinator_layout, "field 'mRosterListCordinatorLayout'");
    view = finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'");
    target.mainLL = finder.castView(view, R.id.mainLL, "field 'mainLL'");
    view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
    target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
  }

  /**
   * Nulls exactly the four fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.reportingManagerRV = null;
    target.mRosterListCordinatorLayout = null;
    target.mainLL = null;
    target.errorMsgTV = null;
  }
}
