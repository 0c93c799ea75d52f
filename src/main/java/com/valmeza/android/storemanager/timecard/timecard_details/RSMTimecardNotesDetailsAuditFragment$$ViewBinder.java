/*
 * Looks up the audit list view by id in source, casts it into the fragment's auditListView field
 * and clears that field again in unbind; a missing view fails with a message naming the field.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardNotesDetailsAuditFragment$$ViewBinder<T extends RSMTimecardNotesDetailsAuditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auditListView, "field 'auditListView'");
    target.auditListView = finder.castView(view, R.id.auditListView, "field 'auditListView'");
  }

  @Override public void unbind(T target) {
    target.auditListView = null;
  }
}
