package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;

/**
 * A store-walk tag (WALK_TAGS): its resource key, name and id.
 */
public class TagItem implements Serializable {

    @SerializedName("resourceKey")
    private String resourceKey;

    @SerializedName("tagName")
    private String name;

    @SerializedName("tagId")
    private String id;

    public TagItem(String resourceKey, String name, String id) {
        this.resourceKey = resourceKey;
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * The tag's name as shown in lists, with server encoding removed.
     */
    public String getLabel() {
        return AppUtils.decodeText(name, false);
    }
}
