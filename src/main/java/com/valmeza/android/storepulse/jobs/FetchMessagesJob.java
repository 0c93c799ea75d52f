/*
 * Loads the message feed list and per-feed counts, using the local store and calling the messaging
 * service only when either cached list is empty. When clearFirst is set, onRun first wipes
 * source-1 feeds and all counts, which forces the network path. Server feeds are tagged source 1,
 * may be headed by a synthetic General Messages entry, and replace the stored ones; counts are
 * replaced only when the server sent some. If anyone subscribes to NavMessageFetchEvent, the
 * counts are reread from the store, keyed by feed key, and posted with the feed list.
 */
package com.valmeza.android.storepulse.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.MessagingService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.NavMessageFetchEvent;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;
import com.valmeza.android.storepulse.model.comments.CommentsData;
import com.valmeza.android.storepulse.model.comments.CommentsEnvelope;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.EventManager;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FetchMessagesJob extends Job {
    public static final String TAG = "g";

    private HashMap<String, String> params;
    private boolean clearFirst;

    public FetchMessagesJob(HashMap<String, String> params, boolean clearFirst) {
        // Priority 500, needs network, and shares group "g" with other jobs of this class, so the
        // job manager runs them one at a time.
        super(new Params(500)
                .requireNetwork()
                .groupBy(TAG));

        this.params = params;
        this.clearFirst = clearFirst;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    public void onAdded() {

    }


    @Override
    public void onRun() throws Throwable {
        final ValmezaApplication app = ValmezaApplication.getInstance();

        // Emptying both tables makes the cache check below fail, so the network fetch always runs.
        if (clearFirst) {
            DataFactory.getInstance().getPulseDao().deleteFeedsBySource(1);
            DataFactory.getInstance().getPulseDao().deleteAllCounts();
        }

        Class<CommentsEnvelope> commentsEnvelopeClass = CommentsEnvelope.class;
        MessagingService service = ApiClient.createService(app,
                MessagingService.class,
                commentsEnvelopeClass,
                AppUtils.getServerUrl(app));

        List<PulseFeed> feeds = DataFactory.getInstance().getPulseDao().getFeedsBySource(1);
        List<CommentCount> counts = DataFactory.getInstance().getPulseDao().getAllCounts();
        HashMap<String, CommentCount> countsMap = new HashMap<>();

        // Either list being empty is enough: for example, 3 cached feeds with no counts still
        // triggers the fetch.
        if (AppUtils.isEmptyList(feeds) || AppUtils.isEmptyList(counts)) {
            CommentsEnvelope response = null;

            try {
                response = service.getDisplayCommentList(params);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }

            if (response != null) {
                CommentsData data = response.getResponse();
                feeds = data.getCommentDataList();
                counts = data.getCountData();

                if (!AppUtils.isEmptyList(feeds)) {
                    for (PulseFeed feed : feeds) {
                        feed.setFeedSource(1);
                    }

                    if (PermissionStore.getInstance().hasGeneralMessages()) {
                        feeds.add(0, createGeneralHeader(feeds.get(0)));
                    }
                } else {
                    // An empty or missing server list becomes a fresh list, so the header can
                    // still be added on its own.
                    feeds = new ArrayList<>(0);

                    if (PermissionStore.getInstance().hasGeneralMessages()) {
                        feeds.add(createGeneralHeader(null));
                    }
                }

                // Stored counts are replaced only by a non-empty set, so an empty server count
                // list keeps the old counts.
                if (!AppUtils.isEmptyList(counts)) {
                    DataFactory.getInstance().getPulseDao().deleteAllCounts();
                    DataFactory.getInstance().getPulseDao().insertCounts(counts);
                }
            }

            // Stored source-1 feeds are replaced only by a non-empty list; an empty response
            // without header permission leaves the store as it is.
            if (!AppUtils.isEmptyList(feeds)) {
                DataFactory.getInstance().getPulseDao().deleteFeedsBySource(1);
                DataFactory.getInstance().getPulseDao().insertFeeds(feeds);
            }
        }

        // Without a subscriber, nothing is posted and notifyUpdate is skipped.
        if (EventBus.getDefault().hasSubscriberForEvent(NavMessageFetchEvent.class)) {
            counts = DataFactory.getInstance().getPulseDao().getAllCounts();

            if (!AppUtils.isEmptyList(counts)) {
                for (CommentCount count : counts) {
                    // If two counts share a feed key, the one read last wins.
                    countsMap.put(count.getFeedKey(), count);
                }
            }

            EventManager.getInstance().notifyUpdate();
            EventBus.getDefault().post(new NavMessageFetchEvent(feeds, countsMap));
        }
    }

    private PulseFeed createGeneralHeader(PulseFeed first) {
        final Context context = ValmezaApplication.getInstance();
        PulseFeed header = new PulseFeed();

        // The header uses -1 for key and cluster id, the localized General Messages text for
        // title, description and type, and a transaction time of 1.
        header.setFeedKey(String.valueOf(-1));
        header.setClusterId(String.valueOf(-1));
        header.setFeedTitle(context.getString(R.string.GENERAL_MESSAGES));
        header.setFeedDescription(context.getString(R.string.GENERAL_MESSAGES));
        header.setMessageType(context.getString(R.string.GENERAL_MESSAGES));
        header.setUserId(AppUtils.getUserId());
        header.setProfileId(AppUtils.getProfileId());
        header.setFeedSource(1);
        header.setTxnTime(1L);

        return header;
    }
}
