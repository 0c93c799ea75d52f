/*
 * Binds raw timecard punches to detail rows and turns ids into display text using lookup maps. The
 * constructor reads those maps from the TempDataStore singleton under fixed keys. bindRawPunch
 * fills each row field by field, usually setting empty text when the source value is zero or
 * blank. It catches, logs and stops at the first exception. A row click opens
 * RSMRawPunchesDetailsActivity with the timecard details and the punch in a Bundle, but only when
 * the punch has unaccepted punches. getItemViewType returns the position, so every row is its own
 * view type and a holder is reused only for the same position.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardRawPunchesData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMRawPunchesDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimecardRawPunchesAdapter extends RecyclerView.Adapter {

    private List<RSMTimecardRawPunchesData> punches;
    private static final String TAG = "$" + TimecardRawPunchesAdapter.class.getSimpleName() + "$";

    private Context context;
    private Intent intent;
    private Bundle bundle;
    private RSMTimecardDetailsData timecardDetails;
    /**
     * These empty maps are replaced by whatever TempDataStore returns in the constructor; if an
     * earlier lookup throws, the later fields keep their empty map.
     */
    private Map<String, String> transactionTypeDesc = new HashMap<>();
    /**
     * No default here, so this stays null if the constructor's try block fails before its last
     * assignment.
     */
    private Map<String, String> staffGroupDesc;
    private Map<String, RSMActivityCodeModel> activityCodeDesc = new HashMap<>();
    private Map<String, String> entryModeDesc = new HashMap<>();
    private Map<String, String> acceptanceModeDesc = new HashMap<>();
    private Map<String, String> deviceTypeDetails = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRawPunchViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RawPunchViewHolder viewHolder = (RawPunchViewHolder) holder;
        bindRawPunch(viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row a distinct view type, so RecyclerView never hands
        // one row's holder to another position.
        return position;
    }

    /**
     * Context, details and punches are assigned before any lookup so a failing TempDataStore read
     * cannot leave them null; the data parameter is not stored.
     */
    public TimecardRawPunchesAdapter(Context context, List<RSMTimecardRawPunchesData> punches, RSMSchActiveUsersData data, RSMTimecardDetailsData timecardDetails) {
        try {
            this.context = context;
            this.timecardDetails = timecardDetails;
            this.punches = punches;
            // Each anonymous TypeToken subclass carries the full generic Map type, which getObject
            // receives as a Type so the stored value is read back with its key and value types.
            this.transactionTypeDesc = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TRANSACTION_TYPE_DESC");
            this.activityCodeDesc = TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType(), "ACTIVITY_CODE_DESC");
            this.entryModeDesc = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "ENTRY_MODE_DESC_MAP");
            this.acceptanceModeDesc = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "ACCEPTANCE_MODE_DESC_MAP");
            this.deviceTypeDetails = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TIMECARD_DEVICE_TYPE_DETAILS_MAP");
            this.staffGroupDesc = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }


    public RawPunchViewHolder createRawPunchViewHolder(ViewGroup parent, int viewType) {
        View punchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_raw_punches_scroll_detail_layout, parent, false);
        RawPunchViewHolder holder = new RawPunchViewHolder(punchView);
        return holder;
    }

    public void bindRawPunch(RawPunchViewHolder holder, int position) {
        // Read outside the try so the click listener below can capture it as an effectively final
        // local.
        RSMTimecardRawPunchesData punch = punches.get(position);
        // Reset on every bind so a recycled row always starts from the white background.
        holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));
        try {
            // A txn type id of 0 means none; otherwise the map key is the id's decimal string,
            // e.g. 3 looks up "3", and a missing key gives null text.
            if (punch.getTxnTypeId() != 0) {
                holder.transactionTypeText.setText(transactionTypeDesc.get(String.valueOf(punch.getTxnTypeId())));
            } else {
                holder.transactionTypeText.setText("");
            }

            // Any non-blank unit id shows the stored home unit name; the id's own value is not
            // used here.
            if (!CommonUtils.isNullOrBlank(punch.getUnitId())) {
                holder.storeText.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
            } else {
                holder.storeText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(punch.getDeptId())) {
                holder.departmentText.setText(StoreManagerJsonUtils.getDeptDisplayName(punch.getDeptId()));
            } else {
                holder.departmentText.setText("");
            }
            // containsKey is checked before get so a missing code shows empty text instead of
            // dereferencing a null model.
            if (!CommonUtils.isNullOrBlank(punch.getActivityCode()) && !RfxCollectionUtils.isEmpty(activityCodeDesc) && activityCodeDesc.containsKey(punch.getActivityCode())) {
                RSMActivityCodeModel activityCodeModel = activityCodeDesc.get(punch.getActivityCode());
                holder.activityText.setText(activityCodeModel.getDescription());
            } else {
                holder.activityText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(punch.getEntryMode()) && !RfxCollectionUtils.isEmpty(entryModeDesc) && entryModeDesc.containsKey(punch.getEntryMode())) {
                holder.entryModeText.setText(entryModeDesc.get(punch.getEntryMode()));
            } else {
                holder.entryModeText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(punch.getAcceptMode()) && !RfxCollectionUtils.isEmpty(acceptanceModeDesc) && acceptanceModeDesc.containsKey(punch.getAcceptMode())) {
                holder.acceptModeText.setText(acceptanceModeDesc.get(punch.getAcceptMode()));
            } else {
                holder.acceptModeText.setText("");
            }

            // Unlike the lookups above, this one has no emptiness or null check on the map, and
            // "-" stands for no staff group; an exception here ends the row's binding in the catch
            // below.
            if (!CommonUtils.isNullOrBlank(punch.getStaffGroupId())) {
                holder.jobText.setText(staffGroupDesc.get(punch.getStaffGroupId()));
            } else {
                holder.jobText.setText("-");
            }
            // "Y" selects one string resource and any other non-blank flag the other; a blank flag
            // leaves the text as it was.
            if (!CommonUtils.isNullOrBlank(punch.getBioFlag())) {
                if (punch.getBioFlag().equals("Y")) {
                    holder.biometricText.setText(context.getString(R.string.R_1000000000521));
                } else {
                    holder.biometricText.setText(context.getString(R.string.R_1000000000718));
                }
            }
            // overrideTime is a 14-digit yyyyMMddHHmmss number; one whose last six digits are
            // 143005 shows as "14:30" in 24-hour mode or "02:30 PM" otherwise.
            if (punch.getOverrideTime() != 0L) {
                Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(punch.getOverrideTime()));
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    holder.dateTimeText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
                } else {
                    // Removing periods turns locale forms such as "p.m." into "pm".
                    holder.dateTimeText.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date).replace(".", ""));
                }
            } else {
                // managerText is only written on this branch; with an override time set it keeps
                // its layout text.
                holder.managerText.setText("-");
                holder.dateTimeText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(punch.getDeviceId())) {
                holder.deviceIdText.setText(punch.getDeviceId());
            } else {
                holder.deviceIdText.setText("");
            }
            // The device id is also the key into the device-type map, so an unknown id yields null
            // text.
            if (!CommonUtils.isNullOrBlank(punch.getDeviceId())) {
                holder.typeText.setText(deviceTypeDetails.get(punch.getDeviceId()));
            } else {
                holder.typeText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(punch.getUnitId())) {
                // formatUnitLabel combines the punch's unit id with the stored home unit name for
                // the device's store label.
                holder.deviceStoreText.setText(CommonUtils.formatUnitLabel(punch.getUnitId(), TempDataStore.getInstance().getString("HOME_UNIT_NAME")));
            } else {
                holder.deviceStoreText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(punch.getDeptId())) {
                holder.deviceLocationText.setText(StoreManagerJsonUtils.getDeptDisplayName(punch.getDeptId()));
            } else {
                holder.deviceLocationText.setText("");
            }


        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        // Set outside the try so every row gets a click handler even when binding failed part way,
        // and each bind replaces the previous listener on a recycled row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only punches with unaccepted punches open the details screen; other clicks do
                // nothing.
                if (!CommonUtils.isListEmpty(punch.getUnAcceptedPunches())) {
                    // intent and bundle are fields that are overwritten on each click.
                    intent = new Intent(context, RSMRawPunchesDetailsActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("timeCardData", timecardDetails);
                    bundle.putSerializable("rawPunch", punch);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return punches.size();
    }

    //inner viewHolder class
    class RawPunchViewHolder extends RecyclerView.ViewHolder {
        private TextView transactionTypeText, storeText, departmentText, activityText, entryModeText, acceptModeText, biometricText, managerText, dateTimeText, deviceIdText, typeText, deviceStoreText, deviceLocationText, jobText;
        private LinearLayout container;

        RawPunchViewHolder(View punchView) {
            super(punchView);
            transactionTypeText = (TextView) punchView.findViewById(R.id.transactionTypeText);
            storeText = (TextView) punchView.findViewById(R.id.storeText);
            departmentText = (TextView) punchView.findViewById(R.id.departmentText);
            jobText = (TextView) punchView.findViewById(R.id.jobText);
            activityText = (TextView) punchView.findViewById(R.id.activityText);
            entryModeText = (TextView) punchView.findViewById(R.id.entryModeText);
            acceptModeText = (TextView) punchView.findViewById(R.id.acceptModeText);
            biometricText = (TextView) punchView.findViewById(R.id.biometricText);
            managerText = (TextView) punchView.findViewById(R.id.managerText);
            dateTimeText = (TextView) punchView.findViewById(R.id.dateTimeText);
            deviceIdText = (TextView) punchView.findViewById(R.id.deviceIdText);
            typeText = (TextView) punchView.findViewById(R.id.typeText);
            deviceStoreText = (TextView) punchView.findViewById(R.id.deviceStoreText);
            deviceLocationText = (TextView) punchView.findViewById(R.id.deviceLocationText);
            container = (LinearLayout) punchView.findViewById(R.id.detail_raw_punch_container_ll);
        }
    }
}
