/*
 * Detail payload for one pulse feed. Gson reads three URL strings under attr_ keys and a form
 * trace id, and getters expose them. It extends BaseResponse and is Serializable.
 */
package com.valmeza.android.storepulse.model.pulse;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.io.Serializable;

public class RSPPulseFeedDetailsData extends BaseResponse implements Serializable {

    @SerializedName("attr_howUrl")
    private String attr_howUrl;
    @SerializedName("attr_whyUrl")
    private String attr_whyUrl;
    /**
     * Starts as an empty string, so when the key is absent the getter returns "" rather than the
     * null the other two URLs give. An explicit JSON null still overwrites it.
     */
    @SerializedName("attr_infoUrl")
    private String attr_infoUrl = "";
    @SerializedName("formTraceId")
    private String formTraceId;

    public String getAttr_howUrl() {
        return attr_howUrl;
    }

    public String getAttr_whyUrl() {
        return attr_whyUrl;
    }

    public String getAttr_infoUrl() {
        return attr_infoUrl;
    }

    public String getFormTraceId() {
        return formTraceId;
    }
}
