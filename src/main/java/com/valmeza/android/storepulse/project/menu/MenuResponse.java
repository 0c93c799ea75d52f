/*
 * Gson target for a whole menu reply: the META object maps to ResponseMeta and the DATA array to
 * MenuItem2 entries.
 */
package com.valmeza.android.storepulse.project.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuResponse {
    @SerializedName("META")
    public ResponseMeta meta;

    @SerializedName("DATA")
    public ArrayList<MenuItem2> menus;

    public ArrayList<MenuItem2> getMenus() {
        return menus;
    }
}
