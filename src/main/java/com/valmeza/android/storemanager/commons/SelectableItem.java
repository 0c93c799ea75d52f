/*
 * A mutable key, display name and selected flag for one entry in a selection list; the fields are
 * package-visible and start as null, null and false.
 */
package com.valmeza.android.storemanager.commons;

public class SelectableItem {
    String key;
    String name;
    /**
     * SelectionPopup rows read and flip this flag, and its adapter also reads the field directly.
     */
    boolean selected;

    public SelectableItem() {

    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
