/*
 * Gson model of the JSON that ServiceExecution.getParsedAction reads from its serviceResponse
 * string. Message, action type and action data have getters; status and panelId are filled by Gson
 * but not read here.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.annotations.SerializedName;

public class PanelActionResult {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("actionData")
    private String actionData;
    @SerializedName("actionType")
    private String actionType;
    @SerializedName("panelId")
    private String panelId;


    public String getMessage() {
        return message;
    }

    public String getActionData() {
        return actionData;
    }

    public String getActionType() {
        return actionType;
    }
}
