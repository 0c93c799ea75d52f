/*
 * Stand-in for the vendor's Store Manager server: the weekly pre-plan (PreplanApi) - the week's
 * context (holidays and special days, store hours, market events, local tasks, minimum coverage,
 * meetings and trainings, defined-task workload, fiscal weeks, frequency patterns), their adds,
 * edits, copies and deletes, and the tasks minimum coverage may name; from
 * stubs/server/data/preplan.json. Writes change that data, so the next read shows them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

final class PreplanRoutes {
    private static final String WEB = "/rws/controller/rws/weekplan/web/preplan/";
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private PreplanRoutes() {
    }

    static void register(StandInServer s) {
        s.route("POST", "/rws/controller/rws/weekplan/mobile/preplan/mobilepreplancontext/{unitId}/{start}/{end}.json", PreplanRoutes::context);
        s.route("GET", "/rws/controller/rws/task/list/mincovtasks/{eff}/{end}/UNIT/{unitId}/{staffGroupId}.json", PreplanRoutes::minCovTasks);
        s.route("POST", WEB + "freqPattern/add.json", PreplanRoutes::addPattern);
        s.route("POST", WEB + "rosom/add/specialday/{blackout}.json", PreplanRoutes::addSpecialDay);
        s.route("PUT", WEB + "rosom/update/{from}/{to}/{category}/{blackout}/specialDay.json", PreplanRoutes::updateSpecialDay);
        s.route("DELETE", WEB + "rosom/delete/{unitId}/{year}/{category}/{from}/{to}/{blackout}/specialDay.json", PreplanRoutes::deleteSpecialDay);
        s.route("POST", WEB + "marketevents/add/{unitSkey}/{fiscalYear}/{byDriver}.json", ex -> saveMarketEvent(ex, true));
        s.route("PUT", WEB + "marketevents/update/{unitSkey}/{fiscalYear}/{byDriver}.json", ex -> saveMarketEvent(ex, false));
        s.route("DELETE", WEB + "marketevents/delete/{eventSkey}/A/{unitSkey}.json",
                ex -> removeWhere(ex, "marketEvents", "mktEvntSkey", ex.param("eventSkey"), "Market event deleted"));
        s.route("POST", WEB + "addStoreEvent/{mode}.json", ex -> saveStoreHours(ex, true));
        s.route("PUT", WEB + "update/storeEvent/{mode}.json", ex -> saveStoreHours(ex, false));
        s.route("POST", WEB + "task/add/localtask.json", ex -> saveLocalTask(ex, ex.json().getAsJsonObject(), true));
        s.route("PUT", WEB + "task/update/localtask.json", ex -> saveLocalTask(ex, ex.json().getAsJsonObject(), false));
        s.route("POST", WEB + "task/copy/localtask.json",
                ex -> saveLocalTask(ex, ex.json().getAsJsonObject().getAsJsonObject("localTask"), true));
        s.route("DELETE", WEB + "task/delete/localtask/{taskId}.json",
                ex -> removeWhere(ex, "localTasks", "taskId", ex.param("taskId"), "Local task deleted"));
        s.route("POST", WEB + "minimumcoverage/add.json", ex -> saveCoverage(ex, ex.json().getAsJsonObject(), true));
        s.route("PUT", WEB + "minimumcoverage/{oldLevelId}/{oldDayInd}/update.json", ex -> saveCoverage(ex, ex.json().getAsJsonObject(), false));
        s.route("POST", WEB + "minimumcoverage/delete.json",
                ex -> removeWhere(ex, "minimumCoverage", "minCovId", ex.jsonField("minCovId"), "Minimum coverage deleted"));
        s.route("POST", WEB + "minimumcoverage/copy/{unitId}.json", PreplanRoutes::copyCoverage);
        s.route("POST", WEB + "meetingassignment/add/preassignment.json", ex -> saveMeeting(ex, ex.json().getAsJsonObject(), true));
        s.route("PUT", WEB + "meetingassignment/update/preassignment.json", ex -> saveMeeting(ex, ex.json().getAsJsonObject(), false));
        s.route("POST", WEB + "meetingassignment/copy/preassignment.json",
                ex -> saveMeeting(ex, ex.json().getAsJsonObject().getAsJsonObject("preAssignment"), true));
        s.route("GET", WEB + "meetingassignment/copy/weeks/preassignment/{unitId}/{name}/{from}/{to}/{preAsgnId}.json", PreplanRoutes::copyMeetingWeeks);
        s.route("DELETE", WEB + "meetingassignment/delete/{unitId}/{preAsgnId}/preassignment.json",
                ex -> removeWhere(ex, "preAssignments", "preAsgnId", ex.param("preAsgnId"), "Meeting deleted"));
        s.route("POST", WEB + "definedtask/workload/add/{taskId}/{unitId}/{date}/{value}.json", PreplanRoutes::setWorkload);
    }

    // ---- dates

    /** The first day of the store's week that holds the given day. */
    static LocalDate weekStart(Exchange ex, LocalDate day) {
        DayOfWeek first = DayOfWeek.valueOf(ex.store.unit().get("weekStartDay").getAsString());
        return day.with(TemporalAdjusters.previousOrSame(first));
    }

    static int skey(LocalDate day) {
        return Integer.parseInt(day.format(YMD));
    }

    static LocalDate date(String skey) {
        return LocalDate.parse(skey, YMD);
    }

    /** Pattern day number of a date: 0 Sunday .. 6 Saturday. */
    static int weekDay(LocalDate day) {
        return day.getDayOfWeek().getValue() % 7;
    }

    /** Fiscal year and week: week 1 holds the first week-start day of the year. */
    static int[] fiscal(Exchange ex, LocalDate weekStart) {
        DayOfWeek first = DayOfWeek.valueOf(ex.store.unit().get("weekStartDay").getAsString());
        int year = weekStart.getYear();
        LocalDate yearStart = weekStart.withDayOfYear(1).with(TemporalAdjusters.nextOrSame(first));
        if (weekStart.isBefore(yearStart)) {
            year--;
            yearStart = weekStart.minusYears(1).withDayOfYear(1).with(TemporalAdjusters.nextOrSame(first));
        }
        return new int[]{year, (int) ((weekStart.toEpochDay() - yearStart.toEpochDay()) / 7) + 1};
    }

    /** The pre-plan data; on the first read its "week+N" dates become dates of the current week. */
    private static JsonObject data(Exchange ex) {
        JsonObject data = ex.store.seed("preplan.json");
        if (!data.has("dated")) {
            dated(data, weekStart(ex, LocalDate.now()));
            data.addProperty("dated", true);
        }
        return data;
    }

    /** Turns each "week+N" value in the tree into the yyyyMMdd date N days after the week's first day. */
    static void dated(JsonElement tree, LocalDate week) {
        if (tree.isJsonArray()) {
            for (JsonElement e : tree.getAsJsonArray()) dated(e, week);
        } else if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("week")) {
                    e.setValue(new JsonPrimitive(skey(week.plusDays(Integer.parseInt(v.getAsString().substring(4).replace("+", ""))))));
                } else {
                    dated(v, week);
                }
            }
        }
    }

    private static int nextId(JsonArray list, String key, int floor) {
        int max = floor;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean overlaps(JsonObject o, int from, int to) {
        return o.get("fromDateSkey").getAsInt() <= to && o.get("toDateSkey").getAsInt() >= from;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject statusOf(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", code);
        answer.addProperty("message", message);
        return answer;
    }

    static Reply status(String code, String message) {
        return Reply.json(statusOf(code, message));
    }

    /** A refusal as a validation error (422) with the server's message. */
    static Reply refuse(String message) {
        return Reply.json(422, statusOf("-1", message));
    }

    // ---- the week

    /** The week's pre-plan, as the list screen and the add screens read it. */
    private static Reply context(Exchange ex) {
        JsonObject data = data(ex);
        LocalDate start = date(ex.param("start"));
        LocalDate end = date(ex.param("end"));
        int from = skey(start);
        int to = skey(end);
        JsonObject body = ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
        JsonObject categories = ex.store.seed("login-context.json").getAsJsonObject("naTypeByCategoryMap");
        JsonObject answer = new JsonObject();

        JsonArray blackout = new JsonArray();
        JsonArray special = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("specialDays")) {
            JsonObject day = e.getAsJsonObject();
            if (!overlaps(day, from, to)) continue;
            JsonObject copy = day.deepCopy();
            copy.remove("blackout");
            copy.addProperty("unitId", ex.param("unitId"));
            copy.addProperty("year", fiscal(ex, weekStart(ex, date(day.get("fromDateSkey").getAsString())))[0]);
            JsonObject category = categories.getAsJsonObject(day.get("category").getAsString());
            boolean isBlackout = category != null ? "Y".equals(str(category, "blackOut")) : day.get("blackout").getAsBoolean();
            (isBlackout ? blackout : special).add(copy);
        }
        answer.add("blackoutDates", blackout);
        answer.add("specialDates", special);
        answer.add("storeEvents", storeEvents(data, start, end));

        JsonArray events = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("marketEvents")) {
            JsonObject event = e.getAsJsonObject();
            if (event.get("effStartDateSkey").getAsInt() <= to && event.get("effEndDateSkey").getAsInt() >= from) events.add(event.deepCopy());
        }
        answer.add("applicableMarketEvents", events);

        JsonArray tasks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("localTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("effDate").getAsInt() <= to && task.get("endDate").getAsInt() >= from) tasks.add(task.deepCopy());
        }
        answer.add("localTasks", tasks);

        int[] fiscal = fiscal(ex, start);
        int weekInd = fiscal[0] * 100 + fiscal[1];
        JsonArray coverage = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("minimumCoverage")) {
            JsonObject c = e.getAsJsonObject();
            if ("P".equals(str(c, "permTemp")) || (c.has("weekInd") && c.get("weekInd").getAsInt() == weekInd)) {
                JsonObject copy = c.deepCopy();
                if (str(copy, "covLevelId") == null) copy.addProperty("covLevelId", "STORE");
                coverage.add(copy);
            }
        }
        answer.add("minimumCoverageDetails", coverage);
        answer.add("preAssignments", meetings(data, start, end));

        JsonArray workload = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("definedWorkload")) {
            JsonObject w = e.getAsJsonObject();
            int day = w.get("dateSkey").getAsInt();
            if (day < from || day > to) continue;
            JsonObject copy = w.deepCopy();
            copy.addProperty("unitId", ex.param("unitId"));
            workload.add(copy);
        }
        answer.add("definedWorkloadTasks", workload);

        if (body.has("fetchWeeklyData") && body.get("fetchWeeklyData").getAsBoolean()) {
            JsonObject weeks = new JsonObject();
            for (int w = -12; w <= 12; w++) {
                LocalDate weekStart = start.plusWeeks(w);
                int[] f = fiscal(ex, weekStart);
                JsonArray days = new JsonArray();
                for (int d = 0; d < 7; d++) {
                    JsonObject day = new JsonObject();
                    day.addProperty("dateSkey", skey(weekStart.plusDays(d)));
                    day.addProperty("weekStartDateSkey", skey(weekStart));
                    day.addProperty("weekEndDateSkey", skey(weekStart.plusDays(6)));
                    day.addProperty("fiscalYear", f[0]);
                    day.addProperty("fiscalWeek", f[1]);
                    days.add(day);
                }
                weeks.add(weekStart.format(YMD), days);
            }
            answer.add("weeksCalendar", weeks);
        }
        JsonObject codes = new JsonObject();
        if (body.has("codeValues")) {
            for (JsonElement code : body.getAsJsonArray("codeValues")) {
                if ("RWS_MKT_EVENT".equals(code.getAsString())) codes.add("RWS_MKT_EVENT", data.getAsJsonObject("marketEventTypes").deepCopy());
            }
        }
        answer.add("codesetIdVsValueVsDescriptionMap", codes);
        JsonObject patterns = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("frequencyPatterns")) {
            patterns.add(e.getAsJsonObject().get("patternId").getAsString(), e.deepCopy());
        }
        answer.add("frequencyPatterns", patterns);
        return Reply.json(answer);
    }

    private static JsonObject pattern(JsonObject data, JsonElement id) {
        return id == null || id.isJsonNull() ? null : find(data.getAsJsonArray("frequencyPatterns"), "patternId", id.getAsString());
    }

    private static boolean onPatternDay(JsonObject pattern, LocalDate day) {
        if (pattern == null) return true;
        for (JsonElement d : pattern.getAsJsonArray("daysApplicableList")) if (d.getAsInt() == weekDay(day)) return true;
        return false;
    }

    /** date -> {ST01: opening, ST02: closing}: the store hours in force on each day of the week. */
    private static JsonObject storeEvents(JsonObject data, LocalDate start, LocalDate end) {
        JsonObject answer = new JsonObject();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            int key = skey(day);
            JsonObject ofDay = new JsonObject();
            for (JsonElement e : data.getAsJsonArray("storeHours")) {
                JsonObject hours = e.getAsJsonObject();
                if (hours.get("effDate").getAsInt() > key || hours.get("endDate").getAsInt() < key) continue;
                if (!onPatternDay(pattern(data, hours.get("frequency")), day)) continue;
                JsonObject copy = hours.deepCopy();
                copy.addProperty("patternId", hours.get("frequency").getAsInt());
                copy.add("rwsEventSkey", hours.get("eventSkey"));
                ofDay.add(hours.get("eventCd").getAsString(), copy);
            }
            // event times: an absolute time, or an offset from the event it is tied to
            for (int pass = 0; pass < 2; pass++) {
                for (Map.Entry<String, JsonElement> e : ofDay.entrySet()) {
                    JsonObject hours = e.getValue().getAsJsonObject();
                    String rel = str(hours, "relEventCd");
                    int time = hours.get("startTime").getAsInt();
                    if ("$ABS".equals(rel)) {
                        hours.addProperty("eventTime", time);
                    } else if (ofDay.has(rel) && ofDay.getAsJsonObject(rel).has("eventTime")) {
                        hours.addProperty("eventTime", ofDay.getAsJsonObject(rel).get("eventTime").getAsInt() + time);
                    }
                }
            }
            if (ofDay.size() > 0) answer.add(String.valueOf(key), ofDay);
        }
        return answer;
    }

    /** preAsgnId -> date -> the meeting on that day (null on the week's days without it). */
    private static JsonObject meetings(JsonObject data, LocalDate start, LocalDate end) {
        JsonObject answer = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("preAssignments")) {
            JsonObject meeting = e.getAsJsonObject();
            JsonObject days = new JsonObject();
            boolean any = false;
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                int key = skey(day);
                boolean on = meeting.get("effDate").getAsInt() <= key && meeting.get("endDate").getAsInt() >= key
                        && onPatternDay(pattern(data, meeting.get("frequency")), day);
                if (on) {
                    JsonObject cell = new JsonObject();
                    cell.add("data", meeting.deepCopy());
                    cell.add("startTime", meeting.get("startTime"));
                    cell.add("duration", meeting.get("duration"));
                    days.add(String.valueOf(key), cell);
                    any = true;
                } else {
                    days.add(String.valueOf(key), JsonNull.INSTANCE);
                }
            }
            if (any) answer.add(meeting.get("preAsgnId").getAsString(), days);
        }
        return answer;
    }

    private static Reply minCovTasks(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : data(ex).getAsJsonArray("minCovTasks")) {
            JsonObject task = e.getAsJsonObject();
            // the store's coverage may name any task; a staff group's, that group's tasks
            if ("STORE".equals(ex.param("staffGroupId")) || ex.param("staffGroupId").equals(str(task, "staffGroupId"))) answer.add(task.deepCopy());
        }
        return Reply.json(answer);
    }

    /** The pattern of exactly these days, made when there is none. */
    private static Reply addPattern(Exchange ex) {
        JsonArray days = ex.json().getAsJsonArray();
        JsonArray patterns = data(ex).getAsJsonArray("frequencyPatterns");
        JsonObject pattern = null;
        for (JsonElement e : patterns) {
            JsonArray have = e.getAsJsonObject().getAsJsonArray("daysApplicableList");
            if (have.size() == days.size() && sameDays(have, days)) pattern = e.getAsJsonObject();
        }
        if (pattern == null) {
            pattern = new JsonObject();
            pattern.addProperty("patternId", nextId(patterns, "patternId", 0));
            pattern.addProperty("name", "Days " + days);
            pattern.addProperty("type", "W");
            pattern.addProperty("patternType", "D");
            pattern.addProperty("description", "Days " + days);
            pattern.add("daysApplicableList", days.deepCopy());
            patterns.add(pattern);
        }
        JsonObject meta = new JsonObject();
        meta.add("frequencyPattern", pattern.deepCopy());
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 1);
        answer.addProperty("message", "Pattern saved");
        answer.add("metaInfo", meta);
        return Reply.json(answer);
    }

    private static boolean sameDays(JsonArray have, JsonArray days) {
        for (JsonElement d : days) if (!have.contains(d)) return false;
        return true;
    }

    // ---- holidays and special days

    private static Reply addSpecialDay(Exchange ex) {
        JsonObject day = ex.json().getAsJsonObject();
        return saveSpecialDay(ex, day, null, Boolean.parseBoolean(ex.param("blackout")));
    }

    private static Reply updateSpecialDay(Exchange ex) {
        JsonObject old = null;
        for (JsonElement e : data(ex).getAsJsonArray("specialDays")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("fromDateSkey").getAsString().equals(ex.param("from")) && d.get("toDateSkey").getAsString().equals(ex.param("to"))
                    && d.get("category").getAsString().equals(ex.param("category"))) old = d;
        }
        if (old == null) return status("-1", "The day was not found.");
        return saveSpecialDay(ex, ex.json().getAsJsonObject(), old, Boolean.parseBoolean(ex.param("blackout")));
    }

    private static Reply saveSpecialDay(Exchange ex, JsonObject day, JsonObject old, boolean blackout) {
        String category = str(day, "category");
        if (category == null) return status("-1", "Select a type.");
        int from = day.get("fromDateSkey").getAsInt();
        int to = day.get("toDateSkey").getAsInt();
        if (to < from) return status("-1", "The end date is before the effective date.");
        JsonArray days = data(ex).getAsJsonArray("specialDays");
        for (JsonElement e : days) {
            JsonObject d = e.getAsJsonObject();
            if (d != old && d.get("category").getAsString().equals(category) && overlaps(d, from, to)) {
                return status("-1", "This type is already set on these dates.");
            }
        }
        JsonObject saved = old != null ? old : new JsonObject();
        saved.addProperty("category", category);
        saved.addProperty("fromDateSkey", from);
        saved.addProperty("toDateSkey", to);
        saved.addProperty("blackout", blackout);
        if (old == null) days.add(saved);
        return status("1", blackout ? "Holiday saved" : "Special day saved");
    }

    private static Reply deleteSpecialDay(Exchange ex) {
        JsonArray days = data(ex).getAsJsonArray("specialDays");
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject();
            if (d.get("fromDateSkey").getAsString().equals(ex.param("from")) && d.get("toDateSkey").getAsString().equals(ex.param("to"))
                    && d.get("category").getAsString().equals(ex.param("category"))) {
                days.remove(i);
                return status("1", Boolean.parseBoolean(ex.param("blackout")) ? "Holiday deleted" : "Special day deleted");
            }
        }
        return status("-1", "The day was not found.");
    }

    // ---- market events

    private static Reply saveMarketEvent(Exchange ex, boolean add) {
        JsonObject event = ex.json().getAsJsonObject();
        if (str(event, "mktEvntDesc") == null || str(event, "mktEvntDesc").trim().isEmpty()) return status("-1", "Enter a description.");
        if (event.get("effEndDateSkey").getAsInt() < event.get("effStartDateSkey").getAsInt()) {
            return status("-1", "The end date is before the effective date.");
        }
        JsonArray events = data(ex).getAsJsonArray("marketEvents");
        JsonObject saved;
        if (add) {
            saved = event.deepCopy();
            saved.addProperty("mktEvntSkey", nextId(events, "mktEvntSkey", 300));
            saved.addProperty("eventRunAt", "S");
            saved.addProperty("unitLevel", "S");
            events.add(saved);
        } else {
            saved = find(events, "mktEvntSkey", event.get("mktEvntSkey").getAsString());
            if (saved == null) return status("-1", "The event was not found.");
            for (Map.Entry<String, JsonElement> e : event.entrySet()) saved.add(e.getKey(), e.getValue().deepCopy());
        }
        saved.remove("displayDescriptionText");
        return status("1", add ? "Market event added" : "Market event updated");
    }

    // ---- store hours

    /** Adds or edits one opening (ST01) or closing (ST02) row; the mode names how its time is given. */
    private static Reply saveStoreHours(Exchange ex, boolean add) {
        JsonObject hours = ex.json().getAsJsonObject();
        JsonArray all = data(ex).getAsJsonArray("storeHours");
        if (hours.get("endDate").getAsInt() < hours.get("effDate").getAsInt()) return status("-1", "The end date is before the effective date.");
        String code = hours.get("eventCd").getAsString();
        if (add) {
            // the new row takes over its dates from older rows of the same event
            int from = hours.get("effDate").getAsInt();
            int to = hours.get("endDate").getAsInt();
            int id = nextId(all, "eventSkey", 0);
            JsonArray kept = new JsonArray();
            for (JsonElement e : all) {
                JsonObject old = e.getAsJsonObject();
                if (!code.equals(str(old, "eventCd")) || old.get("effDate").getAsInt() > to || old.get("endDate").getAsInt() < from) {
                    kept.add(old);
                    continue;
                }
                if (old.get("effDate").getAsInt() < from) {
                    JsonObject before = old.deepCopy();
                    before.addProperty("endDate", skey(date(String.valueOf(from)).minusDays(1)));
                    kept.add(before);
                }
                if (old.get("endDate").getAsInt() > to) {
                    JsonObject after = old.deepCopy();
                    after.addProperty("eventSkey", id++);
                    after.addProperty("effDate", skey(date(String.valueOf(to)).plusDays(1)));
                    kept.add(after);
                }
            }
            JsonObject saved = hours.deepCopy();
            saved.addProperty("eventSkey", id);
            kept.add(saved);
            data(ex).add("storeHours", kept);
        } else {
            // the edited day gets its own row, cut out of the row it belonged to
            JsonElement id = hours.get("eventSkey");
            if (id == null || id.isJsonNull() || find(all, "eventSkey", id.getAsString()) == null) return status("-1", "The store hours were not found.");
            return saveStoreHours(ex, true);
        }
        return status("1", "Store hours saved");
    }

    // ---- local tasks

    private static Reply saveLocalTask(Exchange ex, JsonObject task, boolean add) {
        if (str(task, "name") == null || str(task, "name").trim().isEmpty()) return status("-1", "Enter a task name.");
        if (task.get("endDate").getAsInt() < task.get("effDate").getAsInt()) return status("-1", "The end date is before the effective date.");
        JsonArray tasks = data(ex).getAsJsonArray("localTasks");
        for (JsonElement e : tasks) {
            JsonObject other = e.getAsJsonObject();
            boolean same = !add && other.get("taskId").getAsString().equals(str(task, "taskId"));
            if (!same && other.get("name").getAsString().equalsIgnoreCase(str(task, "name"))
                    && other.get("effDate").getAsInt() <= task.get("endDate").getAsInt() && other.get("endDate").getAsInt() >= task.get("effDate").getAsInt()) {
                return status("-1", "A local task with this name already runs on these dates.");
            }
        }
        if (add) {
            JsonObject saved = task.deepCopy();
            saved.addProperty("taskId", nextId(tasks, "taskId", 600));
            tasks.add(saved);
            return status("1", "Local task added");
        }
        JsonObject saved = find(tasks, "taskId", str(task, "taskId"));
        if (saved == null) return status("-1", "The local task was not found.");
        for (Map.Entry<String, JsonElement> e : task.entrySet()) saved.add(e.getKey(), e.getValue().deepCopy());
        return status("1", "Local task updated");
    }

    // ---- minimum coverage

    private static Reply saveCoverage(Exchange ex, JsonObject coverage, boolean add) {
        if (!coverage.has("coverage") || coverage.get("coverage").isJsonNull() || coverage.get("coverage").getAsInt() < 1) {
            return status("-1", "At least one associate is required.");
        }
        JsonArray all = data(ex).getAsJsonArray("minimumCoverage");
        JsonObject saved;
        if (add) {
            saved = coverage.deepCopy();
            saved.addProperty("minCovId", nextId(all, "minCovId", 800));
            all.add(saved);
        } else {
            saved = find(all, "minCovId", str(coverage, "minCovId"));
            if (saved == null) return status("-1", "The minimum coverage was not found.");
            for (Map.Entry<String, JsonElement> e : coverage.entrySet()) {
                if (!"weekInd".equals(e.getKey()) && !"permTemp".equals(e.getKey())) saved.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (str(saved, "covLevelId") == null) saved.addProperty("covLevelId", "STORE");
        if (str(saved, "taskId") == null) saved.addProperty("taskId", 0);
        if (str(saved, "certificationId") == null) saved.add("certificationId", str(saved, "skillCov") == null ? new JsonPrimitive(0) : saved.get("skillCov"));
        JsonObject task = saved.has("taskId") && !saved.get("taskId").isJsonNull()
                ? find(data(ex).getAsJsonArray("minCovTasks"), "taskId", saved.get("taskId").getAsString()) : null;
        if (task != null) saved.add("taskName", task.get("name"));
        return status("1", add ? "Minimum coverage added" : "Minimum coverage updated");
    }

    /** The coverage again on each of the chosen days. */
    private static Reply copyCoverage(Exchange ex) {
        JsonObject body = ex.json().getAsJsonObject();
        for (JsonElement day : body.getAsJsonArray("copyToDays")) {
            JsonObject copy = body.getAsJsonObject("coverage").deepCopy();
            copy.add("dayInd", day);
            Reply refused = saveCoverage(ex, copy, true);
            if (!refused.bodyText().contains("\"1\"")) return refused;
        }
        return status("1", "Minimum coverage copied");
    }

    // ---- meetings and trainings

    private static Reply saveMeeting(Exchange ex, JsonObject meeting, boolean add) {
        if (str(meeting, "preAsgnName") == null || str(meeting, "preAsgnName").trim().isEmpty()) {
            return refuse("Enter a name.");
        }
        if (meeting.get("endDate").getAsInt() < meeting.get("effDate").getAsInt()) {
            return refuse("The end date is before the effective date.");
        }
        JsonArray all = data(ex).getAsJsonArray("preAssignments");
        String kind = "G".equals(str(meeting, "entityType")) ? "Training" : "Meeting";
        if (add) {
            JsonObject saved = meeting.deepCopy();
            saved.addProperty("preAsgnId", nextId(all, "preAsgnId", 700));
            all.add(saved);
            return status("1", kind + " added");
        }
        JsonObject saved = find(all, "preAsgnId", str(meeting, "preAsgnId"));
        if (saved == null) return refuse("The " + kind.toLowerCase() + " was not found.");
        for (Map.Entry<String, JsonElement> e : meeting.entrySet()) saved.add(e.getKey(), e.getValue().deepCopy());
        return status("1", kind + " updated");
    }

    private static Reply copyMeetingWeeks(Exchange ex) {
        JsonObject meeting = find(data(ex).getAsJsonArray("preAssignments"), "preAsgnId", ex.param("preAsgnId"));
        if (meeting == null) return refuse("The meeting was not found.");
        JsonObject copy = meeting.deepCopy();
        copy.addProperty("preAsgnName", java.net.URLDecoder.decode(ex.param("name"), java.nio.charset.StandardCharsets.UTF_8));
        copy.addProperty("effDate", Integer.parseInt(ex.param("from")));
        copy.addProperty("endDate", Integer.parseInt(ex.param("to")));
        return saveMeeting(ex, copy, true);
    }

    // ---- shared

    private static Reply removeWhere(Exchange ex, String list, String key, String value, String message) {
        JsonArray all = data(ex).getAsJsonArray(list);
        JsonObject found = value == null ? null : find(all, key, value);
        if (found == null) return status("-1", "Nothing to delete was found.");
        all.remove(found);
        return status("1", message);
    }

    /** Sets a defined task's workload on one day. */
    private static Reply setWorkload(Exchange ex) {
        double value = Double.parseDouble(ex.param("value"));
        if (value < 0) return refuse("The workload cannot be negative.");
        JsonArray all = data(ex).getAsJsonArray("definedWorkload");
        for (JsonElement e : all) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("taskId").getAsString().equals(ex.param("taskId")) && w.get("dateSkey").getAsString().equals(ex.param("date"))) {
                w.addProperty("workload", value);
                return status("1", "Workload saved");
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("taskId", Integer.parseInt(ex.param("taskId")));
        w.addProperty("dateSkey", Integer.parseInt(ex.param("date")));
        w.addProperty("workload", value);
        all.add(w);
        return status("1", "Workload saved");
    }
}
