/*
 * Fetches two kinds of request data from the server without blocking: pending weekly requests for
 * a unit, and leave balances for a user. Each fetch builds a Retrofit service for
 * RequestQueryService against the configured server URL, enqueues the call and reports back
 * through a callback supplied by the caller. A usable response delivers the parsed list, while a
 * rejected response or a transport failure delivers null, so callbacks must accept null.
 */
package com.valmeza.android.storemanager.requests;

import android.content.Context;

import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requests.callbacks.LeaveBalanceCallback;
import com.valmeza.android.storemanager.requests.callbacks.WeeklyRequestsCallback;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRequestRepository {
    private static final String LOG_TAG = "$" + RSMRequestRepository.class.getSimpleName() + "$";

    /**
     * Held for the repository's lifetime; used to build the service, read the server URL and pass
     * to RemoteApi.handleResponse.
     */
    private Context context;

    public RSMRequestRepository(Context context) {
        this.context = context;
    }

    public void fetchWeeklyRequests(String clientId, String unitId, String loginUserId,
                                    final WeeklyRequestsCallback callback) {
        // createService and getServerUrl run on every fetch, so a change to the server URL applies
        // to the next call.
        RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(context), context)
                .getUnitLevelPendingRequests(clientId, unitId, loginUserId).enqueue(new Callback<List<RSMWeeklyRequestData>>() {
            @Override
            public void onResponse(Call<List<RSMWeeklyRequestData>> call,
                                   Response<List<RSMWeeklyRequestData>> response) {
                // handleResponse returning false means the response can be used and its body is
                // passed on; true sends null instead.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    callback.onWeeklyRequestsLoaded(response.body());
                } else {
                    callback.onWeeklyRequestsLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<List<RSMWeeklyRequestData>> call, Throwable t) {
                // On a transport failure a log entry is written and the callback receives null.
                AppLogger.warn(LOG_TAG, t.getMessage());
                callback.onWeeklyRequestsLoaded(null);
            }
        });
    }

    public void fetchLeaveBalances(String loginUserId, String unitId, final LeaveBalanceCallback callback) {
        RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(context), context)
                .getLeaveBalance(loginUserId, unitId).enqueue(new Callback<List<RSMLeaveBalanceData>>() {
            @Override
            public void onResponse(Call<List<RSMLeaveBalanceData>> call,
                                   Response<List<RSMLeaveBalanceData>> response) {
                // Same decision as the weekly fetch, but handleResponse is given false as its flag
                // here instead of true.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                    callback.onLeaveBalancesLoaded(response.body());
                } else {
                    callback.onLeaveBalancesLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<List<RSMLeaveBalanceData>> call, Throwable t) {
                // A transport failure is logged and reported as null, the same way the weekly
                // fetch handles it.
                AppLogger.warn(LOG_TAG, t.getMessage());
                callback.onLeaveBalancesLoaded(null);
            }
        });
    }

}
