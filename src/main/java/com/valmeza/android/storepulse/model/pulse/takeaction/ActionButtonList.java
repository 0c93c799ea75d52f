/*
 * Holds the buttons of an action together with an action token and caption. getButtons and
 * getActionButtons just call getButtonArray and return the same list instance, so a change made
 * through one shows in the others.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ActionButtonList implements Serializable {

    @SerializedName("buttonArray")
    private ArrayList<ActionButton> buttonArray;
    @SerializedName("actionToken")
    private String actionToken;
    @SerializedName("caption")
    private String caption;

    public ArrayList<ActionButton> getButtonArray() {
        return buttonArray;
    }

    public String getActionToken() {
        return actionToken;
    }

    public ArrayList<ActionButton> getButtons() {
        return getButtonArray();
    }

    public ArrayList<ActionButton> getActionButtons() {
        return getButtonArray();
    }

    public String getCaption() {
        return caption;
    }
}
