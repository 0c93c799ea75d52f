/*
 * Shows other people's requests in a vertical list on a phone screen. loadOtherRequests reads
 * request records from TempDataStore and passes each to addOtherRequest, which drops those of
 * selectedPersonId and copies the rest into RSMWeeklyRequestData. It then either fills the
 * RecyclerView with a PendingRequestAdapter or shows the error text. It runs once when the view is
 * created and again on every BadgeEvent posted while the fragment is resumed, because the fragment
 * registers with EventBus in onResume and unregisters in onPause. Exceptions on either path are
 * logged and the activity title is cleared.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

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
import com.valmeza.android.storemanager.core.BaseFragment;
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

public class RSMOthersReqFragmentPhone extends PrintOptions implements RequestListItemClickListener {
    private static final String logTag = "$" + RSMOthersReqFragmentPhone.class.getSimpleName() + "$";
    /**
     * This is static, so it is shared by every instance. It is read on every load to leave out
     * that person's requests; with the default 0, only items whose person id is 0 are skipped.
     */
    public static int selectedPersonId = 0;
    @Bind(R.id.others_request_list)
    RecyclerView mOhtersRequestLV;
    @Bind(R.id.err_other_requests)
    TextView mErrOtherRequests;
    /**
     * Rebuilt in place on each load, and the adapter is handed this same list.
     */
    private ArrayList<RSMWeeklyRequestData> requestList;

    /**
     * Called on an existing instance, but it builds and returns a fresh fragment. The label is set
     * on the new fragment, and the model goes into its arguments under REQUEST_DATA.
     */
    public RSMOthersReqFragmentPhone newInstance(String title, RSMWeeklyRequestData model) {
        RSMOthersReqFragmentPhone fragment = new RSMOthersReqFragmentPhone();
        Bundle args = new Bundle();
        fragment.setLabel(title);
        args.putSerializable("REQUEST_DATA", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.others_requests_fragment_phone, container, false);
        // Fields are bound from the inner view v, while the zoom wrapper is what gets returned to
        // the framework.
        View superView = wrapInZoomLayout(v);
        try {
            // Must run before the field accesses below, or mOhtersRequestLV is still null.
            ButterKnife.bind(this, v);
            Bundle args = getArguments();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mOhtersRequestLV.setLayoutManager(layoutManager);
            mOhtersRequestLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // Created before loadOtherRequests, which clears and fills it.
            requestList = new ArrayList<>();
            loadOtherRequests();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
        return superView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered checks keep repeated resume and pause pairs from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateBadgeCount(BadgeEvent badgeEvent) throws Exception {
        try {
            loadOtherRequests();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    private void loadOtherRequests() throws Exception {
        // Without this, each reload would append duplicates to the list that the previous adapter
        // still holds.
        requestList.clear();
        // If the store returns null for this key, the loop below throws a NullPointerException,
        // which each caller catches and logs.
        List<RSMOthersReqData> otherReqList = (List<RSMOthersReqData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMOthersReqData>>() {
        }.getType(), "OTHER_REQUEST_DATA");
        for (RSMOthersReqData item : otherReqList) {
            addOtherRequest(item);
        }
        // The test is on the unfiltered store list. If every item belongs to selectedPersonId, the
        // list is shown with no rows rather than showing the error text.
        if (!UrlSettings.isEmptyList(otherReqList)) {
            mOhtersRequestLV.setVisibility(View.VISIBLE);
            mErrOtherRequests.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mOhtersRequestLV.setLayoutManager(layoutManager);
            // onCreateView already adds one divider before the first load, so this adds one only
            // when none exists, which keeps reloads from stacking dividers.
            if (mOhtersRequestLV.getItemDecorationCount() == 0) {
                mOhtersRequestLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            }
            // A new adapter is set on every load rather than notifying the old one.
            PendingRequestAdapter listAdapter = new PendingRequestAdapter(getActivity(), requestList, RSMRequestDetailsTabActivityPhone.allReasonCodes, false, this);
            mOhtersRequestLV.setAdapter(listAdapter);
        } else {
            mOhtersRequestLV.setVisibility(View.GONE);
            mErrOtherRequests.setVisibility(View.VISIBLE);
        }
    }

    public void addOtherRequest(RSMOthersReqData item) throws Exception {
        // Requests of the currently selected person are left out
        if (selectedPersonId != item.getPersonId()) {
            RSMWeeklyRequestData model = new RSMWeeklyRequestData();
            model.setPersonId(item.getPersonId());
            model.setUnitId(item.getUnitId());
            model.setEmployeeName(item.getEmployeeName());
            model.setEmployeeHomeDeptId(item.getEmployeeHomeDeptId());
            model.setRequestNo(item.getRequestNo());
            model.setRequestType(item.getRequestType());
            model.setRequestStatus(item.getRequestStatus());
            model.setRequestedBy(item.getRequestedBy());
            model.setStartDateSkey(item.getStartDateSkey());
            model.setEndDateSkey(item.getEndDateSkey());
            model.setStartTime(item.getStartTime());
            model.setEndTime(item.getEndTime());
            model.setDuration(item.getDuration());
            model.setNumOfResponses(item.getNumOfResponses());
            model.setPermTempInd(item.getPermTempInd());
            model.setPublicHoliday(item.getPublicHoliday());
            model.setRequestedDateTime(item.getRequestedDateTime());
            model.setApprovedDeclinedDateTime(item.getApprovedDeclinedDateTime());
            model.setComment(item.getComment());
            model.setReason(item.getReason());
            model.setApprovedDeclinedBy(item.getApprovedDeclinedBy());
            model.setShiftSeqNo(item.getShiftSeqNo());
            model.setUnitSkey(item.getUnitSkey());
            model.setWeekInd(item.getWeekInd());
            model.setIterationType(item.getIterationType());
            model.setStaffGrpId(item.getStaffGrpId());
            model.setDueDate(item.getDueDate());
            model.setGenShiftId(item.getGenShiftId());
            requestList.add(model);
        }
    }

    @Override
    public void requestListClicked(RSMWeeklyRequestData model) {

    }

    @Override
    public void requestMoreOptionClicked(RSMWeeklyRequestData model) {

    }
}
