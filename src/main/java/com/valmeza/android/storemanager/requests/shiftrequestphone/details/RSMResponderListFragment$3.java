package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requestcalendar.adapter.RSMAdvShiftAssignAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter listener. On an assign tap it opens the responder's action sheet, or shows a centered
 * Snackbar explaining why it cannot.
 */
class RSMResponderListFragment$3 implements RSMAdvShiftAssignAdapter.ShiftAssignListener {
    RSMResponderListFragment$3(RSMResponderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAssignClick(RSMAdvShiftAssignData data, int position) {
        try {
            this.fragment.hideKeyboard();
            String shiftDate = String.valueOf(data.getShiftDate());
            // The shift date is an eight-digit yyyyMMdd value, parsed to local midnight of that
            // day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = sdf.parse(shiftDate);
            // Allowed only for a shift today or later whose status is not "D". Today needs its own
            // equality check with the truncated current day, because midnight is never after the
            // current time.
            if ((date.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(date)) && !data.getStatus().equals("D")) {
                ActionSheet sheet = new RSMResponderListFragment$3$1(this, fragment.getContext(), data);
                sheet.scrollToItem(fragment.mShiftAssigneeView, position);
            } else {
                Snackbar snackbar;
                // This repeats the date test above. If it passes, the refusal comes from status
                // "D"; otherwise the shift is in the past. Each case shows its own message.
                if (date.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(date)) {
                    snackbar = Snackbar.make(fragment.coordinatorLayout, fragment.getString(R.string.R_1000000001218), -1);
                } else {
                    snackbar = Snackbar.make(fragment.coordinatorLayout, fragment.getString(R.string.R_1000000001217), -1);
                }
                View sbView = snackbar.getView();
                // Both gravity and text alignment are set so the message appears centered.
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                snackbar.show();
            }
        } catch (Exception ex) {
            AppLogger.error(RSMResponderListFragment.LOG_TAG, ex);
        }
    }

    @Override
    public void onDeclineClick(RSMAdvShiftAssignData data) {
    }

    final RSMResponderListFragment fragment;
}
