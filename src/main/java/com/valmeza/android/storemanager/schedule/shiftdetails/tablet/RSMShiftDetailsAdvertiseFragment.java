/*
 * Confirms either advertising a shift for trade or withdrawing an existing trade request, and
 * sends the matching call to the server. onCreateView loads the selected shift from TempDataStore
 * and sets the header from its trading status; the advertise button reuses that status to choose
 * between advertiseShift and withdrawRequest. Both calls run asynchronously after showProgress,
 * and their callbacks hide the loader, report the outcome through EventBus and finish the host
 * activity. The cancel button finishes the host activity as well.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftDetailsAdvertiseFragment extends PrintOptions {
    private static final String LOG_TAG = "$" + RSMShiftDetailsAdvertiseFragment.class.getSimpleName() + "$";

    @Bind(R.id.header_content_tv)
    TextView mHeaderText;
    @Bind(R.id.btn_advertise_cancel)
    Button mCancelBtn;
    @Bind(R.id.btn_advertise_shift)
    Button mAdvertiseBtn;

    private RSMScheduleShiftsData shiftData;


    /**
     * Instantiates a new advertise shift fragment.
     */
    public RSMShiftDetailsAdvertiseFragment() {
    }

    /**
     * The label goes to setLabel and the arguments bundle is attached empty. The shift itself is
     * read later from TempDataStore, not from the arguments.
     */
    public static RSMShiftDetailsAdvertiseFragment newInstance(String label) {
        RSMShiftDetailsAdvertiseFragment fragment = new RSMShiftDetailsAdvertiseFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Advertise]");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.advertise_shift_fragment, container, false);
        View view = wrapInZoomLayout(rootView);

        try {
            // Everything after inflation sits in the try block. A missing SHIFT_DATA entry leaves
            // shiftData null and throws on getShiftTradingStatus, but that is only logged, and
            // this code then sets no header text.
            ButterKnife.bind(this, rootView);

            Type type = new TypeToken<RSMScheduleShiftsData>() {
            }.getType();
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(type, "SHIFT_DATA");

            // Status "N" shows the advertise text and later leads to advertiseShift. Any other
            // value, including null, selects the withdraw text and path.
            if ("N".equalsIgnoreCase(shiftData.getShiftTradingStatus()))
                mHeaderText.setText(getString(R.string.R_1000000000109));
            else
                mHeaderText.setText(getString(R.string.R_1000000000110));


        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }


        return view;
    }

    @OnClick(R.id.btn_advertise_cancel)
    public void onCancelClick() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_advertise_shift)
    void onAdvertiseClick() {
        // Covers a failed load in onCreateView, returning before showProgress so that no loader is
        // left showing.
        if (shiftData == null) {
            return;
        }
        showProgress();
        if ("N".equalsIgnoreCase(shiftData.getShiftTradingStatus())) {
            advertiseShift();
        } else {
            withdrawRequest();
        }
    }


    public void advertiseShift() {

        try {

            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context),context);
            // The shift id comes from TempDataStore under GEN_SHIFT_ID, not from shiftData, so it
            // must be stored before this screen is used.
            Call<JsonObject> remote = api.advertiseShift(StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    shiftData.getShiftSeqNo());

            remote.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        String message;
                        // The body is read only when RemoteApi.handleResponse returns false; in
                        // both cases the loader is hidden and the activity is finished afterwards.
                        if (!RemoteApi.handleResponse(context, response)) {
                            message = RemoteApi.extractMessage(getActivity(), response.body().toString());

                            if (!CommonUtils.isNullOrBlank(message)) {

                                // For an above-store login, the response's
                                // metaInfo.addedAdvertisedShiftRequest object is parsed with Gson
                                // into a second shift, and the event carries both the original and
                                // the new shift. Otherwise only the message is posted.
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {

                                    com.google.gson.JsonObject metaInfo = response.body().get("metaInfo").getAsJsonObject();
                                    com.google.gson.JsonObject newShiftData = metaInfo.get("addedAdvertisedShiftRequest").getAsJsonObject();
                                    Gson gson = new GsonBuilder().create();
                                    RSMScheduleShiftsData mShiftData = gson.fromJson(newShiftData, RSMScheduleShiftsData.class);

                                    EventBus.getDefault().post(new ShiftReassignedEvent(false, true, message, shiftData, mShiftData, false, false, false, true));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                }

                            }
                        }

                        hideLoader("");
                        getActivity().finish();
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(LOG_TAG, e);

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    getActivity().finish();
                    // The failure is reported with a MessageEvent whose first argument is false,
                    // where the success path passes true.
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));

                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    public void withdrawRequest() {

        try {

            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context),context);
            // The request type is expanded from its short code and sent with the request number.
            // Unlike advertiseShift, this call needs no shift id from TempDataStore.
            Call<JsonObject> remote = api.declineRequest(CommonUtils.expandShortCode(shiftData.getEssRequestType()),
                    shiftData.getRequestNo());

            remote.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        String message;
                        if (!RemoteApi.handleResponse(context, response)) {
                            message = RemoteApi.extractMessage(getActivity(), response.body().toString());

                            if (!CommonUtils.isNullOrBlank(message)) {
                                // Only a non-blank message produces an event, with null in place
                                // of a second shift.
                                EventBus.getDefault().post(new ShiftReassignedEvent(true, true, message, shiftData, null, false, false, false, true));
                            }
                        }

                        hideLoader("");
                        getActivity().finish();

                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));

                }
            });
        } catch (Exception e) {
            // Hides the loader that onAdvertiseClick showed, since no callback runs if building or
            // enqueuing the call fails.
            hideLoader("");

            AppLogger.error(LOG_TAG, e);
        }
    }

}
