/*
 * Shows the schedule legend as a dialog pinned to the top-right of the window, 50 pixels down, and
 * returns the layout wrapped by the base class's wrapWithZoom.
 */
package com.valmeza.android.storemanager.schedule;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

public class SchLegendPopupFragment extends BaseDialogFragment {

	public SchLegendPopupFragment() {
		super();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sch_legend_popup_fragment, container, false);
		// getDialog() is dereferenced, so this fragment must be shown as a dialog; the window's
		// gravity and offset are set before the view is returned.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.y = 50;
		getDialog().getWindow().setAttributes(params);
		return wrapWithZoom(v);
	}

}
