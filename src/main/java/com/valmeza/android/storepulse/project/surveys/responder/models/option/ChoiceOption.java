/*
 * Gson-mapped choice with key, label, points, default value and id. Points stay a string, "0" when
 * absent, and callers parse it, as MatrixQuestion does with AppUtils.parseFloatSafe.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.option;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChoiceOption implements Serializable {
    @SerializedName("key")
    public String key;

    @SerializedName("label")
    public String label;

    @SerializedName("points")
    public String points = "0";

    /**
     * The JSON key "default" is a Java keyword, so it maps to defaultValue.
     */
    @SerializedName("default")
    public String defaultValue;

    @SerializedName("id")
    public String id;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getPoints() {
        return points;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getId() {
        return id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(String id) {
        this.id = id;
    }
}
