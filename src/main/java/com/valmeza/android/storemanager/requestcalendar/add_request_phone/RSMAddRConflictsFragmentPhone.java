/*
 * Shows the conflicts for a request being added as two lists, one of shift and calendar-event
 * conflicts and one of AVP conflicts, or shows an error text when there are none. onCreateView
 * binds the views, reads the holiday category map from TempDataStore, sets up both lists and calls
 * loadConflicts. loadConflicts reads three conflict lists from the same store and turns event and
 * AVP entries into RSMConflictsRequestData rows for the adapters. While resumed, the fragment is
 * registered on the default EventBus, and every BadgeEvent reruns loadConflicts against the
 * store's current contents, reusing the category map read at creation.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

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

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.preplan.model.RSMHolidayCategoryModel;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.RSMAvpConflictsAdapter;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.RSMConflictsAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvpConflictsData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RSMAddRConflictsFragmentPhone extends PrintOptions {
    private static final String logTag = "$" + RSMAddRConflictsFragmentPhone.class.getSimpleName() + "$";
    @Bind(R.id.conflicts_list) RecyclerView mConflictsList;
    @Bind(R.id.AVPconflicts_list) RecyclerView avpconflicts_list;
    @Bind(R.id.err_conflicts_requests) TextView mErrConflictsTV;
    @Bind(R.id.conflictsLL) LinearLayout conflictsLL;
    /**
     * Read once in onCreateView before the first loadConflicts, and used to turn each event's
     * category key into the description shown in the list. Reloads triggered by BadgeEvent reuse
     * this copy.
     */
    private Map<String, RSMHolidayCategoryModel> holidayCategories;

    /**
     * Builds a separate fragment and sets only its label; the instance it is called on is not
     * involved. Unlike the other-requests fragment, no arguments bundle is attached.
     */
    public RSMAddRConflictsFragmentPhone newInstance(String label) {
        RSMAddRConflictsFragmentPhone fragment = new RSMAddRConflictsFragmentPhone();
        fragment.setLabel(label);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_request_conflicts_fragment_phone, container, false);
        // Views are bound from the inflated layout, not from the zoom wrapper, but the wrapper is
        // what the fragment returns, even when setup fails.
        View wrapperView = wrapInZoomLayout(view);
        try{
            ButterKnife.bind(this, view);
            holidayCategories = (Map<String, RSMHolidayCategoryModel>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, RSMHolidayCategoryModel>>() {}.getType(), "HOLIDAY_NA_CATEGORY_MAP");
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mConflictsList.setLayoutManager(layoutManager);
            mConflictsList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
            avpconflicts_list.setLayoutManager(layoutManager1);
            avpconflicts_list.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            loadConflicts();

        }catch(Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
        return wrapperView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state, so BadgeEvents posted while paused are not
        // delivered here. The isRegistered check keeps a repeated onResume from registering twice,
        // which EventBus rejects.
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

    /**
     * Called by EventBus for each posted BadgeEvent; the event's content is not read, it only
     * triggers a reload.
     */
    @Subscribe
    public void updateBadgeCount(BadgeEvent event) {
        try{
            loadConflicts();
        }catch(Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds two lists. "conflictsData" mixes shift entries with event entries made from
     * EVENT_CONFLICT_DATA. "avpConflictsData" holds the AVP entries. Failures in the three store
     * reads escape to the caller; later failures are logged here.
     */
    public void loadConflicts() throws Exception{
        List<RSMConflictsRequestData> conflictsData = new ArrayList<RSMConflictsRequestData>();
        List<RSMConflictsRequestData> avpConflictsData = new ArrayList<>();
        List<RSMConflictsRequestData> shiftList = (List<RSMConflictsRequestData>) TempDataStore.getInstance().getObject(
                new com.google.common.reflect.TypeToken<List<RSMConflictsRequestData>>() {}.getType(), "SHIFT_CONFLICT_DATA");
        List<RSMReqCalStoreData> eventConList = (List<RSMReqCalStoreData>) TempDataStore.getInstance().getObject(
                new com.google.common.reflect.TypeToken<List<RSMReqCalStoreData>>() {}.getType(), "EVENT_CONFLICT_DATA");
        List<RSMAvpConflictsData> avpConflictList = (List<RSMAvpConflictsData>) TempDataStore.getInstance().getObject(
                new com.google.common.reflect.TypeToken<List<RSMAvpConflictsData>>() {}.getType(), "AVP_CONFLICT_DATA");

        try{
            // The error text replaces the whole conflicts layout only when all three store lists
            // are empty; a single non-empty list is enough to show the layout.
            if(CommonUtils.isCollectionEmpty(shiftList) && CommonUtils.isCollectionEmpty(eventConList) && CommonUtils.isCollectionEmpty(avpConflictList)){
                conflictsLL.setVisibility(View.GONE);
                mErrConflictsTV.setVisibility(View.VISIBLE);
            }else{
                mErrConflictsTV.setVisibility(View.GONE);
                conflictsLL.setVisibility(View.VISIBLE);
                if (!CommonUtils.isCollectionEmpty(shiftList)) {
                    conflictsData.addAll(shiftList);
                }
                if (!CommonUtils.isCollectionEmpty(eventConList)) {
                    // Each event becomes a row that carries only its start date key and its
                    // category's description, flagged as an event so it sits in the same list as
                    // the shift rows. A category key missing from holidayCategories makes the
                    // lookup return null, and the description line then throws; the catch below
                    // logs it, and no adapter is set on this load.
                    for (int i = 0; i < eventConList.size(); i++) {
                        RSMConflictsRequestData conEventData = new RSMConflictsRequestData();
                        conEventData.setStartDate(eventConList.get(i).getFromDateSkey());
                        RSMHolidayCategoryModel category = holidayCategories.get(
                                eventConList.get(i).getCategory());
                        conEventData.setEventName(category.getDescription());
                        conEventData.setEvent(true);
                        conflictsData.add(conEventData);
                    }
                }
                if (!CommonUtils.isCollectionEmpty(avpConflictList)) {
                    for (int i = 0; i < avpConflictList.size(); i++) {
                        RSMConflictsRequestData conEventData = new RSMConflictsRequestData();
                        // getFirst holds a date range: backslashes are stripped, the text is split
                        // on '-', and the first two pieces are taken as start and end. For
                        // example, a value written as A\-B becomes A-B and gives start A and end
                        // B. Text with no '-' has no second piece and throws, which the catch
                        // below logs.
                        String dateStr = avpConflictList.get(i).getFirst();
                        dateStr = dateStr.replaceAll("\\\\", "");
                        String[] date = dateStr.split("-");
                        String startDate = date[0];
                        String endDate = date[1];
                        // Each end is converted from the DateFormats.ukDate1 pattern to yyyyMMdd
                        // and parsed as an integer, the form taken by the same setters that event
                        // rows fill from getFromDateSkey.
                        conEventData.setStartDate(Integer.valueOf(CommonUtils.reformatDate(startDate, DateFormats.ukDate1, "yyyyMMdd",getActivity())));
                        conEventData.setEndDate(Integer.valueOf(CommonUtils.reformatDate(endDate, DateFormats.ukDate1, "yyyyMMdd",getActivity())));
                        conEventData.setEventName(avpConflictList.get(i).getSecond());
                        conEventData.setEvent(true);
                        avpConflictsData.add(conEventData);
                    }
                    RSMAvpConflictsAdapter conflictsAdapter = new RSMAvpConflictsAdapter(getActivity(), avpConflictsData);
                    avpconflicts_list.setAdapter(conflictsAdapter);
                    avpconflicts_list.setVisibility(View.VISIBLE);
                }else{
                    // Hidden on every load with no AVP entries, so an AVP list shown by an earlier
                    // load disappears once its data is gone.
                    avpconflicts_list.setVisibility(View.GONE);
                }
            }

            // Runs after both branches. With shift or event rows, the main list gets a fresh
            // adapter. With no rows at all, the error state is set again (it was already set when
            // all three inputs were empty). With only AVP rows, the main adapter is cleared so
            // rows from an earlier load do not stay visible.
            if (!CommonUtils.isCollectionEmpty(conflictsData)) {
                RSMConflictsAdapter conflictsAdapter = new RSMConflictsAdapter(getActivity(), conflictsData);
                mConflictsList.setAdapter(conflictsAdapter);
            } else if  (CommonUtils.isCollectionEmpty(conflictsData) && CommonUtils.isCollectionEmpty(avpConflictsData)) {
                conflictsLL.setVisibility(View.GONE);
                mErrConflictsTV.setVisibility(View.VISIBLE);
            } else {
                mConflictsList.setAdapter(null);
            }
        }catch(Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }
}
