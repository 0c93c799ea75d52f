/*
 * Shows the legend as a dialog pinned to the top-right of the screen. It inflates the legend
 * layout, wraps it in the base class's zoom container and binds views against the unwrapped root.
 * It then sets the dialog window's gravity, margins and background before returning the wrapper.
 */
package com.valmeza.android.storemanager.mystore;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

import java.util.Objects;

/**
 * mystore legend fragment
 */
public class MyStoreLegendFragment extends BaseDialogFragment {

    @SuppressLint("RtlHardcoded")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragRootView = inflater.inflate(R.layout.mystore_legend_fragment, container, false);
        View zoomLinearLayout = wrapWithZoom(fragRootView);
        ButterKnife.bind(this, fragRootView);
        // requireNonNull throws a NullPointerException if the dialog has no window yet; the later
        // getWindow calls rely on this check having passed.
        WindowManager.LayoutParams params = Objects.requireNonNull(getDialog().getWindow()).getAttributes();
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // Window margins are fractions of the screen: 0.05 of the height down from the top and
        // 0.01 of the width in from the right edge.
        params.verticalMargin = 0.05f;
        params.horizontalMargin = 0.01f;
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_right_pop_up);
        getDialog().getWindow().setAttributes(params);
        // The zoom wrapper is returned, not the inflated root, so the wrapper is what the dialog
        // shows.
        return zoomLinearLayout;
    }
}
