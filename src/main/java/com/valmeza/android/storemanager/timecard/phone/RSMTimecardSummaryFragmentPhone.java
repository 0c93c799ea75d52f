/*
 * Phone screen that lists one week's timecard exceptions for the home unit. onCreateView works out
 * the week range, from the arguments or from today, and the list of day keys, and loads the
 * associate map from TempDataStore. onActivityCreated then starts loadSummary and hooks
 * swipe-to-refresh to the same call. The asynchronous response is flattened into one list of
 * exceptions, each tagged with its associate id and sorted by error time. displayExceptions then
 * groups that list by day into header rows and detail rows for TimecardSummaryAdapter. dayKeys and
 * associateMap must therefore be filled before a response arrives.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.phone.adapter.TimecardSummaryAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardSummaryFragmentPhone extends BaseFragment {

    /**
     * Log tag used by every AppLogger call in this class.
     */
    private static final String TAG = "$" + RSMTimecardSummaryFragmentPhone.class.getSimpleName() + "$";

    @Bind(R.id.ib_back_btn)
    ImageButton ib_back_btn;
    @Bind(R.id.tv_week_name)
    TextView tv_week_name;
    /**
     * RecyclerView which shows the list of exceptions
     **/
    @Bind(R.id.timecardRV)
    RecyclerView timecardRV;
    /**
     * Layout to handle swipe refresh functionality
     **/
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * TextView to display error msg
     **/
    @Bind(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    /**
     * Set once in onCreateView. weekEndDate is used to build the summary request, and selectedDate
     * is also written to TempDataStore as SELECTED_DATE.
     */
    private Date weekStartDate, weekEndDate, selectedDate;
    private String weekStartText, weekEndText;
    /**
     * Latest response body keyed by associate id; it is replaced on every successful load.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> punchSummaries;
    /**
     * Associate id to active user data, read from TempDataStore under ASSOCIATE_MAP. It provides
     * display names, and when it is empty the error message is shown instead of the list.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * List which holds the dates of the displayed week
     **/
    private List<String> dayKeys;

    /**
     * Create new instance of this fragment
     */
    public RSMTimecardSummaryFragmentPhone newInstance(String weekStartDate, String weekEndDate) {
        // This is an instance method that builds a separate fragment. The argument keys must match
        // the ones onCreateView reads, and both dates are expected as yyyyMMdd strings.
        RSMTimecardSummaryFragmentPhone myFragment = new RSMTimecardSummaryFragmentPhone();
        Bundle args = new Bundle();
        args.putString("SEL_WEEK_START_DATE", weekStartDate);
        args.putString("SEL_WEEK_END_DATE", weekEndDate);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rsm_timecard_list_fragment_phone, container, false);
        // As in the legend dialogs, the zoom wrapper is returned while the inner view keeps the
        // bound ids.
        View contentView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            // With arguments, the week comes from the given start and end texts. DateUtils
            // normalises them to the start and end of their weeks, while selectedDate keeps the
            // raw start day.
            if (args != null) {
                weekStartText = args.getString("SEL_WEEK_START_DATE");
                weekEndText = args.getString("SEL_WEEK_END_DATE");
                weekStartDate = DateUtils.startOfWeek(new java.text.SimpleDateFormat("yyyyMMdd",
                        java.util.Locale.getDefault()).parse(weekStartText));
                weekEndDate = DateUtils.endOfWeek(new java.text.SimpleDateFormat("yyyyMMdd",
                        java.util.Locale.getDefault()).parse(weekEndText));
                selectedDate = new java.text.SimpleDateFormat("yyyyMMdd",
                        java.util.Locale.getDefault()).parse(weekStartText);
                // SELECTED_DATE is shared through TempDataStore in yyyyMMdd form, and both
                // branches write it.
                TempDataStore.getInstance().putString("SELECTED_DATE", new java.text.SimpleDateFormat("yyyyMMdd",
                        java.util.Locale.getDefault()).format(selectedDate));
            } else {
                // Without arguments the week defaults to the one containing the current date, and
                // the texts are derived from the normalised dates.
                selectedDate = new Date();
                weekStartDate = DateUtils.startOfWeek(selectedDate);
                weekEndDate = DateUtils.endOfWeek(selectedDate);
                weekStartText = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale
                        .getDefault()).format(weekStartDate);
                weekEndText = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale
                        .getDefault()).format(weekEndDate);
                TempDataStore.getInstance().putString("SELECTED_DATE", new java.text.SimpleDateFormat("yyyyMMdd",
                        java.util.Locale.getDefault()).format(selectedDate));
            }

            // The object from TempDataStore is cast without a check, so a stored map of another
            // shape only fails later, when values are read.
            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            timecardRV.setLayoutManager(linearLayoutManager);

            // The title is a string resource followed by the week start reformatted to the
            // monthDay pattern.
            tv_week_name.setText(getString(R.string.R_1000000000217) + " "+  CommonUtils.reformatDate(weekStartText, "yyyyMMdd", DateFormats.monthDay, getActivity()));
            // displayExceptions compares these keys with each exception's error time reduced to
            // yyyyMMdd, so the two formats must agree for any row to appear.
            dayKeys = DateUtils.listDates(weekStartDate, weekEndDate);
        } catch (Exception e) {
            // A parse or binding failure is only logged, so fields such as dayKeys or weekEndDate
            // can stay null, and the later load or display then fails inside its own try block.
            AppLogger.error(TAG, e);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so the bound views and week fields are ready before the
        // first load.
        super.onActivityCreated(savedInstanceState);
        // Trigger an activity change event
        notifyActivityAttached(getActivity());
        // call to load the timecard summary
        loadSummary();
        // manage refresh action
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off at once rather than when the response arrives, so a
                // refresh shows no progress while loadSummary is in flight.
                requestActivityRefresh();
                swipeRefreshLayout.setRefreshing(false);
                loadSummary();
            }
        });

    }

    @OnClick(R.id.ib_back_btn)
    void onNavigationClick(View view) {
        try {
            // Removes the fragment registered under FRAG_TAG in the activity's manager; any
            // failure, such as a detached activity, is logged and the screen stays.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(getActivity().getSupportFragmentManager().findFragmentByTag("FRAG_TAG"));
            transaction.commit();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method to start the fetch of the home unit's punch summary for the week ending on the week end date
     */
    private void loadSummary() {
        try {
            // inform the change
            notifyActivityAttached(getActivity());
            // The summary is requested for the HOME_UNIT_ID in TempDataStore and for the week end
            // date as yyyyMMdd; enqueue returns at once and the callbacks run later.
            RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(context), context)
                    .getUnitPunchSummary(TempDataStore.getInstance().getString("HOME_UNIT_ID"), new java.text.SimpleDateFormat("yyyyMMdd",
                            java.util.Locale.getDefault()).format(weekEndDate))
                    .enqueue(new Callback<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
                        @Override
                        public void onResponse(Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> call, Response<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> response) {

                            try {
                                // The body is processed only when handleResponse reports that it
                                // did not handle the response itself. The title is reset in every
                                // outcome.
                                if (!RemoteApi.handleResponse(context, response)) {
                                    if (!RemoteApi.handleResponse(context, response)) {
                                        // The new body replaces punchSummaries before the
                                        // flattening below reads it; a null body would throw
                                        // inside the try block and only be logged.
                                        punchSummaries = response.body();

                                        List<RSMExceptionsBasicDTOData> allExceptionsList = new ArrayList<>();
                                        //prepare data source
                                        for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> summaryEntry : punchSummaries.entrySet()) {
                                            // The map key is the associate id; it is copied into
                                            // each exception so later grouping and name lookups
                                            // work on the flat list.
                                            Integer emp_id = summaryEntry.getKey();
                                            // Five lists are merged in a fixed order: missed
                                            // punches, errors, warnings, unscheduled absences and
                                            // unscheduled works. Empty or null lists are skipped
                                            // by isCollectionEmpty.
                                            if (!CommonUtils.isCollectionEmpty(punchSummaries.get(emp_id).
                                                    getMissedPunchesList())) {
                                                for (RSMExceptionsBasicDTOData data : punchSummaries.get(emp_id).
                                                        getMissedPunchesList()) {
                                                    data.setPersonId(emp_id);
                                                    allExceptionsList.add(data);
                                                }
                                            }
                                            if (!CommonUtils.isCollectionEmpty(punchSummaries.get(emp_id).
                                                    getErrorsList())) {
                                                for (RSMExceptionsBasicDTOData data : punchSummaries.get(emp_id).
                                                        getErrorsList()) {
                                                    data.setPersonId(emp_id);
                                                    allExceptionsList.add(data);
                                                }
                                            }
                                            if (!CommonUtils.isCollectionEmpty(punchSummaries.get(emp_id).
                                                    getWarningsList())) {
                                                for (RSMExceptionsBasicDTOData data : punchSummaries.get(emp_id).
                                                        getWarningsList()) {
                                                    data.setPersonId(emp_id);
                                                    allExceptionsList.add(data);
                                                }
                                            }
                                            if (!CommonUtils.isCollectionEmpty(punchSummaries.get(emp_id).
                                                    getUnschAbsencesList())) {
                                                for (RSMExceptionsBasicDTOData data : punchSummaries.get(emp_id).
                                                        getUnschAbsencesList()) {
                                                    data.setPersonId(emp_id);
                                                    allExceptionsList.add(data);
                                                }
                                            }
                                            if (!CommonUtils.isCollectionEmpty(punchSummaries.get(emp_id).
                                                    getUnschWorksList())) {
                                                for (RSMExceptionsBasicDTOData data : punchSummaries.get(emp_id).
                                                        getUnschWorksList()) {
                                                    data.setPersonId(emp_id);
                                                    allExceptionsList.add(data);
                                                }
                                            }
                                        }
                                        // sort the list based on error time
                                        Collections.sort(allExceptionsList, new ErrorTimeComparator());
                                        // Sorting by error time first matters: displayExceptions
                                        // later sorts each day by person id with the stable
                                        // Collections.sort, so one person's rows stay in time
                                        // order.
                                        displayExceptions(allExceptionsList);

                                    }
                                }
                                // Reset the activity action bar text to original text
                                resetActivityTitle("");
                            } catch (Exception e) {
                                // The title is also reset on failure, so the action bar does not
                                // keep the loading text.
                                resetActivityTitle("");
                                AppLogger.error(TAG, e);
                            }
                        }

                        // A network or conversion failure leaves the current list and
                        // punchSummaries unchanged and only logs the message.
                        @Override
                        public void onFailure(Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> call, Throwable t) {
                            // Log the failure's error description
                            AppLogger.warn(TAG, t.getMessage());
                            // Reset the activity action bar text to original text
                            resetActivityTitle("");
                        }
                    });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Displays the list of exceptions fetched from API response
     */
    private void displayExceptions(List<RSMExceptionsBasicDTOData> exceptionList) {
        // Builds a flat list of maps for the adapter. IS_HEADER tells header rows, with
        // HEADER_TEXT, apart from detail rows, with EXCEPTION_DATA.
        List<Map<String, Object>> dataSource = new ArrayList<>();
        // The TreeMap orders days by their yyyyMMdd keys, and string order of that format is date
        // order, so headers appear chronologically.
        Map<String, List<RSMExceptionsBasicDTOData>> totalDateExceptionsMap = new TreeMap<>();
        // Each day scans the whole exception list, so the cost is days times exceptions;
        // exceptions whose day is not in dayKeys are never shown.
        for (int i = 0; i < dayKeys.size(); i++) {
            List<RSMExceptionsBasicDTOData> onedayError = new ArrayList<>();
            for (RSMExceptionsBasicDTOData exceptionData : exceptionList) {
                if (CommonUtils.reformatDate2(String.valueOf(exceptionData.getErrorTime()), "yyyyMMddHHmmss",
                        "yyyyMMdd").equals(dayKeys.get(i))) {
                    onedayError.add(exceptionData);
                }
            }
            // Sorting by person id groups each associate's rows together for the name suppression
            // below.
            Collections.sort(onedayError, new PersonIdComparator());
            // Days without exceptions get no header at all.
            if (!CommonUtils.isCollectionEmpty(onedayError)) {
                totalDateExceptionsMap.put(dayKeys.get(i), onedayError);
            }
        }
        //DisplayOrder according to date
        if (CommonUtils.isMapEmpty(totalDateExceptionsMap) || CommonUtils.isMapEmpty(associateMap)) {
            tvErrorMsg.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            for (Map.Entry<String, List<RSMExceptionsBasicDTOData>> totalDate : totalDateExceptionsMap.entrySet()) {
                Map<String, Object> dateHeaderMap = new HashMap<>();
                dateHeaderMap.put("IS_HEADER", true);
                dateHeaderMap.put("HEADER_TEXT", CommonUtils.reformatDate2(totalDate.getKey(), "yyyyMMdd",
                        DateFormats.weekdayCommaDayMonth));
                dataSource.add(dateHeaderMap);
                List<RSMExceptionsBasicDTOData> dayErrors = totalDate.getValue();
                // tempId tracks the previous row's person, so the name is flagged only on the
                // first row of each run. For example, ids 5, 5, 7 give true, false, true. It
                // resets to 0 for every day.
                int tempId = 0;
                if (!CommonUtils.isCollectionEmpty(dayErrors)) {
                    for (int i = 0; i < dayErrors.size(); i++) {
                        Map<String, Object> detailsMap = new HashMap<>();
                        // getPersonId is unboxed for this comparison, so a null id would throw
                        // here.
                        if (dayErrors.get(i).getPersonId() == tempId) {
                            dayErrors.get(i).setAssocaiteNameTobeDispalyed(false);
                        } else {
                            tempId = dayErrors.get(i).getPersonId();
                            dayErrors.get(i).setAssocaiteNameTobeDispalyed(true);
                        }
                        // A person id with an entry in associateMap takes its display name from
                        // there.
                        RSMSchActiveUsersData associate = associateMap.get(dayErrors.get(i).getPersonId());
                        if (associate != null) {
                            dayErrors.get(i).setDisplayName(associate.getDisplayName());
                        }
                        detailsMap.put("IS_HEADER", false);
                        detailsMap.put("EXCEPTION_DATA", dayErrors.get(i));
                        dataSource.add(detailsMap);
                    }
                }
            }

            // A new adapter is built on each load, replacing the previous one along with its rows.
            TimecardSummaryAdapter adapter = new TimecardSummaryAdapter(dataSource);
            timecardRV.setAdapter(adapter);
            tvErrorMsg.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Comparator class to sort Errors by error time in ascending order
     */
    public class ErrorTimeComparator implements Comparator {
        /**
         * Raw Comparator: any element that is not an RSMExceptionsBasicDTOData causes a
         * ClassCastException.
         */
        public int compare(Object o1, Object o2) {
            return compareErrorTime((RSMExceptionsBasicDTOData) o1, (RSMExceptionsBasicDTOData) o2);
        }

        public int compareErrorTime(RSMExceptionsBasicDTOData v1, RSMExceptionsBasicDTOData v2) {
            // Times are compared as strings, which matches numeric order only when every value has
            // the same number of digits, such as 14-digit yyyyMMddHHmmss values.
            return String.valueOf(v1.getErrorTime()).compareTo(String.valueOf(v2.getErrorTime()));
        }

    }

    /**
     * Comparator class to sort Errors by person id in ascending order
     */
    public class PersonIdComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return comparePersonId((RSMExceptionsBasicDTOData) o1, (RSMExceptionsBasicDTOData) o2);
        }

        public int comparePersonId(RSMExceptionsBasicDTOData v1, RSMExceptionsBasicDTOData v2) {
            // Integer.compareTo gives ascending ids; loadSummary sets every id before sorting.
            return v1.getPersonId().compareTo(v2.getPersonId());
        }

    }

}
