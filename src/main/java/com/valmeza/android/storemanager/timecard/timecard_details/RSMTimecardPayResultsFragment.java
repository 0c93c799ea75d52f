/*
 * Shows a timecard's pay results in one RecyclerView, either as a "this week" breakdown or as a
 * list of prior- and current-week adjustments. onCreateView reads the timecard and the
 * pay-category descriptions from TempDataStore and picks the first view to show. Each populate
 * method rebuilds the shared items list of maps, and the map keys tell the adapter which rows are
 * headers. The two buttons restyle themselves and then rerun the matching populate method.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.adapter.PriorWeekDiffAdapter;
import com.valmeza.android.storemanager.timecard.adapter.TimecardPayResultsAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPayDetailsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RSMTimecardPayResultsFragment extends PrintOptions {

    /**
     * Tag passed to every AppLogger.error call in this class.
     */
    private static final String logTag = "$" + RSMTimecardPayResultsFragment.class.getSimpleName() + "$";
    @Bind(R.id.payResultsRecyclerView)
    RecyclerView payResultsRecyclerView;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;
    @Bind(R.id.adjustmentll)
    LinearLayout adjustmentll;
    @Bind(R.id.btnThisWeek)
    Button btnThisWeek;
    @Bind(R.id.btnAdjustments)
    Button btnAdjustments;
    /**
     * Row list shared by both populate methods. It is cleared and refilled in place, so each new
     * adapter receives this same list object.
     */
    private List<Map<String, Object>> items;
    /**
     * Maps pay category codes to descriptions; populateThisWeek labels pay details with these and
     * groups its totals by them.
     */
    private Map<String, String> payCategoryDescMap;
    /**
     * Loaded in onCreateView; populateThisWeek also writes unit usage and category descriptions
     * back onto its pay detail objects.
     */
    private RSMTimecardDetailsData timecardDetails;

    /**
     * Sets the label on a new fragment; the arguments bundle is empty, so no data travels through
     * it.
     */
    public RSMTimecardPayResultsFragment newInstance(String label) {
        RSMTimecardPayResultsFragment fragment = new RSMTimecardPayResultsFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.timecard_details_pay_results_fragment, container, false);
        // The zoom wrapper is what gets returned, while the bindings below are made against
        // rootView inside it.
        View zoomlayout = wrapInZoomLayout(rootView);
        // Any exception during setup is logged and the wrapper is still returned, so visibility
        // stays as far as the code got.
        try {
            ButterKnife.bind(this, rootView);
            // Must be set before either populate method runs, because populateThisWeek clears it
            // without a null check.
            items = new ArrayList<>();
            // If this lookup yields null, the dereference in populateThisWeek throws and is caught
            // by that method's own handler.
            payCategoryDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "PAY_CATEGORY_DESC_MAP");

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            payResultsRecyclerView.setLayoutManager(layoutManager);
            payResultsRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            timecardDetails = (RSMTimecardDetailsData) TempDataStore.getInstance().getObject(new TypeToken<RSMTimecardDetailsData>() {
            }.getType(), "TIMECARD_DETAILS_DATA");
            // Adjustments win: if either differential list is non-null, the toggle bar and the
            // adjustments are shown, even when pay details also exist. The toggle is hidden in
            // both other cases.
            if (timecardDetails != null && (timecardDetails.getPriorWeeksDifferential() != null || timecardDetails.getCurrentWeekDifferential() != null)) {
                adjustmentll.setVisibility(View.VISIBLE);
                errorMsgTV.setVisibility(View.GONE);
                populateAdjustments();
            } else if (timecardDetails != null && timecardDetails.getPayDetails() != null) {
                adjustmentll.setVisibility(View.GONE);
                errorMsgTV.setVisibility(View.GONE);
                errorMsgTV.setVisibility(View.GONE);
                payResultsRecyclerView.setVisibility(View.VISIBLE);
                populateThisWeek();
            } else {
                adjustmentll.setVisibility(View.GONE);
                errorMsgTV.setVisibility(View.VISIBLE);
                payResultsRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zoomlayout;
    }

    /**
     * Makes This Week white text on the blue rounded drawable, gives Adjustments black text on a
     * transparent (0) background, then rebuilds the rows.
     */
    @OnClick(R.id.btnThisWeek)
    void onThisWeekClick() {
        btnThisWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        btnThisWeek.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_primary_blue_button));

        btnAdjustments.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        btnAdjustments.setBackgroundColor(0);
        populateThisWeek();
    }

    /**
     * Mirror of onThisWeekClick: highlights Adjustments, unstyles This Week, and shows the
     * adjustment rows.
     */
    @OnClick(R.id.btnAdjustments)
    void onAdjustmentsClick() {
        btnAdjustments.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        btnAdjustments.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_primary_blue_button));

        btnThisWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        btnThisWeek.setBackgroundColor(0);
        populateAdjustments();
    }

    /**
     * Builds an optional header and the data rows for each week section. A header row holds only
     * its key set to true, and each data row holds the same key set to false plus payResultData.
     * Example: two prior and one current differential give prior header, p0, p1, current header,
     * c0, which is five rows. An empty list adds no header for its section.
     */
    private void populateAdjustments() {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }

        // If neither list exists, items stays empty and refreshList shows the error message
        // instead.
        if (timecardDetails != null && (timecardDetails.getPriorWeeksDifferential() != null || timecardDetails.getCurrentWeekDifferential() != null)) {

            if (timecardDetails != null && timecardDetails.getPriorWeeksDifferential() != null) {
                for (int i = 0; i < timecardDetails.getPriorWeeksDifferential().size(); i++) {
                    if (i == 0) {
                        HashMap<String, Object> headerData = new HashMap<>();
                        headerData.put("ARG_PARAM_PRIOR_WEEK_HEADER", true);
                        items.add(headerData);
                    }

                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("ARG_PARAM_PRIOR_WEEK_HEADER", false);
                    dataMap.put("payResultData", timecardDetails.getPriorWeeksDifferential().get(i));
                    items.add(dataMap);
                }
            }

            if (timecardDetails != null && timecardDetails.getCurrentWeekDifferential() != null) {
                for (int i = 0; i < timecardDetails.getCurrentWeekDifferential().size(); i++) {
                    if (i == 0) {
                        HashMap<String, Object> headerData = new HashMap<>();
                        headerData.put("ARG_PARAM_CURRENT_WEEK_HEADER", true);
                        items.add(headerData);
                    }

                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("ARG_PARAM_CURRENT_WEEK_HEADER", false);
                    dataMap.put("payResultData", timecardDetails.getCurrentWeekDifferential().get(i));
                    items.add(dataMap);
                }
            }
        }
        refreshList();
    }

    /**
     * A new PriorWeekDiffAdapter is made on every call. An empty list hides the RecyclerView and
     * shows the error text.
     */
    private void refreshList() {
        if (!CommonUtils.isCollectionEmpty(items)) {
            PriorWeekDiffAdapter priorWeekDiffAdapter = new PriorWeekDiffAdapter(getActivity(), items);
            payResultsRecyclerView.setAdapter(priorWeekDiffAdapter);
            payResultsRecyclerView.setVisibility(View.VISIBLE);
            errorMsgTV.setVisibility(View.GONE);
        } else {
            payResultsRecyclerView.setVisibility(View.GONE);
            errorMsgTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds three sections: one row per pay detail, one summary row per category description with
     * unit and cost totals, and a last weekly row. If an exception stops the build, it is logged
     * and the adapter still gets whatever rows were added.
     */
    private void populateThisWeek() {
        try {
            // payCodeTotal sums units per category description, and payCodeUnitDesc holds that
            // category's unit description. totalUnitDesc stores totals of rule type "O" by unit
            // description, and totalUnitUsed sums units per unit description across categories.
            Map<String, Double> payCodeTotal = new HashMap<>();
            Map<String, String> payCodeUnitDesc = new HashMap<>();
            Map<String, Double> totalUnitDesc = new HashMap<>();
            Map<String, Double> totalUnitUsed = new HashMap<>();
            List<RSMPayCodeData> payCodeDataList = new ArrayList<>();
            Map<String, String> payCodeUnitUsageMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_ACCURAL_UNIT_DESC_MAP");
            items.clear();
            for (int i = 0; i < timecardDetails.getPayDetails().size(); i++) {
                boolean isHeader = false;
                // A blank unit usage becomes "H" before the lookup. This changes the stored pay
                // detail, so later calls already see "H".
                if (!CommonUtils.isNullOrBlank(timecardDetails.getPayDetails().get(i).getUnitUsage())) {
                    timecardDetails.getPayDetails().get(i).setUnitUsageDesc(payCodeUnitUsageMap.get(timecardDetails.getPayDetails().get(i).getUnitUsage()));
                } else {
                    timecardDetails.getPayDetails().get(i).setUnitUsage("H");
                    timecardDetails.getPayDetails().get(i).setUnitUsageDesc(payCodeUnitUsageMap.get(timecardDetails.getPayDetails().get(i).getUnitUsage()));
                }
                timecardDetails.getPayDetails().get(i).setPayCategoryDesc(payCategoryDescMap.get(timecardDetails.getPayDetails().get(i).getPayCategory()));
                if (!payCodeTotal.containsKey(timecardDetails.getPayDetails().get(i).getPayCategoryDesc())) {
                    // Days ("D") add getUnitsUsed, and any other unit adds getPayDurationDec.
                    // Example: two hour-based details of one category, lasting 8.0 and 7.5, total
                    // 15.5.
                    if ("D".equals(timecardDetails.getPayDetails().get(i).getUnitUsage())) {
                        payCodeTotal.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), timecardDetails.getPayDetails().get(i).getUnitsUsed());
                    } else {
                        payCodeTotal.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), timecardDetails.getPayDetails().get(i).getPayDurationDec());
                    }
                } else {
                    double unitsUsed = payCodeTotal.get(timecardDetails.getPayDetails().get(i).getPayCategoryDesc());
                    if ("D".equals(timecardDetails.getPayDetails().get(i).getUnitUsage())) {
                        payCodeTotal.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), unitsUsed + timecardDetails.getPayDetails().get(i).getUnitsUsed());
                    } else {
                        payCodeTotal.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), unitsUsed + timecardDetails.getPayDetails().get(i).getPayDurationDec());
                    }
                }
                // Both branches store the current detail's unit description, so the last detail
                // seen in a category decides it.
                if (!payCodeUnitDesc.containsKey(timecardDetails.getPayDetails().get(i).getPayCategoryDesc())) {
                    payCodeUnitDesc.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), timecardDetails.getPayDetails().get(i).getUnitUsageDesc());
                } else {
                    payCodeUnitDesc.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), timecardDetails.getPayDetails().get(i).getUnitUsageDesc());
                }
                // Stores the category's running total at this point, keyed by unit description. A
                // later "O" detail with the same unit description overwrites it with the larger
                // running total.
                if (timecardDetails.getPayDetails().get(i).getRuleType().equals("O")) {
                    totalUnitDesc.put(payCodeUnitDesc.get(timecardDetails.getPayDetails().get(i).getPayCategoryDesc()), payCodeTotal.get(timecardDetails.getPayDetails().get(i).getPayCategoryDesc()));
                }
                // The first detail adds a header row and then its own data row. isHeader then
                // skips the general add below, so that detail is not listed twice: three details
                // give four rows.
                if (i == 0) {
                    HashMap<String, Object> headerData = new HashMap<>();
                    headerData.put("isHeader", true);
                    items.add(headerData);
                    isHeader = true;

                    headerData = new HashMap<>();
                    headerData.put("isHeader", false);
                    headerData.put("payResultData", timecardDetails.getPayDetails().get(i));
                    items.add(headerData);
                }
                if (!isHeader) {
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("isHeader", false);
                    dataMap.put("payResultData", timecardDetails.getPayDetails().get(i));
                    items.add(dataMap);
                }
            }
            // This iterates a HashMap, so the order of summary rows does not follow the order of
            // the details.
            Iterator itr = payCodeTotal.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry pairs = (Map.Entry) itr.next();
                RSMPayCodeData payCodeData = new RSMPayCodeData();
                payCodeData.setDescription((String) pairs.getKey());
                payCodeData.setUnitUsage(payCodeUnitDesc.get(pairs.getKey()));
                payCodeData.setUnit((Double) pairs.getValue());
                Double cost = 0.0;
                // Cost sums every detail with this description, and the rule type comes from the
                // last matching detail.
                for (RSMTimecardPayDetailsData rsmTimecardPayDetailsData : timecardDetails.getPayDetails()) {
                    if (((String) pairs.getKey()).equals(rsmTimecardPayDetailsData.getPayCategoryDesc())) {
                        payCodeData.setRuleType(rsmTimecardPayDetailsData.getRuleType());
                        cost += rsmTimecardPayDetailsData.getCost();
                    }
                }
                payCodeData.setTotalCost(cost);
                payCodeDataList.add(payCodeData);
            }
            // Each summary adds its unit to the total for its unit description and its cost to the
            // weekly cost.
            Double totalCost = 0.0;
            for (int j = 0; j < payCodeDataList.size(); j++) {
                if (totalUnitUsed.containsKey(payCodeDataList.get(j).getUnitUsage())) {
                    double unitsUsed = totalUnitUsed.get(payCodeDataList.get(j).getUnitUsage());
                    totalUnitUsed.put(payCodeDataList.get(j).getUnitUsage(), payCodeDataList.get(j).getUnit() + unitsUsed);
                } else {
                    totalUnitUsed.put(payCodeDataList.get(j).getUnitUsage(), payCodeDataList.get(j).getUnit());
                }
                totalCost += payCodeDataList.get(j).getTotalCost();
                boolean isHeader = false;
                // Same header-then-row pattern as the detail section, keyed by summaryHeader.
                if (j == 0) {
                    HashMap<String, Object> headerData = new HashMap<>();
                    headerData.put("summaryHeader", true);
                    items.add(headerData);
                    isHeader = true;

                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("summaryHeader", false);
                    dataMap.put("summaryData", payCodeDataList.get(j));
                    items.add(dataMap);
                }
                if (!isHeader) {
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("summaryHeader", false);
                    dataMap.put("summaryData", payCodeDataList.get(j));
                    items.add(dataMap);
                }
            }

            // The weekly row carries both the header flag and the data in one map, unlike the
            // other sections.
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("weeklyHeader", true);
            // Units of rule type "O" are taken out of the weekly unit totals
            itr = totalUnitDesc.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry pairs = (Map.Entry) itr.next();
                // Example: Regular 32.0 and an "O" category with 8.0 both in the same unit
                // description give a total of 40.0, and the subtraction brings it to 32.0.
                if (totalUnitUsed.containsKey(pairs.getKey())) {
                    double unitsUsed = totalUnitUsed.get(pairs.getKey());
                    totalUnitUsed.put((String) pairs.getKey(), unitsUsed - (Double) pairs.getValue());
                }
            }
            // Stores the totalUnitUsed map itself rather than a copy.
            dataMap.put("weeklyData", totalUnitUsed);
            dataMap.put("weeklyCost", totalCost);
            items.add(dataMap);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // The adapter is set even after an exception. Visibility changes only when rows exist, so
        // an empty result leaves whatever visibility was there before.
        TimecardPayResultsAdapter payResultsAdapter = new TimecardPayResultsAdapter(this.getActivity(), items);
        payResultsRecyclerView.setAdapter(payResultsAdapter);
        if (!CommonUtils.isCollectionEmpty(items)) {
            payResultsRecyclerView.setVisibility(View.VISIBLE);
            errorMsgTV.setVisibility(View.GONE);
        }
    }
}
