/*
 * Declares the Room queries for the walkModels table, whose rows are found either by tabCode alone
 * or by the triple of tabCode, modelId and formTraceId. Reads return one row, a tab's rows ordered
 * oldest txnTime first, or a tab's earliest txnTime. Both inserts replace rows that conflict, and
 * the deletes remove one row, one tab or the whole table.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.WalkModel;

import java.util.List;

@Dao
public interface  WalkModelDao {

    /**
     * Returns null when no row matches all three keys.
     */
    @Query("SELECT * FROM walkModels WHERE tabCode = :tabCode AND modelId = :modelId AND formTraceId = :formTraceId")
    WalkModel getWalkModel(String tabCode,String modelId, String formTraceId);

    @Query("SELECT * FROM walkModels WHERE walkModels.tabCode = :tabCode ORDER BY walkModels.txnTime ASC")
    List<WalkModel> getByTabCode(String tabCode);

    /**
     * When the tab has no rows, MIN yields SQL NULL, which comes back as 0 in the primitive long.
     */
    @Query("SELECT MIN(txnTime) FROM walkModels WHERE walkModels.tabCode = :tabCode")
    long getMinTxnTime(String tabCode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WalkModel walkModel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<WalkModel> walkModels);

    @Query("DELETE FROM walkModels WHERE walkModels.tabCode = :tabCode")
    void deleteByTabCode(String tabCode);

    @Query("DELETE FROM walkModels WHERE walkModels.tabCode = :tabCode AND modelId = :modelId AND formTraceId = :formTraceId")
    void deleteByKeys(String tabCode,String modelId, String formTraceId);

    @Query("DELETE FROM walkModels")
    void deleteAll();
}
