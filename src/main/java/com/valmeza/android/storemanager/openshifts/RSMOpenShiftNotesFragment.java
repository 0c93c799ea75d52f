/*
 * Shows the notes of one open shift in a list, and lets the user add, edit or delete notes.
 * onCreateView reads the launch arguments, sets the add button from an authorization map, then
 * calls fetchNotes, whose callback passes the result to showNotes. Adding or editing a note,
 * through the button or the adapter's callbacks, finishes the host activity and opens the
 * add-notes activity with the same dates, unit ids and counts. Deleting asks for confirmation,
 * calls the server and on success reopens the open-shift tabs with the note count lowered by one.
 */
package com.valmeza.android.storemanager.openshifts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.openshifts.adapter.RSMOpenShiftsNotesAdapter;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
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

public class RSMOpenShiftNotesFragment extends PrintOptions implements RSMOpenShiftsNotesAdapter.OnNoteActionListener {

    /**
     * Log tag wrapped in dollar signs, e.g. "$RSMOpenShiftNotesFragment$".
     */
    private static final String TAG = "$"+RSMOpenShiftNotesFragment.class.getSimpleName()+"$";
    @Bind(R.id.open_shift_notes_list)
    RecyclerView mOpenShiftList;
    @Bind(R.id.tv_notes_err)
    TextView mNotesErrTV;
    @Bind(R.id.btn_add_open_shifts_notes)
    Button mAddNotes;
    private RSMApplication app;
    private RSMOpenShiftsData openShiftData;
    private String startDate, endDate;
    private boolean detailsEditable;
    /**
     * Written only after a successful delete, as the shift's previous note count minus one.
     */
    private int noteCount;
    private int openShiftCount;
    private ArrayList<String> publishedStoreUnitIds;

    private ArrayList<String> unitIds;

    public RSMOpenShiftNotesFragment() {
    }

    /**
     * Builds a new fragment and ignores the receiver's own state; the bundle keys must match those
     * read in onCreateView and forwarded by the other screens.
     */
    public RSMOpenShiftNotesFragment newInstance(String label, String startDate, String endDate, RSMOpenShiftsData openShiftData,
                                                 boolean detailsEditable, int openShiftCount, ArrayList<String> unitIds, ArrayList<String> publishedStoreUnitIds) {
        RSMOpenShiftNotesFragment fragment = new RSMOpenShiftNotesFragment();
        fragment.setLabel(label);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftData);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putSerializable("UNIT_IDS", unitIds);
        bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", publishedStoreUnitIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.open_shifts_notes_fragment, container, false);
        // The zoom-wrapped view is what gets returned, while binding uses the inner root, which
        // holds the bound ids.
        View resultView = wrapInZoomLayout(root);
        ButterKnife.bind(this, root);
        try {
            app = (RSMApplication) getActivity().getApplicationContext();
            Bundle bundle = getArguments();
            // Without arguments every field keeps its default, openShiftData stays null, and the
            // fetch below fails inside its own try block.
            if (bundle != null) {
                openShiftData = (RSMOpenShiftsData) bundle.getSerializable("OPEN_SHIFT_DATA");
                startDate = bundle.getString("START_DATE");
                endDate = bundle.getString("END_DATE");
                detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
                openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT");
                unitIds = (ArrayList<String>) bundle.getSerializable("UNIT_IDS");
                publishedStoreUnitIds = (ArrayList<String>) bundle.getSerializable("PUBLISHED_STORE_UNIT_IDS");
            }

            // The add button is shown only when the stored authorization map is non-empty and maps
            // the ALLOW_NOTES_ADD key to exactly "Y". A successful fetch later overrides this in
            // showNotes from detailsEditable.
            Map<String, String> contextFnAuthorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            if (!CommonUtils.isMapEmpty(contextFnAuthorizationMap) && "Y".equals(contextFnAuthorizationMap.get(getString(R.string.ALLOW_NOTES_ADD)))) {
                mAddNotes.setVisibility(View.VISIBLE);
            } else {
                mAddNotes.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

        // The progress indicator is hidden again on every path of fetchNotes, success, failure or
        // exception.
        showProgress();
        fetchNotes();

        return resultView;
    }

    /**
     * Asks the server for the notes of the shift, keyed by the open shift's unit id, the shift id
     * kept in TempDataStore under GEN_SHIFT_ID, and the shift sequence number. The call is
     * asynchronous and the list is drawn in the callback.
     */
    public void fetchNotes() {
        try {
            String selectedUnitId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftData);

            RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .getShiftNotes(selectedUnitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"), openShiftData.getShiftSeqNo())
                    .enqueue(new Callback<List<RSMSchDetailsNotesData>>() {
                        @Override
                        public void onResponse(Call<List<RSMSchDetailsNotesData>> call, Response<List<RSMSchDetailsNotesData>> response) {
                            // A false result from handleResponse is treated as a usable response;
                            // otherwise that method has already dealt with the error and only the
                            // progress indicator is cleared.
                            if (!RemoteApi.handleResponse(context, response)) {
                                showNotes(response.body());
                                hideProgress("");
                            } else {
                                hideProgress("");
                            }
                        }

                        @Override
                        public void onFailure(Call<List<RSMSchDetailsNotesData>> call, Throwable t) {
                            hideProgress("");
                        }
                    });
        } catch (Exception e) {
            hideProgress("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * A null or empty list takes the same path, hiding the list. Either way, the add button's
     * visibility is then set from detailsEditable alone.
     */
    public void showNotes(List<RSMSchDetailsNotesData> notesList) {
        if (!CommonUtils.isCollectionEmpty(notesList)) {
            hideProgress("");
            mNotesErrTV.setVisibility(View.GONE);
            mOpenShiftList.setVisibility(View.VISIBLE);

            LinearLayoutManager dataLayoutManager = new LinearLayoutManager(getActivity());
            mOpenShiftList.setLayoutManager(dataLayoutManager);
            // A divider decoration is added on each call that has notes.
            mOpenShiftList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // The fragment is passed as the listener, so taps on a note and delete requests come
            // back to onNoteClick and onNoteDelete.
            RSMOpenShiftsNotesAdapter adapter = new RSMOpenShiftsNotesAdapter(getActivity(), notesList, openShiftData, detailsEditable, this);
            mOpenShiftList.setAdapter(adapter);
        } else {
            hideProgress("");
            // With no notes, an editable screen hides the error text because the add button is
            // offered instead; a read-only screen shows the error text.
            if (detailsEditable) {
                mNotesErrTV.setVisibility(View.GONE);
            } else {
                mNotesErrTV.setVisibility(View.VISIBLE);
            }
            mOpenShiftList.setVisibility(View.GONE);
        }
        if (detailsEditable) {
            mAddNotes.setVisibility(View.VISIBLE);
        } else {
            mAddNotes.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_add_open_shifts_notes)
    void onAddNotesClick() {
        Intent openShiftsAddNotesIntent = new Intent(getActivity(), RSMOpenShiftAddNotesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftData);
        bundle.putString("NOTES_TEXT", null);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putString("NOTE_ID", "-1");
        bundle.putBoolean("IS_EDIT", false);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putSerializable("UNIT_IDS", unitIds);
        bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", publishedStoreUnitIds);
        openShiftsAddNotesIntent.putExtras(bundle);
        getActivity().finish();
        startActivity(openShiftsAddNotesIntent);
    }

    @Override
    public void onNoteClick(String notesText, RSMOpenShiftsData openShiftData, String noteId) {
        openAddNotesScreen(notesText, openShiftData, noteId, true);
    }

    /**
     * The openShiftData parameter, supplied by the adapter, hides the field of the same name, so
     * the bundle carries the adapter's object.
     */
    private void openAddNotesScreen(String notesText, RSMOpenShiftsData openShiftData, String noteId, boolean isEdit) {
        Intent openShiftsNotesAddIntent = new Intent(getActivity(), RSMOpenShiftAddNotesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftData);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putString("NOTES_TEXT", notesText);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putString("NOTE_ID", noteId);
        bundle.putBoolean("IS_EDIT", isEdit);
        bundle.putSerializable("UNIT_IDS", unitIds);
        bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", publishedStoreUnitIds);
        openShiftsNotesAddIntent.putExtras(bundle);
        getActivity().finish();
        startActivity(openShiftsNotesAddIntent);
    }

    @Override
    public void onNoteDelete(int noteId) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getString(R.string.R_1000000000139));
        alertDialog.setMessage(getString(R.string.R_1000000000143));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteNote(noteId);
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });

        alertDialog.show();
    }

    /**
     * Sends the delete request for one note, keyed by unit id, the shift id under GEN_SHIFT_ID,
     * and the numeric note id. Unlike the fetch, the service is built from getActivity() rather
     * than the inherited context.
     */
    private void deleteNote(final int noteId) {
        try {
            final String selectedUnitId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftData);

            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .deleteNote(selectedUnitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"), noteId)
                    .enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // When the response is usable, its JSON body is turned into a user
                                // message. A blank message leaves the screen as it is and only
                                // clears progress.
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String jRes = response.body().toString();
                                    String message = RemoteApi.extractMessage(getActivity(), jRes);

                                    if (!CommonUtils.isNullOrBlank(message)) {
                                        // Reopen the open shift tabs with the note count reduced by the deleted note
                                        Intent openShiftsListIntent = new Intent(getActivity(), RSMOpenShiftTabActivity.class);
                                        Bundle bundle = new Bundle();
                                        // Example: a shift showing 3 notes is stored with 2 before
                                        // being passed on, so the reopened tabs show the new
                                        // count.
                                        noteCount = openShiftData.getNoteCount() - 1;
                                        openShiftData.setNoteCount(noteCount);
                                        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftData);
                                        // Reopens the tabs on index 1 and marks details editable,
                                        // since only an editable screen could have deleted a note.
                                        bundle.putInt("SELECTED_TAB", 1);
                                        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
                                        bundle.putString("START_DATE", startDate);
                                        bundle.putString("END_DATE", endDate);
                                        bundle.putBoolean("IS_DETAILS_EDITABLE", true);
                                        bundle.putSerializable("UNIT_IDS", unitIds);
                                        bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", publishedStoreUnitIds);
                                        openShiftsListIntent.putExtras(bundle);
                                        getActivity().finish();
                                        startActivity(openShiftsListIntent);
                                        // Which event carries the message depends on the stored
                                        // IS_ABOVE_STORE_LOGIN flag. Both are posted after the new
                                        // activity has been started.
                                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                            EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, message, false, true, null, false, false, true, false, false, false, false));
                                        } else {
                                            EventBus.getDefault().post(new MessageEvent(false, message, true));
                                        }
                                    }
                                    hideProgress("");
                                } else {
                                    hideProgress("");
                                }
                            } catch (Exception e) {
                                hideProgress("");
                                AppLogger.error(TAG, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            hideProgress("");
                            AppLogger.warn(TAG, t.getMessage());
                            // Stops here if the fragment is no longer attached, since finish and
                            // getString need the activity.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().finish();
                            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                // This event differs from the success one only in its message and
                                // its fourth argument, false here and true on success; the
                                // MessageEvent's last argument differs in the same way.
                                EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, getString(R.string.R_1000000000148), false, false, null, false, false, true, false, false, false, false));
                            } else {
                                EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                            }
                        }
                    });
        } catch (Exception e) {
            hideProgress("");
            AppLogger.error(TAG, e);
        }
    }
}
