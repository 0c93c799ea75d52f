/*
 * Gson-mapped section entry with a section id, group id, type and info message. enabled has no
 * SerializedName, so Gson matches it by its own field name and it reads false when that key is
 * absent.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SectionData implements Serializable {
    @SerializedName("secId")
    private Integer secId;

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("type")
    private String type;

    @SerializedName("infoMsg")
    private String infoMsg;

    private boolean enabled;

    public Integer getSecId() {
        return secId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public String getInfoMsg() {
        return infoMsg;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
