/*
 * Polls the messaging service for comments and project feeds newer than the last stored fetch time
 * and merges them into the local store. onRun builds the request parameters once per instance and
 * fetches. While a user session exists and repeat is set, it then queues a new repeating job
 * delayed by the shared timeoutSeconds, so polling continues until logout. Incoming comments are
 * written only for clusters already stored, with insertion times set to keep local order; project
 * feeds are written only while an UpdateMessageEvent subscriber exists. The returned last fetch
 * time becomes the next request's starting point.
 */
package com.valmeza.android.storepulse.jobs;

import com.path.android.jobqueue.Params;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.MessagingService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.UpdateMessageEvent;
import com.valmeza.android.storepulse.events.UpdateMessageListEvent;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.model.comments.ProjectSyncEnvelope;
import com.valmeza.android.storepulse.model.comments.SyncData;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.EventManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Class for background comment refresh
 */
public class MessageRefreshJob extends BaseRefreshJob {
    /**
     * Filled by buildRequestParams; fetchMessages then overwrites its date range, token, time,
     * view and language entries on every call.
     */
    private HashMap<String, String> requestParams = null;
    private boolean repeat;

    public MessageRefreshJob(boolean repeat) {
        // A repeating job gets priority 500 and a delay of timeoutSeconds, so a refresh rate of 0
        // gives 5 seconds, or 5000 ms. A single run gets priority 1000 and starts at once.
        super(new Params(repeat ? 500: 1000)
                .requireNetwork()
                .groupBy("MessageRefreshJob")
                .delayInMs(repeat ? TimeUnit.SECONDS.toMillis(timeoutSeconds) : 0));

        this.repeat = repeat;
    }

    @Override
    public void onAdded() {
        AppLogger.debug("MessageRefreshJob", "onAdded");
    }

    @Override
    public void onRun() throws Throwable {
        loadTimeout();
    }

    private void loadTimeout() {
        try {
            if (UserSession.getInstance() != null) {
                buildRequestParams();
                fetchMessages();
            }
        } catch (Exception e) {
            AppLogger.logException("MessageRefreshJob", e);
        } finally {
            // Runs even after a failure. The session is checked again so logout ends the chain,
            // and the new instance builds its own parameter map.
            if (UserSession.getInstance() != null && repeat) {
                ValmezaApplication.getInstance().getJobManager().addJob(new MessageRefreshJob(repeat));
            }
        }
    }

    private synchronized void fetchMessages() {
        try {
            Class<MessagingService> serviceClass = MessagingService.class;
            Class<ProjectSyncEnvelope> envelopeClass = ProjectSyncEnvelope.class;
            ValmezaApplication context = ValmezaApplication.getInstance();
            String url = AppUtils.getServerUrl(context);

            MessagingService messagingService = ApiClient.createService(context, serviceClass, envelopeClass, url);
            TaskFilter filter = TaskFilter.getInstance("messaging");

            // authToken is set again here, so each request carries the value AppUtils returns now,
            // not the one stored when the map was built.
            requestParams.put("selectedDates", filter.getDateRangeString());
            requestParams.put("authToken", AppUtils.getAuthToken(context));
            // Key 116 in GlobalData holds the previous lastFetchTime; when it is absent, the
            // current time in milliseconds is sent instead.
            requestParams.put("fromTime", GlobalData.getInstance().getString("116", String.valueOf(System.currentTimeMillis())));
            requestParams.put("viewType", AppUtils.getSessionMode());
            requestParams.put("langCode", AppUtils.getLangCode());

            ProjectSyncEnvelope envelope = null;
            try {
                envelope = messagingService.retrieveLatestComment(requestParams);
            } catch (Exception e) {
                AppLogger.logException("MessageRefreshJob", e);
            }

            if (envelope != null) {
                SyncData syncData = envelope.getResponse();
                if (syncData != null) {
                    if (!AppUtils.isEmptyList(syncData.getCommentDataList())) {
                        for (int i = 0; i < syncData.getCommentDataList().size(); i++) {
                            RspComment message = syncData.getCommentDataList().get(i);

                            // Comments whose cluster has no stored rows are skipped.
                            if (DataFactory.getInstance().getCommentDao().countByClusterId(message.getClusterId()) != 0) {
                                RspComment item = DataFactory.getInstance().getCommentDao().findByClusterAndMsgAndFeedKey(message.getClusterId(), message.getMsgId(), message.getFeedKey());
                                // A known message keeps its stored insertion time. A new root
                                // (parent id 0) goes below the cluster's first root: with that
                                // root at 10000, index 0 gets 9900 and index 2 gets 9700. New
                                // replies keep the server's value.
                                if (item != null) {
                                    message.setInsertionTime(item.getInsertionTime());
                                } else if (message.getMsgParentId() == 0) {
                                    List<RspComment> clusterMessages = DataFactory.getInstance().getCommentDao().getRootsByClusterId(message.getClusterId());
                                    if (!AppUtils.isEmptyList(clusterMessages)) {
                                        message.setInsertionTime(clusterMessages.get(0).getInsertionTime() - (100 * (i + 1)));
                                    }
                                }
                                DataFactory.getInstance().getCommentDao().upsert(message);
                            }
                        }

                        // Posted whenever the comment list is non-empty, even if every comment was
                        // skipped.
                        if (EventBus.getDefault().hasSubscriberForEvent(UpdateMessageListEvent.class)) {
                            EventBus.getDefault().post(new UpdateMessageListEvent());
                        }
                    }

                    if (!AppUtils.isEmptyList(syncData.getProjDataList())) {
                        // Without a subscriber, the project feeds and counts in this response are
                        // not stored, yet key 116 still advances below.
                        if (EventBus.getDefault().hasSubscriberForEvent(UpdateMessageEvent.class)) {
                            PulseFeed prev = DataFactory.getInstance().getPulseDao().getEarliestFeedWithKey(1);
                            for (int i = 0; i < syncData.getProjDataList().size(); i++) {
                                PulseFeed feed = syncData.getProjDataList().get(i);
                                feed.setFeedSource(1);
                                if (prev != null) {
                                    // Index 0 takes prev's time exactly and each later feed is 100
                                    // lower, so a prev of 5000 gives 5000, 4900, 4800. With no
                                    // prev, the server times stay.
                                    feed.setTxnTime(prev.getTxnTime() - 100 * i);
                                }
                            }

                            DataFactory.getInstance().getPulseDao().insertFeeds(syncData.getProjDataList());
                            DataFactory.getInstance().getPulseDao().insertCounts(syncData.getCountData());
                            EventBus.getDefault().post(new UpdateMessageEvent());
                            EventManager.getInstance().notifyUpdate();
                        }
                    }

                    // The next request sends this value as fromTime.
                    GlobalData.getInstance().setString("116", String.valueOf(syncData.getLastFetchTime()));
                }
            }
        } catch (Exception e) {
            AppLogger.logException("MessageRefreshJob", e);
        }
    }

    /**
     * Fills the map only when it is empty, so these fixed identity values are read once per job
     * instance.
     */
    private void buildRequestParams() {
        if (AppUtils.isEmptyMap(requestParams)) {
            requestParams = new HashMap<>();

            ValmezaApplication context = ValmezaApplication.getInstance();
            requestParams.put("domainId", AppUtils.getDomainId(context));
            requestParams.put("storeId", AppUtils.getUnitId());
            requestParams.put("unitCategory", AppUtils.getUnitCategory());
            requestParams.put("timeZoneLong", AppUtils.getTimeZoneLong());
            requestParams.put("msgType", "PROJECTEXTRACT");
            requestParams.put("projectCriteria", "C");
            requestParams.put("allStoreId", AppUtils.getUnitId());
            requestParams.put("profileId", AppUtils.getProfileId());
            requestParams.put("deptId", AppUtils.getDeptId());
            requestParams.put("userId", AppUtils.getUserId());
            requestParams.put("authToken", AppUtils.getAuthToken(context));
        }
    }
}
