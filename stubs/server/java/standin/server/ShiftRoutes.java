/*
 * Stand-in for the vendor's Store Manager server: the operations on one shift of a week's
 * schedule (add, edit, delete, copy, move, swap, reassign, split, merge, unallocate, advertise),
 * their options (in the store, or with the nearby stores of switchstore.json and their associates)
 * and predictability-pay checks, and a shift's alerts and notes. They work on the
 * weeks of ScheduleRoutes (stubs/server/data/schedule.json); the rules are in
 * stubs/server/data/shifts.json.
 *
 * A shift without an associate (personId 0) is an open shift. An advertised shift carries
 * tradingStatus "A", its requestNo and the responses (R or P, responded; A, approved; D,
 * declined) of the associates free to take it; an open shift offered to the associates carries
 * them too.
 * The server refuses a change that makes an associate's shifts overlap, that has a minor work
 * past minorLatestEnd, or that changes, within the predictability window, the schedule of an
 * associate owed predictability pay without a reason code for them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class ShiftRoutes {
    private static final String M = ScheduleRoutes.BASE + "mobile/schedule/";
    private static final String W = ScheduleRoutes.BASE + "web/schedule/";

    private ShiftRoutes() {
    }

    static void register(StandInServer s) {
        String act = M + "shift/advanced/actions/";
        String web = W + "shift/advanced/";
        // reads
        s.route("GET", M + "shift/basic/associateshifts/{genShiftId}/{personId}/{withTasks}.json", ShiftRoutes::associateShifts);
        s.route("GET", M + "alert/list/shiftlvl/{unitId}/{genShiftId}/{shiftSeqNo}.json", ShiftRoutes::shiftAlerts);
        s.route("GET", M + "notes/list/shiftlvl/{unitId}/{genShiftId}/{shiftSeqNo}.json", ShiftRoutes::shiftNotes);
        s.route("GET", act + "swap/{genShiftId}/{unitId}/{shiftSeqNo}/{aboveStore}.json", ex -> swapOptions(ex, false));
        s.route("GET", act + "reassign/{genShiftId}/{unitId}/{shiftSeqNo}/{aboveStore}.json", ex -> reassignOptions(ex, false));
        // the nearby stores: the other stores of switchstore.json and their associates
        s.route("GET", act + "swap/nearbystore/{genShiftId}/{unitId}/{shiftSeqNo}/{aboveStore}.json", ex -> swapOptions(ex, true));
        s.route("GET", act + "reassign/nearbystore/{genShiftId}/{unitId}/{shiftSeqNo}/{aboveStore}.json", ex -> reassignOptions(ex, true));
        s.route("GET", M + "shift/advanced/list/mergeshifts/{genShiftId}/{unitId}/{shiftSeqNo}.json", ShiftRoutes::mergeable);
        // predictability pay: is a reason needed
        s.route("GET", web + "unallocate/predictibilitypay/iseligible/{unitId}/{genShiftId}/{personId}/{date}.json", ShiftRoutes::owedOnDate);
        s.route("PUT", web + "predictibilitypay/iseligible/{unitId}/{genShiftId}/{personId}/{date}.json", ShiftRoutes::owedOnDate);
        s.route("POST", web + "copy/predictibilitypay/iseligible/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{personId}.json", ex -> eligible(ex, "copy"));
        s.route("POST", web + "move/predictibilitypay/iseligible/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{personId}.json", ex -> eligible(ex, "move"));
        s.route("PUT", web + "swap/predictibilitypay/iseligible/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{targetShiftSeqNo}.json", ex -> eligible(ex, "swap"));
        s.route("PUT", web + "reassign/predictibilitypay/iseligible/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{personId}/{date}.json", ex -> eligible(ex, "reassign"));
        // writes
        s.route("POST", M + "shift/basic/{unitId}/{genShiftId}.json", ex -> save(ex, null));
        s.route("PUT", W + "shift/basic/{unitId}/{genShiftId}/{shiftSeqNo}.json", ex -> save(ex, ex.param("shiftSeqNo")));
        s.route("POST", web + "actions/delete/{genShiftId}/{unitId}/{shiftSeqNo}/{from}/{duration}/{reasonCd}.json", ShiftRoutes::delete);
        s.route("POST", web + "actions/delete/{genShiftId}/{unitId}/{shiftSeqNo}/{from}/{duration}/.json", ShiftRoutes::delete);
        s.route("POST", web + "actions/copy/{genShiftId}/{unitId}/{shiftSeqNo}/{personId}/0/1440.json", ex -> copy(ex, false));
        s.route("POST", web + "actions/move/{genShiftId}/{unitId}/{shiftSeqNo}/{personId}/0/1440.json", ex -> copy(ex, true));
        s.route("POST", act + "swap/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{targetShiftSeqNo}.json", ShiftRoutes::swap);
        s.route("POST", web + "actions/swap/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{targetShiftSeqNo}/{from}/{duration}.json", ShiftRoutes::swap);
        s.route("POST", act + "reassign/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{personId}/{date}.json", ShiftRoutes::reassign);
        s.route("POST", act + "reassign/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{personId}/{date}/{from}/{duration}.json", ShiftRoutes::reassign);
        s.route("POST", act + "split/{genShiftId}/{unitId}/{shiftSeqNo}/{at}/0/1440.json", ShiftRoutes::split);
        s.route("POST", act + "merge/{genShiftId}/{unitId}/{shiftSeqNo}/{startShiftSeqNo}/{endShiftSeqNo}/0/1440.json", ShiftRoutes::merge);
        s.route("POST", act + "unallocate/{genShiftId}/{unitId}/{shiftSeqNo}.json", ShiftRoutes::unallocate);
        // advertising a shift, its responders, withdrawing and unassigning (the request routes hand
        // a request number that is no request of theirs to withdraw, request and approve)
        s.route("POST", act + "advertise/{unitId}/{genShiftId}/{shiftSeqNo}.json", ShiftRoutes::advertise);
        s.route("POST", W + "ess/requests/unassign/advertise/{requestNo}.json", ShiftRoutes::unassign);
        s.route("GET", M + "ess/response/{requestNo}.json", ShiftRoutes::responses);
        s.route("GET", W + "ess/response/{requestNo}.json", ShiftRoutes::responses);
        s.route("POST", W + "ess/response/decline/{requestNo}/{personId}.json", ShiftRoutes::declineResponse);
    }

    // ---- what the schedule routes read from here

    /** The advertisement fields of a shift answer. */
    static void addTrading(JsonObject answer, JsonObject shift) {
        answer.addProperty("shiftTradingStatus", shift.has("tradingStatus") ? shift.get("tradingStatus").getAsString() : "N");
        if (shift.has("requestNo")) {
            answer.addProperty("essRequestType", "AD");
            answer.addProperty("requestNo", shift.get("requestNo").getAsInt());
            answer.addProperty("numOfResponses", shift.getAsJsonArray("responses").size());
        }
    }

    /** The open shifts (no associate) of a day of the week. */
    static int openShifts(JsonObject week, int day) {
        int count = 0;
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("personId").getAsInt() == 0 && s.get("day").getAsInt() == day) count++;
        }
        return count;
    }

    /** Puts an associate's release or share units on a date into that day's info. */
    static void release(Store store, JsonObject associate, LocalDate date, JsonObject dayInfo) {
        for (JsonElement e : data(store).getAsJsonArray("releases")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("personId").equals(associate.get("personId")) || !ScheduleRoutes.currentWeekStart(store).plusDays(r.get("day").getAsInt()).equals(date)) continue;
            String status = r.get("employeeStatus").getAsString();
            dayInfo.addProperty("employeeStatus", status);
            dayInfo.add(status.startsWith("SHARED") ? "shareUnits" : "releaseUnits", r.getAsJsonArray("units").deepCopy());
        }
    }

    // ---- the data and the rules

    private static JsonObject data(Store store) {
        return store.seed("shifts.json");
    }

    private static JsonObject week(Exchange ex) {
        return ScheduleRoutes.weekById(ex);
    }

    private static JsonObject shift(JsonObject week, String shiftSeqNo) {
        return week == null || shiftSeqNo == null ? null : ScheduleRoutes.shift(week, Integer.parseInt(shiftSeqNo));
    }

    private static int person(JsonObject shift) {
        return shift.get("personId").getAsInt();
    }

    private static int day(JsonObject shift) {
        return shift.get("day").getAsInt();
    }

    private static int end(JsonObject shift) {
        return shift.get("startTime").getAsInt() + shift.get("duration").getAsInt();
    }

    private static String name(Store store, int personId) {
        JsonObject a = ScheduleRoutes.associate(store, personId);
        return a == null ? "the open shift" : a.get("name").getAsString();
    }

    /** The day offset in the week of a date (yyyyMMdd). */
    private static int dayOf(Store store, JsonObject week, String ymd) {
        return (int) ChronoUnit.DAYS.between(ScheduleRoutes.weekStart(store, week), ScheduleRoutes.parse(ymd));
    }

    /**
     * Why a shift of personId on a day may not be placed, or null: it overlaps another shift of
     * the associate (the shifts given aside), or has a minor work past minorLatestEnd.
     */
    static String conflict(Store store, JsonObject week, int personId, int day, int start, int end, JsonObject... aside) {
        if (personId == 0) return null;
        JsonObject associate = ScheduleRoutes.associate(store, personId);
        if (associate == null) return "There is no associate " + personId + ".";
        others:
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            JsonObject s = e.getAsJsonObject();
            for (JsonObject a : aside) if (a == s) continue others;
            if (person(s) == personId && day(s) == day && s.get("startTime").getAsInt() < end && start < end(s)) {
                return "The shift overlaps another shift of " + associate.get("name").getAsString() + ".";
            }
        }
        if (associate.get("minor").getAsBoolean() && end > ScheduleRoutes.data(store).get("minorLatestEnd").getAsInt()) {
            return associate.get("name").getAsString() + " is a minor and may not work past 10:00 PM.";
        }
        return null;
    }

    /** Whether a change to the schedule of personId on a day of the week is owed predictability pay. */
    private static boolean owed(Store store, JsonObject week, int personId, int day) {
        JsonObject associate = ScheduleRoutes.associate(store, personId);
        JsonObject rule = data(store).getAsJsonObject("predictabilityPay");
        if (associate == null || !rule.getAsJsonArray("coveredEmployeeTypes").contains(associate.get("employeeType"))) return false;
        LocalDate date = ScheduleRoutes.weekStart(store, week).plusDays(day);
        return !date.isBefore(LocalDate.now()) && date.isBefore(LocalDate.now().plusDays(rule.get("days").getAsInt()));
    }

    /** The refusal of a change owed predictability pay that comes without a reason, or null. */
    private static String reasonMissing(Store store, JsonObject week, int personId, int day, String reason) {
        boolean none = reason == null || reason.trim().isEmpty() || "\"\"".equals(reason.trim());
        return none && owed(store, week, personId, day) ? "A predictability-pay reason is required for " + name(store, personId) + "." : null;
    }

    /** The first refusal of the list, or null. */
    private static String first(String... refusals) {
        for (String r : refusals) if (r != null) return r;
        return null;
    }

    /** The week and shift of the request, or a refusal: no such shift, or the week is published. */
    private static String editable(JsonObject week, JsonObject shift) {
        if (shift == null) return "The shift no longer exists.";
        if (week.get("published").getAsBoolean()) return "Unpublish the schedule to change its shifts.";
        return null;
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject body(Exchange ex) {
        return ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
    }

    private static JsonObject newShift(JsonObject week, JsonObject like, int personId, int day, int start, int end) {
        JsonObject s = new JsonObject();
        s.addProperty("shiftSeqNo", ScheduleRoutes.nextShiftSeqNo(week));
        s.addProperty("personId", personId);
        s.addProperty("day", day);
        s.addProperty("startTime", start);
        s.addProperty("duration", end - start);
        s.addProperty("staffGroupId", like.get("staffGroupId").getAsString());
        s.addProperty("taskId", like.get("taskId").getAsInt());
        week.getAsJsonArray("shifts").add(s);
        return s;
    }

    static void clearTrading(JsonObject shift) {
        shift.remove("tradingStatus");
        shift.remove("requestNo");
        shift.remove("responses");
        shift.remove("advertisedBy");
    }

    private static Reply done(String text, JsonObject metaInfo) {
        JsonObject o = ScheduleRoutes.message("1", text);
        o.add("metaInfo", metaInfo);
        return Reply.json(o);
    }

    private static JsonObject meta(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    // ---- reads

    private static Reply associateShifts(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> Reply.json(shiftsOf(ex.store, week(ex), Integer.parseInt(ex.param("personId")))));
    }

    /** The shifts of the manager's schedules of all weeks, as the app reads them. */
    static JsonArray managerShifts(Store store) {
        JsonArray out = new JsonArray();
        for (JsonElement w : ScheduleRoutes.data(store).getAsJsonArray("weeks")) {
            JsonObject week = w.getAsJsonObject();
            if (!"MANAGER".equals(week.get("instanceType").getAsString())) continue;
            for (JsonElement e : week.getAsJsonArray("shifts")) out.add(ScheduleRoutes.shiftAnswer(store, week, e.getAsJsonObject()));
        }
        return out;
    }

    /** The week's shifts of the person (0: the open shifts), as the app reads them. */
    static JsonArray shiftsOf(Store store, JsonObject week, int personId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : week == null ? new JsonArray() : week.getAsJsonArray("shifts")) {
            if (person(e.getAsJsonObject()) == personId) out.add(ScheduleRoutes.shiftAnswer(store, week, e.getAsJsonObject()));
        }
        return out;
    }

    private static Reply shiftAlerts(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonArray out = shift == null ? new JsonArray() : ScheduleRoutes.alertsOf(ex.store, week, shift);
            int seq = 1;
            for (JsonElement e : out) {
                JsonObject a = e.getAsJsonObject();
                a.addProperty("alertSeqNo", seq++);
                // the shift's alerts read the minute the alert starts
                a.add("alertTimingsInMins", a.getAsJsonArray("alertTimingsInMins").get(0));
            }
            return Reply.json(out);
        });
    }

    /** The shift's notes: level S, noted on its sequence number. */
    private static Reply shiftNotes(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonArray out = new JsonArray();
            for (JsonElement e : week == null ? new JsonArray() : week.getAsJsonArray("notes")) {
                JsonObject n = e.getAsJsonObject();
                if ("S".equals(field(n, "levelId")) && ex.param("shiftSeqNo").equals(field(n, "shiftSeqNo"))) out.add(ScheduleRoutes.noteAnswer(ex.store, week, n));
            }
            return Reply.json(out);
        });
    }

    /** The associates of the other stores (the nearby stores) of switchstore.json. */
    private static JsonArray nearby(Store store) {
        JsonArray out = new JsonArray();
        for (JsonElement u : store.seed("switchstore.json").getAsJsonArray("units")) out.addAll(u.getAsJsonObject().getAsJsonArray("associates"));
        return out;
    }

    /** The nearby stores' associates by person id, as the schedule context names them. */
    static JsonObject nearbyAssociates(Store store) {
        JsonObject out = new JsonObject();
        for (JsonElement e : nearby(store)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String k : new String[]{"personId", "firstName", "lastName", "homeUnitId"}) row.add(k, a.get(k));
            row.add("displayName", a.get("name"));
            out.add(a.get("personId").getAsString(), row);
        }
        return out;
    }

    /** Per associate (of the store, or of the nearby stores) with a shift on the same day, that shift with the issues each side would have after the swap. */
    private static Reply swapOptions(Exchange ex, boolean nearby) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonObject out = new JsonObject();
            if (shift == null) return Reply.json(out);
            for (JsonElement e : week.getAsJsonArray("shifts")) {
                JsonObject other = e.getAsJsonObject();
                int otherPerson = person(other);
                JsonObject a = otherPerson == 0 ? null : ScheduleRoutes.associate(ex.store, otherPerson);
                if (a == null || otherPerson == person(shift) || day(other) != day(shift)
                        || a.get("homeUnitId").equals(ex.store.unit().get("unitId")) == nearby) continue;
                JsonArray issues = new JsonArray();
                JsonArray donorIssues = new JsonArray();
                String mine = conflict(ex.store, week, person(shift), day(other), other.get("startTime").getAsInt(), end(other), shift, other);
                String theirs = conflict(ex.store, week, otherPerson, day(shift), shift.get("startTime").getAsInt(), end(shift), shift, other);
                if (mine != null) issues.add(mine);
                if (theirs != null) donorIssues.add(theirs);
                JsonObject option = new JsonObject();
                option.addProperty("empId", String.valueOf(otherPerson));
                option.addProperty("unitId", a.get("homeUnitId").getAsString());
                option.addProperty("name", a.get("name").getAsString());
                option.addProperty("status", "A");
                option.addProperty("staffGrp", ScheduleRoutes.staffGroupName(ex.store, other.get("staffGroupId").getAsString()));
                option.addProperty("staffGrpId", other.get("staffGroupId").getAsString());
                option.add("issuesVec", issues);
                option.add("donIssuesVec", donorIssues);
                option.addProperty("maxHrs", 40);
                option.addProperty("schedHrs", String.valueOf(other.get("duration").getAsInt() / 60.0));
                JsonObject obj = new JsonObject();
                obj.addProperty("shiftId", other.get("shiftSeqNo").getAsInt());
                obj.addProperty("shiftSeqNo", other.get("shiftSeqNo").getAsInt());
                obj.addProperty("shiftDateSkey", Integer.parseInt(ScheduleRoutes.date(ex.store, week, other).format(ScheduleRoutes.YMD)));
                obj.addProperty("staffGroupId", other.get("staffGroupId").getAsString());
                obj.addProperty("assignedTo", otherPerson);
                obj.addProperty("startTime", other.get("startTime").getAsInt());
                obj.addProperty("endTime", end(other));
                obj.addProperty("duration", other.get("duration").getAsInt());
                option.add("shftObj", obj);
                if (!out.has(String.valueOf(otherPerson))) out.add(String.valueOf(otherPerson), new JsonArray());
                out.getAsJsonArray(String.valueOf(otherPerson)).add(option);
            }
            return Reply.json(out);
        });
    }

    /** Every other associate (of the store, or of the nearby stores), with the issues (violations) that taking the shift would give them. */
    private static Reply reassignOptions(Exchange ex, boolean nearby) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonObject out = new JsonObject();
            if (shift == null) return Reply.json(out);
            for (JsonElement e : nearby ? nearby(ex.store) : ex.store.associates()) {
                int personId = e.getAsJsonObject().get("personId").getAsInt();
                if (personId == person(shift)) continue;
                JsonArray issues = new JsonArray();
                String issue = conflict(ex.store, week, personId, day(shift), shift.get("startTime").getAsInt(), end(shift), shift);
                if (issue != null) issues.add(issue);
                out.add(String.valueOf(personId), meta("violations", issues));
            }
            return Reply.json(out);
        });
    }

    /** The other shifts of the associate on the shift's day, and the day's open shifts. */
    private static Reply mergeable(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonArray out = new JsonArray();
            for (JsonElement e : shift == null ? new JsonArray() : week.getAsJsonArray("shifts")) {
                JsonObject s = e.getAsJsonObject();
                if (s != shift && day(s) == day(shift) && (person(s) == person(shift) || person(s) == 0)) out.add(ScheduleRoutes.shiftAnswer(ex.store, week, s));
            }
            return Reply.json(out);
        });
    }

    private static Reply owedOnDate(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            boolean owed = week != null && owed(ex.store, week, Integer.parseInt(ex.param("personId")), dayOf(ex.store, week, ex.param("date")));
            return Reply.json(new com.google.gson.JsonPrimitive(owed));
        });
    }

    /** Whether the source and the target associate of a copy, move, swap or reassign are owed predictability pay. */
    private static Reply eligible(Exchange ex, String operation) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            if (shift == null) return ScheduleRoutes.refused("The shift no longer exists.");
            boolean source = !"copy".equals(operation) && owed(ex.store, week, person(shift), day(shift));
            boolean target = false;
            if ("swap".equals(operation)) {
                JsonObject other = shift(week, ex.param("targetShiftSeqNo"));
                target = other != null && owed(ex.store, week, person(other), day(other));
            } else if ("reassign".equals(operation)) {
                target = owed(ex.store, week, Integer.parseInt(ex.param("personId")), day(shift));
            } else {
                for (JsonElement d : ex.json().isJsonArray() ? ex.json().getAsJsonArray() : new JsonArray()) {
                    target |= owed(ex.store, week, Integer.parseInt(ex.param("personId")), dayOf(ex.store, week, d.getAsString()));
                }
            }
            if ("copy".equals(operation)) return Reply.json(new com.google.gson.JsonPrimitive(target));
            JsonObject result = new JsonObject();
            result.addProperty("eligible", source || target);
            result.addProperty("srcEmpEligible", source);
            result.addProperty("targetEmpEligible", target);
            return Reply.json(result);
        });
    }

    // ---- writes

    /** Adds a shift (shiftSeqNo null) or changes one: its time, tasks and associate, from the app's shift. */
    private static Reply save(Exchange ex, String shiftSeqNo) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            if (week == null) return ScheduleRoutes.refused("There is no schedule for this week.");
            JsonObject in = body(ex);
            JsonObject shift = shift(week, shiftSeqNo);
            if (shiftSeqNo != null && editable(week, shift) != null) return ScheduleRoutes.refused(editable(week, shift));
            if (shiftSeqNo == null && week.get("published").getAsBoolean()) return ScheduleRoutes.refused("Unpublish the schedule to change its shifts.");
            int personId = in.has("assignedTo") ? in.get("assignedTo").getAsInt() : 0;
            int day = shift != null ? day(shift) : dayOf(ex.store, week, field(in, "startDate"));
            int start = in.get("startTime").getAsInt();
            int duration = in.get("duration").getAsInt();
            if (day < 0 || day > 6) return ScheduleRoutes.refused("The date is not in this week.");
            if (duration <= 0 || start < 0 || start + duration > 2880) return ScheduleRoutes.refused("Enter a start and an end time.");
            boolean changed = shift == null || shift.get("startTime").getAsInt() != start || shift.get("duration").getAsInt() != duration || person(shift) != personId;
            String refusal = first(conflict(ex.store, week, personId, day, start, start + duration, shift),
                    changed ? reasonMissing(ex.store, week, personId, day, field(in, "reasonCd")) : null);
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            if (shift == null) {
                JsonObject like = new JsonObject();
                like.addProperty("staffGroupId", field(in, "staffGroupId"));
                like.addProperty("taskId", 0);
                shift = newShift(week, like, personId, day, start, start + duration);
            }
            shift.addProperty("personId", personId);
            shift.addProperty("startTime", start);
            shift.addProperty("duration", duration);
            if (in.has("wtasks") && in.getAsJsonArray("wtasks").size() > 0) {
                int taskId = in.getAsJsonArray("wtasks").get(0).getAsJsonObject().get("taskId").getAsInt();
                if (taskId > 0) shift.addProperty("taskId", taskId);
            }
            JsonObject answer = ScheduleRoutes.shiftAnswer(ex.store, week, shift);
            return shiftSeqNo == null ? done("Shift added.", meta("createdShift", answer)) : done("Shift updated.", meta("updatedShift", answer));
        });
    }

    private static Reply delete(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            String refusal = editable(week, shift);
            if (refusal == null) refusal = reasonMissing(ex.store, week, person(shift), day(shift), ex.param("reasonCd"));
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            week.getAsJsonArray("shifts").remove(shift);
            return ScheduleRoutes.done("Shift deleted.");
        });
    }

    /** Copies the shift to an associate on each target date; a move then takes it off its associate. */
    private static Reply copy(Exchange ex, boolean move) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonObject in = body(ex);
            int personId = Integer.parseInt(ex.param("personId"));
            String refusal = editable(week, shift);
            JsonArray dates = in.has("targetDates") ? in.getAsJsonArray("targetDates") : new JsonArray();
            if (refusal == null && dates.size() == 0) refusal = "Pick the days to copy the shift to.";
            if (refusal == null && move) refusal = reasonMissing(ex.store, week, person(shift), day(shift), field(in, "reasonCd"));
            for (JsonElement d : dates) {
                if (refusal != null) break;
                int day = dayOf(ex.store, week, d.getAsString());
                refusal = day < 0 || day > 6 ? "The date is not in this week." : first(
                        conflict(ex.store, week, personId, day, shift.get("startTime").getAsInt(), end(shift), move ? new JsonObject[]{shift} : new JsonObject[0]),
                        reasonMissing(ex.store, week, personId, day, field(in, "targetEmpReasonCd")));
            }
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            JsonObject created = new JsonObject();
            for (JsonElement d : dates) {
                JsonObject s = newShift(week, shift, personId, dayOf(ex.store, week, d.getAsString()), shift.get("startTime").getAsInt(), end(shift));
                created.add(d.getAsString(), meta("metaInfo", meta("createdShift", ScheduleRoutes.shiftAnswer(ex.store, week, s))));
            }
            JsonObject metaInfo = meta("shiftActionMetaInfoMapByDateSkey", created);
            if (!move) return done("Shift copied.", metaInfo);
            metaInfo.add("deletedShiftTxnStatus", meta("metaInfo", meta("unallocatedShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift))));
            week.getAsJsonArray("shifts").remove(shift);
            return done("Shift moved.", metaInfo);
        });
    }

    /** Exchanges the associates of two shifts; reasons (web route) for those owed predictability pay. */
    private static Reply swap(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonObject other = shift(week, ex.param("targetShiftSeqNo"));
            JsonObject in = body(ex);
            String refusal = first(editable(week, shift), other == null ? "The shift to swap with no longer exists." : null);
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            int mine = person(shift);
            int theirs = person(other);
            refusal = first(conflict(ex.store, week, mine, day(other), other.get("startTime").getAsInt(), end(other), shift, other),
                    conflict(ex.store, week, theirs, day(shift), shift.get("startTime").getAsInt(), end(shift), shift, other),
                    reasonMissing(ex.store, week, mine, day(shift), field(in, "sourceEmpReasonCd")),
                    reasonMissing(ex.store, week, theirs, day(other), field(in, "targetEmpReasonCd")));
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            shift.addProperty("personId", theirs);
            other.addProperty("personId", mine);
            JsonObject metaInfo = meta("swappedSourceShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift));
            metaInfo.add("swappedTargetShift", ScheduleRoutes.shiftAnswer(ex.store, week, other));
            return done("Shifts swapped.", metaInfo);
        });
    }

    /** Gives the shift to another associate; reasons (route with an interval) for those owed predictability pay. */
    private static Reply reassign(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonObject in = body(ex);
            int personId = Integer.parseInt(ex.param("personId"));
            String refusal = editable(week, shift);
            if (refusal == null) {
                refusal = first(personId == person(shift) ? "The shift is already assigned to " + name(ex.store, personId) + "." : null,
                        conflict(ex.store, week, personId, day(shift), shift.get("startTime").getAsInt(), end(shift), shift),
                        reasonMissing(ex.store, week, person(shift), day(shift), field(in, "sourceEmpReasonCd")),
                        reasonMissing(ex.store, week, personId, day(shift), field(in, "targetEmpReasonCd")));
            }
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            clearTrading(shift);
            shift.addProperty("personId", personId);
            return done("Shift reassigned to " + name(ex.store, personId) + ".", meta("reassignedShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift)));
        });
    }

    /**
     * Splits the shift at a time into the part before and the part after; each part goes to an
     * associate (person id), becomes an open shift (0) or is trimmed off (-1).
     */
    private static Reply split(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonObject in = body(ex);
            int at = Integer.parseInt(ex.param("at"));
            JsonArray actions = in.has("actions") ? in.getAsJsonArray("actions") : new JsonArray();
            String refusal = editable(week, shift);
            if (refusal == null && (at <= shift.get("startTime").getAsInt() || at >= end(shift))) refusal = "Split the shift at a time inside it.";
            if (refusal == null && actions.size() != 2) refusal = "Choose what becomes of each part of the shift.";
            int[][] parts = refusal == null ? new int[][]{{shift.get("startTime").getAsInt(), at}, {at, end(shift)}} : new int[0][];
            for (int i = 0; i < parts.length && refusal == null; i++) {
                int personId = actions.get(i).getAsInt();
                if (personId > 0) refusal = conflict(ex.store, week, personId, day(shift), parts[i][0], parts[i][1], shift);
            }
            if (refusal == null) refusal = reasonMissing(ex.store, week, person(shift), day(shift), field(in, "reasonCd"));
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            JsonArray created = new JsonArray();
            for (int i = 0; i < parts.length; i++) {
                int personId = actions.get(i).getAsInt();
                if (personId < 0) continue;
                JsonObject s = newShift(week, shift, personId, day(shift), parts[i][0], parts[i][1]);
                created.add(meta("metaInfo", meta("createdShift", ScheduleRoutes.shiftAnswer(ex.store, week, s))));
            }
            week.getAsJsonArray("shifts").remove(shift);
            return done("Shift split.", meta("targetShiftTxns", created));
        });
    }

    /** Joins the shift with the shift that ends where it starts and/or the one that starts where it ends. */
    private static Reply merge(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            JsonObject before = "0".equals(ex.param("startShiftSeqNo")) ? null : shift(week, ex.param("startShiftSeqNo"));
            JsonObject after = "0".equals(ex.param("endShiftSeqNo")) ? null : shift(week, ex.param("endShiftSeqNo"));
            String refusal = editable(week, shift);
            if (refusal == null && before == null && after == null) refusal = "Pick a shift to merge with.";
            if (refusal == null && ((before != null && (day(before) != day(shift) || end(before) != shift.get("startTime").getAsInt()))
                    || (after != null && (day(after) != day(shift) || after.get("startTime").getAsInt() != end(shift))))) {
                refusal = "Only shifts that meet on the same day can be merged.";
            }
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            int start = before == null ? shift.get("startTime").getAsInt() : before.get("startTime").getAsInt();
            int end = after == null ? end(shift) : end(after);
            refusal = first(conflict(ex.store, week, person(shift), day(shift), start, end, shift, before, after),
                    reasonMissing(ex.store, week, person(shift), day(shift), ex.body));
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            week.getAsJsonArray("shifts").remove(before);
            week.getAsJsonArray("shifts").remove(after);
            shift.addProperty("startTime", start);
            shift.addProperty("duration", end - start);
            return done("Shifts merged.", meta("mergedShiftTxnStatus", meta("metaInfo", meta("updatedShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift)))));
        });
    }

    /** Takes the associate off the shift: it stays in the schedule as an open shift. */
    private static Reply unallocate(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            String refusal = editable(week, shift);
            if (refusal == null) refusal = person(shift) == 0 ? "The shift is already an open shift." : reasonMissing(ex.store, week, person(shift), day(shift), ex.body);
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            String name = name(ex.store, person(shift));
            clearTrading(shift);
            shift.addProperty("personId", 0);
            return done("The shift of " + name + " is now an open shift.", meta("unallocatedShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift)));
        });
    }

    // ---- advertising

    static JsonObject advertised(Store store, String requestNo) {
        for (JsonElement w : ScheduleRoutes.data(store).getAsJsonArray("weeks")) {
            for (JsonElement e : w.getAsJsonObject().getAsJsonArray("shifts")) {
                if (e.getAsJsonObject().has("requestNo") && field(e.getAsJsonObject(), "requestNo").equals(requestNo)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject weekOf(Store store, JsonObject shift) {
        for (JsonElement w : ScheduleRoutes.data(store).getAsJsonArray("weeks")) {
            if (w.getAsJsonObject().getAsJsonArray("shifts").contains(shift)) return w.getAsJsonObject();
        }
        return null;
    }

    /** Offers the shift to the other associates: those free to take it respond. */
    private static Reply advertise(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject week = week(ex);
            JsonObject shift = shift(week, ex.param("shiftSeqNo"));
            if (shift == null) return ScheduleRoutes.refused("The shift no longer exists.");
            if (shift.has("requestNo")) return ScheduleRoutes.refused("The shift is already advertised.");
            JsonObject data = data(ex.store);
            int requestNo = data.get("nextRequestNo").getAsInt();
            data.addProperty("nextRequestNo", requestNo + 1);
            JsonArray responses = new JsonArray();
            for (JsonElement e : ex.store.associates()) {
                int personId = e.getAsJsonObject().get("personId").getAsInt();
                if (personId == person(shift) || conflict(ex.store, week, personId, day(shift), shift.get("startTime").getAsInt(), end(shift), shift) != null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("personId", personId);
                r.addProperty("status", "R");
                responses.add(r);
            }
            shift.addProperty("tradingStatus", "A");
            shift.addProperty("requestNo", requestNo);
            shift.addProperty("advertisedBy", person(shift));
            shift.add("responses", responses);
            JsonObject request = ScheduleRoutes.shiftAnswer(ex.store, week, shift);
            request.addProperty("requestType", "AD");
            return done("Shift advertised.", meta("addedAdvertisedShiftRequest", request));
        });
    }

    static Reply withdraw(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject shift = advertised(ex.store, ex.param("requestNo"));
            if (shift == null) return ScheduleRoutes.refused("The request no longer exists.");
            clearTrading(shift);
            return ScheduleRoutes.done("Advertisement withdrawn.");
        });
    }

    /** Takes the associate off the advertised shift: it stays advertised as an open shift. */
    private static Reply unassign(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject shift = advertised(ex.store, ex.param("requestNo"));
            if (shift == null) return ScheduleRoutes.refused("The request no longer exists.");
            if (person(shift) == 0) return ScheduleRoutes.refused("The shift is already an open shift.");
            String name = name(ex.store, person(shift));
            shift.addProperty("personId", 0);
            return ScheduleRoutes.done(name + " is unassigned from the shift.");
        });
    }

    static Reply request(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject shift = advertised(ex.store, ex.param("requestNo"));
            if (shift == null) return ScheduleRoutes.refused("The request no longer exists.");
            JsonObject week = weekOf(ex.store, shift);
            String date = ScheduleRoutes.date(ex.store, week, shift).format(ScheduleRoutes.YMD);
            JsonObject r = new JsonObject();
            r.addProperty("requestNo", shift.get("requestNo").getAsInt());
            r.addProperty("requestType", "AD");
            r.addProperty("requestStatus", "P");
            r.addProperty("personId", shift.get("advertisedBy").getAsInt());
            r.addProperty("associateName", name(ex.store, shift.get("advertisedBy").getAsInt()));
            r.addProperty("employeeName", name(ex.store, shift.get("advertisedBy").getAsInt()));
            r.addProperty("staffGrpId", shift.get("staffGroupId").getAsString());
            r.addProperty("unitId", ex.store.unit().get("unitId").getAsString());
            r.addProperty("genShiftId", week.get("genShiftId").getAsInt());
            r.addProperty("shiftSeqNo", shift.get("shiftSeqNo").getAsInt());
            r.addProperty("startDateSkey", Integer.parseInt(date));
            r.addProperty("endDateSkey", Integer.parseInt(date));
            r.addProperty("shiftDateSkey", Integer.parseInt(date));
            r.addProperty("startTime", shift.get("startTime").getAsInt());
            r.addProperty("endTime", end(shift));
            r.addProperty("duration", shift.get("duration").getAsInt());
            r.addProperty("numOfResponses", shift.getAsJsonArray("responses").size());
            return Reply.json(r);
        });
    }

    private static Reply responses(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject shift = advertised(ex.store, ex.param("requestNo"));
            JsonArray out = new JsonArray();
            if (shift == null) return Reply.json(out);
            JsonObject week = weekOf(ex.store, shift);
            for (JsonElement e : shift.getAsJsonArray("responses")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject a = r.deepCopy();
                a.addProperty("responderName", name(ex.store, r.get("personId").getAsInt()));
                a.addProperty("status", r.get("status").getAsString());
                a.addProperty("requestNo", shift.get("requestNo").getAsInt());
                a.addProperty("shiftSeqNo", shift.get("shiftSeqNo").getAsInt());
                a.addProperty("shiftDate", Integer.parseInt(ScheduleRoutes.date(ex.store, week, shift).format(ScheduleRoutes.YMD)));
                a.addProperty("startTime", shift.get("startTime").getAsInt());
                a.addProperty("endTime", end(shift));
                a.addProperty("duration", shift.get("duration").getAsInt());
                String issue = conflict(ex.store, week, r.get("personId").getAsInt(), day(shift), shift.get("startTime").getAsInt(), end(shift), shift);
                a.addProperty("violationText", issue == null ? "" : issue);
                out.add(a);
            }
            return Reply.json(out);
        });
    }

    private static JsonObject response(JsonObject shift, String personId) {
        for (JsonElement e : shift.getAsJsonArray("responses")) {
            if (field(e.getAsJsonObject(), "personId").equals(personId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Gives the advertised shift to a responder. */
    static Reply approve(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject shift = advertised(ex.store, ex.param("requestNo"));
            JsonObject response = shift == null ? null : response(shift, ex.param("personId"));
            if (response == null) return ScheduleRoutes.refused("The response no longer exists.");
            JsonObject week = weekOf(ex.store, shift);
            int personId = Integer.parseInt(ex.param("personId"));
            String refusal = conflict(ex.store, week, personId, day(shift), shift.get("startTime").getAsInt(), end(shift), shift);
            if (refusal != null) return ScheduleRoutes.refused(refusal);
            ScheduleRoutes.remember(week);
            clearTrading(shift);
            shift.addProperty("personId", personId);
            JsonObject reassigned = meta("metaInfo", meta("reassignedShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift)));
            return done("Shift assigned to " + name(ex.store, personId) + ".", meta("reassignShiftTxnStatus", reassigned));
        });
    }

    private static Reply declineResponse(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject shift = advertised(ex.store, ex.param("requestNo"));
            JsonObject response = shift == null ? null : response(shift, ex.param("personId"));
            if (response == null) return ScheduleRoutes.refused("The response no longer exists.");
            response.addProperty("status", "D");
            return ScheduleRoutes.done("Response declined.");
        });
    }
}
