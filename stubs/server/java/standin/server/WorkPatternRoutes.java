/*
 * Stand-in for the vendor's Store Manager server: the work patterns of the store (the app's
 * ScheduleTemplateApi). Associate (employee) templates, store fixed-shift (generic) templates,
 * shift templates, criteria templates, their shifts, the work patterns (schedule templates) they
 * map to and the template calendar's week mappings, from stubs/server/data/workpattern.json.
 * Writes change that data; refusals are 422 answers with a message, as the app reads them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class WorkPatternRoutes {
    private static final String ST = "/rws/controller/rws/scheduletemplate/";
    private static final String MOBILE = "/rws/controller/rws/weekplan/mobile/scheduletemplate/";
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String[] DATE_FIELDS = {"effDate", "endDate", "weekStart"};

    private WorkPatternRoutes() {
    }

    static void register(StandInServer s) {
        // associate (employee) templates
        s.route("GET", ST + "employeetemplate/basic/{unitId}/{weekStartDate}.json", WorkPatternRoutes::employeeTemplates);
        s.route("POST", ST + "employeetemplate/add.json", WorkPatternRoutes::addEmployeeTemplate);
        s.route("DELETE", ST + "employeetemplate/basic/{templateNo}.json", ex -> delete(ex, "E"));
        s.route("POST", ST + "employeetemplate/copyAssociateTemplateTo/{templateNo}/{effectiveDate}/{endDate}/{personId}.json", WorkPatternRoutes::copyTo);
        s.route("POST", ST + "employeetemplate/copyAssociateTemplateFrom/{unitId}/{src}/{srcType}/{target}/{targetType}/{rotations}.json", WorkPatternRoutes::copyFrom);
        // the app sends the template's assignment id in the second segment
        s.route("POST", ST + "employeetemplate/advanced/unassign/{templateNo}/{assignmentId}.json", WorkPatternRoutes::unassign);
        // work patterns and their mapping
        s.route("GET", MOBILE + "allscheduletemplates/{weekStartDate}/{unitId}.json", WorkPatternRoutes::workPatterns);
        s.route("GET", ST + "mapping/getPatternMapping/{templateNo}/{type}.json", ex -> Reply.json(template(ex, ex.param("type"), ex.param("templateNo")).get("patternIds").deepCopy()));
        s.route("POST", ST + "mapTemplateToScheduleTemplate/{templateNo}/{type}.json", WorkPatternRoutes::mapToPatterns);
        // shifts of a template
        s.route("GET", ST + "{kind}/shift/basic/{templateNo}.json", WorkPatternRoutes::shiftsOf);
        s.route("POST", ST + "shift/basic/addMultipleShifts/{templateNo}/{type}.json", WorkPatternRoutes::addShifts);
        s.route("POST", ST + "shift/basic/addMultipleShifts/{templateNo}/{type}/{unitId}.json", WorkPatternRoutes::addShifts);
        s.route("PUT", ST + "shift/basic/{shiftNo}/{shiftDate}.json", WorkPatternRoutes::updateShift);
        s.route("DELETE", ST + "shift/basic/{shiftNo}/{shiftDate}.json", WorkPatternRoutes::deleteShift);
        s.route("PUT", ST + "shift/advanced/actions/lock/{number}/{lockStatus}.json", WorkPatternRoutes::lockShift);
        s.route("PUT", ST + "shift/advanced/lockallshiftsallrotations/{templateNo}/{type}/{lockStatus}/{rotation}.json", WorkPatternRoutes::lockAll);
        s.route("POST", ST + "shift/advanced/actions/copyTemplate/{newNo}/{newType}/{oldNo}/{oldType}/{unitId}.json", WorkPatternRoutes::copyShifts);
        // store fixed-shift (generic) templates
        s.route("POST", ST + "generictemplate/getAll/{unitId}.json", WorkPatternRoutes::genericTemplates);
        s.route("POST", ST + "generictemplate/addNewGenericTemplate.json", ex -> addGeneric(ex, null));
        s.route("POST", ST + "generictemplate/copy/{templateNo}.json", ex -> addGeneric(ex, template(ex, "G", ex.param("templateNo"))));
        s.route("PUT", ST + "generictemplate/basic/{templateNo}.json", WorkPatternRoutes::updateGeneric);
        s.route("DELETE", ST + "generictemplate/basic/{templateNo}.json", ex -> delete(ex, "G"));
        s.route("POST", ST + "generictemplate/advanced/assign/{personId}/{templateNo}/{effectiveDate}/{endDate}.json", WorkPatternRoutes::assignGeneric);
        s.route("POST", ST + "generictemplate/updateAssignments/{templateNo}/{from}/{to}.json", WorkPatternRoutes::updateAssignments);
        s.route("PUT", ST + "generictemplate/deleteAssignments/{templateNo}/{from}/{to}.json", WorkPatternRoutes::deleteAssignments);
        // shift and criteria templates
        s.route("GET", ST + "shifttemplate/list/applicabletemplates/{unitId}/alldays.json", ex -> Reply.json(ofUnit(list(ex, "S"), ex.param("unitId"), "staffGroupId")));
        s.route("POST", ST + "shifttemplate/basic/addnewshifttemplate.json", WorkPatternRoutes::addShiftTemplate);
        s.route("PUT", MOBILE + "shifttemplate/basic/updateshifttemplate/{templateNo}.json", ex -> updateTemplate(ex, "S"));
        s.route("PUT", ST + "shifttemplate/basic/updateshifttemplate/{templateNo}.json", ex -> updateTemplate(ex, "C"));
        s.route("DELETE", ST + "shifttemplate/basic/{templateNo}.json", ex -> delete(ex, "S"));
        s.route("GET", ST + "criteriatemplate/getCriteriaTemplates/{unitId}.json", ex -> Reply.json(ofUnit(list(ex, "C"), ex.param("unitId"), "templateName")));
        s.route("PUT", ST + "criteriatemplate/basic/updateCriteriatemplate/{templateNo}.json", ex -> updateTemplate(ex, "C"));
        s.route("DELETE", ST + "criteriatemplate/deleteCriteriatemplate/{templateNo}/C.json", ex -> delete(ex, "C"));
        // template calendar: the work pattern of each fiscal week of a unit
        s.route("GET", MOBILE + "mapping/getfiscalyears.json", WorkPatternRoutes::fiscalYears);
        s.route("GET", ST + "mapping/fiscalWeekListForFiscalYear/{year}.json", WorkPatternRoutes::fiscalWeeks);
        s.route("GET", ST + "mapping/list/getTemplateWeekMappingForFiscalYear/unitlvl/{unitId}/{year}.json", WorkPatternRoutes::weekMappings);
        s.route("GET", MOBILE + "mapping/weekwisetemplatesforfiscalyear/{unitId}/{year}.json", WorkPatternRoutes::patternsByWeek);
        s.route("GET", MOBILE + "mapping/weekwisegenshiftids/{year}/{unitId}.json", WorkPatternRoutes::fixedShiftsByWeek);
        s.route("GET", "/rws/controller/rosom/mobile/unit/map/childunitdetails/{unitId}/byorglevel.json", WorkPatternRoutes::childUnits);
        s.route("GET", "/rws/controller/rosom/mobile/unit/map/childunitdetails/parent/{unitId}/byorglevel.json", WorkPatternRoutes::childUnits);
        s.route("PUT", ST + "mapping/updateMultipleTemplateMapping/{unitId}/{year}/{templateId}.json", WorkPatternRoutes::mapWeeks);
        s.route("PUT", MOBILE + "mapping/addTemplateWeekMappings/{unitId}.json", WorkPatternRoutes::setWeeks);
        s.route("PUT", ST + "mapping/deleteTemplateWeekMappings/{unitId}/{year}.json", WorkPatternRoutes::clearWeeks);
        s.route("PUT", ST + "mapping/deleteAllTemplateWeekMapping/{unitId}/{year}.json", WorkPatternRoutes::clearWeeks);
        s.route("POST", MOBILE + "mapping/copyStore/{fromUnit}/{year}/{toUnit}.json", WorkPatternRoutes::copyStore);
    }

    // ---- data

    /** The live data, its day offsets turned into dates of the current weeks on first use. */
    private static JsonObject data(Exchange ex) {
        JsonObject data = ex.store.seed("workpattern.json");
        if (!data.has("resolved")) {
            resolveDates(data, weekStart(ex));
            data.addProperty("resolved", true);
        }
        return data;
    }

    /** Seed dates below 100000 are days from the current week's first day. */
    private static void resolveDates(JsonElement e, LocalDate weekStart) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) resolveDates(item, weekStart);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String field : DATE_FIELDS) {
                if (o.has(field) && o.get(field).isJsonPrimitive() && Math.abs(o.get(field).getAsInt()) < 100000) {
                    o.addProperty(field, ymd(weekStart.plusDays(o.get(field).getAsInt())));
                }
            }
            for (Map.Entry<String, JsonElement> m : o.entrySet()) resolveDates(m.getValue(), weekStart);
        }
    }

    static LocalDate weekStart(Exchange ex) {
        JsonObject unit = ex.store.unit();
        LocalDate today = LocalDate.now(ZoneId.of(unit.get("timeZone").getAsString()));
        return today.with(TemporalAdjusters.previousOrSame(firstDay(ex)));
    }

    private static DayOfWeek firstDay(Exchange ex) {
        return DayOfWeek.valueOf(ex.store.unit().get("weekStartDay").getAsString());
    }

    static int ymd(LocalDate d) {
        return Integer.parseInt(d.format(YMD));
    }

    static LocalDate date(int ymd) {
        return LocalDate.parse(String.valueOf(ymd), YMD);
    }

    private static String collection(String type) {
        switch (type) {
            case "E": return "employeeTemplates";
            case "G": return "genericTemplates";
            case "S": return "shiftTemplates";
            case "C": return "criteriaTemplates";
            default: throw new Refusal("Unknown template type " + type);
        }
    }

    private static JsonArray list(Exchange ex, String type) {
        return data(ex).getAsJsonArray(collection(type));
    }

    private static JsonObject template(Exchange ex, String type, String number) {
        for (JsonElement e : list(ex, type)) {
            if (e.getAsJsonObject().get("templateNo").getAsString().equals(number)) return e.getAsJsonObject();
        }
        throw new Refusal("The template " + number + " does not exist.");
    }

    private static int next(Exchange ex) {
        JsonObject data = data(ex);
        int n = data.get("nextNumber").getAsInt();
        data.addProperty("nextNumber", n + 1);
        return n;
    }

    private static JsonObject associate(Exchange ex, int personId) {
        for (JsonElement e : ex.store.associates()) {
            if (e.getAsJsonObject().get("personId").getAsInt() == personId) return e.getAsJsonObject();
        }
        throw new Refusal("Select an associate of the store.");
    }

    /** Copies of the templates of the unit, ordered by the given field. */
    private static JsonArray ofUnit(JsonArray templates, String unitId, String orderBy) {
        TreeMap<String, JsonObject> sorted = new TreeMap<>();
        for (JsonElement e : templates) {
            JsonObject t = e.getAsJsonObject();
            if (unitId.equals(t.get("unitId").getAsString())) sorted.put(t.get(orderBy).getAsString() + "#" + t.get("templateNo"), t);
        }
        JsonArray answer = new JsonArray();
        for (JsonObject t : sorted.values()) answer.add(t.deepCopy());
        return answer;
    }

    /** A template as the lists show it: its work patterns by name, beside their ids. */
    private static JsonObject withPatterns(Exchange ex, JsonObject template) {
        JsonObject t = template.deepCopy();
        JsonArray patterns = new JsonArray();
        for (JsonElement id : template.getAsJsonArray("patternIds")) patterns.add(pattern(ex, id.getAsInt()).deepCopy());
        t.add("workPatterns", patterns);
        t.add("mappedStaff", patterns.deepCopy());
        t.add("mappedTemplates", patterns.deepCopy());
        return t;
    }

    private static JsonObject pattern(Exchange ex, int id) {
        for (JsonElement e : data(ex).getAsJsonArray("scheduleTemplates")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Refusal("The work pattern " + id + " does not exist.");
    }

    private static boolean overlaps(JsonObject o, int from, int to) {
        return o.get("effDate").getAsInt() <= to && o.get("endDate").getAsInt() >= from;
    }

    // ---- answers

    static Reply ok(String message) {
        return ok(message, null);
    }

    static Reply ok(String message, JsonObject metaInfo) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", "1");
        answer.addProperty("message", message);
        if (metaInfo != null) answer.add("metaInfo", metaInfo);
        return Reply.json(answer);
    }

    /** A request the server refuses: 422 with the message the app shows. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }

        Reply reply() {
            JsonObject answer = new JsonObject();
            answer.addProperty("statusCode", "-1");
            answer.addProperty("message", getMessage());
            return Reply.json(422, answer);
        }
    }

    private interface Write {
        Reply handle(Exchange ex);
    }

    private static Reply refusable(Exchange ex, Write write) {
        try {
            return write.handle(ex);
        } catch (Refusal r) {
            return r.reply();
        }
    }

    // ---- associate templates

    /** The unit's associate templates that are still in force in or after the given week. */
    private static Reply employeeTemplates(Exchange ex) {
        int week = Integer.parseInt(ex.param("weekStartDate"));
        JsonArray answer = new JsonArray();
        for (JsonElement e : list(ex, "E")) {
            JsonObject t = e.getAsJsonObject();
            if (ex.param("unitId").equals(t.get("unitId").getAsString()) && t.get("endDate").getAsInt() >= week) {
                answer.add(withPatterns(ex, t));
            }
        }
        return Reply.json(answer);
    }

    private static Reply addEmployeeTemplate(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject body = ex.json().getAsJsonObject();
            JsonObject person = associate(ex, body.get("personId").getAsInt());
            int from = body.get("effectiveDate").getAsInt();
            int to = body.get("endDate").getAsInt();
            JsonObject t = newEmployeeTemplate(ex, person, from, to, body.get("rotations").getAsInt());
            list(ex, "E").add(t);
            JsonObject created = new JsonObject();
            created.addProperty("templateNo", t.get("templateNo").getAsInt());
            JsonObject meta = new JsonObject();
            meta.add("createdEmployeeTemplate", created);
            return ok("The template of " + person.get("displayName").getAsString() + " was added.", meta);
        });
    }

    private static JsonObject newEmployeeTemplate(Exchange ex, JsonObject person, int from, int to, int rotations) {
        if (to < from) throw new Refusal("The end date must not be before the effective date.");
        if (rotations < 1 || rotations > 8) throw new Refusal("Choose from 1 to 8 rotations.");
        int personId = person.get("personId").getAsInt();
        for (JsonElement e : list(ex, "E")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("personId").getAsInt() == personId && overlaps(other, from, to)) {
                throw new Refusal(person.get("displayName").getAsString() + " already has a template in these dates.");
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("templateNo", next(ex));
        t.addProperty("templateName", person.get("displayName").getAsString());
        t.addProperty("unitId", person.get("homeUnitId").getAsString());
        t.addProperty("personId", personId);
        t.addProperty("ownerId", personId);
        t.addProperty("assignmentId", next(ex));
        t.addProperty("effDate", from);
        t.addProperty("endDate", to);
        t.addProperty("rotations", rotations);
        t.addProperty("lastUpdated", System.currentTimeMillis());
        t.add("patternIds", new JsonArray());
        t.add("shifts", new JsonArray());
        return t;
    }

    private static Reply delete(Exchange ex, String type) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, type, ex.param("templateNo"));
            list(ex, type).remove(t);
            JsonObject meta = new JsonObject();
            meta.addProperty("deletedTemplateNo", t.get("templateNo").getAsInt());
            return ok("The template " + t.get("templateName").getAsString() + " was deleted.", meta);
        });
    }

    /**
     * Copies the template of the person to each chosen associate for the dates: target rotation k
     * takes the shifts of source rotation rotationMap[k]; the copies map to the chosen patterns.
     */
    private static Reply copyTo(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject source = template(ex, "E", ex.param("templateNo"));
            if (source.get("personId").getAsInt() != Integer.parseInt(ex.param("personId"))) {
                throw new Refusal("The template does not belong to this associate.");
            }
            JsonObject body = ex.json().getAsJsonObject();
            JsonArray employees = body.getAsJsonArray("employeeIds");
            if (employees == null || employees.size() == 0) throw new Refusal("Select the associates to copy to.");
            JsonObject rotationMap = body.getAsJsonObject("rotationMap");
            for (Map.Entry<String, JsonElement> m : rotationMap.entrySet()) {
                int from = m.getValue().getAsInt();
                if (from < 1 || from > source.get("rotations").getAsInt()) throw new Refusal("Choose a rotation of the template for rotation " + m.getKey() + ".");
            }
            for (JsonElement id : body.getAsJsonArray("mapToIds")) pattern(ex, id.getAsInt());
            for (JsonElement id : employees) {
                JsonObject t = newEmployeeTemplate(ex, associate(ex, id.getAsInt()), Integer.parseInt(ex.param("effectiveDate")),
                        Integer.parseInt(ex.param("endDate")), rotationMap.size());
                for (Map.Entry<String, JsonElement> m : rotationMap.entrySet()) {
                    copyWeek(ex, source, m.getValue().getAsInt() - 1, t, Integer.parseInt(m.getKey()) - 1);
                }
                t.add("patternIds", body.getAsJsonArray("mapToIds").deepCopy());
                list(ex, "E").add(t);
            }
            return ok("The template was copied to " + employees.size() + " associates.");
        });
    }

    /** Copies the shifts of one rotation week of the source into a week of the target. */
    private static void copyWeek(Exchange ex, JsonObject source, int fromWeek, JsonObject target, int toWeek) {
        for (JsonElement e : source.getAsJsonArray("shifts")) {
            JsonObject shift = e.getAsJsonObject();
            int day = shift.get("dayNumber").getAsInt();
            if (day / 7 != fromWeek) continue;
            JsonObject copy = shift.deepCopy();
            copy.addProperty("shiftId", next(ex));
            copy.addProperty("dayNumber", toWeek * 7 + day % 7);
            target.getAsJsonArray("shifts").add(copy);
        }
    }

    /** The target template takes the source's first rotations and the given work patterns. */
    private static Reply copyFrom(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject source = template(ex, ex.param("srcType"), ex.param("src"));
            JsonObject target = template(ex, ex.param("targetType"), ex.param("target"));
            if (source == target) throw new Refusal("Choose a template other than this one to copy from.");
            int rotations = Integer.parseInt(ex.param("rotations"));
            JsonArray patterns = ex.json().getAsJsonArray();
            for (JsonElement id : patterns) pattern(ex, id.getAsInt());
            target.add("shifts", new JsonArray());
            for (int week = 0; week < rotations; week++) copyWeek(ex, source, week, target, week);
            target.addProperty("rotations", rotations);
            target.add("patternIds", patterns.deepCopy());
            target.addProperty("lastUpdated", System.currentTimeMillis());
            return ok("The template was copied from " + source.get("templateName").getAsString() + ".");
        });
    }

    /** Ends the template's assignment before the current week. */
    private static Reply unassign(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, "E", ex.param("templateNo"));
            if (!t.get("assignmentId").getAsString().equals(ex.param("assignmentId"))) throw new Refusal("The template is not assigned.");
            int end = ymd(weekStart(ex).minusDays(1));
            t.addProperty("endDate", end);
            if (t.get("effDate").getAsInt() > end) t.addProperty("effDate", end);
            t.addProperty("lastUpdated", System.currentTimeMillis());
            return ok("The template was unassigned.");
        });
    }

    // ---- work patterns

    /** The unit's work patterns in force in the given week. */
    private static Reply workPatterns(Exchange ex) {
        int from = Integer.parseInt(ex.param("weekStartDate"));
        int to = ymd(date(from).plusDays(6));
        JsonArray answer = new JsonArray();
        for (JsonElement e : data(ex).getAsJsonArray("scheduleTemplates")) {
            JsonObject p = e.getAsJsonObject();
            if (ex.param("unitId").equals(p.get("unitId").getAsString()) && overlaps(p, from, to)) answer.add(p.deepCopy());
        }
        return Reply.json(answer);
    }

    /** The template maps to exactly the work patterns sent. */
    private static Reply mapToPatterns(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, ex.param("type"), ex.param("templateNo"));
            JsonArray ids = ex.json().getAsJsonArray();
            for (JsonElement id : ids) pattern(ex, id.getAsInt());
            t.add("patternIds", ids.deepCopy());
            return ok("The template is mapped to " + ids.size() + " work patterns.");
        });
    }

    // ---- shifts

    private static Reply shiftsOf(Exchange ex) {
        String type = "employeetemplate".equals(ex.param("kind")) ? "E" : "G";
        JsonObject shifts = new JsonObject();
        shifts.add("shifts", template(ex, type, ex.param("templateNo")).getAsJsonArray("shifts").deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("data", shifts);
        return Reply.json(answer);
    }

    /** Each shift goes on its day of the rotation; a day holds one shift. */
    private static Reply addShifts(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, ex.param("type"), ex.param("templateNo"));
            JsonArray shifts = t.getAsJsonArray("shifts");
            for (JsonElement r : ex.json().getAsJsonArray()) {
                JsonObject request = r.getAsJsonObject();
                int day = request.get("dayNumber").getAsInt();
                if (day < 0 || day >= 7 * t.get("rotations").getAsInt()) throw new Refusal("The day is not in the template's rotations.");
                if (shiftOn(t, day) != null) throw new Refusal("Rotation " + (day / 7 + 1) + " already has a shift on that day.");
                JsonObject shift = new JsonObject();
                shift.addProperty("shiftId", next(ex));
                shift.addProperty("dayNumber", day);
                shift.addProperty("staffGroupId", staffGroupOf(ex, t));
                shift.addProperty("lockStatus", "U");
                shifts.add(fill(shift, request));
            }
            t.addProperty("lastUpdated", System.currentTimeMillis());
            return ok("The shifts were added.");
        });
    }

    private static String staffGroupOf(Exchange ex, JsonObject template) {
        if (template.has("staffGroupId")) return template.get("staffGroupId").getAsString();
        return associate(ex, template.get("personId").getAsInt()).get("primaryStaffGroupId").getAsString();
    }

    private static JsonObject shiftOn(JsonObject template, int day) {
        for (JsonElement e : template.getAsJsonArray("shifts")) {
            if (e.getAsJsonObject().get("dayNumber").getAsInt() == day) return e.getAsJsonObject();
        }
        return null;
    }

    /** The times, event codes and task rows of a shift as the app sends them. */
    private static JsonObject fill(JsonObject shift, JsonObject request) {
        int start = request.get("startTime").getAsInt();
        int duration = request.get("duration").getAsInt();
        int end = request.get("endTime").getAsInt();
        if (duration < 0 && end <= start && !request.has("endTimeText")) throw new Refusal("The shift must end after it starts.");
        shift.addProperty("startTime", start);
        shift.addProperty("endTime", duration > 0 ? start + duration : end);
        shift.addProperty("duration", duration > 0 ? duration : end - start);
        for (String[] names : new String[][]{{"startTimeText", "startTimeCode"}, {"endTimeText", "endTimeCode"}, {"shiftName", "shiftName"}}) {
            if (request.has(names[0])) shift.add(names[1], request.get(names[0]));
        }
        JsonArray tasks = new JsonArray();
        if (request.has("tasks")) {
            for (JsonElement e : request.getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                int taskStart = task.get("startTime").getAsInt();
                task.addProperty("endTime", taskStart + task.get("duration").getAsInt());
                tasks.add(task);
            }
        }
        shift.add("tasks", tasks);
        shift.addProperty("effectiveTaskId", tasks.size() > 0 ? tasks.get(0).getAsJsonObject().get("taskId").getAsString() : "0");
        return shift;
    }

    /** The shift with this number in any template, with the template that holds it. */
    private static JsonObject[] findShift(Exchange ex, int number) {
        for (String type : new String[]{"E", "G"}) {
            for (JsonElement t : list(ex, type)) {
                for (JsonElement s : t.getAsJsonObject().getAsJsonArray("shifts")) {
                    if (s.getAsJsonObject().get("shiftId").getAsInt() == number) return new JsonObject[]{t.getAsJsonObject(), s.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject[] shiftOrRefuse(Exchange ex) {
        JsonObject[] found = findShift(ex, Integer.parseInt(ex.param("shiftNo")));
        if (found == null) throw new Refusal("The shift does not exist.");
        return found;
    }

    private static Reply updateShift(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject[] found = shiftOrRefuse(ex);
            if ("L".equals(found[1].get("lockStatus").getAsString())) throw new Refusal("The shift is locked.");
            fill(found[1], ex.json().getAsJsonObject());
            found[0].addProperty("lastUpdated", System.currentTimeMillis());
            return ok("The shift was saved.");
        });
    }

    private static Reply deleteShift(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject[] found = shiftOrRefuse(ex);
            found[0].getAsJsonArray("shifts").remove(found[1]);
            return ok("The shift was deleted.");
        });
    }

    private static String lockStatus(Exchange ex) {
        String status = ex.param("lockStatus");
        if (!Set.of("L", "F", "U").contains(status)) throw new Refusal("Unknown lock " + status + ".");
        return status;
    }

    /** A shift by its number, else the shift of the criteria template with that number. */
    private static Reply lockShift(Exchange ex) {
        return refusable(ex, e -> {
            String status = lockStatus(ex);
            JsonObject[] found = findShift(ex, Integer.parseInt(ex.param("number")));
            JsonObject shift = found != null ? found[1] : template(ex, "C", ex.param("number")).getAsJsonObject("shift");
            shift.addProperty("lockStatus", status);
            shift.addProperty("shiftLock", status);
            return ok("U".equals(status) ? "The shift was unlocked." : "The shift was locked.");
        });
    }

    /** Every shift of every rotation of the template. */
    private static Reply lockAll(Exchange ex) {
        return refusable(ex, e -> {
            String status = lockStatus(ex);
            JsonArray shifts = template(ex, ex.param("type"), ex.param("templateNo")).getAsJsonArray("shifts");
            for (JsonElement s : shifts) s.getAsJsonObject().addProperty("lockStatus", status);
            return ok(shifts.size() + ("U".equals(status) ? " shifts were unlocked." : " shifts were locked."));
        });
    }

    /** The new template takes copies of the old template's shifts. */
    private static Reply copyShifts(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject target = template(ex, ex.param("newType"), ex.param("newNo"));
            JsonObject source = template(ex, ex.param("oldType"), ex.param("oldNo"));
            if (source == target) throw new Refusal("Choose a template other than this one to copy from.");
            target.add("shifts", new JsonArray());
            for (int week = 0; week < target.get("rotations").getAsInt(); week++) copyWeek(ex, source, week, target, week);
            return ok("The shifts of " + source.get("templateName").getAsString() + " were copied.");
        });
    }

    // ---- store fixed-shift (generic) templates

    private static Reply genericTemplates(Exchange ex) {
        Set<String> groups = new HashSet<>();
        for (JsonElement g : ex.json().getAsJsonArray()) groups.add(g.getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : ofUnit(list(ex, "G"), ex.param("unitId"), "templateName")) {
            JsonObject t = e.getAsJsonObject();
            if (groups.contains(t.get("staffGroupId").getAsString())) {
                JsonObject shown = withPatterns(ex, t);
                shown.addProperty("associateCount", t.getAsJsonArray("templateAssignments").size());
                list.add(shown);
            }
        }
        JsonObject data = new JsonObject();
        data.add("storeFixedShiftList", list);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return Reply.json(answer);
    }

    /** A new template from the request; a copy starts from the source and takes its shifts. */
    private static Reply addGeneric(Exchange ex, JsonObject source) {
        return refusable(ex, e -> {
            JsonObject t = source != null ? source.deepCopy() : new JsonObject();
            t.addProperty("templateNo", next(ex));
            String unitId = ex.jsonField("homeUnitId") != null ? ex.jsonField("homeUnitId") : source == null ? null : source.get("unitId").getAsString();
            String staffGroupId = ex.jsonField("staffGroupId") != null ? ex.jsonField("staffGroupId") : source == null ? null : source.get("staffGroupId").getAsString();
            if (unitId == null || staffGroupId == null) throw new Refusal("Choose a staff group of the store.");
            t.addProperty("unitId", unitId);
            t.addProperty("staffGroupId", staffGroupId);
            if (source == null) {
                t.addProperty("templateType", "P");
                t.addProperty("ownerId", 0);
                t.addProperty("rank", "5");
                t.addProperty("status", "A");
                t.addProperty("resolveType", "NONE");
                t.addProperty("clustered", false);
            }
            t.add("patternIds", new JsonArray());
            t.add("shifts", new JsonArray());
            t.add("templateAssignments", new JsonArray());
            setBasics(ex, t);
            if (source != null) {
                for (int week = 0; week < t.get("rotations").getAsInt(); week++) copyWeek(ex, source, week, t, week);
            }
            list(ex, "G").add(t);
            return ok("The store fixed shift " + t.get("templateName").getAsString() + " was saved.");
        });
    }

    /** Name, dates, rotations and resolution from the request body. */
    private static void setBasics(Exchange ex, JsonObject t) {
        JsonObject body = ex.json().getAsJsonObject();
        for (String[] names : new String[][]{{"templateName", "templateName"}, {"effDate", "effDate"}, {"endDate", "endDate"},
                {"rotations", "rotations"}, {"unitSkey", "unitSkey"}, {"resolveType", "resolveType"}, {"clustered", "clustered"}, {"logicalStaffGroupIds", "logicalStaffGroupIds"}}) {
            if (body.has(names[0]) && !body.get(names[0]).isJsonNull()) t.add(names[1], body.get(names[0]));
        }
        if (!t.has("templateName") || t.get("templateName").getAsString().trim().isEmpty()) throw new Refusal("Enter a name.");
        if (!t.has("effDate") || !t.has("endDate") || !t.has("rotations")) throw new Refusal("Enter the dates and rotations.");
        if (t.get("endDate").getAsInt() < t.get("effDate").getAsInt()) throw new Refusal("The end date must not be before the effective date.");
        t.addProperty("lastUpdated", System.currentTimeMillis());
    }

    private static Reply updateGeneric(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, "G", ex.param("templateNo"));
            JsonObject changed = t.deepCopy();
            setBasics(ex, changed);
            for (Map.Entry<String, JsonElement> m : changed.entrySet()) t.add(m.getKey(), m.getValue());
            return ok("The store fixed shift was saved.");
        });
    }

    /** The person works the template from the effective date to the end date. */
    private static Reply assignGeneric(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, "G", ex.param("templateNo"));
            int personId = Integer.parseInt(ex.param("personId"));
            JsonObject person = associate(ex, personId);
            JsonObject period = new JsonObject();
            period.addProperty("personId", personId);
            period.addProperty("effDate", Integer.parseInt(ex.param("effectiveDate")));
            period.addProperty("endDate", Integer.parseInt(ex.param("endDate")));
            addAssignment(t, period, person.get("displayName").getAsString());
            return ok(person.get("displayName").getAsString() + " was assigned.");
        });
    }

    private static void addAssignment(JsonObject t, JsonObject period, String name) {
        int from = period.get("effDate").getAsInt();
        int to = period.get("endDate").getAsInt();
        if (to < from) throw new Refusal("The end date must not be before the effective date.");
        if (from < t.get("effDate").getAsInt() || to > t.get("endDate").getAsInt()) throw new Refusal("The dates must be within the template's dates.");
        for (JsonElement e : t.getAsJsonArray("templateAssignments")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("personId").getAsInt() == period.get("personId").getAsInt() && overlaps(other, from, to)) {
                throw new Refusal(name + " is already assigned in these dates.");
            }
        }
        period.addProperty("templateNo", t.get("templateNo").getAsInt());
        period.addProperty("sequence", t.getAsJsonArray("templateAssignments").size() + 1);
        t.getAsJsonArray("templateAssignments").add(period);
    }

    /** The periods sent replace those of the same associates that overlap the weeks. */
    private static Reply updateAssignments(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, "G", ex.param("templateNo"));
            JsonArray periods = ex.json().getAsJsonArray();
            Set<String> people = new HashSet<>();
            for (JsonElement p : periods) people.add(p.getAsJsonObject().get("personId").getAsString());
            removeAssignments(ex, t, people);
            for (JsonElement p : periods) {
                JsonObject period = p.getAsJsonObject().deepCopy();
                addAssignment(t, period, associate(ex, period.get("personId").getAsInt()).get("displayName").getAsString());
            }
            return ok("The assignments were saved.");
        });
    }

    private static Reply deleteAssignments(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, "G", ex.param("templateNo"));
            Set<String> people = new HashSet<>();
            for (JsonElement p : ex.json().getAsJsonArray()) people.add(p.getAsString());
            int removed = removeAssignments(ex, t, people);
            if (removed == 0) throw new Refusal("No assignment in these weeks.");
            return ok(removed + " assignments were deleted.");
        });
    }

    /** Removes the periods of the people that overlap the request's weeks; returns how many. */
    private static int removeAssignments(Exchange ex, JsonObject t, Set<String> people) {
        int from = Integer.parseInt(ex.param("from"));
        int to = Integer.parseInt(ex.param("to"));
        JsonArray kept = new JsonArray();
        int removed = 0;
        for (JsonElement e : t.getAsJsonArray("templateAssignments")) {
            JsonObject p = e.getAsJsonObject();
            if (people.contains(p.get("personId").getAsString()) && overlaps(p, from, to)) removed++;
            else kept.add(p);
        }
        t.add("templateAssignments", kept);
        return removed;
    }

    // ---- shift and criteria templates

    /** One URL for both: a shift that refers to a criteria template ("C") makes a criteria template. */
    private static Reply addShiftTemplate(Exchange ex) {
        return refusable(ex, e -> {
            JsonObject body = ex.json().getAsJsonObject();
            JsonObject shiftBody = body.has("shift") ? body.getAsJsonObject("shift") : new JsonObject();
            String type = shiftBody.has("refererType") && "C".equals(shiftBody.get("refererType").getAsString()) ? "C" : "S";
            if (!body.has("templateName") || body.get("templateName").getAsString().trim().isEmpty()) throw new Refusal("Enter a name.");
            for (JsonElement other : list(ex, type)) {
                if (other.getAsJsonObject().get("templateName").getAsString().equalsIgnoreCase(body.get("templateName").getAsString())) {
                    throw new Refusal("A template named " + body.get("templateName").getAsString() + " already exists.");
                }
            }
            JsonObject t = body.deepCopy();
            t.addProperty("templateNo", next(ex));
            t.add("shift", templateShift(shiftBody));
            t.addProperty("lastUpdateTime", System.currentTimeMillis());
            list(ex, type).add(t);
            JsonObject meta = new JsonObject();
            meta.add("createdTemplate", t.deepCopy());
            return ok("The template " + t.get("templateName").getAsString() + " was saved.", meta);
        });
    }

    /** A template's shift as the app posts it (wtasks, event codes) and reads it (tasks, codes). */
    private static JsonObject templateShift(JsonObject posted) {
        JsonObject shift = posted.deepCopy();
        if (posted.has("wtasks")) shift.add("tasks", posted.get("wtasks"));
        if (shift.has("tasks")) shift.add("rotationEntries", shift.get("tasks"));
        if (posted.has("eventCd")) shift.add("startTimeCode", posted.get("eventCd"));
        if (posted.has("endEventCd")) shift.add("endTimeCode", posted.get("endEventCd"));
        if (shift.has("startTime") && shift.has("duration") && shift.get("duration").getAsInt() > 0) {
            shift.addProperty("endTime", shift.get("startTime").getAsInt() + shift.get("duration").getAsInt());
        }
        return shift;
    }

    /** The sent fields replace the template's; a sent shift replaces its shift. */
    private static Reply updateTemplate(Exchange ex, String type) {
        return refusable(ex, e -> {
            JsonObject t = template(ex, type, ex.param("templateNo"));
            JsonObject body = ex.json().getAsJsonObject();
            if (body.has("templateName") && body.get("templateName").getAsString().trim().isEmpty()) throw new Refusal("Enter a name.");
            for (Map.Entry<String, JsonElement> m : body.entrySet()) {
                if (m.getValue().isJsonNull() || "templateNo".equals(m.getKey())) continue;
                t.add(m.getKey(), "shift".equals(m.getKey()) ? templateShift(m.getValue().getAsJsonObject()) : m.getValue());
            }
            t.add("templateNo", new JsonPrimitive(Integer.parseInt(ex.param("templateNo"))));
            t.addProperty("lastUpdateTime", System.currentTimeMillis());
            JsonObject meta = new JsonObject();
            meta.add("updatedTemplate", t.deepCopy());
            return ok("The template " + t.get("templateName").getAsString() + " was saved.", meta);
        });
    }

    // ---- template calendar

    /** Fiscal year Y starts on the first week-start day of January (as the login's mobile calendar counts). */
    private static LocalDate fiscalStart(Exchange ex, int year) {
        return LocalDate.of(year, 1, 1).with(TemporalAdjusters.nextOrSame(firstDay(ex)));
    }

    private static int fiscalYearOf(Exchange ex, LocalDate weekStart) {
        int year = weekStart.getYear();
        return weekStart.isBefore(fiscalStart(ex, year)) ? year - 1 : year;
    }

    /** The weeks of the fiscal year: number, start, end and month (4-4-5 weeks a quarter). */
    private static JsonArray weeksOf(Exchange ex, int year) {
        JsonArray weeks = new JsonArray();
        LocalDate start = fiscalStart(ex, year);
        for (int n = 1; start.isBefore(fiscalStart(ex, year + 1)); n++, start = start.plusWeeks(1)) {
            int inQuarter = (Math.min(n, 52) - 1) % 13;
            JsonObject week = new JsonObject();
            week.addProperty("fiscalYear", year);
            week.addProperty("fiscalWeek", n);
            week.addProperty("fiscalQuarter", (Math.min(n, 52) - 1) / 13 + 1);
            week.addProperty("fiscalMonth", (Math.min(n, 52) - 1) / 13 * 3 + (inQuarter < 4 ? 1 : inQuarter < 8 ? 2 : 3));
            week.addProperty("weekStartDate", ymd(start));
            week.addProperty("weekEndDate", ymd(start.plusDays(6)));
            weeks.add(week);
        }
        return weeks;
    }

    private static JsonObject weekOf(Exchange ex, int year, int fiscalWeek) {
        for (JsonElement w : weeksOf(ex, year)) {
            if (w.getAsJsonObject().get("fiscalWeek").getAsInt() == fiscalWeek) return w.getAsJsonObject();
        }
        throw new Refusal("Week " + fiscalWeek + " is not in " + year + ".");
    }

    private static Reply fiscalYears(Exchange ex) {
        int year = fiscalYearOf(ex, weekStart(ex));
        JsonObject years = new JsonObject();
        for (int y = year - 1; y <= year + 1; y++) years.addProperty(String.valueOf(y), String.valueOf(y));
        return Reply.json(years);
    }

    private static Reply fiscalWeeks(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : weeksOf(ex, Integer.parseInt(ex.param("year")))) {
            JsonObject w = e.getAsJsonObject();
            JsonObject day = new JsonObject();
            day.add("dateSkey", w.get("weekStartDate"));
            day.add("weekStartDateSkey", w.get("weekStartDate"));
            day.add("weekEndDateSkey", w.get("weekEndDate"));
            for (String k : new String[]{"fiscalYear", "fiscalWeek", "fiscalQuarter", "fiscalMonth"}) day.add(k, w.get(k));
            LocalDate start = date(w.get("weekStartDate").getAsInt());
            day.addProperty("calendarDate", start.toString());
            day.addProperty("formattedDate", start.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            day.addProperty("weekDayName", start.getDayOfWeek().toString());
            answer.add(day);
        }
        return Reply.json(answer);
    }

    /** The work pattern mapped to the unit's week, or null. */
    private static JsonObject mappingOf(Exchange ex, String unitId, int weekStart) {
        for (JsonElement e : data(ex).getAsJsonArray("weekMappings")) {
            JsonObject m = e.getAsJsonObject();
            if (unitId.equals(m.get("unitId").getAsString()) && m.get("weekStart").getAsInt() == weekStart) return m;
        }
        return null;
    }

    /** Every week of the year with the work pattern mapped to it (template 0 when none). */
    private static Reply weekMappings(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : weeksOf(ex, Integer.parseInt(ex.param("year")))) {
            JsonObject week = e.getAsJsonObject();
            JsonObject m = mappingOf(ex, ex.param("unitId"), week.get("weekStartDate").getAsInt());
            week.addProperty("templateId", m == null ? 0 : m.get("templateId").getAsInt());
            if (m != null) week.add("templateName", pattern(ex, m.get("templateId").getAsInt()).get("name"));
            week.addProperty("weekInd", 0);
            answer.add(week);
        }
        return Reply.json(answer);
    }

    /** For each fiscal week, the unit's work patterns in force: id to name. */
    private static Reply patternsByWeek(Exchange ex) {
        JsonObject answer = new JsonObject();
        for (JsonElement e : weeksOf(ex, Integer.parseInt(ex.param("year")))) {
            JsonObject week = e.getAsJsonObject();
            JsonObject patterns = new JsonObject();
            for (JsonElement p : data(ex).getAsJsonArray("scheduleTemplates")) {
                JsonObject pattern = p.getAsJsonObject();
                if (ex.param("unitId").equals(pattern.get("unitId").getAsString())
                        && overlaps(pattern, week.get("weekStartDate").getAsInt(), week.get("weekEndDate").getAsInt())) {
                    patterns.add(pattern.get("id").getAsString(), pattern.get("name"));
                }
            }
            answer.add(week.get("fiscalWeek").getAsString(), patterns);
        }
        return Reply.json(answer);
    }

    /** For each week start of the year, the shifts of the unit's store fixed shifts in force that week; the app divides each value by 10000. */
    private static Reply fixedShiftsByWeek(Exchange ex) {
        JsonObject answer = new JsonObject();
        for (JsonElement e : weeksOf(ex, Integer.parseInt(ex.param("year")))) {
            JsonObject week = e.getAsJsonObject();
            int shifts = 0;
            for (JsonElement g : list(ex, "G")) {
                JsonObject t = g.getAsJsonObject();
                if (ex.param("unitId").equals(t.get("unitId").getAsString())
                        && overlaps(t, week.get("weekStartDate").getAsInt(), week.get("weekEndDate").getAsInt())) {
                    shifts += t.getAsJsonArray("shifts").size();
                }
            }
            answer.addProperty(week.get("weekStartDate").getAsString(), shifts * 10000);
        }
        return Reply.json(answer);
    }

    /** The unit itself and the units under it, by org level (the store of store.json and the others of workpattern.json). */
    private static Reply childUnits(Exchange ex) {
        JsonArray units = new JsonArray();
        units.add(ex.store.unit());
        units.addAll(data(ex).getAsJsonArray("units"));
        JsonObject answer = new JsonObject();
        for (JsonElement e : units) {
            JsonObject unit = e.getAsJsonObject();
            String unitId = ex.param("unitId");
            if (!unitId.equals(unit.get("parentUnitId").getAsString()) && !unitId.equals(unit.get("unitId").getAsString())) continue;
            JsonObject child = new JsonObject();
            for (String k : new String[]{"unitId", "unitName", "unitSkey", "parentUnitId", "unitOrgLevel"}) child.add(k, unit.get(k));
            String level = unit.get("unitOrgLevel").getAsString();
            if (!answer.has(level)) answer.add(level, new JsonArray());
            answer.getAsJsonArray(level).add(child);
        }
        return Reply.json(answer);
    }

    private static void map(Exchange ex, String unitId, int weekStart, int templateId) {
        JsonArray mappings = data(ex).getAsJsonArray("weekMappings");
        JsonObject m = mappingOf(ex, unitId, weekStart);
        if (m != null) mappings.remove(m);
        if (templateId == 0) return;
        pattern(ex, templateId);
        m = new JsonObject();
        m.addProperty("unitId", unitId);
        m.addProperty("weekStart", weekStart);
        m.addProperty("templateId", templateId);
        mappings.add(m);
    }

    /** The work pattern goes on each fiscal week sent. */
    private static Reply mapWeeks(Exchange ex) {
        return refusable(ex, e -> {
            int templateId = Integer.parseInt(ex.param("templateId"));
            if (templateId == 0) throw new Refusal("Choose a work pattern.");
            JsonArray weeks = ex.json().getAsJsonArray();
            if (weeks.size() == 0) throw new Refusal("Choose the weeks.");
            for (JsonElement w : weeks) {
                map(ex, ex.param("unitId"), weekOf(ex, Integer.parseInt(ex.param("year")), w.getAsInt()).get("weekStartDate").getAsInt(), templateId);
            }
            return ok(pattern(ex, templateId).get("name").getAsString() + " is mapped to " + weeks.size() + " weeks.");
        });
    }

    /** Each week sent takes the work pattern sent with it. */
    private static Reply setWeeks(Exchange ex) {
        return refusable(ex, e -> {
            for (JsonElement w : ex.json().getAsJsonArray()) {
                JsonObject week = w.getAsJsonObject();
                int weekStart = weekOf(ex, week.get("fiscalYear").getAsInt(), week.get("fiscalWeek").getAsInt()).get("weekStartDate").getAsInt();
                if (week.get("templateId").getAsInt() == 0) throw new Refusal("Choose a work pattern.");
                map(ex, ex.param("unitId"), weekStart, week.get("templateId").getAsInt());
            }
            return ok("The weeks were saved.");
        });
    }

    /** The weeks sent lose their work pattern; with no body, every week of the year does. */
    private static Reply clearWeeks(Exchange ex) {
        return refusable(ex, e -> {
            int year = Integer.parseInt(ex.param("year"));
            JsonElement body = ex.json();
            int cleared = 0;
            for (JsonElement w : weeksOf(ex, year)) {
                JsonObject week = w.getAsJsonObject();
                boolean chosen = !body.isJsonArray();
                if (body.isJsonArray()) {
                    for (JsonElement sent : body.getAsJsonArray()) {
                        chosen |= sent.getAsJsonObject().get("fiscalWeek").getAsInt() == week.get("fiscalWeek").getAsInt();
                    }
                }
                if (chosen && mappingOf(ex, ex.param("unitId"), week.get("weekStartDate").getAsInt()) != null) {
                    map(ex, ex.param("unitId"), week.get("weekStartDate").getAsInt(), 0);
                    cleared++;
                }
            }
            if (cleared == 0) throw new Refusal("No week of " + year + " has a work pattern.");
            return ok(cleared + " weeks were cleared.");
        });
    }

    /** The weeks of the year of one unit take the work patterns of the other's. */
    private static Reply copyStore(Exchange ex) {
        return refusable(ex, e -> {
            String from = ex.param("fromUnit");
            String to = ex.param("toUnit");
            if (from.equals(to)) throw new Refusal("Choose another store to copy from.");
            int year = Integer.parseInt(ex.param("year"));
            int copied = 0;
            for (JsonElement w : weeksOf(ex, year)) {
                int weekStart = w.getAsJsonObject().get("weekStartDate").getAsInt();
                JsonObject m = mappingOf(ex, from, weekStart);
                map(ex, to, weekStart, m == null ? 0 : m.get("templateId").getAsInt());
                if (m != null) copied++;
            }
            return ok(copied + " weeks were copied from " + from + ".");
        });
    }
}
