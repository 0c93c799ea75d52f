/*
 * Asks for confirmation, then deletes a shift on the server, reports the outcome to EventBus
 * subscribers and finishes the host activity. onCreateView loads the shift and associate from
 * TempDataStore and wires the dialog, and its positive button calls submitUnallocate with an empty
 * flag. onActivityResult resubmits with a reason source when an activity started for request code
 * 2 returns RESULT_OK. On success a ShiftReassignedEvent with no replacement shift is posted, or a
 * generic MessageEvent when the server gives no message, and the activity then finishes with
 * RESULT_OK.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnallocateReasonFragment extends PrintOptions {
    /**
     * A char plus a String concatenates to a String, giving "$UnallocateReasonFragment$".
     */
    private static final String logTag = '$' + UnallocateReasonFragment.class.getSimpleName() + '$';
    private RSMSchActiveUsersData activeUsersData;
    private RSMScheduleShiftsData shiftData;
    /**
     * Set only by newInstance and not kept in the arguments, so it is null for an instance created
     * any other way.
     */
    private RSMCustomSinglePageViewPager viewPager;

    public UnallocateReasonFragment() {
    }

    public static UnallocateReasonFragment newInstance(String label, RSMCustomSinglePageViewPager viewPager) {
        UnallocateReasonFragment fragment = new UnallocateReasonFragment();
        fragment.setLabel(label);
        fragment.setViewPager(viewPager);
        fragment.setArguments(new Bundle());
        return fragment;
    }


    void setViewPager(RSMCustomSinglePageViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values are read once when the view is created; submitUnallocate depends on the
        // shift being present.
        this.shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
        }.getType(), "SHIFT_DATA");
        this.activeUsersData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
        }.getType(), "ASSOCIATE_DATA");

        final AlertDialogHelper dialog = new AlertDialogHelper(context);
        // The title and message come from fixed string resources, not from the label given to
        // newInstance.
        dialog.setTitle(this.getString(R.string.R_1000000000139));
        dialog.setMessage(this.getString(R.string.R_1000000001226));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.R_1000000000084), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // Call server for un allocate and set result and back to schedule activity
                submitUnallocate("");

                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // With a pager the flow returns to page 0 and the activity stays open; otherwise
                // the activity finishes with RESULT_CANCELED.
                if (UnallocateReasonFragment.this.viewPager != null) {
                    dialog.dismiss();
                    viewPager.setCurrentItem(0);
                } else {
                    dialog.dismiss();
                    UnallocateReasonFragment.this.getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }
        });
        // No view is returned; the dialog is the fragment's only UI.
        return null;
    }

    /**
     * This method will submit the unallocate shift to server
     *
     */
    public void submitUnallocate(final String drivingPredictPayFlag) {
        try {
            showLoader();
            // deleteShift receives the stored "GEN_SHIFT_ID", the shift's unit id and sequence
            // number, the fixed values 0 and 1440, and the predict-pay flag.
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context).deleteShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), 0, 1440, drivingPredictPayFlag).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // The body is read only when handleResponse returns false; when it returns
                        // true nothing is posted, but the activity still finishes with RESULT_OK.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            // Both events pass true as their first argument, and the
                            // ShiftReassignedEvent carries null where a returned shift would go,
                            // because this reply is not parsed for one.
                            if (!CommonUtils.isNullOrBlank(message))
                                EventBus.getDefault().post(new ShiftReassignedEvent(true, true, message, shiftData, null, false, false, false, false));
                            else
                                EventBus.getDefault().post(new MessageEvent(true, UnallocateReasonFragment.this.getString(R.string.R_1000000000148), false));
                        }
                        hideLoader("");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();

                    } catch (Exception e) {
                        // Exceptions, including the one thrown when a detached fragment makes
                        // getActivity null, hide the loader and skip finishing.
                        hideLoader("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable arg1) {
                    hideLoader("");
                    AppLogger.warn(logTag, arg1.getMessage());
                    // On a network failure the activity, if the fragment is still attached,
                    // finishes with RESULT_CANCELED, and a ShiftReassignedEvent with both leading
                    // flags false is posted for the caller's subscribers.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                    EventBus.getDefault().post(new ShiftReassignedEvent(false, false, context.getString(R.string.R_1000000000148), shiftData, null, false, false, false, false));
                }
            });
        } catch (Exception e) {
            // Synchronous errors, such as a missing shift, hide the loader and are logged, and no
            // callback runs.
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with a non-null intent is handled; any other request code falls through
        // the switch and is ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            try {
                Bundle b = data.getExtras();
                switch (requestCode) {

                    case 2:
                        showLoader();
                        // The returned reason source is sent to deleteShift as the predict-pay
                        // flag.
                        String drivingPayFlag = b.getString("SELECTED_PREDICT_PAY_REASON_SOURCE");
                        submitUnallocate(drivingPayFlag);
                        break;

                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }
}
