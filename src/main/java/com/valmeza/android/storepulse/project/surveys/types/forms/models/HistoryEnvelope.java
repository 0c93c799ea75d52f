/*
 * Gson model for a history response: a response object wrapping an info message and the list of
 * HistoryItem entries, each read through getters.
 */
package com.valmeza.android.storepulse.project.surveys.types.forms.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryEnvelope {
    @SerializedName("response")
    private HistoryBody response;

    public HistoryBody getResponse() {
        return response;
    }

    public class HistoryBody {
        @SerializedName("infoMsg")
        private String infoMsg;
        @SerializedName("historyDetails")
        private ArrayList<HistoryItem> historyDetails;

        public ArrayList<HistoryItem> getHistoryDetails() {
            return historyDetails;
        }

        public String getInfoMsg() {
            return infoMsg;
        }
    }
}
