/*
 * Shows one week of timecard exceptions per associate on a phone, as a fixed list and a scrolling
 * list that move together vertically, each split into groups by sticky headers. onCreateView reads
 * the associate map, weekly punch summaries and permission map from TempDataStore, works out the
 * week's start and end, sets up both lists, then calls resetCounters to build the content.
 * buildTimecardList filters, sorts and searches the associates, adds each listed card into the
 * running totals and the per-group header data, and passes the result to updateTotalsAndList,
 * which fills the totals row and the adapters. Tapping one of a card's exception counts opens a
 * detail screen with that associate's list of that kind.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryTabActivity;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.timecard.phone.adapter.RSMExceptionMgmtFixAdapter;
import com.valmeza.android.storemanager.timecard.phone.adapter.RSMExceptionMgmtScrollListAdapter;
import com.valmeza.android.storemanager.timecard.phone.model.ExceptionMgmtHeaderData;
import com.valmeza.android.storemanager.timecard.phone.model.RSMTimeCardListModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Implements both adapter listeners: the fixed adapter reports taps on an associate and the scroll
 * adapter reports taps on one of the five exception counts. From PrintOptions it uses
 * wrapInZoomLayout, requestActivityRefresh and dismissProgressDialog.
 */
public class RSMExceptionManagePhoneFragment extends PrintOptions implements RSMExceptionMgmtFixAdapter.AssociateClickListener, RSMExceptionMgmtScrollListAdapter.ExceptionActionListener {

    /**
     * Static, so its value is shared by every instance. It starts at 20 dp and is overwritten from
     * the list header dimension in onCreateView before setupRecyclers hands it to the sticky
     * header decorations.
     */
    public static  int headerHeight = CommonUtils.dpToPx(20);
    private static final String LOG_TAG = "$" + RSMExceptionManagePhoneFragment.class.getSimpleName() + "$";
    /**
     * These fields are filled by the generated view binder when ButterKnife.bind runs in
     * onCreateView, and are null before that.
     */
    @Bind(R.id.fixedRecycler)
    RecyclerView fixedRecycler;
    @Bind(R.id.horizontalScrollingRecycler)
    RecyclerView horizontalScrollingRecycler;
    @Bind(R.id.tvTotalViolationCount)
    TextView tvTotalViolationCount;
    @Bind(R.id.tvTotalReviewWarningCount)
    TextView tvTotalReviewWarningCount;
    @Bind(R.id.tvTotalErrorsCount)
    TextView tvTotalErrorsCount;
    @Bind(R.id.tvTotalUnSchAbsenceCount)
    TextView tvTotalUnSchAbsenceCount;
    @Bind(R.id.tvTotalUnSchWorkCount)
    TextView tvTotalUnSchWorkCount;
    @Bind(R.id.tvTotalHoursCost)
    TextView tvTotalHoursCost;
    @Bind(R.id.horizontal_scroll)
    HorizontalScrollView horizontalScroll;
    @Bind(R.id.llTotalHeaders)
    LinearLayout llTotalHeaders;
    /**
     * The five dividers get a white background in onCreateView against the light gray totals
     * header row.
     */
    @Bind(R.id.divider1)
    View dividerView1;
    @Bind(R.id.divider2)
    View dividerView2;
    @Bind(R.id.divider3)
    View dividerView3;
    @Bind(R.id.divider4)
    View dividerView4;
    @Bind(R.id.divider5)
    View dividerView5;
    @Bind(R.id.mainLL)
    LinearLayout mainLL;
    @Bind(R.id.tvError)
    TextView tvError;
    @Bind(R.id.hoursCostTv)
    TextView hoursCostTv;


    /**
     * Cards currently shown, read by position in both adapters and both header callbacks. It is
     * replaced only when a rebuild produces at least one card.
     */
    private List<RSMTimeCardListModel> timecards;
    /**
     * Per-group sums, keyed by the same group key the header callbacks derive from a card, so the
     * totals header finds its figures by that key.
     */
    private Map<String,ExceptionMgmtHeaderData> headerData;
    /**
     * Associates by person id, loaded from TempDataStore. The unfiltered build takes its
     * associates from here.
     */
    private Map<Integer, RSMSchActiveUsersData> associatesById;
    /**
     * Weekly punch summaries by person id. An associate is listed only if this map holds a summary
     * for them, and the exception tap handlers read their lists from here.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> punchSummaries;
    /**
     * Permission flags by name. A value of "Y" for the wage grand permission adds cost figures
     * next to the hours.
     */
    private Map<String, String> authorizationMap;
    /**
     * Week bounds formatted as eight-digit year-month-day strings, passed to the detail screen
     * with each exception tap.
     */
    private String weekStartDate = "";
    private String weekEndDate = "";
    /**
     * Running totals over all listed cards. They are zeroed in resetCounters and raised by
     * accumulateTotals, then shown in the top totals row.
     */
    private int violationCount = 0;
    private int reviewWarningCount = 0;
    private int errorsCount = 0;
    private int unschAbsenceCount = 0;
    private int unschWorkCount = 0;
    /**
     * The money and pay-hour sums behind the combined hours and cost text.
     */
    private double totalAmount = 0;
    private double totalDuration = 0;


    /**
     * Builds a separate fragment rather than configuring this one. The selected date goes in as
     * the label, and the arguments bundle is empty.
     */
    public RSMExceptionManagePhoneFragment newInstance(String selecteDate) {
        RSMExceptionManagePhoneFragment fragment = new RSMExceptionManagePhoneFragment();
        Bundle args = new Bundle();
        fragment.setLabel(selecteDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is wrapped in a zoom layout, and that wrapper is the view returned
        // to the framework.
        View view = wrapInZoomLayout(inflater.inflate(R.layout.exception_management_phone_fragment, container, false));
        try {
            // Binding must come first, because every step below writes to bound views.
            ButterKnife.bind(this, view);
            requestActivityRefresh();
            // The selected date must be an eight-digit year-month-day string, since it is parsed
            // with that pattern below.
            String date = TempDataStore.getInstance().getString("SELECTED_DATE");
            associatesById = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            punchSummaries = (Map<Integer, RSMAssociateWeeklyPunchSummaryData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
            }.getType(), "EXCEPTION_MGMT_SUMMARY_MAP");
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Chooses the column title by the wage permission, matching the hours-only or
            // hours-and-cost text used for the totals.
            if("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_GRAND)))) {
                hoursCostTv.setText(getResources().getString(R.string.R_1000000000402));
            } else {
                hoursCostTv.setText(getResources().getString(R.string.R_1000000000441));
            }
            llTotalHeaders.setBackgroundColor(getResources().getColor(R.color.light_gray));
            dividerView1.setBackgroundColor(getResources().getColor(R.color.rsm_white_color));
            dividerView2.setBackgroundColor(getResources().getColor(R.color.rsm_white_color));
            dividerView3.setBackgroundColor(getResources().getColor(R.color.rsm_white_color));
            dividerView4.setBackgroundColor(getResources().getColor(R.color.rsm_white_color));
            dividerView5.setBackgroundColor(getResources().getColor(R.color.rsm_white_color));
            // If the date is missing or does not match the pattern, parsing throws, and the catch
            // below skips the rest of the setup, including list setup and the first build.
            Date selectedDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(date);
            // The week bounds come from DateUtils around the selected day and are kept only as
            // formatted strings for the detail screens.
            Date startDate = DateUtils.startOfWeek(selectedDate);
            Date endDate = DateUtils.endOfWeek(selectedDate);
            weekStartDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(startDate);
            weekEndDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(endDate);
            // Assigned before setupRecyclers, because the sticky header decorations take the
            // height when they are constructed.
            headerHeight = (int) getResources().getDimension(R.dimen.rsm_list_header_height);
            // The lists get their layout managers and decorations before resetCounters builds the
            // content and sets adapters.
            setupRecyclers();
            resetCounters();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate", "onCreate Called");
        try {
            // A retained instance keeps this fragment object, and so its loaded maps and totals,
            // across a configuration change of the activity.
            this.setRetainInstance(true);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * The totals must be zeroed before a rebuild, because accumulateTotals only adds to them.
     * Without this, a second build would double every count, for example five violations would
     * show as ten.
     */
    public void resetCounters() {
        violationCount = 0;
        reviewWarningCount = 0;
        errorsCount = 0;
        unschAbsenceCount = 0;
        unschWorkCount = 0;
        totalAmount = 0.0;
        totalDuration = 0;
        requestActivityRefresh();
        buildTimecardList();

    }

    /**
     * Builds the card list from one of two sources. With a filter applied, it uses the stored
     * associate list, narrowed and sorted by the filter choices. Otherwise it uses every associate
     * that has a punch summary. Both paths apply the search text, then group sums are built and
     * everything is handed to updateTotalsAndList.
     */
    private void buildTimecardList() {
        try {
            int i;
            List<RSMTimeCardListModel> tempTimecards = new ArrayList();
            // The filter lists and flags are all read from TempDataStore under fixed keys. The
            // associate list is changed in place by the restrict and sort calls below.
            if (TempDataStore.getInstance().getBoolean("IS_FILTER_APPLIED")) {
                List<RSMSchActiveUsersData> filteredAssociatesList = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                }.getType(), "ASSOCIATE_LIST");
                List<RSMStaffGroupData> staffGrpList = (List<RSMStaffGroupData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
                }.getType(), "FILTER_STAFF_GRP_LIST");
                List<RSMDepartments> deptList = (List<RSMDepartments>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
                }.getType(), "FILTER_DEPT_LIST");
                List<RSMEmployeeStatus> employeeStatusList = (List<RSMEmployeeStatus>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMEmployeeStatus>>() {
                }.getType(), "FILTER_JOB_CODE_LIST");
                boolean isPartTime = TempDataStore.getInstance().getBoolean("EMP_TYPE_PART_TIME");
                boolean isFullTime = TempDataStore.getInstance().getBoolean("EMP_TYPE_FULL_TIME");
                List<String> annotations = new ArrayList();
                // Only staff groups marked selected narrow the list. If none are selected, no
                // staff group restriction is applied.
                if (!RfxCollectionUtils.isEmpty(staffGrpList)) {
                    for (RSMStaffGroupData staffGroupData : staffGrpList) {
                        if (staffGroupData.isSelected()) {
                            annotations.add(staffGroupData.getStaffGroupId());
                        }
                    }
                    if (!RfxCollectionUtils.isEmpty(annotations)) {
                        // restrict is given the associate property name to match against the
                        // selected ids.
                        RfxCollectionUtils.restrict(filteredAssociatesList, annotations, "primaryStaffGroupId");
                    }
                }
                if (!RfxCollectionUtils.isEmpty(deptList)) {
                    List<String> deptIds = new ArrayList();
                    for (RSMDepartments rsmDepartments : deptList) {
                        if (rsmDepartments.isSelected()) {
                            deptIds.add(rsmDepartments.getDeptId());
                        }
                    }
                    if (!RfxCollectionUtils.isEmpty(deptIds)) {
                        RfxCollectionUtils.restrict(filteredAssociatesList, deptIds, "homeDeptId");
                    }
                }
                if (!RfxCollectionUtils.isEmpty(employeeStatusList)) {
                    List<String> status = new ArrayList();
                    for (RSMEmployeeStatus employeeStatus : employeeStatusList) {
                        if (employeeStatus.isSelected()) {
                            status.add(employeeStatus.getCode());
                        }
                    }
                    if (!RfxCollectionUtils.isEmpty(status)) {
                        RfxCollectionUtils.restrict(filteredAssociatesList, status, "jobCode");
                    }
                }
                // Part-time adds "P" and full-time adds "F". With neither flag set the list is
                // empty and employment type does not narrow the associates.
                List<String> empTypes = new ArrayList();
                if (isPartTime) {
                    empTypes.add("P");
                }
                if (isFullTime) {
                    empTypes.add("F");
                }
                if (!(RfxCollectionUtils.isEmpty(empTypes) || RfxCollectionUtils.isEmpty(empTypes))) {
                    RfxCollectionUtils.restrict(filteredAssociatesList, empTypes, "empType");
                }
                boolean isSeniority = TempDataStore.getInstance().getBoolean("SORT_BY_SENIORITY");
                boolean isPerformance = TempDataStore.getInstance().getBoolean("SORT_BY_PERFORMANCE_RATING");
                boolean isAlphabetical = TempDataStore.getInstance().getBoolean("SORT_BY_ALPHABETICAL");
                boolean isFullTimeFirst = TempDataStore.getInstance().getBoolean("SORT_BY_FULL_TIME_FIRST");
                boolean isDepartment = TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT");
                boolean isStaffGroup = TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP");
                boolean isJobCode = TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE");
                // At most one primary order is applied, checked in this order of priority:
                // seniority, performance, name, full-time first.
                if (isSeniority) {
                    RfxCollectionUtils.sort(filteredAssociatesList, "senior");
                } else if (isPerformance) {
                    RfxCollectionUtils.sort(filteredAssociatesList, "performanceRating");
                } else if (isAlphabetical) {
                    RfxCollectionUtils.sort(filteredAssociatesList, "displayName");
                } else if (isFullTimeFirst) {
                    RfxCollectionUtils.sort(filteredAssociatesList, "empType");
                }
                // The grouping sort runs after the primary sort so that cards of one group end up
                // next to each other, which both the header loop below and isHeaderPosition rely
                // on. With no grouping flag, home department is used.
                if (isJobCode) {
                    RfxCollectionUtils.sort(filteredAssociatesList, "jobCode");
                } else if (isDepartment) {
                    RfxCollectionUtils.sort(filteredAssociatesList, "homeDeptId");
                } else if (isStaffGroup) {
                    RfxCollectionUtils.sort(filteredAssociatesList, "primaryStaffGroupId");
                } else {
                    RfxCollectionUtils.sort(filteredAssociatesList, "homeDeptId");
                }
                // If there are no associates left or no summaries at all, the list stays empty and
                // the empty message will show.
                if (!(CommonUtils.isCollectionEmpty((Collection) filteredAssociatesList) || CommonUtils.isMapEmpty(punchSummaries))) {
                    for (RSMSchActiveUsersData user : filteredAssociatesList) {
                        // Associates without a summary this week are left out entirely and add
                        // nothing to the totals.
                        if (punchSummaries.get(user.getPersonId()) == null) {
                            continue;
                        }
                        // With a search text, only associates whose first, last or display name starts with it are listed
                        if (CommonUtils.isNullOrBlank(RSMTimecardExceptionMgmtPhoneFragment.searchText.toString())) {
                            tempTimecards.add(new RSMTimeCardListModel(user, punchSummaries.get(user.getPersonId()), false));
                            accumulateTotals(punchSummaries.get(user.getPersonId()));
                        } else if ((!CommonUtils.isNullOrBlank(user.getFirstName()) && user.getFirstName().toLowerCase().startsWith(RSMTimecardExceptionMgmtPhoneFragment.searchText.toString().toLowerCase())) || (!CommonUtils.isNullOrBlank(user.getLastName()) && user.getLastName().toLowerCase().startsWith(RSMTimecardExceptionMgmtPhoneFragment.searchText.toString().toLowerCase())) || (!CommonUtils.isNullOrBlank(user.getDisplayName()) && user.getDisplayName().toLowerCase().startsWith(RSMTimecardExceptionMgmtPhoneFragment.searchText.toString().toLowerCase()))) {
                            tempTimecards.add(new RSMTimeCardListModel(user, punchSummaries.get(user.getPersonId()), false));
                            accumulateTotals(punchSummaries.get(user.getPersonId()));
                        }
                    }
                }
            } else {
                // Here the order of associates comes from the summary map's keys, so the list is
                // sorted afterwards.
                if (!(punchSummaries == null || associatesById == null)) {
                    for (Integer personId : punchSummaries.keySet()) {
                        // A summary whose person id is not in the associate map is left out.
                        if (associatesById.containsKey(personId)) {
                            if (CommonUtils.isNullOrBlank(RSMTimecardExceptionMgmtPhoneFragment.searchText.toString())) {
                                tempTimecards.add(new RSMTimeCardListModel(associatesById.get(personId), punchSummaries.get(associatesById.get(personId).getPersonId()), false));
                                accumulateTotals(punchSummaries.get(associatesById.get(personId).getPersonId()));
                            } else if ((!CommonUtils.isNullOrBlank(associatesById.get(personId).getFirstName()) && associatesById.get(personId).getFirstName().toLowerCase().startsWith(RSMTimecardExceptionMgmtPhoneFragment.searchText.toString().toLowerCase())) || (!CommonUtils.isNullOrBlank(associatesById.get(personId).getLastName()) && associatesById.get(personId).getLastName().toLowerCase().startsWith(RSMTimecardExceptionMgmtPhoneFragment.searchText.toString().toLowerCase())) || (!CommonUtils.isNullOrBlank(associatesById.get(personId).getDisplayName()) && associatesById.get(personId).getDisplayName().toLowerCase().startsWith(RSMTimecardExceptionMgmtPhoneFragment.searchText.toString().toLowerCase()))) {
                                tempTimecards.add(new RSMTimeCardListModel(associatesById.get(personId), punchSummaries.get(associatesById.get(personId).getPersonId()), false));
                                accumulateTotals(punchSummaries.get(associatesById.get(personId).getPersonId()));
                            }
                        }
                    }
                }
                // This list is always ordered by home department and then display name, whatever
                // grouping flag is set.
                RfxCollectionUtils.sort(tempTimecards, new String[]{"homeDeptId", "displayName"});
            }
            // A new map for each build, so groups from an earlier build do not remain.
            this.headerData = new HashMap<>();
            // Consecutive cards of the same group are summed into one header entry
            for (i = 0; i < tempTimecards.size(); i++) {
                // The first card always opens a new entry under its group key.
                if (i == 0) {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                        headerData.put(tempTimecards.get(i).getHomeDeptId(), new ExceptionMgmtHeaderData(tempTimecards.get(i)));
                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                        headerData.put(tempTimecards.get(i).getPrimaryStaffGroupId(), new ExceptionMgmtHeaderData(tempTimecards.get(i)));
                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")) {
                        headerData.put(tempTimecards.get(i).getJobCode(), new ExceptionMgmtHeaderData(tempTimecards.get(i)));
                    } else {
                        headerData.put(tempTimecards.get(i).getHomeDeptId(), new ExceptionMgmtHeaderData(tempTimecards.get(i)));
                    }
                } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                    // For example, sorted keys A, A, B give A built from card 0 and then added to
                    // by card 1, and B starting fresh from card 2. A key that appears again after
                    // a different key starts a new entry, which replaces the earlier one in the
                    // map.
                    if (tempTimecards.get(i - 1).getHomeDeptId().equals(tempTimecards.get(i).getHomeDeptId())) {
                        ExceptionMgmtHeaderData accumulatedData = accumulateHeader(headerData.get(tempTimecards.get(i).getHomeDeptId()), tempTimecards.get(i));
                        headerData.put(tempTimecards.get(i).getHomeDeptId(), accumulatedData);
                    } else {
                        headerData.put(tempTimecards.get(i).getHomeDeptId(), new ExceptionMgmtHeaderData(tempTimecards.get(i)));
                    }
                } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                    if (tempTimecards.get(i - 1).getPrimaryStaffGroupId().equals(tempTimecards.get(i).getPrimaryStaffGroupId())) {
                        ExceptionMgmtHeaderData accumulatedData = accumulateHeader(headerData.get(tempTimecards.get(i).getPrimaryStaffGroupId()), tempTimecards.get(i));
                        headerData.put(tempTimecards.get(i).getPrimaryStaffGroupId(), accumulatedData);
                    } else {
                        headerData.put(tempTimecards.get(i).getPrimaryStaffGroupId(), new ExceptionMgmtHeaderData(tempTimecards.get(i)));
                    }
                } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")) {
                    if (tempTimecards.get(i - 1).getJobCode().equals(tempTimecards.get(i).getJobCode())) {
                        ExceptionMgmtHeaderData accumulatedData = accumulateHeader(headerData.get(tempTimecards.get(i).getJobCode()), tempTimecards.get(i));
                        headerData.put(tempTimecards.get(i).getJobCode(), accumulatedData);
                    } else {
                        headerData.put(tempTimecards.get(i).getJobCode(), new ExceptionMgmtHeaderData(tempTimecards.get(i)));
                    }
                } else if (tempTimecards.get(i - 1).getHomeDeptId().equals(tempTimecards.get(i).getHomeDeptId())) {
                    ExceptionMgmtHeaderData accumulatedData = accumulateHeader(headerData.get(tempTimecards.get(i).getHomeDeptId()), tempTimecards.get(i));
                    headerData.put(tempTimecards.get(i).getHomeDeptId(), accumulatedData);
                } else {
                    headerData.put(tempTimecards.get(i).getHomeDeptId(), new ExceptionMgmtHeaderData(tempTimecards.get(i)));
                }
            }
            // The cards and header map are only stored in fields inside updateTotalsAndList, and
            // only when the list is not empty.
            updateTotalsAndList(tempTimecards, headerData);
        } catch (Exception e) {
            // A failure anywhere in the build is logged and the progress dialog is closed so it
            // does not stay on screen.
            AppLogger.error(LOG_TAG, e);
            dismissProgressDialog();
        }
    }

    /**
     * Adds one card's exception counts and money and duration figures onto an existing group entry
     * and returns that same object. The violation count is taken from the missed punches list. The
     * entry must exist, which the sorted order checked in buildTimecardList ensures.
     */
    private ExceptionMgmtHeaderData accumulateHeader(ExceptionMgmtHeaderData exceptionMgmtHeaderData, RSMTimeCardListModel cardListModel) throws Exception {
        exceptionMgmtHeaderData.setViolationCount(addCount(exceptionMgmtHeaderData.getViolationCount(), cardListModel.getRsmAssociateWeeklyPunchSummaryData().getMissedPunchesList()));
        exceptionMgmtHeaderData.setErrorsCount(addCount(exceptionMgmtHeaderData.getErrorsCount(), cardListModel.getRsmAssociateWeeklyPunchSummaryData().getErrorsList()));
        exceptionMgmtHeaderData.setReviewWaringCount(addCount(exceptionMgmtHeaderData.getReviewWaringCount(), cardListModel.getRsmAssociateWeeklyPunchSummaryData().getWarningsList()));
        exceptionMgmtHeaderData.setUnSchAbsCount(addCount(exceptionMgmtHeaderData.getUnSchAbsCount(), cardListModel.getRsmAssociateWeeklyPunchSummaryData().getUnschAbsencesList()));
        exceptionMgmtHeaderData.setUnSchWorkCount(addCount(exceptionMgmtHeaderData.getUnSchWorkCount(), cardListModel.getRsmAssociateWeeklyPunchSummaryData().getUnschWorksList()));
        exceptionMgmtHeaderData.setTotalAmount(exceptionMgmtHeaderData.getTotalAmount() + cardListModel.getRsmAssociateWeeklyPunchSummaryData().getTotalAmount());
        exceptionMgmtHeaderData.setTotalDuration(exceptionMgmtHeaderData.getTotalDuration() + cardListModel.getRsmAssociateWeeklyPunchSummaryData().getPayDurationDec());
        return exceptionMgmtHeaderData;
    }

    /**
     * Adds the collection size to the count and treats null as empty. For example, a count of 2
     * with a three-item list gives 5, and with a null list stays 2.
     */
    private <E> int addCount(int origCount, Collection<? extends E> newValues) {
        return newValues != null ? origCount + newValues.size() : origCount;
    }

    /**
     * Both lists get their own vertical layout manager, a shared divider decoration and a sticky
     * header decoration: group names on the fixed list and group totals on the scrolling list.
     */
    public void setupRecyclers() {
        // The decorations are new objects each call. The remove calls therefore only drop these
        // same instances, if they were ever added.
        final StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(headerHeight, true, createHeaderCallback());
        final StickyHeaderDecoration totalsDecoration= new StickyHeaderDecoration(headerHeight, true, createTotalCallback());
        // requireNonNull throws if the fragment has no activity, so this must run while the
        // fragment is attached.
        final ListDividerDecoration decoration = new ListDividerDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        fixedRecycler.setLayoutManager(manager);
        fixedRecycler.removeItemDecoration(decoration);
        fixedRecycler.removeItemDecoration(stickyHeaderDecoration);
        fixedRecycler.addItemDecoration(decoration);
        // The sticky header is added only when the divider just added is the list's only
        // decoration. When other decorations are already present, no further header layer is
        // added.
        if (fixedRecycler.getItemDecorationCount() == 1) {
            fixedRecycler.addItemDecoration(stickyHeaderDecoration);
        }
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        manager1.setSmoothScrollbarEnabled(true);
        horizontalScrollingRecycler.setLayoutManager(manager1);
        horizontalScrollingRecycler.removeItemDecoration(decoration);
        horizontalScrollingRecycler.removeItemDecoration(totalsDecoration);
        horizontalScrollingRecycler.addItemDecoration(decoration);
        if (horizontalScrollingRecycler.getItemDecorationCount() == 1) {
            horizontalScrollingRecycler.addItemDecoration(totalsDecoration);
        }
        // Keeps both lists scrolled in step; each listener detaches the other while mirroring to avoid a feedback loop
        final RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];
        scrollListeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                fixedRecycler.removeOnScrollListener(scrollListeners[1]);
                fixedRecycler.scrollBy(dx, dy);
                fixedRecycler.addOnScrollListener(scrollListeners[1]);
            }
        };
        scrollListeners[1] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                horizontalScrollingRecycler.removeOnScrollListener(scrollListeners[0]);
                horizontalScrollingRecycler.scrollBy(dx, dy);
                horizontalScrollingRecycler.addOnScrollListener(scrollListeners[0]);
            }
        };

        // Each list carries the listener that copies its scroll into the other list, so a drag on
        // either list moves both.
        fixedRecycler.addOnScrollListener(scrollListeners[1]);
        horizontalScrollingRecycler.addOnScrollListener(scrollListeners[0]);
    }

    /**
     * Writes the top totals row from the counters, then shows the cards or the empty message. New
     * adapters are created on every non-empty build, and the progress dialog is closed at the end
     * or on failure.
     */
    public void updateTotalsAndList(final List<RSMTimeCardListModel> allCards, Map<String, ExceptionMgmtHeaderData> headerData) {
        try {
            tvTotalViolationCount.setText(String.valueOf(violationCount));
            tvTotalReviewWarningCount.setText(String.valueOf(reviewWarningCount));
            tvTotalErrorsCount.setText(String.valueOf(errorsCount));
            tvTotalUnSchAbsenceCount.setText(String.valueOf(unschAbsenceCount));
            tvTotalUnSchWorkCount.setText(String.valueOf(unschWorkCount));
            // These placeholders are shown when the sums are exactly zero.
            String hoursPart = "00:00";
            String costPart = "(" + DateFormats.currencySymbol + "0.00)";

            if (totalDuration != 0) {
                // Rounds to two decimals: 19.25 gives "19.25", 37 gives "37.0".
                hoursPart = String.valueOf(Math.round(totalDuration * 100.0) / 100.0);
            }
            if (totalAmount != 0) {
                // Rounds the amount to cents, for example 123.456 becomes 123.46, shown after the
                // currency symbol inside parentheses. Trailing zeros are not padded, so 12.5 shows
                // as 12.5.
                costPart = "(" + DateFormats.currencySymbol + (double) Math.round(totalAmount * 100) / 100 + ")";
            }
            // The cost part is shown only with the wage grand permission. Otherwise only the hours
            // appear.
            if("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_GRAND)))) {
                tvTotalHoursCost.setText(hoursPart + " " + costPart);
            } else {
                tvTotalHoursCost.setText(hoursPart);
            }
            // With no cards, the stored list and headers stay as they were, and only the visible
            // content switches to the empty message.
            if (!CommonUtils.isCollectionEmpty((Collection) allCards)) {
                this.timecards = allCards;
                this.headerData = headerData;
                fixedRecycler.setAdapter(new RSMExceptionMgmtFixAdapter(this.timecards, RSMExceptionManagePhoneFragment.this));
                horizontalScrollingRecycler.setAdapter(new RSMExceptionMgmtScrollListAdapter(getActivity(), this.timecards, RSMExceptionManagePhoneFragment.this));
                mainLL.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
            } else {
                mainLL.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
            }
            // Both adapters are refreshed after they are set, so rows that are already laid out
            // redraw with the new data.
            if (fixedRecycler.getAdapter() != null) {
                fixedRecycler.getAdapter().notifyDataSetChanged();
            }
            horizontalScrollingRecycler.getAdapter().notifyDataSetChanged();
            dismissProgressDialog();
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(LOG_TAG, e);
        }
    }


    /**
     * Supplies the fixed list's group headers. A header starts at position 0 and at each position
     * whose group key differs from the card before it, and it shows the group's display name.
     */
    private StickyHeaderDecoration.HeaderAdapter createHeaderCallback() {
        return new StickyHeaderDecoration.HeaderAdapter() {
            // The staff group id to name map is read once, when the callback is created during
            // setupRecyclers, and not again for later builds.
            Map<String, String> staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");

            @Override
            public boolean isHeaderPosition(int position) {
                if (CommonUtils.isCollectionEmpty((Collection) RSMExceptionManagePhoneFragment.this.timecards)) {
                    return false;
                }
                if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                    return position == 0 || !RSMExceptionManagePhoneFragment.this.timecards.get(position).getHomeDeptId().equals(RSMExceptionManagePhoneFragment.this.timecards.get(position - 1).getHomeDeptId());
                } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                    return position == 0 || !RSMExceptionManagePhoneFragment.this.timecards.get(position).getPrimaryStaffGroupId().equals(RSMExceptionManagePhoneFragment.this.timecards.get(position - 1).getPrimaryStaffGroupId());
                } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")) {
                    return position == 0 || !RSMExceptionManagePhoneFragment.this.timecards.get(position).getJobCode().equals(RSMExceptionManagePhoneFragment.this.timecards.get(position - 1).getJobCode());
                } else {
                    return position == 0 || !RSMExceptionManagePhoneFragment.this.timecards.get(position).getHomeDeptId().equals(RSMExceptionManagePhoneFragment.this.timecards.get(position - 1).getHomeDeptId());
                }
            }

            @Override
            public CharSequence getHeaderText(int i) {
                if (!CommonUtils.isCollectionEmpty((Collection) RSMExceptionManagePhoneFragment.this.timecards)) {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                        return RSMExceptionManagePhoneFragment.this.timecards.get(i).getHomeDeptId();
                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                        return RSMExceptionManagePhoneFragment.this.timecards.get(i).getPrimaryStaffGroupId();
                    } else if(TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")) {
                        return RSMExceptionManagePhoneFragment.this.timecards.get(i).getJobCode();
                    } else {
                        return RSMExceptionManagePhoneFragment.this.timecards.get(i).getHomeDeptId();
                    }
                }
                return "";
            }

            @Override
            public void bindHeader(View headerView, int position) {
                if (!CommonUtils.isCollectionEmpty((Collection) RSMExceptionManagePhoneFragment.this.timecards)) {
                    RSMTimeCardListModel data = RSMExceptionManagePhoneFragment.this.timecards.get(position);
                    TextView header = (TextView) headerView.findViewById(R.id.textViewHeader);
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                        header.setText(StoreManagerJsonUtils.getDeptDisplayName(data.getHomeDeptId()));
                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                        header.setText((CharSequence) staffGroupMap.get(data.getPrimaryStaffGroupId()));
                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")){
                        header.setText(RSMExceptionManagePhoneFragment.this.timecards.get(position).getJobCode());
                    } else {
                        header.setText(StoreManagerJsonUtils.getDeptDisplayName(data.getHomeDeptId()));
                    }
                }
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.rsm_openshift_list_header;
            }
        };
    }

    /**
     * Supplies the scrolling list's group headers, placed at the same positions as on the fixed
     * list, filled with that group's summed counts and hours.
     */
    private StickyHeaderDecoration.HeaderAdapter createTotalCallback() {
        return new StickyHeaderDecoration.HeaderAdapter() {

            @Override
            public boolean isHeaderPosition(int position) {
                if (CommonUtils.isCollectionEmpty((Collection) RSMExceptionManagePhoneFragment.this.timecards)) {
                    return false;
                }
                if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                    return position == 0 || !RSMExceptionManagePhoneFragment.this.timecards.get(position).getHomeDeptId().equals(RSMExceptionManagePhoneFragment.this.timecards.get(position - 1).getHomeDeptId());
                } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                    return position == 0 || !RSMExceptionManagePhoneFragment.this.timecards.get(position).getPrimaryStaffGroupId().equals(RSMExceptionManagePhoneFragment.this.timecards.get(position - 1).getPrimaryStaffGroupId());
                } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")) {
                    return position == 0 || !RSMExceptionManagePhoneFragment.this.timecards.get(position).getJobCode().equals(RSMExceptionManagePhoneFragment.this.timecards.get(position - 1).getJobCode());
                } else {
                    return position == 0 || !RSMExceptionManagePhoneFragment.this.timecards.get(position).getHomeDeptId().equals(RSMExceptionManagePhoneFragment.this.timecards.get(position - 1).getHomeDeptId());
                }
            }

            @Override
            public CharSequence getHeaderText(int i) {
                if (!CommonUtils.isCollectionEmpty((Collection) RSMExceptionManagePhoneFragment.this.timecards)) {
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                        return RSMExceptionManagePhoneFragment.this.timecards.get(i).getHomeDeptId();
                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                        return RSMExceptionManagePhoneFragment.this.timecards.get(i).getPrimaryStaffGroupId();
                    } else if(TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")) {
                        return RSMExceptionManagePhoneFragment.this.timecards.get(i).getJobCode();
                    } else {
                        return RSMExceptionManagePhoneFragment.this.timecards.get(i).getHomeDeptId();
                    }
                }
                return "";
            }

            // Looks up the card's group key with the same flag order and fills the header from the
            // matching entry in headerData.
            @Override
            public void bindHeader(View headerView, int position) {
                if (!CommonUtils.isCollectionEmpty((Collection) RSMExceptionManagePhoneFragment.this.timecards)) {
                    TextView tvViolationCount = (TextView) headerView.findViewById(R.id.tvTotalViolationCount);
                    TextView tvReviewWarningCount = (TextView) headerView.findViewById(R.id.tvTotalReviewWarningCount);
                    TextView tvErrorsCount = (TextView) headerView.findViewById(R.id.tvTotalErrorsCount);
                    TextView tvUnSchAbsenceCount = (TextView) headerView.findViewById(R.id.tvTotalUnSchAbsenceCount);
                    TextView tvUnSchWorkCount = (TextView) headerView.findViewById(R.id.tvTotalUnSchWorkCount);
                    TextView tvHoursCost = (TextView) headerView.findViewById(R.id.tvTotalHoursCost);
                    String id = "";
                    if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT")) {
                        id = RSMExceptionManagePhoneFragment.this.timecards.get(position).getHomeDeptId();
                    } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP")) {
                        id = RSMExceptionManagePhoneFragment.this.timecards.get(position).getPrimaryStaffGroupId();
                    } else if(TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE")) {
                        id = RSMExceptionManagePhoneFragment.this.timecards.get(position).getJobCode();
                    } else {
                        id = RSMExceptionManagePhoneFragment.this.timecards.get(position).getHomeDeptId();
                    }
                    // The entry for this key comes from the last build, so the header figures
                    // match the cards currently shown.
                    ExceptionMgmtHeaderData data = headerData.get(id);
                    tvViolationCount.setText(String.valueOf(data.getViolationCount()));
                    tvReviewWarningCount.setText(String.valueOf(data.getReviewWaringCount()));
                    tvErrorsCount.setText(String.valueOf(data.getErrorsCount()));
                    tvUnSchAbsenceCount.setText(String.valueOf(data.getUnSchAbsCount()));
                    tvUnSchWorkCount.setText(String.valueOf(data.getUnSchWorkCount()));
                    tvHoursCost.setBackgroundColor(getResources().getColor(R.color.rsm_lightest_grey));
                    // The amount is rounded to cents here, for example 45.678 becomes 45.68. The
                    // second rounding below leaves an already rounded value unchanged.
                    Double essAmount = (double) Math.round(data.getTotalAmount() * 100) / 100;
                    Double hoursDuration = data.getTotalDuration();
                    String hoursFormatted = "00:00";
                    String costFormatted = "(" + DateFormats.currencySymbol + "0.00)";
                    if (hoursDuration != 0) {
                        // Group hours always show two decimals, for example 7.5 becomes "7.50",
                        // formatted with the device's default locale, unlike the top totals row.
                        hoursFormatted = String.format("%.2f", hoursDuration);
                    }
                    if (essAmount != 0) {
                        costFormatted = "(" + DateFormats.currencySymbol + (double) Math.round(essAmount * 100) / 100 + ")";
                    }
                    if("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_GRAND)))) {
                        tvHoursCost.setText(hoursFormatted + " " + costFormatted);
                    } else {
                        tvHoursCost.setText(hoursFormatted);
                    }
                }
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.exception_mgmt_total_header;
            }
        };
    }

    /**
     * Opens the timecard details screen for the tapped associate, passing only the person id.
     */
    @Override
    public void onAssociateClick(int personId) {
        Log.e("onClickPersonId::", String.valueOf(personId));
        Intent timecardDetailIntent = new Intent(getActivity(), RSMTimecardDetailsPhoneActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("SELECTED_PERSON_ID", personId);
        timecardDetailIntent.putExtras(extras);
        startActivity(timecardDetailIntent);
    }

    /**
     * Opens the summary tab screen with the tapped associate's missed punch list under the
     * "Violations" title, together with the associate record and the week bounds. The other four
     * handlers follow the same steps with their own list and title.
     */
    @Override
    public void onViolationsClicked(int personId) {
        Log.e("onViolationBoxClick :", String.valueOf(personId));
        // The summary must exist for this person id, as it did when the card was built. The
        // associate record is read again from TempDataStore rather than taken from associatesById.
        RSMAssociateWeeklyPunchSummaryData summaryData = this.punchSummaries.get(personId);
        RSMSchActiveUsersData associateData = (RSMSchActiveUsersData) ((Map) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP")).get(personId);
        // When the associate has nothing of this kind, the tap does nothing.
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getMissedPunchesList())) {
            for (RSMExceptionsBasicDTOData data : summaryData.getMissedPunchesList()) {
                // Each exception item is given the summary's timecard id before being passed on,
                // so the detail screen gets the id with every item.
                data.setTimecardId(summaryData.getTimecardId());
            }
            Intent summaryDetailIntent = new Intent(getActivity(), RSMManagerSummaryTabActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("clickSummary", (Serializable) summaryData.getMissedPunchesList());
            extras.putSerializable("AssociateDetails", associateData);
            extras.putString("Header", "Violations");
            extras.putString("weekStartDate", weekStartDate);
            extras.putString("weekEndDate", weekEndDate);
            summaryDetailIntent.putExtras(extras);
            // All five handlers start the detail screen with the same request code.
            startActivityForResult(summaryDetailIntent, 1050);
        }
    }

    /**
     * Same steps as onViolationsClicked, using the errors list and the "Errors" title.
     */
    @Override
    public void onErrorsClicked(int personId) {
        Log.e("onErrorBoxClick :", String.valueOf(personId));
        RSMAssociateWeeklyPunchSummaryData summaryData = this.punchSummaries.get(personId);
        RSMSchActiveUsersData associateData = (RSMSchActiveUsersData) ((Map) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP")).get(personId);
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getErrorsList())) {
            for (RSMExceptionsBasicDTOData data : summaryData.getErrorsList()) {
                data.setTimecardId(summaryData.getTimecardId());
            }
            Intent summaryDetailIntent = new Intent(getActivity(), RSMManagerSummaryTabActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("clickSummary", (Serializable) summaryData.getErrorsList());
            extras.putSerializable("AssociateDetails", associateData);
            extras.putString("Header", "Errors");
            extras.putString("weekStartDate", weekStartDate);
            extras.putString("weekEndDate", weekEndDate);
            summaryDetailIntent.putExtras(extras);
            startActivityForResult(summaryDetailIntent, 1050);
        }
    }

    /**
     * Same steps as onViolationsClicked, using the warnings list and the "Warnings" title.
     */
    @Override
    public void onWarningsClicked(int personId) {
        Log.e("onRevWarningsBoxClick :", String.valueOf(personId));
        RSMAssociateWeeklyPunchSummaryData summaryData = this.punchSummaries.get(personId);
        RSMSchActiveUsersData associateData = (RSMSchActiveUsersData) ((Map) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP")).get(personId);
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getWarningsList())) {
            for (RSMExceptionsBasicDTOData data : summaryData.getWarningsList()) {
                data.setTimecardId(summaryData.getTimecardId());
            }
            Intent summaryDetailIntent = new Intent(getActivity(), RSMManagerSummaryTabActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("clickSummary", (Serializable) summaryData.getWarningsList());
            extras.putSerializable("AssociateDetails", associateData);
            extras.putString("Header", "Warnings");
            extras.putString("weekStartDate", weekStartDate);
            extras.putString("weekEndDate", weekEndDate);
            summaryDetailIntent.putExtras(extras);
            startActivityForResult(summaryDetailIntent, 1050);
        }
    }

    /**
     * Same steps as onViolationsClicked, using the unscheduled absences list and the "Unscheduled
     * Absence" title.
     */
    @Override
    public void onUnscheduledAbsenceClicked(int personId) {
        Log.e("onUnSchAbsBoxClick :", String.valueOf(personId));
        RSMAssociateWeeklyPunchSummaryData summaryData = this.punchSummaries.get(personId);
        RSMSchActiveUsersData associateData = (RSMSchActiveUsersData) ((Map) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP")).get(personId);
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getUnschAbsencesList())) {
            for (RSMExceptionsBasicDTOData data : summaryData.getUnschAbsencesList()) {
                data.setTimecardId(summaryData.getTimecardId());
            }
            Intent summaryDetailIntent = new Intent(getActivity(), RSMManagerSummaryTabActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("clickSummary", (Serializable) summaryData.getUnschAbsencesList());
            extras.putSerializable("AssociateDetails", associateData);
            extras.putString("Header", "Unscheduled Absence");
            extras.putString("weekStartDate", weekStartDate);
            extras.putString("weekEndDate", weekEndDate);
            summaryDetailIntent.putExtras(extras);
            startActivityForResult(summaryDetailIntent, 1050);
        }
    }

    /**
     * Same steps as onViolationsClicked, using the unscheduled works list and the "Unscheduled
     * Work" title.
     */
    @Override
    public void onUnscheduledWorkClicked(int personId) {
        Log.e("onUnSchWorksBoxClick :", String.valueOf(personId));
        RSMAssociateWeeklyPunchSummaryData summaryData = this.punchSummaries.get(personId);
        RSMSchActiveUsersData associateData = (RSMSchActiveUsersData) ((Map) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP")).get(personId);
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getUnschWorksList())) {
            for (RSMExceptionsBasicDTOData data : summaryData.getUnschWorksList()) {
                data.setTimecardId(summaryData.getTimecardId());
            }
            Intent summaryDetailIntent = new Intent(getActivity(), RSMManagerSummaryTabActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("clickSummary", (Serializable) summaryData.getUnschWorksList());
            extras.putSerializable("AssociateDetails", associateData);
            extras.putString("Header", "Unscheduled Work");
            extras.putString("weekStartDate", weekStartDate);
            extras.putString("weekEndDate", weekEndDate);
            summaryDetailIntent.putExtras(extras);
            startActivityForResult(summaryDetailIntent, 1050);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Adds one listed card's exception counts to the running totals, skipping null or empty lists.
     * It is called once per card that passes the filter and search, so the top row counts only
     * what is listed.
     */
    private void accumulateTotals(RSMAssociateWeeklyPunchSummaryData summaryData) {
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getMissedPunchesList())) {
            violationCount += summaryData.getMissedPunchesList().size();
        }
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getErrorsList())) {
            errorsCount += summaryData.getErrorsList().size();
        }
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getWarningsList())) {
            reviewWarningCount += summaryData.getWarningsList().size();
        }
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getUnschAbsencesList())) {
            unschAbsenceCount += summaryData.getUnschAbsencesList().size();
        }
        if (!CommonUtils.isCollectionEmpty((Collection) summaryData.getUnschWorksList())) {
            unschWorkCount += summaryData.getUnschWorksList().size();
        }
        // The money and duration figures are added as they are, with no check, and are rounded
        // only when displayed.
        totalAmount += summaryData.getTotalAmount();
        totalDuration += summaryData.getPayDurationDec();
    }
}
