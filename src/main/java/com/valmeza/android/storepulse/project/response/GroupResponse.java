/*
 * Maps a META/DATA JSON envelope whose DATA is a list of groups, each with an id, name, level and
 * default marker. getData and getGroups return the same list. Each item decodes its name on read
 * and turns the marker into a boolean.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.userhierarchy.ResponseMeta;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupResponse implements Serializable {

    public ResponseMeta getMeta() {
        return meta;
    }

    @SerializedName("META")
    private ResponseMeta meta;
    @SerializedName("DATA")
    private ArrayList<GroupItem> data;

    public ArrayList<GroupItem> getData() {
        return data;
    }

    public ArrayList<GroupItem> getGroups() {
        return data;
    }

    public class GroupItem implements Serializable {
        @SerializedName("grpId")
        private String grpId;

        @SerializedName("grpName")
        private String grpName;

        @SerializedName("grpLevel")
        private String grpLevel;

        @SerializedName("isDefault")
        private String isDefault;

        /**
         * Never returns the stored name directly; every call passes it through AppUtils.decodeText
         * with false as the second argument.
         */
        public String getGroupName() {
            return AppUtils.decodeText(grpName, false);
        }

        public String getId() {
            return grpId;
        }

        public String getGrpLevel() {
            return grpLevel;
        }

        /**
         * True for "Y" or "y"; any other value, including null, gives false, because calling
         * equalsIgnoreCase on the literal accepts a null argument.
         */
        public boolean isDefault() {
            return "Y".equalsIgnoreCase(isDefault);
        }

        /**
         * The string form is the group level, not the group name.
         */
        @Override
        public String toString() {
            return getGrpLevel();
        }
    }
}
