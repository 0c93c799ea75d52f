/*
 * Binds a flat list of row maps into a RecyclerView of timecard pay results, where flag keys in
 * each map pick one of five layouts: detail header, pay-result line, summary header, summary
 * pay-category line or weekly total. The constructor loads activity-code, job-code and
 * authorization lookup maps from TempDataStore once, and bindHolder reads them for each row to
 * turn codes into descriptions and to decide whether a cost is shown. getItemViewType is consulted
 * both when RecyclerView creates a holder and again inside bindHolder, so the cases in
 * createHolder and bindHolder must stay in step with it. Exceptions during construction or binding
 * are logged, leaving a row partly filled.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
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

public class TimecardPayResultsAdapter extends RecyclerView.Adapter<TimecardPayResultsAdapter.PayResultViewHolder> {
    /**
     * Log tag wrapped in dollar signs, giving "$TimecardPayResultsAdapter$".
     */
    private static final String TAG = "$" + TimecardPayResultsAdapter.class.getSimpleName() + "$";
    /**
     * Holds the caller's list itself, not a copy: the constructor's phone-only removal shortens
     * the caller's list as well, and getItemCount reads its size.
     */
    private List<Map<String, Object>> items;
    private Map<String, RSMActivityCodeModel> activityCodes;
    private Map<String, String> jobCodeDescriptions;
    private Map<String, String> authorizationFunctions;
    private Context context;
    /**
     * Reassigned on every pay-result bind, so it only ever holds the date of the most recently
     * bound line.
     */
    Date segmentDate;

    /**
     * The three lookups run before the phone-only removal, so if any lookup throws, the first row
     * is not dropped and the remaining maps stay null; later binds that use a null map throw and
     * are logged by bindHolder.
     */
    public TimecardPayResultsAdapter(Context context, List<Map<String, Object>> data) {
        try {
            this.items = data;
            this.context = context;

            // Each TypeToken tells the store which generic map type to rebuild; the cast to the
            // field type is unchecked. The job-code token names HashMap, while the other two name
            // Map.
            activityCodes = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType(), "ACTIVITY_CODE_DESC");
            jobCodeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<HashMap<String, String>>() {
            }.getType(), "JOB_CODE_DESC_MAP");
            authorizationFunctions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // The first row is dropped on phones
            if (!context.getResources().getBoolean(R.bool.isTab)) {
                // On a phone an empty list makes this call throw; the exception is caught below
                // and logged.
                data.remove(0);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public PayResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * One holder class serves all five layouts, and each layout contains only some of these ids,
     * so the fields whose ids are missing from the inflated layout are null; bindHolder only
     * touches the fields that belong to the view type being bound.
     */
    class PayResultViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView storeText;
        TextView departmentText;
        TextView activityText;
        TextView jobCodeText;
        TextView payCategoryText;
        TextView totalText;
        TextView summaryHeaderText;
        TextView summaryPayCategoryText;
        TextView summaryPayCategoryTotalText;
        TextView weeklyTotalText;

        public PayResultViewHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.dateTV);
            storeText = v.findViewById(R.id.storeTV);
            departmentText = v.findViewById(R.id.departmentTV);
            activityText = v.findViewById(R.id.activityTV);
            jobCodeText = v.findViewById(R.id.jobCodeTV);
            payCategoryText = v.findViewById(R.id.payCategoryTV);
            totalText = v.findViewById(R.id.totalTV);
            summaryHeaderText = v.findViewById(R.id.summaryHeaderTV);
            summaryPayCategoryText = v.findViewById(R.id.summaryPayCategoryTV);
            summaryPayCategoryTotalText = v.findViewById(R.id.summaryPayCategoryTotalTV);
            weeklyTotalText = v.findViewById(R.id.weeklyTotalTV);
        }
    }

    /**
     * getItemViewType only returns 0 to 4, so each call reaches exactly one of these inflations
     * and v is set before the holder is built.
     */
    public PayResultViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_details_pay_result_header, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_details_pay_result_list_item, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_details_pay_results_summary_header, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_details_pay_results_summary_list_item, parent, false);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_details_pay_results_weekly_total_header, parent, false);
                break;
        }
        return new PayResultViewHolder(v);
    }

    /**
     * Keys are tested in a fixed order, isHeader first, then summaryHeader, then weeklyHeader, so
     * the first key present decides the type. For example, {summaryHeader=false} gives 3, and a
     * map with none of the keys falls back to 0. A present flag must hold a Boolean, because it is
     * cast and unboxed.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        if (items.get(position).containsKey("isHeader")) {
            if ((Boolean) items.get(position).get("isHeader")) {
                viewType = 0;
            } else viewType = 1;
        } else if (items.get(position).containsKey("summaryHeader")) {
            if ((Boolean) items.get(position).get("summaryHeader")) {
                viewType = 2;
            } else viewType = 3;
        } else if (items.get(position).containsKey("weeklyHeader")) {
            viewType = 4;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(PayResultViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Type 0 has no branch because the header layout is shown as inflated. costResult and
     * unitUsageResult start empty so that, without the wage permission, the parenthesised cost is
     * left out and only the units are shown.
     */
    public void bindHolder(PayResultViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            Map<String, Object> data = items.get(position);
            String costResult = "";
            String unitUsageResult = "";

            switch (viewType) {
                case 1:
                    // Line rows must carry an RSMTimecardPayDetailsData under "payResultData".
                    RSMTimecardPayDetailsData payResults = (RSMTimecardPayDetailsData) data.get("payResultData");

                    // If parsing fails, the ParseException skips every setText for this row, so
                    // the row keeps whatever its layout already shows.
                    segmentDate = new Date();
                    SimpleDateFormat segmentDateFormat = null;

                    try {
                        // The segment date is turned into a string and read as an eight-digit
                        // year-month-day value, then reformatted as the abbreviated weekday and
                        // two-digit day of month, both in the device's default locale.
                        segmentDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        segmentDate = segmentDateFormat.parse(String.valueOf(payResults.getSegmentDate()));
                        segmentDateFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());

                        holder.dateText.setText(segmentDateFormat.format(segmentDate));
                        holder.storeText.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                        holder.departmentText.setText(StoreManagerJsonUtils.getDeptDisplayName(payResults.getDeptId()));

                        // An activity code of "-1" means none, so the activity text is cleared.
                        if (!CommonUtils.isNullOrBlank(payResults.getActivityCode()) && !payResults.getActivityCode().equals("-1")) {
                            // The code must be a key of activityCodes; otherwise get returns null,
                            // the description call throws outside the inner try, and the outer
                            // handler logs it with the job code and total left unset.
                            holder.activityText.setText(activityCodes.get(payResults.getActivityCode()).getDescription());
                        } else {
                            holder.activityText.setText("");
                        }

                        // When a job code has no description, the raw code is shown; for example,
                        // an unmapped "CASH" is displayed as "CASH".
                        String jobCodeDesc = jobCodeDescriptions.get(payResults.getJobCode());
                        if (!CommonUtils.isNullOrBlank(jobCodeDesc)) {
                            holder.jobCodeText.setText(jobCodeDesc);
                        } else {
                            holder.jobCodeText.setText(payResults.getJobCode());
                        }

                        // Failures from here on are logged by this inner handler, so the date,
                        // store, department, activity and job code already set for the row are
                        // kept.
                        try {
                            if (!CommonUtils.isNullOrBlank(payResults.getPayCategoryDesc())) {
                                holder.payCategoryText.setText(payResults.getPayCategoryDesc());
                            }

                            // "Y".equals tolerates a missing key: a null or any other value means
                            // no cost is shown. Line items use the grand-total wage permission. A
                            // zero cost is written directly as the symbol plus "0.00" instead of
                            // going through formatDecimal.
                            if ("Y".equals(authorizationFunctions.get(context.getResources().
                                    getString(R.string.MANAGER_SUMMARY_WAGE_PERM_GRAND)))) {

                                if (payResults.getCost() != 0) {
                                    costResult = DateFormats.currencySymbol
                                            + CommonUtils.formatDecimal(payResults.getCost());
                                } else costResult =
                                        DateFormats.currencySymbol + "0.00";
                            }

                            // Usage "D" reports units used, and every other usage reports the
                            // decimal pay duration; both use two decimals. For example, usage "H"
                            // with a duration of 7.5 gives "7.50 H", followed by "(" plus the cost
                            // when the permission filled costResult.
                            if (!CommonUtils.isNullOrBlank(payResults.getUnitUsage())) {
                                if (payResults.getUnitUsage().equals("D"))
                                    unitUsageResult =
                                            String.format("%.2f", payResults.getUnitsUsed())
                                                    + " " + payResults.getUnitUsage();
                                else
                                    unitUsageResult =
                                            String.format("%.2f", payResults.getPayDurationDec())
                                                    + " " + payResults.getUnitUsage();
                            }

                            if (costResult.length() > 0)
                                holder.totalText.setText(unitUsageResult + "(" + costResult + ")");
                            else holder.totalText.setText(unitUsageResult);

                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }

                    } catch (ParseException e) {
                        AppLogger.error(TAG, e);
                    }

                    break;
                case 2:
                    // The summary header shows the home unit name rather than any value from the
                    // row map.
                    holder.summaryHeaderText.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                    break;
                case 3:
                    // Summary rows are gated by the employee-level wage permission, unlike line
                    // and weekly rows. Their non-"D" usages read getUnit instead of a pay
                    // duration.
                    RSMPayCodeData summaryData = (RSMPayCodeData) data.get("summaryData");

                    holder.summaryPayCategoryText.setText(summaryData.getDescription());

                    if ("Y".equals(authorizationFunctions.get(context.getResources().
                            getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {

                        if (summaryData.getTotalCost() != 0) {
                            costResult = DateFormats.currencySymbol + CommonUtils.formatDecimal(summaryData.getTotalCost());
                        } else costResult = DateFormats.currencySymbol + "0.00";
                    }

                    if (!CommonUtils.isNullOrBlank(summaryData.getUnitUsage())) {
                        if (summaryData.getUnitUsage().equals("D"))
                            unitUsageResult = String.format("%.2f", summaryData.getUnitsUsed()) + " " + summaryData.getUnitUsage();
                        else
                            unitUsageResult = String.format("%.2f", summaryData.getUnit()) + " " + summaryData.getUnitUsage();
                    }

                    if (costResult.length() > 0)
                        holder.summaryPayCategoryTotalText.setText(unitUsageResult + "(" + costResult + ")");
                    else holder.summaryPayCategoryTotalText.setText(unitUsageResult);

                    break;
                case 4:
                    // Maps each unit label to its weekly amount. The loop appends "amount label &
                    // " for each entry in the map's iteration order, and the cut at the last '&'
                    // removes the final separator. For example, {H=40.0, D=2.0} becomes "40.00 H &
                    // 2.00 D " with its trailing space kept. An empty map has no '&', so the text
                    // stays empty.
                    Map<String, Double> map = (Map<String, Double>) data.get("weeklyData");

                    String weeklyTotal = "";

                    for (Map.Entry m : map.entrySet()) {
                        String mKey = (String) m.getKey();
                        Object mValue = m.getValue();
                        // %.2f needs a floating-point value; the map cast is unchecked, so a
                        // stored value of any other type throws IllegalFormatConversionException.
                        weeklyTotal += String.format("%.2f", mValue) + " " + mKey + " & ";
                    }

                    int i = weeklyTotal.lastIndexOf('&');

                    if (i != -1) {
                        weeklyTotal = weeklyTotal.substring(0, i);
                    }

                    // The cost is unboxed only inside the permission branch, so "weeklyCost" must
                    // be non-null whenever that permission is "Y".
                    Double totalCost = (Double) data.get("weeklyCost");

                    if ("Y".equals(authorizationFunctions.get(context.getResources().
                            getString(R.string.MANAGER_SUMMARY_WAGE_PERM_GRAND)))) {

                        if (totalCost != 0) {
                            costResult = DateFormats.currencySymbol + CommonUtils.formatDecimal(totalCost);
                        } else costResult = DateFormats.currencySymbol + "0.00";
                    }

                    if (costResult.length() > 0)
                        holder.weeklyTotalText.setText(weeklyTotal + "(" + costResult + ")");
                    else holder.weeklyTotalText.setText(weeklyTotal);

                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // On phones this count already excludes the row the constructor removed.
        return items.size();
    }
}
