/*
 * Shows a confirmation screen for deleting one open shift and carries out the deletion. A caller
 * builds the fragment with newInstance, which packs the shift data and counts into arguments that
 * onCreateView reads back into fields. Cancel reopens the open-shift tab activity with the same
 * data. Delete sends an asynchronous request whose callback finishes the host activity. It reports
 * any server message or failure through EventBus, as an OpenShiftEvent for above-store logins or a
 * MessageEvent otherwise.
 */
package com.valmeza.android.storemanager.openshifts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is to delete Open Shift Detail fragment.
 */
public class RSMOpenShiftDeleteFragment extends PrintOptions {


    private static final String logTag = "$" + RSMOpenShiftDeleteFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_open_shift_cancel)
    Button mCancelBtn;

    @Bind(R.id.btn_open_shift_delete)

    Button mDeleteBtn;

    View contentView;
    private RSMApplication app;

    private RSMOpenShiftsData openShiftsData;

    /**
     * Passed through from the caller, lowered by one when an above-store deletion returns a
     * message, and handed back to the tab activity on cancel.
     */
    private int openShiftCount;

    private int requestCount;

    /**
     * Create new instance of RSMOpenShiftDeleteFragment
     *
     * @param title title to be displayed for this screen
     * @param startDate Start Date
     * @param endDate End Date
     * @param openShiftsData Open Shift Data
     * @param openShiftCount Open Shifts Count
     * @param requestCount Request Count
     */
    public RSMOpenShiftDeleteFragment newInstance(String title, String startDate, String endDate,
                                                  RSMOpenShiftsData openShiftsData, int openShiftCount, int requestCount,RSMWeekCoreStatus coreStatus) {

        RSMOpenShiftDeleteFragment fragment = new RSMOpenShiftDeleteFragment();
        fragment.setLabel(title);
        // Keys must match those read in onCreateView, which reads back only OPEN_SHIFT_DATA,
        // REQUEST_COUNT and OPEN_SHIFT_COUNT.
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftsData);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putSerializable("SCH_CORE_STATUS", coreStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.open_shift_delete_fragment, container, false);
        contentView = wrapInZoomLayout(view);
        // Views are bound against the inflated layout rather than the returned zoom wrapper, so
        // the button fields resolve inside the original hierarchy.
        ButterKnife.bind(this, view);

        try {
            app = (RSMApplication) getActivity().getApplicationContext();
            Bundle bundle = getArguments();
            // Without arguments the fields keep their defaults: null data and zero counts. A later
            // delete then fails at openShiftsData.getShiftSeqNo() at the latest, and that error is
            // caught in deleteOpenShift.
            if (bundle != null) {
               openShiftsData= (RSMOpenShiftsData)bundle.getSerializable("OPEN_SHIFT_DATA");
               requestCount = bundle.getInt("REQUEST_COUNT");
               openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT");
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    @OnClick(R.id.btn_open_shift_cancel)
    void onCancelBtnClick() {
        // Returns to tab 0 with the same data and both counts. The current activity is finished,
        // so it is replaced rather than stacked.
        Intent intent =  new Intent(getActivity(), RSMOpenShiftTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB",0);
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftsData);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        intent.putExtras(bundle);
        getActivity().finish();
        startActivity(intent);
    }

    @OnClick(R.id.btn_open_shift_delete)
    void onDeleteBtnClick() {
        notifyActivityAttached(getActivity());
        deleteOpenShift();
    }

    /**
     * Delete Open Shift Call
     */
    public void deleteOpenShift() {
        try {
            String unitId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftsData);
            // The unit id comes from the shift data and the shift id from TempDataStore under
            // GEN_SHIFT_ID. enqueue runs the request asynchronously and reports through the
            // callback below.
            RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .deleteOpenShift(unitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"), openShiftsData.getShiftSeqNo()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {

                        // The body is read for a message only when handleResponse returns false. A
                        // blank message posts nothing.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String errorMessage = RemoteApi.extractMessage(context, response.body().toString());

                            if (!UrlSettings.isBlankString(errorMessage)) {
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    // For above-store logins the count drops before it is posted
                                    // and passed to openAboveStoreActivity, for example from 5 to
                                    // 4. The cast requires the host to be RSMOpenShiftTabActivity.
                                    openShiftCount -=1;
                                    EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, errorMessage, false, true, null, false, false, false, false,false,false,true));
                                    ((RSMOpenShiftTabActivity)getActivity()).openAboveStoreActivity(openShiftCount);
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, errorMessage, false));
                                }
                            }
                        }
                        // Each path that gets here without an exception resets the title and
                        // finishes the host. An exception, such as from a null body or a failed
                        // cast, only resets the title and logs, leaving the activity open.
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On network failure the activity is finished first and then a server-error
                    // message is posted. For above-store logins the count is posted unchanged.
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                    getActivity().finish();
                    if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                        EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, getString(R.string.str_server_error), false, false, null, false, false, false, false,false,false,false));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.str_server_error), false));
                    }
                }
            });
        } catch (Exception e) {
            // Errors before the request is enqueued, such as missing shift data, reset the title
            // and are logged without finishing the activity.
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }


    }
