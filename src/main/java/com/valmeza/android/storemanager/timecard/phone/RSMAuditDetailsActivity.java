/*
 * Shows one timecard audit entry as a set of new values, with old values struck through beside
 * them. onCreate inflates the layout, binds the views, takes the audit record from the intent
 * extras and reads the timecard details, home unit, department names and several
 * code-to-description maps from TempDataStore. It then calls populateDetails, which turns codes
 * into descriptions and fills each row. Names that cannot be resolved locally (the auditing user,
 * and units or departments other than the home unit) are requested from the server. loadUnitName
 * and loadDepartmentName write each result into the TextView they were given once the response
 * arrives. Any exception during setup is only logged, so the screen may be partly filled.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAuditDetailData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchAudit;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardShiftsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardSpecialPaysData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAuditDetailsActivity extends RSMSuperActivity {

    /**
     * The log tag used by all the instances of the class
     */
    private static final String logTag = "$" + RSMAuditDetailsActivity.class.getSimpleName() + "$";


    @Bind(R.id.btn_home)
    ImageButton btnHome;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.include_layout)
    RelativeLayout includeLayout;

    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvSource)
    TextView tvSource;
    @Bind(R.id.tvBy)
    TextView tvBy;
    @Bind(R.id.tvOn)
    TextView tvOn;
    @Bind(R.id.tvAction)
    TextView tvAction;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvTransactionType)
    TextView tvTransactionType;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvTimeNew)
    TextView tvTimeNew;
    @Bind(R.id.tvTimeOld)
    TextView tvTimeOld;
    /**
     * tvLocationNew and tvDepartmentNew are filled either from local home-unit data or later, by
     * the server callbacks.
     */
    @Bind(R.id.tvLocationNew)
    TextView tvLocationNew;
    @Bind(R.id.tvLocationOld)
    TextView tvLocationOld;
    @Bind(R.id.tvDepartmentNew)
    TextView tvDepartmentNew;
    @Bind(R.id.tvDepartmentOld)
    TextView tvDepartmentOld;
    @Bind(R.id.tvActivityNew)
    TextView tvActivityNew;
    @Bind(R.id.tvActivityOld)
    TextView tvActivityOld;
    @Bind(R.id.tvPayCodeNew)
    TextView tvPayCodeNew;
    @Bind(R.id.tvPayCodeOld)
    TextView tvPayCodeOld;
    @Bind(R.id.tvAmountNew)
    TextView tvAmountNew;
    @Bind(R.id.tvAmountOld)
    TextView tvAmountOld;
    @Bind(R.id.tvReasonNew)
    TextView tvReasonNew;
    @Bind(R.id.tvReasonOld)
    TextView tvReasonOld;

    //local variables
    private RSMTimecardAuditDetailData auditData;
    /**
     * Punch that owns an audit with the same id as auditData. It is set in populateDetails and
     * used only to show the transaction type.
     */
    private RSMTimecardPunchData matchedPunch;
    private RSMTimecardDetailsData timecardDetails;
    /**
     * Department id to name for the home unit only. It is consulted only when a unit id equals
     * HOME_UNIT_ID.
     */
    private Map<String, String> deptMap;
    private String homeUnitName;

    /**
     * Each map turns a code from auditData into display text. A code not present makes get return
     * null, which TextView shows as empty text.
     */
    private Map<String, String> auditTypeDescMap, auditSourceDescMap, reasonCodeDescMap, actionDescMap,
            reviewStatusDescMap, transactionTypeDescMap;
    /**
     * Activity and pay codes map to model objects, and the views show each model's
     * getDescription().
     */
    private Map<String, RSMActivityCodeModel> activityCodeMap;
    private Map<String, RSMPayCodeData> payCodeMap;

    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // The inflated layout is passed through wrapWithZoom before becoming the content view,
            // so bind must use this wrapped view as the root for its id lookups.
            View mainView = wrapWithZoom(inflater.inflate(
                    R.layout.rsm_audit_details_activity, null, false));
            setContentView(mainView);
            // Binding must come after setContentView and before populateDetails, which writes to
            // these fields.
            ButterKnife.bind(this, mainView);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The audit record arrives as a Serializable extra under "auditData".
                auditData = (RSMTimecardAuditDetailData) extras.getSerializable("auditData");
            }

            // TempDataStore returns each stored object as the generic type given by the TypeToken,
            // looked up by its string key.
            timecardDetails = (RSMTimecardDetailsData) TempDataStore.getInstance().getObject(new TypeToken<RSMTimecardDetailsData>() {
            }.getType(), "TIMECARD_DETAILS_DATA");
            homeUnitName = TempDataStore.getInstance().getString("HOME_UNIT_NAME");
            deptMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<HashMap<String, String>>() {
            }.getType(), "DEPT_MAP");

            //Get decodes
            auditTypeDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TIMECARD_AUDIT_TYPE_DESC_MAP");
            auditSourceDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TIMECARD_AUDIT_SOURCE_DESC_MAP");
            reasonCodeDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "REVIEW_WARNING_REASON_CODE_DESC");
            payCodeMap = (Map<String, RSMPayCodeData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMPayCodeData>>() {
            }.getType(), "PAY_CODE_DESC");
            activityCodeMap = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType(), "ACTIVITY_CODE_DESC");
            actionDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TIMECARD_AUDIT_ACTION_DESC_MAP");
            reviewStatusDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TIMECARD_AUDIT_REVIEW_STATUS_DESC_MAP");
            transactionTypeDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TRANSACTION_TYPE_DESC");

            // Any exception thrown while filling the views lands in the catch below.
            populateDetails();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Fills every row from auditData in one pass on the calling thread. Rows that need server data
     * start async requests, and their text is set after this method has returned.
     */
    private void populateDetails() throws Exception {

        //Get matched punch first
        for (RSMTimecardShiftsData shift : timecardDetails.getShifts()) {
            if (!CommonUtils.isCollectionEmpty(shift.getPunches())) {
                for (RSMTimecardPunchData punch : shift.getPunches()) {
                    if (!CommonUtils.isCollectionEmpty(punch.getAudits())) {
                        for (RSMTimecardPunchAudit audit : punch.getAudits()) {
                            if (auditData.getAuditId() == audit.getAuditId()) {
                                if (auditData.getAdjStartPunchId() != 0 && auditData.getAdjStartPunchId() == punch.getAdjPunchId()) {
                                    this.matchedPunch = punch;
                                    this.matchedPunch.setPunchDate(punch.getPunchDate());
                                    break;
                                }
                                this.matchedPunch = punch;
                                this.matchedPunch.setPunchDate(punch.getPunchDate());
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Type and source codes go straight to their description maps.
        tvType.setText(auditTypeDescMap.get(auditData.getChangeType()));
        tvSource.setText(auditSourceDescMap.get(auditData.getAuditSource()));

        // A name already on the audit record is shown directly. Otherwise the user id is sent to
        // the server as a one-item list.
        if (!CommonUtils.isNullOrBlank(auditData.getAuditUserName())) {
            String name = auditData.getAuditUserName();
            tvBy.setText(CommonUtils.isNullOrBlank(name) ? "" : name);
        } else {
            List<String> users = new ArrayList<>();
            users.add(auditData.getAuditUser());

            RequestService getReviewedByNameService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(this), this);
            Call<Map<String, String>> callReviewedById = getReviewedByNameService.getUserNamesById(users);
            callReviewedById.enqueue(new Callback<Map<String, String>>() {
                @Override
                public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                    // The body is read only when handleResponse returns false for this response.
                    if (!RemoteApi.handleResponse(RSMAuditDetailsActivity.this, response, new boolean[]{false})) {
                        String name = "";
                        // An id missing from the returned map leaves name as "", which clears
                        // tvBy.
                        if (response.body().containsKey(auditData.getAuditUser())) {
                            name = response.body().get(auditData.getAuditUser());
                        }
                        tvBy.setText(CommonUtils.isNullOrBlank(name) ? "" : name);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, String>> call, Throwable t) {
                    // On failure tvBy keeps whatever text the layout gave it.
                    AppLogger.warn(logTag, t.getMessage());
                    hideLoader("");
                }
            });
        }
        // The new segment date is preferred, with the previous one as fallback. For example, N = 0
        // and P nonzero gives P's digits; both 0 leaves "".
        String segmentDateN = "";
        if (auditData.getSegmentDateN() != 0) {
            segmentDateN = String.valueOf(auditData.getSegmentDateN());
        } else if (auditData.getSegmentDateP() != 0) {
            segmentDateN = String.valueOf(auditData.getSegmentDateP());
        }

        // The stored DATE_TIME_FORMAT flag picks the 24-hour pattern when true and the 12-hour one
        // otherwise. auditTime's digits are parsed as yyyyMMddHHmmss, and the result is
        // lower-cased.
        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
            tvOn.setText(CommonUtils.reformatDate(String.valueOf(auditData.getAuditTime()), "yyyyMMddHHmmss", DateFormats.ukDateTime24, this).toLowerCase());
        } else {
            tvOn.setText(CommonUtils.reformatDate(String.valueOf(auditData.getAuditTime()), "yyyyMMddHHmmss", DateFormats.ukDateTime12, this).toLowerCase());
        }

        // A blank code and a code missing from the map both end up as "".
        String actionDesc = null;
        if (!CommonUtils.isNullOrBlank(auditData.getActionType())) {
            actionDesc = actionDescMap.get(auditData.getActionType());
        }
        tvAction.setText(CommonUtils.isNullOrBlank(actionDesc) ? "" : actionDesc);

        String statusDesc = null;
        if (!CommonUtils.isNullOrBlank(auditData.getEeReviewStatus())) {
            statusDesc = reviewStatusDescMap.get(auditData.getEeReviewStatus());
        }
        tvStatus.setText(CommonUtils.isNullOrBlank(statusDesc) ? "" : statusDesc);

        RSMTimecardPunchData punch = this.matchedPunch;
        // Without a matched punch the transaction type keeps its layout text.
        if (punch != null) {
            tvTransactionType.setText(transactionTypeDescMap.get(String.valueOf(punch.getTransactionType())));
        }

        //populate data
        tvDate.setText(CommonUtils.reformatDate(segmentDateN, "yyyyMMdd", DateFormats.usDate4, this));
        // Times follow the same 24/12-hour choice. The new time is always set; the old one is set
        // and struck through only when segmentDateP is nonzero.
        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {

            //new value
            tvTimeNew.setText(CommonUtils.reformatDate(String.valueOf(auditData.getAdjStartTimeN()), "yyyyMMddHHmmss", DateFormats.ukDateTime24, this));
            //old value
            if (auditData.getSegmentDateP() != 0) {
                tvTimeOld.setPaintFlags(tvTimeOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvTimeOld.setText(CommonUtils.reformatDate(String.valueOf(auditData.getAdjStartTimeP()), "yyyyMMddHHmmss", DateFormats.ukDateTime24, this));
            }
        } else {
            tvTimeNew.setText(CommonUtils.reformatDate(String.valueOf(auditData.getAdjStartTimeN()), "yyyyMMddHHmmss", DateFormats.ukDateTime12, this));
            //old value
            if (auditData.getSegmentDateP() != 0) {
                tvTimeOld.setPaintFlags(tvTimeOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvTimeOld.setText(CommonUtils.reformatDate(String.valueOf(auditData.getAdjStartTimeP()), "yyyyMMddHHmmss", DateFormats.ukDateTime12, this));
            }
        }

        // If the new unit is the home unit, its names come from local data. Otherwise showLoader
        // runs and two requests fill the new location and department asynchronously.
        String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        if (homeUnitId.equals(auditData.getUnitIdN())) {
            tvLocationNew.setText(homeUnitName);
            tvDepartmentNew.setText(deptMap.get(auditData.getDeptIdN()));
        } else {
            //fetch unit and department names from the server
            showLoader();
            loadUnitName(auditData.getUnitIdN(), tvLocationNew);
            loadDepartmentName(auditData.getUnitIdN(), auditData.getDeptIdN(), tvDepartmentNew);
        }

        //old value
        if (!CommonUtils.isNullOrBlank(auditData.getUnitIdP()) && homeUnitId.equals(auditData.getUnitIdP())) {
            tvLocationOld.setPaintFlags(tvLocationOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvLocationOld.setText(homeUnitName);

            if (!CommonUtils.isNullOrBlank(auditData.getDeptIdP())) {
                tvDepartmentOld.setVisibility(View.VISIBLE);
                tvDepartmentOld.setPaintFlags(tvDepartmentOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvDepartmentOld.setText(deptMap.get(auditData.getDeptIdP()));
            } else {
                tvDepartmentOld.setVisibility(View.GONE);
            }
        } else {
            tvLocationOld.setPaintFlags(tvLocationOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvDepartmentOld.setPaintFlags(tvDepartmentOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            if (!CommonUtils.isNullOrBlank(auditData.getUnitIdP())) {
                showLoader();
                loadUnitName(auditData.getUnitIdP(), tvLocationOld);
                loadDepartmentName(auditData.getUnitIdP(), auditData.getDeptIdP(), tvDepartmentOld);

            } else {
                tvLocationOld.setVisibility(View.GONE);
                tvDepartmentOld.setVisibility(View.GONE);
            }
        }

        // The new activity text is set only when the code is non-blank and present in
        // activityCodeMap.
        if (!CommonUtils.isNullOrBlank(auditData.getActivityCodeN())) {
            RSMActivityCodeModel activityCodeModel = activityCodeMap.get(auditData.getActivityCodeN());
            if (activityCodeModel != null) {
                tvActivityNew.setText(activityCodeModel.getDescription());
            }
        }

        // A non-blank old activity code makes the row visible even if the code has no model;
        // strike-through and text are applied only when it does.
        if (!CommonUtils.isNullOrBlank(auditData.getActivityCodeP())) {
            tvActivityOld.setVisibility(View.VISIBLE);
            RSMActivityCodeModel activityCodeModel = activityCodeMap.get(auditData.getActivityCodeP());
            if (activityCodeModel != null) {
                tvActivityOld.setPaintFlags(tvActivityOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvActivityOld.setText(activityCodeModel.getDescription());
            }
        } else {
            tvActivityOld.setVisibility(View.GONE);
        }

        // Pay codes are shown through payCodeMap descriptions, and the old row is hidden when
        // there is no previous code.
        if (!CommonUtils.isNullOrBlank(auditData.getPayCodeN())) {
            tvPayCodeNew.setText(payCodeMap.get(auditData.getPayCodeN()).getDescription());
        }

        if (!CommonUtils.isNullOrBlank(auditData.getPayCodeP())) {
            tvPayCodeOld.setPaintFlags(tvTimeOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPayCodeOld.setText(payCodeMap.get(auditData.getPayCodeP()).getDescription());
        } else {
            tvPayCodeOld.setVisibility(View.GONE);
        }

        // Amounts are filled only for change type "S". The unit usage text comes from the first
        // special pay whose timeSegmentId equals the audit's.
        if (auditData.getChangeType().equals("S")) {
            String unitUsage = "";
            List<RSMTimecardSpecialPaysData> specialPays = timecardDetails.getSpecialPays();
            if (!CommonUtils.isCollectionEmpty(specialPays)) {
                for (int i = 0; i < specialPays.size(); i++) {
                    RSMTimecardSpecialPaysData item = specialPays.get(i);
                    if (auditData.getTimeSegmentId() == item.getTimeSegmentId()) {
                        unitUsage = item.getUnitUsage();
                        break;
                    }
                }
            }

            // An amount is shown only when positive, as its String.valueOf form followed by a
            // space and the unit usage. For example, amount A with usage U gives "A U"; with no
            // usage, just "A".
            if (auditData.getAmountN() > 0) {
                if (!CommonUtils.isNullOrBlank(unitUsage)) {
                    tvAmountNew.setText(String.valueOf(auditData.getAmountN()) + " " + unitUsage);
                } else {
                    tvAmountNew.setText(String.valueOf(auditData.getAmountN()));
                }
            }

            if (auditData.getAmountP() > 0) {
                tvAmountOld.setPaintFlags(tvTimeOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if (!CommonUtils.isNullOrBlank(unitUsage)) {
                    tvAmountOld.setText(String.valueOf(auditData.getAmountP()) + " " + unitUsage);
                } else {
                    tvAmountOld.setText(String.valueOf(auditData.getAmountP()));
                }
            }
        }

        // Reason codes follow the same pattern: the new one is set when present, and the old one
        // is visible and struck through only when present.
        if (!CommonUtils.isNullOrBlank(auditData.getReasonCodeN())) {
            tvReasonNew.setText(reasonCodeDescMap.get(auditData.getReasonCodeN()));
        }
        if (!CommonUtils.isNullOrBlank(auditData.getReasonCodeP())) {
            tvReasonOld.setVisibility(View.VISIBLE);
            tvReasonOld.setPaintFlags(tvReasonOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvReasonOld.setText(reasonCodeDescMap.get(auditData.getReasonCodeP()));
        } else {
            tvReasonOld.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the department list for unitId and writes the name of the first department whose id
     * equals deptId into textView. If none matches, the text is left as it was.
     */
    private void loadDepartmentName(String unitId, final String deptId, final TextView textView) {
        TimecardApi getDeptService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), this);
        Call<List<RSMDepartments>> callUpdateTimeService = getDeptService.getDepartmentList(unitId);
        callUpdateTimeService.enqueue(new Callback<List<RSMDepartments>>() {
            @Override
            public void onResponse(Call<List<RSMDepartments>> call, Response<List<RSMDepartments>> response) {
                try {
                    // Exceptions while reading the body are logged. The finally block dismisses
                    // the progress dialog whether or not a name was found.
                    if (!RemoteApi.handleResponse(RSMAuditDetailsActivity.this, response)) {
                        for (RSMDepartments dept : response.body()) {
                            if (deptId.equals(dept.getDeptId())) {
                                textView.setText(dept.getDeptName());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                } finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<List<RSMDepartments>> call, Throwable t) {
                try {
                    AppLogger.warn(logTag, t.getMessage());
                    dismissProgressDialog();
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        });
    }

    /**
     * Asks the server for a unit-id-to-name map for a one-item id list and shows the entry for
     * unitId. An empty or absent map leaves textView unchanged.
     */
    private void loadUnitName(final String unitId, final TextView textView) {
        RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(this), this);
        List<String> lstUnitIds = new ArrayList<>();
        lstUnitIds.add(unitId);
        Call<Map<String, String>> callUnitName = requestService.getUnitIdNameMap(lstUnitIds);
        callUnitName.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                try {
                    // As with departments, the progress dialog is dismissed in finally, so it
                    // closes even if reading the body throws.
                    if (!RemoteApi.handleResponse(RSMAuditDetailsActivity.this, response)) {
                        if (!CommonUtils.isMapEmpty(response.body())) {
                            textView.setText(response.body().get(unitId));
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                } finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                try {
                    AppLogger.warn(logTag, t.getMessage());
                    dismissProgressDialog();
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        });
    }

    /**
     * Bound to btn_home. Its View parameter makes it an overload, not an override, so the system
     * back key does not call it; finish closes this screen.
     */
    @OnClick(R.id.btn_home)
    public void onBackPressed(View view) {
        finish();
    }
}
