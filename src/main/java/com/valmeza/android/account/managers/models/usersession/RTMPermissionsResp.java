package com.valmeza.android.account.managers.models.usersession;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of auth/menu/hierarchy.rest: the menu permissions of one product, listed under "data".
 */
public class RTMPermissionsResp implements Serializable {

    @SerializedName("data")
    private ArrayList<RSPPermissions> permissionsList;

    public ArrayList<RSPPermissions> getPermissionsList() {
        return permissionsList;
    }
}
