/*
 * Gson wrapper holding the EventPanel entries found under "eventPanelList".
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PanelListData {

    @SerializedName("eventPanelList")
    private ArrayList<EventPanel> eventPanelList;

    public ArrayList<EventPanel> getEventPanelList() {
        return eventPanelList;
    }
}
