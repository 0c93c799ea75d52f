/*
 * Connects the three view fields of the other-requests fragment to its layout during bind and
 * clears them during unbind, so the fragment can reach those views only between the two calls.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMReqCalOtherReqFragment$$ViewBinder<T extends RSMReqCalOtherReqFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, and castView converts
   * the found view to the field's type, so the layout must keep these ids and view kinds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // View field initialization code
    target.mOhtersRequestLV = finder.castView(
        (View) finder.findRequiredView(source, R.id.others_request_list, "field 'mOhtersRequestLV'"),
        R.id.others_request_list, "field 'mOhtersRequestLV'");
    target.mErrOtherRequests = finder.castView(
        (View) finder.findRequiredView(source, R.id.err_other_requests, "field 'mErrOtherRequests'"),
        R.id.err_other_requests, "field 'mErrOtherRequests'");
    target.mOtherReqHdr = finder.castView(
        (View) finder.findRequiredView(source, R.id.other_req_hdr, "field 'mOtherReqHdr'"),
        R.id.other_req_hdr, "field 'mOtherReqHdr'");
  }

  @Override public void unbind(final T target) {
    // Resource cleanup code
    target.mOhtersRequestLV = null;
    target.mErrOtherRequests = null;
    target.mOtherReqHdr = null;
  }
}
