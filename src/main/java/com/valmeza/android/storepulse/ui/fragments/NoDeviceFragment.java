/*
 * A temperature-reading page that shows only a centred not-connected message. Its view is built in
 * code rather than inflated, and it never calls the listener it inherits.
 */
package com.valmeza.android.storepulse.ui.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valmeza.android.components.views.CustomTextView;
import com.reflexisinc.reflexissm41.R;

/**
 * Shown when no temperature probe is connected: the reading can only be ended with back.
 */
public class NoDeviceFragment extends BaseTemperatureFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is used only for its context and the container is ignored. The returned
        // text view is the whole page.
        TextView messageView = new CustomTextView(inflater.getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(R.string.NOT_CONNECTED);
        return messageView;
    }
}
