/*
 * Shows prior-week difference records as RecyclerView rows, using the same row layout as
 * RSMPayResultPhoneAdapter. The constructor keeps the list and a caller-supplied map of unit usage
 * descriptions, then reads the activity code and job code maps from TempDataStore.
 * onCreateViewHolder inflates and binds a ViewHolderItem, and onBindViewHolder passes it to
 * bindItem. bindItem first blanks store, activity, pay category and total, then fills each one
 * only when its source data resolves. Date, department and job code are overwritten on every
 * successful bind.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPriorWeekDiffData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMPayResultsAdjustmentAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + RSMPayResultsAdjustmentAdapter.class.getSimpleName() + "$";
    /**
     * All items to be displayed
     */
    private List<RSMTimecardPriorWeekDiffData> items;
    /**
     * Maps a unit usage code to the label written after the total; a code with no entry makes
     * string concatenation append "null".
     */
    Map<String, String> unitUsageDescriptions;
    /**
     * Activity code to model, used only for its description; read from TempDataStore under the
     * same key as the pay-result adapter.
     */
    private Map<String, RSMActivityCodeModel> activityCodes;
    private Map<String, String> jobCodeDescriptions;

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolderItem) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Both maps from TempDataStore must already be stored, because bindItem calls get on them
     * directly.
     */
    public RSMPayResultsAdjustmentAdapter(List<RSMTimecardPriorWeekDiffData> itemsList, Map<String,String> unitUsageDescriptions) {
        this.items = itemsList;
        this.unitUsageDescriptions = unitUsageDescriptions;
        activityCodes = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(
                new TypeToken<Map<String, RSMActivityCodeModel>>() {
                }.getType(), "ACTIVITY_CODE_DESC");
        jobCodeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(
                new TypeToken<HashMap<String, String>>() {}.getType(), "JOB_CODE_DESC_MAP");
    }

    /**
     * View holder for Timecard Pay Details view
     *
     * @param parent   parent ViewGroup
     * @param viewType view type
     * @return a new {@link ViewHolderItem}
     */
    @NonNull
    public ViewHolderItem inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Same layout as the pay-result rows, so both adapters rely on the same seven view ids.
        View layout = inflater.inflate(R.layout.timecard_details_pay_result_list_item, parent, false);
        return new ViewHolderItem(layout);
    }

    /**
     * Binds the data to each view for Pay Result
     *
     * @param holder   instance of {@link ViewHolderItem}'s
     * @param position current position
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void bindItem(@NonNull ViewHolderItem holder, int position) {
        // The date is parsed before the views are blanked, so a ParseException leaves every view
        // of a recycled holder showing the previous row.
        try {
            RSMTimecardPriorWeekDiffData currentItem = items.get(position);
            // The event date is read as an eight-digit year-month-day value and shown as the short
            // weekday name and two-digit day.
            Date dt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(currentItem.getEventDate()));
            holder.dateTV.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
            // These four views are cleared up front because the checks below may leave them
            // untouched; without this, recycled rows would show stale values.
            holder.storeTV.setText("");
            holder.activityTV.setText("");
            holder.payCategoryTV.setText("");
            holder.totalTV.setText("");

            // If the unit and worked unit match, the label combines the unit id with the home unit
            // name from TempDataStore. Otherwise it combines the worked unit id with an empty
            // name. If either id is blank, the cleared text stays.
            if (!CommonUtils.isNullOrBlank(currentItem.getUnitId()) && !CommonUtils.isNullOrBlank(currentItem.getWorkedUnitId())) {
                if (currentItem.getUnitId().equals(currentItem.getWorkedUnitId())) {
                    String unitName = TempDataStore.getInstance().getString("HOME_UNIT_NAME");
                    String unitDesc = CommonUtils.formatUnitLabel(currentItem.getUnitId(),unitName);
                    holder.storeTV.setText(unitDesc);
                } else {
                    String unitDesc = CommonUtils.formatUnitLabel(currentItem.getWorkedUnitId(),"");
                    holder.storeTV.setText(unitDesc);
                }
            }

            holder.departmentTV.setText(StoreManagerJsonUtils.getDeptDisplayName(currentItem.getDeptId()));

            // "-1" and blank codes skip the lookup, and an unknown code leaves the cleared text.
            if (!CommonUtils.isNullOrBlank(currentItem.getActivityCode()) && !currentItem.getActivityCode().equals("-1")) {
                RSMActivityCodeModel activityCode = activityCodes.get(currentItem.getActivityCode());
                if (activityCode != null) {
                    holder.activityTV.setText(activityCode.getDescription());
                }
            }

            // A job code with no description, or a blank one, is shown as the raw code.
            String jobCodeDescription = jobCodeDescriptions.get(currentItem.getJobCode());
            if (!CommonUtils.isNullOrBlank(jobCodeDescription)) {
                holder.jobCodeTV.setText(jobCodeDescription);
            } else {
                holder.jobCodeTV.setText(currentItem.getJobCode());
            }

            // The description comes from StoreManagerJsonUtils; a blank pay code keeps the cleared
            // text.
            if (!CommonUtils.isNullOrBlank(currentItem.getPayCode())) {
                String payCodeDescription = StoreManagerJsonUtils.getPayCodeDescription(currentItem.getPayCode());
                holder.payCategoryTV.setText(payCodeDescription);
            }

            // A unit usage of "D" shows the original units; any other code shows the work
            // duration. Each value is formatted to two decimals in the default locale and followed
            // by the description mapped to that same code.
            if (!CommonUtils.isNullOrBlank(currentItem.getUnitUsage())) {
                if (currentItem.getUnitUsage().equals("D")) {
                    holder.totalTV.setText(String.format("%.2f", currentItem.getOrginalUnits()) + " " + unitUsageDescriptions.get(currentItem.getUnitUsage()));
                } else {
                    holder.totalTV.setText(String.format("%.2f", currentItem.getWorkDuration()) + " " + unitUsageDescriptions.get(currentItem.getUnitUsage()));
                }
            }

        } catch (ParseException e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its size is read fresh on each call.
        return items.size();
    }

    /**
     * One row's views, bound by id to the shared pay-result layout.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder {

        @Bind(R.id.dateTV)
        TextView dateTV;

        @Bind(R.id.storeTV)
        TextView storeTV;

        @Bind(R.id.departmentTV)
        TextView departmentTV;

        @Bind(R.id.activityTV)
        TextView activityTV;

        @Bind(R.id.jobCodeTV)
        TextView jobCodeTV;

        @Bind(R.id.payCategoryTV)
        TextView payCategoryTV;

        @Bind(R.id.totalTV)
        TextView totalTV;

        ViewHolderItem(View view) {
            super(view);

            // An exception here is logged and swallowed, which leaves the TextView fields null for
            // bindItem.
            try {
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }
}
