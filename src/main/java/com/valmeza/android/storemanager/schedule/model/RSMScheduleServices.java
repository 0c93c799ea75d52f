/*
 * Sends store-schedule requests to the server as asynchronous Retrofit calls and reports each
 * outcome to a caller-supplied listener. Every method builds a new service proxy from
 * RemoteApi.createService, using the server URL that UrlSettings reads from the held Context, and
 * then enqueues a single call. The read calls (weekly context, advanced list, core query) give
 * their listener null when RemoteApi.handleResponse returns true or the request fails. The action,
 * alert and undo calls notify their listener only when handleResponse returns false. On a
 * transport failure those calls post a MessageEvent to the default EventBus instead of calling the
 * listener.
 */
package com.valmeza.android.storemanager.schedule.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.ScheduleService;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.schedule.callback.ScheduleDataListener;
import com.valmeza.android.storemanager.schedule.callback.ToggleListener;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMGenerateSchedulePostData;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMScheduleSelectionFilter;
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
 * The instance holds only the Context, and each method creates its own service and call. One
 * instance can therefore issue any number of requests, including overlapping ones, without them
 * sharing request state.
 */
public class RSMScheduleServices {

    /**
     * Used for every step of each request: resolving the server URL, creating the service, passing
     * to handleResponse and extractMessage, and loading the failure text posted to the EventBus.
     */
    private Context context;
    /**
     * Wraps the simple class name in dollar signs, giving "$RSMScheduleServices$", so this class's
     * log lines can be picked out.
     */
    private static final String TAG = "$" + RSMScheduleServices.class.getSimpleName() + "$";

    public RSMScheduleServices(Context context) {
        this.context = context;
    }

    /**
     * The isWeeklyROSRequired flag is passed straight to getWeeklyScheduleContext together with
     * the store and week ids, and this class does not read it.
     */
    public void getMobileWeeklyScheduleContext(String storeId, String weekId, boolean isWeeklyROSRequired, ScheduleDataListener listener) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context)
                .getWeeklyScheduleContext(storeId, weekId, isWeeklyROSRequired).enqueue(new Callback<RSMScheduleContextData>() {
            @Override
            public void onResponse(Call<RSMScheduleContextData> call, Response<RSMScheduleContextData> response) {
                // The call to handleResponse with the extra one-element boolean array is used only
                // by the three read calls here and by the phone variant. The action calls below
                // use the two-argument form, and only they skip their listener entirely when a
                // response is handled.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    AppLogger.warn(TAG, String.valueOf(response.body()));
                    // On success both callbacks fire, result first. onContextLoaded never
                    // receives null from here, but onContextSaved receives null on every
                    // non-success path.
                    listener.onContextSaved(response.body());
                    listener.onContextLoaded(response.body());
                } else {
                    listener.onContextSaved(null);
                }
            }

            @Override
            public void onFailure(Call<RSMScheduleContextData> call, Throwable t) {
                // A transport failure reaches only onContextSaved, with null. onContextLoaded is
                // not called, so a caller that waits for it alone is never told that the request
                // ended.
                listener.onContextSaved(null);
                AppLogger.warn(TAG, t.getMessage());
            }
        });
    }

    /**
     * The employee id, week id and time string go to listAssociateAdvanced unchanged.
     * onAdvListLoaded is the only callback, and it fires exactly once per request: with the body
     * when handleResponse returns false, otherwise with null.
     */
    public void getScheduleMobileWeekPlanList(String employeeId, String weekId, String time, ScheduleDataListener listener) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context)
                .listAssociateAdvanced(employeeId, weekId, time).enqueue(new Callback<List<RSMScheduleAdvListData>>() {
            @Override
            public void onResponse(Call<List<RSMScheduleAdvListData>> call, Response<List<RSMScheduleAdvListData>> response2) {
                if (!RemoteApi.handleResponse(context, response2, new boolean[]{true})) {
                    AppLogger.warn(TAG, String.valueOf(response2.body()));
                    listener.onAdvListLoaded(response2.body());
                } else {
                    listener.onAdvListLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<List<RSMScheduleAdvListData>> call, Throwable t) {
                listener.onAdvListLoaded(null);
                AppLogger.warn(TAG, t.getMessage());
            }
        });
    }

    /**
     * postData is passed through unchanged. A null from onCoreDataLoaded covers both handled
     * errors and failed requests.
     */
    public void getScheduleCoreQuery(String weekId, ScheduleDataListener listener, RSMScheduleSelectionFilter postData) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context).
                queryScheduleCore(weekId, postData).enqueue(new Callback<RSMScheduleCoreData>() {
            @Override
            public void onResponse(Call<RSMScheduleCoreData> call, Response<RSMScheduleCoreData> response2) {
                if (!RemoteApi.handleResponse(context, response2, new boolean[]{true})) {
                    AppLogger.warn(TAG, String.valueOf(response2.body()));
                    listener.onCoreDataLoaded(response2.body());
                } else {
                    listener.onCoreDataLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<RSMScheduleCoreData> call, Throwable t) {
                // The failure is logged before the listener runs. If the listener throws, the log
                // entry has already been written.
                AppLogger.warn(TAG, t.getMessage());
                listener.onCoreDataLoaded(null);
            }
        });
    }

    public void getStoreEvents(String storeId, String fromDate, String toDate, ScheduleDataListener listener) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context).getStoreEvents(storeId, fromDate, toDate)
                .enqueue(new Callback<Map<String, Map<String, RSMStoreEvents>>>() {
                    @Override
                    public void onResponse(Call<Map<String, Map<String, RSMStoreEvents>>> call, Response<Map<String, Map<String, RSMStoreEvents>>> response) {
                        AppLogger.warn(TAG, String.valueOf(response.body()));
                    }

                    @Override
                    public void onFailure(Call<Map<String, Map<String, RSMStoreEvents>>> call, Throwable t) {
                        AppLogger.warn(TAG, t.getMessage());
                    }
                });

    }

    /**
     * lastUpdatedOn is forwarded with the store and week ids as given. The listener is called only
     * when handleResponse returns false, and then receives the extracted message and the HTTP
     * success flag. A handled response produces no callback, and a transport failure produces only
     * the EventBus post.
     */
    public void publishSchedule(String storeId, String weekId, String lastUpdatedOn, ToggleListener listener) {
        RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context)
                .publishSchedule(storeId, weekId, lastUpdatedOn)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Unpublish, delete, generate, the precursor build and the template build
                        // repeat this step. In each of them the listener runs only when
                        // handleResponse returns false.
                        if (!RemoteApi.handleResponse(context, response)) {
                            AppLogger.warn(TAG, String.valueOf(response.body()));
                            // extractMessage is given the body's JSON text from toString, not the
                            // JsonObject itself. Any lookup of a message field therefore happens
                            // on the serialized string.
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            // isSuccessful is Retrofit's check for a status code from 200 to 299.
                            // A 200 response passes true, and any code outside that range that
                            // still gets here passes false along with its message.
                            listener.onPublishResult(message, response.isSuccessful());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AppLogger.warn(TAG, t.getMessage());
                        // A transport failure is reported to subscribers of the default EventBus
                        // through a MessageEvent that carries a fixed string resource. The
                        // listener supplied to this method is not called.
                        EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                    }
                });
    }

    /**
     * This call has the same contract as publishSchedule, but the listener's onUnpublishResult
     * receives the message and success flag.
     */
    public void unpublishSchedule(String storeId, String weekId, String lastUpdatedOn, ToggleListener listener) {
        RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context)
                .unpublishSchedule(storeId, weekId, lastUpdatedOn)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!RemoteApi.handleResponse(context, response)) {
                            AppLogger.warn(TAG, String.valueOf(response.body()));
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            listener.onUnpublishResult(message, response.isSuccessful());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AppLogger.warn(TAG, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                    }
                });
    }

    /**
     * This call has the same contract as publishSchedule. The extracted message and success flag
     * go to onDeleteResult.
     */
    public void deleteSchedule(String storeId, String weekId, String lastUpdatedOn, ToggleListener listener) {
        RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context)
                .deleteSchedule(storeId, weekId, lastUpdatedOn)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!RemoteApi.handleResponse(context, response)) {
                            AppLogger.warn(TAG, String.valueOf(response.body()));
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            listener.onDeleteResult(message, response.isSuccessful());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AppLogger.warn(TAG, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                    }
                });
    }

    /**
     * This call does not take lastUpdatedOn. The time zone name and the client hour and minute
     * values are forwarded without a range check, so a value such as 25 hours reaches the server
     * unchanged.
     */
    public void generateSchedule(String storeId, String weekId, String timeZoneName, int clientHours, int clientMinutes, ToggleListener listener) {
        RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context)
                .generateSchedule(storeId, weekId, timeZoneName,clientHours,clientMinutes)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!RemoteApi.handleResponse(context, response)) {
                            AppLogger.warn(TAG, String.valueOf(response.body()));
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            listener.onGenerateResult(message, response.isSuccessful());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AppLogger.warn(TAG, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                    }
                });
    }

    public void regenerateSchedule(String storeId, String weekId, String lastUpdated, String timeZoneName, ToggleListener listener) {
        RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context)
                .regenerateSchedule(storeId, weekId, lastUpdated, timeZoneName)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The body is logged before handleResponse is checked. Unlike the other
                        // action calls, this one writes a log entry for handled responses as well.
                        AppLogger.warn(TAG, String.valueOf(response.body()));
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            listener.onRegenerateResult(message, response.isSuccessful());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AppLogger.warn(TAG, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                    }
                });
    }

    /**
     * This call uses the two-argument handleResponse. onAlertReportsLoaded therefore runs only
     * when that returns false, and it is never called on a handled response or on a transport
     * failure, which goes to the EventBus.
     */
    public void getAllAlerts(String storeId, String weekId, ScheduleDataListener listener) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context)
                .listAlertsAll(storeId, weekId).enqueue(new Callback<List<RSMAlertReportsData>>() {
            @Override
            public void onResponse(Call<List<RSMAlertReportsData>> call, Response<List<RSMAlertReportsData>> response) {
                if (!RemoteApi.handleResponse(context, response)) {
                    AppLogger.warn(TAG, String.valueOf(response.body()));
                    listener.onAlertReportsLoaded(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<RSMAlertReportsData>> call, Throwable t) {
                AppLogger.warn(TAG, t.getMessage());
                EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
            }
        });
    }

    public void getSevereAlerts(String storeId, String weekId, ScheduleDataListener listener) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context)
                .getSevereAlerts(storeId, weekId).enqueue(new Callback<List<RSMSevereAlertData>>() {

            @Override
            public void onResponse(Call<List<RSMSevereAlertData>> call, Response<List<RSMSevereAlertData>> response) {
                if (!RemoteApi.handleResponse(context, response)) {
                    // The listener is notified before the body is logged. If onSevereAlertsLoaded
                    // throws, the log entry is not written.
                    listener.onSevereAlertsLoaded(response.body());
                    AppLogger.warn(TAG, String.valueOf(response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<RSMSevereAlertData>> call, Throwable t) {
                AppLogger.warn(TAG, t.getMessage());
                EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
            }
        });
    }

    /**
     * The lastUpdatedOn value and the client hour and minute values are forwarded unchanged to
     * undoDailyOperation. The listener gets only the extracted message, with no success flag,
     * through the same onUndoCompleted callback that undoWeeklySchedule uses.
     */
    public void undoDailySchedule(String storeId, String weekId, String lastUpdatedOn, int clientHours, int clientMinutes, ScheduleDataListener listener) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context)
                .undoDailyOperation(storeId, weekId, lastUpdatedOn,clientHours,clientMinutes).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only the two undo calls guard the response path. Any exception thrown by
                // handleResponse, by extractMessage, by the body's toString or by the listener is
                // logged as an error and swallowed. In that case onUndoCompleted is not called.
                try {
                    if (!RemoteApi.handleResponse(context, response)) {
                        AppLogger.warn(TAG, String.valueOf(response.body()));
                        String message = RemoteApi.extractMessage(context, response.body().toString());
                        listener.onUndoCompleted(message);
                    }
                } catch (Exception exc) {
                    AppLogger.error(TAG, exc);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(TAG, t.getMessage());
                EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
            }
        });
    }

    /**
     * Only the store and week ids are sent, with no lastUpdatedOn or client time. Results arrive
     * through the same onUndoCompleted callback as undoDailySchedule, so a listener that shares
     * both cannot tell them apart.
     */
    public void undoWeeklySchedule(String storeId, String weekId, ScheduleDataListener listener) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context)
                .undoWeeklyOperation(storeId, weekId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (!RemoteApi.handleResponse(context, response)) {
                        AppLogger.warn(TAG, String.valueOf(response.body()));
                        String message = RemoteApi.extractMessage(context, response.body().toString());
                        listener.onUndoCompleted(message);
                    }
                } catch (Exception exc) {
                    AppLogger.error(TAG, exc);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(TAG, t.getMessage());
                EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
            }
        });
    }

    /**
     * The store id parameter is sent to addPrecursorSchedule as given. Results go to
     * onBuildScheduleResult, the same callback that buildOptimisedScheduleUsingTemplate uses.
     */
    public void generatePrecursorSch(String precursodStoreId, String weekId, ToggleListener listener) {
        RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context)
                .addPrecursorSchedule(precursodStoreId, weekId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!RemoteApi.handleResponse(context, response)) {
                    AppLogger.warn(TAG, String.valueOf(response.body()));
                    String message = RemoteApi.extractMessage(context, response.body().toString());
                    listener.onBuildScheduleResult(message, response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(TAG, t.getMessage());
                EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
            }
        });
    }


    /**
     * postData is sent as the body of executeGenerateSchedule without being checked. The outcome
     * reaches onBuildScheduleResult, which is shared with generatePrecursorSch.
     */
    public void buildOptimisedScheduleUsingTemplate(String storeId, String weekId, RSMGenerateSchedulePostData postData, ToggleListener listener) {
        RemoteApi.createService(ScheduleService.class, UrlSettings.getServerUrl(context), context)
                .executeGenerateSchedule(storeId, weekId, postData)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!RemoteApi.handleResponse(context, response)) {
                            AppLogger.warn(TAG, String.valueOf(response.body()));
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            listener.onBuildScheduleResult(message, response.isSuccessful());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AppLogger.warn(TAG, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                    }
                });
    }
}
