/*
 * Lists the requests stored under OTHER_REQUEST_DATA, or an error text when there are none, and
 * reloads that list whenever a BadgeEvent arrives. onCreateView binds the views and sets up the
 * list once, and onActivityCreated does the first load. Each later load reads the store again and
 * replaces the adapter. The fragment listens on the default EventBus only between onResume and
 * onPause, so events posted while it is paused are not seen.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requests.adapter.RSMOthersReqListAdapter;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RSMReqCalOtherReqFragment extends PrintOptions {

	//Change AppLogger tag name with your class name
	private static final String logTag = "$" + RSMReqCalOtherReqFragment.class.getSimpleName() + "$";


	@Bind(R.id.others_request_list)
	RecyclerView mOhtersRequestLV;

	@Bind(R.id.err_other_requests)
	TextView mErrOtherRequests;
	@Bind(R.id.other_req_hdr)
	LinearLayout mOtherReqHdr;


	/**
	 * Returns a separate fragment holding the label and an empty argument bundle; this instance is
	 * left unchanged.
	 */
	public RSMReqCalOtherReqFragment newInstance(String label) {
		RSMReqCalOtherReqFragment fragment = new RSMReqCalOtherReqFragment();
		Bundle args = new Bundle();
		fragment.setLabel(label);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.others_requests_fragment, container, false);
		View zoomView = wrapInZoomLayout(view);

		try {
			ButterKnife.bind(this, view);

			// The layout manager and divider are set here, once per view, so repeated loads only
			// swap the adapter and do not stack extra dividers.
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			mOhtersRequestLV.setLayoutManager(linearLayoutManager);
			mOhtersRequestLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));
		}catch(Exception e){
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}

		return zoomView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The isRegistered check stops a second onResume from registering twice, which the default
		// EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// Loading waits until here, after onCreateView has bound the views that
			// loadOtherRequests writes to.
			loadOtherRequests();
		}catch (Exception e){
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * MAIN delivery runs the handler on the UI thread, which the visibility and adapter changes
	 * need.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdate(BadgeEvent badgeEvent){
		try {
			loadOtherRequests();
		}catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	private void loadOtherRequests() throws Exception {
		try {
			List<RSMOthersReqData> othersReqDataList = (List<RSMOthersReqData>) TempDataStore.getInstance().getObject(
					new TypeToken<List<RSMOthersReqData>>() {}.getType(), "OTHER_REQUEST_DATA");
			// Null or empty data takes the else branch, which hides the header and list and shows
			// the error text.
			if(!UrlSettings.isEmptyList(othersReqDataList)) {
				mOtherReqHdr.setVisibility(View.VISIBLE);
				mOhtersRequestLV.setVisibility(View.VISIBLE);
				mErrOtherRequests.setVisibility(View.GONE);

				// A new adapter over the freshly read list replaces the old one on each load.
				RSMOthersReqListAdapter rsmOthersReqListAdapter = new RSMOthersReqListAdapter(getActivity(), othersReqDataList);
				mOhtersRequestLV.setAdapter(rsmOthersReqListAdapter);
			}
			else{
				mOtherReqHdr.setVisibility(View.GONE);
				mOhtersRequestLV.setVisibility(View.GONE);
				mErrOtherRequests.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

}
