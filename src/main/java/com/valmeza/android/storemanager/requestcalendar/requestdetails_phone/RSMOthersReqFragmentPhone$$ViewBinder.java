/*
 * Binds the fragment's list and error-text views by id when bind is called, and nulls both
 * references in unbind. A missing view makes findRequiredView fail, and the quoted field name is
 * used in its message.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMOthersReqFragmentPhone$$ViewBinder<T extends RSMOthersReqFragmentPhone> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mOhtersRequestLV = finder.castView((View) finder.findRequiredView(source, R.id.others_request_list, "field 'mOhtersRequestLV'"), R.id.others_request_list, "field 'mOhtersRequestLV'");
        target.mErrOtherRequests = finder.castView((View) finder.findRequiredView(source, R.id.err_other_requests, "field 'mErrOtherRequests'"), R.id.err_other_requests, "field 'mErrOtherRequests'");
    }

    @Override
    public void unbind(T target) {
        target.mOhtersRequestLV = null;
        target.mErrOtherRequests = null;
    }
}
