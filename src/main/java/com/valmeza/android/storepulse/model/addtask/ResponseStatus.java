/*
 * Carries a status string and a message, filled by Gson from the "status" and "message" keys, and
 * passable between Android components as a Parcelable.
 */
package com.valmeza.android.storepulse.model.addtask;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseStatus implements Parcelable {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    /**
     * Read order mirrors writeToParcel, message first and then status. Changing one side alone
     * swaps the two values.
     */
    protected ResponseStatus(Parcel in) {
        message = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseStatus> CREATOR = new Creator<ResponseStatus>() {
        @Override
        public ResponseStatus createFromParcel(Parcel in) {
            return new ResponseStatus(in);
        }

        @Override
        public ResponseStatus[] newArray(int size) {
            return new ResponseStatus[size];
        }
    };

}
