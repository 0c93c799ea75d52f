/*
 * Reads a server reply with top-level "status" and "response" keys and returns an instance of the
 * class Gson was asked for. The requested class is matched with isInstance on a fresh object,
 * which is true for that class and for any of its supertypes, so the order of each if-chain
 * decides which branch a request reaches. On an OK status a few classes are built by hand and all
 * others go through a full Gson parse. Otherwise a blank instance gets the status and message.
 * Unmatched classes on a non-OK reply, and failed full parses, come back as null.
 */
package com.valmeza.android.storepulse.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.model.how.RSPActNowResponse;
import com.valmeza.android.storepulse.model.how.RSPHowDoResponse;
import com.valmeza.android.storepulse.model.how.RSPHowURLResponse;
import com.valmeza.android.storepulse.model.login.RSPUserDataResponse;
import com.valmeza.android.storepulse.model.login.ValidateResp;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsResponse;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.pulse.history.RSPPulseHistoryResponse;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCodeData;
import com.valmeza.android.storepulse.model.pulse.messaging.MessagingResp;
import com.valmeza.android.storepulse.model.pulse.pannel.PanelItem;
import com.valmeza.android.storepulse.model.pulse.pannel.PanelListData;
import com.valmeza.android.storepulse.model.pulse.pannel.RSPPanelListResponse;
import com.valmeza.android.storepulse.model.pulse.projtype.RSPPulseProjectTypeResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxButtonResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionFormResponse;
import com.valmeza.android.storepulse.model.userhierarchy.UserHierarchy;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetailsResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentVersionResponse;
import com.valmeza.android.storepulse.project.surveys.models.LinkedForm;
import com.valmeza.android.storepulse.project.surveys.models.WalkAssignment;
import com.valmeza.android.storepulse.project.surveys.models.WalkClusterResponse;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTask;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTaskListResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * GenericResponseDeserializer is a Gson deserializer that parses server
 * responses into the requested response type. Responses with status "OK" are
 * parsed into the requested type; other responses are turned into an empty
 * response of that type carrying the status and the server message.
 */

public class GenericResponseDeserializer<T> implements JsonDeserializer<T> {

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element is cast straight to JsonObject, so a top-level JSON array, primitive or
        // JsonNull throws ClassCastException before any status check.
        JsonObject jsonObject = (JsonObject) json;

        // Successful responses are parsed into the requested type, with special handling for a few types.
        if (jsonObject.has("status") && "OK".equalsIgnoreCase(jsonObject.get("status").getAsString())) {
            // typeOfT is cast to Class, so this deserializer works only when registered for a
            // plain class; a parameterized type such as a list of some model fails this cast.
            Class<?> responseClass = (Class<?>) typeOfT;
            // Each check asks whether the caller wants this type or one of its supertypes; the
            // first match wins, so a broad requested type lands in the earliest branch.
            if (responseClass.isInstance(new RSPPulseActionBoxButtonResponse())) {
                // Only an object body with an errorMsg key is handled here. Any other body leaves
                // the chain and reaches the full Gson parse below. Example:
                // {"status":"ok","response":{"errorMsg":"denied"}} yields a response with status
                // ok and responseString denied.
                if (!jsonObject.get("response").isJsonNull() &&
                        jsonObject.get("response").isJsonObject() &&
                        jsonObject.getAsJsonObject("response").has("errorMsg")) {
                    RSPPulseActionBoxButtonResponse response = new RSPPulseActionBoxButtonResponse();
                    response.setStatus(jsonObject.get("status").getAsString());
                    response.setResponseString(jsonObject.getAsJsonObject("response").get("errorMsg").getAsString());
                    return (T) response;
                }

            } else if (responseClass.isInstance(new WalkClusterResponse())) {
                // Built by hand so every body field is optional: a key missing from the body
                // leaves the default of a new WalkClusterResponse.
                WalkClusterResponse response = new WalkClusterResponse();
                // Status is read before jsonObject is reassigned below, because afterwards the
                // variable points at the inner body, which holds no status key.
                response.setStatus(jsonObject.get("status").getAsString());
                if (jsonObject.has("response") && jsonObject.get("response").isJsonObject()) {
                    // From here on jsonObject is the inner response object, so the key lookups
                    // below are relative to the body, not the envelope.
                    jsonObject = jsonObject.getAsJsonObject("response");
                    if (jsonObject.has("clusterList")) {
                        // A default Gson is built here rather than AppUtils.createGson, so the
                        // cluster entries are parsed without whatever configuration that helper
                        // adds.
                        Gson gson = new Gson();
                        ArrayList<WalkAssignment> clusterList = (gson.fromJson(jsonObject.getAsJsonArray("clusterList"), new TypeToken<ArrayList<WalkAssignment>>() {
                        }.getType()));
                        response.setClusterList(clusterList);
                    }
                    if (jsonObject.has("reviewSubmitFlag")) {
                        boolean reviewSubmitFlag = jsonObject.get("reviewSubmitFlag").getAsBoolean();
                        response.setReviewSubmitFlag(reviewSubmitFlag);
                    }

                    if (jsonObject.has("infoMessage")) {
                        String infoMessage = jsonObject.get("infoMessage").getAsString();
                        response.setInfoMessage(infoMessage);
                    }

                    if (jsonObject.has("enableReviewSubmit")) {
                        boolean enableReviewSubmitFlag = jsonObject.get("enableReviewSubmit").getAsBoolean();
                        response.setEnableReviewSubmit(enableReviewSubmitFlag);
                    }
                } else if (jsonObject.has("response") && jsonObject.get("response").isJsonPrimitive()) {
                    response.setStatusMessage(jsonObject.get("response").getAsString());
                }
                // Returned even when the body had none of the keys, so a success with an empty
                // object body carries only the status.
                return (T) response;

            } else if (responseClass.isInstance(new WalkTaskListResponse())) {
                WalkTaskListResponse response = new WalkTaskListResponse();
                response.setStatus(jsonObject.get("status").getAsString());
                // The task list is parsed only when the body is an object holding a taskList key;
                // otherwise the body is searched for a message to show.
                if (jsonObject.has("response") && jsonObject.get("response").isJsonObject() && jsonObject.getAsJsonObject("response").has("taskList")) {
                    Gson gson = new Gson();
                    ArrayList<WalkTask> taskList = (gson.fromJson(jsonObject.getAsJsonObject("response").getAsJsonArray("taskList"), new TypeToken<ArrayList<WalkTask>>() {
                    }.getType()));
                    response.setTaskList(taskList);
                } else {
                    // get returns null when the response key is absent, which is why both tests
                    // below check for null before asking the element's kind.
                    JsonElement responseElement = jsonObject.get("response");
                    if (responseElement != null && responseElement.isJsonObject()) {
                        // An object without taskList may carry a taskResponse text, used as the
                        // status message; an object with neither key leaves the message unset.
                        if (responseElement.getAsJsonObject().has("taskResponse")) {
                            response.setStatusMessage(responseElement.getAsJsonObject().get("taskResponse").getAsString());
                        }
                    } else if (responseElement != null && responseElement.isJsonPrimitive()) {
                        response.setStatusMessage(responseElement.getAsString());
                    }
                }
                return (T) response;

            } else if (responseClass.isInstance(new LinkedForm())) {
                LinkedForm response = new LinkedForm();
                response.setStatus(jsonObject.get("status").getAsString());
                // An errorMsg inside the body keeps only status and error. Otherwise the whole
                // envelope text is passed through AppUtils.decodeText and parsed again as the
                // requested type, replacing the instance built above, including the status set on
                // it.
                if (jsonObject.has("response") && jsonObject.get("response").isJsonObject() && jsonObject.getAsJsonObject("response").has("errorMsg")) {
                    response.setErrorMsg(jsonObject.getAsJsonObject("response").get("errorMsg").getAsString());
                }else {
                    response = AppUtils.createGson().fromJson(AppUtils.decodeText(json.toString(), false), typeOfT);
                }
                return (T) response;

            }

            // All other OK replies, including the action box button reply without errorMsg, end
            // here: the full envelope text goes through AppUtils.decodeText and a Gson from
            // AppUtils.createGson. Any exception is logged and null is returned, so callers must
            // handle a null result for a success that fails to parse.
            try {
                Gson gson = AppUtils.createGson();
                return gson.fromJson(AppUtils.decodeText(json.toString(), false), typeOfT);
            } catch (Exception e) {
                AppLogger.logException("RSPGsonDeserializer", e);
                return null;
            }
        }

        // Other responses: build an empty response of the requested type holding the status and message.
        Class<?> responseClass = (Class<?>) typeOfT;
        // Reached when status is missing or not OK. Most branches below read the status and
        // response keys directly, so they expect both keys to be present.
        if (responseClass.isInstance(new RSPPanelListResponse())) {
            RSPPanelListResponse rspPanelListResponse = new RSPPanelListResponse();
            try {
                // The URL-decoded text is only searched for the eventPanelList key name; the list
                // itself is read from the undecoded text. Any failure is logged and the response
                // is returned without panel data, and this branch never sets a status on it.
                String jsonStr = URLDecoder.decode(json.toString(), "UTF-8");
                if (jsonStr.contains("eventPanelList")) {
                    PanelListData panelListData = new PanelListData();
                    JSONObject jsonObject1 = new JSONObject(json.toString());
                    Gson gson = AppUtils.createGson();
                    // The eventPanelList value is fetched as text through org.json and then parsed
                    // by Gson into a list of PanelItem.
                    panelListData.setEventPanelList((ArrayList<PanelItem>) gson.fromJson(jsonObject1.getString("eventPanelList"),
                            new TypeToken<ArrayList<PanelItem>>() {
                            }.getType()));
                    rspPanelListResponse.setRspPanelListData(panelListData);
                }
            } catch (Exception e) {
                AppLogger.logException("RSPGsonDeserializer", e);
            }
            return (T) rspPanelListResponse;

        } else if (responseClass.isInstance(new RSPUserDataResponse())) {
            // This and the similar branches below copy the status and the response text into a
            // blank instance. The response must be a plain value, because getAsString on an object
            // body throws.
            RSPUserDataResponse userDataResponse = new RSPUserDataResponse();
            userDataResponse.setStatus(jsonObject.get("status").getAsString());
            userDataResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) userDataResponse;

        } else if (responseClass.isInstance(new RSPPulseFeedResponse())) {
            RSPPulseFeedResponse pulseFeedResponse = new RSPPulseFeedResponse();
            // Unlike its neighbours, this branch tolerates a missing status key and records ER in
            // its place.
            String status = (jsonObject.has("status"))? jsonObject.get("status").getAsString():"ER";
            pulseFeedResponse.setStatus(status);
            pulseFeedResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) pulseFeedResponse;

        } else if (responseClass.isInstance(new RSPPulseFeedDetailsResponse())) {
            RSPPulseFeedDetailsResponse pulseFeedDetailsResponse = new RSPPulseFeedDetailsResponse();
            pulseFeedDetailsResponse.setStatus(jsonObject.get("status").getAsString());
            pulseFeedDetailsResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) pulseFeedDetailsResponse;

        } else if (responseClass.isInstance(new RSPPulseHistoryResponse())) {
            RSPPulseHistoryResponse pulseHistoryResponse = new RSPPulseHistoryResponse();
            pulseHistoryResponse.setStatus(jsonObject.get("status").getAsString());
            pulseHistoryResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) pulseHistoryResponse;

        } else if (responseClass.isInstance(new RSPActNowResponse())) {
            RSPActNowResponse actNowResponse = new RSPActNowResponse();
            actNowResponse.setStatus(jsonObject.get("status").getAsString());
            actNowResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) actNowResponse;

        } else if (responseClass.isInstance(new RSPHowDoResponse())) {
            RSPHowDoResponse actNowResponse = new RSPHowDoResponse();
            actNowResponse.setStatus(jsonObject.get("status").getAsString());
            actNowResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) actNowResponse;

        } else if (responseClass.isInstance(new RSPPulseProjectTypeResponse())) {
            // This type is parsed in full even on failure, so data in the envelope is kept; a null
            // parse result is replaced by a blank instance.
            RSPPulseProjectTypeResponse rspPulseProjectTypeResponse = AppUtils.createGson().fromJson(json, typeOfT);
            if (rspPulseProjectTypeResponse == null) {
                rspPulseProjectTypeResponse = new RSPPulseProjectTypeResponse();
            }
            // Status and message come from the top level when status is present, else from a META
            // object's status and message keys. With neither, the values from the full parse
            // stand.
            if (jsonObject.has("status")) {
                rspPulseProjectTypeResponse.setStatus(jsonObject.get("status").getAsString());
                rspPulseProjectTypeResponse.setStatusMessage(jsonObject.get("response").getAsString());
            } else if (jsonObject.has("META")) {

                rspPulseProjectTypeResponse.setStatus(jsonObject.getAsJsonObject("META").get("status").getAsString());
                rspPulseProjectTypeResponse.setStatusMessage(jsonObject.getAsJsonObject("META").get("message").getAsString());
            }
            return (T) rspPulseProjectTypeResponse;

        } else if (responseClass.isInstance(new RSPPulseActionBoxResponse())) {
            RSPPulseActionBoxResponse rspPulseActionBoxResponse = new RSPPulseActionBoxResponse();
            rspPulseActionBoxResponse.setStatus(jsonObject.get("status").getAsString());
            rspPulseActionBoxResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) rspPulseActionBoxResponse;

        } else if (responseClass.isInstance(new RSPPulseActionBoxButtonResponse())) {
            RSPPulseActionBoxButtonResponse rspPulseActionBoxButtonResponse = new RSPPulseActionBoxButtonResponse();
            rspPulseActionBoxButtonResponse.setStatus(jsonObject.get("status").getAsString());
            rspPulseActionBoxButtonResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) rspPulseActionBoxButtonResponse;

        } else if (responseClass.isInstance(new RSPPulseActionFormResponse())) {
            RSPPulseActionFormResponse rspPulseActionFormResponse = new RSPPulseActionFormResponse();
            rspPulseActionFormResponse.setStatus(jsonObject.get("status").getAsString());
            rspPulseActionFormResponse.setStatusMessage(jsonObject.get("response").getAsString());

            // A top-level errorMsg replaces the response text as the status message. Example:
            // {"status":"ER","response":"failed","errorMsg":"no access"} ends with status ER and
            // message no access.
            if(jsonObject.has("errorMsg")){
                rspPulseActionFormResponse.setStatusMessage(jsonObject.get("errorMsg").getAsString());
            }
            return (T) rspPulseActionFormResponse;

        } else if (responseClass.isInstance(new RSPHowURLResponse())) {
            RSPHowURLResponse rspHowURLResponse = new RSPHowURLResponse();
            rspHowURLResponse.setStatus(jsonObject.get("status").getAsString());
            rspHowURLResponse.setStatusMessage(jsonObject.get("response").getAsString());
            return (T) rspHowURLResponse;

        } else if (responseClass.isInstance(new UserHierarchy())) {
            // For this type and the next two, only the status is kept; the response body is
            // ignored.
            UserHierarchy rspUserHierarchy = new UserHierarchy();
            rspUserHierarchy.setStatus(jsonObject.get("status").getAsString());
            return (T) rspUserHierarchy;

        } else if (responseClass.isInstance(new MessagingResp())) {
            MessagingResp messagingResp = new MessagingResp();
            messagingResp.setStatus(jsonObject.get("status").getAsString());
            return (T) messagingResp;

        } else if (responseClass.isInstance(new CommentCodeData())) {
            CommentCodeData commentCodeData = new CommentCodeData();
            commentCodeData.setStatus(jsonObject.get("status").getAsString());
            return (T) commentCodeData;

        }  else if (responseClass.isInstance(new ValidateResp())) {
            ValidateResp validateResp = new ValidateResp();
            validateResp.setStatus(jsonObject.get("status").getAsString());
            // The response text is copied only when it is neither JSON null nor an object, so an
            // object body leaves responseString unset. The next three branches apply the same test
            // and store the text as errorMsg.
            if ((!jsonObject.get("response").isJsonNull()) && !jsonObject.get("response").isJsonObject()) {
                validateResp.setResponseString(jsonObject.get("response").getAsString());
            }
            return (T) validateResp;

        } else if (responseClass.isInstance(new LinkedForm())) {
            // The server text goes into errorMsg, the same field the OK branch fills from a body
            // errorMsg key, so callers read both kinds of error from one place.
            LinkedForm linkedForm = new LinkedForm();
            linkedForm.setStatus(jsonObject.get("status").getAsString());
            if ((!jsonObject.get("response").isJsonNull()) && !jsonObject.get("response").isJsonObject()) {
                linkedForm.setErrorMsg(jsonObject.get("response").getAsString());
            }
            return (T) linkedForm;

        } else if (responseClass.isInstance(new DocumentDetailsResponse())) {
            DocumentDetailsResponse documentDetailsResponse = new DocumentDetailsResponse();
            documentDetailsResponse.setStatus(jsonObject.get("status").getAsString());
            if ((!jsonObject.get("response").isJsonNull()) && !jsonObject.get("response").isJsonObject()) {
                documentDetailsResponse.setErrorMsg(jsonObject.get("response").getAsString());
            }
            return (T) documentDetailsResponse;

        } else if (responseClass.isInstance(new DocumentVersionResponse())) {
            DocumentVersionResponse documentVersionResponse= new DocumentVersionResponse();
            documentVersionResponse.setStatus(jsonObject.get("status").getAsString());
            if ((!jsonObject.get("response").isJsonNull()) && !jsonObject.get("response").isJsonObject()) {
                documentVersionResponse.setErrorMsg(jsonObject.get("response").getAsString());
            }
            return (T) documentVersionResponse;
        }
        // A requested class matching none of the checks gets null for a non-OK reply.
        return null;
    }

}
