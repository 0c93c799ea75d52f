/*
 * Read-only Gson model for one icon entry: a name and an icon path, with the path bound to the
 * JSON key iocnPath.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentIcon implements Serializable {


    @SerializedName("name")
   private String name;

    @SerializedName("iocnPath")
    private String iconPath;

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }
}
