/*
 * Stand-in for the vendor's Store Manager server: the above-store (district) schedule. A unit's
 * child stores are the units (store.json's home store and switchstore.json's) whose parentUnitId
 * is its id; each store's part is its week: the home store's of schedule.json (ScheduleRoutes),
 * another's of its "weeks" in switchstore.json (in schedule.json's form); a store without one
 * has no schedule. The district's own associates and those of other stores are switchstore.json's.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

final class AboveStoreRoutes {
    private AboveStoreRoutes() {
    }

    static void register(StandInServer s) {
        String m = ScheduleRoutes.BASE + "mobile/schedule/";
        s.route("GET", m + "core/abovestore/mobileweeklyschedulecontext/{unitId}/{weekStart}.json", ex -> ScheduleRoutes.signedIn(ex, () -> Reply.json(context(ex.store, ex.param("unitId"), ex.param("weekStart")))));
        s.route("POST", m + "core/abovestore/mobileweeklyschedulecontext/{weekStart}.json", ex -> perUnit(ex, unitId -> context(ex.store, unitId, ex.param("weekStart"))));
        s.route("POST", m + "core/abovestore/status/childunits/{date}.json", ex -> perUnit(ex, unitId -> ScheduleRoutes.state(ex.store, week(ex.store, unitId, ex.param("date")))));
        s.route("POST", m + "openshift/list/unitlvl/withtasks/{weekStart}.json", ex -> perUnit(ex, unitId -> openShifts(ex.store, unitId, ex.param("weekStart"))));
        s.route("GET", m + "alert/abovestore/list/all/{unitId}/{weekStart}.json", ex -> ScheduleRoutes.signedIn(ex, () -> Reply.json(alerts(ex.store, ex.param("unitId"), ex.param("weekStart")))));
        s.route("GET", m + "map/abovestore/childunitdetails/ifscheduleexists/{unitId}/{genShiftId}.json", AboveStoreRoutes::childStores);
        // the associates who may work in a store of the district: its stores' and the district's own
        s.route("GET", m + "associate/advanced/list/{unitId}/{startDate}/{endDate}.json", ex -> ScheduleRoutes.signedIn(ex, () -> {
            JsonArray out = new JsonArray();
            String district = SwitchStoreRoutes.unit(ex.store, ex.param("unitId")).get("parentUnitId").getAsString();
            for (JsonElement e : districtAssociates(ex.store, district)) out.add(associate(ex.store, e.getAsJsonObject(), start(ex.store, ex.param("startDate"))));
            return Reply.json(out);
        }));
    }

    interface Part {
        JsonElement of(String unitId);
    }

    /** An answer keyed by each unit id of the request's body. */
    private static Reply perUnit(Exchange ex, Part part) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject out = new JsonObject();
            for (JsonElement id : ex.json().getAsJsonArray()) out.add(id.getAsString(), part.of(id.getAsString()));
            return Reply.json(out);
        });
    }

    /** The units whose parent is this unit. */
    static JsonArray children(Store store, String unitId) {
        JsonArray all = store.seed("switchstore.json").getAsJsonArray("units").deepCopy();
        all.add(store.unit());
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (unitId.equals(e.getAsJsonObject().get("parentUnitId").getAsString())) out.add(e);
        }
        return out;
    }

    /** The manager's week of the store holding this date (yyyyMMdd); null for a store without one. */
    static JsonObject week(Store store, String unitId, String date) {
        if (store.unit().get("unitId").getAsString().equals(unitId)) return ScheduleRoutes.week(store, date.substring(0, 8), "MANAGER");
        JsonObject unit = SwitchStoreRoutes.unit(store, unitId);
        for (JsonElement e : unit == null || !unit.has("weeks") ? new JsonArray() : unit.getAsJsonArray("weeks")) {
            JsonObject w = e.getAsJsonObject();
            w.addProperty("genShiftId", Integer.parseInt(ScheduleRoutes.weekStart(store, w).format(ScheduleRoutes.YMD)));
            if (ScheduleRoutes.weekStart(store, w).equals(start(store, date))) return w;
        }
        return null;
    }

    private static LocalDate start(Store store, String date) {
        return ScheduleRoutes.parse(date.substring(0, 8)).with(TemporalAdjusters.previousOrSame(ScheduleRoutes.currentWeekStart(store).getDayOfWeek()));
    }

    /**
     * A store's week context with the shifts per associate and the scheduled minutes per day. A
     * district's has its own associates (its stores' come with their contexts), the latest version
     * and state of a store that has a schedule, and its stores' scheduled minutes per day.
     */
    private static JsonObject context(Store store, String unitId, String date) {
        JsonArray children = children(store, unitId);
        if (children.size() == 0) return storeContext(store, unitId, date);
        JsonObject district = storeContext(store, unitId, date);
        JsonObject perDay = district.getAsJsonObject("dayWiseTotalScheduledStatistics");
        for (JsonElement child : children) {
            JsonObject ctx = storeContext(store, child.getAsJsonObject().get("unitId").getAsString(), date);
            if (!"-1".equals(ctx.get("latestGenShiftId").getAsString())) {
                district.add("latestGenShiftId", ctx.get("latestGenShiftId"));
                district.add("schStateInfo", ctx.get("schStateInfo"));
            }
            for (String day : ctx.getAsJsonObject("dayWiseTotalScheduledStatistics").keySet()) {
                int scheduled = ctx.getAsJsonObject("dayWiseTotalScheduledStatistics").getAsJsonObject(day).get("scheduled").getAsInt();
                if (!perDay.has(day)) perDay.add(day, new JsonObject());
                perDay.getAsJsonObject(day).addProperty("scheduled", scheduled + (perDay.getAsJsonObject(day).has("scheduled") ? perDay.getAsJsonObject(day).get("scheduled").getAsInt() : 0));
            }
        }
        return district;
    }

    private static JsonObject storeContext(Store store, String unitId, String date) {
        LocalDate start = start(store, date);
        JsonObject week = week(store, unitId, date);
        JsonObject ctx = new JsonObject();
        if (week != null && store.unit().get("unitId").getAsString().equals(unitId)) {
            ctx = ScheduleRoutes.context(store, start, week);
            ctx.remove("storeEvents");
        } else {
            ctx.addProperty("latestGenShiftId", week == null ? "-1" : week.get("genShiftId").getAsString());
            ctx.add("schStateInfo", ScheduleRoutes.state(store, week));
            ctx.add("associateAdvDetails", associates(store, unitId, start));
            ctx.add("associateAlertAndNotes", new JsonObject());
        }
        JsonObject byPerson = new JsonObject();
        JsonObject perDay = new JsonObject();
        JsonObject headers = new JsonObject();
        JsonObject workload = ScheduleRoutes.data(store).getAsJsonObject("workload");
        for (int d = 0; d < 7 && week != null; d++) {
            int scheduled = 0;
            int open = 0;
            int demand = 0;
            for (String g : workload.keySet()) demand += (int) (workload.get(g).getAsDouble() * 15);
            for (JsonElement e : week.getAsJsonArray("shifts")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("day").getAsInt() != d) continue;
                if (s.get("personId").getAsInt() == 0) open += s.get("duration").getAsInt();
                else scheduled += s.get("duration").getAsInt();
            }
            String day = start.plusDays(d).format(ScheduleRoutes.YMD);
            JsonObject total = new JsonObject();
            total.addProperty("scheduled", scheduled);
            perDay.add(day, total);
            JsonObject header = new JsonObject();
            header.add("scheduled", minutes(scheduled));
            header.add("workload", minutes(demand));
            header.add("unallocated", minutes(open));
            headers.add(day, header);
        }
        if (week != null) {
            for (JsonElement e : week.getAsJsonArray("shifts")) {
                JsonObject s = ScheduleRoutes.shiftAnswer(store, week, e.getAsJsonObject());
                s.addProperty("unitId", unitId);
                String person = s.get("assignedTo").getAsString();
                if (!byPerson.has(person)) byPerson.add(person, new JsonArray());
                byPerson.getAsJsonArray(person).add(s);
            }
        }
        ctx.add("shiftBasicDetailsMap", byPerson);
        ctx.add("dayWiseTotalScheduledStatistics", perDay);
        ctx.add("dayWiseStatsForStaffGrp", headers);
        return ctx;
    }

    /** The associates of a unit without a schedule of the week (switchstore.json's), with its days' availability. */
    private static JsonArray associates(Store store, String unitId, LocalDate start) {
        JsonArray out = new JsonArray();
        JsonObject unit = SwitchStoreRoutes.unit(store, unitId);
        for (JsonElement e : unit == null || !unit.has("associates") ? new JsonArray() : unit.getAsJsonArray("associates")) {
            out.add(associate(store, e.getAsJsonObject(), start));
        }
        return out;
    }

    /** An associate as the schedule's active users, with the week's availability. */
    private static JsonObject associate(Store store, JsonObject associate, LocalDate start) {
        JsonObject a = associate.deepCopy();
        a.add("displayName", a.get("name"));
        a.add("primaryStaffGroupId", a.get("staffGroupId"));
        a.add("homeDeptId", a.get("deptId"));
        a.add("empType", a.get("employeeType"));
        a.add("contextinfo", AssociateRoutes.contextInfo(store, a.get("personId").getAsInt(), start));
        return a;
    }

    /**
     * The associates the login context lists at a unit: at a district, its own and its stores' (the
     * rows the above-store schedule shows), with this week's availability.
     */
    static JsonArray loginAssociates(Store store, JsonObject unit) {
        if (children(store, unit.get("unitId").getAsString()).size() == 0) return SwitchStoreRoutes.associates(store, unit).deepCopy();
        JsonArray out = new JsonArray();
        for (JsonElement e : districtAssociates(store, unit.get("unitId").getAsString())) out.add(associate(store, e.getAsJsonObject(), ScheduleRoutes.currentWeekStart(store)));
        return out;
    }

    /** The associates of a district and of its stores. */
    static JsonArray districtAssociates(Store store, String district) {
        JsonArray out = new JsonArray();
        out.addAll(SwitchStoreRoutes.associates(store, SwitchStoreRoutes.unit(store, district)));
        for (JsonElement u : children(store, district)) out.addAll(SwitchStoreRoutes.associates(store, u.getAsJsonObject()));
        return out;
    }

    private static JsonObject minutes(int total) {
        JsonObject o = new JsonObject();
        o.addProperty("totalmins", total);
        return o;
    }

    /** A store's open shifts of the week per day (yyyyMMdd), each with its store's unit. */
    private static JsonObject openShifts(Store store, String unitId, String date) {
        JsonObject out = new JsonObject();
        for (JsonElement e : ShiftRoutes.shiftsOf(store, week(store, unitId, date), 0)) {
            e.getAsJsonObject().addProperty("unitId", unitId);
            String day = e.getAsJsonObject().get("startDate").getAsString();
            if (!out.has(day)) out.add(day, new JsonArray());
            out.getAsJsonArray(day).add(e);
        }
        return out;
    }

    /** The week's alerts of each child store that has a schedule. */
    private static JsonObject alerts(Store store, String unitId, String date) {
        JsonObject out = new JsonObject();
        for (JsonElement child : children(store, unitId)) {
            String id = child.getAsJsonObject().get("unitId").getAsString();
            JsonObject week = week(store, id, date);
            if (week == null) continue;
            JsonArray alerts = ScheduleRoutes.alerts(store, week);
            for (JsonElement a : alerts) a.getAsJsonObject().addProperty("unitId", id);
            out.add(id, alerts);
        }
        return out;
    }

    /** The child stores that have a schedule for the week of the version given, with their open shifts and severe alerts. */
    private static Reply childStores(Exchange ex) throws Exception {
        return ScheduleRoutes.signedIn(ex, () -> {
            JsonObject given = ScheduleRoutes.weekById(ex.store, Integer.parseInt(ex.param("genShiftId")));
            JsonObject out = new JsonObject();
            for (JsonElement e : given == null ? new JsonArray() : children(ex.store, ex.param("unitId"))) {
                JsonObject unit = e.getAsJsonObject();
                JsonObject week = week(ex.store, unit.get("unitId").getAsString(), ScheduleRoutes.weekStart(ex.store, given).format(ScheduleRoutes.YMD));
                if (week == null) continue;
                int severe = 0;
                for (JsonElement a : ScheduleRoutes.alerts(ex.store, week)) severe += "S".equals(a.getAsJsonObject().get("alertSeverity").getAsString()) ? 1 : 0;
                JsonObject row = new JsonObject();
                for (String key : new String[] {"unitId", "unitName", "unitSkey", "parentUnitId", "unitOrgLevel"}) row.add(key, unit.get(key));
                row.addProperty("openShiftsCount", ShiftRoutes.shiftsOf(ex.store, week, 0).size());
                row.addProperty("severeAlertsCount", severe);
                row.addProperty("schedulePublished", week.get("published").getAsBoolean());
                out.add(unit.get("unitId").getAsString(), row);
            }
            return Reply.json(out);
        });
    }
}
