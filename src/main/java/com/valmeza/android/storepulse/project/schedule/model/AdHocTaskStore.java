/*
 * Holds every value of the ad hoc task form in one process-wide instance, created on first use by
 * getInstance. The form's rows read and write these fields directly. They register a
 * SelectionCallback per adapter position to run on tap, and a FormChangeListener per date key to
 * receive date changes and hide requests. setProjectType acts as the form's reset: switching to a
 * different project type wipes the values, the registered callbacks and listeners, and the
 * org-level selection held by EntityManager, so it must be called before a new form registers its
 * rows.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import android.util.SparseArray;

import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.model.addtask.PriorityOption;
import com.valmeza.android.storepulse.model.addtask.ProjectType;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.schedule.SelectionCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values of the ad hoc task form, kept for the whole process so they outlive the form's views and
 * presenter. Rows register the callback they run when tapped (by adapter position) and listeners for
 * the start ("SD") and end ("ED") date.
 */
public class AdHocTaskStore {

    /**
     * Created lazily and kept until the process ends.
     */
    private static AdHocTaskStore instance;

    private ProjectType projectType;
    private String title;
    private Date startDate;
    private Date endDate;
    private SelectOption frequency;
    private SelectOption frequencyType;
    private AdHocFrequency adHocFrequency;
    private RepeatSettings repeatSettings = new RepeatSettings();
    private SelectOption assignee;
    private SelectOption assignUnit;
    private List<SelectOption> assignedEntities;
    private List<SelectOption> selectedList;
    private List<SelectOption> respUsers;
    private boolean singleAssign;
    private String notes;
    private PriorityOption priority;
    private List<FileAttachment> attachments;
    private double attachmentTotal;
    private String url;
    private OrgLevel maxOrgLevel;

    /**
     * Row callbacks keyed by adapter position; a later registration for the same position replaces
     * the earlier one.
     */
    private final SparseArray<SelectionCallback> itemKeys = new SparseArray<>();
    /**
     * One listener per date key ("SD", "ED"); adding another under the same key replaces the
     * first.
     */
    private final Map<String, FormChangeListener> formChangeListeners = new HashMap<>();

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized AdHocTaskStore getInstance() {
        if (instance == null) {
            instance = new AdHocTaskStore();
        }
        return instance;
    }

    private AdHocTaskStore() {
    }

    /**
     * A new project type starts a new form, so every value of the previous one is dropped.
     */
    public void setProjectType(ProjectType projectType) {
        // Compares by reference, so passing the same object again keeps everything. The first call
        // after creation, when projectType is still null, with a non-null type also resets.
        // maxOrgLevel is not part of the reset.
        if (this.projectType != projectType) {
            title = null;
            startDate = null;
            endDate = null;
            frequency = null;
            frequencyType = null;
            adHocFrequency = null;
            repeatSettings = new RepeatSettings();
            assignee = null;
            assignUnit = null;
            assignedEntities = null;
            selectedList = null;
            respUsers = null;
            singleAssign = false;
            notes = null;
            priority = null;
            attachments = null;
            attachmentTotal = 0;
            url = null;
            // Callbacks and listeners belong to the rows of the old form; clearing them stops taps
            // or date changes from reaching views of that form.
            itemKeys.clear();
            formChangeListeners.clear();
            // The org-level selection lives in EntityManager, so it is cleared there for the new
            // form.
            EntityManager.getInstance().clearSelection();
        }
        this.projectType = projectType;
    }

    public ProjectType getProjectType() {
        return projectType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public SelectOption getFrequency() {
        return frequency;
    }

    public void setFrequency(SelectOption frequency) {
        this.frequency = frequency;
    }

    /**
     * The frequency type, once set, takes precedence over the plain frequency; with neither set
     * the result is null.
     */
    public SelectOption getSelectedDuration() {
        return frequencyType != null ? frequencyType : frequency;
    }

    public void setFrequencyType(SelectOption frequencyType) {
        this.frequencyType = frequencyType;
    }

    /**
     * Created on first request, so callers always get a non-null object; setAdHocFrequency(null)
     * brings back this lazy creation.
     */
    public AdHocFrequency getRecurrence() {
        if (adHocFrequency == null) {
            adHocFrequency = new AdHocFrequency();
        }
        return adHocFrequency;
    }

    public void setAdHocFrequency(AdHocFrequency adHocFrequency) {
        this.adHocFrequency = adHocFrequency;
        // Dropping the custom frequency also drops its end setting, so a later custom frequency
        // starts without one.
        if (adHocFrequency == null) {
            repeatSettings.setEndOption(null);
        }
    }

    public RepeatSettings getRepeatSettings() {
        return repeatSettings;
    }

    /**
     * The end option is a RepeatSettings.EndOption, returned here as its RepeatEnd base type.
     */
    public RepeatEnd getRepeatEnd() {
        return repeatSettings.getEndOption();
    }

    public void setRepeatEnd(RepeatSettings.EndOption endOption) {
        repeatSettings.setEndOption(endOption);
    }

    public SelectOption getAssignee() {
        return assignee;
    }

    public void setAssignee(SelectOption assignee) {
        this.assignee = assignee;
    }

    public SelectOption getAssignUnit() {
        return assignUnit;
    }

    public void setAssignUnit(SelectOption assignUnit) {
        this.assignUnit = assignUnit;
    }

    public List<SelectOption> getSelectedEntities() {
        return assignedEntities;
    }

    public void setAssignedEntities(List<SelectOption> assignedEntities) {
        this.assignedEntities = assignedEntities;
    }

    /**
     * Returns the list given to setSelectedList, not the one held in respUsers.
     */
    public List<SelectOption> getSelectedRespUsers() {
        return selectedList;
    }

    public void setSelectedList(List<SelectOption> selectedList) {
        this.selectedList = selectedList;
    }

    public List<SelectOption> getRespUsers() {
        return respUsers;
    }

    public void setRespUsers(List<SelectOption> respUsers) {
        this.respUsers = respUsers;
    }

    public boolean isSingleAssign() {
        return singleAssign;
    }

    public void setSingleAssign(boolean singleAssign) {
        this.singleAssign = singleAssign;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public PriorityOption getSelectedPriority() {
        return priority;
    }

    public void setPriority(PriorityOption priority) {
        this.priority = priority;
    }

    public List<FileAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<FileAttachment> attachments) {
        this.attachments = attachments;
    }

    public double getAttachmentTotal() {
        return attachmentTotal;
    }

    public void setAttachmentTotal(double attachmentTotal) {
        this.attachmentTotal = attachmentTotal;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public OrgLevel getMaxOrgLevel() {
        return maxOrgLevel;
    }

    public void setMaxOrgLevel(OrgLevel maxOrgLevel) {
        this.maxOrgLevel = maxOrgLevel;
    }

    /**
     * Selected stores: the selected org levels at the deepest (store) level, or every selected
     * level while that level is not known.
     */
    public int getSelectedCount() {
        // Example: selected levels with StOrgLvl "3", "5" and "5" and a maxOrgLevel whose StOrgLvl
        // is "5" give 2. With maxOrgLevel null, or its StOrgLvl null, all 3 count. Once the max
        // level value is known, a selected level whose StOrgLvl is null is not counted.
        int count = 0;
        // Reads a snapshot set from EntityManager, so the count reflects the selection at the time
        // of the call.
        for (OrgLevel level : EntityManager.getInstance().getSelectedOrgLevels()) {
            if (maxOrgLevel == null || maxOrgLevel.getStOrgLvl() == null || maxOrgLevel.getStOrgLvl().equals(level.getStOrgLvl())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same value as getSelectedCount.
     */
    public int getOrgCount() {
        return getSelectedCount();
    }

    /**
     * Remembers the callback of the row at this adapter position.
     */
    public void setItemKey(int position, SelectionCallback key) {
        itemKeys.put(position, key);
    }

    /**
     * The row at this position was tapped: runs its callback.
     */
    public void setSelectedPosition(int position) {
        SelectionCallback key = itemKeys.get(position);
        // A position with no registered callback is ignored.
        if (key != null) {
            key.onDone();
        }
    }

    public void addFormChangeListener(String dateKey, FormChangeListener listener) {
        formChangeListeners.put(dateKey, listener);
    }

    public void notifyDateChanged(String dateKey, String format) {
        // Nothing happens when no row registered under this key; the key and format are passed on
        // unchanged.
        FormChangeListener listener = formChangeListeners.get(dateKey);
        if (listener != null) {
            listener.onDateChanged(dateKey, format);
        }
    }

    /**
     * Closes the date picker of the row registered under dateKey.
     */
    public void selectDateField(String dateKey) {
        FormChangeListener listener = formChangeListeners.get(dateKey);
        if (listener != null) {
            listener.onHide();
        }
    }

    /**
     * Implemented by the date rows: onDateChanged carries the key and the display pattern, and
     * onHide is sent by selectDateField.
     */
    public interface FormChangeListener {
        void onDateChanged(String key, String format);

        void onHide();
    }
}
