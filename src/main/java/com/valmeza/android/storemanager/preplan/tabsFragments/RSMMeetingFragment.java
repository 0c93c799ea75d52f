/*
 * Edits one meeting or training pre-assignment for a single week, either a new one or one passed
 * in as a model. newInstance packs the inputs into arguments, and onCreateView reads them back,
 * loads the shared frequency pattern map and fills the fields. In add mode the fields get
 * defaults; in edit mode they come from the model. A one-week day list is then built in the
 * recycler. validateInput copies the days the user picked from the adapter and checks them along
 * with the name and duration. saveFieldsToModel writes the fields into the model and matches the
 * picked days to a pattern id, asking the server for a new pattern when none matches. It reads the
 * picked days from validateInput's last run, so validateInput has to be called first.
 */
package com.valmeza.android.storemanager.preplan.tabsFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.preplan.RSMMeetingTrainingTabActivity;
import com.valmeza.android.storemanager.preplan.listener.ImpactChangeListener;
import com.valmeza.android.storemanager.preplan.model.RSMAddedFrequencyPatternResponce;
import com.valmeza.android.storemanager.preplan.model.RSMFrequencyPatternModel;
import com.valmeza.android.storemanager.preplan.model.RSMPreAssignmentDataDetailsModel;
import com.valmeza.android.storemanager.utils.AppUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.TimeUtils;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RSMMeetingFragment extends PrintOptions {

    /**
     * Holds the wrapped view that onCreateView returns; the views are bound from rootView inside
     * it.
     */
    View contentView;

    private static final String logTag = "$" + RSMMeetingFragment.class.getSimpleName() + "$";

    private View rootView;
    private RSMApplication application;
    @Bind(R.id.et_effDate)
    EditText et_effDate;
    @Bind(R.id.et_endDate)
    EditText et_endDate;
    @Bind(R.id.et_traingName)
    EditText et_traingName;
    @Bind(R.id.et_startTime)
    EditText et_startTime;
    @Bind(R.id.et_duration)
    EditText et_duration;
    @Bind(R.id.includeToggle)
    ToggleButton includeToggle;
    @Bind(R.id.applicableDaysRV)
    RecyclerView applicableDaysRV;
    /**
     * Created in setupApplicableDays. validateInput reads the days the user selected from its
     * selectedDays.
     */
    RSMRotationListAdapter adapter;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    /**
     * Set in onAttach only when the host context implements ImpactChangeListener. The delete
     * button reports through it.
     */
    public ImpactChangeListener listener;
    public RSMPreAssignmentDataDetailsModel preAssignment;
    /**
     * Maps pattern id to its model and comes from TempDataStore under FREQUENCY_PATTERN_MAP.
     * addFrequencyPattern adds to it when the server creates a pattern.
     */
    private Map<Integer, RSMFrequencyPatternModel> frequencyPatternMap;
    /**
     * Zero means the selected days matched no known pattern.
     */
    int frequencyPatternId;
    /**
     * Day positions within the week list. Only validateInput refreshes them from the adapter, so
     * saveFieldsToModel uses whatever that call left.
     */
    List<Integer> selectedDays = new ArrayList<>();
    boolean isMeeting = false, isAdd = false;
    /**
     * A yyyyMMdd string, or blank to mean the week containing today.
     */
    String weekStartDate = "";
    /**
     * In add mode, makes only the date equal to weekStartDate preselected instead of today's
     * weekday.
     */
    boolean isEmptyCellTapped = false;

    /**
     * Sets the label directly and carries the other inputs as arguments, which onCreateView reads
     * back. The model travels with putSerializable, so it must be Serializable.
     */
    public static RSMMeetingFragment newInstance(String title, RSMPreAssignmentDataDetailsModel postModel, boolean isMeeting, boolean isAdd, String weekStartDate, boolean isEmptyCellTapped) {
        RSMMeetingFragment fragment = new RSMMeetingFragment();
        fragment.setLabel(title);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("isMeeting", isMeeting);
        args.putBoolean("isAdd", isAdd);
        args.putString("weekStartDate", weekStartDate);
        args.putSerializable("postModel", postModel);
        args.putBoolean("isEmptyCellTapped", isEmptyCellTapped);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImpactChangeListener) {
            listener = (ImpactChangeListener) context;
        }
    }

    /**
     * Swaps in the model and at once writes the current field values into it. The views must
     * already be bound, because an exception from an unbound field is only logged.
     */
    public void setPreAssignment(RSMPreAssignmentDataDetailsModel preAssignmentModel) {
        try {
            this.preAssignment = preAssignmentModel;
            saveFieldsToModel();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.rsm_meeting_fragment, container, false);
            contentView = wrapContentView(rootView);
            ButterKnife.bind(this, rootView);
            application = (RSMApplication) this.getActivity().getApplicationContext();
            // The pattern map is loaded before populateFields, since setupApplicableDays looks up
            // the model's pattern in it in edit mode.
            frequencyPatternMap = (Map<Integer, RSMFrequencyPatternModel>) TempDataStore
                    .getInstance().getObject(new TypeToken<Map<Integer, RSMFrequencyPatternModel>>() {
                    }.getType(), "FREQUENCY_PATTERN_MAP");
            // The arguments must be read before populateFields, which branches on isAdd and uses
            // weekStartDate and preAssignment.
            Bundle bundle = getArguments();
            if (bundle != null) {
                preAssignment = (RSMPreAssignmentDataDetailsModel) bundle.getSerializable("postModel");
                isMeeting = bundle.getBoolean("isMeeting");
                isAdd = bundle.getBoolean("isAdd");
                weekStartDate = bundle.getString("weekStartDate");
                isEmptyCellTapped = bundle.getBoolean("isEmptyCellTapped");
            }
            populateFields();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    /**
     * Add mode shows the start and end of the week holding weekStartDate, or of today's week when
     * weekStartDate is blank, with zero start time and zero duration. Edit mode copies the model,
     * snapping its stored yyyyMMdd dates to the bounds of their weeks. In both cases the day list
     * is built last.
     */
    private void populateFields() {
        try {
            if (isAdd) {
                Date date;
                if (!AppUtils.isBlankString(weekStartDate)) {
                    date = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(weekStartDate);
                } else {
                    date = new Date();
                }
                et_effDate.setText((new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())).format(CommonUtils.startOfWeek(date)));
                et_endDate.setText((new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())).format(CommonUtils.endOfWeek(date)));
                // Zero is passed both as the clock time and as the duration, and TimeUtils formats
                // each for display.
                et_startTime.setText(TimeUtils.formatClockTime(Long.valueOf(0), getActivity()));
                et_duration.setText(TimeUtils.formatDurationSpaced(Long.valueOf(0)));
                includeToggle.setChecked(true);
                // A new entry has nothing to delete yet, so the button is hidden.
                btn_delete.setVisibility(View.GONE);
            } else if (preAssignment != null) {
                et_traingName.setText(preAssignment.getPreAsgnName());

                // The model stores dates as yyyyMMdd integers, so each is turned into a string,
                // parsed, moved to its week's start and formatted in the display pattern.
                et_effDate.setText((new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())).format
                        (CommonUtils.startOfWeek((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(String.valueOf(preAssignment.getEffDate())))));
                et_endDate.setText((new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())).format
                        (CommonUtils.endOfWeek((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(String.valueOf(preAssignment.getEndDate())))));
                et_duration.setText(TimeUtils.formatDurationSpaced((Long.valueOf(preAssignment.getDuration()))));
                et_startTime.setText(TimeUtils.formatClockTime((Long.valueOf(preAssignment.getStartTime())), getActivity()));
                // A billable indicator other than Y or N leaves the toggle as it was.
                if ("Y".equals(preAssignment.getBillableInd())) {
                    includeToggle.setChecked(true);
                } else if ("N".equals(preAssignment.getBillableInd())) {
                    includeToggle.setChecked(false);
                }
                btn_delete.setVisibility(View.VISIBLE);
            }


            setupApplicableDays();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Blank fields leave the model's existing values untouched. Dates shown in the display format
     * are parsed and stored back as yyyyMMdd integers. Add mode creates the model if none exists
     * and marks it with id -1. A field that fails to parse stops the remaining writes, and the
     * exception is logged.
     */
    public void saveFieldsToModel() {
        try {
            if (isAdd && preAssignment == null) {
                preAssignment = new RSMPreAssignmentDataDetailsModel();
            }
            if (preAssignment != null) {
                if (isAdd) {
                    preAssignment.setPreAsgnId(-1);
                }
                if (!AppUtils.isBlankString(et_traingName.getText().toString())) {
                    preAssignment.setPreAsgnName(et_traingName.getText().toString());
                }
                if (!AppUtils.isBlankString(et_effDate.getText().toString())) {
                    preAssignment.setEffDate(Integer.valueOf((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format
                            ((new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())).parse(et_effDate.getText().toString()))));
                }
                if (!AppUtils.isBlankString(et_endDate.getText().toString())) {
                    preAssignment.setEndDate(Integer.valueOf((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format
                            ((new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())).parse(et_endDate.getText().toString()))));
                }
                if (!AppUtils.isBlankString(et_startTime.getText().toString())) {
                    preAssignment.setStartTime(TimeUtils.parseTimeToMinutes(et_startTime.getText().toString(), getContext()));
                }
                if (!AppUtils.isBlankString(et_duration.getText().toString())) {
                    preAssignment.setDuration(TimeUtils.parseDurationMinutes(et_duration.getText().toString()));
                }

                // Reuse a known pattern with exactly the selected days, otherwise register a new one
                frequencyPatternId = 0;
                // A pattern matches when its day list has the same size and contains every
                // selected day. For example, selected days 0,2,4 match a pattern with 4,2,0 but
                // not one with 0,2,4,5. When several patterns match, the last one seen wins. An
                // empty selection matches nothing.
                for (Map.Entry<Integer, RSMFrequencyPatternModel> entry : frequencyPatternMap.entrySet()) {
                    if (!AppUtils.isEmptyCollection(selectedDays)) {
                        if (selectedDays.size() == entry.getValue().getDaysApplicableList().size() && entry.getValue().getDaysApplicableList().containsAll(selectedDays)) {
                            frequencyPatternId = entry.getKey();
                        }
                    }
                }
                // A new pattern is requested asynchronously, so on return the model still has its
                // earlier frequency. The callback sets the new id once the server responds.
                if (frequencyPatternId == 0 && selectedDays.size() > 0) {
                    addFrequencyPattern(selectedDays);
                } else if (frequencyPatternId != 0) {
                    preAssignment.setFrequency(frequencyPatternId);
                }

                if (includeToggle.isChecked()) {
                    preAssignment.setBillableInd("Y");
                } else {
                    preAssignment.setBillableInd("N");
                }
                // Meetings are stored with entity type E and trainings with G.
                if (isMeeting) {
                    preAssignment.setEntityType("E");
                } else {
                    preAssignment.setEntityType("G");
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void setupApplicableDays() {
        try {
            // The current weekday's short name in the default locale. In add mode without a tapped
            // cell, the day whose name equals it is preselected.
            String todayDateStr = (new SimpleDateFormat("EEE", Locale.getDefault())).format(new Date());
            // A blank weekStartDate lists the week containing today, as populateFields shows. Any
            // other weekStartDate must be a yyyyMMdd string. Otherwise parsing throws, the
            // exception is logged and no day list is built.
            Date weekDate = !AppUtils.isBlankString(weekStartDate) ? (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(weekStartDate) : new Date();
            // The listed dates are yyyyMMdd strings, which is why each one is parsed with that
            // pattern below.
            List<String> datesInWeek = CommonUtils.listDates(CommonUtils.startOfWeek(weekDate), CommonUtils.endOfWeek(weekDate));
            List<DayItem> dayItemList = new ArrayList<>();
            for (int i = 0; i < datesInWeek.size(); i++) {
                String date = datesInWeek.get(i);
                String day = (new SimpleDateFormat("EEE", Locale.getDefault())).format((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(date));
                DayItem dayItem = new DayItem();
                dayItem.setDayName(day);
                dayItem.setPosition(i);
                if (isAdd) {
                    if (isEmptyCellTapped) {
                        // Both values are yyyyMMdd strings, so comparing them as integers selects
                        // only the exact tapped date.
                        if (Integer.parseInt(date) == Integer.parseInt(weekStartDate)) {
                            dayItem.setSelected(true);
                        } else {
                            dayItem.setSelected(false);
                        }
                    } else if (todayDateStr.equals(day)) {
                        dayItem.setSelected(true);
                    } else {
                        dayItem.setSelected(false);
                    }
                } else {
                    if (preAssignment != null) {
                        int frequencyPattern = preAssignment.getFrequency();
                        // Edit mode selects position i when the model's pattern lists it. For
                        // example, a pattern with days 1 and 3 selects the second and fourth
                        // entries of the week.
                        if (frequencyPatternMap.get(frequencyPattern).getDaysApplicableList().contains(i)) {
                            dayItem.setSelected(true);
                        } else {
                            dayItem.setSelected(false);
                        }
                    }
                }
                dayItemList.add(dayItem);
            }
            Map<Integer, List<DayItem>> dayItemMap = new HashMap<>();
            // The adapter receives the whole week as a single group under key 1.
            dayItemMap.put(1, dayItemList);
            // Vertical scrolling is turned off on the list.
            LinearLayoutManager mLayoutManager =
                    new LinearLayoutManager(getActivity()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
            applicableDaysRV.setLayoutManager(mLayoutManager);
            adapter = new RSMRotationListAdapter(getActivity(), dayItemMap, null);
            // rotationEnabled is static, so setting it here applies to every
            // RSMRotationListAdapter.
            RSMRotationListAdapter.rotationEnabled = false;
            applicableDaysRV.setAdapter(adapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Posts the selected days to the server. On a response with a body, it takes the
     * frequencyPattern entry from metaInfo, sets its id as the model's frequency, and adds the
     * pattern to the stored map and the local map if the id is new. No body or a failed call shows
     * an alert instead.
     */
    private void addFrequencyPattern(List<Integer> daysApplicableList) {
        try {
            PreplanApi apiClient = RemoteApi.createService(PreplanApi.class, AppUtils.getServerUrl(getActivity()), getActivity());
            Call<RSMAddedFrequencyPatternResponce> call = apiClient.addFrequencyPattern(daysApplicableList);
            call.enqueue(new retrofit2.Callback<RSMAddedFrequencyPatternResponce>() {
                @Override
                public void onResponse(Call<RSMAddedFrequencyPatternResponce> call, Response<RSMAddedFrequencyPatternResponce> response) {
                    RSMAddedFrequencyPatternResponce patternResponse = response.body();
                    if (patternResponse != null) {
                        RSMFrequencyPatternModel patternModel = patternResponse.getMetaInfo().get("frequencyPattern");
                        frequencyPatternId = patternModel.getPatternId();
                        preAssignment.setFrequency(frequencyPatternId);
                        Map<Integer, RSMFrequencyPatternModel> frequencyPatternModelMap = (Map<Integer, RSMFrequencyPatternModel>) TempDataStore
                                .getInstance().getObject(new TypeToken<Map<Integer, RSMFrequencyPatternModel>>() {
                                }.getType(), "FREQUENCY_PATTERN_MAP");
                        if (!frequencyPatternModelMap.containsKey(frequencyPatternId)) {
                            frequencyPatternModelMap.put(frequencyPatternId, patternModel);
                            frequencyPatternMap.put(frequencyPatternId, patternModel);
                        }
                    } else if (isAdded()) {
                        // The model keeps its earlier frequency, so the user is told.
                        showAlert(getString(R.string.R_1000000000114), getString(R.string.R_1000000000148));
                    }
                }

                @Override
                public void onFailure(Call<RSMAddedFrequencyPatternResponce> call, Throwable t) {
                    if (isAdded()) {
                        showAlert(getString(R.string.R_1000000000114), getString(R.string.R_1000000000148));
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Runs three checks in order, and the first one that fails shows its alert and returns false:
     * at least one day selected, a non-blank name, and a nonzero duration. The name message
     * differs for meetings and trainings. Any exception thrown inside is logged, and the method
     * then returns true.
     */
    public boolean validateInput() {
        try {
            // This is the only place selectedDays is taken from the adapter, and saveFieldsToModel
            // relies on it.
            selectedDays = adapter.selectedDays;
            if (AppUtils.isEmptyCollection(selectedDays)) {
                showAlert(getString(R.string.R_1000000000574), getString(R.string.R_1000000000195));
                return false;
            }
            if (AppUtils.isBlankString(String.valueOf(et_traingName.getText().toString()))) {
                if (isMeeting) {
                    showAlert(getString(R.string.R_1000000000574), getString(R.string.R_1000000001042));
                } else {
                    showAlert(getString(R.string.R_1000000000574), getString(R.string.R_1000000001043));
                }
                return false;
            }
            // A duration that parses to zero minutes is rejected, which includes the zero default
            // shown in add mode.
            if (TimeUtils.parseDurationMinutes(et_duration.getText().toString()) == 0) {
                showAlert(getString(R.string.R_1000000000574), getString(R.string.R_1000000001044));
                return false;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return true;
    }

    @OnClick(R.id.et_startTime)
    void onClickTime() {
        try {
            // When the stored DATE_TIME_FORMAT flag is true, the 24-hour picker is used; otherwise
            // the 12-hour one is. Either way, the chosen text is written into the start time
            // field.
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                TimePickerPopup24Hour timePickerPopup24Hour = new TimePickerPopup24Hour(getActivity(), et_startTime, 0, new TimePickerPopup24Hour.TimePicker24HourListener() {
                    @Override
                    public void onTimeSet(String time, EditText editText) {
                        et_startTime.setText(time);
                    }
                });
            } else {
                TimePickerPopup12Hour timePickerPopup12Hour = new TimePickerPopup12Hour(getActivity(), et_startTime, 0, new TimePickerPopup12Hour.TimePicker12HourListener() {
                    @Override
                    public void onTimeSet(String time, EditText editText) {
                        et_startTime.setText(time);
                    }
                });

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The chosen duration text goes straight into the field. saveFieldsToModel later turns it into
     * minutes.
     */
    @OnClick(R.id.et_duration)
    void onDurationClick() {
        TimePickerPopup timePickerPopup = new TimePickerPopup(getActivity(), et_duration, 0,
                new TimePickerPopup.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String time, EditText editText) {
                        et_duration.setText(time);
                    }
                });
    }

    /**
     * Only valid input moves the host to its second tab, so the host must be an
     * RSMMeetingTrainingTabActivity.
     */
    @OnClick(R.id.btn_next)
    void onNextButtonClick() {
        if (validateInput()) {
            ((RSMMeetingTrainingTabActivity) getActivity()).onTabSelected(((RSMMeetingTrainingTabActivity) getActivity()).mTcTabLayout.getTabAt(1));
        }
    }

    /**
     * Sends the model's id to the listener. It depends on onAttach having set listener and on a
     * model being present.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteButtonClick() {
        listener.notifyImpactChanged(preAssignment.getPreAsgnId());
    }

    // The screen is closed rather than restored after a state save
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Finishing comes after the superclass has saved its state.
        super.onSaveInstanceState(outState);
        getActivity().finish();
    }
}
