/*
 * Shows one associate's shift notes on a phone screen and lets the user add, edit or delete them
 * through the schedule service. onCreateView reads the editable flag from the arguments, and the
 * associate and authorization map from TempDataStore. loadNotes then fetches the notes, copyNotes
 * converts them into the adapter's note type, and showNotes switches to list mode. Tapping add or
 * a note opens an edit panel whose save and cancel controls live on one of two host activities or
 * in this layout. saveNote hands the text to submitNote, which posts it and reloads the list. The
 * editing fields carry state from onNoteClick to saveNote.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.app.Activity;
import android.content.Context;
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
import com.valmeza.android.storemanager.api.ScheduleApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateNotesData;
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
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleNotesListAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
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

public class RSMAssociateNotesFragmentPhone extends PrintOptions implements RSMScheduleNotesListAdapter.NoteActionListener {
    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static final String logTag = "$" + RSMAssociateNotesFragmentPhone.class.getSimpleName() + "$";

    @Bind(R.id.saveCancelLL)
    LinearLayout saveCancelLL;
    @Bind(R.id.sch_details_notes_list)
    RecyclerView mSchDetailsNotesList;
    @Bind(R.id.tv_notes_err)
    TextView mNotesErrTV;
    @Bind(R.id.noteET)
    EditText noteET;
    @Bind(R.id.notesListLL)
    LinearLayout notesListLL;
    @Bind(R.id.llAddNotesButton)
    LinearLayout llAddNotesButton;
    @Bind(R.id.addNoteLL)
    LinearLayout addNoteLL;

    /**
     * Set in onCreateView. Every request below reads its home unit id, so it must be loaded before
     * loadNotes runs.
     */
    private RSMSchActiveUsersData associateData;
    /**
     * Stays false when no arguments bundle is set. It gates note taps, the add button and the
     * adapter's edit mode.
     */
    private boolean editable = false;
    private boolean allowNotesAdd;
    /**
     * Null until the first load that reaches copyNotes. Each load replaces it rather than
     * appending to it.
     */
    private List<RSMSchDetailsNotesData> notes;
    /**
     * Set by onNoteClick together with the two ids below. saveNote reads it to choose between
     * updating that note and creating a new one.
     */
    private boolean editingExistingNote;
    private String editingNoteId ="";
    private String editingNoteTypeId = "";

    /**
     * The editable flag and position go into the arguments bundle, which the framework keeps
     * across fragment recreation; the title goes to setLabel instead.
     */
    public static RSMAssociateNotesFragmentPhone newInstance(String title, boolean isEditable, int position) {
        RSMAssociateNotesFragmentPhone fragment = new RSMAssociateNotesFragmentPhone();
        fragment.setLabel(title);
        Bundle args = new Bundle();
        args.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        args.putInt("POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sch_details_notes_phone_fragment, container, false);
        // Views are bound against the inflated layout, while the zoom wrapper is what the fragment
        // returns.
        View wrappedView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            showProgress();
            Bundle arguments = getArguments();
            if (arguments != null) {
                editable = arguments.getBoolean("IS_DETAILS_EDITABLE");
            }
            // If the authorization map was never stored, the get call below throws, and the catch
            // logs it with the list left unloaded.
            associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA");
            Map<String, String> authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Only an exact "Y" for the ALLOW_NOTES_ADD key enables adding; a missing key gives
            // null and therefore false.
            allowNotesAdd = "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_ADD)));
            if (allowNotesAdd) {
                llAddNotesButton.setVisibility(View.VISIBLE);
            }else{
                llAddNotesButton.setVisibility(View.GONE);
                mSchDetailsNotesList.setPadding(0,0,0,0);
            }
            mSchDetailsNotesList.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
            mSchDetailsNotesList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // The request runs asynchronously. The view is returned before notes arrive, and
            // showNotes fills the list in later.
            loadNotes();
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag,ex);
        }
        return wrappedView;
    }


    public void loadNotes() {
        try {
            showProgress();
            // A service is built on each call from the current server URL.
            ScheduleApi scheduleApi = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(context), context);
            // The request is keyed by the associate's home unit, the shift id held in
            // TempDataStore and the associate's person id.
            Call<List<RSMAssociateNotesData>> call = scheduleApi.getAssociateNotes(StoreManagerJsonUtils.getHomeUnitIdForUser(associateData), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), String.valueOf(associateData.getPersonId()));
            call.enqueue(new Callback<List<RSMAssociateNotesData>>() {

                @Override
                public void onResponse(Call<List<RSMAssociateNotesData>> call, Response<List<RSMAssociateNotesData>> response) {
                    // When handleResponse returns true, the body is never read and only the title
                    // is cleared.
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {
                            // With a null body, copyNotes has already replaced notes with an empty
                            // list when its loop throws, so showNotes is skipped and the catch
                            // logs the error.
                            List<RSMAssociateNotesData> notesList = response.body();
                            copyNotes(notesList);
                            showNotes();
                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag,ex);
                        }
                    } else {
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<List<RSMAssociateNotesData>> call, Throwable t) {
                    // A failed request leaves whatever list is already on screen.
                    AppLogger.warn(logTag,t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag,ex);
        }
    }

    /**
     * Rebuilds notes from scratch, copying each service record field by field into the adapter's
     * note type in response order. An empty response gives an empty list, which showNotes shows as
     * the error text.
     */
    private void copyNotes(List<RSMAssociateNotesData> notesList) {
        notes = new ArrayList<RSMSchDetailsNotesData>();
        for (RSMAssociateNotesData data : notesList) {
            RSMSchDetailsNotesData newData = new RSMSchDetailsNotesData();
            newData.setGenShiftId(data.getGenShiftId());
            newData.setIterationType(data.getIterationType());
            newData.setLastUpdateTime(data.getLastUpdateTime());
            newData.setLastUser(data.getLastUser());
            newData.setLevelId(data.getLevelId());
            newData.setNoteDay(data.getNoteDay());
            newData.setNoteId(data.getNoteId());
            newData.setNoteText(data.getNoteText());
            newData.setNoteTypeId(data.getNoteTypeId());
            newData.setNoteType(data.getNoteType());
            newData.setOwnerId(data.getOwnerId());
            newData.setGenShiftId(data.getGenShiftId());
            newData.setPostedBy(data.getPostedBy());
            notes.add(newData);
        }
    }

    /**
     * Always returns to list mode. Once notes load, the add button shows only when editable and
     * the ALLOW_NOTES_ADD flag read in onCreateView allows it.
     */
    public void showNotes() {
        try {
            // Hides the edit panel and shows the list. This runs after each successful load and
            // from cancelEdit.
            addNoteLL.setVisibility(View.GONE);
            notesListLL.setVisibility(View.VISIBLE);
            if (editable) {
                // Both flags must hold. For example, editable with allowNotesAdd false still hides
                // the button.
                llAddNotesButton.setVisibility(allowNotesAdd ? View.VISIBLE : View.GONE);
                // With no notes, the error text shows and the list is made INVISIBLE, which keeps
                // its layout space, rather than GONE.
                if (!CommonUtils.isCollectionEmpty(notes)) {
                    mNotesErrTV.setVisibility(View.GONE);
                    mSchDetailsNotesList.setVisibility(View.VISIBLE);
                } else {
                    mNotesErrTV.setVisibility(View.VISIBLE);
                    mSchDetailsNotesList.setVisibility(View.INVISIBLE);
                }
            } else {
                llAddNotesButton.setVisibility(View.GONE);
                if (!CommonUtils.isCollectionEmpty(notes)) {
                    mNotesErrTV.setVisibility(View.GONE);
                    mSchDetailsNotesList.setVisibility(View.VISIBLE);
                } else {
                    mNotesErrTV.setVisibility(View.VISIBLE);
                    mSchDetailsNotesList.setVisibility(View.INVISIBLE);
                }
            }
            // A new adapter is built on every call. This fragment is passed as its listener, so
            // row taps and deletes arrive at onNoteClick and onNoteDelete.
            RSMScheduleNotesListAdapter adapter = new RSMScheduleNotesListAdapter(getActivity(), notes, editable, this, mSchDetailsNotesList);
            mSchDetailsNotesList.setAdapter(adapter);
            clearActivityTitle();
        } catch (Exception ex) {
            AppLogger.error(logTag,ex);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This nulls the bound view fields. A network callback that arrives later and touches them
        // ends in its method's catch.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_add_new_notes)
    public void onAddNotesClicked() {
        // Clearing the text and the flag makes save create a new note rather than update the note
        // last tapped.
        noteET.setText("");
        editingExistingNote = false;
        showAddNoteView();
        showKeyboard();
    }

    @Override
    public void hideKeyboard() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void showKeyboard() {
        try {
            // The field takes focus first so the keyboard opens on it. SHOW_IMPLICIT is only a
            // request, which the system may decline.
            noteET.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(noteET, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ex) {
            AppLogger.error(logTag,ex);
        }

    }

    private void showAddNoteView() {
        try {
            notesListLL.setVisibility(View.GONE);
            llAddNotesButton.setVisibility(View.GONE);
            addNoteLL.setVisibility(View.VISIBLE);
            // The two known host activities supply their own save and cancel buttons and hide back
            // while editing. Any other host uses saveCancelLL in this layout, whose buttons are
            // bound to onViewClicked.
            if (getActivity() instanceof RSMAssociateDetailsActivityPhone) {
                ((RSMAssociateDetailsActivityPhone) getActivity()).btn_save.setVisibility(View.VISIBLE);
                ((RSMAssociateDetailsActivityPhone) getActivity()).btn_cancel.setVisibility(View.VISIBLE);
                ((RSMAssociateDetailsActivityPhone) getActivity()).btn_back.setVisibility(View.GONE);
            } else if (getActivity() instanceof RSMAssociateOperationsActivity) {
                ((RSMAssociateOperationsActivity) getActivity()).btn_save.setVisibility(View.VISIBLE);
                ((RSMAssociateOperationsActivity) getActivity()).btn_cancel.setVisibility(View.VISIBLE);
                ((RSMAssociateOperationsActivity) getActivity()).btn_back.setVisibility(View.GONE);
            } else {
                saveCancelLL.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag,ex);
        }
    }

    private void deleteNote(int noteId) {
        try {
            ScheduleApi scheduleApi = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(context), context);
            // Deletes by note id within the associate's home unit and the stored shift.
            Call<JsonObject> call = scheduleApi.deleteShiftNote(StoreManagerJsonUtils.getHomeUnitIdForUser(associateData), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), noteId);
            call.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // The reload starts before the response is checked, so the list refreshes
                        // after both success and error responses.
                        loadNotes();
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                // A success message is posted as an inactive ScheduleStatus with a
                                // count of 0 for other subscribers.
                                EventBus.getDefault().post(new ScheduleStatus(true, message, ScheduleStatus.STATE_INACTIVE, 0));
                            }
                        }
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag,ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(logTag,t.getMessage());
                    // RESULT_CANCELED before finish tells the caller the activity closed after a
                    // failed delete.
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148),false));
                }
            });

        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag,ex);
        }
    }

    @OnClick({R.id.btn_save, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // Ids other than save and cancel fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_save:
                saveNote();
                break;
            case R.id.btn_cancel:
                cancelEdit();
                break;
        }
    }

    public void saveNote() {
        try {
            // Blank text shows a dialog and sends nothing, and the edit panel stays open.
            if (CommonUtils.isNullOrBlank(noteET.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000125));
            } else {
                // Both cases send action "E". An update sends the tapped note's id and type id. A
                // new note sends id "-1" and the associate's person id as its type id.
                if (editingExistingNote) {
                    submitNote("E", noteET.getText().toString(),editingNoteId, editingNoteTypeId);
                } else {
                    submitNote("E", noteET.getText().toString(), "-1", String.valueOf(associateData.getPersonId()));
                }
                // The host controls are restored as soon as the request is queued, without waiting
                // for the result. The edit panel itself closes only when a reload reaches
                // showNotes.
                if (getActivity() instanceof RSMAssociateDetailsActivityPhone) {
                    ((RSMAssociateDetailsActivityPhone) getActivity()).btn_save.setVisibility(View.GONE);
                    ((RSMAssociateDetailsActivityPhone) getActivity()).btn_cancel.setVisibility(View.GONE);
                    ((RSMAssociateDetailsActivityPhone) getActivity()).btn_back.setVisibility(View.VISIBLE);
                } else if (getActivity() instanceof RSMAssociateOperationsActivity) {
                    ((RSMAssociateOperationsActivity) getActivity()).btn_save.setVisibility(View.GONE);
                    ((RSMAssociateOperationsActivity) getActivity()).btn_cancel.setVisibility(View.GONE);
                    ((RSMAssociateOperationsActivity) getActivity()).btn_back.setVisibility(View.VISIBLE);
                } else {
                    saveCancelLL.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            resetActivityTitle("");
            AppLogger.error(logTag,ex);
        }
    }

    public void cancelEdit() {
        try {
            // This returns to the list using the notes already held, with no reload.
            showNotes();
            if (getActivity() instanceof RSMAssociateDetailsActivityPhone) {
                ((RSMAssociateDetailsActivityPhone) getActivity()).btn_save.setVisibility(View.GONE);
                ((RSMAssociateDetailsActivityPhone) getActivity()).btn_cancel.setVisibility(View.GONE);
                ((RSMAssociateDetailsActivityPhone) getActivity()).btn_back.setVisibility(View.VISIBLE);
            } else if (getActivity() instanceof RSMAssociateOperationsActivity) {
                ((RSMAssociateOperationsActivity) getActivity()).btn_save.setVisibility(View.GONE);
                ((RSMAssociateOperationsActivity) getActivity()).btn_cancel.setVisibility(View.GONE);
                ((RSMAssociateOperationsActivity) getActivity()).btn_back.setVisibility(View.VISIBLE);
            } else {
                saveCancelLL.setVisibility(View.GONE);
            }
            editingExistingNote = false;
        } catch (Exception ex) {
            AppLogger.error(logTag,ex);
        }
    }

    public void submitNote(String noteAction, String noteText, String noteId, String noteTypeId) {
        try {
            hideKeyboard();
            // The type id string is parsed here; for example, person id 1234 arrives as "1234" and
            // becomes 1234. Text that is not a number, such as the empty default of
            // editingNoteTypeId, makes Integer.valueOf throw. The outer catch then logs it and
            // nothing is sent.
            RSMAddNoteData newNote = new RSMAddNoteData(noteAction, noteId, noteText, Integer.valueOf(noteTypeId));
            List<RSMAddNoteData> addNoteDataList = new ArrayList<>();
            // The service takes a list, so the single note is sent as a one-element list.
            addNoteDataList.add(newNote);
            ScheduleApi scheduleApi = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(context), context);
            Call<JsonObject> call = scheduleApi.addShiftNotes(StoreManagerJsonUtils.getHomeUnitIdForUser(associateData), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), addNoteDataList);
            call.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                EventBus.getDefault().post(new MessageEvent(false, message, true));
                                // The count is the size the list should have after the change. An
                                // edit keeps it the same, and an add adds one, so 3 notes before
                                // an add gives 4.
                                if (editingExistingNote) {
                                    EventBus.getDefault().post(new ScheduleStatus(true, message, ScheduleStatus.STATE_ACTIVE, notes.size()));
                                    // The flag is cleared only when the server returns a message.
                                    // cancelEdit and onAddNotesClicked also clear it.
                                    editingExistingNote = false;
                                } else {
                                    EventBus.getDefault().post(new ScheduleStatus(true, message, ScheduleStatus.STATE_UNKNOWN, notes.size() + 1));
                                }
                            }
                            // The reload runs on every response that handleResponse does not flag,
                            // whether or not a message came back.
                            loadNotes();
                        }
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag,ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        AppLogger.warn(logTag,t.getMessage());
                        clearActivityTitle();
                        // showNotes is not called here, so the edit panel stays open with the
                        // typed text for another try.
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                    } catch (Exception ex) {
                        AppLogger.error(logTag,ex);
                    }
                }
            });

        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag,ex);
        }
    }

    @Override
    public void onNoteClick(RSMSchDetailsNotesData clickedNote) {
        // In read-only mode, taps do nothing. The ids are kept as strings, and submitNote parses
        // the type id back into an Integer.
        if (editable) {
            editingExistingNote = true;
            noteET.setText(clickedNote.getNoteText());
            hideKeyboard();
            showAddNoteView();
            editingNoteId = String.valueOf(clickedNote.getNoteId());
            editingNoteTypeId = String.valueOf(clickedNote.getNoteTypeId());
        }
    }

    @Override
    public void onNoteDelete(RSMSchDetailsNotesData note) {
        // Only the positive button calls notifyActivityAttached and deleteNote with this row's id;
        // the negative button just dismisses.
        final AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
        dialog.setTitle(getString(R.string.R_1000000000139));
        dialog.setMessage(getString(R.string.R_1000000000143));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.R_1000000000521), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        notifyActivityAttached(getActivity());
                        deleteNote(note.getNoteId());
                        dialog.dismiss();
                    }
                });
        dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.R_1000000000718),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        dialog.dismiss();
                    }
                });
    }
}
