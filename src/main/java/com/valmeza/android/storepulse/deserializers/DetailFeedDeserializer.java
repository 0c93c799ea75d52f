/*
 * Parses a project sync payload into a ProjectSyncEnvelope. Every nested PulseFeed is bound
 * through PulseItemDeserializer, which enriches each feed item as it is read, using the Context
 * stored here. A status other than "OK", or any exception, produces an empty ProjectSyncEnvelope
 * instead of null.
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
import com.valmeza.android.storepulse.model.comments.ProjectSyncEnvelope;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class DetailFeedDeserializer implements JsonDeserializer {

    Context context;

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parseDetail(json, type, context);
    }

    public DetailFeedDeserializer(Context context) {
        this.context = context;
    }

    public ProjectSyncEnvelope parseDetail(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context) throws JsonParseException {
        try {
            JSONObject jsonRoot = new JSONObject(json.toString());
            GsonBuilder gson;
            // optString yields an empty string for a missing "status", so an absent status falls
            // through to the empty envelope instead of throwing.
            if ("OK".equalsIgnoreCase(jsonRoot.optString("status"))) {
                gson = new GsonBuilder();
                gson.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
                // A new PulseItemDeserializer is built for each parse, so its cached lookups are
                // reloaded every time.
                gson.registerTypeAdapter(PulseFeed.class, new PulseItemDeserializer(this.context));
                return gson.create().fromJson(json, ProjectSyncEnvelope.class);
            }
        } catch (Exception x) {
        }
        return new ProjectSyncEnvelope();
    }
}
