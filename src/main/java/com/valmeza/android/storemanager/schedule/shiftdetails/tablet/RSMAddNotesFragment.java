/*
 * Shows one associate's shift on a tablet screen and lets the user write a note for it and send it
 * to the server. onCreateView reads the shift, the profile and any existing note text from the
 * fragment arguments, plus a staff group map from TempDataStore. showShiftDetails then fills the
 * header and the shift list from that state. Save builds a one-item note list from the edit text
 * and hands it to submitNotes, which posts it asynchronously and shows the server's message in a
 * snackbar at the top. showShiftDetails, onSaveClick and submitNotes catch and log any exception
 * instead of letting it propagate.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment For Add/View Notes
 */
public class RSMAddNotesFragment extends BaseFragment {

    private static final String logTag = '$' +
            RSMShiftDetailsNotesFragment.class.getSimpleName() +
            '$';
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
    @Bind(R.id.content)
    LinearLayout mContentMain;
    @Bind(R.id.btn_back)
    ImageButton mBtnBack;
    @Bind(R.id.btn_note_save)
    Button mNoteSaveBtn;
    @Bind(R.id.btn_note_clear)
    Button mNoteClearBtn;
    @Bind(R.id.edt_notes)
    EditText mNotesEdt;
    /**
     * Maps a staff group id, written as a decimal string, to the text shown for that group. It is
     * loaded in onCreateView from TempDataStore under "STAFF_GROUP_MAP".
     */
    Map<String, String> staffGroupMap;
    /**
     * These three come from the fragment arguments and stay null when no arguments were supplied.
     * showShiftDetails and onSaveClick read them later.
     */
    private String notesText;
    private RSMScheduleShiftsData shiftData;
    private RSMSchActiveUsersData profileDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound against root because the ids live in the inflated layout, while
        // zoomRoot, which wraps it, is the view returned to the system.
        View root = inflater.inflate(R.layout.sch_details_add_notes_fragment, container, false);
        View zoomRoot = wrapInZoomLayout(root);
        ButterKnife.bind(this, root);
        // The TypeToken gives TempDataStore the generic map type, which a plain class literal
        // cannot express.
        staffGroupMap = (Map<String, String>) TempDataStore.getInstance()
                .getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "STAFF_GROUP_MAP");
        Bundle bundle = getArguments();
        if (bundle != null) {
            shiftData = (RSMScheduleShiftsData) bundle.getSerializable("SCH_SHIFT_DATA");
            profileDetails = (RSMSchActiveUsersData) bundle.getSerializable("PROFILE_DETAILS");
            notesText = bundle.getString("NOTES_TEXT");
        }
        try {
            // A non-empty existing note switches the header to R_1000000000108 and pre-fills the
            // editor. Otherwise the header uses R_1000000000093 and the editor shows the
            // R_1000000002865 hint, the same hint onClearClick restores.
            if (!TextUtils.isEmpty(notesText)) {
                mNotesHdr.setText(R.string.R_1000000000108);
                mNotesEdt.setText(notesText);
            } else {
                mNotesHdr.setText(R.string.R_1000000000093);
                mNotesEdt.setHint(R.string.R_1000000002865);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // Runs only after the arguments are read, because it depends on profileDetails and
        // shiftData.
        showShiftDetails();
        return zoomRoot;
    }

    /**
     * List all shifts of the associate
     */
    public void showShiftDetails() {
        try {
            List<RSMShiftData> schShiftData = new ArrayList<>();
            // If profileDetails was not supplied this throws and the catch below logs it, so the
            // name, the group, the date and the list all stay unset.
            mAlertEmpNameTV.setText(profileDetails.getDisplayName());
            mAlertStaffGrpTV.setText(staffGroupMap.get(String.valueOf(profileDetails.getPrimaryStaffGroupId())));
            if (shiftData != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // SELECTED_DATE must be an eight-digit yyyyMMdd string. The same formatter then
                // switches to the DateFormats.dayMonthYearE pattern to render the parsed date. A
                // parse failure lands in the catch and skips the list.
                Date strDate = sdf.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
                sdf.applyPattern(DateFormats.dayMonthYearE);
                mAlertDate.setText(sdf.format(strDate));
                // The first row is the shift itself and carries only its start time and duration.
                // Task rows follow it.
                RSMShiftData baseShift = new RSMShiftData();
                baseShift.setShiftStartTime(shiftData.getStartTime());
                baseShift.setShiftDuration(shiftData.getDuration());
                schShiftData.add(baseShift);
                // Only tasks with activity type "M" are copied, field by field. For example, a
                // shift with three tasks, two of them "M", yields three rows: the base shift, then
                // those two tasks in their original order.
                for (int i = 0; i < shiftData.getmSchTaskData().size(); i++) {
                    if ("M".equals(shiftData.getmSchTaskData().get(i).getActivityType())) {
                        RSMShiftData shiftProps = new RSMShiftData();
                        shiftProps.setTaskId(shiftData.getmSchTaskData().get(i).getTaskId());
                        shiftProps.setActivityType(shiftData.getmSchTaskData().get(i).getActivityType());
                        shiftProps.setStartTime(shiftData.getmSchTaskData().get(i).getStartTime());
                        shiftProps.setDuration(shiftData.getmSchTaskData().get(i).getDuration());
                        shiftProps.setStaffGroupId(shiftData.getmSchTaskData().get(i).getStaffGroupId());
                        shiftProps.setRolePreference(shiftData.getmSchTaskData().get(i).getRolePreference());
                        shiftProps.setTaskSkey(shiftData.getmSchTaskData().get(i).getTaskSkey());
                        shiftProps.setProjectSkey(shiftData.getmSchTaskData().get(i).getProjectSkey());
                        shiftProps.setUnitSkey(shiftData.getmSchTaskData().get(i).getUnitSkey());
                        shiftProps.setGenShiftId(shiftData.getmSchTaskData().get(i).getGenShiftId());
                        shiftProps.setShiftSeqNo(shiftData.getmSchTaskData().get(i).getShiftSeqNo());
                        shiftProps.setWeekInd(shiftData.getmSchTaskData().get(i).getWeekInd());
                        shiftProps.setIterationType(shiftData.getmSchTaskData().get(i).getIterationType());
                        schShiftData.add(shiftProps);
                    }
                }
                // The list is set up only when shiftData exists. Without a shift the RecyclerView
                // gets no adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mAlertShiftList.setLayoutManager(layoutManager);
                mAlertShiftList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                RSMShiftDetailsAdapter shiftDetailsAdapter =
                        new RSMShiftDetailsAdapter(getActivity(), schShiftData);
                mAlertShiftList.setAdapter(shiftDetailsAdapter);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Save button click listener
     */
    @OnClick(R.id.btn_note_save)
    void onSaveClick() {
        try {
            // TextUtils.isEmpty checks only for null or zero length, so a note made only of spaces
            // is still sent. An empty field shows the blank-note dialog instead.
            if (!TextUtils.isEmpty(mNotesEdt.getText().toString())) {
                notifyActivityAttached(getActivity());
                // The note carries the fixed values "S" and "-1", the edited text and the shift's
                // sequence number. If shiftData is missing this throws and is logged, and nothing
                // is sent.
                RSMAddNoteData addNoteData = new RSMAddNoteData(
                        "S",
                        "-1",
                        mNotesEdt.getText().toString(),
                        shiftData.getShiftSeqNo()
                );
                List<RSMAddNoteData> noteData = new ArrayList<>();
                noteData.add(addNoteData);
                submitNotes(noteData);
            } else {
                showMessageDialog("Add/Edit Note", "Note cannot be blank");
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Reset Notes to empty
     */
    @OnClick(R.id.btn_note_clear)
    void onClearClick() {
        mNotesEdt.setText("");
        mNotesEdt.setHint(R.string.R_1000000002865);
    }

    /**
     * Sends the notes to the server and shows the result in a snackbar
     *
     * @param rsmAddNoteData notes to save
     */
    public void submitNotes(List<RSMAddNoteData> rsmAddNoteData) {
        try {
            ScheduleShiftApi createRSMShiftApi =
                    RemoteApi.createService(
                            ScheduleShiftApi.class,
                            UrlSettings.getServerUrl(context),
                            context
                    );
            // The unit and shift ids are read from TempDataStore under "HOME_UNIT_ID" and
            // "GEN_SHIFT_ID", not from shiftData, so they must already be stored there when
            // saving.
            Call<JsonObject> shiftCall = createRSMShiftApi.addNotes(
                    TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    rsmAddNoteData
            );
            // enqueue returns at once and the callback runs when the request completes, so
            // onSaveClick finishes before the outcome is known.
            shiftCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (response.isSuccessful()) {
                            // On success the body's "message" field is the text shown. A body
                            // without that field throws, and the catch logs it without showing a
                            // snackbar.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            clearActivityTitle();
                            TSnackbar snackbar = TSnackbar.make(getActivity().findViewById(android.R.id.content),
                                    jsonObject.getString("message"), TSnackbar.LENGTH_LONG);
                            View snackbarLayout = snackbar.getView();
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.setIconPadding(8);
                            // This replaces the LENGTH_LONG given to make, so the snackbar stays
                            // for 3000 ms. The layout params below are raw pixels: 80 high with an
                            // 80 top margin.
                            snackbar.setDuration(3000);
                            snackbarLayout.setBackgroundColor(Color.parseColor("#FF9B66"));
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    80);
                            params.topMargin = 80;
                            snackbarLayout.setLayoutParams(params);
                            TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(18f);
                            snackbar.show();
                        } else {
                            // On an HTTP error the error body is parsed as ApiResponse, and its
                            // message is shown in a snackbar styled the same way as on success.
                            String mResponse = response.errorBody().string();
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            ApiResponse mShiftsResponse = gson.fromJson(
                                    mResponse,
                                    ApiResponse.class
                            );
                            TSnackbar snackbar = TSnackbar.make(getActivity().findViewById(android.R.id.content),
                                    mShiftsResponse.getMessage(), TSnackbar.LENGTH_LONG);
                            View snackbarLayout = snackbar.getView();
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbar.setIconPadding(8);
                            snackbar.setDuration(3000);
                            snackbarLayout.setBackgroundColor(Color.parseColor("#FF9B66"));
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    80);
                            params.topMargin = 80;
                            snackbarLayout.setLayoutParams(params);
                            TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(18f);
                            snackbar.show();
                        }
                        // Runs after both branches, so on success clearActivityTitle is called
                        // twice.
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }

                // A network failure is logged and the title cleared. While the fragment is still
                // attached, the user is told that the note was not saved.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    clearActivityTitle();
                    if (getActivity() != null) {
                        showMessageDialog("Add/Edit Note", context.getString(R.string.R_1000000000148));
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Back Button Click, no action
     */
    @OnClick(R.id.btn_back)
    void onBackBtnClick() {
    }
}
