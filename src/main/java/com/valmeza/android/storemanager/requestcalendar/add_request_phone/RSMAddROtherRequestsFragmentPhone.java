/*
 * Lists the other requests of types DO and TO held in TempDataStore under OTHER_REQUEST_DATA, or
 * shows an error text when there are none. onCreateView binds the views, sets up the list and
 * calls loadRequests. loadRequests copies each matching RSMOthersReqData into an
 * RSMWeeklyRequestData and hands the result to a PendingRequestAdapter, with this fragment as its
 * row click listener. While resumed, the fragment is registered on the default EventBus, and every
 * BadgeEvent rebuilds the list from the store.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.PendingRequestAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RequestListItemClickListener;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RSMAddROtherRequestsFragmentPhone extends PrintOptions implements RequestListItemClickListener {

    private static final String logTag = "$"+RSMAddROtherRequestsFragmentPhone.class.getSimpleName()+"$";
    @Bind(R.id.others_request_list) RecyclerView mOhtersRequestLV;
    @Bind(R.id.err_other_requests) TextView mErrOtherRequests;
    public static int requestCount = 0;
    /**
     * Recreated at the start of each loadRequests and filled by addWeeklyRequest, so it must exist
     * before that method is called; this is the list the adapter shows.
     */
    private ArrayList<RSMWeeklyRequestData> otherRequests;

    /**
     * Sets the label both directly and as the PAGE_TITLE argument; the instance it is called on is
     * not involved.
     */
    public RSMAddROtherRequestsFragmentPhone newInstance(String label) {
        RSMAddROtherRequestsFragmentPhone fragment = new RSMAddROtherRequestsFragmentPhone();
        Bundle bundle = new Bundle();
        fragment.setLabel(label);
        bundle.putString("PAGE_TITLE", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.others_requests_fragment_phone, container, false);
        // Binding targets the inflated layout while the zoom wrapper is returned, even when setup
        // fails and the error is logged.
        View wrapperView = wrapInZoomLayout(view);
        try{
            ButterKnife.bind(this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mOhtersRequestLV.setLayoutManager(layoutManager);
            mOhtersRequestLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            loadRequests();
        }catch(Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
        return wrapperView;
    }

    @Override
    public void onResume() {
        super.onResume();;
        // Registered only while resumed, so BadgeEvents posted while paused do not trigger a
        // reload. The check prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void updateBadgeCount(BadgeEvent event) {
        try{
            loadRequests();
        }catch(Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }
    
    private void loadRequests() throws Exception{
        otherRequests = new ArrayList<RSMWeeklyRequestData>();
        List<RSMOthersReqData> requestData = (List<RSMOthersReqData>) TempDataStore.getInstance().getObject(
                new TypeToken<List<RSMOthersReqData>>() {}.getType(), "OTHER_REQUEST_DATA");
        // Entries of types DO, TO, AB and SW are passed on, and any other type is skipped. AB and
        // SW entries are copied too, but addWeeklyRequest keeps only DO and TO, so only those two
        // types reach the list.
        if (!UrlSettings.isEmptyList(requestData)) {
            for (int i = 0; i < requestData.size(); i++) {
                if (requestData.get(i).getRequestType().equals("DO")) {
                    addWeeklyRequest(requestData.get(i));
                }
                if (requestData.get(i).getRequestType().equals("TO")) {
                    addWeeklyRequest(requestData.get(i));
                }
                if (requestData.get(i).getRequestType().equals("AB")) {
                    addWeeklyRequest(requestData.get(i));
                }
                if (requestData.get(i).getRequestType().equals("SW")) {
                    addWeeklyRequest(requestData.get(i));
                }
            }
        }
        if (!UrlSettings.isEmptyList(otherRequests)) {
            mOhtersRequestLV.setVisibility(View.VISIBLE);
            mErrOtherRequests.setVisibility(View.GONE);
            // A new layout manager is set on each load. The divider is added only when none
            // exists, because onCreateView already added one and each BadgeEvent reload would
            // otherwise stack another divider.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mOhtersRequestLV.setLayoutManager(layoutManager);
            if (mOhtersRequestLV.getItemDecorationCount() == 0) {
                mOhtersRequestLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            }
            // A new adapter is built on every load from the freshly built list, the static reason
            // codes of RSMAddRequestFragmentPhone, the flag false, and this fragment as the row
            // click listener.
            PendingRequestAdapter adapter = new PendingRequestAdapter(getActivity(),otherRequests, RSMAddRequestFragmentPhone.allReasonCodes,false, this);
            mOhtersRequestLV.setAdapter(adapter);
        } else {
            // With no DO or TO entries, the list is hidden and the error text shown, even when the
            // list was visible from an earlier load.
            mOhtersRequestLV.setVisibility(View.GONE);
            mErrOtherRequests.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Copies every field of the request one by one, then appends the copy to otherRequests only
     * for types DO and TO; for any other type the copy is discarded. An exception here propagates
     * out of loadRequests to its caller, which logs it.
     */
    public void addWeeklyRequest(RSMOthersReqData reqData) throws Exception{
        RSMWeeklyRequestData data = new RSMWeeklyRequestData();
        data.setPersonId(reqData.getPersonId());
        data.setUnitId(reqData.getUnitId());
        data.setEmployeeName(reqData.getEmployeeName());
        data.setEmployeeHomeDeptId(reqData.getEmployeeHomeDeptId());
        data.setRequestNo(reqData.getRequestNo());
        data.setRequestType(reqData.getRequestType());
        data.setRequestStatus(reqData.getRequestStatus());
        data.setRequestedBy(reqData.getRequestedBy());
        data.setStartDateSkey(reqData.getStartDateSkey());
        data.setEndDateSkey(reqData.getEndDateSkey());
        data.setStartTime(reqData.getStartTime());
        data.setEndTime(reqData.getEndTime());
        data.setDuration(reqData.getDuration());
        data.setNumOfResponses(reqData.getNumOfResponses());
        data.setPermTempInd(reqData.getPermTempInd());
        data.setPublicHoliday(reqData.getPublicHoliday());
        data.setRequestedDateTime(reqData.getRequestedDateTime());
        data.setApprovedDeclinedDateTime(reqData.getApprovedDeclinedDateTime());
        data.setComment(reqData.getComment());
        data.setReason(reqData.getReason());
        data.setApprovedDeclinedBy(reqData.getApprovedDeclinedBy());
        data.setShiftSeqNo(reqData.getShiftSeqNo());
        data.setUnitSkey(reqData.getUnitSkey());
        data.setWeekInd(reqData.getWeekInd());
        data.setIterationType(reqData.getIterationType());
        data.setStaffGrpId(reqData.getStaffGrpId());
        data.setDueDate(reqData.getDueDate());
        data.setGenShiftId(reqData.getGenShiftId());
        if("DO".equals(reqData.getRequestType()) || "TO".equals(reqData.getRequestType())) {
            otherRequests.add(data);
        }
    }

    @Override
    public void requestListClicked(RSMWeeklyRequestData weeklyRequestData) {

    }

    @Override
    public void requestMoreOptionClicked(RSMWeeklyRequestData weeklyRequestData) {

    }
}
