/*
 * Drives a dialog-sized screen for changing one forecast cell. onCreate reads the login context
 * and the intent model. loadForecastLimit then picks the adjustment limit, and
 * populateTitleAndValues fills the title, the original and system values, and the key fields
 * typeTag, typeCode, modeCode and deptSkey. loadAuditRecords uses those keys to fetch the
 * corporate and store audit lists and show them. A save runs validateInputs, where parseNewValue
 * may rewrite the entered text to an absolute number, then isValueWithinLimit, then builds a query
 * string for submitForecastEdit. After a non-empty server reply, saveAuditRecord posts the audit
 * entry, the screen closes and a MessageEvent goes out on the EventBus.
 */
package com.valmeza.android.storemanager.forecast;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ForecastApi;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.forecast.adapter.AuditTrailAdapter2;
import com.valmeza.android.storemanager.forecast.model.RSMDisplayForecastAuditData;
import com.valmeza.android.storemanager.forecast.model.RSMForecastEditIntentDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastLimitModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastWiseSortedDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMUnitForecastAuditData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity is for editing the corporate and store forecast value. It shows the original value,
 * accepts a new value (absolute, relative or percentage) with a note, checks it against the maximum
 * allowed adjustment and lists the corporate and store audit records of the edited cell.
 */
public class RMSForecastEditActivity extends RSMSuperActivity {

    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static final String LOG_TAG = "$" + RMSForecastEditActivity.class.getSimpleName() + "$";
    @Bind(R.id.close_activity_icon)
    ImageButton btn_close;
    @Bind(R.id.original_value_tv)
    TextView original_value_tv;
    @Bind(R.id.new_value_et)
    EditText new_value_et;
    @Bind(R.id.notes_et)
    EditText notes_et;
    @Bind(R.id.corporate_no_record_error_ll)
    LinearLayout corporate_no_record_error_ll;
    @Bind(R.id.store_no_record_error_ll)
    LinearLayout store_no_record_error_ll;
    @Bind(R.id.corporates_audit_record_ll)
    LinearLayout corporates_audit_record_ll;
    @Bind(R.id.store_audit_record_ll)
    LinearLayout store_audit_record_ll;
    @Bind(R.id.corporates_audit_record_rv)
    RecyclerView corporates_audit_record_rv;
    @Bind(R.id.store_audit_record_rv)
    RecyclerView store_audit_record_rv;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    @Bind(R.id.btn_save_value)
    Button btn_save_value;
    @Bind(R.id.title_tv)
    TextView title_tv;
    /**
     * Boxed so the daily department-sum branch can set it to null when a row has no week data.
     * onCreate starts it at 0.0 so the weekly and daily sums add from zero. It is read by
     * parseNewValue, saveNewValue and saveAuditRecord.
     */
    private Double originalValue;
    /**
     * Starts at 0 and is either assigned or summed in populateTitleAndValues. It is the base of
     * the bounds in isValueWithinLimit and is sent as sysValue.
     */
    private double systemValue;
    private RSMForecastEditIntentDataModel intentData;
    private ForecastApi forecastApi;
    private RSMDepartments selectedDept;
    private JSONObject loginContext;
    private String deptSkey;
    /**
     * typeTag, modeCode, typeCode and deptSkey are set only by populateTitleAndValues.
     * loadAuditRecords and saveAuditRecord read them, so they stay null if that method fails
     * before assigning them.
     */
    private String typeTag;
    private String modeCode;
    private String typeCode;
    private String unitSkey;
    /**
     * The response nests two lists. Index 0 holds the corporate records and index 1 the store
     * records, as showAuditRecords reads them.
     */
    private List<ArrayList<RSMDisplayForecastAuditData>> auditRecords;
    private AuditTrailAdapter2 corporateAdapter;
    private AuditTrailAdapter2 storeAdapter;
    private LinearLayoutManager corporateLayoutManager;
    private LinearLayoutManager storeLayoutManager;
    /**
     * Set to the entry whose org level equals UNIT_ORG_LEVEL. It stays null when no entry matches.
     */
    private RSMForecastLimitModel forecastLimit;
    private String auditorId;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final View contentView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rms_forecast_edit_activity_layout, null, false);
        // The inflated layout is wrapped by wrapWithZoom before being set, and ButterKnife.bind
        // must follow setContentView so the ids can be found.
        this.setContentView(wrapWithZoom(contentView));
        ButterKnife.bind(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Places the window at half the screen height and sizes it to 92% of the height. For
        // example, a 2000-pixel-tall screen gives y = 1000 and height = 1840.
        params.y = height / 2;
        params.height = (int) (height * 0.92);
        // Without the dim, the screen behind stays visible, and a touch outside the window
        // finishes the activity.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setFinishOnTouchOutside(true);
        // Each audit list gets its own vertical layout manager, because a RecyclerView cannot
        // share one.
        corporateLayoutManager = new LinearLayoutManager(getApplicationContext());
        corporateLayoutManager.setOrientation(RecyclerView.VERTICAL);
        corporateLayoutManager.setSmoothScrollbarEnabled(true);
        corporates_audit_record_rv.setLayoutManager(corporateLayoutManager);
        storeLayoutManager = new LinearLayoutManager(getApplicationContext());
        storeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        storeLayoutManager.setSmoothScrollbarEnabled(true);
        store_audit_record_rv.setLayoutManager(storeLayoutManager);
        try {
            //login context data
            //noinspection unchecked
            loginContext = new JSONObject((String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA"));
            //current unit skey
            unitSkey = loginContext.getJSONObject("currentUnit").getString("unitSkey");
            auditorId = TempDataStore.getInstance().getString("CURRENT_PROFILE_ID");
            // Set only after the login context parses. If parsing throws, originalValue stays null
            // and unitSkey is unset.
            originalValue = 0.0;
        } catch (JSONException e) {
            AppLogger.error(LOG_TAG, e);
        }
        //retrofit api for the forecast service
        forecastApi = RemoteApi.createService(ForecastApi.class, UrlSettings.getServerUrl(getApplicationContext()), getApplicationContext());
        // The intent model carries the cell being edited (date, column, department flags and
        // forecast rows). Every later step reads it.
        intentData = (RSMForecastEditIntentDataModel) getIntent().getSerializableExtra("intentDataModel");
        // The order matters: populateTitleAndValues assigns the keys (typeTag, typeCode, modeCode,
        // deptSkey) that loadAuditRecords sends to the server.
        loadForecastLimit();
        populateTitleAndValues();
        loadAuditRecords();
    }

    /**
     * method to fetch forecast limit data
     */
    private void loadForecastLimit() {
        try {
            List<RSMForecastLimitModel> forecastLimitList = intentData.getForecastData().getMatricData()
                    .getForecastLimit();
            // With several entries at the same org level, the last one wins because the loop does
            // not break.
            for (RSMForecastLimitModel itr : forecastLimitList) {
                if (itr.getOrgLevel() == TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL"))
                    forecastLimit = itr;
            }
        } catch (Exception e) {
            // Any failure, such as missing matric data, is logged and leaves forecastLimit null.
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * method to get audit trial records
     */
    private void loadAuditRecords() {
        try {
            // Sends the metric skey, deptSkey, date, typeTag, modeCode, typeCode, unitSkey and
            // HOME_UNIT_ID. The call is asynchronous and the callback runs later.
            forecastApi.getAuditTrail(intentData.getForecastData().getMatricData().getMetricSkey().intValue(), deptSkey
                    , intentData.getDate(), typeTag, modeCode, typeCode, unitSkey, TempDataStore.getInstance().getString("HOME_UNIT_ID"))
                    .enqueue(new Callback<ArrayList<ArrayList<RSMDisplayForecastAuditData>>>() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onResponse(Call<ArrayList<ArrayList<RSMDisplayForecastAuditData>>> call, Response<ArrayList<ArrayList<RSMDisplayForecastAuditData>>> response) {
                            // A false result from RemoteApi.handleResponse is treated as success
                            // here, and the body is stored and rendered. Otherwise only the loader
                            // is hidden.
                            if (!RemoteApi.handleResponse(RMSForecastEditActivity.this.getApplicationContext(), response, true)) {
                                auditRecords = response.body();
                                showAuditRecords();
                            } else {
                                hideLoader("");
                            }
                        }

                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onFailure(Call<ArrayList<ArrayList<RSMDisplayForecastAuditData>>> call, Throwable t) {
                            AppLogger.warn(LOG_TAG, t.getMessage());
                            hideLoader("");
                        }
                    });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * method to make entry in the forecast audit
     */
    private void saveAuditRecord() {
        try {
            String metricSkey = intentData.getForecastData().getMatricData().getMetricSkey().toString();
            String deptSKey = deptSkey;
            // The audit key joins the metric skey, deptSkey, date, typeTag and modeCode with
            // underscores. For example, metric 12 and a drilled-down department skey 5 in weekly
            // mode give 12_5_<date>_<typeTag>_w.
            String auditSkey = metricSkey + "_" + deptSKey + "_" + intentData.getDate() + "_" + typeTag + "_" + modeCode;
            RSMUnitForecastAuditData auditData = new RSMUnitForecastAuditData();
            auditData.setAuditorId(auditorId);
            // Reads the field after parseNewValue has rewritten it, so the changed value is always
            // an absolute number.
            auditData.setChangedValue(Double.parseDouble(new_value_et.getText().toString()));
            auditData.setOriginalValue(originalValue);
            // unitSkey must be numeric; a parse failure lands in the catch below and nothing is
            // sent.
            auditData.setUnitSkey(Integer.parseInt(unitSkey));
            auditData.setNote(notes_et.getText().toString());
            forecastApi.saveAuditTrail(auditSkey, auditData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The reply is passed through RemoteApi.handleResponse without further use.
                    // The save result itself was already reported by submitForecastEdit.
                    RemoteApi.handleResponse(RMSForecastEditActivity.this.getApplicationContext(), response, true);
                    hideLoader("");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(LOG_TAG, t.getMessage());
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * method to show fetched audit trial records
     */
    @SuppressWarnings("ConstantConditions")
    private void showAuditRecords() {
        try {
            //corporate forecast no record view/handler
            if (auditRecords != null && !UrlSettings.isEmptyCollection(auditRecords.get(0))) {
                corporate_no_record_error_ll.setVisibility(View.GONE);
                corporates_audit_record_ll.setVisibility(View.VISIBLE);
                // Display times must be filled in before the adapter is built, because the adapter
                // reads the list as given.
                formatAuditTimes(auditRecords.get(0));
                corporateAdapter = new AuditTrailAdapter2(auditRecords.get(0));
                corporates_audit_record_rv.setAdapter(corporateAdapter);
            } else {
                corporate_no_record_error_ll.setVisibility(View.VISIBLE);
                corporates_audit_record_ll.setVisibility(View.INVISIBLE);
            }
            //store forecast no record view/handler
            if (auditRecords != null && !UrlSettings.isEmptyCollection(auditRecords.get(1))) {
                store_no_record_error_ll.setVisibility(View.GONE);
                store_audit_record_ll.setVisibility(View.VISIBLE);
                formatAuditTimes(auditRecords.get(1));
                storeAdapter = new AuditTrailAdapter2(auditRecords.get(1));
                store_audit_record_rv.setAdapter(storeAdapter);
            } else {
                store_no_record_error_ll.setVisibility(View.VISIBLE);
                store_audit_record_ll.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * method to format rsm time format
     */
    private void formatAuditTimes(ArrayList<RSMDisplayForecastAuditData> auditRecords) {
        SimpleDateFormat sdf = null;
        try {
            Calendar c1 = Calendar.getInstance();
            for (RSMDisplayForecastAuditData itr : auditRecords) {
                // One Calendar instance is reused for every record. Only its time changes per
                // item.
                c1.setTimeInMillis(itr.getAuditTime());
                // The DATE_TIME_FORMAT flag selects the 24-hour pattern when true and the 12-hour
                // one otherwise. It is checked again on each iteration.
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
                    sdf = new SimpleDateFormat(DateFormats.ukDateTime24);
                else
                    sdf = new SimpleDateFormat(DateFormats.ukDateTime12);
                // Dots are removed from the formatted text before it is stored, for example in the
                // am/pm marker of some locales. The record is updated in place.
                itr.setDisplayAuditTime(sdf.format(c1.getTime()).replace(".", ""));
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * method to inflate data to views
     */
    @SuppressWarnings("ConstantConditions")
    private void populateTitleAndValues() {
        try {
            //common title
            String commonTitle = getString(R.string.R_1000000000854);
            //formatter
            DecimalFormat formatter = new DecimalFormat(intentData.getForecastData().getMatricData().getDisplayFormat());
            //parsed date
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(intentData.getDate());
            //formatted parsed date
            String formattedDate = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date);
            //type tag
            typeTag = intentData.getForecastData().getTypeTag();
            //type code
            typeCode = mapTypeTag(typeTag);
            //department list
            List<RSMDepartments> deptList = (List<RSMDepartments>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
            }.getType(), "DEPARTMENT_LIST");
            //if true display weekly data
            if (intentData.isTotalEdit()) {
                // Weekly mode always reads element 7 of the week arrays. Daily mode further down
                // reads element columnNo instead.
                modeCode = "w";
                //if true display metric total
                if (!intentData.isDept()) {
                    // For the metric total, the first forecast row is used and the department skey
                    // is 0.
                    deptSkey = "0";
                    commonTitle += " " + intentData.getForecastData().getMatricData().getMetricDesc();
                    title_tv.setText(commonTitle);
                    // When the data is missing, originalValue becomes 0 and the original value
                    // text is left unchanged.
                    if (UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData()) || UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData().get(0).getWeekData())) {
                        originalValue = 0.0;
                    } else {
                        originalValue = intentData.getForecastData().getForecastData().get(0).getWeekData().get(7);
                        original_value_tv.setText(formatter.format(originalValue));
                    }
                    if (UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData()) || UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData().get(0).getSystemGeneratedWeekData())) {
                        systemValue = 0.0;
                    } else {
                        systemValue = intentData.getForecastData().getForecastData().get(0).getSystemGeneratedWeekData().get(7);
                    }
                }
                //else display department total
                else {
                    //if true sum up all departments
                    if (!intentData.isDrillDown()) {
                        // Adds element 7 of every row onto the starting values. For example, rows
                        // holding 100 and 50 give originalValue 150 when it started at 0.0.
                        deptSkey = "0";
                        commonTitle += " " + intentData.getForecastData().getMatricData().getMetricDesc();
                        for (RSMForecastWiseSortedDataModel itr : intentData.getForecastData().getForecastData()) {
                            originalValue += itr.getWeekData().get(7);
                            systemValue += itr.getSystemGeneratedWeekData().get(7);
                        }
                        original_value_tv.setText(formatter.format(originalValue));
                        title_tv.setText(commonTitle);
                    }
                    //else use the drilled-down department
                    else {
                        // drillDownListPos selects the row. Its id is then matched against
                        // DEPARTMENT_LIST to find the department skey and name.
                        originalValue = intentData.getForecastData().getForecastData().get(intentData.getDrillDownListPos()).getWeekData().get(7);
                        systemValue = intentData.getForecastData().getForecastData().get(intentData.getDrillDownListPos()).getSystemGeneratedWeekData().get(7);
                        original_value_tv.setText(formatter.format(originalValue));
                        String deptID = intentData.getForecastData().getForecastData().get(intentData.getDrillDownListPos()).getId();
                        // With several matching departments, the last one wins. With none,
                        // selectedDept stays null, the title is not set and deptSkey keeps its
                        // previous value.
                        for (RSMDepartments itr : deptList) {
                            if (itr.getDeptId().equals(deptID)) {
                                selectedDept = itr;
                                deptSkey = itr.getDeptSkey().toString();
                            }
                        }
                        if (selectedDept != null) {
                            commonTitle = intentData.getForecastData().getMatricData().getMetricDesc() + " " + selectedDept.getDeptName();
                            title_tv.setText(commonTitle);
                        }
                    }
                }
            }
            //else display daily data
            else {
                // Daily branches mirror the weekly ones but index the arrays with columnNo and
                // append a string resource and the formatted date to the title.
                modeCode = "d";
                //if true display metric total
                if (!intentData.isDept()) {
                    deptSkey = "0";
                    //system generated value
                    if (UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData()) || UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData().get(0).getSystemGeneratedWeekData())) {
                        systemValue = 0.0;
                    } else {
                        // systemValue is assigned here and again by the identical check a few
                        // lines below. The second assignment gives the same result.
                        systemValue = intentData.getForecastData().getForecastData().get(0).getSystemGeneratedWeekData().get(intentData.getColumnNo());
                    }
                    commonTitle += " " + intentData.getForecastData().getMatricData().getMetricDesc() + " " + getString(R.string.R_1000000000855) + " " + formattedDate;
                    title_tv.setText(commonTitle);
                    if (UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData()) || UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData().get(0).getWeekData())) {
                        originalValue = 0.0;
                        original_value_tv.setText("");
                    } else {
                        //Original value
                        originalValue = intentData.getForecastData().getForecastData().get(0).getWeekData().get(intentData.getColumnNo());
                        original_value_tv.setText(formatter.format(originalValue));
                    }
                    if (UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData()) || UrlSettings.isEmptyCollection(intentData.getForecastData().getForecastData().get(0).getSystemGeneratedWeekData())) {
                        systemValue = 0.0;
                    } else {
                        systemValue = intentData.getForecastData().getForecastData().get(0).getSystemGeneratedWeekData().get(intentData.getColumnNo());
                    }
                }
                //else display department total
                else {
                    //if true sum up all departments
                    if (!intentData.isDrillDown()) {
                        deptSkey = "0";
                        commonTitle += " " + intentData.getForecastData().getMatricData().getMetricDesc() + " " + getString(R.string.R_1000000000855) + " " + formattedDate;
                        for (RSMForecastWiseSortedDataModel itr : intentData.getForecastData().getForecastData()) {
                            // If any row has no week data, originalValue ends as null and the
                            // original value text is cleared below.
                            if (originalValue != null && !UrlSettings.isEmptyCollection(itr.getWeekData()))
                                originalValue += itr.getWeekData().get(intentData.getColumnNo());
                            else
                                originalValue = null;
                            // Rows without system-generated data are skipped, so systemValue sums
                            // only the rows that have it.
                            if (itr.getSystemGeneratedWeekData() != null)
                                systemValue += itr.getSystemGeneratedWeekData().get(intentData.getColumnNo());
                        }
                        if (originalValue != null) {
                            original_value_tv.setText(formatter.format(originalValue));
                        } else {
                            original_value_tv.setText("");
                        }
                        title_tv.setText(commonTitle);
                    }
                    //else use the drilled-down department
                    else {
                        // Unlike the sum branches, this one has no empty-data checks. A missing
                        // row or array throws and is logged by the outer catch.
                        originalValue = intentData.getForecastData().getForecastData().get(intentData.getDrillDownListPos()).getWeekData().get(intentData.getColumnNo());
                        systemValue = intentData.getForecastData().getForecastData().get(intentData.getDrillDownListPos()).getSystemGeneratedWeekData().get(intentData.getColumnNo());
                        String deptID = intentData.getForecastData().getForecastData().get(intentData.getDrillDownListPos()).getId();
                        for (RSMDepartments itr : deptList) {
                            if (itr.getDeptId().equals(deptID)) {
                                selectedDept = itr;
                                deptSkey = selectedDept.getDeptSkey().toString();
                            }
                        }
                        // Both the title and the original value text are set only when a
                        // department matched.
                        if (selectedDept != null) {
                            commonTitle += " " + intentData.getForecastData().getMatricData().getMetricDesc() + " " + selectedDept.getDeptName() + " " + getString(R.string.R_1000000000855) + " " + formattedDate;
                            title_tv.setText(commonTitle);
                            //original value
                            original_value_tv.setText(formatter.format(originalValue));
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * method to checkAll validation and enter new forecast value
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @OnClick(R.id.btn_save_value)
    void saveNewValue() {
        try {
            Iterator itr = null;
            Map.Entry<String, String> pairs = null;
            String params = "";
            // The && short-circuits, so isValueWithinLimit runs only after parseNewValue has
            // turned any relative or percentage input into an absolute value in the field.
            if (validateInputs() && isValueWithinLimit()) {
                Map<String, String> param = new HashMap();
                String metricSKey = intentData.getForecastData().getMatricData().getMetricSkey().toString();
                //periodic cell ID
                param.put("cellId", intentData.isTotalEdit() ?
                        (!intentData.isDept() ? metricSKey + "_0_" + intentData.getDate() + "_" + intentData.getForecastData().getTypeTag() + "_w" :
                                !intentData.isDrillDown() ? metricSKey + "_0_" + intentData.getDate() + "_" + intentData.getForecastData().getTypeTag() + "_w" :
                                        metricSKey + "_" + selectedDept.getDeptSkey() + "_" + intentData.getDate() + "_" + intentData.getForecastData().getTypeTag() + "_w") :
                        (!intentData.isDept() ? metricSKey + "_0_" + intentData.getDate() + "_" + intentData.getForecastData().getTypeTag() + "_d" :
                                !intentData.isDrillDown() ? metricSKey + "_0_" + intentData.getDate() + "_" + intentData.getForecastData().getTypeTag() + "_d" :
                                        metricSKey + "_" + selectedDept.getDeptSkey() + "_" + intentData.getDate() + "_" + intentData.getForecastData().getTypeTag() + "_d"));
                //new cell value
                param.put("newCellValue", "" + Double.parseDouble(new_value_et.getText().toString()));
                //old cell value
                param.put("oldCellValue", String.valueOf(originalValue));
                //sys value
                param.put("sysValue", String.valueOf(systemValue));
                //selFcType
                param.put("selFcType", "S");
                //isBatch
                param.put("isBatch", "false");
                //distribution List id
                param.put("distListId", "-1");
                //parent skey
                param.put("parentSkey", unitSkey);
                //metricSkey
                param.put("metricSkey", "0");
                // Each entry is appended as key=value&, in the HashMap's iteration order, so the
                // query string ends with a trailing '&'.
                itr = param.entrySet().iterator();
                while (itr.hasNext()) {
                    pairs = (Map.Entry<String, String>) itr.next();
                    params += pairs.getKey() + "=" + pairs.getValue() + "&";
                }
                // An original value of 0 selects the EditForecastValue servlet and any other value
                // EditForecastValueForStores. Comparing a null originalValue throws on unboxing
                // and is logged by the catch.
                if (originalValue == 0)
                    submitForecastEdit("servlet/EditForecastValue?" + params);
                else
                    submitForecastEdit("servlet/EditForecastValueForStores?" + params);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Validates the entered value and resolves relative (+/-) and percentage inputs against the original value.
     */
    @SuppressWarnings("ConstantConditions")
    private boolean parseNewValue() {
        try {
            boolean isParse = false;
            // All whitespace is stripped first, so "+ 10 %" is checked as "+10%".
            String value = new_value_et.getText().toString().replaceAll("\\s", "");
            // Accepts an optional sign, 1 to 13 integer digits, an optional decimal part and an
            // optional trailing %. Anything else shows an error message and returns false without
            // touching the field.
            Pattern numberPattern = Pattern.compile("[+-]?+[0-9]{1,13}(\\.[0-9]+)?[%]?+");
            Matcher match = numberPattern.matcher(value);
            if (match.matches()) {
                isParse = true;
            } else {
                isParse = false;
                showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000851));
                return isParse;
            }
            StringBuffer parsedNumber = new StringBuffer();
            //parse negative and positive percentage divided value
            if (value.charAt(0) == '+' && value.charAt(value.length() - 1) == '%' && value.length() > 2) {
                for (int i = 1; i < value.length() - 1; i++) {
                    parsedNumber = parsedNumber.append(value.charAt(i));
                }
                Double number;
                number = Double.parseDouble(parsedNumber.toString());
                Double percentage = originalValue * number / 100;
                Double result = originalValue + percentage;
                new_value_et.setText(result.toString());
                isParse = true;
            } else if (value.charAt(0) == '-' && value.charAt(value.length() - 1) == '%' && value.length() > 2) {
                for (int i = 1; i < value.length() - 1; i++) {
                    parsedNumber = parsedNumber.append(value.charAt(i));
                }
                Double number;
                number = Double.parseDouble(parsedNumber.toString());
                Double percentage = originalValue * number / 100;
                Double result = originalValue - percentage;
                new_value_et.setText(result.toString());
                isParse = true;
            }
            //parse + ,- number divided value
            else if (value.charAt(0) == '+' && value.charAt(value.length() - 1) != '%' && value.length() >= 2) {
                for (int i = 1; i <= value.length() - 1; i++) {
                    parsedNumber = parsedNumber.append(value.charAt(i));
                }
                Double number;
                number = Double.parseDouble(parsedNumber.toString());
                Double result = originalValue + number;
                new_value_et.setText(result.toString());
                isParse = true;
            } else if (value.charAt(0) == '-' && value.charAt(value.length() - 1) != '%' && value.length() >= 2) {
                for (int i = 1; i <= value.length() - 1; i++) {
                    parsedNumber = parsedNumber.append(value.charAt(i));
                }
                Double number;
                number = Double.parseDouble(parsedNumber.toString());
                Double result = originalValue - number;
                new_value_et.setText(result.toString());
                isParse = true;
            }
            //parse percentage divided value
            else if (value.charAt(value.length() - 1) == '%' && value.length() >= 2) {
                for (int i = 0; i < value.length() - 1; i++) {
                    parsedNumber = parsedNumber.append(value.charAt(i));
                }
                Double number;
                number = Double.parseDouble(parsedNumber.toString());
                Double percentage = originalValue * number / 100;
                new_value_et.setText(percentage.toString());
                isParse = true;
            }
            // else plain number is enter to divided value
            else {
                // A plain number passes through unchanged. The empty case cannot reach here
                // because the pattern needs at least one digit.
                if (value.length() >= 1) {
                    isParse = true;
                } else {
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000851));
                    isParse = false;
                }
            }
            return isParse;
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * method to enter/post edited new forecast value on service
     */
    @SuppressWarnings("ConstantConditions")
    private void submitForecastEdit(String parameters) {
        try {
            String url = UrlSettings.getServerUrl(getApplicationContext()) + parameters;
            // Posts to the server URL followed by the servlet path and query string built in
            // saveNewValue.
            forecastApi.postToUrl(UrlSettings.getServerUrl(getApplicationContext()) + parameters).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!RemoteApi.handleResponse(RMSForecastEditActivity.this.getApplicationContext(), response, true)) {
                        String storeID = response.body();
                        // A non-empty body counts as success. saveAuditRecord runs first, while
                        // the views and fields are still populated, then the activity finishes and
                        // a success event is posted.
                        if (storeID != null && !storeID.isEmpty()) {
                            saveAuditRecord();
                            //close active activity
                            finish();
                            EventBus.getDefault().post(new MessageEvent(true, RMSForecastEditActivity.this.getApplication().getString(R.string.R_1000000000801), false));
                        } else {
                            // An empty or null body posts a failure event and leaves the screen
                            // open so the user can retry.
                            EventBus.getDefault().post(new MessageEvent(false, RMSForecastEditActivity.this.getApplication().getString(R.string.R_1000000000802), false));
                        }
                        hideLoader("");
                    } else {
                        hideLoader("");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    hideLoader("");

                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Encapsulated method to check edited value is within max allowed cell adjustment
     */
    private boolean isValueWithinLimit() {
        try {
            boolean isCheck = false;
            // A limit of 0 or less rejects every value. A null forecastLimit throws here, which
            // this catch does not handle, so the exception reaches saveNewValue's catch.
            if (forecastLimit.getMaxAdjWoa() <= 0)
                return isCheck;
            if (!new_value_et.getText().toString().isEmpty()) {
                // Despite the names, min is the upper bound systemValue × (1 + p/100) and max is
                // the lower bound systemValue × (1 − p/100). With systemValue 200 and p 10, these
                // are 220 and 180, so 210 passes and 230 fails.
                Double min = systemValue * forecastLimit.getMaxAdjWoa() / 100 + systemValue;
                Double max = systemValue - systemValue * forecastLimit.getMaxAdjWoa() / 100;
                Double eneredValue = Double.parseDouble(new_value_et.getText().toString());
                // A system value of 0 accepts any entered value.
                if (systemValue != 0) {
                    if (eneredValue <= min) {
                        isCheck = true;
                    } else
                        return isCheck;
                    if (eneredValue >= max) {
                        isCheck = true;
                    } else
                        return isCheck;
                } else
                    isCheck = true;
            }
            return isCheck;
        } catch (NumberFormatException e) {
            AppLogger.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * method to checkAll validations
     */
    @SuppressWarnings("ConstantConditions")
    private boolean validateInputs() {
        // Blank value and blank notes are rejected before parsing, each with its own message, so
        // parseNewValue never sees an empty string.
        if (UrlSettings.isBlankString(new_value_et.getText().toString())) {
            showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000857));
            return false;
        }
        if (UrlSettings.isBlankString(notes_et.getText().toString())) {
            showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000856));
            return false;
        }
        // parseNewValue can rewrite the field, so it has to run after the blank checks and before
        // the limit check.
        if (!parseNewValue())
            return false;
        return true;
    }

    /**
     * method to map type tag
     */
    private String mapTypeTag(String type) {
        String typeTagCode = "";
        // A null type throws in the switch and is logged by populateTitleAndValues' catch before
        // typeCode is assigned.
        switch (type) {
            case "F":
                typeTagCode = "E";
                break;
            case "S":
                typeTagCode = "R";
                break;
            case "P":
                typeTagCode = "U";
                break;
            case "A":
                typeTagCode = "A";
                break;
        }
        return typeTagCode;
    }

    /**
     * close button tap handler
     */
    @OnClick(R.id.close_activity_icon)
    void closeTapped() {
        // Unlike cancel, close also hides the loader before finishing.
        hideLoader("");
        finish();
    }

    /**
     * cancel button tap Handler
     */
    @OnClick(R.id.btn_cancel)
    void cancelTapped() {
        finish();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onDestroy() {
        // Drops the references held by the activity. originalValue, systemValue and the bound
        // views are not cleared here.
        super.onDestroy();
        intentData = null;
        forecastApi = null;
        selectedDept = null;
        loginContext = null;
        deptSkey = null;
        typeTag = null;
        modeCode = null;
        typeCode = null;
        unitSkey = null;
        auditRecords = null;
        corporateAdapter = null;
        storeAdapter = null;
        corporateLayoutManager = null;
        storeLayoutManager = null;
        forecastLimit = null;
    }
}
