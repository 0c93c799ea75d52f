/*
 * Shows one shift request on a phone screen and lets the manager decline it. newInstance puts the
 * request and its open-shift data into the arguments. onCreateView binds the views, loads lookup
 * maps from TempDataStore, unpacks the arguments and calls bindDetails. bindDetails uses the
 * request type code to decide which sections are visible, then fills the text fields and the task
 * list. A decline tap opens a confirm dialog; confirming sends an asynchronous decline call, and
 * its callback finishes the activity. The fields set in onCreateView are read later by bindDetails
 * and submitDecline.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requests.model.RSMOpenShiftDetailsData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMShiftDetailsTaskPhoneAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses inherited helpers (setLabel, wrapInZoomLayout, context, requestActivityRefresh,
 * clearActivityTitle) from the PrintOptions hierarchy.
 */
public class RSMShiftRequestDetailsFragment extends PrintOptions {

    private static final String TAG = "$" + RSMShiftRequestDetailsFragment.class.getSimpleName() + "$";
    @Bind(R.id.btnDecline)
    Button btnDecline;
    /**
     * Keyed by person id as a String, while associates is keyed by Integer, so lookups into this
     * map wrap the id in String.valueOf.
     */
    private Map<String, RSMNearByStoreData> nearbyStores;
    private Map<Integer, RSMSchActiveUsersData> associates;
    /**
     * Set from the arguments in onCreateView, and only when arguments exist; every later method
     * reads it.
     */
    private RSMWeeklyRequestData weeklyRequest;
    @Bind(R.id.tvShiftDetails)
    TextView tvShiftDetails;
    @Bind(R.id.tvLocationDetails)
    TextView tvLocationDetails;
    @Bind(R.id.tvDepartmentDetails)
    TextView tvDepartmentDetails;
    @Bind(R.id.tvStaffGroupDetails)
    TextView tvStaffGroupDetails;
    @Bind(R.id.tvRequestedDetails)
    TextView tvRequestedDetails;
    @Bind(R.id.tvRequesterNotesDetails)
    TextView tvRequesterNotesDetails;
    @Bind(R.id.tvRequestedDetailsBy)
    TextView tvRequestedDetailsBy;
    @Bind(R.id.llRequestedBy)
    LinearLayout llRequestedBy;
    @Bind(R.id.tvShift)
    TextView tvShift;
    @Bind(R.id.shiftLL)
    LinearLayout shiftLL;
    @Bind(R.id.llPrefShiftTime)
    LinearLayout llPrefShiftTime;
    @Bind(R.id.tvPrefShiftTimeDetails)
    TextView tvPrefShiftTimeDetails;
    @Bind(R.id.llPrefShiftDuration)
    LinearLayout llPrefShiftDuration;
    @Bind(R.id.prefLL)
    LinearLayout prefLL;
    @Bind(R.id.llRequestorPref)
    LinearLayout llRequestorPref;
    @Bind(R.id.tvRequestorPref)
    TextView tvRequestorPref;
    @Bind(R.id.rv_TaskList)
    RecyclerView rvTaskList;
    @Bind(R.id.tvPrefShiftDurationDetails)
    TextView tvPrefShiftDurationDetails;
    @Bind(R.id.llPrefShiftDay)
    LinearLayout llPrefShiftDay;
    /**
     * Holds the list of preferred weekdays built by formatShiftDays, even though the field name
     * says time.
     */
    @Bind(R.id.tvPrefShiftDayDetails)
    TextView tvPrefShiftTimeDay;
    /**
     * The four plain views change visibility together with a section: view6 with the requested-by
     * row, view1 with llShift, view4 with shiftLL and view5 with the preference rows.
     */
    @Bind(R.id.view6)
    View view6;
    @Bind(R.id.view4)
    View view4;
    @Bind(R.id.view5)
    View view5;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.llShift)
    LinearLayout llShift;
    /**
     * Supplies the staff group and the task list for every request type except "EW".
     */
    private RSMOpenShiftDetailsData openShiftDetails;
    /**
     * Rebuilt from openShiftDetails on each non-"EW" bind and handed to the task adapter.
     */
    private List<RSMAddShiftData> shiftTasks;

    /**
     * The keys used here must match the ones onCreateView reads. Both objects travel as
     * Serializable, while the label is set directly on the fragment instance.
     */
    public static RSMShiftRequestDetailsFragment newInstance(String titleResourceKey, RSMWeeklyRequestData requestDetails, RSMOpenShiftDetailsData openShiftDetails) {
        RSMShiftRequestDetailsFragment fragment = new RSMShiftRequestDetailsFragment();
        fragment.setLabel(titleResourceKey);
        Bundle args = new Bundle();
        args.putSerializable("SHIFT_REQ_DETAILS", requestDetails);
        args.putSerializable("SHIFT_DATA", openShiftDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rsm_shift_request_details_fragment, container, false);
        // The wrapper is what gets bound and returned, and ButterKnife finds the ids among the
        // wrapper's descendants.
        view = (ContentView) wrapInZoomLayout(view);

        try {
            // Binding has to come before any use of rvTaskList or the other fields, including the
            // whole of bindDetails.
            ButterKnife.bind((Object) this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvTaskList.setLayoutManager(layoutManager);
            rvTaskList.addItemDecoration(new ListDividerDecoration(this.context, LinearLayoutManager.HORIZONTAL));
            rvTaskList.setItemAnimator(new DefaultItemAnimator());
            // TypeToken gives TempDataStore the full generic map type. These maps must be read
            // before bindDetails, which dereferences associates and nearbyStores without checks.
            nearbyStores = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
            }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");
            associates = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            Bundle args = this.getArguments();
            // Without arguments, weeklyRequest and openShiftDetails stay null and nothing is
            // filled in.
            if (args != null) {
                weeklyRequest = (RSMWeeklyRequestData) args.getSerializable("SHIFT_REQ_DETAILS");
                openShiftDetails = (RSMOpenShiftDetailsData) args.getSerializable("SHIFT_DATA");
                bindDetails();
            }

        } catch (Exception e) {
            // Any failure in setup is logged, and the view is still returned with whatever was
            // bound up to that point.
            AppLogger.error(TAG, e);
        }

        return view;
    }

    /**
     * Works in two stages. First it applies visibility and fills sections that depend on the
     * request type. Then it fills the shared header, location, request date, notes and requester.
     * An exception anywhere skips every step after it.
     */
    private void bindDetails() {

        try {
            // "AV" requests hide the decline button and the requested-by row together with its
            // view6.
            if ("AV".equals(weeklyRequest.getRequestType())) {
                btnDecline.setVisibility(View.GONE);
                llRequestedBy.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
            } else {
                // The shift date is an integer in yyyyMMdd form, so it parses to midnight of that
                // day. Midnight of today is already before now, so the equals check against
                // today's truncated date keeps today's shifts declinable along with future ones.
                SimpleDateFormat formatUtc = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date parsed = formatUtc.parse(String.valueOf(weeklyRequest.getShiftDate()));
                if (parsed.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(parsed))
                    btnDecline.setVisibility(View.VISIBLE);
                else
                    btnDecline.setVisibility(View.GONE);
                llRequestedBy.setVisibility(View.VISIBLE);
                view6.setVisibility(View.VISIBLE);
            }
            // "AD" requests hide the shift row (llShift) and view1.
            if ("AD".equals(weeklyRequest.getRequestType())) {
                llShift.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            } else{
                llShift.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            }
            // Staff groups keyed by staff group id; the department comes from the group's dept id.
            Map<String, RSMStaffGroupData> staffGroupMap = (Map<String, RSMStaffGroupData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMStaffGroupData>>() {
            }.getType(), "STAFF_GROUP_MAP_WITH_DEPT");
            // "EW" requests show a duration instead of a time range and hide shift, time and day
            // preferences. Department and staff group come from the requester's primary staff
            // group.
            if ("EW".equals(weeklyRequest.getRequestType())) {
                tvShift.setText(getResources().getString(R.string.R_1000000001157));
                shiftLL.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                llPrefShiftTime.setVisibility(View.GONE);
                llPrefShiftDay.setVisibility(View.GONE);
                llPrefShiftDuration.setVisibility(View.VISIBLE);
                tvPrefShiftDurationDetails.setText(String.valueOf(CommonUtils.formatDurationShort((long) weeklyRequest.getDuration())));
                if (associates.containsKey(weeklyRequest.getRequestorId())) {
                    // Resolves requestor id, then associate, then primary staff group id, then
                    // staff group, then dept id, then display name. A staff group missing from the
                    // map throws here, and the catch skips the rest of the method.
                    tvDepartmentDetails.setText(StoreManagerJsonUtils.getDeptDisplayName(staffGroupMap.get(associates.get(weeklyRequest.getRequestorId()).getPrimaryStaffGroupId()).getDeptId()));
                    tvStaffGroupDetails.setText(staffGroupMap.get(associates.get(weeklyRequest.getRequestorId()).getPrimaryStaffGroupId()).getName());
                } else {
                    tvRequestedDetailsBy.setText("");
                }
            } else {
                // Only "SW" requests that carry request details get a preferences section; every
                // other type goes to the else branch that hides it.
                if (("SW").equals(weeklyRequest.getRequestType()) && (weeklyRequest.getRequestDetails() != null)) {

                    // A non-zero personId means a specific person is preferred, so only the
                    // requestor-preference row shows. Zero switches to the time, day and duration
                    // preference rows.
                    if (weeklyRequest.getRequestDetails().getPersonId() != 0) {
                        llPrefShiftDuration.setVisibility(View.GONE);
                        prefLL.setVisibility(View.GONE);
                        llPrefShiftTime.setVisibility(View.GONE);
                        llPrefShiftDay.setVisibility(View.GONE);
                        llRequestorPref.setVisibility(View.VISIBLE);
                        String requestorPref = "";
                        // The name comes from this store's associates first, then from nearby
                        // stores by String id; if neither has it, the name stays empty.
                        if (associates.containsKey(weeklyRequest.getRequestDetails().getPersonId())) {
                            requestorPref = associates.get(weeklyRequest.getRequestDetails().getPersonId()).getDisplayName();
                        } else if (nearbyStores.containsKey(String.valueOf(weeklyRequest.getRequestDetails().getPersonId()))) {
                            requestorPref = nearbyStores.get(String.valueOf(weeklyRequest.getRequestDetails().getPersonId())).getDisplayName();
                        }
                        String preferredDateTime = "";
                        // Digits are stripped out of shiftDays and read as a 1-based index into
                        // the dates of the week starting at SELECTED_DATE. For example "3" gives
                        // index 2, the third day from that start.
                        if (!CommonUtils.isNullOrBlank(weeklyRequest.getRequestDetails().getShiftDays())) {
                            SimpleDateFormat weekStartFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            Date weekStart = weekStartFormat.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
                            preferredDateTime =  CommonUtils.reformatDate(CommonUtils.listDates(weekStart, CommonUtils.endOfWeek(weekStart)).get(Integer.valueOf(weeklyRequest.getRequestDetails().getShiftDays().replaceAll("[^0-9]", "")) - 1), "yyyyMMdd", DateFormats.weekdayCommaDayMonth, getActivity());
                            preferredDateTime = preferredDateTime.concat(" " + CommonUtils.formatClockTime((long) weeklyRequest.getRequestDetails().getShiftStartTime(), this.context).concat(" - ")
                                    .concat(CommonUtils.formatClockTime((long) weeklyRequest.getRequestDetails().getShiftEndTime(), this.context)));
                        }
                        // Shows only the name when no date and time were built; otherwise the name
                        // and date-time go on separate lines.
                        if (CommonUtils.isNullOrBlank(preferredDateTime)) {
                            tvRequestorPref.setText(requestorPref);
                        } else {
                            tvRequestorPref.setText(requestorPref + '\n' + preferredDateTime);
                        }
                    } else {
                        // Each of the three preference rows starts with the same R_1000000001161
                        // string. Duration is shown as min, the R_1000000000768 string, then max.
                        prefLL.setVisibility(View.VISIBLE);
                        llRequestorPref.setVisibility(View.GONE);
                        llPrefShiftTime.setVisibility(View.VISIBLE);
                        llPrefShiftDay.setVisibility(View.VISIBLE);
                        llPrefShiftDuration.setVisibility(View.VISIBLE);
                        tvPrefShiftTimeDetails.setText(getActivity().getResources().getString(R.string.R_1000000001161)
                                .concat(" " + CommonUtils.formatClockTime((long) weeklyRequest.getRequestDetails().getShiftStartTime(), this.context).concat(" - ")
                                        .concat(CommonUtils.formatClockTime((long) weeklyRequest.getRequestDetails().getShiftEndTime(), this.context))));
                        tvPrefShiftDurationDetails.setText(getActivity().getResources().getString(R.string.R_1000000001161)
                                .concat(" " + CommonUtils.formatDurationShort(weeklyRequest.getRequestDetails().getMinDuration()).concat(" " + getActivity().getResources().getString(R.string.R_1000000000768) + " ")
                                        .concat(CommonUtils.formatDurationShort(weeklyRequest.getRequestDetails().getMaxDuration()))));

                        tvPrefShiftTimeDay.setText(formatShiftDays(weeklyRequest.getRequestDetails().getShiftDays()));
                    }
                    // view5 shows for every "SW" request with details, whichever preference layout
                    // was chosen.
                    view5.setVisibility(View.VISIBLE);
                } else {
                    // Types other than "EW" and "SW", and "SW" without details, hide every
                    // preference row and view5.
                    prefLL.setVisibility(View.GONE);
                    llRequestorPref.setVisibility(View.GONE);
                    llPrefShiftTime.setVisibility(View.GONE);
                    llPrefShiftDay.setVisibility(View.GONE);
                    llPrefShiftDuration.setVisibility(View.GONE);
                    view5.setVisibility(View.GONE);
                }

                tvShift.setText(this.getResources().getString(R.string.R_1000000000220));
                shiftLL.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
                // Department and staff group here come from the open shift's staff group, not from
                // the requester as in the "EW" branch.
                tvDepartmentDetails.setText(StoreManagerJsonUtils.getDeptDisplayName(staffGroupMap.get(openShiftDetails.getStaffGroupId()).getDeptId()));
                tvStaffGroupDetails.setText(staffGroupMap.get(openShiftDetails.getStaffGroupId()).getName());
                shiftTasks = new ArrayList<>();
                Map<String, String> taskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "TASK_MAP");
                Map<String, String> secondaryTaskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "SECONDARY_TASK_MAP");

                // Copies each open-shift task into an RSMAddShiftData for the adapter. The end
                // time is start plus duration, so start 540 with duration 240 gives 780.
                for (int i = 0, length = openShiftDetails.getWtasks().size(); i < length; i++) {
                    RSMAddShiftData shiftData = new RSMAddShiftData();
                    shiftData.setTaskId(openShiftDetails.getWtasks().get(i).getTaskId());
                    shiftData.setActivityType(openShiftDetails.getWtasks().get(i).getActivityType());
                    shiftData.setStartTime(openShiftDetails.getWtasks().get(i).getStartTime());
                    shiftData.setDuration(openShiftDetails.getWtasks().get(i).getDuration());
                    shiftData.setEndTime(openShiftDetails.getWtasks().get(i).getStartTime() + openShiftDetails.getWtasks().get(i).getDuration());
                    shiftData.setStaffGroupId(openShiftDetails.getWtasks().get(i).getStaffGroupId());
                    shiftData.setRolePreference(openShiftDetails.getWtasks().get(i).getRolePreference());
                    shiftData.setTaskSkey(openShiftDetails.getWtasks().get(i).getTaskSkey());
                    shiftData.setProjectSkey(openShiftDetails.getWtasks().get(i).getProjectSkey());
                    shiftData.setUnitSkey(openShiftDetails.getWtasks().get(i).getUnitSkey());
                    shiftData.setGenShiftId(openShiftDetails.getWtasks().get(i).getGenShiftId());
                    shiftData.setShiftSeqNo(openShiftDetails.getWtasks().get(i).getShiftSeqNo());
                    shiftData.setWeekInd(openShiftDetails.getWtasks().get(i).getWeekInd());
                    shiftData.setIterationType(openShiftDetails.getWtasks().get(i).getIterationType());
                    // The unit id is taken from the request, not from the task.
                    shiftData.setUnitId(weeklyRequest.getUnitId());
                    // Activity type "T" takes its name from TASK_MAP by task id as a String; other
                    // activity types look up SECONDARY_TASK_MAP by the activity type code.
                    shiftData.setTaskName(("T".equals(openShiftDetails.getWtasks().get(i).getActivityType())) ?
                            taskMap.get(String.valueOf(openShiftDetails.getWtasks().get(i).getTaskId())) :
                            secondaryTaskMap.get(openShiftDetails.getWtasks().get(i).getActivityType()));
                    shiftTasks.add(shiftData);
                }

                // The adapter is attached only when there is at least one task, so an open shift
                // with no tasks leaves the list without an adapter.
                if (!RfxCollectionUtils.isEmpty(shiftTasks)) {
                    setupTaskAdapter();
                }
            }
            // Builds the heading as the date in weekdayCommaDayMonth, four spaces, then start through
            // start plus duration as clock times.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date=format.parse(String.valueOf(weeklyRequest.getShiftDate()));

            SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault());
            String dateStr= sdf.format(date);
            // Both times are built from the request's own start and duration, not from the task
            // list.
            String time =
                    CommonUtils.formatClockTime((long) weeklyRequest.getStartTime(), (Context) getActivity())
                            + " - " + CommonUtils.formatClockTime((long) (weeklyRequest.getStartTime() + weeklyRequest.getDuration()), (Context) getActivity());

            tvShiftDetails.setText(dateStr.concat("    ").concat(time));
            // The home unit shows under HOME_UNIT_NAME; any other unit uses its id as the name. A
            // blank unit id falls back to the home unit name.
            if(!CommonUtils.isNullOrBlank(weeklyRequest.getUnitId())) {
                String unitName =
                        weeklyRequest.getUnitId().equals(TempDataStore.getInstance().getString("HOME_UNIT_ID")) ? TempDataStore.getInstance
                                ().getString("HOME_UNIT_NAME") : weeklyRequest.getUnitId();
                tvLocationDetails.setText(CommonUtils
                        .formatUnitLabel(weeklyRequest.getUnitId(), unitName));
            }
            else{
                tvLocationDetails.setText(CommonUtils
                        .formatUnitLabel(weeklyRequest.getUnitId(), TempDataStore.getInstance
                                ().getString("HOME_UNIT_NAME")));
            }
            // DATE_TIME_FORMAT true selects the 24-hour format. Otherwise the 12-hour format is
            // used with every "." removed from the result. This call uses the commons CommonUtils,
            // not the imported utils one.
            if(TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
                tvRequestedDetails.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(weeklyRequest.getRequestDate(), DateFormats.ukShortYearTime24));
            else
                tvRequestedDetails.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(weeklyRequest.getRequestDate(), DateFormats.ukShortYearTime12).replace(".", ""));
            tvRequesterNotesDetails.setText(weeklyRequest.getRequestorNotes());
            // Same lookup order as the preferred person: associates by integer id, then nearby
            // stores by String id, else an empty string.
            if (associates.containsKey(weeklyRequest.getRequestorId())) {
                tvRequestedDetailsBy.setText(associates.get(weeklyRequest.getRequestorId()).getDisplayName());
            } else if (nearbyStores.containsKey(String.valueOf(weeklyRequest.getRequestorId()))) {
                tvRequestedDetailsBy.setText(nearbyStores.get(String.valueOf(weeklyRequest.getRequestorId())).getDisplayName());
            } else {
                tvRequestedDetailsBy.setText("");
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Each call builds a new adapter over the current shiftTasks list and replaces any adapter
     * already set.
     */
    private void setupTaskAdapter() {
        try {
            RSMShiftDetailsTaskPhoneAdapter taskAdapter = new RSMShiftDetailsTaskPhoneAdapter(getActivity(), shiftTasks);
            rvTaskList.setAdapter(taskAdapter);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btnDecline)
    public void onDeclineClick() {
        final AlertDialogHelper dialog = new AlertDialogHelper(this.getActivity());
        dialog.setTitle(this.getString(R.string.R_1000000000085));
        dialog.setMessage(this.getString(R.string.R_1000000000133));
        // Confirm runs submitDecline before dismissing. submitDecline catches its own errors, so
        // the dismiss still happens.
        dialog.setButton(-1, this.getString(R.string.R_1000000000139), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                try {
                    submitDecline();
                    dialog.dismiss();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        });
        // The second button only closes the dialog; nothing is sent.
        dialog.setButton(-2, this.getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                dialog.dismiss();
            }
        });

    }

    private void submitDecline() {
        try {
            // The refresh request goes out before the network call, regardless of the call's
            // result.
            requestActivityRefresh();
            RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // The request type is sent in expanded form via expandShortCode, along with the
            // request number.
            Call<JsonObject> call = requestService.declineRequest(CommonUtils.expandShortCode(weeklyRequest.getRequestType()), weeklyRequest.getRequestNo());

            // The call is asynchronous; the activity stays open until one of the callbacks below
            // runs.
            call.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse reports a problem, the message from the body is
                        // posted as an event, but only if it is not blank.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String errMessage = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(errMessage)) {
                                EventBus.getDefault().post(new MessageEvent(true, errMessage, false));
                            }
                        }
                        clearActivityTitle();
                        // The activity is finished after any response that gets this far, whether
                        // or not the decline succeeded.
                        getActivity().finish();
                    } catch (Exception e) {
                        // If handling the response throws, the title is cleared but the activity
                        // is left open.
                        clearActivityTitle();
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private String formatShiftDays(String shiftDays) {
        // Rotates day numbers 1 to 7 so the configured first weekday leads. For example,
        // START_DAY_OF_WEEK 3 rotates by -2, giving 3,4,5,6,7,1,2.
        List<Integer> daysArray = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        int rotateDays = (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK")) - 1;
        Collections.rotate(daysArray, -rotateDays);
        String displayWeekDays = "";
        for (int i = 0; i < daysArray.size(); i++) {
            switch (daysArray.get(i)) {
                case 1: {
                    // The match is by character containment, so any separators in shiftDays are
                    // ignored and each digit present adds that day once.
                    if (shiftDays.contains((String.valueOf(daysArray.get(i))))) {
                        displayWeekDays = displayWeekDays + getActivity().getResources().getString(R.string.R_1000000000321) + " ,";
                    }
                    break;
                } case 2: {
                    if (shiftDays.contains((String.valueOf(daysArray.get(i))))) {
                        displayWeekDays = displayWeekDays + getActivity().getResources().getString(R.string.R_1000000000322) + " ,";
                    }
                    break;
                } case 3: {
                    if (shiftDays.contains((String.valueOf(daysArray.get(i))))) {
                        displayWeekDays = displayWeekDays + getActivity().getResources().getString(R.string.R_1000000000323) + " ,";
                    }
                    break;
                } case 4: {
                    if (shiftDays.contains((String.valueOf(daysArray.get(i))))) {
                        displayWeekDays = displayWeekDays + getActivity().getResources().getString(R.string.R_1000000000324) + " ,";
                    }
                    break;
                } case 5: {
                    if (shiftDays.contains((String.valueOf(daysArray.get(i))))) {
                        displayWeekDays = displayWeekDays + getActivity().getResources().getString(R.string.R_1000000000325) + " ,";
                    }
                    break;
                } case 6: {
                    if (shiftDays.contains((String.valueOf(daysArray.get(i))))) {
                        displayWeekDays = displayWeekDays + getActivity().getResources().getString(R.string.R_1000000000326) + " ,";
                    }
                    break;
                } case 7: {
                    if (shiftDays.contains((String.valueOf(daysArray.get(i))))) {
                        displayWeekDays = displayWeekDays + getActivity().getResources().getString(R.string.R_1000000000327) + " ,";
                    }
                    break;
                }
            }

        }
        // Removes only the final comma of the last " ," pair, so "A ,B ," becomes "A ,B ". When no
        // day matched, a fixed resource string is returned instead.
        if (displayWeekDays.length() > 0) {
            displayWeekDays = displayWeekDays.substring(0, displayWeekDays.length() - 1);
        } else {
            displayWeekDays = getResources().getString(R.string.R_1000000001183);
        }
        return displayWeekDays;

    }

}
