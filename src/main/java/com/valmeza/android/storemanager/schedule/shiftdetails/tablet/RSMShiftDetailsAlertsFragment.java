/*
 * Shows the alerts for the shift stored in TempDataStore under "SHIFT_DATA" as a list, or shows an
 * error text when there are none. onCreateView inflates and binds the layout, marks the activity
 * as refreshing and starts loadAlerts. loadAlerts sends an asynchronous Retrofit request, and its
 * callback passes the body to showAlerts. Every way out of that load (a shown list, a response
 * that handleResponse takes, a network failure or a thrown exception) ends with
 * resetActivityTitle(""), after the earlier requestActivityRefresh.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAlertAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class RSMShiftDetailsAlertsFragment extends PrintOptions {

    private static final String logTag = "$" + RSMShiftDetailsAlertsFragment.class.getSimpleName() + "$";

    @Bind(R.id.sch_details_alert_list)
    RecyclerView mSchDetailsAlertList;
    @Bind(R.id.tv_alert_err)
    TextView mAlertErrTV;
    /**
     * Sets only a label through setLabel and attaches no arguments bundle, so the shift to show
     * always comes from TempDataStore.
     */
    public static RSMShiftDetailsAlertsFragment newInstance(String title) {
        RSMShiftDetailsAlertsFragment fragment = new RSMShiftDetailsAlertsFragment();
        fragment.setLabel(title);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        final View rootView = inflater.inflate(R.layout.sch_details_alerts_fragment, container, false);
        // The zoom wrapper is the view that gets returned, while the binding below uses the
        // inflated rootView, so the bound ids are looked up inside the layout itself.
        View view = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            // The shift must be stored under "SHIFT_DATA" before this view is created; if the read
            // gives null, loadAlerts throws before enqueue and lands in its own catch.
            RSMScheduleShiftsData shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
            }.getType(), "SHIFT_DATA");
            requestActivityRefresh();
            loadAlerts(shiftData);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003071), logTag);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Alerts]");
    }

    /**
     * Requests the alerts with the unit id derived from the shift, the "GEN_SHIFT_ID" string from
     * TempDataStore and the shift's sequence number. If data is null, the call throws before
     * enqueue, and the outer catch resets the title and logs.
     */
    public void loadAlerts(RSMScheduleShiftsData data) {
        try {
            retrofit2.Call<List<RSMAssociateAlertsData>> call = RemoteApi.createService(
                    ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context).getShiftAlerts(
                        StoreManagerJsonUtils.getUnitIdForShift(data),
                        TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                        data.getShiftSeqNo());
            call.enqueue(new Callback<List<RSMAssociateAlertsData>>() {
                @Override
                public void onResponse(Call<List<RSMAssociateAlertsData>> call, retrofit2.Response<List<RSMAssociateAlertsData>> response) {
                    // The body is shown only when handleResponse returns false; when it returns
                    // true, the response is left to that method and only the title is reset here.
                    if ( !RemoteApi.handleResponse(context, response) ) {
                        try {
                            showAlerts(response.body());
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(logTag, e);
                        }
                    } else {
                        resetActivityTitle("");
                    }
                }
                @Override
                public void onFailure(Call<List<RSMAssociateAlertsData>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }
    /**
     * A non-empty list gets a new vertical LinearLayoutManager, a divider decoration and a new
     * adapter wrapping the list. An empty result hides the list and shows the error text. Both
     * branches reset the activity title first, and both touch the bound views, so this must run
     * while they are bound.
     */
    public void showAlerts(List<RSMAssociateAlertsData> list) throws Exception {
        if (!CommonUtils.isCollectionEmpty(list)) {
            resetActivityTitle("");
            mAlertErrTV.setVisibility(View.GONE);
            mSchDetailsAlertList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mSchDetailsAlertList.setLayoutManager(linearLayoutManager);
            RecyclerView.ItemDecoration itemDecoration = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
            mSchDetailsAlertList.addItemDecoration(itemDecoration);
            RSMShiftDetailsAlertAdapter rsmShiftDetailsAlertAdapter = new RSMShiftDetailsAlertAdapter(list);
            mSchDetailsAlertList.setAdapter(rsmShiftDetailsAlertAdapter);
        } else {
            resetActivityTitle("");
            mSchDetailsAlertList.setVisibility(View.GONE);
            mAlertErrTV.setVisibility(View.VISIBLE);
        }
    }
}
