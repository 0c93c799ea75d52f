/*
 * A Gson model for a role the user may assume: its id, its label, and a string flag saying whether
 * the user can assume it. The label is read from either the "assumeLabel" or the
 * "assumedRoleLabel" JSON key.
 */
package com.valmeza.android.account.managers.models.usersession;

import com.google.gson.annotations.SerializedName;

public class AssumableRole {

    @SerializedName("asumeRoleId")
    private String asumeRoleId;

    @SerializedName(value = "assumeLabel", alternate = "assumedRoleLabel")
    private String assumeLabel;

    @SerializedName("userCanAssume")
    private String userCanAssume;

    public AssumableRole() {
        super();
    }


    public String getAsumeRoleId() {
        return asumeRoleId;
    }

    public String getAssumeLabel() {
        return assumeLabel;
    }

    public String getUserCanAssume() {
        return userCanAssume;
    }
}
