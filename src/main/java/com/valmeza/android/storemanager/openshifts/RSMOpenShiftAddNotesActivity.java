/*
 * Shows a dialog-style window for adding or editing the note on one open shift, and sends the note
 * to the server. onCreate inflates and binds the layout, sizes the window from screen height,
 * orientation and login mode, and reads the shift, search dates, note text and id, edit flag,
 * count and unit id lists from the intent extras. It then calls setupAlertShifts to list the shift
 * and its "M" tasks. Save builds one note record and passes it to saveNotes, whose success path
 * posts an event and reopens RSMOpenShiftTabActivity on tab 1 with the same extras; back reopens
 * it without saving. TempDataStore supplies the shared login mode, staff group map, selected date,
 * home unit id and gen shift id.
 */
package com.valmeza.android.storemanager.openshifts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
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

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @class RSMOpenShiftAddNotesActivity
 * <p>
 * activity to add or edit the notes of an open shift
 * <p>
 *
 */

public class RSMOpenShiftAddNotesActivity extends RSMSuperActivity {
//region private Constants
    private static final String logTag = "$"+RSMOpenShiftAddNotesActivity.class.getSimpleName()+"$";

//region CLASS ELEMENTS
    /**
     * shift alert group name
     */
    @Bind(R.id.tv_alert_staff_grp)
    TextView mAlertStaffGrpTV;

    /**
     * shift alert date
     */
    @Bind(R.id.tv_alert_date)
    TextView mAlertDate;

    /**
     * shift alert shift details recyclerView
     */
    @Bind(R.id.alert_shift_list)
    RecyclerView mAlertShiftList;


    /** save button reference */
    @Bind(R.id.btn_open_shift_save)
    Button mSaveNotesBtn;

    /** clear button reference */
    @Bind(R.id.btn_open_shift_clear)
    Button mClearNotesBtn;

    /** back button reference */
    @Bind(R.id.btn_notes_back)
    ImageButton mBackBtn;

    /** notes header text reference */
    @Bind(R.id.tv_notes_hdr)
    TextView mNotesHdrTV;

    /** edit text for multi line notes reference */
    @Bind(R.id.edt_open_shifts_notes)
    EditText mEdtNotes;

    /**
     * notes text passed in
     */
    private String notesText = "";

    /**
     * id of the note passed in
     */
    private String noteId = "-1";

    /**
     * start date of Search params
     */
    private String startDate;

    /**
     * end date of Search params
     */
    private String endDate;

    /**
     *selected RSMOpenShiftData
     */
    private RSMOpenShiftsData openShiftData;

    /**
     *whether an existing note is edited
     */
    private boolean isEdit;

    /**
     * Read from the extras and passed back unchanged to the tab activity and to the posted
     * OpenShiftEvent.
     */
    private int openShiftCount;

    /**
     *
     *staff group names by staff group id
     */
    Map<String, String> staffGroupMap;

    /**
     * The two unit id lists are only carried through: read from the extras and put back into the
     * bundle for the tab activity.
     */
    private ArrayList<String> unitIds;
    private ArrayList<String> publishedStoreUnitIds;

    /**
     * reference to application instance
     */
    private RSMApplication app;

    /**
     * Every later step depends on ButterKnife.bind having filled the view fields, so a failure
     * inside the try leaves those fields null and is only logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.open_shifts_add_notes_fragment, null, false);
        setContentView(wrapWithZoom(view));

        try {
            ButterKnife.bind(this);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();

            // Without this flag, the window does not dim the screen behind it.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Offsets the window by half the screen height, e.g. a height of 1920 px gives y =
            // 960.
            params.y = height/2;

            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");

            // Window height is a fraction of screen height: above-store login uses 85.5% landscape
            // or 87% portrait, otherwise 81% landscape or 79% portrait; a 2000 px portrait screen
            // in store login gives 1580.
            if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")){
                int orientation = getResources().getConfiguration().orientation;

                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    params.height = (int) (height * 0.855); }else{
                    params.height = (int) (height * 0.87); }

            }else{
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                params.height = (int) (height * 0.81); }else{
                    params.height = (int) (height * 0.79); }
                }
            // A tap outside the window finishes the activity without saving and without reopening
            // the tab activity.
            setFinishOnTouchOutside(true);
            this.app = (RSMApplication)this.getApplicationContext();

            // With no extras, notesText stays "" and noteId stays "-1"; with extras, any missing
            // string key yields null, replacing those defaults.
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                this.openShiftData = (RSMOpenShiftsData) extras.getSerializable("OPEN_SHIFT_DATA");
                this.notesText = extras.getString("NOTES_TEXT");
                this.startDate = extras.getString("START_DATE");
                this.endDate = extras.getString("END_DATE");
                this.noteId = extras.getString("NOTE_ID");
                this.isEdit = extras.getBoolean("IS_EDIT");
                this.openShiftCount = extras.getInt("OPEN_SHIFT_COUNT");
                this.unitIds = (ArrayList<String>)extras.getSerializable("UNIT_IDS");
                this.publishedStoreUnitIds = (ArrayList<String>)extras.getSerializable("PUBLISHED_STORE_UNIT_IDS");
            }

            // Non-empty text means an existing note: literal backslash-n sequences in the passed
            // text become real line breaks before trimming, so "a\nb " shows as two lines "a" and
            // "b".
            if(!TextUtils.isEmpty(notesText)){
                mNotesHdrTV.setText(R.string.R_1000000000108);
                mEdtNotes.setText(notesText.replace("\\n", "\n").trim());
            }else{
                // For a new note the keyboard is forced visible and the field shows a hint instead
                // of text.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                mNotesHdrTV.setText(R.string.R_1000000000093);
                mEdtNotes.setHint(R.string.R_1000000002865);
            }

        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
        // Called outside the try so the shift summary is still attempted when window setup throws;
        // it has its own exception handling.
        setupAlertShifts();
    }

    /**
     * This method use to show selected Alert Shifts details
     */
    @SuppressLint("SimpleDateFormat")
    public void setupAlertShifts(){
        // Builds a list whose first row holds only the shift's start time and duration, followed
        // by one row per task with activity type "M"; tasks of types M, B, M give three rows. Any
        // exception is logged and the list may be left without an adapter.
        try {
            List<RSMShiftData> listSchData = new ArrayList<>();

            // The staff group id is turned into a string because the map read from TempDataStore
            // is keyed by strings.
            mAlertStaffGrpTV.setText(staffGroupMap.get(String.valueOf(this.openShiftData.getStaffGroupId())));

            if (this.openShiftData!=null) {
                SimpleDateFormat parseFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

                // SELECTED_DATE must be an eight-digit year-month-day string; anything else throws
                // ParseException and skips the rest of the setup.
                Date date = parseFormat.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
                mAlertDate.setText(new SimpleDateFormat(DateFormats.dayMonthYearE, Locale.getDefault()).format(date));

                RSMShiftData rsmShiftData = new RSMShiftData();
                rsmShiftData.setShiftStartTime(openShiftData.getStartTime());
                rsmShiftData.setShiftDuration(openShiftData.getDuration());
                listSchData.add(rsmShiftData);

                // Only tasks of type "M" are copied, field by field, into new RSMShiftData rows so
                // the shared RSMShiftDetailsAdapter can show them beside the shift row.
                for(int j=0; j<this.openShiftData.getmSchTaskData().size(); j++){
                    if("M".equals(this.openShiftData.getmSchTaskData().get(j).getActivityType())){
                        RSMShiftData rsmShiftDataTask = new RSMShiftData();
                        rsmShiftDataTask.setTaskId(this.openShiftData.getmSchTaskData().get(j).getTaskId());
                        rsmShiftDataTask.setActivityType(this.openShiftData.getmSchTaskData().get(j).getActivityType());
                        rsmShiftDataTask.setStartTime(this.openShiftData.getmSchTaskData().get(j).getStartTime());
                        rsmShiftDataTask.setDuration(this.openShiftData.getmSchTaskData().get(j).getDuration());
                        rsmShiftDataTask.setStaffGroupId(this.openShiftData.getmSchTaskData().get(j).getStaffGroupId());
                        rsmShiftDataTask.setRolePreference(this.openShiftData.getmSchTaskData().get(j).getRolePreference());
                        rsmShiftDataTask.setTaskSkey(this.openShiftData.getmSchTaskData().get(j).getTaskSkey());
                        rsmShiftDataTask.setProjectSkey(this.openShiftData.getmSchTaskData().get(j).getProjectSkey());
                        rsmShiftDataTask.setUnitSkey(this.openShiftData.getmSchTaskData().get(j).getUnitSkey());
                        rsmShiftDataTask.setGenShiftId(this.openShiftData.getmSchTaskData().get(j).getGenShiftId());
                        rsmShiftDataTask.setShiftSeqNo(this.openShiftData.getmSchTaskData().get(j).getShiftSeqNo());
                        rsmShiftDataTask.setWeekInd(this.openShiftData.getmSchTaskData().get(j).getWeekInd());
                        rsmShiftDataTask.setIterationType(this.openShiftData.getmSchTaskData().get(j).getIterationType());
                        listSchData.add(rsmShiftDataTask);
                    }
                }

                LinearLayoutManager rowIdLayoutManager = new LinearLayoutManager(this);
                mAlertShiftList.setLayoutManager(rowIdLayoutManager);
                mAlertShiftList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
                RSMShiftDetailsAdapter rsmShiftDetailsAdapter = new RSMShiftDetailsAdapter(this, listSchData);
                mAlertShiftList.setAdapter(rsmShiftDetailsAdapter);
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * SaveBtnClick
     */
    @OnClick(R.id.btn_open_shift_save)
    void onSaveBtnClick() {
        // Blank text shows a message and sends nothing; otherwise a loader is shown and a single
        // note record is sent.
        try {
            if(!TextUtils.isEmpty(mEdtNotes.getText().toString())) {
                showLoader();

                // The record carries "S", the incoming noteId (which stays "-1" when no extras
                // were passed), the untrimmed text and the shift's sequence number.
                RSMAddNoteData rsmAddNoteData = new RSMAddNoteData("S", noteId, mEdtNotes.getText().toString(), this.openShiftData.getShiftSeqNo());
                List<RSMAddNoteData> listRSMAddNoteData = new ArrayList<>();
                listRSMAddNoteData.add(rsmAddNoteData);
                saveNotes(listRSMAddNoteData);
            }else{
                showMessage(getString(R.string.R_1000000000124), getString(R.string.R_1000000000125));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * {@code This method sends the notes to the server}
     */
    public void saveNotes(List<RSMAddNoteData> listRSMAddNoteData) {
        // Sends the notes asynchronously; the loader shown by the caller is hidden on a handled
        // response, on failure and on an exception, while a successful save finishes the activity
        // instead.
        try {
            // Above-store logins post against the shift's own unit; store logins use the stored
            // home unit id.
            String unitId = TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")?this.openShiftData.getUnitId():TempDataStore.getInstance().getString("HOME_UNIT_ID");
            RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(RSMOpenShiftAddNotesActivity.this), this)
                    .addShiftNotes(unitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"), listRSMAddNoteData)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // A false result from handleResponse is the path that reads the
                                // server message and proceeds; a true result only hides the
                                // loader.
                                if (!RemoteApi.handleResponse(RSMOpenShiftAddNotesActivity.this, response)) {
                                    String message = RemoteApi.extractMessage(RSMOpenShiftAddNotesActivity.this, response.body().toString());
                                    // Nothing further happens when the extracted message is blank.
                                    if (!UrlSettings.isBlankString(message)) {
                                        // Above-store logins are notified with an OpenShiftEvent
                                        // carrying the count and message, store logins with a
                                        // MessageEvent.
                                        if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")){
                                            EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, message, false, true,null,false, false, true, false, false, false,false));
                                        }else{
                                            EventBus.getDefault().post(new MessageEvent(true, message, true));
                                        }
                                        Intent intent = new Intent(RSMOpenShiftAddNotesActivity.this, RSMOpenShiftTabActivity.class);
                                        Bundle bundle = new Bundle();
                                        // Editing keeps the note count as it is; a new note adds
                                        // one, so a count of 2 becomes 3 in the shift passed back.
                                        if(isEdit){
                                            openShiftData.setNoteCount(openShiftData.getNoteCount());
                                        }else{
                                            openShiftData.setNoteCount(openShiftData.getNoteCount()+1);
                                        }

                                        // The extras match onBackBtnClick's, so the tab activity
                                        // reopens on tab 1 with the same search range and unit
                                        // lists.
                                        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftData);
                                        bundle.putString("START_DATE", startDate);
                                        bundle.putString("END_DATE", endDate);
                                        bundle.putInt("SELECTED_TAB", 1);
                                        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
                                        bundle.putBoolean("IS_DETAILS_EDITABLE", true);
                                        bundle.putSerializable("UNIT_IDS", unitIds);
                                        bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", publishedStoreUnitIds);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // Finishing after the start closes this window once the
                                        // tab activity has been launched.
                                        finish();
                                    }
                                } else {
                                    hideLoader("");
                                }
                            } catch (Exception e) {
                                hideLoader("");
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            hideLoader("");
                            AppLogger.warn(logTag, t.getMessage());
                            finish();
                            if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")){
                                EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, getString(R.string.R_1000000000148), false, false,null,false, false, true, false, false, false,false));
                            }else{
                                EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                            }
                        }

                    });

        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * ClearBtnClick
     */
    @OnClick(R.id.btn_open_shift_clear)
    void onClearBtnClick() {
        // Only the text box is reset; noteId and isEdit stay unchanged, so a later save still
        // targets the same note.
        mEdtNotes.setText("");
        mEdtNotes.setHint(R.string.R_1000000002865);
    }

    /**
     * BackBtnClick
     */
    @OnClick(R.id.btn_notes_back)
    void onBackBtnClick() {
        // Reopens the tab activity on tab 1 with the incoming shift and search data, leaving the
        // note count untouched since nothing was saved.
        Intent intent = new Intent(RSMOpenShiftAddNotesActivity.this, RSMOpenShiftTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", this.openShiftData);
        bundle.putInt("SELECTED_TAB", 1);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", true);
        bundle.putSerializable("UNIT_IDS", unitIds);
        bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", publishedStoreUnitIds);
        intent.putExtras(bundle);
        // This window is finished before the tab activity is started, the reverse of the order
        // used after a successful save.
        finish();
        startActivity(intent);
    }
}
