package com.valmeza.android.storepulse.project.schedule.model;

/**
 * How a repeating task ends: key "NE" (never), "OC" (after a number of occurrences, the label
 * holding the number) or "ED" (on the end date).
 */
public class RepeatEnd {

    private String key;
    private String label;

    public RepeatEnd(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
