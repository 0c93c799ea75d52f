/*
 * Extends BaseResponse with the UserInfo list that Gson reads straight from the "response" key,
 * which here is a JSON array.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.ArrayList;

public class UserListResponse extends BaseResponse {
    @SerializedName("response")
    ArrayList<UserInfo> users;

    public ArrayList<UserInfo> getUsers(){
        return users;
    }
}
