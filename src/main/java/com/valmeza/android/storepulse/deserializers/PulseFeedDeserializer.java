/*
 * Parses a pulse feed payload into an RSPPulseFeedResponse and routes every nested PulseFeed
 * through PulseItemDeserializer built with the stored Context. Only a status of "OK", ignoring
 * case, is bound. Anything else, or any exception, returns an empty RSPPulseFeedResponse without
 * logging.
 */
package com.valmeza.android.storepulse.deserializers;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class PulseFeedDeserializer implements JsonDeserializer {

    Context context;

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parsePulseFeed(json, type, context);
    }

    public PulseFeedDeserializer(Context context) {
        this.context = context;
    }

    public RSPPulseFeedResponse parsePulseFeed(JsonElement json, Type typeOfT,
                                               JsonDeserializationContext context) throws JsonParseException {
        try {
            JSONObject jsonRoot = new JSONObject(json.toString());
            GsonBuilder gson;
            // getString throws when "status" is missing; the exception lands in the empty catch,
            // so the caller gets the empty response.
            if ("OK".equalsIgnoreCase(jsonRoot.getString("status"))) {
                gson = new GsonBuilder();
                gson.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
                // Each call builds a new item deserializer, so its cached lookups are reloaded
                // before binding.
                gson.registerTypeAdapter(PulseFeed.class, new PulseItemDeserializer(this.context));
                return gson.create().fromJson(json, RSPPulseFeedResponse.class);
            }
        } catch (Exception x) {
        }
        return new RSPPulseFeedResponse();
    }
}
