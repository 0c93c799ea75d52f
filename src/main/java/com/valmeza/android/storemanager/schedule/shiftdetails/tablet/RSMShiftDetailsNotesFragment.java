/*
 * Shows the notes attached to one schedule shift and lets the user add, edit or delete them. On
 * view creation it reads the editable flag and list position from the arguments, pulls the shift
 * and a permission map from TempDataStore, and fetches the notes asynchronously. showNotes then
 * fills the RecyclerView with an adapter that calls back into onNoteClick and onNoteDelete. Adding
 * and editing both go through openNoteEditor, which finishes the current activity and opens
 * RSMAddNotesActivity. Deleting asks for confirmation, calls the server, lowers the shift's note
 * count, reopens the details tab activity and posts an EventBus message.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleNotesListAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsNotesData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's NoteActionListener, so row taps and delete requests from the list come
 * back to this fragment.
 */
public class RSMShiftDetailsNotesFragment extends PrintOptions implements RSMScheduleNotesListAdapter.NoteActionListener {
    private static final String TAG = "$" + RSMShiftDetailsNotesFragment.class.getSimpleName() + "$";
    /**
     * Read from the IS_DETAILS_EDITABLE argument and passed to the adapter; when it is false,
     * showNotes hides the add button whatever the permission says.
     */
    private boolean editable;
    /**
     * Holds the shift loaded from TempDataStore under SHIFT_DATA, which supplies the unit id and
     * sequence number for every request; deleteNote writes it back after changing its note count.
     */
    private RSMScheduleShiftsData shiftData;
    /**
     * List position of the shift, forwarded to the note editor and into the ScheduleCellState
     * event posted after a delete.
     */
    private int position;

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Notes]");
    }

    /**
     * Puts the editable flag and position in the arguments bundle, which Android restores when it
     * recreates the fragment; the title goes through setLabel instead.
     */
    public static RSMShiftDetailsNotesFragment newInstance(String title, boolean editable, int position) {
        RSMShiftDetailsNotesFragment f = new RSMShiftDetailsNotesFragment();
        f.setLabel(title);
        Bundle args = new Bundle();
        args.putBoolean("IS_DETAILS_EDITABLE", editable);
        args.putInt("POSITION", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sch_details_notes_fragment, container, false);
        // Bindings are resolved against the inflated rootView, while the view from
        // wrapInZoomLayout is what the fragment returns.
        View wrapped = wrapInZoomLayout(rootView);
        ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        // With no arguments, editable stays false and position stays 0.
        if (args != null) {
            editable = args.getBoolean("IS_DETAILS_EDITABLE");
            position = args.getInt("POSITION");
        }
        // shiftData must already be stored under SHIFT_DATA, because loadNotes and the button
        // handlers dereference it.
        this.shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
        }.getType(), "SHIFT_DATA");
        Map<String, String> permissionsMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

        // Catching here means a null permission map only gets logged, and the button keeps its
        // layout visibility. showNotes runs the same check again inside the response callback,
        // where a failure is also caught.
        try {
            if ("Y".equals(permissionsMap.get(getString(R.string.ALLOW_NOTES_ADD)))) {
                mAddNewNotesBTN.setVisibility(View.VISIBLE);
            } else {
                mAddNewNotesBTN.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        // Every exit path of loadNotes ends with resetActivityTitle or clearActivityTitle, and
        // those calls balance this one.
        requestActivityRefresh();
        loadNotes(permissionsMap);
        return wrapped;
    }

    @Bind(R.id.sch_details_notes_list)
    RecyclerView mSchDetailsNotesList;
    @Bind(R.id.btn_addnew_notes)
    Button mAddNewNotesBTN;
    @Bind(R.id.tv_notes_err)
    TextView mNotesErrTV;

    /**
     * Asks for the notes of the shift's unit, the GEN_SHIFT_ID held in TempDataStore and the
     * shift's sequence number. Retrofit's enqueue runs the call in the background and delivers the
     * result to the callback. Errors thrown while building the request, such as a null shiftData,
     * are caught below.
     */
    public void loadNotes(final Map<String, String> permissionsMap) {
        try {
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context),
                context).getShiftNotes(StoreManagerJsonUtils.getUnitIdForShift(this.shiftData), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), this.shiftData.getShiftSeqNo()).enqueue(new Callback<List<RSMSchDetailsNotesData>>() {

                @Override
                public void onResponse(Call<List<RSMSchDetailsNotesData>> call, Response<List<RSMSchDetailsNotesData>> response) {
                    // The body is shown only when handleResponse returns false. Any exception from
                    // showNotes, such as a null map, still resets the title.
                    if (!RemoteApi.handleResponse(context, response, true)) {
                        try {
                            showNotes(response.body(), permissionsMap);
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(TAG, e);
                        }
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<List<RSMSchDetailsNotesData>> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Both branches bind the list the same way. The editable branch also applies the add
     * permission to the button, and the read-only branch always hides it. On an empty result, only
     * the read-only branch shows mNotesErrTV; the editable branch just hides the list.
     */
    public void showNotes(List<RSMSchDetailsNotesData> result, Map<String, String> permissionsMap) throws Exception {
        if (editable) {
            if ("Y".equals(permissionsMap.get(getString(R.string.ALLOW_NOTES_ADD)))) {
                mAddNewNotesBTN.setVisibility(View.VISIBLE);
            } else {
                mAddNewNotesBTN.setVisibility(View.GONE);
            }
            if (!CommonUtils.isCollectionEmpty(result)) {
                resetActivityTitle("");
                mNotesErrTV.setVisibility(View.GONE);
                mSchDetailsNotesList.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                mSchDetailsNotesList.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
                mSchDetailsNotesList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                // Passing this as the listener routes row taps to onNoteClick and deletes to
                // onNoteDelete. The editable flag goes to the adapter as well.
                RSMScheduleNotesListAdapter schedNotesAdapter = new RSMScheduleNotesListAdapter(getActivity(), result, this.editable, this, mSchDetailsNotesList);
                mSchDetailsNotesList.setAdapter(schedNotesAdapter);
            } else {
                resetActivityTitle("");
                mSchDetailsNotesList.setVisibility(View.GONE);
            }
        } else {
            mAddNewNotesBTN.setVisibility(View.GONE);
            if (!CommonUtils.isCollectionEmpty(result)) {
                resetActivityTitle("");
                mNotesErrTV.setVisibility(View.GONE);
                mSchDetailsNotesList.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                mSchDetailsNotesList.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
                mSchDetailsNotesList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                RSMScheduleNotesListAdapter schedNotesAdapter = new RSMScheduleNotesListAdapter(getActivity(), result, this.editable, this, mSchDetailsNotesList);
                mSchDetailsNotesList.setAdapter(schedNotesAdapter);
            } else {
                resetActivityTitle("");
                mSchDetailsNotesList.setVisibility(View.GONE);
                mNotesErrTV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A new note opens with empty text, NOTE_ID "-1", the shift sequence number as its type id,
     * and isEdit false.
     */
    @OnClick({R.id.btn_addnew_notes})
    void onAddBtnClick() {
        openNoteEditor("", "-1", String.valueOf(this.shiftData.getShiftSeqNo()), false);
    }

    /**
     * Packs the note fields into extras for RSMAddNotesActivity, with LEVEL_ID fixed to "S" and
     * the fragment's position added. The host activity is finished before the editor starts, so it
     * is not left in the back stack.
     */
    private void openNoteEditor(final String noteText, final String noteID, final String typeID, boolean isEdit) {
        Intent intent = new Intent(getActivity(), RSMAddNotesActivity.class);
        Bundle b = new Bundle();
        b.putString("NOTES_TEXT", noteText);
        b.putString("LEVEL_ID", "S");
        b.putString("NOTE_ID", noteID);
        b.putBoolean("IS_EDIT", isEdit);
        b.putString("NOTE_TYPE_ID", typeID);
        b.putInt("POSITION", position);
        intent.putExtras(b);
        getActivity().finish();
        startActivity(intent);
    }

    /**
     * Deletes the note on the server, then rebuilds the details screen. Only a response that
     * handleResponse does not claim and that carries a non-blank message triggers the note-count
     * update, the relaunch and the event. Every outcome resets the activity title set by the
     * dialog's requestActivityRefresh.
     */
    private void deleteNote(final int noteId) {
        try {
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()),
                getActivity()).deleteNote(StoreManagerJsonUtils.getUnitIdForShift(this.shiftData),
                TempDataStore.getInstance().getString("GEN_SHIFT_ID"), noteId).enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // A null body throws here, and the catch below resets the title and
                            // logs the error.
                            String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(msg)) {
                                Intent launchDetails = new Intent(getActivity(), RSMShiftDetailsTabActivity.class);
                                Bundle params = new Bundle();
                                // The count never drops below zero: 3 becomes 2, and 0 stays 0.
                                if (shiftData.getNoteCount() != 0) {
                                    shiftData.setNoteCount((shiftData.getNoteCount() - 1));
                                }

                                // The shift is written back before the relaunch, so the new
                                // RSMShiftDetailsTabActivity reads the reduced count from
                                // SHIFT_DATA.
                                TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>() {
                                }.getType(), "SHIFT_DATA", shiftData);
                                // SEL_POS 1 and IS_DETAILS_EDITABLE true reopen the details screen
                                // in editable mode at tab index 1.
                                params.putInt("SEL_POS", 1);
                                params.putBoolean("IS_DETAILS_EDITABLE", true);
                                launchDetails.putExtras(params);
                                getActivity().finish();
                                startActivity(launchDetails);
                                // Above-store logins get a ScheduleCellState carrying the position
                                // and updated shift. Other logins get a plain MessageEvent with
                                // the server message.
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    EventBus.getDefault().post(new ScheduleCellState(true, msg, position, shiftData, true, false));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, msg, false));
                                }
                            }
                        }
                        resetActivityTitle("");
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onNoteClick(RSMSchDetailsNotesData note) {
        openNoteEditor(note.getNoteText(), String.valueOf(note.getNoteId()), note.getNoteTypeId(), true);
    }

    @Override
    public void onNoteDelete(final RSMSchDetailsNotesData note) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getString(R.string.R_1000000000139));
        alertDialog.setMessage(getString(R.string.R_1000000000143));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestActivityRefresh();
                deleteNote(note.getNoteId());
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
}
