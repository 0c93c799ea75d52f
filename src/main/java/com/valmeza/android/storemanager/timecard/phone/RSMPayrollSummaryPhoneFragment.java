/*
 * Builds a week's payroll summary for a list of associates and shows it as two side-by-side
 * vertical lists: a fixed column backed by RSMProcessPayrollFixAdapter and a horizontally
 * scrollable column backed by PayrollAdapter. onCreateView loads associates, totals, check rules
 * and per-person check IDs from TempDataStore and derives the week bounds from the selected date.
 * It then calls setupRecyclers, which installs layout managers, decorations and two-way scroll
 * syncing before calling populateList. populateList merges the inputs into payrollRows, filters
 * them by the shared search query, orders them by the active grouping and gives the same list to
 * both adapters. Header callbacks read payrollRows and the grouping flags at draw time, so both
 * lists place headers at the same positions.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollData;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollReleaseTotalsData;
import com.valmeza.android.storemanager.timecard.phone.adapter.PayrollAdapter;
import com.valmeza.android.storemanager.timecard.phone.adapter.RSMProcessPayrollFixAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the fixed adapter's PersonSelectListener, so a tap on a row in the fixed column arrives
 * at onPersonSelected.
 */
public class RSMPayrollSummaryPhoneFragment extends PrintOptions implements RSMProcessPayrollFixAdapter.PersonSelectListener {
    private static final String LOG_TAG = "$" + RSMPayrollSummaryPhoneFragment.class.getSimpleName() + "$";
    /**
     * Week bounds as yyyyMMdd strings; onCreateView sets them, and populateList stamps them on
     * every row and check it builds.
     */
    private String weekStartDate = "", weekEndDate = "";
    @Bind(R.id.fixedRecycler) RecyclerView fixedRecycler;
    @Bind(R.id.horizontalScrollingRecycler) RecyclerView horizontalScrollingRecycler;
    @Bind(R.id.horizontal_scroll) HorizontalScrollView horizontalScroll;
    @Bind(R.id.mainLL) LinearLayout mainLL;
    @Bind(R.id.tvError) TextView tvError;
    /**
     * Check rule definitions keyed by numeric rule id, used to resolve each person's check IDs
     * into a rule name, severity and standard check id.
     */
    private Map<Integer, RSMChecks> checkRules;
    /**
     * Keyed by person id as a String, not an int, so lookups convert the associate's id with
     * String.valueOf; values are check rule ids held as numeric strings.
     */
    private Map<String, ArrayList<String>> checkIdsByPerson;
    private ArrayList<RSMPayrollReleaseTotalsData> payrollTotals;
    /**
     * Rows actually shown, after filtering and sorting; both adapters and both header callbacks
     * index into this one list, which keeps positions aligned across the two columns.
     */
    private List<RSMPayrollData> payrollRows;
    private List<RSMSchActiveUsersData> associates;

    /**
     * Static and shared by all instances: it starts at 20dp, and onCreateView replaces it with the
     * list header dimension before setupRecyclers reads it for the header decorations.
     */
    public static int headerHeight = CommonUtils.dpToPx(20);
    /**
     * Maps each group id to the first row of its run in the grouped order built by populateList.
     */
    private Map<String, RSMPayrollData> firstRowByGroup;

    public RSMPayrollSummaryPhoneFragment() {
    }

    /**
     * Instance method that returns a separate new fragment labelled with pageCode and carrying the
     * two filter dates as arguments; it does not configure the receiver.
     */
    public RSMPayrollSummaryPhoneFragment newInstance(String pageCode, String startFilterDate, String endFilterDate) {
        RSMPayrollSummaryPhoneFragment fragment = new RSMPayrollSummaryPhoneFragment();
        fragment.setLabel(pageCode);
        Bundle args = new Bundle();
        args.putString("weekStartDate", startFilterDate);
        args.putString("weekEndDate", endFilterDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before any data work so populateList and setupRecyclers can reach the
        // lists; if anything in the try block throws, the error is logged and this root view is
        // still returned.
        View rootView = inflater.inflate(R.layout.rsm_payroll_release_phone_fragment, container, false);
        try {
            ButterKnife.bind(this, rootView);
            clearActivityTitle();
            // With setRetainInstance(true), a recreated view runs on the same fragment instance,
            // so this pass rebuilds the rows from data still held in the fields; setupRecyclers
            // below runs populateList again once fresh data is loaded.
            if (savedInstanceState != null) {
                populateList();
            }
            // Each read casts TempDataStore's stored object to the generic type described by its
            // TypeToken; the keys must hold values of exactly these shapes.
            String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            associates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST");
            checkIdsByPerson = (Map<String, ArrayList<String>>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, ArrayList<String>>>() {}.getType(), "PAYROLL_RELEASE_MAP");
            checkRules = (Map<Integer, RSMChecks>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMChecks>>() {}.getType(), "CHECK_RULE_MAP");
            payrollTotals = (ArrayList<RSMPayrollReleaseTotalsData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMPayrollReleaseTotalsData>>() {}.getType(), "PAYROLL_RELEASE_TOTALS");
            // The selected day is parsed as yyyyMMdd and widened to its week. For example,
            // 20240612 becomes the DateUtils week start and end around that day, which are then
            // formatted back to yyyyMMdd.
            Date getDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(selectedDate);
            // These locals are Dates that share names with the String fields, which is why the
            // assignments below use this.
            Date weekStartDate = DateUtils.startOfWeek(getDate);
            Date weekEndDate = DateUtils.endOfWeek(getDate);
            this.weekStartDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(weekStartDate);
            this.weekEndDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(weekEndDate);
            // The header height must be set before setupRecyclers, because that method builds its
            // decorations from the current static value.
            RSMPayrollSummaryPhoneFragment.headerHeight = (int) getResources().getDimension(R.dimen.rsm_list_header_height);
            setupRecyclers();

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate", "onCreate Called");
        try {
            // Keeping the instance across configuration changes lets the loaded maps and lists
            // survive rotation, which the savedInstanceState branch in onCreateView relies on.
            setRetainInstance(true);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Rebuilds payrollRows from scratch on each call, so calling it again after the search query
     * or grouping flags change refreshes both columns.
     */
    public void populateList() {
        try {
            payrollRows = new ArrayList<>();

            for (int k = 0; k < associates.size(); k++) {
                RSMPayrollData payrollData = new RSMPayrollData();
                payrollData.setPersonId(associates.get(k).getPersonId());
                payrollData.setDeptId(associates.get(k).getHomeDeptId());
                payrollData.setEmployeeName(associates.get(k).getDisplayName());
                payrollData.setEmployeeType(associates.get(k).getEmpType());
                payrollData.setStaffGroupId(associates.get(k).getPrimaryStaffGroupId());
                payrollData.setJobCodeId(associates.get(k).getJobCode());
                payrollData.setPerformanceRating(associates.get(k).getPerformanceRating());
                payrollData.setEmployeeId(associates.get(k).getEmployeeId());
                payrollData.setDateOfHire(associates.get(k).getDateOfHire());
                payrollData.setWeekStartDate(weekStartDate);
                payrollData.setWeekEndDate(weekEndDate);
                // Copies totals from the first totals entry whose person id matches; an associate
                // with no entry keeps the row's default totals.
                for (RSMPayrollReleaseTotalsData totalsData : payrollTotals) {
                    if (totalsData.getPersonId() == associates.get(k).getPersonId()) {
                        payrollData.setTotalAmount(totalsData.getTotalAmount());
                        payrollData.setWorkDuration(totalsData.getWorkDuration());
                        payrollData.setSigned(totalsData.getSigned());
                        payrollData.setOtherSigned(totalsData.getOtherSigned());
                        payrollData.setAllEditsApprov(totalsData.getAllEditsApprov());
                        payrollData.setDisapprovEdits(totalsData.getDisapprovEdits());
                        payrollData.setUnapprovEdits(totalsData.getUnapprovEdits());
                        break;
                    }
                }
                // Alerts are built only when the person has a non-empty list of check IDs;
                // otherwise both alert lists are set to new empty lists.
                if (checkIdsByPerson.containsKey(String.valueOf(associates.get(k).getPersonId())) && !CommonUtils.isCollectionEmpty(checkIdsByPerson.get(String.valueOf(associates.get(k).getPersonId())))) {
                    ArrayList<String> checkIds = checkIdsByPerson.get(String.valueOf(associates.get(k).getPersonId()));
                    for (int i = 0; i < checkIds.size(); i++) {
                        // IDs with no matching rule are skipped. A non-numeric ID makes
                        // Integer.valueOf throw, and the catch below then abandons the whole
                        // rebuild.
                        if (checkRules.containsKey(Integer.valueOf(checkIds.get(i)))) {
                            RSMChecks rsmChecks = new RSMChecks();
                            rsmChecks.setCheckRuleName(checkRules.get(Integer.valueOf(checkIds.get(i))).getCheckRuleName());
                            rsmChecks.setSeverityLevel(checkRules.get(Integer.valueOf(checkIds.get(i))).getSeverityLevel());
                            rsmChecks.setCheckRuleId(Integer.valueOf(checkIds.get(i)));
                            rsmChecks.setPersonId(associates.get(k).getPersonId());
                            rsmChecks.setWeekStartDate(weekStartDate);
                            rsmChecks.setStdCheckId(checkRules.get(Integer.valueOf(checkIds.get(i))).getStdCheckId());
                            rsmChecks.setWeekEndDate(weekEndDate);
                            // Severity "W" files the check as a soft alert and any other severity
                            // as a hard one. For example, IDs 3 with "W" and 7 with "E" put 3 in
                            // the soft list and 7 in the hard list.
                            if (rsmChecks.getSeverityLevel().equals("W")) {
                                payrollData.getSoftAlertList().add(rsmChecks);
                            } else {
                                payrollData.getHardAlertList().add(rsmChecks);
                            }
                        }
                    }
                } else {
                    payrollData.setSoftAlertList(new ArrayList<>());
                    payrollData.setHardAlertList(new ArrayList<>());
                }
                // A non-blank search keeps a row only if the first, last or display name starts
                // with the query, ignoring case. For example, "an" keeps "Anna Lee" and also "Dan
                // Andrews" by his last name; a blank query keeps every row.
                if (!CommonUtils.isNullOrBlank(RSMProcesspayrollPhoneMainFragment.searchQuery.toString())) {
                    if ((!CommonUtils.isNullOrBlank(associates.get(k).getFirstName()) && associates.get(k).getFirstName().toLowerCase().startsWith(RSMProcesspayrollPhoneMainFragment.searchQuery.toString().toLowerCase())) ||
                            (!CommonUtils.isNullOrBlank(associates.get(k).getLastName()) && associates.get(k).getLastName().toLowerCase().startsWith(RSMProcesspayrollPhoneMainFragment.searchQuery.toString().toLowerCase())) ||
                            (!CommonUtils.isNullOrBlank(associates.get(k).getDisplayName()) && associates.get(k).getDisplayName().toLowerCase().startsWith(RSMProcesspayrollPhoneMainFragment.searchQuery.toString().toLowerCase())))
                        payrollRows.add(payrollData);
                } else
                    payrollRows.add(payrollData);
            }


            // The grouping flags are checked in a fixed order: department, then staff group, then
            // job code. When none is set, rows fall back to department grouping, and every later
            // grouping branch follows the same order.
            if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT"))
                RfxCollectionUtils.sort(payrollRows, "deptId");
            else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP"))
                RfxCollectionUtils.sort(payrollRows, "staffGroupId");
            else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE"))
                RfxCollectionUtils.sort(payrollRows, "jobCodeId");
            else
                RfxCollectionUtils.sort(payrollRows, "deptId");
            // The map is filled walking the rows in group order: a row whose key differs from the
            // previous row's becomes its group's entry, and a row with the same key puts the
            // existing entry back unchanged. For example, keys A, A, B record the row at index 0
            // for A and the row at index 2 for B.
            firstRowByGroup = new HashMap<>();
            for (int u = 0; u < payrollRows.size(); u++) {

                if (u == 0) {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT"))
                        firstRowByGroup.put(payrollRows.get(u).getDeptId(), payrollRows.get(u));
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP"))
                        firstRowByGroup.put(payrollRows.get(u).getStaffGroupId(), payrollRows.get(u));
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE"))
                        firstRowByGroup.put(payrollRows.get(u).getJobCodeId(), payrollRows.get(u));
                    else
                        firstRowByGroup.put(payrollRows.get(u).getDeptId(), payrollRows.get(u));

                } else {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                        if (payrollRows.get(u - 1).getDeptId().equals(payrollRows.get(u).getDeptId())) {
                            RSMPayrollData rowData = firstRowByGroup.get(payrollRows.get(u).getDeptId());
                            firstRowByGroup.put(payrollRows.get(u).getDeptId(), rowData);

                        } else
                            firstRowByGroup.put(payrollRows.get(u).getDeptId(), payrollRows.get(u));

                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                        if (payrollRows.get(u - 1).getStaffGroupId().equals(payrollRows.get(u).getStaffGroupId())) {
                            RSMPayrollData rowData = firstRowByGroup.get(payrollRows.get(u).getStaffGroupId());
                            firstRowByGroup.put(payrollRows.get(u).getStaffGroupId(), rowData);

                        } else
                            firstRowByGroup.put(payrollRows.get(u).getStaffGroupId(), payrollRows.get(u));

                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")) {
                        if (payrollRows.get(u - 1).getJobCodeId().equals(payrollRows.get(u).getJobCodeId())) {
                            RSMPayrollData rowData = firstRowByGroup.get(payrollRows.get(u).getJobCodeId());
                            firstRowByGroup.put(payrollRows.get(u).getJobCodeId(), rowData);

                        } else
                            firstRowByGroup.put(payrollRows.get(u).getJobCodeId(), payrollRows.get(u));

                    } else {
                        if (payrollRows.get(u - 1).getDeptId().equals(payrollRows.get(u).getDeptId())) {
                            RSMPayrollData rowData = firstRowByGroup.get(payrollRows.get(u).getDeptId());
                            firstRowByGroup.put(payrollRows.get(u).getDeptId(), rowData);
                        } else
                            firstRowByGroup.put(payrollRows.get(u).getDeptId(), payrollRows.get(u));
                    }
                }

            }
            // Grouping key for the final ordering, chosen with the same flag precedence as the
            // branches above.
            String groupKey = TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT") ? "deptId"
                    : TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP") ? "staffGroupId"
                    : TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE") ? "jobCodeId" : "deptId";
            // Final order is group key, then employee name. The group key must come first because
            // header detection only compares adjacent rows, so each group has to form one unbroken
            // run.
            RfxCollectionUtils.sort(payrollRows, new String[]{groupKey, "employeeName"});

            // Both columns get new adapters over the same payrollRows so that row i lines up
            // across them; when no row survives filtering, the layout is hidden and the error text
            // is shown instead.
            if (!CommonUtils.isCollectionEmpty(payrollRows)) {
                fixedRecycler.setAdapter(new RSMProcessPayrollFixAdapter(payrollRows, this, getActivity()));
                horizontalScrollingRecycler.setAdapter(new PayrollAdapter(payrollRows, getActivity()));
                mainLL.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
            } else {
                mainLL.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
            }
            if (fixedRecycler.getAdapter() != null)
                fixedRecycler.getAdapter().notifyDataSetChanged();
            if (horizontalScrollingRecycler.getAdapter() != null)
                horizontalScrollingRecycler.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            // Any failure while building rows is logged and the activity title is cleared; the
            // lists keep whatever adapter and data they had before.
            clearActivityTitle();
        }
    }

    /**
     * Must run after the data fields and headerHeight are set, because it ends by calling
     * populateList.
     */
    public void setupRecyclers() {
        // The fixed column draws labelled headers, while the scrolling column uses callbacks that
        // report the same header positions but draw nothing. Both therefore reserve the same
        // header space, and the rows stay level across the columns.
        StickyHeaderDecoration headerDecor = new StickyHeaderDecoration(headerHeight, true, createHeaderCallbacks());
        StickyHeaderDecoration emptyHeaderDecor = new StickyHeaderDecoration(headerHeight, true, createEmptyHeaderCallbacks());
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager1.setSmoothScrollbarEnabled(true);
        fixedRecycler.setLayoutManager(layoutManager1);
        // The decorations are fresh objects, so these removals cannot match anything already
        // attached. The header is added only when the divider just added is the view's sole
        // decoration, that is, when the view had none before.
        fixedRecycler.removeItemDecoration(listDividerDecoration);
        fixedRecycler.removeItemDecoration(headerDecor);
        fixedRecycler.addItemDecoration(listDividerDecoration);
        if (fixedRecycler.getItemDecorationCount() == 1)
            fixedRecycler.addItemDecoration(headerDecor);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager2.setSmoothScrollbarEnabled(true);
        horizontalScrollingRecycler.setLayoutManager(layoutManager2);
        horizontalScrollingRecycler.removeItemDecoration(listDividerDecoration);
        horizontalScrollingRecycler.removeItemDecoration(emptyHeaderDecor);
        horizontalScrollingRecycler.addItemDecoration(listDividerDecoration);
        if (horizontalScrollingRecycler.getItemDecorationCount() == 1)
            horizontalScrollingRecycler.addItemDecoration(emptyHeaderDecor);

        // Each list mirrors the other's scrolling; the partner listener is detached meanwhile to avoid a feedback loop.
        final RecyclerView.OnScrollListener[] listeners = new RecyclerView.OnScrollListener[2];
        // A final two-element array lets each anonymous listener refer to the other, including one
        // created after it. This one is attached to the scrolling column and replays its deltas on
        // the fixed column: a 40px drag there gives dy=40 and fixedRecycler.scrollBy(0, 40).
        listeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                fixedRecycler.removeOnScrollListener(listeners[1]);
                fixedRecycler.scrollBy(dx, dy);
                fixedRecycler.addOnScrollListener(listeners[1]);
            }
        };
        // Attached to the fixed column, it mirrors that column's deltas onto the scrolling column
        // and detaches listeners[0] while doing so.
        listeners[1] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                horizontalScrollingRecycler.removeOnScrollListener(listeners[0]);
                horizontalScrollingRecycler.scrollBy(dx, dy);
                horizontalScrollingRecycler.addOnScrollListener(listeners[0]);
            }
        };
        // Each listener goes on the opposite list from the one it scrolls: listeners[1] watches
        // the fixed column and listeners[0] watches the scrolling one.
        fixedRecycler.addOnScrollListener(listeners[1]);
        horizontalScrollingRecycler.addOnScrollListener(listeners[0]);

        populateList();
    }

    private StickyHeaderDecoration.HeaderAdapter createHeaderCallbacks() {
        return new StickyHeaderDecoration.HeaderAdapter() {
            // The staff group id-to-name map is read once, when these callbacks are created, so
            // later changes under STAFF_GROUP_MAP do not reach existing headers.
            Map<String, String> staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");

            @Override
            public boolean isHeaderPosition(int position) {
                // A row starts a group at position 0 or when its key differs from the row above.
                // For example, department ids 10, 10, 20 put headers at positions 0 and 2; an
                // empty list reports no headers.
                boolean isHeader = false;
                if (!CommonUtils.isCollectionEmpty(payrollRows)) {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT"))
                        isHeader = (position == 0 || !payrollRows.get(position).getDeptId().equals(payrollRows.get(position - 1).getDeptId()));
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP"))
                        isHeader = (position == 0 || !payrollRows.get(position).getStaffGroupId().equals(payrollRows.get(position - 1).getStaffGroupId()));
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE"))
                        isHeader = (position == 0 || !payrollRows.get(position).getJobCodeId().equals(payrollRows.get(position - 1).getJobCodeId()));
                    else
                        isHeader = (position == 0 || !payrollRows.get(position).getDeptId().equals(payrollRows.get(position - 1).getDeptId()));
                }
                return isHeader;
            }

            @Override
            public CharSequence getHeaderText(int position) {
                // Returns the raw group id for the row, or an empty string when there are no rows;
                // the readable label is set in bindHeader.
                if (!CommonUtils.isCollectionEmpty(payrollRows)) {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT"))
                        return payrollRows.get(position).getDeptId();
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP"))
                        return payrollRows.get(position).getStaffGroupId();
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE"))
                        return payrollRows.get(position).getJobCodeId();
                    else
                        return payrollRows.get(position).getDeptId();
                } else
                    return "";
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.rsm_openshift_list_header;
            }

            @Override
            public void bindHeader(View itemView, int position) {
                if (!CommonUtils.isCollectionEmpty(payrollRows)) {
                    RSMPayrollData payrollData = payrollRows.get(position);
                    TextView textView = itemView.findViewById(R.id.textViewHeader);
                    // Department headers show a name from StoreManagerJsonUtils, staff group
                    // headers show the name from the map read at creation, and job code headers
                    // show the raw job code id.
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT"))
                        textView.setText(StoreManagerJsonUtils.getDeptDisplayName(payrollData.getDeptId()));
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP"))
                        textView.setText(staffGroupMap.get(payrollData.getStaffGroupId()));
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE"))
                        textView.setText(payrollData.getJobCodeId());
                    else
                        textView.setText(StoreManagerJsonUtils.getDeptDisplayName(payrollData.getDeptId()));
                }
            }
        };
    }

    private StickyHeaderDecoration.HeaderAdapter createEmptyHeaderCallbacks() {
        return new StickyHeaderDecoration.HeaderAdapter() {
            @Override
            public boolean isHeaderPosition(int position) {
                // Uses the same adjacency test as the fixed column's callbacks, so both columns
                // place headers at identical positions; the two must be changed together.
                boolean isHeader = false;
                if (!CommonUtils.isCollectionEmpty(payrollRows)) {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT"))
                        isHeader = (position == 0 || !payrollRows.get(position).getDeptId().equals(payrollRows.get(position - 1).getDeptId()));
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP"))
                        isHeader = (position == 0 || !payrollRows.get(position).getStaffGroupId().equals(payrollRows.get(position - 1).getStaffGroupId()));
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE"))
                        isHeader = (position == 0 || !payrollRows.get(position).getJobCodeId().equals(payrollRows.get(position - 1).getJobCodeId()));
                    else
                        isHeader = (position == 0 || !payrollRows.get(position).getDeptId().equals(payrollRows.get(position - 1).getDeptId()));
                }
                return isHeader;
            }

            @Override
            public CharSequence getHeaderText(int position) {
                if (!CommonUtils.isCollectionEmpty(payrollRows)) {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT"))
                        return payrollRows.get(position).getDeptId();
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP"))
                        return payrollRows.get(position).getStaffGroupId();
                    else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE"))
                        return payrollRows.get(position).getJobCodeId();
                    else
                        return payrollRows.get(position).getDeptId();
                } else
                    return "";
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.rsm_openshift_list_header;
            }

            @Override
            public void bindHeader(View itemView, int position) {

            }
        };
    }

    @Override
    public void onPersonSelected(int clickPersonId) {
        Log.e("onClickPersonId::", String.valueOf(clickPersonId));
        Intent i = new Intent(getActivity(), RSMTimecardDetailsPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_PERSON_ID", clickPersonId);
        i.putExtras(bundle);
        startActivity(i);
    }
}
