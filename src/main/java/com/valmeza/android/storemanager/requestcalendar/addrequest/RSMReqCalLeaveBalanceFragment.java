/*
 * Shows the leave balances for the current request type in a vertical list, or an error text when
 * there are none. onCreateView inflates and wraps the layout, binds the views, reads the balance
 * list and the reason-code map from TempDataStore, and calls loadLeaveBalances once. Any exception
 * on that path clears the activity title and is logged, and the wrapped view is still returned.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requests.adapter.RSMLeaveBalanceListAdapter;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMReqCalLeaveBalanceFragment extends PrintOptions {

	//Change AppLogger tag name with your class name
	private static final String logTag = "$" + RSMReqCalLeaveBalanceFragment.class.getSimpleName() + "$";


	@Bind(R.id.leave_balance_list)
	RecyclerView mLeaveBalanceLV;

	@Bind(R.id.err_leave_requests)
	TextView mErrRequestTV;
	@Bind(R.id.leave_bal_hdr)
	LinearLayout mLeaveBalHdrLL;


	/**
	 * Both are read from TempDataStore in onCreateView and are not refreshed later.
	 */
	private List<RSMLeaveBalanceData> leaveBalanceList;
	private HashMap<String, Map<String, String>> reasonCodeMap;


	/**
	 * Builds a separate fragment carrying the label and an empty argument bundle; the instance it
	 * is called on is not changed.
	 */
	public RSMReqCalLeaveBalanceFragment newInstance(String label) {
		RSMReqCalLeaveBalanceFragment fragment = new RSMReqCalLeaveBalanceFragment();
		Bundle args = new Bundle();
		fragment.setLabel(label);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.leave_balance_fragment, container, false);
		// The zoom wrapper is what gets returned, but ButterKnife binds against the inner view,
		// which holds the ids.
		View zoomView = wrapInZoomLayout(view);
		try {
			ButterKnife.bind(this, view);

			//Load data to class level data structures
			leaveBalanceList = (List<RSMLeaveBalanceData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMLeaveBalanceData>>() {}.getType(), "LEAVE_BALANCE_LIST");
			reasonCodeMap = (HashMap<String, Map<String, String>>) TempDataStore.getInstance().getObject(new TypeToken<HashMap<String, Map<String, String>>>() {}.getType(), "ALL_REASON_CODE_MAP");

			loadLeaveBalances();
		}catch(Exception e){
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
		return zoomView;
	}


	private void loadLeaveBalances() throws Exception {
		// A null or empty list takes the else branch, so reasonCodeMap is only consulted when
		// there are balances to show.
		if(!CommonUtils.isCollectionEmpty(leaveBalanceList)){
			mErrRequestTV.setVisibility(View.GONE);
			mLeaveBalanceLV.setVisibility(View.VISIBLE);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
			mLeaveBalanceLV.setLayoutManager(linearLayoutManager);
			mLeaveBalanceLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));

			// The adapter gets the code-to-name map for the request type stored under
			// REQUEST_TYPE; if reasonCodeMap is null this throws, and onCreateView handles it.
			RSMLeaveBalanceListAdapter leaveBalAdapter = new RSMLeaveBalanceListAdapter(getActivity(), leaveBalanceList,
					reasonCodeMap.get(TempDataStore.getInstance().getString("REQUEST_TYPE")));
			mLeaveBalanceLV.setAdapter(leaveBalAdapter);
		}
		else{
			// The header row is hidden together with the list, so only the error text remains.
			mLeaveBalHdrLL.setVisibility(View.GONE);
			mLeaveBalanceLV.setVisibility(View.GONE);
			mErrRequestTV.setVisibility(View.VISIBLE);
		}
	}
}
