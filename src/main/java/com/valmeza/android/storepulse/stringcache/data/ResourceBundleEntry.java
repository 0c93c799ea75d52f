/*
 * A Room entity that stores one server string under its key. The key is the primary key, so the
 * table holds at most one value per key.
 */
package com.valmeza.android.storepulse.stringcache.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One server string of the resource bundle, a row of resourceStringData.
 */
@Entity(tableName = "resourceStringData")
public class ResourceBundleEntry {

    /**
     * Must not be null because Room uses it as the table's primary key.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "resourceKey")
    private String resourceKey;

    /**
     * May be null, since the column has no constraint.
     */
    @ColumnInfo(name = "resourceValue")
    private String resourceValue;

    public ResourceBundleEntry(@NonNull String resourceKey, String resourceValue) {
        this.resourceKey = resourceKey;
        this.resourceValue = resourceValue;
    }

    @NonNull
    public String getResourceKey() {
        return resourceKey;
    }

    public String getResourceValue() {
        return resourceValue;
    }
}
