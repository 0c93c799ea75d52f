/*
 * Lets a user create, change or delete one reporting-manager override for an associate, shown in a
 * window sized against the screen. onCreate reads the intent extras and cached login data, fills
 * the category and location name lists, then either loads the existing record into the fields or
 * fills defaults. The radio buttons pick the manager type, P for an associate or O for a profile,
 * and each new choice reloads the option list from the server for the current unit and date range.
 * Drop-down picks are mapped back from shown names to the ids held in unitId, categoryId and
 * managerEntityId, which save and delete send together with the dates converted to yyyyMMdd
 * integers.
 */
package com.valmeza.android.storemanager.roster;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.roster.model.RSMActiveHierarchyCategoryData;
import com.valmeza.android.storemanager.roster.model.RSMReportingHierarchyData;
import com.valmeza.android.storemanager.roster.model.RSMReportingManagerAddEditPostData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * Screen for adding or editing one reporting-manager entry for the associate passed in the intent.
 * Both modes read the "associate", "categoryData" and "locationMap" extras, and edit mode also
 * reads "reportingHierarchyData". Dates are shown in DateFormats.usDate3 and sent to the
 * server as yyyyMMdd integers.
 */
public class RSMAddEditReportingManagerActicvity extends RSMSuperActivity {

    /**
     * The class's simple name wrapped in dollar signs, used as the tag for every AppLogger call
     * here.
     */
    private static final String logTag = "$" + RSMAddEditReportingManagerActicvity.class.getSimpleName() + "$";

    /**
     * Set from the isEditMode extra and defaulting to false; it chooses between populateEditFields
     * and populateNewDefaults, which button the permission map controls, and update versus add on
     * save.
     */
    boolean editMode = false;

    @Bind(R.id.categoryET)
    EditText categoryET;
    @Bind(R.id.locationET)
    EditText locationET;
    @Bind(R.id.effectiveDateET)
    EditText effectiveDateET;
    @Bind(R.id.endDateET)
    EditText endDateET;
    @Bind(R.id.associateRB)
    RadioButton associateRB;
    @Bind(R.id.profileRB)
    RadioButton profileRB;
    @Bind(R.id.selectedOptionET)
    EditText selectedOptionET;
    @Bind(R.id.titleTV)
    TextView titleTV;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    @Bind(R.id.btn_save)
    Button btn_save;

    /**
     * Shown strings for the three drop-downs. categoryNames and locationNames are filled once in
     * onCreate, while optionNames is cleared and refilled by each option load.
     */
    private List<String> categoryNames;
    private List<String> locationNames;
    private List<String> optionNames;

    /**
     * Ids sent by save and delete. They start empty, are set by populateEditFields or
     * populateNewDefaults, and then change with the drop-down and radio handlers.
     */
    private String unitId = "";
    private String managerEntityId = "";
    private String managerEntityType = "";
    private int seqNo = 0;
    private String categoryId = "";

    private List<RSMActiveHierarchyCategoryData> categoryList;
    /**
     * Unit id to location name, taken from the locationMap extra; names are shown and ids are
     * found again by matching the value.
     */
    private HashMap<String, String> locationMap;
    /**
     * Option id to shown name for the manager type currently checked: employee id to display name
     * for associates, profile id to profile name for profiles.
     */
    private Map<String, String> optionIdToName;
    private RSMReportingHierarchyData reportingHierarchy;
    private RSMSchActiveUsersData associate;
    /**
     * Filled in onCreate from the cached login context and used to name the bare profile ids that
     * the profile lookup returns.
     */
    private Map<String, String> profileIdToName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind below has to come after setContentView, since its lookups search the
        // content that this call installs.
        setContentView(
                wrapWithZoom(
                        ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.rsm_add_edit_reporting_manager_fragment, null, false)));

        // Any exception thrown during setup is logged and swallowed, which leaves the screen with
        // whatever had been filled before the failure.
        try {
            ButterKnife.bind(this);

            // Used in population of views
            categoryNames = new ArrayList<>();
            locationNames = new ArrayList<>();
            optionNames = new ArrayList<>();
            profileIdToName = new HashMap<>();
            optionIdToName = new HashMap<>();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // Places the window half a screen down with a height of 81 percent of the screen; on a
            // screen 2000 px tall, y becomes 1000 and height becomes 1620. Dimming behind is
            // cleared, and a touch outside finishes the activity.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.y = screenHeight / 2;
            params.height = (int) (0.81 * screenHeight);
            this.setFinishOnTouchOutside(true);

            // Load profile and authorization data from cache
            List<RSMUserRoleProfileMappingData> profileList = StoreManagerJsonUtils.parseUserRoleProfiles((String)
                    TempDataStore.getInstance().getObject(new TypeToken<String>() {
                    }.getType(), "LOGIN_CONTEXT_DATA"));

            // Authorization flags by function name; a value of exactly Y enables the matching
            // button below.
            Map<String, String> fnMap = (Map<String, String>)
                    TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // Each profile id maps to its name; if an id appears twice, the later name overwrites
            // the earlier one.
            for (RSMUserRoleProfileMappingData profile : profileList) {
                profileIdToName.put(profile.getProfileId(), profile.getProfileName());
            }

            // Read data passed in for population of views
            Bundle args = getIntent().getExtras();
            // Without extras, associate, categoryList and locationMap stay null and editMode stays
            // false, so the later default population throws and ends in the catch below.
            if (args != null) {
                associate = (RSMSchActiveUsersData) args.getSerializable("associate");
                editMode = args.getBoolean("isEditMode", false);
                reportingHierarchy = (RSMReportingHierarchyData) args.getSerializable("reportingHierarchyData");
                categoryList = (List<RSMActiveHierarchyCategoryData>) args.getSerializable("categoryData");
                locationMap = (HashMap<String, String>) args.getSerializable("locationMap");
            }

            // Initialize the drop downs
            if (!UrlSettings.isEmptyCollection(categoryList)) {
                for (RSMActiveHierarchyCategoryData categories : categoryList) {
                    categoryNames.add(categories.getDescription());
                }
                Collections.sort(categoryNames);
            }

            // Prepare data for location drop down
            if (!UrlSettings.isEmptyMap(locationMap)) {
                for (Map.Entry<String, String> locations : locationMap.entrySet()) {
                    locationNames.add(locations.getValue());
                }
                Collections.sort(locationNames);
            }
            // In edit mode only the delete button depends on the DELETE flag, and save keeps the
            // visibility it has in the layout. In add mode save depends on the ADD flag and delete
            // is hidden. An empty map, or a flag other than Y, hides the controlled button.
            if (editMode) {
                populateEditFields();
                if (CommonUtils.isMapEmpty(fnMap) || !"Y".equals(fnMap.get(getString(R.string.DELETE_REPORTING_HIERARCHY)))) {
                    btn_delete.setVisibility(View.GONE);
                } else {
                    btn_delete.setVisibility(View.VISIBLE);
                }
            } else {
                if (CommonUtils.isMapEmpty(fnMap) || !"Y".equals(fnMap.get(getString(R.string.ADD_REPORTING_HIERARCHY)))) {
                    btn_save.setVisibility(View.GONE);
                } else {
                    btn_save.setVisibility(View.VISIBLE);
                }
                titleTV.setText(getResources().getString(R.string.R_1000000000100));
                btn_delete.setVisibility(View.GONE);

                populateNewDefaults();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Copies the record being edited into the fields and id state. Each stored date is an
     * eight-digit year-month-day integer that is turned into text, parsed with yyyyMMdd and
     * reformatted with DateFormats.usDate3 for display. Any exception, such as a parse failure, is
     * logged and leaves the remaining fields unfilled.
     */
    private void populateEditFields() {
        try {
            titleTV.setText(getResources().getString(R.string.R_1000000000096));
            effectiveDateET.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(String.valueOf(reportingHierarchy.getEffectiveDate()))));
            endDateET.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(String.valueOf(reportingHierarchy.getEndDate()))));
            // locationMap is keyed by unit id, so the shown name comes straight from the record's
            // unit id; an id missing from the map yields no name.
            locationET.setText(locationMap.get(reportingHierarchy.getUnitId()));
            unitId = reportingHierarchy.getUnitId();

            // Find and populate category field
            for (RSMActiveHierarchyCategoryData categoryData : categoryList) {
                if (reportingHierarchy.getCategoryId().equals(categoryData.getCategoryId())) {
                    categoryId = categoryData.getCategoryId();
                    categoryET.setText(categoryData.getDescription());
                    break;
                }
            }

            // setChecked below calls setCheckGroupBy when it changes the button's state. That call
            // sets managerEntityType, clears managerEntityId and the option text, and starts a
            // load. The chosen name and id are therefore written after it, so the listener cannot
            // wipe them, and the explicit load still runs if the button was already checked.
            managerEntityType = reportingHierarchy.getManagerEntityType();
            if ("O".equals(reportingHierarchy.getManagerEntityType())) {
                profileRB.setChecked(true);
                loadProfileOptions();
            } else {
                associateRB.setChecked(true);
                loadAssociateOptions();
            }

            selectedOptionET.setText(reportingHierarchy.getEmployeeName());
            managerEntityId = reportingHierarchy.getManagerEntityId();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Fills the add-mode defaults: the associate's home unit as the location and today for both
     * dates, in the display format. associateRB is checked last, so when that check changes the
     * state, setCheckGroupBy starts the associate load with this unit and these dates already in
     * place.
     */
    private void populateNewDefaults() {
        categoryET.setText("");
        locationET.setText(locationMap.get(associate.getHomeUnitId()));
        unitId = associate.getHomeUnitId();
        String formattedFromDate = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault())
                .format(new Date());
        effectiveDateET.setText(formattedFromDate);
        endDateET.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault())
                .format(new Date()));
        associateRB.setChecked(true);
        selectedOptionET.setText("");
    }

    @OnClick(R.id.btnTabClose)
    void onTabCloseClick(View view) {
        finish();
    }

    /**
     * A pick stores the name as text and sets categoryId to the first category, in list order,
     * with that description; when two share a description the earlier one wins, and if none
     * matches the old id stays.
     */
    @OnClick(R.id.categoryET)
    void selectCategory(View view) {
        new TaskDropDownPopup(view, this, categoryET, categoryNames, 0,
                new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String selectedItem, RSMTaskListData itemData) {
                        categoryET.setText(selectedItem);
                        for (RSMActiveHierarchyCategoryData categoryData : categoryList) {
                            if (selectedItem.equals(categoryData.getDescription())) {
                                categoryId = categoryData.getCategoryId();
                                break;
                            }
                        }

                    }
                });
    }

    @OnClick(R.id.locationET)
    void selectLocation(View view) {
        new TaskDropDownPopup(view, this, locationET, locationNames, 0,
                new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String selectedItem, RSMTaskListData itemData) {
                        // The reverse lookup walks the map's entries, so if two units share a name
                        // the id reached first in HashMap iteration order is chosen.
                        locationET.setText(selectedItem);
                        // The map is keyed by unit id, the drop down shows its names
                        for (Map.Entry<String, String> location : locationMap.entrySet()) {
                            if (selectedItem.equals(location.getValue())) {
                                unitId = location.getKey();
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * The listener first writes the raw picked string and then reparses and reformats it with the
     * same pattern. A string that fails to parse therefore stays as raw text and the error is
     * logged. Changing a date does not reload the option list; that list keeps whatever the last
     * radio change loaded.
     */
    @OnClick(R.id.effectiveDateET)
    void selectEffDate() {
        try {
            new RSMDatePickerFragment(this, effectiveDateET, false, 2,
                    new RSMDatePickerFragment.DateSelectionListener() {
                        @Override
                        public void onDateSelected(String dateStr) {
                            try {
                                effectiveDateET.setText(dateStr);

                                // Normalize the selected date to the display format
                                effectiveDateET.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault())
                                        .format(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).parse(dateStr)));
                            } catch (ParseException e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Works like selectEffDate but writes only the reformatted text, so a pick that fails to parse
     * leaves the field unchanged.
     */
    @OnClick(R.id.endDateET)
    void selectEndDate() {
        try {
            new RSMDatePickerFragment(this, endDateET, false, 2,
                    new RSMDatePickerFragment.DateSelectionListener() {
                        @Override
                        public void onDateSelected(String dateStr) {
                            try {
                                // Normalize the selected date to the display format
                                endDateET.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault())
                                        .format(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).parse(dateStr)));
                            } catch (ParseException e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Runs for both radio buttons, whether they become checked or unchecked. Only a newly checked
     * button acts: it clears the chosen manager, sets managerEntityType to P for associate or O
     * for profile, and reloads the options for that type. An unchecked event passes through both
     * cases without effect.
     */
    @OnCheckedChanged({R.id.associateRB, R.id.profileRB})
    void setCheckGroupBy(RadioButton radioButton) {
        boolean isChecked = radioButton.isChecked();

        if (isChecked) {
            // A manager chosen from the other list does not belong to the new type.
            managerEntityId = "";
            selectedOptionET.setText("");
        }

        switch (radioButton.getId()) {
            case R.id.associateRB:
                if (isChecked) {
                    managerEntityType = "P";
                    loadAssociateOptions();
                }
                break;
            case R.id.profileRB:
                if (isChecked) {
                    managerEntityType = "O";
                    loadProfileOptions();
                }
                break;
        }
    }

    @OnClick(R.id.selectedOptionET)
    void selectOptionDropDown(View view) {
        new TaskDropDownPopup(view, this, selectedOptionET, optionNames, 0,
                new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String selectedItem, RSMTaskListData itemData) {
                        selectedOptionET.setText(selectedItem);

                        // The shown name is mapped back to an id by scanning optionIdToName, and
                        // the first entry with an equal name wins, so two managers with the same
                        // name resolve to one id.
                        for (Map.Entry<String, String> locations : optionIdToName.entrySet()) {
                            if (selectedItem.equals(locations.getValue())) {
                                managerEntityId = locations.getKey();
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Converts both shown dates to yyyyMMdd integers by parsing with DateFormats.usDate3 and
     * reformatting, so each becomes an eight-digit number read as an int. It then asks the server
     * for associates eligible as managers of associate in unitId over that range. A date that does
     * not parse throws before the request is made, and the catch logs it while the option list
     * keeps its old contents.
     */
    private void loadAssociateOptions() {
        try {
            int fromDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault())
                            .parse(effectiveDateET.getText().toString())));
            int endDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault())
                            .parse(endDateET.getText().toString())));

            final Call<List<RSMSchActiveUsersData>> call = RemoteApi.createService(
                    StoreManagerApi.class, UrlSettings.getServerUrl(this), this)
                    .getEligibleAssociates(unitId, associate.getPersonId(), fromDate, endDate);
            showLoader();

            call.enqueue(new Callback<List<RSMSchActiveUsersData>>() {
                @Override
                public void onResponse(Call<List<RSMSchActiveUsersData>> call,
                                       Response<List<RSMSchActiveUsersData>> response) {
                    // When handleResponse returns false, the body replaces both the map and the
                    // list: each result maps its employee id to its display name, and the names
                    // are then sorted. dismissProgressDialog runs whichever way handleResponse
                    // returns.
                    if (!RemoteApi.handleResponse(RSMAddEditReportingManagerActicvity.this, response, true)) {
                        List<RSMSchActiveUsersData> results = response.body();

                        optionNames.clear();
                        optionIdToName.clear();
                        for (RSMSchActiveUsersData result : results) {
                            optionIdToName.put(result.getEmployeeId(), result.getDisplayName());
                            optionNames.add(result.getDisplayName());
                        }
                        Collections.sort(optionNames);
                        hideLoader("");
                    }

                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<List<RSMSchActiveUsersData>> call, Throwable t) {
                    hideLoader("");
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Uses the same date conversion and request pattern as loadAssociateOptions, but the server
     * returns bare profile ids that are named through profileIdToName.
     */
    private void loadProfileOptions() {
        try {
            int fromDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(new SimpleDateFormat(DateFormats.usDate3,
                            Locale.getDefault()).parse(effectiveDateET.getText().toString())));
            int endDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(new SimpleDateFormat(DateFormats.usDate3,
                            Locale.getDefault()).parse(endDateET.getText().toString())));

            final Call<List<String>> call = RemoteApi.createService(StoreManagerApi.class,
                    UrlSettings.getServerUrl(this), this)
                    .getEligibleProfiles(unitId, associate.getPersonId(), fromDate, endDate);
            showLoader();

            call.enqueue(new Callback<List<String>>() {
                @Override
                public void onResponse(Call<List<String>> call,
                                       Response<List<String>> response) {
                    if (!RemoteApi.handleResponse(RSMAddEditReportingManagerActicvity.this, response, true)) {
                        List<String> results = response.body();

                        optionNames.clear();
                        optionIdToName.clear();

                        for (String result : results) {
                            // The ids arrive without names, so each one is named from the cached
                            // profile map, both in the lookup and in the shown list.
                            optionIdToName.put(result, profileIdToName.get(result));
                            optionNames.add(profileIdToName.get(result));
                        }
                        Collections.sort(optionNames);
                        hideLoader("");
                    }

                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<List<String>> call, Throwable t) {
                    hideLoader("");
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Asks for confirmation first, and only the positive button sends the delete. The payload is
     * built from the current field and id state rather than the loaded record, and seqNo is fixed
     * at 0.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.R_1000000000139));
        alertDialog.setMessage(getString(R.string.R_1000000001082));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000139),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The dates are read at confirm time, so any edits made before
                            // pressing delete are what gets sent.
                            int effectiveDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                                    format(new SimpleDateFormat(DateFormats.usDate3
                                            , Locale.getDefault()).parse(effectiveDateET.getText().toString())));
                            int endDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                                    format(new SimpleDateFormat(DateFormats.usDate3
                                            , Locale.getDefault()).parse(endDateET.getText().toString())));

                            RSMReportingManagerAddEditPostData deleteData = new RSMReportingManagerAddEditPostData();

                            deleteData.setEmployeeId(associate.getEmployeeId());
                            deleteData.setManagerEntityType(managerEntityType);
                            deleteData.setManagerEntityId(managerEntityId);
                            deleteData.setUnitId(unitId);
                            deleteData.setCategoryId(categoryId);
                            deleteData.setSeqNo(0);
                            deleteData.setEffectiveDate(effectiveDate);
                            deleteData.setEndDate(endDate);

                            final Call<JsonObject> call = RemoteApi.createService(
                                    StoreManagerApi.class, UrlSettings.getServerUrl(RSMAddEditReportingManagerActicvity.this),
                                    RSMAddEditReportingManagerActicvity.this)
                                    .deleteReportingOverride(deleteData);
                            showLoader();

                            call.enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(final Call<JsonObject> call,
                                                       final Response<JsonObject> response) {
                                    // On success, a non-blank message extracted from the body is
                                    // posted on the EventBus as an AvailabilityChangedEvent, and
                                    // then the screen closes; a blank message posts nothing.
                                    if (!RemoteApi.handleResponse(RSMAddEditReportingManagerActicvity.this, response, true)) {
                                        // handle response
                                        String postedInTMApp = RemoteApi.extractMessage(RSMAddEditReportingManagerActicvity.this, response.body().toString());

                                        if (!UrlSettings.isBlankString(postedInTMApp)) {
                                            EventBus.getDefault().post(new AvailabilityChangedEvent(true, postedInTMApp, true));
                                        }

                                        hideLoader("");
                                        finish();
                                    }

                                    dismissProgressDialog();
                                }

                                @Override
                                public void onFailure(final Call<JsonObject> call,
                                                      final Throwable th) {
                                    // handle failure
                                    hideLoader("");
                                    AppLogger.warn(logTag, th.getMessage());
                                    // A request failure keeps the screen open and posts a
                                    // MessageEvent so the error is shown elsewhere.
                                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                                }
                            });
                        } catch (Exception ex) {
                            AppLogger.error(logTag, ex);
                        }

                        return;
                    }
                });
        // The negative button has an empty handler; the AlertDialog dismisses itself when any of
        // its buttons is pressed.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000107),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Builds the same payload as delete from the current fields. Edit mode calls
     * updateReportingOverride and passes the record's original effective and end dates as well as
     * the payload, whose dates may differ from them. Add mode calls addReportingOverride. Both
     * calls handle success and failure in the same way as delete.
     */
    @OnClick(R.id.btn_save)
    void onSaveClick() {
        try {
            // A date field that does not parse throws here, before any request is made, and the
            // catch below logs it.
            int effectiveDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(new SimpleDateFormat(DateFormats.usDate3
                            , Locale.getDefault()).parse(effectiveDateET.getText().toString())));
            int endDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(new SimpleDateFormat(DateFormats.usDate3
                            , Locale.getDefault()).parse(endDateET.getText().toString())));

            RSMReportingManagerAddEditPostData saveData = new RSMReportingManagerAddEditPostData();

            saveData.setEmployeeId(associate.getEmployeeId());
            saveData.setManagerEntityType(managerEntityType);
            saveData.setManagerEntityId(managerEntityId);
            saveData.setUnitId(unitId);
            saveData.setCategoryId(categoryId);
            saveData.setSeqNo(0);
            saveData.setEffectiveDate(effectiveDate);
            saveData.setEndDate(endDate);

            if (editMode) {
                final Call<JsonObject> call = RemoteApi.createService(
                        StoreManagerApi.class,
                        UrlSettings.getServerUrl(this),
                        this)
                        .updateReportingOverride(reportingHierarchy.getEffectiveDate(), reportingHierarchy.getEndDate(), saveData);
                showLoader();

                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(final Call<JsonObject> call,
                                           final Response<JsonObject> response) {
                        if (!RemoteApi.handleResponse(RSMAddEditReportingManagerActicvity.this, response, true)) {
                            // handle response
                            String postedInTMApp = RemoteApi.extractMessage(RSMAddEditReportingManagerActicvity.this, response.body().toString());

                            if (!UrlSettings.isBlankString(postedInTMApp)) {
                                EventBus.getDefault().post(new AvailabilityChangedEvent(true, postedInTMApp, true));
                            }

                            hideLoader("");
                            finish();
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(final Call<JsonObject> call,
                                          final Throwable th) {
                        // handle failure
                        hideLoader("");
                        AppLogger.warn(logTag, th.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                    }
                });
            } else {
                // The add branch sends only the payload, since there is no earlier record whose
                // dates need to be passed.
                final Call<JsonObject> call = RemoteApi.createService(StoreManagerApi.class,
                        UrlSettings.getServerUrl(this),
                        this)
                        .addReportingOverride(saveData);
                showLoader();

                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(final Call<JsonObject> call,
                                           final Response<JsonObject> response) {
                        if (!RemoteApi.handleResponse(RSMAddEditReportingManagerActicvity.this, response, true)) {
                            // handle response
                            String postedInTMApp = RemoteApi.extractMessage(RSMAddEditReportingManagerActicvity.this, response.body().toString());

                            if (!UrlSettings.isBlankString(postedInTMApp)) {
                                EventBus.getDefault().post(new AvailabilityChangedEvent(true, postedInTMApp, true));
                            }

                            hideLoader("");
                            finish();
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(final Call<JsonObject> call,
                                          final Throwable th) {
                        // handle failure
                        hideLoader("");
                        AppLogger.warn(logTag, th.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                    }
                });

            }
        } catch (Exception ex) {
            // No callback runs once an exception is thrown before enqueue, so the progress dialog
            // is dismissed here instead.
            dismissProgressDialog();
            AppLogger.error(logTag, ex);
        }
    }
}
