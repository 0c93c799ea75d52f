/*
 * Holds one profile with its id, name and department list as read by Gson. The name is stored raw
 * and decoded with AppUtils.decodeText on every getProfileName call.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileDept implements Serializable {

    @SerializedName("profileId")
    private String profileId;
    @SerializedName("profileName")
    private String profileName;

    @SerializedName("deptList")
    ArrayList<DeptItem> depts;

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return AppUtils.decodeText(profileName, false);
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up here; it is null when
     * deptList was absent.
     */
    public ArrayList<DeptItem> getDepts() {
        return depts;
    }
}
