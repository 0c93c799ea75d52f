/*
 * Shows and edits the notes of one open shift on a phone. onCreateView reads the editable flag
 * from the arguments and the selected shift and permissions from TempDataStore, then starts
 * fetchNotes, whose response fills notes and calls showNotes to build the list. Adding a note or
 * tapping one swaps the list for the editor through showNoteEditor. Saving goes through saveNote
 * and sendNote, and deleting through onNoteDelete and deleteNote. A successful change can update
 * the shift's note count in OPEN_SHIFT_MAP, post a ScheduleStatus event and reload the list. The
 * fragment also switches the Save, Cancel and Back buttons of its host activity, so which buttons
 * change depends on the host's type.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ScheduleStatus;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleNotesListAdapter;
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

public class RSMOpenShiftNotesPhoneFragment extends PrintOptions implements RSMScheduleNotesListAdapter.NoteActionListener   {

    /**
     * Log tag shared by every AppLogger call in this class.
     */
    private static final String NOTE_TAG_PREFIX = "$" + RSMOpenShiftNotesPhoneFragment.class.getSimpleName() + "$";

    @Bind(R.id.sch_details_notes_list)
    RecyclerView mSchDetailsNotesList;
    @Bind(R.id.tv_notes_err)
    TextView mNotesErrTV;
    @Bind(R.id.btn_add_new_notes)
    Button mAddNewNotesBTN;
    @Bind(R.id.noteET)
    EditText noteTV;

    /**
     * The last list received from getShiftNotes; it is null until the first response and goes as
     * is to the adapter in showNotes.
     */
    private List<RSMSchDetailsNotesData> notes;
    /**
     * The entry in OPEN_SHIFT_MAP for the selected shift's sequence number; its unit id and
     * sequence number key every request below.
     */
    private RSMOpenShiftsData selectedShift;
    /**
     * When true, saving sends editNoteId and editNoteTypeId. When false, it sends a new note. Only
     * onNoteClick sets this flag. It is cleared by cancelNote, by onAddNotesClicked or by a
     * successful edit response.
     */
    private boolean isEditingNote;
    /**
     * Id and type id of the tapped note, kept as strings. onNoteClick sets them and saveNote sends
     * them while isEditingNote is true.
     */
    private String editNoteId = "";
    private String editNoteTypeId = "";
    /**
     * Copied from the IS_DETAILS_EDITABLE argument. When false, showNotes hides the add container
     * and onNoteClick ignores taps.
     */
    private boolean detailsEditable;
    @Bind(R.id.notesListLL)
    LinearLayout notesListLL;
    @Bind(R.id.saveCancelLL)
    LinearLayout saveCancelLL;
    @Bind(R.id.llAddNotesButton)
    LinearLayout llAddNotesButton;
    @Bind(R.id.addNoteLL)
    LinearLayout addNoteLL;

    /**
     * The arguments are set before the fragment is attached so that onCreateView can read
     * IS_DETAILS_EDITABLE; the title becomes the fragment's label.
     */
    public static RSMOpenShiftNotesPhoneFragment  newInstance(String title,boolean isEditableSch,int position) {

        RSMOpenShiftNotesPhoneFragment  timeCardFragment = new RSMOpenShiftNotesPhoneFragment();
        timeCardFragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditableSch);
        bundle.putSerializable("POSITION", position);
        timeCardFragment.setArguments(bundle);
        return timeCardFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sch_details_notes_phone_fragment, container,
                false);
        // The zoom wrapper is what gets returned, while the views are bound from the inflated view
        // inside it.
        View layout = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            Bundle bundle = getArguments();
            // Under the details operation host the notes open in list mode, so the host shows only
            // its Back button.
            if( getActivity() instanceof RSMOpenShiftDetailsOperationActivity) {
                ((RSMOpenShiftDetailsOperationActivity)getActivity()).btnSave.setVisibility(View.GONE);
                ((RSMOpenShiftDetailsOperationActivity)getActivity()).btnCancel.setVisibility(View.GONE);
                ((RSMOpenShiftDetailsOperationActivity)getActivity()).btnBack.setVisibility(View.VISIBLE);

            }
            if( getActivity() instanceof RSMOpenShiftDetailsOperationActivity) {
                ((RSMOpenShiftDetailsOperationActivity)getActivity()).btnSave.setVisibility(View.GONE);
            }
            if(bundle != null) {
                detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
            }

            // If the map or the selected shift is missing, the lookup throws and the catch below
            // logs it, so the list is never loaded.
            Map<Integer, RSMOpenShiftsData> openShift = TempDataStore
                    .getInstance().getObject(
                            new TypeToken<Map<Integer, RSMOpenShiftsData>>() {}.getType(), "OPEN_SHIFT_MAP");
            RSMOpenShiftsData selectedOShift = TempDataStore.getInstance().getObject(
                    new TypeToken<RSMOpenShiftsData>() {}.getType(), "SELECTED_OPEN_SHIFT");
            selectedShift =  openShift.get(selectedOShift.getShiftSeqNo());
            Map<String, String> fnMap = TempDataStore
                    .getInstance().getObject(
                            new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Adding is offered only when the ALLOW_NOTES_ADD function maps to exactly Y and the
            // details are editable. Otherwise the add container is hidden and the list's padding
            // is set to zero.
            if ("Y".equals(fnMap
                    .get(getString(R.string.ALLOW_NOTES_ADD))) && detailsEditable) {
                llAddNotesButton.setVisibility(View.VISIBLE);
            } else {
                llAddNotesButton.setVisibility(View.GONE);
                mSchDetailsNotesList.setPadding(0,0,0,0);
            }
            mSchDetailsNotesList.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
            mSchDetailsNotesList.addItemDecoration(new ListDividerDecoration(getActivity(),
                    RecyclerView.VERTICAL));
            addNoteLL.setVisibility(View.GONE);
            // The request is asynchronous, so the list is filled later in the callback and not
            // before this method returns.
            fetchNotes();
            // The add button follows the IS_SCH_EDIT flag, separately from its container above.
            if (!TempDataStore.getInstance().getBoolean(
                    "IS_SCH_EDIT")) {
                mAddNewNotesBTN.setVisibility(View.GONE);
            } else {
                mAddNewNotesBTN.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // Any failure during setup is logged and the title is reset, and the wrapped layout is
            // still returned.
            resetActivityTitle("");
            AppLogger.error(NOTE_TAG_PREFIX, ex);
        }
        ButterKnife.bind(this, layout);
        return layout;
    }


    /**
     * Loads the notes for the selected shift's unit, the stored GEN_SHIFT_ID and the shift's
     * sequence number. Every failure path ends in resetActivityTitle, while a usable response
     * reaches showNotes, which ends in clearActivityTitle.
     */
    public void fetchNotes() {
        try {
            String unitId = StoreManagerJsonUtils.getUnitIdForOpenShift(selectedShift);
            // Called before the request, as onNoteDelete does before deleteNote.
            notifyActivityAttached(getActivity());
            OpenShiftApi remoteApi = RemoteApi.createService(
                    OpenShiftApi.class, UrlSettings.getServerUrl(context), context);
            Call<List<RSMSchDetailsNotesData>> responseCall = remoteApi.getShiftNotes(unitId,
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), selectedShift.getShiftSeqNo());
            responseCall.enqueue(new Callback<List<RSMSchDetailsNotesData>>() {
                @Override
                public void onResponse(Call<List<RSMSchDetailsNotesData>> call,
                                       Response<List<RSMSchDetailsNotesData>> response) {
                    // The body is used only when handleResponse returns false; otherwise the list
                    // keeps whatever it showed before.
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {
                            // notes is replaced as a whole, so showNotes renders the latest server
                            // list and not a merge.
                            notes = response.body();
                            showNotes();
                        } catch (Exception ex) {
                            resetActivityTitle("");
                            AppLogger.error(NOTE_TAG_PREFIX,   ex);
                        }
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<List<RSMSchDetailsNotesData>> call, Throwable t) {
                    AppLogger.warn(NOTE_TAG_PREFIX,   t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception ex) {
            resetActivityTitle("");
            AppLogger.error(NOTE_TAG_PREFIX,   ex);
        }
    }

    /**
     * Returns to list mode: the editor is hidden and the list container is shown. When the notes
     * are empty, the RecyclerView is swapped for the error text. INVISIBLE keeps the list's space
     * in the layout, unlike GONE. The adapter is rebuilt on each call with the current notes and
     * this fragment as its listener, so taps come back to onNoteClick and onNoteDelete.
     */
    public void showNotes() {
        try {
            addNoteLL.setVisibility(View.GONE);
            notesListLL.setVisibility(View.VISIBLE);
            // Both branches set the list and error views the same way; only the add container
            // differs. The add button inside it keeps the visibility that onCreateView gave it.
            if( detailsEditable){
                llAddNotesButton.setVisibility(View.VISIBLE);
                if (!CommonUtils.isCollectionEmpty(notes)) {
                    mNotesErrTV.setVisibility(View.GONE);
                    mSchDetailsNotesList.setVisibility(View.VISIBLE);
                } else {
                    mSchDetailsNotesList.setVisibility(View.INVISIBLE);
                    mNotesErrTV.setVisibility(View.VISIBLE);
                }

            }else{
                llAddNotesButton.setVisibility(View.GONE);
                if (!CommonUtils.isCollectionEmpty(notes)) {
                    mNotesErrTV.setVisibility(View.GONE);
                    mSchDetailsNotesList.setVisibility(View.VISIBLE);
                } else {
                    mSchDetailsNotesList.setVisibility(View.INVISIBLE);
                    mNotesErrTV.setVisibility(View.VISIBLE);
                }

            }


            RSMScheduleNotesListAdapter noteListAdapter = new RSMScheduleNotesListAdapter(
                    getActivity(), notes,detailsEditable, this, mSchDetailsNotesList);
            mSchDetailsNotesList.setAdapter(noteListAdapter);
            clearActivityTitle();
        } catch (Exception ex) {
            AppLogger.error(NOTE_TAG_PREFIX,   ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A response that arrives after this finds null views, and
        // the try blocks in the callbacks log the resulting exception.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_add_new_notes)
    public void onAddNotesClicked() {
        // Starts a blank new note, so any earlier edit state is dropped.
        isEditingNote = false;
        noteTV.setText("");
        showNoteEditor();
        // bringToFront and the focusable flags let the editor take focus before showKeyboard
        // requests it.
        noteTV.bringToFront();
        noteTV.setFocusable(true);
        noteTV.setFocusableInTouchMode(true);
        showKeyboard();
    }

    @Override
    @Nullable
    public void hideKeyboard() {
        // With no focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void showKeyboard() {
        try {
            // noteTV must hold focus first, because showSoftInput opens the keyboard for the
            // focused view.
            noteTV.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(noteTV, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            AppLogger.error(NOTE_TAG_PREFIX, e);
        }
    }

    /**
     * Switches to edit mode by hiding the list and the add container and showing the editor. On
     * the tab host, the host's Save and Cancel replace Back and Sort; on any other host, the
     * inline save and cancel row stays hidden. The details operation host, checked separately,
     * also gets Save and Cancel in place of Back.
     */
    private void showNoteEditor() {
        try {
            notesListLL.setVisibility(View.GONE);
            llAddNotesButton.setVisibility(View.GONE);
            addNoteLL.setVisibility(View.VISIBLE);
            if( getActivity() instanceof RSMOpenShiftTabActivityPhone){
                ((RSMOpenShiftTabActivityPhone) getActivity()).btnSave.setVisibility(View.VISIBLE);
                ((RSMOpenShiftTabActivityPhone) getActivity()).btnCancel.setVisibility(View.VISIBLE);
                ((RSMOpenShiftTabActivityPhone) getActivity()).btnBack.setVisibility(View.GONE);
                ((RSMOpenShiftTabActivityPhone) getActivity()).btnSort.setVisibility(View.GONE);
            }else{
                saveCancelLL.setVisibility(View.GONE);
            }
            if( getActivity() instanceof RSMOpenShiftDetailsOperationActivity) {
                ((RSMOpenShiftDetailsOperationActivity)getActivity()).btnSave.setVisibility(View.VISIBLE);
                ((RSMOpenShiftDetailsOperationActivity)getActivity()).btnCancel.setVisibility(View.VISIBLE);
                ((RSMOpenShiftDetailsOperationActivity)getActivity()).btnBack.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            AppLogger.error(NOTE_TAG_PREFIX, ex);
        }
    }


    /**
     * Deletes one note by id. When the response carries a message, it lowers the shift's note
     * count by one and posts the new count. The list is reloaded after any response that is not a
     * network failure, even when handleResponse reports a problem.
     */
    private void deleteNote(final int noteId) {
        try {
            ScheduleShiftApi remoteApi = RemoteApi.createService(
                    ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> responseCall = remoteApi.deleteNote(StoreManagerJsonUtils.getUnitIdForOpenShift(selectedShift),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    noteId);
            responseCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            JsonObject resp = response.body();
                            String message = RemoteApi.extractMessage(getActivity(),resp.toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                Map<Integer, RSMOpenShiftsData> openShiftMap =  TempDataStore
                                        .getInstance().getObject(
                                                new TypeToken<Map<Integer, RSMOpenShiftsData>>() {}.getType(), "OPEN_SHIFT_MAP");
                                // The zero check keeps the count from going negative. For example,
                                // a count of 1 becomes 0 and an event is posted, while a count
                                // already at 0 is left alone and no event is posted.
                                if(openShiftMap.get(selectedShift.getShiftSeqNo()).getNoteCount()!= 0) {
                                    openShiftMap.get(selectedShift.getShiftSeqNo()).setNoteCount(openShiftMap.get(selectedShift.getShiftSeqNo()).getNoteCount() - 1);
                                    // The map is written back so that later readers of
                                    // OPEN_SHIFT_MAP see the new count.
                                    TempDataStore.getInstance().putObject(
                                            new TypeToken<Map<Integer, RSMOpenShiftsData>>() {}.getType(), "OPEN_SHIFT_MAP", openShiftMap);
                                    EventBus.getDefault().post(
                                            new ScheduleStatus(true, message, ScheduleStatus.STATE_ACTIVE,
                                                    openShiftMap.get(selectedShift.getShiftSeqNo()).getNoteCount()));
                                }
                            }
                        }
                        fetchNotes();
                    } catch (Exception ex) {
                        resetActivityTitle("");
                        AppLogger.error(NOTE_TAG_PREFIX,   ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(NOTE_TAG_PREFIX,   t.getMessage());
                    // A network failure closes the host activity with RESULT_CANCELED and reports
                    // the error through a MessageEvent.
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault().post(
                            new MessageEvent(false, getString(
                                    R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            resetActivityTitle("");
            AppLogger.error(NOTE_TAG_PREFIX,   ex);
        }
    }


    /**
     * showProgress runs first. A blank note ends in a message dialog and clearActivityTitle, and
     * no request is sent.
     */
    public void saveNote() {
        try {
            showProgress();
            if (CommonUtils.isNullOrBlank(noteTV.getText().toString())) {
                showMessageDialog(
                        getString(R.string.R_1000000000114),
                        getString(R.string.R_1000000000125));
                clearActivityTitle();
            } else {
                // An edit resends the stored ids. A new note sends -1 as its id and the shift's
                // sequence number as its type id; for example, sequence 7 gives type id 7.
                if (isEditingNote) {
                    sendNote("S", noteTV.getText().toString(), editNoteId, editNoteTypeId);
                } else {
                    sendNote("S", noteTV.getText().toString(), "-1",
                            String.valueOf(selectedShift.getShiftSeqNo()));
                }
                // The host's buttons go back to list mode as soon as the request is queued,
                // without waiting for its response.
                saveCancelLL.setVisibility(View.GONE);
                if( getActivity() instanceof RSMOpenShiftTabActivityPhone){
                    ((RSMOpenShiftTabActivityPhone) getActivity()).btnSave.setVisibility(View.GONE);
                    ((RSMOpenShiftTabActivityPhone) getActivity()).btnCancel.setVisibility(View.GONE);
                    ((RSMOpenShiftTabActivityPhone) getActivity()).btnBack.setVisibility(View.VISIBLE);
                }else if( getActivity() instanceof RSMOpenShiftDetailsOperationActivity){
                    ((RSMOpenShiftDetailsOperationActivity) getActivity()).btnSave.setVisibility(View.GONE);
                    ((RSMOpenShiftDetailsOperationActivity) getActivity()).btnCancel.setVisibility(View.GONE);
                    ((RSMOpenShiftDetailsOperationActivity) getActivity()).btnBack.setVisibility(View.VISIBLE);

                }

            }
        } catch (Exception ex) {
            AppLogger.error(NOTE_TAG_PREFIX,   ex);
        }
    }

    /**
     * Leaves the editor without sending anything. showNotes restores the list from the notes
     * already held, and the edit flag is cleared so the next save counts as a new note.
     */
    public void cancelNote() {
        try {
            showNotes();
            saveCancelLL.setVisibility(View.GONE);
            isEditingNote = false;
            if( getActivity() instanceof RSMOpenShiftTabActivityPhone){
                ((RSMOpenShiftTabActivityPhone) getActivity()).btnSave.setVisibility(View.GONE);
                ((RSMOpenShiftTabActivityPhone) getActivity()).btnCancel.setVisibility(View.GONE);
                ((RSMOpenShiftTabActivityPhone) getActivity()).btnBack.setVisibility(View.VISIBLE);
            }else if( getActivity() instanceof RSMOpenShiftDetailsOperationActivity){
                ((RSMOpenShiftDetailsOperationActivity) getActivity()).btnSave.setVisibility(View.GONE);
                ((RSMOpenShiftDetailsOperationActivity) getActivity()).btnCancel.setVisibility(View.GONE);
                ((RSMOpenShiftDetailsOperationActivity) getActivity()).btnBack.setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            AppLogger.error(NOTE_TAG_PREFIX,   ex);
        }
    }

    /**
     * Wraps a single note in a list for addNotes, so noteList.size() is 1 when the count is
     * raised. noteTypeId must parse as an integer; if it does not, Integer.valueOf throws and the
     * catch logs it before any request is made.
     */
    public void sendNote(String noteStatus, String noteText, String noteId,
                         String noteTypeId) {
        try {
            hideKeyboard();
            RSMAddNoteData addNoteRequestData = new RSMAddNoteData(noteStatus, noteId, noteText,
                    Integer.valueOf(noteTypeId));
            List<RSMAddNoteData> noteList = new ArrayList<>();
            noteList.add(addNoteRequestData);
            ScheduleShiftApi remoteApi = RemoteApi.createService(
                    ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> responseCall = remoteApi.addNotes(StoreManagerJsonUtils.getUnitIdForOpenShift(selectedShift),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), noteList);
            responseCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        String message;
                        // The count update, the event and the reload happen only when the body
                        // carries a non-blank message.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            JsonObject resp = response.body();
                            message = RemoteApi.extractMessage(getActivity(),resp.toString());

                            if (!CommonUtils.isNullOrBlank(message)) {

                                Map<Integer, RSMOpenShiftsData> openShiftMap =  TempDataStore
                                        .getInstance().getObject(
                                                new TypeToken<Map<Integer, RSMOpenShiftsData>>() {}.getType(), "OPEN_SHIFT_MAP");
                                // isEditingNote is read when the response arrives. An edit keeps
                                // the count as it was and clears the flag, while a new note adds
                                // noteList.size(); for example, a count of 3 becomes 4.
                                if(isEditingNote){
                                    openShiftMap.get(selectedShift.getShiftSeqNo()).setNoteCount(openShiftMap.get(selectedShift.getShiftSeqNo()).getNoteCount());
                                    isEditingNote = false;
                                }else{
                                  openShiftMap.get(selectedShift.getShiftSeqNo()).setNoteCount(noteList.size()+openShiftMap.get(selectedShift.getShiftSeqNo()).getNoteCount());
                                }
                                TempDataStore.getInstance().putObject(
                                        new TypeToken<Map<Integer, RSMOpenShiftsData>>() {}.getType(), "OPEN_SHIFT_MAP", openShiftMap);
                                EventBus.getDefault().post(
                                        new  ScheduleStatus(true, message, ScheduleStatus.STATE_ACTIVE,
                                                openShiftMap.get(selectedShift.getShiftSeqNo()).getNoteCount()));
                                fetchNotes();
                            }
                        }
                    } catch (Exception ex) {
                        resetActivityTitle("");
                        AppLogger.error(NOTE_TAG_PREFIX,   ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(NOTE_TAG_PREFIX,   t.getMessage());
                    resetActivityTitle("");
                    // The failure event carries a count of zero along with the failed flag.
                    EventBus.getDefault().post(
                            new  ScheduleStatus(false, getString(
                                    R.string.R_1000000000148), ScheduleStatus.STATE_ACTIVE, 0));
                }
            });
        } catch (Exception ex) {
            resetActivityTitle("");
            AppLogger.error(NOTE_TAG_PREFIX,   ex);
        }
    }


    /**
     * Both inline buttons share this handler and branch on the id of the clicked view.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_cancel:
                cancelNote();
                break;
            case R.id.btn_save:
                saveNote();
                break;
        }
    }

    @Override
    public void onNoteClick(RSMSchDetailsNotesData note) {

        // Taps are ignored when the details are not editable. The ids are stored after the editor
        // opens, which is fine because they are read only when Save is pressed.
        if (detailsEditable) {
            isEditingNote = true;
            noteTV.setText(note.getNoteText());
            hideKeyboard();
            showNoteEditor();
            editNoteId = String.valueOf(note.getNoteId());
            editNoteTypeId = String.valueOf(note.getNoteTypeId());
        }
    }

    @Override
    public void onNoteDelete(final RSMSchDetailsNotesData note) {
        // The positive button runs the delete and dismisses the dialog; the negative button only
        // dismisses it.
        final AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
        dialog.setTitle(getString(R.string.R_1000000000139));
        dialog.setMessage(getString(R.string.R_1000000000143));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.R_1000000000521),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        try {
                            // The dialog is dismissed only after deleteNote has queued its
                            // request; if that throws, the catch logs the error and the dialog
                            // stays open.
                            notifyActivityAttached(getActivity());
                            deleteNote(note.getNoteId());
                            dialog.dismiss();
                        } catch (Exception ex) {
                            AppLogger.error(NOTE_TAG_PREFIX,   ex);
                        }
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.R_1000000000718),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        dialog.dismiss();
                    }
                });

    }
}
