/*
 * Shows one associate's notes and lets the user add, edit and delete them. onCreateView binds
 * views, reads the profile and position arguments, gates the add button on authorizations and
 * calls loadNotes, which hands the result to showNotes. Add and edit both open RSMAddNotesActivity
 * through openNotesEditor; its result returns through onActivityResult, saveNote and submitNotes,
 * while deletes go through a confirmation dialog and deleteNote. Each request is keyed by the
 * profile's home unit id and the stored GEN_SHIFT_ID. A successful save or delete finishes the
 * activity, reopens associate details on tab 3 and posts the server message on EventBus.
 */
package com.valmeza.android.storemanager.associatedetails;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleApi;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMAssociatesNotesListAdapter;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateNotesData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftOption;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that show a list of notes of an associate
 */
public class RSMAssociateNotesFragment extends PrintOptions implements RSMAssociatesNotesListAdapter.NoteActionListener {


    /**
     * Tag wrapped in dollar signs, giving "$RSMAssociateNotesFragment$", used for every log call
     * and the screen-view log in onResume.
     */
    private static final String TAG = "$" + RSMAssociateNotesFragment.class.getSimpleName() + "$";
    /**
     * Bound by ButterKnife.bind in onCreateView; visible only when the ALLOW_NOTES_ADD
     * authorization is "Y", and its clicks reach onAddClick.
     */
    @Bind(R.id.btn_add_notes)
    Button mAddNotesBtn;
    @Bind(R.id.notes_list)
    RecyclerView notesList;
    @Bind(R.id.associateNotesErrTV)
    TextView mAssociateNotesErrTV;
    /**
     * Read from the PROFILE_DETAILS argument; it supplies the home unit id and person id for every
     * request and is passed on when the details screen is reopened. It stays null when there are
     * no arguments.
     */
    private RSMSchActiveUsersData profileDetails;
    /**
     * Read from the SEL_POS argument and only forwarded in the ShiftOption events after a save or
     * delete.
     */
    private int selectedPosition;

    /**
     * Instance method that builds a separate fragment and leaves the receiver untouched. The
     * argument keys must match the ones onCreateView reads; IS_DETAILS_EDITABLE is stored but not
     * read in this class.
     */
    public RSMAssociateNotesFragment newInstance(String title, RSMSchActiveUsersData activeUsersData, boolean isDetailsEditable, int selectedPos) {
        RSMAssociateNotesFragment notesFragment = new RSMAssociateNotesFragment();
        notesFragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROFILE_DETAILS", activeUsersData);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isDetailsEditable);
        bundle.putInt("SEL_POS", selectedPos);
        notesFragment.setArguments(bundle);
        return notesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.associates_notes_fragment, container, false);
        // The wrapper is what gets returned, but views are bound from the inner inflated view.
        View zoomView = wrapInZoomLayout(view);

        try {
            // Must run before any bound field is used below. If this or any later step throws, the
            // error is logged and the zoom view is still returned with whatever setup had
            // finished.
            ButterKnife.bind(this, view);

            Bundle bundle = getArguments();
            if (bundle != null) {
                profileDetails = (RSMSchActiveUsersData)bundle.getSerializable("PROFILE_DETAILS");
                selectedPosition = bundle.getInt("SEL_POS");
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            notesList.setLayoutManager(linearLayoutManager);
            notesList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // Authorizations are kept in TempDataStore under CONTEXT_AUTHORIZATION_FN_MAP, and the
            // TypeToken asks for them as a Map of strings.
            Map<String, String> contextAuthorizations = (Map<String, String>)
                    TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // The button shows only when the map has an entry for the ALLOW_NOTES_ADD key equal to
            // "Y". An empty map, a missing key (get yields null) or a value such as "N" hides it.
            if (CommonUtils.isMapEmpty(contextAuthorizations) || !"Y".equals(contextAuthorizations.get(getString(R.string.ALLOW_NOTES_ADD)))) {
                mAddNotesBtn.setVisibility(View.GONE);
            } else {
                mAddNotesBtn.setVisibility(View.VISIBLE);
            }

            requestActivityRefresh();
            // Notes are fetched each time the view is created.
            loadNotes();

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
        return zoomView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a screen view on every resume, using a string resource as the screen name
        // together with TAG.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003083), TAG);
    }

    /**
     * Loads the list of notes
     */
    public void loadNotes() {
        try {

            // Builds the ScheduleApi client against the server URL from UrlSettings for the
            // inherited context.
            ScheduleApi scheduleApi = RemoteApi.createService(ScheduleApi.class,
                    UrlSettings
                            .getServerUrl(context), context);
            // The request uses the profile's home unit id, the shift id held in TempDataStore and
            // the person id as a string; enqueue runs it asynchronously and reports back below.
            scheduleApi.getAssociateNotes(
                    StoreManagerJsonUtils.getHomeUnitIdForUser(profileDetails),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    String.valueOf(profileDetails.getPersonId()))
                    .enqueue(new Callback<List<RSMAssociateNotesData>>() {
                        @Override
                        public void onResponse(Call<List<RSMAssociateNotesData>> call, Response<List<RSMAssociateNotesData>> response) {
                            // Notes are shown only when RemoteApi.handleResponse returns false; in
                            // both cases the activity title is reset afterwards.
                            if (!RemoteApi.handleResponse(context, response)) {
                                List<RSMAssociateNotesData> notesDataList = response.body();
                                try {
                                    showNotes(notesDataList);
                                } catch (Exception ex) {
                                    AppLogger.error(TAG, ex);
                                }
                            }
                            resetActivityTitle("");
                        }

                        @Override
                        public void onFailure(Call<List<RSMAssociateNotesData>> call, Throwable th) {
                            // A failed call only resets the title and logs, so the list and error
                            // text stay as they were.
                            resetActivityTitle("");
                            AppLogger.warn(TAG, th.getMessage());
                        }
                    });
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Add opens the editor with empty text, note id "-1" and isEdit false, and passes the person
     * id in the note type id slot.
     */
    @OnClick(R.id.btn_add_notes)
    void onAddClick() {
        // start the notes activity
        openNotesEditor("", "-1", String.valueOf(profileDetails.getPersonId()), false);
    }

    /**
     * A non-empty list hides the error text and installs a new adapter with this fragment as
     * listener, so note clicks and deletes return to onNoteClick and onNoteDelete. A list that
     * CommonUtils.isCollectionEmpty reports empty resets the title, hides the list and shows the
     * error text.
     */
    private void showNotes(List<RSMAssociateNotesData> notesDataList) {
        try {
            if (!CommonUtils.isCollectionEmpty(notesDataList)) {
                mAssociateNotesErrTV.setVisibility(View.GONE);
                notesList.setVisibility(View.VISIBLE);
                RSMAssociatesNotesListAdapter notesListAdapter = new RSMAssociatesNotesListAdapter(context, notesDataList,  this);
                notesList.setAdapter(notesListAdapter);
            } else {
                resetActivityTitle("");
                notesList.setVisibility(View.GONE);
                mAssociateNotesErrTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Packs the editor's inputs into extras with level "E" and starts it for a result under
     * request code 5321, the code onActivityResult checks.
     */
    private void openNotesEditor(String text, String noteId, String noteTypeId, boolean isEdit) {
        Intent intent = new Intent(getActivity(), RSMAddNotesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("NOTES_TEXT", text);
        bundle.putString("LEVEL_ID", "E");
        bundle.putString("NOTE_ID", noteId);
        bundle.putString("NOTE_TYPE_ID", noteTypeId);
        bundle.putBoolean("IS_EDIT", isEdit);
        intent.putExtras(bundle);
        startActivityForResult(intent, 5321);
    }

    @Override
    public void onNoteClick(RSMAssociateNotesData notesData) {
        // Editing passes the note's own text, id and type id with isEdit true, so the editor
        // starts from the stored note.
        openNotesEditor(notesData.getNoteText(), String.valueOf(notesData.getNoteId()), String.valueOf(notesData.getNoteTypeId()), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for code 5321 that are RESULT_OK and carry data are saved; a cancelled
        // editor or any other request is ignored.
        if (requestCode == 5321) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String noteId = data.getStringExtra("NOTE_ID");
                String addedNotesStr = data.getStringExtra("NOTE_STR");
                String addedNotesTypeId = data.getStringExtra("NOTE_TYPE_ID");
                saveNote(noteId, addedNotesStr, addedNotesTypeId);
            }
        }
    }

    /**
     * Blank note text shows a message dialog and sends nothing. Otherwise one RSMAddNoteData with
     * level "E" is built and submitted. noteTypeId goes through Integer.parseInt, so "12" becomes
     * 12, while a null or non-numeric value throws NumberFormatException out of this method.
     */
    void saveNote(String noteId, String noteStr, String noteTypeId) {
        if (!TextUtils.isEmpty(noteStr)) {
            hideKeyboard();
            requestActivityRefresh();
            RSMAddNoteData addNoteData = new RSMAddNoteData("E", noteId, noteStr, Integer.parseInt(noteTypeId));
            List<RSMAddNoteData> addNoteDataList = new ArrayList<>();
            addNoteDataList.add(addNoteData);
            submitNotes(addNoteDataList);
        } else {
            showMessageDialog(getString(R.string.R_1000000000124), getString(R.string.R_1000000000125));
        }
    }


    /**
     * Posts the notes list for the profile's home unit and the stored shift id.
     */
    private void submitNotes(List<RSMAddNoteData> addNoteDataList) {
        try {

            ScheduleApi scheduleApi = RemoteApi.createService(ScheduleApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            scheduleApi.addShiftNotes(StoreManagerJsonUtils.getHomeUnitIdForUser(profileDetails),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), addNoteDataList)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (!RemoteApi.handleResponse(getActivity(), response)) {
                                    // The body is converted to a string for
                                    // RemoteApi.extractMessage. Only a non-blank message leads on;
                                    // a blank one leaves the screen unchanged without resetting
                                    // the title.
                                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    if (!CommonUtils.isNullOrBlank(message)) {
                                        // Reopen the associate details on the notes tab and post the message to it
                                        Intent intent = new Intent(getActivity(), RSMAssociateDetailsTabActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("PROFILE_DETAILS", profileDetails);
                                        bundle.putSerializable("SEL_POS", 3);
                                        bundle.putBoolean("IS_DETAILS_EDITABLE", true);
                                        intent.putExtras(bundle);
                                        // The current activity is finished before the details
                                        // activity starts with SEL_POS 3 and editing enabled, and
                                        // the message is posted only after that start.
                                        getActivity().finish();
                                        startActivity(intent);
                                        // Above-store logins get a ShiftOption carrying the
                                        // message and selectedPosition; other logins get a
                                        // MessageEvent. The trailing ShiftOption flags are true,
                                        // false here and false, true after a delete.
                                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                            EventBus.getDefault().post(new ShiftOption(true, message, selectedPosition, true, false));
                                        } else {
                                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                                        }
                                    }
                                } else {
                                    // When handleResponse returns true, only the title is reset.
                                    resetActivityTitle("");
                                }
                            } catch (Exception ex) {
                                resetActivityTitle("");
                                AppLogger.error(TAG, ex);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            resetActivityTitle("");
                            AppLogger.warn(TAG, t.getMessage());
                            // On failure the activity is finished and a MessageEvent with false
                            // and a generic failure string is posted, without reopening the
                            // details screen.
                            getActivity().finish();
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                        }
                    });
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @Override
    public void onNoteDelete(final RSMAssociateNotesData notesData) {
        // Asks for confirmation first. Only the positive button refreshes the activity and
        // deletes; the negative listener is empty, so that button just closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getString(R.string.R_1000000000139));
        alertDialog.setMessage(getString(R.string.R_1000000000143));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestActivityRefresh();
                deleteNote(notesData.getNoteId());
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the delete by note id, keyed by the same home unit and shift id as the other requests.
     * Its response handling matches submitNotes except for the event flags.
     */
    private void deleteNote(int noteId) {
        try {
            ScheduleApi scheduleApi = RemoteApi.createService(ScheduleApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            scheduleApi.deleteShiftNote(StoreManagerJsonUtils.getHomeUnitIdForUser(profileDetails),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), noteId)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (!RemoteApi.handleResponse(getActivity(), response)) {
                                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    if (!CommonUtils.isNullOrBlank(message)) {
                                        // Reopen the associate details on the notes tab and post the message to it
                                        Intent intent = new Intent(getActivity(), RSMAssociateDetailsTabActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("PROFILE_DETAILS", profileDetails);
                                        bundle.putSerializable("SEL_POS", 3);
                                        bundle.putBoolean("IS_DETAILS_EDITABLE", true);
                                        intent.putExtras(bundle);
                                        getActivity().finish();
                                        startActivity(intent);
                                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                            // Flags false, true mark the delete case, and the
                                            // MessageEvent below gets true where submitNotes
                                            // passes false.
                                            EventBus.getDefault().post(new ShiftOption(true, message, selectedPosition, false, true));
                                        } else {
                                            EventBus.getDefault().post(new MessageEvent(true, message, true));
                                        }

                                    }
                                } else {
                                    resetActivityTitle("");
                                }
                            } catch (Exception ex) {
                                resetActivityTitle("");
                                AppLogger.error(TAG, ex);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            resetActivityTitle("");
                            AppLogger.warn(TAG, t.getMessage());
                            // Same failure path as submitNotes: the title is reset, the activity
                            // finished and the generic failure message posted.
                            getActivity().finish();
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                        }
                    });
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

}
