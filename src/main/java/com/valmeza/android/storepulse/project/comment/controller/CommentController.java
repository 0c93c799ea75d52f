/*
 * Loads comments for a cluster or form from the server into the local comment store and reports
 * the outcome through FetchProjectComment events on the default EventBus. fetchComments waits for
 * the server response on the calling thread. It deletes the stored comments for the id, requests
 * fresh ones, stores them and re-reads the matching list, then posts a final event with that list
 * and an unread count. The other methods send status and close requests whose results arrive
 * through Retrofit callbacks, or show a confirmation dialog.
 */
package com.valmeza.android.storepulse.project.comment.controller;

import android.content.Context;
import android.content.DialogInterface;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.MessagingService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.FetchProjectComment;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentPage;
import com.valmeza.android.storepulse.model.pulse.messaging.MessagingResp;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;

public class CommentController {
    private static final String TAG = "a";
    private static CommentController instance;

    private CommentController() {

    }

    /**
     * Creates the shared instance on first use and then reuses it. The class has no instance
     * fields, so this instance and those from newInstance behave the same.
     */
    public static CommentController getInstance() {
        if (instance == null) {
            instance = new CommentController();
        }

        return instance;
    }

    public static CommentController newInstance() {
        return new CommentController();
    }

    public void fetchComments(HashMap<String, String> map, String msgType, String id, boolean isFetchNewComments, boolean isMessageIdPresent, PulseFeed pulseFeed) {
        // An event is posted only when some subscriber is registered for it. This first event has
        // flag true and no list, and it is sent before any work starts.
        if (EventBus.getDefault().hasSubscriberForEvent(FetchProjectComment.class)) {
            EventBus.getDefault().post(new FetchProjectComment(true, null, 0, isFetchNewComments, isMessageIdPresent, pulseFeed));
        }
        List<RspComment> commentInfoList = null;
        ValmezaApplication context = ValmezaApplication.getInstance();
        // The stored comments for this id are removed before the request. If the request fails or
        // returns no comments, none remain for the id and the final event carries a null list.
        DataFactory.getInstance().getCommentDao().deleteByClusterId(String.valueOf(id));
        MessagingService svc = ApiClient.createService(context, MessagingService.class, MessagingResp.class, AppUtils.getServerUrl(context));
        // This changes the caller's map. Cached parameters and viewType are added, and they
        // replace any caller values under the same keys.
        map.putAll(AppUtils.getCachedParams());
        map.put("viewType", AppUtils.getSessionMode());
        MessagingResp resp = null;
        // Any exception is logged and leaves resp null, which leads to the same final event as an
        // unsuccessful status.
        try {
            resp = svc.getCommentList(msgType, map);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        // Only a success status with a non-empty comment list stores comments and reloads. Every
        // other case leaves commentInfoList null.
        if (resp != null && Constants.SUCCESS_STATUS.equals(resp.getStatus())) {
            CommentPage msgResp = resp.getMsgResponse();
            if (msgResp != null) {
                List<RspComment> infoList = msgResp.getCommentDataList();
                if (!AppUtils.isEmptyList(infoList)) {
                    DataFactory.getInstance().getCommentDao().insertAll(infoList);
                    // With a message id, the reload reads shown replies for that cluster. Without
                    // one, it reads the root comments for the cluster or form.
                    if (isMessageIdPresent) {
                        commentInfoList = loadMessagesById(id);
                    } else {
                        commentInfoList = loadMessages(msgType, id);
                    }
                }
            }
        }
        // The unread count comes from the store after any insert, for the current user, this id
        // and status "N". It is computed even after a failure, when it counts what is left after
        // the delete.
        int unreadCount = DataFactory.getInstance().getCommentDao().countByStatus(AppUtils.getUserId(), id, "N");
        if (EventBus.getDefault().hasSubscriberForEvent(FetchProjectComment.class)) {
            EventBus.getDefault().post(new FetchProjectComment(false, commentInfoList, unreadCount, isFetchNewComments, isMessageIdPresent, pulseFeed));
        }
    }

    private List<RspComment> loadMessagesById(String msgId) {
        return DataFactory.getInstance().getCommentDao().getShownRepliesByClusterId(String.valueOf(msgId));
    }

    private List<RspComment> loadMessages(String msgType, String id) {
        // For "formMessage" the id is parsed as a long form trace id through parseLongSafe. Every
        // other type uses the id as a cluster id.
        if ("formMessage".equals(msgType)) {
            return DataFactory.getInstance().getCommentDao().getRootsByFormTraceId(AppUtils.parseLongSafe(id));
        } else {
            return DataFactory.getInstance().getCommentDao().getRootsByClusterId(String.valueOf(id));
        }
    }

    /**
     * Updates a comment's status on the server when enabled in the settings.
     *
     * @param map       the request parameters
     * @param commentID the comment id
     * @param callback  the callback
     */
    public void updateMessageStatus(HashMap<String, String> map, String commentID, Callback<String> callback) {
        // When the setting is off, no request is sent and the callback is never called.
        if (PulseSettings.getInstance().isCommentReadOnView()) {
            ValmezaApplication context = ValmezaApplication.getInstance();
            MessagingService messagingService = ApiClient.createService(context, MessagingService.class, AppUtils.getServerUrl(context));
            messagingService.updateMsgStatus(commentID, map, callback);
        }
    }

    public void closeComment(String msgType, String messageId, HashMap<String, String> map, Callback<String> callback) {
        ValmezaApplication context = ValmezaApplication.getInstance();
        // Sends Constants.CLOSE_COMMENT_FLAG and the current language code with the caller's map.
        // The result arrives through the callback.
        ApiClient.createService(context, MessagingService.class, AppUtils.getServerUrl(context)).closeComment(msgType, messageId, Constants.CLOSE_COMMENT_FLAG, AppUtils.getLangCode(), map, callback);

    }

    public void showEndCommunicationDialog(Context context, DialogInterface.OnClickListener listener) {
        // The given listener is passed together with a null second listener and no title.
        AppUtils.showConfirmDialog(context, null, context.getString(R.string.END_COMMUNICATION), context.getString(R.string.YES), context.getString(R.string.NO), listener, null, true);
    }
}
