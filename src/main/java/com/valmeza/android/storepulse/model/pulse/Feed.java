package com.valmeza.android.storepulse.model.pulse;

import java.io.Serializable;

/**
 * A message type ("msgTypeList" of the login response, cached by code in GlobalData "11"; the
 * user's favourites in "39"): its code, its name and the URL of its image.
 */
public class Feed implements Serializable {
    private String code;
    private String name;
    private String imageUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return getCode();
    }

    public String getTitle() {
        return getName();
    }

    public String getThumbUrl() {
        return getImageUrl();
    }
}
