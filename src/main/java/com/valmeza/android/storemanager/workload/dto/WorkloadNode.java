/*
 * Models one node of a workload tree. Each node carries labels, a list of numeric values and a
 * list of child nodes of the same type, so nested levels form a tree. It is a plain mutable bean
 * with no Gson annotations and is built through its setters. Two setters are aliases: setIntervals
 * writes the same list as setValues, and setHasChildren writes the same flag as setEnabled.
 */
package com.valmeza.android.storemanager.workload.dto;

import java.io.Serializable;
import java.util.List;

public class WorkloadNode implements Serializable {

    private String name;
    private int level;
    private String code;
    private String description;
    private String category;
    private String type;
    /**
     * Written by both setValues and setIntervals, so whichever runs last decides the contents.
     */
    private List<Double> values;
    /**
     * Stays null until setChildren is called, so a leaf built without it returns null rather than
     * an empty list.
     */
    private List<WorkloadNode> children;
    /**
     * Also written by setHasChildren, so calling it after setEnabled replaces the flag with the
     * has-children value.
     */
    private boolean enabled;
    private int taskId;
    private String staffGroupId;
    private String departmentId;
    private String taskGroup;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<WorkloadNode> getChildren() {
        return children;
    }

    public void setChildren(List<WorkloadNode> children) {
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * category, type and taskGroup have setters only; no getter in this class reads them back.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Double> getValues() {
        return values;
    }

    public void setValues(List<Double> values) {
        this.values = values;
    }

    public void setIntervals(List<Double> intervals) {
        this.values = intervals;
    }

    public void setHasChildren(boolean hasChildren) {
        this.enabled = hasChildren;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setTaskGroup(String taskGroup) {
        this.taskGroup = taskGroup;
    }
}
