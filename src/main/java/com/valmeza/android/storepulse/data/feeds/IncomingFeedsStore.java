/*
 * Fetches incoming feeds either from the local feed cache or from the range-feed service. It keeps
 * paging counters in one shared instance so that each follow-up request continues where the last
 * batch ended. fetch makes the service call inline and reports progress through EventBus: a
 * FeedFetchEvent before the work, a FeedsLoadedEvent carrying the batch, and a closing
 * FeedFetchEvent. None of these events are posted when saveDb is set, and each is posted only when
 * a subscriber exists. Server batches are written to the DAO; cached batches are not.
 */
package com.valmeza.android.storepulse.data.feeds;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storepulse.jobs.FeedsRefreshJob;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.FeedFetchEvent;
import com.valmeza.android.storepulse.events.FeedsLoadedEvent;
import com.valmeza.android.storepulse.events.WaiterEvent;
import com.valmeza.android.storepulse.model.pulse.PulseFeedData;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide pager for incoming feeds. The counters below carry paging state between fetch calls
 * and are cleared by resetPaging; a cached batch also restarts loadedCount from its own size.
 */
public class IncomingFeedsStore {
    private static IncomingFeedsStore instance;

    /**
     * Running total of the skipRecords values the server returns, sent back as skipRecords on
     * later pages.
     */
    private int recordsFetched = 0;
    /**
     * Last fetch time reported by the server, reused as cutOffTime for sorted or start-date
     * paging.
     */
    private long cutOffTime = 0;
    /**
     * Transaction time of the last feed in the most recent non-empty batch.
     */
    private long lastItemTime = 0;

    /**
     * Number of feeds shown so far, used as skipRecords for unsorted requests that have a filter
     * id.
     */
    private int loadedCount = 0;

    public static IncomingFeedsStore getInstance() {
        if (instance == null)
            instance = new IncomingFeedsStore();
        return instance;
    }

    private IncomingFeedsStore() {
    }

    /**
     * params[0] is required and params[1] is optional. Calling with no arguments throws, and so
     * does passing a null first value, when it is unboxed.
     */
    public void fetch(Boolean... params) {
        boolean fromStart = params[0];
        boolean saveDb = false;
        if (params.length > 1)
            saveDb = params[1];

        List<PulseFeed> feeds = null;
        boolean isCached = false;
        if (!saveDb && EventBus.getDefault().hasSubscriberForEvent(FeedFetchEvent.class))
            EventBus.getDefault().post(new FeedFetchEvent(fromStart, false));
        // Load cached feeds from the database
        if (!fromStart && !saveDb) {
            // The cache is consulted only for a plain initial load, neither paging nor saving.
            feeds = DataFactory.getInstance().getPulseDao().getFeedsBySource(0);
        }
        // No cached feeds, fetch from the server
        if (AppUtils.isEmptyList(feeds)) {

            if (!fromStart && !saveDb) {
                // Counters restart only when that initial load found no cache; paging and save
                // calls keep the accumulated state.
                resetPaging();
            }

            ValmezaApplication context = ValmezaApplication.getInstance();
            TaskFilter filter = TaskFilter.getInstance("incoming");

            HashMap<String, String> params1 = new HashMap<>();
            params1.put("domainId", AppUtils.getDomainId(context));
            params1.put("userId", AppUtils.getUserId());
            params1.put("profileId", AppUtils.getProfileId());
            params1.put("deptId", AppUtils.getDeptId());
            params1.put("storeId", AppUtils.getUnitId());
            params1.put("authToken", AppUtils.getAuthToken(context));
            params1.put("timeZoneLong", AppUtils.getTimeZoneLong());
            params1.put("langCode", AppUtils.getLangCode());
            params1.put("viewType", AppUtils.getSessionMode());
            params1.put("selectedDates", filter.getDateRangeString());
            params1.put("weekDates", filter.getDateRange());

            params1.putAll(filter.toQueryParams());

            // Request the next page
            if (fromStart) {
                // Example for the unsorted branch with a filter id after 40 feeds are shown:
                // skipRecords is 40 and cutOffTime is the transaction time of the 40th feed. With
                // no sort and no filter id, skipRecords is not sent.
                if (PulseSettings.getInstance().isFetchByStartDate()) {
                    params1.put("skipRecords", String.valueOf(recordsFetched));
                    params1.put("cutOffTime", String.valueOf(cutOffTime));
                } else {
                    if (filter.sortEnabled) {
                        params1.put("skipRecords", String.valueOf(recordsFetched));
                    } else if (!AppUtils.isEmptyOrNull(filter.filterId)) {
                        params1.put("skipRecords", String.valueOf(loadedCount));
                    }

                    params1.put("cutOffTime", String.valueOf(filter.sortEnabled ? cutOffTime : lastItemTime));
                }
            } else {
                // For an initial load with an empty cache, recordsFetched was just reset, so
                // start-date mode sends 0 here.
                if (PulseSettings.getInstance().isFetchByStartDate())
                    params1.put("skipRecords", String.valueOf(recordsFetched));
                else
                    params1.put("cutOffTime", String.valueOf("0"));
            }

            RSPFeedService service = ApiClient.createService(context, RSPFeedService.class, RSPPulseFeedResponse.class, AppUtils.getServerUrl(context));
            RSPPulseFeedResponse response = null;
            try {
                response = service.retrieveRangeFeeds(params1);
            } catch (Exception e) {
                AppLogger.logException("IncomingFeedsStore", e);
            }
            if (response != null && response.getPulseFeedData() != null) {
                PulseFeedData data = response.getPulseFeedData();
                // Example: starting from 0, a response reporting 20 makes the next paging request
                // send skipRecords=20.
                recordsFetched += data.getSkipRecords();
                cutOffTime = data.getLastFetchTime();
                GlobalData.getInstance().setString("115", String.valueOf(cutOffTime));
                feeds = data.getFeedDetails();
                if (saveDb) {
                    ValmezaApplication.getInstance().getJobManager().addJob(new FeedsRefreshJob());
                }
            } else {
                if (saveDb) {
                    // In save mode, a missing or empty response posts the logout waiter event
                    // instead of loading events.
                    postLogoutEvent();
                }
            }
        } else {
            // Set isCached true, to skip saving to db
            isCached = true;
        }

        // Cached batches also set loadedCount and lastItemTime, so a later fromStart request
        // continues after the items already shown.
        if (!AppUtils.isEmptyList(feeds)) {
            // Increment loaded count
            loadedCount = isCached ? feeds.size() : loadedCount + feeds.size();
            // Save last item time
            lastItemTime = feeds.get(feeds.size() - 1).getTxnDtm();
            if (!saveDb && EventBus.getDefault().hasSubscriberForEvent(FeedsLoadedEvent.class))
                EventBus.getDefault().post(new FeedsLoadedEvent(fromStart, feeds));
            // Only server results are inserted, so cached rows are not written back.
            if (!isCached)
                DataFactory.getInstance().getPulseDao().insertFeeds(feeds);
        } else if (!saveDb && EventBus.getDefault().hasSubscriberForEvent(FeedsLoadedEvent.class)) {
            // An empty list is still posted so subscribers can end their loading state.
            EventBus.getDefault().post(new FeedsLoadedEvent(fromStart, new ArrayList<>(0)));
        }
        if (!saveDb && EventBus.getDefault().hasSubscriberForEvent(FeedFetchEvent.class))
            EventBus.getDefault().post(new FeedFetchEvent(fromStart, true));
    }

    /**
     * Posts a waiter event whose bundle carries the logout flags; any exception while building or
     * posting it is logged.
     */
    private void postLogoutEvent() {
        try {
            WaiterEvent waiterEvent = new WaiterEvent();
            waiterEvent.getBundle().putBoolean("isLogout", true);
            waiterEvent.getBundle().putBoolean("501", true);
            EventBus.getDefault().post(waiterEvent);
        } catch (Exception e) {
            AppLogger.logException("IncomingFeedsStore", e);
        }
    }

    private void resetPaging() {
        cutOffTime = 0;
        lastItemTime = 0;
        recordsFetched = 0;
        loadedCount = 0;
    }
}
