/*
 * Stand-in for the vendor's Store Manager server: the open shifts of a week's schedule as the
 * open-shift screens use them (listed, added, edited, deleted, copied, moved, assigned) and the
 * notes on associates. They are the shifts without an associate (personId 0) of the weeks of
 * ScheduleRoutes (stubs/server/data/schedule.json); their responses, the shift notes and the
 * week's state are answered by ShiftRoutes and ScheduleRoutes. A manager week's schedule id
 * (genShiftId) is its first day as yyyyMMdd.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;

final class OpenShiftRoutes {
    private static final String WP = "/rws/controller/rws/weekplan/";
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private OpenShiftRoutes() {
    }

    static void register(StandInServer s) {
        String list = WP + "mobile/schedule/openshift/list/unitlvl/{unitId}/{genShiftId}/";
        s.route("GET", list + "withtasks.json", ex -> Reply.json(openShifts(ex, null)));
        s.route("GET", list + "{date}/{start}/{duration}/{cross}/withtasks.json", ex -> Reply.json(openShifts(ex, ex.param("date"))));
        String basic = WP + "mobile/schedule/openshift/basic/{unitId}/{genShiftId}";
        s.route("POST", basic + ".json", OpenShiftRoutes::add);
        s.route("PUT", basic + "/{shiftSeqNo}.json", OpenShiftRoutes::edit);
        s.route("DELETE", basic + "/{shiftSeqNo}.json", OpenShiftRoutes::delete);
        String actions = WP + "mobile/schedule/openshift/advanced/actions/";
        s.route("POST", actions + "copy/{genShiftId}/{unitId}/{shiftSeqNo}.json", ex -> copyOrMove(ex, false));
        s.route("POST", actions + "move/{genShiftId}/{unitId}/{shiftSeqNo}.json", ex -> copyOrMove(ex, true));
        // the stand-in has one store, so no associate of a nearby store may take a shift
        s.route("GET", actions + "assignopenshift/nearbystore/{genShiftId}/{unitId}/{shiftSeqNo}/{aboveStore}.json", ex -> Reply.json(new JsonObject()));
        s.route("GET", actions + "assignopenshift/{genShiftId}/{unitId}/{shiftSeqNo}/{aboveStore}.json", OpenShiftRoutes::assignable);
        String assign = WP + "web/schedule/openshift/advanced/actions/assign/{genShiftId}/{unitId}/{shiftSeqNo}/{targetUnitId}/{personId}/{date}";
        s.route("POST", assign + ".json", OpenShiftRoutes::assign);
        s.route("POST", assign + "/{start}/{duration}/{reasonCd}.json", OpenShiftRoutes::assign);
        s.route("POST", assign + "/{start}/{duration}/.json", OpenShiftRoutes::assign);
        s.route("GET", WP + "mobile/schedule/notes/list/associatelvl/{unitId}/{genShiftId}/{owner}.json", OpenShiftRoutes::associateNotes);
    }

    // ---- the open shifts of a week

    private static JsonObject week(Exchange ex) {
        return ScheduleRoutes.weekById(ex);
    }

    private static JsonObject shift(JsonObject week, Exchange ex) {
        return week == null ? null : ScheduleRoutes.shift(week, Integer.parseInt(ex.param("shiftSeqNo")));
    }

    /** The day offset in the week of a date (yyyyMMdd...), -1 when it is not in the week. */
    private static int dayOf(Store store, JsonObject week, String yyyyMMdd) {
        long day = ChronoUnit.DAYS.between(ScheduleRoutes.weekStart(store, week), date(yyyyMMdd));
        return day < 0 || day > 6 ? -1 : (int) day;
    }

    private static int end(JsonObject shift) {
        return shift.get("startTime").getAsInt() + shift.get("duration").getAsInt();
    }

    // ---- dates

    /** Today where the server runs: the app's device clock here, so both see the same day. */
    static LocalDate today(Store store) {
        return LocalDate.now();
    }

    static LocalDate weekStart(Store store, LocalDate day) {
        return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.valueOf(store.unit().get("weekStartDay").getAsString())));
    }

    static int ymd(LocalDate date) {
        return Integer.parseInt(date.format(YMD));
    }

    static LocalDate date(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd.substring(0, 8), YMD);
    }

    private static JsonObject withShift(JsonObject answer, String key, JsonObject shift) {
        JsonObject meta = new JsonObject();
        meta.add(key, shift);
        answer.add("metaInfo", meta);
        return answer;
    }

    static JsonObject status(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- open shifts

    /** The week's open shifts, or those of one day (yyyyMMdd) of it. */
    private static JsonArray openShifts(Exchange ex, String day) {
        JsonArray week = ShiftRoutes.shiftsOf(ex.store, week(ex), 0);
        if (day == null) return week;
        JsonArray out = new JsonArray();
        for (JsonElement e : week) {
            if (String.valueOf(e.getAsJsonObject().get("startDate").getAsInt()).equals(day.substring(0, 8))) out.add(e);
        }
        return out;
    }

    private static Reply add(Exchange ex) {
        JsonObject body = ex.json().getAsJsonObject();
        LocalDate date = date(body.get("startDate").getAsString());
        if (date.isBefore(today(ex.store))) return Reply.json(status("-1", "An open shift cannot be added to a past day."));
        JsonObject week = week(ex);
        int day = week == null ? -1 : dayOf(ex.store, week, body.get("startDate").getAsString());
        if (day < 0) return Reply.json(status("-1", "There is no schedule for this day."));
        JsonObject shift = new JsonObject();
        shift.addProperty("shiftSeqNo", ScheduleRoutes.nextShiftSeqNo(week));
        shift.addProperty("personId", 0);
        shift.addProperty("day", day);
        fromBody(body, shift);
        ScheduleRoutes.remember(week);
        week.getAsJsonArray("shifts").add(shift);
        return Reply.json(withShift(status("1", "Open shift added."), "createdShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift)));
    }

    /** The posted shift's staff group, times and task. */
    private static void fromBody(JsonObject body, JsonObject shift) {
        shift.addProperty("startTime", body.get("startTime").getAsInt());
        shift.addProperty("duration", body.get("duration").getAsInt());
        shift.addProperty("staffGroupId", body.get("staffGroupId").getAsString());
        JsonArray tasks = body.has("wtasks") && body.get("wtasks").isJsonArray() ? body.getAsJsonArray("wtasks") : new JsonArray();
        shift.addProperty("taskId", tasks.size() > 0 ? tasks.get(0).getAsJsonObject().get("taskId").getAsInt() : 0);
    }

    private static Reply edit(Exchange ex) {
        JsonObject week = week(ex);
        JsonObject shift = shift(week, ex);
        if (shift == null) return Reply.json(status("-1", "The open shift no longer exists."));
        JsonObject body = ex.json().getAsJsonObject();
        ScheduleRoutes.remember(week);
        fromBody(body, shift);
        int day = body.has("startDate") && body.get("startDate").getAsInt() > 0 ? dayOf(ex.store, week, body.get("startDate").getAsString()) : -1;
        if (day >= 0) shift.addProperty("day", day);
        return Reply.json(withShift(status("1", "Open shift updated."), "updatedShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift)));
    }

    private static Reply delete(Exchange ex) {
        JsonObject week = week(ex);
        JsonObject shift = shift(week, ex);
        if (shift == null) return Reply.json(status("-1", "The open shift no longer exists."));
        ScheduleRoutes.remember(week);
        week.getAsJsonArray("shifts").remove(shift);
        return Reply.json(deleted(shift));
    }

    private static JsonObject deleted(JsonObject shift) {
        JsonObject answer = status("1", "Open shift deleted.");
        JsonObject meta = new JsonObject();
        meta.addProperty("deletedShiftSeqNo", shift.get("shiftSeqNo").getAsInt());
        answer.add("metaInfo", meta);
        return answer;
    }

    /** Copies the open shift to each target day (of the manager's schedule of its week); a move then deletes it. */
    private static Reply copyOrMove(Exchange ex, boolean move) {
        JsonObject week = week(ex);
        JsonObject shift = shift(week, ex);
        if (shift == null) return Reply.json(status("-1", "The open shift no longer exists."));
        JsonArray targets = ex.json().getAsJsonObject().getAsJsonArray("targetDates");
        if (targets == null || targets.size() == 0) return Reply.json(422, status("-1", "Select a day."));
        for (JsonElement target : targets) {
            if (ScheduleRoutes.week(ex.store, target.getAsString().substring(0, 8), "MANAGER") == null) return Reply.json(status("-1", "There is no schedule for this day."));
        }
        ScheduleRoutes.remember(week);
        JsonObject created = new JsonObject();
        for (JsonElement target : targets) {
            JsonObject into = ScheduleRoutes.week(ex.store, target.getAsString().substring(0, 8), "MANAGER");
            JsonObject copy = shift.deepCopy();
            ShiftRoutes.clearTrading(copy);
            copy.addProperty("shiftSeqNo", ScheduleRoutes.nextShiftSeqNo(into));
            copy.addProperty("day", dayOf(ex.store, into, target.getAsString()));
            into.getAsJsonArray("shifts").add(copy);
            created.add(target.getAsString(), withShift(new JsonObject(), "createdShift", ScheduleRoutes.shiftAnswer(ex.store, into, copy)));
        }
        JsonObject answer = status("1", move ? "Open shift moved." : "Open shift copied.");
        JsonObject meta = new JsonObject();
        meta.add("shiftActionMetaInfoMapByDateSkey", created);
        if (move) {
            week.getAsJsonArray("shifts").remove(shift);
            meta.add("deletedShiftTxnStatus", deleted(shift));
        }
        answer.add("metaInfo", meta);
        return Reply.json(answer);
    }

    /** The store's associates (from the above-store schedule, its district's) who may work the shift: person id to reason code to reasons. */
    private static Reply assignable(Exchange ex) {
        JsonObject week = week(ex);
        JsonObject shift = shift(week, ex);
        JsonObject answer = new JsonObject();
        if (shift == null) return Reply.json(answer);
        boolean aboveStore = Boolean.parseBoolean(ex.param("aboveStore"));
        for (JsonElement e : aboveStore ? AboveStoreRoutes.districtAssociates(ex.store, ex.store.unit().get("parentUnitId").getAsString()) : ex.store.associates()) {
            int personId = e.getAsJsonObject().get("personId").getAsInt();
            if (ShiftRoutes.conflict(ex.store, week, personId, shift.get("day").getAsInt(), shift.get("startTime").getAsInt(), end(shift), shift) != null) continue;
            JsonObject reasons = new JsonObject();
            JsonArray texts = new JsonArray();
            texts.add(shift.get("staffGroupId").getAsString().equals(e.getAsJsonObject().get("staffGroupId").getAsString()) ? "" : "Other staff group");
            reasons.add("A", texts);
            answer.add(String.valueOf(personId), reasons);
        }
        return Reply.json(answer);
    }

    /** Gives the open shift to the person, refused when the person may not work it then; its responders are answered. */
    private static Reply assign(Exchange ex) {
        JsonObject week = week(ex);
        JsonObject shift = shift(week, ex);
        if (shift == null || shift.get("personId").getAsInt() != 0) return Reply.json(status("-1", "The open shift is no longer open."));
        int personId = Integer.parseInt(ex.param("personId"));
        if (ShiftRoutes.conflict(ex.store, week, personId, shift.get("day").getAsInt(), shift.get("startTime").getAsInt(), end(shift), shift) != null) {
            return Reply.json(status("-1", "The associate already works a shift at this time."));
        }
        ScheduleRoutes.remember(week);
        shift.addProperty("personId", personId);
        for (JsonElement r : shift.has("responses") ? shift.getAsJsonArray("responses") : new JsonArray()) {
            JsonObject response = r.getAsJsonObject();
            response.addProperty("status", response.get("personId").getAsInt() == personId ? "A" : "D");
        }
        return Reply.json(withShift(status("1", "Open shift assigned."), "assignedShift", ScheduleRoutes.shiftAnswer(ex.store, week, shift)));
    }

    // ---- notes on an associate (level E), kept with the week's notes

    private static Reply associateNotes(Exchange ex) {
        JsonObject week = week(ex);
        JsonArray out = new JsonArray();
        for (JsonElement e : week == null ? new JsonArray() : week.getAsJsonArray("notes")) {
            JsonObject note = e.getAsJsonObject();
            if ("E".equals(note.get("levelId").getAsString()) && ex.param("owner").equals(note.get("ownerId").getAsString())) {
                out.add(ScheduleRoutes.noteAnswer(ex.store, week, note));
            }
        }
        return Reply.json(out);
    }

    /** The store's associates in the shape of the schedule's active users, with the week's availability. */
    static JsonArray activeUsers(Store store, LocalDate week) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.associates()) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("displayName", a.get("name").getAsString());
            a.addProperty("primaryStaffGroupId", a.get("staffGroupId").getAsString());
            a.addProperty("homeDeptId", a.get("deptId").getAsString());
            a.addProperty("empType", a.get("employeeType").getAsString());
            a.add("contextinfo", AssociateRoutes.contextInfo(store, a.get("personId").getAsInt(), week));
            out.add(a);
        }
        return out;
    }
}
