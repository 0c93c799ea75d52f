/*
 * Confirmation screen for unallocating a shift. onCreateView loads the shift and associate from
 * TempDataStore. The unallocate button either sends the unallocate request at once or first asks
 * the server whether predictability pay applies. If it applies, RSMPredictabilityFragment collects
 * a reason and returns it through onReasonsSelected. unallocateShift posts the outcome on EventBus
 * and finishes the host activity.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftDetailsUnallocateFragment extends PrintOptions implements RSMPredictabilityFragment.ReasonSelectionListener {
    private static final String TAG = "$" + RSMShiftDetailsUnallocateFragment.class.getSimpleName() + "$";
    /**
     * Set in onCreateView from the "SHIFT_DATA" entry. requestPredictability reads it for the unit
     * id and the start date.
     */
    private RSMScheduleShiftsData shiftData;
    /**
     * Set in onCreateView from "ASSOCIATE_DATA". It supplies the person id for the eligibility
     * check and the name shown in the reason dialog.
     */
    private RSMSchActiveUsersData associateData;


    @Bind(R.id.btn_cancel)
    Button mCancelBtn;

    @Bind(R.id.btn_unallocate)
    Button mUnallocateBtn;

    public static RSMShiftDetailsUnallocateFragment newInstance(String label) {
        RSMShiftDetailsUnallocateFragment fragment = new RSMShiftDetailsUnallocateFragment();
        fragment.setLabel(label);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Unallocate]");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.sch_details_unallocate_shift_fragment, container, false);

        // The zoom wrapper is what the fragment returns. ButterKnife binds against the inner
        // layout, where the buttons live.
        View zoomView = wrapInZoomLayout(mContentView);
        // Any exception from binding or loading is only logged. The zoom view is still returned,
        // and the data fields may then be null.
        try {
            ButterKnife.bind(this, mContentView);

            // The anonymous TypeToken subclass keeps the generic type so TempDataStore gets a full
            // Type. This uses Gson's TypeToken, while onUnallocateClick uses Guava's TypeToken;
            // both give a Type through getType().
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject
                    (new com.google.gson.reflect.TypeToken<RSMScheduleShiftsData>() {
                    }.getType(), "SHIFT_DATA");

            associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject
                    (new com.google.gson.reflect.TypeToken<RSMSchActiveUsersData>() {
                    }.getType(), "ASSOCIATE_DATA");

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return zoomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003078), TAG);
    }

    /**
     * Cancel finishes the whole host activity instead of popping only this fragment.
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_unallocate)
    void onUnallocateClick() {
        // These are the reason choices for the predictability dialog. The cast is unchecked, so
        // the element type is not verified here.
        @SuppressWarnings("unchecked")
        List<ParcelableEntry> productModels = (List<ParcelableEntry>) TempDataStore.getInstance().
                getObject(new TypeToken<List<ParcelableEntry>>() {
                }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");

        // All three conditions must hold: both flags true and at least one reason choice. For
        // example, with both flags true and two entries, the eligibility check runs. If either
        // flag is false, or the list is null or empty, the shift is unallocated at once with an
        // empty string.
        if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !CommonUtils.isCollectionEmpty(productModels)) {
            // associateData must be non-null here because its person id is read before any request
            // is made.
            requestPredictability(associateData.getPersonId(), productModels);
        } else {
            unallocateShift("");
        }

    }

    /**
     * Asks the server, asynchronously, whether the person is eligible for predictability pay on
     * this shift. The query uses the shift's unit id, the "GEN_SHIFT_ID" value, the person id and
     * the shift start date.
     */
    private void requestPredictability(int personId, final List<ParcelableEntry> productModels) {
        /*Show Predictability Pay DropDown*/
        ScheduleShiftApi getRequest = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getContext()), getContext());
        Call<Boolean> call = getRequest.isPredictabilityPayEligible(StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                personId,
                shiftData.getStartDate());
        // Captured so the dialog gets this fragment as its ReasonSelectionListener. Inside the
        // anonymous Callback, this would refer to the callback.
        final RSMShiftDetailsUnallocateFragment fragment = this;
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // The answer is acted on only when RemoteApi.handleResponse returns false.
                if (!RemoteApi.handleResponse(context, response, false)) {
                    // True shows the reason dialog. False unallocates directly, with no reason.
                    if (response.body()) {
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        new RSMPredictabilityFragment(productModels, fragment, associateData.getDisplayName(), "").
                                show(ft, "predictabilityFragment");
                        clearActivityTitle();
                    } else {
                        unallocateShift("");
                    }
                }
            }

            // On a failed eligibility call, nothing is shown and the screen stays open.
            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the unallocate request for the stored shift. The argument becomes the request's last
     * parameter: an empty string when no reason was collected, otherwise the text
     * onReasonsSelected passes in.
     */
    public void unallocateShift(String requestId) {
        try {
            // The activity is asked to refresh before the request is built and sent.
            requestActivityRefresh();
            // SHIFT_DATA is read again into a local that hides the field. The callback below posts
            // this copy as the original shift.
            final RSMScheduleShiftsData shiftData =
                    (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
                            new com.google.gson.reflect.TypeToken<RSMScheduleShiftsData>() {
                            }.getType(), "SHIFT_DATA");

            ScheduleShiftApi getRequest = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            Call<JsonObject> call = getRequest.unallocateShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(),
                    requestId
            );

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                // For above-store logins, the reply's metaInfo.unallocatedShift
                                // object is turned into a shift model and posted together with the
                                // original shift. A reply without those members throws and lands
                                // in the catch below. Other logins get a plain message event.
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    JsonObject unallocatedShiftsMetaInfo = response.body().get("metaInfo").getAsJsonObject();

                               /*Extracting unallocated shifts from MetaInfo and converting json object to POJO*/
                                    JsonObject unallocatedShift = unallocatedShiftsMetaInfo.get("unallocatedShift").getAsJsonObject();
                                    Gson gson = new GsonBuilder().create();
                                    final RSMScheduleShiftsData unallocatedShiftData = gson.fromJson(unallocatedShift, RSMScheduleShiftsData.class);

                                    EventBus.getDefault().post(new ShiftReassignedEvent(false, true, message, shiftData, unallocatedShiftData, false, false, true,false));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                }
                            }
                        }

                        // After any response, including ones handleResponse dealt with, the title
                        // is reset and the activity finished. If an exception was thrown first,
                        // only the title is reset and the screen stays open.
                        resetActivityTitle("");
                        getActivity().finish();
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
    public void onReasonsSelected(String reason, String requestId) {
        unallocateShift(reason);
    }
}
