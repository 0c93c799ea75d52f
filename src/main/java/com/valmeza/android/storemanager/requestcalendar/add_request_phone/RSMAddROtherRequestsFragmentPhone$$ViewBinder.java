/*
 * Attaches the other-requests fragment's request list and its empty-state text to views in the
 * inflated layout, looking both up as required views and casting them to the field types. unbind
 * nulls the same two fields so no view references remain after the layout is discarded.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAddROtherRequestsFragmentPhone$$ViewBinder<T extends RSMAddROtherRequestsFragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.others_request_list, "field 'mOhtersRequestLV'");
    target.mOhtersRequestLV = finder.castView(view, R.id.others_request_list, "field 'mOhtersRequestLV'");
    view = finder.findRequiredView(source, R.id.err_other_requests, "field 'mErrOtherRequests'");
    target.mErrOtherRequests = finder.castView(view, R.id.err_other_requests, "field 'mErrOtherRequests'");
  }

  @Override public void unbind(T target) {
    target.mOhtersRequestLV = null;
    target.mErrOtherRequests = null;
  }
}
