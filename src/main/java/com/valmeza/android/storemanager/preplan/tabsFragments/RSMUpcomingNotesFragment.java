/*
 * Shows and edits the free-text notes of a meeting or training pre-assignment, and saves them to
 * the server as part of the whole assignment. newInstance packs the model and the isMeeting and
 * isAdd flags into the arguments; onCreateView reads them back and fills the view. Save copies the
 * text into the model, builds a JSON body from every model field and posts it to a create or an
 * update endpoint, chosen by isAdd. A response handler reports the server's message over EventBus
 * and finishes the host activity. Back and delete hand control to the host activity or to the
 * attached listener.
 */
package com.valmeza.android.storemanager.preplan.tabsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.preplan.RSMMeetingTrainingTabActivity;
import com.valmeza.android.storemanager.preplan.listener.ImpactChangeListener;
import com.valmeza.android.storemanager.preplan.model.RSMPreAssignmentDataDetailsModel;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMUpcomingNotesFragment extends PrintOptions {
    private static final String TAG = "$" + RSMUpcomingNotesFragment.class.getSimpleName() + "$";
    @Bind(R.id.et_notes)
    EditText et_notes;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    /**
     * Both flags are read from the arguments in onCreateView. isAdd chooses create or update in
     * sendNotes and decides whether the delete button is shown.
     */
    boolean isMeeting = false;
    boolean isAdd = false;
    /**
     * This stays null unless the attached host implements ImpactChangeListener.
     */
    ImpactChangeListener listener;
    /**
     * rootView is the zoom wrapper handed back from onCreateView, while view is the inflated
     * layout that ButterKnife binds against.
     */
    View rootView;
    private View view;
    /**
     * This can be set through setModel or directly. onCreateView replaces it with the argument
     * value whenever arguments exist.
     */
    public RSMPreAssignmentDataDetailsModel model;

    /**
     * The title goes to setLabel and also into the arguments, next to the model and both flags.
     */
    public static RSMUpcomingNotesFragment newInstance(String title, RSMPreAssignmentDataDetailsModel postModel, boolean isMeeting, boolean isAdd) {
        RSMUpcomingNotesFragment detailsFragment = new RSMUpcomingNotesFragment();
        detailsFragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMeeting", isMeeting);
        bundle.putBoolean("isAdd", isAdd);
        bundle.putSerializable("postModel", postModel);
        bundle.putString("title", title);
        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The type check keeps a host that lacks the interface from failing here; for such a host,
        // listener simply stays null.
        if (context instanceof ImpactChangeListener) {
            listener = (ImpactChangeListener) context;
        }
    }

    /**
     * model is assigned before the copy from the text box. If et_notes is not bound yet, the
     * resulting exception is only logged and the new model still stands.
     */
    public void setModel(RSMPreAssignmentDataDetailsModel pModel) {
        try {
            model = pModel;
            applyNotesToModel();

        } catch (Exception e) {
            AppLogger.error(TAG, e);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.rsm_notes_fragment, container, false);
            rootView = wrapInZoomLayout(view);
            ButterKnife.bind(this, view);

            Bundle extras = getArguments();

            // Without arguments, the fields keep their current values, including any model set
            // earlier through setModel.
            if (extras != null) {
                model = (RSMPreAssignmentDataDetailsModel) extras.getSerializable("postModel");
                isMeeting = extras.getBoolean("isMeeting");
                isAdd = extras.getBoolean("isAdd");
            }

            populateFields();
        } catch (Exception e) {
            AppLogger.error(TAG, e);

        }

        return rootView;
    }

    /**
     * There are three cases. When editing (isAdd false) with a model, non-blank notes are shown
     * and delete is visible. When adding, delete is hidden. When editing with no model, neither
     * branch runs and the button keeps its layout visibility.
     */
    private void populateFields() {
        try {

            if (!isAdd && model != null) {
                //bind the notes
                if (!UrlSettings.isBlankString(model.getNotes()))
                    et_notes.setText(model.getNotes());

                btn_delete.setVisibility(View.VISIBLE);
            } else if (isAdd) {
                btn_delete.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);

        }
    }

    /**
     * A blank box leaves the model's existing notes as they were, so clearing the text does not
     * erase notes already on the model.
     */
    private void applyNotesToModel() {
        try {
            if (model != null) {
                if (!UrlSettings.isBlankString(et_notes.getText().toString()))
                    model.setNotes(et_notes.getText().toString());
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * The host activity is cast to RSMMeetingTrainingTabActivity, and this selects the tab at
     * index 1 of its tab layout.
     */
    @OnClick(R.id.btn_back)
    void onBackButtonClick() {
        ((RSMMeetingTrainingTabActivity) getActivity()).onTabSelected(((RSMMeetingTrainingTabActivity) getActivity()).mTcTabLayout.getTabAt(1));

    }

    @OnClick(R.id.btn_save)
    void onSaveButtonClick() {
        try {
            // Copying the box into the model first makes the body built by sendNotes carry the
            // latest text.
            applyNotesToModel();
            requestActivityRefresh();
            // With no model nothing is sent, though the refresh request has already gone out.
            if (model != null) {
                sendNotes(model);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);

        }
    }

    /**
     * Builds the JSON body field by field from the model, then sends it. For example, personIds 3
     * and 7 become the array [3,7] under the key personIds.
     */
    private void sendNotes(RSMPreAssignmentDataDetailsModel model) {
        try {

            JsonObject params = new JsonObject();
            JsonArray personArray = new JsonArray();
            for (Integer id : model.getPersonIds()) {
                personArray.add(id);
            }
            params.addProperty("preAsgnId", model.getPreAsgnId());
            params.addProperty("preAsgnName", model.getPreAsgnName());
            params.addProperty("effDate", model.getEffDate());
            params.addProperty("endDate", model.getEndDate());
            params.addProperty("frequency", model.getFrequency());
            params.addProperty("startTime", model.getStartTime());
            params.addProperty("duration", model.getDuration());
            params.addProperty("billableInd", model.getBillableInd());
            params.addProperty("entityType", model.getEntityType());
            params.add("personIds", personArray);
            params.addProperty("unitId", model.getUnitId());
            params.addProperty("considerShiftInd", model.getConsiderShiftInd());
            params.addProperty("meetingWith", model.getMeetingWith());
            params.addProperty("contactEmail", model.getContactEmail());
            params.addProperty("contactPhone", model.getContactPhone());
            params.addProperty("notes", model.getNotes());

            // The same body goes to either endpoint; only isAdd decides which one receives it.
            if (isAdd)
                createNotes(params);
            else
                updateNotes(params);


        } catch (Exception e) {
            AppLogger.error(TAG, e);

        }
    }

    /**
     * On every outcome the title is cleared: response while the fragment is still attached,
     * network failure, or an exception before enqueue.
     */
    private void createNotes(JsonObject params) {
        try {
            PreplanApi api = RemoteApi.createService(
                    PreplanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // The JSON object is turned into text and sent with the application/json media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
            Call<JsonObject> createCall = api.addMeetingAssignment(body);
            createCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A detached fragment has no activity to set a result on or finish, so the
                    // callback stops here without clearing the title.
                    if (getActivity() == null) return;
                    // A false result from handleResponse leads to body handling. A non-blank
                    // message extracted from the body is posted with a true flag and sets
                    // RESULT_OK. The activity finishes whether or not a message was found.
                    if (!RemoteApi.handleResponse(context, response)) {
                        String jsonResponse = response.body().toString();
                        String message = RemoteApi.extractMessage(getActivity(), jsonResponse);
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                            Intent resultIntent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, resultIntent);
                        }
                        getActivity().finish();
                    } else {
                        // Otherwise the error body is parsed into ApiResponse, and a non-blank
                        // message is posted with a false flag. A read or parse failure is only
                        // logged.
                        try {
                            String json = response.errorBody().string();
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(json, ApiResponse.class);
                            if (!UrlSettings.isBlankString(apiResponse.getMessage())) {
                                EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
                            }
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                    }
                    clearActivityTitle();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure posts no message; it only clears the title.
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Follows the same flow and outcomes as createNotes, but sends the body to
     * updateMeetingAssignment.
     */
    private void updateNotes(JsonObject params) {
        try {
            PreplanApi api = RemoteApi.createService(
                    PreplanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
            Call<JsonObject> updateCall = api.updateMeetingAssignment(body);
            updateCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (getActivity() == null) return;
                    if (!RemoteApi.handleResponse(context, response)) {
                        String jsonResponse = response.body().toString();
                        String message = RemoteApi.extractMessage(getActivity(), jsonResponse);
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                            Intent resultIntent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, resultIntent);
                        }
                        getActivity().finish();
                    } else {
                        try {
                            String json = response.errorBody().string();
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(json, ApiResponse.class);
                            if (!UrlSettings.isBlankString(apiResponse.getMessage())) {
                                EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
                            }
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                    }
                    // Both branches above reach this line, so the title is cleared after a success
                    // or a server error alike.
                    clearActivityTitle();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Passes the assignment id to the host's listener, and the host decides what happens next.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteButtonClick() {
        listener.notifyImpactChanged(model.getPreAsgnId());

    }


}
