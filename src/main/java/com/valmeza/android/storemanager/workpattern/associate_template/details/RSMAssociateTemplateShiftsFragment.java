/*
 * Shows the shifts of one work-pattern template as one row per week, with one column per weekday.
 * onCreateView reads the template, associate and store-fixed-shift data from the arguments, then
 * either loads shifts from the server through fetchShifts or takes them from the store-fixed-shift
 * data; both paths end in populateShifts. populateShifts builds seven empty day slots for each
 * template week, lays the loaded shifts over them and hands the week map to the adapter. Tapping a
 * slot opens the add/edit shift screen, and a RESULT_OK from that screen reloads the shifts and
 * rebuilds the header. A non-null template selects the employee-template mode; otherwise
 * storeFixedShifts supplies every value.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplateResponse;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMAssociateTemplateShiftAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAddEditAssociateTemplateShiftActivity;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateShiftsFragment extends PrintOptions {

    private static final String logTag = "$" + RSMAssociateTemplateShiftsFragment.class.getSimpleName() + "$";
    @Bind(R.id.shiftsRV)
    RecyclerView shiftsRV;
    @Bind(R.id.week_dates_ll)
    LinearLayout mWeekDatesLL;
    RSMAssociateTemplateShiftAdapter shiftAdapter;
    @Bind(R.id.buttonLL)
    LinearLayout buttonLL;
    JSONObject loginContext;
    StoreFixedShiftData storeFixedShifts;
    /**
     * Shifts from the last load, before they are spread over the weekly grid; populateShifts turns
     * null into an empty list.
     */
    List<ShiftData> shifts = new ArrayList<>();
    RSMSchActiveUsersData associateData;
    /**
     * Loaded shifts grouped under the key getWeekOfPeriod(dayNumber); rebuilt on every
     * populateShifts and used only to fill shiftsByWeek.
     */
    Map<Integer, List<ShiftData>> shiftsByRow = new TreeMap<>();
    /**
     * Week number (1 to number of weeks) mapped to seven day slots in day index order 0 to 6. The
     * TreeMap keeps the weeks ascending, and this map is what the adapter shows and what the edit
     * screen receives.
     */
    Map<Integer, List<ShiftData>> shiftsByWeek = new TreeMap<>();
    private TextView[] dayViews;
    private List<String> weekDates;
    private String loginContextData;
    /**
     * When non-null the fragment works on an employee template; when null, fetchShifts and
     * populateShifts read storeFixedShifts, which must then be non-null.
     */
    AssociateTemplate template;
    private View inflatedView;
    View rootView;

    /**
     * Builds a new fragment and stores the three objects as serializable arguments under the keys
     * onCreateView reads back. The label is set directly on the new fragment and not put in the
     * bundle; the instance this is called on is not used.
     */
    public RSMAssociateTemplateShiftsFragment newInstance(String label, AssociateTemplate template,
                                                          RSMSchActiveUsersData associateData, StoreFixedShiftData storeFixedShifts) {
        RSMAssociateTemplateShiftsFragment f = new RSMAssociateTemplateShiftsFragment();
        Bundle args = new Bundle();
        f.setLabel(label);
        args.putSerializable("TemplateData", template);
        args.putSerializable("AssociateData", associateData);
        args.putSerializable("Store_Fixed_Shift_Data", storeFixedShifts);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.rsm_at_template_shifts_fragment, container, false);
            rootView = wrapContentView(inflatedView);

            ButterKnife.bind(this, inflatedView);
            Bundle args = getArguments();
            // The login context is stored as a JSON string; if it is missing or not valid JSON,
            // the exception skips all of the setup below and is only logged.
            loginContextData = TempDataStore.getInstance()
                    .getObject(new TypeToken<String>() {
                    }.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginContextData);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            shiftsRV.setLayoutManager(mLayoutManager);
            shiftsRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));

            if (args != null) {
                template = (AssociateTemplate) args.getSerializable("TemplateData");
                associateData = (RSMSchActiveUsersData) args.getSerializable("AssociateData");
                storeFixedShifts = (StoreFixedShiftData) args.getSerializable("Store_Fixed_Shift_Data");
            }
            // The progress dialog covers the load started below: the server path closes it in its
            // callback, and the path with no data closes it at once.
            buttonLL.setVisibility(View.GONE);
            showProgressDialog(getActivity());

            // With editing allowed, shifts always come from the server; otherwise the
            // store-fixed-shift data already holds them, and without that data there is nothing to
            // show.
            if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
                fetchShifts();
            } else {
                if (storeFixedShifts != null) {
                    shifts = storeFixedShifts.getShifts();
                    populateShifts();
                } else {
                    dismissProgressDialog("");
                }
            }

            // The header depends only on the current week, not on the shifts, so it is built
            // whichever load path ran.
            buildWeekHeader();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only the result code is checked, so any child activity that returns RESULT_OK causes
            // a reload from the server and a fresh header.
            if (resultCode == Activity.RESULT_OK) {
                fetchShifts();
                buildWeekHeader();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void buildWeekHeader() throws Exception {
        try {
            // Old header views are removed first so that repeated calls from onActivityResult
            // don't add extra columns.
            mWeekDatesLL.removeAllViews();
            // Dates run from the start to the end of the week that contains today, as yyyyMMdd
            // strings parsed below; dayViews is sized to match.
            weekDates = CommonUtils.listDates(CommonUtils.startOfWeek(new Date()), CommonUtils.endOfWeek(new Date()));
            dayViews = new TextView[weekDates.size()];
            int width = 0;

            TextView week = new TextView(getActivity());
            // The leading label column has a fixed width of 50 pixels and no weight, so it never
            // grows.
            LinearLayout.LayoutParams weekLp = new LinearLayout.LayoutParams(50,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            week.setText(getString(R.string.R_1000000000775));
            week.setTextSize(15);
            week.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            week.setGravity(Gravity.CENTER);
            week.setLayoutParams(weekLp);
            mWeekDatesLL.addView(week);
            for (int i = 0; i < weekDates.size(); i++) {
                dayViews[i] = new TextView(getActivity());
                // Width 0 with weight 1 makes each day column and the total column share the
                // remaining width equally; seven dates plus the total give each column one eighth.
                LinearLayout.LayoutParams previousShiftLayoutParams = new LinearLayout.LayoutParams(width,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                // Each yyyyMMdd string is parsed and then formatted with EEE, giving the locale's
                // abbreviated weekday name.
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
                dayViews[i].setText((new SimpleDateFormat("EEE", Locale.getDefault())).format(date));
                dayViews[i].setTextSize(15);
                // The view id is the column index within the week.
                dayViews[i].setId(i);
                dayViews[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                dayViews[i].setGravity(Gravity.CENTER);
                dayViews[i].setLayoutParams(previousShiftLayoutParams);
                mWeekDatesLL.addView(dayViews[i]);
            }

            TextView total = new TextView(getActivity());
            LinearLayout.LayoutParams totalLp = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            total.setText(getResources().getString(R.string.R_1000000000391));
            total.setTextSize(15);
            total.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            total.setGravity(Gravity.CENTER);
            total.setLayoutParams(totalLp);
            mWeekDatesLL.addView(total);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public void fetchShifts() throws Exception {
        try {
            // The service is created on each call, against the server URL configured for this
            // activity.
            ScheduleTemplateApi scheduleTemplate = RemoteApi.createService(ScheduleTemplateApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<AssociateTemplateResponse> associateTemplateResponseCall = null;
            // Employee templates are fetched by template id; otherwise the generic template id
            // comes from storeFixedShifts, and if that is null the exception lands in the catch
            // below.
            if (template != null) {
                associateTemplateResponseCall = scheduleTemplate.getTemplateShift("employeetemplate", template.getTemplateId());
            } else {
                associateTemplateResponseCall = scheduleTemplate.getTemplateShift("generictemplate", storeFixedShifts.getTemplateId().intValue());
            }
            associateTemplateResponseCall.enqueue(new Callback<AssociateTemplateResponse>() {
                @Override
                public void onResponse(Call<AssociateTemplateResponse> call, Response<AssociateTemplateResponse> response) {
                    // A false result from handleResponse is treated as a usable reply: the body's
                    // shift list replaces shifts and the grid is rebuilt. Any other reply, and any
                    // transport failure, only closes the dialog and leaves the old grid in place.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        shifts = response.body().getData().getShifts();
                        try {
                            populateShifts();
                            dismissProgressDialog("");
                        } catch (Exception e) {
                            dismissProgressDialog("");
                            AppLogger.error(logTag, e);
                        }
                    } else {
                        dismissProgressDialog("");
                    }
                }

                @Override
                public void onFailure(Call<AssociateTemplateResponse> call, Throwable t) {
                    dismissProgressDialog("");
                }
            });

        } catch (Exception e) {
            dismissProgressDialog("");
            AppLogger.error(logTag, e);
        }
    }

    private void populateShifts() throws Exception {
        // A null list from the server or the store data counts as no shifts and gives a grid of
        // empty slots.
        if (shifts == null) shifts = new ArrayList<>();
        // Copies the template id, name, week count and person onto each loaded shift (person 0 for
        // store fixed shifts) and derives the weekday index; for example, day number 9 gives 9 % 7
        // = 2.
        for (ShiftData shift : shifts) {
            if (template != null) {
                shift.setNumberOfWeeks(template.getNumberOfWeeks());
                shift.setTemplateId(template.getTemplateId());
                shift.setTemplateName(template.getTemplateName());
                shift.setPersonId(template.getAssociate().getPersonId());
            } else {
                shift.setNumberOfWeeks(storeFixedShifts.getNumberOfWeeks());
                shift.setTemplateId(storeFixedShifts.getTemplateId());
                shift.setTemplateName(storeFixedShifts.getTemplateName());
                shift.setPersonId(0);
            }
            shift.setDayOfWeek(shift.getDayNumber() % 7);

        }

        // Both maps are cleared because this runs again after every reload; without that, old
        // weeks and shifts would remain.
        shiftsByRow.clear();
        shiftsByWeek.clear();

        // One empty slot per day for every week of the template
        if (template != null) {
            // For N weeks this creates keys 1 to N with day numbers 7*(week-1)+day, so week 2
            // covers 7 to 13. Each slot carries the template data, so an empty slot can be opened
            // to create a shift.
            for (int week = 1; week <= template.getNumberOfWeeks(); week++) {
                List<ShiftData> shiftData = new ArrayList<>();
                for (int day = 0; day < 7; day++) {
                    ShiftData shift = new ShiftData();
                    shift.setDayOfWeek(day);
                    shift.setDayNumber(7 * (week - 1) + day);
                    shift.setStaffGroupId(template.getStaffGroupId());
                    shift.setNumberOfWeeks(template.getNumberOfWeeks());
                    shift.setTemplateId(template.getTemplateId());
                    shift.setTemplateName(template.getTemplateName());
                    shift.setPersonId(template.getAssociate().getPersonId());
                    shiftData.add(shift);
                }
                shiftsByWeek.put(week, shiftData);
            }
        } else {
            // The same grid for a store fixed-shift template, with person id 0 on every slot.
            for (int week = 1; week <= storeFixedShifts.getNumberOfWeeks(); week++) {
                List<ShiftData> shiftData = new ArrayList<>();
                for (int day = 0; day < 7; day++) {
                    ShiftData shift = new ShiftData();
                    shift.setDayOfWeek(day);
                    shift.setDayNumber(7 * (week - 1) + day);
                    shift.setStaffGroupId(storeFixedShifts.getStaffGroupId());
                    shift.setNumberOfWeeks(storeFixedShifts.getNumberOfWeeks());
                    shift.setTemplateId(storeFixedShifts.getTemplateId());
                    shift.setTemplateName(storeFixedShifts.getTemplateName());
                    shift.setPersonId(0);
                    shiftData.add(shift);
                }
                shiftsByWeek.put(week, shiftData);
            }
        }
        // Group the loaded shifts by the week of the period they fall in
        if (!UrlSettings.isEmptyList(shifts)) {
            for (final ShiftData shift : shifts) {
                // The key comes from getWeekOfPeriod on the shift's day number: the first shift of
                // a key creates its list, later ones are appended, and both branches set the same
                // fields.
                if (shiftsByRow.containsKey(com.valmeza.android.storemanager.utils.CommonUtils.getWeekOfPeriod(shift.getDayNumber()))) {
                    shift.setDayOfWeek(shift.getDayNumber() % 7);
                    if (template != null) {
                        shift.setNumberOfWeeks(template.getNumberOfWeeks());
                        shift.setTemplateId(template.getTemplateId());
                        shift.setPersonId(template.getAssociate().getPersonId());
                    } else {
                        shift.setNumberOfWeeks(storeFixedShifts.getNumberOfWeeks());
                        shift.setTemplateId(storeFixedShifts.getTemplateId());
                        shift.setPersonId(0);
                    }
                    shiftsByRow.get(com.valmeza.android.storemanager.utils.CommonUtils.getWeekOfPeriod(shift.getDayNumber())).add(shift);
                } else {
                    List<ShiftData> shiftsOfPeriod = new ArrayList<>();
                    shiftsOfPeriod.add(shift);
                    shift.setDayOfWeek(shift.getDayNumber() % 7);
                    if (template != null) {
                        shift.setNumberOfWeeks(template.getNumberOfWeeks());
                        shift.setTemplateId(template.getTemplateId());
                        shift.setPersonId(template.getAssociate().getPersonId());
                    } else {
                        shift.setNumberOfWeeks(storeFixedShifts.getNumberOfWeeks());
                        shift.setTemplateId(storeFixedShifts.getTemplateId());
                        shift.setPersonId(0);
                    }
                    shiftsByRow.put(com.valmeza.android.storemanager.utils.CommonUtils.getWeekOfPeriod(shift.getDayNumber()), shiftsOfPeriod);
                }
            }
        }
        // Replace the empty day slots with the loaded shifts of the same day
        for (int i = 1; i <= shiftsByWeek.keySet().size(); i++) {
            // Weeks are visited as 1 to the number of grid weeks, so a loaded key outside that
            // range is never shown. A slot is replaced when its day index equals the shift's, so
            // when two shifts fall on the same day, the later one in the list wins.
            if (shiftsByRow.containsKey(i)) {
                List<ShiftData> shiftsData = shiftsByRow.get(i);
                for (int x = 0; x < shiftsData.size(); x++) {
                    for (int y = 0; y < shiftsByWeek.get(i).size(); y++) {
                        if (shiftsByWeek.get(i).get(y).getDayOfWeek() == shiftsData.get(x).getDayOfWeek()) {
                            shiftsByWeek.get(i).set(y, shiftsData.get(x));
                        }
                    }
                }
            }
        }
        // The adapter gets the week map itself, and the click listener below passes the same map
        // to the edit screen.
        shiftAdapter = new RSMAssociateTemplateShiftAdapter(getActivity(), shiftsByWeek, associateData,
                new RSMAssociateTemplateShiftAdapter.OnShiftClickListener() {
                    @Override
                    public void onShiftSelected(ShiftData shiftData, RSMSchActiveUsersData user) {
                        Intent mCreateTemplateIntent = new Intent(getActivity(), RSMAddEditAssociateTemplateShiftActivity.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("SHIFT_DATA", shiftData);
                        extras.putSerializable("ASSOCIATE_DATA", user);
                        // The cast holds because shiftsByWeek is a TreeMap, which is Serializable.
                        extras.putSerializable("SHIFT_MAP_DATA", (Serializable) shiftsByWeek);
                        extras.putSerializable("ASSOCIATE_TEMPLATE", template);
                        extras.putSerializable("STORE_FIXED_SHIFT_DATA", storeFixedShifts);
                        // A slot that has a shift id holds an existing shift and opens in edit
                        // mode; any other slot opens in create mode.
                        if (shiftData.getShiftId() != null) {
                            extras.putBoolean("IS_EDIT", true);
                        } else {
                            extras.putBoolean("IS_EDIT", false);
                        }
                        mCreateTemplateIntent.putExtras(extras);
                        // Request code 5678; the result returns through onActivityResult.
                        startActivityForResult(mCreateTemplateIntent, 5678);
                    }
                });
        shiftsRV.setAdapter(shiftAdapter);
        hideProgress();
    }
}
