/*
 * Response carrying a message code, a message and a UnitData payload from the "data" key. UnitData
 * holds display strings for units from "unitDispList" and the deleted unit ids from "delUnitIds".
 */
package com.valmeza.android.storepulse.model.addtask;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnitResponse {

    public class UnitData {
        @SerializedName("unitDispList")
        private ArrayList<String> unitDisplayList;

        /**
         * Kept as one string exactly as sent, not split into a list.
         */
        @SerializedName("delUnitIds")
        private String deletedUnitIds;

        public ArrayList<String> getUnitDisplayList() {
            return unitDisplayList;
        }

        public String getDeletedUnitIds() {
            return deletedUnitIds;
        }
    }

    @SerializedName("messageCode")
    private String messageCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private UnitData data;

    public String getMessageCode() {
        return messageCode;
    }

    public String getMessage() {
        return message;
    }

    public UnitData getData() {
        return data;
    }
}
