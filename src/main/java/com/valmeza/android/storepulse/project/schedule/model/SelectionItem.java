package com.valmeza.android.storepulse.project.schedule.model;

import com.valmeza.android.storepulse.project.schedule.SelectionCallback;

/**
 * Row that opens a picker. The key is the callback run when the row is tapped.
 */
public class SelectionItem extends ListItem {

    private String title;
    private SelectionCallback key;

    public SelectionItem(int type, boolean mandatory, TaskConfig config, String title, SelectionCallback key) {
        super(type, mandatory, config);
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public SelectionCallback getKey() {
        return key;
    }
}
