/*
 * Shows one open shift with a notes editor and sends the typed note to the server. onCreateView
 * inflates and binds the layout and loads the staff-group name map from TempDataStore. It reads
 * the shift and any existing note from the arguments and picks the header and editor text, then
 * calls populateShiftDetails. That method fills the staff-group and date labels and builds a list
 * of the shift row followed by its tasks of activity type "M". Saving wraps non-empty text in one
 * RSMAddNoteData and sends it through submitNotes, which posts any server message on the EventBus.
 * The unit and generated shift ids it sends come from TempDataStore, not from shiftData.
 */
package com.valmeza.android.storemanager.openshifts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsNotesFragment;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.StringUtils;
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

public class RSMOpenShiftsAddNotesFragment extends BaseFragment {
    @Bind(R.id.tv_alert_staff_grp)
    TextView mAlertStaffGrpTV;

    @Bind(R.id.tv_alert_date)
    TextView mAlertDate;

    @Bind(R.id.btn_open_shift_save)
    Button mSaveNotesBtn;

    @Bind(R.id.btn_open_shift_clear)
    Button mClearNotesBtn;

    @Bind(R.id.alert_shift_list)
    RecyclerView mAlertShiftList;

    @Bind(R.id.btn_notes_back)
    ImageButton mBackBtn;

    @Bind(R.id.tv_notes_hdr)
    TextView mNotesHdrTV;

    @Bind(R.id.edt_open_shifts_notes)
    EditText mEdtNotes;

    /**
     * Set from the "OPEN_SHIFT_DATA" argument; stays null when the fragment has no arguments.
     */
    private RSMOpenShiftsData shiftData;

    /**
     * args.getString can replace this with null, which TextUtils.isEmpty treats the same as empty.
     */
    private String notesText = "";
    private static final String logTag = "$" + RSMShiftDetailsNotesFragment.class.getSimpleName() + "$";
    private RSMApplication app;

    /**
     * Keys are staff group ids as strings, matching the String.valueOf lookup in
     * populateShiftDetails.
     */
    Map<String, String> staffGroupNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_shifts_add_notes_fragment, container, false);
        // ButterKnife binds against the inflated layout, but the zoom wrapper is what the fragment
        // returns as its view.
        View wrapperView = wrapInZoomLayout(view);
        ButterKnife.bind(this, view);

        // A failure here is logged and view creation continues, so populateShiftDetails still runs
        // with whatever state was set.
        try {
            app = (RSMApplication) getActivity().getApplicationContext();

            // Unchecked cast: the stored object is read back using the TypeToken's generic map
            // type under "STAFF_GROUP_MAP".
            staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");

            Bundle args = this.getArguments();
            if (args != null) {
                shiftData = (RSMOpenShiftsData) args.getSerializable("OPEN_SHIFT_DATA");
                notesText = args.getString("NOTES_TEXT");
            }

            // An existing note selects one header string and pre-fills the editor; otherwise a
            // different header is shown and the editor gets only a hint.
            if (!TextUtils.isEmpty(notesText)) {
                mNotesHdrTV.setText(R.string.R_1000000000108);
                mEdtNotes.setText(notesText);
            } else {
                mNotesHdrTV.setText(R.string.R_1000000000093);
                mEdtNotes.setHint(R.string.R_1000000002865);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        // Called outside the try block, so it runs even when the setup above threw.
        populateShiftDetails();

        return wrapperView;
    }

    public void populateShiftDetails() {
        try {
            // Order matters to the adapter: index 0 is the shift summary row, and the matching
            // tasks follow in their original order.
            List<RSMShiftData> shiftDetailDataList = new ArrayList<RSMShiftData>();

            // The numeric id is turned into a string key, so staff group 12 looks up "12" in the
            // map.
            mAlertStaffGrpTV.setText(staffGroupNames.get(String.valueOf(shiftData.getStaffGroupId())));

            if (shiftData != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // "SELECTED_DATE" must be in yyyyMMdd form; a parse failure jumps to the catch and
                // the list is never built.
                Date dt = sdf.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
                // Reformats the same date with DateFormats.dayMonthYearE in the device's default
                // locale for display.
                SimpleDateFormat sdfi = new SimpleDateFormat(DateFormats.dayMonthYearE, Locale.getDefault());
                mAlertDate.setText(sdfi.format(dt));

                // The summary row carries only the shift's start time and duration.
                RSMShiftData shiftDetailData = new RSMShiftData();
                shiftDetailData.setShiftStartTime(shiftData.getStartTime());
                shiftDetailData.setShiftDuration(shiftData.getDuration());
                shiftDetailDataList.add(shiftDetailData);

                // Only tasks whose activity type is "M" become rows; with tasks typed M, X, M the
                // list holds three rows, the summary plus two tasks.
                for (int i = 0; i < shiftData.getmSchTaskData().size(); i++) {
                    if ("M".equals(shiftData.getmSchTaskData().get(i).getActivityType())) {
                        RSMShiftData shiftDetailDataTask = new RSMShiftData();

                        shiftDetailDataTask.setTaskId(shiftData.getmSchTaskData().get(i).getTaskId());
                        shiftDetailDataTask.setActivityType(shiftData.getmSchTaskData().get(i).getActivityType());
                        shiftDetailDataTask.setStartTime(shiftData.getmSchTaskData().get(i).getStartTime());
                        shiftDetailDataTask.setDuration(shiftData.getmSchTaskData().get(i).getDuration());

                        shiftDetailDataTask.setStaffGroupId(shiftData.getmSchTaskData().get(i).getStaffGroupId());
                        shiftDetailDataTask.setRolePreference(shiftData.getmSchTaskData().get(i).getRolePreference());
                        shiftDetailDataTask.setTaskSkey(shiftData.getmSchTaskData().get(i).getTaskSkey());

                        shiftDetailDataTask.setProjectSkey(shiftData.getmSchTaskData().get(i).getProjectSkey());
                        shiftDetailDataTask.setUnitSkey(shiftData.getmSchTaskData().get(i).getUnitSkey());
                        shiftDetailDataTask.setGenShiftId(shiftData.getmSchTaskData().get(i).getGenShiftId());
                        shiftDetailDataTask.setShiftSeqNo(shiftData.getmSchTaskData().get(i).getShiftSeqNo());

                        shiftDetailDataTask.setWeekInd(shiftData.getmSchTaskData().get(i).getWeekInd());
                        shiftDetailDataTask.setIterationType(shiftData.getmSchTaskData().get(i).getIterationType());

                        shiftDetailDataList.add(shiftDetailDataTask);
                    }
                }

                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                mAlertShiftList.setLayoutManager(llm);
                mAlertShiftList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                // The adapter receives the list built above, summary row first.
                RSMShiftDetailsAdapter mMyAlertsReviewAdapter = new RSMShiftDetailsAdapter(getActivity(), shiftDetailDataList);
                mAlertShiftList.setAdapter(mMyAlertsReviewAdapter);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_open_shift_save)
    void onSaveBtnClick() {
        try {
            // Blank text shows a message dialog instead of sending anything.
            if (!TextUtils.isEmpty(mEdtNotes.getText().toString())) {
                notifyActivityAttached(getActivity());
                // Every save sends fixed values "S" and "-1" with the typed text and the shift's
                // sequence number, as a one-element list.
                RSMAddNoteData openShiftData = new RSMAddNoteData("S", "-1", mEdtNotes.getText().toString(), shiftData.getShiftSeqNo());
                List<RSMAddNoteData> list = new ArrayList<>();
                list.add(openShiftData);
                submitNotes(list);
            } else {
                showMessageDialog(getString(R.string.R_1000000000124), getString(R.string.R_1000000000125));
            }

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    public void submitNotes(List<RSMAddNoteData> mRSMAddNoteDataList) {
        try {
            OpenShiftApi openShiftApi = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context);
            // The URL parameters come from TempDataStore keys "HOME_UNIT_ID" and "GEN_SHIFT_ID";
            // the note list goes in the request.
            Call<JsonObject> call = openShiftApi.addShiftNotes(TempDataStore.getInstance().getString("HOME_UNIT_ID"), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), mRSMAddNoteDataList);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse returns false, the body's string form is parsed for
                        // a message, and only a non-blank message is posted on the EventBus.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(context, response.body()
                                    .toString());
                            if (!StringUtils.isNullOrBlank(message)) {
                                EventBus.getDefault()
                                        .post(new MessageEvent(true, message, true));
                            }
                        }

                        // Runs after both branches of the check above; the catch repeats it so an
                        // error in the handler still resets the title.
                        resetActivityTitle("");
                    } catch (Exception ex) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // The failure path clears the title instead of calling resetActivityTitle.
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception ex) {
            resetActivityTitle("");
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_open_shift_clear)
    void onClearBtnClick() {
        // Clearing empties the editor and restores the hint, even when the fragment opened with an
        // existing note.
        mEdtNotes.setText("");
        mEdtNotes.setHint(R.string.R_1000000002865);
    }

    /**
     * Bound to the back button, but the handler takes no action.
     */
    @OnClick(R.id.btn_notes_back)
    void onBackBtnClick() {
    }
}
