/*
 * Stand-in for the vendor's Store Manager server: the My Store week. The week's statistics (per
 * day, per quarter hour, the to-dos of the weeks around it) and the alerts of a schedule with the
 * shifts they name, computed from the schedules of stubs/server/data/mystore.json; the to-do counts
 * from the week's requests (RequestRoutes) and timecard exceptions (TimecardRoutes).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

final class MyStoreRoutes {
    private static final String BASE = "/rws/controller/rws/weekplan/mobile/schedule/";
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    /** Quarter hours of a day. */
    private static final int INTERVALS = 96;

    private MyStoreRoutes() {
    }

    /** Registers this part's routes: My Store, and with it switching stores and the BI reports. */
    static void register(StandInServer s) {
        SwitchStoreRoutes.register(s);
        ReportRoutes.register(s);
        s.route("POST", BASE + "statistics/advanced/summarystatisticsforweek/phone/{unitId}/{weekStartDate}.json", MyStoreRoutes::weekStatistics);
        s.route("GET", BASE + "alert/list/all/withshiftdeails/{unitId}/{genShiftId}.json", MyStoreRoutes::alerts);
    }

    private static JsonObject data(Store store) {
        return store.seed("mystore.json");
    }

    /** First day of the unit's current week. */
    static LocalDate currentWeekStart(JsonObject unit) {
        LocalDate today = LocalDate.now(ZoneId.of(unit.get("timeZone").getAsString()));
        return today.with(TemporalAdjusters.previousOrSame(DayOfWeek.valueOf(unit.get("weekStartDay").getAsString())));
    }

    /** A week's schedule is named by its first day (yyyyMMdd), as the other parts' routes name it. */
    static int genShiftId(JsonObject unit, JsonObject schedule) {
        return Integer.parseInt(currentWeekStart(unit).plusWeeks(schedule.get("weekOffset").getAsLong()).format(YMD));
    }

    /** The unit's schedule of the week that holds the day, or null when that week has none. */
    static JsonObject schedule(Store store, JsonObject unit, LocalDate day) {
        long offset = Math.floorDiv(ChronoUnit.DAYS.between(currentWeekStart(unit), day), 7);
        for (JsonElement e : data(store).getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("unitId").getAsString().equals(unit.get("unitId").getAsString()) && s.get("weekOffset").getAsLong() == offset) return s;
        }
        return null;
    }

    /** The figures of the unit's statistics for the week that starts on the given day, as the body's fetch flags ask. */
    private static Reply weekStatistics(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(401, message("Your session has expired."));
        JsonObject unit = SwitchStoreRoutes.unit(ex.store, ex.param("unitId"));
        if (unit == null) return Reply.json(404, message("Unknown store " + ex.param("unitId") + "."));
        LocalDate weekStart = LocalDate.parse(ex.param("weekStartDate"), YMD);
        JsonObject asked = ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
        JsonObject sch = schedule(ex.store, unit, weekStart);
        JsonObject answer = new JsonObject();
        answer.addProperty("genShiftId", sch == null ? -1 : genShiftId(unit, sch));
        // the home store's associates carry the week's availability (OpenShiftRoutes); another unit's are plain rows with it
        JsonArray associates = unit.has("associates") ? new JsonArray() : OpenShiftRoutes.activeUsers(ex.store, weekStart);
        for (JsonElement e : unit.has("associates") ? unit.getAsJsonArray("associates") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String k : new String[]{"personId", "firstName", "lastName", "homeUnitId", "minor"}) row.add(k, a.get(k));
            row.add("displayName", a.get("name"));
            row.add("primaryStaffGroupId", a.get("staffGroupId"));
            row.add("homeDeptId", a.get("deptId"));
            row.add("contextinfo", AssociateRoutes.contextInfo(ex.store, a.get("personId").getAsInt(), weekStart));
            associates.add(row);
        }
        answer.add("associateBasicDetails", associates);
        answer.add("nearbyAssociates", new JsonObject());
        answer.add("aboveStoreStfGrpIds", new JsonArray());
        if (sch != null) {
            JsonObject dayStats = new JsonObject();
            JsonObject intervalStats = new JsonObject();
            JsonArray days = sch.getAsJsonArray("days");
            JsonObject week = new JsonObject();
            double[] sum = new double[5];
            // the hours time and attendance pays for the week: the home store's timecards (TimecardRoutes)
            double actual = unit.has("associates") ? 0 : TimecardRoutes.weekPayHours(ex.store, weekStart);
            double[][] all = new double[2][INTERVALS * days.size()];
            for (int d = 0; d < days.size(); d++) {
                JsonObject day = days.get(d).getAsJsonObject();
                String key = weekStart.plusDays(d).format(YMD);
                double[][] quarters = quarters(ex.store, day);
                System.arraycopy(quarters[0], 0, all[0], d * INTERVALS, INTERVALS);
                System.arraycopy(quarters[1], 0, all[1], d * INTERVALS, INTERVALS);
                JsonObject stats = stats(day, quarters);
                dayStats.add(key, stats);
                intervalStats.add(key, intervals(quarters));
                sum[0] += day.get("scheduled").getAsDouble();
                sum[1] += day.get("workload").getAsDouble();
                sum[2] += day.get("budget").getAsDouble();
                sum[3] += day.get("cost").getAsDouble();
                sum[4] += day.get("openShifts").getAsInt();
            }
            week.addProperty("openShiftCount", (int) sum[4]);
            week.addProperty("scheduled", sum[0] * 4);
            week.addProperty("workload", sum[1] * 4);
            week.addProperty("budget", sum[2]);
            week.addProperty("scheduleCost", sum[3]);
            week.addProperty("rqs", rqs(all));
            week.addProperty("scheduleEfficiency", efficiency(all));
            if (flag(asked, "fetchDayStats")) answer.add("daystats", dayStats);
            if (flag(asked, "fetchWeekStats")) answer.add("weekstats", week);
            if (flag(asked, "fetchIntervalStats")) answer.add("intervalStats", intervalStats);
            // the week's undecided requests (RequestRoutes) and timecard exceptions (TimecardRoutes) of the home store
            JsonObject leave = counts("DO TO AB"), pay = counts("V W E USA USW");
            int from = Integer.parseInt(weekStart.format(YMD)), to = Integer.parseInt(weekStart.plusDays(6).format(YMD));
            if (!unit.has("associates")) {
                for (JsonElement e : RequestRoutes.inDates(ex.store, from, to, "DO TO AB")) {
                    String status = e.getAsJsonObject().get("requestStatus").getAsString();
                    if ("P".equals(status) || "R".equals(status)) count(leave, e.getAsJsonObject().get("requestType").getAsString());
                }
                for (JsonObject x : TimecardRoutes.weekExceptions(ex.store, weekStart)) {
                    count(pay, pay.has(x.get("category").getAsString()) ? x.get("category").getAsString() : x.get("errorType").getAsString());
                }
            }
            if (flag(asked, "fetchLeaveRequests")) answer.add("leaveRequests", leave);
            if (flag(asked, "fetchShiftRequestsWithResp")) answer.add("shiftRequestsWithResp", shiftRequests(ex.store, unit, from, to, true));
            if (flag(asked, "fetchShiftRequestsWOResp")) answer.add("shiftRequestsWOResp", shiftRequests(ex.store, unit, from, to, false));
            if (flag(asked, "fetchPayAlerts")) answer.add("payAlerts", pay);
            if (flag(asked, "fetchScheduleAlerts")) {
                JsonObject alerts = new JsonObject();
                int severe = severeAlerts(sch);
                alerts.addProperty("severeAlertCnt", severe);
                alerts.addProperty("nonSevereAlertCnt", sch.getAsJsonArray("alerts").size() - severe);
                answer.add("scheduleAlerts", alerts);
            }
            if (flag(asked, "fetchTaUnitActuals")) answer.addProperty("taUnitActuals", actual);
            if (flag(asked, "fetchTaUnitProjected")) answer.addProperty("taUnitProjected", sum[0]);
            if (flag(asked, "fetchDynamicRibbonStats")) {
                JsonArray ribbon = new JsonArray();
                for (JsonElement e : data(ex.store).getAsJsonArray("ribbon")) {
                    JsonObject r = e.getAsJsonObject();
                    double total = 0;
                    for (JsonElement d : days) total += d.getAsJsonObject().get(r.get("field").getAsString()).getAsDouble();
                    JsonObject row = new JsonObject();
                    row.add("label", r.get("label"));
                    row.addProperty("evaluatedValue", r.get("hours").getAsBoolean() ? total + "h" : String.valueOf(total));
                    row.addProperty("displayOnGrid", true);
                    row.add("show", r.get("show"));
                    ribbon.add(row);
                }
                answer.add("weekDynamicRibbonStats", ribbon);
            }
        }
        JsonObject toDo = ex.store.seed("login-context.json").getAsJsonObject("uicMap").getAsJsonObject("myStoreToDoContext");
        if (flag(asked, "fetchSchStatusForFutureWeeks")) {
            JsonObject future = new JsonObject();
            for (int w = 1; w <= toDo.get("numFutureWeekSchStatus").getAsInt(); w++) {
                LocalDate start = weekStart.plusWeeks(w);
                JsonObject s = schedule(ex.store, unit, start);
                JsonObject status = new JsonObject();
                status.addProperty("schStatus", s == null ? "N" : s.get("schStatus").getAsString());
                status.addProperty("severeAlertCnt", s == null ? 0 : severeAlerts(s));
                future.add(start.format(YMD), status);
            }
            answer.add("schDetailsForFutureWeeks", future);
        }
        if (flag(asked, "fetchTaUnitPayStatuses")) {
            JsonArray notReleased = new JsonArray();
            for (int w = 1; w <= toDo.get("numPastWeekPayrollStatus").getAsInt(); w++) {
                JsonObject s = schedule(ex.store, unit, weekStart.minusWeeks(w));
                // the home store's payroll is released on its timecards (TimecardRoutes)
                boolean released = s != null && (unit.has("associates") ? s.get("payrollReleased").getAsBoolean()
                        : TimecardRoutes.released(ex.store, weekStart.minusWeeks(w)));
                if (s != null && !released) notReleased.add(Integer.parseInt(weekStart.minusWeeks(w).format(YMD)));
            }
            answer.add("taUnitPayStatuses", notReleased);
        }
        return Reply.json(answer);
    }

    /** The alerts of one schedule of the unit, with the shifts they name (dated). */
    private static Reply alerts(Exchange ex) {
        if (ex.store.session(ex.authToken()) == null) return Reply.json(401, message("Your session has expired."));
        JsonObject unit = SwitchStoreRoutes.unit(ex.store, ex.param("unitId"));
        for (JsonElement e : data(ex.store).getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (unit == null || !s.get("unitId").getAsString().equals(ex.param("unitId")) || !String.valueOf(genShiftId(unit, s)).equals(ex.param("genShiftId"))) continue;
            LocalDate weekStart = currentWeekStart(unit).plusWeeks(s.get("weekOffset").getAsLong());
            JsonArray alerts = new JsonArray();
            for (JsonElement a : s.getAsJsonArray("alerts")) {
                JsonObject alert = a.getAsJsonObject().deepCopy();
                alert.add("unitId", s.get("unitId"));
                alert.addProperty("genShiftId", genShiftId(unit, s));
                alert.add("unitSkey", unit.get("unitSkey"));
                alerts.add(alert);
            }
            JsonObject shifts = new JsonObject();
            for (Map.Entry<String, JsonElement> sh : s.getAsJsonObject("shifts").entrySet()) {
                JsonObject shift = new JsonObject();
                JsonObject seed = sh.getValue().getAsJsonObject();
                shift.addProperty("shiftDate", Integer.parseInt(weekStart.plusDays(seed.get("dayOffset").getAsLong()).format(YMD)));
                shift.add("shiftTime", seed.get("shiftTime"));
                shift.add("duration", seed.get("duration"));
                shifts.add(sh.getKey(), shift);
            }
            JsonObject answer = new JsonObject();
            answer.add("alerts", alerts);
            answer.add("shifts", shifts);
            return Reply.json(answer);
        }
        return Reply.json(404, message("No schedule " + ex.param("genShiftId") + " in store " + ex.param("unitId") + "."));
    }

    private static int severeAlerts(JsonObject schedule) {
        int severe = 0;
        for (JsonElement a : schedule.getAsJsonArray("alerts")) {
            if ("S".equals(a.getAsJsonObject().get("alertSeverity").getAsString())) severe++;
        }
        return severe;
    }

    /**
     * Heads scheduled and needed in each quarter hour of the day: the day's hours spread over the
     * opening hours, the need heavier over lunch (11:00 to 14:00).
     */
    private static double[][] quarters(Store store, JsonObject day) {
        int from = data(store).get("openFromMinute").getAsInt() / 15;
        int to = data(store).get("openToMinute").getAsInt() / 15;
        double open = (to - from) / 4.0;
        double[][] q = new double[2][INTERVALS];
        for (int i = from; i < to; i++) {
            boolean lunch = i >= 44 && i < 56;
            q[0][i] = Math.round(day.get("scheduled").getAsDouble() / open * 10) / 10.0;
            q[1][i] = Math.round(day.get("workload").getAsDouble() / open * (lunch ? 1.4 : 0.9) * 10) / 10.0;
        }
        return q;
    }

    private static JsonObject stats(JsonObject day, double[][] quarters) {
        JsonObject stats = new JsonObject();
        stats.add("openShiftCount", day.get("openShifts"));
        stats.addProperty("scheduled", day.get("scheduled").getAsDouble() * 4);
        stats.addProperty("workload", day.get("workload").getAsDouble() * 4);
        stats.add("budget", day.get("budget"));
        stats.add("scheduleCost", day.get("cost"));
        stats.addProperty("rqs", rqs(quarters));
        stats.addProperty("scheduleEfficiency", efficiency(quarters));
        return stats;
    }

    private static JsonObject intervals(double[][] quarters) {
        JsonObject o = new JsonObject();
        String[] names = {"scheduled", "workload", "overs", "shorts", "coverageVariance"};
        JsonArray[] arrays = new JsonArray[names.length];
        for (int k = 0; k < names.length; k++) arrays[k] = new JsonArray();
        for (int i = 0; i < INTERVALS; i++) {
            double variance = Math.round((quarters[0][i] - quarters[1][i]) * 10) / 10.0;
            arrays[0].add(quarters[0][i]);
            arrays[1].add(quarters[1][i]);
            arrays[2].add(Math.max(0, variance));
            arrays[3].add(Math.min(0, variance));
            arrays[4].add(variance);
        }
        for (int k = 0; k < names.length; k++) o.add(names[k], arrays[k]);
        return o;
    }

    /** Share (percent) of the quarter hours with need in which the heads scheduled are within one of it. */
    private static double rqs(double[][] q) {
        int needed = 0;
        int met = 0;
        for (int i = 0; i < q[0].length; i++) {
            if (q[1][i] == 0) continue;
            needed++;
            if (Math.abs(q[0][i] - q[1][i]) <= 1) met++;
        }
        return needed == 0 ? 0 : Math.round(met * 10000.0 / needed) / 100.0;
    }

    /** Hours where schedule and need meet, as a percent of the hours either asks for. */
    private static double efficiency(double[][] q) {
        double min = 0;
        double max = 0;
        for (int i = 0; i < q[0].length; i++) {
            min += Math.min(q[0][i], q[1][i]);
            max += Math.max(q[0][i], q[1][i]);
        }
        return max == 0 ? 0 : Math.round(min * 10000.0 / max) / 100.0;
    }

    /** A count of each of these keys, all 0. */
    private static JsonObject counts(String keys) {
        JsonObject counts = new JsonObject();
        for (String k : keys.split(" ")) counts.addProperty(k, 0);
        return counts;
    }

    private static void count(JsonObject counts, String key) {
        if (counts.has(key)) counts.addProperty(key, counts.get(key).getAsInt() + 1);
    }

    /** The home store's pending shift requests of the dates, with or without responses, by type. */
    private static JsonObject shiftRequests(Store store, JsonObject unit, int from, int to, boolean answered) {
        JsonObject counts = counts("SW AV AD EW");
        for (JsonElement e : unit.has("associates") ? new JsonArray() : RequestRoutes.shiftRequests(store, from, to, answered)) {
            count(counts, e.getAsJsonObject().get("requestType").getAsString());
        }
        return counts;
    }

    private static boolean flag(JsonObject asked, String name) {
        return asked.has(name) && !asked.get(name).isJsonNull() && asked.get(name).getAsBoolean();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", "0");
        o.addProperty("message", text);
        return o;
    }
}
