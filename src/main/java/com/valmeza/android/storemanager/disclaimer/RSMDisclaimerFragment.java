/*
 * Shows a fixed terms-of-use text on a screen opened from the navigation drawer. onCreateView
 * inflates the layout, wraps it for zooming, binds the text view, fills and justifies the text,
 * and returns the wrapper. onResume records a screen view, and the menu button asks the host
 * activity to toggle its drawer.
 */
package com.valmeza.android.storemanager.disclaimer;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

public class RSMDisclaimerFragment extends BaseFragment {

	/**
	 * Tag passed with each screen-view log: the simple class name between dollar signs,
	 * "$RSMDisclaimerFragment$".
	 */
	private static final String logTag = "$" + RSMDisclaimerFragment.class.getSimpleName() + "$";

	@Bind(R.id.tv_disclaimer_text)
	TextView tv_disclaimer_text;


	@Override
	@SuppressLint("WrongConstant")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rsm_disclaimer_fragment, container, false);
		View zoomedView = wrapInZoomLayout(view);

		// Binding targets the inflated layout, not the zoom wrapper, and must come before setText,
		// because tv_disclaimer_text stays null until it is bound.
		ButterKnife.bind(this, view);
		String disclaimerText = "By downloading the Example Workforce Companion (\"Workforce App\") application, you acknowledge that you have read, understood, and agree to the following terms of use:"
				+ " Your use of Workforce App is completely voluntary; if you don’t want to use it, you may continue to follow existing procedures for requesting changes to your schedule. "
				+ "You cannot be required to check Workforce App remotely or outside of your regular work hours for scheduling purposes, and can continue to access your schedule information during work hours in the Workforce App website. "
				+ "Workforce App is intended for general guidance only and is not an official record of time worked. You must continue to accurately report and record all time worked in Example Corp’s Time & Absence application. "
				+ "In the event of a conflict between Time & Absence and Workforce App, Time & Absence will govern. "
				+ "  \n"
				+ "\nYour use of this application is subject to applicable Example Corp policies. For information about how Example Corp uses employee personal information please refer to the Example Corp Employee Privacy Notice."
				+ "\n\nUnauthorized or inappropriate access or use of Workforce App is expressly prohibited. Usage and data rates may apply. "
				+ "Refer to the firm’s Travel and Expense Policy and Bring Your Own Device Policy to determine whether these or other charges may be reimbursed by the firm.";
		tv_disclaimer_text.setText(disclaimerText);

		// Inter-word justification exists only from API 26 (O); older devices keep the layout's
		// default alignment.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			tv_disclaimer_text.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
		}

		// The wrapper from wrapInZoomLayout, not the inflated layout, becomes the fragment's root
		// view.
		return zoomedView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The isTab boolean resource picks which of two screen-name strings is logged, so tablet
		// and phone screens are reported separately.
		if (getResources().getBoolean(R.bool.isTab)) {
			CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003098), logTag);
		} else {
			CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003090), logTag);
		}
	}

	/**
	 * Assumes the host activity implements DrawerToggler; any other host makes the cast throw
	 * ClassCastException.
	 */
	@OnClick(R.id.ib_nav_lines)
	void onNavigationClick(View view){
		((DrawerToggler)(getActivity())).toggleDrawer(view);
	}
}
