/*
 * Represents a menu entry parsed from JSON, with an id, a label, a web URL, an untyped icon value
 * and nested submenus of the same type, so entries form a tree. Equality and hashing look only at
 * menuId and ignore letter case.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItem2 implements Serializable {

    @SerializedName("menuId")
    private String menuId;

    @SerializedName("displayLabel")
    private String displayLabel;


    @SerializedName("webUrl")
    private String webUrl;

    @SerializedName("iconUrl")
    private Object iconUrl;

    @SerializedName("subMenus")
    private ArrayList<MenuItem2> subMenus;

    public String getMenuId() {
        return menuId;
    }

    public ArrayList<MenuItem2> getSubMenus() {
        return subMenus;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItem2)) {
            return false;
        }
        String otherId = ((MenuItem2) obj).getMenuId();
        // Two items whose ids are both null are equal, while a null id never equals a non-null
        // one.
        if (otherId == null || getMenuId() == null) {
            return otherId == null && getMenuId() == null;
        }
        return otherId.equalsIgnoreCase(getMenuId());
    }

    @Override
    public int hashCode() {
        if (menuId == null) {
            return 0;
        }
        // Folds in each character after upper- then lower-casing it, which matches
        // equalsIgnoreCase so equal items hash alike; "Ab" and "aB" both give 31*97+98 = 3105.
        int h = 0;
        for (int i = 0; i < menuId.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(menuId.charAt(i)));
        }
        return h;
    }
}
