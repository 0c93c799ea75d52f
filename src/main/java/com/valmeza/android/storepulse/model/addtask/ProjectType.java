package com.valmeza.android.storepulse.model.addtask;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A project type the user may create a task of (the "DATA" list of the simple task service): its
 * code, its title, the execution levels offered for it and the highest org level it reaches. The
 * level the user picks is kept as the selected execution level.
 */
public class ProjectType implements Parcelable {

    @SerializedName(value = "projType", alternate = {"PROJTYPE", "typeId", "id", "code"})
    private String projType;

    @SerializedName(value = "title", alternate = {"PROJTYPEDESC", "typeName", "name"})
    private String title;

    @SerializedName(value = "executionLevels", alternate = {"EXECLEVELS", "options"})
    private List<NameValuePair> executionLevels;

    @SerializedName(value = "maxOrgLevel", alternate = {"MAXORGLVL", "maxOrgLvl"})
    private String maxOrgLevel;

    @SerializedName(value = "exeLevel", alternate = {"EXECLEVEL"})
    private String exeLevel;

    public ProjectType() {
    }

    protected ProjectType(Parcel in) {
        projType = in.readString();
        title = in.readString();
        executionLevels = in.createTypedArrayList(NameValuePair.CREATOR);
        maxOrgLevel = in.readString();
        exeLevel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projType);
        dest.writeString(title);
        dest.writeTypedList(executionLevels);
        dest.writeString(maxOrgLevel);
        dest.writeString(exeLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProjectType> CREATOR = new Creator<ProjectType>() {
        @Override
        public ProjectType createFromParcel(Parcel in) {
            return new ProjectType(in);
        }

        @Override
        public ProjectType[] newArray(int size) {
            return new ProjectType[size];
        }
    };

    public String getProjType() {
        return projType;
    }

    public String getId() {
        return projType;
    }

    public String getCode() {
        return projType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public List<NameValuePair> getExecutionLevels() {
        return executionLevels == null ? new ArrayList<NameValuePair>() : executionLevels;
    }

    public List<NameValuePair> getOptions() {
        return getExecutionLevels();
    }

    public String getMaxOrgLevel() {
        return maxOrgLevel;
    }

    /**
     * The execution level the user picked, or null before any pick.
     */
    public String getExeLevel() {
        return exeLevel;
    }

    public void setExecutionLevel(String exeLevel) {
        this.exeLevel = exeLevel;
    }

    public void setSelectedValue(String exeLevel) {
        setExecutionLevel(exeLevel);
    }
}
