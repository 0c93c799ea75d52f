/*
 * Describes one metric bar: an identifying code, a title and subtitle, a map of named Double
 * values, and how its graph is drawn (type, color, display text and whether it is shown). Gson
 * binds each annotated field to its JSON key, and the setters store whatever reference they are
 * given without copying it.
 */
package com.valmeza.android.storemanager.mystore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class RSMMetricBarData implements Serializable {
    @SerializedName("code")
    private String code;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("dataMap")
    private Map<String, Double> dataMap;

    @SerializedName("graphType")
    private String graphType;

    /**
     * A primitive int, so a missing JSON key leaves 0 rather than null, and an absent color cannot
     * be told apart from a real color value of 0.
     */
    @SerializedName("graphColor")
    private int graphColor;

    @SerializedName("graphDisplayText")
    private String graphDisplayText;

    /**
     * Has no annotation, so under Gson's default naming it is read and written under the key
     * "actualValue", the field name itself; being a boxed Double, it is null until set or
     * supplied.
     */
    private Double actualValue;

    @SerializedName("isGraphToBeDisplayed")
    private boolean isGraphToBeDisplayed;

    public Double getActualValue() {
        return actualValue;
    }

    public void setActualValue(Double actualValue) {
        this.actualValue = actualValue;
    }

    public String getGraphDisplayText() {
        return graphDisplayText;
    }

    public void setGraphDisplayText(String graphDisplayText) {
        this.graphDisplayText = graphDisplayText;
    }

    public int getGraphColor() {
        return graphColor;
    }

    public void setGraphColor(int graphColor) {
        this.graphColor = graphColor;
    }

    /**
     * Both setDataMap overloads assign the same field; Java picks this one for a plain Map
     * argument and the LinkedHashMap overload below when the argument's static type is
     * LinkedHashMap, so either call leaves the object in the same state.
     */
    public void setDataMap(Map<String, Double> dataMap) {
        this.dataMap = dataMap;
    }

    public String getGraphType() {
        return graphType;
    }

    public void setGraphType(String graphType) {
        this.graphType = graphType;
    }

    public boolean getIsGraphToBeDisplayed() {
        return isGraphToBeDisplayed;
    }

    public void setIsGraphToBeDisplayed(boolean isGraphToBeDisplayed) {
        this.isGraphToBeDisplayed = isGraphToBeDisplayed;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Map<String, Double> getDataMap() {
        return dataMap;
    }

    public void setDataMap(LinkedHashMap<String, Double> dataMap) {
        this.dataMap = dataMap;
    }
}
