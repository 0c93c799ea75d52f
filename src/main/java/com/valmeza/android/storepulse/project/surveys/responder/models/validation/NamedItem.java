/*
 * A serializable holder for one name read from the JSON "name" field.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NamedItem implements Serializable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
