/*
 * Shows one associate's timecard for a week as a list of punches with per-day and weekly total
 * rows, and lets the user edit or delete a punch. onCreateView reads the timecard and the
 * associate from TempDataStore and the week start from the arguments, then populateList picks the
 * weekly or the daily builder. Both builders group punches by shift date, add footer rows and pass
 * the rows to loadDetailsAdapter, which fetches unit names before setting the adapters. A delete
 * runs onPunchDelete, then a reason picker whose result returns through onActivityResult to
 * addPunchWithReason and submitAddMeal. Paired scroll listeners keep the fixed and the scrolling
 * lists in step.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.TimecardPunchAdapter2;
import com.valmeza.android.storemanager.timecard.adapter.TimecardPunchAdapter3;
import com.valmeza.android.storemanager.timecard.model.Actual;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAddMealData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardShiftsData;
import com.valmeza.android.storemanager.timecard.phone.adapter.RSMTimeCardDetailsPhoneAdapter;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.ValidationUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The phone adapter calls back into onPunchEdit and onPunchDelete through the listener interface,
 * because loadDetailsAdapter passes this fragment to it.
 */
public class RSMTimecardDetailsFragment extends PrintOptions implements RSMTimeCardDetailsPhoneAdapter.TimecardPunchListener {

    /**
     * Builds a new fragment rather than configuring this one; weekStartDate must be a yyyyMMdd
     * string, because onCreateView parses it with that pattern and submitAddMeal turns it into an
     * int.
     */
    public RSMTimecardDetailsFragment newInstance(String title, String weekStartDate) {
        RSMTimecardDetailsFragment f = new RSMTimecardDetailsFragment();
        f.setLabel(title);
        Bundle args = new Bundle();
        args.putString("weekStartDate", weekStartDate);
        f.setArguments(args);
        return f;
    }

    @Bind(R.id.fixed_recycler_view)
    RecyclerView fixed_recycler_view;

    @Bind(R.id.scroll_recycler_view)
    RecyclerView scroll_recycler_view;

    @Bind(R.id.isNextday)
    ImageView isNextdayIcon;

    @Bind(R.id.iv_a)
    ImageView iv_a;

    @Bind(R.id.iv_w)
    ImageView iv_w;

    @Bind(R.id.tv_a)
    TextView tv_a;

    @Bind(R.id.tv_w)
    TextView tv_w;

    @Bind(R.id.timecard_header)
    LinearLayout timecard_header;

    @Bind(R.id.timecard_date_header)
    LinearLayout timecard_date_header;

    @Bind(R.id.empty_view)
    TextView emptyView;

    private static final String TAG = "$" + RSMTimecardDetailsFragment.class.getSimpleName() + "$";
    /**
     * Read from TempDataStore in onCreateView. Both list builders read it, the adapters and the
     * edit screen receive it, and it supplies the last update time sent with a delete.
     */
    private RSMTimecardDetailsData timecardDetails;
    private RSMSchActiveUsersData selectedAssociate;
    private String weekStartDate = "";
    /**
     * Set by onPunchDelete and read later by addPunchWithReason, after the reason picker returns;
     * the two calls must happen in that order.
     */
    private RSMTimecardPunchData selectedPunch;
    /**
     * Filled only when the unit-name request in loadDetailsAdapter succeeds, and handed to the
     * tablet scroll adapter.
     */
    private Map<String, String> unitNames;
    /**
     * The yyyyMMdd strings for each day of the week that contains weekStartDate; buildWeeklyList
     * keeps only shifts whose date matches one of them.
     */
    private List<String> weekDates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.timecard_detail_fragment, container, false);
        // The wrapped layout is what this method returns, while the first bind below targets the
        // unwrapped rootView so that the fields are set before they are used in this try block.
        View inflatedLayout = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            // Text labels are shown and the matching icons removed; the next-day icon is made
            // INVISIBLE rather than GONE, so it still keeps its space in the layout.
            tv_w.setVisibility(View.VISIBLE);
            tv_a.setVisibility(View.VISIBLE);
            iv_w.setVisibility(View.GONE);
            iv_a.setVisibility(View.GONE);
            isNextdayIcon.setVisibility(View.INVISIBLE);
            Bundle extras = getArguments();
            //Get timecard details object from temp store.
            TempDataStore tempStore = TempDataStore.getInstance();
            // Both objects must already be stored under these keys; if either is missing the field
            // is left null, and the builders then produce no list.
            timecardDetails = (RSMTimecardDetailsData) tempStore.getObject(new TypeToken<RSMTimecardDetailsData>() {
            }.getType(), "TIMECARD_DETAILS_DATA");
            selectedAssociate = (RSMSchActiveUsersData) tempStore.getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "SELECTED_ASSOCIATE");
            // A missing argument makes sdf.parse below throw, and the outer catch logs the error;
            // the wrapped view is still returned, but with no list and no scroll listeners.
            weekStartDate = extras.getString("weekStartDate");
            fixed_recycler_view = (RecyclerView) rootView.findViewById(R.id.fixed_recycler_view);
            scroll_recycler_view = (RecyclerView) rootView.findViewById(R.id.scroll_recycler_view);

            // This local shadows the bound field of the same name and is the view shown in the
            // empty-shifts case below.
            TextView emptyView = (TextView) rootView.findViewById(R.id.empty_view);

            LinearLayoutManager fixedRecyclerLayoutManager = new LinearLayoutManager(getContext());
            fixedRecyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            fixedRecyclerLayoutManager.setSmoothScrollbarEnabled(true);
            fixed_recycler_view.setLayoutManager(fixedRecyclerLayoutManager);
            fixed_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));//Adding divider lines to the table

            // A grid with one column on tablets and a ControllableScrollLinearLayoutManager on
            // phones, so both kinds of list lay out one row per item.
            RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
            if (getResources().getBoolean(R.bool.isTab)) {
                scroll_recycler_view.setLayoutManager(gridLayoutManager);
            } else {
                scroll_recycler_view.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
            }
            scroll_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // An array lets each anonymous listener refer to the other, since the pair must be
            // final yet is created one after the other.
            final RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            // Both bounds come from the same parsed date, so the list covers the whole week that
            // contains weekStartDate even when that date is mid-week.
            weekDates = CommonUtils.listDates(CommonUtils.startOfWeek(sdf.parse(weekStartDate)), CommonUtils.endOfWeek(sdf.parse(weekStartDate)));

            // Mirrors every scroll of the scrolling list onto the fixed list. The fixed list's own
            // listener is removed during scrollBy, so the mirrored scroll does not echo back and
            // loop; the second listener does the same in the other direction.
            scrollListeners[0] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    fixed_recycler_view.removeOnScrollListener(scrollListeners[1]);
                    fixed_recycler_view.scrollBy(dx, dy);
                    fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
                }
            };
            scrollListeners[1] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    scroll_recycler_view.removeOnScrollListener(scrollListeners[0]);
                    scroll_recycler_view.scrollBy(dx, dy);
                    scroll_recycler_view.addOnScrollListener(scrollListeners[0]);
                }
            };
            // Only a loaded timecard with no shifts takes the empty branch; a null timecard goes
            // to populateList, where both builders skip their work.
            if (timecardDetails != null && (ValidationUtils.isCollectionEmpty(timecardDetails.getShifts()))) {
                emptyView.setVisibility(View.VISIBLE);
                timecard_header.setVisibility(View.GONE);
                timecard_date_header.setVisibility(View.GONE);
            } else {
                populateList();
            }
            // The listeners are attached after the lists are filled, and only if nothing above
            // threw.
            fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
            scroll_recycler_view.addOnScrollListener(scrollListeners[0]);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        // Binds again against the wrapped layout, so the fields resolve from the view tree that is
        // actually returned.
        ButterKnife.bind(this, inflatedLayout);
        return inflatedLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null; the unit-name callback checks isAdded before
        // it touches them.
        ButterKnife.unbind(this);
    }

    /**
     * Called after view is created. Contains the list build logic.
     */
    private void populateList() {
        /**
         * Daily bar not being used for tablet.
         */
        if (getResources().getBoolean(R.bool.isTab)) {
            buildWeeklyList();
        } else {
            TempDataStore tempStore = TempDataStore.getInstance();
            // The flag defaults to true when it was never stored, so a phone shows the weekly list
            // unless the date bar has been set to a single day.
            if (tempStore.getBoolean("DATE_BAR_ALL_SELECTED", true)) {
                buildWeeklyList();
            } else {
                buildDailyList();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // 9999 is the request code that onPunchDelete uses for the reason picker; any other
        // result, or one with no intent, is ignored here.
        if (null != returnedIntent && 9999 == requestCode) {
            try {
                Bundle extras = returnedIntent.getExtras();
                if (null != extras) {
                    int actionCode = extras.getInt("ACTION_CODE");
                    // The description chosen in the list; its key in the reason code map is passed
                    // on as the reason code.
                    String reasonCodeSelected = extras.getString("SELECTED_ITEM");
                    Map<String, String> reasonCodes = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "PUNCH_REASON_CODE_DESC");
                    // A reverse lookup: the first entry whose description equals the chosen text
                    // gives its key. If two codes share a description, map order decides which one
                    // is used; if none matches, the description itself is sent on.
                    for (Map.Entry<String, String> entry : reasonCodes.entrySet()) {
                        if (entry.getValue().equals(reasonCodeSelected)) {
                            reasonCodeSelected = entry.getKey();
                            break;
                        }
                    }

                    // Code 18 is the ACTION_CODE that onPunchDelete puts into the picker's bundle;
                    // any other code does nothing.
                    if (actionCode == 18) {
                        /**
                         * After selecting reason code for delete punch.
                         */
                        addPunchWithReason(reasonCodeSelected);
                    }
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    @Override
    public void onPunchEdit(RSMTimecardPunchData punch) {
        // Started with startActivity, not startActivityForResult, so no result from the edit
        // screen comes back to onActivityResult.
        Intent intent = new Intent(context, RSMTimecardEditDetailsTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PunchData", punch);
        bundle.putSerializable("AssociateDetails", selectedAssociate);
        bundle.putSerializable("TimecardDetails", timecardDetails);
        bundle.putString("weekStartDate", weekStartDate);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onPunchDelete(RSMTimecardPunchData punch) {
        selectedPunch = punch;
        Map<String, String> reasonCodes = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "PUNCH_REASON_CODE_DESC");
        // The picker receives only the descriptions, in the map's iteration order;
        // onActivityResult maps the chosen text back to its code.
        ArrayList<String> reasonCodeDescList = new ArrayList<>(reasonCodes.values());
        Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION_CODE", 18);
        bundle.putString("ACTION_TYPE", "ACTION_TYPE_DELETE");
        bundle.putStringArrayList("ITEM_LIST", reasonCodeDescList);
        intent.putExtras(bundle);
        // Starting the picker through the fragment sends its result to this fragment's
        // onActivityResult.
        startActivityForResult(intent, 9999);
    }

    private void submitAddMeal(RSMTimecardAddMealData data) {
        try {
            // Each path below ends with clearActivityTitle, which pairs with this call on
            // response, on failure and on a caught error inside either callback.
            requestActivityRefresh();
            TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // weekStartDate goes to the server as an int, so a yyyyMMdd string becomes that
            // eight-digit number.
            timecardApi.deleteAdjustedTime(selectedAssociate.getPersonId(), Integer.parseInt(weekStartDate), data).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // The body is read only when handleResponse returns false; the message is
                        // posted only if it is not blank.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            JsonObject listAdjTimeObject = response.body();
                            String message = RemoteApi.extractMessage(getActivity(), listAdjTimeObject.toString());
                            if (!ValidationUtils.isNullOrBlank(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        clearActivityTitle();
                        AppLogger.warn(TAG, t.getMessage());
                        // On a network failure the user sees the string resource message, and the
                        // throwable's message is only logged.
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Submits the selected punch with the chosen reason code (delete punch type).
     *
     * @param reasonCode selected reason code
     */
    private void addPunchWithReason(String reasonCode) {
        try {
            requestActivityRefresh();
            RSMTimecardAddMealData addMealData = new RSMTimecardAddMealData();
            List<Actual> aTotal = new ArrayList<>();
            int hours = 0;
            int minutes = 0;
            // The actual time is a yyyyMMddHHmmss number; only its hour and minute are kept. For
            // example, a value ending in 143520 gives hours 14 and minutes 35. A value of zero or
            // less leaves both at 0.
            if (!ValidationUtils.isNullOrBlank(String.valueOf(selectedPunch.getActualTime())) && selectedPunch.getActualTime() > 0) {
                Date dateActual = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(selectedPunch.getActualTime()));
                Calendar cA = Calendar.getInstance();
                cA.setTime(dateActual);
                hours = cA.get(Calendar.HOUR_OF_DAY);
                minutes = cA.get(Calendar.MINUTE);
            }
            Actual actualTotal = new Actual();
            actualTotal.setTransactionType(selectedPunch.getTransactionType());
            // The date comes from the punch date, not from the actual time; formatting it back
            // gives the same yyyyMMdd integer.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(selectedPunch.getPunchDate()));
            actualTotal.setPunchDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));

            // Rebuilds the time as midnight of the punch date plus the kept hours and minutes, so
            // the example above becomes the punch date followed by 143500, with the seconds
            // dropped.
            Calendar cP = Calendar.getInstance();
            cP.setTime(date);
            cP.add(Calendar.HOUR_OF_DAY, hours);
            cP.add(Calendar.MINUTE, minutes);
            actualTotal.setActualTime(Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(cP.getTime())));

            actualTotal.setUnitId(selectedPunch.getUnitId());
            actualTotal.setDeptId(selectedPunch.getDeptId());
            actualTotal.setReasonCode(reasonCode);
            actualTotal.setActivityCode("");
            actualTotal.setAdjPunchId(selectedPunch.getAdjPunchId());
            aTotal.add(actualTotal);

            addMealData.setActuals(aTotal);
            // The last update time loaded with the timecard is sent with the change.
            addMealData.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());
            submitAddMeal(addMealData);
        } catch (ParseException e) {
            AppLogger.error(TAG, e);
        }
    }

    private void buildWeeklyList() {
        List<RSMTimecardPunchData> weekPunchData = new ArrayList<>();
        try {
            if (null != timecardDetails) {
                // A TreeMap keeps the days in ascending order of their integer yyyyMMdd keys,
                // whatever order the shifts arrive in; each LinkedHashSet keeps punch order and
                // drops punches that are equal by equals.
                Map<Integer, LinkedHashSet<RSMTimecardPunchData>> punchDatesMap = new TreeMap<>();
                List<String> unitIdList = new ArrayList<>();
                /**
                 * get Week shift data
                 */
                for (int i = 0; i < weekDates.size(); i++) {
                    for (int j = 0; j < timecardDetails.getShifts().size(); j++) {
                        // Shifts whose date is not among weekDates are skipped, so punches outside
                        // the shown week never appear.
                        if (weekDates.get(i).equals(String.valueOf(timecardDetails.getShifts().get(j).getShiftDate()))) {
                            /**
                             * temporary set for processing punch dates
                             * merge shift dates
                             */
                            LinkedHashSet<RSMTimecardPunchData> addSet = new LinkedHashSet<RSMTimecardPunchData>();
                            addSet.addAll(timecardDetails.getShifts().get(j).getPunches());
                            for (RSMTimecardPunchData punch : timecardDetails.getShifts().get(j).getPunches()) {
                                // Stamps each punch with its shift's date, which changes the
                                // shared timecard objects that the adapters and the edit screen
                                // later receive; unit ids are collected for the name lookup,
                                // duplicates included.
                                punch.setPunchDate(timecardDetails.getShifts().get(j).getShiftDate());
                                punch.setShiftDate(timecardDetails.getShifts().get(j).getShiftDate());
                                unitIdList.add(punch.getUnitId());
                            }

                            // Several shifts on the same date merge into one day set, so a day
                            // with two shifts shows one group of rows.
                            if (punchDatesMap.containsKey(timecardDetails.getShifts().get(j).getShiftDate())) {
                                for (RSMTimecardPunchData punch : timecardDetails.getShifts().get(j).getPunches()) {
                                    punchDatesMap.get(timecardDetails.getShifts().get(j).getShiftDate()).add(punch);
                                }
                            } else {
                                punchDatesMap.put(timecardDetails.getShifts().get(j).getShiftDate(), addSet);
                            }
                        }
                    }
                }
                Iterator<Map.Entry<Integer, LinkedHashSet<RSMTimecardPunchData>>> punchesIterator = punchDatesMap.entrySet().iterator();
                int grandTotalHours = 0;
                long grandActualHours = 0;
                long grandScheduleHours = 0;

                /**
                 * Loop through the punches dates
                 */
                while (punchesIterator.hasNext()) {
                    int dayTotalHours = 0;
                    long dayActualHours = 0;
                    long dayScheduleHours = 0;
                    int shiftDate = 0;
                    Map.Entry<Integer, LinkedHashSet<RSMTimecardPunchData>> datePunches = punchesIterator.next();
                    List<RSMTimecardPunchData> punches = new ArrayList<>();
                    punches.addAll(datePunches.getValue());
                    //First punch is flagged to show shift details (actual/schedule hrs)
                    punches.get(0).setFirstShiftDate(true);
                    // On tablets the day's punches are added before its footer row.
                    if (context.getResources().getBoolean(R.bool.isTab)) {
                        weekPunchData.addAll(punches);
                    }
                    for (RSMTimecardPunchData punch : punches) {
                        // Each step truncates the running total to int, so fractional durations
                        // are dropped as they are added.
                        dayTotalHours = (int) (dayTotalHours + punch.getDuration());
                    }
                    /**
                     * iterate time card shifts to get shift/actual hrs per day
                     */
                    for (int i = 0; i < timecardDetails.getShifts().size(); i++) {
                        // Actual and schedule durations are summed over every shift on this day,
                        // matching the merged punch set.
                        if (timecardDetails.getShifts().get(i).getShiftDate() == datePunches.getKey()) {
                            //Get Actuals Sum
                            dayActualHours = dayActualHours + timecardDetails.getShifts().get(i).getActualDuration();
                            //Get Shift sum
                            dayScheduleHours = dayScheduleHours + timecardDetails.getShifts().get(i).getScheduleDuration();
                            shiftDate = timecardDetails.getShifts().get(i).getShiftDate();
                        }
                    }
                    // Each day gets one footer row that holds its totals, and the running week
                    // totals grow by the same amounts.
                    RSMTimecardPunchData data = new RSMTimecardPunchData();
                    data.setFooter(true);
                    grandTotalHours = grandTotalHours + dayTotalHours;
                    grandActualHours = grandActualHours + dayActualHours;
                    grandScheduleHours = grandScheduleHours + dayScheduleHours;
                    data.setTotalHours(dayTotalHours);
                    data.setTotalActualHours(dayActualHours);
                    data.setTotalScheduleHours(dayScheduleHours);
                    data.setShiftDate(shiftDate);
                    data.setFooter(true);
                    weekPunchData.add(data);
                    // On phones the footer comes before the punches and acts as a day header. For
                    // example, two days with punches p1, p2 and p3 give a tablet list p1, p2,
                    // footer, p3, footer, week total, and a phone list footer, p1, p2, footer, p3,
                    // week total.
                    if (!context.getResources().getBoolean(R.bool.isTab)) {
                        weekPunchData.addAll(punches);
                    }
                }
                // The weekly row carries both flags and no shift date; it is always appended, so
                // the weekly list is never empty.
                RSMTimecardPunchData data = new RSMTimecardPunchData();
                data.setFooter(true);
                data.setWeeklyFooter(true);
                data.setTotalHours(grandTotalHours);
                data.setTotalActualHours(grandActualHours);
                data.setTotalScheduleHours(grandScheduleHours);
                weekPunchData.add(data);//Adding total hrs to end of the list
                loadDetailsAdapter(unitIdList, weekPunchData);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    private void buildDailyList() {
        List<RSMTimecardPunchData> punchData = new ArrayList<>();
        TempDataStore tempDataStore = TempDataStore.getInstance();
        // The selected date must be stored as a yyyyMMdd string, since it is compared with each
        // shift date turned into text.
        String currentDate = tempDataStore.getString("SELECTED_DATE");
        try {
            if (null != timecardDetails) {
                Map<Integer, LinkedHashSet<RSMTimecardPunchData>> punchDatesMap = new TreeMap<>();
                List<String> unitIdList = new ArrayList<>();
                /**
                 * get day shift data
                 */
                for (int j = 0; j < timecardDetails.getShifts().size(); j++) {
                    // A missing selected date makes equals throw, and the catch below logs it, so
                    // no list is loaded.
                    if (currentDate.equals(String.valueOf(timecardDetails.getShifts().get(j).getShiftDate()))) {
                        /**
                         * temporary set for processing punch dates
                         * merge shift dates
                         */
                        LinkedHashSet<RSMTimecardPunchData> addSet = new LinkedHashSet<RSMTimecardPunchData>();
                        addSet.addAll(timecardDetails.getShifts().get(j).getPunches());
                        for (RSMTimecardPunchData punch : timecardDetails.getShifts().get(j).getPunches()) {
                            punch.setPunchDate(timecardDetails.getShifts().get(j).getShiftDate());
                            punch.setShiftDate(timecardDetails.getShifts().get(j).getShiftDate());
                            unitIdList.add(punch.getUnitId());
                        }

                        if (punchDatesMap.containsKey(timecardDetails.getShifts().get(j).getShiftDate())) {

                            for (RSMTimecardPunchData punch : timecardDetails.getShifts().get(j).getPunches()) {
                                punchDatesMap.get(timecardDetails.getShifts().get(j).getShiftDate()).add(punch);
                            }
                        } else {
                            punchDatesMap.put(timecardDetails.getShifts().get(j).getShiftDate(), addSet);
                        }
                        // Because of this break, only the first matching shift adds punches, so
                        // the map holds at most one day, and the merge branch above never runs on
                        // this path.
                        break;//Required only a single shift date
                    }
                }
                Iterator<Map.Entry<Integer, LinkedHashSet<RSMTimecardPunchData>>> punchesIterator = punchDatesMap.entrySet().iterator();
                int grandTotalHours = 0;
                long grandActualHours = 0;
                long grandScheduleHours = 0;
                while (punchesIterator.hasNext()) {
                    int dayTotalHours = 0;
                    long dayActualHours = 0;
                    long dayScheduleHours = 0;
                    int shiftDate = 0;
                    Map.Entry<Integer, LinkedHashSet<RSMTimecardPunchData>> datePunches = punchesIterator.next();
                    List<RSMTimecardPunchData> punches = new ArrayList<>();
                    punches.addAll(datePunches.getValue());

                    //First punch is flagged to show shift details (actual/schedule hrs)
                    punches.get(0).setFirstShiftDate(true);

                    for (RSMTimecardPunchData punch : punches) {
                        dayTotalHours = (int) (dayTotalHours + punch.getDuration());
                    }
                    /**
                     * iterate time card shifts to get shift/actual hrs per day
                     */
                    for (int i = 0; i < timecardDetails.getShifts().size(); i++) {
                        if (timecardDetails.getShifts().get(i).getShiftDate() == datePunches.getKey()) {
                            //Get Actuals Sum
                            dayActualHours = dayActualHours + timecardDetails.getShifts().get(i).getActualDuration();
                            //Get Shift sum
                            dayScheduleHours = dayScheduleHours + timecardDetails.getShifts().get(i).getScheduleDuration();
                            shiftDate = timecardDetails.getShifts().get(i).getShiftDate();
                        }
                    }

                    // The footer comes first and the punches follow, as in the phone weekly order.
                    if (!ValidationUtils.isCollectionEmpty(punches)) {
                        RSMTimecardPunchData data = new RSMTimecardPunchData();
                        data.setFooter(true);
                        grandTotalHours = grandTotalHours + dayTotalHours;
                        data.setTotalHours(dayTotalHours);
                        data.setTotalActualHours(dayActualHours);
                        data.setTotalScheduleHours(dayScheduleHours);
                        data.setShiftDate(shiftDate);
                        data.setFooter(true);
                        punchData.add(data);
                        grandActualHours = grandActualHours + dayActualHours;
                        grandScheduleHours = grandScheduleHours + dayScheduleHours;
                    }
                    punchData.addAll(punches);
                }
                // populateList calls this method only when the flag is false, so on that path no
                // weekly row is appended.
                if (tempDataStore.getBoolean("DATE_BAR_ALL_SELECTED", true)) {
                    RSMTimecardPunchData data = new RSMTimecardPunchData();
                    data.setFooter(true);
                    data.setWeeklyFooter(true);
                    data.setTotalHours(grandTotalHours);
                    data.setTotalActualHours(grandActualHours);
                    data.setTotalScheduleHours(grandScheduleHours);
                    punchData.add(data);//Adding total hrs to end of the list
                }

                loadDetailsAdapter(unitIdList, punchData);

            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    private void loadDetailsAdapter(List<String> unitIdList, List<RSMTimecardPunchData> punchData) {
        // Fetches names for the collected unit ids first; the adapters are set only after that
        // request returns and handleResponse returns false, so a failed lookup leaves the list
        // blank.
        RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(getActivity()), getActivity());
        requestService.getUnitIdNameMap(RfxCollectionUtils.getSetToList(unitIdList)).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                try {
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        Map<String, String> unitIdNameMap = response.body();
                        unitNames = unitIdNameMap;
                        // The response can arrive after the fragment is detached; isAdded stops
                        // the code from touching resources or views in that case.
                        if (isAdded()) {
                            if (!ValidationUtils.isCollectionEmpty(punchData)) {
                                // Tablets get two adapters over the same row list, so the fixed
                                // and the scrolling columns line up row by row while the scroll
                                // listeners keep them in step.
                                if (getResources().getBoolean(R.bool.isTab)) {
                                    scroll_recycler_view.setAdapter(new TimecardPunchAdapter3(context, punchData, selectedAssociate, timecardDetails, weekStartDate, unitNames));
                                    fixed_recycler_view.setAdapter(new TimecardPunchAdapter2(context, punchData, selectedAssociate, timecardDetails, weekStartDate));
                                } else {
                                    // The phone list gets this fragment as its punch listener,
                                    // which wires edit and delete back to this class.
                                    scroll_recycler_view.setAdapter(new RSMTimeCardDetailsPhoneAdapter(context, punchData, RSMTimecardDetailsFragment.this, scroll_recycler_view));
                                }
                            } else {
                                // Only the daily path can reach this branch, for example when no
                                // shift falls on the selected date; the message depends on whether
                                // the whole week or one day is selected.
                                TempDataStore tempStore = TempDataStore.getInstance();
                                if (tempStore.getBoolean("DATE_BAR_ALL_SELECTED", true)) {
                                    emptyView.setText(getResources().getString(R.string.R_1000000000061));
                                } else {
                                    emptyView.setText(getResources().getString(R.string.R_1000000001191));
                                }
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                } finally {
                    // Runs on every completed response, so the title set while loading is cleared
                    // even when an error is caught.
                    clearActivityTitle();
                }
            }


            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                try {
                    AppLogger.warn(TAG, t.getMessage());
                    // On failure only the title is cleared, and no list or empty message is shown.
                    clearActivityTitle();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        });

    }

}
