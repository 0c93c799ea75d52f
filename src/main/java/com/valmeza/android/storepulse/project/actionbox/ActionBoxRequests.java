/*
 * Loads a feed item's Action Box and submits actions against it through a single ActionBoxCallback
 * that can receive several onSuccess calls for one request. loadActionBox first marks the feed as
 * read when it needs action, then fetches the action box and, after that succeeds, fetches the
 * panel list using the act-now panel id from that response. The callback therefore gets a status
 * String, an RSPPulseActionBoxResponse and an RSPPanelListResponse, and callers tell them apart by
 * the result's type. takeAction posts a multipart form and reduces the raw reply to a message, an
 * optional URL to open and a refresh flag.
 */
package com.valmeza.android.storepulse.project.actionbox;

import android.content.Context;
import android.content.Intent;

import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.dataservices.RSPFeedActionService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.feedpanel.FeedRowUpdater;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.model.pulse.pannel.RSPPanelListResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxResponse;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Calls to the API to load/perform actions against the Action Box
 */

public class ActionBoxRequests {
    /**
     * Tag passed to AppLogger for the debug and info lines in takeAction.
     */
    public static final String TAG = "a";

    /**
     * The status update and the action box fetch are both started here without waiting for each
     * other, so their callbacks may arrive in either order; only the panel list waits, because it
     * needs the action box result.
     */
    public static void loadActionBox(final Context context, final PulseFeed feed, final ActionBoxCallback callback) {
        updateFeedStatus(context, feed, callback);

        RSPFeedActionService actionsService = ApiClient.createService(context, RSPFeedActionService.class,
                RSPPulseActionBoxResponse.class, AppUtils.getServerUrl(context));

        actionsService.getActionBox(String.valueOf(feed.getFeedKey()), feed.getMessageType(),
                AppUtils.getSessionMode(), AppUtils.getCachedParams(), new Callback() {
                    @Override
                    public void success(Object result, Response response) {
                        RSPPulseActionBoxResponse actionsResponse = (RSPPulseActionBoxResponse) result;
                        callback.onSuccess(actionsResponse, response);

                        // Runs only after a successful action box load, so a failure here means no
                        // panel list request is made at all.
                        loadPanelList(context, actionsResponse, feed, callback);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        callback.onFailure(retrofitError);
                    }
                });
    }

    private static void loadPanelList(final Context context, RSPPulseActionBoxResponse actionsResponse,
                                      final PulseFeed feed, final ActionBoxCallback callback) {
        // Builds the comma list sent as the panel-list act-now argument. For example, panel id
        // "P1" with showClaim 1 and userId "5" gives "P1,UNCLAIM", while a claimable feed with no
        // act-now data gives ",UNCLAIM".
        String actNowData = "";
        if (ActionBoxRequests.hasActNowData(actionsResponse) && !AppUtils.isEmptyOrNull(actionsResponse.getRspActNowData().getPanelId())) {
            actNowData = actionsResponse.getRspActNowData().getPanelId();
        }

        // The UNCLAIM entry is added only when the feed shows a claim and its userId is not "-1".
        if (feed.getShowClaim() != 0 && !feed.getUserId().equals("-1")) {
            actNowData += ",UNCLAIM";
        }

        RSPFeedActionService actionsService = ApiClient.createService(context, RSPFeedActionService.class,
                RSPPanelListResponse.class, AppUtils.getServerUrl(context));

        actionsService.getPanelList(AppUtils.getDomainId(context),
                String.valueOf(feed.getFeedKey()),
                feed.getMessageType(),
                actNowData,
                AppUtils.getAuthToken(context),
                AppUtils.getAuthToken(context),
                AppUtils.getLangCode(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        RSPPanelListResponse panelResponse = (RSPPanelListResponse) o;
                        callback.onSuccess(panelResponse, response);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        callback.onFailure(retrofitError);
                    }
                });
    }

    /**
     * When the feed does not need action, no request is made and the callback still gets an empty
     * String with a null Response, so callers always see one status result before or alongside the
     * action box.
     */
    private static void updateFeedStatus(final Context context, final PulseFeed feed, final ActionBoxCallback callback) {
        if (feed.isNeedsAction()) {
            RSPFeedActionService updateFeedStatusService = ApiClient.createService(context, RSPFeedActionService.class,
                    AppUtils.getServerUrl(context));

            // Copies the cached params so that adding the feed-specific keys does not change the
            // map held by AppUtils.
            HashMap<String, String> params = new HashMap<>(AppUtils.getCachedParams());
            params.put("feedKey", String.valueOf(feed.getFeedKey()));
            params.put("status", "R");
            params.put("historyFlag", "1");
            params.put("transactionKey", feed.getTransactionKey());

            updateFeedStatusService.updatePulseFeedDetails(params, new Callback() {
                @Override
                public void success(Object message, Response response) {
                    String serviceResponse = (String) message;
                    callback.onSuccess(serviceResponse, response);

                    // The feed row is refreshed only after the server accepts the status change,
                    // not on failure.
                    FeedRowUpdater.getInstance().onFeedAction(context, feed, "updateRow");
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    callback.onFailure(retrofitError);
                }
            });
        } else {
            callback.onSuccess("", null);
        }
    }

    /**
     * Perform an action against the action box, and return the results
     */
    public static void takeAction(String url, final HashMap<String, String> actionParams, HashMap<String, String> fileParams,
                                  final Context context, final ActionBoxCallback callback) {
        // OkHttp runs these callbacks on its own background thread, so ActionBoxCallback is
        // invoked off the main thread. Network failures are wrapped as a RetrofitError so callers
        // handle them the same way as the other requests.
        ApiClient.uploadMultipart(context, url, fileParams, actionParams, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(RetrofitError.networkError(request.urlString(), e));
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response okResponse) throws IOException {
                String verboseResponse = okResponse.body().string();
                AppLogger.debug(TAG, String.format("Take action is %s", verboseResponse));

                // Defaults used when the body is empty or cannot be parsed: the generic
                // ACTION_INITIATED message, no URL, and refresh enabled.
                boolean isRefreshTaskFlag = true;
                String responseMessage = context.getString(R.string.ACTION_INITIATED);
                String actionTaskUrl = null;
                if (!AppUtils.isEmptyOrNull(verboseResponse)) {
                    // Plain-text error replies are not JSON. For example, "ER|Denied" splits into
                    // two parts and "Denied" becomes the message; any other number of parts keeps
                    // the default message.
                    if (verboseResponse.contains("ER|")) {
                        String[] errParts = verboseResponse.split(Pattern.quote("|"));
                        if (errParts.length == 2) {
                            responseMessage = errParts[1];
                        }
                    } else {
                        try {
                            JSONObject serverResponse = new JSONObject(verboseResponse);
                            if(serverResponse.has("status")){
                                // A status other than OK takes the response field as the message;
                                // a JSON body without a status field keeps the defaults.
                                if(serverResponse.get("status").equals("OK")){
                                    //IF REDIRECT, return response for web view loading
                                    if(serverResponse.has("response")){
                                        String[] jsonMessageArr = serverResponse.getString("response").split(Pattern.quote("|"));
                                        if (jsonMessageArr != null) {
                                            // The first pipe-separated token of the response picks
                                            // the outcome: RD builds a redirect URL from the
                                            // submitted action params, SURVEY opens a form or a
                                            // survey URL, and anything else is treated as a
                                            // message.
                                            switch (jsonMessageArr[0]) {
                                                case "RD":
                                                    actionTaskUrl = AppUtils.buildActionUrl(context, actionParams);
                                                    break;
                                                case "SURVEY":
                                                    // Each lookahead either captures one query value or
                                                    // falls back to its empty alternative, so missing
                                                    // keys leave their group null instead of failing the
                                                    // match. For example, "modelId=12&formTraceId=9"
                                                    // gives modelId "12", formTraceId "9" and a null
                                                    // txnCategory.
                                                    Pattern pattern = Pattern.compile(
                                                            "^(?=.*modelId=([^&]+)|)(?=.*formTraceId=([^&]+)|)(?=.*txnCategory=([^&]+)|).+$");
                                                    Matcher matcher;
                                                    String modelId = "";
                                                    String formTraceId = "";
                                                    String txnCategory = "";

                                                    matcher = pattern.matcher(jsonMessageArr[1]);
                                                    while (matcher.find()) {
                                                        modelId = matcher.group(1);
                                                        formTraceId = matcher.group(2);
                                                        txnCategory = matcher.group(3);
                                                    }
                                                    // With a model id the form opens natively, refresh
                                                    // is turned off and no URL is returned; without one,
                                                    // the survey query string is appended to the
                                                    // server's redirect endpoint with type AB_SURVEY.
                                                    if (!AppUtils.isEmptyOrNull(modelId)) {
                                                        isRefreshTaskFlag = false;
                                                        Intent responderIntent = new Intent(context, ResponderActivity.class);
                                                        responderIntent.putExtra("FORM_TRACE_ID", formTraceId + "");
                                                        responderIntent.putExtra("clusterChildId", "");
                                                        responderIntent.putExtra("MENU_ID", modelId);
                                                        responderIntent.putExtra("TXN_CAT", txnCategory);
                                                        responderIntent.putExtra("FOR_FORMS", true);
                                                        responderIntent.putExtra("fromActionBox", Constants.FROM_ACTION_BOX);
                                                        // Passes the feed key from the submitted action
                                                        // params so the opened form can be tied back to this
                                                        // feed.
                                                        responderIntent.putExtra("feedKey",
                                                                actionParams.get("feedKey"));
                                                        context.startActivity(responderIntent);
                                                    } else {
                                                        StringBuilder surveyUrlBuilder = new StringBuilder();
                                                        surveyUrlBuilder.append(AppUtils.getServerUrl(context));
                                                        surveyUrlBuilder.append("/service/redirect/redirectUrl?");
                                                        surveyUrlBuilder.append(jsonMessageArr[1]);
                                                        surveyUrlBuilder.append("&type=").append("AB_SURVEY");
                                                        actionTaskUrl = surveyUrlBuilder.toString();
                                                    }
                                                    break;
                                                //IF actual json response
                                                default:
                                                    responseMessage = serverResponse.optString("response", context.getString(R.string.ACTION_INITIATED));
                                                    // When AppUtils.getJsonType returns 0, the response
                                                    // text is parsed again as a nested JSON object and
                                                    // its message field replaces the raw text; if that
                                                    // field is absent, ACTION_INITIATED is used.
                                                    if(AppUtils.getJsonType(responseMessage) == 0) {
                                                        serverResponse = new JSONObject(serverResponse.getString("response"));
                                                        responseMessage = serverResponse.optString("message", context.getString(R.string.ACTION_INITIATED));
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                } else {
                                    responseMessage = serverResponse.getString("response");
                                }
                            }

                        } catch (Exception e) {
                            // Any parse or lookup error is only logged, and whatever message, URL
                            // and flag were set before the exception are still delivered.
                            AppLogger.info(TAG, e.getMessage());
                        }
                    }
                }

                // The result list always holds, in order: the message to show, the URL to open
                // (possibly null), and the refresh flag as the text "true" or "false".
                ArrayList<String> messageArr = new ArrayList<>(2);
                messageArr.add(responseMessage);
                messageArr.add(actionTaskUrl);
                messageArr.add(String.valueOf(isRefreshTaskFlag));
                // The OkHttp reply is adapted into a Retrofit Response that keeps only the request
                // URL and status code, with an empty reason, no headers and no body, so callers
                // get the same callback type as the Retrofit requests.
                Response response = new Response(okResponse.request().urlString(), okResponse.code(),
                        "", new ArrayList<Header>(),null);
                callback.onSuccess(messageArr, response);
            }
        });
    }

    /**
     * Used before reading the act-now panel id, so a null response or missing act-now data is
     * treated as "no panel id".
     */
    public static boolean hasActNowData(RSPPulseActionBoxResponse actionsResponse) {
        return actionsResponse != null && actionsResponse.getRspActNowData() != null;
    }

    /**
     * Shared by every request in this class. For a single load, onSuccess can fire several times
     * with different result types, while onFailure receives RetrofitError from both the Retrofit
     * and the OkHttp paths.
     */
    public interface ActionBoxCallback {
        void onSuccess(Object result, Response response);

        void onFailure(RetrofitError retrofitError);
    }
}
