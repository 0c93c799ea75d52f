package com.valmeza.android.storemanager.calendar;

/**
 * The Class SettingsHolder
 */
public class SettingsHolder {

    /**
     * holds count of items
     */
    private int count;

    /**
     * holds label of items
     */
    private String label;

    /**
     * holds limit of items
     */
    private int limit;

    /**
     * determines whether item is enabled or disabled
     */
    private boolean enabled;

    /**
     * Gets count
     *
     * @return the count
     */
    public int getCount() {
        // Defaults to 0 until it is set. Nothing here keeps the count within the limit.
        return count;
    }

    /**
     * Sets count
     *
     * @param count count of items
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Gets label
     *
     * @return the label
     */
    public String getLabel() {
        // Null until setLabel is called.
        return label;
    }

    /**
     * Sets label
     *
     * @param label name of the items
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Gets limit
     *
     * @return the limit
     */
    public int getLimit() {
        return limit;
    }

    /**
     * Sets limit
     *
     * @param limit limit of items
     */
    public void setLimit(int limit) {
        // Stored as given, with no check. Zero or negative values are accepted.
        this.limit = limit;
    }

    /**
     * Checks if is enabled
     *
     * @return the enabled flag
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets enabled
     *
     * @param enabled enabled flag
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
