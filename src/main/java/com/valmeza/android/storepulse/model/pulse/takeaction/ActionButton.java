/*
 * Describes one action button as Gson reads it from JSON: box and button ids and sequence, labels,
 * service key and value, attachment, help, comment, handler and tracking fields. All values are
 * kept as strings, and the getters return them unconverted.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionButton implements Serializable {

    /**
     * Uses the same boxId key as ActionBox and ActionFormField, which ties the button to a box.
     */
    @SerializedName("boxId")
    private String boxId;
    @SerializedName("btnId")
    private String btnId;
    @SerializedName("btnKey")
    private String btnKey;
    /**
     * The sequence is a string, so comparing buttons by it as text would put "10" before "9".
     */
    @SerializedName("btnSeq")
    private String btnSeq;
    @SerializedName("btnInput")
    private String btnInput;
    @SerializedName("btnFinal")
    private String btnFinal;
    /**
     * Starts as an empty string, so when the JSON has no btnInfoFlag key the getter returns ""
     * instead of null. The other string fields have no default.
     */
    @SerializedName("btnInfoFlag")
    private String btnInfoFlag = "";
    @SerializedName("btnPostAction")
    private String btnPostAction;
    @SerializedName("btnName")
    private String btnName;
    @SerializedName("btnSvcVal")
    private String btnSvcVal;
    @SerializedName("btnSvcKey")
    private String btnSvcKey;
    @SerializedName("btnAttach")
    private String btnAttach;
    @SerializedName("btnHelpText")
    private String btnHelpText;
    @SerializedName("btnComment")
    private String btnComment;
    @SerializedName("mobileHandler")
    private String mobileHandler;
    @SerializedName("infoLinkMobHandler")
    private String infoLinkMobHandler;
    @SerializedName("trackId")
    private String trackId;
    @SerializedName("trackText")
    private String trackText;

    public String getBoxId() {
        return boxId;
    }

    public String getBtnPostAction() {
        return btnPostAction;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getBtnInfoFlag() {
        return btnInfoFlag;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getBtnFinal() {
        return btnFinal;
    }

    public String getTrackText() {
        return trackText;
    }

    public String getBtnKey() {
        return btnKey;
    }

    public String getBtnInput() {
        return btnInput;
    }

    public String getBtnSvcVal() {
        return btnSvcVal;
    }

    public String getBtnSvcKey() {
        return btnSvcKey;
    }

    public String getBtnId() {
        return btnId;
    }

    public String getMobileHandler() {
        return mobileHandler;
    }

    public String getInfoLinkMobHandler() {
        return infoLinkMobHandler;
    }
}
