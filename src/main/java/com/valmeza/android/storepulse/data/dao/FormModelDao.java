/*
 * Room DAO for formModels rows, which are found by tab code, model id and trace id. Inserts
 * replace conflicting rows, so writing the same record twice overwrites it instead of failing.
 * Deletes work per record, per tab, or across the whole table. Reads return one record, a tab's
 * records ordered by txnTime, or the tab's earliest txnTime.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.FormModel;

import java.util.List;

@Dao
public interface FormModelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FormModel formModel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FormModel> formModels);

    /**
     * All three keys must match; Room returns null when no row matches and the first row when
     * several do.
     */
    @Query("SELECT * FROM formModels WHERE formModels.tabCode = :tabCode AND modelId = :modelId AND formTraceId = :formTraceId")
    FormModel getByTabCodeModelAndTraceId(String tabCode, String modelId, String formTraceId);

    @Query("DELETE FROM formModels WHERE formModels.tabCode = :tabCode AND modelId = :modelId AND formTraceId = :formTraceId")
    void deleteByTabCodeModelAndTraceId(String tabCode, String modelId, String formTraceId);

    @Query("DELETE FROM formModels")
    void deleteAll();

    @Query("DELETE FROM formModels WHERE formModels.tabCode = :tabCode")
    void deleteByTabCode(String tabCode);

    /**
     * Ascending txnTime puts the oldest record for the tab first.
     */
    @Query("SELECT * FROM formModels WHERE formModels.tabCode = :tabCode ORDER BY formModels.txnTime ASC")
    List<FormModel> getAllByTabCodeOrderedByTime(String tabCode);

    /**
     * On a tab with no rows SQL MIN yields NULL, which Room turns into 0 for this primitive long
     * return.
     */
    @Query("SELECT MIN(txnTime) FROM formModels WHERE formModels.tabCode = :tabCode")
    long getMinTxnTime(String tabCode);

    /**
     * Ignores modelId, so records sharing a tab and trace id but differing in model id all qualify
     * and only the first is returned.
     */
    @Query("SELECT * FROM formModels WHERE formModels.tabCode = :tabCode AND formTraceId = :formTraceId")
    FormModel getByTabCodeAndTraceId(String tabCode, String formTraceId);
}
