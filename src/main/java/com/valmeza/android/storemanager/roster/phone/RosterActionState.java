/*
 * Holds three read-only flags: edit, saveInfo and cancel. Gson fills them from the keys isEdit,
 * saveInfo and isCancel, because no constructor or setter here sets them, and any key that is
 * missing stays false.
 */
package com.valmeza.android.storemanager.roster.phone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RosterActionState implements Serializable {
    @SerializedName("isEdit")
    private boolean edit;

    @SerializedName("saveInfo")
    private boolean saveInfo;

    @SerializedName("isCancel")
    private boolean cancel;

    public boolean getSaveInfo() {
        return saveInfo;
    }
    public boolean getCancel() {
        return cancel;
    }
    public boolean getEdit() {
        return edit;
    }
}
