/*
 * Maps a META/DATA envelope whose DATA lists legend items, each with type, id, description, text
 * and priority strings. getData and getItems return the same list.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.userhierarchy.ResponseMeta;

import java.io.Serializable;
import java.util.ArrayList;

public class LegendResponse implements Serializable {
    @SerializedName("META")
    private ResponseMeta meta;

    @SerializedName("DATA")
    private ArrayList<LegendItem> data;

    public ArrayList<LegendItem> getData() {
        return data;
    }

    public ArrayList<LegendItem> getItems() {
        return data;
    }

    /**
     * Has the same six string fields as LegendData but no LegendProperty, so these items carry no
     * display properties.
     */
    public class LegendItem implements Serializable {

        @SerializedName("legendType")
        private String legendType;

        @SerializedName("legendTypeDesc")
        private String legendTypeDesc;

        @SerializedName("legendId")
        private String legendId;

        @SerializedName("legendDescription")
        private String legendDescription;

        @SerializedName("legendText")
        private String legendText;

        @SerializedName("priority")
        private String priority;

        public String getLegendId() {
            return legendId;
        }

        public String getLegendText() {
            return legendText;
        }

        /**
         * Alias for getLegendText: it returns the same legendText value under a generic name.
         */
        public String getName() {
            return legendText;
        }
    }
}
