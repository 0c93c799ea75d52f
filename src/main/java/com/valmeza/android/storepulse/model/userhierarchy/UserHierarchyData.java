/*
 * Keeps the "loggedUser" array with untyped elements, so Gson fills it with generic values.
 */
package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserHierarchyData {

    @SerializedName("loggedUser")
    private List<Object> loggedUser;

}
