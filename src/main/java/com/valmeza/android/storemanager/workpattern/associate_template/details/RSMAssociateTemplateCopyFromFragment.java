/*
 * Lets the user copy another associate's schedule template into the template passed in. The user
 * picks an associate from the staff group, one of their templates by date range, and the days to
 * map onto, then submits. onCreateView reads the arguments, groups the staff group's templates by
 * person id, fills the sorted name list and starts an async fetch of day items. Picking an
 * associate sets filteredTemplates and resets the dependent fields, and picking a template sets
 * selectedTemplate. populateDays rebuilds the day selections from dayItems and selectedTemplate.
 * onCopyClick checks the four fields in order, and submitCopy sends the copy and finishes the
 * activity on success.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.WorkPattern;
import com.valmeza.android.storemanager.workpattern.template_calendar.TaskSelectPopup;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.CalendarSelection;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateCopyFromFragment extends PrintOptions {
    private static final String TAG = "$" + RSMAssociateTemplateCopyFromFragment.class.getSimpleName() + "$";
    @Bind(R.id.etEmployee)
    EditText etEmployee;
    @Bind(R.id.etRotations)
    EditText etRotations;
    @Bind(R.id.etTemplate)
    EditText etTemplate;
    @Bind(R.id.etMapTo)
    EditText etMapTo;
    private RSMSchActiveUsersData associateData;
    private AssociateTemplate templateData;
    private List<String> employeeNames, templateLabels;
    /**
     * Rotation values as strings, 1 through 8.
     */
    private String[] rotationOption = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
    private List<String> rotationOptionList = new ArrayList<>(Arrays.asList(rotationOption));
    private AssociateTemplate selectedTemplate;
    /**
     * Templates of the associate currently picked; this may be the same list object held in
     * templatesByPersonId.
     */
    private List<AssociateTemplate> filteredTemplates;
    /**
     * Day entries from the server; the list is empty until fetchDays' response arrives, and it is
     * then replaced by the response body.
     */
    private List<AssociateStaff> dayItems;
    /**
     * Rows for the map-to popup, rebuilt by populateDays; submitCopy sends the titles (day ids) of
     * the rows marked selected.
     */
    private List<CalendarSelection> calendarSelections;
    private List<RSMSchActiveUsersData> allAssociates;
    /**
     * Templates whose staff group equals associateData's primary staff group, keyed by person id;
     * built once in onCreateView and read when an associate is picked.
     */
    private Map<Integer, List<AssociateTemplate>> templatesByPersonId;
    private List<AssociateTemplate> associateTemplates;

    /**
     * Builds a new fragment, without using the receiver, and sets its label directly. The
     * template, the associate and the template list are stored under the keys that onCreateView
     * reads back. The list is cast to Serializable, so the caller must pass a serializable list
     * type or the cast throws.
     */
    public RSMAssociateTemplateCopyFromFragment newInstance(String title, AssociateTemplate associateTemplate, RSMSchActiveUsersData rsmSchActiveUsersData, List<AssociateTemplate> associateTemplates) {
        RSMAssociateTemplateCopyFromFragment fragment = new RSMAssociateTemplateCopyFromFragment();
        Bundle bundle = new Bundle();
        fragment.setLabel(title);
        bundle.putSerializable("TemplateData", associateTemplate);
        bundle.putSerializable("AssociateData", rsmSchActiveUsersData);
        bundle.putSerializable("associateTemplateDatas", (Serializable) associateTemplates);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            View layoutView = inflater.inflate(R.layout.rsm_at_copy_from_fragment, container, false);
            // The zoom wrapper is what gets returned, but ButterKnife binds against the inner
            // layout, where the views with these ids live.
            view = wrapInZoomLayout(layoutView);
            ButterKnife.bind(this, layoutView);
            Bundle bundle = getArguments();
            // Without arguments, associateTemplates stays null, the loop below throws, and the
            // catch only logs, so the rest of the setup is skipped.
            if (bundle != null) {
                templateData = (AssociateTemplate) bundle.getSerializable("TemplateData");
                associateData = (RSMSchActiveUsersData) bundle.getSerializable("AssociateData");
                associateTemplates = (List<AssociateTemplate>) bundle.getSerializable("associateTemplateDatas");
            }
            List associateTemplateList = new ArrayList<AssociateTemplate>();
            // Only templates whose staff group id equals the associate's primary staff group id
            // are kept; equals is called on the template's id, so a null id throws.
            for (AssociateTemplate associateTemplate : associateTemplates) {
                if (associateTemplate.getStaffGroupId().equals(associateData.getPrimaryStaffGroupId())) {
                    associateTemplateList.add(associateTemplate);
                }
            }
            allAssociates = CommonUtils.getAssociateList();
            templatesByPersonId = new HashMap<>();
            if (!CommonUtils.isCollectionEmpty(associateTemplateList)) {
                for (AssociateTemplate associateTemplate : (List<AssociateTemplate>) associateTemplateList) {
                    // The first template of a person creates that person's list and later ones are
                    // appended; templates t1, t2, t3 for persons 7, 9, 7 give {7: [t1, t3], 9:
                    // [t2]}.
                    if (!templatesByPersonId.containsKey(associateTemplate.getPersonId())) {
                        List associates = new ArrayList<AssociateTemplate>();
                        associates.add(associateTemplate);
                        templatesByPersonId.put(associateTemplate.getPersonId(), associates);
                    } else {
                        templatesByPersonId.get(associateTemplate.getPersonId()).add(associateTemplate);
                    }
                }
            }
            // The lists are created after the grouping; loadEmployeeNames needs both employeeNames
            // and allAssociates, so it runs once both exist.
            employeeNames = new ArrayList<>();
            dayItems = new ArrayList();
            calendarSelections = new ArrayList<>();
            filteredTemplates = new ArrayList<>();
            templateLabels = new ArrayList();
            loadEmployeeNames();
            // fetchDays returns before the server answers, so populateDays works on the empty
            // dayItems until the response lands.
            fetchDays();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        // If inflation failed the view is null; after any later failure the wrapped view is still
        // returned.
        return view;
    }

    @OnClick(R.id.etEmployee)
    void onAssociateDropDownClick(View view) {
        try {
            // The popup is built with the sorted names and a listener, and no other use is made of
            // the reference here.
            DropDownPopup associateDropDown = new DropDownPopup(getActivity(), etEmployee, employeeNames,
                    new DropDownPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String text) {
                            etEmployee.setText(text);
                            filteredTemplates = null;
                            // Names are matched against all associates, not only those in the
                            // staff group. If two associates share a display name, the last match
                            // that has templates sets filteredTemplates.
                            for (RSMSchActiveUsersData rsmSchActiveUsersData : allAssociates) {
                                if (rsmSchActiveUsersData.getDisplayName().equals(text)) {
                                    if (templatesByPersonId.containsKey(rsmSchActiveUsersData.getPersonId())) {
                                        // This is the list stored in templatesByPersonId, not a
                                        // copy, so filteredTemplates is only ever replaced, never
                                        // cleared.
                                        filteredTemplates = templatesByPersonId.get(rsmSchActiveUsersData.getPersonId());
                                    }
                                    hideKeyboard();
                                }
                            }
                            // An empty list is used when no list was found for the chosen name.
                            // The dependent fields are reset and an empty template is selected.
                            if (filteredTemplates == null) {
                                filteredTemplates = new ArrayList<AssociateTemplate>();
                            }
                            etTemplate.setText("");
                            etRotations.setText("");
                            etMapTo.setText("");
                            // With a blank template, populateDays marks no day, and etRotations is
                            // filled from the blank template's rotation count.
                            selectedTemplate = new AssociateTemplate();
                            populateDays();
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Collects the display names of all associates whose primary staff group equals the passed
     * template's staff group. The names are sorted by natural String order, so uppercase sorts
     * before lowercase, and duplicate names are kept.
     */
    public void loadEmployeeNames() throws Exception {
        employeeNames.clear();
        for (int i = 0; i < allAssociates.size(); i++) {
            if (allAssociates.get(i).getPrimaryStaffGroupId().equals(templateData.getStaffGroupId())) {
                employeeNames.add(allAssociates.get(i).getDisplayName());
            }
        }
        Collections.sort(employeeNames);
    }


    @OnClick(R.id.etTemplate)
    void onTemplateDropDownClick(View view) {
        try {
            // When no associate is picked or the associate has no templates, no popup opens.
            // Otherwise the labels are rebuilt on each click, one for each template, in
            // filteredTemplates order.
            if (!RfxCollectionUtils.isEmpty(filteredTemplates)) {
                templateLabels.clear();
                for (AssociateTemplate associateTemplate : filteredTemplates) {

                    SimpleDateFormat sdf_usDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                    SimpleDateFormat sdf_Date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

                    // Start and end dates are held as yyyyMMdd integers; they are parsed and
                    // reformatted into the usDate2 pattern so they can be shown as "from - to".
                    String fromDate = sdf_usDate.format(sdf_Date.parse(String.valueOf(associateTemplate.getStartDate())));
                    String toDate = sdf_usDate.format(sdf_Date.parse(String.valueOf(associateTemplate.getEndDate())));

                    String startDate_end = fromDate + " - " + toDate;
                    templateLabels.add(startDate_end);
                }
                DropDownPopup Template = new DropDownPopup(getActivity(), etTemplate, templateLabels,
                        new DropDownPopup.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(String text) {
                                etTemplate.setText(text);
                                hideKeyboard();
                                try {
                                    // The chosen label is split back into its two dates, which are
                                    // converted to yyyyMMdd integers and compared with each
                                    // template. The first template whose start and end both match
                                    // is selected, so two templates with the same range cannot be
                                    // told apart.
                                    String[] templates = text.split(" - ");
                                    int templateFromDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(templates[0])));
                                    int templateToDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(templates[1])));
                                    for (AssociateTemplate associateTemplate : filteredTemplates) {
                                        if (associateTemplate.getStartDate() == templateFromDate && associateTemplate.getEndDate() == templateToDate) {
                                            selectedTemplate = associateTemplate;
                                            populateDays();
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogger.error(TAG, e);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    @OnClick(R.id.etMapTo)
    void onMapToClick(final View view) {
        try {
            // populateDays runs first so the popup reflects the current dayItems and
            // selectedTemplate. The popup is given the calendarSelections list itself, and
            // submitCopy later reads the selection flags from that same list.
            populateDays();
            TaskSelectPopup taskSelectPopup = new TaskSelectPopup(view, getActivity(), etMapTo, calendarSelections, 0, "", new TaskSelectPopup.SelectionListener() {
                @Override
                public void onSelectionChanged(List<CalendarSelection> items) {
                    // The field shows how many items the popup passed back, followed by a string
                    // resource.
                    etMapTo.setText(items.size() + " " + getString(R.string.R_1000000000785));
                }
            });
        } catch (
                Exception e)

        {
            AppLogger.error(TAG, e);
        }

    }

    public void fetchDays() throws Exception {
        try {
            // The start of the current week is formatted as yyyyMMdd and sent as an integer,
            // together with the home unit id from TempDataStore.
            String startOfWeek = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.startOfWeek(new Date()));
            ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<List<AssociateStaff>> associateStaff = scheduleTemplateApi.getAllScheduleTemplates(Integer.parseInt(startOfWeek), TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            associateStaff.enqueue(new Callback<List<AssociateStaff>>() {
                @Override
                public void onResponse(Call<List<AssociateStaff>> call, Response<List<AssociateStaff>> response) {
                    // A false result from handleResponse counts as success, and only then is
                    // dayItems replaced by the body; on an error response or a failure, the
                    // previous list is kept.
                    if (!RemoteApi.handleResponse(context, response)) {
                        dayItems = response.body();
                    }
                    // The progress dialog is dismissed on both the success and the error path.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<List<AssociateStaff>> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            dismissProgress("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Each day's id becomes a row title and its name becomes the description. A row is marked when
     * its name equals the name of any work pattern in selectedTemplate. Days Mon, Tue and Wed with
     * patterns Tue and Wed give a count of 2, and etMapTo then shows "2 " plus the string. With no
     * day marked, etMapTo keeps its old text.
     */
    private void populateDays() {
        try {
            int selectedIterator = 0;
            calendarSelections.clear();
            for (int i = 0; i < dayItems.size(); i++) {
                // The day items are unflagged, but the marks go only on the new CalendarSelection
                // rows.
                dayItems.get(i).setSelected(false);
                CalendarSelection calendarSelection = new CalendarSelection();
                calendarSelection.setTitle(String.valueOf(dayItems.get(i).getId()));
                calendarSelection.setDescription(dayItems.get(i).getName());
                if (selectedTemplate != null && !RfxCollectionUtils.isEmpty(selectedTemplate.getWorkPatterns())) {
                    for (int j = 0; j < selectedTemplate.getWorkPatterns().size(); j++) {
                        if (calendarSelection.getDescription().equals(selectedTemplate.getWorkPatterns().get(j).getName())) {
                            calendarSelection.setSelected(true);
                            selectedIterator++;
                            break;
                        }
                    }
                }
                calendarSelections.add(calendarSelection);
            }
            // Rows are sorted by description, so they end up in alphabetical order by name rather
            // than in server order.
            Collections.sort(calendarSelections, new DayComparator());
            if (selectedIterator > 0) {
                etMapTo.setText(selectedIterator + " " + getString(R.string.R_1000000000785));
            }
            // If no template was ever selected, selectedTemplate is null here and the call throws;
            // the catch dismisses progress and logs, after the rows are already built.
            etRotations.setText(String.valueOf(selectedTemplate.getRotations()));
        } catch (Exception e) {
            dismissProgress("");
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.etRotations)
    void onRotationsClick() {
    }

    /**
     * Raw comparator that orders CalendarSelection rows by description with String.compareTo; a
     * null description throws.
     */
    public class DayComparator implements java.util.Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareLabels((CalendarSelection) lhs, (CalendarSelection) rhs);
        }

        public int compareLabels(CalendarSelection calendarSelection, CalendarSelection calendarSelection1) {
            return calendarSelection.getDescription().compareTo(calendarSelection1.getDescription());
        }
    }


    /**
     * Resets the four fields, selects a blank template and assigns a fresh empty
     * filteredTemplates, so the template popup stays closed until an associate is picked again.
     * The lists stored in templatesByPersonId are untouched, and calendarSelections keeps its rows
     * and marks.
     */
    @OnClick(R.id.btn_clear)
    void onClearClick(View v) {
        try {
            etEmployee.setText("");
            etMapTo.setText("");
            etRotations.setText("");
            etTemplate.setText("");
            selectedTemplate = new AssociateTemplate();
            if (filteredTemplates != null) {
                filteredTemplates = new ArrayList<AssociateTemplate>();
            } else {
                filteredTemplates = new ArrayList<AssociateTemplate>();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_copy)
    void onCopyClick(View v) {
        try {
            int validation = validateInputs();
            // validateInputs returns 1 to 4 for the first blank field (employee, template,
            // rotations, map-to) and 0 when all are filled. Each nonzero code shows its own
            // message, and 0 falls through to default and submits.
            switch (validation) {
                case 1:
                    showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000002869));
                    break;
                case 2:
                    showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000902));
                    break;
                case 3:
                    showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000811));
                    break;
                case 4:
                    showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001299));
                    break;
                default:
                    submitCopy();

            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void submitCopy() throws Exception {
        showLoader();
        // The selected template is copied into the template shown; the same template type is
        // passed for both.
        int fromTemplateNumber = selectedTemplate.getTemplateNumber();
        int toTemplateNumber = templateData.getTemplateNumber();
        // Validation only checks for blank text, so non-numeric rotations text throws
        // NumberFormatException here, which propagates to onCopyClick and is logged.
        int rotations = Integer.valueOf(etRotations.getText().toString());
        String unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        List<Integer> mapToDays = new ArrayList<>();
        // Day ids are the titles set by populateDays, and only rows marked selected are sent.
        for (CalendarSelection calendarSelection : calendarSelections) {
            if (calendarSelection.isSelected()) {
                mapToDays.add(Integer.valueOf(calendarSelection.getTitle()));
            }
        }
        ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
        Call<JsonObject> associateTemplateDataCall = scheduleTemplateApi.copyAssociateTemplateFrom(unitId, fromTemplateNumber, TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"), toTemplateNumber,
                TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"), rotations, mapToDays);
        associateTemplateDataCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissProgressDialog();
                // On success, a non-blank server message is posted on EventBus and then the
                // activity finishes; on an error response the activity stays open.
                if (!RemoteApi.handleResponse(context, response)) {
                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                    if (!CommonUtils.isNullOrBlank(message)) {
                        EventBus.getDefault().post(new MessageEvent(true, message, false));
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the dialog is dismissed and the screen stays, so the user
                // can retry.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fields are checked in screen order and only the first blank one is reported; with the
     * employee filled and the template blank, the result is 2 even if the later fields are blank
     * too.
     */
    private int validateInputs() {
        int validationFlag = 0;
        if (CommonUtils.isNullOrBlank(etEmployee.getText().toString())) {
            validationFlag = 1;
        } else if (CommonUtils.isNullOrBlank(etTemplate.getText().toString())) {
            validationFlag = 2;
        } else if (CommonUtils.isNullOrBlank(etRotations.getText().toString())) {
            validationFlag = 3;
        } else if (CommonUtils.isNullOrBlank(etMapTo.getText().toString())) {
            validationFlag = 4;
        }
        return validationFlag;
    }
}
