/*
 * Shows one alternate work location share group in a window sized to part of the screen: a header
 * with description, start date, end date and comment, and a list with one row per share request
 * detail. onCreate loads the status codes, unit labels and feature flags from TempDataStore and
 * the group from the intent; populateView then fills the header, decides whether the group is
 * editable and builds the RequestDetailsAdapter. Row buttons call back through onShareRequest,
 * which routes to update, withdraw or delete calls on StoreManagerApi; the header buttons update
 * or delete the whole group. Successful calls set RESULT_OK and post a MessageEvent on EventBus.
 */
package com.valmeza.android.storemanager.roster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.roster.listener.AltWorkLocShareCallback;
import com.valmeza.android.storemanager.roster.model.RSMAltWorkLocShareRequestDetails;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationEditaDataModel;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AltWorkLocShareCallback so the adapter can hand row actions back to the activity;
 * actionListener is set to this in onCreate before the adapter is built.
 */
public class RSMAlternateLocationUpdateActivity extends RSMSuperActivity implements AltWorkLocShareCallback {
    private static final String logTag = "$" + RSMAlternateLocationUpdateActivity.class.getSimpleName() + "$";
    @Bind(R.id.et_desc)
    EditText et_desc;
    @Bind(R.id.et_effDate)
    EditText et_effDate;
    @Bind(R.id.et_endDate)
    EditText et_endDate;
    @Bind(R.id.et_comment)
    EditText et_comment;
    @Bind(R.id.location_recycler)
    RecyclerView location_recycler;
    @Bind(R.id.btn_close)
    ImageButton btn_close;
    @Bind(R.id.btn_updateAll)
    Button btn_updateAll;
    @Bind(R.id.btn_deleteAll)
    Button btn_deleteAll;
    @Bind(R.id.dest_status_tv)
    TextView dest_status_tv;
    /**
     * The inflated layout after wrapWithZoom; this wrapped view, not the raw layout, is what
     * setContentView receives.
     */
    View rootView;

    /**
     * Starts as an empty model and is replaced by the intent's WorkLocationData extra when extras
     * exist. Every network call reads personId or requestNo from it. The callbacks change rows
     * reached through getShareRequestDetails and then call notifyDataSetChanged on the adapter
     * built from that list.
     */
    private RSMAlternateWorkLocationModel workLocationModel = new RSMAlternateWorkLocationModel();
    /**
     * Labels built in onCreate from the edit data's units with CommonUtils.formatUnitLabel. They
     * fill the row unit drop-down when the store hierarchy is off, and btn_update takes the text
     * before the first space of the chosen label as the unit id.
     */
    private List<String> unitLabels = new ArrayList<String>();
    /**
     * Parsed from the RWS_REQ_STATUS array of ROSTER_CONTEXT_DATA. It turns status codes into
     * descriptions when rows are shown and turns a chosen description back into a code when a row
     * is updated.
     */
    private List<RSMRequestCalendarFilterData> statusCodes = new ArrayList<RSMRequestCalendarFilterData>();
    /**
     * Set in populateView: true when any row has source status "N". It gates the header field
     * focus, the date pickers, the row drop-downs, and whether header values are written into rows
     * on bind and on update all.
     */
    private boolean editable = false;
    private AltWorkLocShareCallback actionListener;
    private RequestDetailsAdapter requestAdapter;
    /**
     * The same map instance is passed to RSMUnitHierarchyPopup every time a row's hierarchy picker
     * opens.
     */
    private Map<String, String> unitMap = new HashMap<>();
    /**
     * Reloaded from STORE_DATA_LIST each time a row's unit picker opens in hierarchy mode.
     */
    private List<RSMCurrentUnitData> storeDataList;


    /**
     * Every step runs inside one try block, so if any lookup fails, for example a missing
     * TempDataStore entry, the error is logged and the remaining setup, including populateView, is
     * skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            rootView = wrapWithZoom(
                    ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.update_alternate_location, null, false));
            setContentView(rootView);
            // Must follow setContentView, because the generated binder looks the views up in the
            // activity's content.
            ButterKnife.bind(this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            WindowManager.LayoutParams params = getWindow().getAttributes();

            // The window behind is not dimmed. y is set to half the screen height and height to 81
            // percent of it; for a screen 2000 px tall that gives y = 1000 and height = 1620.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.y = screenHeight / 2;

            params.height = (int) (screenHeight * 0.81);
            // A tap outside the window finishes the activity with whatever result has been set so
            // far.
            setFinishOnTouchOutside(true);

            // ROSTER_CONTEXT_DATA is stored as a JSON string; Gson maps the array at
            // codeValueMap.RWS_REQ_STATUS into the status code list.
            String rosterContextStr = (String)
                    TempDataStore.getInstance().getObject(new TypeToken<String>() {
                    }.getType(), "ROSTER_CONTEXT_DATA");
            JSONObject rosterContextObj = new JSONObject(rosterContextStr);
            JSONArray arry = rosterContextObj.getJSONObject("codeValueMap").getJSONArray("RWS_REQ_STATUS");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<RSMRequestCalendarFilterData>>() {
            }.getType();
            statusCodes = gson.fromJson(arry.toString(), listType);

            // Has to be assigned before populateView, which hands it to the adapter as the row
            // action listener.
            actionListener = this;

            Bundle data = getIntent().getExtras();
            if (data != null) {
                // Without extras the empty default model stays, and populateView then fails on row
                // 0 of its list and only logs.
                workLocationModel = (RSMAlternateWorkLocationModel) data.getSerializable("WorkLocationData");
            }

            RSMAlternateWorkLocationEditaDataModel workLocationEditaDataModel = (RSMAlternateWorkLocationEditaDataModel) TempDataStore.getInstance().getObject(new TypeToken<RSMAlternateWorkLocationEditaDataModel>() {
            }.getType(), "ROSTER_ALTERNATE_WORK_LOCATION_EDIT_DATA");
            // If the edit data or its unit list is missing, this loop throws and the catch skips
            // the rest of onCreate.
            for (RSMCurrentUnitData unit : workLocationEditaDataModel.getUnitBasicDetailsList()) {
                unitLabels.add(CommonUtils.formatUnitLabel(unit.getUnitId(), unit.getUnitName()));
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            location_recycler.setLayoutManager(layoutManager);
            location_recycler.addItemDecoration(new ListDividerDecoration(RSMAlternateLocationUpdateActivity.this, LinearLayoutManager.VERTICAL));

            Map<String, String> productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
            // The flag counts as on only when the key is present with value "Y"; the adapter
            // applies the same test to each row's dest_status_tv.
            if (productFeatureMap.containsKey("ENABLE_TWO_STEP_APPROVAL_SHARE") && "Y".equals(productFeatureMap.get("ENABLE_TWO_STEP_APPROVAL_SHARE"))) {
                dest_status_tv.setVisibility(View.VISIBLE);
            } else {
                dest_status_tv.setVisibility(View.GONE);
            }
            // Runs last because the adapter it builds reads statusCodes, unitLabels, editable and
            // actionListener, which are all set above.
            populateView();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends one row to updateShareRequestDetails as a one-element JSON array built field by field,
     * keyed by the model's personId and the row's requestNo. When statusCode is 1, every local row
     * with the same mappingNo takes the request's sourceStoreStatus and the list is redrawn. The
     * server message is posted whatever the statusCode. The loader is dismissed after a response,
     * on network failure, and when building the call throws.
     */
    private void updateRequest(RSMAltWorkLocShareRequestDetails request) {
        try {
            JsonArray model = new JsonArray();
            JsonObject shareRequest = new JsonObject();
            shareRequest.addProperty("destStoreComment", request.getDestStoreComment());
            shareRequest.addProperty("destStoreLastUpdateTime", request.getDestStoreLastUpdateTime());
            shareRequest.addProperty("destStoreLastUser", request.getDestStoreLastUser());
            shareRequest.addProperty("destStoreStatus", request.getDestStoreStatus());
            shareRequest.addProperty("effDateSkey", request.getEffDateSkey());
            shareRequest.addProperty("empComment", request.getEmpComment());
            shareRequest.addProperty("endDateSkey", request.getEndDateSkey());
            shareRequest.addProperty("mappingNo", request.getMappingNo());
            shareRequest.addProperty("requestNo", request.getRequestNo());
            shareRequest.addProperty("sourceStoreComment", request.getSourceStoreComment());
            shareRequest.addProperty("sourceStoreLastUpdateTime", request.getSourceStoreLastUpdateTime());
            shareRequest.addProperty("sourceStoreLastUser", request.getSourceStoreLastUser());
            shareRequest.addProperty("sourceStoreStatus", request.getSourceStoreStatus());
            shareRequest.addProperty("unitId", request.getUnitId());
            model.add(shareRequest);

            showLoader();
            List<RSMAltWorkLocShareRequestDetails> updatedRequests = new ArrayList<>();
            updatedRequests.add(request);

            StoreManagerApi service = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
            Call<JsonObject> call = service.updateShareRequestDetails(workLocationModel.getPersonId(), request.getRequestNo(),
                    RequestBody.create(MediaType.parse("application/json"), model.toString()));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // When RemoteApi.handleResponse returns true, none of the body handling runs
                    // and only the loader is dismissed.
                    if (!RemoteApi.handleResponse(RSMAlternateLocationUpdateActivity.this, response)) {
                        String message = RemoteApi.extractMessage(RSMAlternateLocationUpdateActivity.this, response.body().toString());
                        int statusCode = response.body().getAsJsonObject().get("statusCode").getAsInt();
                        if (1 == statusCode) {
                            // Rows are matched by mappingNo, so every local row sharing it
                            // receives the new source status, not only the request object itself.
                            for (RSMAltWorkLocShareRequestDetails details : workLocationModel.getShareRequestDetails()) {
                                if (details.getMappingNo() == request.getMappingNo()) {
                                    details.setSourceStoreStatus(request.getSourceStoreStatus());
                                }
                            }
                            // Redraws the rows so onBindViewHolder picks the buttons for the new
                            // status.
                            requestAdapter.notifyDataSetChanged();
                            Intent resultIntent = new Intent();
                            // Marks the caller's result as changed while the activity stays open
                            // for further edits.
                            setResult(Activity.RESULT_OK, resultIntent);
                        }
                        EventBus.getDefault().post(new MessageEvent(true, message, false));
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            dismissProgressDialog();
        }
    }

    /**
     * Same flow as updateRequest, but the body is a single JSON object rather than an array, and
     * withdrawIndividualRequest receives personId and the row's endDateSkey instead of its
     * requestNo. When statusCode is 1, every local row with the same mappingNo gets source status
     * "W", and the rows are redrawn with the buttons for that status.
     */
    private void withdrawRequest(RSMAltWorkLocShareRequestDetails request) {
        try {
            JsonObject model = new JsonObject();
            model.addProperty("destStoreComment", request.getDestStoreComment());
            model.addProperty("destStoreLastUpdateTime", request.getDestStoreLastUpdateTime());
            model.addProperty("destStoreLastUser", request.getDestStoreLastUser());
            model.addProperty("destStoreStatus", request.getDestStoreStatus());
            model.addProperty("effDateSkey", request.getEffDateSkey());
            model.addProperty("empComment", request.getEmpComment());
            model.addProperty("endDateSkey", request.getEndDateSkey());
            model.addProperty("mappingNo", request.getMappingNo());
            model.addProperty("requestNo", request.getRequestNo());
            model.addProperty("sourceStoreComment", request.getSourceStoreComment());
            model.addProperty("sourceStoreLastUpdateTime", request.getSourceStoreLastUpdateTime());
            model.addProperty("sourceStoreLastUser", request.getSourceStoreLastUser());
            model.addProperty("sourceStoreStatus", request.getSourceStoreStatus());
            model.addProperty("unitId", request.getUnitId());

            showLoader();
            StoreManagerApi service = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
            Call<JsonObject> call = service.withdrawIndividualRequest(workLocationModel.getPersonId(), request.getEndDateSkey(),
                    RequestBody.create(MediaType.parse("application/json"), model.toString()));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (!RemoteApi.handleResponse(RSMAlternateLocationUpdateActivity.this, response)) {
                        String message = RemoteApi.extractMessage(RSMAlternateLocationUpdateActivity.this, response.body().toString());
                        int statusCode = response.body().getAsJsonObject().get("statusCode").getAsInt();
                        if (1 == statusCode) {

                            for (RSMAltWorkLocShareRequestDetails details : workLocationModel.getShareRequestDetails()) {
                                if (details.getMappingNo() == request.getMappingNo()) {
                                    details.setSourceStoreStatus("W");
                                }
                            }
                            requestAdapter.notifyDataSetChanged();
                            Intent resultIntent = new Intent();
                            setResult(Activity.RESULT_OK, resultIntent);
                        }
                        EventBus.getDefault().post(new MessageEvent(true, message, false));
                    }

                    dismissProgressDialog();

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            dismissProgressDialog();
        }
    }

    private void deleteRequest(RSMAltWorkLocShareRequestDetails request) {
        try {
            showLoader();
            StoreManagerApi service = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
            // Sends no body, only the row's requestNo and mappingNo; the local row is removed only
            // after the server answers with statusCode 1.
            Call<JsonObject> call = service.getShareRequestDetails(request.getRequestNo(), request.getMappingNo());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (!RemoteApi.handleResponse(RSMAlternateLocationUpdateActivity.this, response)) {
                        String message = RemoteApi.extractMessage(RSMAlternateLocationUpdateActivity.this, response.body().toString());
                        int statusCode = response.body().getAsJsonObject().get("statusCode").getAsInt();
                        if (1 == statusCode) {
                            for (RSMAltWorkLocShareRequestDetails details : workLocationModel.getShareRequestDetails()) {
                                if (details.getMappingNo() == request.getMappingNo()) {
                                    workLocationModel.getShareRequestDetails().remove(details);
                                    // Stops right after the removal; continuing the for-each over
                                    // the changed list would throw
                                    // ConcurrentModificationException, and only the first row with
                                    // that mappingNo is removed.
                                    break;
                                }
                            }

                            // Once the last row is gone, the whole share request is removed
                            if (UrlSettings.isEmptyCollection(workLocationModel.getShareRequestDetails())) {
                                // deleteAllRequests finishes the activity after its own response,
                                // so the emptied list is never redrawn here.
                                deleteAllRequests();
                            } else {
                                requestAdapter.notifyDataSetChanged();
                            }
                            Intent resultIntent = new Intent();
                            setResult(Activity.RESULT_OK, resultIntent);
                        }
                        EventBus.getDefault().post(new MessageEvent(true, message, false));
                    }
                    dismissProgressDialog();

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            dismissProgressDialog();
        }
    }

    /**
     * Runs only after validateInput passes. Writes the header description into the model and, when
     * editable, copies the header dates and comment into every row before sending the whole model
     * to updateShareRequest. Each date is parsed with usDate2 and reformatted as yyyyMMdd, so a
     * header date for 3 March 2024 is stored as 20240303.
     */
    @OnClick(R.id.btn_updateAll)
    void onClickUpdateAll() {
        if (validateInput()) {
            try {
                showLoader();
                workLocationModel.setShareGroupDesc(et_desc.getText().toString());

                for (RSMAltWorkLocShareRequestDetails details : workLocationModel.getShareRequestDetails()) {

                    if (editable) {
                        // If a header date does not parse, ParseException leaves the loop; the
                        // catch below only logs, and no request is sent.
                        details.setEffDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_effDate.getText().toString()))));
                        details.setEndDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_endDate.getText().toString()))));
                        details.setEmpComment(et_comment.getText().toString());
                    }
                }
                StoreManagerApi service = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
                Call<JsonObject> updateAll = service.updateShareRequest(workLocationModel);

                // A response with a body counts as success: a non-blank message is posted and
                // RESULT_OK set. Without a body the errorBody is parsed as ApiResponse and its
                // message posted with false as the first argument. The activity finishes after any
                // response, but on network failure it only dismisses the loader and stays open.
                updateAll.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        String message;
                        if (response.body() != null) {
                            message = RemoteApi.extractMessage(RSMAlternateLocationUpdateActivity.this, response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                                Intent resultIntent = new Intent();
                                setResult(Activity.RESULT_OK, resultIntent);
                            }
                        } else {
                            try {
                                Gson gsonBuilder = new GsonBuilder().create();
                                ApiResponse apiResponse = gsonBuilder.fromJson(response.errorBody().string(), ApiResponse.class);
                                if (!UrlSettings.isBlankString(apiResponse.getMessage())) {
                                    EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        dismissProgressDialog();
                    }
                });
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    /**
     * Uses the same header validation as update, although deleteAllRequests sends only the model's
     * requestNo.
     */
    @OnClick(R.id.btn_deleteAll)
    void onClickDeleteAll() {
        if (validateInput()) {
            deleteAllRequests();
        }
    }

    /**
     * Deletes the whole group by the model's requestNo, with the same response handling as
     * onClickUpdateAll, so the activity finishes after any response. It is called from the
     * delete-all button and from deleteRequest once the last row is gone.
     */
    private void deleteAllRequests() {
        try {
            showLoader();
            StoreManagerApi service = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
            Call<JsonObject> deleteAll = service.deleteShareRequest(workLocationModel.getRequestNo());

            deleteAll.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;
                    if (response.body() != null) {
                        message = RemoteApi.extractMessage(RSMAlternateLocationUpdateActivity.this, response.body().toString());
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                            Intent resultIntent = new Intent();
                            setResult(Activity.RESULT_OK, resultIntent);
                        }
                    } else {
                        try {
                            Gson gsonBuilder = new GsonBuilder().create();
                            ApiResponse apiResponse = gsonBuilder.fromJson(response.errorBody().string(), ApiResponse.class);
                            if (!UrlSettings.isBlankString(apiResponse.getMessage())) {
                                EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Checks description, start date and end date in that order; the first blank one gets its own
     * message and false is returned. The comment is optional. If reading a field throws, the error
     * is logged and true is returned.
     */
    private boolean validateInput() {
        try {
            if (UrlSettings.isBlankString(et_desc.getText().toString())) {
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000001035));
                return false;
            } else if (UrlSettings.isBlankString(et_effDate.getText().toString())) {
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000842));
                return false;
            } else if (UrlSettings.isBlankString(et_endDate.getText().toString())) {
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000001032));
                return false;
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return true;
    }

    /**
     * Fills the header and builds the adapter. Row 0 seeds the date range; with rows
     * 20240101–20240107 and 20231225–20240114 the header shows 20231225 to 20240114, both
     * reformatted to usDate2. The header text, editable, the delete-all visibility and the adapter
     * are recomputed once per row inside the outer loop, so only the last pass counts, after the
     * range has seen every row. An empty row list makes get(0) throw; the catch logs it and no
     * adapter is set.
     */
    private void populateView() {
        try {
            if (workLocationModel != null) {
                et_desc.setText(workLocationModel.getShareGroupDesc());
                int effDate = workLocationModel.getShareRequestDetails().get(0).getEffDateSkey();
                int endDate = workLocationModel.getShareRequestDetails().get(0).getEndDateSkey();

                // Header shows the earliest start and latest end date of all rows
                for (RSMAltWorkLocShareRequestDetails details : workLocationModel.getShareRequestDetails()) {
                    if (details.getEffDateSkey() < effDate)
                        effDate = details.getEffDateSkey();
                    if (details.getEndDateSkey() > endDate)
                        endDate = details.getEndDateSkey();
                    String eftDt = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(effDate)));
                    String endDt = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(endDate)));
                    et_effDate.setText(eftDt);
                    et_endDate.setText(endDt);

                    // The header comment always comes from row 0, whatever the other rows hold.
                    et_comment.setText(workLocationModel.getShareRequestDetails().get(0).getEmpComment());

                    for (RSMAltWorkLocShareRequestDetails detail : workLocationModel.getShareRequestDetails()) {
                        // editable becomes true as soon as one row has source status "N" and stays
                        // false when none does.
                        if ("N".equals(detail.getSourceStoreStatus())) {
                            editable = true;
                            break;
                        } else {
                            editable = false;
                        }
                    }

                    for (RSMAltWorkLocShareRequestDetails detail : workLocationModel.getShareRequestDetails()) {
                        // btn_deleteAll is hidden as soon as one row has source status "A" and
                        // shown when none does.
                        if ("A".equals(detail.getSourceStoreStatus())) {
                            btn_deleteAll.setVisibility(View.GONE);
                            break;
                        } else {
                            btn_deleteAll.setVisibility(View.VISIBLE);
                        }
                    }
                    requestAdapter = new RequestDetailsAdapter(RSMAlternateLocationUpdateActivity.this, workLocationModel.getShareRequestDetails(), actionListener);
                    location_recycler.setAdapter(requestAdapter);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Closes without calling setResult, so a RESULT_OK set by an earlier successful call still
     * reaches the caller.
     */
    @OnClick(R.id.btn_close)
    void onClickCloseButton() {
        finish();
    }

    /**
     * Focus is only switched on here, and only while editable; nothing in this class switches it
     * off again.
     */
    @OnClick(R.id.et_desc)
    void onDescClick() {
        try {
            if (editable) {
                et_desc.setFocusableInTouchMode(true);
                et_desc.setFocusable(true);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.et_comment)
    void onCommentClick() {
        try {
            if (editable) {
                et_comment.setFocusableInTouchMode(true);
                et_comment.setFocusable(true);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Opens RSMDatePickerFragment only while editable. The picked date is snapped to
     * DateUtils.startOfWeek and shown in usDate2, so a mid-week pick shows the first day of its
     * week.
     */
    @OnClick(R.id.et_effDate)
    void selectEffDate() {
        try {
            if (editable) {
                new RSMDatePickerFragment(RSMAlternateLocationUpdateActivity.this,
                        et_effDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        try {
                            // Shows the raw pick first, so if the snap on the next line fails to
                            // parse, the raw text stays in the field.
                            et_effDate.setText(selectedDate);
                            et_effDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(DateUtils.startOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(selectedDate))));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same as selectEffDate but snaps to DateUtils.endOfWeek; the raw pick is not written first,
     * so if parsing fails the field keeps its previous text.
     */
    @OnClick(R.id.et_endDate)
    void selectEndDate() {
        try {
            if (editable) {
                new RSMDatePickerFragment(RSMAlternateLocationUpdateActivity.this,
                        et_endDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        try {
                            et_endDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(DateUtils.endOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(selectedDate))));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Routes a row action from the adapter: "U" to updateRequest, "W" to withdrawRequest, "D" to
     * deleteRequest. Any other action does nothing.
     */
    @Override
    public void onShareRequest(RSMAltWorkLocShareRequestDetails details, String action) {
        try {
            if ("U".equals(action)) {
                updateRequest(details);
            }
            if ("W".equals(action)) {
                withdrawRequest(details);
            }
            if ("D".equals(action)) {
                deleteRequest(details);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Renders each share request detail as a row and wires its buttons. It reads the activity's
     * statusCodes, unitLabels, editable flag and header fields, and changes the row objects in
     * place; each button passes its row and an action code to listener.
     */
    public class RequestDetailsAdapter extends RecyclerView.Adapter<RequestDetailsAdapter.RSMViewHolder> {


        /**
         * Holds the last unit choice, made in the row at unitIdPosition. That row's btn_update
         * writes its first part as the unit id and then clears the choice.
         */
        String[] unitIdParts;
        int unitIdPosition = -1;
        /**
         * Kept across binds: a row whose status fires neither branch in the status loop reuses the
         * previous row's value when the button visibility is chosen.
         */
        String lastStatus = "";
        List<RSMAltWorkLocShareRequestDetails> requestDetails = new ArrayList<>();
        Context context;
        AltWorkLocShareCallback listener;
        /**
         * Read once in the constructor from CONTEXT_PRODUCT_FEATURE_MAP; supplies the two-step
         * approval flag for every row.
         */
        Map<String, String> featureMap;


        public RequestDetailsAdapter(Context context, List<RSMAltWorkLocShareRequestDetails> details, AltWorkLocShareCallback listener) {
            this.context = context;
            this.requestDetails = details;
            this.listener = listener;
            featureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rsm_edit_request_details, parent, false);
            return new RSMViewHolder(row);
        }

        @Override
        public void onBindViewHolder(RSMViewHolder holder, final int position) {

            try {
                if (!CommonUtils.isCollectionEmpty(requestDetails)) {
                    final RSMAltWorkLocShareRequestDetails request = requestDetails.get(position);

                    holder.unit_tv.setText("");

                    holder.unit_tv.setText(CommonUtils.formatUnitLabel(request.getUnitId(), request.getUnitName()));

                    if (featureMap.containsKey("ENABLE_TWO_STEP_APPROVAL_SHARE") && "Y".equals(featureMap.get("ENABLE_TWO_STEP_APPROVAL_SHARE"))) {
                        holder.dest_status_tv.setVisibility(View.VISIBLE);
                    } else {
                        holder.dest_status_tv.setVisibility(View.GONE);
                    }

                    // Map the source and destination status codes to their descriptions
                    for (RSMRequestCalendarFilterData data : statusCodes) {
                        // For source status "N" the first test holds on every pass, so status_tv
                        // ends with the description of the last entry in statusCodes. Any other
                        // code shows its own entry's description, and "W" with no matching entry
                        // shows Withdrawn. dest_status_tv follows the same rule for the
                        // destination status.
                        if (request.getSourceStoreStatus().equals(data.getCodeValue()) || "N".equals(request.getSourceStoreStatus())) {
                            holder.status_tv.setText(data.getCodeDescription());
                            lastStatus = request.getSourceStoreStatus();
                        } else if ("W".equals(request.getSourceStoreStatus())) {
                            holder.status_tv.setText("Withdrawn");
                            lastStatus = "W";
                        }
                        if (request.getDestStoreStatus().equals(data.getCodeValue()) || "N".equals(request.getDestStoreStatus())) {
                            holder.dest_status_tv.setText(data.getCodeDescription());
                        } else if ("W".equals(request.getDestStoreStatus())) {
                            holder.dest_status_tv.setText("Withdrawn");
                        }
                    }
                    // Buttons by lastStatus: "N" shows update and delete, "A" only withdraw, "D"
                    // none, "W" delete and approve; any other value leaves the holder's visibility
                    // as it was.
                    if ("N".equals(lastStatus)) {
                        holder.btn_update.setVisibility(View.VISIBLE);
                        holder.btn_delete.setVisibility(View.VISIBLE);
                        holder.btn_approve.setVisibility(View.GONE);
                        holder.btn_withdraw.setVisibility(View.GONE);
                    }
                    if ("A".equals(lastStatus)) {
                        holder.btn_update.setVisibility(View.GONE);
                        holder.btn_delete.setVisibility(View.GONE);
                        holder.btn_approve.setVisibility(View.GONE);
                        holder.btn_withdraw.setVisibility(View.VISIBLE);
                    }
                    if ("D".equals(lastStatus)) {
                        holder.btn_update.setVisibility(View.GONE);
                        holder.btn_delete.setVisibility(View.GONE);
                        holder.btn_approve.setVisibility(View.GONE);
                        holder.btn_withdraw.setVisibility(View.GONE);
                    }
                    if ("W".equals(lastStatus)) {
                        holder.btn_update.setVisibility(View.GONE);
                        holder.btn_delete.setVisibility(View.VISIBLE);
                        holder.btn_approve.setVisibility(View.VISIBLE);
                        holder.btn_withdraw.setVisibility(View.GONE);
                    }

                    holder.status_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Only for editable rows whose source status is "N". The list
                                // offers every status description except the one with code "C",
                                // and a pick changes only the text; btn_update maps it back to a
                                // code.
                                if (editable && "N".equals(requestDetails.get(position).getSourceStoreStatus())) {
                                    List<String> statusList = new ArrayList<String>();
                                    for (RSMRequestCalendarFilterData data : statusCodes) {
                                        if (!"C".equals(data.getCodeValue())) {
                                            statusList.add(data.getCodeDescription());
                                        }
                                    }
                                    new DropDownPopup(context, holder.status_tv, statusList, new DropDownPopup.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(String item) {
                                            holder.status_tv.setText(item);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });

                    holder.unit_tv.setOnClickListener(new View.OnClickListener() {
                        // Read once, when the listener is created during the bind, not at click
                        // time.
                        boolean showHierarchy = TempDataStore.getInstance().getBoolean("SHOW_STORE_HIERARCHY");
                        @Override
                        public void onClick(View view) {
                            try {
                                if (editable && "N".equals(requestDetails.get(position).getSourceStoreStatus())) {
                                    if (!showHierarchy) {

                                        new DropDownPopup(context, holder.unit_tv, unitLabels, new DropDownPopup.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(String value) {
                                                holder.unit_tv.setText(value);
                                                // btn_update later takes unitIdParts[0], the text
                                                // before the first space of the label, as the unit
                                                // id, and only for the row recorded in
                                                // unitIdPosition.
                                                unitIdParts = value.split(" ");
                                                unitIdPosition = position;
                                            }
                                        });
                                    } else {
                                        storeDataList = (List<RSMCurrentUnitData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCurrentUnitData>>() {
                                        }.getType(), "STORE_DATA_LIST");
                                        new RSMUnitHierarchyPopup(context, unitMap, holder.unit_tv, storeDataList, 0, false,
                                                new RSMUnitHierarchyPopup.OnSelectionDoneListener() {
                                                    @Override
                                                    public void onSelectionDone(Map<String, String> responseMap) {
                                                        // If the response map holds several values, only the
                                                        // last one in iteration order remains as both the
                                                        // text and the pending unit choice.
                                                        for (String value : responseMap.values()) {
                                                            holder.unit_tv.setText(value);
                                                            unitIdParts = value.split(" ");
                                                            unitIdPosition = position;
                                                        }
                                                    }
                                                });
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });

                    // Editable rows take the dates and comment from the header fields
                    if (editable) {
                        requestDetails.get(position).setEffDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_effDate.getText().toString()))));
                        requestDetails.get(position).setEndDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_endDate.getText().toString()))));
                        // A blank header comment leaves the row's own comment in place.
                        if (!CommonUtils.isNullOrBlank(et_comment.getText().toString())) {
                            requestDetails.get(position).setEmpComment(et_comment.getText().toString());
                        }

                        // With two-step approval on, editable rows get destination status "A",
                        // otherwise "N"; this is written on every bind, before any update is sent.
                        if (featureMap.containsKey("ENABLE_TWO_STEP_APPROVAL_SHARE") && "Y".equals(featureMap.get("ENABLE_TWO_STEP_APPROVAL_SHARE"))) {
                            requestDetails.get(position).setDestStoreStatus("A");
                        } else {
                            requestDetails.get(position).setDestStoreStatus("N");
                        }
                    }
                    holder.btn_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                // Maps the shown description back to its code by exact text match;
                                // a chosen code "R" is stored as "N". If two codes share a
                                // description, the later one in statusCodes wins.
                                if (!UrlSettings.isBlankString(holder.status_tv.getText().toString())) {
                                    for (RSMRequestCalendarFilterData data : statusCodes) {
                                        if (holder.status_tv.getText().toString().equals(data.getCodeDescription())) {
                                            requestDetails.get(position).setSourceStoreStatus((data.getCodeValue()));
                                            if ("R".equals(data.getCodeValue())) {
                                                requestDetails.get(position).setSourceStoreStatus(("N"));
                                            }
                                        }
                                    }
                                }
                                // unitIdParts is used only when the choice was made in this row.
                                if (unitIdParts != null && unitIdPosition == position) {
                                    requestDetails.get(position).setUnitId(unitIdParts[0]);
                                    unitIdParts = null;
                                    unitIdPosition = -1;
                                }
                                // The row object was already changed above, so the local list
                                // holds the new values before the server answers.
                                listener.onShareRequest(requestDetails.get(position), "U");
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });

                    holder.btn_approve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Sets source status "A" on the row before sending it as an
                                // ordinary update.
                                requestDetails.get(position).setSourceStoreStatus("A");
                                listener.onShareRequest(requestDetails.get(position), "U");
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });

                    holder.btn_withdraw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The row is set to "A" before the withdraw call; a success
                                // response then sets "W" on every row with the same mappingNo.
                                requestDetails.get(position).setSourceStoreStatus("A");
                                listener.onShareRequest(requestDetails.get(position), "W");
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });

                    holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Makes no local change; deleteRequest removes the row only after
                                // the server confirms.
                                listener.onShareRequest(requestDetails.get(position), "D");
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor, so the row count follows whatever that
            // list holds when the adapter is notified.
            return requestDetails.size();
        }

        /**
         * Bound once when created and reused for different rows, so every view state
         * onBindViewHolder depends on has to be set on each bind.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.unit_tv)
            EditText unit_tv;
            @Bind(R.id.status_tv)
            EditText status_tv;
            @Bind(R.id.btn_update)
            Button btn_update;
            @Bind(R.id.btn_approve)
            Button btn_approve;
            @Bind(R.id.btn_delete)
            Button btn_delete;
            @Bind(R.id.btn_withdraw)
            Button btn_withdraw;
            @Bind(R.id.dest_status_tv)
            EditText dest_status_tv;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }
}
