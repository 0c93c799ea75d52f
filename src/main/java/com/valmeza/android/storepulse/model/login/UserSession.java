/*
 * Keeps one user session in a static field, loaded lazily from GlobalData under the key "2" and
 * dropped again by logout or reset.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.PrefKeys;

import java.util.ArrayList;

/**
 * Model class for the user data response: permissions and user details, cached in GlobalData
 */
public class UserSession{

    public static String LOGIN_PREFERENCES = PrefKeys.key("loginPreferences");

    @SerializedName("permission")
    private ArrayList<MenuPermission> permissions = new ArrayList<>();

    @SerializedName("userData")
    private UserDetails userData = new UserDetails();

    @SerializedName("rspUserData")
    private static UserSession instance;

    private UserSession(){
        //Private constructor for predefined initialization
    }

    /**
     * Returns the cached object once it is loaded; while the field is null, each call asks
     * GlobalData again, so a reset takes effect on the next call.
     */
    public static UserSession getInstance() {
        if (instance == null)
            instance = (UserSession) GlobalData.getInstance().get("2", new TypeToken<UserSession>() {}.getType());
        return instance;
    }

    public static void logout() {
        // Removes the stored copy before clearing the field, so the next getInstance finds no
        // stored session under that key, unlike reset, which keeps the stored copy.
        GlobalData.getInstance().remove("2");
        instance = null;
    }

    public static void reset() {
        instance = null;
    }

    public ArrayList<MenuPermission> getPermissions() {
        return permissions;
    }

    public UserDetails getUserData() {
        return userData;
    }
}
