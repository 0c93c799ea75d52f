package com.valmeza.android.storepulse.publicbm;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.entities.BroadcastMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads a {@link PublicBMResponse}. With status "OK", "response" holds the message list, either as
 * a JSON array or as the text of one. Any other status leaves the list null and keeps the
 * server's text as the status message.
 */
public class PublicBMResponseDeserializer implements JsonDeserializer<PublicBMResponse> {

    @Override
    public PublicBMResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        PublicBMResponse response = new PublicBMResponse();
        if (json == null || !json.isJsonObject()) {
            return response;
        }
        JsonObject root = json.getAsJsonObject();
        if (root.has("status") && !root.get("status").isJsonNull()) {
            response.setStatus(root.get("status").getAsString());
        }
        JsonElement body = root.get("response");
        if (body == null || body.isJsonNull()) {
            return response;
        }
        if ("OK".equalsIgnoreCase(response.getStatus())) {
            if (body.isJsonPrimitive()) {
                body = JsonParser.parseString(body.getAsString());
            }
            if (body.isJsonArray()) {
                ArrayList<BroadcastMessage> messages = new Gson().fromJson(body,
                        new TypeToken<ArrayList<BroadcastMessage>>() {
                        }.getType());
                response.setMessages(messages);
            }
        } else if (body.isJsonPrimitive()) {
            response.setStatusMessage(body.getAsString());
        }
        return response;
    }
}
