/*
 * Wraps a list of ProjectType entries from the "DATA" key and a ResponseStatus from "META", and
 * can be passed as a Parcelable. Only the data list is written to the parcel, so meta is null on
 * an object rebuilt from a parcel.
 */
package com.valmeza.android.storepulse.model.addtask;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskListResponse implements Parcelable {

    @SerializedName("META")
    private ResponseStatus meta;

    @SerializedName("DATA")
    private List<ProjectType> data;

    public TaskListResponse(Parcel in) {
        data = in.createTypedArrayList(ProjectType.CREATOR);
    }

    /**
     * Starts with an empty list, so getData on an object built in code returns an empty list
     * rather than null.
     */
    public TaskListResponse() {
        this.data = new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskListResponse> CREATOR = new Creator<TaskListResponse>() {
        @Override
        public TaskListResponse createFromParcel(Parcel in) {
            return new TaskListResponse(in);
        }

        @Override
        public TaskListResponse[] newArray(int size) {
            return new TaskListResponse[size];
        }
    };

    public List<ProjectType> getData() {
        return data;
    }

}
