/*
 * Describes one status as a key, name, images, panel id and action path. The key is what
 * StatusEntry sets and what equality compares.
 */
package com.valmeza.android.storepulse.model.pulse.systemcodes.status;

import com.google.gson.annotations.SerializedName;

public class StatusItem {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;
    @SerializedName("img-on")
    private String imgOn;
    @SerializedName("panelId")
    private String panelId;
    @SerializedName("actionPath")
    private String actionPath;

    public StatusItem(){

    }

    public StatusItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    /**
     * Equal when the other object is a StatusItem with an equal key, compared case-sensitively;
     * name, images and the other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StatusItem)) return false;
        StatusItem statusItem = (StatusItem)obj;
        return key.equals(statusItem.key);
    }
}
