/*
 * Holds the projectTypes array of a project type response as a mutable ArrayList, which is null
 * when the key is missing.
 */
package com.valmeza.android.storepulse.model.pulse.projtype;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProjectTypeData {

    @SerializedName("projectTypes")
    private ArrayList<ProjectType> projectTypes;

    public ArrayList<ProjectType> getProjectTypes() {
        return projectTypes;
    }

}
