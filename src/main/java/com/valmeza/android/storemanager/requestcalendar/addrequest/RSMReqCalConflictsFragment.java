/*
 * Shows the conflicts stored for a request. loadConflicts reads three lists from TempDataStore
 * under the SHIFT_CONFLICT_DATA, EVENT_CONFLICT_DATA and AVP_CONFLICT_DATA keys. It merges shift
 * and event rows into one RecyclerView and converts AVP rows into a second one, or it shows the
 * error text when all three lists are empty. onCreateView binds the views and loads the holiday
 * category map that event rows need, and onActivityCreated runs the first load. While resumed, the
 * fragment is registered on the default EventBus and reloads on each BadgeEvent.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses context, setLabel, wrapInZoomLayout and clearActivityTitle inherited from PrintOptions.
 */
public class RSMReqCalConflictsFragment extends PrintOptions {

    private static final String LOG_TAG = "$" + RSMReqCalConflictsFragment.class.getSimpleName() + "$";

    @Bind(R.id.conflicts_list)
    RecyclerView mConflictsList;
    @Bind(R.id.AVPconflicts_list)
    public RecyclerView avpconflicts_list;
    @Bind(R.id.err_conflicts_requests)
    TextView mErrConflictsTV;
    @Bind(R.id.conflictsLL)
    LinearLayout conflictsLL;
    /**
     * Filled in onCreateView and looked up by event category in loadConflicts. A category with no
     * entry makes that lookup throw, and the try there catches and logs it, abandoning the rest of
     * that load.
     */
    private Map<String, RSMHolidayCategoryModel> holidayCategoryMap;

    /**
     * Declared non-static, so a caller needs an existing instance to create a new one; the
     * arguments Bundle stays empty and the label goes through setLabel.
     */
    public RSMReqCalConflictsFragment newInstance(String label) {
        RSMReqCalConflictsFragment fragment = new RSMReqCalConflictsFragment();

        Bundle args = new Bundle();
        fragment.setLabel(label);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check matters because EventBus throws when a subscriber registers
        // twice; pairing this with onPause limits BadgeEvent delivery to the resumed state.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conflicts_requests_fragment, container, false);
        // ButterKnife binds to the inflated view, while the zoom wrapper v is what gets returned
        // and displayed.
        View v = wrapInZoomLayout(view);

        try {
            ButterKnife.bind(this, view);

            mConflictsList.setLayoutManager(new LinearLayoutManager(context));
            mConflictsList.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            holidayCategoryMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMHolidayCategoryModel>>() {
            }.getType(), "HOLIDAY_NA_CATEGORY_MAP");


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            avpconflicts_list.setLayoutManager(linearLayoutManager);
            avpconflicts_list.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        } catch (Exception e) {
            // On a failure, the title is cleared and the error logged, yet v is still returned,
            // possibly with unbound views.
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
        }

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Runs after onCreateView, so the bound views and holidayCategoryMap are in place for
            // the first load.
            loadConflicts();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * MAIN thread mode lets the reload touch views whatever thread posted the event; the event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(BadgeEvent updaterBadge) {
        try {
            loadConflicts();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * The three store reads sit outside the inner try, so their exceptions reach the caller's
     * catch, while failures during row building are caught and logged here.
     */
    public void loadConflicts() throws Exception {

        List<RSMConflictsRequestData> conflictsData = new ArrayList<>();
        List<RSMConflictsRequestData> avpConflictsData = new ArrayList<>();
        List<RSMConflictsRequestData> conflicts = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMConflictsRequestData>>() {
        }.getType(), "SHIFT_CONFLICT_DATA");
        List<RSMReqCalStoreData> eventConflicts = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMReqCalStoreData>>() {
        }.getType(), "EVENT_CONFLICT_DATA");
        List<RSMAvpConflictsData> avpConflicts = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMAvpConflictsData>>() {
        }.getType(), "AVP_CONFLICT_DATA");


        try {

            // The error text replaces the content only when all three sources are empty.
            if (CommonUtils.isCollectionEmpty(conflicts) && CommonUtils.isCollectionEmpty(eventConflicts) &&
                    CommonUtils.isCollectionEmpty(avpConflicts)) {
                conflictsLL.setVisibility(View.GONE);
                mErrConflictsTV.setVisibility(View.VISIBLE);
            } else {
                mErrConflictsTV.setVisibility(View.GONE);
                conflictsLL.setVisibility(View.VISIBLE);

                if (!CommonUtils.isCollectionEmpty(conflicts)) {
                    conflictsData.addAll(conflicts);
                }
                if (!CommonUtils.isCollectionEmpty(eventConflicts)) {
                    for (int i = 0; i < eventConflicts.size(); i++) {

                        // Event rows carry only a start date from getFromDateSkey, the category
                        // description as the name, and the event flag; no end date is set.
                        RSMConflictsRequestData requestData = new RSMConflictsRequestData();

                        requestData.setStartDate(eventConflicts.get(i).getFromDateSkey());
                        requestData.setEventName(holidayCategoryMap.get(eventConflicts.get(i).getCategory()).getDescription());
                        requestData.setEvent(true);

                        conflictsData.add(requestData);
                    }
                }
                if (!CommonUtils.isCollectionEmpty(avpConflicts)) {

                    for (int i = 0; i < avpConflicts.size(); i++) {
                        RSMConflictsRequestData requestData = new RSMConflictsRequestData();

                        // The date range comes as "start-end"; strip escaping backslashes before splitting
                        String dateRange = avpConflicts.get(i).getFirst().replaceAll("\\\\", "");

                        // Each half of the range is reformatted from ukDate1 to yyyyMMdd and then
                        // parsed, so the int's digits read year, month and day, and later dates
                        // compare larger. A range with no '-' throws at index 1, and the catch
                        // below handles it.
                        requestData.setStartDate(Integer.valueOf(CommonUtils.reformatDate(dateRange.split("-")[0], DateFormats.ukDate1, "yyyyMMdd", getActivity())));

                        requestData.setEndDate(Integer.valueOf(CommonUtils.reformatDate(dateRange.split("-")[1], DateFormats.ukDate1, "yyyyMMdd", getActivity())));
                        requestData.setEventName(avpConflicts.get(i).getSecond());
                        // AVP rows are flagged as events too, but they go to avpConflictsData, not
                        // the main list.
                        requestData.setEvent(true);

                        avpConflictsData.add(requestData);
                    }


                    RSMAvpConflictsAdapter rsmAvpConflictsadapter = new RSMAvpConflictsAdapter(getActivity(), avpConflictsData);
                    avpconflicts_list.setAdapter(rsmAvpConflictsadapter);
                    avpconflicts_list.setVisibility(View.VISIBLE);
                } else {
                    avpconflicts_list.setVisibility(View.GONE);
                }

            }
            // Sets the main list's state from the merged shift and event rows. With rows, it gets
            // an adapter; with no rows anywhere, the error text shows. With only AVP rows, say 0
            // shift, 0 event and 2 AVP, the main list's adapter is set to null while the AVP list
            // stays visible.
            if (!CommonUtils.isCollectionEmpty(conflictsData)) {
                RSMConflictsAdapter rsmConflictsAdapter = new RSMConflictsAdapter(getActivity(), conflictsData);
                mConflictsList.setAdapter(rsmConflictsAdapter);
            } else if (CommonUtils.isCollectionEmpty(conflictsData) && CommonUtils.isCollectionEmpty(avpConflictsData)) {
                conflictsLL.setVisibility(View.GONE);
                mErrConflictsTV.setVisibility(View.VISIBLE);
            } else {
                mConflictsList.setAdapter(null);
            }

        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
        }

    }

}
