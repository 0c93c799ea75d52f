/*
 * Runs a background load of pulse feeds and hands the resulting list, or null after any exception,
 * to a listener on the UI side. Callers set the listener, offset, page size and department flag
 * through chained setters before calling execute. onPreExecute reports onLoading, and
 * doInBackground picks a DAO query from the argument count, whether the filter id is empty and the
 * department flag. The single-argument path may fetch calendar feeds from the server and store
 * them before returning them. onPostExecute passes the result to onLoaded together with the same
 * flag.
 */
package com.valmeza.android.storepulse.data.feeds;

import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.feeds.list.FeedListHelper;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FeedListLoader extends BaseAsyncTask<String, Void, List<PulseFeed>> {
    private String tag = FeedListLoader.class.getSimpleName();

    @UiThread
    public interface FeedListListener {
        void onLoading(boolean filterByDept);
        void onLoaded(boolean filterByDept, List<PulseFeed> list);
    }

    private FeedListListener listener;
    private boolean filterByDept = false;
    /**
     * Default page size, used only by the getFeedsBySourcePage queries on the department-filtered
     * paths.
     */
    private int pageSize = 20;
    /**
     * Starting row for the paged queries; it stays 0 unless setOffset is called.
     */
    private int offset;

    public FeedListLoader setListener(FeedListListener listener) {
        this.listener = listener;
        return this;
    }

    public FeedListLoader setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public FeedListLoader setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public FeedListLoader setFilterByDept(boolean filterByDept) {
        this.filterByDept = filterByDept;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The listener is optional, so the task also runs with no one to notify.
        if (listener != null)
            listener.onLoading(filterByDept);
    }

    @Override
    protected List<PulseFeed> doInBackground(String... strings) {
        try {
            // One argument is a source id for the calendar path. Two or more arguments are read as
            // filter id and session mode. With no arguments strings[0] throws, and the catch below
            // turns that into a null result.
            if (strings.length == 1) {
                return loadCalendarFeeds(strings[0]);
            } else {
                String filterId = strings[0];
                // Session mode is parsed with Integer.valueOf only on the paths that use it, so a
                // non-numeric value there ends in the catch and a null result.
                String sessionMode = strings[1];
                if (!TextUtils.isEmpty(filterId)) {
                    if (filterByDept)
                        return DataFactory.getInstance().getPulseDao().getCalendarFeedsPage(filterId, 2, Integer.valueOf(sessionMode), offset);
                    else
                        return DataFactory.getInstance().getPulseDao().getCalendarFeeds(filterId, 2, Integer.valueOf(sessionMode));
                } else {
                    if (filterByDept)
                        return DataFactory.getInstance().getPulseDao().getFeedsBySourcePage(2, offset, pageSize);
                    else
                        return DataFactory.getInstance().getPulseDao().getFeedsBySourceAndTab(2, Integer.valueOf(sessionMode));
                }
            }
        } catch (Exception e) {
            AppLogger.logException(tag, e);
        }
        // Null is the only failure signal, so onLoaded must accept a null list.
        return null;
    }

    @Override
    protected void onPostExecute(List<PulseFeed> feeds) {
        super.onPostExecute(feeds);
        if (listener != null)
            listener.onLoaded(filterByDept, feeds);
    }

    @Override
    public TaskExecutors<String, Void, List<PulseFeed>> execute(String... params) {
        // Every execute call is routed to BaseAsyncTask.DEFAULT_EXECUTOR through
        // executeOnExecutor.
        return executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, params);
    }

    /**
     * Without the department flag this reads stored source-2 feeds and contacts the server only
     * when none are stored. With the flag it returns a stored page and makes no request.
     */
    private List<PulseFeed> loadCalendarFeeds(String sourceId) {
        List<PulseFeed> pulseFeeds;
        if (!filterByDept) {
            pulseFeeds = DataFactory.getInstance().getPulseDao().getFeedsBySource(2);
            if (AppUtils.isEmptyList(pulseFeeds)) {
                // Date range selected in the calendar filter
                List<String> fromDateRange = TaskFilter.getInstance("calendar").dateRange;
                // Without a selected range, use recent dates
                if (AppUtils.isEmptyList(fromDateRange))
                    fromDateRange = new ArrayList<>(AppUtils.getRecentDateStrings(new Date(), PulseSettings.getInstance().getDateRange()));

                ValmezaApplication context = ValmezaApplication.getInstance();
                HashMap<String, String> params = new HashMap<>();
                params.put("domainId", AppUtils.getDomainId(context));
                params.put("userId", AppUtils.getUserId());
                params.put("profileId", AppUtils.getProfileId());
                params.put("deptId", AppUtils.getDeptId());
                params.put("storeId", AppUtils.getUnitId());
                params.put("authToken", AppUtils.getAuthToken(context));
                params.put("cutOffTime", "0");
                params.put("timeZoneLong", AppUtils.getTimeZoneLong());
                params.put("returnType", "CAL");
                params.put("messageType", "PROJECTEXTRACT");
                params.put("sourceId", sourceId);
                params.put("loginAuthToken", AppUtils.getLoginAuthToken());
                // The request spans the first to the last entry of the range, so a one-entry range
                // sends the same date for both ends.
                params.put("fromDate", fromDateRange.get(0));
                params.put("toDate", fromDateRange.get(fromDateRange.size() - 1));
                params.put("langCode", AppUtils.getLangCode());
                params.put("viewType", AppUtils.getSessionMode());
                // putAll is applied last, so any filter key with the same name replaces a value
                // set above.
                params.putAll(TaskFilter.getInstance("calendar").toQueryParams());

                CalenderService service = ApiClient.createService(context, CalenderService.class, RSPPulseFeedResponse.class, AppUtils.getServerUrl(context));
                RSPPulseFeedResponse response = null;
                try {
                    response = service.getCalendarData(params);
                } catch (Exception e) {
                    // A failed call leaves response null, and the method then returns whatever the
                    // cache read produced, possibly null or empty.
                    AppLogger.logException("", e);
                }
                if (response != null && response.getPulseFeedData() != null) {
                    pulseFeeds = response.getPulseFeedData().getFeedDetails();
                    if (!AppUtils.isEmptyList(pulseFeeds)) {
                        int feedTabSrc;
                        // The tab source is chosen by matching sourceId to two configured strings.
                        // The store-walk string gives 2, the projects string gives 1 and anything
                        // else gives 0.
                        if (ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK_CAL).equals(sourceId))
                            feedTabSrc = 2;
                        else if (ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS).equals(sourceId))
                            feedTabSrc = 1;
                        else
                            feedTabSrc = 0;
                        for (int i = 0; i < pulseFeeds.size(); i++) {
                            PulseFeed item = pulseFeeds.get(i);
                            if (item != null) {
                                item.setFeedSource(2);
                                item.setFeedTabSource(feedTabSrc);
                                FeedListHelper.prepareFeed(feedTabSrc, item);
                            }
                        }
                        // Stored items carry feed source 2, the same value the read at the top of
                        // this method queries, so the next unfiltered load finds them and skips
                        // the network.
                        DataFactory.getInstance().getPulseDao().insertFeeds(pulseFeeds);
                    }
                }
            }
        } else pulseFeeds = DataFactory.getInstance().getPulseDao().getFeedsBySourcePage(2, offset, pageSize);
        return pulseFeeds;
    }
}
