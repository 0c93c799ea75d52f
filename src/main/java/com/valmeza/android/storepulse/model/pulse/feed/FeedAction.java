/*
 * An action attached to a feed item, described by entity, type, action, name and fileKey strings.
 * These come from JSON or from the two constructors, which set type and entity, and optionally
 * action.
 */
package com.valmeza.android.storepulse.model.pulse.feed;

import com.google.gson.annotations.SerializedName;

public class FeedAction {

    /**
     * Every field starts as "", so any field left unset by the constructor or the JSON reads as ""
     * rather than null. Only Gson sets name and fileKey.
     */
    @SerializedName("entity")
    String entity = "";

    @SerializedName("type")
    String type = "";

    @SerializedName("fileKey")
    String fileKey = "";

    @SerializedName("name")
    String name = "";

    @SerializedName("action")
    String action = "";

    /**
     * Takes type before entity, which is the reverse of the field order.
     */
    public FeedAction(String type, String entity) {
        this.type = type;
        this.entity = entity;
    }

    public FeedAction(String type, String entity, String action) {
        this.type = type;
        this.entity = entity;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public String getEntity() {
        return entity;
    }

    public String getType() {
        return type;
    }

    public String getFileKey() {
        return fileKey;
    }
}
