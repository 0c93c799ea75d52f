/*
 * Shows a form for a new hire's personal details and copies them into an RSMPostAssociateData that
 * is handed to the parent fragment. onCreateView restores the data map, store list and associate
 * object from the arguments bundle and reads the mandatory fields and country codes from the map.
 * applyFieldVisibility then shows or hides rows according to the "SHOW_FIELDS_FOR_NEW_HIRE"
 * settings. Click handlers open pickers that fill the text fields and the shared state homeUnitId,
 * genderCode and stateCodeMap; a country has to be chosen before any states are offered. The next
 * button runs validateFields, which checks visible mandatory rows and then fills associateData,
 * and passes the outcome to the PostAssociateCallback taken from the parent in onStart.
 */
package com.valmeza.android.storemanager.newhire;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DropDownSearchPopup;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.newhire.listener.PostAssociateCallback;
import com.valmeza.android.storemanager.newhire.model.RSMPostAssociateData;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Creates the New Hire Fragment used in the New Hire task
 **/
public class RSMNewHireFragment extends PrintOptions {
    /**
     * The simple class name wrapped in dollar signs, giving "$RSMNewHireFragment$".
     */
    private static final String logTag = "$" + RSMNewHireFragment.class
            .getSimpleName() + "$";

    @Bind(R.id.et_store)
    EditText et_store;
    @Bind(R.id.et_last_name)
    EditText et_last_name;
    @Bind(R.id.et_first_name)
    EditText et_first_name;
    @Bind(R.id.et_middle_name)
    EditText et_middle_name;
    @Bind(R.id.et_display_name)
    EditText et_display_name;
    @Bind(R.id.et_date_of_birth)
    EditText et_date_of_birth;
    @Bind(R.id.et_gender)
    EditText et_gender;
    @Bind(R.id.et_associate_id)
    EditText et_associate_id;
    @Bind(R.id.et_country)
    EditText et_country;
    @Bind(R.id.et_state)
    EditText et_state;
    @Bind(R.id.et_zipcode)
    EditText et_zipcode;

    @Bind(R.id.mandatoryStoreIV)
    ImageView mandatoryStoreIV;
    @Bind(R.id.mandatoryLastNameIV)
    ImageView mandatoryLastNameIV;
    @Bind(R.id.mandatoryFirstNameIV)
    ImageView mandatoryFirstNameIV;
    @Bind(R.id.mandatoryMiddleNameIV)
    ImageView mandatoryMiddleNameIV;
    @Bind(R.id.mandatoryDisplayIV)
    ImageView mandatoryDisplayIV;
    @Bind(R.id.mandatoryDOBIV)
    ImageView mandatoryDOBIV;
    @Bind(R.id.mandatoryGenderIV)
    ImageView mandatoryGenderIV;
    @Bind(R.id.mandatoryAssociateIdIV)
    ImageView mandatoryAssociateIdIV;
    @Bind(R.id.mandatoryCountryIV)
    ImageView mandatoryCountryIV;
    @Bind(R.id.mandatoryStateIV)
    ImageView mandatoryStateIV;
    @Bind(R.id.mandatoryZipCodeIV)
    ImageView mandatoryZipCodeIV;

    @Bind(R.id.storeLL)
    LinearLayout storeLL;
    @Bind(R.id.lastNameLL)
    LinearLayout lastNameLL;
    @Bind(R.id.firstNameLL)
    LinearLayout firstNameLL;
    @Bind(R.id.middleNameLL)
    LinearLayout middleNameLL;
    @Bind(R.id.displayNameLL)
    LinearLayout displayNameLL;
    @Bind(R.id.DOBLL)
    LinearLayout DOBLL;
    @Bind(R.id.genderLL)
    LinearLayout genderLL;
    @Bind(R.id.associateIdLL)
    LinearLayout associateIdLL;
    @Bind(R.id.countryLL)
    LinearLayout countryLL;
    @Bind(R.id.stateLL)
    LinearLayout stateLL;
    @Bind(R.id.zipCodeLL)
    LinearLayout zipCodeLL;

    @Bind(R.id.btn_next)
    Button btn_next;

    /**
     * Store entries are "id name" strings; onClickStore takes the text before the first space as
     * the home unit id.
     */
    private List<String> locationList = new ArrayList<>();
    /**
     * Keys read from this map are "mandatoryFields", "countryCodeMap", "uicMap",
     * "codesetIdVsValueVsDescriptionMap" and "countryStateCodeMap". onCreateView replaces this
     * empty default with the copy from the bundle.
     */
    private Map<String, Object> newHireDataMap = new TreeMap<>();
    /**
     * Field keys such as "lastName" or "employeeId" that validateFields requires when their row is
     * visible.
     */
    private List<String> mandatoryFields = new ArrayList<>();
    /**
     * Preset from TempDataStore's "HOME_UNIT_ID" in onCreateView and replaced when a store is
     * picked. populateAssociateData copies this value, not the store text field.
     */
    private String homeUnitId = "";
    /**
     * The RWS_GENDER codeset key for the chosen description. It stays empty until a gender is
     * picked.
     */
    private String genderCode = "";
    private Map<String, String> countryCodeMap = new TreeMap<>();
    /**
     * Empty until a country is picked, after which selectCountry swaps in that country's state map
     * from "countryStateCodeMap".
     */
    private Map<String, String> stateCodeMap = new TreeMap<>();
    private RSMPostAssociateData associateData;
    private boolean initialized = false;

    /**
     * Assigned in onStart; onNextButtonClick relies on it having been set.
     */
    private PostAssociateCallback parentListener;

    /**
     * Builds and returns a separate fragment rather than configuring this one. The map and list
     * are cast to Serializable, so an implementation that is not serializable throws
     * ClassCastException here. The data travels in the arguments so that onCreateView can read it
     * back.
     */
    public RSMNewHireFragment newInstance(String fragmentTitle, Map<String,
            Object> newHireDataMap, List<String> locationList,
                                          RSMPostAssociateData associateData) {
        RSMNewHireFragment fragment = new RSMNewHireFragment();
        fragment.setLabel(fragmentTitle);

        Bundle args = new Bundle();
        args.putSerializable("newHireDataMap", (Serializable) newHireDataMap);
        args.putSerializable("locationList", (Serializable) locationList);
        args.putSerializable("newHireAssociateData", associateData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Replaces the associate object and immediately copies the current field text into it. Any
     * failure inside, such as views that are not yet bound, is logged rather than thrown.
     */
    public void setAssociateData(RSMPostAssociateData associateData) {
        try {
            this.associateData = associateData;
            populateAssociateData();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The parent fragment must implement PostAssociateCallback or this cast throws
        // ClassCastException. With no parent the field becomes null.
        parentListener = (PostAssociateCallback) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.newhire_fragment, container, false);
        // The zoom wrapper is what gets returned, but binding searches the inflated layout itself.
        View res = wrapInZoomLayout(view);

        // An exception anywhere in this block is logged and skips the remaining setup, yet the
        // view is still returned, so the form may show with the layout's default visibilities.
        try {
            ButterKnife.bind(this, view);

            // This preset is what associateData receives unless the user picks another store.
            homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

            // initialize with saved data
            Bundle args = getArguments();
            // Without arguments the empty default map stays, so the lookups below return null. A
            // null mandatoryFields then makes validateFields fail through its catch.
            if (args != null) {
                newHireDataMap = (Map<String, Object>) args.getSerializable("newHireDataMap");
                locationList = (List<String>) args.getSerializable("locationList");
                associateData = (RSMPostAssociateData) args.getSerializable("newHireAssociateData");
            }

            //step 1: get the mandatory fields
            mandatoryFields = (List<String>) newHireDataMap.get("mandatoryFields");
            // Keyed by country code; this map feeds the popup in selectCountry.
            countryCodeMap = (Map<String, String>) newHireDataMap.get("countryCodeMap");

            //step 2 : get the UIC
            applyFieldVisibility();


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return res;
    }


    //display the mandatory / optional fields for NewHire
    private void applyFieldVisibility() {
        // A row is shown only when its entry in the "SHOW_FIELDS_FOR_NEW_HIRE" settings equals
        // "W". The marker inside a shown row is VISIBLE if the field is mandatory and INVISIBLE
        // otherwise, which keeps its space. For example, {"lastName":"W"} with mandatoryFields
        // ["firstName"] shows the last-name row without a marker and removes the first-name row.
        // The country, state and zip rows are not touched here.
        try {
            if (!UrlSettings.isEmptyMap(newHireDataMap)) {
                Map<String, Map<String, Object>> uic = (Map<String,
                        Map<String, Object>>) newHireDataMap.get("uicMap");
                Map<String, Object> data = uic.get("SHOW_FIELDS_FOR_NEW_HIRE");
                // Unlike the other rows, the store marker simply follows the row's visibility and
                // ignores mandatoryFields.
                if ("W".equals(data.get("storeId"))) {
                    storeLL.setVisibility(View.VISIBLE);
                    mandatoryStoreIV.setVisibility(View.VISIBLE);
                } else {
                    storeLL.setVisibility(View.GONE);
                    mandatoryStoreIV.setVisibility(View.GONE);
                }
                if ("W".equals(data.get("lastName"))) {
                    lastNameLL.setVisibility(View.VISIBLE);
                    if (mandatoryFields.contains("lastName")) {
                        mandatoryLastNameIV.setVisibility(View.VISIBLE);
                    } else {
                        mandatoryLastNameIV.setVisibility(View.INVISIBLE);
                    }
                } else {
                    lastNameLL.setVisibility(View.GONE);
                }

                if ("W".equals(data.get("firstName"))) {
                    firstNameLL.setVisibility(View.VISIBLE);
                    if (mandatoryFields.contains("firstName")) {
                        mandatoryFirstNameIV.setVisibility(View.VISIBLE);
                    } else {
                        mandatoryFirstNameIV.setVisibility(View.INVISIBLE);
                    }
                } else {
                    firstNameLL.setVisibility(View.GONE);
                }

                if ("W".equals(data.get("middleName"))) {
                    middleNameLL.setVisibility(View.VISIBLE);
                    if (mandatoryFields.contains("middleName")) {
                        mandatoryMiddleNameIV.setVisibility(View.VISIBLE);
                    } else {
                        mandatoryMiddleNameIV.setVisibility(View.INVISIBLE);
                    }
                } else {
                    middleNameLL.setVisibility(View.GONE);
                }

                if ("W".equals(data.get("displayName"))) {
                    displayNameLL.setVisibility(View.VISIBLE);
                    if (mandatoryFields.contains("displayName")) {
                        mandatoryDisplayIV.setVisibility(View.VISIBLE);
                    } else {
                        mandatoryDisplayIV.setVisibility(View.INVISIBLE);
                    }
                } else {
                    displayNameLL.setVisibility(View.GONE);
                }
                // The settings key "DOB" pairs with the mandatory key "dateOfBirth". Further down,
                // "assocId" likewise pairs with "employeeId".
                if ("W".equals(data.get("DOB"))) {
                    DOBLL.setVisibility(View.VISIBLE);
                    if (mandatoryFields.contains("dateOfBirth")) {
                        mandatoryDOBIV.setVisibility(View.VISIBLE);
                    } else {
                        mandatoryDOBIV.setVisibility(View.INVISIBLE);
                    }
                } else {
                    DOBLL.setVisibility(View.GONE);
                }
                if ("W".equals(data.get("gender"))) {
                    genderLL.setVisibility(View.VISIBLE);
                    if (mandatoryFields.contains("gender")) {
                        mandatoryGenderIV.setVisibility(View.VISIBLE);
                    } else {
                        mandatoryGenderIV.setVisibility(View.INVISIBLE);
                    }
                } else {
                    genderLL.setVisibility(View.GONE);
                    // Only the gender branch also resets its marker when the row is hidden. For
                    // the other rows, a GONE row hides its marker along with it.
                    mandatoryGenderIV.setVisibility(View.INVISIBLE);
                }
                if ("W".equals(data.get("assocId"))) {
                    associateIdLL.setVisibility(View.VISIBLE);
                    if (mandatoryFields.contains("employeeId")) {
                        mandatoryAssociateIdIV.setVisibility(View.VISIBLE);
                    } else {
                        mandatoryAssociateIdIV.setVisibility(View.INVISIBLE);
                    }
                } else {
                    associateIdLL.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    //Validate the input fields
    public boolean validateFields() {
        // Checks mandatoryFields in list order and stops at the first visible row whose text is
        // blank, showing that field's message and returning false. A hidden row never blocks. For
        // example, with ["lastName","firstName"] and an empty visible last name, only the
        // last-name message appears and the first name is not checked. Keys not named in the
        // switch are ignored.
        try {
            for (int index = 0; index < mandatoryFields.size(); index++) {
                String field = mandatoryFields.get(index);
                switch (field) {
                    case "homeUnitId":
                        if (storeLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_store.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000001016));
                            return false;
                        }
                        break;
                    case "lastName":
                        if (lastNameLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_last_name.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000000787));
                            return false;
                        }
                        break;
                    case "firstName":
                        if (firstNameLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_first_name.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000000786));
                            return false;
                        }
                        break;
                    case "middleName":
                        if (middleNameLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_middle_name.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000001017));
                            return false;
                        }
                        break;
                    case "displayName":
                        if (displayNameLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_display_name.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000000788));
                            return false;
                        }
                        break;
                    case "dateOfBirth":
                        if (DOBLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_date_of_birth.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000000789));
                            return false;
                        }
                        break;
                    case "gender":
                        if (genderLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_gender.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000001018));
                            return false;
                        }
                        break;
                    case "employeeId":
                        if (associateIdLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_associate_id.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000000204));
                            return false;
                        }
                        break;
                    case "countryCd":
                        if (countryLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_country.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000001019));
                            return false;
                        }
                        break;
                    case "stateCd":
                        if (stateLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_state.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000001020));
                            return false;
                        }
                        break;
                    case "zipCd":
                        if (zipCodeLL.getVisibility() == View.VISIBLE && UrlSettings
                                .isBlankString(et_zipcode.getText().toString())) {
                            showMessageDialog(getString(R.string.R_1000000000574),
                                    getString(R.string.R_1000000001021));
                            return false;
                        }
                        break;
                    case "default":
                    default:
                        break;
                }
            }
            // associateData is filled only after every check has passed, so a failed validation
            // leaves it as it was before.
            populateAssociateData();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            // Any exception, including one from a null mandatoryFields, counts as a failed
            // validation.
            return false;
        }
        // Reached only after every check passes.
        return true;
    }


    //set / update the associate fields with the input data entered by user
    private void populateAssociateData() {
        // Copies the home unit id, the names, the date of birth, the gender code and the employee
        // id into associateData; country, state and zip are not copied. Does nothing when
        // associateData is null.
        try {
            if (associateData != null) {
                associateData.setHomeUnitId(homeUnitId);
                associateData.setLastName(et_last_name.getText()
                        .toString());
                associateData.setFirstName(et_first_name.getText()
                        .toString());
                associateData.setMiddleName(et_middle_name.getText()
                        .toString());
                associateData.setDisplayName(et_display_name
                        .getText().toString());

                // A blank date leaves the stored date untouched. Otherwise the text is parsed with
                // the DateFormats.usDate2 pattern and stored as yyyyMMdd. A parse failure jumps to
                // the catch, so the gender code and employee id below are then not updated.
                if (!UrlSettings.isBlankString(et_date_of_birth
                        .getText().toString())) {
                    String date_of_birth_from_csdm = new SimpleDateFormat
                            ("yyyyMMdd", Locale.getDefault()).format(new
                            SimpleDateFormat(DateFormats.usDate2, Locale
                            .getDefault()).parse(et_date_of_birth.getText
                            ().toString()));
                    associateData.setDateOfBirth(date_of_birth_from_csdm);
                }
                associateData.setGenderCd(genderCode);
                associateData.setEmployeeId(et_associate_id.getText().toString());
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @OnClick(R.id.et_display_name)
    void onDisplayNameClicked(View view) {
        // Builds "last first" separated by one space, so "Smith" and "Ann" give "Smith Ann". When
        // only one name is present it is used alone, and with neither the field is emptied.
        String displayName = "";
        boolean isDisplayNameEmpty = true;

        //Build the display name from last name and first name
        if (!StringUtils.isNullOrBlank(et_last_name.getText().toString())) {
            displayName = et_last_name.getText().toString();
            isDisplayNameEmpty = false;
        }
        if (!StringUtils.isNullOrBlank(et_first_name.getText().toString())) {
            if (!isDisplayNameEmpty) {
                displayName = displayName.concat(" ").concat(et_first_name
                        .getText().toString());
            } else {
                displayName = et_first_name.getText().toString();
            }
        }
        et_display_name.setText(displayName);
        // Removing the listener makes the auto-fill run once; making the field focusable then lets
        // later taps edit the suggested name.
        view.setOnClickListener(null);
        et_display_name.setFocusable(true);
        et_display_name.setFocusableInTouchMode(true);
    }

    //Dropdownlist for store selection
    @OnClick(R.id.et_store)
    void onClickStore(View view) {
        try {
            // With no stores nothing opens. A selection puts the whole entry in the field and
            // takes the part before the first space as homeUnitId, so "0123 Downtown" gives
            // "0123".
            if (!UrlSettings.isEmptyCollection((Collection) locationList))
                new TaskDropDownPopup(view, getActivity(), et_store, locationList, 4,
                        new TaskDropDownPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String value, RSMTaskListData taskData) {
                                String[] store_id_name = value.split(" ");
                                et_store.setText(value);
                                homeUnitId = store_id_name[0];
                            }
                        });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    //Gender dropdown
    @OnClick(R.id.et_gender)
    void onClickGender() {
        try {
            // Gender options come from the "RWS_GENDER" codeset, keyed by code with descriptions
            // as values. If the codeset is missing, the lookup throws and the error is only
            // logged, so no popup appears.
            final Map<String, String> genderDropdown = (Map<String, String>)
                    ((Map) newHireDataMap.get("codesetIdVsValueVsDescriptionMap"))
                            .get("RWS_GENDER");

            List<String> genderName = new ArrayList<>();

            for (Map.Entry<String, String> entry : genderDropdown
                    .entrySet()) {
                // Descriptions are listed in the map's iteration order, and that is the order the
                // popup shows.
                genderName.add(entry.getValue());
            }

            new DropDownPopup(getActivity(), et_gender,
                    genderName, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String value) {
                    et_gender.setText(value);

                    // The code is the RWS_GENDER key whose description matches the choice.
                    for (Map.Entry<String, String> codeEntry : genderDropdown.entrySet()) {
                        if (value.equals(codeEntry.getValue())) {
                            // If two codes share a description, the first one in iteration order
                            // wins.
                            genderCode = codeEntry.getKey();
                            break;
                        }
                    }
                }
            });

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    //datepicker for DOB
    @OnClick(R.id.et_date_of_birth)
    void selectCalDate() {
        // The picker writes the chosen date into the field, and the listener then rechecks it.
        // Both dates are formatted as yyyyMMdd and compared as integers, which keeps calendar
        // order because the width is fixed. A date of today or later, such as 20991231, shows a
        // warning, but the date stays in the field and validateFields does not repeat this check.
        new RSMDatePickerFragment(getActivity(), et_date_of_birth, false,
                0, new RSMDatePickerFragment
                .DateSelectionListener() {

            @Override
            public void onDateSelected(String date) {
                et_date_of_birth.setText(date);

                try {
                    String date_of_birth_from_Picker = new SimpleDateFormat
                            ("yyyyMMdd", Locale.getDefault()).format(new
                            SimpleDateFormat(DateFormats.usDate2, Locale
                            .getDefault()).parse(et_date_of_birth.getText()
                            .toString()));
                    String currentDateandTime = new SimpleDateFormat("yyyyMMdd",
                            Locale.getDefault()).format(new Date());

                    if (Integer.parseInt(date_of_birth_from_Picker) >= Integer
                            .parseInt(currentDateandTime)) {
                        showMessageDialog(
                                getString(R.string.R_1000000000574), getActivity()
                                        .getString(R.string.R_1000000000115));
                    }
                } catch (ParseException e) {
                    // Text that does not match usDate2 is only printed, with no message shown to
                    // the user.
                    e.printStackTrace();
                }

            }
        });
    }

    //State dropdown
    @OnClick(R.id.et_state)
    void selectTheState() {
        try {
            // States depend on the chosen country, so with an empty country field only a message
            // appears.
            if (StringUtils.isNullOrBlank(et_country.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114),
                        getString(R.string.R_1000000001267));
            } else {
                List<ParcelableEntry> popupItems = new ArrayList<>();

                // State keys become entry titles and values become subtitles, and the field shows
                // the subtitle. If the chosen country had no entry in "countryStateCodeMap",
                // stateCodeMap is null, and the loop's exception is logged.
                for (Map.Entry<String, String> latEntry : stateCodeMap.entrySet()) {
                    ParcelableEntry entry = new ParcelableEntry(latEntry.getKey(),
                            latEntry.getValue(), false);
                    popupItems.add(entry);
                }

                new DropDownSearchPopup(getContext(), et_state, popupItems,
                        new DropDownSearchPopup.ItemSelectionListener() {
                            @Override
                            public void onItemSelected(ParcelableEntry selectedValue) {
                                et_state.setText(selectedValue.getSubtitle());
                            }
                        });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    //Country dropdown
    @OnClick(R.id.et_country)
    void selectCountry() {
        try {
            List<ParcelableEntry> popupItems = new ArrayList<>();
            // Each entry uses the country code as its title and the country name as its subtitle.
            // The name goes into the field, while the code selects the state map.
            for (Map.Entry<String, String> latEntry : countryCodeMap.entrySet()) {
                ParcelableEntry entry = new ParcelableEntry(latEntry.getKey(),
                        latEntry.getValue(), false);
                popupItems.add(entry);
            }
            new DropDownSearchPopup(getContext(), et_country, popupItems,
                    new DropDownSearchPopup.ItemSelectionListener() {
                        @Override
                        public void onItemSelected(ParcelableEntry selectedValue) {
                            et_country.setText(selectedValue.getSubtitle());

                            Map<String, Map<String, String>> countryStateMap =
                                    (Map<String, Map<String, String>>) newHireDataMap.get
                                            ("countryStateCodeMap");
                            // Picking a new country replaces the state list but leaves any state
                            // text already entered.
                            stateCodeMap = countryStateMap.get(selectedValue.getTitle());
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    //Next button
    @OnClick(R.id.btn_next)
    void onNextButtonClick() {
        // validateFields runs first, so on success associateData already holds the form values.
        // The same object is passed even when validation failed.
        parentListener.onPostResult(validateFields(), 1, associateData);
    }
}
