/*
 * Attaches the conflicts fragment's four view fields to views in its inflated layout and detaches
 * them again. bind looks up each id as a required view, so a layout lacking any of these ids fails
 * the bind, and then casts the view to the field's declared type. unbind sets the same four fields
 * back to null, so the fragment keeps no view references once its layout is discarded.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAddRConflictsFragmentPhone$$ViewBinder<T extends RSMAddRConflictsFragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conflicts_list, "field 'mConflictsList'");
    target.mConflictsList = finder.castView(view, R.id.conflicts_list, "field 'mConflictsList'");
    view = finder.findRequiredView(source, R.id.AVPconflicts_list, "field 'avpconflicts_list'");
    target.avpconflicts_list = finder.castView(view, R.id.AVPconflicts_list, "field 'avpconflicts_list'");
    view = finder.findRequiredView(source, R.id.err_conflicts_requests, "field 'mErrConflictsTV'");
    target.mErrConflictsTV = finder.castView(view, R.id.err_conflicts_requests, "field 'mErrConflictsTV'");
    view = finder.findRequiredView(source, R.id.conflictsLL, "field 'conflictsLL'");
    target.conflictsLL = finder.castView(view, R.id.conflictsLL, "field 'conflictsLL'");
  }

  /**
   * Must cover every field that bind assigns; a field left out here would keep its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mConflictsList = null;
    target.avpconflicts_list = null;
    target.mErrConflictsTV = null;
    target.conflictsLL = null;
  }
}
