/*
 * Shows the store fixed shift legend as a dialog pinned to the top right of the screen. The view
 * returned is the zoom wrapper, while the inflated layout is what ButterKnife binds against.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

public class StoreFixedShiftLegendFragment extends BaseDialogFragment {

    private static final String logTag = "$"
            + StoreFixedShiftLegendFragment.class.getSimpleName()
            + "$";

    View legendView;
    private View inflatedView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.rsm_store_fixed_shift_legend_fragment,
                    container, false);
            legendView = wrapWithZoom(inflatedView);
            ButterKnife.bind(this, inflatedView);
            // The window attributes are changed on the dialog that already exists when
            // onCreateView runs. A verticalMargin of 0.05f is a fraction of the screen height, so
            // the dialog sits about 5% below the top edge.
            WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
            wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
            wmlp.verticalMargin = 0.05f;
            getDialog().getWindow().setAttributes(wmlp);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // Null if inflation or wrapping threw, since the exception is only logged.
        return  legendView;
    }
}
