/*
 * Shows a small legend dialog near the top-right of the screen, revealing only the legend row that
 * matches the static selectedMode of RSMEfficiencyDetailsFragment. The layout is inflated, wrapped
 * for zoom and bound with ButterKnife. The dialog window is then positioned and given its
 * background, and finally the mode decides which rows stay visible.
 */
package com.valmeza.android.storemanager.mystore.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

import java.util.Objects;

public class RSMEfficencyLegendFragment extends BaseDialogFragment {

    @Bind(R.id.overShortsLL)
    LinearLayout overShortsLL;
    @Bind(R.id.scheduledDemandLL)
    LinearLayout scheduledDemandLL;
    @Bind(R.id.minimumcoverageLL)
    LinearLayout minimumcoverageLL;

    @Nullable
    @SuppressLint("RtlHardcoded")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rsm_efficency_legend, container, false);
        View view = wrapWithZoom(rootView);
        // Binding runs on the inflated root rather than on the zoom wrapper, so the ids are
        // resolved within the legend layout.
        ButterKnife.bind(this, rootView);
        // The dialog window must already exist here, because requireNonNull throws otherwise. The
        // margins are screen fractions: 0.08 places the dialog 8% down from the top and 0.01
        // places it 1% in from the right edge.
        WindowManager.LayoutParams params = Objects.requireNonNull(this.getDialog().getWindow()).getAttributes();
        // RIGHT is used instead of END, so the dialog stays on the physical right even in
        // right-to-left layouts; the lint suppression above covers this.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.verticalMargin = 0.08f;
        params.horizontalMargin = 0.01f;

        this.getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_right_pop_up);
        this.getDialog().getWindow().setAttributes(params);

        // Modes 1, 2 and 3 each show a single row: over/shorts, scheduled demand or minimum
        // coverage. Any other value leaves all three rows as the layout defines them.
        if (RSMEfficiencyDetailsFragment.selectedMode == 1) {
            overShortsLL.setVisibility(View.VISIBLE);
            scheduledDemandLL.setVisibility(View.GONE);
            minimumcoverageLL.setVisibility(View.GONE);
        } else if (RSMEfficiencyDetailsFragment.selectedMode == 2) {
            overShortsLL.setVisibility(View.GONE);
            scheduledDemandLL.setVisibility(View.VISIBLE);
            minimumcoverageLL.setVisibility(View.GONE);
        } else if (RSMEfficiencyDetailsFragment.selectedMode == 3) {
            overShortsLL.setVisibility(View.GONE);
            scheduledDemandLL.setVisibility(View.GONE);
            minimumcoverageLL.setVisibility(View.VISIBLE);
        }
        // The zoom wrapper, not the raw root, becomes the dialog's content.
        return view;
    }
}
