/*
 * Lets the user build an alternate-work-location share request for an associate and send it to the
 * server. onCreate reads the request status codes from the cached roster context JSON. When the
 * store hierarchy is off, it also builds a flat list of units other than the home unit. The unit,
 * status and comment fields open other screens whose results return through onActivityResult,
 * matched by request codes 12, 1234 and 1023; the date fields open a popup and snap the chosen day
 * to the start or end of its week. Save or submit runs validateAndSubmit, which fills the shared
 * alternateWorkLocation model, checks the date range and then calls submitRequest, which posts the
 * model, reports the outcome through EventBus and closes the screen.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.datamanager.RfxGlobalData;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.roster.model.RSMAltWorkLocShareRequestDetails;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationEditaDataModel;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddAlternateWorkLocActivityPhone extends
        RSMSuperActivity {

    /**
     * Holds the inflated layout after wrapWithZoom wraps it; ButterKnife binds against the content
     * set from this view.
     */
    View rootView;
    
    final private static String logTag = "$" + RSMAddAlternateWorkLocActivityPhone.class.getSimpleName() + "$";

    @Bind(R.id.et_desc)
    EditText et_desc;
    @Bind(R.id.et_unit)
    EditText et_unit;
    @Bind(R.id.et_status)
    EditText et_status;
    @Bind(R.id.et_effDate)
    EditText et_effDate;
    @Bind(R.id.et_endDate)
    EditText et_endDate;
    @Bind(R.id.et_comment)
    EditText et_comment;
    @Bind(R.id.mCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    /**
     * Created once in onCreate and filled again on every save attempt, so values from an earlier
     * failed attempt stay on it unless a later step sets them again.
     */
    private RSMAlternateWorkLocationModel alternateWorkLocation;
    /**
     * Parsed from the RWS_REQ_STATUS array; validateAndSubmit uses it to turn the status text the
     * user sees into the code value that is sent.
     */
    private List<RSMRequestCalendarFilterData> statusCodes;
    private List<RSMCurrentUnitData> unitList;
    /**
     * Stays null when the intent has no extras; the request is then sent without a person id.
     */
    private RSMSchActiveUsersData associate;
    /**
     * Keys are the unit ids that become one share detail each; the values are not read in this
     * class. The store picker's result replaces the whole map.
     */
    private Map<String,String> selectedStores = new HashMap<>();
    /**
     * Starts true and is set only by validateDateRange; if parsing there throws, it keeps its
     * previous value.
     */
    private boolean dateValid = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure here, such as missing cached data or malformed JSON, is only logged, so the
        // screen still opens with whatever state was set before the failure.
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.rsm_activity_add_alternate_work_loc_phone, null, false);
            rootView = wrapWithZoom(rootView);

            setContentView(rootView);
            ButterKnife.bind(this);

            alternateWorkLocation = new RSMAlternateWorkLocationModel();
            // The roster context is cached as a raw JSON string, so it is parsed with org.json
            // before Gson is used.
            String response = TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(),
                "ROSTER_CONTEXT_DATA");

            JSONObject jsonObject = new JSONObject(response);
            // Only codeValueMap.RWS_REQ_STATUS is kept. The array is turned back into text so Gson
            // can map it into typed status entries.
            response = jsonObject.getJSONObject("codeValueMap").getJSONArray("RWS_REQ_STATUS").toString();

            Gson gson = new Gson();
            Type listType = new TypeToken<List<RSMRequestCalendarFilterData>>(){}.getType();
            statusCodes = gson.fromJson(response, listType);

            String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null)
                associate = (RSMSchActiveUsersData) bundle.getSerializable("ASSOCIATE_DATA");
            RSMAlternateWorkLocationEditaDataModel alternateWorkLocationEditaDataModel =
                    TempDataStore.getInstance().getObject(new TypeToken<RSMAlternateWorkLocationEditaDataModel>(){}.getType(),
                            "ROSTER_ALTERNATE_WORK_LOCATION_EDIT_DATA");
            unitList = new ArrayList<>();
            // With the store hierarchy off, each unit except the home unit becomes a flat entry.
            // Its code and display text are the unit id, its name is the formatted id-and-name
            // label, its org level is 0 and its unit level is empty.
            if (!TempDataStore.getInstance().getBoolean("SHOW_STORE_HIERARCHY")) {
                for (RSMCurrentUnitData currentUnitData : alternateWorkLocationEditaDataModel.getUnitBasicDetailsList()) {
                    if(!currentUnitData.getUnitId().equals(homeUnitId)) {
                        RSMCurrentUnitData data = new RSMCurrentUnitData();
                        data.setCode(currentUnitData.getUnitId());
                        data.setName(CommonUtils.formatUnitLabel(currentUnitData.getUnitId(), currentUnitData.getUnitName()));
                        data.setUnitOrgLevel(0);
                        data.setUnitLevel("");
                        data.setDisplayText(data.getCode());
                        unitList.add(data);
                    }
                }
                // The flat list is stored under STORE_DATA_LIST. With the hierarchy on, nothing is
                // stored here.
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMCurrentUnitData>>() {
                }.getType(), "STORE_DATA_LIST", unitList);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }


    }

    /**
     * Closes without setting a result.
     */
    @OnClick (R.id.btn_close)
    void onCancelClick(){
        finish();
    }

    /**
     * Shared by the save and submit buttons. Exceptions from validation are logged, so a failure
     * never leaves the screen by itself.
     */
    @OnClick ({R.id.btn_save,R.id.btn_submit})
    void OnClickSave(){
        try{
            validateAndSubmit();
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends alternateWorkLocation asynchronously through Retrofit's addShareRequest. The progress
     * dialog shown by validateAndSubmit is dismissed on every path: after any response, on
     * failure, or if building the call throws.
     */
    private void submitRequest(){
        try{
            RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this)
                    .addShareRequest(alternateWorkLocation)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // When handleResponse returns false, a message is read from the
                            // response body. Only a non-blank message posts a MessageEvent with
                            // true and sets RESULT_OK; the screen closes in either case.
                            if (!RemoteApi.handleResponse(RSMAddAlternateWorkLocActivityPhone.this, response)) {
                                String errorMessage = RemoteApi.extractMessage(RSMAddAlternateWorkLocActivityPhone.this, response.body().toString());
                                if (!UrlSettings.isBlankString(errorMessage)) {
                                    EventBus.getDefault().post(new MessageEvent(true, errorMessage, false));
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            } else {
                                // Here the screen is finished first, and then the error body is
                                // parsed as an ApiResponse so that its message, if non-blank, can
                                // be posted with false. A parse failure is only logged.
                                try {
                                    finish();
                                    com.valmeza.android.storemanager.calendar.ApiResponse apiResponse = new GsonBuilder().create().fromJson(
                                            response.errorBody().string(), com.valmeza.android.storemanager.calendar.ApiResponse.class);
                                    if(!UrlSettings.isBlankString(apiResponse.getMessage())) {
                                        EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
                                    }
                                } catch (Exception e) {
                                    AppLogger.error(logTag, e);
                                }
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // On a network failure no message is posted and the screen stays open,
                            // so the user can try again.
                            dismissProgressDialog();
                        }
                    });
        }catch (Exception e){
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds the request from the form. A blank field shows a message and stops the later steps,
     * so nothing is sent.
     */
    private void validateAndSubmit(){
        try{
            // The request number and last update time are cleared and the home unit id is set
            // again on every attempt, before any field is checked.
            alternateWorkLocation.setLastUpdateTime(null);
            alternateWorkLocation.setRequestNo(null);
            alternateWorkLocation.setHomeUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            List<RSMAltWorkLocShareRequestDetails> shareRequestDetails = new ArrayList<>();

            if(associate != null){
                alternateWorkLocation.setPersonId(associate.getPersonId());
            }

            if(!UrlSettings.isBlankString(et_desc.getText().toString())){
                alternateWorkLocation.setShareGroupDesc(et_desc.getText().toString());
            }else{
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000001035));
                return;
            }
            String statusKey = "";
            // The status text is matched against each code description. With no match, statusKey
            // stays empty and is sent that way. The loop doesn't stop at a match, so when two
            // entries share a description the last one wins.
            if(!UrlSettings.isBlankString(et_status.getText().toString())){
                for(RSMRequestCalendarFilterData statusData:statusCodes){
                    if(et_status.getText().toString().equals(statusData.getCodeDescription())){
                        statusKey = statusData.getCodeValue();
                        // status "R" is submitted as "N"
                        if("R".equals(statusKey)){
                            statusKey = "N";
                        }

                    }
                }
            }else{
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000001036));
                return;
            }
            String effDate = "";
            // The effective date shown in usDate2 format is turned into an eight-digit yyyyMMdd
            // string, which Integer.parseInt later turns into effDateSkey. If the text doesn't
            // parse, the ParseException goes to the outer catch: it is logged, no message is shown
            // and nothing is sent.
            if(!UrlSettings.isBlankString(et_effDate.getText().toString())){
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                Date monday = dateFormat2.parse(et_effDate.getText().toString());
                effDate =  dateFormat1.format(monday);
            }else{
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000842));
                return;
            }
            String endDate = "";
            // Converted the same way as the effective date, giving the yyyyMMdd string used for
            // endDateSkey.
            if(!UrlSettings.isBlankString(et_endDate.getText().toString())){
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                Date monday = dateFormat2.parse(et_endDate.getText().toString());
                endDate =  dateFormat1.format(monday);
            }else{
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000001032));
                return;
            }
            // Both the unit text and at least one selected store are required. Each selected store
            // gives a detail with destination status "N", the chosen status as source status, both
            // dates as ints and the comment or an empty string. The details follow HashMap
            // iteration order.
            if(!UrlSettings.isBlankString(et_unit.getText().toString()) && !selectedStores.isEmpty()){
                for (Map.Entry<String,String> entry : selectedStores.entrySet()){
                    RSMAltWorkLocShareRequestDetails details = new RSMAltWorkLocShareRequestDetails();
                    details.setDestStoreLastUpdateTime(null);
                    details.setSourceStoreLastUpdateTime(null);
                    details.setUnitId(entry.getKey());
                    details.setDestStoreStatus("N");
                    details.setSourceStoreStatus(statusKey);
                    details.setEffDateSkey(Integer.parseInt(effDate));
                    details.setEndDateSkey(Integer.parseInt(endDate));
                    if(!UrlSettings.isBlankString(et_comment.getText().toString())){
                        details.setEmpComment(et_comment.getText().toString());
                    }else{
                        details.setEmpComment("");
                    }
                    shareRequestDetails.add(details);
                }
                alternateWorkLocation.setShareRequestDetails(shareRequestDetails);
            }else{
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000678));
                return;
            }
            // The range check runs last, and its result decides whether the filled request is sent.
            validateDateRange(effDate,endDate);
            if(dateValid){
                showLoader();
                submitRequest();
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Parses both yyyyMMdd strings and rejects only an end date strictly before the effective
     * date, so equal dates pass. The result is kept in dateValid rather than returned.
     */
    public void validateDateRange(String effDate, String endDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
        try {
            if (simpleDateFormat.parse(endDate).before(simpleDateFormat.parse(effDate))) {
                showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000001088));
                dateValid = false;
            } else {
                dateValid = true;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Puts selectedStores into RfxGlobalData under SELECTED_STORE_MAP so the picker starts from
     * the current choice. The handler for request code 12 reads the map back from the same key.
     */
    @OnClick(R.id.et_unit)
    void onClickUnit(View v){
        try{
            Intent intent = new Intent(RSMAddAlternateWorkLocActivityPhone.this, RSMSelectAlternateStoreActivity.class);
            RfxGlobalData.getInstance().put(new TypeToken<HashMap<String, String>>() {
            }.getType(), "SELECTED_STORE_MAP", selectedStores);

            startActivityForResult(intent, 12);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends the current status text as the "Status" extra only when it is not blank. The chosen
     * description comes back under request code 1234.
     */
    @OnClick (R.id.et_status)
    void onClickStatus(){
        try{
            Intent intent = new Intent(this, RSMAddAltWorkStatusActivityPhone.class);
            if (!CommonUtils.isNullOrBlank(et_status.getText().toString()))
                intent.putExtra("Status", et_status.getText().toString());

            startActivityForResult(intent, 1234);
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The popup returns a yyyyMMdd string. The callback formats it with usDate3, parses that text
     * with the usDate2 pattern, moves it to DateUtils.startOfWeek and writes it back in usDate2,
     * the format validateAndSubmit parses. On a ParseException the stack trace is printed and this
     * callback doesn't set the field.
     */
    @OnClick(R.id.et_effDate)
    void selectEffDate(){
        try{
            new DatePickerPopup(this, et_effDate, DateFormats.usDate3, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String dateStr) {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date inputDate = dateFormat.parse(dateStr);
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
                        String startDate = dateFormat1.format(inputDate);
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                        et_effDate.setText(dateFormat2.format(DateUtils
                                .startOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                                .parse(startDate))));
                    }catch (ParseException pe){
                        pe.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same conversion as selectEffDate, except the date is moved to DateUtils.endOfWeek, so the
     * range covers whole weeks.
     */
    @OnClick(R.id.et_endDate)
    void selectEndDate(){
        try{
            new DatePickerPopup(this, et_endDate, DateFormats.usDate3, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String dateStr) {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date inputDate = dateFormat.parse(dateStr);
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
                        String startDate = dateFormat1.format(inputDate);
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                        et_endDate.setText(dateFormat2.format(DateUtils
                                .endOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault())
                                        .parse(startDate))));
                    }catch (ParseException pe){
                        pe.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends the current comment as NOTES. The notes screen returns the edited text under the same
     * key with request code 1023.
     */
    @OnClick(R.id.et_comment)
    void onClickComment(View v){
        try {
            Intent intent = new Intent(RSMAddAlternateWorkLocActivityPhone.this, RSMAlternateWorkLocNotesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("NOTES", et_comment.getText().toString());
            intent.putExtras(bundle);
            startActivityForResult(intent, 1023);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Sets the comment from the returned NOTES, or to an empty string when the bundle
            // lacks that key. If data is null, the exception is logged and the comment is left
            // unchanged.
            case 1023:
                try {
                    Bundle bundle = data.getExtras();
                    String notes = "";
                    if (null != bundle && bundle.containsKey("NOTES")) {
                        notes = bundle.getString("NOTES");
                    }
                    et_comment.setText(notes);
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
                break;

            // Only an OK result with SEL_ITEM changes the status text. That text is the
            // description that validateAndSubmit later maps to a code.
            case 1234:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle b = data.getExtras();
                        if ((null != b) && b.containsKey("SEL_ITEM")) {
                            et_status.setText(b.getString("SEL_ITEM"));
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
                break;
            case 12:
                try {
                    if (resultCode == RESULT_OK) {
                        Bundle b = data.getExtras();
                        // SELECTED_STORE_PARAM only signals that a choice was made; the map itself
                        // is read from RfxGlobalData. The unit field shows the count followed by a
                        // label, for example 3 stores give "3 " plus that label.
                        if ((null != b) && b.containsKey("SELECTED_STORE_PARAM")) {
                            selectedStores = RfxGlobalData.getInstance().get(new TypeToken<HashMap<String, String>>() {
                            }.getType(), "SELECTED_STORE_MAP");
                            et_unit.setText(String.valueOf(selectedStores.size() + " " + getString(R.string.R_1000000000785)));
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
                break;
        }
    }

}
