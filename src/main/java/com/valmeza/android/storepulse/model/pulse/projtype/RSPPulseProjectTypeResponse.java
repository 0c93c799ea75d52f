/*
 * Envelope for a project type response whose response object becomes ProjectTypeData;
 * getProjectTypeList reaches through both levels for callers.
 */
package com.valmeza.android.storepulse.model.pulse.projtype;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.ArrayList;

public class RSPPulseProjectTypeResponse extends BaseResponse {

    @SerializedName("response")
    private ProjectTypeData rspPulseProjectTypeData;

    public ProjectTypeData getRspPulseProjectTypeData() {
        return rspPulseProjectTypeData;
    }

    public ArrayList<ProjectType> getProjectTypeList(){
        // Only a missing response object yields a new empty list. A present object returns its own
        // list, which is null when projectTypes was absent.
        if (rspPulseProjectTypeData != null) {
            return rspPulseProjectTypeData.getProjectTypes();
        }else {
            return new ArrayList<>(0);
        }
    }
}
