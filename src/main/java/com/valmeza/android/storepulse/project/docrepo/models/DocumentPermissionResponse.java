/*
 * Gson model for a permission lookup: a status plus a map from string keys to per-profile
 * permission entries. Each ProfilePermission holds the permission sent by the server beside a
 * local copy that code sets itself. Its id and name accessors fall back between two possible JSON
 * key pairs.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentPermissionResponse implements Serializable {

    @SerializedName("status")
    String status;

    @SerializedName("response")
    HashMap<String,ProfilePermission> response;

    public HashMap<String, ProfilePermission> getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public class ProfilePermission implements Serializable {

        @SerializedName("profileId")
        String profileId;

        @SerializedName("profileName")
        String profileName;

        @SerializedName("permission")
        protected DocumentPermissions permission;

        @Expose(deserialize = false, serialize = false)
        protected DocumentPermissions localPermission;

        @SerializedName("id")
        String id;

        @SerializedName("name")
        String name;


        /**
         * Prefers profileId and falls back to id when profileId is null or empty, so {"id":"7"}
         * gives "7". getProfileName applies the same rule to profileName and name.
         */
        public String getProfileId() {
            return !TextUtils.isEmpty(profileId) ? profileId : id ;
        }

        public String getProfileName() {
            return !TextUtils.isEmpty(profileName) ? profileName : name ;
        }

        public DocumentPermissions getPermission() {
            return permission;
        }

        public DocumentPermissions getLocalPermission() {
            return localPermission;
        }

        public void setLocalPermission(DocumentPermissions localPermission) {
            this.localPermission = localPermission;
        }
    }
}
