/*
 * Room data access for the resourceStringData table: a bulk insert that replaces conflicting rows,
 * clearing the whole table, and looking up one value by its resourceKey.
 */
package com.valmeza.android.storepulse.stringcache.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StringDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ResourceBundleEntry> languageData);

    @Query("DELETE FROM resourceStringData")
    void deleteAll();

    @Query("SELECT resourceStringData.resourceValue FROM resourceStringData WHERE  resourceStringData.resourceKey= :key")
    String findValue(String key);

}
