/*
 * Holds the profile list from the "profileList" JSON key, and each profile has an id and a
 * description. The getters come in pairs: getItems, getId and getName return the same values as
 * getProfileList, getProfileId and getDescription.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileListResponse implements Serializable {

    @SerializedName("profileList")
    private ArrayList<ProfileItem> profileList;

    /**
     * Stores the caller's list itself, so edits made to it later are seen through both getters.
     */
    public ProfileListResponse(ArrayList<ProfileItem> profileList) {
        this.profileList = profileList;
    }

    public ArrayList<ProfileItem> getProfileList() {
        return profileList;
    }

    public ArrayList<ProfileItem> getItems() {
        return profileList;
    }

    public class ProfileItem implements Serializable {
        @SerializedName("profileId")
        private String profileId;

        @SerializedName("description")
        private String description;

        public String getProfileId() {
            return profileId;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return profileId;
        }

        public String getName() {
            return description;
        }
    }
}
