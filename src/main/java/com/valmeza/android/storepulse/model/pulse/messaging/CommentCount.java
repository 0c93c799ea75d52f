/*
 * Unread-comment count for one feed item. Gson reads it from JSON and Room stores it in table
 * countData, keyed by the pair feedKey and clusterId. Besides the keys it holds a count and an
 * unread flag, each with a getter and setter.
 */
package com.valmeza.android.storepulse.model.pulse.messaging;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "countData", primaryKeys = {"feedKey", "clusterId"})
public class CommentCount {

    @ColumnInfo(name = "count")
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    @ColumnInfo(name = "unread")
    @SerializedName("unread")
    private boolean unread;

    // Room needs non-null primary-key columns, so both key fields start as "" instead of null.
    @NonNull
    @ColumnInfo(name = "clusterId")
    @SerializedName("clusterId")
    private String clusterId = "";

    @NonNull
    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(@NonNull String clusterId) {
        this.clusterId = clusterId;
    }

    @NonNull
    public String getFeedKey() {
        return feedKey;
    }

    public void setFeedKey(@NonNull String feedKey) {
        this.feedKey = feedKey;
    }

    @NonNull
    @ColumnInfo(name = "feedKey")
    @SerializedName("feedKey")
    private String feedKey = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentCount variable = (CommentCount) o;
        // Compares feedKey only, so two rows for the same feed in different clusters are equal
        // here. The getClass check makes a subclass instance unequal to a plain CommentCount.
        return getFeedKey().equals(variable.getFeedKey());
    }

}
