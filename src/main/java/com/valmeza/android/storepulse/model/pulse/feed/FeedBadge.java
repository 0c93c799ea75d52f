/*
 * A badge shown on a feed item, read by Gson: priority, URL-encoded text, color, show flag,
 * default flag and image. It is Serializable, and badges compare equal by priority.
 */
package com.valmeza.android.storepulse.model.pulse.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URLDecoder;

public class FeedBadge implements Serializable {
    @SerializedName("priority")
    private int priority;
    @SerializedName("text")
    private String text = "";
    @SerializedName("color")
    private String color = "";
    @SerializedName("show")
    private int show;
    @SerializedName("defaultFlag")
    private String defaultFlag = "";
    @SerializedName("image")
    private String image = "";

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Stored text is URL-encoded, so "Due%20today" or "Due+today" returns "Due today". A malformed
     * escape makes decode throw, and then the raw text comes back. A null text also throws and
     * comes back as null.
     */
    public String getText() {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception unused) {
            return text;
        }
    }

    public String getColor() {
        return color;
    }

    public int getShow() {
        return show;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public String getImage() {
        return image;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches on priority alone, so two badges with different text but the same priority are
        // equal.
        return obj instanceof FeedBadge && getPriority() == ((FeedBadge) obj).getPriority();
    }
}
