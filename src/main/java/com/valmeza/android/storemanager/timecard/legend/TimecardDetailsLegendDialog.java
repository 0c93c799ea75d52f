/*
 * Builds the timecard details legend popup from timecard_details_legend_popup, returns it wrapped
 * by the base class's wrapWithZoom, and anchors the dialog window at the top-right corner. The
 * timecard info section stays visible only when the TCARD_APPROVAL_MODE flag in TempDataStore is
 * true.
 */
package com.valmeza.android.storemanager.timecard.legend;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

public class TimecardDetailsLegendDialog extends BaseDialogFragment {

	private static final String TAG = "$" + TimecardDetailsLegendDialog.class.getSimpleName() + "$";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View mContentView = inflater.inflate(R.layout.timecard_details_legend_popup, container, false);
		View rootView = wrapWithZoom(mContentView);

		try {

			// Bindings and lookups use the inner content view, while the wrapped rootView is what
			// gets returned.
			ButterKnife.bind(this, mContentView);

			// The window attributes are changed and written back with setAttributes.
			// verticalMargin is a fraction of the container height, so 0.05f leaves five percent
			// above the dialog.
			final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			params.verticalMargin = 0.05f; // margin at top;
			getDialog().getWindow().setAttributes(params);

			if (!TempDataStore.getInstance().getBoolean("TCARD_APPROVAL_MODE")) {
				mContentView.findViewById(R.id.ll_timecard_info).setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// A failure is only logged, and the popup is still returned, possibly unpositioned and
			// with the info section showing.
			AppLogger.error(TAG, e);
		}
		return rootView;
	}

}
