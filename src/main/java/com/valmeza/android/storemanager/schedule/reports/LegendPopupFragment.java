/*
 * Shows a legend dialog pinned to the top-right corner of its window area, with its content
 * wrapped for zooming.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

public class LegendPopupFragment extends BaseDialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.alert_legend_popup_fragment, container, false);
        // The attributes of the dialog already attached to this fragment are changed in place. A
        // verticalMargin of 0.05f moves it down from the top edge by five percent of the container
        // height.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.verticalMargin = 0.05f;
        getDialog().getWindow().setAttributes(params);
        return wrapWithZoom(rootView);
    }
}
