/*
 * Applies a row action to a single pulse feed by writing to the feed store on a background
 * executor. "removeRow" saves a copy of the feed with status "F", and "updateRow" fetches the feed
 * again from the server and saves any details that come back. Callers use the lazily created
 * shared instance and onFeedAction, which only starts the task and returns. Errors in either task
 * are printed and dropped.
 */
package com.valmeza.android.storepulse.project.feedpanel;

import android.content.Context;
import android.text.TextUtils;

import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.jobs.FeedsRefreshJob;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton class which hides or refreshes a particular pulse feed row.
 */

public class FeedRowUpdater {
    private static FeedRowUpdater instance;

    /**
     * Creates the shared instance on the first call and returns that same object after that.
     */
    public static FeedRowUpdater getInstance() {
        if (instance == null) {
            instance = new FeedRowUpdater();
        }
        return instance;
    }

    private FeedRowUpdater() {
    }

    public void onFeedAction(Context context, PulseFeed pulseFeed, String action) {
        // A null feed or an empty action does nothing. Any action other than the two cases below
        // falls through the switch with no effect.
        if (pulseFeed == null || TextUtils.isEmpty(action))
            return;
        switch (action) {
            case "updateRow":
                refreshFeed(context, pulseFeed);
                break;
            case "removeRow":
                FeedRowUpdater.this.markHidden(pulseFeed);
                break;
        }
    }

    private void markHidden(PulseFeed pulseFeed) {
        new BaseAsyncTask<PulseFeed, Void, Void>() {

            @Override
            protected Void doInBackground(PulseFeed... pulseFeed) {
                try {
                    ArrayList<PulseFeed> feedsToUpdate = new ArrayList<>();
                    // The status is set on the object returned by clone, and that object is saved
                    // in a one-item list because saveFeedItems takes a list.
                    PulseFeed clonedFeed = (PulseFeed) pulseFeed[0].clone();
                    clonedFeed.setStatus("F");
                    feedsToUpdate.add(clonedFeed);
                    FeedsRefreshJob.saveFeedItems(feedsToUpdate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, new PulseFeed[]{pulseFeed});
    }

    private void refreshFeed(Context context, PulseFeed oldFeed) {
        // This is a raw task: the context and the feed are passed as varargs to executeOnExecutor
        // and read back by position. Their order there must match the casts in fetchUpdatedFeed.
        new BaseAsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                return fetchUpdatedFeed(objects);
            }

            protected Void fetchUpdatedFeed(Object... objects) {
                try {
                    Context context = (Context) objects[0];
                    PulseFeed oldFeed = (PulseFeed) objects[1];
                    RSPFeedService feedService = ApiClient.createService(context, RSPFeedService.class, RSPPulseFeedResponse.class, AppUtils.getServerUrl(context));
                    // The params combine the current session (domain, user, profile, department,
                    // unit, token, time zone, language) with the key, status and owner ids of the
                    // feed being refreshed.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("domainId", AppUtils.getDomainId(context));
                    params.put("userId", AppUtils.getUserId());
                    params.put("profileId", AppUtils.getProfileId());
                    params.put("deptId", AppUtils.getDeptId());
                    params.put("unitId", AppUtils.getUnitId());
                    params.put("authToken", AppUtils.getAuthToken(context));
                    params.put("feedKey", oldFeed.getFeedKey());
                    params.put("timeZoneLong", AppUtils.getTimeZoneLong());
                    params.put("langCode", AppUtils.getLangCode());
                    params.put("feedStatus", oldFeed.getStatus());
                    params.put("feedProfileId", oldFeed.getProfileId());
                    params.put("feedDeptId", oldFeed.getDeptId());
                    params.put("feedUserId", oldFeed.getUserId());
                    RSPPulseFeedResponse feedResponse = feedService.getUpdatedFeed(params);
                    // Only a non-null response with data and a non-empty detail list is saved.
                    // Otherwise the stored feed stays as it was.
                    if (feedResponse != null && feedResponse.getPulseFeedData() != null && !AppUtils.isEmptyList(feedResponse.getPulseFeedData().getFeedDetails())) {
                        FeedsRefreshJob.saveFeedItems(feedResponse.getPulseFeedData().getFeedDetails());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, context, oldFeed);
    }
}
