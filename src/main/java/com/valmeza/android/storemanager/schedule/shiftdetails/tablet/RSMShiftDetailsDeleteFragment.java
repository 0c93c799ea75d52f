/*
 * Confirms and deletes the shift stored in TempDataStore under "SHIFT_DATA". onCreateView binds
 * the Cancel and Delete buttons and reads the shift and associate records from the store. Cancel
 * just finishes the host activity, while Delete calls deleteShift with an empty reason.
 * deleteShift marks the activity as refreshing and sends an asynchronous Retrofit delete request.
 * On a reply it posts any server message through EventBus and finishes with RESULT_OK; on a
 * network failure it finishes with RESULT_CANCELED.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

public class RSMShiftDetailsDeleteFragment extends PrintOptions {

    private static final String logTag = "$" + RSMShiftDetailsDeleteFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_open_shift_cancel)
    Button mCancelBtn;
    @Bind(R.id.btn_open_shift_delete)
    Button mDeleteBtn;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Holds the zoom-wrapped view that onCreateView returns; the bound fields point into the inner
     * inflated layout, not into this wrapper.
     */
    View rootView;
    private RSMScheduleShiftsData shiftData;
    private RSMSchActiveUsersData associateData;
    public static RSMShiftDetailsDeleteFragment newInstance(String title) {
        RSMShiftDetailsDeleteFragment fragment = new RSMShiftDetailsDeleteFragment();
        fragment.setLabel(title);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View view = inflater.inflate(R.layout.open_shift_delete_fragment, container, false);
        rootView = wrapInZoomLayout(view);
        // Binding sits outside the try, so a missing required view makes onCreateView throw
        // instead of being logged.
        ButterKnife.bind(this, view);
        try {
            tvTitle.setText(getString(R.string.R_1000000001226));
            // If reading the shift fails, shiftData stays null, and a later deleteShift throws
            // into its outer catch, which resets the title without finishing the activity.
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
            }.getType(), "SHIFT_DATA");
            associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003077), logTag);
    }

    @OnClick(R.id.btn_open_shift_cancel)
    void onCancelBtnClick() {
        // Finishes without calling setResult, so the caller gets whatever result the activity
        // already had, which on Android defaults to RESULT_CANCELED.
        getActivity().finish();
    }

    @OnClick(R.id.btn_open_shift_delete)
    void onDeleteBtnClick() {
        deleteShift("");
    }


    /**
     * Sends the delete with the "GEN_SHIFT_ID" string, the shift's unit id and sequence number,
     * the fixed values 0 and 1440, and the given reason. requestActivityRefresh runs first, and
     * every callback and catch path resets the title afterwards.
     */
    public void deleteShift(String reason) {
        try {
            requestActivityRefresh();
            retrofit2.Call<JsonObject> call = RemoteApi.createService(
                    ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context).deleteShift(
                        TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                        StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                        shiftData.getShiftSeqNo(),
                        0,
                        1440,
                        reason);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    try {
                        // The activity finishes with RESULT_OK whether or not handleResponse took
                        // the response. Only when it returns false is the body read for a message,
                        // which is posted through EventBus if not blank. A null body or a detached
                        // fragment throws into the catch, which leaves the activity open.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        resetActivityTitle("");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(logTag, t.getMessage());
                    // A network failure reports RESULT_CANCELED if the fragment is still attached. A
                    // generic error message is then posted through EventBus after finish is called.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                    // Unlike the success path, this MessageEvent passes true as its third
                    // argument.
                    EventBus.getDefault().post(new MessageEvent(true, context.getString(R.string.R_1000000000148), true));
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueueing the request throws, for example with a null
            // shiftData; no result is set and the activity stays open.
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }
}
