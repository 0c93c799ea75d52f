/*
 * Builds and shows a timeline of one selected day in 15-minute slots, 96 per day, covering both
 * scheduled tasks and unallocated demand. LoadDataTask reads shifts, demand arrays, applicable
 * tasks and filter settings from TempDataStore and SharedPreferences off the main thread. It
 * passes that data through splitOvernightShifts, buildAllocationMap, groupByTask and
 * buildActivityItems, and showResults hands the resulting rows to RSMActivityBasedTaskAdapter. The
 * fields taskSlots, applicableTasks, staffNames and filterPrefs carry state between these steps,
 * so loadInBackground must set them before the later steps read them. buildActivityItems packs
 * overlapping entries into extra rows, sorts them, and inserts group header rows as the saved
 * grouping prefs choose.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.schedule.model.RSMApplicableTaskData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows the scheduled and unallocated task coverage of the selected date, one row per task.
 */
public class RSMActivityBasedViewFragment extends BaseFragment {
    private final static String logTag = "$" + RSMActivityBasedViewFragment.class.getSimpleName() + "$";
    @Bind(R.id.activity_based_list)
    RecyclerView mActivityBasedList;

    @Bind(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Shifts read from TempDataStore; only those starting on the selected date, or crossing into
     * it from the previous day, survive splitOvernightShifts.
     */
    private List<RSMScheduleShiftsData> shifts;

    /**
     * Unallocated demand keyed first by task id string, then by date string, holding one value per
     * quarter-hour slot. It is filled by loadInBackground and decremented in place by
     * buildAllocationMap. As a TreeMap, its task ids are visited in string order.
     */
    private Map<String, Map<String, List<Double>>> taskSlots = new TreeMap<>();

    /**
     * Maps each assignee id to a display name. buildAllocationMap rebuilds it and showResults
     * hands it to the adapter, so it must be filled before results are shown.
     */
    SparseArray<String> staffNames;

    /**
     * Applicable tasks by task id; must be loaded before buildAllocationMap and the comparators
     * run, since both look up every task id here.
     */
    SparseArray<RSMApplicableTaskData> applicableTasks;

    private List<String> dates;

    /**
     * Per task id, a flat array of quarter-hour values covering the week, 96 per day in date
     * order.
     */
    private Map<String, Double[]> unallocatedTaskMap;

    /**
     * Holds the grouping choice read by buildActivityItems; loadInBackground sets it before that
     * read.
     */
    private SharedPreferences filterPrefs;

    /**
     * Creates the fragment with an empty arguments bundle; all its input comes from TempDataStore.
     */
    public static RSMActivityBasedViewFragment newInstance() {
        RSMActivityBasedViewFragment fragment = new RSMActivityBasedViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the task starts because showResults writes to mActivityBasedList
        // and tvNoData when the background work finishes.
        View view = inflater.inflate(R.layout.activity_based_view_fragment, container, false);
        try {
            ButterKnife.bind(this, view);
            showProgress();
            new LoadDataTask().execute(new Void[0]);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }

    /**
     * Raw AsyncTask: doInBackground runs loadInBackground off the main thread, and onPostExecute
     * passes its list, or null after a failure, to showResults on the main thread.
     */
    public class LoadDataTask extends AsyncTask {
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                Log.e("TIMER_TASK", "Starting Async Task :: " + new Date().toString());
                showProgress();
            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
        }

        /**
         * Order matters here: the slot map, applicable tasks and filter prefs are all set before
         * buildAllocationMap and buildActivityItems read them. Any exception is logged and yields
         * null.
         */
        protected List<ActivityBasedTask> loadInBackground(Void... params) {
            try {
                filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
                shifts = (List<RSMScheduleShiftsData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMScheduleShiftsData>>() {
                }.getType(), "SHIFT_DATA_LIST");
                unallocatedTaskMap = (Map<String, Double[]>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, Double[]>>() {
                }.getType(), "UNALLOCATED_TASK_MAP");
                // Both week bounds come from the same selected date, and dates lists every day
                // between them; the i-th date labels the i-th 96-slot block below.
                Date startDate = DateUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
                Date endDate = DateUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
                dates = DateUtils.listDates(startDate, endDate);
                if (!CommonUtils.isMapEmpty(unallocatedTaskMap)) {
                    for (Object key : unallocatedTaskMap.keySet()) {
                        Map<String, List<Double>> currDayMap = new TreeMap<>();
                        // 96 quarter-hour slots per day
                        List<Double[]> slotSets = RfxCollectionUtils.splitListInEqualParts(unallocatedTaskMap.get(String.valueOf(key)), 96);
                        Log.d("", "" + slotSets);
                        // Each block gets the date at the same position, so an array may not hold
                        // more days than dates lists. For example, 672 values split into 7 blocks
                        // of 96, mapped to the first 7 dates.
                        for (int i = 0; i < slotSets.size(); i++) {
                            LinkedList<Double> doubles = new LinkedList<>();
                            Collections.addAll(doubles, slotSets.get(i));
                            currDayMap.put(dates.get(i), doubles);
                        }
                        // The day keys are the strings from DateUtils.listDates, which
                        // buildAllocationMap later looks up with SELECTED_DATE, so the two must
                        // share the same form.
                        taskSlots.put((String) key, currDayMap);
                    }
                }
                applicableTasks = loadApplicableTasks();
                // Work carried over from the previous night is moved to start at minute 0 of the
                // selected day before allocation.
                List<RSMScheduleShiftsData> newShiftList = splitOvernightShifts(shifts);
                return buildActivityItems(buildAllocationMap(newShiftList));
            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
                return null;
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because onCreateView calls execute with a Void[] array.
            return loadInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object tasks) {
            showResults((List<ActivityBasedTask>) tasks);
        }

        protected void showResults(List<ActivityBasedTask> tasks) {
            super.onPostExecute(tasks);
            try {
                // An empty or missing list shows the no-data text instead of the list.
                if (!CommonUtils.isCollectionEmpty(tasks)) {
                    LinearLayoutManager layoutManager =
                            new LinearLayoutManager(getActivity());
                    mActivityBasedList.setLayoutManager(layoutManager);
                    ListDividerDecoration schDivider = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                    mActivityBasedList.addItemDecoration(schDivider);
                    mActivityBasedList.setNestedScrollingEnabled(false);
                    mActivityBasedList.setDrawingCacheEnabled(true);
                    mActivityBasedList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                    // staffNames was filled by buildAllocationMap during the background run.
                    RSMActivityBasedTaskAdapter mAdapterSchedule = new RSMActivityBasedTaskAdapter(context, tasks, staffNames);
                    mActivityBasedList.setAdapter(mAdapterSchedule);

                    tvNoData.setVisibility(View.GONE);
                    mActivityBasedList.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    mActivityBasedList.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            } finally {
                // Runs in finally so the progress indicator is hidden even when binding the
                // results throws.
                hideProgress();
                Log.e("TIMER_TASK", "Finished Async Task :: " + new Date().toString());
            }
        }
    }

    /**
     * Indexes APPLICABLE_TASK_LIST by task id; when an id appears twice, the later entry wins.
     */
    private SparseArray<RSMApplicableTaskData> loadApplicableTasks() {
        List<RSMApplicableTaskData> tasks = (List<RSMApplicableTaskData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMApplicableTaskData>>() {
        }.getType(), "APPLICABLE_TASK_LIST");
        SparseArray<RSMApplicableTaskData> result = new SparseArray<>();
        for (RSMApplicableTaskData task : tasks) {
            result.put(task.getTaskId(), task);
        }
        return result;
    }

    /**
     * Turns each task's entries into one ActivityBasedTask holding rows of 96 cells. Each cell
     * holds the assignee id, -1 for unallocated demand, or 0 where no entry lies. The items are
     * then sorted, and group header rows with summed durations are inserted as the filter prefs
     * choose.
     */
    private List<ActivityBasedTask> buildActivityItems(Map<Integer, List<ScheduleTaskDto>> allocationMap) throws Exception {
        List<ActivityBasedTask> items = new ArrayList<>();
        for (Integer taskId : allocationMap.keySet()) {
            // Copied because placed entries are removed from this list while rows are built.
            List<ScheduleTaskDto> tasks = new ArrayList<>(allocationMap.get(taskId));
            List<int[]> shiftList = new ArrayList<>();
            ActivityBasedTask activityBasedRSMTaskData = new ActivityBasedTask(taskId);
            int totalDuration = 0;
            int shortsDuration = 0;
            // Each pass packs as many non-overlapping entries as fit into a fresh row. Entries
            // whose start slot lands inside an earlier entry's span stay in the list and go to the
            // next row. For example, with entries at 60-120 and 90-150 minutes, the first fills
            // slots 4-7 of row one and the second fills slots 6-9 of row two.
            do {
                if (!CommonUtils.isCollectionEmpty(tasks)) {
                    int[] finalShifts = new int[96];
                    for (int i = 0; i < finalShifts.length; i++) {
                        for (int j = 0; j < tasks.size(); j++) {
                            ScheduleTaskDto task = tasks.get(j);
                            // Clamped to 1440 so the fill loop ends at slot 96, the array length.
                            if (task.getEndTime() > 1440) {
                                task.setEndTime(1440);
                            }
                            // Integer division maps minutes to a slot, so a start of 70 minutes
                            // falls in slot 4.
                            if (i == task.getStartTime() / 15) {
                                for (; i < task.getEndTime() / 15; i++) {
                                    finalShifts[i] = task.getAssignedTo();
                                    if (task.getAssignedTo() != -1) {
                                        // Each filled cell adds 15 minutes to either the assigned
                                        // or the unassigned total.
                                        totalDuration += 15;
                                    } else {
                                        shortsDuration += 15;
                                    }
                                }
                                tasks.remove(j);
                                // After the fill, i equals the end slot. Stepping back one lets
                                // the outer i++ land on that end slot, so an entry starting
                                // exactly where this one ends can join the same row. The break
                                // restarts the scan of entries for that slot.
                                i--;
                                break;
                            }
                        }
                    }
                    shiftList.add(finalShifts);
                }
            }
            while (!CommonUtils.isCollectionEmpty(tasks));
            activityBasedRSMTaskData.setTotalDuration(totalDuration);
            // The shorts field receives assigned plus unassigned minutes: 4 assigned and 2
            // unassigned cells give 60 and 90.
            activityBasedRSMTaskData.setShortsDuration(totalDuration + shortsDuration);
            activityBasedRSMTaskData.setShifts(shiftList);
            // Title receives the task's staff group id and staffName its department id; the
            // comparators and the grouping below read these two fields.
            activityBasedRSMTaskData.setTitle(applicableTasks.get(taskId).getStaffGroupId());
            activityBasedRSMTaskData.setStaffName(applicableTasks.get(taskId).getDepartmentId());
            items.add(activityBasedRSMTaskData);
        }

        Map<String, String> staffGroupMap = new HashMap<>();
        // Task-name order is applied first. Collections.sort is stable, so the group sorts that
        // follow keep task-name order within each group.
        Collections.sort(items, new StaffNameComparator());
        // Staff-group grouping is checked before department grouping; isSortNone returns the
        // name-sorted list with no headers.
        if (filterPrefs.getBoolean("isGroupByStaffGrp", false)) {
            Collections.sort(items, new StaffGroupComparator());
            // Header names are looked up by staff group id; an id absent from the map gives a null
            // header name.
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            String currValue = "";
            if (!CommonUtils.isCollectionEmpty(items)) {
                currValue = items.get(0).getTitle();
            }

            int groupDurationTotal = 0;
            int groupShortDurationTotal = 0;
            int startIndex = 0;
            boolean isLastGroup = false;
            // When the title changes at i, a header with the previous group's totals (the current
            // item subtracted) is inserted at startIndex. That pushes the current item to i+1, so
            // the next pass reads it again and it starts the new group's totals. The last group's
            // header is added once i reaches the end. Trace A,A,B: at i=2 a header for A goes in
            // at 0, giving H,A,A,B; at i=3, B is re-read and a header for B goes in at 3, giving
            // H,A,A,H,B.
            for (int i = 0; i < items.size(); i++) {
                ActivityBasedTask current = items.get(i);
                groupDurationTotal += current.getTotalDuration();
                groupShortDurationTotal += current.getShortsDuration();

                if (!currValue.equals(current.getTitle())) {
                    int tempGroupTotalDuration = groupDurationTotal - current.getTotalDuration();
                    int tempGroupShortDurationTotal = groupShortDurationTotal - current.getShortsDuration();
                    items.add(startIndex, new ActivityBasedTask(true, staffGroupMap.get(currValue), tempGroupTotalDuration, tempGroupShortDurationTotal));
                    currValue = current.getTitle();
                    startIndex = i + 1;
                    groupDurationTotal = 0;
                    groupShortDurationTotal = 0;
                }
                // items.size() grows with each insert, so the last item is read once more after
                // this; isLastGroup stops a second header from being added.
                if (i == items.size() - 1 && !isLastGroup) {
                    items.add(startIndex, new ActivityBasedTask(true, staffGroupMap.get(currValue), groupDurationTotal, groupShortDurationTotal));
                    isLastGroup = true;
                }
            }

        } else if (filterPrefs.getBoolean("isGroupByDept", false)) {
            // Department grouping orders by the staffName field, which holds the department id.
            Collections.sort(items, new DeptNameComparator());
            // Header names in this branch come from DEPT_MAP, keyed by department id.
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "DEPT_MAP");
            String currValue = "";
            if (!CommonUtils.isCollectionEmpty(items)) {
                currValue = items.get(0).getStaffName();
            }

            int groupDurationTotal = 0;
            int groupShortDurationTotal = 0;
            int startIndex = 0;
            boolean isLastGroup = false;
            // Same header insertion as the staff-group branch, keyed on staffName instead of
            // title.
            for (int i = 0; i < items.size(); i++) {
                ActivityBasedTask current = items.get(i);
                groupDurationTotal += current.getTotalDuration();
                groupShortDurationTotal += current.getShortsDuration();

                if (!currValue.equals(current.getStaffName())) {
                    int tempGroupTotalDuration = groupDurationTotal - current.getTotalDuration();
                    int tempGroupShortDurationTotal = groupShortDurationTotal - current.getShortsDuration();
                    items.add(startIndex, new ActivityBasedTask(true, staffGroupMap.get(currValue), tempGroupTotalDuration, tempGroupShortDurationTotal));
                    currValue = current.getStaffName();
                    startIndex = i + 1;
                    groupDurationTotal = 0;
                    groupShortDurationTotal = 0;
                }

                if (i == items.size() - 1 && !isLastGroup) {
                    items.add(startIndex, new ActivityBasedTask(true, staffGroupMap.get(currValue), groupDurationTotal, groupShortDurationTotal));
                    isLastGroup = true;
                }
            }
        } else if (filterPrefs.getBoolean("isSortNone", false)) {
            return items;
        } else {
            // No grouping option chosen: headers are still inserted per staff group, with an empty name map
            String currValue = "";
            // No group sort runs here, so groups follow task-name order, and a title that recurs
            // after a different title gets a further header.
            if (!CommonUtils.isCollectionEmpty(items)) {
                currValue = items.get(0).getTitle();
            }

            int groupDurationTotal = 0;
            int groupShortDurationTotal = 0;
            int startIndex = 0;
            boolean isLastGroup = false;
            for (int i = 0; i < items.size(); i++) {
                ActivityBasedTask current = items.get(i);
                groupDurationTotal += current.getTotalDuration();
                groupShortDurationTotal += current.getShortsDuration();

                if (!currValue.equals(current.getTitle())) {
                    int tempGroupTotalDuration = groupDurationTotal - current.getTotalDuration();
                    int tempGroupShortDurationTotal = groupShortDurationTotal - current.getShortsDuration();
                    items.add(startIndex, new ActivityBasedTask(true, staffGroupMap.get(currValue), tempGroupTotalDuration, tempGroupShortDurationTotal));
                    currValue = current.getTitle();
                    startIndex = i + 1;
                    groupDurationTotal = 0;
                    groupShortDurationTotal = 0;
                }
                if (i == items.size() - 1 && !isLastGroup) {
                    items.add(startIndex, new ActivityBasedTask(true, staffGroupMap.get(currValue), groupDurationTotal, groupShortDurationTotal));
                    isLastGroup = true;
                }
            }
        }
        return items;
    }


    /**
     * Returns the day before SELECTED_DATE as a yyyyMMdd integer, the same form as the int start
     * date keys on shifts; Calendar rolls the day back across month and year ends.
     */
    private int getPreviousDaySkey() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date compareDate = null;
        try {
            Date date = dateFormat.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            compareDate = calendar.getTime();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return Integer.parseInt(dateFormat.format(compareDate));
    }

    /**
     * Shifts starting on the selected date are kept unchanged. A shift from the previous day whose
     * end passes midnight (start plus duration above 1440 minutes) is copied with only its
     * midnight-crossing tasks. Shifts from any other date are dropped.
     */
    private List<RSMScheduleShiftsData> splitOvernightShifts(List<RSMScheduleShiftsData> shiftData) {
        List<RSMScheduleShiftsData> finalList = new ArrayList<>();
        List<RSMScheduleShiftsData> tempList = new ArrayList<>(shiftData);
        if (!CommonUtils.isCollectionEmpty(tempList)) {
            String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            for (RSMScheduleShiftsData shift : tempList) {
                // SELECTED_DATE is a string and the shift's start date an int, so both are
                // compared as yyyyMMdd text.
                if (selectedDate.compareTo(String.valueOf(shift.getStartDateSkey())) == 0) {
                    finalList.add(shift);
                } else {
                    // getPreviousDaySkey re-parses the selected date for every shift not on that
                    // date.
                    if (getPreviousDaySkey() == shift.getStartDateSkey() && shift.getStartTime() + shift.getDuration() > 24 * 60) {
                        RSMScheduleShiftsData newShift = new RSMScheduleShiftsData(shift);
                        List<RSMTaskData> shiftList = shift.getmSchTaskData();
                        ArrayList<RSMTaskData> newShiftList = new ArrayList<>();
                        for (int i = 0; i < shiftList.size(); i++) {
                            RSMTaskData task = shiftList.get(i);
                            // The part after midnight becomes a task starting at 0: a task at 1380
                            // minutes lasting 120 becomes one at 0 lasting 60. Tasks ending by
                            // midnight are left out of the copy.
                            if (task.getStartTime() + task.getDuration() > 24 * 60) {
                                RSMTaskData newTask = new RSMTaskData(task);
                                newTask.setDuration(task.getStartTime() + task.getDuration() - 24 * 60);
                                newTask.setStartTime(0);
                                newShiftList.add(newTask);
                            }
                        }
                        // The copy keeps the original's other fields; only its task list is
                        // replaced.
                        newShift.setmSchTaskData(newShiftList);
                        finalList.add(newShift);
                    }
                }
            }
        }
        return finalList;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the flat list of entries for the selected date from two sources: scheduled tasks from
     * the shifts, assigned to their staff member, and unallocated demand from taskSlots, assigned
     * -1. The saved filters apply to both, and the list is then grouped by task id. Returns null
     * if anything throws.
     */
    private Map<Integer, List<ScheduleTaskDto>> buildAllocationMap(List<RSMScheduleShiftsData> shifts) {
        try {
            boolean isFilterApplied = TempDataStore.getInstance().getBoolean("IS_FILTER_APPLIED", false);
            staffNames = new SparseArray<>();
            Map<String, Boolean> storedDepartmentMap = null;
            Map<String, Boolean> storedStaffGroupMap = null;
            Map<Integer, Boolean> storedTaskMap = null;

            // The filter maps are read only when a filter is applied; otherwise they stay null and
            // every entry is added.
            if (isFilterApplied) {
                storedDepartmentMap = (Map<String, Boolean>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, Boolean>>() {
                }.getType(), "SELECTED_DEPT_ID_MAP");
                storedStaffGroupMap = (Map<String, Boolean>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, Boolean>>() {
                }.getType(), "SELECTED_STAFF_ID_MAP");
                storedTaskMap = (Map<Integer, Boolean>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, Boolean>>() {
                }.getType(), "SELECTED_TASK_ID_MAP");
            }

            Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            List<ScheduleTaskDto> allocationList = new ArrayList<>();
            Map<String, String> taskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TASK_DATA_MAP");

            if (!CommonUtils.isCollectionEmpty(shifts)) {
                for (RSMScheduleShiftsData shift : shifts) {
                    List<RSMTaskData> taskList = shift.getmSchTaskData();
                    // Each shift's assignee is looked up in ASSOCIATE_MAP, and the name is
                    // recorded in staffNames even if none of the shift's tasks are kept.
                    String staffMemberShortName = associateMap.get(shift.getAssignedTo()).getDisplayName();
                    staffNames.put(shift.getAssignedTo(), staffMemberShortName);
                    for (RSMTaskData rsmTaskData : taskList) {
                        // Task id 0 and ids missing from TASK_DATA_MAP are skipped; the map's keys
                        // are strings, so the id is converted first.
                        if (rsmTaskData.getTaskId() != 0 && taskMap.containsKey(String.valueOf(rsmTaskData.getTaskId()))) {
                            ScheduleTaskDto schTasks = new ScheduleTaskDto();
                            schTasks.setTaskId(rsmTaskData.getTaskId());
                            schTasks.setStaffGroupId(applicableTasks.get(rsmTaskData.getTaskId()).getStaffGroupId());
                            schTasks.setDepartmentId(applicableTasks.get(rsmTaskData.getTaskId()).getDepartmentId());
                            schTasks.setAssignedTo(shift.getAssignedTo());
                            schTasks.setStartTime(rsmTaskData.getStartTime());
                            schTasks.setDuration(rsmTaskData.getDuration());
                            schTasks.setEndTime(rsmTaskData.getStartTime() + rsmTaskData.getDuration());
                            schTasks.setAssignToShortName(staffMemberShortName);
                            // If a filter is applied but all three maps are empty, isPresent stays
                            // false and the entry is dropped.
                            if (isFilterApplied) {
                                // the last non-empty filter map decides
                                boolean isPresent = false;
                                if (!CommonUtils.isMapEmpty(storedDepartmentMap)) {
                                    isPresent = storedDepartmentMap.containsKey(applicableTasks.get(rsmTaskData.getTaskId()).getDepartmentId());
                                }
                                if (!CommonUtils.isMapEmpty(storedStaffGroupMap)) {
                                    isPresent = storedStaffGroupMap.containsKey(applicableTasks.get(rsmTaskData.getTaskId()).getStaffGroupId());
                                }
                                if (!CommonUtils.isMapEmpty(storedTaskMap)) {
                                    isPresent = storedTaskMap.containsKey(rsmTaskData.getTaskId());
                                }
                                if (isPresent) {
                                    allocationList.add(schTasks);
                                }
                            } else {
                                allocationList.add(schTasks);
                            }
                        }
                    }
                }
            }


            String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            // Each slot value is the demand left in that quarter hour. A pass turns each run of
            // positive slots into one unassigned entry and takes 1 from every positive slot.
            // Passes repeat until no slot is positive, so a slot needing two people lands in two
            // overlapping entries. For slots 1 to 3 holding 2, 2, 1, pass one emits start 15 for
            // 45 minutes and pass two emits start 15 for 30 minutes. A fractional value such as
            // 0.5 counts as a full slot.
            for (String key : taskSlots.keySet()) {
                int startTime = 0;
                int taskDuration = 0;
                boolean openCurrTask = true;
                boolean isShortFound = false;
                while (true) {

                    // Each pass gets the same list object, and iter.set writes the decrements into
                    // it, so once this loop ends the selected day's values in taskSlots are all
                    // zero or below.
                    List<Double> slottedTasks = taskSlots.get(key).get(selectedDate);
                    ListIterator<Double> iter = slottedTasks.listIterator();
                    int counter = 0;
                    while (iter.hasNext()) {
                        double slottedTask = iter.next();
                        if (slottedTask > 0) {
                            startTime = (startTime == 0) ? counter * 15 : startTime;
                            taskDuration += 1;
                            iter.set(slottedTask - 1);
                            openCurrTask = true;
                        } else {
                            // A non-positive slot ends the run collected so far: an entry is made
                            // from it when startTime is above zero, and the run counters reset
                            // either way.
                            if (startTime > 0) {
                                ScheduleTaskDto schTasks = new ScheduleTaskDto();
                                schTasks.setTaskId(Integer.parseInt(key));
                                schTasks.setStaffGroupId(applicableTasks.get(Integer.parseInt(key)).getStaffGroupId());
                                schTasks.setDepartmentId(applicableTasks.get(Integer.parseInt(key)).getDepartmentId());
                                schTasks.setAssignedTo(-1);
                                schTasks.setStartTime(startTime);
                                schTasks.setDuration(taskDuration * 15);
                                schTasks.setEndTime(schTasks.getStartTime() + schTasks.getDuration());
                                if (isFilterApplied) {
                                    boolean isPresent = false;
                                    if (!CommonUtils.isMapEmpty(storedDepartmentMap)) {
                                        isPresent = storedDepartmentMap.containsKey(applicableTasks.get(Integer.parseInt(key)).getDepartmentId());
                                    }
                                    if (!CommonUtils.isMapEmpty(storedStaffGroupMap)) {
                                        isPresent = storedStaffGroupMap.containsKey(applicableTasks.get(Integer.parseInt(key)).getStaffGroupId());
                                    }
                                    if (!CommonUtils.isMapEmpty(storedTaskMap)) {
                                        isPresent = storedTaskMap.containsKey(Integer.parseInt(key));
                                    }
                                    if (isPresent) {
                                        allocationList.add(schTasks);
                                    }
                                } else {
                                    allocationList.add(schTasks);
                                }
                                isShortFound = true;
                            }
                            openCurrTask = false;
                            startTime = 0;
                            taskDuration = 0;
                        }
                        counter++;
                    }
                    // A run still open at the last slot is emitted here.
                    if (openCurrTask) {
                        ScheduleTaskDto schTasks = new ScheduleTaskDto();
                        schTasks.setTaskId(Integer.parseInt(key));
                        schTasks.setStaffGroupId(applicableTasks.get(Integer.parseInt(key)).getStaffGroupId());
                        schTasks.setDepartmentId(applicableTasks.get(Integer.parseInt(key)).getDepartmentId());
                        schTasks.setAssignedTo(-1);
                        schTasks.setStartTime(startTime);
                        schTasks.setDuration(taskDuration * 15);
                        schTasks.setEndTime(schTasks.getStartTime() + schTasks.getDuration());
                        if (isFilterApplied) {
                            boolean isPresent = false;
                            if (!CommonUtils.isMapEmpty(storedDepartmentMap)) {
                                isPresent = storedDepartmentMap.containsKey(applicableTasks.get(Integer.parseInt(key)).getDepartmentId());
                            }
                            if (!CommonUtils.isMapEmpty(storedStaffGroupMap)) {
                                isPresent = storedStaffGroupMap.containsKey(applicableTasks.get(Integer.parseInt(key)).getStaffGroupId());
                            }
                            if (!CommonUtils.isMapEmpty(storedTaskMap)) {
                                isPresent = storedTaskMap.containsKey(Integer.parseInt(key));
                            }
                            if (isPresent) {
                                allocationList.add(schTasks);
                            }
                        } else {
                            allocationList.add(schTasks);
                        }
                    }
                    startTime = 0;
                    taskDuration = 0;
                    // Stops once no slot is positive; each pass lowers every positive slot by 1,
                    // so the pass count equals the largest value rounded up.
                    if (allSlotsEmpty(taskSlots.get(key).get(selectedDate))) {
                        break;
                    }
                }
            }

            Log.d("Shift List", "Shift List : " + allocationList);
            return groupByTask(allocationList);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return null;
    }

    /**
     * Groups entries by task id, keeping their list order within each id; the id order of the
     * HashMap does not matter because buildActivityItems sorts its items.
     */
    private Map<Integer, List<ScheduleTaskDto>> groupByTask(List<ScheduleTaskDto> allocation) {
        Map<Integer, List<ScheduleTaskDto>> result = new HashMap<>();
        for (ScheduleTaskDto task : allocation) {
            if (!result.containsKey(task.getTaskId())) {
                List<ScheduleTaskDto> tempList = new ArrayList<>();
                tempList.add(task);
                result.put(task.getTaskId(), tempList);
            } else {
                result.get(task.getTaskId()).add(task);
            }
        }
        return result;
    }

    /**
     * True when no slot is above zero, including for an empty list.
     */
    private boolean allSlotsEmpty(List<Double> slots) {
        boolean isEmpty = true;
        for (double element : slots) {
            if (element > 0) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    /**
     * Orders by the applicable task's name, looked up by task id; it runs only before any header
     * row is inserted, so it compares task rows only.
     */
    public class StaffNameComparator implements Comparator<Object> {
        public int compare(Object comparePlanOne, Object comparePlanOther) {
            return compareStaffNames((ActivityBasedTask) comparePlanOne, (ActivityBasedTask) comparePlanOther);
        }

        public int compareStaffNames(ActivityBasedTask comparePlanOne,
                                     ActivityBasedTask comparePlanOther) {
            return applicableTasks.get(comparePlanOne.getTaskId()).getName().compareTo(applicableTasks.get(comparePlanOther.getTaskId()).getName());
        }

    }

    /**
     * Orders by the staffName field, which holds the department id.
     */
    public class DeptNameComparator implements Comparator<Object> {
        public int compare(Object comparePlanOne, Object comparePlanOther) {
            return compareDeptNames((ActivityBasedTask) comparePlanOne, (ActivityBasedTask) comparePlanOther);
        }

        public int compareDeptNames(ActivityBasedTask comparePlanOne,
                                    ActivityBasedTask comparePlanOther) {
            return comparePlanOne.getStaffName().compareTo(comparePlanOther.getStaffName());
        }

    }

    /**
     * Orders by the title field, which holds the staff group id.
     */
    public class StaffGroupComparator implements Comparator<Object> {
        public int compare(Object comparePlanOne, Object comparePlanOther) {
            return compareStaffGroups((ActivityBasedTask) comparePlanOne, (ActivityBasedTask) comparePlanOther);
        }

        public int compareStaffGroups(ActivityBasedTask comparePlanOne,
                                      ActivityBasedTask comparePlanOther) {
            return comparePlanOne.getTitle().compareTo(comparePlanOther.getTitle());
        }

    }

}
