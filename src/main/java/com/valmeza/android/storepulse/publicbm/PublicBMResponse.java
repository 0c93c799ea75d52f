package com.valmeza.android.storepulse.publicbm;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.BroadcastMessage;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.ArrayList;

/**
 * The public broadcast messages shown on the login screen ("response": the message list).
 */
public class PublicBMResponse extends BaseResponse {

    @SerializedName("response")
    private ArrayList<BroadcastMessage> messages;

    public ArrayList<BroadcastMessage> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<BroadcastMessage> messages) {
        this.messages = messages;
    }
}
