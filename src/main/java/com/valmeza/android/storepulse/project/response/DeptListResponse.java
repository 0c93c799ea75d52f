/*
 * Carries the department list parsed from the "deptDataArrayList" JSON key, and each entry holds
 * an id and a description. getDepartments and getItems return the same list, and getDeptId and
 * getId return the same id, so each field has two names.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DeptListResponse implements Serializable {

    @SerializedName("deptDataArrayList")
    private ArrayList<DeptItem> departments;

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show through both
     * getters.
     */
    public DeptListResponse(ArrayList<DeptItem> departments) {
        this.departments = departments;
    }

    public ArrayList<DeptItem> getDepartments() {
        return departments;
    }

    public ArrayList<DeptItem> getItems() {
        return departments;
    }

    public class DeptItem implements Serializable {
        @SerializedName("deptId")
        private String deptId;

        @SerializedName("description")
        private String description;

        public String getDeptId() {
            return deptId;
        }

        public String getId() {
            return deptId;
        }

        public String getDescription() {
            return description;
        }
    }
}
