/*
 * Renders a list of timecard pay-result rows, divided by prior-week and current-week header rows.
 * Each list entry is a map. getItemViewType reads its marker keys to choose one of three layouts,
 * onCreateViewHolder inflates that layout, and onBindViewHolder fills only data rows, from the
 * RSMTimecardPriorWeekDiffData stored under "payResultData". The constructor reads the activity,
 * job and earn code description maps and the wage permission map from TempDataStore once, and
 * every bind reuses them.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPriorWeekDiffData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PriorWeekDiffAdapter extends RecyclerView.Adapter<PriorWeekDiffAdapter.PayResultViewHolder> {

    private static final String LOG_TAG = "$" + PriorWeekDiffAdapter.class.getSimpleName() + "$";
    private List<Map<String, Object>> items;
    private Map<String, RSMActivityCodeModel> activityCodes;
    private Map<String, String> jobCodeDescriptions, earnCodeDescriptions;
    /**
     * Permission flags read under "CONTEXT_AUTHORIZATION_FN_MAP"; only the value "Y" under the
     * employee-level wage key adds the cost to a row's total.
     */
    private Map<String, String> wagePermissions;
    /**
     * Holds the date of the most recently bound data row; each bind overwrites it, so it keeps no
     * per-row state.
     */
    private Date currentDate;
    private Context context;

    public PriorWeekDiffAdapter(Context mContext, List<Map<String, Object>> data) {
        try {
            // items and context are assigned before any TempDataStore read, so they stay set even
            // when a read throws and the catch below leaves the later maps null.
            items = data;
            context = mContext;
            activityCodes = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType(), "ACTIVITY_CODE_DESC");
            jobCodeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<HashMap<String, String>>() {
            }.getType(), "JOB_CODE_DESC_MAP");
            earnCodeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<HashMap<String, String>>() {
            }.getType(), "EARN_CODE_DESC_MAP");
            wagePermissions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Maps the view type from getItemViewType to a layout: 0 is the prior-week header, 1 the
     * current-week header and 2 a pay-result row.
     */
    @NonNull
    @Override
    public PayResultViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timeacard_details_pay_result_adjustment_prior_week_header, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timeacard_details_pay_result_adjustment_current_week_header, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_details_pay_result_list_item, parent, false);
                break;
        }
        return new PayResultViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Default is a data row. Traces: a marker "ARG_PARAM_PRIOR_WEEK_HEADER" of true gives 0
        // and of false keeps 2; "ARG_PARAM_CURRENT_WEEK_HEADER" true gives 1; an entry with
        // neither marker and no "payResultData" gives 0, so it uses the prior-week header layout.
        // Marker values are unboxed to boolean, so a null value under a marker key throws.
        int viewType = 2;
        if (items.get(position).containsKey("ARG_PARAM_PRIOR_WEEK_HEADER"))
            viewType = (boolean) items.get(position).get("ARG_PARAM_PRIOR_WEEK_HEADER") ? 0 : viewType;
        else if (items.get(position).containsKey("ARG_PARAM_CURRENT_WEEK_HEADER"))
            viewType = (boolean) items.get(position).get("ARG_PARAM_CURRENT_WEEK_HEADER") ? 1 : viewType;
        else if (!items.get(position).containsKey("payResultData"))
            viewType = 0;
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull PayResultViewHolder holder, final int position) {
        try {
            // Header rows (0 and 1) have nothing to fill, so only case 2 binds views.
            int viewType = getItemViewType(position);
            Map<String, Object> dailyData = items.get(position);
            final RSMTimecardPriorWeekDiffData payResultData;
            String mWageTotal, mOriginalUnits;
            switch (viewType) {
                case 0:
                    break;
                case 1:

                    break;
                case 2:
                    payResultData = (RSMTimecardPriorWeekDiffData) dailyData.get("payResultData");
                    currentDate = new Date();
                    try {
                        // eventDate is read as an eight-digit yyyyMMdd number and shown as the
                        // weekday abbreviation plus the day of month in the device locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        currentDate = sdf.parse(String.valueOf(payResultData.getEventDate()));
                        holder.dateText.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(currentDate));
                        // Every row shows the same home unit name from TempDataStore, not a value
                        // from the row itself.
                        holder.storeText.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                        holder.departmentText.setText(StoreManagerJsonUtils.getDeptDisplayName(payResultData.getDeptId()));
                        // Blank or "-1" activity codes skip the lookup and clear the text. A code
                        // missing from activityCodes throws, which ends binding
                        // of this row at the catch below.
                        if (!CommonUtils.isNullOrBlank(payResultData.getActivityCode()) && !payResultData.getActivityCode().equals("-1"))
                            holder.activityText.setText(activityCodes.get(payResultData.getActivityCode()).getDescription());
                        else
                            holder.activityText.setText("");
                        // Falls back to the raw job code when the code is blank, the description
                        // map is empty, or the code has no entry.
                        if (!CommonUtils.isNullOrBlank(payResultData.getJobCode()) && !RfxCollectionUtils.isEmpty(jobCodeDescriptions) && jobCodeDescriptions.containsKey(payResultData.getJobCode()))
                            holder.jobCodeText.setText(jobCodeDescriptions.get(payResultData.getJobCode()));
                        else
                            holder.jobCodeText.setText(payResultData.getJobCode());

                        // The earn code uses the same fallback: its description when known,
                        // otherwise the raw code.
                        if (!CommonUtils.isNullOrBlank(payResultData.getEarnCode()) && !RfxCollectionUtils.isEmpty(earnCodeDescriptions) && earnCodeDescriptions.containsKey(payResultData.getEarnCode()))
                            holder.payCategoryText.setText(earnCodeDescriptions.get(payResultData.getEarnCode()));
                        else
                            holder.payCategoryText.setText(payResultData.getEarnCode());
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                        // Returning here skips the total below, so a row whose date or lookups
                        // fail leaves totalText with whatever the reused holder showed before.
                        return;
                    }

                    try {
                        mWageTotal = "";
                        // The permission key comes from a string resource. Any value other than
                        // exactly "Y", or a missing entry, leaves mWageTotal empty.
                        if ("Y".equals(wagePermissions.get(context.getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                            // A cost of exactly zero is written as the fixed text "0.00" and does
                            // not go through formatDecimal.
                            if (payResultData.getActualCost() != 0.00)
                                mWageTotal = DateFormats.currencySymbol + CommonUtils.formatDecimal(payResultData.getActualCost());
                            else
                                mWageTotal = DateFormats.currencySymbol + "0.00";
                        } else {
                            mWageTotal = "";
                        }


                        // Units are always shown to two decimals in the default locale, followed
                        // by the unit usage, or by "H" when the usage is blank; for example, 7.5
                        // units with a blank usage gives "7.50 H".
                        if (!CommonUtils.isNullOrBlank(payResultData.getUnitUsage()))
                            mOriginalUnits = String.format("%.2f", payResultData.getOrginalUnits()) + " " + payResultData.getUnitUsage();
                        else
                            mOriginalUnits = String.format("%.2f", payResultData.getOrginalUnits()) + " H";


                        // With wage permission the amount is appended in parentheses with no
                        // space; for example, 7.50 H with a zero cost becomes 7.50 H( followed by
                        // the currency symbol, 0.00 and a closing parenthesis.
                        if (mWageTotal.length() > 0)
                            holder.totalText.setText(mOriginalUnits + "(" + mWageTotal + ")");
                        else
                            holder.totalText.setText(mOriginalUnits);
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                    }

                    break;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PayResultViewHolder extends RecyclerView.ViewHolder {

        TextView dateText, storeText, departmentText, activityText, jobCodeText, payCategoryText, totalText;

        /**
         * The same holder class serves all three layouts. Any id missing from the inflated layout
         * leaves its field null, and header rows never touch these fields.
         */
        public PayResultViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateTV);
            storeText = itemView.findViewById(R.id.storeTV);
            departmentText = itemView.findViewById(R.id.departmentTV);
            activityText = itemView.findViewById(R.id.activityTV);
            jobCodeText = itemView.findViewById(R.id.jobCodeTV);
            payCategoryText = itemView.findViewById(R.id.payCategoryTV);
            totalText = itemView.findViewById(R.id.totalTV);
        }

    }
}
