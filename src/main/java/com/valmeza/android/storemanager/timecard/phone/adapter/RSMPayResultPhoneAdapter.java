/*
 * Turns a list of pay detail records into RecyclerView rows that show date, store, department,
 * activity, job code, pay category and total. The constructor keeps the list and reads two lookup
 * maps, for activity codes and job code descriptions, from TempDataStore once. bindItem reads
 * those maps for every row. onCreateViewHolder inflates the row layout into a ViewHolderItem,
 * whose constructor binds its TextViews through ButterKnife, and onBindViewHolder passes that
 * holder to bindItem. Both maps have to be in TempDataStore before the adapter is built, since
 * bindItem calls get on them with no null check.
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
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPayDetailsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMPayResultPhoneAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + RSMPayResultPhoneAdapter.class.getSimpleName() + "$";
    /**
     * All items to be displayed
     */
    private List<RSMTimecardPayDetailsData> items;
    /**
     * Maps an activity code string to its model; bindItem shows only the model's description.
     */
    private Map<String, RSMActivityCodeModel> activityCodes;
    /**
     * Maps a job code to a display description; a code with no entry, or a blank entry, is shown
     * as the raw code.
     */
    private Map<String, String> jobCodeDescriptions;

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ViewHolderItem instances.
        bindItem((ViewHolderItem) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RSMPayResultPhoneAdapter(List<RSMTimecardPayDetailsData> itemsList) {
        items = itemsList;
        // The TypeToken supplies the full generic map type, which a plain Class object cannot
        // express, together with the key that names the stored value.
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
        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // attaches the row itself.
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
        // Only ParseException is caught. If the date fails to parse, none of the later setText
        // calls run, so a recycled holder keeps the text of the row it showed before.
        try {
            RSMTimecardPayDetailsData currentItem = items.get(position);
            // The segment date goes through String.valueOf and is read as an eight-digit
            // year-month-day value. It is then shown as the short weekday name and the two-digit
            // day of the month, both in the default locale.
            Date dt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(currentItem.getSegmentDate()));
            holder.dateTV.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));

            // There are three cases. If both ids are present and equal, the home unit name stored
            // in TempDataStore is shown. If they differ, the raw worked unit id is shown. If
            // either id is blank, the text is cleared.
            if (!CommonUtils.isNullOrBlank(currentItem.getHomeUnitId()) && !CommonUtils.isNullOrBlank(currentItem.getWorkedUnitId())) {
                if (currentItem.getHomeUnitId().equals(currentItem.getWorkedUnitId())) {
                    holder.storeTV.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                } else {
                    holder.storeTV.setText(currentItem.getWorkedUnitId());
                }
            } else {
                holder.storeTV.setText("");
            }

            holder.departmentTV.setText(StoreManagerJsonUtils.getDeptDisplayName(currentItem.getDeptId()));

            RSMActivityCodeModel activityCode = null;
            // The value "-1" counts as no activity code, so no lookup happens and activityCode
            // stays null.
            if (!CommonUtils.isNullOrBlank(currentItem.getActivityCode()) && !currentItem.getActivityCode().equals("-1")) {
                activityCode = activityCodes.get(currentItem.getActivityCode());
            }
            // A code with no mapping is written as empty text rather than skipped, so the previous
            // row's activity is not left on a recycled holder.
            if (activityCode != null) {
                holder.activityTV.setText(activityCode.getDescription());
            } else {
                holder.activityTV.setText("");
            }

            String jobCodeDescription = jobCodeDescriptions.get(currentItem.getJobCode());
            if (!CommonUtils.isNullOrBlank(jobCodeDescription)) {
                holder.jobCodeTV.setText(jobCodeDescription);
            } else {
                holder.jobCodeTV.setText(currentItem.getJobCode());
            }

            if (!CommonUtils.isNullOrBlank(currentItem.getPayCategoryDesc())) {
                holder.payCategoryTV.setText(currentItem.getPayCategoryDesc());
            } else {
                holder.payCategoryTV.setText("");
            }

            // For a unit usage of "D" the total is unitsUsed; for any other code it is the pay
            // duration. Either value goes through Double.valueOf, is formatted to two decimals in
            // the default locale (a units value of 7.5 becomes "7.50"), and is followed by a space
            // and the unit usage description.
            if (!CommonUtils.isNullOrBlank(currentItem.getUnitUsage())) {
                if (currentItem.getUnitUsage().equals("D")) {
                    holder.totalTV.setText(String.format("%.2f", Double.valueOf(currentItem.getUnitsUsed())) + " " + currentItem.getUnitUsageDesc());
                } else {
                    holder.totalTV.setText(String.format("%.2f", Double.valueOf(currentItem.getPayDurationDec())) + " " + currentItem.getUnitUsageDesc());
                }
            } else {
                holder.totalTV.setText("");
            }

        } catch (ParseException e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes the caller makes to it show up only after the
        // adapter is notified.
        return items.size();
    }

    /**
     * Holds the seven TextViews of one row; each field's name matches the view id it is bound to.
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

            // A binding failure is only logged, which leaves the fields null, and the first
            // setText in bindItem would then fail.
            try {
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }
}
