/*
 * Loading the schedule starts in loadScheduleContext, which sends the week start, the instance
 * type ("NONE" when scheduleType is null) and the precursor flag to RSMScheduleServices with this
 * fragment as listener. The context that comes back is copied into TempDataStore by
 * storeScheduleContext. onContextLoaded then sets the header and metric bar and builds the child
 * view, which reads the stored keys; this is why the context must be stored before showSchedule
 * runs. SELECTED_DATE and IS_WEEKLY in TempDataStore are kept in step with isWeekly and the week
 * fields, so child screens, undo and print see the same day. Publish, undo, generate, delete and
 * the EventBus shift events all end by calling loadScheduleContext again, so the screen is always
 * rebuilt from a fresh context rather than patched.
 */
package com.valmeza.android.storemanager.schedule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.ActiveUserGroup;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.data.ScheduleHolder;
import com.valmeza.android.storemanager.data.ScheduleStatus;
import com.valmeza.android.storemanager.data.ShiftDetails;
import com.valmeza.android.storemanager.data.ShiftOption;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.schedule.activitybasedview.ActivityTaskListener;
import com.valmeza.android.storemanager.schedule.callback.RefreshListener;
import com.valmeza.android.storemanager.schedule.callback.ScheduleDataListener;
import com.valmeza.android.storemanager.schedule.callback.ToggleListener;
import com.valmeza.android.storemanager.schedule.filter.tablet.RSMScheduleDisplayPreferenceFragment;
import com.valmeza.android.storemanager.schedule.filter.tablet.RSMScheduleFilterPopup;
import com.valmeza.android.storemanager.schedule.filter.tablet.RSMScheduleSortPrefFragment;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMApplicableTaskData;
import com.valmeza.android.storemanager.schedule.model.RSMColleagueTypeFilterData;
import com.valmeza.android.storemanager.schedule.model.RSMPrintOptionsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleAdvListData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleServices;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMSevereAlertData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMGenerateSchedulePostData;
import com.valmeza.android.storemanager.schedule.reports.RSMAlertsReportsActivity;
import com.valmeza.android.storemanager.schedule.reports.RSMReportDropDown;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictPayData;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklyScheduleFragment;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.customviews.RSMDragPicker;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The tablet schedule screen. It loads the week's schedule context, shares it with the schedule
 * screens through TempDataStore, and shows the week (RSMWeeklyScheduleFragment) or one day
 * (RSMStoreManagerSchFragment) in its container, with the metric bar above. Its header moves
 * between weeks (or days), picks a date, switches schedule version, publishes, undoes and offers
 * the schedule options (generate, regenerate, unpublish, delete), search, filter, sort, display
 * preferences, legend and the alert reports.
 */
public class RSMScheduleFragment extends BaseFragment implements ToggleListener, ScheduleDataListener,
        RefreshListener, ActivityTaskListener, RSMWeekDatePickerFragment.WeekSelectListener {

    /**
     * Tag passed to AppLogger by every catch block in this class; the surrounding dollar signs
     * make it easy to find in the log.
     */
    private static final String logTag = "$" + RSMScheduleFragment.class.getSimpleName() + "$";

    /**
     * The view fields up to rlDynamicMetricBar are filled by ButterKnife.bind in onCreateView and
     * released in onDestroyView, so they may only be used between those two calls.
     */
    ImageButton mPrevBtn;
    ImageButton mNextBtn;
    ImageButton mUndoBtn;
    Button mCalDateBtn;
    Button mPublishSchBtn;
    TextView mRQSTv;
    TextView mWorkloadTv;
    TextView mScheduledTV;
    TextView mDemoBudgetTv;
    TextView mBudgetCost;
    TextView mEfficiencyTv;
    ImageButton mSchOptBtn;
    TextView mSchDropDown;
    ImageButton mNavLines;
    ImageButton mSearchBtn;
    ImageButton mFilterBtn;
    ImageButton mActivityBasedFilterBtn;
    ImageButton mLegendBtn;
    ImageButton mMoreBtn;
    ImageButton mSortPrefBtn;
    ImageButton mPrintBtn;
    ImageButton mDisplayPrefBtn;
    LinearLayout mOptionsRightLL;
    LinearLayout mOptionsLeftLL;
    EditText mSearchEdt;
    TextView mTitle;
    TextView mReadOnlyTV;
    LinearLayout mPublishSchLL;
    ImageButton mStoreAlertsBtn;
    CoordinatorLayout mCoordinatorLayout;
    ImageButton btnCancelSearch;
    ImageButton btnSearchList;
    LinearLayout workloadLL;
    LinearLayout mSchStatisticsLL;
    TextView mErrTV;
    FrameLayout mSchContainer;
    LinearLayout mRqsLila;
    LinearLayout mBudgetLila;
    LinearLayout mScheduledLila;
    LinearLayout mEfficiencyLila;
    LinearLayout mMetricBarExtraLL;
    HorizontalScrollView mHorizontalSV;
    LinearLayout scheduledGraphLL;
    LinearLayout workloadGraphLL;
    LinearLayout llActBasedOptions;
    LinearLayout mOptionsLL;
    /**
     * The marker and the drag picker belong to the header, but the daily view drives them:
     * showSchedule hands them over through bindHeaderViews, and onCreateView starts them hidden.
     */
    TextView DLSResizeMarker;
    RSMDragPicker dragDropPicker;
    TextView tv_sch_generation_warning;
    LinearLayout mScheduleCostLila;
    TextView mScheduleCostTv;
    ImageButton schStatisticsScrollLeft;
    ImageButton schStatisticsScrollRight;
    RelativeLayout rlDynamicMetricBar;

    /**
     * The schedule version shown: null for the current schedule, or SYSTEM_GENERATED, MANAGER,
     * WEEK_IN_PROGRESS or PRECURSOR_SCHEDULE. It is the instance type of the schedule requests.
     */
    private String scheduleType;
    /**
     * Week bounds in yyyyMMdd form. onCreateView and onDateSelected derive them from a day with
     * CommonUtils.startOfWeek and endOfWeek, while onRangeSelected takes the picker's range as
     * given.
     */
    private String weekStartDate;
    private String weekEndDate;
    /**
     * True shows RSMWeeklyScheduleFragment and false shows RSMStoreManagerSchFragment. Each
     * assignment in this class is followed by writing the same value to TempDataStore under
     * IS_WEEKLY.
     */
    private boolean isWeekly;
    private boolean isPrecursorSchedule;
    /**
     * True while the left half of the header options is shown; onMoreClick flips it together with
     * the arrow icon.
     */
    private boolean isCollapsed = true;
    /**
     * Set by onSearchBtnClick. onCancelBtnClick posts the reset event only when a search was
     * actually run, so cancelling an unused search box posts nothing.
     */
    private boolean isSearchMode;

    /**
     * Created in onCreateView; every call passes this fragment, so results return through the
     * ScheduleDataListener and ToggleListener methods below.
     */
    private RSMScheduleServices scheduleServices;
    /**
     * Latest context received, or null before the first answer and after a null save. showSchedule
     * builds nothing while it is null.
     */
    private RSMScheduleContextData contextData;
    /**
     * Assigned only when a context with a generated schedule loads; onPublishBtnClick reads its
     * severe alert flag and skips the alert check while it is null.
     */
    private RSMWeekCoreStatus weekStatus;
    /**
     * Filled by updateMetrics from the store statistics and passed into each child fragment. If
     * the statistics are missing, the previous values (0 at first) are passed instead.
     */
    private double efficiency;
    private double scheduledTotal;
    /**
     * Shared preferences file that holds the schedule grouping and sorting choices.
     */
    private SharedPreferences filterPrefs;

    /**
     * Empty constructor for the framework, which re-creates fragments by reflection; callers use
     * newInstance so that the arguments survive re-creation.
     */
    public RSMScheduleFragment() {
    }

    /**
     * weekStartDate and weekEndDate are yyyyMMdd. isWeekly chooses the weekly or the daily view;
     * isPrecursorSchedule opens the precursor (template) schedule of the week.
     */
    public static RSMScheduleFragment newInstance(String scheduleType, String weekStartDate, String weekEndDate,
                                                  boolean isWeekly, boolean isPrecursorSchedule) {
        // The Bundle keys written here are the ones onCreateView reads. SELECTED_DATE is not set
        // here, so a fragment made this way picks its day from the week bounds.
        RSMScheduleFragment fragment = new RSMScheduleFragment();
        Bundle args = new Bundle();
        args.putString("SCHEDULE_TYPE", scheduleType);
        args.putString("WEEK_START_DATE", weekStartDate);
        args.putString("WEEK_END_DATE", weekEndDate);
        args.putBoolean("IS_WEEKLY", isWeekly);
        args.putBoolean("IS_PRECURSOR_SCHEDULE", isPrecursorSchedule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus refuses a second registration of the same subscriber, and onAttach can run
        // again on a reused instance, so registration is checked first; onDetach undoes it, and
        // events are therefore received only while attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds to the inflated layout, while the zoom wrapper returned by
        // wrapWithZoom is what the framework receives as the root view.
        View view = inflater.inflate(R.layout.schedule_fragment, container, false);
        View rootView = wrapWithZoom(view);
        // Any failure during setup is logged and the root is still returned, so the screen shows
        // its inflated layout without a loaded schedule rather than crashing.
        try {
            ButterKnife.bind(this, view);
            scheduleServices = new RSMScheduleServices(getActivity());
            filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            // until the user picks a grouping, the schedule views group by staff group and sort by name
            if (!filterPrefs.contains("isGroupByStaffGrp")) {
                filterPrefs.edit().putBoolean("isGroupByStaffGrp", true).putBoolean("isSortByAlphabetically", true).apply();
            }
            // yyyyMMdd is the key format used for every date in TempDataStore and in the service
            // calls of this class.
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Bundle args = getArguments();
            // The stored value is only a default: newInstance always writes IS_WEEKLY, so
            // arguments made by newInstance override it, and a SELECTED_DATE argument then forces
            // the daily view.
            isWeekly = TempDataStore.getInstance().getBoolean("IS_WEEKLY", true);
            String selectedDate = null;
            if (args != null) {
                scheduleType = args.getString("SCHEDULE_TYPE");
                weekStartDate = args.getString("WEEK_START_DATE");
                weekEndDate = args.getString("WEEK_END_DATE");
                isPrecursorSchedule = args.getBoolean("IS_PRECURSOR_SCHEDULE", false);
                if (args.containsKey("IS_WEEKLY")) {
                    isWeekly = args.getBoolean("IS_WEEKLY");
                }
                // the weekly view opens one of its days with only the selected date
                selectedDate = args.getString("SELECTED_DATE");
            }
            // Three cases pick the day. An explicit selected date opens that day in the daily
            // view. Given week bounds select today when today lies inside them, and the week's
            // first day otherwise. With no bounds, the day last stored in TempDataStore is used,
            // or today if none was stored.
            if (selectedDate != null) {
                isWeekly = false;
            } else if (weekStartDate != null) {
                selectedDate = weekStartDate;
                String today = keyFormat.format(new Date());
                // Comparing the strings works because fixed-width yyyyMMdd keys sort lexically in
                // date order. A missing end date skips the today check and keeps the week's first
                // day.
                if (weekEndDate != null && today.compareTo(weekStartDate) >= 0 && today.compareTo(weekEndDate) <= 0) {
                    selectedDate = today;
                }
            } else {
                selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE", keyFormat.format(new Date()));
            }
            // The week bounds are always re-derived from the chosen day, so the loaded week is the
            // one that contains the selected day.
            Date selected = keyFormat.parse(selectedDate);
            weekStartDate = keyFormat.format(CommonUtils.startOfWeek(selected));
            weekEndDate = keyFormat.format(CommonUtils.endOfWeek(selected));
            // Written back so that the date button, the daily view, undo and print all read the
            // same day and mode.
            TempDataStore.getInstance().putString("SELECTED_DATE", selectedDate);
            TempDataStore.getInstance().putBoolean("IS_WEEKLY", isWeekly);

            // The search box, the right options half, the activity-based options and the
            // daily-view header pieces start hidden; later handlers reveal them.
            mTitle.setText(getString(R.string.R_1000000000005));
            mSearchEdt.setVisibility(View.GONE);
            btnCancelSearch.setVisibility(View.GONE);
            btnSearchList.setVisibility(View.GONE);
            mOptionsRightLL.setVisibility(View.GONE);
            llActBasedOptions.setVisibility(View.GONE);
            DLSResizeMarker.setVisibility(View.GONE);
            dragDropPicker.setVisibility(View.GONE);
            tv_sch_generation_warning.setVisibility(View.GONE);
            // The date button is filled before the request goes out, so the header shows the
            // target week while the loader runs.
            updateDateButton();
            loadScheduleContext();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Requests the week's schedule context; the answer comes to onContextSaved and onContextLoaded.
     */
    private void loadScheduleContext() {
        // The loader is hidden by the error paths of the callbacks and by showSchedule when there
        // is nothing to show.
        showLoader();
        scheduleServices.getMobileWeeklyScheduleContext(weekStartDate, scheduleType == null ? "NONE" : scheduleType,
                isPrecursorSchedule, this);
    }

    private void updateDateButton() {
        try {
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat displayFormat = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
            // The weekly view shows a prefix followed by the week's first day; the daily view
            // shows the stored selected day. Both are formatted with
            // DateFormats.monthDayYearAbbrev in the default locale.
            if (isWeekly) {
                mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + displayFormat.format(keyFormat.parse(weekStartDate)));
            } else {
                mCalDateBtn.setText(displayFormat.format(keyFormat.parse(TempDataStore.getInstance().getString("SELECTED_DATE"))));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Shares the schedule context through TempDataStore under the keys the schedule screens read.
     */
    public static void storeScheduleContext(RSMScheduleContextData contextData) {
        // Static, so other schedule screens can store a context the same way. Both the full and
        // the filtered associate lists receive the context's associates, so a reload discards any
        // earlier filter or sort.
        TempDataStore store = TempDataStore.getInstance();
        store.putString("GEN_SHIFT_ID", contextData.getLatestGenShiftId());
        store.putObject(new TypeToken<RSMScheduleContextData>() {
        }.getType(), "SCHEDULE_CONTEXT_DATA", contextData);
        List<RSMSchActiveUsersData> associates = contextData.getAssociateAdvDetails();
        if (associates == null) {
            associates = new ArrayList<>();
        }
        store.putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_LIST", associates);
        store.putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_FILTERED_LIST", associates);
        // Lookup by associate, built from the same list with the personId property as key.
        store.putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP", RfxCollectionUtils.getHashMapFromListKeyedByProperty(associates, "personId"));
        store.putObject(new TypeToken<RSMWeekCoreStatus>() {
        }.getType(), "SCHEDULE_STATE_INFO", contextData.getSchStateInfo());
        // The optional parts below are written only when present; otherwise their keys keep
        // whatever value was stored before.
        if (contextData.getSchedulePublishStatusMap() != null) {
            store.putObject(new TypeToken<Map<String, Boolean>>() {
            }.getType(), "SCHEDULE_PUBLISH_INFO", contextData.getSchedulePublishStatusMap());
        }
        if (contextData.getBlackOutMap() != null) {
            store.putObject(new TypeToken<Map<String, Map<String, Boolean>>>() {
            }.getType(), "BLACKOUT_DAYS", contextData.getBlackOutMap());
        }
        if (contextData.getNearbyAssociates() != null) {
            store.putObject(new TypeToken<Map<String, com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData>>() {
            }.getType(), "NEARBY_STORE_ASSOCIATE_DATA", contextData.getNearbyAssociates());
        }
        if (contextData.getStoreEvents() != null) {
            store.putObject(new TypeToken<Map<String, Map<String, com.valmeza.android.storemanager.schedule.model.RSMStoreEvents>>>() {
            }.getType(), "STORE_EVENTS_DATA", contextData.getStoreEvents());
        }
        if (contextData.getNewlocalTasks() != null) {
            store.putObject(new TypeToken<List<com.valmeza.android.storemanager.login.model.RSMTaskListData>>() {
            }.getType(), "ALL_LOCAL_TASK_LIST", contextData.getNewlocalTasks());
        }
        if (contextData.getPreAssignments() != null) {
            store.putObject(new TypeToken<Map<Integer, List<com.valmeza.android.storemanager.login.model.RSMTaskListData>>>() {
            }.getType(), "PRE_ASSIGNMENT_TASK", contextData.getPreAssignments());
        }
        if (contextData.getAboveStoreStfGrpIds() != null) {
            store.putObject(new TypeToken<List<String>>() {
            }.getType(), "ABOVE_STORE_STAFF_GRP_IDS", contextData.getAboveStoreStfGrpIds());
        }
        if (contextData.getSummaryStats() != null && contextData.getSummaryStats().getUnallocatedByTask() != null) {
            store.putObject(new TypeToken<Map<String, Double[]>>() {
            }.getType(), "UNALLOCATED_TASK_MAP", contextData.getSummaryStats().getUnallocatedByTask());
        }
        // A context without basic details, or without shifts, stores an empty list rather than
        // null, so readers of SHIFT_DATA_LIST can iterate without checks.
        List<RSMScheduleShiftsData> shifts = contextData.getSchBasicDetails() == null ? null
                : contextData.getSchBasicDetails().getmShiftsData();
        if (shifts == null) {
            shifts = new ArrayList<>();
        }
        store.putObject(new TypeToken<List<RSMScheduleShiftsData>>() {
        }.getType(), "SHIFT_DATA_LIST", shifts);
        // shifts by day, then by sequence number
        Map<Integer, Map<Integer, RSMScheduleShiftsData>> shiftSequenceMap = new TreeMap<>();
        for (RSMScheduleShiftsData shift : shifts) {
            Map<Integer, RSMScheduleShiftsData> dayShifts = shiftSequenceMap.get(shift.getStartDateSkey());
            if (dayShifts == null) {
                dayShifts = new TreeMap<>();
                shiftSequenceMap.put(shift.getStartDateSkey(), dayShifts);
            }
            dayShifts.put(shift.getShiftSeqNo(), shift);
        }
        store.putObject(new TypeToken<Map<Integer, Map<Integer, RSMScheduleShiftsData>>>() {
        }.getType(), "SHIFT_SEQUENCE_MAP", shiftSequenceMap);
        // Reason codes are rebuilt on every store, so the pickers always match the context just
        // saved.
        storePredictPayReasons(contextData.getPredictPayReasonCodes());
    }

    /**
     * The week's associates as the schedule context gives them, with their day info.
     */
    public static List<RSMSchActiveUsersData> contextAssociates() {
        // Returns a new list, so callers may sort or filter it without disturbing ASSOCIATE_LIST;
        // the elements themselves are shared. A missing entry gives an empty list.
        List<RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_LIST");
        return associates == null ? new ArrayList<RSMSchActiveUsersData>() : new ArrayList<>(associates);
    }

    /**
     * The day's shifts by associate (person id as text), for the daily view.
     */
    static void storeDayShifts(RSMScheduleContextData contextData, String dateKey) {
        // Matching compares dateKey with the text of each shift's start date key, so dateKey must
        // be in the same yyyyMMdd form and must not be null when shifts exist. A null context, or
        // one without shifts, stores an empty map.
        Map<String, List<RSMScheduleShiftsData>> shiftMap = new HashMap<>();
        if (contextData != null && contextData.getSchBasicDetails() != null
                && contextData.getSchBasicDetails().getmShiftsData() != null) {
            for (RSMScheduleShiftsData shift : contextData.getSchBasicDetails().getmShiftsData()) {
                if (dateKey.equals(String.valueOf(shift.getStartDateSkey()))) {
                    // A person with several shifts that day gets all of them in one list, in the
                    // order the context lists them.
                    String personKey = String.valueOf(shift.getAssignedTo());
                    List<RSMScheduleShiftsData> list = shiftMap.get(personKey);
                    if (list == null) {
                        list = new ArrayList<>();
                        shiftMap.put(personKey, list);
                    }
                    list.add(shift);
                }
            }
        }
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, List<RSMScheduleShiftsData>>>() {
        }.getType(), "SHIFT_MAP", shiftMap);
    }

    /**
     * The predictability pay reason codes (reason code type, then code to description) as the
     * list the reason pickers show, ordered by type and then description.
     */
    private static void storePredictPayReasons(Map<String, Map<String, String>> reasonCodes) {
        // Types are sorted as strings, so "10" comes before "9". Each type is parsed as an
        // integer; a non-numeric type falls back to its index in the sorted list, so a type "A" at
        // index 2 becomes type 2.
        List<RSMPredictPayData> models = new ArrayList<>();
        if (reasonCodes != null) {
            List<String> types = new ArrayList<>(reasonCodes.keySet());
            Collections.sort(types);
            for (int i = 0; i < types.size(); i++) {
                String type = types.get(i);
                int reasonCodeType;
                try {
                    reasonCodeType = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    reasonCodeType = i;
                }
                Map<String, String> codes = reasonCodes.get(type);
                // A type without codes adds nothing, but it still uses up its index for the
                // fallback numbering.
                if (codes == null) {
                    continue;
                }
                List<Map.Entry<String, String>> entries = new ArrayList<>(codes.entrySet());
                Collections.sort(entries, new java.util.Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                        // String.valueOf turns a null description into "null", so sorting never
                        // fails on missing text. For example, descriptions "Sick" and "Late" are
                        // listed as Late, Sick.
                        return String.valueOf(o1.getValue()).compareTo(String.valueOf(o2.getValue()));
                    }
                });
                for (Map.Entry<String, String> entry : entries) {
                    models.add(new RSMPredictPayData(entry.getKey(), entry.getValue(), reasonCodeType));
                }
            }
        }
        // Always stored, as an empty list when there are no reason codes, so the pickers never
        // read a list left over from a previous week.
        TempDataStore.getInstance().putObject(new TypeToken<List<RSMPredictPayData>>() {
        }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS", models);
    }

    // ScheduleDataListener

    @Override
    public void onContextSaved(RSMScheduleContextData schContextData) {
        // A null answer clears contextData, so showSchedule will not rebuild from an older week,
        // and replaces the schedule area with the error text.
        try {
            if (schContextData == null) {
                contextData = null;
                hideLoader("");
                showScheduleError(getString(R.string.R_1000000000147));
            } else {
                contextData = schContextData;
                storeScheduleContext(schContextData);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onContextLoaded(RSMScheduleContextData schContextData) {
        try {
            // The answer may arrive after the fragment has left its activity, when getString and
            // the child fragment manager cannot be used.
            if (!isAdded()) {
                return;
            }
            contextData = schContextData;
            // A null or "-1" generated shift id means there is no schedule to draw for the week.
            // The header still gets the week's state, so the options button stays visible, while
            // the container shows the error text.
            if (schContextData.getLatestGenShiftId() == null || "-1".equals(schContextData.getLatestGenShiftId())) {
                hideLoader("");
                updatePublishState(schContextData.getSchStateInfo());
                showScheduleError(getString(R.string.R_1000000000147));
                return;
            }
            // Order matters here: updateMetrics sets efficiency and scheduledTotal, and
            // showSchedule passes them into the new child view.
            weekStatus = schContextData.getSchStateInfo();
            updatePublishState(weekStatus);
            updateMetrics();
            mErrTV.setVisibility(View.GONE);
            mSchContainer.setVisibility(View.VISIBLE);
            showSchedule();
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onCoreDataLoaded(RSMScheduleCoreData schedCoreData) {
        // Basic details arrive separately, so the whole context is stored again to rebuild
        // SHIFT_DATA_LIST and SHIFT_SEQUENCE_MAP from the new shifts. Nothing happens if no
        // context has loaded yet.
        if (schedCoreData != null && contextData != null) {
            contextData.setSchBasicDetails(schedCoreData);
            storeScheduleContext(contextData);
            showSchedule();
        }
    }

    @Override
    public void onAdvListLoaded(List<RSMScheduleAdvListData> advListData) {
        // The new list replaces only the filtered list that the views draw; the full associate
        // list stays as the context gave it.
        if (advListData != null) {
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_FILTERED_LIST", new ArrayList<RSMSchActiveUsersData>(advListData));
            showSchedule();
        }
    }

    @Override
    public void onSevereAlertsLoaded(List<RSMSevereAlertData> alertList) {
        // With no severe alerts, publishing goes ahead at once. Otherwise publishing stops here:
        // the loader stays up while all alerts are fetched, and onAlertReportsLoaded opens the
        // alert screen.
        if (CommonUtils.isCollectionEmpty(alertList)) {
            hideLoader("");
            publishSchedule();
        } else {
            // the week's alerts, of which the severe alert screen lists the severe ones
            scheduleServices.getAllAlerts(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), this);
        }
    }

    @Override
    public void onAlertReportsLoaded(List<RSMAlertReportsData> reportAlertList) {
        hideLoader("");
        Intent intent = new Intent(getActivity(), RSMSevereAlertActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEEK_START_DATE", weekStartDate);
        // A null list is sent as an empty ArrayList, so the alert screen always receives a
        // serializable list.
        bundle.putSerializable("SEVERE_ALERT", new ArrayList<>(reportAlertList == null ? new ArrayList<RSMAlertReportsData>() : reportAlertList));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onUndoCompleted(String message) {
        // Undo reports no success flag, so its message is always shown in the success colour, and
        // the week is reloaded.
        onScheduleChanged(message, true);
    }

    @Override
    public void onError(String errorMessage) {
        hideLoader("");
        // Failures only show the message; the loaded week and its views stay as they were.
        showSnackbar(errorMessage, mCoordinatorLayout, R.color.rsm_banner_failure, false);
    }

    // ToggleListener

    @Override
    public void onPublishResult(String message, boolean success) {
        onScheduleChanged(message, success);
    }

    @Override
    public void onUnpublishResult(String message, boolean success) {
        onScheduleChanged(message, success);
    }

    @Override
    public void onDeleteResult(String message, boolean success) {
        onScheduleChanged(message, success);
    }

    @Override
    public void onGenerateResult(String message, boolean success) {
        onScheduleChanged(message, success);
    }

    @Override
    public void onRegenerateResult(String message, boolean success) {
        onScheduleChanged(message, success);
    }

    @Override
    public void onBuildScheduleResult(String message, boolean success) {
        onScheduleChanged(message, success);
    }

    /**
     * Shows the server's message and reloads the week, whose state the change has altered.
     */
    private void onScheduleChanged(String message, boolean success) {
        // The reload happens whether or not the action succeeded, so the header and views show the
        // state the server reports after the attempt. A blank message shows no snackbar.
        hideLoader("");
        if (!CommonUtils.isNullOrBlank(message) && isAdded()) {
            showSnackbar(message, mCoordinatorLayout, success ? R.color.rsm_banner_success : R.color.rsm_banner_failure, success);
        }
        if (isAdded()) {
            loadScheduleContext();
        }
    }

    // RefreshListener: the daily view's link back to the week

    @Override
    public void onRefresh() {
        // Returns from the daily view to the week using the context already loaded, without a
        // server request.
        isWeekly = true;
        TempDataStore.getInstance().putBoolean("IS_WEEKLY", true);
        updateDateButton();
        showSchedule();
    }

    // ActivityTaskListener: the daily view shows or hides the activity-based view

    @Override
    public void onTaskClick() {
        // The activity-based view replaces the normal header options with its own row;
        // onTaskLongClick swaps them back.
        mOptionsLL.setVisibility(View.GONE);
        llActBasedOptions.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskLongClick() {
        llActBasedOptions.setVisibility(View.GONE);
        mOptionsLL.setVisibility(View.VISIBLE);
    }

    // RSMWeekDatePickerFragment.WeekSelectListener

    @Override
    public void onDateSelected(String dateString) {
        // Picking a day always switches to the daily view. If the day lies in the loaded week, the
        // stored context is reused; otherwise the new week is loaded. For example, stepping
        // forward from the week's last day gives a different week start and triggers a reload.
        try {
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = keyFormat.parse(dateString);
            String newWeekStart = keyFormat.format(CommonUtils.startOfWeek(date));
            TempDataStore.getInstance().putString("SELECTED_DATE", dateString);
            isWeekly = false;
            TempDataStore.getInstance().putBoolean("IS_WEEKLY", false);
            updateDateButton();
            if (newWeekStart.equals(weekStartDate) && contextData != null) {
                showSchedule();
            } else {
                weekStartDate = newWeekStart;
                weekEndDate = keyFormat.format(CommonUtils.endOfWeek(date));
                loadScheduleContext();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onRangeSelected(String startRangeDate, String endRangeDate) {
        // The picker's range is used exactly as given, and the selected day moves to its first
        // day, so a later switch to the daily view opens that day.
        weekStartDate = startRangeDate;
        weekEndDate = endRangeDate;
        isWeekly = true;
        TempDataStore.getInstance().putBoolean("IS_WEEKLY", true);
        TempDataStore.getInstance().putString("SELECTED_DATE", startRangeDate);
        updateDateButton();
        loadScheduleContext();
    }

    /**
     * Puts the weekly or the daily view, built from the stored context, into the container.
     */
    private void showSchedule() {
        try {
            // Without a loaded context there is nothing to build; the loader is hidden so it does
            // not spin on an empty screen.
            if (!isAdded() || contextData == null) {
                hideLoader("");
                return;
            }
            Fragment child;
            if (isWeekly) {
                child = RSMWeeklyScheduleFragment.newInstance(efficiency, scheduledTotal, weekStartDate, weekEndDate, isPrecursorSchedule);
            } else {
                // SHIFT_MAP must hold the selected day's shifts before the daily fragment is
                // created, since that view is built from them.
                storeDayShifts(contextData, TempDataStore.getInstance().getString("SELECTED_DATE"));
                // This fragment is passed as both listeners the daily view takes, which leads it
                // back to onRefresh and to onTaskClick and onTaskLongClick.
                RSMStoreManagerSchFragment dailyFragment = RSMStoreManagerSchFragment.newInstance(efficiency, scheduledTotal, this, this, isPrecursorSchedule);
                dailyFragment.bindHeaderViews(DLSResizeMarker, dragDropPicker);
                child = dailyFragment;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.sch_container, child);
            // showSchedule runs from asynchronous callbacks that can arrive after the activity has
            // saved its state, when a plain commit would throw.
            transaction.commitAllowingStateLoss();
            // Every rebuild resets the header to the normal options row, closing any
            // activity-based options left from the previous view.
            onTaskLongClick();
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The current child view is removed as well, so a view from an earlier week does not remain
     * behind the error text.
     */
    private void showScheduleError(String message) {
        mSchContainer.setVisibility(View.GONE);
        mErrTV.setVisibility(View.VISIBLE);
        mErrTV.setText(message);
        Fragment child = getChildFragmentManager().findFragmentById(R.id.sch_container);
        if (child != null) {
            getChildFragmentManager().beginTransaction().remove(child).commitAllowingStateLoss();
        }
    }

    /**
     * The publish button offers publishing while the week can be published and unpublishing
     * while it can be unpublished; otherwise the week is read-only.
     */
    private void updatePublishState(RSMWeekCoreStatus status) {
        // A precursor schedule never shows the publish button but keeps the options button. A null
        // status hides both. In both of these cases the undo button keeps its previous visibility.
        mPublishSchLL.setVisibility(View.VISIBLE);
        if (status == null || isPrecursorSchedule) {
            mPublishSchBtn.setVisibility(View.GONE);
            mReadOnlyTV.setVisibility(View.GONE);
            mSchOptBtn.setVisibility(isPrecursorSchedule ? View.VISIBLE : View.GONE);
            return;
        }
        // Stored again here so that screens reading SCHEDULE_STATE_INFO see the status the header
        // shows.
        TempDataStore.getInstance().putObject(new TypeToken<RSMWeekCoreStatus>() {
        }.getType(), "SCHEDULE_STATE_INFO", status);
        mSchOptBtn.setVisibility(View.VISIBLE);
        // The publish check comes first, so a week flagged both publishable and unpublishable
        // offers publishing. The text set here also acts as the mode that onPublishBtnClick reads
        // back.
        if (status.isPUB_SC()) {
            mReadOnlyTV.setVisibility(View.GONE);
            mPublishSchBtn.setVisibility(View.VISIBLE);
            mPublishSchBtn.setText(getString(R.string.R_1000000000126));
        } else if (status.isUNPUB_SC()) {
            mReadOnlyTV.setVisibility(View.VISIBLE);
            mPublishSchBtn.setVisibility(View.VISIBLE);
            mPublishSchBtn.setText(getString(R.string.R_1000000000137));
        } else {
            mPublishSchBtn.setVisibility(View.GONE);
            mReadOnlyTV.setVisibility(View.GONE);
        }
        mUndoBtn.setVisibility(status.isEDIT_SC() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the metric bar from the store's weekly statistics. Workload and scheduled hours are
     * counted in quarter hours.
     */
    private void updateMetrics() {
        try {
            // Missing statistics leave both the metric bar and efficiency and scheduledTotal at
            // their previous values.
            if (contextData.getSummaryStats() == null || contextData.getSummaryStats().getmWeekStatsData() == null) {
                return;
            }
            // Only the store-level entry is shown in the bar; entries under other keys are not
            // read here.
            RSMWeekStatsData storeStats = contextData.getSummaryStats().getmWeekStatsData().get("STORE");
            if (storeStats == null) {
                return;
            }
            efficiency = storeStats.getScheduleEfficiency();
            scheduledTotal = storeStats.getScheduled();
            // The default locale decides the decimal separator, so 12.5 shows as "12.50" or
            // "12,50".
            mRQSTv.setText(String.format(Locale.getDefault(), "%.2f", storeStats.getRqs()));
            // Multiplying quarter hours by 15 gives minutes, and the cast drops any fraction: 8
            // quarter hours become 120, and 2.5 become 37 rather than 37.5.
            mWorkloadTv.setText(CommonUtils.formatSignedDuration((long) (storeStats.getWorkload() * 15.0)));
            mScheduledTV.setText(CommonUtils.formatSignedDuration((long) (storeStats.getScheduled() * 15.0)));
            mDemoBudgetTv.setText(String.format(Locale.getDefault(), "%.2f", storeStats.getBudget()));
            mBudgetCost.setText(String.format(Locale.getDefault(), "%.2f", storeStats.getBudgetCost()));
            mEfficiencyTv.setText(String.format(Locale.getDefault(), "%.2f", storeStats.getScheduleEfficiency())
                    + " " + getString(R.string.rsm_percentage));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void publishSchedule() {
        showLoader();
        // The result comes to onPublishResult, which reloads the week.
        scheduleServices.publishSchedule(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDate,
                scheduleType == null ? "NONE" : scheduleType, this);
    }

    // Header actions, bound by RSMScheduleFragment$$ViewBinder

    void onPrevDayClick() {
        // A step of -1 moves back and 1 moves forward; moveBy picks whether that means a week or a
        // day.
        moveBy(-1);
    }

    void onNextDayClick() {
        moveBy(1);
    }

    /**
     * Moves one week (weekly view) or one day (daily view) forward or back. A day outside the
     * loaded week loads that week.
     */
    private void moveBy(int step) {
        try {
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            // In the weekly view the week start moves by 7 days times the step, and
            // onRangeSelected loads the resulting week. In the daily view the stored day moves by
            // one step, and onDateSelected decides whether the new day needs a different week.
            if (isWeekly) {
                calendar.setTime(keyFormat.parse(weekStartDate));
                calendar.add(Calendar.DATE, 7 * step);
                onRangeSelected(keyFormat.format(CommonUtils.startOfWeek(calendar.getTime())),
                        keyFormat.format(CommonUtils.endOfWeek(calendar.getTime())));
            } else {
                calendar.setTime(keyFormat.parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
                calendar.add(Calendar.DATE, step);
                onDateSelected(keyFormat.format(calendar.getTime()));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    void onUndoBtnClick() {
        showLoader();
        // Both undo requests target the generated shift id of the loaded context. The daily
        // request adds the selected day and the two fixed values shown. The result comes to
        // onUndoCompleted.
        if (isWeekly) {
            scheduleServices.undoWeeklySchedule(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), this);
        } else {
            scheduleServices.undoDailySchedule(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), TempDataStore.getInstance().getString("SELECTED_DATE"),
                    0, 1440, this);
        }
    }

    void selectCalDate() {
        // This fragment is the picker's listener, so a day comes back through onDateSelected and a
        // range through onRangeSelected.
        RSMWeekDatePickerFragment picker = new RSMWeekDatePickerFragment(mCalDateBtn, weekStartDate, weekEndDate, true, this);
        picker.show(getActivity().getSupportFragmentManager(), "");
    }

    void onPublishBtnClick() {
        try {
            // The action is chosen by comparing the button text with the two texts set in
            // updatePublishState; any other text does nothing. The severe alert check runs only
            // when the loaded status asks for it.
            if (getString(R.string.R_1000000000126).equals(mPublishSchBtn.getText().toString())) {
                if (weekStatus != null && weekStatus.isSEVERE_ALERTS()) {
                    showLoader();
                    scheduleServices.getSevereAlerts(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDate, this);
                } else {
                    publishSchedule();
                }
            } else if (getString(R.string.R_1000000000137).equals(mPublishSchBtn.getText().toString())) {
                // The unpublish result comes to onUnpublishResult, which reloads the week.
                showLoader();
                scheduleServices.unpublishSchedule(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDate,
                        scheduleType == null ? "NONE" : scheduleType, this);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    void onOptionBtnClick() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The options dialog returns its choice to this fragment with code 1234 in
        // onActivityResult.
        DialogFragment dialogFragment = new RSMScheduleOptions().newInstance(isPrecursorSchedule);
        dialogFragment.setTargetFragment(this, 1234);
        dialogFragment.show(ft, "dialog");
    }

    void onSchDropDownClick() {
        // The dropdown gets the version label view and the loaded week to show its choices for
        // that week.
        DialogFragment dropDown = new RSMDropDownList(mSchDropDown, weekStartDate, weekEndDate);
        dropDown.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    void onNavigationClick(View view) {
        // Activities that are not DrawerToggler ignore the navigation button.
        if (getActivity() instanceof DrawerToggler) {
            ((DrawerToggler) getActivity()).toggleDrawer(view);
        }
    }

    void onSearchClick() {
        // Search mode replaces the title, search and more buttons with an empty text field and its
        // two buttons, and opens the keyboard.
        mSearchEdt.setText("");
        mTitle.setVisibility(View.GONE);
        mSearchBtn.setVisibility(View.GONE);
        mMoreBtn.setVisibility(View.GONE);
        btnCancelSearch.setVisibility(View.VISIBLE);
        btnSearchList.setVisibility(View.VISIBLE);
        mSearchEdt.setVisibility(View.VISIBLE);
        mSearchEdt.requestFocus();
        showKeyboard();
    }

    void onCancelBtnClick() {
        hideKeyboard();
        btnCancelSearch.setVisibility(View.GONE);
        btnSearchList.setVisibility(View.GONE);
        mSearchEdt.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mSearchBtn.setVisibility(View.VISIBLE);
        mMoreBtn.setVisibility(View.VISIBLE);
        // The reset event carries the full associate list, so every row returns to the schedule
        // views.
        if (isSearchMode) {
            isSearchMode = false;
            // this title tells the schedule views to show every row again
            EventBus.getDefault().post(new ActiveUserGroup(contextAssociates(), getString(R.string.R_1000000000107)));
        }
    }

    void onSearchBtnClick() {
        hideKeyboard();
        isSearchMode = true;
        // The search sends the whole associate list with the typed text; the subscribing schedule
        // views do the matching, and this fragment keeps no search results.
        EventBus.getDefault().post(new ActiveUserGroup(contextAssociates(), mSearchEdt.getText().toString()));
    }

    void onFilterClick() {
        try {
            // Staff groups and departments are read as stored objects, but applicable tasks are
            // stored as a JSON string and parsed here. Any missing list is passed as empty, and
            // the colleague type list is always empty.
            List<RSMStaffGroupData> staffGroups = TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
            }.getType(), "STAFF_GRP_LIST");
            List<RSMDepartments> departments = TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
            }.getType(), "DEPARTMENT_LIST");
            List<RSMApplicableTaskData> tasks = null;
            String taskJson = TempDataStore.getInstance().getString("APPLICABLE_TASK_LIST");
            if (!CommonUtils.isNullOrBlank(taskJson)) {
                tasks = new Gson().fromJson(taskJson, new TypeToken<List<RSMApplicableTaskData>>() {
                }.getType());
            }
            DialogFragment dialogFragment = RSMScheduleFilterPopup.newInstance(weekStartDate, weekEndDate,
                    tasks == null ? new ArrayList<RSMApplicableTaskData>() : tasks,
                    departments == null ? new ArrayList<RSMDepartments>() : departments,
                    staffGroups == null ? new ArrayList<RSMStaffGroupData>() : staffGroups,
                    new ArrayList<RSMColleagueTypeFilterData>());
            // Code 9999 routes the applied filter back to applyFilterAndSort through
            // onActivityResult.
            dialogFragment.setTargetFragment(this, 9999);
            dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    void onLegendClick() {
        new SchLegendPopupFragment().show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog");
    }

    void onMoreClick() {
        // Only one half of the options is visible at a time; the arrow icon points toward the half
        // that is hidden.
        if (isCollapsed) {
            isCollapsed = false;
            mMoreBtn.setImageResource(R.drawable.rsm_arrow_left_white);
            mOptionsLeftLL.setVisibility(View.GONE);
            mOptionsRightLL.setVisibility(View.VISIBLE);
        } else {
            isCollapsed = true;
            mMoreBtn.setImageResource(R.drawable.rsm_arrow_right_white);
            mOptionsRightLL.setVisibility(View.GONE);
            mOptionsLeftLL.setVisibility(View.VISIBLE);
        }
    }

    void onSortPrefClick() {
        // The sort dialog starts from a copy of the full context list, not from the current
        // filtered list.
        DialogFragment dialogFragment = RSMScheduleSortPrefFragment.newInstance(contextAssociates());
        dialogFragment.setTargetFragment(this, 9999);
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * The week's printouts: the store's schedule in summary or in detail, and one associate's
     * schedule over a period (asked for in RSMPrintDataInputFragment).
     */
    void onPrintScheduleClick() {
        // The three printouts share the service path, week, day, instance type and auth token. The
        // two weekly ones differ only in the ninth argument ("N" or "Y"); the associate one sets
        // the last two flags to true.
        String serviceUrl = "controller/rws/weekplan/mobile/schedule/report/print.pdf?";
        String instanceType = scheduleType == null ? "NONE" : scheduleType;
        String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
        String authToken = TempDataStore.getInstance().getString("AUTH_TOKEN");
        String weekly = getString(R.string.R_1000000001234);
        String associate = getString(R.string.R_1000000003085);
        List<RSMPrintOptionsData> printOptions = new ArrayList<>();
        printOptions.add(new RSMPrintOptionsData(weekly + " - " + getString(R.string.R_1000000000624), weekly, serviceUrl, weekStartDate,
                selectedDate, instanceType, "Y", "A4", "N", "N", "Y", "", "", "", "", "", "RWS", authToken, false, false));
        printOptions.add(new RSMPrintOptionsData(weekly + " - " + getString(R.string.R_1000000000623), weekly, serviceUrl, weekStartDate,
                selectedDate, instanceType, "Y", "A4", "Y", "N", "Y", "", "", "", "", "", "RWS", authToken, false, false));
        printOptions.add(new RSMPrintOptionsData(associate, associate, serviceUrl, weekStartDate,
                selectedDate, instanceType, "Y", "A4", "N", "N", "Y", "", "", "", "", "", "RWS", authToken, true, true));
        RSMPrintOptionFragment printOptionFragment = new RSMPrintOptionFragment(getActivity(), printOptions);
        printOptionFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "printOptionFragment");
    }

    void onDisplayPrefClick() {
        DialogFragment dialogFragment = RSMScheduleDisplayPreferenceFragment.newInstance();
        dialogFragment.setTargetFragment(this, 9999);
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog");
    }

    void onAlertReportClick() {
        RSMReportDropDown reportDropDown = new RSMReportDropDown(weekStartDate, weekEndDate);
        reportDropDown.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog");
    }

    void onWorkloadClick() {
        // Each tap toggles the workload graph; the scheduled graph below is toggled the same way
        // on its own.
        boolean shown = workloadGraphLL.getVisibility() == View.VISIBLE;
        workloadGraphLL.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    void onScheduleTabClick() {
        boolean shown = scheduledGraphLL.getVisibility() == View.VISIBLE;
        scheduledGraphLL.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    void onSchStatisticsScrollLeftClicked() {
        // Each tap scrolls the statistics strip by half its visible width.
        mHorizontalSV.smoothScrollBy(-mHorizontalSV.getWidth() / 2, 0);
    }

    void onSchStatisticsScrollRightClicked() {
        mHorizontalSV.smoothScrollBy(mHorizontalSV.getWidth() / 2, 0);
    }

    /**
     * 1234 is the choice made in the schedule options; 9999 the filter, sort or display
     * preferences that were applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches test resultCode, which the dialogs use to carry 1234 or 9999 back to this
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == 1234 && data != null) {
                String selected = data.getStringExtra("SELECTED_COPY");
                String unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
                String instanceType = scheduleType == null ? "NONE" : scheduleType;
                // A choice without a name returns before the loader is shown.
                if (selected == null) {
                    return;
                }
                showLoader();
                switch (selected) {
                    case "PUBLISH":
                        // The options publish goes through the same path as the button, so it acts
                        // only while the button shows the publish text.
                        hideLoader("");
                        onPublishBtnClick();
                        break;
                    case "UNPUBLISH":
                        scheduleServices.unpublishSchedule(unitId, weekStartDate, instanceType, this);
                        break;
                    case "DELETE":
                        scheduleServices.deleteSchedule(unitId, weekStartDate, instanceType, this);
                        break;
                    case "BUILD_OPT_SCH":
                        // Year and week number come from the week's first day using the default
                        // Calendar, whose week numbering follows the device locale.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate));
                        scheduleServices.generateSchedule(unitId, weekStartDate, instanceType,
                                calendar.get(Calendar.YEAR), calendar.get(Calendar.WEEK_OF_YEAR), this);
                        break;
                    case "BUILD_OPT_USING_TEMPLATE":
                        Calendar weekCalendar = Calendar.getInstance();
                        weekCalendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate));
                        RSMGenerateSchedulePostData postData = new RSMGenerateSchedulePostData();
                        postData.setFISCAL_YEAR(weekCalendar.get(Calendar.YEAR));
                        postData.setFISCAL_WEEK(weekCalendar.get(Calendar.WEEK_OF_YEAR));
                        // The generation type sent is the choice name itself,
                        // "BUILD_OPT_USING_TEMPLATE".
                        postData.setSCHEDULE_GEN_TYPE(selected);
                        scheduleServices.buildOptimisedScheduleUsingTemplate(unitId, weekStartDate, postData, this);
                        break;
                    case "REGENERATE_OPT_SCH":
                    case "REGENERATE_OPT_SCH_USING_TEMPLATE":
                        // Both regenerate choices share one request; the choice name tells the
                        // service which kind to run.
                        scheduleServices.regenerateSchedule(unitId, weekStartDate, instanceType, selected, this);
                        break;
                    case "PRECURSOR":
                        scheduleServices.generatePrecursorSch(unitId, weekStartDate, this);
                        break;
                    default:
                        // An unknown choice hides the loader it just showed.
                        hideLoader("");
                        break;
                }
            } else if (resultCode == 9999) {
                applyFilterAndSort(data);
            }
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * A sort hands back the sorted associates; a filter the person ids that remain. The schedule
     * views then rebuild from ASSOCIATE_FILTERED_LIST.
     */
    private void applyFilterAndSort(Intent data) {
        // Filtering always starts from the full context list, or from the sorted list when a sort
        // came back. For example, person ids [5, 9] applied to associates 3, 5 and 9 keep 5 and 9
        // in list order. Null data restores the full list.
        List<RSMSchActiveUsersData> associates = contextAssociates();
        if (data != null) {
            if (data.getBooleanExtra("isSortApplied", false) && data.getSerializableExtra("associateList") != null) {
                associates = (List<RSMSchActiveUsersData>) data.getSerializableExtra("associateList");
            }
            if (data.getBooleanExtra("isFilterApplied", false) && data.getStringExtra("FILTER_LIST") != null) {
                List<Integer> personIds = new Gson().fromJson(data.getStringExtra("FILTER_LIST"), new TypeToken<List<Integer>>() {
                }.getType());
                List<RSMSchActiveUsersData> filtered = new ArrayList<>();
                for (RSMSchActiveUsersData associate : associates) {
                    if (personIds != null && personIds.contains(associate.getPersonId())) {
                        filtered.add(associate);
                    }
                }
                associates = filtered;
                // The filter icon shows as selected whenever this result applies a filter. It
                // turns unselected only when neither this result nor the stored IS_FILTER_APPLIED
                // flag says a filter is active.
                mFilterBtn.setImageResource(R.drawable.rsm_filter_selected);
            } else if (!TempDataStore.getInstance().getBoolean("IS_FILTER_APPLIED")) {
                mFilterBtn.setImageResource(R.drawable.rsm_filter_unselected);
            }
        }
        TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_FILTERED_LIST", associates);
        showSchedule();
    }

    // Shift operations from the shift details screens: the week is reloaded to show them

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events can arrive while the fragment is detached from its activity, when views and
        // resources cannot be used.
        if (!isAdded()) {
            return;
        }
        if (!CommonUtils.isNullOrBlank(event.getMessage())) {
            showSnackbar(event.getMessage(), mCoordinatorLayout,
                    event.isSuccess() ? R.color.rsm_banner_success : R.color.rsm_banner_failure, event.isSuccess());
        }
        // The week is reloaded only after a successful operation that did not ask to skip it; in
        // every other case the loader is hidden and the views stay as they are.
        if (event.isSuccess() && !event.isSkipReload()) {
            loadScheduleContext();
        } else {
            hideLoader("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftReassigned(ShiftReassignedEvent event) {
        // Reassigned and opened shifts carry a message and a result, which are shown before any
        // reload.
        onShiftOperation(event.getMessage(), event.isSuccess());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenShiftEvent(OpenShiftEvent event) {
        onShiftOperation(event.getMessage(), event.isSuccess());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftDetails(ShiftDetails event) {
        // The events from here on carry no message and count as successful, so each one reloads
        // the week.
        onShiftOperation(null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleHolder(ScheduleHolder event) {
        onShiftOperation(null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftOption(ShiftOption event) {
        onShiftOperation(null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleStatus(ScheduleStatus event) {
        onShiftOperation(null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleCellState(ScheduleCellState event) {
        onShiftOperation(null, true);
    }

    /**
     * Unlike onMessageEvent, a failed operation here shows only its message: nothing is reloaded
     * and the loader is left as it is.
     */
    private void onShiftOperation(String message, boolean success) {
        if (!isAdded()) {
            return;
        }
        if (!CommonUtils.isNullOrBlank(message)) {
            showSnackbar(message, mCoordinatorLayout, success ? R.color.rsm_banner_success : R.color.rsm_banner_failure, success);
        }
        if (success) {
            loadScheduleContext();
        }
    }
}
