/*
 * Room DAO that reads every broadcastMessage row or clears the whole table.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.BroadcastMessage;

import java.util.List;

@Dao
public interface BroadcastMessageDao {

    @Query("Select * FROM broadcastMessage")
    List<BroadcastMessage> getAll();

    @Query("DELETE FROM broadcastMessage")
    void deleteAll();
}
