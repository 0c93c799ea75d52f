/*
 * Holds the DATA payload of a project query. It has two period lists, each with a header string
 * and a legend string, under the ww and wg prefixes. It also holds the project list as
 * LeadShipProject entities, the filter criteria, legend entries as both a list and a map, and a
 * notes string. Only the legend map has a setter, so it can be built or replaced after parsing,
 * while every other field stays as parsed.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.LeadShipProject;

import java.util.HashMap;
import java.util.List;

public class ProjectData {
    @SerializedName("wwHdrData")
    private String wwHdrData;
    @SerializedName("wwData")
    private List<Period> wwData;
    @SerializedName("wwLgndData")
    private String wwLgndData;

    @SerializedName("wgHdrData")
    private String wgHdrData;
    @SerializedName("wgData")
    private List<Period> wgData;

    @SerializedName("wgLgndData")
    private String wgLgndData;

    @SerializedName("projectData")
    private List<LeadShipProject> projectData;



    @SerializedName("filterCriteria")
    private ProjectFilterParams filterCriteria;

    @SerializedName("legendData")
    private List<LegendData> legendData;

    /**
     * Keyed by strings; setLegendDataMap swaps the whole map reference rather than merging entries
     * into it.
     */
    @SerializedName("legendDataMap")
    private HashMap<String, LegendData> legendDataMap;

    @SerializedName("bigIdeasNotes")
    private String bigIdeasNotes;

    public String getWwHdrData() {
        return wwHdrData;
    }

    public List<Period> getWwData() {
        return wwData;
    }

    public String getWwLgndData() {
        return wwLgndData;
    }

    public String getWgHdrData() {
        return wgHdrData;
    }

    public List<Period> getWgData() {
        return wgData;
    }

    public String getWgLgndData() {
        return wgLgndData;
    }

    public List<LeadShipProject> getProjectData() {
        return projectData;
    }

    public List<LegendData> getLegendData() {
        return legendData;
    }

    public HashMap<String, LegendData> getLegendDataMap() {
        return legendDataMap;
    }

    public void setLegendDataMap(HashMap<String, LegendData> hashMap) {
        this.legendDataMap = hashMap;
    }

    public String getBigIdeasNotes() {
        return bigIdeasNotes;
    }
}
