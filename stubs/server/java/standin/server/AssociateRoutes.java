/*
 * Stand-in for the vendor's Store Manager server: one associate's details as the schedule's
 * associate screens read them (ScheduleApi): the week's shifts, alerts, the open shifts offered,
 * and the schedule sent by SMS or mail. Shifts, their responses and notes are the schedule's weeks
 * (ScheduleRoutes, ShiftRoutes); availability and sent messages are kept in
 * stubs/server/data/associatedetails.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class AssociateRoutes {
    private static final String WP = "/rws/controller/rws/weekplan/mobile/schedule/";

    private AssociateRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", WP + "alert/list/associatelvl/{unitId}/{genShiftId}/{personId}.json", AssociateRoutes::alerts);
        s.route("GET", WP + "ess/openshift/{unitId}/{personId}/{from}/{to}.json", AssociateRoutes::offeredOpenShifts);
        s.route("POST", WP + "core/sms/{unitId}/{genShiftId}/{personId}.json", ex -> send(ex, "mobilePhone", "SMS"));
        s.route("POST", WP + "core/email/{unitId}/{genShiftId}/{personId}.json", ex -> send(ex, "emailId", "EMAIL"));
        s.route("DELETE", "/rws/controller/ess/available/response/{requestNo}.json", AssociateRoutes::withdrawResponses);
        s.route("GET", "/rws/ess/ess_schedule_report_pdf.jsp", AssociateRoutes::schedulePdf);
    }

    /** The person's shifts of the week (genShiftId). */
    private static JsonArray shiftsOf(Store store, String genShiftId, int personId) {
        return ShiftRoutes.shiftsOf(store, ScheduleRoutes.weekById(store, Integer.parseInt(genShiftId)), personId);
    }

    private static JsonObject data(Store store) {
        return store.seed("associatedetails.json");
    }

    static JsonObject associate(Store store, int personId) {
        for (JsonElement e : store.associates()) {
            if (e.getAsJsonObject().get("personId").getAsInt() == personId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The person's availability on one day: {startTime, duration}, or null when unavailable. */
    static JsonObject availability(Store store, int personId, LocalDate day) {
        for (JsonElement e : data(store).getAsJsonArray("availability")) {
            JsonObject a = e.getAsJsonObject();
            int weekday = (int) (day.toEpochDay() - OpenShiftRoutes.weekStart(store, day).toEpochDay());
            if (a.get("personId").getAsInt() == personId && a.getAsJsonArray("weekdays").contains(new JsonPrimitive(weekday))) {
                return a;
            }
        }
        return null;
    }

    /** The week's availability of each day (yyyyMMdd), in the shape of the schedule's context info. */
    static JsonObject contextInfo(Store store, int personId, LocalDate weekStart) {
        JsonObject days = new JsonObject();
        for (int i = 0; i < 7; i++) {
            LocalDate day = weekStart.plusDays(i);
            JsonObject info = new JsonObject();
            JsonObject available = availability(store, personId, day);
            info.addProperty("availabilityStatus", available == null ? "UNAVAILABLE" : "AVAILABLE");
            JsonArray details = new JsonArray();
            if (available != null) {
                JsonObject slot = new JsonObject();
                slot.addProperty("startTime", available.get("startTime").getAsInt());
                slot.addProperty("duration", available.get("duration").getAsInt());
                details.add(slot);
            }
            info.add("availabilityDetails", details);
            info.add("baseAvailabilityDetails", details.deepCopy());
            info.add("preferedAvailabilityDetails", details.deepCopy());
            days.add(String.valueOf(OpenShiftRoutes.ymd(day)), info);
        }
        JsonObject contextInfo = new JsonObject();
        contextInfo.addProperty("editable", true);
        contextInfo.add("dayinfo", days);
        return contextInfo;
    }

    /** An alert for each of the week's shifts that lies outside the person's availability. */
    private static Reply alerts(Exchange ex) {
        int personId = Integer.parseInt(ex.param("personId"));
        JsonArray alerts = new JsonArray();
        for (JsonElement e : shiftsOf(ex.store, ex.param("genShiftId"), personId)) {
            JsonObject shift = e.getAsJsonObject();
            JsonObject available = availability(ex.store, personId, OpenShiftRoutes.date(shift.get("startDate").getAsString()));
            int start = shift.get("startTime").getAsInt();
            if (available != null && start >= available.get("startTime").getAsInt()
                    && start + shift.get("duration").getAsInt() <= available.get("startTime").getAsInt() + available.get("duration").getAsInt()) {
                continue;
            }
            JsonObject alert = new JsonObject();
            alert.addProperty("errId", "AVAIL");
            alert.addProperty("alertSeqNo", alerts.size() + 1);
            alert.addProperty("personId", personId);
            alert.addProperty("shiftSeqNo", shift.get("shiftSeqNo").getAsInt());
            alert.addProperty("alertDay", shift.get("startDate").getAsString());
            alert.addProperty("alertSeverity", "W");
            alert.addProperty("alertLevel", "A");
            alert.addProperty("genShiftId", shift.get("genShiftId").getAsInt());
            alert.addProperty("staffGroupId", shift.get("staffGroupId").getAsString());
            alert.addProperty("errorDescription", "Scheduled outside availability");
            alerts.add(alert);
        }
        return Reply.json(alerts);
    }

    /** The open shifts offered (with a request) between the dates, as the associate sees them. */
    private static Reply offeredOpenShifts(Exchange ex) {
        int from = Integer.parseInt(ex.param("from"));
        int to = Integer.parseInt(ex.param("to"));
        JsonArray out = new JsonArray();
        for (JsonElement e : ShiftRoutes.managerShifts(ex.store)) {
            JsonObject shift = e.getAsJsonObject();
            int date = shift.get("startDate").getAsInt();
            if (shift.get("assignedTo").getAsInt() != 0 || !shift.has("requestNo") || date < from || date > to) continue;
            JsonObject offer = new JsonObject();
            offer.addProperty("shiftDate", date);
            offer.addProperty("shiftDateSkey", date);
            offer.addProperty("startTime", shift.get("startTime").getAsInt());
            offer.addProperty("duration", shift.get("duration").getAsInt());
            offer.addProperty("endTime", shift.get("startTime").getAsInt() + shift.get("duration").getAsInt());
            offer.addProperty("requestNo", shift.get("requestNo").getAsInt());
            offer.addProperty("unitId", shift.get("unitId").getAsString());
            offer.addProperty("shiftSeqNo", shift.get("shiftSeqNo").getAsInt());
            offer.addProperty("genShiftId", shift.get("genShiftId").getAsInt());
            offer.addProperty("staffGrpId", shift.get("staffGroupId").getAsString());
            offer.addProperty("requestType", "OS");
            offer.addProperty("requestStatus", "P");
            // the associate's own responses: a responded shift offers to withdraw the response
            int responses = 0;
            for (JsonElement r : ShiftRoutes.advertised(ex.store, shift.get("requestNo").getAsString()).getAsJsonArray("responses")) {
                if (r.getAsJsonObject().get("personId").getAsString().equals(ex.param("personId"))) responses++;
            }
            offer.addProperty("numResponses", responses);
            out.add(offer);
        }
        return Reply.json(out);
    }

    /** Sends the person's week to the phone number or mail address the store holds; refused without one. */
    private static Reply send(Exchange ex, String contactField, String channel) {
        JsonObject associate = associate(ex.store, Integer.parseInt(ex.param("personId")));
        if (associate == null || !associate.has(contactField) || associate.get(contactField).getAsString().isEmpty()) {
            return Reply.json(OpenShiftRoutes.status("-1", "EMAIL".equals(channel) ? "The associate has no mail address." : "The associate has no mobile number."));
        }
        // This stub only appends the message to the "sent" list of associatedetails.json, so
        // nothing reaches the associate's phone or mailbox. The vendor's server sends the schedule
        // by SMS or mail.
        JsonObject message = new JsonObject();
        message.addProperty("channel", channel);
        message.addProperty("to", associate.get(contactField).getAsString());
        message.addProperty("personId", associate.get("personId").getAsInt());
        message.addProperty("genShiftId", ex.param("genShiftId"));
        message.add("shifts", shiftsOf(ex.store, ex.param("genShiftId"), associate.get("personId").getAsInt()));
        data(ex.store).getAsJsonArray("sent").add(message);
        return Reply.json(OpenShiftRoutes.status("1", "Schedule sent."));
    }

    /** The person's week (of scheduleDate) as a one-page PDF, a line per shift. */
    private static Reply schedulePdf(Exchange ex) {
        if (ex.store.session(ex.authToken()) == null) return Reply.json(401, OpenShiftRoutes.status("-1", "Your session has expired."));
        JsonObject associate = associate(ex.store, Integer.parseInt(ex.param("personId")));
        String week = String.valueOf(OpenShiftRoutes.ymd(OpenShiftRoutes.weekStart(ex.store, OpenShiftRoutes.date(ex.param("scheduleDate")))));
        List<String> lines = new ArrayList<>();
        lines.add("Schedule of " + associate.get("name").getAsString() + ", week of " + week);
        for (JsonElement e : shiftsOf(ex.store, week, associate.get("personId").getAsInt())) {
            JsonObject shift = e.getAsJsonObject();
            int start = shift.get("startTime").getAsInt();
            int end = start + shift.get("duration").getAsInt();
            lines.add(String.format("%s %02d:%02d - %02d:%02d", shift.get("startDate").getAsString(), start / 60, start % 60, end / 60, end % 60));
        }
        return Reply.bytes(200, "application/pdf", ScheduleReports.pdfOf(lines));
    }

    private static Reply withdrawResponses(Exchange ex) {
        JsonObject shift = ShiftRoutes.advertised(ex.store, ex.param("requestNo"));
        boolean removed = shift != null && shift.getAsJsonArray("responses").size() > 0;
        if (removed) shift.add("responses", new JsonArray());
        return Reply.json(removed ? OpenShiftRoutes.status("1", "Response removed.") : OpenShiftRoutes.status("-1", "No response to remove."));
    }
}
