/*
 * Maps one organisational unit from JSON: its id, URL-encoded name, level, category and parent
 * unit id, plus lists of department and profile ids. Only the id and the decoded name have
 * getters.
 */
package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class OrgUnit {

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("unitName")
    private String unitName;

    @SerializedName("orgLevel")
    private String orgLevel;

    @SerializedName("orgCategory")
    private String orgCategory;

    @SerializedName("parentUnitId")
    private String parentUnitId;

    @SerializedName("deptIds")
    private ArrayList<String> deptIds;

    @SerializedName("profileIds")
    private ArrayList<String> profileIds;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        // Decodes like Department.getDeptName, returning the stored text unchanged when UTF-8
        // decoding throws.
        String str = unitName;
        try {
            str = URLDecoder.decode(unitName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
