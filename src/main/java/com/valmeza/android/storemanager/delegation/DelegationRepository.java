/*
 * Wraps the delegation web service so the app can load and change delegations asynchronously. Each
 * public method builds a DelegationApi client for the server URL from UrlSettings, enqueues one
 * Retrofit call and reports the outcome through a DelegationLoadCallback or
 * DelegationActionCallback. Every response first goes through RemoteApi.handleResponse: when it
 * returns false the body is forwarded, and any other result gives the callback null. A transport
 * failure also gives null. Loads deliver a JSON array, a string map or a typed list, while create,
 * update and cancel deliver the response body's text.
 */
package com.valmeza.android.storemanager.delegation;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.DelegationApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.delegation.callback.DelegationActionCallback;
import com.valmeza.android.storemanager.delegation.callback.DelegationLoadCallback;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Caches no results and calls createService afresh for every request, so the methods need no
 * particular call order.
 */
public class DelegationRepository {
    private static final String LOG_TAG = "$" + DelegationRepository.class.getSimpleName() + "$";
    /**
     * Used on every request to get the server URL, to build the service and to check the response;
     * it is held for the repository's whole lifetime.
     */
    private Context context;

    public DelegationRepository(Context context) {
        this.context = context;
    }

    /**
     * Requests delegations for userId from fromDate to toDate, sending userRoles along. The JSON
     * array goes to onDelegationsLoaded, or null if handleResponse rejects the response or the
     * call fails.
     */
    public void fetchDelegations(Object userId, String fromDate, String toDate, List<String> userRoles, final DelegationLoadCallback loadCallback) {
        try {
            RemoteApi.createService(DelegationApi.class, UrlSettings.getServerUrl(context), context)
                    .fetchDelegation(userId, fromDate, toDate, userRoles).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    // Only a false result from handleResponse lets the body through; every other
                    // outcome ends in the null branch below.
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        // String.valueOf turns a null body into the text "null" instead of
                        // throwing before the callback runs.
                        AppLogger.warn(LOG_TAG, "" + String.valueOf(response.body()));
                        loadCallback.onDelegationsLoaded(response.body());
                    } else {
                        loadCallback.onDelegationsLoaded((JsonArray) null);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    loadCallback.onDelegationsLoaded((JsonArray) null);
                }
            });
        } catch (Exception e) {
            // Catches only errors thrown while building or enqueuing the request. In that case the
            // exception is logged and the callback is never called, so a caller waiting for a
            // result gets none.
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Fetches the unit hierarchy map for employeeId and passes it to onDelegateeProfilesLoaded, or
     * null when the response is rejected or the call fails.
     */
    public void fetchDelegateeProfiles(String employeeId, final DelegationLoadCallback loadCallback) {
        try {
            RemoteApi.createService(DelegationApi.class, UrlSettings.getServerUrl(context), context)
                    .getUnitHierarchyMap(employeeId).enqueue(new Callback<HashMap<String, String>>() {
                @Override
                public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        AppLogger.warn(LOG_TAG, "" + String.valueOf(response.body()));
                        loadCallback.onDelegateeProfilesLoaded(response.body());
                    } else {
                        loadCallback.onDelegateeProfilesLoaded((HashMap<String, String>) null);
                    }
                }

                @Override
                public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                    // Unlike the other failure handlers, this one delivers null without logging
                    // the error.
                    loadCallback.onDelegateeProfilesLoaded((HashMap<String, String>) null);
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Takes no filter arguments and delivers the server's list of active delegation functions to
     * onActiveFunctionsLoaded, or null on rejection or failure.
     */
    public void fetchActiveDelegationFunctions(final DelegationLoadCallback loadCallback) {
        try {
            RemoteApi.createService(DelegationApi.class, UrlSettings.getServerUrl(context), context)
                    .getActiveDelegationFunctions().enqueue(new Callback<List<RSMActiveDelegationFunctionData>>() {
                @Override
                public void onResponse(Call<List<RSMActiveDelegationFunctionData>> call, Response<List<RSMActiveDelegationFunctionData>> response) {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        AppLogger.warn(LOG_TAG, "" + String.valueOf(response.body()));
                        loadCallback.onActiveFunctionsLoaded(response.body());
                    } else {
                        loadCallback.onActiveFunctionsLoaded((List<RSMActiveDelegationFunctionData>) null);
                    }
                }

                @Override
                public void onFailure(Call<List<RSMActiveDelegationFunctionData>> call, Throwable t) {
                    loadCallback.onActiveFunctionsLoaded((List<RSMActiveDelegationFunctionData>) null);
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Sends newDelegation to the server and gives onCreated the JSON text of the reply. A rejected
     * response or a failed call gives null.
     */
    public void createDelegation(RSMDelegationData newDelegation, final DelegationActionCallback actionCallback) {
        try {
            RemoteApi.createService(DelegationApi.class, UrlSettings.getServerUrl(context), context)
                    .createDelegation(newDelegation).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        actionCallback.onCreated(response.body().toString());
                    } else {
                        actionCallback.onCreated(null);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    actionCallback.onCreated(null);
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Uses the same DelegationApi.createDelegation request that createDelegation uses. The only
     * difference is that results are reported through onUpdated.
     */
    public void updateDelegation(RSMDelegationData updatedDelegation, final DelegationActionCallback actionCallback) {
        try {
            RemoteApi.createService(DelegationApi.class, UrlSettings.getServerUrl(context), context)
                    .createDelegation(updatedDelegation).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        actionCallback.onUpdated(response.body().toString());
                    } else {
                        actionCallback.onUpdated(null);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    actionCallback.onUpdated(null);
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Sends delegationId to the deleteDelegation request and gives onCancelled the reply's JSON
     * text, or null on rejection or failure.
     */
    public void cancelDelegation(int delegationId, final DelegationActionCallback actionCallback) {
        try {
            RemoteApi.createService(DelegationApi.class, UrlSettings.getServerUrl(context), context)
                    .deleteDelegation(delegationId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        actionCallback.onCancelled(response.body().toString());
                    } else {
                        actionCallback.onCancelled(null);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    actionCallback.onCancelled(null);
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
}
