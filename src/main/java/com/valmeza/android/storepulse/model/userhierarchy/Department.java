/*
 * Models one node of a department tree read from JSON by Gson: each node has an id, a URL-encoded
 * name and an optional list of child nodes. The static helpers walk a tree depth-first, parent
 * before children, to build comma-joined id or name strings or an id-keyed map. Equality and
 * hashing look only at the id.
 */
package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Department implements Serializable {

    public Department() {
    }

    /**
     * Builds a node with only an id; it equals any node with the same id, whatever its name or
     * children.
     */
    public Department(String id) {
        deptId = id;
    }

    @SerializedName("deptName")
    private String deptName;

    @SerializedName("deptId")
    private String deptId;

    @SerializedName("childDepartments")
    private ArrayList<Department> childDepartments;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        // Falls back to the stored text when UTF-8 decoding throws; otherwise URL decoding turns,
        // for example, "Home+%26+Garden" into "Home & Garden".
        String str = deptName;
        try {
            str = URLDecoder.decode(deptName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public ArrayList<Department> getChildDepartments() {
        return childDepartments;
    }

    /**
     * Every id is followed by a comma, so the result always ends with one: root "A" with children
     * "B" (which holds "C") and "D" gives "A,B,C,D,".
     */
    public static String flattenDeptIds(Department dept) {
        StringBuilder buf = new StringBuilder(dept.getDeptId() + ",");

        ArrayList<Department> subDepartments = dept.getChildDepartments();

        // When AppUtils.isEmptyList reports no children the node is a leaf and the recursion stops
        // here.
        if (!AppUtils.isEmptyList((List) subDepartments)) {
            for (Department subDept : subDepartments) {
                buf.append(flattenDeptIds(subDept));
            }
        }

        return buf.toString();
    }

    /**
     * Each child's map is merged after the parent's entry, so if two nodes share an id, the one
     * later in depth-first order replaces the earlier one.
     */
    public static HashMap<String, Department> indexById(Department dept) {
        HashMap<String, Department> dataMapById = new HashMap<>(0);

        dataMapById.put(dept.deptId, dept);

        ArrayList<Department> subDepartments = dept.getChildDepartments();

        if (!AppUtils.isEmptyList((List) subDepartments)) {
            for (Department subDept : subDepartments) {
                HashMap<String, Department> childDeptMap = indexById(subDept);

                dataMapById.putAll(childDeptMap);
            }
        }

        return dataMapById;
    }

    public static String flattenDeptNames(Department dept) {
        // Uses decoded names in the same depth-first order and trailing-comma form as
        // flattenDeptIds.
        StringBuilder buf = new StringBuilder(dept.getDeptName() + ",");

        ArrayList<Department> subDepartments = dept.getChildDepartments();

        if (!AppUtils.isEmptyList((List) subDepartments)) {
            for (Department subDept : subDepartments) {
                buf.append(flattenDeptNames(subDept));
            }
        }

        return buf.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Department that = (Department) o;

        // Two nodes whose ids are both null are equal.
        return deptId != null ? deptId.equals(that.deptId) : that.deptId == null;

    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals.
        return deptId != null ? deptId.hashCode() : 0;
    }
}
