/*
 * Shows, adds, edits and deletes the certifications of the person whose id sits under
 * `SELECTED_PERSON_ID` in `TempDataStore`. It switches between a list mode and a form mode by
 * toggling the visibility of the main layout and the add/edit layout. `loadLookups` reads cached
 * permission, certification and associate maps, and `loadCertifications` fetches the list through
 * Retrofit into a `CertificationsAdapter`. Tapping a row fills a read-only form and sets
 * `editMode`; add clears the form. Save validates, then sends an update or an add and reloads. The
 * host activity drives these modes through public `on*Click` methods or EventBus events, and
 * toggles its own toolbar buttons in step.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.roster.RSMCertificationListActivity;
import com.valmeza.android.storemanager.roster.model.RSMCertificationsInfo;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends `PrintOptions`, which supplies the `context`, `setLabel`, `showMessageDialog`,
 * `requestActivityRefresh` and `clearActivityTitle` members used here. Each network request calls
 * `requestActivityRefresh` before enqueueing and `clearActivityTitle` in its callbacks.
 */
public class RSMRosterCertificationsFragment extends PrintOptions {
    /**
     * Tag passed to `AppLogger` for every caught exception in this class.
     */
    private final static String logTag = "$" + RSMRosterCertificationsFragment.class.getSimpleName() + "$";
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.certificationList)
    RecyclerView mCertificationRecyclerView;
    @Bind(R.id.no_data_tv)
    TextView mCertificationErrTv;
    @Bind(R.id.certificationMainLL)
    FrameLayout mCertificationMainLL;
    @Bind(R.id.addEditCertLL)
    LinearLayout mAddEditCertLL;
    @Bind(R.id.deleteButtonLL)
    LinearLayout mDeleteButtonLL;
    @Bind(R.id.certificationEdt)
    TextView mCertificationEdt;
    @Bind(R.id.startDateEdt)
    TextView mStartDateEdt;
    @Bind(R.id.endDateEdt)
    TextView mEndDateEdt;
    @Bind(R.id.notesEdt)
    EditText mNotesEdt;
    @Bind(R.id.certificationInd)
    ImageView mCertificationInd;
    @Bind(R.id.startDateInd)
    ImageView mStartDateInd;
    @Bind(R.id.endDateInd)
    ImageView mEndDateInd;
    /**
     * Permission flags keyed by string resources such as `ALLOW_CERTIFICATIONS_EDIT`. A permission
     * is granted only when its value equals "Y".
     */
    private Map<String, String> authorizationMap;
    /**
     * Row last tapped in the list. Both the update and the delete requests read it, so they depend
     * on a row tap having happened first.
     */
    private RSMCertificationsInfo selectedCertification;
    private RSMSchActiveUsersData activeUser;
    /**
     * Certification details keyed by the award type rendered as a string, for example award type 7
     * under key "7".
     */
    private Map<String, RSMCertificationMapModel> certificationMap;
    /**
     * Last list returned by the server. The cancel paths read it to choose between the no-data
     * text and the list.
     */
    private List<RSMCertificationsInfo> certifications;
    /**
     * Value sent as the award type on save. It is set either from the list screen's
     * `CERTIFICATION_ID` result or from the map entry of a tapped row.
     */
    private int selectedAwardType;
    /**
     * True only after a row tap. It makes `saveCertification` send an update of
     * `selectedCertification` instead of an add.
     */
    private boolean editMode = false;

    /**
     * Creates the fragment and stores the given reference as its label through the inherited
     * `setLabel`.
     */
    public static RSMRosterCertificationsFragment newInstance(String numRef) {
        RSMRosterCertificationsFragment f = new RSMRosterCertificationsFragment();
        f.setLabel(numRef);
        return f;
    }

    /**
     * ButterKnife binding must come first, because `loadLookups` and the list setup write to the
     * bound views. Any exception is logged and the inflated view is still returned, possibly only
     * partly set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rsm_roster_certification_fragment, container, false);
        try {
            ButterKnife.bind(this, v);
            loadLookups();
            mCertificationRecyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getActivity(),
                    androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false));
            mCertificationRecyclerView.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()),
                    LinearLayoutManager.VERTICAL));
            mSwipeRefreshLayout.setColorSchemeResources(R.color.rsm_colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is cleared at once. The reload that follows runs
                    // asynchronously and updates the views when its callback fires.
                    mSwipeRefreshLayout.setRefreshing(false);
                    loadCertifications(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
                }
            });
            loadCertifications(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return v;
    }

    /**
     * The `isRegistered` guard avoids registering twice, which EventBus rejects with an exception.
     * The subscription lasts from attach to detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because a reload ends in view changes. Events whose `getUpdate` is
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeaderDetails(PersonUpdate personUpdate) {
        try {
            boolean stateChange = personUpdate.getUpdate();
            if (stateChange) {
                loadCertifications(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Handles host actions only when `getEdit` is true. Cancel is checked before save, so an event
     * with both flags set returns to the list. A save event goes through `saveCertification`, and
     * any other event opens an empty add form. Unlike `onCancelClick`, this path leaves the host's
     * toolbar buttons alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveCertificationInfo(RosterActionState state) {
        try {
            boolean stateChange = state.getEdit();
            if (stateChange) {
                if (state.getCancel()) {
                    editMode = false;
                    mAddEditCertLL.setVisibility(View.GONE);
                    mDeleteButtonLL.setVisibility(View.GONE);
                    mCertificationMainLL.setVisibility(View.VISIBLE);
                    if (CommonUtils.isCollectionEmpty(certifications)) {
                        mCertificationErrTv.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        mCertificationRecyclerView.setVisibility(View.GONE);
                    } else {
                        mCertificationErrTv.setVisibility(View.GONE);
                        mCertificationRecyclerView.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                } else if (state.getSaveInfo()) {
                    saveCertification();
                } else {
                    mCertificationMainLL.setVisibility(View.GONE);
                    mAddEditCertLL.setVisibility(View.VISIBLE);
                    mDeleteButtonLL.setVisibility(View.GONE);
                    mCertificationErrTv.setVisibility(View.GONE);
                    TempDataStore.getInstance().remove("SELECTED_CERTIFICATION_ID");
                    clearForm();
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Reads the three cached maps through Gson type tokens and picks `activeUser` from the
     * associates map by the selected person id. An exception, such as a missing associates map, is
     * logged and skips the view setup that follows it.
     */
    private void loadLookups() {
        try {
            Type RSMAuthorizationType = new TypeToken<Map<String, String>>() {
            }.getType();
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(RSMAuthorizationType, "CONTEXT_AUTHORIZATION_FN_MAP");

            Type RSMCertificationMapType = new TypeToken<Map<String, RSMCertificationMapModel>>() {
            }.getType();
            certificationMap = (Map<String, RSMCertificationMapModel>) TempDataStore.getInstance().getObject(RSMCertificationMapType, "CERTIFICATION_MAP");

            Type RSMSchActiveUsersDataType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType();
            Map<Integer, RSMSchActiveUsersData> mapForUsers = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(RSMSchActiveUsersDataType, "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            activeUser = mapForUsers.get(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
            mDeleteButtonLL.setVisibility(View.GONE);
            mAddEditCertLL.setVisibility(View.GONE);
            mCertificationInd.setVisibility(View.INVISIBLE);
            mStartDateInd.setVisibility(View.INVISIBLE);
            mEndDateInd.setVisibility(View.INVISIBLE);
            mStartDateEdt.setClickable(true);
            mEndDateEdt.setClickable(true);
            mCertificationEdt.setClickable(true);
            mStartDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEndDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_DELETE)))) {
                mDeleteButtonLL.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Puts the form in add mode. Required-field indicators show, the certification and date fields
     * become tappable with drop-down arrows, and all text is emptied.
     */
    private void clearForm() {
        try {
            mCertificationInd.setVisibility(View.VISIBLE);
            mStartDateInd.setVisibility(View.VISIBLE);
            mEndDateInd.setVisibility(View.VISIBLE);
            mCertificationEdt.setClickable(true);
            mCertificationEdt.setText("");
            mStartDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            mStartDateEdt.setClickable(true);
            mEndDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            mEndDateEdt.setClickable(true);
            mStartDateEdt.setText("");
            mEndDateEdt.setText("");
            mNotesEdt.setText("");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * With the edit permission, the dates and notes become editable and the indicators show.
     * Without it, every field is locked, though the date arrows are still drawn. The certification
     * field stays unclickable in both branches, so an existing record's type cannot be changed
     * here.
     */
    private void applyEditPermissions() {
        try {
            if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_EDIT)))) {
                mCertificationInd.setVisibility(View.VISIBLE);
                mStartDateInd.setVisibility(View.VISIBLE);
                mEndDateInd.setVisibility(View.VISIBLE);
                mCertificationEdt.setClickable(false);
                mStartDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStartDateEdt.setClickable(true);
                mEndDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mEndDateEdt.setClickable(true);
                mNotesEdt.setFocusable(true);
                mNotesEdt.setClickable(true);
                mNotesEdt.setEnabled(true);
            } else {
                mCertificationInd.setVisibility(View.INVISIBLE);
                mStartDateInd.setVisibility(View.INVISIBLE);
                mEndDateInd.setVisibility(View.INVISIBLE);
                mCertificationEdt.setClickable(false);
                mStartDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStartDateEdt.setClickable(false);
                mEndDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mEndDateEdt.setClickable(false);
                mNotesEdt.setFocusable(false);
                mNotesEdt.setClickable(false);
                mNotesEdt.setEnabled(false);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    // Updates the selected certification in edit mode, otherwise adds a new one for the employee
    private void saveCertification() {
        // Validation runs before any request is built. An update sends the person id with
        // `selectedCertification` overwritten by the form values, while an add sends the employee
        // id with a fresh object. On an unhandled response, the server message is posted as an
        // `ApiResult` and the list is reloaded by person id.
        try {
            if (editMode) {
                if (validateForm()) {
                    StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
                    // `applyFormValues` changes `selectedCertification` in place. The object held
                    // in the current list carries the edited values even if the request later
                    // fails, until the next reload replaces the list.
                    Call<JsonObject> call = storeManagerApi.updateCertification(activeUser.getPersonId(), applyFormValues(selectedCertification));
                    requestActivityRefresh();
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String responseMessage = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    EventBus.getDefault().post(new ApiResult(true, responseMessage));
                                    loadCertifications(activeUser.getPersonId());
                                }
                                clearActivityTitle();
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            clearActivityTitle();
                            AppLogger.warn(logTag, t.getMessage());
                        }
                    });
                }
            } else {
                if (validateForm()) {
                    StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
                    // The add call is keyed by employee id, while the reload after it uses the
                    // person id of the same `activeUser`.
                    Call<JsonObject> call = storeManagerApi.addCertificationByEmp(activeUser.getEmployeeId(), applyFormValues(new RSMCertificationsInfo()));
                    requestActivityRefresh();
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String responseMessage = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    EventBus.getDefault().post(new ApiResult(true, responseMessage));
                                    loadCertifications(activeUser.getPersonId());
                                }
                                clearActivityTitle();
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            clearActivityTitle();
                            AppLogger.warn(logTag, t.getMessage());
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Checks run in order: certification text, start date, end date, then date order. The first
     * failing check returns false. Both dates are parsed with `DateFormats.usDate2`, and a text
     * that does not parse returns false after printing the stack trace.
     */
    private boolean validateForm() {
        try {
            if (CommonUtils.isNullOrBlank(mCertificationEdt.getText().toString())) {
                final AlertDialogHelper alertDialog = new AlertDialogHelper(getActivity());
                alertDialog.setTitle(getResources().getString(R.string.R_1000000000114));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int whichButton) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setMessage(getResources().getString(R.string.R_1000000000792));
                return false;
            } else if (CommonUtils.isNullOrBlank(mStartDateEdt.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001087));
                return false;
            } else if (CommonUtils.isNullOrBlank(mEndDateEdt.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001086));
                return false;
            } else {
                Date date1 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mStartDateEdt.getText().toString());
                Date date2 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mEndDateEdt.getText().toString());
                // A non-negative `compareTo` means the end date is the same as or after the start
                // date. Equal dates pass, while an end one day before the start gives -1 and
                // fails.
                if (0 <= date2.compareTo(date1)) {
                    return true;
                } else {
                    final AlertDialogHelper alertDialog = new AlertDialogHelper(getActivity());
                    alertDialog.setTitle(getResources().getString(R.string.R_1000000000114));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int whichButton) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setMessage(getResources().getString(R.string.R_1000000000762));
                    return false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the form into the given object. Each date is reformatted from the display pattern
     * `usDate2` to an eight-digit `yyyyMMdd` string. An exception is logged and the object is
     * returned with whatever fields were already set.
     */
    private RSMCertificationsInfo applyFormValues(RSMCertificationsInfo rsmCertificationsInfo) {
        try {
            rsmCertificationsInfo.setPersonId(activeUser.getPersonId());
            rsmCertificationsInfo.setAwardType(selectedAwardType);
            rsmCertificationsInfo.setEffDate(CommonUtils.reformatDate(mStartDateEdt.getText().toString() + "", DateFormats.usDate2, "yyyyMMdd", context));
            rsmCertificationsInfo.setEndDate(CommonUtils.reformatDate(mEndDateEdt.getText().toString() + "", DateFormats.usDate2, "yyyyMMdd", context));
            rsmCertificationsInfo.setUserComments(mNotesEdt.getText().toString());
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rsmCertificationsInfo;
    }

    /**
     * Each successful response replaces `certifications` and builds a new adapter over it, then
     * returns the screen to list mode. An open form is therefore hidden whenever a reload
     * completes.
     */
    private void loadCertifications(int personId) {
        try {
            StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            Call<List<RSMCertificationsInfo>> call = storeManagerApi.getCertificationList(personId);
            requestActivityRefresh();
            call.enqueue(new Callback<List<RSMCertificationsInfo>>() {
                @Override
                public void onResponse(Call<List<RSMCertificationsInfo>> call, Response<List<RSMCertificationsInfo>> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            certifications = response.body();
                            // A non-empty list shows the recycler and hides the no-data text and
                            // the form. Otherwise the no-data text shows in place of the recycler.
                            if (!CommonUtils.isCollectionEmpty(certifications)) {
                                mCertificationErrTv.setVisibility(View.GONE);
                                mAddEditCertLL.setVisibility(View.GONE);
                                mDeleteButtonLL.setVisibility(View.GONE);
                                mCertificationMainLL.setVisibility(View.VISIBLE);
                                mCertificationRecyclerView.setVisibility(View.VISIBLE);
                                CertificationsAdapter certificationsAdapter = new CertificationsAdapter(certifications);
                                mCertificationRecyclerView.setAdapter(certificationsAdapter);
                            } else {
                                mCertificationErrTv.setVisibility(View.VISIBLE);
                                mCertificationMainLL.setVisibility(View.VISIBLE);
                                mCertificationRecyclerView.setVisibility(View.GONE);
                                mAddEditCertLL.setVisibility(View.GONE);
                                mDeleteButtonLL.setVisibility(View.GONE);
                            }
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                    clearActivityTitle();
                }

                @Override
                public void onFailure(Call<List<RSMCertificationsInfo>> call, Throwable t) {
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Bound to the delete button, which is made visible only by a row tap with the delete
     * permission.
     */
    @OnClick(R.id.btn_delete_cert)
    public void onDeleteCertClick() {
        deleteCertification();
    }

    /**
     * Deletes by the person id plus the award number and award type of `selectedCertification`. A
     * null selection throws inside the try and is only logged. On success the server message is
     * posted and the list reloaded, as in save.
     */
    private void deleteCertification() {
        try {
            StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            Call<JsonObject> call = storeManagerApi.deleteCertification(activeUser.getPersonId(), selectedCertification.getAwardNum(), selectedCertification.getAwardType());
            requestActivityRefresh();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String responseMessage = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            EventBus.getDefault().post(new ApiResult(true, responseMessage));
                            loadCertifications(activeUser.getPersonId());
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Opens the certification list with request code 101. `onActivityResult` then fills the field
     * text and `selectedAwardType` from the result.
     */
    @OnClick(R.id.certificationEdt)
    public void onCertificationClick() {
        try {
            Intent certificationListIntent = new Intent(getActivity(), RSMCertificationListActivity.class);
            startActivityForResult(certificationListIntent, 101);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The picker reports its choice as a `yyyyMMdd` string, which is reformatted to `usDate2` for
     * display. `applyFormValues` converts it back the other way on save.
     */
    @OnClick(R.id.startDateEdt)
    public void onStartDateClick() {
        try {
            new DatePickerPopup(getActivity(), mStartDateEdt, DateFormats.usDate2, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    try {
                        Date targetDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                        String updatedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(targetDate);
                        mStartDateEdt.setText(updatedDate);
                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same flow as the start date, writing the chosen date into the end date field.
     */
    @OnClick(R.id.endDateEdt)
    public void onEndDateClick() {
        try {
            new DatePickerPopup(getActivity(), mEndDateEdt, DateFormats.usDate2, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    try {
                        Date targetDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                        String updatedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(targetDate);
                        mEndDateEdt.setText(updatedDate);
                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Opens the notes editor with request code 102 and the current notes under the `NOTES` key.
     * The edited text comes back under the same key.
     */
    @OnClick(R.id.notesEdt)
    public void onNotesClick() {
        try {
            Intent certificationListIntent = new Intent(getActivity(), RSMReleaseNotesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("NOTES", mNotesEdt.getText().toString());
            certificationListIntent.putExtras(bundle);
            startActivityForResult(certificationListIntent, 102);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * All three extras are read before looking at the request code, so a `CERTIFICATION_ID` in any
     * result updates `selectedAwardType`. A missing key leaves an empty default. For example, a
     * 102 result without `NOTES` empties the notes field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Bundle extra = intent.getExtras();

            String selectedOpt = "";
            if (extra != null && extra.containsKey("SELECTED_OPT")) {
                selectedOpt = extra.getString("SELECTED_OPT");
            }

            if (extra != null && extra.containsKey("CERTIFICATION_ID")) {
                selectedAwardType = extra.getInt("CERTIFICATION_ID");
            }

            String notes = "";
            if (extra != null && extra.containsKey("NOTES")) {
                notes = extra.getString("NOTES");
            }

            // 101: certification list, 102: notes editor
            switch (requestCode) {
                case 101:
                    mCertificationEdt.setText(selectedOpt);
                    break;
                case 102:
                    mNotesEdt.setText(notes);
                    break;
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            mCertificationEdt.setText(mCertificationEdt.getText().toString());
            mNotesEdt.setText(mNotesEdt.getText().toString());
        }
    }

    /**
     * Holds the list it is given and loads its own copy of the certification map from
     * `TempDataStore`. As an inner class, its rows switch the fragment's views and state directly.
     */
    private class CertificationsAdapter extends RecyclerView.Adapter<CertificationsAdapter.CertificationViewHolder> {
        private List<RSMCertificationsInfo> certifications;
        private Map<String, RSMCertificationMapModel> certificationMap;

        CertificationsAdapter(List<RSMCertificationsInfo> chartPeriods) {
            certifications = chartPeriods;
            Type RSMCertificationMapType = new TypeToken<Map<String, RSMCertificationMapModel>>() {
            }.getType();
            certificationMap = (Map<String, RSMCertificationMapModel>) TempDataStore.getInstance().getObject(RSMCertificationMapType, "CERTIFICATION_MAP");
        }

        @NonNull
        @Override
        public CertificationsAdapter.CertificationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rsm_certification_list_item, viewGroup, false);
            RSMRosterCertificationsFragment.CertificationsAdapter.CertificationViewHolder routeViewHolder = new CertificationViewHolder(view);
            return routeViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RSMRosterCertificationsFragment.CertificationsAdapter.CertificationViewHolder certificationViewHolder, int position) {
            try {
                final RSMCertificationsInfo certificationsInfo = certifications.get(position);
                // The description is written only when the map has an entry for the row's award
                // type. Otherwise the text view is left as it was.
                if (certificationMap.get(String.valueOf(certificationsInfo.getAwardType())) != null) {
                    certificationViewHolder.certificationText.setText(certificationMap.get(String.valueOf(certificationsInfo.getAwardType())).getCertificationDesc());
                }
                // Shows the range as "start - end", with both stored `yyyyMMdd` values reformatted
                // to `usDate2`.
                certificationViewHolder.startDateText.setText(String.format("%s - %s", CommonUtils.reformatDate(certificationsInfo.getEffDate() + "", "yyyyMMdd", DateFormats.usDate2,
                        context), CommonUtils.reformatDate(certificationsInfo.getEndDate() + "", "yyyyMMdd", DateFormats.usDate2, context)));
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        @Override
        public int getItemCount() {
            return certifications.size();
        }

        /**
         * The whole row view is the click target. One holder instance serves each recycled row
         * view.
         */
        public class CertificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView certificationText, startDateText;

            public CertificationViewHolder(View itemView) {
                super(itemView);
                certificationText = (TextView) itemView.findViewById(R.id.certificationTV);
                startDateText = (TextView) itemView.findViewById(R.id.startDateTV);
                itemView.setOnClickListener(this);
            }

            /**
             * Switches to form mode, shows delete only with the delete permission and sets
             * `editMode`. It then stores the tapped row, fills a read-only form, and takes
             * `selectedAwardType` from the map entry's certification id. Finally it adjusts
             * whichever of the two host activity types is present: add, back, cancel and save are
             * hidden, the internal back shows, and edit shows only with the edit permission.
             */
            @Override
            public void onClick(View v) {
                try {
                    mCertificationMainLL.setVisibility(View.GONE);
                    mAddEditCertLL.setVisibility(View.VISIBLE);
                    mDeleteButtonLL.setVisibility(authorizationMap != null && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_DELETE))) ? View.VISIBLE : View.GONE);
                    editMode = true;
                    selectedCertification = certifications.get(getAdapterPosition());
                    populateForm(certifications.get(getAdapterPosition()));
                    selectedAwardType = certificationMap.get(String.valueOf(certifications.get(getAdapterPosition()).getAwardType())).getCertificationId();
                    if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                        ((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
                        ((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
                        ((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                        ((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                        ((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.VISIBLE);
                        if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_EDIT)))) {
                            ((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                        } else {
                            ((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.VISIBLE);
                        }
                    } else if (getActivity() instanceof RSMRosterOperationActivity) {
                        ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
                        ((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
                        ((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                        ((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                        ((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.VISIBLE);
                        if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_EDIT)))) {
                            ((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
                        } else {
                            ((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }

            /**
             * Fields are locked before being filled, so a tapped row opens read-only until
             * `onEditClick` applies the edit permissions. A missing map entry for the award type
             * throws and leaves the date and notes fields unfilled.
             */
            private void populateForm(RSMCertificationsInfo certificationsInfo) {
                try {
                    disableFormFields();
                    mCertificationEdt.setText(certificationMap.get(String.valueOf(certificationsInfo.getAwardType())).getCertificationDesc());
                    mStartDateEdt.setText(CommonUtils.reformatDate(certificationsInfo.getEffDate() + "", "yyyyMMdd", DateFormats.usDate2, getActivity()));
                    mEndDateEdt.setText(CommonUtils.reformatDate(certificationsInfo.getEndDate() + "", "yyyyMMdd", DateFormats.usDate2, getActivity()));
                    mNotesEdt.setText(certificationsInfo.getUserComments());
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        }
    }

    /**
     * Clearing the flag makes the next save send an add instead of an update.
     */
    public void resetEditMode() {
        editMode = false;
    }

    /**
     * Read-only state for a tapped row. The indicators show, the date arrows are removed, and no
     * field responds to taps or takes focus.
     */
    private void disableFormFields() {
        mCertificationInd.setVisibility(View.VISIBLE);
        mStartDateInd.setVisibility(View.VISIBLE);
        mEndDateInd.setVisibility(View.VISIBLE);
        mCertificationEdt.setClickable(false);
        mStartDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mStartDateEdt.setClickable(false);
        mEndDateEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mEndDateEdt.setClickable(false);
        mNotesEdt.setClickable(false);
        mNotesEdt.setFocusable(false);
        mNotesEdt.setEnabled(false);
    }

    /**
     * Switches the host toolbar to save and cancel and opens an empty form. `clearForm` empties
     * the certification text that `validateForm` requires, so a new record needs a pick from the
     * list screen, and that pick is what sets `selectedAwardType`.
     */
    public void onAddClick() {
        Log.d("Certification", "On Add Click");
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
        mCertificationMainLL.setVisibility(View.GONE);
        mAddEditCertLL.setVisibility(View.VISIBLE);
        mDeleteButtonLL.setVisibility(View.GONE);
        mCertificationErrTv.setVisibility(View.GONE);
        TempDataStore.getInstance().remove("SELECTED_CERTIFICATION_ID");
        clearForm();
    }

    /**
     * Only changes field permissions. `editMode` was already set by the row tap, so a save after
     * this sends an update.
     */
    public void onEditClick() {
        Log.d("Certification", "On Edit Click");
        applyEditPermissions();
    }

    /**
     * Delegates to `saveCertification`, which does its own validation and logging.
     */
    public void onSaveClick() {
        Log.d("Certification", "On Save Click");
        try {
            saveCertification();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Returns to list mode with the same empty-or-list choice as the cancel event. It also swaps
     * the host's save and cancel buttons back to back and add, leaving the edit and internal back
     * buttons as they were.
     */
    public void onCancelClick() {
        Log.d("Certification", "On Cancel Click");
        try {
            editMode = false;
            mAddEditCertLL.setVisibility(View.GONE);
            mDeleteButtonLL.setVisibility(View.GONE);
            mCertificationMainLL.setVisibility(View.VISIBLE);
            if (CommonUtils.isCollectionEmpty(certifications)) {
                mCertificationErrTv.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mCertificationRecyclerView.setVisibility(View.GONE);
            } else {
                mCertificationErrTv.setVisibility(View.GONE);
                mCertificationRecyclerView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
            if (getActivity() instanceof RSMRostersDetailsTabActivity) {
                ((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                ((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
                ((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.VISIBLE);
            } else if (getActivity() instanceof RSMRosterOperationActivity) {
                ((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
                ((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
                ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
