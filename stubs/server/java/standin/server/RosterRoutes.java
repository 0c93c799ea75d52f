/*
 * Stand-in for the vendor's Store Manager server: the roster of the store (the associates and the
 * details a manager reads and edits for each one), from stubs/server/data/roster.json and the
 * store's associates.json. Writes change that data, so the next read shows them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

final class RosterRoutes {
    static final String RWS = "/rws/controller/rws/weekplan/mobile/";
    static final String ROSOM = "/rws/controller/rosom/mobile/";
    static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private RosterRoutes() {
    }

    static void register(StandInServer s) {
        s.route("POST", RWS + "requestcalendar/associate/advanced/associatelookup/map/withContextInfo.json", RosterRoutes::lookup);
        s.route("GET", RWS + "associate/list/associate/context/{unitId}.json", RosterRoutes::context);
        s.route("POST", RWS + "associate/core/update/basicDetails/{personId}.json", RosterRoutes::updateBasicDetails);
        s.route("POST", "/rws/controller/rws/associate/attachment/addProfileImage/{personId}.json", RosterRoutes::addImage);
        s.route("DELETE", "/rws/controller/rws/associate/attachment/profileimage/delete/{personId}.json", RosterRoutes::deleteImage);
        s.route("GET", RWS + "schedule/associate/contact/{personId}.json", RosterRoutes::contact);
        s.route("POST", RWS + "associate/employeeInfo/update/contact.json", RosterRoutes::updateContact);
        s.route("GET", RWS + "associate/list/associate/status/{unitId}/{personId}.json", RosterRoutes::statuses);
        s.route("POST", RWS + "associate/core/add/empstatus.json", ex -> saveStatus(ex, null));
        s.route("POST", RWS + "associate/core/update/empstatus/{personId}.json", ex -> saveStatus(ex, ex.param("personId")));
        s.route("GET", RWS + "associate/list/associate/staffgroup/{unitId}/{personId}.json", RosterRoutes::staffGroups);
        s.route("POST", ROSOM + "unit/map/unitToStaffGrpDeptIdMap.json", RosterRoutes::unitStaffGroups);
        s.route("POST", RWS + "associate/core/add/empstaffgrp.json", ex -> saveStaffGroup(ex, false));
        s.route("POST", RWS + "associate/core/update/empstaffgrp/{personId}/{unitId}/{effDate}.json", ex -> saveStaffGroup(ex, true));
        s.route("GET", RWS + "associate/employeeAttribute/values/{personId}/0/0/0.json",
                ex -> Reply.json(ofPerson(ex, "attributeValues", ex.param("personId")).deepCopy()));
        s.route("GET", RWS + "associate/employeeAttribute/0.json", ex -> Reply.json(data(ex).getAsJsonArray("attributeDefinitions").deepCopy()));
        s.route("GET", RWS + "associate/employeeAttribute/{personId}.json", RosterRoutes::attributesByName);
        s.route("PUT", RWS + "associate/employeeAttribute/value.json", RosterRoutes::saveAttribute);
        s.route("GET", RWS + "associate/list/employeeInfo/certification/{personId}.json",
                ex -> Reply.json(ofPerson(ex, "certifications", ex.param("personId")).deepCopy()));
        s.route("POST", RWS + "associate/certification/update/{personId}.json", RosterRoutes::updateCertification);
        s.route("POST", RWS + "associate/certification/{employeeId}.json", RosterRoutes::addCertification);
        s.route("GET", RWS + "associate/certification/delete/{personId}/{awardNum}/{awardType}.json", RosterRoutes::deleteCertification);
        s.route("POST", RWS + "associate/availability/list/{personId}/{unitId}/{weekStart}.json", RosterRoutes::availability);
        s.route("GET", RWS + "schedule/rosom/list/allstoreunits.json", ex -> Reply.json(data(ex).getAsJsonArray("stores").deepCopy()));
        s.route("GET", RWS + "associate/release/delete/{personId}/{effDate}/{endDate}/{unitId}.json", RosterRoutes::deleteRelease);
        s.route("GET", RWS + "associate/release/{personId}.json", RosterRoutes::releases);
        s.route("POST", RWS + "schedule/associate/advanced/releasetostore/{unitId}/{personId}/{effDate}/{endDate}/{lock}.json", ex -> saveRelease(ex, false));
        s.route("POST", RWS + "associate/advanced/updatereleasetostore/{unitId}/{personId}/{effDate}/{endDate}/{lock}.json", ex -> saveRelease(ex, true));
        s.route("GET", "/rws/controller/ess/evaluateCriteria/loggeduser/{personId}/{weekStart}/{weekEnd}.json", RosterRoutes::shareCriteria);
        s.route("GET", "/rws/controller/ess/sharerequests/delete/shareRequestDetails/{requestNo}/{mappingNo}.json", RosterRoutes::deleteShareMapping);
        s.route("GET", "/rws/controller/ess/sharerequests/delete/{requestNo}.json", RosterRoutes::deleteShareRequest);
        s.route("POST", "/rws/controller/ess/sharerequests/update/requestDetails/{personId}/{requestNo}.json", RosterRoutes::reviewShareMappings);
        s.route("POST", "/rws/controller/ess/sharerequests/withdraw/IndividualRequest/{personId}/{weekEnd}.json", RosterRoutes::withdrawShareMapping);
        s.route("POST", "/rws/controller/ess/sharerequests/add/request.json", ex -> saveShareRequest(ex, false));
        s.route("POST", "/rws/controller/ess/sharerequests/update/request.json", ex -> saveShareRequest(ex, true));
        s.route("GET", "/rws/controller/ess/sharerequests/{personId}.json", RosterRoutes::shareRequests);
    }

    static JsonObject data(Exchange ex) {
        return ex.store.seed("roster.json");
    }

    /** Today as the app sees it (the device's zone). */
    static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    /** The first day of the current week (store.json weekStartDay). */
    static LocalDate weekStart(Exchange ex) {
        DayOfWeek first = DayOfWeek.valueOf(ex.store.unit().get("weekStartDay").getAsString());
        return today().with(TemporalAdjusters.previousOrSame(first));
    }

    /** A seeded day offset from the current week's first day, as yyyyMMdd. */
    static int day(Exchange ex, int offset) {
        return Integer.parseInt(weekStart(ex).plusDays(offset).format(YMD));
    }

    static LocalDate date(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd, YMD);
    }

    static JsonObject message(String statusCode, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode);
        o.addProperty("message", text);
        return o;
    }

    static Reply ok(String text) {
        return Reply.json(message("1", text));
    }

    /** A refusal the app shows: 422 with the server's message. */
    static Reply refuse(String text) {
        return Reply.json(422, message("-1", text));
    }

    /** A refusal as the calls that read the answer's status code take it: 200 with status -1 and the message. */
    static Reply decline(String text) {
        return Reply.json(message("-1", text));
    }

    static JsonObject list(JsonObject parent, String member) {
        if (!parent.has(member)) parent.add(member, new JsonObject());
        return parent.getAsJsonObject(member);
    }

    /** The array kept for one person under a member of roster.json (made empty when missing). */
    static JsonArray ofPerson(Exchange ex, String member, String personId) {
        JsonObject byPerson = list(data(ex), member);
        if (!byPerson.has(personId)) byPerson.add(personId, new JsonArray());
        return byPerson.getAsJsonArray(personId);
    }

    // ---- associates

    /** The roster's own details of one person (made when missing). */
    static JsonObject person(Exchange ex, String personId) {
        JsonObject people = list(data(ex), "people");
        if (!people.has(personId)) people.add(personId, new JsonObject());
        return people.getAsJsonObject(personId);
    }

    static JsonObject associate(Exchange ex, int personId) {
        for (JsonElement e : ex.store.associates()) {
            if (e.getAsJsonObject().get("personId").getAsInt() == personId) return e.getAsJsonObject();
        }
        return null;
    }

    /** One associate in the shape of the app's RSMSchActiveUsersData. */
    static JsonObject activeUser(Exchange ex, JsonObject a) {
        JsonObject u = new JsonObject();
        String pid = a.get("personId").getAsString();
        JsonObject p = person(ex, pid);
        u.addProperty("personId", a.get("personId").getAsInt());
        u.addProperty("systemUserId", a.get("userId").getAsString());
        u.addProperty("firstName", a.get("firstName").getAsString());
        u.addProperty("lastName", a.get("lastName").getAsString());
        u.addProperty("displayName", a.get("name").getAsString());
        u.addProperty("employeeId", str(a, "employeeId"));
        u.addProperty("homeUnitId", a.get("homeUnitId").getAsString());
        u.addProperty("homeDeptId", a.get("deptId").getAsString());
        u.addProperty("primaryStaffGroupId", a.get("staffGroupId").getAsString());
        u.addProperty("jobTitle", a.get("jobTitle").getAsString());
        u.addProperty("empType", a.get("employeeType").getAsString());
        u.addProperty("minor", a.get("minor").getAsBoolean());
        for (Map.Entry<String, JsonElement> e : p.entrySet()) u.add(e.getKey(), e.getValue().deepCopy());
        if (u.has("genderCd")) u.addProperty("gender", "F".equals(u.get("genderCd").getAsString()) ? "FEMALE" : "MALE");
        return u;
    }
    /** The associates of a unit (all when none is given) with the given statuses (and ids, when asked), each with its day info. */
    private static Reply lookup(Exchange ex) {
        JsonObject q = ex.json().getAsJsonObject();
        String unitId = str(q, "locationUnitId").isEmpty() ? null : str(q, "locationUnitId");
        JsonArray statuses = q.has("employeeStatuses") ? q.getAsJsonArray("employeeStatuses") : new JsonArray();
        JsonArray ids = q.has("employeeIds") ? q.getAsJsonArray("employeeIds") : new JsonArray();
        JsonArray depts = q.has("departmentIds") ? q.getAsJsonArray("departmentIds") : new JsonArray();
        LocalDate from = date(q.get("effDate").getAsString());
        LocalDate to = date(q.get("endDate").getAsString());
        JsonObject answer = new JsonObject();
        for (JsonElement e : ex.store.associates()) {
            JsonObject u = activeUser(ex, e.getAsJsonObject());
            String status = u.has("empStatus") ? u.get("empStatus").getAsString() : "A";
            if (unitId != null && !unitId.equals(u.get("homeUnitId").getAsString())) continue;
            if (statuses.size() > 0 && !statuses.contains(u.get("empStatus"))) continue;
            if (ids.size() > 0 && !ids.contains(u.get("employeeId")) && !ids.contains(u.get("personId"))) continue;
            if (depts.size() > 0 && !depts.contains(u.get("homeDeptId"))) continue;
            JsonObject days = new JsonObject();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                JsonObject info = new JsonObject();
                info.addProperty("employeeStatus", status);
                days.add(d.format(YMD), info);
            }
            JsonObject ctx = new JsonObject();
            ctx.addProperty("editable", true);
            ctx.add("dayinfo", days);
            u.add("contextinfo", ctx);
            answer.add(u.get("personId").getAsString(), u);
        }
        return Reply.json(answer);
    }

    /** The roster's code lists, the weeks of the calendar by month and the store's setup flags. */
    private static Reply context(Exchange ex) {
        JsonObject ctx = data(ex).getAsJsonObject("context").deepCopy();
        JsonObject weeks = new JsonObject();
        LocalDate start = weekStart(ex).minusWeeks(4);
        for (int i = 0; i < 17; i++) {
            LocalDate w = start.plusWeeks(i);
            JsonObject week = new JsonObject();
            week.addProperty("dateSkey", Integer.parseInt(w.format(YMD)));
            week.addProperty("weekStartDateSkey", Integer.parseInt(w.format(YMD)));
            week.addProperty("weekEndDateSkey", Integer.parseInt(w.plusDays(6).format(YMD)));
            week.addProperty("fiscalYear", w.getYear());
            week.addProperty("fiscalWeek", w.getDayOfYear() / 7 + 1);
            week.addProperty("calendarDate", w.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            week.addProperty("formattedDate", w.format(US));
            week.addProperty("weekDayName", w.getDayOfWeek().name());
            String month = w.format(DateTimeFormatter.ofPattern("yyyyMM"));
            if (!weeks.has(month)) weeks.add(month, new JsonArray());
            weeks.getAsJsonArray(month).add(week);
        }
        ctx.add("weeksCalendar", weeks);
        return Reply.json(ctx);
    }

    /** Saves the basic details of one associate: names and ids to the store's associate, the rest to the roster. */
    private static Reply updateBasicDetails(Exchange ex) {
        JsonObject a = associate(ex, Integer.parseInt(ex.param("personId")));
        if (a == null) return refuse("No such associate.");
        JsonObject body = ex.json().getAsJsonObject();
        if (str(body, "lastName").trim().isEmpty()) return refuse("Last name is required.");
        JsonObject p = person(ex, ex.param("personId"));
        for (String k : new String[]{"firstName", "lastName", "employeeId"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) a.addProperty(k, body.get(k).getAsString());
        }
        if (!str(body, "displayName").isEmpty()) {
            a.addProperty("name", str(body, "displayName"));
            a.addProperty("displayName", str(body, "displayName"));
        }
        for (String k : new String[]{"middleName", "genderCd", "loginStatus"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) p.addProperty(k, body.get(k).getAsString());
        }
        for (String k : new String[]{"dateOfBirth", "dateOfHire", "displaySequence"}) {
            if (!str(body, k).isEmpty()) p.addProperty(k, Integer.parseInt(str(body, k)));
        }
        return ok("Profile updated.");
    }

    /** Keeps a profile picture sent as a multipart file; the roster then names its address. */
    private static Reply addImage(Exchange ex) {
        String type = ex.header("Content-Type");
        if (type == null || !type.startsWith("multipart/") || !ex.body.contains("filename=")) return refuse("No picture was sent.");
        String pid = ex.param("personId");
        JsonObject p = person(ex, pid);
        p.addProperty("profileImageURL", "/servlet/ViewAttachment?attachmentType=P&personId=" + pid);
        p.addProperty("profileImageBytes", ex.body.length());
        return ok("Picture uploaded.");
    }

    private static Reply deleteImage(Exchange ex) {
        JsonObject p = person(ex, ex.param("personId"));
        p.addProperty("profileImageURL", "");
        p.remove("profileImageBytes");
        return ok("Picture deleted.");
    }

    /** The day a seeded offset ("effDay"/"endDay") or skey names, as yyyyMMdd. */
    static int skey(Exchange ex, JsonObject o, String dayMember, String skeyMember) {
        if (o.has(dayMember)) return day(ex, o.get(dayMember).getAsInt());
        return o.get(skeyMember).getAsInt();
    }

    /** Midnight of a yyyyMMdd day on the device's clock, in milliseconds. */
    static long millis(int skey) {
        return date(String.valueOf(skey)).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static int skeyOf(long millis) {
        return Integer.parseInt(java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().format(YMD));
    }

    static String str(JsonObject o, String member) {
        return o.has(member) && !o.get(member).isJsonNull() ? o.get(member).getAsString() : "";
    }

    /** The name of the signed-in user (for who approved or changed something). */
    static String userName(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        return nameOf(ex, session == null ? "mgr101" : session.get("userId").getAsString());
    }

    /** The name of the associate with this user id (the id itself when none has it). */
    static String nameOf(Exchange ex, String userId) {
        for (JsonElement e : ex.store.associates()) {
            if (userId.equalsIgnoreCase(e.getAsJsonObject().get("userId").getAsString())) return e.getAsJsonObject().get("name").getAsString();
        }
        return userId;
    }

    // ---- contact and emergency contacts

    private static Reply contact(Exchange ex) {
        String pid = ex.param("personId");
        JsonObject contacts = list(data(ex), "contacts");
        if (!contacts.has(pid)) {
            JsonObject c = new JsonObject();
            c.addProperty("personId", pid);
            contacts.add(pid, c);
        }
        JsonObject answer = new JsonObject();
        answer.add(pid, contacts.get(pid).deepCopy());
        return Reply.json(answer);
    }

    private static Reply updateContact(Exchange ex) {
        JsonObject body = ex.json().getAsJsonObject();
        String pid = str(body, "personId");
        if (pid.isEmpty() || associate(ex, Integer.parseInt(pid)) == null) return refuse("No such associate.");
        String email = str(body, "emailId");
        if (!email.isEmpty() && !email.contains("@")) return refuse("The email address is not valid.");
        list(data(ex), "contacts").add(pid, body);
        return ok("Contact information updated.");
    }

    // ---- employment status

    static JsonObject statusAnswer(JsonObject s) {
        JsonObject a = s.deepCopy();
        a.addProperty("effDate", millis(Integer.parseInt(str(s, "effDateSkey"))));
        a.addProperty("endDate", millis(Integer.parseInt(str(s, "endDateSkey"))));
        a.addProperty("dateOfHire", millis(Integer.parseInt(str(s, "dateOfHireSkey"))));
        return a;
    }

    private static Reply statuses(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : ofPerson(ex, "statuses", ex.param("personId"))) {
            if (ex.param("unitId").equals(str(e.getAsJsonObject(), "unitId"))) answer.add(statusAnswer(e.getAsJsonObject()));
        }
        return Reply.json(answer);
    }

    /** Adds a status (personId null) or replaces the one with the same start day; overlapping periods are refused. */
    private static Reply saveStatus(Exchange ex, String personId) {
        JsonObject body = ex.json().getAsJsonObject();
        String pid = personId != null ? personId : str(body, "personId");
        int eff = skeyOf(body.get("effDate").getAsLong());
        int end = skeyOf(body.get("endDate").getAsLong());
        if (end < eff) return refuse("The end date is before the start date.");
        JsonObject s = new JsonObject();
        for (String k : new String[]{"personId", "unitId", "empStatus", "empType", "decHoursInd", "minDailyHours", "maxDailyHours",
                "minNormalHours", "maxNormalHours", "maxWorkingDays"}) {
            if (body.has(k)) s.add(k, body.get(k));
        }
        s.addProperty("effDateSkey", String.valueOf(eff));
        s.addProperty("endDateSkey", String.valueOf(end));
        s.addProperty("dateOfHireSkey", String.valueOf(skeyOf(body.get("dateOfHire").getAsLong())));
        JsonArray list = ofPerson(ex, "statuses", pid);
        int replace = -1;
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            int oEff = Integer.parseInt(str(o, "effDateSkey"));
            int oEnd = Integer.parseInt(str(o, "endDateSkey"));
            if (personId != null && oEff == eff) {
                replace = i;
            } else if (personId == null && oEff <= end && oEnd >= eff) {
                return refuse("The associate already has a status for these dates.");
            }
        }
        if (personId != null && replace < 0) return refuse("No status starts on that day.");
        if (replace >= 0) list.set(replace, s); else list.add(s);
        return ok(personId != null ? "Status updated." : "Status added.");
    }

    // ---- staff groups

    private static Reply staffGroups(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : ofPerson(ex, "staffGroups", ex.param("personId"))) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (!ex.param("unitId").equals(str(g, "unitId"))) continue;
            g.addProperty("effDate", millis(Integer.parseInt(str(g, "effDateSkey"))));
            g.addProperty("endDate", millis(Integer.parseInt(str(g, "endDateSkey"))));
            answer.add(g);
        }
        return Reply.json(answer);
    }

    /** Each asked unit's staff groups with their departments (the store's, from store.json). */
    private static Reply unitStaffGroups(Exchange ex) {
        JsonObject answer = new JsonObject();
        JsonObject unit = ex.store.unit();
        for (JsonElement id : ex.json().getAsJsonArray()) {
            JsonArray groups = new JsonArray();
            if (id.getAsString().equals(unit.get("unitId").getAsString())) {
                for (JsonElement d : unit.getAsJsonArray("departments")) {
                    for (JsonElement g : d.getAsJsonObject().getAsJsonArray("staffGrpList")) {
                        JsonObject m = new JsonObject();
                        m.add("deptId", d.getAsJsonObject().get("deptId"));
                        m.add("staffGrpId", g.getAsJsonObject().get("staffGroupId"));
                        groups.add(m);
                    }
                }
            }
            answer.add(id.getAsString(), groups);
        }
        return Reply.json(answer);
    }

    private static Reply saveStaffGroup(Exchange ex, boolean update) {
        JsonObject body = ex.json().getAsJsonObject();
        String pid = update ? ex.param("personId") : str(body, "personId");
        if (str(body, "staffGroupId").isEmpty()) return refuse("Choose a staff group.");
        JsonObject g = new JsonObject();
        for (String k : new String[]{"personId", "unitId", "deptId", "staffGroupId", "home", "scheduleInd", "logicalStaffGroupId"}) {
            if (body.has(k)) g.add(k, body.get(k));
        }
        int eff = body.has("effDate") && body.get("effDate").getAsLong() > 0 ? skeyOf(body.get("effDate").getAsLong()) : Integer.parseInt(str(body, "effDateSkey"));
        int end = body.has("endDate") && body.get("endDate").getAsLong() > 0 ? skeyOf(body.get("endDate").getAsLong()) : 20991231;
        g.addProperty("effDateSkey", String.valueOf(eff));
        g.addProperty("endDateSkey", String.valueOf(end));
        JsonArray list = ofPerson(ex, "staffGroups", pid);
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            boolean same = str(o, "staffGroupId").equals(str(g, "staffGroupId"));
            if (update && same) {
                list.set(i, g);
                return ok("Staff group updated.");
            }
            if (!update && same) return refuse("The associate is already in this staff group.");
        }
        if (update) return refuse("The associate is not in this staff group.");
        list.add(g);
        return ok("Staff group added.");
    }

    // ---- attributes

    /** The associate's attribute values keyed by attribute name (one map per value). */
    private static Reply attributesByName(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : ofPerson(ex, "attributeValues", ex.param("personId"))) {
            JsonObject v = e.getAsJsonObject();
            for (JsonElement d : data(ex).getAsJsonArray("attributeDefinitions")) {
                if (d.getAsJsonObject().get("attributeId").getAsInt() == v.get("attributeId").getAsInt()) {
                    JsonObject m = new JsonObject();
                    m.addProperty("attributeId", v.get("attributeId").getAsString());
                    m.addProperty("name", d.getAsJsonObject().get("name").getAsString());
                    m.addProperty("attributeValue", str(v, "attributeValue"));
                    answer.add(m);
                }
            }
        }
        return Reply.json(answer);
    }

    /** Sets one attribute value of an associate (replacing the value of that attribute). */
    private static Reply saveAttribute(Exchange ex) {
        JsonElement json = ex.json();
        JsonArray values = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        if (json.isJsonObject()) values.add(json);
        if (values.size() == 0) return refuse("No attribute value was sent.");
        for (JsonElement e : values) {
            JsonObject body = e.getAsJsonObject();
            boolean known = false;
            for (JsonElement d : data(ex).getAsJsonArray("attributeDefinitions")) {
                known |= d.getAsJsonObject().get("attributeId").getAsInt() == body.get("attributeId").getAsInt();
            }
            if (!known) return refuse("No such attribute.");
            JsonArray list = ofPerson(ex, "attributeValues", str(body, "personId"));
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get("attributeId").getAsInt() == body.get("attributeId").getAsInt()) list.remove(i);
            }
            list.add(body.deepCopy());
        }
        return ok("Attribute saved.");
    }

    // ---- certifications

    private static Reply addCertification(Exchange ex) {
        JsonObject a = null;
        for (JsonElement e : ex.store.associates()) {
            if (ex.param("employeeId").equals(str(e.getAsJsonObject(), "employeeId"))) a = e.getAsJsonObject();
        }
        if (a == null) return refuse("No such associate.");
        JsonObject body = ex.json().getAsJsonObject();
        JsonArray list = ofPerson(ex, "certifications", a.get("personId").getAsString());
        int next = 1;
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            next = Math.max(next, c.get("awardNum").getAsInt() + 1);
            if (c.get("awardType").getAsInt() == body.get("awardType").getAsInt()
                    && str(c, "effDate").compareTo(str(body, "endDate")) <= 0 && str(c, "endDate").compareTo(str(body, "effDate")) >= 0) {
                return refuse("The associate already holds this certification for these dates.");
            }
        }
        JsonObject c = body.deepCopy();
        c.addProperty("personId", a.get("personId").getAsInt());
        c.addProperty("awardNum", next);
        list.add(c);
        return ok("Certification added.");
    }

    private static Reply updateCertification(Exchange ex) {
        JsonObject body = ex.json().getAsJsonObject();
        JsonArray list = ofPerson(ex, "certifications", ex.param("personId"));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("awardNum").getAsInt() == body.get("awardNum").getAsInt()) {
                list.set(i, body.deepCopy());
                return ok("Certification updated.");
            }
        }
        return refuse("No such certification.");
    }

    private static Reply deleteCertification(Exchange ex) {
        JsonArray list = ofPerson(ex, "certifications", ex.param("personId"));
        for (int i = 0; i < list.size(); i++) {
            JsonObject c = list.get(i).getAsJsonObject();
            if (c.get("awardNum").getAsString().equals(ex.param("awardNum")) && c.get("awardType").getAsString().equals(ex.param("awardType"))) {
                list.remove(i);
                return ok("Certification deleted.");
            }
        }
        return refuse("No such certification.");
    }

    // ---- availability (AvailabilityRoutes' requests)

    /** The associate's availability requests of the asked kinds that last into or past the week, by request number. */
    private static Reply availability(Exchange ex) {
        JsonArray kinds = ex.json().isJsonArray() ? ex.json().getAsJsonArray() : new JsonArray();
        int weekStart = Integer.parseInt(ex.param("weekStart"));
        JsonObject answer = new JsonObject();
        for (JsonObject r : AvailabilityRoutes.ofPerson(ex.store, Integer.parseInt(ex.param("personId")))) {
            if (r.get("endDateSkey").getAsInt() < weekStart) continue;
            JsonArray weeks = new JsonArray();
            for (JsonElement e : AvailabilityRoutes.entries(ex.store, r)) {
                JsonObject a = e.getAsJsonObject();
                if (kinds.size() > 0 && !kinds.contains(a.get("basePrefOcInd"))) continue;
                a.addProperty("unitId", ex.param("unitId"));
                a.addProperty("requestedBy", nameOf(ex, str(a, "requestedBy")));
                if (a.has("apprDecBy")) a.addProperty("apprDecBy", nameOf(ex, str(a, "apprDecBy")));
                weeks.add(a);
            }
            if (weeks.size() > 0) answer.add(r.get("requestNo").getAsString(), weeks);
        }
        return Reply.json(answer);
    }

    // ---- releases to other stores

    static JsonObject releaseAnswer(Exchange ex, String personId, JsonObject r) {
        JsonObject a = r.deepCopy();
        int eff = skey(ex, r, "effDay", "effDateSkey");
        int end = skey(ex, r, "endDay", "endDateSkey");
        a.remove("effDay");
        a.remove("endDay");
        a.addProperty("personId", Integer.parseInt(personId));
        a.addProperty("effDateSkey", eff);
        a.addProperty("endDateSkey", end);
        a.addProperty("effDate", millis(eff));
        a.addProperty("endDate", millis(end));
        return a;
    }

    private static Reply releases(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : ofPerson(ex, "releases", ex.param("personId"))) answer.add(releaseAnswer(ex, ex.param("personId"), e.getAsJsonObject()));
        return Reply.json(answer);
    }

    /** Releases the associate to a store for the weeks (a new release, or the one starting that week when updating). */
    private static Reply saveRelease(Exchange ex, boolean update) {
        String pid = ex.param("personId");
        int eff = Integer.parseInt(ex.param("effDate"));
        int end = Integer.parseInt(ex.param("endDate"));
        if (end < eff) return refuse("The end week is before the start week.");
        if (ex.param("unitId").equals(ex.store.unit().get("unitId").getAsString())) return refuse("The associate cannot be released to the home store.");
        JsonObject body = ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
        JsonObject a = associate(ex, Integer.parseInt(pid));
        if (a == null) return refuse("No such associate.");
        JsonArray list = ofPerson(ex, "releases", pid);
        int same = -1;
        for (int i = 0; i < list.size(); i++) {
            JsonObject r = list.get(i).getAsJsonObject();
            int rEff = skey(ex, r, "effDay", "effDateSkey");
            int rEnd = skey(ex, r, "endDay", "endDateSkey");
            if (update && rEff == eff && ex.param("unitId").equals(str(r, "unitId"))) same = i;
            else if (rEff <= end + 6 && rEnd >= eff) return refuse("The associate is already released for these weeks.");
        }
        if (update && same < 0) return refuse("No such release.");
        JsonObject r = new JsonObject();
        r.addProperty("unitId", ex.param("unitId"));
        r.addProperty("deptId", a.get("deptId").getAsString());
        r.addProperty("effDateSkey", eff);
        r.addProperty("endDateSkey", Integer.parseInt(date(ex.param("endDate")).plusDays(6).format(YMD)));
        r.addProperty("lockStatus", "1".equals(ex.param("lock")) ? "Y" : "N");
        r.addProperty("lockType", "R");
        r.addProperty("notes", str(body, "notes"));
        r.addProperty("reason", str(body, "reason"));
        r.addProperty("freq", str(body, "frequency"));
        if (same >= 0) list.set(same, r); else list.add(r);
        return ok(update ? "Release updated." : "Associate released.");
    }

    private static Reply deleteRelease(Exchange ex) {
        JsonArray list = ofPerson(ex, "releases", ex.param("personId"));
        for (int i = 0; i < list.size(); i++) {
            JsonObject r = list.get(i).getAsJsonObject();
            if (ex.param("unitId").equals(str(r, "unitId")) && skey(ex, r, "effDay", "effDateSkey") == Integer.parseInt(ex.param("effDate"))) {
                list.remove(i);
                return ok("Release deleted.");
            }
        }
        return refuse("No such release.");
    }

    // ---- alternate work locations (share requests)

    static JsonObject shareAnswer(Exchange ex, JsonObject q) {
        JsonObject a = q.deepCopy();
        for (JsonElement d : a.getAsJsonArray("shareRequestDetails")) {
            JsonObject m = d.getAsJsonObject();
            m.addProperty("effDateSkey", skey(ex, m, "effDay", "effDateSkey"));
            m.addProperty("endDateSkey", skey(ex, m, "endDay", "endDateSkey"));
            m.remove("effDay");
            m.remove("endDay");
        }
        return a;
    }

    private static Reply shareRequests(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : ofPerson(ex, "shareRequests", ex.param("personId"))) answer.add(shareAnswer(ex, e.getAsJsonObject()));
        return Reply.json(answer);
    }

    /** Who may ask for alternate locations and where: the associate, the other stores, eligibility. */
    private static Reply shareCriteria(Exchange ex) {
        JsonObject a = associate(ex, Integer.parseInt(ex.param("personId")));
        JsonObject answer = new JsonObject();
        JsonArray people = new JsonArray();
        if (a != null) people.add(activeUser(ex, a));
        JsonArray units = new JsonArray();
        for (JsonElement s : data(ex).getAsJsonArray("stores")) {
            JsonObject u = s.getAsJsonObject().deepCopy();
            u.addProperty("unitLevel", u.get("unitOrgLevel").getAsInt());
            units.add(u);
        }
        answer.add("associateAdvancedDetailsList", people);
        answer.add("unitBasicDetailsList", units);
        answer.add("unitBasicDetailsHierarchyList", units.deepCopy());
        answer.addProperty("employeeEligibility", a != null && "A".equals(str(person(ex, ex.param("personId")), "empStatus")));
        return Reply.json(answer);
    }

    /** Every share request with the person it belongs to. */
    static JsonObject[] findShare(Exchange ex, int requestNo) {
        for (Map.Entry<String, JsonElement> p : list(data(ex), "shareRequests").entrySet()) {
            for (JsonElement e : p.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("requestNo").getAsInt() == requestNo) return new JsonObject[]{e.getAsJsonObject()};
            }
        }
        return null;
    }

    private static Reply saveShareRequest(Exchange ex, boolean update) {
        JsonObject body = ex.json().getAsJsonObject();
        JsonArray details = body.has("shareRequestDetails") && body.get("shareRequestDetails").isJsonArray() ? body.getAsJsonArray("shareRequestDetails") : new JsonArray();
        if (details.size() == 0) return refuse("Choose at least one store.");
        String pid = str(body, "personId");
        if (pid.isEmpty() || associate(ex, Integer.parseInt(pid)) == null) return refuse("No such associate.");
        for (JsonElement d : details) {
            JsonObject m = d.getAsJsonObject();
            if (m.get("endDateSkey").getAsInt() < m.get("effDateSkey").getAsInt()) return refuse("The end date is before the start date.");
        }
        JsonArray list = ofPerson(ex, "shareRequests", pid);
        JsonObject q = body.deepCopy();
        if (update) {
            JsonObject[] old = findShare(ex, body.get("requestNo").getAsInt());
            if (old == null) return refuse("No such request.");
            for (int i = 0; i < list.size(); i++) if (list.get(i) == old[0]) list.set(i, q);
        } else {
            int next = 7001;
            for (Map.Entry<String, JsonElement> p : list(data(ex), "shareRequests").entrySet()) {
                for (JsonElement e : p.getValue().getAsJsonArray()) next = Math.max(next, e.getAsJsonObject().get("requestNo").getAsInt() + 1);
            }
            q.addProperty("requestNo", next);
            list.add(q);
        }
        int mapping = 1;
        for (JsonElement d : q.getAsJsonArray("shareRequestDetails")) {
            JsonObject m = d.getAsJsonObject();
            m.addProperty("requestNo", q.get("requestNo").getAsInt());
            if (!m.has("mappingNo") || m.get("mappingNo").isJsonNull()) m.addProperty("mappingNo", mapping);
            mapping = Math.max(mapping, m.get("mappingNo").getAsInt()) + 1;
            if (str(m, "sourceStoreStatus").isEmpty()) m.addProperty("sourceStoreStatus", "N");
            if (str(m, "destStoreStatus").isEmpty()) m.addProperty("destStoreStatus", "N");
        }
        return ok(update ? "Request updated." : "Request added.");
    }

    /** The store rows of a request that the body names, with the manager's decision and comment. */
    private static Reply reviewShareMappings(Exchange ex) {
        JsonObject[] q = findShare(ex, Integer.parseInt(ex.param("requestNo")));
        if (q == null) return refuse("No such request.");
        for (JsonElement e : ex.json().getAsJsonArray()) {
            JsonObject change = e.getAsJsonObject();
            JsonObject m = mapping(q[0], change.get("mappingNo").getAsInt());
            if (m == null) return refuse("No such store in the request.");
            m.addProperty("sourceStoreStatus", str(change, "sourceStoreStatus"));
            m.addProperty("sourceStoreComment", str(change, "sourceStoreComment"));
            m.addProperty("sourceStoreLastUser", userName(ex));
            m.addProperty("sourceStoreLastUpdateTime", System.currentTimeMillis());
        }
        return ok("Request updated.");
    }

    static JsonObject mapping(JsonObject q, int mappingNo) {
        for (JsonElement d : q.getAsJsonArray("shareRequestDetails")) {
            if (d.getAsJsonObject().get("mappingNo").getAsInt() == mappingNo) return d.getAsJsonObject();
        }
        return null;
    }

    private static Reply withdrawShareMapping(Exchange ex) {
        JsonObject change = ex.json().getAsJsonObject();
        JsonObject[] q = findShare(ex, change.get("requestNo").getAsInt());
        JsonObject m = q == null ? null : mapping(q[0], change.get("mappingNo").getAsInt());
        if (m == null) return refuse("No such store in the request.");
        m.addProperty("sourceStoreStatus", "W");
        m.addProperty("sourceStoreLastUser", userName(ex));
        return ok("Request withdrawn.");
    }

    private static Reply deleteShareMapping(Exchange ex) {
        JsonObject[] q = findShare(ex, Integer.parseInt(ex.param("requestNo")));
        JsonObject m = q == null ? null : mapping(q[0], Integer.parseInt(ex.param("mappingNo")));
        if (m == null) return refuse("No such store in the request.");
        q[0].getAsJsonArray("shareRequestDetails").remove(m);
        return ok("Store removed from the request.");
    }

    private static Reply deleteShareRequest(Exchange ex) {
        int requestNo = Integer.parseInt(ex.param("requestNo"));
        for (Map.Entry<String, JsonElement> p : list(data(ex), "shareRequests").entrySet()) {
            JsonArray list = p.getValue().getAsJsonArray();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("requestNo").getAsInt() == requestNo) {
                    list.remove(i);
                    return ok("Request deleted.");
                }
            }
        }
        return refuse("No such request.");
    }
}
