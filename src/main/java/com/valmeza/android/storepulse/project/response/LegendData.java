/*
 * Describes one legend entry from JSON: its type, ids, text and priority as strings, plus a single
 * LegendProperty and a list of them. The single property can be replaced after parsing through its
 * setter. The list stays as parsed and is null when its key is absent.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LegendData  implements
        Serializable {
    @SerializedName("legendType")
    private String legendType;
    @SerializedName("legendTypeDesc")
    private String legendTypeDesc;
    @SerializedName("legendId")
    private String legendId;
    @SerializedName("legendDescription")
    private String legendDescription;
    @SerializedName("legendText")
    private String legendText;
    @SerializedName("priority")
    private String priority;
    @SerializedName("legendProperty")
    private LegendProperty legendProperty;
    @SerializedName("legendProps")
    private List<LegendProperty> legendProps = null;

    public String getLegendTypeDesc() {
        return legendTypeDesc;
    }

    public String getLegendId() {
        return legendId;
    }

    public String getLegendText() {
        return legendText;
    }

    public List<LegendProperty> getLegendProps() {
        return legendProps;
    }

    public LegendProperty getLegendProperty() {
        return legendProperty;
    }

    /**
     * Replaces the parsed property, so callers can attach or override display properties after
     * deserialization.
     */
    public void setLegendProperty(LegendProperty legendProperty) {
        this.legendProperty = legendProperty;
    }
}
