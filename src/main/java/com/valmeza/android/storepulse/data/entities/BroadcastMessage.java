/*
 * Represents a broadcast message that Gson fills from JSON and Room stores in broadcastMessage,
 * keyed by broadcastId. Title and description start as empty strings, so a fresh instance already
 * satisfies the non-null columns. Callback2 is a listener that receives a single message.
 */
package com.valmeza.android.storepulse.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "broadcastMessage")
public class BroadcastMessage {

    @SerializedName("broadcastMsgTitle")
    @NonNull
    @ColumnInfo(name = "broadcastMsgTitle")
    private String broadcastMsgTitle = "";

    @SerializedName("broadcastId")
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "broadcastId")
    private int broadcastId;

    @SerializedName("broadcastMsgDesc")
    @NonNull
    @ColumnInfo(name = "broadcastMsgDesc")
    private String broadcastMsgDesc = "";

    public void setBroadcastMsgTitle(String broadcastMsgTitle) {
        this.broadcastMsgTitle = broadcastMsgTitle;
    }
    public void setBroadcastId(int broadcastId) {
        this.broadcastId = broadcastId;
    }
    public void setBroadcastMsgDesc(String broadcastMsgDesc) {
        this.broadcastMsgDesc = broadcastMsgDesc;
    }

    public String getBroadcastMsgTitle() {
        return broadcastMsgTitle;
    }
    public int getBroadcastId() {
        return broadcastId;
    }
    public String getBroadcastMsgDesc() {
        return broadcastMsgDesc;
    }

    @Override
    public String toString() {
        // Returns only the id; for example, a message with broadcastId 12 prints as "12" whatever
        // its title.
        return String.valueOf(broadcastId);
    }
    public interface Callback2 {
        void onMessage(BroadcastMessage broadcastMessage);
    }

}
