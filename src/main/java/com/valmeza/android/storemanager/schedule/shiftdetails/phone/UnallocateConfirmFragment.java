/*
 * Shows a dialog asking to confirm sending an unassign-advertise request for the current shift,
 * and on confirmation sends the shift's request number to the server. onCreateView loads the shift
 * from TempDataStore under "SHIFT_DATA" and wires the dialog buttons, so it must run before
 * submitUnallocateCancel, which reads that shift. When the server returns a message, a
 * ShiftReassignedEvent carries the old shift and the shift sent back, and the host activity
 * finishes with RESULT_OK. Cancelling either moves the view pager back to page 0 or finishes the
 * activity with RESULT_CANCELED.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnallocateConfirmFragment extends PrintOptions {
    /**
     * A char plus a String concatenates to a String, so the tag reads
     * "$UnallocateConfirmFragment$".
     */
    private static final String logTag = '$' + UnallocateConfirmFragment.class.getSimpleName() + '$';
    private RSMScheduleShiftsData shiftData;
    /**
     * Set only through newInstance and not kept in the arguments bundle, so an instance created
     * any other way has it null, and the cancel button then finishes the activity instead of
     * paging back.
     */
    private RSMCustomSinglePageViewPager viewPager;

    public UnallocateConfirmFragment() {
    }

    /**
     * The label becomes the dialog title in onCreateView; the attached Bundle is empty, so no
     * shift data travels through the arguments.
     */
    public static UnallocateConfirmFragment newInstance(String label, RSMCustomSinglePageViewPager viewPager) {
        UnallocateConfirmFragment fragment = new UnallocateConfirmFragment();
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
        // The shift comes from the shared TempDataStore, not from arguments;
        // submitUnallocateCancel dereferences it, so the caller must store it under "SHIFT_DATA"
        // before this view is created.
        this.shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
        }.getType(), "SHIFT_DATA");
        final AlertDialogHelper dialog = new AlertDialogHelper(context);
        dialog.setTitle(this.getLabel());
        dialog.setMessage(this.getString(R.string.R_1000000000111));
        // Confirm starts the server request and then dismisses the dialog; the reply arrives later
        // on the callback.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.R_1000000000086), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                submitUnallocateCancel();
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // With a pager the flow steps back to its first page and the activity stays open;
                // without one the activity ends with RESULT_CANCELED, and requireNonNull throws if
                // the fragment is already detached.
                if (UnallocateConfirmFragment.this.viewPager != null) {
                    dialog.dismiss();
                    viewPager.setCurrentItem(0);
                } else {
                    dialog.dismiss();
                    Objects.requireNonNull(UnallocateConfirmFragment.this.getActivity()).setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
                dialog.dismiss();
            }
        });
        // No view is returned; the fragment's only UI is the dialog configured above.
        return null;
    }

    /**
     * This method will submit the unallocate shift to server
     *
     */
    public void submitUnallocateCancel() {
        try {
            showLoader();
            // The service is built for each call from the server URL for this context; the request
            // number comes from the shift loaded in onCreateView.
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .unassignAdvertiseRequest(shiftData.getRequestNo()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // The body is read only when handleResponse returns false; with a blank
                        // message no event is posted, but the activity still finishes with
                        // RESULT_OK below.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                // The returned shift is nested at
                                // metaInfo.unallocateShiftTxnStatus.metaInfo.unallocatedShift; if
                                // any level is absent, get returns null and the chain throws into
                                // the catch below, which leaves the activity open.
                                JsonObject unallocateShiftJsonObject = response.body().get("metaInfo").getAsJsonObject().get("unallocateShiftTxnStatus").getAsJsonObject().get("metaInfo").getAsJsonObject().get("unallocatedShift").getAsJsonObject();
                                RSMScheduleShiftsData unallocatedShift = new GsonBuilder().create().fromJson(unallocateShiftJsonObject, RSMScheduleShiftsData.class);
                                EventBus.getDefault().post(new ShiftReassignedEvent(false, true, message, shiftData, unallocatedShift, false, false, true, false));
                            }
                        }
                        hideLoader("");
                        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable arg1) {
                    // The failure path closes the loader with dismissProgressDialog rather than
                    // hideLoader, then finishes with RESULT_CANCELED if the fragment is still
                    // attached and posts a generic MessageEvent.
                    dismissProgressDialog();
                    AppLogger.warn(logTag, arg1.getMessage());
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                    EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            // Errors raised while building or enqueuing the call, such as a missing shift, are
            // only logged here, and no callback runs.
            AppLogger.error(logTag, e);
        }
    }
}
