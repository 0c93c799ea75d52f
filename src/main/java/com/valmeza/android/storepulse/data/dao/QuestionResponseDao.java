package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.QuestionResponse;

import java.util.List;

/**
 * Room DAO over the questionResponse table, one row per question.
 */
@Dao
public interface QuestionResponseDao {
    /**
     * Returns null when no row has this question id.
     */
    @Query("SELECT * FROM questionResponse WHERE questionResponse.qnId = :qnId")
    QuestionResponse getById(int qnId);

    @Query("DELETE FROM questionResponse")
    void deleteAll();

    @Query("SELECT * FROM questionResponse")
    List<QuestionResponse> getAll();

    /**
     * Inserts the row, or replaces the row with the same question id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveOrUpdate(QuestionResponse response);
}
