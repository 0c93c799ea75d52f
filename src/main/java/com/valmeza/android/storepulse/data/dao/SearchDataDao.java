package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.project.search.model.SearchData;

import java.util.List;

/**
 * Room DAO over the searchData table (the cached smart-search results); {@link SearchDataDaoImpl}
 * implements it.
 */
@Dao
public interface SearchDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SearchData> models);

    @Query("DELETE FROM searchData")
    void deleteAll();

    @Query("SELECT * FROM searchData ORDER BY searchData.insertionTime ASC")
    List<SearchData> getAll();
}
