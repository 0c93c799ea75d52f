/*
 * Response payload naming the box and panel an action applies to; only panelId has a getter.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionBox implements Serializable {

    @SerializedName("boxId")
    private String boxId;
    @SerializedName("panelId")
    private String panelId;

    public String getPanelId() {
        return panelId;
    }
}
