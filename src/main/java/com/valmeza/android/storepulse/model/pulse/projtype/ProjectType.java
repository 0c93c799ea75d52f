/*
 * One project type read from JSON. Each field accepts either its camel-case key or the upper-case
 * PROJTYPE or PROJTYPEDESC key.
 */
package com.valmeza.android.storepulse.model.pulse.projtype;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

public class ProjectType {

    @SerializedName("typeImage")
    private String typeImage;

    @SerializedName(value = "typeName", alternate = {"PROJTYPEDESC"})
    private String typeName;

    @SerializedName(value = "typeId", alternate = {"PROJTYPE"})
    private String typeId;

    /**
     * The stored name is left as parsed; each call returns the result of AppUtils.decodeHtmlText
     * applied to it.
     */
    public String getTypeName() {
        return AppUtils.decodeHtmlText(typeName);
    }

    public String getTypeId() {
        return typeId;
    }
}
