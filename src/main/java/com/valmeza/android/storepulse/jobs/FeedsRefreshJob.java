package com.valmeza.android.storepulse.jobs;

import android.text.TextUtils;

import com.path.android.jobqueue.Params;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.data.feeds.IncomingFeedsStore;
import com.valmeza.android.storepulse.events.UpdateEvent;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.PulseFeedData;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.models.Source;
import com.valmeza.android.storepulse.project.feeds.list.FeedListHelper;
import com.valmeza.android.storepulse.project.feedpanel.PulseFeedUtils;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.EventManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FeedsRefreshJob extends BaseRefreshJob {

    private boolean failed = false;

    public FeedsRefreshJob() {
        super(new Params(500).requireNetwork().persist().groupBy("FeedsRefreshJob").delayInMs(TimeUnit.SECONDS.toMillis(timeoutSeconds)));
    }

    @Override
    public void onAdded() {
        AppLogger.debug("FeedsRefreshJob", "onAdded");
    }

    @Override
    public void onRun() throws Throwable {
        try {
            if (UserSession.getInstance() != null)
                loadTimeout();
        } catch (Exception e)
        {
            failed = true;
            AppLogger.logException("FeedsRefreshJob", e);
            throw e;
        }
        finally {
            if (getCurrentRunCount() != 5) {
                if(!shouldReRunOnThrowable((Throwable) null)&& UserSession.getInstance() != null) {
                    ValmezaApplication.getInstance().getJobManager().addJob(new FeedsRefreshJob());
                }
            } else {
                IncomingFeedsStore.getInstance().fetch(true, true, true);
            }
            AppLogger.debug("FeedsRefreshJob", "onRun End");
        }
    }

    private synchronized void loadTimeout() throws Exception {


        RSPFeedService feedService;

        TaskFilter taskFIlter = TaskFilter.getInstance("incoming");

        HashMap<String, String> fieldMap = new HashMap<>();
        fieldMap.put("authToken", AppUtils.getAuthToken(ValmezaApplication.getInstance()));
        fieldMap.put("deptId", AppUtils.getDeptId());
        fieldMap.put("domainId", AppUtils.getDomainId(ValmezaApplication.getInstance()));
        fieldMap.put("profileId", AppUtils.getProfileId());
        fieldMap.put("storeId", AppUtils.getUnitId());
        fieldMap.put("timeZoneLong", AppUtils.getTimeZoneLong());
        fieldMap.put("userId", AppUtils.getUserId());
        fieldMap.put("selectedDates", taskFIlter.getDateRangeString());
        fieldMap.put("weekDates", taskFIlter.getDateRange());
        fieldMap.putAll(taskFIlter.toQueryParams());
        String lastFetchTime = GlobalData.getInstance().getString("115", String.valueOf(System.currentTimeMillis()));
        fieldMap.put("fromTime", lastFetchTime);
        String appVersion = ValmezaApplication.appVersion;
        if (!TextUtils.isEmpty(appVersion))
            fieldMap.put("feedKeys", appVersion);
        else
            fieldMap.remove("feedKeys");
        fieldMap.put("viewType", AppUtils.getSessionMode());
        if (taskFIlter.filtersEnabled && AppUtils.isEmptyOrNull(taskFIlter.filterId))
            fieldMap.remove("filterId");
        if (!taskFIlter.sortEnabled) {
            fieldMap.remove("sortOrder");
            fieldMap.remove("sortBy");
        }

        feedService = ApiClient.createService(ValmezaApplication.getInstance(), RSPFeedService.class,
                RSPPulseFeedResponse.class, AppUtils.getServerUrl(ValmezaApplication.getInstance()));
        RSPPulseFeedResponse rspPulseFeedResponse = null;

        try {
            rspPulseFeedResponse = feedService.getPulseFeedsUpdates(fieldMap);
        } catch (Exception e) {
            AppLogger.logException("pullLatestFeeds", e);
        }

        if (rspPulseFeedResponse == null)
            throw new Exception("Retrying the feed refresh, run count : " + getCurrentRunCount());

        try {

            PulseFeedData pulseFeedData = rspPulseFeedResponse.getPulseFeedData();
            if (pulseFeedData != null) {
                GlobalData.getInstance().setString("115", String.valueOf(pulseFeedData.getLastFetchTime()));
                saveFeedItems(pulseFeedData.getFeedDetails());
            }

        } catch (Exception e) {
            AppLogger.logException("FeedsRefreshJob", e);
        }
    }


    public static void saveFeedItems(List<PulseFeed> feedItems) throws Exception {
        if (feedItems != null && feedItems.size() > 0) {
            synchronized (ValmezaApplication.getInstance()) {
                int itemCount = feedItems.size();
                for (int i = 0; i < itemCount; i++) {
                    PulseFeed calendarFeed = null;
                    boolean isUpdateTask = false;
                    PulseFeed pulseFeed = feedItems.get(i);
                    if ("-1".equals(pulseFeed.getClusterChildId())) {
                        if (!pulseFeed.hasStatus()) {
                            String feedKey = pulseFeed.getFeedKey();
                            // feed source 0 is the incoming list, 2 the calendar list
                            if (PermissionStore.getInstance().hasIncoming()) {
                                PulseFeed resIncoming = DataFactory.getInstance().getPulseDao().getFeed(feedKey, 0);
                                PulseFeed lastItem = DataFactory.getInstance().getPulseDao().getEarliestFeedForSource(0);
                                if (resIncoming != null) {
                                    pulseFeed.setTxnTime(resIncoming.getTxnTime());
                                } else if (lastItem != null) {
                                    pulseFeed.setTxnTime(lastItem.getTxnTime() - 1);
                                }
                                isUpdateTask = resIncoming == null;
                                if (!isUpdateTask || !TaskFilter.getInstance("incoming").sortEnabled) {
                                    DataFactory.getInstance().getPulseDao().insertFeed(pulseFeed);
                                }
                            }
                            if (PermissionStore.getInstance().hasCalendar() && Source.isWalkCalSource() && PulseFeedUtils.isInDateRange("calendar", pulseFeed)) {
                                int calendarFeedSrc = 2;
                                calendarFeed = DataFactory.getInstance().getPulseDao().getFeed(pulseFeed.getFeedKey(), calendarFeedSrc);
                                if (calendarFeed != null || !TaskFilter.getInstance("calendar").sortEnabled) {
                                    PulseFeed tempFeed = (PulseFeed) pulseFeed.clone();
                                    if (tempFeed != null) {
                                        PulseFeed max = DataFactory.getInstance().getPulseDao().getEarliestFeedForSource(calendarFeedSrc);
                                        tempFeed.setFeedSource(calendarFeedSrc);
                                        tempFeed.setTxnTime(calendarFeed != null ? calendarFeed.getTxnTime() : max != null ? max.getTxnTime() : -System.nanoTime());
                                        DataFactory.getInstance().getPulseDao().insertFeed(tempFeed);
                                        FeedListHelper.refresh(0, pulseFeed);
                                    }
                                }
                            }
                        } else {
                            DataFactory.getInstance().getPulseDao().deleteFeedByKey(pulseFeed.getFeedKey());
                            DataFactory.getInstance().getCalendarFeedIndexDao().deleteByFeedKey(pulseFeed.getFeedKey());
                        }
                    }
                    EventBus.getDefault().post(new UpdateEvent(pulseFeed, isUpdateTask, calendarFeed == null));

                    if (PulseFeedUtils.notifyNewNote(pulseFeed, ValmezaApplication.getInstance())) {
                        EventManager.getInstance().setUpdated(true);
                    }

                }
            }
        }
    }

    @Override
    protected int getRetryLimit() {
        return failed ? (getCurrentRunCount() < 5 ? 5 : 0) : 0;
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return failed && getCurrentRunCount() < 5;
    }
}
