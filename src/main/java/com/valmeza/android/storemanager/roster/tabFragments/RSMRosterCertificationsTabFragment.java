/*
 * Shows one associate's certifications in a list and hosts an inline panel for adding, editing and
 * deleting them through Retrofit calls. onCreateView binds the views, resolves the associate and
 * the authorization map, and then posts setupForm. setupForm fetches the list, builds the
 * certification and state spinners from JSON held in TempDataStore, and wires up the buttons.
 * setMode switches the panel between closed, add and edit-by-index and fills its fields. Save and
 * delete read the shared mode and certifications, and go through validateForm and
 * fillCertificationInfo. The shared responseCallback then closes the panel and reloads the list.
 * The order of certificationNames ties each spinner position to certificationsMap and
 * stateSpecificFlags.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.adapters.CertificationsAdapter;
import com.valmeza.android.storemanager.roster.model.RSMCertificationsInfo;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends PrintOptions, which supplies the context field, wrapInZoomLayout, hideKeyboard and the
 * activity-title helpers used below. Implements the roster tab contract: setAssociate,
 * onTabSelected, sideBtnClick and setInterface.
 */
public class RSMRosterCertificationsTabFragment extends PrintOptions implements RSMRosterTabFragment {

    private static final String logTag = "$" + RSMRosterCertificationsTabFragment.class.getSimpleName() + "$";

    /**
     * The bound view fields stay null until ButterKnife.bind runs in onCreateView. setAssociate
     * and onTabSelected therefore check rootView before touching some of them.
     */
    @Bind(R.id.certifications_recycler)
    RecyclerView certificationsRecycler;
    @Bind(R.id.edit_popup_LL)
    LinearLayout editLL;
    @Bind(R.id.certification_name_spinner)
    Spinner certificationSpinner;
    @Bind(R.id.eff_date_tv)
    TextView effDateTV;
    @Bind(R.id.end_date_tv)
    TextView endDateTV;
    @Bind(R.id.certification_name_tv)
    TextView certificationNameTV;
    @Bind(R.id.edit_popup_header_tv)
    TextView editHeaderTV;
    @Bind(R.id.errorTv)
    TextView errorTv;
    @Bind(R.id.header)
    LinearLayout header;
    @Bind(R.id.certification_name_mm)
    ImageView certificationNameMM;
    @Bind(R.id.close_btn)
    ImageView closeBtn;
    @Bind(R.id.notes_et)
    EditText notesET;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.delete_btn)
    Button deleteBtn;
    @Bind(R.id.clear_btn)
    Button clearBtn;
    @Bind(R.id.stateTV)
    TextView stateTV;
    @Bind(R.id.stateSpinner)
    Spinner stateSpinner;
    @Bind(R.id.stateLL)
    LinearLayout stateLL;

    /**
     * Non-null only after onCreateView. It serves as the flag showing that the bound views exist.
     */
    private View rootView;
    private RSMSchActiveUsersData associate;
    private RSMRosterAssociateActivityInterface associateInterface;
    /**
     * The list last returned by the server. In edit mode the value of mode is an index into this
     * list.
     */
    private List<RSMCertificationsInfo> certifications;
    /**
     * certificationsMap is keyed by certification name, and certificationNames fixes an order for
     * those keys. Name index j matches spinner position j+1 and stateSpecificFlags index j.
     * stateCodes index k matches stateSpinner position k directly.
     */
    private JSONObject certificationsMap;
    private JSONArray certificationNames;
    private JSONArray stateCodes;
    private List<Boolean> stateSpecificFlags;
    /**
     * Int value when no action taken
     */
    private static final int NONE = -3;

    //If mode is -2,  edit panel closed
    //If mode is -1 , add Mode
    private int mode = NONE;
    //If mode is 0 or more , edit mode;
    private Map<String, String> authorizationMap;


    /**
     * An instance method that builds a separate fragment. personId and title go into the arguments
     * so onCreateView can read them back. The callback is held only in a field, not in the bundle;
     * setInterface is the other way to supply it.
     */
    public RSMRosterCertificationsTabFragment newInstance(RSMRosterAssociateActivityInterface abcallback, int personId, String shortenedTitle) {

        RSMRosterCertificationsTabFragment newFragment = new RSMRosterCertificationsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("personId", personId);
        bundle.putString("title", shortenedTitle);
        newFragment.associateInterface = abcallback;
        newFragment.setArguments(bundle);
        newFragment.setLabel(shortenedTitle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is bound through rootView, but the zoom wrapper is the view handed back to
        // the framework.
        rootView = inflater.inflate(R.layout.rsm_roster_certifications_tab_layout, container, false);
        View view = wrapInZoomLayout(rootView);
        try {

            ButterKnife.bind(this, rootView);
            Bundle bundle = this.getArguments();
            // The associate comes from the activity's static map keyed by personId. If saved state
            // carries an associate, it replaces this lookup below.
            associate = RSMRosterAssociateActivity.associatesById.get(bundle.getInt("personId"));
            setLabel(bundle.getString("title"));
            Type t = new TypeToken<Map<String, String>>() {
            }.getType();
            // The map may be absent or empty. Every permission check below tests it with
            // isMapEmpty before reading a "Y" flag.
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(t, "CONTEXT_AUTHORIZATION_FN_MAP");

            if (savedInstanceState != null && savedInstanceState.containsKey("associate")) {
                associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
            }

            // A zero delay still defers setupForm to a later pass of the current thread's message
            // loop, so it runs after onCreateView has returned its view.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupForm();
                }
            }, 0);
        } catch (Exception e) {
            // Any failure during setup is only logged; the wrapped view is still returned.
            AppLogger.error(logTag, e);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003035),logTag);
    }

    /**
     * Sets up the form views and their listeners. It calls on data retrieval methods
     */
    private void setupForm() {
        try {
            certificationsRecycler.setLayoutManager(new LinearLayoutManager(context));
            editLL.setVisibility(View.GONE);
            // The list request is started before the spinners and listeners are built. Its
            // callback arrives later on the asynchronous Retrofit path.
            this.loadCertifications();

            // Rebuilt on each setupForm call so the flags stay aligned with the current
            // certificationNames order.
            stateSpecificFlags = new ArrayList<>();

            try {
                Type t = new TypeToken<String>() {}.getType();
                // Both context values are read as JSON text. A JSONException from either parse is
                // caught below, which skips building both spinners.
                JSONObject loginContext = new JSONObject((String) TempDataStore.getInstance().getObject(t, "LOGIN_CONTEXT_DATA") );
                JSONObject rosterContext = new JSONObject((String) TempDataStore.getInstance().getObject(t, "ROSTER_CONTEXT_DATA") );

                certificationsMap = loginContext.getJSONObject("certificationsMap");
                certificationNames = certificationsMap.names();
                // The array is one slot longer than the names so that position 0 can be a blank
                // prompt. For example, names [A, B] give ["", descA, descB], and spinner position
                // 2 maps to name index 1 and to flag index 1.
                String[] certificationNamesArray = new String[certificationNames.length() + 1];
                certificationNamesArray[0] = "";
                for (int iterator = 0; iterator < certificationNames.length(); iterator++) {
                    certificationNamesArray[iterator + 1] = certificationsMap.getJSONObject(certificationNames.getString(iterator)).getString("certificationDesc");
                    stateSpecificFlags.add(certificationsMap.getJSONObject(certificationNames.getString(iterator)).getBoolean("stateSpecific"));
                }

                ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, certificationNamesArray);
                certificationSpinner.setAdapter(adapter);
                // 50 dp is converted to pixels for the current display, so the dropdown opens the
                // same physical distance below the spinner on any screen density.
                certificationSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics()));
                // Returning false lets the spinner still handle the touch and open; the listener
                // only hides the keyboard first.
                certificationSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        hideKeyboard();
                        return false;
                    }
                });
                // The state list has no blank entry, unlike the certification spinner.
                stateCodes = rosterContext.getJSONArray("stateCodes");
                populateSpinner(stateSpinner, stateCodes);
                stateSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics()));
                stateSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        hideKeyboard();
                        return false;
                    }
                });

            } catch (JSONException e) {
                AppLogger.warn(logTag, e.getMessage());
            }

            // Also fires when setMode calls setSelection. Position 0, the blank entry, changes
            // nothing. A non-state-specific choice hides only the state spinner and leaves stateLL
            // as it was.
            certificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(i> 0) {
                        if(stateSpecificFlags.get(i-1)) {
                            stateLL.setVisibility(View.VISIBLE);
                            stateSpinner.setVisibility(View.VISIBLE);
                            // In add mode, every pick of a state-specific certification resets the
                            // state to the first code.
                            if (mode == -1)
                                stateSpinner.setSelection(0);
                        }
                        else
                            stateSpinner.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The effective-date picker opens directly below its field, and the chosen text is
            // written straight into the field.
            effDateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RSMDatePickerFragment popupFrag = new RSMDatePickerFragment(context, effDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                        @Override
                        public void onDateSelected(String selectedDate) {
                            effDateTV.setText(selectedDate);
                        }
                    });
                    popupFrag.showAsDropDown(effDateTV, 0, effDateTV.getHeight());
                }
            });

            endDateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RSMDatePickerFragment popupFrag = new RSMDatePickerFragment(context, endDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                        @Override
                        public void onDateSelected(String selectedDate) {
                            endDateTV.setText(selectedDate);
                        }
                    });
                    // This picker is positioned using the field's own X and Y as offsets, unlike
                    // the effective-date picker, which uses a zero X offset and the field's
                    // height.
                    popupFrag.showAsDropDown(endDateTV, (int) endDateTV.getX(), (int) endDateTV.getY());
                }
            });

            // Saving acts only in add mode (-1) or edit mode (0 or more). With the panel closed
            // (-2) or no action taken yet (NONE), the click does nothing.
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mode == -1)
                        saveNewCertification();
                    else if(mode >=0)
                        updateCertification();
                }
            });

            // Resets the notes and dates to the add-mode defaults: today's date as the effective
            // date and a blank end date. The certification and state selections are left
            // unchanged.
            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notesET.setText("");
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String currentDateStr = "" + sdf.format(new Date());
                    // The date is first formatted as yyyyMMdd and then converted to
                    // DateFormats.usDate2, the display format that validateForm parses.
                    currentDateStr = CommonUtils.reformatDate(currentDateStr, "yyyyMMdd", DateFormats.usDate2, context);
                    effDateTV.setText(currentDateStr);
                    endDateTV.setText("");
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCertification();
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMode(-2);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Retrieves certifications for a particular user
     */
    private void loadCertifications() {

        // Retrofit runs the call asynchronously. requestActivityRefresh is paired with
        // resetActivityTitle in both the response and failure paths.
        StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
        Call<List<RSMCertificationsInfo>> call = api.getCertificationList(associate.getPersonId());
        this.requestActivityRefresh();
        call.enqueue(new Callback<List<RSMCertificationsInfo>>() {
            @Override
            public void onResponse(Call<List<RSMCertificationsInfo>> call, Response<List<RSMCertificationsInfo>> response) {
                try {
                    // The body is used only when handleResponse returns false. When it returns
                    // true, the list and its visibility are left as they were.
                    if (!RemoteApi.handleResponse(context, response)) {
                        certifications = response.body();
                        // An empty list shows the error text, and the size check below also hides
                        // the header and the recycler. A non-empty list gets a new adapter that
                        // holds this fragment.
                        if (!UrlSettings.isEmptyList(certifications)) {
                            errorTv.setVisibility(View.GONE);
                            certificationsRecycler.setAdapter(new CertificationsAdapter(context, certifications, RSMRosterCertificationsTabFragment.this));
                        } else {
                            errorTv.setVisibility(View.VISIBLE);
                        }
                        if (certifications.size() == 0) {
                            header.setVisibility(View.GONE);
                            certificationsRecycler.setVisibility(View.GONE);

                        } else {
                            header.setVisibility(View.VISIBLE);
                            certificationsRecycler.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
                resetActivityTitle("");

            }

            @Override
            public void onFailure(Call<List<RSMCertificationsInfo>> call, Throwable t) {
                resetActivityTitle("");
            }
        });
    }

    /**
     * Sets the mode of the fragment
     *
     * @param i along the number line this integer has the following behaviour :
     *          -2 and below, the edit panel is closed
     *          -1 at this integer, add a certification
     *          0 onwards, edit the certification at this index
     */
    public void setMode(int i) {
        // mode is stored before any view work, so save and delete see the new value even if a
        // later step throws.
        try {
            mode = i;
            // -1 and above open the panel; -2 and below close it and skip straight to the else
            // branch at the end.
            if (i >= -1) {
                editLL.setVisibility(View.VISIBLE);
                if(i >= 0) {
                    // The edit fields are filled only when ALLOW_CERTIFICATIONS_EDIT is "Y".
                    // Otherwise the panel opens with whatever the fields held before. The delete
                    // button additionally needs ALLOW_CERTIFICATIONS_DELETE.
                    if (!CommonUtils.isMapEmpty(authorizationMap) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_EDIT)))) {
                        certificationNameMM.setVisibility(View.INVISIBLE);
                        editHeaderTV.setText(R.string.R_1000000000763);
                        if (!CommonUtils.isMapEmpty(authorizationMap) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_DELETE))))
                            deleteBtn.setVisibility(View.VISIBLE);
                        else
                            deleteBtn.setVisibility(View.GONE);
                    // In edit mode the name spinner is hidden but still holds the selection.
                    // fillCertificationInfo reads the award type back from it, while the visible
                    // name comes from the text view.
                    certificationSpinner.setVisibility(View.GONE);
                        certificationNameTV.setVisibility(View.VISIBLE);
                        // Finds the name whose certificationId equals the record's award type and
                        // selects position j+1 to skip the blank entry. For example, a match at
                        // name index 2 selects position 3. If nothing matches, the previous
                        // selection stays.
                        for (int j = 0; j < certificationNames.length(); j++) {
                            try {
                                if (certifications.get(i).getAwardType() == certificationsMap.getJSONObject(certificationNames.getString(j)).getInt("certificationId")) {
                                    certificationSpinner.setSelection(j+1);
                                    certificationNameTV.setText((String) certificationSpinner.getSelectedItem());
                                }
                            } catch (JSONException e) {
                                AppLogger.warn(logTag, e.getMessage());
                            }
                    }
                    // Server dates are yyyyMMdd and are shown as DateFormats.usDate2.
                    effDateTV.setText(CommonUtils.reformatDate(certifications.get(i).getEffDate(), "yyyyMMdd", DateFormats.usDate2, context));
                    endDateTV.setText(CommonUtils.reformatDate(certifications.get(i).getEndDate(), "yyyyMMdd", DateFormats.usDate2, context));
                    notesET.setFocusable(true);
                    notesET.setText(certifications.get(i).getUserComments());

                        // The flag for the matched certification decides whether the state row is
                        // shown; the spinner position minus one gives its flag index.
                        if (stateSpecificFlags.get(certificationSpinner.getSelectedItemPosition() - 1)) {
                            stateLL.setVisibility(View.VISIBLE);
                            // Selects the first state whose codeValue equals the record's stateId.
                            // A null stateId leaves the state spinner where it was.
                            for (int j = 0; j < stateCodes.length(); j++) {
                                try {
                                    if (certifications.get(i).getStateId() != null && certifications.get(i).getStateId().equals(stateCodes.getJSONObject(j).getString("codeValue"))) {
                                        stateSpinner.setSelection(j);
                                        break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            stateLL.setVisibility(View.GONE);
                        }

                } }else {
                    // Add mode: shows the name spinner reset to the blank entry, hides delete, and
                    // fills in today's date as the effective date with an empty end date and empty
                    // notes.
                    certificationNameMM.setVisibility(View.VISIBLE);
                    editHeaderTV.setText(R.string.R_1000000000758);
                    deleteBtn.setVisibility(View.GONE);
                    certificationSpinner.setVisibility(View.VISIBLE);
                    certificationNameTV.setVisibility(View.GONE);
                    Calendar cal = Calendar.getInstance();
                    certificationSpinner.setSelection(0);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String currentDateStr = "" + sdf.format(new Date());
                    currentDateStr = CommonUtils.reformatDate(currentDateStr, "yyyyMMdd", DateFormats.usDate2, context);
                    effDateTV.setText(currentDateStr);
                    endDateTV.setText("");
                    notesET.setText("");
                }
                // The side add button is disabled whenever the panel is open, in both add and edit
                // mode.
                associateInterface.enableSideAddBtn(false);
            } else {
                editLL.setVisibility(View.GONE);
                // Closing re-enables the add button only when ALLOW_CERTIFICATIONS_ADD is "Y". A
                // null or empty map keeps it disabled.
                associateInterface.enableSideAddBtn(CommonUtils.isMapEmpty(authorizationMap) ? false : "Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_CERTIFICATIONS_ADD))));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Populates a certification object from existing data in the XML fields
     *
     * @param ct Certification Object
     * @return Filled Certification Object
     */
    private RSMCertificationsInfo fillCertificationInfo(RSMCertificationsInfo ct) {
        // Changes and returns the object it receives. In edit mode that object is the element in
        // certifications, so the list entry is changed before the server replies.
        ct.setPersonId(associate.getPersonId());
        try {
            // The spinner position minus one selects the name, and that name's certificationId
            // becomes the award type. A JSONException is logged and the old award type is kept.
            ct.setAwardType(certificationsMap.getJSONObject(certificationNames.getString(certificationSpinner.getSelectedItemPosition() - 1)).getInt("certificationId"));
        } catch (JSONException e) {
            AppLogger.warn(logTag, e.getMessage());
        }

        // The display format DateFormats.usDate2 is converted back to the server's yyyyMMdd.
        ct.setEffDate(CommonUtils.reformatDate(effDateTV.getText().toString(), DateFormats.usDate2, "yyyyMMdd", context));
        // A blank end date is sent as DateFormats.farFutureDate. validateForm compares against the same
        // constant.
        if (RfxStringUtils.isNullOrEmpty(endDateTV.getText().toString()))
            ct.setEndDate(DateFormats.farFutureDate);
        else
            ct.setEndDate(CommonUtils.reformatDate(endDateTV.getText().toString(), DateFormats.usDate2, "yyyyMMdd", context));
        ct.setUserComments(notesET.getText().toString());
        // stateId is written only while the state spinner is visible. Otherwise an edited record
        // keeps its previous stateId and a new one leaves it unset.
        if(stateSpinner.getVisibility() == View.VISIBLE) {
            try {
                // The state spinner has no blank first entry, so its positions match the state codes
                ct.setStateId(stateCodes.getJSONObject(stateSpinner.getSelectedItemPosition()).getString("codeValue"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ct;
    }

    /**
     * Retrieves data from XML fields, populates certification object based on that, sends it to the server as a new entry
     */
    private void saveNewCertification() {
        // The new object is created before validation, so a failed check simply discards it.
        RSMCertificationsInfo ct = new RSMCertificationsInfo();
        if(validateForm()) {
            StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            // Adding is keyed by the employee id, while update and delete use the person id.
            Call<JsonObject> call = api.addCertificationByEmp(associate.getEmployeeId(), fillCertificationInfo(ct));
            this.requestActivityRefresh();
            call.enqueue(responseCallback);
        }
    }

    /**
     * Retrieves data from XML fields, populates certification object based on that, sends the update to the server
     */
    private void updateCertification() {
        if(validateForm()) {
            StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            // mode is the list index chosen when edit mode was entered.
            Call<JsonObject> call = api.updateCertification(associate.getPersonId(), fillCertificationInfo(certifications.get(mode)));
            this.requestActivityRefresh();
            call.enqueue(responseCallback);
        }
    }

    /**
     * Delete an existing certification on the server
     */
    private void deleteCertification() {

        StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
        // The record is identified by its award number and award type taken from the list entry at
        // mode. No form validation runs first.
        Call<JsonObject> call = api.deleteCertification(associate.getPersonId(), certifications.get(mode).getAwardNum(), certifications.get(mode).getAwardType());
        this.requestActivityRefresh();
            call.enqueue(responseCallback);
    }

    /**
     * Shared by add, update and delete. On a response with handleResponse returning false, it
     * posts the server's message as a MessageEvent, closes the panel and reloads the list.
     * clearActivityTitle runs on both the normal and the exception path.
     */
    Callback<JsonObject> responseCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            try {
                if (!RemoteApi.handleResponse(context, response)) {

                    // The message is taken from the response body's JSON text.
                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                    EventBus.getDefault().post(new MessageEvent(true, message, true));

                    setMode(-2);
                    loadCertifications();
                }
                clearActivityTitle();
            } catch (Exception e) {
                clearActivityTitle();
                AppLogger.error(logTag, e);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            resetActivityTitle("");
            AppLogger.warn(logTag, t.getMessage());
        }
    };

    /**
     * @return true if all fields are valid
     */
    private boolean validateForm() {
        // Dates are parsed in DateFormats.usDate2, the same format the panel displays.
        try {
            // Checks run in order: a date parse failure returns false with no dialog, a blank
            // certification comes next, and then the date range.
            SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.usDate2);
            Date effectiveDate = sdf.parse(effDateTV.getText().toString());
            Date endDate;
            if (RfxStringUtils.isNullOrEmpty(endDateTV.getText().toString())) {
                // A blank end date is parsed from the far-future constant in yyyyMMdd, so it
                // passes the range check against any earlier effective date.
                endDate = new SimpleDateFormat("yyyyMMdd").parse(DateFormats.farFutureDate);
            } else
                endDate = sdf.parse(endDateTV.getText().toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.R_1000000000761);
            builder.setPositiveButton(R.string.R_1000000000527, null);
            // Position 0 is the blank prompt entry added in setupForm.
            if (certificationSpinner.getSelectedItemPosition() == 0) {
                builder.setMessage(R.string.R_1000000000792);
                builder.create().show();
                return false;
            }
            // Equal dates give compareTo 0 and pass. Only an end date strictly before the
            // effective date is rejected.
            if (endDate.compareTo(effectiveDate) < 0) {
                builder.setMessage(R.string.R_1000000000762);
                builder.create().show();
                return false;
            }
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Side button actions on click
     *
     * @param event Description of the event that took place
     */
    @Override
    public void sideBtnClick(String event) {
        // "add" opens the panel in add mode and logs a screen view; "edit" only logs a screen
        // view. Any other event does nothing.
        if (event.equals("add")) {
            this.setMode(-1);
            CommonUtils.logScreenView(this.getActivity(), getResources().getString(R.string.R_1000000003053), logTag);
        }
        if (event.equals("edit")) {
            CommonUtils.logScreenView(this.getActivity(), getResources().getString(R.string.R_1000000003044), logTag);
        }
    }

    /**
     * Set this fragment's associate, retrieve data for said associate if necessary
     *
     * @param curAssociate the current active user that is being displayed to the screen
     * @param context      Context of the application
     */
    @Override
    public void setAssociate(RSMSchActiveUsersData curAssociate, Context context) {
        // The test compares references, so passing the same object again does nothing, while a
        // different object for the same person still triggers a reload.
        if (associate != curAssociate) {
            associate = curAssociate;
            // Reload only once the view exists. Before that, onCreateView's own load covers it.
            if (rootView != null) {
                this.loadCertifications();
                this.setMode(-2);
            }
        }
    }

    /**
     * Called when the tab is selected
     */
    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface associateActivityInterface, Context ctxt) {

        // A blank employment status leaves the buttons and the panel untouched. "INACTIVE"
        // disables both side buttons and closes the panel.
        if (!UrlSettings.isBlankString(associate.getEmpStatus())) {
            if ("INACTIVE".equals(associate.getEmpStatus())) {
                associateActivityInterface.enableSideAddBtn(false);
                associateActivityInterface.enableSideEditBtn(false);
                setMode(-2);
            } else {

                // Loaded here as well in case the tab is selected before onCreateView has filled
                // the map.
                if (authorizationMap == null) {
                    Type t = new TypeToken<Map<String, String>>() {}.getType();
                    authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(t, "CONTEXT_AUTHORIZATION_FN_MAP");
                }

                // The add button follows ALLOW_CERTIFICATIONS_ADD; the edit button is always
                // turned off here.
                associateActivityInterface.enableSideAddBtn(CommonUtils.isMapEmpty(authorizationMap) ? false : "Y".equals(authorizationMap.get(ctxt.getString(R.string.ALLOW_CERTIFICATIONS_ADD))));
                associateActivityInterface.enableSideEditBtn(false);
                // The list already held is reused with a new adapter; nothing is fetched from the
                // server here.
                if (!CommonUtils.isCollectionEmpty(certifications)) {
                    errorTv.setVisibility(View.GONE);
                    certificationsRecycler.setAdapter(new CertificationsAdapter(ctxt, certifications, RSMRosterCertificationsTabFragment.this));
                } else {
                    if (rootView != null) {
                        errorTv.setVisibility(View.VISIBLE);
                    }
                }

                if (rootView != null)
                    editLL.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.errorTv)
    public void onViewClicked() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Restored in onCreateView, where it takes precedence over the lookup in the activity's
        // static map.
        bundle.putSerializable("associate", associate);
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface interfaceObj) {
        associateInterface = interfaceObj;
    }

    /**
     * Populates the spinner named parameter from the JSONArray containing values
     * @param spinner  the spinner which needs to have its data populated
     * @param dataset  the JSONArray containing the entries to be populated into the spinner
     */
    private void populateSpinner(Spinner spinner, JSONArray dataset) {
        // One entry per object, taken from its codeDescription, with no blank first entry. A
        // JSONException midway leaves the spinner without a new adapter.
        try {
            String[] spinnerDataSet = new String[dataset.length()];
            for (int iterator = 0; iterator < dataset.length(); iterator++) {
                spinnerDataSet[iterator] = dataset.getJSONObject(iterator).getString("codeDescription");
            }
            ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, spinnerDataSet);
            spinner.setAdapter(adapter);
        } catch (JSONException e) { e.printStackTrace(); }
    }
}
