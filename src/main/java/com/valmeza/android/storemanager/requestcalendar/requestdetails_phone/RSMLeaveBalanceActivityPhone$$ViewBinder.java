/*
 * Connects the leave balance activity's seven view fields and its back button to the activity's
 * layout. bind requires each id to be present and of the field's type, naming the field in the
 * error otherwise. It then attaches a click listener to the back arrow that calls the activity's
 * onBackPressed. unbind sets the seven view fields back to null.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMLeaveBalanceActivityPhone$$ViewBinder<T extends RSMLeaveBalanceActivityPhone> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.mLeaveBalanceLV = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.leave_balance_list, "field \'mLeaveBalanceLV\'"), R.id.leave_balance_list, "field \'mLeaveBalanceLV\'");
        target.mErrRequestTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.err_leave_requests, "field \'mErrRequestTV\'"), R.id.err_leave_requests, "field \'mErrRequestTV\'");
        target.mLeaveBalHdrLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.leave_bal_hdr, "field \'mLeaveBalHdrLL\'"), R.id.leave_bal_hdr, "field \'mLeaveBalHdrLL\'");
        target.img_associate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_associate, "field \'img_associate\'"), R.id.img_associate, "field \'img_associate\'");
        target.tv_associate_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_associate_name, "field \'tv_associate_name\'"), R.id.tv_associate_name, "field \'tv_associate_name\'");
        target.etBalanceDate = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etBalanceDate, "field \'etBalanceDate\'"), R.id.etBalanceDate, "field \'etBalanceDate\'");
        target.leave_balance_ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.leave_balance_ll, "field \'leave_balance_ll\'"), R.id.leave_balance_ll, "field \'leave_balance_ll\'");
        // The back arrow is looked up without being stored in a field; it only receives the click
        // listener.
        View view = (View) finder.findRequiredView(source, R.id.ib_back_arrow, "method 'onBackPressed'");
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
        // main thread, has run. A quick double tap therefore calls onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the activity releases its other references in
        // onDestroy.
        target.mLeaveBalanceLV = null;
        target.mErrRequestTV = null;
        target.mLeaveBalHdrLL = null;
        target.img_associate = null;
        target.tv_associate_name = null;
        target.etBalanceDate = null;
        target.leave_balance_ll = null;
    }
}
