/*
 * Copies an existing pre-assignment, either to a chosen set of weekdays or to a range of weeks,
 * and sends the copy to the server. onCreateView inflates and binds the layout, reads the
 * pre-assignment and week start from the arguments, loads the cached frequency-pattern map and
 * fills the weekday list. The two radio buttons switch which of two panels is visible, and
 * validateInputs and prepareCopy later read that visibility to pick a path. The weekday path
 * reuses a matching frequency pattern or first creates one on the server, then submitPreAssignment
 * posts the copy. The week-range path posts the dates directly through copyToDateRange.
 */
package com.valmeza.android.storemanager.preplan.tabsFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.preplan.model.RSMAddedFrequencyPatternResponce;
import com.valmeza.android.storemanager.preplan.model.RSMFrequencyPatternModel;
import com.valmeza.android.storemanager.preplan.model.RSMPreAssignmentDataDetailsModel;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RSM Preplan management
 */
public class RSMCopyToFragment extends PrintOptions {
    private static final String logTag = "$" + RSMCopyToFragment.class.getSimpleName() + "$";

    private RSMApplication app;
    View contentView;
    boolean isMeeting = false;
    /**
     * Static, so it is shared by every instance and readable without one. It is set to true in
     * onCreateView.
     */
    public static boolean sessionActive;
    String weekStartDate;
    /**
     * Pattern chosen for the copy; 0 means none matched yet. prepareCopy writes it, and so does
     * the addFrequencyPattern callback when it runs later on.
     */
    int frequencyPatternId;
    String homeUnitId = "";
    /**
     * Integer form of the weekStartDate argument, parsed in onCreateView. Being static, it holds
     * the value from the most recently created instance.
     */
    public static int weekStartValue;
    /**
     * The pre-assignment being copied, taken from the arguments. prepareCopy changes its id, name
     * and frequency in place before it is submitted.
     */
    RSMPreAssignmentDataDetailsModel preAssignment;
    RSMRotationListAdapter dayAdapter;
    /**
     * Known patterns keyed by pattern id, read from TempDataStore under FREQUENCY_PATTERN_MAP.
     * prepareCopy searches it for a day set equal to selectedDays.
     */
    private Map<Integer, RSMFrequencyPatternModel> frequencyPatterns;
    /**
     * setupDayList points this at the adapter's own list object, so changes the adapter makes to
     * that list in place are seen here without copying.
     */
    List<Integer> selectedDays = new ArrayList<>();


    @Bind(R.id.applicableDaysRV)
    RecyclerView applicableDaysRV;
    @Bind(R.id.rb_weekDay)
    RadioButton rb_weekDay;
    @Bind(R.id.rb_weeks)
    RadioButton rb_weeks;
    @Bind(R.id.et_effDate)
    EditText et_effDate;
    @Bind(R.id.et_endDate)
    EditText et_endDate;
    @Bind(R.id.et_Name)
    EditText et_Name;
    @Bind(R.id.diffrentWeekLL)
    LinearLayout diffrentWeekLL;
    @Bind(R.id.sameWeekLL)
    LinearLayout sameWeekLL;
    /**
     * yyyyMMdd forms of the two entered dates. prepareCopy fills them, and copyToDateRange parses
     * them as integers.
     */
    String effDateKey = "";
    String endDateKey = "";





    /**
     * Packs the arguments into a Bundle so they come back when the fragment is recreated.
     * onCreateView reads them under the same keys, so a renamed key must change in both places.
     */
    public static RSMCopyToFragment newInstance(final String title, RSMPreAssignmentDataDetailsModel postModel, boolean isMeeting, String weekStartDate) {
        RSMCopyToFragment myFragment = new RSMCopyToFragment();
        myFragment.setFragmentTitle(title);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("isMeeting", isMeeting);
        args.putSerializable("postModel", postModel);
        args.putString("weekStartDate", weekStartDate);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * The raw inflated layout that ButterKnife binds to. contentView is the zoom wrapper around
     * it, and onCreateView returns that wrapper.
     */
    private View inflatedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            inflatedView = inflater.inflate(R.layout.rsm_copy_to_fragment, container, false);
            // Binding uses inflatedView, not the wrapper, because the bound ids are looked up in
            // the inflated layout.
            contentView = wrapInZoomLayout(inflatedView);
            ButterKnife.bind(this, inflatedView);
            this.app = (RSMApplication) getActivity().getApplicationContext();
            homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            Bundle bundle = this.getArguments();
            // With no arguments weekStartDate stays null, Integer.parseInt throws, and the catch
            // only logs it, so the pattern map and day list are left unset.
            if(bundle != null){
                preAssignment = (RSMPreAssignmentDataDetailsModel) bundle.getSerializable("postModel");
                isMeeting = bundle.getBoolean("isMeeting");
                weekStartDate = bundle.getString("weekStartDate");
            }
            sessionActive = true;
            weekStartValue = Integer.parseInt(weekStartDate);
            // The TypeToken keeps the generic map type so TempDataStore can rebuild a Map<Integer,
            // RSMFrequencyPatternModel>; the cast that follows is unchecked.
            Type frequencyPatternType = new TypeToken<Map<Integer, RSMFrequencyPatternModel>>() {}.getType();
            frequencyPatterns = (Map<Integer, RSMFrequencyPatternModel>) TempDataStore.getInstance().getObject(frequencyPatternType, "FREQUENCY_PATTERN_MAP");
            setupDayList();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        // contentView is returned even when setup failed part way; it is null only if inflation or
        // wrapping threw.
        return contentView;
    }

    /**
     * Builds one unchecked DayItem per date of the current week, computed from today rather than
     * from weekStartDate. Each date string is parsed as yyyyMMdd only so it can be formatted with
     * EEE into the locale's short day name, such as Mon in an English locale, and each item is
     * numbered by its position from 0.
     */
    private void setupDayList() {
        try {
            List<String> weekDates = CommonUtils.listDates(CommonUtils.startOfWeek(new Date()), CommonUtils.endOfWeek(new Date()));
            List<DayItem> dayItems = new ArrayList<>();
            for (int sd = 0; sd < weekDates.size(); sd++) {
                Date date  = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(sd));
                DayItem dayItem = new DayItem();
                String dayOfWeek = new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
                dayItem.setDayName(dayOfWeek);
                dayItem.setPosition(sd);
                dayItem.setChecked(false);
                dayItems.add(dayItem);
            }
            // The adapter takes a map of item lists; here a single entry under key 1 holds the
            // whole week.
            Map<Integer, List<DayItem>> dayItemList = new HashMap<>();
            dayItemList.put(1, dayItems);
            // Returning false from canScrollVertically keeps the RecyclerView from scrolling on
            // its own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            applicableDaysRV.setLayoutManager(layoutManager);
            dayAdapter = new RSMRotationListAdapter(getActivity(), dayItemList, null);
            applicableDaysRV.setAdapter(dayAdapter);
            selectedDays = dayAdapter.selectedDays;
        } catch (Exception ex){
            AppLogger.error(logTag, ex);
        }
    }


    /**
     * Keeps the two radio buttons exclusive by hand and shows the panel for the chosen mode.
     * rb_weekDay shows sameWeekLL, and rb_weeks shows diffrentWeekLL, with the other panel set to
     * GONE. Unchecking the other button from inside this method fires it again for that button,
     * and the unchecked case does nothing, so no loop results.
     */
    @OnCheckedChanged({R.id.rb_weekDay, R.id.rb_weeks})
    void setCheckGroupBy(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.rb_weekDay:
                if (checked) {
                    rb_weeks.setChecked(false);
                    diffrentWeekLL.setVisibility(View.GONE);
                    sameWeekLL.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_weeks:
                if (checked) {
                    rb_weekDay.setChecked(false);
                    sameWeekLL.setVisibility(View.GONE);
                    diffrentWeekLL.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The call returns at once. The new pattern id reaches preAssignment and the two pattern maps
     * only when the response arrives, and only then is preAssignment submitted.
     */
    private void addFrequencyPattern(List<Integer> daysApplicable) {
        try {
            PreplanApi preplanApi = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<RSMAddedFrequencyPatternResponce> call = preplanApi.addFrequencyPattern(daysApplicable);
            call.enqueue(new Callback<RSMAddedFrequencyPatternResponce>() {
                @Override
                public void onResponse(Call<RSMAddedFrequencyPatternResponce> call, Response<RSMAddedFrequencyPatternResponce> response) {
                    // Retrofit gives a null body for an unsuccessful status. In that case
                    // preAssignment is neither given a frequency nor submitted.
                    RSMAddedFrequencyPatternResponce frequencyPatternResponse = response.body();
                    if (frequencyPatternResponse != null) {
                        // The created pattern comes back in metaInfo under the frequencyPattern
                        // key, and its id becomes the copy's frequency.
                        RSMFrequencyPatternModel frequencyPatternModel = frequencyPatternResponse.getMetaInfo().get("frequencyPattern");
                        frequencyPatternId = frequencyPatternModel.getPatternId();
                        preAssignment.setFrequency(frequencyPatternId);
                        Type frequencyPatternType = new TypeToken<Map<Integer, RSMFrequencyPatternModel>>() {}.getType();
                        Map<Integer, RSMFrequencyPatternModel> frequencyPatternsList = (Map<Integer, RSMFrequencyPatternModel>) TempDataStore.getInstance().getObject(frequencyPatternType, "FREQUENCY_PATTERN_MAP");
                        // The new pattern is put into the map read from TempDataStore and into
                        // this fragment's map. Later copies in this fragment with the same days
                        // then find it in prepareCopy's search.
                        if (!frequencyPatternsList.containsKey(frequencyPatternId)) {
                            frequencyPatternsList.put(frequencyPatternId, frequencyPatternModel);
                            frequencyPatterns.put(frequencyPatternId, frequencyPatternModel);
                        }
                        // This is the only place the new-pattern case submits. prepareCopy skips
                        // its own submit while frequencyPatternId is still 0.
                        submitPreAssignment(preAssignment);
                    }
                }

                @Override
                public void onFailure(Call<RSMAddedFrequencyPatternResponce> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Opens the date picker for the effective date. The chosen text is parsed with
     * DateFormats.usDate2, moved back by CommonUtils.startOfWeek, and written back in the same
     * format, so a mid-week pick is shown as its week's first day.
     */
    @OnClick(R.id.et_effDate)
    void selectEffDate() {
        try {
            new RSMDatePickerFragment(getActivity(), et_effDate, false, Calendar.MONTH, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String datetime) {
                    try {
                        et_effDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                                .format(CommonUtils.startOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(datetime))));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Works like selectEffDate, and the end date is also snapped to the start of its week, not to
     * its end.
     */
    @OnClick(R.id.et_endDate)
    void selectEndDate() {
        try {
            new RSMDatePickerFragment(getActivity(), et_endDate, false, Calendar.MONTH, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String datetime) {
                    try {
                        et_endDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                                .format(CommonUtils.startOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(datetime))));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Checks only the visible panel and stops at the first problem, in this order. Weekday mode
     * needs at least one selected day, week mode needs both dates, and both modes need a name.
     * Each failure shows one message dialog and returns false. If an exception is thrown it is
     * logged and the method returns true, so onClickCopy still calls prepareCopy.
     */
    public boolean validateInputs() {
        try {
            if (sameWeekLL.getVisibility() == View.VISIBLE && UrlSettings.isEmptyCollection((Collection) selectedDays)) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000195));
                return false;
            }
            if (diffrentWeekLL.getVisibility() == View.VISIBLE) {
                if (UrlSettings.isBlankString(String.valueOf(et_effDate.getText().toString()))) {
                    showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001039));
                    return false;
                } else if (UrlSettings.isBlankString(String.valueOf(et_endDate.getText().toString()))) {
                    showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001040));
                    return false;
                }
            }
            if (UrlSettings.isBlankString(String.valueOf(et_Name.getText()))) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001041));
                return false;
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return true;
    }

    private void prepareCopy() {
        try {
            if (sameWeekLL.getVisibility() == View.VISIBLE) {
                // Reuse a known frequency pattern whose applicable days match the selection
                frequencyPatternId = 0;
                for (Map.Entry<Integer, RSMFrequencyPatternModel> entry : frequencyPatterns.entrySet()) {
                    // Equal size plus containsAll makes the match order-independent: selected days
                    // [3, 1] match a pattern whose days are [1, 3]. If several patterns match, the
                    // last one in the map's iteration order wins.
                    if (!UrlSettings.isEmptyCollection((Collection) selectedDays) && selectedDays.size() == entry.getValue().getDaysApplicableList().size() && entry.getValue().getDaysApplicableList().containsAll(selectedDays)) {
                        frequencyPatternId = entry.getKey();
                    }
                }
                // A frequencyPatternId of 0 means no known pattern matched, so a new one is
                // requested from the server, and the copy is submitted when it arrives.
                if (frequencyPatternId == 0 && selectedDays.size() > 0) {
                    addFrequencyPattern(selectedDays);
                } else if (frequencyPatternId != 0) {
                    preAssignment.setFrequency(frequencyPatternId);
                }
                // The id and name are set before the server replies in the new-pattern case, so
                // they are already on preAssignment when the addFrequencyPattern callback submits
                // it.
                preAssignment.setPreAsgnId(-1);
                preAssignment.setPreAsgnName(et_Name.getText().toString());
                // Submits here only when a known pattern matched. Otherwise submission waits for
                // the addFrequencyPattern callback.
                if (frequencyPatternId != 0) {
                    submitPreAssignment(preAssignment);
                }
            }
            // Both panels are checked independently, but setCheckGroupBy shows one and hides the
            // other when a mode is picked.
            if (diffrentWeekLL.getVisibility() == View.VISIBLE) {
                // Converts the displayed usDate2 dates into yyyyMMdd keys, which copyToDateRange
                // then turns into integers.
                effDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_effDate.getText().toString()));
                endDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_endDate.getText().toString()));
                copyToDateRange();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    /**
     * Validation runs first because prepareCopy parses the dates and reads the name without
     * checking them.
     */
    @OnClick(R.id.btn_copy)
    void onClickCopy() {
        try {
            if (validateInputs()) {
                prepareCopy();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Copies the model's fields one by one into a JSON object nested under the preAssignment key.
     * A model field not listed here is not sent, so new fields must be added here to reach the
     * server. A null person id list throws in the loop and is only logged, and then nothing is
     * posted.
     */
    private void submitPreAssignment(RSMPreAssignmentDataDetailsModel preAssignment) {
        try {
            JsonObject jsonOutObj = new JsonObject();
            JsonObject preAssignmentObj = new JsonObject();
            JsonArray personIdsArray = new JsonArray();
            for (Integer value : preAssignment.getPersonIds()) {
                personIdsArray.add(value);
            }
            preAssignmentObj.addProperty("preAsgnId", preAssignment.getPreAsgnId());
            preAssignmentObj.addProperty("preAsgnName", preAssignment.getPreAsgnName());
            preAssignmentObj.addProperty("effDate", preAssignment.getEffDate());
            preAssignmentObj.addProperty("endDate", preAssignment.getEndDate());
            preAssignmentObj.addProperty("frequency", preAssignment.getFrequency());
            preAssignmentObj.addProperty("startTime", preAssignment.getStartTime());
            preAssignmentObj.addProperty("duration", preAssignment.getDuration());
            preAssignmentObj.addProperty("billableInd", preAssignment.getBillableInd());
            preAssignmentObj.addProperty("entityType", preAssignment.getEntityType());
            preAssignmentObj.add("personIds", personIdsArray);
            preAssignmentObj.addProperty("unitId", preAssignment.getUnitId());
            preAssignmentObj.addProperty("considerShiftInd", preAssignment.getConsiderShiftInd());
            preAssignmentObj.addProperty("meetingWith", preAssignment.getMeetingWith());
            preAssignmentObj.addProperty("contactEmail", preAssignment.getContactEmail());
            preAssignmentObj.addProperty("contactPhone", preAssignment.getContactPhone());
            preAssignmentObj.addProperty("notes", preAssignment.getNotes());

            jsonOutObj.add("preAssignment", preAssignmentObj);
            postPreAssignment(jsonOutObj);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Posts the JSON through copyMeetingAssignment. When RemoteApi.handleResponse returns false,
     * the message extracted from the body is broadcast over EventBus, RESULT_OK is set only if
     * that message is not blank, and the activity finishes either way. Otherwise the error body is
     * parsed as ApiResponse and any message is broadcast as a failure event. hideLoader runs after
     * both branches and on network failure.
     */
    private void postPreAssignment(JsonObject preAssignmentToPost) {
        try {
            showKeyboard();
            PreplanApi restApi = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call;
            // The body is sent as application/json, built from the JSON object's string form.
            call = restApi.copyMeetingAssignment(RequestBody.create(MediaType.parse("application/json"), preAssignmentToPost.toString()));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                            Intent returnIntent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        }
                        getActivity().finish();
                    } else {
                        try {
                            // An OkHttp response body can be read only once, so the error text is
                            // consumed here a single time while parsing into ApiResponse.
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.errorBody().string(), ApiResponse.class);
                            if (!UrlSettings.isBlankString(apiResponse.getMessage())) {
                                EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
                            }
                        } catch (Exception exception) {
                            AppLogger.error(logTag, exception);
                        }
                    }
                    hideLoader();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader();
                }
            });
        } catch (Exception e) {
            hideLoader();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Asks the server to copy the pre-assignment identified by its current preAsgnId across the
     * week range. It passes the home unit id, the name, and both yyyyMMdd keys as integers.
     * Response handling matches postPreAssignment.
     */
    private void copyToDateRange() {
        try {
            showKeyboard();
            PreplanApi restApi = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call;
            // Each literal plus in the name is replaced with %20 before it is sent, so a name
            // typed as a+b goes out as a%20b.
            call = restApi.copyMeetingAssignmentWeeks(homeUnitId, et_Name.getText().toString().replaceAll("\\+", "%20"),
                    Integer.parseInt(effDateKey), Integer.parseInt(endDateKey), preAssignment.getPreAsgnId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                            Intent returnIntent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        }
                        getActivity().finish();
                    } else {
                        try {
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.errorBody().string(), ApiResponse.class);
                            if (!UrlSettings.isBlankString(apiResponse.getMessage())) {
                                EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));

                            }
                        } catch (Exception exception) {
                            AppLogger.error(logTag, exception);
                        }
                    }
                    hideLoader();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader();
                }
            });
        } catch (Exception e) {
            hideLoader();
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Finishes the host activity every time state is saved, so this screen is closed rather than
     * kept for later restoration. Nothing is written to outState beyond what the superclass saves.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getActivity().finish();
    }
}
