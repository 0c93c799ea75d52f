/*
 * Edits which associates are assigned to one schedule template, which is either a store fixed
 * shift or a criteria template passed in the fragment arguments. The template's assignment periods
 * are grouped by their effective and end dates, and each group becomes one row in the date list,
 * keyed by its position in assignmentsByDate. Choosing a row splits its group into mandatory and
 * alternate slots, and each kind is shown in its own associate list. Add, Clear, Delete and Save
 * act on these structures, and Delete and Save send the result to the server. The code uses period
 * types G and X for store fixed shifts and C and Y for criteria templates, and it checks
 * storeFixedShiftData before criteriaTemplateData at every branch.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplateData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.adapter.AssociateEditAdapter;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.adapter.AssociateListAdapter;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.adapter.ShiftDateListAdapter;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.AssignmentDatePeriod;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Store Fixed Shift Assignment Fragment
 */
public class RSMStoreFixedShiftsAssignmentFragment extends PrintOptions implements ShiftDateListAdapter.DateItemClickListener, AssociateListAdapter.AssociateChangeListener {

    /**
     * Tag passed to every AppLogger call in this class, so its log lines can be told apart.
     */
    private static final String logTag = "$" + RSMStoreFixedShiftsAssignmentFragment.class.getSimpleName() + "$";
    private View inflatedView;
    private String loginContextData;
    JSONObject loginContext;
    private RSMApplication application;

    @Bind(R.id.assignmentDatesRV)
    RecyclerView assignmentDatesRV;

    @Bind(R.id.mandatoryAssociatesRV)
    RecyclerView mandatoryAssociatesRV;

    @Bind(R.id.alternateAssociatesRV)
    RecyclerView alternateAssociatesRV;

    @Bind(R.id.etEffectiveDate)
    EditText etEffectiveDate;
    @Bind(R.id.etEndDate)
    EditText etEndDate;

    /**
     * Grouping map built while loading. The key is the effective date, " - ", then the end date.
     * Because the map is a TreeMap, the keys sort as strings. When every date has eight yyyyMMdd
     * digits, that order is the same as sorting by effective date and then by end date.
     */
    TreeMap<String, List<AssignmentDatePeriod>> groupedAssignments = new TreeMap<>();
    /**
     * Maps each row of the date list to its group of periods. The keys must stay contiguous from 0
     * to size-1: onAddClick uses size() as the next key and size()-1 as the last row, and the
     * adapter is built over this map.
     */
    TreeMap<Integer, List<AssignmentDatePeriod>> assignmentsByDate = new TreeMap<>();

    /**
     * When both template objects are set, the store fixed shift wins, because every branch in this
     * class tests it first.
     */
    StoreFixedShiftData storeFixedShiftData;
    ShiftDateListAdapter assignmentDatesAdapter;

    @Bind(R.id.btn_add)
    Button btn_add;
    @Bind(R.id.btn_clear)
    Button btn_clear;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    @Bind(R.id.btn_save)
    Button btn_save;

    /**
     * Holds the very period objects of the selected group, not copies. Any change to an associate
     * id or to a date made through this list or through alternateAssignments also changes that
     * group in assignmentsByDate.
     */
    List<AssignmentDatePeriod> mandatoryAssignments = new ArrayList<>();
    List<AssignmentDatePeriod> alternateAssignments = new ArrayList<>();

    AssociateListAdapter alternateAssociatesAdapter;
    AssociateEditAdapter mandatoryAssociatesAdapter;
    View contentView;
   /**
    * Users whose primary staff group matches the template's staff group. onCreateView fills it,
    * and it is handed to both associate adapters as the users to choose from.
    */
   List<RSMSchActiveUsersData> activeUsers = new ArrayList<>();
    /**
     * Set when a period is selected in the date list. Clear and Delete act on this period.
     */
    int selectedDatePosition = 0;
    /**
     * Full associate list from CommonUtils. onCreateView filters it into activeUsers.
     */
    List<RSMSchActiveUsersData> allActiveUsers;
    RSMCriteriaTemplateData criteriaTemplateData;

    /**
     * Returns a new fragment rather than configuring this one. The label is set directly, while
     * the two template objects go into the arguments bundle, where onCreateView reads them back;
     * either of them may be null.
     */
    public RSMStoreFixedShiftsAssignmentFragment newInstance(String label, StoreFixedShiftData storeFixedShiftData, RSMCriteriaTemplateData criteriaTemplateData) {
        RSMStoreFixedShiftsAssignmentFragment rsmStoreFixedShiftsAssignmentFragment = new RSMStoreFixedShiftsAssignmentFragment();
        try {
            Bundle bundle = new Bundle();
            rsmStoreFixedShiftsAssignmentFragment.setLabel(label);
            bundle.putSerializable("StoreFixedShiftData", storeFixedShiftData);
            bundle.putSerializable("CriteriaTemplateData", criteriaTemplateData);
            rsmStoreFixedShiftsAssignmentFragment.setArguments(bundle);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return rsmStoreFixedShiftsAssignmentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {

            // ButterKnife binds against the inflated layout, because that is where the ids live.
            // The method returns the zoom wrapper, contentView, as the fragment's view.
            inflatedView = inflater.inflate(R.layout.store_fixed_shifts_assignment_fragment, container, false);
            contentView = wrapInZoomLayout(inflatedView);
            ButterKnife.bind(this, inflatedView);

            Bundle args = getArguments();

            // If the stored login context is not valid JSON, the constructor throws. The catch at
            // the end then skips the rest of setup, including the layout managers and the staff
            // group filter.
            application = (RSMApplication) getActivity().getApplicationContext();
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginContextData);

            allActiveUsers = CommonUtils.getAssociateList();
            if (args != null) {
                storeFixedShiftData = (StoreFixedShiftData) args.getSerializable("StoreFixedShiftData");
                criteriaTemplateData = (RSMCriteriaTemplateData) args.getSerializable("CriteriaTemplateData");
                // loadAssignments sets the date adapter before the layout managers below are
                // attached. This order works because selectDate only posts its click to run later.
                loadAssignments();
            }

            LinearLayoutManager dateLayoutManager = new LinearLayoutManager(getActivity());
            assignmentDatesRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            assignmentDatesRV.setLayoutManager(dateLayoutManager);

            LinearLayoutManager mandatoryLayoutManager = new LinearLayoutManager(getActivity());
            mandatoryAssociatesRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            mandatoryAssociatesRV.setLayoutManager(mandatoryLayoutManager);

            LinearLayoutManager alternateLayoutManager = new LinearLayoutManager(getActivity());
            alternateAssociatesRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            alternateAssociatesRV.setLayoutManager(alternateLayoutManager);


            // The staff group filters run independently, so a user is added once for each template
            // object whose staff group matches their primary group.
            if (storeFixedShiftData != null) {
                for (int i = 0; i < allActiveUsers.size(); i++) {
                    if (storeFixedShiftData.getStaffGroupId().equals(allActiveUsers.get(i).getPrimaryStaffGroupId())) {
                        activeUsers.add(allActiveUsers.get(i));
                    }
                }
            }
            if (criteriaTemplateData != null) {
                for (int i = 0; i < allActiveUsers.size(); i++) {
                    if (criteriaTemplateData.getStaffGroupId().equals(allActiveUsers.get(i).getPrimaryStaffGroupId())) {
                        activeUsers.add(allActiveUsers.get(i));
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return contentView;
    }

    /**
     * Empties both maps first, so loading again starts from scratch instead of adding to old
     * groups. It then delegates to the loader for whichever template object is set.
     */
    private void loadAssignments() throws Exception {
        try {
            assignmentsByDate.clear();
            groupedAssignments.clear();

            if (storeFixedShiftData != null) {
                loadStoreFixedShiftAssignments();
            } else if (criteriaTemplateData != null) {
                loadCriteriaTemplateAssignments();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void loadStoreFixedShiftAssignments() throws Exception {
        try {

            // Every period whose effective and end dates match joins the same list. For example,
            // three periods where two share the same pair of dates produce two groups, one with
            // two periods and one with one.
            if (!UrlSettings.isEmptyList(storeFixedShiftData.getTemplateAssignments())) {
                // Group the assignments by their "effective - end" date range
                for (AssignmentDatePeriod datePeriod : storeFixedShiftData.getTemplateAssignments()) {
                    if (groupedAssignments.containsKey(datePeriod.getEffDate() + " - " + datePeriod.getEndDate())) {
                        groupedAssignments.get(datePeriod.getEffDate() + " - " + datePeriod.getEndDate()).add(datePeriod);
                    } else {
                        List<AssignmentDatePeriod> list = new ArrayList<>();
                        list.add(datePeriod);
                        groupedAssignments.put(datePeriod.getEffDate() + " - " + datePeriod.getEndDate(), list);
                    }
                }
            } else {

                // "G" marks a mandatory slot, "X" an alternate one
                List<AssignmentDatePeriod> list = new ArrayList<>();
                for (int i = 0; i < storeFixedShiftData.getAssociateCount(); i++) {
                    AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                    datePeriod.setPeriodType("G");
                    datePeriod.setEffDate(storeFixedShiftData.getEffDate());
                    datePeriod.setEndDate(storeFixedShiftData.getEndDate());
                    datePeriod.setAssociateId(0);
                    list.add(datePeriod);
                }

                AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                datePeriod.setPeriodType("X");
                datePeriod.setEffDate(storeFixedShiftData.getEffDate());
                datePeriod.setEndDate(storeFixedShiftData.getEndDate());
                datePeriod.setAssociateId(0);
                list.add(datePeriod);

                // The map was just cleared, so this key is 0. groupedAssignments is empty in this
                // branch, so the loop below does not overwrite it.
                assignmentsByDate.put(assignmentsByDate.size(), list);
            }

            int index = 0;
            // Rows are numbered in the TreeMap's key order, so the date list shows the groups
            // sorted by their date key.
            for (Map.Entry<String, List<AssignmentDatePeriod>> entry : groupedAssignments.entrySet()) {
                assignmentsByDate.put(index, entry.getValue());
                index++;
            }

            assignmentDatesAdapter = new ShiftDateListAdapter(getActivity(), assignmentsByDate, this);
            assignmentDatesRV.setAdapter(assignmentDatesAdapter);

            // Shows the first group as soon as the list exists, so the associate lists are filled
            // without a tap.
            selectDate(0);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
    private void loadCriteriaTemplateAssignments() throws Exception {
        try {

            if (!UrlSettings.isEmptyList(criteriaTemplateData.getTemplateAssignments())) {
                // Group the assignments by their "effective - end" date range
                for (AssignmentDatePeriod datePeriod : criteriaTemplateData.getTemplateAssignments()) {
                    if (groupedAssignments.containsKey(datePeriod.getEffDate() + " - " + datePeriod.getEndDate())) {
                        groupedAssignments.get(datePeriod.getEffDate() + " - " + datePeriod.getEndDate()).add(datePeriod);
                    } else {
                        List<AssignmentDatePeriod> list = new ArrayList<>();
                        list.add(datePeriod);
                        groupedAssignments.put(datePeriod.getEffDate() + " - " + datePeriod.getEndDate(), list);
                    }
                }
            } else {

                // "C" marks a mandatory slot, "Y" an alternate one
                List<AssignmentDatePeriod> list = new ArrayList<>();
                // The loop runs exactly once, so a criteria template's default group always has
                // one mandatory slot and one alternate slot.
                for (int i = 0; i < 1; i++) {
                    AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                    datePeriod.setPeriodType("C");
                    datePeriod.setEffDate(Integer.valueOf(criteriaTemplateData.getEffDate()));
                    datePeriod.setEndDate(Integer.valueOf(criteriaTemplateData.getEndDate()));
                    datePeriod.setAssociateId(0);
                    list.add(datePeriod);
                }

                AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                datePeriod.setPeriodType("Y");
                datePeriod.setEffDate(Integer.valueOf(criteriaTemplateData.getEffDate()));
                datePeriod.setEndDate(Integer.valueOf(criteriaTemplateData.getEndDate()));
                datePeriod.setAssociateId(0);
                list.add(datePeriod);

                // Same default group as for store fixed shifts: the map is empty here, so this
                // group becomes row 0.
                assignmentsByDate.put(assignmentsByDate.size(), list);
            }

            int index = 0;
            for (Map.Entry<String, List<AssignmentDatePeriod>> entry : groupedAssignments.entrySet()) {
                assignmentsByDate.put(index, entry.getValue());
                index++;
            }

            assignmentDatesAdapter = new ShiftDateListAdapter(getActivity(), assignmentsByDate, this);
            assignmentDatesRV.setAdapter(assignmentDatesAdapter);

            selectDate(0);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Selects a row by simulating a tap on it. That tap reaches onItemClick through the adapter,
     * which sets the fields and shows the associates. The click is posted to run later, after the
     * current call returns. If the row has no view holder by then, nothing is clicked and the
     * associate lists are left unchanged.
     */
    private void selectDate(final int position) throws Exception {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectedDatePosition = position;
                    //Trigger date click listener handled below
                    if (assignmentsByDate.size() > 0) {
                        RecyclerView.ViewHolder holder = assignmentDatesRV.findViewHolderForAdapterPosition(position);
                        if (holder != null && holder.itemView != null) {
                            holder.itemView.performClick();
                        }
                    }
                }
            }, 1);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Called by the date list adapter when a row is tapped. The position is used as a key in
     * assignmentsByDate, so it must match that map's numbering.
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            selectedDatePosition = position;
            showAssignments(assignmentsByDate.get(position));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Does nothing for an empty group, leaving the previous lists on screen. Otherwise it sorts
     * periods of types G and C into mandatoryAssignments and X and Y into alternateAssignments,
     * ignores other types, fills the date fields and rebuilds both associate adapters.
     */
    private void showAssignments(List<AssignmentDatePeriod> assignmentList) throws Exception {
        try {
            if (assignmentList.size() > 0) {

                mandatoryAssignments.clear();
                alternateAssignments.clear();
                for (int i = 0; i < assignmentList.size(); i++) {
                    if (assignmentList.get(i).getPeriodType().equals("G") || assignmentList.get(i).getPeriodType().equals("C")) {
                        mandatoryAssignments.add(assignmentList.get(i));

                    } else if (assignmentList.get(i).getPeriodType().equals("X") || assignmentList.get(i).getPeriodType().equals("Y")) {
                        alternateAssignments.add(assignmentList.get(i));
                    }
                }
                // All periods in a group share one pair of dates because of the grouping key, so
                // the first period stands for the whole group. If either of its dates is 0 or
                // less, the template's own dates are shown instead. Stored values in yyyyMMdd form
                // are reformatted into the usDate2 display format.
                if (assignmentList.get(0).getEffDate() > 0 && assignmentList.get(0).getEndDate() > 0) {
                    Date effectiveDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(assignmentList.get(0).getEffDate().toString());
                    etEffectiveDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(effectiveDate));

                    Date endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(assignmentList.get(0).getEndDate().toString());
                    etEndDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(endDate));
                } else if (storeFixedShiftData != null) {
                    Date effectiveDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(storeFixedShiftData.getEffDate()));
                    etEffectiveDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(effectiveDate));

                    Date endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(storeFixedShiftData.getEndDate()));
                    etEndDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(endDate));
                } else if (criteriaTemplateData != null) {
                    Date effectiveDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(criteriaTemplateData.getEffDate()));
                    etEffectiveDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(effectiveDate));

                    Date endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(criteriaTemplateData.getEndDate()));
                    etEndDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(endDate));
                }
                //Update associates adapter
                mandatoryAssociatesAdapter = new AssociateEditAdapter(getActivity(), mandatoryAssignments, activeUsers);
                mandatoryAssociatesRV.setAdapter(mandatoryAssociatesAdapter);
                // Makes sure at least one alternate row exists so the list is never blank. This
                // row is added only to alternateAssignments, not to the group in
                // assignmentsByDate, so it is saved only through onSaveClick.
                if (alternateAssignments.size() == 0) {
                    if (storeFixedShiftData != null) {
                        AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                        datePeriod.setPeriodType("X");
                        datePeriod.setEffDate(storeFixedShiftData.getEffDate());
                        datePeriod.setEndDate(storeFixedShiftData.getEndDate());
                        datePeriod.setAssociateId(0);
                        alternateAssignments.add(datePeriod);
                    } else if (criteriaTemplateData != null) {
                        AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                        datePeriod.setPeriodType("Y");
                        datePeriod.setEffDate(Integer.valueOf(criteriaTemplateData.getEffDate()));
                        datePeriod.setEndDate(Integer.valueOf(criteriaTemplateData.getEndDate()));
                        datePeriod.setAssociateId(0);
                        alternateAssignments.add(datePeriod);
                    }
                }

                // Passing this as the listener sends the alternate list's add and remove buttons
                // to onAssociateButtonClick.
                alternateAssociatesAdapter = new AssociateListAdapter(getActivity(), alternateAssignments, activeUsers, this);
                alternateAssociatesRV.setAdapter(alternateAssociatesAdapter);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etEffectiveDate)
    void onEffectiveDateClick() {
        try {
            new RSMDatePickerFragment(getActivity(), etEffectiveDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String dateStr) {
                    try {
                        // The picked date is moved back to the start of its week before it is
                        // shown. The effective date field therefore always holds the first day of
                        // a week.
                        Date day = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(dateStr);
                        etEffectiveDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(DateUtils.startOfWeek(day)));
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etEndDate)
    void onEndDateClick() {
        try {

            new RSMDatePickerFragment(getActivity(), etEndDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String dateStr) {
                    try {
                        Date day = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(dateStr);
                        // The end field also shows the start of the chosen week. onSaveClick later
                        // turns that value into the end of the same week, so the saved range
                        // covers the whole final week.
                        etEndDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(DateUtils.startOfWeek(day)));
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Appends a new default group after the last row, but only if the last group is not empty and
     * has a positive effective date. The new group's key is size(). For example, with rows 0 and 1
     * the new group becomes row 2, and selectDate(2) then shows it.
     */
    @OnClick(R.id.btn_add)
    void onAddClick() {
        try {
            List<AssignmentDatePeriod> list = assignmentsByDate.get(assignmentsByDate.size() - 1);
            if (storeFixedShiftData != null) {
                if (list.size() > 0 && list.get(0).getEffDate() > 0) {
                    List<AssignmentDatePeriod> list1 = new ArrayList<>();
                    for (int i = 0; i < storeFixedShiftData.getAssociateCount(); i++) {
                        AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                        datePeriod.setPeriodType("G");
                        datePeriod.setEffDate(storeFixedShiftData.getEffDate());
                        datePeriod.setEndDate(storeFixedShiftData.getEndDate());
                        datePeriod.setAssociateId(0);
                        list1.add(datePeriod);
                    }

                    AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                    datePeriod.setPeriodType("X");
                    datePeriod.setEffDate(storeFixedShiftData.getEffDate());
                    datePeriod.setEndDate(storeFixedShiftData.getEndDate());
                    datePeriod.setAssociateId(0);
                    list1.add(datePeriod);

                    assignmentsByDate.put(assignmentsByDate.size(), list1);

                    // The adapter is rebuilt over the same map so that the list picks up the added
                    // row.
                    assignmentDatesAdapter = new ShiftDateListAdapter(getActivity(), assignmentsByDate, this);
                    assignmentDatesRV.setAdapter(assignmentDatesAdapter);

                    selectDate(assignmentsByDate.size() - 1);
                }
            } else if (criteriaTemplateData != null) {
                if (list.size() > 0 && list.get(0).getEffDate() > 0) {
                    List<AssignmentDatePeriod> list1 = new ArrayList<>();
                    // The loop runs once, so a new criteria template group holds one C slot and
                    // one Y slot.
                    for (int i = 0; i < 1; i++) {
                        AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                        datePeriod.setPeriodType("C");
                        datePeriod.setEffDate(Integer.valueOf(criteriaTemplateData.getEffDate()));
                        datePeriod.setEndDate(Integer.valueOf(criteriaTemplateData.getEndDate()));
                        datePeriod.setAssociateId(0);
                        list1.add(datePeriod);
                    }

                    AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                    datePeriod.setPeriodType("Y");
                    datePeriod.setEffDate(Integer.valueOf(criteriaTemplateData.getEffDate()));
                    datePeriod.setEndDate(Integer.valueOf(criteriaTemplateData.getEndDate()));
                    datePeriod.setAssociateId(0);
                    list1.add(datePeriod);

                    assignmentsByDate.put(assignmentsByDate.size(), list1);

                    assignmentDatesAdapter = new ShiftDateListAdapter(getActivity(), assignmentsByDate, this);
                    assignmentDatesRV.setAdapter(assignmentDatesAdapter);

                    selectDate(assignmentsByDate.size() - 1);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Works on the row in selectedDatePosition. A group with a positive effective date keeps its
     * periods and dates, has every associate id reset to 0, and is shown again. Otherwise fresh
     * default mandatory and alternate slots are built into the working lists only, and both date
     * fields are blanked.
     */
    @OnClick(R.id.btn_clear)
    void onClearClick() {

        try {
            List<AssignmentDatePeriod> list = assignmentsByDate.get(selectedDatePosition);

            if (list.size() > 0 && list.get(0).getEffDate() > 0) {

                for (AssignmentDatePeriod datePeriod : list) {
                    // The ids are reset on the group's own objects, so the cleared state is also
                    // what assignmentsByDate holds.
                    datePeriod.setAssociateId(0);
                }
                showAssignments(list);
            } else {
                mandatoryAssignments.clear();
                alternateAssignments.clear();
                List<AssignmentDatePeriod> list1 = new ArrayList<>();
                if (storeFixedShiftData != null) {
                    for (int i = 0; i < storeFixedShiftData.getAssociateCount(); i++) {
                        AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                        datePeriod.setPeriodType("G");
                        datePeriod.setEffDate(storeFixedShiftData.getEffDate());
                        datePeriod.setEndDate(storeFixedShiftData.getEndDate());
                        datePeriod.setAssociateId(0);
                        mandatoryAssignments.add(datePeriod);
                    }

                    AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                    datePeriod.setPeriodType("X");
                    datePeriod.setEffDate(storeFixedShiftData.getEffDate());
                    datePeriod.setEndDate(storeFixedShiftData.getEndDate());
                    datePeriod.setAssociateId(0);
                    alternateAssignments.add(datePeriod);
                } else if (criteriaTemplateData != null) {
                    for (int i = 0; i < 1; i++) {
                        AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                        datePeriod.setPeriodType("C");
                        datePeriod.setEffDate(Integer.valueOf(criteriaTemplateData.getEffDate()));
                        datePeriod.setEndDate(Integer.valueOf(criteriaTemplateData.getEndDate()));
                        datePeriod.setAssociateId(0);
                        mandatoryAssignments.add(datePeriod);
                    }

                    AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                    datePeriod.setPeriodType("Y");
                    datePeriod.setEffDate(Integer.valueOf(criteriaTemplateData.getEffDate()));
                    datePeriod.setEndDate(Integer.valueOf(criteriaTemplateData.getEndDate()));
                    datePeriod.setAssociateId(0);
                    alternateAssignments.add(datePeriod);
                }
               // With the date fields blank, validateInput will refuse to save until both dates
               // are chosen again.
               etEffectiveDate.setText("");
               etEndDate.setText("");
               mandatoryAssociatesAdapter = new AssociateEditAdapter(getActivity(), mandatoryAssignments, activeUsers);
               mandatoryAssociatesRV.setAdapter(mandatoryAssociatesAdapter);
               alternateAssociatesAdapter = new AssociateListAdapter(getActivity(), alternateAssignments, activeUsers , this);
               alternateAssociatesRV.setAdapter(alternateAssociatesAdapter);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Deletes the selected group on the server. It acts only when the group is not empty and its
     * effective date is positive, and it sends the template number, the group's two dates and the
     * mandatory and alternate type codes of this template kind. After any server response, a
     * message is shown if there is one, and the activity is closed.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        try {
            List<AssignmentDatePeriod> list = assignmentsByDate.get(selectedDatePosition);
            if (!UrlSettings.isEmptyList(list)) {
                if (list.get(0).getEffDate() > 0) {
                    showProgress(getActivity());
                    List<String> templatePeriod = new ArrayList<>();
                    int templateNo = 0;
                    if (storeFixedShiftData != null) {
                        templatePeriod.add("G");
                        templatePeriod.add("X");
                        templateNo = storeFixedShiftData.getTemplateNo();
                    } else if (criteriaTemplateData != null) {
                        templatePeriod.add("C");
                        templatePeriod.add("Y");
                        templateNo = criteriaTemplateData.getTemplateNo();
                    }
                    Call<JsonObject> callback;
                    callback = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(context), context).deleteGenericAssignments(templateNo, list.get(0).getEffDate(), list.get(0).getEndDate(), templatePeriod);

                    callback.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // When handleResponse returns false, the message extracted from the
                            // body is posted on the EventBus, provided it is not blank.
                            if (!RemoteApi.handleResponse(context, response)) {
                                String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                if (!UrlSettings.isBlankString(message)) {
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                }
                            }
                            hideLoader("");
                            // The activity is closed once a response arrives, whatever the
                            // response contains. A network failure instead only logs the error and
                            // leaves the screen open.
                            getActivity().finish();
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            hideLoader("");
                            AppLogger.warn(logTag, t.getMessage());
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            hideProgress();
        }
    }

    /**
     * Saves the working lists as one assignment period for this template. It runs only after
     * validateInput passes. The effective date is moved to the start of its week and the end date
     * to the end of its week, and both become yyyyMMdd integers. Every mandatory and alternate
     * period is then stamped with those dates, the template number and a sequence number, and all
     * of them are sent in one update call.
     */
    @OnClick(R.id.btn_save)
    void onSaveClick() {
        try {
            if (validateInput()) {
                try {
                    showProgress(getActivity());
                    List<AssignmentDatePeriod> list = new ArrayList<>();
                    Date effectiveDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEffectiveDate.getText().toString());
                    int effDate = Integer
                            .valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.startOfWeek(effectiveDate)));

                    Date endDateUS = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEndDate.getText().toString());
                    int eDate = Integer
                            .valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.endOfWeek(endDateUS)));

                    // Cap the end date at the last day of 2099
                    if (eDate >= 21000101) {
                        eDate = 20991231;
                    }

                    int templateNo = 0;
                    if (storeFixedShiftData != null) {
                        templateNo = storeFixedShiftData.getTemplateNo();
                    } else if (criteriaTemplateData != null) {
                        templateNo = criteriaTemplateData.getTemplateNo();
                    }

                    // Sequence numbers run across both lists, mandatory slots first. Two mandatory
                    // slots and one alternate slot get 1, 2 and 3.
                    int index = 1;
                    for (int i = 0; i < mandatoryAssignments.size(); i++) {
                        // These setters change the shared period objects, so the selected group in
                        // assignmentsByDate takes on the saved dates as well.
                        mandatoryAssignments.get(i).setEffDate(effDate);
                        mandatoryAssignments.get(i).setEndDate(eDate);
                        mandatoryAssignments.get(i).setTemplateNo(templateNo);
                        mandatoryAssignments.get(i).setSequence(index++);
                        list.add(mandatoryAssignments.get(i));
                    }
                    for (int i = 0; i < alternateAssignments.size(); i++) {
                        alternateAssignments.get(i).setEffDate(effDate);
                        alternateAssignments.get(i).setEndDate(eDate);
                        alternateAssignments.get(i).setTemplateNo(templateNo);
                        alternateAssignments.get(i).setSequence(index++);
                        list.add(alternateAssignments.get(i));
                    }

                    Call<JsonObject> callback = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(context), context).updateGenericAssignments(templateNo, effDate, eDate, list);
                    callback.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (!RemoteApi.handleResponse(context, response)) {
                                String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                if (!UrlSettings.isBlankString(message)) {
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                }
                            }
                            hideProgress();
                            getActivity().finish();
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                        }
                    });
                    hideProgress();
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Called by the alternate adapter's row buttons. Add inserts a blank alternate slot directly
     * after the tapped row: tapping add on row 0 of two rows puts the new slot at 1 and moves the
     * old row 1 to 2. Its dates are 0 until onSaveClick stamps them. Remove deletes the slot at
     * that position.
     */
    @Override
    public void onAssociateButtonClick(boolean add, int position) {
        try {
            if (add) {
                AssignmentDatePeriod datePeriod = new AssignmentDatePeriod();
                if (storeFixedShiftData != null) {
                    datePeriod.setPeriodType("X");
                } else if (criteriaTemplateData != null) {
                    datePeriod.setPeriodType("Y");
                }

                datePeriod.setEffDate(0);
                datePeriod.setEndDate(0);
                datePeriod.setAssociateId(0);
                alternateAssignments.add(position + 1, datePeriod);

            } else {
                alternateAssignments.remove(position);
            }
            // The alternate adapter was built over this same list object, so a data-set
            // notification is enough to redraw it.
            alternateAssociatesAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a dialog: effective date
     * present, end date present, then each mandatory slot in turn. Any exception also counts as a
     * failure, so the save is skipped.
     */
    private boolean validateInput() throws Exception {
        try {
            if (UrlSettings.isBlankString(etEffectiveDate.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000545));
                return false;
            }
            if (UrlSettings.isBlankString(etEndDate.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000546));
                return false;
            }

            for (int i = 0; i < mandatoryAssignments.size(); i++) {
                // A mandatory slot with id 0 means no associate was chosen, and saving is blocked.
                if (mandatoryAssignments.get(i).getAssociateId() == 0) {
                    showMessageDialog(getString(R.string.R_1000000000574), "Select all mandatory associates");
                    return false;
                } else {
                    // The mandatory id is known to be non-zero at this point, so blank alternate
                    // slots (id 0) never match. Only a real associate used in both roles is
                    // rejected.
                    for (int j = 0; j < alternateAssignments.size(); j++) {
                        if (mandatoryAssignments.get(i).getAssociateId().equals(alternateAssignments.get(j).getAssociateId())) {
                            showMessageDialog(getString(R.string.R_1000000000574), "Alternate associate cannot be the same as primary associate");
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            return false;
        }

        return true;
    }

    /**
     * Shows a simple alert with one positive button. Its listener does nothing, so tapping the
     * button only closes the dialog.
     */
    @Override
    public void showMessageDialog(String title, String message) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
