/*
 * Binds the conflicts fragment's two RecyclerViews, its error TextView and the conflictsLL layout
 * to target fields, with no click handlers; unbind nulls the same four fields.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMReqCalConflictsFragment$$ViewBinder<T extends RSMReqCalConflictsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conflicts_list, "field 'mConflictsList'");
    target.mConflictsList = finder.castView(view, R.id.conflicts_list, "field 'mConflictsList'");
    // The layout id AVPconflicts_list maps to the field avpconflicts_list; id and field names
    // differ here.
    view = finder.findRequiredView(source, R.id.AVPconflicts_list, "field 'avpconflicts_list'");
    target.avpconflicts_list = finder.castView(view, R.id.AVPconflicts_list, "field 'avpconflicts_list'");
    view = finder.findRequiredView(source, R.id.err_conflicts_requests, "field 'mErrConflictsTV'");
    target.mErrConflictsTV = finder.castView(view, R.id.err_conflicts_requests, "field 'mErrConflictsTV'");
    view = finder.findRequiredView(source, R.id.conflictsLL, "field 'conflictsLL'");
    target.conflictsLL = finder.castView(view, R.id.conflictsLL, "field 'conflictsLL'");
  }

  @Override public void unbind(T target) {
    target.mConflictsList = null;
    target.avpconflicts_list = null;
    target.mErrConflictsTV = null;
    target.conflictsLL = null;
  }
}
