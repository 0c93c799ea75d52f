/*
 * Shows the legend layout as a dialog, wrapped for zoom and pinned to the top-right corner of the
 * window, slightly below the top edge.
 */
package com.valmeza.android.storemanager.workpattern.associate_template;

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

public class LegendDialogFragment extends BaseDialogFragment {
	private static final String logTag = "$" + LegendDialogFragment.class.getSimpleName() + "$";
	View rootView;
	private View inflatedView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		try {
			inflatedView = inflater.inflate(R.layout.rsm_associate_template_legend_fragment, container, false);
			// The zoom wrapper is returned as the dialog content, but fields bind to the inflated
			// layout, where their ids live.
			rootView = wrapWithZoom(inflatedView);
			ButterKnife.bind(this, inflatedView);
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			// The margin is a fraction of the window height, so 0.05 places the dialog 5% of the
			// height down from the top.
			params.verticalMargin = 0.05f;

			getDialog().getWindow().setAttributes(params);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		// Null if inflation or wrapping threw before rootView was set; a failure after that still
		// returns the wrapped view.
		return rootView;
	}
}
