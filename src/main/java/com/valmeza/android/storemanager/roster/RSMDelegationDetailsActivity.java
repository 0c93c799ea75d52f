/*
 * Dialog-style screen for creating or editing a staff delegation: a date range, a reason, notes
 * and an optional list of delegatee rows, each row holding a function, store and delegatee.
 * onCreate reads login and authorization data from TempDataStore and the launch extras, then fills
 * the form through populateNewDelegation or populateEditDelegation. Every edit is written into the
 * shared delegationData object, which the details adapter also receives. Save checks the form with
 * validateDelegation and posts delegationData to the server. Clear rebuilds the form from the same
 * extras, and a successful save or delete posts an AvailabilityChangedEvent and closes the screen.
 */
package com.valmeza.android.storemanager.roster;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CodeValue;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DropDownSearchPopup;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.roster.adapters.RSMDelegationDetailsRecyclerAdapter;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationDetailsData;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * Also acts as the adapter's RemoveListener, so deleting a row in the list comes back to onRemove
 * here.
 */
public class RSMDelegationDetailsActivity extends RSMSuperActivity implements RSMDelegationDetailsRecyclerAdapter.RemoveListener {

    private static final String logTag =
            "$" + RSMScheduleTabActivity.class.getSimpleName() + "$";
    @Bind(R.id.btn_close)
    ImageButton btnClose;

    @Bind(R.id.etAssociateName)
    EditText etAssociateName;

    @Bind(R.id.etEffectiveDate)
    EditText etEffectiveDate;

    @Bind(R.id.etEndDate)
    EditText etEndDate;

    @Bind(R.id.etReason)
    EditText etReason;

    @Bind(R.id.delegateToggle)
    ToggleButton delegateToggle;

    @Bind(R.id.etNotes)
    EditText etNotes;

    @Bind(R.id.ivAddDelegationDetail)
    ImageView ivAddDelegationDetail;

    @Bind(R.id.delegationDetailsRecycler)
    RecyclerView delegationDetailsRecycler;

    @Bind(R.id.llDetailsToggleLayout)
    LinearLayout llDetailsToggleLayout;

    @Bind(R.id.btn_delete)
    Button btnDelete;

    @Bind(R.id.btn_clear)
    Button btnClear;

    @Bind(R.id.btn_save)
    Button btnSave;

    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    private RSMDelegationDetailsRecyclerAdapter delegationAdapter;

    //data models
    private List<ParcelableEntry> reasons;
    /**
     * Reason codes from the login data, looked up by the reason stored on delegationData. reasons
     * is the same set flattened for the search popup.
     */
    private Map<String, CodeValue> reasonMap;
    /**
     * Single model edited by every handler and submitted as is on save. Dates are kept as yyyyMMdd
     * integers, so plain numeric order matches calendar order.
     */
    private RSMDelegationData delegationData;

    private boolean isEditMode;
    private RSMSchActiveUsersData selectedAssociate;
    private HashMap<String, String> unitHierarchyMap;
    /**
     * Start as empty maps in onCreate. When launch extras exist they are overwritten with the
     * passed values, which are then handed to the adapter.
     */
    private HashMap<String, String> userIdMap;
    private Map<String, RSMActiveDelegationFunctionData> functionMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.delegation_details_activity, null, false);
        // The inflated layout is wrapped by wrapWithZoom before being set, so ButterKnife.bind
        // below finds views within the wrapped hierarchy.
        setContentView(wrapWithZoom(v));

        // Any exception during setup is only logged, and the screen stays open with whatever had
        // been set up before the failure.
        try {
            ButterKnife.bind(this);
            userIdMap = new HashMap<>();
            functionMap = new HashMap<>();
            String loginData = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            configureWindowSize();
            // Reason codes come from the stored login context data under DELEGATION_REASONS. When
            // that map is empty, reasons stays null.
            reasonMap = StoreManagerJsonUtils.parseCodeValueItems("DELEGATION_REASONS", loginData);

            if (!UrlSettings.isEmptyMap(reasonMap)) {
                reasons = new ArrayList<ParcelableEntry>();
                List<String> keys = new ArrayList<>();
                keys.addAll(reasonMap.keySet());

                for (String key : keys) {
                    // Each popup entry uses the code value as title and the description as
                    // subtitle. onEtReasonClicked shows the subtitle and stores the title.
                    reasons.add(new ParcelableEntry(reasonMap.get(key).getCodeValue(), reasonMap.get(key).getCodeDescription(), false));
                }
            }

            Map<String, String> map = TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // Delete is shown only when the authorization map holds exactly "Y" under the
            // ALLOW_DELETE_DELEGATION key. A missing map, a missing key or any other value hides
            // it.
            if (StringUtils.isMapEmpty(map) || !"Y".equals(map.get(getString(R.string.ALLOW_DELETE_DELEGATION)))) {
                btnDelete.setVisibility(View.GONE);
            } else {
                btnDelete.setVisibility(View.VISIBLE);
            }

            // Nested scrolling is off because the list sits inside nestedScrollView, which does
            // the scrolling for the whole form.
            delegationDetailsRecycler.setNestedScrollingEnabled(false);
            delegationDetailsRecycler.setLayoutManager(new LinearLayoutManager(this));
            delegationDetailsRecycler.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));


            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isEditMode = bundle.getBoolean("IS_EDIT_MODE");
                selectedAssociate = (RSMSchActiveUsersData) bundle.getSerializable("SELECTED_ASSOCIATE");
                unitHierarchyMap = (HashMap<String, String>) bundle.getSerializable("UNIT_HIERARCHY_MAP");
                userIdMap = (HashMap<String, String>) bundle.getSerializable("USER_ID_MAP");
                functionMap = (Map<String, RSMActiveDelegationFunctionData>) bundle.getSerializable("FUNCTION_MAP");

                // Edit mode takes the existing delegation from the extras. New mode builds a fresh
                // one for the selected associate.
                if (isEditMode) {
                    delegationData = (RSMDelegationData) bundle.getSerializable("DELEGATION_DATA");
                    populateEditDelegation();
                } else {
                    populateNewDelegation();
                }
            }
            // Runs after the populate step, because it decides from the delegatee details that
            // step leaves in delegationData.
            bindDetailsAdapter();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Resets the form to a new delegation for selectedAssociate: delete hidden, delegation on,
     * both dates today and reason and notes empty.
     */
    private void populateNewDelegation() {
        btnDelete.setVisibility(View.GONE);

        etAssociateName.setText(selectedAssociate.getDisplayName());

        delegationData = new RSMDelegationData();
        delegationData.setEmployeeId(selectedAssociate.getEmployeeId());

        // setChecked fires the toggle listener only when the state actually changes, so the direct
        // call makes sure the details layout and the empty details list are set up either way.
        delegateToggle.setChecked(true);
        setDelegateAsPerToggle();

        Date today = StringUtils.truncateToDay(new Date());
        String date = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(today);
        etEffectiveDate.setText(date);
        // The formatted text is parsed back into a yyyyMMdd integer, so the model and the field
        // start with the same day, and end equals effective.
        delegationData.setEffectiveDate(Integer.parseInt(StringUtils.reformatDate2(date, DateFormats.usDate3, "yyyyMMdd")));
        etEndDate.setText(date);
        delegationData.setEndDate(Integer.parseInt(StringUtils.reformatDate2(date, DateFormats.usDate3, "yyyyMMdd")));
        etReason.setText("");
        etNotes.setText("");
    }

    /**
     * Fills the form from the delegation passed in. The toggle is switched on only when delegatee
     * rows exist. Otherwise it keeps its current state.
     */
    private void populateEditDelegation() {
        if (!UrlSettings.isEmptyCollection(delegationData.getDelegateeDetails())) {
            delegateToggle.setChecked(true);
            setDelegateAsPerToggle();
        }
        etAssociateName.setText(selectedAssociate.getDisplayName());
        etEffectiveDate.setText(StringUtils.reformatDate(String.valueOf(delegationData.getEffectiveDate()), "yyyyMMdd", DateFormats.usDate2, this));
        etEndDate.setText(StringUtils.reformatDate(String.valueOf(delegationData.getEndDate()), "yyyyMMdd", DateFormats.usDate2, this));

        if (!UrlSettings.isBlankString(delegationData.getReason())) {
            // Looks up the stored reason code and shows its description, falling back to the raw
            // code when it is not in reasonMap.
            CodeValue reasonValue = reasonMap.get(delegationData.getReason());
            etReason.setText(reasonValue != null ? reasonValue.getCodeDescription() : delegationData.getReason());
        } else {
            etReason.setText("");
        }
        etNotes.setText(delegationData.getNotes());
    }


    /**
     * Places the window at half the screen height and sizes it relative to that height, for
     * example 2000 px portrait gives y 1000 and height 1580 (79 percent), or 1620 in landscape (81
     * percent). The dimmed background is turned off, and a tap outside the window finishes the
     * activity.
     */
    private void configureWindowSize() {
        int absoluteHeight = getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.y = absoluteHeight / 2;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = (int) (absoluteHeight * 0.81);
        } else {
            params.height = (int) (absoluteHeight * 0.79);
        }
        setFinishOnTouchOutside(true);
    }

    /**
     * Creates the adapter the first time a row is added, since bindDetailsAdapter leaves it null
     * while the details list is empty. After that it only redraws the list.
     */
    private void refreshDetailsAdapter() {
        if (delegationAdapter != null) {
            delegationAdapter.notifyDataSetChanged();
        } else {
            delegationAdapter = new RSMDelegationDetailsRecyclerAdapter(this, selectedAssociate.getPersonId(), delegationData, userIdMap, functionMap, unitHierarchyMap, this);
            delegationDetailsRecycler.setAdapter(delegationAdapter);
        }
    }

    /**
     * Creates the adapter only when there is at least one detail row. Otherwise any previous
     * adapter is detached and delegationAdapter is cleared.
     */
    private void bindDetailsAdapter() {
        if (!UrlSettings.isEmptyCollection(delegationData.getDelegateeDetails())) {
            delegationAdapter = new RSMDelegationDetailsRecyclerAdapter(this, selectedAssociate.getPersonId(), delegationData, userIdMap, functionMap, unitHierarchyMap, this);
            delegationDetailsRecycler.setAdapter(delegationAdapter);
        } else if (delegationAdapter != null) {
            delegationAdapter = null;
            delegationDetailsRecycler.setAdapter(null);
        }
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClicked() {
        this.finish();
    }

    @OnClick(R.id.etAssociateName)
    public void onEtAssociateNameClicked() {
    }

    /**
     * After a pick, the effective date is stored. If it falls after the current end date, the end
     * is moved to the same day, so end is never before effective from this picker.
     */
    @OnClick(R.id.etEffectiveDate)
    public void onEtEffectiveDateClicked() {
        new RSMDatePickerFragment(this, etEffectiveDate, false, 2,
                new RSMDatePickerFragment.DateSelectionListener() {
                    @Override
                    public void onDateSelected(String mFromDate) {
                        try {
                            etEffectiveDate.setText(mFromDate);
                            Date fromDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mFromDate);
                            // Reads the end date from the field's text, not from delegationData.
                            // Any parse failure is caught and logged, and the effective date
                            // stored on delegationData is then left as it was.
                            Date toDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEndDate.getText().toString());

                            if (fromDate.after(toDate)) {
                                etEndDate.setText(mFromDate);
                                delegationData.setEndDate(Integer.parseInt((StringUtils.reformatDate(mFromDate, DateFormats.usDate3, "yyyyMMdd", RSMDelegationDetailsActivity.this))));
                            }
                            delegationData.setEffectiveDate(Integer.parseInt(StringUtils.reformatDate(mFromDate, DateFormats.usDate3, "yyyyMMdd", RSMDelegationDetailsActivity.this)));
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                    }
                });
    }

    /**
     * Stores the picked end date without comparing it with the effective date. validateDelegation
     * catches an end date before the effective date on save.
     */
    @OnClick(R.id.etEndDate)
    public void onEtEndDateClicked() {
        new RSMDatePickerFragment(this, etEndDate, false, 2,
                new RSMDatePickerFragment.DateSelectionListener() {
                    @Override
                    public void onDateSelected(String mFromDate) {
                        etEndDate.setText(mFromDate);
                        delegationData.setEndDate(Integer.parseInt(StringUtils.reformatDate(mFromDate, DateFormats.usDate3, "yyyyMMdd", RSMDelegationDetailsActivity.this)));
                    }
                });
    }

    @OnClick(R.id.etReason)
    public void onEtReasonClicked() {
        new DropDownSearchPopup(this, etReason, reasons, new DropDownSearchPopup.ItemSelectionListener() {
            @Override
            public void onItemSelected(ParcelableEntry item) {
                etReason.setText(item.getSubtitle());
                delegationData.setReason(item.getTitle());
            }
        });
    }

    /**
     * Checking shows the details section and makes sure delegationData has a details list to
     * append rows to. Unchecking hides the section but keeps any rows already entered. The model's
     * delegate flag always follows the toggle.
     */
    @OnCheckedChanged(R.id.delegateToggle)
    public void setDelegateAsPerToggle() {
        if (delegateToggle.isChecked()) {
            llDetailsToggleLayout.setVisibility(View.VISIBLE);
            if (UrlSettings.isEmptyCollection(delegationData.getDelegateeDetails())) {
                delegationData.setDelegateeDetails(new ArrayList<RSMDelegationDetailsData>());
            }
        } else {
            llDetailsToggleLayout.setVisibility(View.GONE);
        }
        if (delegationData != null)
            delegationData.setDelegate(delegateToggle.isChecked());

    }

    @OnClick(R.id.etNotes)
    public void onEtNotesClicked() {
    }

    /**
     * Adding rows is blocked in edit mode and while no associate name is shown, and both cases
     * show the same message. A new row starts with delegate true and the stored home unit. It is
     * appended to the list that setDelegateAsPerToggle created.
     */
    @OnClick(R.id.ivAddDelegationDetail)
    public void onIvAddDelegationDetailClicked() {
        if (isEditMode || StringUtils.isNullOrBlank(etAssociateName.getText().toString())) {
            showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001262));
        } else {
            nestedScrollView.fullScroll(View.FOCUS_DOWN);
            RSMDelegationDetailsData detailData = new RSMDelegationDetailsData();
            detailData.setDelegate(true);
            detailData.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            delegationData.getDelegateeDetails().add(detailData);
            refreshDetailsAdapter();

        }
    }

    /**
     * Deletes by delegationInstanceNo. The loader is shown before the call and hidden in both
     * callbacks.
     */
    @OnClick(R.id.btn_delete)
    public void onBtnDeleteClicked() {
        showLoader();
        StoreManagerApi deleteDelegation = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
        deleteDelegation.deleteDelegation(delegationData.getDelegationInstanceNo()).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // When handleResponse returns false, the body's message is sent to listeners
                // through AvailabilityChangedEvent and the screen closes. Otherwise the screen
                // stays open.
                if (!RemoteApi.handleResponse(RSMDelegationDetailsActivity.this, response, new boolean[]{true})) {
                    String result = response.body().toString();
                    String message = RemoteApi.extractMessage(RSMDelegationDetailsActivity.this, result);
                    EventBus.getDefault().post(new AvailabilityChangedEvent(true, message, true));
                    finish();
                }
                hideLoader("");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                hideLoader("");
            }
        });
    }

    /**
     * Throws away the user's edits: edit mode reloads DELEGATION_DATA from the launch extras, and
     * new mode rebuilds today's defaults. bindDetailsAdapter then shows the reloaded rows, or
     * detaches the adapter when there are none.
     */
    @OnClick(R.id.btn_clear)
    public void onBtnClearClicked() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (isEditMode) {
                delegationData = (RSMDelegationData) bundle.getSerializable("DELEGATION_DATA");
                populateEditDelegation();
            } else {
                populateNewDelegation();
            }
        }
        bindDetailsAdapter();
    }

    /**
     * Only a result of 0 submits. Codes 1 to 10 each show their own message under a common title
     * and leave the form open.
     */
    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        int errorType = validateDelegation();

        switch (errorType) {
            // The loader is shown here and hidden by the submit callbacks.
            case 0:
                showLoader();
                if (isEditMode) {
                    if (delegationAdapter != null) {
                        delegationAdapter.notifyDataSetChanged();
                    }
                    submitEditDelegation();
                } else {
                    submitNewDelegation();
                }
                break;
            case 1:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001085));
                break;
            case 2:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001086));
                break;
            case 3:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001088));
                break;
            case 4:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000000642));
                break;
            case 5:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001089));
                break;
            case 6:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001090));
                break;
            case 7:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001091));
                break;
            case 8:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001092));
                break;
            case 9:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001093));
                break;
            case 10:
                showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001094));
                break;
        }
    }

    /**
     * Notes are copied from the field just before sending, because the notes field has no listener
     * that updates the model as the user types.
     */
    private void submitNewDelegation() {
        StoreManagerApi saveDelegation = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
        delegationData.setNotes(etNotes.getText().toString());
        saveDelegation.saveDelegation(delegationData).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!RemoteApi.handleResponse(RSMDelegationDetailsActivity.this, response, new boolean[]{true})) {
                    String result = response.body().toString();
                    String message = RemoteApi.extractMessage(RSMDelegationDetailsActivity.this, result);

                    EventBus.getDefault().post(new AvailabilityChangedEvent(true, message, true));
                    finish();
                }
                hideLoader("");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                hideLoader("");
            }
        });
    }

    /**
     * Sends the same model through the same saveDelegation call as a new one, so any difference
     * between new and edit depends on the data in delegationData.
     */
    private void submitEditDelegation() {
        StoreManagerApi saveDelegation = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
        delegationData.setNotes(etNotes.getText().toString());
        saveDelegation.saveDelegation(delegationData).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!RemoteApi.handleResponse(RSMDelegationDetailsActivity.this, response, new boolean[]{true})) {
                    String result = response.body().toString();
                    String message = RemoteApi.extractMessage(RSMDelegationDetailsActivity.this, result);

                    EventBus.getDefault().post(new AvailabilityChangedEvent(true, message, true));
                    finish();
                }
                hideLoader("");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                hideLoader("");
            }
        });
    }


    /**
     * Returns the first failing check in this order: blank effective date (1), blank end date (2),
     * end before effective (3), blank reason (4). Then, only when delegating: no rows (5), and per
     * row in list order a blank function (6), store (7), delegatee type (8), delegatee id (9) or a
     * repeated function (10). 0 means the form passed.
     */
    private int validateDelegation() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            if (UrlSettings.isBlankString(etEffectiveDate.getText().toString())) {
                return 1;
            } else if (UrlSettings.isBlankString(etEndDate.getText().toString())) {
                return 2;
            } else if ((simpleDateFormat.parse(String.valueOf(delegationData.getEndDate())).before(simpleDateFormat.parse(String.valueOf(delegationData.getEffectiveDate()))))) {
                return 3;
            } else if (UrlSettings.isBlankString(etReason.getText().toString())) {
                return 4;
            } else if (delegateToggle.isChecked()) {
                //When delegating, at least one complete delegatee detail is required
                if (delegationAdapter == null) {
                    //No details added
                    return 5;
                } else if (UrlSettings.isEmptyCollection(delegationAdapter.items)) {
                    //No details added
                    return 5;
                } else if (!UrlSettings.isEmptyCollection(delegationAdapter.items)) {
                    // Collects the function of every complete row, so each function may appear
                    // once. For functions A, B, A, the third row returns 10.
                    List<String> functionList = new ArrayList<>();

                    for (RSMDelegationDetailsData details : delegationAdapter.items) {

                        //To check whether @Function is blank or not
                        if (UrlSettings.isBlankString(details.getFunctionId())) {
                            //No function selected
                            return 6;
                        }

                        //To check whether @Store is blank or not
                        else if (UrlSettings.isBlankString(details.getUnitId())) {
                            //No store selected
                            return 7;
                        }

                        //To check whether @Delegatee is blank or not
                        else if (UrlSettings.isBlankString(details.getDelegateeType())) {
                            //No delegatee selected
                            return 8;
                        } else if (UrlSettings.isBlankString(details.getDelegateeId())) {
                            //No delegatee selected
                            return 9;
                        } else {
                            // Both branches add the function when it is not already in the list.
                            // The size check only skips the lookup for the first row.
                            if (functionList.size() == 0) {
                                //If list is empty, add element
                                functionList.add(details.getFunctionId());
                            } else {
                                //If already selected, popup message
                                if (functionList.contains(details.getFunctionId())) {
                                    return 10;
                                } else {
                                    functionList.add(details.getFunctionId());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return 0;
    }

    /**
     * Removes the row from delegationData by its position and then tells the adapter about that
     * single position, so only that row is animated out instead of the whole list being redrawn.
     */
    @Override
    public void onRemove(RSMDelegationDetailsData item, int position) {
        delegationData.getDelegateeDetails().remove(position);

        if (delegationAdapter != null) {
            delegationAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * On a press outside the focused text field's visible area, clears its focus and hides the
     * keyboard. Every event, including that press, is still passed on to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
