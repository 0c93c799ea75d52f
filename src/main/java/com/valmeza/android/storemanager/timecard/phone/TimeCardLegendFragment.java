/*
 * Displays the time card legend in a top-right dialog with the pop-up background and removes the
 * time card status row unless TempDataStore reports approval mode as enabled.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

public class TimeCardLegendFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.time_card_legend_phone_fragment, container, false);

        // ButterKnife binds against the inflated view, while the zoom wrapper around it is what
        // onCreateView returns.
        View contentView = wrapWithZoom(view);
        ButterKnife.bind(this, view);

        // This relies on the dialog's window already being created when onCreateView runs.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        // The margin is a fraction of the screen height: 0.035 leaves 3.5% of it above the dialog.
        wlp.verticalMargin = 0.035f;
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_right_pop_up);

        // Writing the attributes back is what applies the new gravity and margin to the window.
        getDialog().getWindow().setAttributes(wlp);

        // If TimeCard approval is disabled, then hide the time card status info option
        if (!TempDataStore.getInstance().getBoolean("TCARD_APPROVAL_MODE")) {
            // The row is looked up on the inner view, since it belongs to the inflated layout.
            View timeCardView = view.findViewById(R.id.ll_timecard_info);
            timeCardView.setVisibility(View.GONE);
        }
        return contentView;
    }
}
