package com.valmeza.android.storepulse.project.feeds.list;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.dao.CalendarFeedIndexDao;
import com.valmeza.android.storepulse.data.entities.CalendarFeedIndex;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Indexes calendar feeds by day: each day from a feed's event date to its event end date gets a
 * calendarFeedIndices row for the calendar tab, which the day queries of PulseDao read.
 */
public final class FeedListHelper {
    private static final String TAG = "FeedListHelper";

    private FeedListHelper() {
    }

    /**
     * Writes the day rows of a feed about to be stored for the calendar tab feedTabSource. A feed
     * without an event date gets none; a missing or earlier end date indexes the event date only.
     */
    public static void prepareFeed(int feedTabSource, PulseFeed feed) {
        if (feed == null || AppUtils.isEmptyOrNull(feed.getFeedKey()) || AppUtils.isEmptyOrNull(feed.getEventDate())) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(Constants.EVENT_DATE_FORMAT, Locale.getDefault());
            Date start = format.parse(feed.getEventDate());
            Date end = AppUtils.isEmptyOrNull(feed.getEventEndDate()) ? start : format.parse(feed.getEventEndDate());
            if (start == null) {
                return;
            }
            if (end == null || end.before(start)) {
                end = start;
            }
            CalendarFeedIndexDao dao = DataFactory.getInstance().getCalendarFeedIndexDao();
            Calendar day = Calendar.getInstance();
            day.setTime(start);
            AppUtils.clearTime(day);
            while (!day.getTime().after(end)) {
                dao.insert(new CalendarFeedIndex(format.format(day.getTime()), feedTabSource, feed.getFeedKey()));
                day.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Indexes a changed feed again: its old day rows go and the days of its current dates are
     * written for the tab.
     */
    public static void refresh(int feedTabSource, PulseFeed feed) {
        if (feed == null || AppUtils.isEmptyOrNull(feed.getFeedKey())) {
            return;
        }
        DataFactory.getInstance().getCalendarFeedIndexDao().deleteByFeedKey(feed.getFeedKey());
        prepareFeed(feedTabSource, feed);
    }
}
