/*
 * Mutable holder for the values entered while building a project: text fields, chosen priority,
 * assignee, reviewer, users, units and file attachments. String fields start empty and lists start
 * empty rather than null, so callers can read them or append to them without null checks.
 */
package com.valmeza.android.storepulse.model.addtask;

import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectResponse implements Serializable {

    public String title = "";
    public String description = "";
    public String color = "";
    public String subtitle = "";
    public String notes = "";
    /**
     * priority, assignee and reviewer start null until a choice is made. priority has no setter
     * here and is assigned through the public field.
     */
    public PriorityItem priority;
    public SelectOption assignee;
    public SelectOption reviewer;
    public ArrayList<SelectOption> users = new ArrayList<>(0);
    /**
     * Reachable only through getPulseItems, which returns this same list, so attachments are added
     * to it directly.
     */
    private ArrayList<FileAttachment> pulseItems = new ArrayList<>(0);
    public ArrayList<OrgLevel> units = new ArrayList<>(0);
    /**
     * Starts at -1, below any valid list position, until an entry is chosen.
     */
    public int selectedIndex = -1;
    public boolean enabled = true;

    public double attachSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public PriorityItem getPriority() {
        return priority;
    }

    public SelectOption getAssignee() {
        return assignee;
    }

    public void setAssignee(SelectOption assignee) {
        this.assignee = assignee;
    }

    public ArrayList<FileAttachment> getPulseItems() {
        return pulseItems;
    }

}
