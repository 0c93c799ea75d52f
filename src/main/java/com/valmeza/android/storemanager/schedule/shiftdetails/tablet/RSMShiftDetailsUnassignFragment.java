/*
 * Confirmation screen for unassigning a shift. The unassign button notifies the activity, reads
 * the shift from TempDataStore and sends an unassign request built from the shift's request
 * number. A non-blank server message is posted on EventBus, and the host activity finishes after a
 * response or a failure. Cancel finishes the activity without any request.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftDetailsUnassignFragment extends PrintOptions {
    private static final String TAG = "$" + RSMShiftDetailsUnassignFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_unassign_cancel)
    Button mCancelBtn;

    @Bind(R.id.btn_unassign_shift)
    Button mAdvertiseBtn;

    public static RSMShiftDetailsUnassignFragment newInstance(String label) {
        RSMShiftDetailsUnassignFragment fragment = new RSMShiftDetailsUnassignFragment();
        fragment.setLabel(label);
        // An empty arguments bundle is attached, so getArguments() returns a bundle rather than
        // null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Unassign]");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.unassign_shift_fragment, container, false);

        // The zoom wrapper is returned, while ButterKnife binds the buttons inside the inner
        // layout. A binding error is logged and the wrapper is still returned.
        View zoomView = wrapInZoomLayout(mContentView);
        try {
            ButterKnife.bind(this, mContentView);

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return zoomView;
    }

    @OnClick(R.id.btn_unassign_cancel)
    public void onCancelClick() {
        getActivity().finish();
    }
    @OnClick(R.id.btn_unassign_shift)
    void onUnAssignClick() {
        // The activity is notified before the request starts.
        notifyActivityAttached(getActivity());
        unassignShift();
    }

    /**
     * Reads SHIFT_DATA when called, so it sends whatever shift is stored at that moment. The
     * request needs only the shift's request number.
     */
    public void unassignShift() {
        try {
            final RSMScheduleShiftsData shiftData =
                    (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
                            new com.google.gson.reflect.TypeToken<RSMScheduleShiftsData>() {
                            }.getType(), "SHIFT_DATA");

            ScheduleShiftApi getRequest = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);;
            Call<JsonObject> call = getRequest.unassignAdvertiseRequest(shiftData.getRequestNo());

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        // A message is extracted only when RemoteApi.handleResponse returns false.
                        // A blank message posts nothing.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        // Reached for every response, handled or not, so the screen closes unless
                        // an exception was thrown above.
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                // On failure the title is cleared rather than reset, the activity finished if the
                // fragment is still attached, and a generic error message is posted.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    // The error text is read through the context field rather than the fragment.
                    EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }
}
