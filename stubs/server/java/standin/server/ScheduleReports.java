/*
 * Stand-in for the vendor's Store Manager server: the schedule's report pages (HTML that the app
 * shows in a web view) and the printed schedule (a PDF document), built from the week data that
 * ScheduleRoutes keeps.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ScheduleReports {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE MM/dd", Locale.US);

    private ScheduleReports() {
    }

    /** The week a report names: GEN_SHIFT_ID or optGenShift, else scheduleDate (and instanceType). */
    private static JsonObject week(Exchange ex) {
        for (String key : new String[]{"GEN_SHIFT_ID", "optGenShift"}) {
            String id = ex.param(key);
            if (id != null && id.matches("\\d+")) return ScheduleRoutes.weekById(ex.store, Integer.parseInt(id));
        }
        String date = ex.param("scheduleDate");
        if (date == null || !date.matches("\\d{8}")) return null;
        String type = ex.param("instanceType");
        return ScheduleRoutes.week(ex.store, date, ScheduleRoutes.instance(type == null ? null : type.toUpperCase(Locale.US), false));
    }

    static String time(int minutes) {
        int h = minutes / 60 % 24;
        return String.format(Locale.US, "%02d:%02d %s", h % 12 == 0 ? 12 : h % 12, minutes % 60, h < 12 ? "AM" : "PM");
    }

    private static String range(JsonObject shift) {
        int start = shift.get("startTime").getAsInt();
        return time(start) + " - " + time(start + shift.get("duration").getAsInt());
    }

    private static String name(Store store, JsonElement personId) {
        JsonObject a = ScheduleRoutes.associate(store, personId.getAsInt());
        return a == null ? personId.getAsString() : a.get("name").getAsString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One report page: the week by associate and day, overs and shorts, the changes made, or the notes. */
    static Reply page(Exchange ex, String page) {
        if (ex.store.session(ex.param("authToken")) == null) return Reply.html(401, "<html><body>Your session has expired.</body></html>");
        JsonObject week = week(ex);
        if (week == null) return Reply.html(404, "<html><body>There is no schedule for this week.</body></html>");
        LocalDate start = ScheduleRoutes.weekStart(ex.store, week);
        List<List<String>> rows = new ArrayList<>();
        List<String> head = new ArrayList<>();
        String title;
        switch (page) {
            case "sch_overs_and_shorts":
                title = "Overs & Shorts";
                head.add("Day");
                head.add("Scheduled hours");
                head.add("Workload hours");
                head.add("Overs");
                head.add("Shorts");
                double workload = 0;
                JsonObject demand = ScheduleRoutes.data(ex.store).getAsJsonObject("workload");
                for (String group : demand.keySet()) workload += demand.get(group).getAsDouble() / 4;
                for (int d = 0; d < 7; d++) {
                    double scheduled = 0;
                    for (JsonElement e : week.getAsJsonArray("shifts")) {
                        if (e.getAsJsonObject().get("day").getAsInt() == d) scheduled += e.getAsJsonObject().get("duration").getAsInt() / 60.0;
                    }
                    rows.add(List.of(start.plusDays(d).format(DAY), fmt(scheduled), fmt(workload), fmt(Math.max(0, scheduled - workload)), fmt(Math.max(0, workload - scheduled))));
                }
                break;
            case "scheduleedits_report":
                title = "Schedule Changes";
                head.add("Associate");
                head.add("Day");
                head.add("Before");
                head.add("Now");
                JsonArray first = week.has("undo") && week.getAsJsonArray("undo").size() > 0 ? week.getAsJsonArray("undo").get(0).getAsJsonArray() : week.getAsJsonArray("shifts");
                for (JsonElement e : week.getAsJsonArray("shifts")) {
                    JsonObject now = e.getAsJsonObject();
                    JsonObject before = ScheduleRoutes.shift(wrap(first), now.get("shiftSeqNo").getAsInt());
                    if (before != null && range(before).equals(range(now)) && before.get("personId").equals(now.get("personId"))) continue;
                    rows.add(List.of(name(ex.store, now.get("personId")), ScheduleRoutes.date(ex.store, week, now).format(DAY), before == null ? "" : range(before), range(now)));
                }
                for (JsonElement e : first) {
                    JsonObject before = e.getAsJsonObject();
                    if (ScheduleRoutes.shift(week, before.get("shiftSeqNo").getAsInt()) != null) continue;
                    rows.add(List.of(name(ex.store, before.get("personId")), ScheduleRoutes.date(ex.store, week, before).format(DAY), range(before), ""));
                }
                break;
            case "notes_display":
                title = "Notes";
                head.add("Day");
                head.add("Note");
                head.add("By");
                for (JsonElement e : week.getAsJsonArray("notes")) {
                    JsonObject n = e.getAsJsonObject();
                    int day = n.has("noteDay") ? n.get("noteDay").getAsInt() : 0;
                    rows.add(List.of(start.plusDays(day).format(DAY), n.get("noteText").getAsString(), n.get("postedBy").getAsString()));
                }
                break;
            default:
                title = "Weekly Schedule";
                head.add("Associate");
                for (int d = 0; d < 7; d++) head.add(start.plusDays(d).format(DAY));
                for (JsonElement a : ex.store.associates()) {
                    List<String> row = new ArrayList<>();
                    row.add(a.getAsJsonObject().get("name").getAsString());
                    for (int d = 0; d < 7; d++) {
                        StringBuilder cell = new StringBuilder();
                        for (JsonElement e : week.getAsJsonArray("shifts")) {
                            JsonObject s = e.getAsJsonObject();
                            if (s.get("day").getAsInt() == d && s.get("personId").equals(a.getAsJsonObject().get("personId"))) cell.append(range(s));
                        }
                        row.add(cell.toString());
                    }
                    rows.add(row);
                }
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(esc(title)).append("</title></head><body><h1>")
                .append(esc(title)).append(" - week of ").append(start.format(DAY)).append("</h1><table id=\"report\"><tr>");
        for (String h : head) html.append("<th>").append(esc(h)).append("</th>");
        html.append("</tr>");
        for (List<String> row : rows) {
            html.append("<tr>");
            for (String c : row) html.append("<td>").append(esc(c)).append("</td>");
            html.append("</tr>");
        }
        return Reply.html(200, html.append("</table></body></html>").toString());
    }

    private static JsonObject wrap(JsonArray shifts) {
        JsonObject o = new JsonObject();
        o.add("shifts", shifts);
        return o;
    }

    private static String fmt(double hours) {
        return String.format(Locale.US, "%.2f", hours);
    }

    /**
     * The printed schedule: the week's shifts by associate (with the meal breaks when
     * showDetailedView is Y), or one associate's shifts between periodStartDate and periodEndDate.
     */
    static Reply pdf(Exchange ex) {
        if (ex.store.session(ex.param("authToken")) == null) return Reply.html(401, "<html><body>Your session has expired.</body></html>");
        String person = ex.param("personId");
        boolean detailed = "Y".equals(ex.param("showDetailedView"));
        List<String> lines = new ArrayList<>();
        if (ex.param("periodStartDate") != null) {
            if (person == null || !person.matches("\\d+")) return Reply.html(422, "<html><body>Choose an associate.</body></html>");
            LocalDate from = ScheduleRoutes.parse(ex.param("periodStartDate"));
            LocalDate to = ScheduleRoutes.parse(ex.param("periodEndDate"));
            if (to.isBefore(from)) return Reply.html(422, "<html><body>The end date is before the start date.</body></html>");
            lines.add("Schedule of " + name(ex.store, new JsonPrimitive(Integer.parseInt(person))) + ", " + from.format(DAY) + " to " + to.format(DAY));
            for (JsonElement w : ScheduleRoutes.data(ex.store).getAsJsonArray("weeks")) {
                JsonObject week = w.getAsJsonObject();
                if (!"MANAGER".equals(week.get("instanceType").getAsString())) continue;
                for (JsonElement e : week.getAsJsonArray("shifts")) {
                    JsonObject s = e.getAsJsonObject();
                    LocalDate day = ScheduleRoutes.date(ex.store, week, s);
                    if (s.get("personId").getAsString().equals(person) && !day.isBefore(from) && !day.isAfter(to)) {
                        lines.add(day.format(DAY) + "  " + range(s));
                    }
                }
            }
        } else {
            String date = ex.param("scheduleDate");
            JsonObject week = date == null ? null : ScheduleRoutes.week(ex.store, date, ScheduleRoutes.instance(ex.param("instanceType"), false));
            if (week == null) return Reply.html(404, "<html><body>There is no schedule for this week.</body></html>");
            LocalDate start = ScheduleRoutes.weekStart(ex.store, week);
            lines.add("Schedule, week of " + start.format(DAY) + (detailed ? " (detailed)" : ""));
            for (JsonElement a : ex.store.associates()) {
                JsonObject associate = a.getAsJsonObject();
                if (person != null && !person.isEmpty() && !person.equals(associate.get("personId").getAsString())) continue;
                lines.add(associate.get("name").getAsString());
                for (JsonElement e : week.getAsJsonArray("shifts")) {
                    JsonObject s = e.getAsJsonObject();
                    if (!s.get("personId").equals(associate.get("personId"))) continue;
                    lines.add("    " + ScheduleRoutes.date(ex.store, week, s).format(DAY) + "  " + range(s));
                    if (!detailed) continue;
                    for (JsonElement t : ScheduleRoutes.tasks(week, s)) {
                        JsonObject task = t.getAsJsonObject();
                        if ("M".equals(task.get("activityType").getAsString())) {
                            lines.add("        Meal " + time(task.get("startTime").getAsInt()) + " - " + time(task.get("startTime").getAsInt() + task.get("duration").getAsInt()));
                        }
                    }
                }
            }
        }
        return Reply.bytes(200, "application/pdf", pdfOf(lines));
    }

    /** A one-page PDF document showing the lines in Helvetica. */
    static byte[] pdfOf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
