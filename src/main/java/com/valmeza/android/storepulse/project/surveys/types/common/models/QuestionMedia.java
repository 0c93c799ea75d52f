package com.valmeza.android.storepulse.project.surveys.types.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson maps each field from the JSON key shown. Serializable allows it to be passed in Intent
 * extras.
 */
public class QuestionMedia implements Serializable {

    /**
     * fileKey and uploadPath have no setters and can be set only by deserialization.
     */
    @SerializedName("fileKey")
    private String fileKey;

    @SerializedName("uploadPath")
    private String uploadPath;

    @SerializedName("data")
    private String data;

    @SerializedName("type")
    private String type;

    public void setData(String data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
