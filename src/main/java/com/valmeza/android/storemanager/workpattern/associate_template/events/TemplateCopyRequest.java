package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Body of the copy associate template call: the associates to copy the template to, the templates
 * to map it to, and which source rotation each target rotation takes (keyed by rotation number).
 */
public class TemplateCopyRequest implements Serializable {

    @SerializedName("employeeIds")
    private List<Integer> employeeIds;
    @SerializedName("mapToIds")
    private List<Integer> mapToIds;
    @SerializedName("rotationMap")
    private Map<String,Integer> rotationMap;

    public void setEmployeeIds(List<Integer> employeeIds) {
        this.employeeIds = employeeIds;
    }

    public void setMapToIds(List<Integer> mapToIds) {
        this.mapToIds = mapToIds;
    }

    public void setRotationMap(Map<String,Integer> rotationMap) {
        this.rotationMap = rotationMap;
    }
}
