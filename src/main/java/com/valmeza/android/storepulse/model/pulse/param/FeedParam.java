/*
 * A key, type, value and description for one feed parameter. Gson reads them from JSON, and
 * Parcelable lets Android pass them inside Intents and Bundles.
 */
package com.valmeza.android.storepulse.model.pulse.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedParam implements Parcelable {

    @SerializedName("desc")
    private String description;

    @SerializedName("value")
    private String value;

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    @SerializedName("type")
    private String type;

    @SerializedName("key")
    private String key;

    /**
     * Reads the four strings in the same order writeToParcel writes them. Changing either order
     * alone shifts every value into the wrong field.
     */
    protected FeedParam(Parcel in) {
        description = in.readString();
        value = in.readString();
        type = in.readString();
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(value);
        dest.writeString(type);
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild FeedParam objects from a
     * Parcel and to allocate arrays of them.
     */
    public static final Creator<FeedParam> CREATOR = new Creator<FeedParam>() {
        @Override
        public FeedParam createFromParcel(Parcel in) {
            return new FeedParam(in);
        }

        @Override
        public FeedParam[] newArray(int size) {
            return new FeedParam[size];
        }
    };
}
