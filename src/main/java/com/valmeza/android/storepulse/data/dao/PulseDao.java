/*
 * Declares the Room queries over the pulseFeeds and countData tables, plus one join against
 * calendarFeedIndices; Room generates the code from the annotations. Feeds are grouped by
 * feedSource and, for calendar feeds, by feedTabSource. Every list query returns rows oldest first
 * by txnTime, so callers can page with offsets. Inserts replace on key conflict, so saving a feed
 * again updates it in place instead of failing.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;

import java.util.List;

/**
 * Room DAO for the pulseFeeds and countData tables; {@link PulseFeedDao} implements it. feedSource
 * 0 is the incoming list, 1 messaging, 2 the calendar; feedTabSource the calendar tab.
 */
@Dao
public interface PulseDao {
    /**
     * With REPLACE, a row that conflicts on key is deleted and the new one is inserted, so a
     * refreshed feed overwrites its stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFeed(PulseFeed feed);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFeeds(List<PulseFeed> dataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCounts(List<CommentCount> dataList);

    @Query("DELETE FROM pulsefeeds WHERE pulsefeeds.feedKey = :feedKey")
    void deleteFeedByKey(String feedKey);

    @Query("DELETE FROM pulsefeeds")
    void deleteAllFeeds();

    @Query("DELETE FROM pulsefeeds WHERE pulseFeeds.feedSource = :feedSource")
    void deleteFeedsBySource(int feedSource);

    @Query("DELETE FROM countData")
    void deleteAllCounts();

    @Query("SELECT * FROM pulseFeeds WHERE pulseFeeds.feedSource = :feedSource ORDER BY pulsefeeds.txnTime ASC")
    List<PulseFeed> getFeedsBySource(int feedSource);

    /**
     * SQLite reads LIMIT a,b as offset a and count b, so start 40 with limit 20 returns the 41st
     * to 60th feeds of that source.
     */
    @Query("SELECT * FROM pulseFeeds WHERE pulseFeeds.feedSource = :feedSource ORDER BY pulsefeeds.txnTime ASC LIMIT :start,:limit")
    List<PulseFeed> getFeedsBySourcePage(int feedSource, int start, int limit);

    /**
     * The subquery finds the smallest txnTime among this source's feeds whose key is not -1; the
     * outer query returns a row with that time, or null when there is none.
     */
    @Query("SELECT * FROM pulseFeeds WHERE pulseFeeds.txnTime = ( SELECT MIN(pulseFeeds.txnTime) FROM pulseFeeds WHERE pulseFeeds.feedSource = :feedSource AND pulseFeeds.feedKey <> -1)")
    PulseFeed getEarliestFeedWithKey(int feedSource);

    @Query("SELECT * FROM pulseFeeds WHERE pulseFeeds.txnTime = ( SELECT MIN(pulseFeeds.txnTime) FROM pulseFeeds WHERE pulseFeeds.feedSource = :feedSource)")
    PulseFeed getEarliestFeedForSource(int feedSource);

    @Query("SELECT * FROM pulseFeeds WHERE pulseFeeds.feedKey = :feedKey AND pulseFeeds.feedSource = :feedSource")
    PulseFeed getFeed(String feedKey, int feedSource);

    @Query("SELECT * FROM pulseFeeds WHERE pulseFeeds.feedKey IN (SELECT DISTINCT calendarFeedIndices.feedKey FROM calendarFeedIndices WHERE calendarFeedIndices.date = :date AND calendarFeedIndices.feedTabSource = :feedTabSource) AND pulseFeeds.feedSource = :feedSource AND pulseFeeds.feedTabSource = :feedTabSource ORDER BY pulseFeeds.txnTime ASC")
    List<PulseFeed> getCalendarFeeds(String date, int feedSource, int feedTabSource);

    /**
     * Uses the same filter as getCalendarFeeds with a fixed page size of 20, so start 20 returns
     * the second page.
     */
    @Query("SELECT * FROM pulseFeeds WHERE pulseFeeds.feedKey IN (SELECT DISTINCT calendarFeedIndices.feedKey FROM calendarFeedIndices WHERE calendarFeedIndices.date = :date AND calendarFeedIndices.feedTabSource = :feedTabSource) AND pulseFeeds.feedSource = :feedSource AND pulseFeeds.feedTabSource = :feedTabSource ORDER BY pulseFeeds.txnTime ASC LIMIT :start,20")
    List<PulseFeed> getCalendarFeedsPage(String date, int feedSource, int feedTabSource, int start);

    @Query("SELECT * FROM pulseFeeds WHERE pulseFeeds.feedSource = :feedSource AND pulseFeeds.feedTabSource = :tabSource ORDER BY pulsefeeds.txnTime ASC")
    List<PulseFeed> getFeedsBySourceAndTab(int feedSource, int tabSource);

    @Query("SELECT * FROM countData")
    List<CommentCount> getAllCounts();
}
