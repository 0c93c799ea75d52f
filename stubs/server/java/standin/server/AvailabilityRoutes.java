/*
 * Stand-in for the vendor's Store Manager server: availability requests (AvailabilityApi) as the
 * request calendar and the roster add, view, approve, decline, edit and delete them. Each is a request of
 * type AB in RequestRoutes' list; its hours are entries of stubs/server/data/requests.json's
 * "availability", one a rotation and band (base, preferred, on call), by requestNo.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class AvailabilityRoutes {
    private static final String RWS = "/rws/controller/rws/";
    private static final String ACTIONS = RWS + "weekplan/mobile/associate/actions/";

    private AvailabilityRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", RWS + "weekplan/web/requestcalendar/associate/requests/availability/{requestNo}.json", AvailabilityRoutes::entries);
        s.route("POST", ACTIONS + "approveavailability/{requestNo}.json", ex -> decide(ex, "A"));
        s.route("POST", ACTIONS + "declineavailability/{requestNo}.json", ex -> decide(ex, "D"));
        s.route("GET", RWS + "weekplan/web/requestcalendar/availability/add/eligibility/{employeeId}/{managerUserId}/{from}/{to}.json",
                AvailabilityRoutes::eligible);
        s.route("POST", RWS + "associate/requests/availability/add/{personId}/{unitId}.json", ex -> save(ex, false));
        s.route("POST", RWS + "weekplan/web/requestcalendar/associate/requests/availability/add/{personId}/{unitId}.json", ex -> save(ex, false));
        s.route("POST", RWS + "associate/requests/availability/edit/{personId}/{unitId}.json", ex -> save(ex, true));
        s.route("DELETE", RWS + "associate/requests/availability/delete/{requestNo}.json", AvailabilityRoutes::delete);
    }

    private static JsonObject request(Exchange ex) {
        JsonObject r = RequestRoutes.find(ex.store, Integer.parseInt(ex.param("requestNo")));
        return r != null && "AB".equals(r.get("requestType").getAsString()) ? r : null;
    }

    private static JsonArray hours(Store store) {
        return store.seed("requests.json").getAsJsonArray("availability");
    }

    /** The request's hours, each entry with the request's person, dates, status and kind. */
    private static Reply entries(Exchange ex) {
        JsonObject r = request(ex);
        if (r == null) return Reply.json(404, OpenShiftRoutes.status("-1", "No such availability request."));
        return Reply.json(entries(ex.store, r));
    }

    /** The person's availability requests (type AB). */
    static java.util.List<JsonObject> ofPerson(Store store, int personId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : RequestRoutes.requests(store)) {
            JsonObject r = e.getAsJsonObject();
            if ("AB".equals(r.get("requestType").getAsString()) && r.get("personId").getAsInt() == personId) out.add(r);
        }
        return out;
    }

    /** The hours of an availability request, one entry a rotation and band, each with the request's person, dates, status, kind and decision. */
    static JsonArray entries(Store store, JsonObject r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : hours(store)) {
            if (e.getAsJsonObject().get("requestNo").getAsInt() != r.get("requestNo").getAsInt()) continue;
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("personId", r.get("personId").getAsInt());
            entry.addProperty("unitId", store.unit().get("unitId").getAsString());
            entry.addProperty("effDateSkey", r.get("startDateSkey").getAsInt());
            entry.addProperty("endDateSkey", r.get("endDateSkey").getAsInt());
            entry.addProperty("effDate", RosterRoutes.millis(r.get("startDateSkey").getAsInt()));
            entry.addProperty("endDate", RosterRoutes.millis(r.get("endDateSkey").getAsInt()));
            entry.addProperty("reqStatusCd", r.get("requestStatus").getAsString());
            entry.addProperty("permTempInd", r.get("permTempInd").getAsString());
            entry.addProperty("reasonCd", r.get("reason").getAsString());
            entry.addProperty("requestedBy", r.get("requestedBy").getAsString());
            entry.addProperty("requestedOn", r.get("requestDate").getAsLong());
            if (r.has("apprDecBy")) {
                entry.addProperty("apprDecBy", r.get("apprDecBy").getAsString());
                entry.addProperty("apprDecOn", r.has("apprDecOn") ? r.get("apprDecOn").getAsLong() : r.get("requestDate").getAsLong());
            }
            entry.addProperty("editAllowedToCurrentUser", true);
            entry.addProperty("approveDeclineAllowedToCurrentUser", "P R N".contains(r.get("requestStatus").getAsString()));
            JsonArray nonWorking = new JsonArray();
            for (int day = 1; day <= 7; day++) {
                nonWorking.add(entry.has("nonWorkDay0" + day) && entry.get("nonWorkDay0" + day).getAsBoolean());
                for (String slot : new String[] {"start0" + day + "1", "duration0" + day + "1", "start0" + day + "2", "duration0" + day + "2"}) {
                    if (!entry.has(slot) || entry.get(slot).isJsonNull()) entry.addProperty(slot, 0);
                }
            }
            entry.add("listOfNonWorkingDay", nonWorking);
            out.add(entry);
        }
        return out;
    }

    private static Reply decide(Exchange ex, String status) {
        JsonObject r = request(ex);
        if (r == null) return Reply.json(422, OpenShiftRoutes.status("-1", "No such availability request."));
        if (!"P R N".contains(r.get("requestStatus").getAsString())) return Reply.json(422, OpenShiftRoutes.status("-1", "The request is no longer pending."));
        r.addProperty("requestStatus", status);
        JsonObject session = ex.store.session(ex.authToken());
        r.addProperty("apprDecBy", session == null ? "" : session.get("userId").getAsString());
        r.addProperty("apprDecOn", System.currentTimeMillis());
        return Reply.json(OpenShiftRoutes.status("1", "A".equals(status) ? "Availability approved." : "Availability declined."));
    }

    /** Whether the employee (by employee id) may be given availability over the weeks: one of the store's associates, the weeks in order. */
    private static Reply eligible(Exchange ex) {
        boolean associate = false;
        for (JsonElement a : RequestRoutes.associates(ex.store)) {
            associate |= a.getAsJsonObject().get("employeeId").getAsString().equals(ex.param("employeeId"));
        }
        return Reply.json(new JsonPrimitive(associate && Integer.parseInt(ex.param("from")) <= Integer.parseInt(ex.param("to"))));
    }

    /** The person's pending availability request over any of the dates, other than the one given. */
    private static JsonObject pending(Store store, int personId, int except, int from, int to) {
        for (JsonElement e : RequestRoutes.requests(store)) {
            JsonObject r = e.getAsJsonObject();
            if ("AB".equals(r.get("requestType").getAsString()) && r.get("personId").getAsInt() == personId && r.get("requestNo").getAsInt() != except
                    && "P R N".contains(r.get("requestStatus").getAsString()) && r.get("startDateSkey").getAsInt() <= to && r.get("endDateSkey").getAsInt() >= from) {
                return r;
            }
        }
        return null;
    }

    /**
     * Adds an availability request with the posted hours (one entry a rotation and band), or, in an
     * edit, gives the posted request its new dates, status and hours; refused when the person has
     * another pending one over those dates.
     */
    private static Reply save(Exchange ex, boolean edit) {
        JsonArray posted = ex.json().getAsJsonArray();
        if (posted.size() == 0) return Reply.json(422, OpenShiftRoutes.status("-1", "Enter the availability hours."));
        JsonObject first = posted.get(0).getAsJsonObject();
        int personId = Integer.parseInt(ex.param("personId"));
        int from = first.get("effDateSkey").getAsInt();
        int to = first.get("endDateSkey").getAsInt() == 0 ? 20991231 : first.get("endDateSkey").getAsInt();
        if (to < from) return Reply.json(422, OpenShiftRoutes.status("-1", "The end date is before the start date."));
        // an edit of request number 0 is a new request (the roster adds availability this way)
        edit &= first.has("requestNo") && !first.get("requestNo").isJsonNull() && first.get("requestNo").getAsInt() != 0;
        JsonObject r = edit ? RequestRoutes.find(ex.store, first.get("requestNo").getAsInt()) : new JsonObject();
        if (r == null) return Reply.json(422, OpenShiftRoutes.status("-1", "No such availability request."));
        if (pending(ex.store, personId, edit ? r.get("requestNo").getAsInt() : 0, from, to) != null) {
            return Reply.json(422, OpenShiftRoutes.status("-1", "The associate already has a pending availability request for these weeks."));
        }
        JsonObject data = ex.store.seed("requests.json");
        if (!edit) {
            int requestNo = data.get("nextRequestNo").getAsInt();
            data.addProperty("nextRequestNo", requestNo + 1);
            r.addProperty("requestNo", requestNo);
            r.addProperty("requestType", "AB");
            r.addProperty("personId", personId);
            JsonObject session = ex.store.session(ex.authToken());
            r.addProperty("requestedBy", session == null ? "" : session.get("userId").getAsString());
            r.addProperty("requestorNotes", "");
            r.addProperty("requestDate", System.currentTimeMillis());
            RequestRoutes.requests(ex.store).add(r);
        }
        r.addProperty("startDateSkey", from);
        r.addProperty("endDateSkey", to);
        r.addProperty("permTempInd", first.has("permTempInd") && !first.get("permTempInd").isJsonNull() ? first.get("permTempInd").getAsString() : "P");
        r.addProperty("reason", first.has("reasonCd") && !first.get("reasonCd").isJsonNull() ? first.get("reasonCd").getAsString() : "");
        r.addProperty("rotationValue", first.get("rotationValue").getAsInt());
        String status = first.has("reqStatusCd") && !first.get("reqStatusCd").isJsonNull() ? first.get("reqStatusCd").getAsString() : "";
        r.addProperty("requestStatus", status.isEmpty() ? "R" : status);
        JsonArray hours = hours(ex.store);
        for (int i = hours.size() - 1; i >= 0; i--) {
            if (hours.get(i).getAsJsonObject().get("requestNo").getAsInt() == r.get("requestNo").getAsInt()) hours.remove(i);
        }
        for (JsonElement e : posted) {
            JsonObject entry = new JsonObject();
            entry.addProperty("requestNo", r.get("requestNo").getAsInt());
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                if (field.getKey().matches("(start|duration)0\\d\\d|nonWorkDay0\\d|basePrefOcInd|rotationValue")) entry.add(field.getKey(), field.getValue());
            }
            hours.add(entry);
        }
        return Reply.json(OpenShiftRoutes.status("1", edit ? "Availability updated." : "Availability request added."));
    }

    private static Reply delete(Exchange ex) {
        JsonObject r = request(ex);
        if (r == null) return Reply.json(422, OpenShiftRoutes.status("-1", "No such availability request."));
        RequestRoutes.requests(ex.store).remove(r);
        JsonArray hours = hours(ex.store);
        for (int i = hours.size() - 1; i >= 0; i--) {
            if (hours.get(i).getAsJsonObject().get("requestNo").getAsInt() == r.get("requestNo").getAsInt()) hours.remove(i);
        }
        return Reply.json(OpenShiftRoutes.status("1", "Availability request deleted."));
    }
}
