package com.valmeza.android.storepulse.project.schedule.model;

import com.valmeza.android.storepulse.project.schedule.SelectionCallback;

/**
 * Priority row; tapping it runs the key callback, which opens the priority picker.
 */
public class PriorityItem extends SelectionItem {

    public PriorityItem(int type, boolean mandatory, TaskConfig config, String title, SelectionCallback key) {
        super(type, mandatory, config, title, key);
    }
}
