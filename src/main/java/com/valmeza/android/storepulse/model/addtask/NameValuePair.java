/*
 * Holds one name/value string pair that Gson fills from the JSON keys "value" and "name", and that
 * Android can pass between components as a Parcelable.
 */
package com.valmeza.android.storepulse.model.addtask;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NameValuePair implements Parcelable {

    @SerializedName("value")
    private String value;

    @SerializedName("name")
    private String name;

    /**
     * Reads must follow the order used in writeToParcel, value first and then name, or the two
     * strings come back swapped.
     */
    protected NameValuePair(Parcel in) {
        value = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NameValuePair> CREATOR = new Creator<NameValuePair>() {
        @Override
        public NameValuePair createFromParcel(Parcel in) {
            return new NameValuePair(in);
        }

        @Override
        public NameValuePair[] newArray(int size) {
            return new NameValuePair[size];
        }
    };

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
