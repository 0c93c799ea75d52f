/*
 * Lists the units an associate is released or shared to or from on the selected date. onCreateView
 * reads the associate stored under ASSOCIATE_DATA and looks up that day's info by the
 * SELECTED_DATE string. It then picks the release units or the share units according to the
 * employee status. The inner adapter reads the fragment's releaseUnitsData list directly and
 * renders each entry as a numbered unit label. If the day map is empty, the status matches neither
 * pair, or the chosen list is empty, no adapter is set and the list stays blank.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMReleaseUnitsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMShiftDetailsReleaseFragment extends PrintOptions {

    private static final String TAG = "$" + RSMShiftDetailsReleaseFragment.class.getSimpleName() + "$";
    private boolean initialized = false;

    /**
     * Only the title is set, through setLabel; the arguments bundle is empty.
     */
    public static RSMShiftDetailsReleaseFragment newInstance(String title) {
        RSMShiftDetailsReleaseFragment f = new RSMShiftDetailsReleaseFragment();
        f.setLabel(title);
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * Filled in onCreateView before the adapter is created and then read by the adapter on every
     * bind and count.
     */
    private List<RSMReleaseUnitsData> releaseUnitsData;

    @Bind(R.id.releaseInfoRecyclerView)
    RecyclerView mReleaseInfoListView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = this.wrapInZoomLayout(inflater.inflate(R.layout.rsm_shift_details_release_fragment, container, false));
        ButterKnife.bind(this, rootView);

        // The associate must already be stored under ASSOCIATE_DATA, because its context info is
        // dereferenced directly below.
        RSMSchActiveUsersData employeeData = (RSMSchActiveUsersData)
                TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mReleaseInfoListView.setLayoutManager(linearLayoutManager);
        mReleaseInfoListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        Map<String, RSMDayInfoData> dayBasedInfoData = employeeData.getContextinfo().getDayInfoData();
        if (!RfxCollectionUtils.isEmpty(dayBasedInfoData)) {
            String date = TempDataStore.getInstance().getString("SELECTED_DATE");
            // Map keys are date strings, so a key matches only when it is exactly equal to
            // SELECTED_DATE.
            RSMDayInfoData currentDayInfo = dayBasedInfoData.get(date);
            // RELEASED_TO and RELEASED_FROM show release units, while SHARED_TO and SHARED_FROM
            // show share units. Both fill the same field and use the same adapter.
            if ("RELEASED_TO".equals(currentDayInfo.getEmployeeStatus()) || "RELEASED_FROM".
                    equals(currentDayInfo.getEmployeeStatus())) {
                releaseUnitsData = currentDayInfo.getReleaseUnits();
                if (!RfxCollectionUtils.isEmpty(releaseUnitsData)) {
                    RSMReleaseStoreAdapter storeAdapter = new RSMReleaseStoreAdapter();
                    mReleaseInfoListView.setAdapter(storeAdapter);
                }
            } else if ("SHARED_TO".equals(currentDayInfo.getEmployeeStatus()) ||
                "SHARED_FROM".equals(currentDayInfo.getEmployeeStatus())) {
                releaseUnitsData = currentDayInfo.getShareUnits();
                if (!RfxCollectionUtils.isEmpty(releaseUnitsData)) {
                    RSMReleaseStoreAdapter storeAdapter = new RSMReleaseStoreAdapter();
                    mReleaseInfoListView.setAdapter(storeAdapter);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * An untyped adapter whose framework callbacks delegate to typed helpers. The cast in
     * onBindViewHolder holds because createHolder returns only RSMViewHolder instances.
     */
    public class RSMReleaseStoreAdapter extends RecyclerView.Adapter {

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((RSMViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public RSMViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.associate_alerts_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        @SuppressLint("DefaultLocale")
        public void bindHolder(@NonNull final RSMViewHolder holder, int position) {
            try {
                RSMReleaseUnitsData releaseUnitsData = RSMShiftDetailsReleaseFragment.this.releaseUnitsData.get(position);
                holder.mAssociateAlertsTV.setText(String.format("%d. %s", (position + 1), CommonUtils.formatUnitLabel(releaseUnitsData.getUnitId(),
                    releaseUnitsData.getUnitName())));
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }

        @Override
        public int getItemCount() {
            return releaseUnitsData.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_associate_alerts)
            TextView mAssociateAlertsTV;

            /**
             * Binding in the constructor resolves mAssociateAlertsTV once per inflated row, and
             * recycled rows reuse it.
             */
            RSMViewHolder(View rowView) {
                super(rowView);
                ButterKnife.bind(this, rowView);
            }
        }
    }
}
