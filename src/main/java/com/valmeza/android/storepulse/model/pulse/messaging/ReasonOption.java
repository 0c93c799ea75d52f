/*
 * One selectable reason code, holding the label for display and the key for sending. It is read
 * from JSON and Serializable.
 */
package com.valmeza.android.storepulse.model.pulse.messaging;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReasonOption implements Serializable {

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    @SerializedName("label")
    private String label;

    @SerializedName("key")
    private String key;
}
