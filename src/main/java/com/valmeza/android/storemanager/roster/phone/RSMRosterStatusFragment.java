/*
 * Shows one associate's status records and a form to view, add or edit one. onCreateView reads
 * shared maps from TempDataStore, picks selectedUser by SELECTED_PERSON_ID and calls loadStatuses,
 * whose asynchronous reply fills the RecyclerView. Tapping a row stores selectedStatus and fills
 * the form read-only through bindData. showAddStatus, startEditing, saveChanges and showList
 * switch between list and form. saveChanges validates before calling addStatus or updateStatus,
 * and each reloads the list on success. Each mode change also toggles buttons on the host when it
 * is an RSMRostersDetailsTabActivity or RSMRosterOperationActivity, and pickers reply through
 * onActivityResult with request codes 101 to 103.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.databinding.RsmStatusListItemBinding;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMAssociateStatusData;
import com.valmeza.android.storemanager.roster.phone.model.RSMCodeSetIdData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members inherited through PrintOptions: context, setLabel, showProgress,
 * dismissProgress and showMessageDialog. Most methods wrap their body in a try block that logs any
 * exception under logTag and returns, so a failure part way through leaves the screen in whatever
 * state the earlier steps set.
 */
public class RSMRosterStatusFragment extends PrintOptions {

    /**
     * Wrapping the simple class name in dollar signs gives the tag $RSMRosterStatusFragment$,
     * which every AppLogger call in this class uses.
     */
    private static final String logTag = "$" + RSMRosterStatusFragment.class.getSimpleName() + "$";

    /**
     * The view fields below have no access modifier because the binder in this package assigns
     * them; they are null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.status_list)
    RecyclerView mStatusRecyclerView;
    @Bind(R.id.no_data_tv)
    TextView mStatusErrTv;
    /**
     * Container of the detail form: showAddStatus and a row tap make it visible, and showList
     * hides it again.
     */
    @Bind(R.id.status_add_ll)
    View mStatusAddLL;
    /**
     * The LL, Ind and Tv or Edt fields form one scheme per field. The LL container goes GONE when
     * the field's key is not "Y", the Ind indicator is shown or made INVISIBLE, and the Tv or Edt
     * holds the value.
     */
    @Bind(R.id.statusTypeLL)
    LinearLayout mStatusTypeLL;
    @Bind(R.id.statusTypeInd)
    ImageView mStatusTypeInd;
    @Bind(R.id.statusTypeTv)
    TextView mStatusTypeTv;
    /**
     * mDateLL is hidden when the picked status type text is R_1000000000410 in onActivityResult,
     * or when the record's decHoursInd is "T" in bindData; otherwise it is shown.
     */
    @Bind(R.id.dateLL)
    LinearLayout mDateLL;
    @Bind(R.id.startDateLL)
    LinearLayout mStartDateLL;
    @Bind(R.id.startDateTv)
    TextView mStartDateTv;
    @Bind(R.id.startDateInd)
    ImageView mStartDateInd;
    /**
     * The lower-case e in mendDateLL is part of the name the binder writes to.
     */
    @Bind(R.id.endDateLL)
    LinearLayout mendDateLL;
    @Bind(R.id.endDateTv)
    TextView mEndDateTv;
    @Bind(R.id.endDateInd)
    ImageView mEndDateInd;
    @Bind(R.id.dateOfHireLL)
    LinearLayout mDateOfHireLL;
    @Bind(R.id.dateOfHireInd)
    ImageView mDateOfHireInd;
    @Bind(R.id.dateOfHireTv)
    TextView mDateOfHireTv;
    @Bind(R.id.statusLL)
    LinearLayout mStatusLL;
    @Bind(R.id.statusInd)
    ImageView mStatusInd;
    @Bind(R.id.statusTv)
    TextView mStatusTv;
    @Bind(R.id.typeLL)
    LinearLayout mTypeLL;
    @Bind(R.id.typeInd)
    ImageView mTypeInd;
    @Bind(R.id.typeTv)
    TextView mTypeTv;
    @Bind(R.id.maxWorkingDaysLL)
    LinearLayout mMaxWorkingDaysLL;
    @Bind(R.id.maxWorkingDaysInd)
    ImageView mMaxWorkingDaysInd;
    @Bind(R.id.maxWorkingDaysTv)
    TextView mMaxWorkingDaysTv;
    @Bind(R.id.minDailyHrsLL)
    LinearLayout mMinDailyHrsLL;
    @Bind(R.id.minDailyHrsInd)
    ImageView mMinDailyHrsInd;
    /**
     * The hour fields are EditText, so locking them takes setEnabled(false) as well as
     * setClickable(false), and unlocking needs both set back to true.
     */
    @Bind(R.id.minDailyHrsEdt)
    EditText mMinDailyHrsEdt;
    @Bind(R.id.maxDailyHrsInd)
    ImageView mMaxDailyHrsInd;
    @Bind(R.id.maxDailyHrsEdt)
    EditText mMaxDailyHrsEdt;
    /**
     * Weekly hours use TableRow containers, and each whole row is hidden when its key is not "Y".
     */
    @Bind(R.id.minNormalWeeklyHrsRow)
    TableRow mMinNormalWeeklyHrsRow;
    @Bind(R.id.minNormalWeeklyHrsInd)
    ImageView mMinNormalWeeklyHrsInd;
    @Bind(R.id.minNormalWeeklyHrsEdt)
    EditText mMinNormalWeeklyHrsEdt;
    @Bind(R.id.maxNormalWeeklyHrsRow)
    TableRow mMaxNormalWeeklyHrsRow;
    @Bind(R.id.maxNormalWeeklyHrsInd)
    ImageView mMaxNormalWeeklyHrsInd;
    @Bind(R.id.maxNormalWeeklyHrsEdt)
    EditText mMaxNormalWeeklyHrsEdt;

    /**
     * Last non-empty list the server returned. loadStatuses assigns it only when the body has
     * entries, so an empty reply leaves the previous list here. showList reads it to choose
     * between the list and the no-data text, and the adapter holds the same list object.
     */
    private List<RSMAssociateStatusData> statusList;
    /**
     * Maps an employee type code to its description, read from ROSTER_EMP_TYPE. bindData looks up
     * a record's code to show its text, and onTypeClick inverts the map to find the code for the
     * text on screen.
     */
    private Map<String, String> empTypeMap;
    /**
     * Record of the last tapped row, null until a row is tapped. updateStatus writes the form into
     * this same object, which is also an element of statusList, before sending it.
     */
    private RSMAssociateStatusData selectedStatus;
    /**
     * Associate whose records are shown. Its home unit and person id key the load and every saved
     * record, and its dateOfHire seeds the add form.
     */
    private RSMSchActiveUsersData selectedUser;
    /**
     * Maps authorization keys, which are the values of string resources such as ALLOW_ADD_STATUS,
     * to "Y" when granted. Any other value, or no entry, counts as not granted.
     */
    private Map<String, String> authorizationMap;
    /**
     * True only between startEditing and the next showAddStatus or showList. It makes saveChanges
     * update instead of add, makes the start-date picker ignore taps, and picks the hire-date
     * parse path in buildStatusFromForm.
     */
    private boolean editMode = false;

    /**
     * The label is passed through setLabel; no arguments Bundle is set, so nothing else is carried
     * into the new fragment.
     */
    public static RSMRosterStatusFragment newInstance(String label) {
        RSMRosterStatusFragment fragment = new RSMRosterStatusFragment();
        fragment.setLabel(label);
        return fragment;
    }

    /**
     * Sets up the screen and starts the first load. context is cast to Activity so the window can
     * use SOFT_INPUT_ADJUST_RESIZE, which resizes the layout when the keyboard opens. Any
     * exception, such as one from a missing TempDataStore entry, is logged and the inflated view
     * is still returned, possibly with no load started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.rsm_roster_status_activity, container, false);
        try {
            // Binding must come first because every later step here touches the bound fields.
            ButterKnife.bind(this, view);
            // getObject receives the full generic type through a TypeToken subclass, and the
            // unchecked cast depends on the entry having been stored with that shape.
            empTypeMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "ROSTER_EMP_TYPE");
            Map<Integer, RSMSchActiveUsersData> associatesMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
                    .getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            // When the host is one of the two activities, the checks below call
            // authorizationMap.get. A null map throws there and skips the rest of this block,
            // including the first load.
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Initial host buttons: Edit and Cancel are hidden, and Add is hidden unless
            // ALLOW_ADD_STATUS maps to "Y". A host of any other type gets no button changes.
            if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                ((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                if (!("Y").equals(authorizationMap.get(getString(R.string.ALLOW_ADD_STATUS))))
                    ((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
            } else if (getActivity() instanceof RSMRosterOperationActivity) {
                ((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                if (!("Y").equals(authorizationMap.get(getString(R.string.ALLOW_ADD_STATUS))))
                    ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
            }
            // If no associate in the map has the stored id, selectedUser is null and loadStatuses
            // fails inside its own try, logging the error and dismissing the progress.
            selectedUser = associatesMap.get(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
            mStatusRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // requireNonNull throws if the fragment has no activity, and the outer catch logs it.
            mStatusRecyclerView.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL));
            mSwipeRefreshLayout.setColorSchemeResources(R.color.rsm_colorPrimary);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is stopped at once and the fragment's own progress is
                    // shown instead, so only one indicator appears while loadStatuses runs.
                    mSwipeRefreshLayout.setRefreshing(false);
                    showProgress();
                    loadStatuses(selectedUser);
                }
            });
            // First load on view creation; the same two calls run on every pull to refresh.
            showProgress();
            loadStatuses(selectedUser);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }

    /**
     * Fetches the statuses for the associate's home unit and person id with an enqueued Retrofit
     * call, so this method returns at once and the reply arrives later in a callback. onCreateView
     * and the refresh listener call showProgress first. Every ending below calls dismissProgress:
     * success, empty result, failure and exception.
     */
    private void loadStatuses(RSMSchActiveUsersData schActiveUser) {
        try {
            StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()
            );
            Call<List<RSMAssociateStatusData>> call = storeManagerApi.getAssociateStatus(schActiveUser.getHomeUnitId(), schActiveUser.getPersonId());
            call.enqueue(new Callback<List<RSMAssociateStatusData>>() {
                @Override
                public void onResponse(Call<List<RSMAssociateStatusData>> call, Response<List<RSMAssociateStatusData>> response) {
                    try {
                        // The body is used only when RemoteApi.handleResponse returns false. On
                        // true the list, message and host buttons keep their current state and
                        // only the progress is dismissed.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            // A non-empty body replaces statusList and shows the list; a null or
                            // empty body shows the no-data text and keeps the earlier statusList.
                            if (!CommonUtils.isCollectionEmpty(response.body())) {
                                statusList = response.body();
                                mStatusErrTv.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                mStatusRecyclerView.setVisibility(View.VISIBLE);

                                // After a successful load the host shows Back, and Add only while
                                // ALLOW_ADD_STATUS is "Y".
                                if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                                    ((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                                    ((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                                    ((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
                                    ((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(("Y").equals(authorizationMap.get(getString(R.string.ALLOW_ADD_STATUS))) ? View.VISIBLE : View.GONE);

                                } else if (getActivity() instanceof RSMRosterOperationActivity) {
                                    ((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                                    ((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                                    ((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
                                    ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(("Y").equals(authorizationMap.get(getString(R.string.ALLOW_ADD_STATUS))) ? View.VISIBLE : View.GONE);
                                }

                                // Each load sets a new adapter, bound to the newly received list.
                                RSMRosterStatusAdapter rsmRosterStatusAdapter = new RSMRosterStatusAdapter(statusList);
                                mStatusRecyclerView.setAdapter(rsmRosterStatusAdapter);
                            } else {
                                // On an empty result the swipe layout stays visible with the
                                // no-data text while the RecyclerView is hidden.
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                mStatusRecyclerView.setVisibility(View.GONE);
                                mStatusErrTv.setVisibility(View.VISIBLE);
                            }
                        }
                        dismissProgress();
                    } catch (Exception e) {
                        dismissProgress();
                        AppLogger.error(logTag, e);
                    }
                }

                // On a transport failure only the message is logged as a warning, and the list and
                // buttons are left unchanged.
                @Override
                public void onFailure(Call<List<RSMAssociateStatusData>> call, Throwable t) {
                    dismissProgress();
                    AppLogger.warn(logTag, t.getMessage());
                }
            });

        } catch (Exception e) {
            dismissProgress();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Unlocks form fields. With flag true, used by showAddStatus, every editable field is unlocked
     * whatever the keys say, but rows already set GONE by setReadOnlyFields stay hidden because
     * nothing here makes them visible. With flag false, used by startEditing, each field is
     * unlocked only when its EDIT key is "Y"; otherwise its row is hidden. The employee status
     * field is not touched here, so it keeps the locked state setReadOnlyFields gave it.
     */
    private void setFieldsEditable(boolean flag) {
        try {
            if (flag) {
                mStatusTypeTv.setClickable(true);
                // The right-side arrow drawable marks a field as tappable. The zeros leave the
                // other three sides empty, and setReadOnlyFields passes all zeros to remove the
                // arrow.
                mStatusTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                // The indicator becomes VISIBLE here after setReadOnlyFields made it INVISIBLE.
                mStatusTypeInd.setVisibility(View.VISIBLE);
                mStartDateTv.setClickable(true);
                mStartDateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStartDateInd.setVisibility(View.VISIBLE);
                mEndDateTv.setClickable(true);
                mEndDateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mEndDateInd.setVisibility(View.VISIBLE);
                mDateOfHireTv.setClickable(true);
                mDateOfHireTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mDateOfHireInd.setVisibility(View.VISIBLE);
                mTypeTv.setClickable(true);
                mTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mTypeInd.setVisibility(View.VISIBLE);
                mMaxWorkingDaysTv.setClickable(true);
                mMaxWorkingDaysTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mMaxWorkingDaysInd.setVisibility(View.VISIBLE);
                // Edit fields also need setEnabled(true) because setReadOnlyFields disabled them.
                mMinDailyHrsEdt.setClickable(true);
                mMinDailyHrsEdt.setEnabled(true);
                mMinDailyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mMinDailyHrsInd.setVisibility(View.VISIBLE);
                mMaxDailyHrsEdt.setClickable(true);
                mMaxDailyHrsEdt.setEnabled(true);
                mMaxDailyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mMaxDailyHrsInd.setVisibility(View.VISIBLE);
                mMinNormalWeeklyHrsEdt.setClickable(true);
                mMinNormalWeeklyHrsEdt.setEnabled(true);
                mMinNormalWeeklyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mMinNormalWeeklyHrsInd.setVisibility(View.VISIBLE);
                mMaxNormalWeeklyHrsEdt.setClickable(true);
                mMaxNormalWeeklyHrsEdt.setEnabled(true);
                mMaxNormalWeeklyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mMaxNormalWeeklyHrsInd.setVisibility(View.VISIBLE);
            } else {
                // Per-field rule in edit mode: "Y" for the field's EDIT key unlocks it, and
                // anything else hides its container, so a field that is readable but not editable
                // disappears while editing.
                if (("Y").equals(authorizationMap.get(getString(R.string.EMP_STATUS_TYPE_EDIT)))) {
                    mStatusTypeTv.setClickable(true);
                    mStatusTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mStatusTypeInd.setVisibility(View.VISIBLE);
                } else
                    mStatusTypeLL.setVisibility(View.GONE);
                if (("Y").equals(authorizationMap.get(getString(R.string.EMP_EFF_DATE_EDIT)))) {
                    mStartDateTv.setClickable(true);
                    mStartDateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mStartDateInd.setVisibility(View.VISIBLE);
                } else
                    mStartDateLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.EMP_END_DATE_EDIT)))) {
                    mEndDateTv.setClickable(true);
                    mEndDateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mEndDateInd.setVisibility(View.VISIBLE);
                } else
                    mendDateLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.EMP_DATE_OF_HIRE_EDIT)))) {
                    mDateOfHireTv.setClickable(true);
                    mDateOfHireTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mDateOfHireInd.setVisibility(View.VISIBLE);
                } else
                    mDateOfHireLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.EMP_TYPE_EDIT)))) {
                    mTypeTv.setClickable(true);
                    mTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mTypeInd.setVisibility(View.VISIBLE);
                } else
                    mTypeLL.setVisibility(View.GONE);
                if (("Y").equals(authorizationMap.get(getString(R.string.MAX_WORK_DAYS_EDIT)))) {
                    mMaxWorkingDaysTv.setClickable(true);
                    mMaxWorkingDaysTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mMaxWorkingDaysInd.setVisibility(View.VISIBLE);
                } else
                    mMaxWorkingDaysLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.DAILY_HRS_EDIT)))) {
                    // DAILY_HRS_EDIT alone unlocks both the minimum and maximum daily hours, and
                    // its absence hides only mMinDailyHrsLL.
                    mMinDailyHrsEdt.setClickable(true);
                    mMinDailyHrsEdt.setEnabled(true);
                    mMinDailyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mMinDailyHrsInd.setVisibility(View.VISIBLE);
                    mMaxDailyHrsEdt.setClickable(true);
                    mMaxDailyHrsEdt.setEnabled(true);
                    mMaxDailyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mMaxDailyHrsInd.setVisibility(View.VISIBLE);
                } else
                    mMinDailyHrsLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.WEEK_NORMAL_HRS_EDIT)))) {
                    // WEEK_NORMAL_HRS_EDIT governs the minimum weekly row and
                    // WEEK_MAX_NORMAL_HRS_EDIT governs the maximum one.
                    mMinNormalWeeklyHrsEdt.setClickable(true);
                    mMinNormalWeeklyHrsEdt.setEnabled(true);
                    mMinNormalWeeklyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mMinNormalWeeklyHrsInd.setVisibility(View.VISIBLE);
                } else
                    mMinNormalWeeklyHrsRow.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.WEEK_MAX_NORMAL_HRS_EDIT)))) {
                    mMaxNormalWeeklyHrsEdt.setClickable(true);
                    mMaxNormalWeeklyHrsEdt.setEnabled(true);
                    mMaxNormalWeeklyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mMaxNormalWeeklyHrsInd.setVisibility(View.VISIBLE);
                } else
                    mMaxNormalWeeklyHrsRow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Creates a record from the form. The record starts as a fresh RSMAssociateStatusData filled
     * by buildStatusFromForm, and a successful reply posts its message and reloads the list.
     * saveChanges shows the progress before calling this.
     */
    private void addStatus() {
        try {
            StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call = storeManagerApi.addAssociateStatus(buildStatusFromForm(new RSMAssociateStatusData()));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            // The reply body is turned back into JSON text for
                            // RemoteApi.extractMessage. A null body throws here and goes to the
                            // catch, which dismisses the progress.
                            String statusCode = RemoteApi.extractMessage(getActivity(), response.body().toString()
                            );
                            // The extracted text is posted on the default EventBus in a
                            // MessageEvent for any subscriber. The reload is only queued, and the
                            // progress is dismissed on the next line, so the reload runs with no
                            // progress shown.
                            EventBus.getDefault().post(new MessageEvent(true, statusCode, false));
                            loadStatuses(selectedUser);
                        }
                        dismissProgress();
                    } catch (Exception e) {
                        dismissProgress();
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgress();
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception e) {
            dismissProgress();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends the tapped record, updated from the form, under its own person id. It needs
     * selectedStatus, which only a row tap sets. buildStatusFromForm changes that object in place,
     * so the list's element carries the form's values even if the server then rejects them.
     */
    private void updateStatus() {
        try {
            StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()
            );
            Call<JsonObject> call = storeManagerApi.updateAssociateStatus(selectedStatus.getPersonId(), buildStatusFromForm(selectedStatus));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            // After a successful update the host shows Back and Add. The reload
                            // below sets Add by ALLOW_ADD_STATUS again if it returns records.
                            if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                                ((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                                ((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
                                ((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.VISIBLE);
                            } else if (getActivity() instanceof RSMRosterOperationActivity) {
                                ((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                                ((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
                                ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.VISIBLE);
                            }
                            // Same message and reload handling as in addStatus.
                            String statusCode = RemoteApi.extractMessage(getActivity(), response.body().toString()
                            );
                            EventBus.getDefault().post(new MessageEvent(true, statusCode, false));
                            loadStatuses(selectedUser);
                        }
                        dismissProgress();
                    } catch (Exception e) {
                        dismissProgress();
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgress();
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception e) {
            dismissProgress();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Copies the form into statusData and returns the same object. Employee type text is turned
     * into its code through ROSTER_EMP_TYPE_LIST, keyed by each entry's codeDescription. The steps
     * run in order, and any exception is logged with statusData returned as far as it got. For
     * example, if the type text has no entry, the lookup gives null and getCodeValue throws, so
     * decHoursInd, working days and all hours keep their earlier values.
     */
    private RSMAssociateStatusData buildStatusFromForm(RSMAssociateStatusData statusData) {
        try {
            Map<String, RSMCodeSetIdData> empTypeData = RfxCollectionUtils
                    .getHashMapFromListKeyedByProperty((List<RSMCodeSetIdData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCodeSetIdData>>() {
                            }.getType(),
                            "ROSTER_EMP_TYPE_LIST"), "codeDescription");
            // Person and unit always come from selectedUser, so an edited record is saved for the
            // associate shown, whatever ids it held before.
            statusData.setPersonId(selectedUser.getPersonId());
            statusData.setUnitId(selectedUser.getHomeUnitId());
            // Dates are stored as the milliseconds of the usDate2 text parsed with the default
            // locale and time zone.
            statusData.setEffDate(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                    .parse(mStartDateTv.getText().toString()).getTime());
            statusData.setEndDate(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                    .parse(mEndDateTv.getText().toString()).getTime());
            if (editMode) {
                statusData.setDateOfHire(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                        .parse(mDateOfHireTv.getText().toString()).getTime());
            } else {
                // Add mode reads the hire-date field, which showAddStatus fills from selectedUser
                // and the picker may change, and round-trips it through usDate2, so the result is
                // the same day value the form displays.
                Date skeyDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                        .parse(mDateOfHireTv.getText().toString());
                String usDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(skeyDate);
                Date usDateParsed = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(usDate);
                statusData.setDateOfHire(usDateParsed.getTime());
            }
            // Employee status is set to "A" on every save; the status field on the form is not
            // read here.
            statusData.setEmpStatus("A");
            statusData.setEmpType(empTypeData.get(mTypeTv.getText().toString()).getCodeValue());
            // The status type text becomes decHoursInd: the R_1000000000409 string gives "O" and
            // anything else gives "T". bindData shows "G", "O" and unknown codes all as
            // R_1000000000409, so opening a "G" record and saving it stores "O".
            statusData.setDecHoursInd(getResources().getString(R.string.R_1000000000409)
                    .equals(mStatusTypeTv.getText().toString()) ? "O" : "T");
            // parseInt needs whole-number text, which bindData writes with String.valueOf.
            statusData.setMaxWorkingDays(Integer.parseInt(mMaxWorkingDaysTv.getText().toString()));
            // Hour text is parsed as double. bindData writes values such as 8.0, which parse back
            // to 8.0. When validateForm passes, all four hour fields have already parsed once.
            statusData.setMinDailyHours(Double.parseDouble(mMinDailyHrsEdt.getText().toString()));
            statusData.setMaxDailyHours(Double.parseDouble(mMaxDailyHrsEdt.getText().toString()));
            statusData.setMinNormalHours(Double.parseDouble(mMinNormalWeeklyHrsEdt.getText().toString()));
            statusData.setMaxNormalHours(Double.parseDouble(mMaxNormalWeeklyHrsEdt.getText().toString()));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return statusData;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one dialog titled
     * R_1000000000114 with a message for that field. The order is: status type, start, end and
     * hire dates, start not after end, employee type, max working days, the four hour fields, then
     * min not above max for daily and weekly hours. Any exception, such as hour text that is not a
     * number, returns false with no dialog.
     */
    private boolean validateForm() {
        boolean validationFlag = true;
        try {
            if (CommonUtils.isNullOrBlank(mStatusTypeTv.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001112));
                validationFlag = false;
            } else if (CommonUtils.isNullOrBlank(mStartDateTv.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000545));
                validationFlag = false;
            } else if (CommonUtils.isNullOrBlank(mEndDateTv.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000546));
                validationFlag = false;
            } else if (CommonUtils.isNullOrBlank(mDateOfHireTv.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001111));
                validationFlag = false;
            } else {
                try {
                    // Date.compareTo returns -1, 0 or 1, so the check fails only when start is
                    // strictly after end, and the same day for both passes. A ParseException here
                    // is logged and validation goes on as if the dates were in order.
                    if (new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                            .parse(mStartDateTv.getText().toString()).compareTo(new SimpleDateFormat(DateFormats.usDate2,
                                    Locale.getDefault()).parse(mEndDateTv.getText().toString())) >= 1) {
                        showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000572));
                        validationFlag = false;
                    }
                } catch (ParseException e) {
                    AppLogger.error(logTag, e);
                }
                // Returns at once so the date-order dialog is the only one shown.
                if (!validationFlag) {
                    return false;
                }
                if (CommonUtils.isNullOrBlank(mTypeTv.getText().toString())) {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001113));
                    validationFlag = false;
                } else if (CommonUtils.isNullOrBlank(mMaxWorkingDaysTv.getText().toString())) {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001114));
                    validationFlag = false;
                } else if (CommonUtils.isNullOrBlank(mMinDailyHrsEdt.getText().toString())) {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001115));
                    validationFlag = false;
                } else if (CommonUtils.isNullOrBlank(mMaxDailyHrsEdt.getText().toString())) {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001116));
                    validationFlag = false;
                } else if (CommonUtils.isNullOrBlank(mMinNormalWeeklyHrsEdt.getText().toString())) {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001117));
                    validationFlag = false;
                } else if (CommonUtils.isNullOrBlank(mMaxNormalWeeklyHrsEdt.getText().toString())) {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001118));
                    validationFlag = false;
                } else {
                    // Equal minimum and maximum pass: min 4 with max 4 is accepted, while min 6
                    // with max 4 is not. The weekly pair is compared only when the daily pair
                    // passes.
                    if (Double.parseDouble(mMaxDailyHrsEdt.getText().toString())
                            < Double.parseDouble(mMinDailyHrsEdt.getText().toString())) {
                        showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001119));
                        validationFlag = false;
                    } else if (Double.parseDouble(mMaxNormalWeeklyHrsEdt.getText().toString())
                            < Double.parseDouble(mMinNormalWeeklyHrsEdt.getText().toString())) {
                        showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001120));
                        validationFlag = false;
                    }
                }
            }
        } catch (Exception e) {
            validationFlag = false;
            AppLogger.error(logTag, e);
        }
        return validationFlag;
    }

    /**
     * Opens RSMSearchActivity titled StatusType for request code 101; the chosen text comes back
     * through onActivityResult.
     */
    @OnClick(R.id.statusTypeTv)
    public void onStatusTypeClick() {
        try {
            Intent searchIntent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle searchBundle = new Bundle();
            searchBundle.putString("TITLE", "StatusType");
            searchIntent.putExtras(searchBundle);
            startActivityForResult(searchIntent, 101);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.startDateTv)
    public void onStartDateClick() {
        try {
            // The start-date picker opens only outside edit mode, so a stored record's start date
            // cannot be changed here; the end-date handler below has no such check.
            if (!editMode) {
                new DatePickerPopup(getActivity(), mStartDateTv, DateFormats.usDate2, true, 0, 0,
                        new DatePickerPopup.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(String date) {
                                try {
                                    // The picker returns the date as yyyyMMdd text, which is
                                    // parsed and reformatted to usDate2. That is the format every
                                    // date field on the form uses and the one buildStatusFromForm
                                    // and validateForm parse.
                                    Date skeyDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                                    String usDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(skeyDate);
                                    mStartDateTv.setText(usDate);
                                } catch (Exception e) {
                                    dismissProgress();
                                    AppLogger.error(logTag, e);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.endDateTv)
    public void onEndDateClick() {
        try {
            new DatePickerPopup(getActivity(), mEndDateTv, DateFormats.usDate2, true, 0, 0,
                    new DatePickerPopup.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                // Same conversion as for the start date, written to mEndDateTv.
                                Date skeyDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                                String usDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(skeyDate);
                                mEndDateTv.setText(usDate);
                            } catch (Exception e) {
                                dismissProgress();
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.dateOfHireTv)
    public void onDateOfHireClick() {
        try {
            new DatePickerPopup(getActivity(), mEndDateTv, DateFormats.usDate2, true, 0, 0,
                    new DatePickerPopup.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                Date skeyDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                                String usDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(skeyDate);
                                // The picked date is written to mDateOfHireTv in usDate2 format.
                                mDateOfHireTv.setText(usDate);
                            } catch (Exception e) {
                                dismissProgress();
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.typeTv)
    public void onTypeClick() {
        try {
            // Inverting empTypeMap gives description to code, so the text on screen can be turned
            // back into its code before the search screen opens.
            Map<String, String> empTypeDescIdMap = RfxCollectionUtils.getInvertedMap(empTypeMap);
            Intent searchIntent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle searchBundle = new Bundle();
            searchBundle.putString("TITLE", "Type");
            searchIntent.putExtras(searchBundle);
            // With a non-empty map, known text stores its code under SELECTED_CODE_VALUE, and
            // unknown or empty text removes the key so no code from an earlier pick remains. With
            // an empty map the key is left as it was.
            if (!CommonUtils.isMapEmpty(empTypeDescIdMap)) {
                if (CommonUtils.isNullOrBlank(empTypeDescIdMap.get(mTypeTv.getText().toString())))
                    TempDataStore.getInstance().remove("SELECTED_CODE_VALUE");
                else
                    TempDataStore.getInstance().putString("SELECTED_CODE_VALUE",
                            empTypeDescIdMap.get(mTypeTv.getText().toString()));
            }
            startActivityForResult(searchIntent, 102);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.maxWorkingDaysTv)
    public void onMaxWorkingDaysClick() {
        try {
            Intent searchIntent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle searchBundle = new Bundle();
            searchBundle.putString("TITLE", "MaxWorkingDays");
            searchIntent.putExtras(searchBundle);
            // The current max working days text, possibly empty, is stored under
            // SELECTED_CODE_VALUE before the search screen opens for request 103.
            TempDataStore.getInstance().putString("SELECTED_CODE_VALUE", mMaxWorkingDaysTv.getText().toString());
            startActivityForResult(searchIntent, 103);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Handles picker results. A RESULT_OK reply with data reads SELECTED_OPT as display text and
     * SELECTED_CODE_VALUE as a code, each "" when missing. It routes by the request codes 101, 102
     * and 103 used by the click handlers and ignores other codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK && null != data) {
                Bundle bundle = data.getExtras();
                String optionSelected = null != bundle && bundle.containsKey("SELECTED_OPT") ? bundle.getString("SELECTED_OPT")
                        : "";
                String optionCodeValue = null != bundle && bundle.containsKey("SELECTED_CODE_VALUE") ? bundle.getString("SELECTED_CODE_VALUE")
                        : "";
                switch (requestCode) {
                    case 101:
                        mStatusTypeTv.setText(optionSelected);
                        // A status type of R_1000000000410 hides the date block and any other
                        // choice shows it. The choice is also stored under SELECTED_CODE_VALUE as
                        // "O" for R_1000000000409 and "T" otherwise, the same mapping
                        // buildStatusFromForm applies.
                        if (getResources().getString(R.string.R_1000000000410).equals(optionSelected)) {
                            mDateLL.setVisibility(View.GONE);
                        } else {
                            mDateLL.setVisibility(View.VISIBLE);
                        }
                        TempDataStore.getInstance().putString("SELECTED_CODE_VALUE",
                                getString(R.string.R_1000000000409).equals(optionSelected) ? "O" : "T");
                        break;
                    case 102:
                        // The type text is shown and its code is written straight into
                        // selectedStatus.
                        mTypeTv.setText(optionSelected);
                        selectedStatus.setEmpType(optionCodeValue);
                        break;
                    case 103:
                        mMaxWorkingDaysTv.setText(optionSelected);
                        break;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the three picker fields are set to their own current text, so what was
                // shown before the search stays.
                mStatusTypeTv.setText(mStatusTypeTv.getText().toString());
                mTypeTv.setText(mTypeTv.getText().toString());
                mMaxWorkingDaysTv.setText(mMaxWorkingDaysTv.getText().toString());
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Puts the form into its read-only state. For each field whose READ key is "Y", the value is
     * locked, loses its arrow and its indicator goes INVISIBLE, keeping its space. For any other
     * value the whole container goes GONE. Nothing in this class makes those containers visible
     * again, so a hidden row stays hidden for the life of this view.
     */
    private void setReadOnlyFields() {
        try {
            if (("Y").equals(authorizationMap.get(getString(R.string.EMP_STATUS_TYPE_READ)))) {
                mStatusTypeTv.setClickable(false);
                mStatusTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mStatusTypeInd.setVisibility(View.INVISIBLE);
            } else
                mStatusTypeLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.EMP_EFF_DATE_READ)))) {
                mStartDateTv.setClickable(false);
                mStartDateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mStartDateInd.setVisibility(View.INVISIBLE);
            } else
                mStartDateLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.EMP_END_DATE_READ)))) {
                mEndDateTv.setClickable(false);
                mEndDateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mEndDateInd.setVisibility(View.INVISIBLE);
            } else
                mendDateLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.EMP_DATE_OF_HIRE_READ)))) {
                mDateOfHireTv.setClickable(false);
                mDateOfHireTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDateOfHireInd.setVisibility(View.INVISIBLE);
            } else
                mDateOfHireLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.EMPS_STATUS_READ)))) {
                // EMPS_STATUS_READ governs the employee status field, which only this method and
                // bindData touch.
                mStatusTv.setClickable(false);
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mStatusInd.setVisibility(View.INVISIBLE);
            } else
                mStatusLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.EMP_TYPE_READ)))) {
                mTypeTv.setClickable(false);
                mTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTypeInd.setVisibility(View.INVISIBLE);
            } else
                mTypeLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.MAX_WORK_DAYS_READ)))) {
                mMaxWorkingDaysTv.setClickable(false);
                mMaxWorkingDaysTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMaxWorkingDaysInd.setVisibility(View.INVISIBLE);
            } else
                mMaxWorkingDaysLL.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.DAILY_HRS_READ)))) {
                mMinDailyHrsEdt.setClickable(false);
                mMinDailyHrsEdt.setEnabled(false);
                mMinDailyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMinDailyHrsInd.setVisibility(View.INVISIBLE);
            } else
                mMinDailyHrsLL.setVisibility(View.GONE);
            // Max daily hours is locked here with no key of its own, whatever DAILY_HRS_READ
            // holds.
            mMaxDailyHrsEdt.setClickable(false);
            mMaxDailyHrsEdt.setEnabled(false);
            mMaxDailyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mMaxDailyHrsInd.setVisibility(View.INVISIBLE);
            if (("Y").equals(authorizationMap.get(getString(R.string.WEEK_NORMAL_HRS_READ)))) {
                mMinNormalWeeklyHrsEdt.setClickable(false);
                mMinNormalWeeklyHrsEdt.setEnabled(false);
                mMinNormalWeeklyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMinNormalWeeklyHrsInd.setVisibility(View.INVISIBLE);
            } else
                mMinNormalWeeklyHrsRow.setVisibility(View.GONE);if (("Y").equals(authorizationMap.get(getString(R.string.WEEK_MAX_NORMAL_HRS_READ)))) {
                mMaxNormalWeeklyHrsEdt.setClickable(false);
                mMaxNormalWeeklyHrsEdt.setEnabled(false);
                mMaxNormalWeeklyHrsEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMaxNormalWeeklyHrsInd.setVisibility(View.INVISIBLE);
            } else
                mMaxNormalWeeklyHrsRow.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Switches to an empty add form. The host shows only Save and Cancel, the list area is hidden
     * and the form shown, start and end default to today, and the hire date comes from
     * selectedUser. setReadOnlyFields runs before setFieldsEditable(true): the first hides rows
     * whose READ key is not "Y", and the second unlocks what is left. In the other order every
     * field would end up locked.
     */
    public void showAddStatus() {
        try {
            editMode = false;
            if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                ((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.VISIBLE);
                ((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.VISIBLE);
            } else if (getActivity() instanceof RSMRosterOperationActivity) {
                ((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.VISIBLE);
                ((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.VISIBLE);
            }
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mStatusRecyclerView.setVisibility(View.GONE);
            mStatusErrTv.setVisibility(View.GONE);
            mStatusAddLL.setVisibility(View.VISIBLE);
            // Clears SELECTED_CODE_VALUE so no picker gets a code from an earlier form.
            TempDataStore.getInstance().remove("SELECTED_CODE_VALUE");
            mStartDateTv.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new Date()));
            mEndDateTv.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new Date()));
            // selectedUser's dateOfHire is read as yyyyMMdd digits and shown in usDate2. If it
            // does not parse, the catch is reached before the other fields are cleared and before
            // the read-only and editable setup, so values from the last record stay on screen.
            Date skeyDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .parse(String.valueOf(selectedUser.getDateOfHire()));
            mDateOfHireTv.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(skeyDate));
            mStatusTypeTv.setText("");
            mTypeTv.setText("");
            mMaxWorkingDaysTv.setText("");
            mMinDailyHrsEdt.setText("");
            mMaxDailyHrsEdt.setText("");
            mMinNormalWeeklyHrsEdt.setText("");
            mMaxNormalWeeklyHrsEdt.setText("");
            setReadOnlyFields();
            setFieldsEditable(true);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Switches the shown record into edit mode. The host shows Save and Cancel and hides Edit,
     * Back and the internal back, then setFieldsEditable(false) unlocks only fields whose EDIT key
     * is "Y". The form is expected to hold a tapped record already, since updateStatus later
     * writes into selectedStatus.
     */
    public void startEditing() {
        try {
            editMode = true;
            if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                ((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.VISIBLE);
                ((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.VISIBLE);
            } else if (getActivity() instanceof RSMRosterOperationActivity) {
                ((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.VISIBLE);
                ((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.VISIBLE);
            }
            setFieldsEditable(false);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Saves the form only when validateForm passes: it shows progress, then updates in edit mode
     * or adds otherwise. A failed check leaves only its dialog, and the progress is dismissed in
     * the callbacks of whichever call was made.
     */
    public void saveChanges() {
        try {
            if (validateForm()) {
                if (editMode) {
                    showProgress();
                    updateStatus();
                } else {
                    showProgress();
                    addStatus();
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Returns from the form to the list without reloading. It leaves edit mode, sets the host
     * buttons as after a load, hides the form, and shows the list or the no-data text based on the
     * current statusList. Form fields keep their text until the next showAddStatus or row tap.
     */
    public void showList() {
        try {
            editMode = false;
            if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                ((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
                ((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(("Y").equals(authorizationMap.get(getString(R.string.ALLOW_ADD_STATUS))) ? View.VISIBLE : View.GONE);
            } else if (getActivity() instanceof RSMRosterOperationActivity) {
                ((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
                ((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(("Y").equals(authorizationMap.get(getString(R.string.ALLOW_ADD_STATUS))) ? View.VISIBLE : View.GONE);
            }
            mStatusAddLL.setVisibility(View.GONE);
            if (CommonUtils.isCollectionEmpty(statusList)) {
                mStatusErrTv.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mStatusRecyclerView.setVisibility(View.GONE);
            } else {
                mStatusErrTv.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mStatusRecyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    //region RSMRosterStatusAdapter class
    public class RSMRosterStatusAdapter extends RecyclerView.Adapter<RSMRosterStatusAdapter.MyViewHolder> {

        /**
         * This field shadows the fragment's statusList inside the adapter and its holder, so
         * onClick reads from here; loadStatuses passes the same list object to both.
         */
        private List<RSMAssociateStatusData> statusList;

        RSMRosterStatusAdapter(List<RSMAssociateStatusData> statusList) {
            this.statusList = statusList;
        }

        @NonNull
        @Override
        public RSMRosterStatusAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RsmStatusListItemBinding binding = RsmStatusListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RSMRosterStatusAdapter.MyViewHolder(binding);
        }

        /**
         * Binds the record to the row and shows the associate_status marker only when today falls
         * inside the record's dates. Dates come from the yyyyMMdd skey strings when effDateSkey is
         * non-blank. Otherwise they come from the millisecond dates, formatted to yyyyMMdd and
         * parsed back, which drops the time of day. Only effDateSkey is tested, and endDateSkey is
         * parsed along with it.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            try {
                holder.binding.setStatusData(statusList.get(position));
                Date startDate;
                Date endDate;
                if (!CommonUtils.isNullOrBlank(holder.binding.getStatusData().getEffDateSkey())) {
                    startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                            .parse(holder.binding.getStatusData().getEffDateSkey());
                    endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                            .parse(holder.binding.getStatusData().getEndDateSkey());
                } else {
                    startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                            .parse(AppUtils.formatDate(holder.binding.getStatusData().getEffDate(), "yyyyMMdd"));
                    endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                            .parse(AppUtils.formatDate(holder.binding.getStatusData().getEndDate(), "yyyyMMdd"));
                }
                // Today goes through the same format and parse, giving midnight in the default
                // time zone, so all three dates compare by day.
                Date currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .parse(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                .format(new Date()));
                // The range is inclusive at both ends: a record starting or ending today is
                // current. A record that ended yesterday gets an INVISIBLE marker, which keeps its
                // space in the row.
                if ((startDate.equals(currentDate) || startDate.before(currentDate)) &&
                        (endDate.equals(currentDate) || endDate.after(currentDate))) {
                    holder.mAssociateStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.mAssociateStatus.setVisibility(View.INVISIBLE);
                }
                // Applies the new binding values now instead of on the next frame, so a recycled
                // row does not show the previous record's data while it is measured.
                holder.binding.executePendingBindings();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }


        @Override
        public int getItemCount() {
            // statusList is not null here, since loadStatuses builds an adapter only for a
            // non-empty list.
            return statusList.size();
        }

        /**
         * Row holder that uses data binding for the row content and ButterKnife for the status
         * marker on the same root view, and handles taps on the whole row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            RsmStatusListItemBinding binding;
            @Bind(R.id.associate_status)
            TextView mAssociateStatus;


            public MyViewHolder(RsmStatusListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // ButterKnife.bind runs after super so that itemView is already the binding's
                // root.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            /**
             * Opens the tapped record in the form. It stores the record as selectedStatus, leaves
             * the host only the internal back button, swaps the list area for the form and fills
             * it through bindData.
             */
            @Override
            public void onClick(View v) {
                selectedStatus = statusList.get(getAdapterPosition());
                if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                    ((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
                    ((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                    ((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
                    ((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                    ((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.VISIBLE);
                    // the check's result is not used; the button is always hidden here
                    ("Y").equals(authorizationMap.get(getString(R.string.ALLOW_EDIT_STATUS)));
                    ((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                } else if (getActivity() instanceof RSMRosterOperationActivity) {
                    ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
                    ((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                    ((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
                    ((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                    ((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.VISIBLE);
                    ("Y").equals(authorizationMap.get(getString(R.string.ALLOW_EDIT_STATUS)));
                    ((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                }
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mStatusAddLL.setVisibility(View.VISIBLE);
                bindData(selectedStatus);
            }

            /**
             * Fills the form from a record, starting with setReadOnlyFields so it opens locked. A
             * decHoursInd of "T" hides the date block and any other value shows it; the dates are
             * filled in both cases. The switch maps "T" to R_1000000000410 and everything else to
             * R_1000000000409. A null decHoursInd throws at the switch and leaves the later fields
             * unfilled.
             */
            private void bindData(RSMAssociateStatusData binding) {
                try {
                    setReadOnlyFields();
                    if ("T".equals(binding.getDecHoursInd())) {
                        mDateLL.setVisibility(View.GONE);
                        mStartDateTv.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(binding.getEffDate(), DateFormats.usDate2));
                        mEndDateTv.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(binding.getEndDate(), DateFormats.usDate2));
                    } else {
                        mDateLL.setVisibility(View.VISIBLE);
                        mStartDateTv.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(binding.getEffDate(), DateFormats.usDate2));
                        mEndDateTv.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(binding.getEndDate(), DateFormats.usDate2));
                    }
                    String statusType = "";
                    switch (binding.getDecHoursInd()) {
                        case "G":
                        case "O":
                        default:
                            statusType = getResources().getString(R.string.R_1000000000409);
                            break;
                        case "T":
                            statusType = getResources().getString(R.string.R_1000000000410);
                            break;
                    }
                    mStatusTypeTv.setText(statusType);
                    // The stored code is shown as its description from empTypeMap; a code with no
                    // entry gives null text.
                    mTypeTv.setText(empTypeMap.get(binding.getEmpType()));
                    // An employee status of "A" shows R_1000000000795 and any other value shows
                    // R_1000000000821.
                    String status = "A".equals(binding.getEmpStatus()) ? getResources().getString(R.string.R_1000000000795) : getResources()
                    .getString(R.string.R_1000000000821);
                    mStatusTv.setText(status);
                    mDateOfHireTv.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(binding.getDateOfHire(), DateFormats.usDate2));
                    mMaxWorkingDaysTv.setText(String.valueOf(binding.getMaxWorkingDays()));
                    // Hours go through Double.valueOf so the text is always decimal. For example,
                    // a stored 8 shows as 8.0, which buildStatusFromForm parses back as 8.0.
                    mMinDailyHrsEdt.setText(String.valueOf(Double.valueOf(binding.getMinDailyHours())));
                    mMaxDailyHrsEdt.setText(String.valueOf(Double.valueOf(binding.getMaxDailyHours())));
                    mMinNormalWeeklyHrsEdt.setText(String.valueOf(Double.valueOf(binding.getMinNormalHours())));
                    mMaxNormalWeeklyHrsEdt.setText(String.valueOf(Double.valueOf(binding.getMaxNormalHours())));
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        }
    }
//endregion RSMRosterStatusAdapter class
}
