/*
 * Shows a dialog-sized screen where the user adds or edits one note. onCreate reads the level,
 * note fields and flags from the launching intent, and it reads the shift, associate, staff-group
 * and date entries from TempDataStore. It fills the header and the text box, and for level "S" it
 * lists the shift and its "M" tasks. On save, level "S" sends the note to the server through
 * saveNotes and then reopens RSMShiftDetailsTabActivity, while "G" and "E" only return the note to
 * the caller as an activity result. shiftData, levelId and isEdit are set once in onCreate and
 * read by every later handler.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.utils.CommonUtils;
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

public class RSMAddNotesActivity extends RSMSuperActivity {

    /**
     * The tag is the simple class name with a dollar sign on each side.
     */
    private static final String logTag = "$" + RSMAddNotesActivity.class.getSimpleName() + "$";
    @Bind(R.id.tv_alert_emp_name)
    TextView mAlertEmpNameTV;
    @Bind(R.id.tv_alert_staff_grp)
    TextView mAlertStaffGrpTV;
    @Bind(R.id.tv_alert_date)
    TextView mAlertDate;
    @Bind(R.id.tv_notes_hdr)
    TextView mNotesHdr;
    @Bind(R.id.alert_shift_list)
    RecyclerView mAlertShiftList;
    @Bind(R.id.detail_ll)
    LinearLayout detail_ll;
    @Bind(R.id.btn_back)
    ImageButton mBtnBack;
    @Bind(R.id.btn_note_save)
    Button mNoteSaveBtn;
    @Bind(R.id.btn_note_clear)
    Button mNoteClearBtn;
    @Bind(R.id.edt_notes)
    EditText mNotesEdt;
    /**
     * This field is loaded only when levelId is "S" and stays null for other levels; the back and
     * save paths for "S" read it without checking for null.
     */
    private RSMScheduleShiftsData shiftData;
    private String notesText;
    private String noteId;
    private String levelId;
    private String noteTypeId;
    /**
     * Is 0 when the extra is missing; it is only sent back inside the ScheduleCellState event
     * after a successful save.
     */
    private int position;
    Map<String, String> staffGroupMap;
    /**
     * The default is false when the extra is absent. A false value makes a successful save add one
     * to the shift's note count, and the value is also returned to "G"/"E" callers.
     */
    private boolean isEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.sch_details_add_notes_fragment, null, false);
        // The content view has to be set before ButterKnife.bind, because binding looks up each
        // annotated view id in the inflated hierarchy.
        setContentView(wrapWithZoom(rootView));
        ButterKnife.bind(this);
        // Staff group names are keyed by the group id as a string; see the lookup in
        // showShiftDetails.
        staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "STAFF_GROUP_MAP");
        CommonUtils.sizeDialogWindow(this);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            levelId = (String) args.getSerializable("LEVEL_ID");
            // SHIFT_DATA is read only for level "S", so the shift list, the back navigation and
            // the save request all depend on this branch.
            if ("S".equals(levelId)) {
                shiftData = TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
                }.getType(), "SHIFT_DATA");
            }
            notesText = args.getString("NOTES_TEXT");
            noteId = args.getString("NOTE_ID");
            noteTypeId = args.getString("NOTE_TYPE_ID");
            isEdit = args.getBoolean("IS_EDIT");
            position = args.getInt("POSITION");
        }


        try {
            if (!TextUtils.isEmpty(notesText)) {
                mNotesHdr.setText(R.string.R_1000000000108);
                // The stored text contains the two-character sequence backslash-n, which is turned
                // into a real line break before trimming; for example "a\nb " with a literal
                // backslash becomes "a", a newline and "b".
                mNotesEdt.setText(notesText.replace("\\n", "\n").trim());

            } else {
                // A null or empty notesText counts as adding a new note, so the edit box gets a
                // hint instead of text.
                hideKeyboard();
                mNotesHdr.setText(R.string.R_1000000000093);
                mNotesEdt.setHint(R.string.R_1000000002865);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }


        // This runs after the extras are read, because showShiftDetails branches on levelId and
        // reads shiftData.
        showShiftDetails();
    }


    public void showShiftDetails() {
        try {

            // ASSOCIATE_DATA is read for every level, but it is used only in the "S" branch; an
            // exception anywhere in this method is logged, and the screen is left partly filled.
            RSMSchActiveUsersData mSchActiveUsersData = TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
            if ("S".equals(levelId)) {
                detail_ll.setVisibility(View.VISIBLE);

                List<RSMShiftData> mShiftData = new ArrayList<>();

                mAlertEmpNameTV.setText(mSchActiveUsersData.getDisplayName());
                // The map is keyed by the group id as a string, so the numeric id is converted
                // first; an id missing from the map shows as empty text.
                mAlertStaffGrpTV.setText(staffGroupMap.get(String.valueOf(mSchActiveUsersData.getPrimaryStaffGroupId())));

                if (shiftData != null) {
                    // SELECTED_DATE must be stored as yyyyMMdd. A value that does not parse throws
                    // here, and the date and the list are then never shown.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date date = sdf.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
                    SimpleDateFormat mFormat = new SimpleDateFormat(DateFormats.dayMonthYearE, Locale.getDefault());
                    mAlertDate.setText(mFormat.format(date));


                    // The first row holds only the shift start time and duration, and each task of
                    // activity type "M" adds one row after it; for example, three tasks with two
                    // of type "M" give three rows.
                    RSMShiftData mIShiftData = new RSMShiftData();

                    mIShiftData.setShiftStartTime(shiftData.getStartTime());
                    mIShiftData.setShiftDuration(shiftData.getDuration());

                    mShiftData.add(mIShiftData);

                    for (int i = 0; i < shiftData.getmSchTaskData().size(); i++) {

                        if ("M".equals(shiftData.getmSchTaskData().get(i).getActivityType())) {
                            RSMShiftData shiftItemData = new RSMShiftData();
                            shiftItemData.setTaskId(shiftData.getmSchTaskData().get(i).getTaskId());
                            shiftItemData.setActivityType(shiftData.getmSchTaskData().get(i).getActivityType());
                            shiftItemData.setStartTime(shiftData.getmSchTaskData().get(i).getStartTime());
                            shiftItemData.setDuration(shiftData.getmSchTaskData().get(i).getDuration());
                            shiftItemData.setStaffGroupId(shiftData.getmSchTaskData().get(i).getStaffGroupId());
                            shiftItemData.setRolePreference(shiftData.getmSchTaskData().get(i).getRolePreference());
                            shiftItemData.setTaskSkey(shiftData.getmSchTaskData().get(i).getTaskSkey());
                            shiftItemData.setProjectSkey(shiftData.getmSchTaskData().get(i).getProjectSkey());
                            shiftItemData.setUnitSkey(shiftData.getmSchTaskData().get(i).getUnitSkey());
                            shiftItemData.setGenShiftId(shiftData.getmSchTaskData().get(i).getGenShiftId());
                            shiftItemData.setShiftSeqNo(shiftData.getmSchTaskData().get(i).getShiftSeqNo());
                            shiftItemData.setWeekInd(shiftData.getmSchTaskData().get(i).getWeekInd());
                            shiftItemData.setIterationType(shiftData.getmSchTaskData().get(i).getIterationType());

                            mShiftData.add(shiftItemData);
                        }
                    }

                    LinearLayoutManager taskListLayoutManager = new LinearLayoutManager(RSMAddNotesActivity.this);
                    mAlertShiftList.setLayoutManager(taskListLayoutManager);
                    // Each call adds another divider decoration, so this method is called only
                    // once, from onCreate.
                    mAlertShiftList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
                    RSMShiftDetailsAdapter shiftAdapter = new RSMShiftDetailsAdapter(this, mShiftData);
                    mAlertShiftList.setAdapter(shiftAdapter);
                }



            } else if ("G".equals(levelId) || "E".equals(levelId)) {
                // Levels other than "S", "G" and "E" leave the detail section as the layout
                // defines it.
                detail_ll.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            AppLogger.error(logTag, e1);
        }
    }

    @OnClick(R.id.btn_back)
    void onBackBtnClick() {
        // For any level other than "S", "G" or "E", the back button does nothing.
        if ("S".equals(levelId)) {
            returnToShiftDetails();
        } else if ("G".equals(levelId) || "E".equals(levelId)) {
            finish();
        }
    }

    /*
     * Returns to the shift details screen; details stay editable when the shift starts today or later. */
    private void returnToShiftDetails() {
        try {
            // Today's date is written as yyyyMMdd and parsed back, which drops the time of day so
            // that the comparison below works on whole days.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String date = sdf.format(new java.util.Date());
            Intent shiftScreen = new Intent(this, RSMShiftDetailsTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("SEL_POS", 1);

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date1 = format.parse(String.valueOf(shiftData.getStartDateSkey()));
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date2 = sdf1.parse(date);
            // A shift that starts today or later (compareTo returns 0 or more) opens in edit mode;
            // an earlier shift opens read-only.
            if (date1.compareTo(date2) >= 0) {
                bundle.putBoolean("IS_DETAILS_EDITABLE", true);
                bundle.putString("SHIFT_OPCODE", "isForEdit");
            } else {
                bundle.putBoolean("IS_DETAILS_EDITABLE", false);
                bundle.putString("SHIFT_OPCODE", "isForRead");
            }
            shiftScreen.putExtras(bundle);
            // This screen is finished before the details screen is started, so it does not stay on
            // the back stack.
            finish();
            startActivity(shiftScreen);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_note_save)
    void onSaveClick() {
        try {
            // Only a completely empty box is rejected; text made only of whitespace passes this
            // check and is saved.
            if (TextUtils.isEmpty(mNotesEdt.getText().toString())) {
                showMessage(getString(R.string.R_1000000000124), getString(R.string.R_1000000000125));
            } else {

                if ("S".equals(levelId)) {
                    hideKeyboard();
                    //updateNotes i.e. add/edit notes
                    RSMAddNoteData addNote = new RSMAddNoteData(levelId, noteId, mNotesEdt.getText().toString(), Integer.parseInt(noteTypeId));
                    List<RSMAddNoteData> mAddNoteList = new ArrayList<>();
                    mAddNoteList.add(addNote);
                    // The loader is shown before the request and hidden in each outcome of
                    // saveNotes.
                    showLoader();
                    saveNotes(mAddNoteList);
                } else if ("G".equals(levelId) || "E".equals(levelId)) {
                    // "G"/"E" notes are not sent to the server here; the caller receives the id,
                    // text, type and edit flag through the activity result.
                    Intent intent = new Intent();
                    intent.putExtra("NOTE_ID", noteId);
                    intent.putExtra("NOTE_STR", mNotesEdt.getText().toString());
                    intent.putExtra("NOTE_TYPE_ID", noteTypeId);
                    intent.putExtra("IS_EDIT", isEdit);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @OnClick(R.id.btn_note_clear)
    void onClearClick() {
        // Clearing the text brings back the same hint that add mode shows.
        mNotesEdt.setText("");
        mNotesEdt.setHint(R.string.R_1000000002865);
    }


    public void saveNotes(List<RSMAddNoteData> notesData) {
        try {
            // The request is addressed by the unit id taken from shiftData and by the GEN_SHIFT_ID
            // stored in TempDataStore, and it carries the one-element note list.
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(this),
                    this).addNotes(StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), notesData)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // The body is read only when handleResponse returns false; when it
                                // returns true, the method only hides the loader.
                                if (!RemoteApi.handleResponse(RSMAddNotesActivity.this, response)) {

                                    String msgStrReturn = RemoteApi.extractMessage(RSMAddNotesActivity.this, response.body().toString());
                                    // A blank message leaves this screen open with the loader
                                    // hidden and sends no event.
                                    if (!CommonUtils.isNullOrBlank(msgStrReturn)) {
                                        Intent shiftScreen = new Intent(RSMAddNotesActivity.this, RSMShiftDetailsTabActivity.class);
                                        Bundle bundle = new Bundle();
                                        if (isEdit) {
                                            // An edit keeps the count unchanged and a new note
                                            // adds one; for example, a count of 2 becomes 3 after
                                            // a new note is added.
                                            shiftData.setNoteCount(shiftData.getNoteCount());
                                        } else {
                                            shiftData.setNoteCount(shiftData.getNoteCount() + 1);
                                        }
                                        // The updated shift is written back under SHIFT_DATA so
                                        // that the details screen started below reads the new note
                                        // count.
                                        TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>() {
                                        }.getType(), "SHIFT_DATA", shiftData);
                                        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                        // Formatting and then parsing drops the time of day, so a
                                        // shift that starts today counts as editable.
                                        Date today = dayFormat.parse(dayFormat.format(new Date()));
                                        Date shiftStart = dayFormat.parse(String.valueOf(shiftData.getStartDateSkey()));
                                        // Editable as on the back path, but without
                                        // SHIFT_OPCODE: the details screen then keeps the
                                        // opcode, date, position and advertise flag it stored.
                                        bundle.putBoolean("IS_DETAILS_EDITABLE", shiftStart.compareTo(today) >= 0);
                                        bundle.putInt("SEL_POS", 1);
                                        shiftScreen.putExtras(bundle);

                                        // Above-store logins receive a ScheduleCellState that
                                        // carries position and the updated shift; other logins get
                                        // a plain MessageEvent with the server message.
                                        if ((TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"))) {
                                            EventBus.getDefault().post(new ScheduleCellState(true, msgStrReturn, position, shiftData, false, false));
                                        } else {
                                            EventBus.getDefault().post(new MessageEvent(true, msgStrReturn, false));
                                        }

                                        finish();
                                        startActivity(shiftScreen);
                                    }
                                }

                                // This line runs on every path that throws no exception, including
                                // when handleResponse returns true or the message is blank.
                                hideLoader("");
                            } catch (Exception e) {
                                hideLoader("");
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure closes this screen without reopening shift details
                            // and posts a failure MessageEvent with a fixed string.
                            AppLogger.warn(logTag, t.getMessage());
                            hideLoader("");
                            finish();
                            EventBus.getDefault().post(new MessageEvent(false, RSMAddNotesActivity.this.getString(R.string.R_1000000000148), false));
                        }
                    });
        } catch (Exception e) {
            // This catches exceptions thrown while the request is built, before any callback runs,
            // so the loader from onSaveClick is still hidden.
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

}
