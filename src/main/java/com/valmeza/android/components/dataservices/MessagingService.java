/*
 * Declares the comment and messaging calls, all form-encoded POSTs. Four methods take the second
 * path segment from the caller with encoding turned off, so one declaration serves whichever
 * service folder the caller names. The remaining three are fixed to /service/messaging.
 * getCommentList and the three fixed calls block the caller. Code lookup, status updates and
 * closing a comment report through a Callback.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.model.comments.CommentsEnvelope;
import com.valmeza.android.storepulse.model.comments.ProjectSyncEnvelope;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCodeData;
import com.valmeza.android.storepulse.model.pulse.messaging.MessagingResp;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface MessagingService {
    
    @FormUrlEncoded
    @POST("/service/{service}/getCommentList")
    MessagingResp getCommentList(
            @Path(value = "service", encode = false) String filterId,
            @FieldMap Map<String, String> optionalDetails);

    /**
     * The configType argument is sent under the field name status, not under its own name.
     */
    @FormUrlEncoded
    @POST("/service/{service}/getCommentCodes")
    void getCommentCodes(
            @Path(value = "service", encode = false) String filterId,
            @Field("status") String configType,
            @FieldMap Map<String, String> optionalDetails,
            Callback<CommentCodeData> callback);

    @FormUrlEncoded
    @POST("/service/{service}/updateStatus")
    void updateMsgStatus(
            @Path(value = "service", encode = false) String filterId,
            @FieldMap Map<String, String> optionalDetails,
            Callback<String> callback);

    /**
     * messageId is sent as msgId and statusCode as localCode. Any map entry using one of these
     * keys is sent as a second field rather than replacing it.
     */
    @FormUrlEncoded
    @POST("/service/{service}/closeComment")
    void closeComment(@Path(value = "service", encode = false) String filterId,
                      @Field("msgId") String messageId,
                      @Field("status") String status,
                      @Field("localCode") String statusCode,
                      @FieldMap Map<String, String> optionalDetails,
                      Callback<String> callback);

    /**
     * Hits the same URL as getCommentList with "messaging" as the segment, but converts the reply
     * into CommentsEnvelope instead of MessagingResp.
     */
    @FormUrlEncoded
    @POST("/service/messaging/getCommentList")
    CommentsEnvelope getDisplayCommentList(@FieldMap Map<String, String> optionalDetails);

    @FormUrlEncoded
    @POST("/service/messaging/getUnreadMsgCount")
    String getUnreadMsgCount(@FieldMap HashMap<String, String> optionalDetails);

    @FormUrlEncoded
    @POST("/service/messaging/retrieveLatestComment")
    ProjectSyncEnvelope retrieveLatestComment(@FieldMap HashMap<String, String> optionalDetails);
}
