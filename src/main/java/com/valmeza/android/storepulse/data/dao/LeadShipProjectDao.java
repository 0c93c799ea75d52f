/*
 * Room DAO over leadShipProject that bulk-upserts rows, clears the table, and selects projects
 * that start on, fall due on, or span a given time. Each select also filters legendSpan with SQL
 * LIKE, so callers may pass % or _ wildcards, or plain text for a case-insensitive ASCII match.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.LeadShipProject;

import java.util.List;

@Dao
public interface LeadShipProjectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LeadShipProject> calendarFeedIndices);

    @Query("DELETE FROM leadShipProject")
    void deleteAll();

    /**
     * startDateTime must equal the argument exactly, so callers must pass the same time value that
     * is stored.
     */
    @Query("SELECT * FROM leadShipProject WHERE leadShipProject.startDateTime = :startDateTime AND leadShipProject.legendSpan LIKE :legendSpan")
    List<LeadShipProject> getByStartDate(long startDateTime, String legendSpan);

    @Query("SELECT * FROM leadShipProject WHERE leadShipProject.dueDateTime = :dueDateTime AND leadShipProject.legendSpan LIKE :legendSpan")
    List<LeadShipProject> getByDueDate(long dueDateTime, String legendSpan);

    /**
     * Both bounds are inclusive: a project with start 100 and due 200 matches dates 100 through
     * 200, but not 99 or 201.
     */
    @Query("SELECT * FROM leadShipProject WHERE leadShipProject.startDateTime <= :date AND leadShipProject.dueDateTime >= :date AND leadShipProject.legendSpan LIKE :legendSpan")
    List<LeadShipProject> getSpanningDate(long date, String legendSpan);
}
