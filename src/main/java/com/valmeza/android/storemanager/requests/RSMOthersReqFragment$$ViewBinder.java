/*
 * Binds RSMOthersReqFragment's request list, error text and header from the layout by id. Binding
 * fails if any id is missing or has the wrong view type. unbind clears the same three fields.
 */
package com.valmeza.android.storemanager.requests;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMOthersReqFragment$$ViewBinder<T extends RSMOthersReqFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.others_request_list, "field 'mOhtersRequestLV'");
        target.mOhtersRequestLV = finder.castView(view, R.id.others_request_list, "field 'mOhtersRequestLV'");
        view = finder.findRequiredView(source, R.id.err_other_requests, "field 'mErrOtherRequests'");
        target.mErrOtherRequests = finder.castView(view, R.id.err_other_requests, "field 'mErrOtherRequests'");
        view = finder.findRequiredView(source, R.id.other_req_hdr, "field 'mOtherReqHdr'");
        target.mOtherReqHdr = finder.castView(view, R.id.other_req_hdr, "field 'mOtherReqHdr'");
    }

    /**
     * Nulls the three fields so the fragment keeps no reference to the views after they are
     * discarded.
     */
    @Override
    public void unbind(T target) {
        target.mOhtersRequestLV = null;
        target.mErrOtherRequests = null;
        target.mOtherReqHdr = null;
    }
}
