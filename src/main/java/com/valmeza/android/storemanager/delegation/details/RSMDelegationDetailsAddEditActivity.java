/*
 * Runs the add/edit form for one delegation. onCreate inflates and binds the layout, builds the
 * associate and reason pick lists from TempDataStore, then either copies an existing
 * RSMDelegationData from the intent extras onto the form or starts a new one dated today. Form
 * fields and pickers write straight into that shared delegation object. Its delegatee detail rows
 * are shown through RSMDelegationDetailsRecyclerAdapter and removed through onRemove. Save
 * validates and hands the delegation to DelegationRepository to create or update it, and Delete
 * asks the repository to cancel it. The repository answers through onCreated, onUpdated or
 * onCancelled, which post the parsed result to EventBus and close the screen.
 */
package com.valmeza.android.storemanager.delegation.details;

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
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CodeValue;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DropDownSearchPopup;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.delegation.DelegationRepository;
import com.valmeza.android.storemanager.delegation.callback.DelegationActionCallback;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.roster.adapters.RSMDelegationDetailsRecyclerAdapter;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationDetailsData;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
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

/**
 * DelegationActionCallback lets the repository report request results back here. RemoveListener
 * lets the details adapter ask for a row to be dropped.
 */
public class RSMDelegationDetailsAddEditActivity extends RSMSuperActivity implements DelegationActionCallback, RSMDelegationDetailsRecyclerAdapter.RemoveListener {

    /**
     * Tag passed to AppLogger with every exception caught in this class.
     */
    private static final String logTag = "$" + RSMScheduleTabActivity.class.getSimpleName() + "$";

    /**
     * Created in onCreate with this activity. Every create, update and cancel request goes through
     * it, with this activity as the callback.
     */
    private DelegationRepository presenter;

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

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Bind(R.id.btn_done)
    Button btnDone;

    @Bind(R.id.editTextNotes)
    EditText editTextNotes;

    @Bind(R.id.viewAboveButtonsLayout)
    View viewAboveButtonsLayout;

    @Bind(R.id.rlButtons)
    RelativeLayout rlButtons;

    /**
     * Active associates keyed by systemUserId. The delegation's employee id must be a key here
     * before populateExistingDelegation or adapter creation run, since both read the display name
     * or person id from the entry without a null check.
     */
    Map<String, RSMSchActiveUsersData> associatesById;

    /**
     * Starts as an empty map in onCreate and is replaced from FUNCTION_MAP when extras exist. It
     * is passed unchanged to the details adapter.
     */
    private Map<String, RSMActiveDelegationFunctionData> functionMap;

    private HashMap<String, String> userIdMap;

    /**
     * Set only from the UNIT_HIERARCHY_MAP extra and handed to the details adapter.
     */
    private HashMap<String, String> unitHierarchyMap;

    /**
     * One entry per associate, with the systemUserId as title and the display name as subtitle.
     * The selection handler reads them back in that order.
     */
    private List<ParcelableEntry> associateItems;

    /**
     * Built only when reasonMap has entries, with the code as title and the description as
     * subtitle. Otherwise it stays null.
     */
    private List<ParcelableEntry> reasonItems;

    /**
     * Reason codes parsed from the DELEGATION_REASONS part of the login context, keyed by code.
     * Used to turn a stored reason code back into its description.
     */
    private Map<String, CodeValue> reasonMap;

    /**
     * The single object the form edits and sends on save. Clear replaces it, so anything that
     * keeps a reference to it must be rebuilt then.
     */
    private RSMDelegationData delegation;

    /**
     * Read from IS_EDIT_MODE. When true, the associate field is locked and save updates rather
     * than creates.
     */
    private boolean editMode;

    /**
     * Null until the delegation has detail rows. validateDelegation treats a null adapter the same
     * as having no rows.
     */
    private RSMDelegationDetailsRecyclerAdapter detailsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.delegation_details_activity, null, false);

        setContentView(wrapWithZoom(viewLayout));

        // Any exception in the setup below is only logged, and the activity stays open.
        try {
            // Must run before btnDelete, the recycler or any other bound field is used below.
            ButterKnife.bind(this);

            presenter = new DelegationRepository(this);

            this.userIdMap = new HashMap<>();

            this.functionMap = new HashMap<>();

            String loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");

            setupWindowSize();

            String associateListString = TempDataStore.getInstance().getString("CONTEXT_ASSOCIATE_LIST");

            // Deserialises the stored associate list and keys each entry by its systemUserId
            // property.
            associatesById = RfxCollectionUtils.getHashMapFromListKeyedByProperty(new Gson().fromJson(associateListString, new TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType()), "systemUserId");

            this.reasonMap = StoreManagerJsonUtils.parseCodeValueItems("DELEGATION_REASONS", loginContextData);

            if (!UrlSettings.isEmptyMap(reasonMap)) {
                this.reasonItems = new ArrayList<>();

                for (String reasonCode : reasonMap.keySet()) {

                    reasonItems.add(new ParcelableEntry(reasonMap.get(reasonCode).getCodeValue(), reasonMap.get(reasonCode).getCodeDescription(), false));
                }

            }

            this.associateItems = new ArrayList<>();

            for (String systemUserId : associatesById.keySet()) {

                associateItems.add(new ParcelableEntry(systemUserId, associatesById.get(systemUserId).getDisplayName(), false));

            }


            Map<String, String> authFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // Delete is shown only when the authorization map holds "Y" under the key given by the
            // ALLOW_DELETE_DELEGATION string resource. initNewDelegation hides it again for new
            // delegations.
            if (!(CommonUtils.isMapEmpty(authFnMap)) && "Y".equals(authFnMap.get(getString(R.string.ALLOW_DELETE_DELEGATION)))) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }

            // The list sits inside the NestedScrollView, so the list's own nested scrolling is
            // turned off and the outer view does the scrolling.
            delegationDetailsRecycler.setNestedScrollingEnabled(false);

            delegationDetailsRecycler.setLayoutManager(new LinearLayoutManager(this));

            delegationDetailsRecycler.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));

            Bundle extras = getIntent().getExtras();


            // Both branches assign delegation. setupAdapter below reads it, so the intent is
            // expected to carry these extras.
            if (extras != null) {

                editMode = extras.getBoolean("IS_EDIT_MODE");

                this.unitHierarchyMap = (HashMap<String, String>) extras.getSerializable("UNIT_HIERARCHY_MAP");

                this.userIdMap = (HashMap<String, String>) extras.getSerializable("USER_ID_MAP");

                this.functionMap = (Map<String, RSMActiveDelegationFunctionData>) extras.getSerializable("FUNCTION_MAP");

                if (editMode) {

                    this.delegation = (RSMDelegationData) extras.getSerializable("DELEGATION_DATA");

                    populateExistingDelegation();

                } else {

                    initNewDelegation();
                }
            }

            // Creates the adapter only when rows already exist. For a new delegation,
            // refreshAdapter creates it when the first row is added.
            setupAdapter();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Resets the form to a new delegation that starts and ends today, with delegating switched on
     * and empty associate, reason and notes fields.
     */
    private void initNewDelegation() throws Exception {

        btnDelete.setVisibility(View.GONE);

        etAssociateName.setText("");


        // Must be created before the toggle is set, because the checked-change handler reads
        // delegation.
        this.delegation = new RSMDelegationData();

        // setChecked fires the handler only if the state actually changes. The explicit call after
        // it makes sure the details section is visible and delegateeDetails is a list either way.
        delegateToggle.setChecked(true);

        setDelegateAsPerToggle();

        Date todayDate = CommonUtils.truncateToDay(new Date());

        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());

        String fromDateStr = dateFormat.format(todayDate);

        etEffectiveDate.setText(fromDateStr);

        // The shown date is converted to an eight-digit yyyyMMdd integer, which compares in date
        // order. validateDelegation relies on that ordering.
        delegation.setEffectiveDate(Integer.parseInt(CommonUtils.reformatDate2(fromDateStr, DateFormats.usDate3, "yyyyMMdd")));


        etEndDate.setText(fromDateStr);

        delegation.setEndDate(Integer.parseInt(CommonUtils.reformatDate2(fromDateStr, DateFormats.usDate3, "yyyyMMdd")));


        etReason.setText("");

        etNotes.setText("");
    }

    /**
     * Copies an existing delegation onto the form. Its employee id must be in associatesById, and
     * any non-blank reason code must be in reasonMap.
     */
    private void populateExistingDelegation() throws Exception {

        // The toggle follows whether the delegation has any detail rows. setDelegateAsPerToggle
        // then shows or hides the section to match.
        if (!UrlSettings.isEmptyCollection(delegation.getDelegateeDetails())) {

            delegateToggle.setChecked(true);

        } else {

            delegateToggle.setChecked(false);

        }

        setDelegateAsPerToggle();

        etAssociateName.setText(associatesById.get(delegation.getEmployeeId()).getDisplayName());

        // Stored yyyyMMdd integers are shown in the usDate2 display format.
        etEffectiveDate.setText(CommonUtils.reformatDate(String.valueOf(delegation.getEffectiveDate()), "yyyyMMdd", DateFormats.usDate2, this));

        etEndDate.setText(CommonUtils.reformatDate(String.valueOf(delegation.getEndDate()), "yyyyMMdd", DateFormats.usDate2, this));

        if (!UrlSettings.isBlankString(delegation.getReason())) {

            etReason.setText(reasonMap.get(delegation.getReason()).getCodeDescription());

        } else {

            etReason.setText("");

        }

        etNotes.setText(delegation.getNotes());
    }

    /**
     * Sizes the window as a panel, with no dimming behind it, that closes on an outside touch. y
     * is half the screen height, and the height is 81% of it in landscape or 79% in portrait. For
     * example, a 2000-pixel screen in portrait gives y 1000 and height 1580, with the cast
     * truncating any fraction.
     */
    private void setupWindowSize() {

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        wl.y = screenHeight / 2;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            wl.height = (int) (screenHeight * 0.81);

        } else {

            wl.height = (int) (screenHeight * 0.79);

        }

        setFinishOnTouchOutside(true);
    }

    /**
     * Reuses the existing adapter if there is one. Otherwise it builds one around the current
     * delegation, which happens when the first row is added to a delegation that started with
     * none.
     */
    private void refreshAdapter() {

        if (this.detailsAdapter != null) {

            this.detailsAdapter.notifyDataSetChanged();

        } else {

            this.detailsAdapter = new RSMDelegationDetailsRecyclerAdapter(this, associatesById.get(delegation.getEmployeeId()).getPersonId(), delegation, userIdMap, functionMap,
                    unitHierarchyMap, this);

            this.delegationDetailsRecycler.setAdapter(detailsAdapter);
        }
    }

    /**
     * The adapter is built with the current delegation object. After delegation is replaced, this
     * must run again on a cleared adapter, as onBtnClearClicked does.
     */
    private void setupAdapter() {

        if (!UrlSettings.isEmptyCollection(delegation.getDelegateeDetails())) {

            this.detailsAdapter = new RSMDelegationDetailsRecyclerAdapter(this, associatesById.get(delegation.getEmployeeId()).getPersonId(), delegation, userIdMap, functionMap,
                    unitHierarchyMap, this);

            this.delegationDetailsRecycler.setAdapter(detailsAdapter);
        }
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClicked() {

        finish();
    }

    /**
     * The associate can be picked only for new delegations. Picking writes the display name to the
     * field and the systemUserId to the delegation.
     */
    @OnClick(R.id.etAssociateName)
    public void onEtAssociateNameClicked() {

        if (!editMode) {

            if (!UrlSettings.isEmptyMap(associatesById)) {

                new DropDownSearchPopup(this, etAssociateName, associateItems, new DropDownSearchPopup.ItemSelectionListener() {

                    @Override
                    public void onItemSelected(ParcelableEntry selectedItem) {

                        etAssociateName.setText(selectedItem.getSubtitle());

                        delegation.setEmployeeId(selectedItem.getTitle());

                    }
                });

            } else {

                // With no associates, a placeholder titled "none" is appended and the popup opens
                // with no listener, so choosing it changes nothing.
                associateItems.add(new ParcelableEntry("none", getString(R.string.R_1000000000058), true));

                new DropDownSearchPopup(this, etAssociateName, associateItems, null);
            }
        }
    }

    @OnClick(R.id.etEffectiveDate)
    public void onEtEffectiveDateClicked() {

        new RSMDatePickerFragment(this, etEffectiveDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String dateString) {

                try {

                    etEffectiveDate.setText(dateString);

                    // Both dates are parsed from the fields' text, so the comparison uses what is
                    // displayed. If parsing fails, the exception is logged and the delegation's
                    // effective date is not updated.
                    Date fromDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(dateString);

                    Date toDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEndDate.getText().toString());

                    // Keep the end date from falling before the new effective date
                    if (fromDate.after(toDate)) {

                        etEndDate.setText(dateString);

                        delegation.setEndDate(Integer.parseInt(CommonUtils.reformatDate(dateString, DateFormats.usDate3, "yyyyMMdd", RSMDelegationDetailsAddEditActivity.this)));
                    }

                    delegation.setEffectiveDate(Integer.parseInt(CommonUtils.reformatDate(dateString, DateFormats.usDate3, "yyyyMMdd", RSMDelegationDetailsAddEditActivity.this)));

                } catch (Exception e) {

                    AppLogger.error(logTag, e);
                }

            }
        });
    }

    @OnClick(R.id.etEndDate)
    public void onEtEndDateClicked() {

        // The end date is not checked against the effective date here. An end date earlier than
        // the effective date is rejected later by validateDelegation with code 4.
        new RSMDatePickerFragment(this, etEndDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String dateString) {

                etEndDate.setText(dateString);

                delegation.setEndDate(Integer.parseInt(CommonUtils.reformatDate(dateString, DateFormats.usDate3, "yyyyMMdd", RSMDelegationDetailsAddEditActivity.this)));

            }
        });
    }

    @OnClick(R.id.etReason)
    public void onEtReasonClicked() {

        // Writes the description to the field and the code to the delegation. reasonItems is null
        // when no reason codes were loaded.
        new DropDownSearchPopup(this, etReason, reasonItems, new DropDownSearchPopup.ItemSelectionListener() {

            @Override
            public void onItemSelected(ParcelableEntry selectedItem) {

                etReason.setText(selectedItem.getSubtitle());

                delegation.setReason(selectedItem.getTitle());

            }
        });

    }

    /**
     * Runs from the toggle listener and directly after setChecked calls. Checking shows the
     * details section and makes sure delegateeDetails is a list that rows can be added to.
     * Unchecking hides the section but leaves any rows in the delegation.
     */
    @OnCheckedChanged(R.id.delegateToggle)
    public void setDelegateAsPerToggle() {

        if (delegateToggle.isChecked()) {

            this.llDetailsToggleLayout.setVisibility(View.VISIBLE);

            if (UrlSettings.isEmptyCollection(delegation.getDelegateeDetails())) {

                delegation.setDelegateeDetails(new ArrayList<RSMDelegationDetailsData>());
            }

        } else {

            this.llDetailsToggleLayout.setVisibility(View.GONE);
        }

        if (this.delegation != null) {

            this.delegation.setDelegate(delegateToggle.isChecked());
        }
    }

    /**
     * Swaps the form for the full-size notes editor. It hides the scroll view, the bottom buttons
     * and the close button, and shows editTextNotes with Cancel and Done. The first tab's label
     * changes while editing and is restored by either button.
     */
    @OnClick(R.id.etNotes)
    public void onEtNotesClicked() {


        if (tabLayout.getTabAt(0) != null) {

            tabLayout.getTabAt(0).setText(getString(R.string.R_1000000000095));
        }

        viewAboveButtonsLayout.setVisibility(View.GONE);

        rlButtons.setVisibility(View.GONE);

        btnClose.setVisibility(View.GONE);

        nestedScrollView.setVisibility(View.GONE);

        editTextNotes.setVisibility(View.VISIBLE);

        btnCancel.setVisibility(View.VISIBLE);

        btnDone.setVisibility(View.VISIBLE);

        editTextNotes.requestFocus();

        editTextNotes.setText(etNotes.getText().toString());

    }

    /**
     * Restores the form without copying the editor text back, so edits made in the notes editor
     * are dropped.
     */
    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        if (tabLayout.getTabAt(0) != null) {

            tabLayout.getTabAt(0).setText(getString(R.string.R_1000000000092));
        }

        viewAboveButtonsLayout.setVisibility(View.VISIBLE);

        rlButtons.setVisibility(View.VISIBLE);

        btnClose.setVisibility(View.VISIBLE);

        nestedScrollView.setVisibility(View.VISIBLE);

        editTextNotes.setVisibility(View.GONE);

        btnCancel.setVisibility(View.GONE);

        btnDone.setVisibility(View.GONE);
    }

    /**
     * Restores the form like cancel, then copies the editor text into etNotes. The delegation only
     * receives the notes when save runs.
     */
    @OnClick(R.id.btn_done)
    void onDoneNotesClick() {

        if (tabLayout.getTabAt(0) != null) {

            tabLayout.getTabAt(0).setText(getString(R.string.R_1000000000092));
        }

        viewAboveButtonsLayout.setVisibility(View.VISIBLE);

        rlButtons.setVisibility(View.VISIBLE);

        btnClose.setVisibility(View.VISIBLE);

        nestedScrollView.setVisibility(View.VISIBLE);

        editTextNotes.setVisibility(View.GONE);

        btnCancel.setVisibility(View.GONE);

        btnDone.setVisibility(View.GONE);

        etNotes.setText(editTextNotes.getText().toString());

    }

    @OnClick(R.id.ivAddDelegationDetail)
    public void onIvAddDelegationDetailClicked() {

        // In new mode an associate must be picked first. In edit mode a row is always added.
        if ((!editMode && CommonUtils.isNullOrBlank(etAssociateName.getText().toString())) && !editMode) {

            showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001262));

        } else {

            // Scrolls to the bottom so the area where the new row appears is in view.
            nestedScrollView.fullScroll(View.FOCUS_DOWN);

            RSMDelegationDetailsData newDelegationDetail = new RSMDelegationDetailsData();

            newDelegationDetail.setDelegate(true);

            // New rows are marked as delegating and default to the home unit id stored in
            // TempDataStore.
            newDelegationDetail.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));

            // Relies on delegateeDetails already being a list, which setDelegateAsPerToggle
            // ensures when the toggle is on.
            delegation.getDelegateeDetails().add(newDelegationDetail);

            refreshAdapter();
        }

    }

    /**
     * Cancels by the delegation's instance number. onCancelled hides the loader and closes the
     * screen.
     */
    @OnClick(R.id.btn_delete)
    public void onBtnDeleteClicked() {

        showLoader();

        this.presenter.cancelDelegation(delegation.getDelegationInstanceNo(), this);
    }

    /**
     * Edit mode re-reads DELEGATION_DATA from the extras and discards unsaved changes, while new
     * mode starts over. The old adapter still points at the previous delegation object, so it is
     * detached and rebuilt.
     */
    @OnClick(R.id.btn_clear)
    public void onBtnClearClicked() {

        try {

            Bundle extras = getIntent().getExtras();

            if (extras != null) {

                if (editMode) {

                    this.delegation = (RSMDelegationData) extras.getSerializable("DELEGATION_DATA");

                    populateExistingDelegation();

                } else {

                    initNewDelegation();
                }
            }

            this.detailsAdapter = null;

            this.delegationDetailsRecycler.setAdapter(null);

            setupAdapter();

        } catch (Exception e) {

            AppLogger.error(logTag, e);

            dismissProgressDialog();
        }

    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {

        try {

            // Only result 0 sends the delegation. Every other code shows its own error message and
            // leaves the form open, and the callbacks hide the loader after a send.
            switch (validateDelegation()) {
                case 0:
                    showLoader();

                    for (RSMDelegationDetailsData item : delegation.getDelegateeDetails()) {

                        item.setEmployeeId(item.getEmployeeId());

                    }

                    if (editMode) {

                        if (detailsAdapter != null) {

                            detailsAdapter.notifyDataSetChanged();
                        }

                        updateDelegation();

                    } else {

                        saveNewDelegation();

                    }
                    break;

                case 1:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001262));
                    break;

                case 2:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001085));
                    break;

                case 3:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001086));
                    break;

                case 4:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001088));
                    break;

                case 5:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000000642));
                    break;

                case 6:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001089));
                    break;

                case 7:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001090));
                    break;

                case 8:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001091));
                    break;

                case 9:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001092));
                    break;

                case 10:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001093));
                    break;

                case 11:

                    showMessage(getString(R.string.R_1000000000024), getString(R.string.R_1000000001094));
                    break;

            }

        } catch (Exception e) {

            AppLogger.error(logTag, e);

            dismissProgressDialog();

        }
    }

    private void saveNewDelegation() {

        // Notes are copied from etNotes into the delegation only at save time.
        delegation.setNotes(etNotes.getText().toString());

        presenter.createDelegation(delegation, this);
    }

    private void updateDelegation() {

        delegation.setNotes(etNotes.getText().toString());

        presenter.updateDelegation(delegation, this);

    }

    // Returns 0 when the form is valid, otherwise the code of the first failed check
    private int validateDelegation() throws Exception {

        try {

            // Stored dates are yyyyMMdd integers, so they are parsed back with that pattern. Equal
            // effective and end dates pass the order check below.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            if (CommonUtils.isNullOrBlank(etAssociateName.getText().toString())) return 1;

            if (UrlSettings.isBlankString(etEffectiveDate.getText().toString())) return 2;

            if (UrlSettings.isBlankString(etEndDate.getText().toString())) return 3;

            if (dateFormat.parse(String.valueOf(delegation.getEndDate())).before(dateFormat.parse(String.valueOf(delegation.getEffectiveDate())))) {
                return 4;
            }

            if (UrlSettings.isBlankString(etReason.getText().toString())) return 5;

            // Rows are checked only while delegating is on. They are checked in list order, each
            // field in turn, and the first failing check decides the code.
            if (delegateToggle.isChecked()) {

                if (detailsAdapter == null) return 6;

                else if (UrlSettings.isEmptyCollection(detailsAdapter.items)) return 6;

                else if (!UrlSettings.isEmptyCollection(detailsAdapter.items)) {

                    List<String> functionsList = new ArrayList<>();

                    for (RSMDelegationDetailsData item : detailsAdapter.items) {

                        if (UrlSettings.isBlankString(item.getFunctionId())) return 7;

                        if (UrlSettings.isBlankString(item.getUnitId())) return 8;

                        if (UrlSettings.isBlankString(item.getDelegateeType())) return 9;

                        if (UrlSettings.isBlankString(item.getDelegateeId())) return 10;

                        // functionsList holds the function ids seen so far, and a repeat returns
                        // 11. For example, rows with functions A, B and A pass the first two rows
                        // and fail at the third.
                        if (functionsList.size() == 0) {

                            functionsList.add(item.getFunctionId());

                        } else {

                            if (functionsList.contains(item.getFunctionId())) {

                                return 11;

                            } else {

                                functionsList.add(item.getFunctionId());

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

    @Override
    public void onRemove(RSMDelegationDetailsData delegationDetails, int position) {

        try {

            // Removes the row from the delegation only when the position is within its list, then
            // tells the adapter which position went away.
            if (delegation.getDelegateeDetails().size() > position) {

                delegation.getDelegateeDetails().remove(position);

            }

            if (detailsAdapter != null) {

                detailsAdapter.notifyItemRemoved(position);

            }
        } catch (Exception e) {

            AppLogger.error(logTag, e);
        }
    }

    /**
     * On each press, if an EditText has focus and the touch lands outside its visible bounds,
     * focus is cleared and the keyboard hidden. The event is always passed on to the normal
     * dispatch afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        try {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {

                View currentFocus = getCurrentFocus();

                if (currentFocus instanceof EditText) {

                    Rect outRect = new Rect();

                    currentFocus.getGlobalVisibleRect(outRect);

                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {

                        currentFocus.clearFocus();

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

                    }
                }
            }
        } catch (Exception e) {

            AppLogger.error(logTag, e);

            dismissProgressDialog();

        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * When a response body is present, its message is posted through showResultMessage. The screen
     * then closes whether or not a body came back.
     */
    @Override
    public void onCreated(String json) {

        if (!CommonUtils.isNullOrBlank(json)) {

            showResultMessage(json);
        }

        finish();

        hideLoader("");
    }

    /**
     * Handles an update result the same way as onCreated.
     */
    @Override
    public void onUpdated(String json) {

        if (!CommonUtils.isNullOrBlank(json)) {

            showResultMessage(json);
        }

        finish();

        hideLoader("");
    }

    /**
     * Handles a cancel result the same way as onCreated.
     */
    @Override
    public void onCancelled(String json) {

        if (!CommonUtils.isNullOrBlank(json)) {

            showResultMessage(json);
        }

        finish();

        hideLoader("");
    }


    /**
     * Status "1" posts a MessageEvent with both flags true, and "-1" posts one with both false. A
     * blank message then posts a further event with a generic resource text, so a "1" response
     * with no message posts two events.
     */
    public void showResultMessage(String responseString) {

        try {

            Gson gson = new GsonBuilder().create();

            ApiResponse response = gson.fromJson(responseString, ApiResponse.class);

            if ("1".equals(response.getStatusCode())) {

                String message = response.getMessage();

                EventBus.getDefault().post(new MessageEvent(true, message, true));

            } else if ("-1".equals(response.getStatusCode())) {

                EventBus.getDefault().post(new MessageEvent(false, response.getMessage(), false));
            }

            if (CommonUtils.isNullOrBlank(response.getMessage())) {

                EventBus.getDefault().post(new MessageEvent(false, getResources().getString(R.string.R_1000000000148), false));
            }
        } catch (Exception e) {

            AppLogger.error(logTag, e);
            dismissProgressDialog();
        }
    }
}
