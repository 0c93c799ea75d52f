/*
 * Turns a calendar feed JSON element into an RSPCalendarFeedResponse, but only when its "status"
 * field equals "OK", ignoring case. Otherwise, or after any logged exception, it returns null.
 * deserialize hands the element to parseCalendarFeed, which reads the status with org.json and
 * then binds the whole element with a fresh Gson.
 */
package com.valmeza.android.storepulse.deserializers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valmeza.android.storepulse.model.pulse.RSPCalendarFeedResponse;
import com.valmeza.android.storepulse.util.AppLogger;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class CalendarFeedDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parseCalendarFeed(json, type, context);
    }

    public RSPCalendarFeedResponse parseCalendarFeed(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JSONObject jsonRoot = new JSONObject(json.toString());
            // getString throws when "status" is absent, so a missing status ends in the catch and
            // is logged rather than being skipped silently.
            if ("OK".equalsIgnoreCase(jsonRoot.getString("status"))) {
                GsonBuilder gson = new GsonBuilder();
                // IDENTITY naming binds JSON keys to fields with exactly the same names.
                gson.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
                RSPCalendarFeedResponse calendarFeeds = gson.create().fromJson(json, RSPCalendarFeedResponse.class);
                if (calendarFeeds != null) {
                    return calendarFeeds;
                }
            }
        } catch (Exception ex) {
            AppLogger.logException("CalendarFeedDeserialize", ex);
        }
        return null;
    }
}
