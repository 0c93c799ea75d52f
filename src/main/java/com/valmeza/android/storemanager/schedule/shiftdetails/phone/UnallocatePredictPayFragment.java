/*
 * Confirms unallocating a shift and, when predictability pay applies, first has the user choose a
 * reason. The positive button either submits at once or calls the eligibility check in
 * launchPredictPay; an eligible answer opens RSMPredictPayPhoneActivity with request code 2, and
 * its result returns through onActivityResult. Both the direct route and the reason route end in
 * submitUnallocate, which posts a ShiftReassignedEvent when the server returns a message and
 * finishes the host activity. The shift, associate, shift id and feature flags are all read from
 * TempDataStore and must be stored there beforehand.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnallocatePredictPayFragment extends PrintOptions {
    /**
     * A char plus a String concatenates to a String, giving "$UnallocatePredictPayFragment$".
     */
    private static final String logTag = '$' + UnallocatePredictPayFragment.class.getSimpleName() + '$';
    /**
     * Filled only when the positive button is pressed; the eligibility callback reads it again for
     * the display name it passes to the reason screen.
     */
    private RSMSchActiveUsersData activeUsersData;
    private RSMScheduleShiftsData shiftData;
    /**
     * Set only by newInstance and not kept in the arguments, so it is null for an instance created
     * any other way.
     */
    private RSMCustomSinglePageViewPager viewPager;

    public UnallocatePredictPayFragment() {
    }

    public static UnallocatePredictPayFragment newInstance(String label, RSMCustomSinglePageViewPager viewPager) {
        UnallocatePredictPayFragment fragment = new UnallocatePredictPayFragment();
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
        // submitUnallocate and launchPredictPay both read the unit id, sequence number and start
        // date from this shift.
        this.shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
        }.getType(), "SHIFT_DATA");
        final AlertDialogHelper dialog = new AlertDialogHelper(context);
        dialog.setTitle(this.getLabel());
        dialog.setMessage(this.getString(R.string.R_1000000000486));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.R_1000000000101), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {

                // Read at click time rather than in onCreateView, so the associate stored under
                // "ASSOCIATE_DATA" at that moment is the one used.
                activeUsersData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA");
                // This lookup passes a Guava TypeToken's type instead of Gson's; both yield a
                // java.lang.reflect.Type for List<ParcelableEntry>.
                List<ParcelableEntry> predictPayReasonCodes = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
                }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
                // Check predict pay only when RTA integration and predictability pay are enabled
                // and reason codes are available
                if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY")
                        && !CommonUtils.isCollectionEmpty(predictPayReasonCodes)) {
                    // Only the person id is passed; whether to submit at once or ask for a reason
                    // waits on the server's eligibility answer.
                    launchPredictPay(activeUsersData.getPersonId());
                } else {
                    // An empty flag means no predict-pay reason was chosen.
                    submitUnallocate("");
                }
                // The dialog closes at once while any network call continues in the background.
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // With a pager the flow returns to page 0 and the activity stays open; otherwise
                // the activity finishes with RESULT_CANCELED.
                if (UnallocatePredictPayFragment.this.viewPager != null) {
                    dialog.dismiss();
                    viewPager.setCurrentItem(0);
                } else {
                    dialog.dismiss();
                    UnallocatePredictPayFragment.this.getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }
        });
        // No view is returned; the dialog is the fragment's only UI.
        return null;
    }

    /**
     * Asks the server whether unallocating this shift from personId is eligible for predictability
     * pay, sending the shift's unit id, the stored "GEN_SHIFT_ID", the person id and the shift
     * start date.
     */
    private void launchPredictPay(int personId) {
        RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getContext()), getContext()).isPredictabilityPayEligible(StoreManagerJsonUtils.getUnitIdForShift(shiftData), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), personId, shiftData.getStartDate()).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // When handleResponse returns true, nothing further happens: no
                // unallocate is sent and the activity stays open.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                    // True sends the user to choose a reason, and the unallocate then waits for
                    // onActivityResult; false submits immediately with an empty flag.
                    if (response.body()) {
                        // Request code 2 must match the case in onActivityResult; the fragment is
                        // passed as the caller, so the result comes back to this fragment.
                        RSMPredictPayPhoneActivity.start(UnallocatePredictPayFragment.this, 2, activeUsersData.getDisplayName(), "");
                        dismissProgressDialog();
                    } else {
                        submitUnallocate("");
                    }
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // On a network failure only the progress dialog closes; nothing is submitted and
                // the activity stays open.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reason screen or a missing result intent does nothing, and the activity
        // stays open.
        if (data != null && resultCode == Activity.RESULT_OK) {
            try {
                Bundle b = data.getExtras();
                switch (requestCode) {
                    case 2:
                        showLoader();
                        // The chosen reason source is sent to the server as the predict-pay flag.
                        String drivingPayFlag = b.getString("SELECTED_PREDICT_PAY_REASON_SOURCE");
                        submitUnallocate(drivingPayFlag);
                        break;

                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    /**
     * This method will submit the unallocate shift to server
     *
     */
    public void submitUnallocate(final String drivingPredictPayFlag) {
        try {
            showLoader();
            // Called with "" when no reason applies, or with the reason source from the
            // predict-pay screen; the shift id comes from the store, and the unit id and sequence
            // number come from the shift.
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context).unallocateShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), drivingPredictPayFlag).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                // Here the returned shift sits directly at
                                // metaInfo.unallocatedShift; a missing level makes the chain throw
                                // into the catch below, so finish is skipped.
                                JsonObject unallocateShiftJsonObject = response.body().get("metaInfo").getAsJsonObject().get("unallocatedShift").getAsJsonObject();
                                RSMScheduleShiftsData unallocatedShift = new GsonBuilder().create().fromJson(unallocateShiftJsonObject, RSMScheduleShiftsData.class);
                                EventBus.getDefault().post(new ShiftReassignedEvent(false, true, message, shiftData, unallocatedShift, false, false, true, false));
                            }
                        }
                        // Reached whether or not an event was posted, so an unposted result still
                        // finishes with RESULT_OK.
                        hideLoader("");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable arg1) {
                    // A network failure ends the activity with RESULT_CANCELED and posts a generic
                    // MessageEvent instead of a ShiftReassignedEvent.
                    hideLoader("");
                    AppLogger.warn(logTag, arg1.getMessage());
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    EventBus.getDefault().post(new MessageEvent(false, UnallocatePredictPayFragment.this.getString(R.string.R_1000000000148), false));
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            // Synchronous errors, such as a missing shift, hide the loader and are logged, and the
            // activity stays open.
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }
}
