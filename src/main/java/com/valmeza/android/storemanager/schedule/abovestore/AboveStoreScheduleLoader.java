/*
 * Wraps five asynchronous REST requests for the above-store schedule screen and reports each
 * result through an AboveStoreScheduleCallback or, for some failures, through the default
 * EventBus. Each method builds a fresh service from the stored Context and the current server URL,
 * enqueues one call, and lets RemoteApi.handleResponse decide whether the response body is used.
 * The two context loaders report null on a handled response or a transport failure, so their
 * callback fires once per request. The alert and state-change methods call back only when
 * handleResponse returns false, and post a MessageEvent when the transport fails.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.ScheduleService;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.schedule.abovestore.callback.AboveStoreScheduleCallback;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMDistMgrScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The above store schedule loader provides access to Rest API calls for fetching
 * abovestore schedule data and pushing modifications via RestAPI calls.
 */
class AboveStoreScheduleLoader {

    /**
     * Tag wrapped in dollar signs, so every log line here is tagged "$AboveStoreScheduleLoader$".
     */
    private static final String logTag = "$" + AboveStoreScheduleLoader.class.getSimpleName() + "$";

    /**
     * Kept for the loader's whole life and used for service creation, the server URL lookup,
     * response handling and string lookup, so it has to stay usable while a request is pending.
     */
    private Context context;

    /**
     * initialize
     *
     * @param context context
     */
    AboveStoreScheduleLoader(Context context) {
        this.context = context;
    }

    /**
     * Fetches weekly context for weekly schedule
     *
     * @param storeId store Id
     * @param weekId  weekId
     */
    public void loadScheduleContext(String storeId, String weekId, final AboveStoreScheduleCallback aboveStoreScheduleCallback) {
        // A new service is built on each call from the server URL read at that moment, so a
        // changed URL takes effect on the next request.
        WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context);
        Call<RSMDistMgrScheduleContextData> distMgrContextData = weekPlanApi.getAboveStoreWeekContext(storeId, weekId);
        // enqueue returns at once; the result arrives later in exactly one of onResponse or
        // onFailure.
        distMgrContextData.enqueue(new Callback<RSMDistMgrScheduleContextData>() {
            @Override
            public void onResponse(Call<RSMDistMgrScheduleContextData> call, Response<RSMDistMgrScheduleContextData> response) {


                // The body is passed on only when handleResponse returns false; when it returns
                // true the callback gets null instead.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    aboveStoreScheduleCallback.onContextLoaded(response.body());

                } else {
                    aboveStoreScheduleCallback.onContextLoaded(null);
                }

            }

            // On a transport failure the error is logged and onContextLoaded is called with null,
            // as for a handled response.
            @Override
            public void onFailure(Call<RSMDistMgrScheduleContextData> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                aboveStoreScheduleCallback.onContextLoaded(null);
            }
        });

    }

    /**
     * Fetches weekly context for weekly schedule for multiple stores
     *
     * @param storeIds store Ids
     * @param weekId   weekId
     */
    public void loadScheduleContexts(String weekId, List<String> storeIds, final AboveStoreScheduleCallback aboveStoreScheduleCallback) {
        WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context);
        // Week id comes first here, unlike the single-store call, and the whole store list goes in
        // one request; the reply is one map from string key to context.
        Call<Map<String, RSMDistMgrScheduleContextData>> distMgrContextData = weekPlanApi.getAboveStoreScheduleContext(weekId, storeIds);
        distMgrContextData.enqueue(new Callback<Map<String, RSMDistMgrScheduleContextData>>() {
            @Override
            public void onResponse(Call<Map<String, RSMDistMgrScheduleContextData>> call, Response<Map<String, RSMDistMgrScheduleContextData>> response) {
                // Same contract as loadScheduleContext: the map when handleResponse returns false,
                // null otherwise, so the callback fires once per request.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    aboveStoreScheduleCallback.onContextsLoaded(response.body());
                } else {
                    aboveStoreScheduleCallback.onContextsLoaded(null);
                }
            }

            // A transport failure logs and calls onContextsLoaded with null.
            @Override
            public void onFailure(Call<Map<String, RSMDistMgrScheduleContextData>> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                aboveStoreScheduleCallback.onContextsLoaded(null);
            }
        });

    }


    /**
     * Fetches all the above store alerts
     *
     * @param storeId     storeId
     * @param weekId      weekId
     * @param scheduleAct aboveStoreScheduleCallback
     */
    public void loadAlertReports(String storeId, String weekId, final AboveStoreScheduleCallback scheduleAct) {
        WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context);
        // Store id then week id, in the same order as loadScheduleContext; the reply maps a string
        // key to a list of alert reports.
        Call<Map<String, List<RSMAlertReportsData>>> listAlerts = weekPlanApi.getAboveStoreAlertsAll(storeId, weekId);

        listAlerts.enqueue(new Callback<Map<String, List<RSMAlertReportsData>>>() {
            @Override
            public void onResponse(Call<Map<String, List<RSMAlertReportsData>>> call, Response<Map<String, List<RSMAlertReportsData>>> response) {
                // Passes false in the flag array where the context loads pass true. When
                // handleResponse returns true, onAlertsLoaded is not called, so nothing reaches
                // the callback on that path.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                    scheduleAct.onAlertsLoaded(response.body());
                    // The body is logged after the callback has run; a null body logs as "null".
                    AppLogger.warn(logTag, "" + String.valueOf(response.body()));
                }
            }

            @Override
            public void onFailure(Call<Map<String, List<RSMAlertReportsData>>> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                // A transport failure skips the callback and posts a MessageEvent carrying a
                // string resource to the default EventBus, so only a registered subscriber sees
                // it.
                EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
            }
        });

    }

    /**
     * Changes the store state
     *
     * @param storeId  storeId
     * @param weekId   weekId
     * @param allow    allow
     * @param scheduleAct aboveStoreScheduleCallback
     */
    public void loadShiftDetails(String storeId, String weekId, String allow, final AboveStoreScheduleCallback scheduleAct) {
        ScheduleService scheduleService = RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context);
        // The request sent here is publishSchedule, with the allow value as its third argument.
        Call<JsonObject> modifyState = scheduleService.publishSchedule(storeId, weekId, allow);
        modifyState.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                    AppLogger.warn(logTag, "" + String.valueOf(response.body()));
                    // The JSON body is turned back into text and passed to
                    // RemoteApi.extractMessage; that message goes to onStoreStateChanged together
                    // with response.isSuccessful().
                    String message = RemoteApi.extractMessage(context, response.body().toString());
                    scheduleAct.onStoreStateChanged(message, response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                // Failures are reported as in loadAlertReports, through the EventBus rather than
                // the callback.
                EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
            }
        });
    }

    /**
     * Changes the publish state of the schedule
     *
     * @param storeId  storeId
     * @param weekId   weekId
     * @param shiftStatus shiftStatus
     * @param scheduleAct aboveStoreScheduleCallback
     */
    public void loadShiftStatus(String storeId, String weekId, String shiftStatus, final AboveStoreScheduleCallback scheduleAct) {
        ScheduleService scheduleService = RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context);
        // Sends unpublishSchedule with the shiftStatus value; the rest of the flow matches
        // loadShiftDetails, but the result goes to onPublishStateChanged.
        Call<JsonObject> modifyState = scheduleService.unpublishSchedule(storeId, weekId, shiftStatus);
        modifyState.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                    AppLogger.warn(logTag, "" + String.valueOf(response.body()));
                    String message = RemoteApi.extractMessage(context, response.body().toString());
                    scheduleAct.onPublishStateChanged(message, response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
            }
        });
    }

}
