/*
 * A form row that carries a text label on top of what ListItem holds; TaskFormPresenter uses it
 * for a plain, non-clickable row.
 */
package com.valmeza.android.storepulse.project.schedule.model;

public class TextFormRow extends ListItem {

    private String label;

    private boolean enabled;


    public TextFormRow(int code, boolean visible, TaskConfig config, String label, boolean enabled) {
        super(code, visible, config);
        this.label = label;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }
}
