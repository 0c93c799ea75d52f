/*
 * Fetches open-shift lists from the server and hands each result to an OpenShiftActionListener
 * asynchronously. Each method builds a fresh OpenShiftApi service from the server URL for the
 * stored Context, enqueues the call and reports from the Retrofit callback. loadOpenShifts reports
 * through onAssignAll and loadOpenShiftsForDates through onDeclineAll. In both, null is passed
 * when RemoteApi.handleResponse returns true or the call fails. If building or enqueuing the call
 * throws, the exception is only printed and the listener is never called.
 */
package com.valmeza.android.storemanager.openshifts;

import android.content.Context;

import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.openshifts.listener.OpenShiftActionListener;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenShiftsRepository {
    /**
     * Used for the server URL, for creating the service and for response handling inside the
     * callbacks.
     */
    private Context context;
    private static final String logTag = "$" + OpenShiftsRepository.class.getSimpleName() + "$";

    public OpenShiftsRepository(Context context) {
        this.context = context;
    }

    /**
     * Paged query for one date; page and size are forwarded unchanged, and the trailing true
     * passed to getOpenShiftListByDate is the same on every call.
     */
    public void loadOpenShifts(String unitId, String shiftId, String shiftDate, int page, int size, final OpenShiftActionListener onOpenShiftActionListener) {
        try {
            OpenShiftApi openShiftsApi = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context);
            Call<List<RSMOpenShiftsData>> call = openShiftsApi.getOpenShiftListByDate(unitId, shiftId, shiftDate, page, size, true);
            call.enqueue(new Callback<List<RSMOpenShiftsData>>() {
                @Override
                public void onResponse(Call<List<RSMOpenShiftsData>> call, Response<List<RSMOpenShiftsData>> response) {
                    // A new one-element flag array is passed on each response; only a false result
                    // forwards the body, which may itself be null when the response has none.
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                        onOpenShiftActionListener.onAssignAll(response.body());
                    } else {
                        onOpenShiftActionListener.onAssignAll(null);
                    }
                }

                @Override
                public void onFailure(Call<List<RSMOpenShiftsData>> call, Throwable t) {
                    // t.getMessage() can be null for some throwables, so the warning may carry no
                    // text.
                    AppLogger.warn(logTag, t.getMessage());
                    onOpenShiftActionListener.onAssignAll(null);
                }
            });
        } catch (Exception e) {
            // Reaching here means no callback was enqueued, so a caller waiting on the listener
            // gets no reply.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadOpenShifts but with no date or paging arguments, and results arrive through
     * onDeclineAll instead of onAssignAll.
     */
    public void loadOpenShiftsForDates(String unitId, String shiftId, final OpenShiftActionListener onOpenShiftActionListener) {
        try {
            OpenShiftApi openShiftsApi = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context);
            Call<List<RSMOpenShiftsData>> call = openShiftsApi.getOpenShiftList(unitId, shiftId);
            call.enqueue(new Callback<List<RSMOpenShiftsData>>() {
                @Override
                public void onResponse(Call<List<RSMOpenShiftsData>> call, Response<List<RSMOpenShiftsData>> response) {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                        onOpenShiftActionListener.onDeclineAll(response.body());
                    } else {
                        onOpenShiftActionListener.onDeclineAll(null);
                    }
                }

                @Override
                public void onFailure(Call<List<RSMOpenShiftsData>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    onOpenShiftActionListener.onDeclineAll(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
