/*
 * Stand-in for the vendor's Store Manager server: the forecast (ForecastApi) - the drivers and
 * their edit limits, whether a week's forecast is generated, a week's system ("R") and adjusted
 * ("S") forecast by driver and department, edits of a day or week value (the forecast servlets),
 * recalculation, and the audit trail of edits; from stubs/server/data/forecast.json. Edits and
 * audit records change that data, so the next read shows them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

final class ForecastRoutes {
    private static final String FC = "/rws/controller/rws/weekplan/mobile/forecast/";
    private static final String[] TYPES = {"R", "S"};

    private ForecastRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", FC + "metricbasicdetails.json", ex -> Reply.json(data(ex).getAsJsonArray("metrics").deepCopy()));
        s.route("POST", "/rws/controller/rws/weekplan/web/common/unit/map/getUnitStateMap/{unitId}/{week}.json", ForecastRoutes::state);
        s.route("POST", FC + "metricdata/map/week/{unitId}/{week}.json", ForecastRoutes::week);
        s.route("POST", "/rws/servlet/EditForecastValue", ForecastRoutes::edit);
        s.route("POST", "/rws/servlet/EditForecastValueForStores", ForecastRoutes::edit);
        s.route("POST", "/rws/servlet/RfcCalculatedMetrics", ForecastRoutes::recalculate);
        s.route("GET", "/rws/controller/rws/forecast/getAuditTrail/{metric}/{dept}/{date}/{type}/{level}/{sysGen}/{unitSkey}/{unitId}.json", ForecastRoutes::auditTrail);
        s.route("POST", "/rws/controller/rws/forecast/saveAuditTrail/{key}.json", ForecastRoutes::saveAudit);
        s.route("GET", FC + "getWeeklyAuditData/{unitId}/{profileId}/{week}.json", ForecastRoutes::weeklyAudit);
    }

    /** The forecast data; on the first read its "week+N" dates become dates and its seeded audit times recent. */
    private static JsonObject data(Exchange ex) {
        JsonObject data = ex.store.seed("forecast.json");
        if (!data.has("dated")) {
            PreplanRoutes.dated(data, PreplanRoutes.weekStart(ex, LocalDate.now()));
            for (JsonElement e : data.getAsJsonArray("audit")) {
                e.getAsJsonObject().addProperty("auditTime", System.currentTimeMillis() - 86_400_000L);
            }
            data.addProperty("dated", true);
        }
        return data;
    }

    private static JsonObject metric(Exchange ex, String skeyOrId) {
        for (JsonElement e : data(ex).getAsJsonArray("metrics")) {
            JsonObject m = e.getAsJsonObject();
            if (skeyOrId.equals(m.get("metricSkey").getAsString()) || skeyOrId.equals(m.get("metricId").getAsString())) return m;
        }
        return null;
    }

    private static String deptId(Exchange ex, String deptSkey) {
        for (JsonElement d : ex.store.unit().getAsJsonArray("departments")) {
            JsonObject dept = d.getAsJsonObject();
            if (dept.get("deptSkey").getAsString().equals(deptSkey) || dept.get("deptId").getAsString().equals(deptSkey)) return dept.get("deptId").getAsString();
        }
        return null;
    }

    /** The system (R) or adjusted (S) value of one driver and department on one day. */
    private static double value(Exchange ex, String metricId, String dept, LocalDate day, String type) {
        double system = data(ex).getAsJsonObject("system").getAsJsonObject(metricId).getAsJsonArray(dept).get(PreplanRoutes.weekDay(day)).getAsDouble();
        if ("R".equals(type)) return system;
        JsonElement adjusted = data(ex).getAsJsonObject("adjusted").get(metricId + "|" + dept + "|" + PreplanRoutes.skey(day));
        return adjusted == null ? system : adjusted.getAsDouble();
    }

    private static boolean generated(Exchange ex, LocalDate weekStart) {
        JsonObject weeks = data(ex).getAsJsonObject("generatedWeeks");
        LocalDate current = PreplanRoutes.weekStart(ex, LocalDate.now());
        return !weekStart.isBefore(current.plusWeeks(weeks.get("from").getAsInt())) && !weekStart.isAfter(current.plusWeeks(weeks.get("to").getAsInt()));
    }

    private static Reply state(Exchange ex) {
        boolean generated = generated(ex, PreplanRoutes.weekStart(ex, PreplanRoutes.date(ex.param("week"))));
        JsonObject state = new JsonObject();
        state.addProperty("FORECAST_GENERATED", generated);
        state.addProperty("GENERATE_FC", generated);
        JsonObject answer = new JsonObject();
        answer.add(ex.param("unitId"), state);
        return Reply.json(answer);
    }

    /** driver -> department (or STORE) -> type -> the week's seven days and their total. */
    private static Reply week(Exchange ex) {
        LocalDate start = PreplanRoutes.weekStart(ex, PreplanRoutes.date(ex.param("week")));
        JsonObject answer = new JsonObject();
        if (!generated(ex, start)) return Reply.json(answer);
        for (Map.Entry<String, JsonElement> m : data(ex).getAsJsonObject("system").entrySet()) {
            JsonObject byDept = new JsonObject();
            for (String dept : m.getValue().getAsJsonObject().keySet()) {
                JsonObject byType = new JsonObject();
                for (String type : TYPES) {
                    JsonArray days = new JsonArray();
                    double total = 0;
                    for (int d = 0; d < 7; d++) {
                        double v = value(ex, m.getKey(), dept, start.plusDays(d), type);
                        days.add(v);
                        total += v;
                    }
                    days.add(total);
                    byType.add(type, days);
                }
                byDept.add(dept, byType);
            }
            answer.add(m.getKey(), byDept);
        }
        return Reply.json(answer);
    }

    /**
     * Sets an adjusted value. cellId is metricSkey_deptSkey_date_type_level: dept 0 is the whole
     * store, whose departments share the new value as they shared the old one; level "w" sets the
     * week's total, whose days share it likewise.
     */
    private static Reply edit(Exchange ex) {
        String[] cell = ex.param("cellId") == null ? new String[0] : ex.param("cellId").split("_");
        JsonObject metric = cell.length == 5 ? metric(ex, cell[0]) : null;
        double newValue;
        try {
            newValue = Double.parseDouble(ex.param("newCellValue"));
        } catch (RuntimeException notANumber) {
            return Reply.html(200, "");
        }
        if (metric == null || newValue < 0 || !"S".equals(cell[3])) return Reply.html(200, "");
        String metricId = metric.get("metricId").getAsString();
        JsonObject system = data(ex).getAsJsonObject("system").getAsJsonObject(metricId);
        String dept = "0".equals(cell[1]) ? null : deptId(ex, cell[1]);
        LocalDate day = PreplanRoutes.date(cell[2]);
        LocalDate[] days = {day};
        if ("w".equals(cell[4])) {
            days = new LocalDate[7];
            for (int d = 0; d < 7; d++) days[d] = PreplanRoutes.weekStart(ex, day).plusDays(d);
        }
        double old = 0;
        for (String dp : system.keySet()) {
            if (dept != null && !dept.equals(dp)) continue;
            for (LocalDate d : days) old += value(ex, metricId, dp, d, "S");
        }
        for (String dp : system.keySet()) {
            if (dept != null && !dept.equals(dp)) continue;
            for (LocalDate d : days) {
                double share = old == 0 ? newValue / (days.length * (dept == null ? system.size() : 1)) : value(ex, metricId, dp, d, "S") * newValue / old;
                data(ex).getAsJsonObject("adjusted").addProperty(metricId + "|" + dp + "|" + PreplanRoutes.skey(d), Math.round(share * 100) / 100.0);
            }
        }
        return Reply.html(200, ex.store.unit().get("unitId").getAsString());
    }

    /** Recalculates a fiscal week: its adjusted values go back to the system forecast. */
    private static Reply recalculate(Exchange ex) {
        int year = Integer.parseInt(ex.param("yearNo"));
        int week = Integer.parseInt(ex.param("weekNo"));
        LocalDate start = PreplanRoutes.weekStart(ex, LocalDate.of(year, 1, 7));
        while (PreplanRoutes.fiscal(ex, start)[1] != 1) start = start.minusWeeks(1);
        start = start.plusWeeks(week - 1);
        JsonObject adjusted = data(ex).getAsJsonObject("adjusted");
        for (String key : adjusted.keySet().toArray(new String[0])) {
            int date = Integer.parseInt(key.substring(key.lastIndexOf('|') + 1));
            if (date >= PreplanRoutes.skey(start) && date <= PreplanRoutes.skey(start.plusDays(6))) adjusted.remove(key);
        }
        return Reply.html(200, "OK");
    }

    /** [[corporate edits], [store edits]] of one driver, department and day. */
    private static Reply auditTrail(Exchange ex) {
        JsonArray corporate = new JsonArray();
        JsonArray store = new JsonArray();
        for (JsonElement e : data(ex).getAsJsonArray("audit")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("metricSkey").getAsString().equals(ex.param("metric")) && a.get("deptSkey").getAsString().equals(ex.param("dept"))
                    && a.get("adjustmentDate").getAsString().equals(ex.param("date"))) {
                ("C".equals(a.get("auditLevel").getAsString()) ? corporate : store).add(a.deepCopy());
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(corporate);
        answer.add(store);
        return Reply.json(answer);
    }

    /** Records a store edit; the key is metricSkey_dept_date_type_level. */
    private static Reply saveAudit(Exchange ex) {
        String[] key = ex.param("key").split("_");
        JsonObject metric = key.length == 5 ? metric(ex, key[0]) : null;
        if (metric == null) return Reply.json(422, PreplanRoutes.statusOf("-1", "Unknown forecast cell."));
        JsonArray audit = data(ex).getAsJsonArray("audit");
        JsonObject a = ex.json().getAsJsonObject().deepCopy();
        a.addProperty("auditSkey", audit.size() + 1);
        a.addProperty("auditLevel", "S");
        a.addProperty("planType", key[3]);
        a.addProperty("metricSkey", metric.get("metricSkey").getAsInt());
        a.addProperty("metricDesc", metric.get("metricDesc").getAsString());
        String dept = deptId(ex, key[1]);
        a.addProperty("deptSkey", dept == null ? 0 : deptSkey(ex, dept));
        a.addProperty("adjustmentDate", Integer.parseInt(key[2]));
        a.addProperty("dayLevelAdjustment", key[4]);
        a.addProperty("unitId", ex.store.unit().get("unitId").getAsString());
        a.addProperty("auditTime", System.currentTimeMillis());
        audit.add(a);
        return Reply.html(200, "OK");
    }

    private static int deptSkey(Exchange ex, String deptId) {
        for (JsonElement d : ex.store.unit().getAsJsonArray("departments")) {
            if (d.getAsJsonObject().get("deptId").getAsString().equals(deptId)) return d.getAsJsonObject().get("deptSkey").getAsInt();
        }
        return 0;
    }

    /** The store's forecast edits of one week. */
    private static Reply weeklyAudit(Exchange ex) {
        LocalDate start = PreplanRoutes.weekStart(ex, PreplanRoutes.date(ex.param("week")));
        int from = PreplanRoutes.skey(start);
        int to = PreplanRoutes.skey(start.plusDays(6));
        JsonObject unit = ex.store.unit();
        JsonObject answer = new JsonObject();
        for (String k : new String[]{"unitId", "unitName", "unitSkey", "parentUnitId", "unitOrgLevel"}) answer.add(k, unit.get(k));
        answer.addProperty("unitCategory", "S");
        answer.addProperty("startDateSkey", from);
        answer.addProperty("endDateSkey", to);
        JsonArray records = new JsonArray();
        for (JsonElement e : data(ex).getAsJsonArray("audit")) {
            int date = e.getAsJsonObject().get("adjustmentDate").getAsInt();
            if (date >= from && date <= to) records.add(e.deepCopy());
        }
        answer.add("unitForecastAuditData", records);
        return Reply.json(answer);
    }
}
