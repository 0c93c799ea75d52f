/*
 * Shows the request-calendar legend layout as a dialog placed at the top-right of the screen,
 * slightly below the top edge. The inflated layout is passed through the base class's wrapWithZoom
 * before it is returned.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

public class LegendPopupFragment extends BaseDialogFragment {

    private static final String logTag = "$" + LegendPopupFragment.class.getSimpleName() + "$";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.req_legend_popup_fragment, container, false);

        v = wrapWithZoom(v);

        try {

            // Placement is set on the dialog window's attributes. If getDialog() or its window is
            // null, the exception is only logged and the view is still returned unplaced.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.END;
            // verticalMargin is a fraction of the container height, so 0.05 moves the dialog down
            // by 5%.
            params.verticalMargin = (float) 0.05;

            getDialog().getWindow().setAttributes(params);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return v;
    }
}
