/*
 * Gson-mapped question group holding its id, name, description, owning model id, sequence number
 * and creation metadata. Equality depends only on the model id and group id, so list lookups such
 * as contains or indexOf match a group from a separate parse.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionGroup implements Serializable {

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("status")
    private String status;

    @SerializedName("creationTime")
    private String creationTime;

    @SerializedName("sequenceNo")
    private int sequenceNo;

    @SerializedName("domainId")
    private long domainId;

    @SerializedName("modelId")
    private String modelId;

    @SerializedName("groupDescription")
    private String groupDescription;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    /**
     * Compares model id and group id only, treating two nulls as equal; name, description,
     * sequence number and status are ignored, so a renamed group still matches.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof QuestionGroup)) {
            return false;
        }

        QuestionGroup other = (QuestionGroup) object;
        return  (modelId != null ? modelId.equals(other.modelId) : other.modelId == null)
                && (groupId != null ? groupId.equals(other.groupId) : other.groupId == null);

    }
}
