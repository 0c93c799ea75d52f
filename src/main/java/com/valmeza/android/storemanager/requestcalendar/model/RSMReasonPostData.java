package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The code-set types whose code values are asked for (e.g. RWS_REQ_TYPE_CD, RWS_REQ_STATUS).
 */
public class RSMReasonPostData implements Serializable {

    @SerializedName("type")
    private List<String> type;

    /**
     * As the code-values call takes its body: a list of objects.
     */
    public ArrayList<Object> getType() {
        return new ArrayList<Object>(type);
    }

    public void setType(List<String> type) {
        this.type = type;
    }
}
