/*
 * Describes one selectable forecast type for display: a name and short name, a tag, an int
 * background, a priority string, a permission flag and a selection flag, with Gson keys matching
 * the field names. The full constructor derives displayTitle once from shortName and name. The
 * no-arg constructor leaves every field at its default for Gson or the setters to fill.
 */
package com.valmeza.android.storemanager.forecast.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMForecastType implements Serializable
{
    @SerializedName("name")
    private String name;

    @SerializedName("tag")
    private String tag;

    /**
     * Plain int, so Gson reads it from a JSON number and it stays 0 when absent.
     */
    @SerializedName("background")
    private int background;

    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("priority")
    private String priority;

    @SerializedName("displayTitle")
    private String displayTitle;

    @SerializedName("shortName")
    private String shortName;

    @SerializedName("permission")
    private boolean permission;

    Context context;

    public RSMForecastType(String name, String shortName, String tag, int background, boolean isSelected, String priority, boolean permission) {
        this.name = name;
        this.shortName = shortName;
        this.tag = tag;
        this.background = background;
        this.isSelected = isSelected;
        this.priority = priority;
        // Example: shortName "DLY" and name "Daily" give "DLY | Daily"; a null shortName gives
        // "null | Daily". Later setName or setShortName calls do not refresh this value, only
        // setDisplayTitle changes it.
        this.displayTitle = shortName + " | " + name;
        this.permission = permission;
    }

    public RSMForecastType() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public boolean isPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }
}
