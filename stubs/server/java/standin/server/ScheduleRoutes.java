/*
 * Stand-in for the vendor's Store Manager server: the store's weekly schedules (week plan), from
 * stubs/server/data/schedule.json. The schedule screens read a week's schedule context, generate,
 * regenerate, publish, unpublish, delete and undo a week, resize and move shifts, keep
 * schedule-level notes and read alerts, store hours, the week's pay alert count (its timecard
 * exceptions, which TimecardRoutes lists and fixes), saved filter/sort/display presets, the
 * schedule reports and the printed schedule.
 *
 * The data: "weeks" holds one object a schedule version, with weekOffset (weeks from the current
 * one), instanceType, genShiftId (a manager week's: its first day as yyyyMMdd), published and its
 * "shifts" (shiftSeqNo, personId (0: an open shift), day offset, startTime and duration in minutes,
 * staffGroupId, taskId; an offered shift its requestNo and responses), and "notes". The helpers
 * below (week, weekById, shift, remember, shiftAnswer) are what shift operations reuse.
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

final class ScheduleRoutes {
    static final String BASE = "/rws/controller/rws/weekplan/";
    static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;

    private ScheduleRoutes() {
    }

    static void register(StandInServer s) {
        String m = BASE + "mobile/schedule/";
        s.route("GET", BASE + "mobile/dashboard/getWeekPlanState/{unitId}/{from}/{to}.json", ScheduleRoutes::weekPlanState);
        s.route("GET", m + "core/mobileweeklyschedulecontext/{weekStart}/{instanceType}/{precursor}.json", ScheduleRoutes::weekContext);
        s.route("GET", m + "core/status/{unitId}/{weekStart}.json", ex -> signedIn(ex, () -> Reply.json(state(ex.store, weekOf(ex)))));
        s.route("POST", m + "core/query/{unitId}.json", ScheduleRoutes::coreQuery);
        // schedule reports (pages the app shows in a web view) and the printed schedule
        s.route("GET", "/rws/weekplan/schedule.jsp", ex -> ScheduleReports.page(ex, "schedule"));
        s.route("GET", "/rws/rws/schedule/{page}.jsp", ex -> ScheduleReports.page(ex, ex.param("page")));
        s.route("GET", m + "report/print.pdf", ScheduleReports::pdf);
        // generate, regenerate, publish, unpublish, delete, undo
        s.route("POST", m + "core/advanced/generate/{unitId}/{weekStart}/{instanceType}/{year}/{week}.json", ex -> generate(ex, false));
        s.route("POST", BASE + "web/schedule/core/advanced/executeplanstatusevent/GENERATE_SC/{unitId}/{weekStart}/NONE.json", ex -> generate(ex, false));
        s.route("POST", "/rws/controller/rws/scheduletemplate/precursorschedule/add/{unitId}/{weekStart}.json", ex -> generate(ex, true));
        s.route("PUT", m + "core/advanced/regenerate/{unitId}/{weekStart}/{instanceType}/{regenType}.json", ScheduleRoutes::regenerate);
        s.route("GET", m + "core/advanced/publish/{unitId}/{weekStart}/{instanceType}.json", ex -> publish(ex, true));
        s.route("PUT", m + "core/advanced/unpublish/{unitId}/{weekStart}/{instanceType}.json", ex -> publish(ex, false));
        s.route("PUT", m + "core/advanced/delete/{unitId}/{weekStart}/{instanceType}.json", ScheduleRoutes::delete);
        s.route("GET", m + "core/advanced/undoWeeklyOperation/{unitId}/{genShiftId}.json", ex -> undo(ex, null));
        s.route("GET", m + "core/advanced/undoDailyOperation/{unitId}/{genShiftId}/{date}/{start}/{duration}.json", ex -> undo(ex, ex.param("date")));
        // the daily view's resize and drag
        s.route("POST", m + "shift/advanced/actions/modify/{unitId}/{genShiftId}/{shiftSeqNo}/{type}/{minutes}.json", ScheduleRoutes::modifyShift);
        // alerts
        s.route("GET", m + "shift/query/alerts/severe/{unitId}/{weekStart}.json", ScheduleRoutes::severeAlerts);
        s.route("GET", m + "alert/list/all/{unitId}/{genShiftId}.json", ex -> alertList(ex, null, false));
        s.route("GET", m + "alert/list/schedulelvl/{unitId}/{genShiftId}.json", ex -> alertList(ex, null, true));
        s.route("GET", m + "alert/list/schedulelvl/{unitId}/{genShiftId}/{date}.json", ex -> alertList(ex, ex.param("date"), true));
        // schedule-level notes
        s.route("GET", m + "notes/list/schedulelvl/{unitId}/{genShiftId}.json", ScheduleRoutes::scheduleNotes);
        s.route("POST", m + "notes/list/addnotes/{unitId}/{genShiftId}.json", ScheduleRoutes::addNotes);
        s.route("DELETE", m + "notes/basic/deletenote/{unitId}/{genShiftId}/{noteId}.json", ScheduleRoutes::deleteNote);
        // the associate filter and the saved filter, sort and display presets
        s.route("POST", m + "associate/advanced/associatelookup.json", ScheduleRoutes::associateLookup);
        String uic = m + "uic/advanced/";
        s.route("GET", uic + "getassociatelookupmap.json", ex -> presets(ex, "filters", null));
        s.route("POST", uic + "saveassociatelookup/{name}.json", ex -> presets(ex, "filters", true));
        s.route("DELETE", uic + "deleteassociatelookup/{name}.json", ex -> presets(ex, "filters", false));
        s.route("GET", uic + "getallsavedassociatesortpref.json", ex -> presets(ex, "sortPrefs", null));
        s.route("POST", uic + "saveassociatesortpref/{name}.json", ex -> presets(ex, "sortPrefs", true));
        s.route("DELETE", uic + "deleteassociatesortpref/{name}.json", ex -> presets(ex, "sortPrefs", false));
        s.route("GET", uic + "getallsavedweekplandisplayconfiguration.json", ex -> presets(ex, "displayPrefs", null));
        s.route("POST", uic + "saveweeklydisplayconfiguration/{name}.json", ex -> presets(ex, "displayPrefs", true));
        s.route("DELETE", uic + "deleteweeklydisplayconfiguration/{name}.json", ex -> presets(ex, "displayPrefs", false));
        // the week's store hours and holidays (the pre-plan context the store events read)
    }

    // ---- the schedule data, shared with the shift operations

    static JsonObject data(Store store) {
        JsonObject data = store.seed("schedule.json");
        if (!data.has("dated")) {
            data.addProperty("dated", true);
            for (JsonElement e : data.getAsJsonArray("weeks")) {
                JsonObject w = e.getAsJsonObject();
                if ("MANAGER".equals(w.get("instanceType").getAsString())) w.addProperty("genShiftId", Integer.parseInt(weekStart(store, w).format(YMD)));
            }
        }
        return data;
    }

    /** First day of the week holding today (this machine's date, as the app sees it). */
    static LocalDate currentWeekStart(Store store) {
        DayOfWeek first = DayOfWeek.valueOf(store.unit().get("weekStartDay").getAsString());
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(first));
    }

    static LocalDate weekStart(Store store, JsonObject week) {
        return currentWeekStart(store).plusWeeks(week.get("weekOffset").getAsInt());
    }

    /** The date of a shift, note or alert of the week (its "day" offset). */
    static LocalDate date(Store store, JsonObject week, JsonObject item) {
        return weekStart(store, week).plusDays(item.get("day").getAsInt());
    }

    static LocalDate parse(String ymd) {
        return LocalDate.parse(ymd, YMD);
    }

    /** The app's instance types: NONE is the manager's version; the precursor flag its template. */
    static String instance(String instanceType, boolean precursor) {
        if (precursor) return "PRECURSOR";
        return instanceType == null || "NONE".equals(instanceType) || "WEEK_IN_PROGRESS".equals(instanceType) ? "MANAGER" : instanceType;
    }

    /** The schedule version of the week that holds this date (yyyyMMdd), or null. */
    static JsonObject week(Store store, String anyDate, String instance) {
        LocalDate start = parse(anyDate);
        for (JsonElement e : data(store).getAsJsonArray("weeks")) {
            JsonObject w = e.getAsJsonObject();
            LocalDate ws = weekStart(store, w);
            if (!start.isBefore(ws) && start.isBefore(ws.plusDays(7)) && instance.equals(w.get("instanceType").getAsString())) return w;
        }
        return null;
    }

    static JsonObject weekById(Store store, int genShiftId) {
        for (JsonElement e : data(store).getAsJsonArray("weeks")) {
            if (e.getAsJsonObject().get("genShiftId").getAsInt() == genShiftId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The week of the request's genShiftId; at a district, the week of the store of it the request names (AboveStoreRoutes). */
    static JsonObject weekById(Exchange ex) {
        JsonObject unit = SwitchStoreRoutes.unit(ex.store, ex.param("unitId"));
        JsonObject session = ex.store.session(ex.authToken());
        if (unit == null || session == null || !SwitchStoreRoutes.currentUnit(ex.store, session).get("unitId").equals(unit.get("parentUnitId"))) return weekById(ex.store, Integer.parseInt(ex.param("genShiftId")));
        return AboveStoreRoutes.week(ex.store, ex.param("unitId"), ex.param("genShiftId"));
    }

    static JsonObject shift(JsonObject week, int shiftSeqNo) {
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            if (e.getAsJsonObject().get("shiftSeqNo").getAsInt() == shiftSeqNo) return e.getAsJsonObject();
        }
        return null;
    }

    static int nextShiftSeqNo(JsonObject week) {
        int max = 0;
        for (JsonElement e : week.getAsJsonArray("shifts")) max = Math.max(max, e.getAsJsonObject().get("shiftSeqNo").getAsInt());
        return max + 1;
    }

    /** Keeps the week's shifts as they are before a change, for undo. */
    static void remember(JsonObject week) {
        if (!week.has("undo")) week.add("undo", new JsonArray());
        week.getAsJsonArray("undo").add(week.getAsJsonArray("shifts").deepCopy());
    }

    /** An associate of the store or, working there from the above-store schedule, of its district. */
    static JsonObject associate(Store store, int personId) {
        for (JsonElement e : AboveStoreRoutes.districtAssociates(store, store.unit().get("parentUnitId").getAsString())) {
            if (e.getAsJsonObject().get("personId").getAsInt() == personId) return e.getAsJsonObject();
        }
        return null;
    }

    static String staffGroupName(Store store, String staffGroupId) {
        for (JsonElement d : store.unit().getAsJsonArray("departments")) {
            for (JsonElement g : d.getAsJsonObject().getAsJsonArray("staffGrpList")) {
                if (g.getAsJsonObject().get("staffGroupId").getAsString().equals(staffGroupId)) return g.getAsJsonObject().get("name").getAsString();
            }
        }
        return staffGroupId;
    }

    /** A shift as the app's schedule models read it. */
    static JsonObject shiftAnswer(Store store, JsonObject week, JsonObject s) {
        int date = Integer.parseInt(date(store, week, s).format(YMD));
        JsonObject a = new JsonObject();
        a.addProperty("unitId", store.unit().get("unitId").getAsString());
        a.addProperty("unitSkey", store.unit().get("unitSkey").getAsInt());
        a.addProperty("genShiftId", week.get("genShiftId").getAsInt());
        a.addProperty("iterationType", week.get("iterationType").getAsInt());
        a.addProperty("weekInd", 0);
        a.addProperty("shiftSeqNo", s.get("shiftSeqNo").getAsInt());
        a.addProperty("assignedTo", s.get("personId").getAsInt());
        a.addProperty("staffGroupId", s.get("staffGroupId").getAsString());
        a.addProperty("effectiveStaffGroupId", s.get("staffGroupId").getAsString());
        a.addProperty("startDate", date);
        a.addProperty("startDateSkey", date);
        a.addProperty("startTime", s.get("startTime").getAsInt());
        a.addProperty("duration", s.get("duration").getAsInt());
        a.addProperty("effectiveDuration", s.get("duration").getAsInt());
        a.addProperty("shiftLock", s.has("shiftLock") ? s.get("shiftLock").getAsString() : "N");
        a.addProperty("shiftSource", "M");
        a.addProperty("applyBreakRules", true);
        a.addProperty("effectiveTaskId", s.get("taskId").getAsString());
        a.addProperty("alertCount", alertsOf(store, week, s).size());
        int notes = 0;
        for (JsonElement n : week.getAsJsonArray("notes")) {
            JsonObject note = n.getAsJsonObject();
            if (note.has("shiftSeqNo") && note.get("shiftSeqNo").getAsInt() == s.get("shiftSeqNo").getAsInt()) notes++;
        }
        a.addProperty("noteCount", notes);
        ShiftRoutes.addTrading(a, s);
        a.add("wtasks", tasks(week, s));
        return a;
    }

    /** A shift's work on its task; a shift longer than 6 hours has a 30-minute meal (M) in its middle. */
    static JsonArray tasks(JsonObject week, JsonObject s) {
        int start = s.get("startTime").getAsInt();
        int duration = s.get("duration").getAsInt();
        JsonArray tasks = new JsonArray();
        if (duration <= 360) {
            tasks.add(task(week, s, s.get("taskId").getAsInt(), "T", start, duration));
        } else {
            int meal = start + (duration - 30) / 2 / 15 * 15;
            tasks.add(task(week, s, s.get("taskId").getAsInt(), "T", start, meal - start));
            tasks.add(task(week, s, 0, "M", meal, 30));
            tasks.add(task(week, s, s.get("taskId").getAsInt(), "T", meal + 30, start + duration - meal - 30));
        }
        return tasks;
    }

    private static JsonObject task(JsonObject week, JsonObject s, int taskId, String type, int start, int duration) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("activityType", type);
        task.addProperty("startTime", start);
        task.addProperty("duration", duration);
        task.addProperty("staffGroupId", s.get("staffGroupId").getAsString());
        task.addProperty("genShiftId", week.get("genShiftId").getAsInt());
        task.addProperty("shiftSeqNo", s.get("shiftSeqNo").getAsInt());
        return task;
    }

    // ---- alerts, computed from the shifts: a minor working past minorLatestEnd is severe (S), a
    // shift longer than longShiftMinutes without a break a warning (W)

    static JsonArray alertsOf(Store store, JsonObject week, JsonObject s) {
        JsonArray out = new JsonArray();
        JsonObject associate = associate(store, s.get("personId").getAsInt());
        int end = s.get("startTime").getAsInt() + s.get("duration").getAsInt();
        if (associate != null && associate.get("minor").getAsBoolean() && end > data(store).get("minorLatestEnd").getAsInt()) {
            out.add(alert(store, week, s, "MINOR_LATE", "S", "Minor scheduled past 10:00 PM"));
        }
        if (s.get("duration").getAsInt() > data(store).get("longShiftMinutes").getAsInt()) {
            out.add(alert(store, week, s, "LONG_SHIFT", "W", "Shift longer than 8 hours"));
        }
        return out;
    }

    private static JsonObject alert(Store store, JsonObject week, JsonObject s, String errId, String severity, String text) {
        JsonObject a = new JsonObject();
        a.addProperty("unitId", store.unit().get("unitId").getAsString());
        a.addProperty("genShiftId", week.get("genShiftId").getAsInt());
        a.addProperty("staffGroupId", s.get("staffGroupId").getAsString());
        JsonObject associate = associate(store, s.get("personId").getAsInt());
        a.addProperty("departmentId", associate == null ? "" : associate.get("deptId").getAsString());
        a.addProperty("personId", s.get("personId").getAsInt());
        a.addProperty("shiftSeqNo", s.get("shiftSeqNo").getAsInt());
        a.addProperty("iterationType", week.get("iterationType").getAsInt());
        a.addProperty("alertSeverity", severity);
        a.addProperty("alertGroup", "SCHEDULE");
        a.addProperty("alertLevel", "D");
        a.addProperty("alertDay", date(store, week, s).format(YMD));
        JsonArray timings = new JsonArray();
        timings.add(s.get("startTime").getAsInt());
        timings.add(s.get("startTime").getAsInt() + s.get("duration").getAsInt());
        a.add("alertTimingsInMins", timings);
        a.addProperty("errId", errId);
        a.addProperty("errorDescription", text);
        return a;
    }

    /** The week's alerts: each shift's, then the schedule-level ones (personId 0). */
    static JsonArray alerts(Store store, JsonObject week) {
        JsonArray out = new JsonArray();
        for (JsonElement e : week.getAsJsonArray("shifts")) out.addAll(alertsOf(store, week, e.getAsJsonObject()));
        out.addAll(scheduleLevelAlerts(store, week));
        int seq = 1;
        for (JsonElement a : out) a.getAsJsonObject().addProperty("alertSeqNo", seq++);
        return out;
    }

    /** A staff group's day scheduled below its workload (a warning). */
    static JsonArray scheduleLevelAlerts(Store store, JsonObject week) {
        JsonArray out = new JsonArray();
        JsonObject workload = data(store).getAsJsonObject("workload");
        for (int d = 0; d < 7; d++) {
            for (String group : workload.keySet()) {
                int minutes = 0;
                for (JsonElement e : week.getAsJsonArray("shifts")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.get("day").getAsInt() == d && s.get("staffGroupId").getAsString().equals(group)) minutes += s.get("duration").getAsInt();
                }
                if (minutes / 15.0 >= workload.get(group).getAsDouble()) continue;
                JsonObject a = new JsonObject();
                a.addProperty("unitId", store.unit().get("unitId").getAsString());
                a.addProperty("genShiftId", week.get("genShiftId").getAsInt());
                a.addProperty("staffGroupId", group);
                a.addProperty("personId", 0);
                a.addProperty("iterationType", week.get("iterationType").getAsInt());
                a.addProperty("alertSeverity", "W");
                a.addProperty("alertGroup", "SCHEDULE");
                a.addProperty("alertLevel", "D");
                a.addProperty("alertDay", weekStart(store, week).plusDays(d).format(YMD));
                a.add("alertTimingsInMins", new JsonArray());
                a.addProperty("errId", "UNDER_WORKLOAD");
                a.addProperty("errorDescription", staffGroupName(store, group) + " scheduled below workload");
                out.add(a);
            }
        }
        return out;
    }

    // ---- answers

    interface Answer {
        Reply get() throws Exception;
    }

    /** 401 without a live session, as the app's session-expiry handling expects. */
    static Reply signedIn(Exchange ex, Answer answer) throws Exception {
        if (ex.store.session(ex.authToken()) == null) return Reply.json(401, message("-1", "Your session has expired."));
        return answer.get();
    }

    /** The app's message answer: statusCode 1 for done, -1 for refused. */
    static JsonObject message(String statusCode, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode);
        o.addProperty("message", text);
        return o;
    }

    static Reply done(String text) {
        return Reply.json(message("1", text));
    }

    /** A refusal the app shows: 422 with the reason. */
    static Reply refused(String text) {
        return Reply.json(422, message("-1", text));
    }

    private static JsonObject weekOf(Exchange ex) {
        String type = ex.param("instanceType");
        return week(ex.store, ex.param("weekStart"), instance(type, false));
    }

    /** What may be done with the week now (RSMWeekCoreStatus). */
    static JsonObject state(Store store, JsonObject week) {
        boolean exists = week != null;
        boolean published = exists && week.get("published").getAsBoolean();
        boolean severe = false;
        if (exists) {
            for (JsonElement a : alerts(store, week)) severe |= "S".equals(a.getAsJsonObject().get("alertSeverity").getAsString());
        }
        JsonObject st = new JsonObject();
        st.addProperty("GEN_SC", !exists);
        st.addProperty("GEN_OPEN_SC", !exists);
        st.addProperty("REGEN_SC", exists && !published);
        st.addProperty("EDIT_SC", exists && !published);
        st.addProperty("ACCEPT_SC", exists);
        st.addProperty("PUB_SC", exists && !published);
        st.addProperty("UNPUB_SC", published);
        st.addProperty("DEL_SC", exists && !published);
        st.addProperty("SEVERE_ALERTS", severe);
        return st;
    }

    /** Each week from..to (yyyyMMdd week starts): whether it has a schedule and which versions. */
    private static Reply weekPlanState(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject answer = new JsonObject();
            for (LocalDate d = parse(ex.param("from")); !d.isAfter(parse(ex.param("to"))); d = d.plusWeeks(1)) {
                JsonObject st = new JsonObject();
                JsonArray iterations = new JsonArray();
                boolean published = false;
                int unreviewed = 0;
                for (JsonElement e : data(ex.store).getAsJsonArray("weeks")) {
                    JsonObject w = e.getAsJsonObject();
                    if (weekStart(ex.store, w).equals(d.with(TemporalAdjusters.previousOrSame(currentWeekStart(ex.store).getDayOfWeek())))) {
                        iterations.add(w.get("iterationType").getAsInt());
                        published |= w.get("published").getAsBoolean();
                        unreviewed = w.get("unreviewedRequests").getAsInt();
                    }
                }
                st.addProperty("scheduleStatus", published);
                st.add("scheduleIterations", iterations);
                st.addProperty("forecastStatus", true);
                st.addProperty("workloadStatus", true);
                st.addProperty("unreviewedRequestCount", unreviewed);
                answer.add(d.format(YMD), st);
            }
            return Reply.json(answer);
        });
    }

    /** The week's schedule context: the schedule, its state, statistics, associates and store hours. */
    private static Reply weekContext(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            Store store = ex.store;
            LocalDate start = parse(ex.param("weekStart")).with(TemporalAdjusters.previousOrSame(currentWeekStart(store).getDayOfWeek()));
            JsonObject week = week(store, start.format(YMD), instance(ex.param("instanceType"), Boolean.parseBoolean(ex.param("precursor"))));
            return Reply.json(context(store, start, week));
        });
    }

    /** The week's schedule context (also each store's part of the above-store context, AboveStoreRoutes). */
    static JsonObject context(Store store, LocalDate start, JsonObject week) {
        JsonObject ctx = new JsonObject();
        ctx.addProperty("latestGenShiftId", week == null ? "-1" : week.get("genShiftId").getAsString());
        ctx.add("schStateInfo", state(store, week));
        ctx.add("schBasicDetails", basicDetails(store, start, week));
        ctx.add("summaryStats", stats(store, start, week));
        ctx.add("associateAdvDetails", associates(store, start, week));
        ctx.add("nearbyAssociates", ShiftRoutes.nearbyAssociates(store));
        ctx.add("associateAlertAndNotes", alertsAndNotes(store, week));
        ctx.add("storeEvents", storeHours(store, start));
        JsonObject blackouts = new JsonObject();
        blackouts.add(store.unit().get("unitId").getAsString(), blackouts(store, start));
        ctx.add("blackOutMap", blackouts);
        ctx.add("predictPayReasonCodes", data(store).getAsJsonObject("predictPayReasonCodes").deepCopy());
        ctx.add("assocPaidLeaveNHolidayHours", new JsonObject());
        ctx.add("aboveStoreStfGrpIds", new JsonArray());
        JsonObject published = new JsonObject();
        published.addProperty(store.unit().get("unitId").getAsString(), week != null && week.get("published").getAsBoolean());
        published.addProperty("PARTIAL_SCHEDULE_PUBLISHED", false);
        ctx.add("schedulePublishStatusMap", published);
        return ctx;
    }

    /** The schedule itself (RSMScheduleCoreData): its version, state and shifts. */
    static JsonObject basicDetails(Store store, LocalDate start, JsonObject week) {
        JsonObject basic = new JsonObject();
        JsonArray shifts = new JsonArray();
        JsonArray open = new JsonArray();
        if (week != null) {
            basic.addProperty("genShiftId", week.get("genShiftId").getAsInt());
            basic.addProperty("iterationType", week.get("iterationType").getAsInt());
            basic.addProperty("status", week.get("published").getAsBoolean() ? "PUBLISHED" : "GENERATED");
            // the associates' shifts, and the open ones (no associate) apart
            for (JsonElement e : week.getAsJsonArray("shifts")) {
                (e.getAsJsonObject().get("personId").getAsInt() == 0 ? open : shifts).add(shiftAnswer(store, week, e.getAsJsonObject()));
            }
        }
        basic.addProperty("unitSkey", store.unit().get("unitSkey").getAsInt());
        basic.addProperty("effDate", Long.parseLong(start.format(YMD)));
        basic.addProperty("endDate", Long.parseLong(start.plusDays(6).format(YMD)));
        basic.add("shifts", shifts);
        basic.add("openShifts", open);
        basic.add("declineShifts", new JsonArray());
        return basic;
    }

    /** The schedule of the version the selection names (genShiftId). */
    private static Reply coreQuery(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            String genShiftId = ex.jsonField("genShiftId");
            JsonObject week = genShiftId == null ? null : weekById(ex.store, Integer.parseInt(genShiftId));
            if (week == null) return refused("There is no such schedule.");
            return Reply.json(basicDetails(ex.store, weekStart(ex.store, week), week));
        });
    }

    /** Scheduled quarter hours against the workload, per staff group and for the store (STORE), per week and day. */
    private static JsonObject stats(Store store, LocalDate start, JsonObject week) {
        JsonObject workload = data(store).getAsJsonObject("workload");
        JsonObject weekStats = new JsonObject();
        JsonObject dayStats = new JsonObject();
        int payAlerts = week == null ? 0 : TimecardRoutes.weekExceptions(store, start).size();
        for (String key : keys(workload)) {
            double weekScheduled = 0;
            double weekWorkload = 0;
            JsonObject days = new JsonObject();
            for (int d = 0; d < 7; d++) {
                double scheduled = 0;
                double demand = 0;
                for (String g : workload.keySet()) {
                    if (!key.equals("STORE") && !key.equals(g)) continue;
                    demand += workload.get(g).getAsDouble();
                    if (week == null) continue;
                    for (JsonElement e : week.getAsJsonArray("shifts")) {
                        JsonObject s = e.getAsJsonObject();
                        if (s.get("day").getAsInt() == d && s.get("staffGroupId").getAsString().equals(g)) scheduled += s.get("duration").getAsInt() / 15.0;
                    }
                }
                days.add(start.plusDays(d).format(YMD), statistic(scheduled, demand, week, payAlerts));
                if (key.equals("STORE") && week != null) days.getAsJsonObject(start.plusDays(d).format(YMD)).addProperty("openShiftCount", ShiftRoutes.openShifts(week, d));
                weekScheduled += scheduled;
                weekWorkload += demand;
            }
            weekStats.add(key, statistic(weekScheduled, weekWorkload, week, payAlerts));
            dayStats.add(key, days);
        }
        JsonObject summary = new JsonObject();
        summary.add("weekstats", weekStats);
        summary.add("daystats", dayStats);
        summary.add("unallocatedByTask", unallocated(store, week));
        summary.add("intervalStats", intervalStats(store, start, week));
        return summary;
    }

    /**
     * Per staff group and for the store (STORE), per date, the people scheduled in each quarter
     * hour against the workload spread evenly over the store's opening hours, with the overs and
     * shorts between them.
     */
    private static JsonObject intervalStats(Store store, LocalDate start, JsonObject week) {
        JsonObject workload = data(store).getAsJsonObject("workload");
        JsonObject out = new JsonObject();
        for (String key : keys(workload)) {
            JsonObject dates = new JsonObject();
            for (JsonElement h : data(store).getAsJsonArray("storeHours")) {
                JsonObject hours = h.getAsJsonObject();
                int d = hours.get("day").getAsInt();
                int open = hours.get("open").getAsInt();
                int close = hours.get("close").getAsInt();
                double demand = 0;
                for (String g : workload.keySet()) {
                    if (key.equals("STORE") || key.equals(g)) demand += workload.get(g).getAsDouble();
                }
                JsonArray scheduled = new JsonArray();
                JsonArray needed = new JsonArray();
                JsonArray overs = new JsonArray();
                JsonArray shorts = new JsonArray();
                for (int slot = 0; slot < 96; slot++) {
                    int minute = slot * 15;
                    double people = 0;
                    for (JsonElement e : week == null ? new JsonArray() : week.getAsJsonArray("shifts")) {
                        JsonObject s = e.getAsJsonObject();
                        int from = s.get("startTime").getAsInt();
                        boolean ofKey = key.equals("STORE") || key.equals(s.get("staffGroupId").getAsString());
                        if (ofKey && s.get("day").getAsInt() == d && minute >= from && minute < from + s.get("duration").getAsInt()) people++;
                    }
                    double need = minute >= open && minute < close ? demand * 15.0 / (close - open) : 0;
                    scheduled.add(people);
                    needed.add(need);
                    overs.add(Math.max(0, people - need));
                    shorts.add(Math.max(0, need - people));
                }
                JsonObject day = new JsonObject();
                day.add("scheduled", scheduled);
                day.add("workload", needed);
                day.add("overs", overs);
                day.add("shorts", shorts);
                dates.add(start.plusDays(d).format(YMD), day);
            }
            out.add(key, dates);
        }
        return out;
    }

    /** Per task, the people still needed in each quarter hour of the week (7 x 96 slots): its demand less the shifts on it. */
    private static JsonObject unallocated(Store store, JsonObject week) {
        JsonObject out = new JsonObject();
        JsonObject demand = data(store).getAsJsonObject("taskDemand");
        for (String taskId : demand.keySet()) {
            JsonObject need = demand.getAsJsonObject(taskId);
            JsonArray slots = new JsonArray();
            for (int d = 0; d < 7; d++) {
                for (int slot = 0; slot < 96; slot++) {
                    int minute = slot * 15;
                    int people = minute >= need.get("from").getAsInt() && minute < need.get("to").getAsInt() ? need.get("people").getAsInt() : 0;
                    for (JsonElement e : week == null ? new JsonArray() : week.getAsJsonArray("shifts")) {
                        JsonObject s = e.getAsJsonObject();
                        int start = s.get("startTime").getAsInt();
                        if (s.get("day").getAsInt() == d && s.get("taskId").getAsString().equals(taskId)
                                && minute >= start && minute < start + s.get("duration").getAsInt()) people--;
                    }
                    slots.add((double) Math.max(0, people));
                }
            }
            out.add(taskId, slots);
        }
        return out;
    }

    private static java.util.List<String> keys(JsonObject workload) {
        java.util.List<String> keys = new java.util.ArrayList<>(workload.keySet());
        keys.add("STORE");
        return keys;
    }

    private static JsonObject statistic(double scheduled, double workload, JsonObject week, int payAlerts) {
        JsonObject s = new JsonObject();
        s.addProperty("scheduled", scheduled);
        s.addProperty("workload", workload);
        s.addProperty("unallocated", Math.max(0, workload - scheduled));
        s.addProperty("shorts", Math.max(0, workload - scheduled));
        s.addProperty("overs", Math.max(0, scheduled - workload));
        s.addProperty("scheduleEfficiency", workload == 0 ? 0 : Math.round(10000.0 * scheduled / workload) / 100.0);
        s.addProperty("rqs", workload == 0 ? 0 : Math.round(10000.0 * Math.min(scheduled, workload) / Math.max(scheduled, workload)) / 100.0);
        s.addProperty("budget", workload / 4.0);
        s.addProperty("budgetCost", workload / 4.0 * 15.0);
        s.addProperty("scheduleCost", scheduled / 4.0 * 15.0);
        int notes = 0;
        for (JsonElement n : week == null ? new JsonArray() : week.getAsJsonArray("notes")) if ("G".equals(n.getAsJsonObject().get("levelId").getAsString())) notes++;
        s.addProperty("scheduleNotesCount", notes);
        s.addProperty("payAlertCount", payAlerts);
        return s;
    }

    /** The store's associates with their mobile and mail and each day's stored availability. */
    private static JsonArray associates(Store store, LocalDate start, JsonObject week) {
        JsonArray out = new JsonArray();
        int seq = 1;
        for (JsonElement e : store.associates()) {
            JsonObject p = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("personId", p.get("personId").getAsInt());
            a.addProperty("employeeId", p.get("userId").getAsString());
            a.addProperty("systemUserId", p.get("userId").getAsString());
            a.addProperty("firstName", p.get("firstName").getAsString());
            a.addProperty("lastName", p.get("lastName").getAsString());
            a.addProperty("displayName", p.get("name").getAsString());
            a.addProperty("displaySequence", seq++);
            a.addProperty("homeUnitId", p.get("homeUnitId").getAsString());
            a.addProperty("homeDeptId", p.get("deptId").getAsString());
            a.addProperty("department", p.get("deptId").getAsString());
            a.addProperty("primaryStaffGroupId", p.get("staffGroupId").getAsString());
            a.addProperty("staffGroup", staffGroupName(store, p.get("staffGroupId").getAsString()));
            a.addProperty("jobTitle", p.get("jobTitle").getAsString());
            a.addProperty("empType", p.get("employeeType").getAsString());
            a.addProperty("empStatus", "A");
            a.addProperty("minor", p.get("minor").getAsBoolean());
            if (p.has("floater")) a.add("floater", p.get("floater"));
            for (String contact : new String[] {"mobilePhone", "emailId"}) if (p.has(contact)) a.add(contact, p.get(contact));
            a.addProperty("minDailyHours", 4);
            a.addProperty("maxDailyHours", 10);
            a.addProperty("minNormalHours", 16);
            a.addProperty("maxNormalHours", 40);
            a.addProperty("maxWorkingDays", 6);
            JsonObject days = new JsonObject();
            JsonObject stored = AssociateRoutes.contextInfo(store, p.get("personId").getAsInt(), start).getAsJsonObject("dayinfo");
            for (int d = 0; d < 7; d++) {
                JsonObject day = stored.getAsJsonObject(start.plusDays(d).format(YMD));
                JsonArray groups = new JsonArray();
                groups.add(p.get("staffGroupId").getAsString());
                day.add("assignedStaffGroups", groups);
                ShiftRoutes.release(store, p, start.plusDays(d), day);
                days.add(start.plusDays(d).format(YMD), day);
            }
            JsonObject info = new JsonObject();
            info.addProperty("editable", week != null && !week.get("published").getAsBoolean());
            info.add("dayinfo", days);
            a.add("contextinfo", info);
            out.add(a);
        }
        return out;
    }

    /** Per associate (person id): whether any of the week's shifts has an alert or a note. */
    private static JsonObject alertsAndNotes(Store store, JsonObject week) {
        JsonObject out = new JsonObject();
        for (JsonElement e : store.associates()) {
            JsonObject flags = new JsonObject();
            flags.addProperty("hasAlert", false);
            flags.addProperty("hasNote", false);
            out.add(e.getAsJsonObject().get("personId").getAsString(), flags);
        }
        if (week == null) return out;
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            JsonObject shift = shiftAnswer(store, week, e.getAsJsonObject());
            JsonObject flags = out.getAsJsonObject(shift.get("assignedTo").getAsString());
            if (flags == null) continue;
            if (shift.get("alertCount").getAsInt() > 0) flags.addProperty("hasAlert", true);
            if (shift.get("noteCount").getAsInt() > 0) flags.addProperty("hasNote", true);
        }
        return out;
    }

    /** Opening (ST01) and closing (ST02) times of each day of the week, keyed by date. */
    static JsonObject storeHours(Store store, LocalDate start) {
        JsonObject open = new JsonObject();
        JsonObject close = new JsonObject();
        for (JsonElement e : data(store).getAsJsonArray("storeHours")) {
            JsonObject h = e.getAsJsonObject();
            String date = start.plusDays(h.get("day").getAsInt()).format(YMD);
            JsonObject o = new JsonObject();
            o.addProperty("startTime", h.get("open").getAsInt());
            o.addProperty("duration", h.get("close").getAsInt() - h.get("open").getAsInt());
            open.add(date, o);
            JsonObject c = new JsonObject();
            c.addProperty("startTime", h.get("close").getAsInt());
            c.addProperty("duration", 0);
            close.add(date, c);
        }
        JsonObject events = new JsonObject();
        events.add("ST01", open);
        events.add("ST02", close);
        return events;
    }

    /** The week's days, each true when it is a holiday (blackout). */
    static JsonObject blackouts(Store store, LocalDate start) {
        JsonObject days = new JsonObject();
        for (int d = 0; d < 7; d++) {
            boolean blackout = false;
            for (JsonElement e : data(store).getAsJsonArray("blackouts")) {
                blackout |= currentWeekStart(store).plusDays(e.getAsJsonObject().get("dayOffset").getAsInt()).equals(start.plusDays(d));
            }
            days.addProperty(start.plusDays(d).format(YMD), blackout);
        }
        return days;
    }

    // ---- week operations

    /** Builds the week's schedule from the patterns (the precursor: the template version). */
    private static Reply generate(Exchange ex, boolean precursor) throws Exception {
        return signedIn(ex, () -> {
            String instance = precursor ? "PRECURSOR" : instance(ex.param("instanceType"), false);
            LocalDate start = parse(ex.param("weekStart"));
            if (week(ex.store, start.format(YMD), instance) != null) return refused("A schedule already exists for this week.");
            JsonObject data = data(ex.store);
            JsonObject week = new JsonObject();
            week.addProperty("weekOffset", ChronoUnit.WEEKS.between(currentWeekStart(ex.store), start));
            week.addProperty("instanceType", instance);
            week.addProperty("iterationType", "SYSTEM_GENERATED".equals(instance) ? 5 : 6);
            if ("MANAGER".equals(instance)) {
                week.addProperty("genShiftId", Integer.parseInt(start.format(YMD)));
            } else {
                week.addProperty("genShiftId", data.get("nextGenShiftId").getAsInt());
                data.addProperty("nextGenShiftId", data.get("nextGenShiftId").getAsInt() + 1);
            }
            week.addProperty("published", false);
            week.addProperty("unreviewedRequests", 0);
            week.add("shifts", fromPatterns(data, null));
            week.add("notes", new JsonArray());
            data.getAsJsonArray("weeks").add(week);
            return done("Schedule generated.");
        });
    }

    /** New shifts from the patterns; locked shifts of the old list stay as they are. */
    private static JsonArray fromPatterns(JsonObject data, JsonArray old) {
        JsonArray shifts = new JsonArray();
        if (old != null) {
            for (JsonElement e : old) {
                JsonObject s = e.getAsJsonObject();
                if (s.has("shiftLock") && "Y".equals(s.get("shiftLock").getAsString())) shifts.add(s.deepCopy());
            }
        }
        int seq = 1;
        for (JsonElement e : shifts) seq = Math.max(seq, e.getAsJsonObject().get("shiftSeqNo").getAsInt() + 1);
        for (JsonElement e : data.getAsJsonArray("patterns")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            boolean taken = false;
            for (JsonElement k : shifts) {
                JsonObject kept = k.getAsJsonObject();
                taken |= kept.get("personId").equals(s.get("personId")) && kept.get("day").equals(s.get("day"));
            }
            if (taken) continue;
            s.addProperty("shiftSeqNo", seq++);
            shifts.add(s);
        }
        return shifts;
    }

    private static Reply regenerate(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekOf(ex);
            if (week == null) return refused("There is no schedule to regenerate for this week.");
            if (week.get("published").getAsBoolean()) return refused("A published schedule cannot be regenerated.");
            remember(week);
            week.add("shifts", fromPatterns(data(ex.store), week.getAsJsonArray("shifts")));
            return done("Schedule regenerated.");
        });
    }

    private static Reply publish(Exchange ex, boolean publish) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekOf(ex);
            if (week == null) return refused("There is no schedule for this week.");
            if (week.get("published").getAsBoolean() == publish) {
                return refused(publish ? "The schedule is already published." : "The schedule is not published.");
            }
            week.addProperty("published", publish);
            return done(publish ? "Schedule published." : "Schedule unpublished.");
        });
    }

    private static Reply delete(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekOf(ex);
            if (week == null) return refused("There is no schedule for this week.");
            if (week.get("published").getAsBoolean()) return refused("Unpublish the schedule before deleting it.");
            data(ex.store).getAsJsonArray("weeks").remove(week);
            return done("Schedule deleted.");
        });
    }

    /** Restores the shifts as they were before the last change: all of them, or one day's. */
    private static Reply undo(Exchange ex, String date) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekById(ex);
            JsonArray history = week == null || !week.has("undo") ? new JsonArray() : week.getAsJsonArray("undo");
            if (history.size() == 0) return refused("There is nothing to undo.");
            JsonArray before = history.remove(history.size() - 1).getAsJsonArray();
            if (date == null) {
                week.add("shifts", before);
            } else {
                JsonArray shifts = new JsonArray();
                for (JsonElement e : week.getAsJsonArray("shifts")) {
                    if (!date(ex.store, week, e.getAsJsonObject()).format(YMD).equals(date)) shifts.add(e);
                }
                for (JsonElement e : before) {
                    if (date(ex.store, week, e.getAsJsonObject()).format(YMD).equals(date)) shifts.add(e);
                }
                week.add("shifts", shifts);
            }
            return done("Last change undone.");
        });
    }

    /** Resizes (EXTEND_/SHRINK_ LEFT/RIGHT) or moves (MOVE_LEFT/RIGHT) a shift by some minutes within its day. */
    private static Reply modifyShift(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekById(ex);
            JsonObject shift = week == null ? null : shift(week, Integer.parseInt(ex.param("shiftSeqNo")));
            if (shift == null) return refused("The shift no longer exists.");
            if (week.get("published").getAsBoolean()) return refused("Unpublish the schedule to change its shifts.");
            int minutes = Integer.parseInt(ex.param("minutes"));
            int start = shift.get("startTime").getAsInt();
            int end = start + shift.get("duration").getAsInt();
            switch (ex.param("type")) {
                case "EXTEND_LEFT": start -= minutes; break;
                case "SHRINK_LEFT": start += minutes; break;
                case "EXTEND_RIGHT": end += minutes; break;
                case "SHRINK_RIGHT": end -= minutes; break;
                case "MOVE_LEFT": start -= minutes; end -= minutes; break;
                case "MOVE_RIGHT": start += minutes; end += minutes; break;
                default: return refused("Unknown change " + ex.param("type") + ".");
            }
            if (start < 0 || end > 1440 || end - start < 60) return refused("A shift must stay within its day and last at least one hour.");
            remember(week);
            shift.addProperty("startTime", start);
            shift.addProperty("duration", end - start);
            return done("Shift updated.");
        });
    }

    // ---- schedule-level notes (levelId G); shift notes (S) carry their shiftSeqNo

    private static Reply scheduleNotes(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekById(ex);
            JsonArray out = new JsonArray();
            if (week != null) {
                for (JsonElement e : week.getAsJsonArray("notes")) {
                    JsonObject n = e.getAsJsonObject();
                    if ("G".equals(n.get("levelId").getAsString())) out.add(noteAnswer(ex.store, week, n));
                }
            }
            return Reply.json(out);
        });
    }

    static JsonObject noteAnswer(Store store, JsonObject week, JsonObject n) {
        JsonObject a = n.deepCopy();
        a.remove("day");
        a.addProperty("genShiftId", week.get("genShiftId").getAsInt());
        a.addProperty("iterationType", week.get("iterationType").getAsInt());
        a.addProperty("unitId", store.unit().get("unitId").getAsString());
        a.addProperty("noteDay", Long.parseLong(weekStart(store, week).plusDays(n.has("noteDay") ? n.get("noteDay").getAsInt() : 0).format(YMD)));
        a.addProperty("noteTypeId", n.get("noteTypeId").getAsString());
        a.addProperty("lastUser", n.get("postedBy").getAsString());
        a.addProperty("lastUpdateTime", n.has("lastUpdateTime") ? n.get("lastUpdateTime").getAsLong() : week.get("genShiftId").getAsLong() * 1000L);
        return a;
    }

    /** Adds each note of the body (noteId -1 or absent), or replaces the text of an existing one. */
    private static Reply addNotes(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekById(ex);
            if (week == null) return refused("There is no schedule for this week.");
            JsonElement body = ex.json();
            if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) return refused("No note to save.");
            String user = ex.store.session(ex.authToken()).get("userId").getAsString();
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                String text = in.has("noteText") ? in.get("noteText").getAsString().trim() : "";
                if (text.isEmpty()) return refused("A note needs some text.");
                int noteId = in.has("noteId") ? Integer.parseInt(in.get("noteId").getAsString()) : -1;
                JsonObject note = null;
                int max = 0;
                for (JsonElement n : week.getAsJsonArray("notes")) {
                    max = Math.max(max, n.getAsJsonObject().get("noteId").getAsInt());
                    if (n.getAsJsonObject().get("noteId").getAsInt() == noteId) note = n.getAsJsonObject();
                }
                if (note == null) {
                    note = new JsonObject();
                    note.addProperty("noteId", max + 1);
                    note.addProperty("levelId", in.has("levelId") ? in.get("levelId").getAsString() : "G");
                    note.addProperty("noteTypeId", in.has("noteTypeId") ? in.get("noteTypeId").getAsInt() : 1);
                    note.addProperty("noteDay", (int) ChronoUnit.DAYS.between(weekStart(ex.store, week), LocalDate.now()));
                    if (!"G".equals(note.get("levelId").getAsString())) note.add("ownerId", note.get("noteTypeId"));
                    if ("S".equals(note.get("levelId").getAsString())) note.add("shiftSeqNo", note.get("noteTypeId"));
                    week.getAsJsonArray("notes").add(note);
                }
                note.addProperty("noteText", text);
                note.addProperty("postedBy", user);
                note.addProperty("lastUpdateTime", System.currentTimeMillis());
            }
            return done("Notes saved.");
        });
    }

    private static Reply deleteNote(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekById(ex);
            JsonArray notes = week == null ? new JsonArray() : week.getAsJsonArray("notes");
            for (int i = 0; i < notes.size(); i++) {
                if (notes.get(i).getAsJsonObject().get("noteId").getAsString().equals(ex.param("noteId"))) {
                    notes.remove(i);
                    return done("Note deleted.");
                }
            }
            return refused("The note no longer exists.");
        });
    }

    /**
     * The person ids of the associates meeting every criterion sent: department, staff group,
     * employee type (FULL_TIME, PART_TIME), task of a shift and scheduled or not between the dates
     * of the schedule (genShiftId), available (no one has a day off or leave here).
     */
    private static Reply associateLookup(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject f = ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
            JsonObject week = f.has("genShiftId") ? weekById(ex.store, f.get("genShiftId").getAsInt()) : null;
            int from = f.has("effectiveStartDate") ? f.get("effectiveStartDate").getAsInt() : 0;
            int to = f.has("effectiveEndDate") ? f.get("effectiveEndDate").getAsInt() : 99999999;
            JsonArray ids = new JsonArray();
            for (JsonElement e : ex.store.associates()) {
                JsonObject p = e.getAsJsonObject();
                JsonArray tasks = new JsonArray();
                for (JsonElement s : week == null ? new JsonArray() : week.getAsJsonArray("shifts")) {
                    JsonObject shift = s.getAsJsonObject();
                    int date = Integer.parseInt(date(ex.store, week, shift).format(YMD));
                    if (shift.get("personId").equals(p.get("personId")) && date >= from && date <= to) tasks.add(shift.get("taskId"));
                }
                JsonArray status = new JsonArray();
                status.add(tasks.size() > 0 ? "SCHEDULED" : "UNSCHEDULED");
                JsonArray type = new JsonArray();
                type.add("F".equals(p.get("employeeType").getAsString()) ? "FULL_TIME" : "PART_TIME");
                JsonArray available = new JsonArray();
                available.add("AVAILABLE");
                if (meets(f, "departmentIds", p.get("deptId")) && meets(f, "staffGroupIds", p.get("staffGroupId"))
                        && meetsAny(f, "associateTypes", type) && meetsAny(f, "taskIds", tasks)
                        && meetsAny(f, "scheduleStatus", status) && meetsAny(f, "availabilityStatus", available)) {
                    ids.add(p.get("personId"));
                }
            }
            return Reply.json(ids);
        });
    }

    /** No such criterion, or the value is one of it. */
    private static boolean meets(JsonObject filter, String criterion, JsonElement value) {
        JsonArray one = new JsonArray();
        one.add(value);
        return meetsAny(filter, criterion, one);
    }

    private static boolean meetsAny(JsonObject filter, String criterion, JsonArray values) {
        if (!filter.has(criterion) || filter.get(criterion).isJsonNull() || filter.getAsJsonArray(criterion).size() == 0) return true;
        for (JsonElement v : values) {
            for (JsonElement wanted : filter.getAsJsonArray(criterion)) {
                if (wanted.getAsString().equals(v.getAsString())) return true;
            }
        }
        return false;
    }

    /** The signed-in manager's saved presets of one kind: all of them (save null), or save or delete one by name. */
    private static Reply presets(Exchange ex, String kind, Boolean save) throws Exception {
        return signedIn(ex, () -> {
            String user = ex.store.session(ex.authToken()).get("userId").getAsString();
            JsonObject all = data(ex.store).getAsJsonObject("presets");
            if (!all.has(user)) all.add(user, new JsonObject());
            JsonObject mine = all.getAsJsonObject(user);
            if (!mine.has(kind)) mine.add(kind, new JsonObject());
            JsonObject presets = mine.getAsJsonObject(kind);
            if (save == null) return Reply.json(presets.deepCopy());
            String name = ex.param("name").trim();
            if (save) {
                if (name.isEmpty()) return refused("Enter a name.");
                if (!ex.json().isJsonObject()) return refused("Nothing to save.");
                JsonObject preset = ex.json().getAsJsonObject();
                for (String k : new java.util.ArrayList<>(preset.keySet())) {
                    if (preset.get(k).isJsonNull() || "unitId".equals(k) || "genShiftId".equals(k) || k.startsWith("effective")) preset.remove(k);
                }
                presets.add(name, preset);
                return done("Saved " + name + ".");
            }
            if (presets.remove(name) == null) return refused("There is no saved " + name + ".");
            return done("Deleted " + name + ".");
        });
    }

    private static Reply severeAlerts(Exchange ex) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = week(ex.store, ex.param("weekStart"), "MANAGER");
            JsonArray out = new JsonArray();
            if (week != null) {
                for (JsonElement e : alerts(ex.store, week)) {
                    if ("S".equals(e.getAsJsonObject().get("alertSeverity").getAsString())) out.add(e);
                }
            }
            return Reply.json(out);
        });
    }

    /** The week's alerts; of one day when a date is given. */
    private static Reply alertList(Exchange ex, String date, boolean scheduleLevel) throws Exception {
        return signedIn(ex, () -> {
            JsonObject week = weekById(ex);
            JsonArray out = new JsonArray();
            if (week != null) {
                for (JsonElement e : alerts(ex.store, week)) {
                    JsonObject a = e.getAsJsonObject();
                    boolean level = !scheduleLevel || a.get("personId").getAsInt() == 0;
                    if (level && (date == null || date.equals(a.get("alertDay").getAsString()))) out.add(a);
                }
            }
            return Reply.json(out);
        });
    }
}
