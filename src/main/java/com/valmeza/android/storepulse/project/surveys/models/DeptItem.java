/*
 * Holds a department id and name as read by Gson; the name is stored as received and decoded
 * through AppUtils.decodeText on every getDeptName call, so values given to setDeptName are also
 * decoded when read back.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;

public class DeptItem implements Serializable {
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("deptName")
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return AppUtils.decodeText(deptName, false);
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
