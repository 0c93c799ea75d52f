/*
 * Stand-in for the vendor's Store Manager server: what the request calendar writes and looks up
 * besides its context (RequestRoutes): days and time off added for an associate, deleted, decided
 * in bulk; availability requests decided in bulk; the associates' leave balances (the roster's
 * too). The requests are RequestRoutes' (stubs/server/data/requests.json).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class RequestCalendarRoutes {
    private static final String WP = "/rws/controller/rws/weekplan/mobile/";
    private static final String REQUESTS = WP + "schedule/associate/requests/";

    private RequestCalendarRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", REQUESTS + "accruals/balance/{personId}/{effDate}.json", RequestCalendarRoutes::balancesOn);
        s.route("POST", REQUESTS + "dayoff/{personId}.json", ex -> add(ex, "DO"));
        s.route("POST", REQUESTS + "timeoff/{personId}.json", ex -> add(ex, "TO"));
        s.route("DELETE", REQUESTS + "dayoff/{personId}/{effDate}/{status}.json", ex -> delete(ex, "DO"));
        s.route("DELETE", REQUESTS + "timeoff/{personId}/{effDate}/{startTime}/{status}.json", ex -> delete(ex, "TO"));
        s.route("POST", REQUESTS + "bulkupdate.json", ex -> bulk(ex, false));
        s.route("POST", REQUESTS + "bulkdeletepost.json", ex -> bulk(ex, true));
        s.route("POST", REQUESTS + "availability/bulkupdate.json", RequestCalendarRoutes::availabilityBulk);
    }

    /** The person's leave balances: each kind's days granted, used (with the approved days off) and left. */
    static JsonArray balances(Store store, int personId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed("requests.json").getAsJsonArray("balances")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("personId").getAsInt() != personId) continue;
            JsonObject balance = b.deepCopy();
            double used = b.get("used").getAsDouble();
            for (JsonElement r : RequestRoutes.requests(store)) {
                JsonObject request = r.getAsJsonObject();
                if (request.get("personId").getAsInt() == personId && "DO".equals(request.get("requestType").getAsString())
                        && "A".equals(request.get("requestStatus").getAsString()) && b.get("tmoffCd").getAsString().equals(request.get("reason").getAsString())) {
                    used += OpenShiftRoutes.date(request.get("endDateSkey").getAsString()).toEpochDay()
                            - OpenShiftRoutes.date(request.get("startDateSkey").getAsString()).toEpochDay() + 1;
                }
            }
            balance.addProperty("used", used);
            balance.addProperty("balance", b.get("total").getAsDouble() - used);
            out.add(balance);
        }
        return out;
    }

    /** The person's leave balances as of the date (the calendar's add form and the roster read them). */
    private static Reply balancesOn(Exchange ex) {
        JsonArray out = balances(ex.store, Integer.parseInt(ex.param("personId")));
        for (JsonElement b : out) b.getAsJsonObject().addProperty("effDate", RosterRoutes.millis(Integer.parseInt(ex.param("effDate"))));
        return Reply.json(out);
    }

    /** A new request of the person, refused when it overlaps one of the person's days or time off that stands. */
    private static Reply add(Exchange ex, String type) {
        JsonObject post = ex.json().getAsJsonObject();
        int personId = Integer.parseInt(ex.param("personId"));
        int from = post.get("effDateSkey").getAsInt();
        int to = post.get("endDateSkey").getAsInt();
        int start = post.get("startTime").getAsInt();
        int end = "DO".equals(type) ? 1440 : post.get("endTime").getAsInt();
        if (to < from || end <= start) return Reply.json(422, OpenShiftRoutes.status("-1", "The request ends before it starts."));
        for (JsonElement e : RequestRoutes.requests(ex.store)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("personId").getAsInt() != personId || !"DO TO".contains(r.get("requestType").getAsString())
                    || "D C".contains(r.get("requestStatus").getAsString())
                    || r.get("startDateSkey").getAsInt() > to || r.get("endDateSkey").getAsInt() < from) continue;
            int rStart = r.get("startTime").getAsInt();
            if (rStart < end && start < rStart + r.get("duration").getAsInt()) {
                return Reply.json(422, OpenShiftRoutes.status("-1", "The associate already has a request on these days."));
            }
        }
        JsonObject data = ex.store.seed("requests.json");
        int requestNo = data.get("nextRequestNo").getAsInt();
        data.addProperty("nextRequestNo", requestNo + 1);
        JsonObject r = new JsonObject();
        r.addProperty("requestNo", requestNo);
        r.addProperty("requestType", type);
        r.addProperty("personId", personId);
        r.addProperty("startDateSkey", from);
        r.addProperty("endDateSkey", to);
        r.addProperty("startTime", start);
        r.addProperty("duration", end - start);
        r.addProperty("reason", text(post, "reasonCd"));
        String status = text(post, "reqStatusCd");
        r.addProperty("requestStatus", status.isEmpty() ? "R" : status);
        JsonObject session = ex.store.session(ex.authToken());
        r.addProperty("requestedBy", session == null ? "" : session.get("userId").getAsString());
        r.addProperty("requestorNotes", text(post, "empComment"));
        r.addProperty("approverNotes", text(post, "mgrComment"));
        r.addProperty("requestDate", System.currentTimeMillis());
        RequestRoutes.requests(ex.store).add(r);
        return Reply.json(OpenShiftRoutes.status("1", "DO".equals(type) ? "Day off request added." : "Time off request added."));
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Deletes the person's day off on the date (time off: starting then). */
    private static Reply delete(Exchange ex, String type) {
        JsonArray requests = RequestRoutes.requests(ex.store);
        for (int i = 0; i < requests.size(); i++) {
            JsonObject r = requests.get(i).getAsJsonObject();
            if (type.equals(r.get("requestType").getAsString()) && r.get("personId").getAsString().equals(ex.param("personId"))
                    && r.get("startDateSkey").getAsString().equals(ex.param("effDate"))
                    && (ex.param("startTime") == null || r.get("startTime").getAsString().equals(ex.param("startTime")))) {
                requests.remove(i);
                return Reply.json(OpenShiftRoutes.status("1", "Request deleted."));
            }
        }
        return Reply.json(422, OpenShiftRoutes.status("-1", "No such request."));
    }

    /**
     * Sets each request's status (R_A approve, R_D decline) and reason, or deletes them; refused,
     * with nothing changed, when one of them no longer exists.
     */
    private static Reply bulk(Exchange ex, boolean delete) {
        JsonArray posted = ex.json().getAsJsonArray();
        JsonObject[] found = new JsonObject[posted.size()];
        for (int i = 0; i < posted.size(); i++) {
            JsonObject p = posted.get(i).getAsJsonObject();
            int requestNo = p.has("requestNo") && p.get("requestNo").getAsInt() != 0 ? p.get("requestNo").getAsInt() : p.get("leaveReqId").getAsInt();
            found[i] = RequestRoutes.find(ex.store, requestNo);
            if (found[i] == null) return Reply.json(422, OpenShiftRoutes.status("-1", "Request " + requestNo + " no longer exists."));
        }
        for (int i = 0; i < posted.size(); i++) {
            JsonObject p = posted.get(i).getAsJsonObject();
            if (delete) {
                RequestRoutes.requests(ex.store).remove(found[i]);
                continue;
            }
            String status = text(p, "reqStatusCd");
            found[i].addProperty("requestStatus", "R_A".equals(status) ? "A" : "R_D".equals(status) ? "D" : status);
            if (!text(p, "reasonCd").isEmpty()) found[i].addProperty("reason", text(p, "reasonCd"));
            if (!text(p, "mgrComment").isEmpty()) found[i].addProperty("approverNotes", text(p, "mgrComment"));
        }
        return Reply.json(OpenShiftRoutes.status("1", delete ? "Requests deleted." : "Requests updated."));
    }

    /** [{requestNo: APPROVED | DENIED | CANCELLED | NOT_REVIEWED}] for availability requests. */
    private static Reply availabilityBulk(Exchange ex) {
        int changed = 0;
        for (JsonElement e : ex.json().getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonObject r = RequestRoutes.find(ex.store, Integer.parseInt(entry.getKey()));
                if (r == null || !"AB".equals(r.get("requestType").getAsString())) {
                    return Reply.json(422, OpenShiftRoutes.status("-1", "No such availability request."));
                }
                String decision = entry.getValue().getAsString();
                r.addProperty("requestStatus", "APPROVED".equals(decision) ? "A" : "DENIED".equals(decision) ? "D" : "CANCELLED".equals(decision) ? "C" : "N");
                changed++;
            }
        }
        return Reply.json(OpenShiftRoutes.status("1", changed + " availability request(s) updated."));
    }
}
