/*
 * Shows a timecard's pay results on a phone screen, reading its data from TempDataStore entries
 * written elsewhere. onCreateView binds the views, loads the timecard details and picks one of
 * three states. If differentials exist, it shows the adjustment toggle and lists adjustments. If
 * only pay details exist, it shows pay rows plus a per-category summary with unit totals. If
 * neither exists, it shows an error message only. The two toggle buttons switch the top list
 * between pay rows and differential rows, clearing the other list so the shared sticky-header
 * callback reads the right one. Both lists are filtered by the selected date unless the date bar's
 * all flag is set.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPayDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPriorWeekDiffData;
import com.valmeza.android.storemanager.timecard.phone.adapter.RSMPayBySummaryPhoneAdapter;
import com.valmeza.android.storemanager.timecard.phone.adapter.RSMPayResultPhoneAdapter;
import com.valmeza.android.storemanager.timecard.phone.adapter.RSMPayResultsAdjustmentAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * setLabel and wrapInZoomLayout, used below, come from the PrintOptions superclass.
 */
public class RSMTimecardPayResultPhoneFragment extends PrintOptions {
    /**
     * Shared by all instances. The static block seeds it with 20 dp in pixels, and each
     * onCreateView overwrites it with the rsm_list_header_height dimension before building the
     * header decoration.
     */
    public static int listHeaderHeight;
    /**
     * Tag passed to AppLogger.error, giving "$RSMTimecardPayResultPhoneFragment$".
     */
    private static final String logTag = "$" + RSMTimecardPayResultPhoneFragment.class.getSimpleName() + "$";
    @Bind(R.id.payResultsTopRecyclerView)
    RecyclerView payResultsTopRecyclerView;

    @Bind(R.id.payResultsBottomRecyclerView)
    RecyclerView payResultsBottomRecyclerView;

    @Bind(R.id.errorMsgTopTV)
    TextView errorMsgTopTV;

    @Bind(R.id.headerTvLeft)
    TextView headerTvLeft;

    @Bind(R.id.footerTvRight)
    TextView footerTvRight;

    @Bind(R.id.footerTvLeft)
    TextView footerTvLeft;

    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    @Bind(R.id.bottomRecyclerRL)
    LinearLayout bottomRecyclerRL;

    @Bind(R.id.errorMsgBottomTV)
    TextView errorMsgBottomTV;

    @Bind(R.id.llTop)
    LinearLayout llTop;

    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;

    @Bind(R.id.mainLL)
    ScrollView mainLL;

    @Bind(R.id.adjustmentll)
    LinearLayout adjustmentll;

    @Bind(R.id.btnThisWeek)
    Button btnThisWeek;

    @Bind(R.id.btnAdjustments)
    Button btnAdjustments;

    /**
     * Loaded from TempDataStore in onCreateView. computePayResults writes unit usage and
     * descriptions back into its pay detail rows.
     */
    private RSMTimecardDetailsData timecardDetails;
    /**
     * Per-category summary rows for the bottom list, rebuilt on each computePayResults call.
     */
    private List<RSMPayCodeData> payCodeSummaries;
    /**
     * Pay rows shown in the top list. onAdjustmentsClick clears this list, so that when no
     * differentials match the date, the header callback also finds no pay rows and draws no
     * headers.
     */
    private List<RSMTimecardPayDetailsData> payDetailsForDate;
    /**
     * Filled from the prior-week differentials when that list is present, otherwise from the
     * current-week ones. The sticky-header callback reads this list whenever it is non-empty, so
     * onThisWeekClick clears it before showing pay rows.
     */
    private List<RSMTimecardPriorWeekDiffData> priorWeekDiffsForDate;
    /**
     * Totals per unit description with overtime subtracted. Only computePayResults sets it;
     * showPayResults formats it into the footer.
     */
    private Map<String, Double> unitTotals;

    static {
        // Fallback pixel height until onCreateView reads the dimension resource.
        listHeaderHeight = CommonUtils.dpToPx(20);
    }

    /**
     * Creates a new fragment, not this one, with the label and an empty arguments Bundle.
     */
    public RSMTimecardPayResultPhoneFragment newInstance(String label) {
        RSMTimecardPayResultPhoneFragment f = new RSMTimecardPayResultPhoneFragment();
        f.setLabel(label);
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.timecard_details_pay_results_phone_fragment,
                container, false);
        // The returned wrapper replaces rootView, so binding and the view returned to the fragment
        // both use it.
        rootView = wrapInZoomLayout(rootView);
        // Any exception while binding or building the lists is logged and swallowed. The fragment
        // still returns its view, with whatever state was applied before the failure.
        try {
            ButterKnife.bind(this, rootView);
            // The TypeToken gives TempDataStore the target type. A null result leads to the error
            // branch below.
            timecardDetails = (RSMTimecardDetailsData) TempDataStore.getInstance().getObject(
                    new TypeToken<RSMTimecardDetailsData>() {}.getType(), "TIMECARD_DETAILS_DATA");
            listHeaderHeight = (int) getResources().getDimension(R.dimen.rsm_list_header_height);
            // The callback reads priorWeekDiffsForDate or payDetailsForDate each time it is asked,
            // so it stays correct after the toggles swap lists.
            StickyHeaderDecoration topRecyclerHeaderDecoration = new StickyHeaderDecoration(listHeaderHeight,
                    true, createStickyHeaderCallback());
            ListDividerDecoration topRecyclerDividerDecoration = new ListDividerDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL);
            LinearLayoutManager topRecyclerLayoutManager = new LinearLayoutManager(getActivity());
            payResultsTopRecyclerView.setLayoutManager(topRecyclerLayoutManager);
            payResultsTopRecyclerView.removeItemDecoration(topRecyclerDividerDecoration);
            payResultsTopRecyclerView.removeItemDecoration(topRecyclerHeaderDecoration);
            payResultsTopRecyclerView.addItemDecoration(topRecyclerDividerDecoration);
            // The header decoration is added only when the divider is the sole decoration. This
            // gives one sticky header per list and draws it after the divider.
            if (payResultsTopRecyclerView.getItemDecorationCount() == 1) {
                payResultsTopRecyclerView.addItemDecoration(topRecyclerHeaderDecoration);
            }

            // The bottom summary list gets dividers but no sticky headers, because its rows are
            // per pay category, not per date.
            LinearLayoutManager bottomRecyclerLayoutManager = new LinearLayoutManager(getActivity());
            payResultsBottomRecyclerView.setLayoutManager(bottomRecyclerLayoutManager);
            payResultsBottomRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL));

            // Differentials take precedence: if either differential list exists, the screen opens
            // on adjustments even when pay details are also present.
            if (timecardDetails != null && (timecardDetails.getPriorWeeksDifferential() != null ||
                    timecardDetails.getCurrentWeekDifferential() != null)) {
                adjustmentll.setVisibility(View.VISIBLE);
                errorMsgTV.setVisibility(View.GONE);
                mainLL.setVisibility(View.VISIBLE);
                filterAdjustmentsByDate();
                // append keeps the layout's own header text and adds a space and the home unit
                // name. Each newly inflated view starts again from the layout text.
                headerTvLeft.append(" " + TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
            } else if (timecardDetails != null && timecardDetails.getPayDetails() != null) {
                adjustmentll.setVisibility(View.GONE);
                errorMsgTV.setVisibility(View.GONE);
                mainLL.setVisibility(View.VISIBLE);
                computePayResults();
                headerTvLeft.append(" " + TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
            } else {
                // With no timecard or no data, only errorMsgTV shows and the lists are never
                // filled.
                adjustmentll.setVisibility(View.GONE);
                errorMsgTV.setVisibility(View.VISIBLE);
                mainLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    @OnClick(R.id.btnThisWeek)
    void onThisWeekClick() {
        // Styles this button as active (white text on the rounded blue drawable) and the other as
        // inactive. It then clears the differentials and either recomputes pay results from the
        // timecard or, with no pay details, redraws from the lists already held.
        btnThisWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        btnThisWeek.setBackground(ContextCompat.getDrawable(getActivity(),
                R.drawable.rounded_corner_primary_blue_button));
        btnAdjustments.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        btnAdjustments.setBackgroundColor(Color.TRANSPARENT);
        // Once this list is empty, isHeaderPosition falls through to payDetailsForDate.
        if (priorWeekDiffsForDate != null) priorWeekDiffsForDate.clear();
        if (timecardDetails != null && timecardDetails.getPayDetails() != null)
            computePayResults();
        else
            showPayResults();
    }

    @OnClick(R.id.btnAdjustments)
    void onAdjustmentsClick() {
        // Mirror of onThisWeekClick. It clears the pay rows and rebuilds the differential list
        // from the store's current date selection.
        btnAdjustments.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        btnAdjustments.setBackground(ContextCompat.getDrawable(getActivity(),
                R.drawable.rounded_corner_primary_blue_button));
        btnThisWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        btnThisWeek.setBackgroundColor(Color.TRANSPARENT);
        if (payDetailsForDate != null) payDetailsForDate.clear();
        filterAdjustmentsByDate();
    }

    /**
     * Takes rows from the prior-week differentials when present, else from the current-week ones,
     * never both. It keeps every row when DATE_BAR_ALL_SELECTED is set. Otherwise it keeps only
     * rows whose event date, passed through String.valueOf, equals SELECTED_DATE exactly.
     */
    private void filterAdjustmentsByDate() {
        if (null != timecardDetails && (timecardDetails.getPriorWeeksDifferential() != null ||
                timecardDetails.getCurrentWeekDifferential() != null)) {
            String selectedString = TempDataStore.getInstance().getString("SELECTED_DATE");
            boolean dateBarAllSelected = TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED");

            priorWeekDiffsForDate = new ArrayList<>();
            if (timecardDetails != null && timecardDetails.getPriorWeeksDifferential() != null) {
                for (int i = 0; i < timecardDetails.getPriorWeeksDifferential().size(); i++) {
                    if (dateBarAllSelected)
                        priorWeekDiffsForDate.add(timecardDetails.getPriorWeeksDifferential().get(i));
                    else if (String.valueOf(timecardDetails.getPriorWeeksDifferential().get(i).getEventDate()).equals(selectedString)) {
                        priorWeekDiffsForDate.add(timecardDetails.getPriorWeeksDifferential().get(i));
                    }
                }
            } else {
                for (int i = 0; i < timecardDetails.getCurrentWeekDifferential().size(); i++) {
                    if (dateBarAllSelected)
                        priorWeekDiffsForDate.add(timecardDetails.getCurrentWeekDifferential().get(i));
                    else if (String.valueOf(timecardDetails.getCurrentWeekDifferential().get(i).getEventDate()).equals(selectedString)) {
                        priorWeekDiffsForDate.add(timecardDetails.getCurrentWeekDifferential().get(i));
                    }
                }
            }
        }
        // Runs even when the guard fails; priorWeekDiffsForDate then keeps its earlier contents.
        showAdjustments();
    }

    /**
     * Callers check that timecardDetails and its pay details are non-null. A single pass over the
     * rows fills in defaults and descriptions and accumulates per-category totals, overtime per
     * unit description and the date-filtered rows. Category totals then become summary rows, which
     * are summed per unit description before overtime is subtracted. Rows with unit usage "D"
     * contribute getUnitsUsed; all other rows contribute getPayDurationDec.
     */
    private void computePayResults() {
        Map<String, Double> totalSums = new HashMap<>();
        Map<String, String> categoryUnitUsageHashmap = new HashMap<>();
        Map<String, Double> overtimeSums = new HashMap<>();
        Map<String, Double> unitHashMap = new HashMap<>();
        List<RSMPayCodeData> payResultsDatas = new ArrayList<>();
        // Lookup tables from TempDataStore that map unit usage codes and pay category codes to
        // display descriptions.
        Map<String, String> accrualUnitDescHashMap = (Map<String, String>) TempDataStore.getInstance().getObject(new
                TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_ACCURAL_UNIT_DESC_MAP");
        Map<String, String> payCatDescHashMap = (Map<String, String>) TempDataStore.getInstance().getObject(new
                TypeToken<Map<String, String>>() {
        }.getType(), "PAY_CATEGORY_DESC_MAP");


        payDetailsForDate = new ArrayList<>();
        payCodeSummaries = new ArrayList<>();
        String selectedString = TempDataStore.getInstance().getString("SELECTED_DATE");
        boolean dateBarAllSelected = TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED");


        for (int i = 0; i < timecardDetails.getPayDetails().size(); i++) {

            // Blank unit usage defaults to "H" before the description lookup. Because the change
            // is written into the stored timecard rows, later calls see "H" directly.
            if (CommonUtils.isNullOrBlank(timecardDetails.getPayDetails().get(i).getUnitUsage())) {
                timecardDetails.getPayDetails().get(i).setUnitUsage("H");
                timecardDetails.getPayDetails().get(i).setUnitUsageDesc(accrualUnitDescHashMap.get(timecardDetails.getPayDetails().get(i).getUnitUsage()));
            } else {
                timecardDetails.getPayDetails().get(i).setUnitUsageDesc(accrualUnitDescHashMap.get(timecardDetails.getPayDetails().get(i).getUnitUsage()));
            }
            // Category descriptions are the grouping key below. Two codes with the same
            // description merge into one total, and rows with no description group under a null
            // key.
            timecardDetails.getPayDetails().get(i).setPayCategoryDesc(payCatDescHashMap.get(timecardDetails.getPayDetails().get(i).getPayCategory()));

            // Sums per category description. For example, two "H" rows in one category with pay
            // durations 4.5 and 3.0 give a total of 7.5.
            if (!totalSums.containsKey(timecardDetails.getPayDetails().get(i).getPayCategoryDesc())) {
                if ("D".equals(timecardDetails.getPayDetails().get(i).getUnitUsage()))
                    totalSums.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), timecardDetails.getPayDetails().get(i).getUnitsUsed());
                else
                    totalSums.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), timecardDetails.getPayDetails().get(i).getPayDurationDec());
            } else {
                double sumTemp = totalSums.get(timecardDetails.getPayDetails().get(i).getPayCategoryDesc());
                if ("D".equals(timecardDetails.getPayDetails().get(i).getUnitUsage()))
                    totalSums.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), sumTemp + timecardDetails.getPayDetails().get(i).getUnitsUsed());
                else
                    totalSums.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), sumTemp + timecardDetails.getPayDetails().get(i).getPayDurationDec());
            }

            // Both branches store the current row's description, so each category ends up with the
            // unit description of its last row.
            if (!categoryUnitUsageHashmap.containsKey(timecardDetails.getPayDetails().get(i).getPayCategoryDesc())) {
                categoryUnitUsageHashmap.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), timecardDetails.getPayDetails().get(i).getUnitUsageDesc());
            } else {
                categoryUnitUsageHashmap.put(timecardDetails.getPayDetails().get(i).getPayCategoryDesc(), timecardDetails.getPayDetails().get(i).getUnitUsageDesc());
            }

            // For rule type "O", adds this row's own amount to the overtime sum kept for its unit
            // description, so every overtime row with that unit description is counted.
            if (timecardDetails.getPayDetails().get(i).getRuleType().equals("O")) {
                String overtimeUnit = timecardDetails.getPayDetails().get(i).getUnitUsageDesc();
                double overtimeAmount = "D".equals(timecardDetails.getPayDetails().get(i).getUnitUsage())
                        ? timecardDetails.getPayDetails().get(i).getUnitsUsed()
                        : timecardDetails.getPayDetails().get(i).getPayDurationDec();
                Double overtimePrior = overtimeSums.get(overtimeUnit);
                overtimeSums.put(overtimeUnit, (overtimePrior == null ? 0d : overtimePrior) + overtimeAmount);
            }

            // Every row feeds the totals above, whatever the date filter. Only this list is
            // narrowed to SELECTED_DATE (compared as a string with the segment date), unless the
            // all flag is set.
            if (dateBarAllSelected) {
                payDetailsForDate.add(timecardDetails.getPayDetails().get(i));
            } else {
                if (String.valueOf(timecardDetails.getPayDetails().get(i).getSegmentDate()).equals(selectedString))
                    payDetailsForDate.add(timecardDetails.getPayDetails().get(i));
            }
        }

        // HashMap iteration order is unspecified, so summary rows and footer entries have no fixed
        // order.
        for (Map.Entry<String, Double> entry : totalSums.entrySet()) {
            RSMPayCodeData payCodeData = new RSMPayCodeData();
            payCodeData.setDescription(entry.getKey());
            String unitusage = categoryUnitUsageHashmap.get(entry.getKey());
            payCodeData.setUnitUsage(unitusage);
            Double sum = entry.getValue();
            payCodeData.setUnit(sum);
            payResultsDatas.add(payCodeData);
        }

        // Adds each summary total into unitHashMap under its unit description, skipping rows whose
        // rule type is "O". Every row still goes to payCodeSummaries. For example, categories of
        // 7.5 and 2.0 in the same unit give 9.5.
        for (int i = 0; i < payResultsDatas.size(); i++) {
            if (!"O".equals(payResultsDatas.get(i).getRuleType()))
                if (unitHashMap.containsKey(payResultsDatas.get(i).getUnitUsage())) {
                    double unit = unitHashMap.get(payResultsDatas.get(i).getUnitUsage());
                    unitHashMap.put(payResultsDatas.get(i).getUnitUsage(), payResultsDatas.get(i).getUnit() + unit);
                } else
                    unitHashMap.put(payResultsDatas.get(i).getUnitUsage(), payResultsDatas.get(i).getUnit());
            payCodeSummaries.add(payResultsDatas.get(i));
        }

        // Overtime sums are taken out of the per-unit totals
        for (Map.Entry<String, Double> entry : overtimeSums.entrySet()) {
            // Units with overtime but no entry in unitHashMap are skipped. For example, a unit
            // total of 9.5 with 1.5 overtime leaves 8.0.
            if (unitHashMap.containsKey(entry.getKey())) {
                Double t = unitHashMap.get(entry.getKey());
                unitHashMap.put(entry.getKey(), (t - entry.getValue()));
            }
        }
        // Kept for showPayResults, which builds the footer from it.
        unitTotals = unitHashMap;
        showPayResults();
    }

    /**
     * Fills the top list with date-filtered pay rows, or shows an empty message whose text depends
     * on the all flag. Fills the bottom section with category summaries and a unit-total footer,
     * or shows its own empty message. llTop and llBottom stay visible in every case; only their
     * contents switch.
     */
    private void showPayResults() {
        if (!CommonUtils.isCollectionEmpty(payDetailsForDate)) {
            // A new adapter is set on each call, which replaces the adjustment adapter when
            // switching from that mode.
            payResultsTopRecyclerView.setAdapter(new RSMPayResultPhoneAdapter(payDetailsForDate));
            llTop.setVisibility(View.VISIBLE);
            payResultsTopRecyclerView.setVisibility(View.VISIBLE);
            errorMsgTopTV.setVisibility(View.GONE);
        } else {
            llTop.setVisibility(View.VISIBLE);
            payResultsTopRecyclerView.setVisibility(View.GONE);
            if (TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED"))
                errorMsgTopTV.setText(getResources().getString(R.string.R_1000000000063));
            else
                errorMsgTopTV.setText(getResources().getString(R.string.R_1000000001195));
            errorMsgTopTV.setVisibility(View.VISIBLE);
        }

        if (!CommonUtils.isCollectionEmpty(payCodeSummaries)) {
            payResultsBottomRecyclerView.setAdapter(new RSMPayBySummaryPhoneAdapter(payCodeSummaries));
            llBottom.setVisibility(View.VISIBLE);
            bottomRecyclerRL.setVisibility(View.VISIBLE);
            errorMsgBottomTV.setVisibility(View.GONE);

            // Each unit total gets two decimals in the default locale and is followed by " & ".
            // For example, {Hours=8.0, Days=1.0} gives "8.00 Hours & 1.00 Days & ". Cutting at the
            // last '&' leaves "8.00 Hours & 1.00 Days " with a trailing space.
            String footerString = "";
            for (Map.Entry<String, Double> entry : unitTotals.entrySet()) {
                String unit = entry.getKey();
                footerString += String.format("%.2f", entry.getValue()) + " " + unit + " & ";
            }

            int nLastIndex = footerString.lastIndexOf('&');

            // An empty unitTotals leaves footerString empty and lastIndexOf returns -1, so nothing
            // is cut.
            if (nLastIndex != -1) {
                footerString = footerString.substring(0, nLastIndex);
            }

            footerTvRight.setText(footerString);
        } else {
            // With no summaries, the bottom section shows errorMsgBottomTV instead of the list,
            // and footerTvRight is not updated.
            llBottom.setVisibility(View.VISIBLE);
            bottomRecyclerRL.setVisibility(View.GONE);
            errorMsgBottomTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows differential rows in the top list, using the same empty-message choice as
     * showPayResults. It hides the whole bottom section, because summaries and unit totals are
     * computed only for pay details.
     */
    private void showAdjustments() {
        if (!CommonUtils.isCollectionEmpty(priorWeekDiffsForDate)) {
            Map<String, String> accrualUnitDescHashMap = (Map<String, String>) TempDataStore.getInstance().getObject(new
                    TypeToken<Map<String, String>>() {
            }.getType(), "TIMECARD_ACCURAL_UNIT_DESC_MAP");
            // The unit description map goes to the adapter here, while pay rows already carry
            // descriptions written by computePayResults.
            payResultsTopRecyclerView.setAdapter(new RSMPayResultsAdjustmentAdapter(priorWeekDiffsForDate, accrualUnitDescHashMap));
            llTop.setVisibility(View.VISIBLE);
            payResultsTopRecyclerView.setVisibility(View.VISIBLE);
            errorMsgTopTV.setVisibility(View.GONE);
        } else {
            llTop.setVisibility(View.VISIBLE);
            payResultsTopRecyclerView.setVisibility(View.GONE);
            if (TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED"))
                errorMsgTopTV.setText(getResources().getString(R.string.R_1000000000063));
            else
                errorMsgTopTV.setText(getResources().getString(R.string.R_1000000001195));
            errorMsgTopTV.setVisibility(View.VISIBLE);
        }

        llBottom.setVisibility(View.GONE);
        bottomRecyclerRL.setVisibility(View.GONE);
        errorMsgBottomTV.setVisibility(View.GONE);
    }

    /**
     * A single callback serves both top-list modes. It checks priorWeekDiffsForDate first and
     * falls back to payDetailsForDate only when that list is empty, which is why each toggle
     * clears the other list. Positions index whichever list the current adapter shows.
     */
    private StickyHeaderDecoration.HeaderAdapter createStickyHeaderCallback() {
        return new StickyHeaderDecoration.HeaderAdapter() {

            // Dates are read as the String.valueOf form of each row's date in yyyyMMdd layout,
            // then reformatted with DateFormats.weekdayCommaDayMonth.
            private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            private SimpleDateFormat outputFormat = new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault());

            @Override
            public boolean isHeaderPosition(int itemPosition) {
                // A row starts a header when it is first or its date differs from the previous
                // row's, so each date gets one header only when rows are grouped by date.
                if (!CommonUtils.isCollectionEmpty(priorWeekDiffsForDate))
                    return !CommonUtils.isCollectionEmpty(priorWeekDiffsForDate) && (itemPosition == 0 || priorWeekDiffsForDate.get(itemPosition).getEventDate() !=
                            priorWeekDiffsForDate.get(itemPosition - 1).getEventDate());
                else
                    return !CommonUtils.isCollectionEmpty(payDetailsForDate) && (itemPosition == 0 ||
                            payDetailsForDate.get(itemPosition).getSegmentDate() != payDetailsForDate.get(itemPosition - 1).getSegmentDate());
            }

            @Override
            public CharSequence getHeaderText(int headerPositionFirst) {
                // Returns the unformatted date string of the same row that bindHeader renders.
                if (!CommonUtils.isCollectionEmpty(priorWeekDiffsForDate))
                    return String.valueOf(priorWeekDiffsForDate.get(headerPositionFirst).getEventDate());
                else
                    return String.valueOf(payDetailsForDate.get(headerPositionFirst).getSegmentDate());
            }

            @Override
            public void bindHeader(View header, int headerPositionFirst) {
                // A date that does not parse as yyyyMMdd is logged, and the header keeps its
                // previous text.
                try {
                    if (!CommonUtils.isCollectionEmpty(priorWeekDiffsForDate)) {
                        ((TextView) header.findViewById(R.id.textViewHeader)).setText(outputFormat.format
                                (inputFormat.parse(String.valueOf(priorWeekDiffsForDate.get(headerPositionFirst).getEventDate()))));
                    } else
                        ((TextView) header.findViewById(R.id.textViewHeader)).setText(outputFormat.format
                                (inputFormat.parse(String.valueOf(payDetailsForDate.get(headerPositionFirst).getSegmentDate()))));
                } catch (ParseException e) {
                    AppLogger.error(logTag, e);
                }
            }

            @Override
            public int getHeaderLayoutId() {
                // This layout must contain a TextView with id textViewHeader, which bindHeader
                // fills.
                return R.layout.rsm_openshift_list_header;
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields, because the fragment can outlive its view. The data
        // lists and unitTotals are kept.
        ButterKnife.unbind(this);
    }
}
