/*
 * Wraps the list of panel items from a panel list response together with a numeric feed key, and
 * compares instances by that key only.
 */
package com.valmeza.android.storepulse.model.pulse.pannel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PanelListData implements Serializable {

    public PanelListData() {

    }

    @SerializedName("eventPanelList")
    private List<PanelItem> eventPanelList;
    @SerializedName("feedKey")
    public int feedKey;

    public List<PanelItem> getEventPanelList() {
        return eventPanelList;
    }

    public void setEventPanelList(List<PanelItem> eventPanelList) {
        this.eventPanelList = eventPanelList;
    }

    /**
     * Requires the exact same class, then compares feedKey alone, so two instances with different
     * item lists but the same feedKey are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PanelListData panelListData = (PanelListData)obj;
        return feedKey == panelListData.feedKey;
    }


}
