package com.valmeza.android.storepulse.project.decoration;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.valmeza.android.storemanager.requestcalendar.adapter_phone.RequestCalendarFilterAdapter;

/**
 * List divider drawn from a drawable resource (e.g. R.drawable.bg_diver) under every row but the last.
 */
public class DividerDecoration extends RequestCalendarFilterAdapter.DividerDecoration {

    public DividerDecoration(Context context, int drawableRes) {
        super(ContextCompat.getDrawable(context, drawableRes));
    }
}
