/*
 * Shows the schedule-level notes of the current schedule in a list and lets the user add, edit and
 * delete them through the server. onCreateView binds the views and reads the authorization map and
 * launch arguments. onActivityCreated then calls loadScheduleNotes, whose callback hands the list
 * to renderNotes. Adding and editing both go through RSMAddNotesActivity, whose result flows
 * through onActivityResult, addNote and postNotes; deleting goes through a confirmation dialog and
 * deleteNote. When a write's response yields a non-blank message, the fragment restarts
 * RSMScheduleTabActivity with adjusted counts and posts a MessageEvent on the default EventBus.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleNotesListAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsNotesData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NoteActionListener so the list adapter can route edit taps and delete requests back
 * to onNoteClick and onNoteDelete.
 */
public class RSMScheduleNotesFragment extends PrintOptions implements RSMScheduleNotesListAdapter.NoteActionListener {
    private static final String logTag = "$" + RSMScheduleNotesFragment.class.getSimpleName() + "$";

    /**
     * The bound fields are package-visible because the view binder assigns them directly; they are
     * null until onCreateView binds them.
     */
    @Bind(R.id.scheduleNotesList)
    RecyclerView mScheduleNotesList;

    @Bind(R.id.tvScheduleNotesErr)
    TextView mScheduleNotesErrTV;

    @Bind(R.id.btnAddScheduleNotes)
    Button mAddSchNotesBtn;

    @Bind(R.id.addScheduleNotesLL)
    LinearLayout mAddScheduleNotesLL;

    @Bind(R.id.btn_add_note)
    Button mAddNoteBtn;

    @Bind(R.id.btn_cancel_note)
    Button mCancelBtn;

    @Bind(R.id.addNotesEdt)
    EditText mAddNotesEdt;
    /**
     * These counts and dates come from the launch arguments and are passed on when
     * RSMScheduleTabActivity is restarted; scheduleNotesCount is also stepped up or down at that
     * point.
     */
    private int scheduleNotesCount;
    private int openShiftCount;
    private int requestCount;
    /**
     * Read from TempDataStore; the add button shows only when the entry under the ALLOW_NOTES_ADD
     * string equals "Y".
     */
    private Map<String, String> authorizationFnMap;
    /**
     * Chooses between the two rendering branches and is also handed to the list adapter.
     */
    private boolean detailsEditable;
    private String startDate;
    private String endDate;
    /**
     * Set from the add screen's result in onActivityResult and read later in postNotes's async
     * callback to decide whether the notes count grows.
     */
    private boolean isEdit;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title              Title for the fragment
     * @param startDate          start date of the schedule
     * @param endDate            end date of the schedule
     * @param openShiftCount     number of open shifts
     * @param requestCount       number of requests
     * @param scheduleNotesCount number of schedule notes
     * @param payAlertsCount     number of pay alerts
     * @param detailsEditable    whether the details may be edited
     * @return A new instance of fragment RSMScheduleNotesFragment.
     */
    public static RSMScheduleNotesFragment newInstance(String title, String startDate, String endDate, int openShiftCount, int requestCount,
                                                       int scheduleNotesCount, int payAlertsCount, boolean detailsEditable) {
        RSMScheduleNotesFragment fragment = new RSMScheduleNotesFragment();
        fragment.setLabel(title);
        // The values go into the arguments Bundle under the same keys onCreateView reads back,
        // while the title goes through setLabel.
        Bundle args = new Bundle();
        args.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        args.putInt("REQUEST_COUNT", requestCount);
        args.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        args.putInt("PAY_ALERTS_COUNT", payAlertsCount);
        args.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
        args.putString("START_DATE", startDate);
        args.putString("END_DATE", endDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.schedule_notes_fragment, container, false);
        // The zoom wrapper is what gets returned, but ButterKnife binds against mainView, the
        // inflated layout itself.
        View rootView = wrapInZoomLayout(mainView);
        ButterKnife.bind(this, mainView);
        notifyActivityAttached(getActivity());
        try {
            // The TypeToken carries the full generic type Map<String, String> to TempDataStore,
            // which a plain Class cannot do because of erasure.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");
            // "Y".equals stays false when the key is absent, so a missing entry hides the button,
            // as does an empty map.
            if (!CommonUtils.isMapEmpty(authorizationFnMap) && "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_ADD)))) {
                mAddSchNotesBtn.setVisibility(View.VISIBLE);
            } else {
                mAddSchNotesBtn.setVisibility(View.GONE);
            }
            Bundle data = getArguments();
            // Without arguments the counts stay 0, the dates stay null and detailsEditable stays
            // false, so renderNotes later takes the read-only branch.
            if (data != null) {
                requestCount = data.getInt("REQUEST_COUNT");
                openShiftCount = data.getInt("OPEN_SHIFT_COUNT");
                scheduleNotesCount = data.getInt("SCHEDULE_NOTES_COUNT");
                detailsEditable = data.getBoolean("IS_DETAILS_EDITABLE");
                startDate = data.getString("START_DATE");
                endDate = data.getString("END_DATE");
            }

        } catch (Exception e) {
            // Any exception in this block is logged and clearActivityTitle is called, but the view
            // is still returned.
            AppLogger.error(logTag, e);
            clearActivityTitle();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first display.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003068), logTag);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onCreateView, so the views are already bound when
        // renderNotes touches them.
        loadScheduleNotes();
    }

    /**
     * Requests the notes for the HOME_UNIT_ID and GEN_SHIFT_ID values held in TempDataStore.
     * notifyActivityAttached comes first, and every outcome ends in clearActivityTitle or
     * resetActivityTitle. A successful render counts too, since each branch of renderNotes calls
     * clearActivityTitle.
     */
    private void loadScheduleNotes() {
        try {
            notifyActivityAttached(getActivity());
            RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context)
                    .listScheduleLevelNotes(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"))
                    .enqueue(new Callback<List<RSMSchDetailsNotesData>>() {
                        @Override
                        public void onResponse(Call<List<RSMSchDetailsNotesData>> call, Response<List<RSMSchDetailsNotesData>> response) {
                            try {
                                boolean[] success = {true};
                                // The list is rendered only when handleResponse returns false;
                                // otherwise clearActivityTitle is called and the views keep their
                                // inflated state.
                                if (!RemoteApi.handleResponse(context, response, success)) {
                                    List<RSMSchDetailsNotesData> notesData = response.body();
                                    renderNotes(notesData);
                                } else {
                                    clearActivityTitle();
                                }
                            } catch (Exception e) {
                                // Catches any exception thrown by renderNotes, so nothing
                                // propagates out of the Retrofit callback.
                                resetActivityTitle("");
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<RSMSchDetailsNotesData>> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            resetActivityTitle("");
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            clearActivityTitle();
        }

    }

    /**
     * Fills the list or shows the empty state. The two branches differ only in the add button and
     * the error text. When editable, the button follows the authorization map and an empty list
     * just hides the list. When read-only, the button is always hidden and an empty list also
     * shows mScheduleNotesErrTV.
     */
    private void renderNotes(List<RSMSchDetailsNotesData> schDetailsNotesData) throws Exception {
        if (detailsEditable) {
            if (!CommonUtils.isMapEmpty(authorizationFnMap) && "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_ADD)))) {
                mAddSchNotesBtn.setVisibility(View.VISIBLE);
            } else {
                mAddSchNotesBtn.setVisibility(View.GONE);
            }

            if (!CommonUtils.isCollectionEmpty(schDetailsNotesData)) {
                clearActivityTitle();
                mScheduleNotesErrTV.setVisibility(View.GONE);
                mScheduleNotesList.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mScheduleNotesList.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
                mScheduleNotesList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                // The adapter receives detailsEditable and this fragment as its listener, which is
                // how edit and delete actions come back here.
                RSMScheduleNotesListAdapter mAdapter = new RSMScheduleNotesListAdapter(getActivity(), schDetailsNotesData, detailsEditable, this, mScheduleNotesList);
                mScheduleNotesList.setAdapter(mAdapter);
            } else {
                clearActivityTitle();
                mScheduleNotesList.setVisibility(View.GONE);
            }
        } else {
            mAddSchNotesBtn.setVisibility(View.GONE);
            if (!CommonUtils.isCollectionEmpty(schDetailsNotesData)) {
                clearActivityTitle();
                mScheduleNotesErrTV.setVisibility(View.GONE);
                mScheduleNotesList.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mScheduleNotesList.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
                mScheduleNotesList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                RSMScheduleNotesListAdapter mAdapter = new RSMScheduleNotesListAdapter(getActivity(), schDetailsNotesData, detailsEditable, this, mScheduleNotesList);
                mScheduleNotesList.setAdapter(mAdapter);
            } else {
                clearActivityTitle();
                mScheduleNotesList.setVisibility(View.GONE);
                mScheduleNotesErrTV.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.btnAddScheduleNotes)
    void onAddBtnClick() {
        // A new note is opened with empty text, id "-1", the GEN_SHIFT_ID value as note type id,
        // and isEdit false.
        openAddNotesActivity("", "-1", TempDataStore.getInstance().getString("GEN_SHIFT_ID"), false);
    }

    /**
     * Sends the list to addNotes for the same HOME_UNIT_ID and GEN_SHIFT_ID used by the load; the
     * callback decides which screen comes next.
     */
    private void postNotes(List<RSMAddNoteData> addNoteDataList) {
        try {
            notifyActivityAttached(getActivity());
            RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .addNotes(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"), addNoteDataList)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                boolean success = RemoteApi.handleResponse(context, response);
                                if (!success) {
                                    // A null body would throw here, and the catch below would only
                                    // reset the title.
                                    String message = RemoteApi.extractMessage(context, response.body().toString());
                                    if (!CommonUtils.isNullOrBlank(message)) {
                                        // A non-blank message restarts the tab activity with
                                        // SELECTED_TAB 3 and the current dates and counts.
                                        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
                                        bundle.putInt("SELECTED_TAB", 3);
                                        bundle.putString("START_DATE", startDate);
                                        bundle.putString("END_DATE", endDate);
                                        bundle.putInt("REQUEST_COUNT", requestCount);
                                        if (isEdit) {
                                            bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
                                        } else {
                                            // The pre-increment also stores the new value in the
                                            // field: with 4 notes, an add sends 5 and an edit
                                            // sends 4.
                                            bundle.putInt("SCHEDULE_NOTES_COUNT", ++scheduleNotesCount);
                                        }
                                        // Editable is always true here, whereas deleteNote passes
                                        // detailsEditable on unchanged.
                                        bundle.putBoolean("IS_DETAILS_EDITABLE", true);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        MessageEvent messageEvent = new MessageEvent(true, message, false);
                                        EventBus.getDefault().post(messageEvent);
                                    }
                                    // The current activity is finished whenever handleResponse
                                    // returned false, even when the message was blank and nothing
                                    // new was started.
                                    getActivity().finish();
                                }
                                // Reached on every response that does not throw, whether or not
                                // the activity was finished.
                                resetActivityTitle("");
                            } catch (Exception e) {
                                resetActivityTitle("");
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // On a network failure the activity is finished and a MessageEvent
                            // with false as its first argument is posted; no title method is
                            // called on this path.
                            getActivity().finish();
                            AppLogger.warn(logTag, t.getMessage());
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                        }
                    });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_cancel_note)
    void onCancelBtnClick() {
        // Hides the inline add panel and shows the list and the add button again; the button is
        // shown here regardless of the authorization map.
        mAddScheduleNotesLL.setVisibility(View.GONE);
        mScheduleNotesList.setVisibility(View.VISIBLE);
        mAddSchNotesBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onNoteClick(RSMSchDetailsNotesData noteData) {
        // Editing reuses the add screen with the note's own text, id and type id, converted to
        // strings for openAddNotesActivity, and isEdit true.
        openAddNotesActivity(noteData.getNoteText(), String.valueOf(noteData.getNoteId()),
                String.valueOf(noteData.getNoteTypeId()), true);

    }

    @Override
    public void onNoteDelete(final RSMSchDetailsNotesData note) {
        // Nothing is deleted until the positive button is pressed; the negative listener is empty,
        // so that button only closes the dialog.
        AlertDialog deleteDialog = new AlertDialog.Builder(getActivity()).create();
        deleteDialog.setTitle(getString(R.string.R_1000000000139));
        deleteDialog.setMessage(getString(R.string.R_1000000000143));
        deleteDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // notifyActivityAttached is called here rather than in deleteNote, so it runs only
                // once the deletion is confirmed.
                notifyActivityAttached(getActivity());
                deleteNote(note.getNoteId());

            }
        });
        deleteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        deleteDialog.show();

    }

    /**
     * Deletes one note by id for the current HOME_UNIT_ID and GEN_SHIFT_ID. The response path
     * mirrors postNotes with three differences. The count always drops by one, so 4 becomes 3.
     * detailsEditable is passed on as it was, and true is the third MessageEvent argument.
     */
    private void deleteNote(int noteId) {
        try {
            RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .deleteNote(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"), noteId)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                boolean success = RemoteApi.handleResponse(context, response);
                                if (!success) {
                                    String message = RemoteApi.extractMessage(context, response.body().toString());
                                    if (!CommonUtils.isNullOrBlank(message)) {
                                        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
                                        bundle.putInt("SELECTED_TAB", 3);
                                        bundle.putString("START_DATE", startDate);
                                        bundle.putString("END_DATE", endDate);
                                        bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
                                        bundle.putInt("REQUEST_COUNT", requestCount);
                                        bundle.putInt("SCHEDULE_NOTES_COUNT", --scheduleNotesCount);
                                        intent.putExtras(bundle);
                                        // Unlike postNotes, finish comes before startActivity and
                                        // happens only for a non-blank message; a blank message
                                        // leaves the activity open.
                                        getActivity().finish();
                                        startActivity(intent);
                                        MessageEvent messageEvent = new MessageEvent(true, message, true);
                                        EventBus.getDefault().post(messageEvent);
                                    }
                                }
                                resetActivityTitle("");
                            } catch (Exception e) {
                                resetActivityTitle("");
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A failure finishes the activity and posts the same false
                            // MessageEvent as the failure path of postNotes, after
                            // clearActivityTitle.
                            clearActivityTitle();
                            AppLogger.warn(logTag, t.getMessage());
                            getActivity().finish();
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                        }
                    });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Opens RSMAddNotesActivity for a result under request code 5675, the code onActivityResult
     * checks. LEVEL_ID is always "G", the same level addNote gives RSMAddNoteData.
     */
    private void openAddNotesActivity(String noteString, String noteId, String noteTypeId, boolean isEdit) {
        Intent intent = new Intent(getActivity(), RSMAddNotesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("NOTES_TEXT", noteString);
        bundle.putString("LEVEL_ID", "G");
        bundle.putString("NOTE_ID", noteId);
        bundle.putString("NOTE_TYPE_ID", noteTypeId);
        bundle.putBoolean("IS_EDIT", isEdit);

        intent.putExtras(bundle);
        startActivityForResult(intent, 5675);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 5675 that carries data is acted on; a cancel or any
        // other request code is ignored.
        if (requestCode == 5675) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String noteId = data.getStringExtra("NOTE_ID");
                    String noteStr = data.getStringExtra("NOTE_STR");
                    String noteTypeId = data.getStringExtra("NOTE_TYPE_ID");
                    // A missing IS_EDIT extra counts as a new note, which makes postNotes
                    // increment the count.
                    isEdit = data.getBooleanExtra("IS_EDIT", false);
                    addNote(noteId, noteStr, noteTypeId);
                }
            }
        }
    }

    /**
     * Wraps a single note in a list for postNotes. Empty or null text shows a message dialog and
     * sends nothing. Integer.parseInt throws NumberFormatException on a null or non-numeric type
     * id, and this method does not catch it.
     */
    void addNote(String noteId, String noteStr, String noteTypeId) {
        if (!TextUtils.isEmpty(noteStr)) {
            hideKeyboard();
            notifyActivityAttached(getActivity());
            RSMAddNoteData noteData = new RSMAddNoteData("G", noteId, noteStr, Integer.parseInt(noteTypeId));
            List<RSMAddNoteData> addNotesData = new ArrayList<>();
            addNotesData.add(noteData);
            postNotes(addNotesData);
        } else {
            showMessageDialog(getString(R.string.R_1000000000124), getString(R.string.R_1000000000125));
        }
    }
}
