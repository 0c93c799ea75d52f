/*
 * Edits one minimum coverage rule: the day of the week it applies to, whether it covers a staff
 * group or the store, an optional task, and a certification. Its single source of truth is the
 * static displayData on RSMAddMinimumCoverageActivity. Each widget handler writes its choice
 * straight into displayData, and restoreFormState reads it all back into the views on start and on
 * refresh. Staff group and certification names come from login data and app storage. Task names
 * are fetched per staff group or for the store only when the task field is tapped. Next, Clear and
 * Delete are passed to the Callbacks listener supplied at creation.
 */
package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.preplan.model.RSMMinimumCoverageTaskModel;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setLabel, wrapInZoomLayout, showLoading and hideLoading are inherited from PrintOptions or its
 * ancestors.
 */
public class RSMMinimumCoverageDetailsTab extends PrintOptions {

    /**
     * The simple class name wrapped in dollar signs tags every log line from this tab.
     */
    private static final String logTag = "$" + RSMMinimumCoverageDetailsTab.class.getSimpleName() + "$";

    @Bind(R.id.sat_tv)TextView sat_tv;
    @Bind(R.id.mon_tv)TextView mon_tv;
    @Bind(R.id.sun_tv)TextView sun_tv;
    @Bind(R.id.tue_tv)TextView tue_tv;
    @Bind(R.id.wed_tv)TextView wed_tv;
    @Bind(R.id.thu_tv)TextView thu_tv;
    @Bind(R.id.fri_tv)TextView fri_tv;
    @Bind(R.id.staff_group_rb) RadioButton staff_group_rb;
    @Bind(R.id.store_rb) RadioButton store_rb;
    @Bind(R.id.staffGroup_et)EditText staffGroup_et;
    @Bind(R.id.certification_et)EditText certification_et;
    @Bind(R.id.task_name_et)EditText task_name_et;
    @Bind(R.id.coverage_by_task_tb)ToggleButton coverage_by_task_tb;
    @Bind(R.id.btn_delete)Button btn_delete;
    @Bind(R.id.btn_next)Button btn_next;
    @Bind(R.id.btn_clear)Button btn_clear;
    @Bind(R.id.staff_group_ll)LinearLayout staff_group_ll;
    @Bind(R.id.task_name_ll)LinearLayout task_name_ll;

    private RSMApplication app;

    private Callbacks listener;
    /**
     * Sorted display names built from staffGroupMap and certificationMap, and used as the picker
     * items.
     */
    private List<String> staffGroupNames;
    private List<String> certificationNames;
    /**
     * Keyed by staff group id, with the display name as the value; an id is recovered from a
     * chosen name by scanning the values.
     */
    private Map<String, String> staffGroupMap;
    /**
     * Keyed by certification id; restoreFormState looks up a name here when displayData holds only
     * the id.
     */
    private Map<Integer, RSMCertificationMapModel> certificationMap;

    View rootView;
    private String loginContext;
    private JSONObject loginJson;
    private PreplanApi taskService;
    private String action;
    /**
     * Replaced by each task fetch, and scanned by name to find the task id of a picked entry.
     */
    private List<RSMMinimumCoverageTaskModel> tasks = new ArrayList<>();
    /**
     * Emptied before each fetch and refilled from tasks, so entries from a previous fetch do not
     * pile up.
     */
    private List<String> taskNames = new ArrayList<>();

    /**
     * True only while restoreFormState pushes displayData into the views, so the coverage handler
     * does not write back to displayData or clear the task.
     */
    private boolean suppressEvents;
    /**
     * Set by onStart from the action, and blocks the staff group and certification pickers when
     * editing.
     */
    private boolean readOnly;


    /**
     * The action and listener are kept only in fields, not in the fragment arguments; onStart
     * switches on the action.
     */
    public static RSMMinimumCoverageDetailsTab newInstance(String label, String action, Callbacks listener) {
        RSMMinimumCoverageDetailsTab tab = new RSMMinimumCoverageDetailsTab();
        tab.setLabel(label);
        tab.action = action;
        tab.listener = listener;
        return tab;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound on the inflated layout, but the zoom wrapper around it is what the
        // fragment returns.
        View view = inflater.inflate(R.layout.rsm_upcoming_add_minimum_coverage_details_layout, container, false);

        rootView = wrapInZoomLayout(view);
        try {
            // Binding has to run before setDayLabels, because that writes into the bound day
            // views.
            ButterKnife.bind(this, view);

            setDayLabels();
            app = (RSMApplication) getActivity().getApplicationContext();
            loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // The task service is built once per view and used only by fetchTasks.
            taskService = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getContext()), getContext());

            // A JSONException here skips everything below, so the maps and both name lists stay
            // null and only a log entry records it.
            loginJson = new JSONObject(loginContext);

            // Both maps must be loaded before the two loaders below build their sorted name lists
            // from them.
            certificationMap = StoreManagerJsonUtils.loadCertifications(app);

            staffGroupMap = StoreManagerJsonUtils.parseStaffGroupNames(loginJson);

            loadCertifications();
            loadStaffGroups();
        } catch (JSONException e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    private void loadStaffGroups() {
        // A fresh list is built each time, so an empty or missing map leaves an empty picker
        // rather than a null one.
        staffGroupNames = new ArrayList<>();
        if (!UrlSettings.isEmptyMap(staffGroupMap)) {
            for (Map.Entry<String, String> entry : staffGroupMap.entrySet()) {
                staffGroupNames.add(entry.getValue());
            }
            // Only the names are sorted; the map keeps the id for each name.
            Collections.sort(staffGroupNames);
        }
    }

    private void loadCertifications() {
        certificationNames = new ArrayList<>();
        if (!UrlSettings.isEmptyMap(certificationMap)) {
            for (Map.Entry<Integer, RSMCertificationMapModel> entry : certificationMap.entrySet()) {
                certificationNames.add(entry.getValue().getCertificationName());
            }
            Collections.sort(certificationNames);
        }
    }

    /**
     * The two radio buttons are kept exclusive by hand: checking one unchecks the other here.
     */
    @OnCheckedChanged({R.id.staff_group_rb, R.id.store_rb})
    void onCoverageTypeSelectionChanged(RadioButton button) {
        // Unchecking the other button fires this handler again with isChecked false, and that call
        // is ignored.
        if (button.isChecked()) {
            switch (button.getId()) {
                case R.id.staff_group_rb:
                    store_rb.setChecked(false);
                    staff_group_ll.setVisibility(View.VISIBLE);
                    // While restoring, only the visibility is synced; a user change instead
                    // records "SG" or "S" and clears the task, because tasks are fetched for a
                    // specific coverage target.
                    if (!suppressEvents) {
                        RSMAddMinimumCoverageActivity.displayData.setCoverageAt("SG");
                        RSMAddMinimumCoverageActivity.displayData.setTaskName("");
                        RSMAddMinimumCoverageActivity.displayData.setTaskId(0);
                        task_name_et.setText("");
                    }
                    break;

                case R.id.store_rb:
                    staff_group_rb.setChecked(false);
                    staff_group_ll.setVisibility(View.GONE);
                    if (!suppressEvents) {
                        RSMAddMinimumCoverageActivity.displayData.setCoverageAt("S");
                        RSMAddMinimumCoverageActivity.displayData.setTaskName("");
                        RSMAddMinimumCoverageActivity.displayData.setTaskId(0);
                        task_name_et.setText("");
                    }
                    break;
            }
        }
    }

    /**
     * This handler is not guarded by suppressEvents. During restore it writes back the same value
     * it just read, so displayData is unchanged.
     */
    @OnCheckedChanged(R.id.coverage_by_task_tb)
    void onCoverByToggled() {
        if (coverage_by_task_tb.isChecked()) {
            task_name_ll.setVisibility(View.VISIBLE);
            RSMAddMinimumCoverageActivity.displayData.setCoverageByTask(true);
        } else {
            task_name_ll.setVisibility(View.GONE);
            RSMAddMinimumCoverageActivity.displayData.setCoverageByTask(false);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Restoring before the action switch means the controls are filled in even when they are
        // about to be disabled for editing.
        restoreFormState();
        // Adding leaves every control editable and hides Delete; editing locks the coverage type
        // and toggle and shows Delete. Any other action leaves the enabled states as they are.
        switch (action) {
            case "ADD_MINIMUM_COVERAGE":
                readOnly = false;
                coverage_by_task_tb.setEnabled(true);
                staff_group_rb.setEnabled(true);
                store_rb.setEnabled(true);
                btn_delete.setVisibility(View.GONE);
                break;
            case "EDIT_MINIMUM_COVERAGE":
                readOnly = true;
                coverage_by_task_tb.setEnabled(false);
                staff_group_rb.setEnabled(false);
                store_rb.setEnabled(false);
                btn_delete.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.btn_clear)
    void onClearButtonClick() {
        // The listener decides what clearing does; this tab does not reset any of its own views
        // here.
        listener.onClear();
    }

    private void setDayLabels() {
        // The seven views are filled from index 0 to 6 of the name array, so sun_tv shows the
        // first name returned and sat_tv the last, whatever those days are.
        String[] week = CommonUtils.getWeekDayNames(getContext());
        sun_tv.setText(week[0]);
        mon_tv.setText(week[1]);
        tue_tv.setText(week[2]);
        wed_tv.setText(week[3]);
        thu_tv.setText(week[4]);
        fri_tv.setText(week[5]);
        sat_tv.setText(week[6]);
    }

    private void restoreFormState() {
        // The flag stays set for the whole method, and every setChecked call below can re-enter a
        // checked-change handler.
        suppressEvents = true;
        // A selected day of -1 means none is chosen, and all seven tiles are drawn unselected.
        if (RSMAddMinimumCoverageActivity.displayData.getSelectedDay() != -1) {
            // Position of the selected day relative to the configured first day of the week
            switch ((RSMAddMinimumCoverageActivity.displayData.getSelectedDay()
                    - TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 8) % 7) {
                // Worked example with START_DAY_OF_WEEK 2: a stored day of 1 gives (1 - 2 + 8) % 7
                // = 0 and highlights sun_tv, and a stored 0 gives 6 and highlights sat_tv. These
                // are the inverses of the click handlers. The +8 keeps the sum positive for stored
                // days 0 to 6 and starts 1 to 7.
                case 0:
                    setSundaySelected(true);
                    setMondaySelected(false);
                    setTuesdaySelected(false);
                    setWednesdaySelected(false);
                    setThursdaySelected(false);
                    setFridaySelected(false);
                    setSaturdaySelected(false);
                    break;

                case 1:
                    setSundaySelected(false);
                    setMondaySelected(true);
                    setTuesdaySelected(false);
                    setWednesdaySelected(false);
                    setThursdaySelected(false);
                    setFridaySelected(false);
                    setSaturdaySelected(false);
                    break;

                case 2:
                    setSundaySelected(false);
                    setMondaySelected(false);
                    setTuesdaySelected(true);
                    setWednesdaySelected(false);
                    setThursdaySelected(false);
                    setFridaySelected(false);
                    setSaturdaySelected(false);
                    break;

                case 3:
                    setSundaySelected(false);
                    setMondaySelected(false);
                    setTuesdaySelected(false);
                    setWednesdaySelected(true);
                    setThursdaySelected(false);
                    setFridaySelected(false);
                    setSaturdaySelected(false);
                    break;

                case 4:
                    setSundaySelected(false);
                    setMondaySelected(false);
                    setTuesdaySelected(false);
                    setWednesdaySelected(false);
                    setThursdaySelected(true);
                    setFridaySelected(false);
                    setSaturdaySelected(false);
                    break;

                case 5:
                    setSundaySelected(false);
                    setMondaySelected(false);
                    setTuesdaySelected(false);
                    setWednesdaySelected(false);
                    setThursdaySelected(false);
                    setFridaySelected(true);
                    setSaturdaySelected(false);
                    break;

                case 6:
                    setSundaySelected(false);
                    setMondaySelected(false);
                    setTuesdaySelected(false);
                    setWednesdaySelected(false);
                    setThursdaySelected(false);
                    setFridaySelected(false);
                    setSaturdaySelected(true);
                    break;
            }
        } else {
            setSundaySelected(false);
            setMondaySelected(false);
            setTuesdaySelected(false);
            setWednesdaySelected(false);
            setThursdaySelected(false);
            setFridaySelected(false);
            setSaturdaySelected(false);
        }
        // Anything other than "SG", including null, selects the store button.
        if("SG".equals(RSMAddMinimumCoverageActivity.displayData.getCoverageAt())){
            staff_group_rb.setChecked(true);
        }else{
            store_rb.setChecked(true);
        }
        if(RSMAddMinimumCoverageActivity.displayData.isCoverageByTask()){
            coverage_by_task_tb.setChecked(true);
        }else{
            coverage_by_task_tb.setChecked(false);
        }
        if(!UrlSettings.isBlankString(RSMAddMinimumCoverageActivity.displayData.getStaffGroupName())){
            staffGroup_et.setText(RSMAddMinimumCoverageActivity.displayData.getStaffGroupName());
        }else{
            staffGroup_et.setText("");
        }
        if(!UrlSettings.isBlankString(RSMAddMinimumCoverageActivity.displayData.getCertificationName())){
            certification_et.setText(RSMAddMinimumCoverageActivity.displayData.getCertificationName());
        }else if(RSMAddMinimumCoverageActivity.displayData.getCertificationId() >0){
            RSMCertificationMapModel model = certificationMap.get(RSMAddMinimumCoverageActivity.displayData.getCertificationId());
            String certificationName = model.getCertificationName();
            certification_et.setText(certificationName);
        }else{
            certification_et.setText("");
        }

        if(!UrlSettings.isBlankString(RSMAddMinimumCoverageActivity.displayData.getTaskName())){
            task_name_et.setText(RSMAddMinimumCoverageActivity.displayData.getTaskName());
        }else{
            task_name_et.setText("");
        }

        // Cleared only after every view is set, so later user changes go back through the
        // handlers' normal writes.
        suppressEvents = false;
    }

    /**
     * A selected tile gets a solid colour with white text, and an unselected tile gets the light
     * grey rectangle drawable with dark grey text. Each of the seven setters below follows the
     * same pattern.
     */
    private void setSundaySelected(boolean selected) {
        if (selected) {
            sun_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            sun_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        } else {
            sun_tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_with_light_grey));
            sun_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
        }
    }

    private void setMondaySelected(boolean selected) {
        if (selected) {
            mon_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            mon_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        } else {
            mon_tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_with_light_grey));
            mon_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
        }
    }

    private void setTuesdaySelected(boolean selected) {
        if (selected) {
            tue_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            tue_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        } else {
            tue_tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_with_light_grey));
            tue_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
        }
    }

    private void setWednesdaySelected(boolean selected) {
        if (selected) {
            wed_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            wed_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        } else {
            wed_tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_with_light_grey));
            wed_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
        }
    }

    private void setThursdaySelected(boolean selected) {
        if (selected) {
            thu_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            thu_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        } else {
            thu_tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_with_light_grey));
            thu_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
        }
    }

    private void setFridaySelected(boolean selected) {
        if (selected) {
            fri_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            fri_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        } else {
            fri_tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_with_light_grey));
            fri_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
        }
    }

    private void setSaturdaySelected(boolean selected) {
        if (selected) {
            sat_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            sat_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        } else {
            sat_tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_with_light_grey));
            sat_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
        }
    }

    /**
     * Each day handler highlights only its own tile and stores a day index derived from the tile's
     * position and the configured START_DAY_OF_WEEK.
     */
    @OnClick(R.id.sun_tv)
    void onSundayClicked() {
        setSundaySelected(true);
        setMondaySelected(false);
        setTuesdaySelected(false);
        setWednesdaySelected(false);
        setThursdaySelected(false);
        setFridaySelected(false);
        setSaturdaySelected(false);
        // Tile position 0 stores (start + 0 - 1) % 7. For example, a start of 1 stores 0, and a
        // start of 2 stores 1, which restoreFormState maps back to position 0.
        int selectedDay = (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 0 - 1) % 7;
        RSMAddMinimumCoverageActivity.displayData.setSelectedDay(selectedDay);
    }

    @OnClick(R.id.mon_tv)
    void onMondayClicked() {
        setSundaySelected(false);
        setMondaySelected(true);
        setTuesdaySelected(false);
        setWednesdaySelected(false);
        setThursdaySelected(false);
        setFridaySelected(false);
        setSaturdaySelected(false);
        int selectedDay = (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 1 - 1) % 7;
        RSMAddMinimumCoverageActivity.displayData.setSelectedDay(selectedDay);
    }

    @OnClick(R.id.tue_tv)
    void onTuesdayClicked() {
        setSundaySelected(false);
        setMondaySelected(false);
        setTuesdaySelected(true);
        setWednesdaySelected(false);
        setThursdaySelected(false);
        setFridaySelected(false);
        setSaturdaySelected(false);
        int selectedDay = (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 2 - 1) % 7;
        RSMAddMinimumCoverageActivity.displayData.setSelectedDay(selectedDay);
    }

    @OnClick(R.id.wed_tv)
    void onWednesdayClicked() {
        setSundaySelected(false);
        setMondaySelected(false);
        setTuesdaySelected(false);
        setWednesdaySelected(true);
        setThursdaySelected(false);
        setFridaySelected(false);
        setSaturdaySelected(false);
        int selectedDay = (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 3 - 1) % 7;
        RSMAddMinimumCoverageActivity.displayData.setSelectedDay(selectedDay);
    }

    @OnClick(R.id.thu_tv)
    void onThursdayClicked() {
        setSundaySelected(false);
        setMondaySelected(false);
        setTuesdaySelected(false);
        setWednesdaySelected(false);
        setThursdaySelected(true);
        setFridaySelected(false);
        setSaturdaySelected(false);
        int selectedDay = (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 4 - 1) % 7;
        RSMAddMinimumCoverageActivity.displayData.setSelectedDay(selectedDay);
    }

    @OnClick(R.id.fri_tv)
    void onFridayClicked() {
        setSundaySelected(false);
        setMondaySelected(false);
        setTuesdaySelected(false);
        setWednesdaySelected(false);
        setThursdaySelected(false);
        setFridaySelected(true);
        setSaturdaySelected(false);
        int selectedDay = (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 5 - 1) % 7;
        RSMAddMinimumCoverageActivity.displayData.setSelectedDay(selectedDay);
    }

    @OnClick(R.id.sat_tv)
    void onSaturdayClicked() {
        setSundaySelected(false);
        setMondaySelected(false);
        setTuesdaySelected(false);
        setWednesdaySelected(false);
        setThursdaySelected(false);
        setFridaySelected(false);
        setSaturdaySelected(true);
        // Position 6 wraps around: a start of 2 gives (2 + 6 - 1) % 7 = 0.
        int selectedDay =  (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 6 - 1) % 7;
        RSMAddMinimumCoverageActivity.displayData.setSelectedDay(selectedDay);
    }

    @OnClick(R.id.certification_et)
    void onCertificationSelectionClick() {
        // When editing, the field ignores taps, so the saved certification stays as it is.
        if (!readOnly) {
            new DropDownPopup(getContext(), certification_et, certificationNames, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String val) {
                    certification_et.setText(val);
                    // The id is found by the first entry whose name equals the picked text; a name
                    // shared by two ids resolves to whichever comes first in map order.
                    for (Map.Entry<Integer, RSMCertificationMapModel> entry : certificationMap.entrySet()) {
                        if (entry.getValue().getCertificationName().equals(val)) {
                            RSMAddMinimumCoverageActivity.displayData.setCertificationId(entry.getKey());
                            RSMAddMinimumCoverageActivity.displayData.setCertificationName(val);
                            break;
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.staffGroup_et)
    void onStaffGroupSelectionClick() {
        if (!readOnly) {
            // The picker lists names only, so the id is recovered from staffGroupMap by matching
            // the value.
            new DropDownPopup(getContext(), staffGroup_et, staffGroupNames, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String val) {
                    // Check if the value is different from existing one, then reset task name
                    if (!val.equals(staffGroup_et.getText().toString())) {
                        staffGroup_et.setText(val);
                        for (Map.Entry<String, String> entry : staffGroupMap.entrySet()) {
                            if (entry.getValue().equals(val)) {
                                RSMAddMinimumCoverageActivity.displayData.setStaffGroupId(entry.getKey());
                                RSMAddMinimumCoverageActivity.displayData.setStaffGroupName(entry.getValue());
                                break;
                            }
                        }

                        // Reset task name
                        task_name_et.setText("");
                        // Only a real change of staff group clears the task, because the task list
                        // is fetched per staff group id.
                        RSMAddMinimumCoverageActivity.displayData.setTaskId(0);
                        RSMAddMinimumCoverageActivity.displayData.setTaskName("");
                    }
                }
            });
        }
    }

    /**
     * The task query is scoped by the week range in displayData, the home unit from TempDataStore,
     * and either a staff group id or "STORE".
     */
    private void fetchTasks(String entityId) {
        taskService.getMinimumCoverageTasks(RSMAddMinimumCoverageActivity.displayData.getWeekStartDate(),
                RSMAddMinimumCoverageActivity.displayData.getWeekEndDate(), TempDataStore.getInstance().getString("HOME_UNIT_ID"), entityId)
                .enqueue(new Callback<List<RSMMinimumCoverageTaskModel>>() {
                    @Override
                    public void onResponse(Call<List<RSMMinimumCoverageTaskModel>> call, Response<List<RSMMinimumCoverageTaskModel>> response) {
                        // A null body becomes an empty list, so populateTaskNames sees no tasks
                        // and no picker opens.
                        tasks = response.body() != null ? response.body() : new ArrayList<RSMMinimumCoverageTaskModel>();
                        populateTaskNames();

                        // The loader is hidden whether or not any tasks came back.
                        hideLoading("");
                    }

                    @Override
                    public void onFailure(Call<List<RSMMinimumCoverageTaskModel>> call, Throwable t) {
                        // On failure the task field stays unchanged, and only the message is
                        // logged.
                        hideLoading("");

                        AppLogger.warn(logTag, t.getMessage());
                    }
                });
    }

    private void populateTaskNames() {
        // The picker opens only when at least one task came back, so an empty result closes the
        // loader with nothing shown.
        if (!UrlSettings.isEmptyCollection(tasks)) {
            for (RSMMinimumCoverageTaskModel task : tasks) {
                taskNames.add(task.getName());
            }
            Collections.sort(taskNames);

            showTaskPicker();
        }
    }

    private void showTaskPicker() {
        new DropDownPopup(getContext(), task_name_et, taskNames, new DropDownPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String val) {
                task_name_et.setText(val);
                RSMAddMinimumCoverageActivity.displayData.setTaskName(val);
                // The task id is taken from the first task whose name matches, so tasks that share
                // a name resolve to the earliest one in the response.
                for (RSMMinimumCoverageTaskModel task : tasks) {
                    if (val.equals(task.getName())) {
                        RSMAddMinimumCoverageActivity.displayData.setTaskId(task.getTaskId());
                        break;
                    }
                }
            }
        });
    }

    @OnClick(R.id.task_name_et)
    void onTaskNameClick() {
        // The loader is shown before any branch, so each branch below must end with hideLoading,
        // either directly or in the fetch callback.
        showLoading();
        // Both lists are cleared before the request, so a failed or empty fetch leaves no stale
        // choices behind.
        tasks.clear();
        taskNames.clear();
        // A fetch happens only with coverage by task on and a matching target: "SG" needs a
        // non-blank staff group id, and "S" queries with "STORE".
        if (coverage_by_task_tb.isChecked() && "SG".equals(RSMAddMinimumCoverageActivity.displayData.getCoverageAt()) &&
                !UrlSettings.isBlankString(RSMAddMinimumCoverageActivity.displayData.getStaffGroupId())) {
            fetchTasks(RSMAddMinimumCoverageActivity.displayData.getStaffGroupId());
        } else if (coverage_by_task_tb.isChecked() && "S".equals(RSMAddMinimumCoverageActivity.displayData.getCoverageAt())) {
            fetchTasks("STORE");
        } else {
            // No fetch is possible, so the loader is closed at once and no picker opens.
            hideLoading("");
        }
    }

    @OnClick(R.id.btn_next)
    void onNextClick() {
        listener.onNext();
    }

    protected void refresh() {
        // Re-reads displayData into every view, for use after it has been changed from outside
        // this tab.
        restoreFormState();
    }

    @OnClick(R.id.btn_delete)
    void onDeleteButtonClick() {
        listener.onDelete();
    }

    /**
     * This tab's buttons call onNext, onClear and onDelete.
     */
    public interface Callbacks {
        void onNext();
        void onClear();
        void onCancel();
        void onDelete();
        void onSave();
    }
}
