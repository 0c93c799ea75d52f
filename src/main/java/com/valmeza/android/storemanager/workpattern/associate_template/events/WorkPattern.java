package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A work pattern mapped to a template. The lists show its name; the pattern name is the same
 * value under the key some responses use.
 */
public class WorkPattern implements Serializable {

    @SerializedName(value = "name", alternate = {"patternName"})
    private String name;

    public String getName() {
        return name;
    }

    public String getPatternName() {
        return name;
    }
}
