/*
 * Room DAO that upserts calendarFeedIndices rows and deletes them either all at once or by feed
 * key.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.CalendarFeedIndex;

@Dao
public interface CalendarFeedIndexDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CalendarFeedIndex calendarFeedIndex);

    @Query("DELETE FROM calendarFeedIndices")
    void deleteAll();

    /**
     * Removes every index row whose feedKey equals the argument.
     */
    @Query("DELETE FROM calendarFeedIndices WHERE calendarFeedIndices.feedKey = :feedKey")
    void deleteByFeedKey(String feedKey);
}
