/*
 * Fills each still-empty field of an AdHocTaskStore from a TaskConfig in one call to loadDefaults.
 * Each field is tested for null first, so a repeated call only touches fields that are still
 * empty. Choice lists go through pickDefault, while priority is matched against the config's
 * default key.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import android.content.Context;

import com.valmeza.android.storepulse.model.addtask.PriorityOption;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.Date;
import java.util.List;

/**
 * Fills the form values the user has not chosen yet from the task definition: dates, priority,
 * frequency, assignment type, unit and notes. Values already in the store are kept.
 */
public class DefaultValuesLoader {

    /**
     * Single shared instance, created on the first call to getInstance.
     */
    private static DefaultValuesLoader instance;

    public static synchronized DefaultValuesLoader getInstance() {
        if (instance == null) {
            instance = new DefaultValuesLoader();
        }
        return instance;
    }

    private DefaultValuesLoader() {
    }

    public void loadDefaults(Context context, TaskConfig config, AdHocTaskStore store) {
        // Config times are epoch milliseconds; zero or less means none, so the current time is
        // used.
        if (store.getStartDate() == null) {
            store.setStartDate(config.getStartDate() > 0 ? new Date(config.getStartDate()) : new Date());
        }
        // Runs after the start date step, so the fallback start date is never null here.
        if (store.getEndDate() == null) {
            store.setEndDate(config.getEndDate() > 0 ? new Date(config.getEndDate()) : store.getStartDate());
        }
        // Priority defaults to the entry whose key code equals getDefPriority, else the first
        // entry; e.g. key codes "L", "M", "H" with default "M" pick "M". Entries with a null key
        // code never match.
        if (store.getSelectedPriority() == null && !AppUtils.isEmptyList(config.getPriorityList())) {
            PriorityOption priority = config.getPriorityList().get(0);
            for (PriorityOption option : config.getPriorityList()) {
                if (option.getKeyCode() != null && option.getKeyCode().equals(config.getDefPriority())) {
                    priority = option;
                    break;
                }
            }
            store.setPriority(priority);
        }
        if (store.getFrequency() == null) {
            store.setFrequency(pickDefault(config.getRelFreq()));
        }
        if (store.getAssignee() == null) {
            store.setAssignee(pickDefault(config.getAssignType()));
        }
        if (store.getAssignUnit() == null) {
            store.setAssignUnit(pickDefault(config.getAssignUnitType()));
        }
        if (store.getNotes() == null) {
            store.setNotes(config.getNotes());
        }
    }

    /**
     * The option flagged checked, else the first one; null for an empty list.
     */
    private SelectOption pickDefault(List<SelectOption> options) {
        // A null or empty list gives null, leaving that store field empty.
        if (AppUtils.isEmptyList(options)) {
            return null;
        }
        for (SelectOption option : options) {
            if (option.isChecked()) {
                return option;
            }
        }
        return options.get(0);
    }
}
