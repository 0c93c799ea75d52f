/*
 * Mutable holder for one filter choice: a key and value pair plus selected, enabled and label
 * fields, with key and value defaulting to empty strings and enabled to true.
 */
package com.valmeza.android.storepulse.project.incoming;

public class FilterOption {
    public String key = "";
    public String value = "";
    public boolean selected;
    public String label;
    public boolean enabled = true;

    public FilterOption() {
    }

    public FilterOption(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public FilterOption(String key, String value, boolean selected) {
        this(key, value);
        this.selected = selected;
    }
}
