/*
 * Fetches roster data from the server asynchronously and hands each result to a
 * RosterLoadCallback. Each public method builds a fresh service for the server URL taken from the
 * context, enqueues one Retrofit call, and sends the outcome to a single callback method. When
 * RemoteApi.handleResponse returns false, the response body is passed on. When it returns true, or
 * the call fails in transport, that same callback method receives null, so callers must treat null
 * as no data.
 */
package com.valmeza.android.storemanager.roster;

import android.content.Context;

import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAssociateLookupPostData;
import com.valmeza.android.storemanager.roster.listener.RosterLoadCallback;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateLookupClient {

    /**
     * Tag wrapped in dollar signs, for example "$RSMAssociateLookupClient$", used for every
     * warning this class logs.
     */
    private static final String logTag = "$" + RSMAssociateLookupClient.class.getSimpleName() + "$";
    private Context context;

    /**
     * Package-private, so only classes in the roster package can create a client. The context is
     * kept to resolve the server URL and to pass to handleResponse.
     */
    RSMAssociateLookupClient(Context context) {
        this.context = context;
    }

    /**
     * Requests the child units for the given access level. The TreeMap keeps its String keys in
     * sorted order, and each key maps to a list of units.
     */
    public void loadUnitHierarchy(String accessLevel, RosterLoadCallback callback) {
        RequestService reqService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
        Call<TreeMap<String, List<RSMCurrentUnitData>>> getUnitsCall = reqService.getChildUnitDetailsByOrgLevel(accessLevel);
        getUnitsCall.enqueue(new Callback<TreeMap<String, List<RSMCurrentUnitData>>>() {
            @Override
            public void onResponse(Call<TreeMap<String, List<RSMCurrentUnitData>>> call, Response<TreeMap<String, List<RSMCurrentUnitData>>> response) {
                // A false return from handleResponse is the only case in which the body reaches
                // onUnitsLoaded.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    callback.onUnitsLoaded(response.body());
                } else {
                    callback.onUnitsLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<TreeMap<String, List<RSMCurrentUnitData>>> call, Throwable e) {
                // On a transport failure a warning is logged and the callback receives null.
                AppLogger.warn(logTag, e.getMessage());
                callback.onUnitsLoaded(null);
            }
        });
    }

    /**
     * Posts the lookup data and delivers the TreeMap of active-user data to onUsersLoaded, or null
     * when handleResponse returns true or the request fails.
     */
    public void lookupAssociates(RSMAssociateLookupPostData postData, RosterLoadCallback callback) {
        RequestService reqService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
        Call<TreeMap<String, RSMSchActiveUsersData>> lookupCall = reqService.lookupAssociatesWithContext(postData);
        lookupCall.enqueue(new Callback<TreeMap<String, RSMSchActiveUsersData>>() {
            @Override
            public void onResponse(Call<TreeMap<String, RSMSchActiveUsersData>> call, Response<TreeMap<String, RSMSchActiveUsersData>> response) {
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    callback.onUsersLoaded(response.body());
                } else {
                    callback.onUsersLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<TreeMap<String, RSMSchActiveUsersData>> call, Throwable e) {
                AppLogger.warn(logTag, e.getMessage());
                callback.onUsersLoaded(null);
            }
        });

    }

    /**
     * Fetches a raw report body for the filter parameters. Both the body and the null fallback go
     * to onLoadError, the only callback method this request uses.
     */
    public void downloadReport(String filterParams, RosterLoadCallback callback) {
        StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
        Call<ResponseBody> reportCall = storeManagerApi.getAssociateContext(filterParams);
        reportCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    callback.onLoadError(response.body());
                } else {
                    callback.onLoadError(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                callback.onLoadError(null);
            }
        });
    }
}
