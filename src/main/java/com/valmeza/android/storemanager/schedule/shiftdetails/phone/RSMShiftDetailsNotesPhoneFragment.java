/*
 * Lists, adds, edits and deletes the notes of one shift in a phone layout. onCreateView reads the
 * editable flag and position from the arguments, and the shift and an authorization map from
 * TempDataStore. loadNotes then fetches the notes, and showNotes renders them through
 * RSMScheduleNotesListAdapter, which calls back onNoteClick and onNoteDelete. Adding and editing
 * share one editor panel that is swapped with the list panel. Saves go through submitNote and
 * deletes through deleteNote; each posts ScheduleStatus and ScheduleCellState events carrying the
 * note count, then reloads the list. A pending edit is tracked by editingNote and the two
 * selected-id strings.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ScheduleStatus;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleNotesListAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsNotesData;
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

public class RSMShiftDetailsNotesPhoneFragment extends PrintOptions implements RSMScheduleNotesListAdapter.NoteActionListener {
    private static final String TAG = "$" + RSMShiftDetailsNotesPhoneFragment.class.getSimpleName() + "$";
    @Bind(R.id.sch_details_notes_list)
    RecyclerView mSchDetailsNotesList;
    @Bind(R.id.tv_notes_err)
    TextView mNotesErrTV;
    @Bind(R.id.noteET)
    EditText noteET;
    @Bind(R.id.notesListLL)
    LinearLayout notesListLL;
    @Bind(R.id.saveCancelLL)
    LinearLayout saveCancelLL;
    @Bind(R.id.llAddNotesButton)
    LinearLayout llAddNotesButton;
    @Bind(R.id.addNoteLL)
    LinearLayout addNoteLL;
    /**
     * Shift loaded from TempDataStore under "SHIFT_DATA". Its unit id and sequence number go into
     * every request. deleteNote writes the lowered note count back to the store; submitNote
     * changes only this in-memory copy.
     */
    private RSMScheduleShiftsData shiftData;
    /**
     * Read from the "IS_DETAILS_EDITABLE" argument. It gates editing in onNoteClick and the add
     * button in showNotes, and is passed to the adapter.
     */
    private boolean editable;
    /**
     * True only when the authorization map holds exactly "Y" for the ALLOW_NOTES_ADD key.
     */
    private boolean allowNotesAdd;
    /**
     * Last list returned by the server. It is replaced on each successful load and may be null.
     */
    private List<RSMSchDetailsNotesData> notes;
    /**
     * Set by onNoteClick from the tapped note and sent back by saveNote while editingNote is true.
     * The type id is parsed with Integer.valueOf in submitNote.
     */
    private String selectedNoteId = "";
    private String selectedNoteTypeId = "";
    /**
     * True from onNoteClick until cancelEdit, or until an edit is saved with a non-blank server
     * message. It picks the edit path over the new-note path in saveNote, and picks which event
     * submitNote posts.
     */
    private boolean editingNote;
    /**
     * Read from the "POSITION" argument. Only deleteNote puts it into ScheduleCellState;
     * submitNote posts 0 instead.
     */
    private int position;

    public RSMShiftDetailsNotesPhoneFragment() {
        // Required empty public constructor
    }

    /**
     * The label is set directly on the instance through setLabel, while editable and position
     * travel in the arguments bundle that onCreateView reads back.
     */
    public static RSMShiftDetailsNotesPhoneFragment newInstance(String title, boolean editable, int position) {
        RSMShiftDetailsNotesPhoneFragment fragment = new RSMShiftDetailsNotesPhoneFragment();
        fragment.setLabel(title);
        Bundle args = new Bundle();
        args.putBoolean("IS_DETAILS_EDITABLE", editable);
        args.putInt("POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is wrapped in a zoom layout, and the wrapper is the view returned to the
        // framework.
        View view = inflater.inflate(R.layout.sch_details_notes_phone_fragment, container, false);
        View wrapperView = wrapInZoomLayout(view);
        try {
            // Fields are bound against the inner view first so the setup below can use them.
            ButterKnife.bind(this, view);
            // The progress shown here is dismissed by showNotes after the first load, or by an
            // error path.
            this.showProgress(getActivity());
            Bundle bundleFromActivity = getArguments();
            // Without arguments, editable stays false and position stays 0.
            if (bundleFromActivity != null) {
                editable = bundleFromActivity.getBoolean("IS_DETAILS_EDITABLE");
                position = bundleFromActivity.getInt("POSITION");
            }
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
                    new TypeToken<RSMScheduleShiftsData>() {
                    }.getType(), "SHIFT_DATA");
            /* To handle ALLOW_NOTES_ADD Function */
            Map<String, String> contextAuthMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                            }.getType(),
                            "CONTEXT_AUTHORIZATION_FN_MAP");
            // If the map comes back null, the NullPointerException lands in the catch below,
            // allowNotesAdd stays false, and the list setup and first load are skipped.
            allowNotesAdd = "Y".equals(contextAuthMap.get(getString(R.string.ALLOW_NOTES_ADD)));
            if (allowNotesAdd) {
                llAddNotesButton.setVisibility(View.VISIBLE);

            } else {
                llAddNotesButton.setVisibility(View.GONE);
                // Top and bottom list padding is cleared when the add button is hidden.
                mSchDetailsNotesList.setPadding(0, 0, 0, 0);
            }

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            // The list uses ControllableScrollLinearLayoutManager with a vertical divider between
            // rows.
            mSchDetailsNotesList.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
            mSchDetailsNotesList.addItemDecoration(
                    new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The editor starts hidden so only the list panel shows.
            addNoteLL.setVisibility(View.GONE);
            // The load is asynchronous, so the list fills in later from the callback.
            loadNotes();

        } catch (Exception e) {
            // A setup failure ends the progress and is logged, but the view is still returned.
            dismissProgressDialog();
            AppLogger.error(TAG, e);
        }
        ButterKnife.bind(this, wrapperView);
        return wrapperView;
    }

    /**
     * Asks the server for this shift's notes. The request is keyed by the shift's unit id, the
     * "GEN_SHIFT_ID" string from TempDataStore and the shift sequence number. On a response that
     * handleResponse does not claim, the body replaces notes and showNotes redraws and dismisses
     * progress. A claimed response only dismisses progress and leaves the current list as it is.
     */
    public void loadNotes() {
        try {
            showProgress(getActivity());
            // This request uses the inherited context field, while deleteNote and submitNote pass
            // getActivity().
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings
                    .getServerUrl(context), context)
                    .getShiftNotes(StoreManagerJsonUtils
                            .getUnitIdForShift(shiftData), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), shiftData.getShiftSeqNo())
                    .enqueue(new Callback<List<RSMSchDetailsNotesData>>() {
                        @Override
                        public void onResponse(Call<List<RSMSchDetailsNotesData>> call,
                                               Response<List<RSMSchDetailsNotesData>> response) {
                            if (!RemoteApi.handleResponse(RSMShiftDetailsNotesPhoneFragment.this.context,
                                    response)) {
                                try {
                                    notes = response.body();
                                    showNotes();
                                } catch (Exception e) {
                                    dismissProgressDialog();
                                    AppLogger.error(TAG, e);
                                }
                            } else {
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<RSMSchDetailsNotesData>> call, Throwable t) {
                            // A network failure is logged and ends the progress; the list keeps
                            // its previous contents.
                            AppLogger.warn(TAG, t.getMessage());
                            dismissProgressDialog();
                        }
                    });
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Swaps back from the editor to the list and rebuilds the adapter from the current notes. The
     * add button shows only when details are editable and ALLOW_NOTES_ADD allowed it at
     * creation. A null or empty list shows the empty-text view.
     */
    public void showNotes() {
        try {
            addNoteLL.setVisibility(View.GONE);
            notesListLL.setVisibility(View.VISIBLE);
            if (editable) {
                llAddNotesButton.setVisibility(allowNotesAdd ? View.VISIBLE : View.GONE);
                if (!CommonUtils.isCollectionEmpty(notes)) {
                    mNotesErrTV.setVisibility(View.GONE);
                    mSchDetailsNotesList.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the list's layout space, unlike GONE, while the empty-text
                    // view is shown.
                    mSchDetailsNotesList.setVisibility(View.INVISIBLE);
                    mNotesErrTV.setVisibility(View.VISIBLE);
                }
            } else {
                llAddNotesButton.setVisibility(View.GONE);
                if (!CommonUtils.isCollectionEmpty(notes)) {
                    mNotesErrTV.setVisibility(View.GONE);
                    mSchDetailsNotesList.setVisibility(View.VISIBLE);
                } else {
                    mSchDetailsNotesList.setVisibility(View.INVISIBLE);
                    mNotesErrTV.setVisibility(View.VISIBLE);
                }
            }
            // A new adapter is built on every call, with this fragment as its NoteActionListener
            // so that taps and deletes come back to onNoteClick and onNoteDelete.
            RSMScheduleNotesListAdapter listAdapter = new RSMScheduleNotesListAdapter(getActivity(), notes, editable, this, mSchDetailsNotesList);
            mSchDetailsNotesList.setAdapter(listAdapter);
            // This dismiss ends the progress started by loadNotes. It also runs when cancelEdit
            // calls here with nothing showing.
            dismissProgressDialog();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding in onDestroy keeps the view fields set until the fragment itself is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_add_new_notes)
    public void onAddNotesClicked() {
        noteET.setText("");
        showAddNoteView();
        showKeyboard();
    }

    @Override
    public void hideKeyboard() {
        // Does nothing when no view has focus, since the focused view's window token is needed to
        // hide the keyboard.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void showKeyboard() {
        try {
            // Focus is requested first so the soft keyboard targets the note field. Errors are
            // only logged.
            noteET.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(noteET, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Swaps the list panel and add button for the editor.
     */
    private void showAddNoteView() {
        try {
            notesListLL.setVisibility(View.GONE);
            llAddNotesButton.setVisibility(View.GONE);
            addNoteLL.setVisibility(View.VISIBLE);
            // When hosted by RSMShiftOperationPhoneActivity, the activity's save and cancel
            // buttons are shown and its back button is hidden.
            if (getActivity() instanceof RSMShiftOperationPhoneActivity) {
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_save.setVisibility(View.VISIBLE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_cancel.setVisibility(View.VISIBLE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_back.setVisibility(View.GONE);
            } else if (getActivity() instanceof RSMShiftOperationPhoneActivity) {
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_save.setVisibility(View.VISIBLE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_cancel.setVisibility(View.VISIBLE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_back.setVisibility(View.GONE);
            } else {
                // Under any other host, the fragment's own save/cancel row is set to GONE.
                saveCancelLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Deletes one note by id. On an unclaimed response with a non-blank extracted message, it
     * lowers the note count, stores the shift, and posts a STATE_INACTIVE ScheduleStatus and a
     * ScheduleCellState carrying position.
     */
    private void deleteNote(int noteId) {
        try {
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings
                    .getServerUrl(getActivity()), getActivity())
                    .deleteNote(StoreManagerJsonUtils
                                    .getUnitIdForShift(shiftData),
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"), noteId)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String noteIdMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    if (!CommonUtils.isNullOrBlank(noteIdMsg)) {
                                        // A count of 0 is never lowered or stored. For example, 3
                                        // becomes 2 and is written back to "SHIFT_DATA", while 0
                                        // stays 0.
                                        if (shiftData.getNoteCount() != 0) {
                                            shiftData.setNoteCount(shiftData.getNoteCount() - 1);
                                            TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>() {
                                            }.getType(), "SHIFT_DATA", shiftData);
                                        }
                                        EventBus.getDefault().post(new ScheduleStatus(true, noteIdMsg,
                                                ScheduleStatus.STATE_INACTIVE, shiftData.getNoteCount()));
                                        EventBus.getDefault().post(new ScheduleCellState(true, noteIdMsg, position,
                                                shiftData, false, false));
                                    }
                                }
                                // The list is reloaded after every response that gets here,
                                // whether or not handleResponse claimed it. loadNotes shows
                                // progress again, and showNotes dismisses it.
                                loadNotes();
                            } catch (Exception e) {
                                dismissProgressDialog();
                                AppLogger.error(TAG, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // On network failure, progress ends and a MessageEvent with a string
                            // resource is posted; the list is not reloaded.
                            dismissProgressDialog();
                            AppLogger.warn(TAG, t.getMessage());
                            EventBus.getDefault().post(new MessageEvent(false,
                                    getString(R.string.R_1000000000148), false));
                        }
                    });

        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Sends the editor text. Blank text opens a message dialog, and nothing is sent. A pending
     * edit reuses the selected ids. A new note sends "-1" as its id and the shift sequence number
     * as its type id; with sequence 5 that is submitNote("S", text, "-1", "5").
     */
    public void saveNote() {
        try {
            if (CommonUtils.isNullOrBlank(noteET.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000125));
            } else {
                showProgress(getActivity());
                if (editingNote) {
                    submitNote("S", noteET.getText().toString(), selectedNoteId, selectedNoteTypeId);
                } else {
                    submitNote("S", noteET.getText().toString(), "-1", String.valueOf(shiftData.getShiftSeqNo()));
                }
                // The host's buttons return to back-only as soon as the request is sent. The
                // editor panel itself closes when the reload's showNotes runs.
                if (getActivity() instanceof RSMShiftOperationPhoneActivity) {
                    ((RSMShiftOperationPhoneActivity) getActivity()).btn_save.setVisibility(View.GONE);
                    ((RSMShiftOperationPhoneActivity) getActivity()).btn_cancel.setVisibility(View.GONE);
                    ((RSMShiftOperationPhoneActivity) getActivity()).btn_back.setVisibility(View.VISIBLE);
                } else if (getActivity() instanceof RSMShiftOperationPhoneActivity) {
                    ((RSMShiftOperationPhoneActivity) getActivity()).btn_save.setVisibility(View.GONE);
                    ((RSMShiftOperationPhoneActivity) getActivity()).btn_cancel.setVisibility(View.GONE);
                    ((RSMShiftOperationPhoneActivity) getActivity()).btn_back.setVisibility(View.VISIBLE);
                } else {
                    saveCancelLL.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Returns to the list without a server call, redrawing from the cached notes. It restores the
     * host buttons and drops any pending edit.
     */
    public void cancelEdit() {
        try {
            showNotes();
            if (getActivity() instanceof RSMShiftOperationPhoneActivity) {
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_save.setVisibility(View.GONE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_cancel.setVisibility(View.GONE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_back.setVisibility(View.VISIBLE);
            } else if (getActivity() instanceof RSMShiftOperationPhoneActivity) {
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_save.setVisibility(View.GONE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_cancel.setVisibility(View.GONE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_back.setVisibility(View.VISIBLE);
            } else {
                saveCancelLL.setVisibility(View.GONE);
            }
            editingNote = false;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Builds a one-item list holding an RSMAddNoteData and posts it with addNotes.
     */
    public void submitNote(String noteStatus, String itemText, String noteId, String noteTypeId) {
        try {
            // The keyboard is hidden before the request is sent.
            hideKeyboard();
            // A noteTypeId that is not numeric throws here. The outer catch then dismisses
            // progress and nothing is sent.
            RSMAddNoteData note = new RSMAddNoteData(noteStatus, noteId,
                    itemText, Integer.valueOf(noteTypeId));
            List<RSMAddNoteData> noteDataList = new ArrayList<>();
            noteDataList.add(note);
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings
                    .getServerUrl(getActivity()), getActivity())
                    .addNotes(StoreManagerJsonUtils.getUnitIdForShift
                                    (shiftData),
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"), noteDataList)
                    .enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (!RemoteApi.handleResponse(getActivity(), response)) {
                                    String noteSaveMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    if (!CommonUtils.isNullOrBlank(noteSaveMsg)) {
                                        // For an edit, the count is unchanged and STATE_ACTIVE is
                                        // posted, then editingNote is cleared. For a new note, the
                                        // count goes up, for example 2 to 3, and STATE_UNKNOWN is
                                        // posted. Both paths post a ScheduleCellState with
                                        // position 0.
                                        if (editingNote) {
                                            EventBus.getDefault().post(new ScheduleStatus(true, noteSaveMsg,
                                                    ScheduleStatus.STATE_ACTIVE, shiftData.getNoteCount()));
                                            EventBus.getDefault().post(new ScheduleCellState(true, noteSaveMsg, 0, shiftData, false, false));
                                            editingNote = false;
                                        } else {
                                            shiftData.setNoteCount(shiftData.getNoteCount() + 1);
                                            EventBus.getDefault().post(new ScheduleStatus(true, noteSaveMsg,
                                                    ScheduleStatus.STATE_UNKNOWN, shiftData.getNoteCount()));
                                            EventBus.getDefault().post(new ScheduleCellState(true, noteSaveMsg, 0, shiftData, false, false));
                                        }
                                    }
                                }
                                // The list is reloaded after any response that gets here, which
                                // also closes the editor through showNotes.
                                loadNotes();
                            } catch (Exception e) {
                                dismissProgressDialog();
                                AppLogger.error(TAG, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // On network failure, progress ends and a MessageEvent with a string
                            // resource is posted. Errors raised while doing so are logged.
                            try {
                                AppLogger.warn(TAG, t.getMessage());
                                dismissProgressDialog();
                                EventBus.getDefault().post(new MessageEvent(false,
                                        getString(R.string.R_1000000000148), false));
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                        }
                    });

        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(TAG, e);
        }

    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                cancelEdit();
                break;
            case R.id.btn_save:
                saveNote();
                break;
        }
    }

    @Override
    public void onNoteClick(RSMSchDetailsNotesData note) {
        if (editable) {
            editingNote = true;
            noteET.setText(note.getNoteText());
            hideKeyboard();
            showAddNoteView();
            selectedNoteId = String.valueOf(note.getNoteId());
            selectedNoteTypeId = String.valueOf(note.getNoteTypeId());
        }
    }

    @Override
    public void onNoteDelete(final RSMSchDetailsNotesData note) {
        final AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
        dialog.setTitle(getString(R.string.R_1000000000139));
        dialog.setMessage(getString(R.string.R_1000000000143));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                showProgress(getActivity());
                deleteNote(note.getNoteId());
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                dialog.dismiss();
            }
        });
    }
}
