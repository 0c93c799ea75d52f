/*
 * Maps a META/DATA envelope whose DATA lists ProjectType entries; getData and getItems return the
 * same list reference, and the META block has no getter.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.pulse.projtype.ProjectType;
import com.valmeza.android.storepulse.model.userhierarchy.ResponseMeta;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectTypeResponse implements Serializable {
    @SerializedName("META")
    private ResponseMeta meta;
    @SerializedName("DATA")
    private ArrayList<ProjectType> data;

    public ArrayList<ProjectType> getData() {
        return data;
    }

    public ArrayList<ProjectType> getItems() {
        return data;
    }



}
