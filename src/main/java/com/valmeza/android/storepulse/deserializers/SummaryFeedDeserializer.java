/*
 * Parses a summary payload into a CommentsEnvelope and binds each nested PulseFeed through
 * PulseItemDeserializer, which is built with the stored Context. A status other than "OK", or any
 * exception, produces an empty CommentsEnvelope rather than null. No error is logged, so failures
 * leave only the empty envelope as a trace.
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
import com.valmeza.android.storepulse.model.comments.CommentsEnvelope;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class SummaryFeedDeserializer implements JsonDeserializer {

    Context context;

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parseSummary(json, type, context);
    }

    public SummaryFeedDeserializer(Context context) {
        this.context = context;
    }

    public CommentsEnvelope parseSummary(JsonElement json, Type typeOfT,
                                              JsonDeserializationContext context) throws JsonParseException {
        try {
            JSONObject jsonRoot = new JSONObject(json.toString());
            GsonBuilder gson;
            // optString gives an empty string when "status" is missing, so such payloads simply
            // yield the empty envelope.
            if ("OK".equalsIgnoreCase(jsonRoot.optString("status"))) {
                gson = new GsonBuilder();
                gson.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
                // The item deserializer is recreated on every call, which reloads its shared
                // lookups before binding.
                gson.registerTypeAdapter(PulseFeed.class, new PulseItemDeserializer(this.context));
                return gson.create().fromJson(json, CommentsEnvelope.class);
            }
        } catch (Exception x) {
        }
        return new CommentsEnvelope();
    }
}
