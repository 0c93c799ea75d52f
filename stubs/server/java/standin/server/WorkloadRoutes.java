/*
 * Stand-in for the vendor's Store Manager server: the workload (WorkloadPreferenceApi) - a week's
 * or a day's workload context (generation id, key statistics, each task's workload by day or by
 * 15-minute interval), the week's 15-minute workload by task for a filter, and the saved filter,
 * sort and display preferences; from stubs/server/data/workload.json. Saved and deleted
 * preferences change that data, so the next read shows them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

/**
 * Serves the workload routes from seeded JSON. Each seeded task entry gives how many 15-minute
 * intervals it fills per weekday, starting at its first interval, at a fixed associate count. Each
 * entry is joined by id with the applicable tasks of login-context.json, and tasks absent there
 * are skipped. The context route turns a date into the week's offset from the current week and
 * answers genShiftId 7000 plus that offset. When the offset is outside the generated range it
 * answers -1 and nothing else. The 15-minute route subtracts 7000 to find the week again.
 * Scheduled hours are multiplied by four so they share the workload's 15-minute unit. Efficiency
 * is scheduled, capped at workload, as a percentage to two places, so 30 of 40 units gives 75.0.
 * Save and delete take one of three preference kinds and edit that kind's object keyed by name,
 * which the dropdown route returns for the kind given as its entity id.
 */
final class WorkloadRoutes {
    private static final String WL = "/rws/controller/rws/weekplan/web/workload/";
    /** A week's generation id: this base plus the week's offset from the current week. */
    private static final int GEN_SHIFT_BASE = 7000;

    private WorkloadRoutes() {
    }

    static void register(StandInServer s) {
        s.route("POST", "/rws/controller/rws/weekplan/mobile/workload/workloadcontext.json", WorkloadRoutes::context);
        s.route("POST", WL + "week/15Min/{unitId}/{genShiftId}/{groupBy}.json", WorkloadRoutes::intervals);
        s.route("GET", "/rws/controller/rosom/unit/unitDropdown/uic/{pageId}/{entityType}/{entityId}.json",
                ex -> Reply.json(preferences(ex, ex.param("entityId")).deepCopy()));
        for (String[] kind : new String[][]{{"Filter", "WKPLAN_WKLD_FILTER_PREF"}, {"Sort", "WKPLAN_WKLD_SORT_PREF"}, {"Display", "WKPLAN_WKLD_DISP_PREF"}}) {
            s.route("POST", WL + "saveWorkload" + kind[0] + "Preference/{name}.json", ex -> save(ex, kind[1]));
            s.route("DELETE", WL + "deleteWorkload" + kind[0] + "Preference/{name}.json", ex -> delete(ex, kind[1]));
        }
    }

    private static JsonObject data(Exchange ex) {
        return ex.store.seed("workload.json");
    }

    private static JsonObject preferences(Exchange ex, String kind) {
        JsonObject all = data(ex).getAsJsonObject("preferences");
        if (!all.has(kind)) all.add(kind, new JsonObject());
        return all.getAsJsonObject(kind);
    }

    private static Reply save(Exchange ex, String kind) {
        String name = ex.param("name").trim();
        if (name.isEmpty() || !ex.json().isJsonObject()) return Reply.json(422, PreplanRoutes.statusOf("-1", "Enter a name."));
        boolean replaced = preferences(ex, kind).has(name);
        preferences(ex, kind).add(name, ex.json());
        return PreplanRoutes.status("1", (replaced ? "Preference updated: " : "Preference saved: ") + name);
    }

    private static Reply delete(Exchange ex, String kind) {
        if (preferences(ex, kind).remove(ex.param("name")) == null) return PreplanRoutes.status("-1", "No preference " + ex.param("name") + ".");
        return PreplanRoutes.status("1", "Preference deleted: " + ex.param("name"));
    }

    /** The week's offset from the current week, or null when its workload is not generated. */
    private static Integer offset(Exchange ex, LocalDate weekStart) {
        LocalDate current = PreplanRoutes.weekStart(ex, LocalDate.now());
        int offset = (int) ((weekStart.toEpochDay() - current.toEpochDay()) / 7);
        JsonObject weeks = data(ex).getAsJsonObject("generatedWeeks");
        return offset < weeks.get("from").getAsInt() || offset > weeks.get("to").getAsInt() ? null : offset;
    }

    private static JsonObject task(Exchange ex, String taskId) {
        for (JsonElement e : ex.store.seed("login-context.json").getAsJsonArray("applicableTasks")) {
            if (e.getAsJsonObject().get("taskId").getAsString().equals(taskId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Workload (associates needed) of one task in each 15-minute interval of one day. */
    private static double[] dayIntervals(JsonObject task, LocalDate day) {
        double[] intervals = new double[96];
        int count = task.getAsJsonArray("intervals").get(PreplanRoutes.weekDay(day)).getAsInt();
        int first = task.get("firstInterval").getAsInt();
        for (int i = first; i < Math.min(96, first + count); i++) intervals[i] = task.get("associates").getAsDouble();
        return intervals;
    }

    private static double sum(double[] values) {
        double total = 0;
        for (double v : values) total += v;
        return total;
    }

    private static JsonObject stats(double workload, double scheduled) {
        JsonObject stats = new JsonObject();
        stats.addProperty("workload", workload);
        stats.addProperty("scheduled", scheduled);
        stats.addProperty("scheduleEfficiency", workload == 0 ? 0 : Math.round(Math.min(scheduled, workload) * 10000 / workload) / 100.0);
        return stats;
    }

    /** A week's (fetchWeeklyData) or one day's workload context. Workload is counted in 15-minute units. */
    private static Reply context(Exchange ex) {
        JsonObject body = ex.json().getAsJsonObject();
        LocalDate day = PreplanRoutes.date(body.get("workloadDate").getAsString());
        LocalDate start = PreplanRoutes.weekStart(ex, day);
        boolean weekly = body.has("fetchWeeklyData") && body.get("fetchWeeklyData").getAsBoolean();
        Integer offset = offset(ex, start);
        JsonObject answer = new JsonObject();
        answer.addProperty("genShiftId", offset == null ? -1 : GEN_SHIFT_BASE + offset);
        if (offset == null) return Reply.json(answer);

        JsonObject tasks = new JsonObject();
        JsonObject parentTasks = new JsonObject();
        JsonObject dayStats = new JsonObject();
        double[] dayWorkload = new double[7];
        for (Map.Entry<String, JsonElement> e : data(ex).getAsJsonObject("tasks").entrySet()) {
            JsonObject task = task(ex, e.getKey());
            if (task == null) continue;
            tasks.add(e.getKey(), task.deepCopy());
            // a week: the seven days, then the week's total; a day: its 96 intervals, then the day's total
            JsonArray values = new JsonArray();
            double total = 0;
            for (int d = 0; d < 7; d++) {
                double units = sum(dayIntervals(e.getValue().getAsJsonObject(), start.plusDays(d)));
                dayWorkload[d] += units;
                total += units;
                if (weekly) values.add(units);
            }
            if (weekly) values.add(total);
            if (!weekly) {
                double[] intervals = dayIntervals(e.getValue().getAsJsonObject(), day);
                for (double v : intervals) values.add(v);
                values.add(sum(intervals));
            }
            parentTasks.add(e.getKey(), values);
        }
        double weekWorkload = 0;
        double weekScheduled = 0;
        for (int d = 0; d < 7; d++) {
            double scheduled = data(ex).getAsJsonArray("scheduledHours").get(d).getAsDouble() * 4;
            dayStats.add(String.valueOf(PreplanRoutes.skey(start.plusDays(d))), stats(dayWorkload[d], scheduled));
            weekWorkload += dayWorkload[d];
            weekScheduled += scheduled;
        }
        JsonObject week = stats(weekWorkload, weekScheduled);
        week.add("budget", data(ex).get("budgetHours"));
        week.add("budgetCost", data(ex).get("budgetCost"));
        week.add("scheduleCost", data(ex).get("scheduleCost"));
        JsonObject keyStats = new JsonObject();
        JsonObject weekStats = new JsonObject();
        weekStats.add("STORE", week);
        JsonObject storeDays = new JsonObject();
        storeDays.add("STORE", dayStats);
        keyStats.add("weekstats", weekStats);
        keyStats.add("daystats", storeDays);
        answer.add("keyStats", keyStats);
        answer.add("tasks", tasks);
        answer.add("localTasks", new JsonObject());
        answer.add("parentTasks", parentTasks);
        answer.add("childTasks", new JsonObject());
        answer.add("weeklyWorkloadMinsInterval", byDate(ex, start, null));
        return Reply.json(answer);
    }

    /** date -> each task's workload in each 15-minute interval with workload, kept to the filter's lists. */
    private static JsonObject byDate(Exchange ex, LocalDate start, JsonObject filter) {
        JsonObject answer = new JsonObject();
        for (int d = 0; d < 7; d++) {
            LocalDate day = start.plusDays(d);
            JsonArray entries = new JsonArray();
            for (Map.Entry<String, JsonElement> e : data(ex).getAsJsonObject("tasks").entrySet()) {
                JsonObject task = task(ex, e.getKey());
                if (task == null || !kept(filter, "taskIds", task.get("taskId")) || !kept(filter, "departmentIds", task.get("departmentId"))
                        || !kept(filter, "staffGroupIds", task.get("staffGroupId"))) continue;
                double[] intervals = dayIntervals(e.getValue().getAsJsonObject(), day);
                for (int i = 0; i < 96; i++) {
                    if (intervals[i] == 0) continue;
                    JsonObject w = new JsonObject();
                    w.add("taskId", task.get("taskId"));
                    w.add("deptId", task.get("departmentId"));
                    w.add("staffGroupId", task.get("staffGroupId"));
                    w.addProperty("workload", intervals[i]);
                    w.addProperty("intervalTime", i);
                    w.addProperty("entityType", "T");
                    w.addProperty("taskDateSkey", PreplanRoutes.skey(day));
                    entries.add(w);
                }
            }
            answer.add(String.valueOf(PreplanRoutes.skey(day)), entries);
        }
        return answer;
    }

    /** An absent or empty list keeps everything. */
    private static boolean kept(JsonObject filter, String list, JsonElement value) {
        if (filter == null || !filter.has(list) || filter.get(list).isJsonNull() || filter.getAsJsonArray(list).size() == 0) return true;
        for (JsonElement e : filter.getAsJsonArray(list)) if (e.getAsString().equals(value.getAsString())) return true;
        return false;
    }

    private static Reply intervals(Exchange ex) {
        int offset = Integer.parseInt(ex.param("genShiftId")) - GEN_SHIFT_BASE;
        LocalDate start = PreplanRoutes.weekStart(ex, LocalDate.now()).plusWeeks(offset);
        if (offset(ex, start) == null) return Reply.json(422, PreplanRoutes.statusOf("-1", "No workload for this schedule."));
        return Reply.json(byDate(ex, start, ex.json().isJsonObject() ? ex.json().getAsJsonObject() : null));
    }
}
