/*
 * Gson-mapped, Java-serializable model of a single report entry. It holds an id, name, path, type,
 * filter flag, org level, custom parameters and unit details, plus scope and folder name. It also
 * keeps a header flag that lives only in memory. Apart from that flag, every value is a nullable
 * reference passed through plain getters and setters.
 */
package com.valmeza.android.storemanager.reports.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMReportListData implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("path")
    private String path;
    @SerializedName("type")
    private String type;
    /**
     * A boxed Boolean, so an absent key gives null, and testing it directly in an if would throw
     * on unboxing.
     */
    @SerializedName("showfilter")
    private Boolean showfilter;
    @SerializedName("orgLvl")
    private Integer orgLvl;
    @SerializedName("customParams")
    private RSMCustomParams customParams;
    @SerializedName("unitDetailList")
    private List<List<String>> unitDetailList;

    private String scope;
    private String folderName;

    /**
     * Being transient, Gson and Java serialization both skip this flag, so it reads false on any
     * instance rebuilt from JSON or a serialized stream until setHeader is called.
     */
    private transient boolean isHeader;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrgLvl() {
        return orgLvl;
    }

    public void setOrgLvl(Integer orgLvl) {
        this.orgLvl = orgLvl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getShowfilter() {
        return showfilter;
    }

    public void setShowfilter(Boolean showfilter) {
        this.showfilter = showfilter;
    }

    public RSMCustomParams getCustomParams() {
        return customParams;
    }

    public void setCustomParams(RSMCustomParams customParams) {
        this.customParams = customParams;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public List<List<String>> getUnitDetailList() {
        return unitDetailList;
    }

    public void setUnitDetailList(List<List<String>> unitDetailList) {
        this.unitDetailList = unitDetailList;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
