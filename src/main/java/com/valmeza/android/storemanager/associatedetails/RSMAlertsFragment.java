/*
 * Holds an associate's alerts. newInstance stores the profile and the alert list as serialized
 * arguments and sets the label directly on the instance. onCreateView reads only the alert list
 * back and hands it to populateAlerts, which switches between the list and the error text.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.associatedetails.adapter.RSMAssociateAlertAdapter;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Shows the alerts of an associate in a list
 */
public class RSMAlertsFragment extends PrintOptions
{
	@Bind(R.id.associate_alert_list)
	RecyclerView mAssociateAlertsList;
	@Bind(R.id.err_associate_alerts)
	TextView mErrAlertsTV;

	/**
	 * The class name is wrapped in dollar signs, giving "$RSMAlertsFragment$".
	 */
	private static final String logTag = "$" + RSMAlertsFragment.class.getSimpleName() + "$";

	/**
	 * The list must be a Serializable implementation such as ArrayList, or the cast throws
	 * ClassCastException.
	 */
	public static RSMAlertsFragment newInstance(String title, RSMSchActiveUsersData user, List<RSMAssociateAlertsData> associateAlertsList)
	{
		RSMAlertsFragment instance = new RSMAlertsFragment();
		instance.setLabel(title);
		Bundle args = new Bundle();
		args.putSerializable("PROFILE_DETAILS", user);
		args.putSerializable("ASSOCIATE_ALERTS", (Serializable) associateAlertsList);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.associate_alerts_fragment, container, false);
		View zoomableView = wrapInZoomLayout(view);
		try
		{
			ButterKnife.bind(this, view);
			List<RSMAssociateAlertsData> mAssociateAlertsData = null;
			// Without arguments the list stays null and populateAlerts receives null.
			Bundle arguments = getArguments();
			if (arguments != null)
				mAssociateAlertsData = (List<RSMAssociateAlertsData>) arguments.getSerializable("ASSOCIATE_ALERTS");
			populateAlerts(mAssociateAlertsData);
		}
		catch (Exception e)
		{
			AppLogger.error(logTag, e);
		}
		return zoomableView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A screen view is logged each time the fragment resumes, not just once when it is
		// created.
		com.valmeza.android.storemanager.utils.CommonUtils.logScreenView( getActivity(), getResources().getString(R.string.R_1000000003084), logTag);
	}

	/**
	 * Shows the given alerts in the list, or the error text when there are none
	 */
	public void populateAlerts(List<RSMAssociateAlertsData> mAlertDataList)
	{
		try
		{
			// When the list counts as empty, the error text replaces the list.
			if (CommonUtils.isCollectionEmpty((Collection) mAlertDataList))
			{
				// The activity title is cleared in both branches.
				clearActivityTitle();
				mAssociateAlertsList.setVisibility
						(View.GONE);
				mErrAlertsTV.setVisibility(View.VISIBLE);
			}
			else
			{
				mAssociateAlertsList.setVisibility
						(View.VISIBLE);
				mErrAlertsTV.setVisibility(View.GONE);
				// A new layout manager and adapter are set on every non-empty call.
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				mAssociateAlertsList.setLayoutManager(layoutManager);

				mAssociateAlertsList.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
				// The adapter receives the caller's list itself, not a copy made here.
				RSMAssociateAlertAdapter adapter = new RSMAssociateAlertAdapter(getActivity(),mAlertDataList);
				mAssociateAlertsList.setAdapter(adapter);
				clearActivityTitle();
			}
		}
		catch (Exception e)
		{
			// If this runs before the views are bound, the null view reference throws and is only
			// logged.
			AppLogger.error(logTag, e);
		}
	}
}
