package com.valmeza.android.account.managers.models.usersession;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson-serialised holder of permissions and user info. A static cached copy is loaded lazily from
 * RSPSession.
 */
public class RSPUserData implements Serializable {


    /*
     * RSPUserData singleton instance to get the access of user data from anywhere in app from its application lifecycle
     */
    @SerializedName("rspUserData")
    private static transient RSPUserData rspUserData;

    /*
     * permission collection will have the set of all permissions which will be used in whole (App/library) part of app
     */
    @SerializedName("permission")
    private ArrayList<RSPPermissions> permissions;

    /*
     * userInfo will have all the user relevant information which will be used in whole (App/library) part of app
     */
    @SerializedName("userData")
    private RSPUserInfo userInfo;


    /**
     * Reloads from RSPSession on first use and after invalidate. If the session has no data, this
     * returns null and the next call tries again.
     */
    public static RSPUserData getInstance() {
        if (rspUserData == null) {
            rspUserData = RSPSession.getInstance().getUserData();
        }
        return rspUserData;
    }

    /**
     * Defaults to an empty permission list and an empty user info.
     */
    private RSPUserData() {
        this.permissions = new ArrayList<>(0);
        this.userInfo = new RSPUserInfo();
    }

    /**
     * Saves the data first, then drops the cache, so the next getInstance reloads from RSPSession.
     */
    public static void setUserData(RSPUserData userData) {
        RSPSession.getInstance().saveUserData(userData);
        invalidate();
    }

    /**
     * Removes both the saved copy and the cached one.
     */
    public static void clearUserData() {
        RSPSession.getInstance().removeUserData();
        rspUserData = null;
    }

    public static void invalidate() {
        rspUserData = null;
    }

    public ArrayList<RSPPermissions> getPermissions() {
        return permissions;
    }

    public RSPUserInfo getUserInfo() {
        return userInfo;
    }

    public void setPermissions(ArrayList<RSPPermissions> permissions) {
        this.permissions = permissions;
    }

    public void setUserInfo(RSPUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns false for a null or empty list. Matching is by menuId, ignoring case.
     */
    public boolean isPermExist(String menuId) {
        ArrayList<RSPPermissions> permissions = this.getPermissions();
        return permissions != null && permissions.size() > 0 && permissions.contains(new RSPPermissions(menuId));
    }
}
