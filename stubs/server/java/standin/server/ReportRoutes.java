/*
 * Stand-in for the vendor's BI report server (reached through the Store Manager server): the list
 * of reports a device may run, running one for a week and a store, and the page with its result,
 * computed from the schedules of mystore.json. Folders and reports are in
 * stubs/server/data/reports.json; each run is kept there too.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class ReportRoutes {
    private static final String BASE = "/rws/rar/ras/bi/";
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private ReportRoutes() {
    }

    static void register(StandInServer s) {
        s.route("POST", BASE + "report/reportInvoker.json", ReportRoutes::run);
        s.route("GET", BASE + "report/view/{runId}.html", ReportRoutes::result);
        s.route("POST", BASE + "{deviceType}/report.json", ReportRoutes::reports);
    }

    private static JsonObject data(Store store) {
        return store.seed("reports.json");
    }

    /** The folders of the module's reports that run on the device, with the weeks and stores each may run for. */
    private static Reply reports(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(401, message("Your session has expired."));
        String device = ex.param("deviceType");
        JsonObject unit = SwitchStoreRoutes.currentUnit(ex.store, session);
        JsonArray folders = new JsonArray();
        for (JsonElement f : data(ex.store).getAsJsonArray("folders")) {
            JsonObject folder = f.getAsJsonObject();
            JsonArray reports = new JsonArray();
            for (JsonElement r : folder.getAsJsonArray("reports")) {
                JsonObject report = r.getAsJsonObject();
                if (!"RWS".equals(ex.jsonField("module")) || !report.getAsJsonArray("devices").contains(new JsonPrimitive(device))) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "name", "path", "type", "showfilter", "orgLvl"}) row.add(k, report.get(k));
                reports.add(row);
            }
            if (reports.size() == 0) continue;
            JsonObject out = new JsonObject();
            out.add("folderName", folder.get("folderName"));
            out.add("orgLevel", folder.get("orgLevel"));
            out.add("scope", folder.get("scope"));
            out.add("default", folder.get("default"));
            out.add("reportList", reports);
            out.add("unitDetailList", units(ex.store, folder, unit));
            folders.add(out);
        }
        JsonArray weeks = new JsonArray();
        LocalDate start = MyStoreRoutes.currentWeekStart(unit);
        for (int w = 0; w < data(ex.store).get("weeks").getAsInt(); w++) {
            LocalDate from = start.minusWeeks(w);
            JsonArray week = new JsonArray();
            week.add(from.format(YMD));
            week.add(from.format(SHOWN) + " - " + from.plusDays(6).format(SHOWN));
            weeks.add(week);
        }
        JsonObject answer = new JsonObject();
        answer.add("reportList", folders);
        answer.add("weekList", weeks);
        JsonArray weekParam = new JsonArray();
        weekParam.add("p_week");
        answer.add("weekParamName", weekParam);
        answer.addProperty("maxOrgLvl", unit.get("unitOrgLevel").getAsInt());
        return Reply.json(answer);
    }

    /** A store folder runs for the current unit; a district folder for each store of the district. */
    private static JsonArray units(Store store, JsonObject folder, JsonObject current) {
        JsonArray list = new JsonArray();
        if ("STORE".equals(folder.get("scope").getAsString())) {
            list.add(unitRow(current));
            return list;
        }
        if (current.get("parentUnitId").getAsString().equals(store.unit().get("parentUnitId").getAsString())) list.add(unitRow(store.unit()));
        for (JsonElement e : store.seed("switchstore.json").getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("unitOrgLevel").getAsInt() == 5 && u.get("parentUnitId").getAsString().equals(current.get("parentUnitId").getAsString())) list.add(unitRow(u));
        }
        return list;
    }

    private static JsonArray unitRow(JsonObject unit) {
        JsonArray row = new JsonArray();
        row.add(unit.get("unitId").getAsString());
        row.add(unit.get("unitName").getAsString());
        row.add(unit.get("unitOrgLevel").getAsString());
        row.add(unit.get("parentUnitId").getAsString());
        return row;
    }

    /** Runs a report for a week and a store: the run is kept and its result page's address given back. */
    private static Reply run(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(401, message("Your session has expired."));
        JsonObject body = ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
        String id = body.has("report") ? body.getAsJsonObject("report").get("id").getAsString() : "";
        JsonObject report = null;
        for (JsonElement f : data(ex.store).getAsJsonArray("folders")) {
            for (JsonElement r : f.getAsJsonObject().getAsJsonArray("reports")) {
                if (r.getAsJsonObject().get("id").getAsString().equals(id)) report = r.getAsJsonObject();
            }
        }
        if (report == null) return Reply.json(422, message("No report " + id + "."));
        if (!body.has("weekStart") || body.get("weekStart").isJsonNull() || !body.has("unit") || body.getAsJsonArray("unit").size() == 0) {
            return Reply.json(422, message("Choose a week and a store."));
        }
        JsonArray runs = data(ex.store).getAsJsonArray("runs");
        JsonObject run = new JsonObject();
        run.addProperty("runId", runs.size() + 1);
        run.addProperty("reportId", id);
        run.add("weekStart", body.get("weekStart"));
        run.add("weekEnd", body.get("weekEnd"));
        run.add("unitId", body.getAsJsonArray("unit").get(0));
        run.add("ranBy", session.get("userId"));
        runs.add(run);
        JsonObject answer = new JsonObject();
        answer.addProperty("reportUrl", ex.base + BASE + "report/view/" + run.get("runId").getAsInt() + ".html");
        return Reply.json(answer);
    }

    /** The result of a run: the report's figure for each day of the week in the store, and the week's total. */
    private static Reply result(Exchange ex) {
        JsonObject run = null;
        for (JsonElement r : data(ex.store).getAsJsonArray("runs")) {
            if (r.getAsJsonObject().get("runId").getAsString().equals(ex.param("runId"))) run = r.getAsJsonObject();
        }
        if (run == null) return Reply.html(404, "<html><body>No such report run.</body></html>");
        JsonObject report = null;
        for (JsonElement f : data(ex.store).getAsJsonArray("folders")) {
            for (JsonElement r : f.getAsJsonObject().getAsJsonArray("reports")) {
                if (r.getAsJsonObject().get("id").getAsString().equals(run.get("reportId").getAsString())) report = r.getAsJsonObject();
            }
        }
        JsonObject unit = SwitchStoreRoutes.unit(ex.store, run.get("unitId").getAsString());
        LocalDate from = LocalDate.parse(run.get("weekStart").getAsString(), YMD);
        StringBuilder html = new StringBuilder("<html><head><title>").append(report.get("name").getAsString()).append("</title></head><body>")
                .append("<h1>").append(report.get("name").getAsString()).append("</h1>")
                .append("<p>").append(unit.get("unitId").getAsString()).append(" - ").append(unit.get("unitName").getAsString())
                .append(", ").append(from.format(SHOWN)).append(" - ").append(from.plusDays(6).format(SHOWN)).append("</p>");
        JsonObject schedule = MyStoreRoutes.schedule(ex.store, unit, from);
        if (schedule == null) {
            html.append("<p>No schedule for this week.</p>");
        } else {
            String measure = report.get("measure").getAsString();
            String suffix = report.get("unit").getAsString();
            double total = 0;
            html.append("<table>");
            JsonArray days = schedule.getAsJsonArray("days");
            for (int d = 0; d < days.size(); d++) {
                double value = days.get(d).getAsJsonObject().get(measure).getAsDouble();
                total += value;
                html.append("<tr><td>").append(from.plusDays(d).format(SHOWN)).append("</td><td>").append(figure(value, suffix)).append("</td></tr>");
            }
            html.append("<tr><th>Total</th><th>").append(figure(total, suffix)).append("</th></tr></table>");
        }
        return Reply.html(200, html.append("</body></html>").toString());
    }

    private static String figure(double value, String suffix) {
        String number = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        return "$".equals(suffix) ? "$" + number : number + suffix;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", "0");
        o.addProperty("message", text);
        return o;
    }
}
