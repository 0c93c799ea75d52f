/*
 * Receives the profile-department data as a JSON string under "response". The first successful
 * getProfileDeptList call turns that string into a list of ProfileDept and caches the list for
 * later calls.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.model.BaseResponse;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDeptResponse extends BaseResponse {

    @SerializedName("response")
    private String response;

    private ArrayList<ProfileDept> profileDeptList;

    public ArrayList<ProfileDept> getProfileDeptList() {
        // Parses only while nothing is cached and the string is non-empty; a null or empty
        // response makes the method return null.
        if (profileDeptList == null && !TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(this.response);
                // Takes the array under the key "DATA" and hands its text to Gson with a
                // TypeToken, so that each element becomes a ProfileDept.
                profileDeptList = AppUtils.createGson().fromJson(jsonObject.getJSONArray("DATA").toString(),
                        new TypeToken<ArrayList<ProfileDept>>() {
                        }.getType());
            } catch (JSONException e) {

            }
        }
        // After a JSONException the cache is still null, so the next call attempts the parse
        // again.
        return profileDeptList;
    }

    /**
     * A non-null list set here becomes the cache and keeps the string from being parsed.
     */
    public void setProfileDeptList(ArrayList<ProfileDept> profileDeptList) {
        this.profileDeptList = profileDeptList;
    }
}
