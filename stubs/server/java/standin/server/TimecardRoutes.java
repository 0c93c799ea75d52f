/*
 * Stand-in for the vendor's Store Manager server: timecards (the rta services). From the punches,
 * schedules and special pays in stubs/server/data/timecard.json it works out, when it answers, each
 * timecard's hours, pay, exceptions (missed punches, errors, warnings, unscheduled work and
 * absence), the store's week totals and payroll checks; writes (punches, special pays, notes,
 * reviews, fixes, signing, payroll release) change that data and leave an audit trail. Weeks are
 * reckoned in this machine's time zone, the one the app's calendar runs in.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TimecardRoutes {
    private static final String RTA = "/rws/controller/rta/";
    private static final String ROSOM = "/rws/controller/rosom/mobile/";
    private static final String WEEKPLAN = "/rws/controller/rws/weekplan/mobile/";
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /*
     * Exception codes: 1001 missed out punch, 1002 missed meal (errors); 1003 late in, 1004 early
     * out (warnings); 1011 unscheduled work, 1012 unscheduled absence.
     */
    /** Minutes a week before overtime, minutes worked before a meal is due, minutes of grace. */
    private static final int WEEK_MINUTES = 40 * 60, MEAL_DUE = 6 * 60, GRACE = 5;

    private TimecardRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", RTA + "mobile/unit/statistics/punchsummary/{unitId}/{date}.json", ex -> summaries(ex, ex.param("date")));
        s.route("POST", RTA + "mobile/unit/statistics/punchsummarybyhierarchy.json", ex -> summaries(ex, ex.jsonField("endDate")));
        s.route("GET", RTA + "mobile/actuals/time/list/unit/timecard/{unitId}/{from}/{to}.json", ex -> totals(ex, ex.param("from")));
        s.route("POST", RTA + "mobile/actuals/time/basic/associatehierarchy/timecard.json", ex -> totals(ex, ex.jsonField("effDate")));
        s.route("GET", RTA + "mobile/unit/payroll/review/{unitId}/{date}.json", TimecardRoutes::payrollReview);
        s.route("GET", RTA + "mobile/unit/payroll/releasestatus/{unitId}/{date}.json", TimecardRoutes::releaseStatus);
        s.route("GET", RTA + "web/unit/statistics/payroll/storesummary/{unitId}/{date}.json", TimecardRoutes::storeSummary);
        s.route("GET", RTA + "mobile/unit/actionset/{unitId}/{from}/{to}.json", TimecardRoutes::actionSets);
        s.route("POST", RTA + "mobile/unit/payroll/release/{unitId}/{date}.json", ex -> release(ex, false));
        s.route("POST", RTA + "web/unit/payroll/releaseReady/{unitId}/{date}.json", ex -> release(ex, true));
        s.route("GET", RTA + "web/associate/warnings/list/{personId}/{from}/{to}.json", ex -> exceptions(ex, null));
        s.route("GET", RTA + "web/associate/warnings/missed/list/{personId}/{from}.json", ex -> exceptions(ex, "1001"));
        s.route("POST", RTA + "web/associate/warnings/fix/{timecardId}/{seqNo}/{actionSet}.json", TimecardRoutes::fix);
        s.route("GET", RTA + "mobile/actuals/exceptions/list/unit/{unitId}/{from}/{to}.json", TimecardRoutes::payAlerts);
        s.route("GET", RTA + "mobile/associate/timecard/advanced/{personId}/{date}/true.json", TimecardRoutes::details);
        s.route("GET", RTA + "mobile/associate/timecard/actual/schedule/{personId}/{date}.json", TimecardRoutes::dayDetails);
        s.route("GET", RTA + "mobile/associate/pay/payCodes/list/{personId}/{from}/{to}.json", ex -> Reply.json(data(ex.store).getAsJsonArray("payCodes").deepCopy()));
        s.route("POST", RTA + "mobile/associate/warnings/review/{personId}/{date}.json", TimecardRoutes::review);
        s.route("POST", RTA + "mobile/associate/time/adjusted/{op}/{personId}/{date}.json", TimecardRoutes::punches);
        s.route("POST", RTA + "mobile/associate/time/specialpays/{op}/{personId}/{date}.json", TimecardRoutes::specialPays);
        s.route("POST", RTA + "mobile/associate/time/notes/{personId}/{date}/{type}.json", TimecardRoutes::note);
        s.route("POST", RTA + "mobile/actuals/core/advanced/accept/{personId}/{timecardId}/{signType}/{from}/{to}.json", TimecardRoutes::sign);
        s.route("GET", ROSOM + "dept/list/details/{unitId}.json", ex -> Reply.json(ex.store.unit().getAsJsonArray("departments").deepCopy()));
        s.route("POST", ROSOM + "map/departments/details.json", TimecardRoutes::departments);
        s.route("GET", ROSOM + "unit/list/locationDropdown/{text}.json", TimecardRoutes::locations);
        s.route("POST", ROSOM + "unit/map/getUnitIdNameMap.json", TimecardRoutes::unitNames);
        s.route("POST", ROSOM + "users/map/useridtoname.json", TimecardRoutes::userNames);
        s.route("POST", WEEKPLAN + "schedule/associate/advanced/{from}/{to}.json", TimecardRoutes::associates);
        s.route("POST", WEEKPLAN + "associate/core/basic/{from}/{to}.json", TimecardRoutes::associates);
    }

    // ---- data, weeks and days

    private static JsonObject data(Store store) {
        return store.seed("timecard.json");
    }

    private static DayOfWeek firstDay(Store store) {
        return DayOfWeek.valueOf(store.unit().get("weekStartDay").getAsString());
    }

    /** The first day of the week that holds a yyyyMMdd date. */
    private static LocalDate weekOf(Exchange ex, String ymd) {
        return LocalDate.parse(ymd, YMD).with(TemporalAdjusters.previousOrSame(firstDay(ex.store)));
    }

    private static LocalDate weekStart(Store store, JsonObject tc) {
        LocalDate now = LocalDate.now().with(TemporalAdjusters.previousOrSame(firstDay(store)));
        return now.plusWeeks(tc.get("week").getAsInt());
    }

    private static int ymd(LocalDate d) {
        return Integer.parseInt(d.format(YMD));
    }

    private static long stamp(LocalDate weekStart, int day, String hhmm) {
        return Long.parseLong(weekStart.plusDays(day).format(YMD) + hhmm + "00");
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2, 4));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    /** The timecards of the week that holds the date, one an associate; none for another store than the one asked for. */
    private static List<JsonObject> timecards(Exchange ex, LocalDate weekStart) {
        String unitId = ex.param("unitId");
        if (unitId != null && !unitId.equals(ex.store.unit().get("unitId").getAsString())) return new ArrayList<>();
        return timecards(ex.store, weekStart);
    }

    private static List<JsonObject> timecards(Store store, LocalDate weekStart) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tc : objects(data(store).getAsJsonArray("timecards"))) {
            if (weekStart(store, tc).equals(weekStart)) list.add(tc);
        }
        return list;
    }

    /** The store's timecard exceptions of the week that starts on this day (the schedule counts them as pay alerts). */
    static List<JsonObject> weekExceptions(Store store, LocalDate weekStart) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject tc : timecards(store, weekStart)) all.addAll(new Card(store, tc).exceptions);
        return all;
    }

    /** The hours the store's timecards of the week that starts on this day pay (My Store's payroll hours). */
    static double weekPayHours(Store store, LocalDate weekStart) {
        int minutes = 0;
        for (JsonObject tc : timecards(store, weekStart)) minutes += new Card(store, tc).pay();
        return round(minutes / 60.0);
    }

    /** The associate's timecard of the week; a new, empty one when the associate has none yet. */
    private static JsonObject timecard(Exchange ex, int personId, LocalDate weekStart) {
        for (JsonObject tc : timecards(ex, weekStart)) {
            if (tc.get("personId").getAsInt() == personId) return tc;
        }
        JsonObject tc = new JsonObject();
        int id = 0;
        for (JsonObject t : objects(data(ex.store).getAsJsonArray("timecards"))) id = Math.max(id, t.get("timecardId").getAsInt());
        tc.addProperty("timecardId", id + 1);
        tc.addProperty("personId", personId);
        LocalDate now = LocalDate.now().with(TemporalAdjusters.previousOrSame(firstDay(ex.store)));
        tc.addProperty("week", ChronoUnit.DAYS.between(now, weekStart) / 7);
        tc.addProperty("signed", "U");
        tc.addProperty("otherSigned", "U");
        data(ex.store).getAsJsonArray("timecards").add(tc);
        return tc;
    }

    private static JsonObject timecardById(Exchange ex, int id) {
        for (JsonObject tc : objects(data(ex.store).getAsJsonArray("timecards"))) {
            if (tc.get("timecardId").getAsInt() == id) return tc;
        }
        return null;
    }

    private static JsonObject associate(Store store, int personId) {
        for (JsonObject a : objects(store.associates())) {
            if (a.get("personId").getAsInt() == personId) return a;
        }
        return null;
    }

    /** Whether the store's payroll of the week is released (My Store lists the weeks that are not). */
    static boolean released(Store store, LocalDate weekStart) {
        return data(store).getAsJsonArray("releasedWeeks").contains(new com.google.gson.JsonPrimitive(ymd(weekStart)));
    }

    // ---- what a timecard comes to

    /** A timecard as the server works it out: its days, hours, pay and exceptions. */
    private static final class Card {
        final JsonObject tc;
        final LocalDate weekStart;
        final int personId;
        final double rate;
        final List<JsonObject> punches = new ArrayList<>();
        final int[] workedByDay = new int[7];
        final int[] scheduledByDay = new int[7];
        final List<JsonObject> exceptions = new ArrayList<>();
        int worked, specialMinutes;
        double specialCost;

        Card(Store store, JsonObject tc) {
            this.tc = tc;
            this.weekStart = weekStart(store, tc);
            this.personId = tc.get("personId").getAsInt();
            JsonObject rates = data(store).getAsJsonObject("rates");
            this.rate = rates.has(String.valueOf(personId)) ? rates.get(String.valueOf(personId)).getAsDouble() : 0;
            punches.addAll(objects(arr(tc, "punches")));
            punches.sort((a, b) -> a.get("day").getAsInt() != b.get("day").getAsInt()
                    ? a.get("day").getAsInt() - b.get("day").getAsInt()
                    : minutes(str(a, "time")) - minutes(str(b, "time")));
            JsonObject assoc = associate(store, personId);
            Set<String> resolved = new HashSet<>();
            for (JsonElement e : arr(tc, "resolved")) resolved.add(e.getAsString());
            for (int day = 0; day < 7; day++) dayOf(day, assoc, resolved);
            for (JsonObject sp : objects(arr(tc, "specialPays"))) {
                JsonObject code = payCode(store, str(sp, "payCode"));
                if (code == null || !"PAID".equals(str(code, "payCodeCat"))) continue;
                double amount = sp.get("amount").getAsDouble();
                if ("H".equals(str(code, "unitUsage"))) {
                    specialMinutes += (int) Math.round(amount * 60);
                    specialCost += amount * rate;
                } else {
                    specialCost += amount;
                }
            }
            JsonObject reviews = tc.has("reviews") ? tc.getAsJsonObject("reviews") : new JsonObject();
            for (int i = 0; i < exceptions.size(); i++) {
                JsonObject x = exceptions.get(i);
                x.addProperty("seqNo", i + 1);
                JsonObject r = reviews.has(str(x, "key")) ? reviews.getAsJsonObject(str(x, "key")) : null;
                x.addProperty("reviewStatus", r == null ? "N" : "R");
                x.addProperty("reviewReason", r == null ? null : str(r, "reason"));
                x.addProperty("reviewerId", r == null ? null : str(r, "reviewerId"));
                x.addProperty("reviewerName", r == null ? null : str(r, "reviewerId"));
                x.addProperty("reviewTime", r == null ? 0 : r.get("time").getAsLong());
            }
        }

        private void dayOf(int day, JsonObject assoc, Set<String> resolved) {
            JsonObject sched = null;
            for (JsonObject s : objects(arr(tc, "schedule"))) if (s.get("day").getAsInt() == day) sched = s;
            if (sched != null) scheduledByDay[day] = minutes(str(sched, "end")) - minutes(str(sched, "start"));
            List<JsonObject> day_ = new ArrayList<>();
            for (JsonObject p : punches) if (p.get("day").getAsInt() == day) day_.add(p);
            if (day_.isEmpty()) {
                if (sched != null) exception("1012", "W", "USA", day, str(sched, "start"), 0, assoc, resolved);
                return;
            }
            if (sched == null) exception("1011", "W", "USW", day, str(day_.get(0), "time"), day_.get(0).get("id").getAsInt(), assoc, resolved);
            JsonObject in = null, out = null, mealStart = null;
            int minutes = 0, meals = 0;
            for (JsonObject p : day_) {
                int type = p.get("type").getAsInt();
                int t = minutes(str(p, "time"));
                if (type == 1) {
                    in = p;
                    out = null;
                } else if (type == 2 && in != null) {
                    out = p;
                    minutes += t - minutes(str(in, "time"));
                } else if (type == 3) {
                    mealStart = p;
                    meals++;
                } else if (type == 4 && mealStart != null) {
                    minutes -= t - minutes(str(mealStart, "time"));
                    mealStart = null;
                }
            }
            JsonObject first = null;
            for (JsonObject p : day_) if (first == null && p.get("type").getAsInt() == 1) first = p;
            if (in != null && out == null) {
                exception("1001", "E", "MP", day, str(in, "time"), in.get("id").getAsInt(), assoc, resolved);
                return;
            }
            workedByDay[day] = minutes;
            worked += minutes;
            if (minutes > MEAL_DUE && meals == 0 && first != null) {
                exception("1002", "E", "GEN", day, str(out, "time"), out.get("id").getAsInt(), assoc, resolved);
            }
            if (sched != null && first != null && minutes(str(first, "time")) > minutes(str(sched, "start")) + GRACE) {
                exception("1003", "W", "GEN", day, str(first, "time"), first.get("id").getAsInt(), assoc, resolved);
            }
            if (sched != null && out != null && minutes(str(out, "time")) < minutes(str(sched, "end")) - GRACE) {
                exception("1004", "W", "GEN", day, str(out, "time"), out.get("id").getAsInt(), assoc, resolved);
            }
        }

        private void exception(String code, String type, String category, int day, String hhmm, int punchId,
                               JsonObject assoc, Set<String> resolved) {
            String key = code + "@" + day;
            if (resolved.contains(key)) return;
            JsonObject x = new JsonObject();
            x.addProperty("key", key);
            x.addProperty("timecardId", tc.get("timecardId").getAsInt());
            x.addProperty("personId", personId);
            x.addProperty("errorCode", code);
            x.addProperty("errorType", type);
            x.addProperty("category", category);
            x.addProperty("errorDate", ymd(weekStart.plusDays(day)));
            x.addProperty("errorTime", stamp(weekStart, day, hhmm));
            x.addProperty("tcStartDate", ymd(weekStart));
            x.addProperty("adjPunchId", punchId);
            for (JsonObject p : punches) if (p.get("id").getAsInt() == punchId) x.add("txnTypeId", p.get("type"));
            x.addProperty("actionSetCode", "");
            if (assoc != null) {
                x.addProperty("displayName", str(assoc, "name"));
                x.addProperty("unitId", str(assoc, "homeUnitId"));
                x.addProperty("deptId", str(assoc, "deptId"));
            }
            exceptions.add(x);
        }

        List<JsonObject> of(String... codes) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : exceptions) {
                for (String c : codes) if (c.equals(str(x, "errorCode"))) list.add(x);
            }
            return list;
        }

        boolean blocking() {
            return !of("1001", "1002").isEmpty();
        }

        int regular() {
            return Math.min(worked, WEEK_MINUTES);
        }

        int overtime() {
            return Math.max(0, worked - WEEK_MINUTES);
        }

        int pay() {
            return worked + specialMinutes;
        }

        double cost() {
            return round(regular() / 60.0 * rate + overtime() / 60.0 * rate * 1.5 + specialCost);
        }

        /** Hours and cost by pay type: 2 regular, 3 overtime, 4 special pay. */
        JsonArray payTypes() {
            JsonArray list = new JsonArray();
            list.add(payType(2, regular() / 60.0, regular() / 60.0 * rate));
            list.add(payType(3, overtime() / 60.0, overtime() / 60.0 * rate * 1.5));
            list.add(payType(4, specialMinutes / 60.0, specialCost));
            return list;
        }

        private JsonObject payType(int id, double hours, double cost) {
            JsonObject t = new JsonObject();
            t.addProperty("metricType", 1);
            t.addProperty("recordType", 1);
            t.addProperty("payTypeId", id);
            t.addProperty("totalHours", round(hours));
            t.addProperty("totalCost", round(cost));
            t.addProperty("totalCount", 1);
            return t;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static JsonObject payCode(Store store, String code) {
        for (JsonObject c : objects(data(store).getAsJsonArray("payCodes"))) if (c.get("payCode").getAsString().equals(code)) return c;
        return null;
    }

    private static JsonArray exceptionList(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject x : list) a.add(x.deepCopy());
        return a;
    }

    private static String status(List<JsonObject> list) {
        if (list.isEmpty()) return "";
        for (JsonObject x : list) if ("N".equals(str(x, "reviewStatus"))) return "N";
        return "R";
    }

    // ---- the store's week

    /** Each associate's punch summary of the week, keyed by person id. */
    private static Reply summaries(Exchange ex, String date) {
        if (denied(ex)) return unauthorized();
        JsonObject map = new JsonObject();
        for (JsonObject tc : timecards(ex, weekOf(ex, date))) {
            Card c = new Card(ex.store, tc);
            JsonObject assoc = associate(ex.store, c.personId);
            JsonObject s = new JsonObject();
            s.addProperty("personId", c.personId);
            s.addProperty("timecardId", tc.get("timecardId").getAsInt());
            s.addProperty("minor", assoc != null && assoc.get("minor").getAsBoolean());
            s.addProperty("noPayEmployee", c.rate == 0);
            s.addProperty("timecardSignStatus", str(tc, "signed"));
            s.addProperty("timecardOtherSignStatus", str(tc, "otherSigned"));
            String[][] lists = {{"missedPunches", "1001"}, {"errors", "1002"}, {"warnings", "1003", "1004"},
                    {"unschWorks", "1011"}, {"unschAbsences", "1012"}};
            for (String[] l : lists) {
                List<JsonObject> found = c.of(java.util.Arrays.copyOfRange(l, 1, l.length));
                s.add(l[0], exceptionList(found));
                s.addProperty(l[0] + "Status", status(found));
            }
            s.addProperty("allEditsApprov", "Y");
            s.addProperty("unapprovEdits", 0);
            s.addProperty("disapprovEdits", 0);
            s.addProperty("payDurationDec", round(c.pay() / 60.0));
            s.addProperty("workDuration", c.worked);
            s.addProperty("totalAmount", c.cost());
            s.add("payTypes", c.payTypes());
            map.add(String.valueOf(c.personId), s);
        }
        return Reply.json(map);
    }

    /** Each associate's week totals, as payroll release reads them. */
    private static Reply totals(Exchange ex, String date) {
        if (denied(ex)) return unauthorized();
        LocalDate week = weekOf(ex, date);
        JsonArray list = new JsonArray();
        for (JsonObject tc : timecards(ex, week)) {
            Card c = new Card(ex.store, tc);
            JsonObject t = new JsonObject();
            t.addProperty("personId", c.personId);
            t.addProperty("unitId", ex.store.unit().get("unitId").getAsString());
            t.addProperty("timecardId", tc.get("timecardId").getAsInt());
            t.addProperty("periodStartDate", ymd(week));
            t.addProperty("periodEndDate", ymd(week.plusDays(6)));
            t.addProperty("signed", str(tc, "signed"));
            t.addProperty("otherSigned", str(tc, "otherSigned"));
            t.addProperty("signStatus", str(tc, "signed"));
            t.addProperty("allEditsApprov", "Y");
            t.addProperty("unapprovEdits", 0);
            t.addProperty("disapprovEdits", 0);
            t.addProperty("totalAmount", c.cost());
            t.addProperty("payDuration", c.pay());
            t.addProperty("payDurationDec", round(c.pay() / 60.0));
            t.addProperty("workDuration", c.worked);
            t.addProperty("workDurationDec", round(c.worked / 60.0));
            t.addProperty("errorCount", c.of("1002").size());
            t.addProperty("missedPunchCount", c.of("1001").size());
            t.addProperty("warnCount", c.of("1003", "1004").size());
            t.addProperty("unschWork", c.of("1011").size());
            t.addProperty("unschAbsence", c.of("1012").size());
            t.addProperty("warnReviewStatus", status(c.of("1003", "1004", "1011", "1012")));
            list.add(t);
        }
        return Reply.json(list);
    }

    /**
     * The release checks each associate fails this week, keyed by person id: 1001 missed punches
     * and 1002 meal errors (hard), 1007 unscheduled work or absence and 1004 late or early
     * punches (soft), as the login context's releaseCheckSets name them.
     */
    private static Reply payrollReview(Exchange ex) {
        if (denied(ex)) return unauthorized();
        JsonObject map = new JsonObject();
        for (JsonObject tc : timecards(ex, weekOf(ex, ex.param("date")))) {
            Card c = new Card(ex.store, tc);
            JsonArray checks = new JsonArray();
            if (!c.of("1001").isEmpty()) checks.add("1001");
            if (!c.of("1002").isEmpty()) checks.add("1002");
            if (!c.of("1003", "1004").isEmpty()) checks.add("1004");
            if (!c.of("1011", "1012").isEmpty()) checks.add("1007");
            map.add(String.valueOf(c.personId), checks);
        }
        return Reply.json(map);
    }

    private static Reply releaseStatus(Exchange ex) {
        if (denied(ex)) return unauthorized();
        LocalDate week = weekOf(ex, ex.param("date"));
        JsonObject s = new JsonObject();
        boolean released = released(ex.store, week);
        s.addProperty("DISPLAY_RELEASE", !timecards(ex, week).isEmpty());
        s.addProperty("STATUS", released ? "Y" : "N");
        s.addProperty("DISPLAY_RELEASE_READY", !released
                && !data(ex.store).getAsJsonArray("releaseReadyWeeks").contains(new com.google.gson.JsonPrimitive(ymd(week))));
        return Reply.json(s);
    }

    /** The week's store totals: cost, hours (minutes) and how many timecards stand in each state. */
    private static Reply storeSummary(Exchange ex) {
        if (denied(ex)) return unauthorized();
        LocalDate week = weekOf(ex, ex.param("date"));
        double cost = 0, minutes = 0, errors = 0, warnings = 0, ready = 0, noTime = 0;
        List<Integer> withCards = new ArrayList<>();
        for (JsonObject tc : timecards(ex, week)) {
            Card c = new Card(ex.store, tc);
            withCards.add(c.personId);
            cost += c.cost();
            minutes += c.pay();
            if (c.punches.isEmpty()) noTime++;
            else if (c.blocking()) errors++;
            else if (!c.exceptions.isEmpty()) warnings++;
            else ready++;
        }
        for (JsonObject a : objects(ex.store.associates())) if (!withCards.contains(a.get("personId").getAsInt())) noTime++;
        JsonObject s = new JsonObject();
        s.addProperty("TC_TOTCOST", round(cost));
        s.addProperty("TC_TOTHRS", minutes);
        s.addProperty("TC_UNRES", errors + warnings);
        s.addProperty("TC_NOTIME", noTime);
        s.addProperty("TC_RULECAL", 0);
        s.addProperty("TC_ERRORS", errors);
        s.addProperty("TC_WARNINGS", warnings);
        s.addProperty("TC_PAYREADY", ready);
        return Reply.json(s);
    }

    /** Releases the week's payroll (or marks it ready); refused while a timecard has errors. */
    private static Reply release(Exchange ex, boolean readyOnly) {
        if (denied(ex)) return unauthorized();
        LocalDate week = weekOf(ex, ex.param("date"));
        if (timecards(ex, week).isEmpty()) return refuse("There are no timecards to release for this store and week.");
        if (released(ex.store, week)) return refuse("Payroll for this week is already released.");
        if (!week.isBefore(LocalDate.now().with(TemporalAdjusters.previousOrSame(firstDay(ex.store))))) {
            return refuse("Payroll can be released only for a past week.");
        }
        for (JsonObject tc : timecards(ex, week)) {
            Card c = new Card(ex.store, tc);
            if (c.blocking()) {
                JsonObject a = associate(ex.store, c.personId);
                return refuse("Timecard errors must be fixed before release: " + (a == null ? c.personId : str(a, "name")));
            }
        }
        data(ex.store).getAsJsonArray(readyOnly ? "releaseReadyWeeks" : "releasedWeeks").add(ymd(week));
        return ok(readyOnly ? "Payroll is marked ready for release." : "Payroll released.");
    }

    /** The unit's exceptions dated between two days, of each week they touch (the schedule's pay alerts). */
    private static Reply payAlerts(Exchange ex) {
        if (denied(ex)) return unauthorized();
        int from = Integer.parseInt(ex.param("from")), to = Integer.parseInt(ex.param("to"));
        List<JsonObject> all = new ArrayList<>();
        for (LocalDate week = weekOf(ex, ex.param("from")); ymd(week) <= to; week = week.plusWeeks(1)) {
            for (JsonObject tc : timecards(ex, week)) {
                for (JsonObject x : new Card(ex.store, tc).exceptions) {
                    int day = x.get("errorDate").getAsInt();
                    if (day >= from && day <= to) all.add(x);
                }
            }
        }
        return Reply.json(exceptionList(all));
    }

    /** The store's action sets, the fixes an exception may get; none for another store. */
    private static Reply actionSets(Exchange ex) {
        if (denied(ex)) return unauthorized();
        boolean ours = ex.param("unitId").equals(str(ex.store.unit(), "unitId"));
        return Reply.json(ours ? data(ex.store).getAsJsonArray("actionSets").deepCopy() : new JsonArray());
    }

    // ---- one associate's week

    private static Reply exceptions(Exchange ex, String onlyCode) {
        if (denied(ex)) return unauthorized();
        int personId = Integer.parseInt(ex.param("personId"));
        Card c = new Card(ex.store, timecard(ex, personId, weekOf(ex, ex.param("from"))));
        return Reply.json(exceptionList(onlyCode == null ? c.exceptions : c.of(onlyCode)));
    }

    private static Reply details(Exchange ex) {
        if (denied(ex)) return unauthorized();
        int personId = Integer.parseInt(ex.param("personId"));
        return Reply.json(details(ex, timecard(ex, personId, weekOf(ex, ex.param("date"))), -1));
    }

    /** One day of the associate's timecard (its shift, punches and exceptions). */
    private static Reply dayDetails(Exchange ex) {
        if (denied(ex)) return unauthorized();
        int personId = Integer.parseInt(ex.param("personId"));
        LocalDate date = LocalDate.parse(ex.param("date"), YMD);
        LocalDate week = weekOf(ex, ex.param("date"));
        return Reply.json(details(ex, timecard(ex, personId, week), (int) ChronoUnit.DAYS.between(week, date)));
    }

    /** The timecard as the app's details model reads it; onlyDay -1 for the whole week. */
    private static JsonObject details(Exchange ex, JsonObject tc, int onlyDay) {
        Card c = new Card(ex.store, tc);
        JsonObject unit = ex.store.unit();
        JsonObject assoc = associate(ex.store, c.personId);
        String deptId = assoc == null ? null : str(assoc, "deptId");
        boolean released = released(ex.store, c.weekStart);
        JsonObject d = new JsonObject();
        d.addProperty("timecardId", tc.get("timecardId").getAsInt());
        d.addProperty("periodStartDate", ymd(c.weekStart));
        d.addProperty("approvalStatus", "N");
        d.addProperty("signed", str(tc, "signed"));
        d.addProperty("otherSigned", str(tc, "otherSigned"));
        d.addProperty("warnReviewStatus", status(c.exceptions));
        d.addProperty("payDuration", c.pay());
        d.addProperty("workDuration", c.worked);
        d.addProperty("lastUpdateTime", tc.has("lastUpdateTime") ? tc.get("lastUpdateTime").getAsLong() : 1L);
        d.addProperty("released", released);
        d.addProperty("payrollReleased", released);
        d.addProperty("editable", !released);
        d.add("payTypes", c.payTypes());
        d.add("activityCodes", new JsonArray());
        d.add("unAcceptedPunches", new JsonArray());
        d.add("priorWeeksDifferential", new JsonArray());
        d.add("currentWeekDifferential", new JsonArray());
        JsonArray codes = new JsonArray();
        for (JsonObject pc : objects(data(ex.store).getAsJsonArray("payCodes"))) codes.add(pc.get("payCode"));
        d.add("payCodes", codes);

        JsonArray shifts = new JsonArray(), raw = new JsonArray(), payDetails = new JsonArray();
        for (int day = 0; day < 7; day++) {
            if (onlyDay >= 0 && day != onlyDay) continue;
            JsonObject sched = null;
            for (JsonObject s : objects(arr(tc, "schedule"))) if (s.get("day").getAsInt() == day) sched = s;
            JsonArray punches = new JsonArray();
            String last = null;
            for (JsonObject p : c.punches) {
                if (p.get("day").getAsInt() != day) continue;
                int type = p.get("type").getAsInt();
                JsonObject punch = new JsonObject();
                punch.addProperty("adjPunchId", p.get("id").getAsInt());
                punch.addProperty("transactionType", type);
                punch.addProperty("punchDate", ymd(c.weekStart.plusDays(day)));
                punch.addProperty("shiftDate", ymd(c.weekStart.plusDays(day)));
                punch.addProperty("actualTime", stamp(c.weekStart, day, str(p, "time")));
                punch.addProperty("utcTime", stamp(c.weekStart, day, str(p, "time")));
                punch.addProperty("unitId", p.has("unitId") ? str(p, "unitId") : unit.get("unitId").getAsString());
                punch.addProperty("deptId", p.has("deptId") ? str(p, "deptId") : deptId);
                punch.addProperty("reasonCode", str(p, "reasonCode"));
                punch.addProperty("activityCode", str(p, "activityCode"));
                if (sched != null && (type == 1 || type == 2)) {
                    punch.addProperty("scheduleTime", stamp(c.weekStart, day, str(sched, type == 1 ? "start" : "end")));
                }
                boolean endsWork = type == 2 || type == 3;
                punch.addProperty("duration", endsWork && last != null ? minutes(str(p, "time")) - minutes(last) : 0);
                if (type == 1 || type == 4) last = str(p, "time");
                punch.addProperty("prevNextDay", "");
                punch.addProperty("systemGenerated", false);
                punch.addProperty("missedPunch", false);
                JsonArray audits = new JsonArray(), warnings = new JsonArray();
                for (JsonObject a : objects(arr(tc, "audit"))) {
                    for (JsonObject det : objects(arr(a, "auditDetails"))) {
                        if (det.get("adjStartPunchId").getAsInt() == p.get("id").getAsInt()) {
                            JsonObject ref = new JsonObject();
                            ref.addProperty("auditId", a.get("auditId").getAsInt());
                            audits.add(ref);
                        }
                    }
                }
                String warnStatus = "";
                for (JsonObject x : c.exceptions) {
                    if (x.get("adjPunchId").getAsInt() == p.get("id").getAsInt()) {
                        warnings.add(x.get("seqNo").getAsInt());
                        warnStatus = str(x, "reviewStatus");
                    }
                }
                punch.add("audits", audits);
                punch.add("warnings", warnings);
                punch.addProperty("warningReviewStatus", warnStatus);
                punches.add(punch);
                if (!p.has("manual")) raw.add(rawPunch(ex, c, p, deptId));
            }
            if (punches.size() > 0) {
                JsonObject shift = new JsonObject();
                shift.addProperty("shiftDate", ymd(c.weekStart.plusDays(day)));
                shift.addProperty("scheduleDuration", c.scheduledByDay[day]);
                shift.addProperty("actualDuration", c.workedByDay[day]);
                boolean notes = false;
                for (JsonObject n : objects(arr(tc, "notes"))) notes |= n.has("day") && n.get("day").getAsInt() == day;
                shift.addProperty("hasNotes", notes);
                shift.addProperty("locked", released);
                shift.addProperty("shiftStatus", "A");
                shift.add("punches", punches);
                shifts.add(shift);
            }
            if (c.workedByDay[day] > 0) {
                JsonObject pd = new JsonObject();
                pd.addProperty("segmentDate", ymd(c.weekStart.plusDays(day)));
                pd.addProperty("payCode", "REG");
                pd.addProperty("payCategory", "W");
                pd.addProperty("workDuration", c.workedByDay[day]);
                pd.addProperty("workDurationDec", round(c.workedByDay[day] / 60.0));
                pd.addProperty("payDuration", c.workedByDay[day]);
                pd.addProperty("payDurationDec", round(c.workedByDay[day] / 60.0));
                pd.addProperty("cost", round(c.workedByDay[day] / 60.0 * c.rate));
                pd.addProperty("ratePaid", c.rate);
                pd.addProperty("empBaseRate", c.rate);
                pd.addProperty("unitId", unit.get("unitId").getAsString());
                pd.addProperty("homeUnitId", unit.get("unitId").getAsString());
                pd.addProperty("deptId", deptId);
                payDetails.add(pd);
            }
        }
        d.add("shifts", shifts);
        d.add("rawPunches", raw);
        d.add("payDetails", payDetails);

        JsonArray specialPays = new JsonArray();
        for (JsonObject sp : objects(arr(tc, "specialPays"))) {
            if (onlyDay >= 0 && sp.get("day").getAsInt() != onlyDay) continue;
            JsonObject code = payCode(ex.store, str(sp, "payCode"));
            JsonObject s = new JsonObject();
            s.addProperty("timeSegmentId", sp.get("id").getAsInt());
            s.addProperty("timecardId", tc.get("timecardId").getAsInt());
            s.addProperty("personId", c.personId);
            s.addProperty("segmentDate", ymd(c.weekStart.plusDays(sp.get("day").getAsInt())));
            s.addProperty("payCode", str(sp, "payCode"));
            s.addProperty("amount", sp.get("amount").getAsDouble());
            s.addProperty("unitUsage", code == null ? null : str(code, "unitUsage"));
            s.addProperty("reasonCode", str(sp, "reasonCode"));
            s.addProperty("unitId", sp.has("unitId") ? str(sp, "unitId") : unit.get("unitId").getAsString());
            s.addProperty("deptId", sp.has("deptId") ? str(sp, "deptId") : deptId);
            specialPays.add(s);
        }
        d.add("specialPays", specialPays);

        JsonArray notes = new JsonArray();
        for (JsonObject n : objects(arr(tc, "notes"))) {
            JsonObject note = new JsonObject();
            note.addProperty("personId", c.personId);
            note.addProperty("noteType", str(n, "type"));
            note.addProperty("dateSkey", n.has("day") ? ymd(c.weekStart.plusDays(n.get("day").getAsInt())) : ymd(c.weekStart));
            note.addProperty("noteValue", str(n, "text"));
            note.addProperty("lastEditUserId", n.has("user") ? str(n, "user") : "mgr101");
            note.addProperty("lastEditTime", n.has("editTime") ? n.get("editTime").getAsLong() : stamp(c.weekStart, 0, "0800"));
            note.add("auditDetails", arr(n, "audit").deepCopy());
            notes.add(note);
        }
        d.add("notes", notes);
        d.add("warnings", exceptionList(c.exceptions));
        d.add("audit", arr(tc, "audit").deepCopy());
        return d;
    }

    private static JsonObject rawPunch(Exchange ex, Card c, JsonObject p, String deptId) {
        JsonObject r = new JsonObject();
        int day = p.get("day").getAsInt();
        String time = p.has("rawTime") ? str(p, "rawTime") : str(p, "time");
        int type = p.has("rawType") ? p.get("rawType").getAsInt() : p.get("type").getAsInt();
        r.addProperty("punchId", p.get("id").getAsInt());
        r.addProperty("personId", c.personId);
        r.addProperty("badgeId", "B" + c.personId);
        r.addProperty("punchDate", ymd(c.weekStart.plusDays(day)));
        r.addProperty("txnTypeId", type);
        r.addProperty("deviceId", "CLOCK-1");
        r.addProperty("punchTime", stamp(c.weekStart, day, time));
        r.addProperty("receiptTime", stamp(c.weekStart, day, time));
        r.addProperty("rawUtcTime", stamp(c.weekStart, day, time));
        r.addProperty("unitId", ex.store.unit().get("unitId").getAsString());
        r.addProperty("deptId", deptId);
        r.addProperty("entryMode", "B");
        r.addProperty("acceptMode", "A");
        r.addProperty("processFlag", "Y");
        r.addProperty("bioFlag", "N");
        r.addProperty("tempBadgeFlag", "N");
        r.add("unAcceptedPunches", new JsonArray());
        return r;
    }

    // ---- writes to one timecard

    /** The timecard a write names by person and week, or a refusal when it can't be changed. */
    private static Object writable(Exchange ex, JsonObject body) {
        int personId = Integer.parseInt(ex.param("personId"));
        LocalDate week = weekOf(ex, ex.param("date"));
        if (released(ex.store, week)) return refuse("Payroll for this week is released; the timecard can't be changed.");
        JsonObject tc = timecard(ex, personId, week);
        if (body != null && body.has("lastUpdateTimeLoaded") && !body.get("lastUpdateTimeLoaded").isJsonNull()) {
            long loaded = body.get("lastUpdateTimeLoaded").getAsLong();
            long now = tc.has("lastUpdateTime") ? tc.get("lastUpdateTime").getAsLong() : 1L;
            if (loaded != now) return refuse("The timecard was changed by someone else. Reload it and try again.");
        }
        return tc;
    }

    /** Adds, edits or deletes punches (the actuals of the body), with an audit entry. */
    private static Reply punches(Exchange ex) {
        if (denied(ex)) return unauthorized();
        String op = ex.param("op");
        JsonObject body = ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
        Object w = writable(ex, body);
        if (w instanceof Reply) return (Reply) w;
        JsonObject tc = (JsonObject) w;
        LocalDate week = weekStart(ex.store, tc);
        List<JsonObject> actuals = objects(arr(body, "actuals"));
        if (actuals.isEmpty()) return refuse("No punch was sent.");
        JsonArray list = arr(tc, "punches");
        JsonArray details = new JsonArray();
        List<JsonObject> added = new ArrayList<>();
        for (JsonObject a : actuals) {
            int id = a.has("adjPunchId") ? a.get("adjPunchId").getAsInt() : 0;
            JsonObject existing = null;
            for (JsonObject p : objects(list)) if (p.get("id").getAsInt() == id) existing = p;
            JsonObject detail = new JsonObject();
            if ("add".equals(op)) {
                JsonObject p = punchOf(ex, a, week);
                if (p == null) return refuse("The punch must fall within the timecard's week.");
                for (JsonObject q : objects(list)) {
                    if (q.get("day").equals(p.get("day")) && str(q, "time").equals(str(p, "time"))) {
                        return refuse("There is already a punch at that time.");
                    }
                }
                int max = 0;
                for (JsonObject q : objects(list)) max = Math.max(max, q.get("id").getAsInt());
                for (JsonObject q : added) max = Math.max(max, q.get("id").getAsInt());
                p.addProperty("id", max + 1);
                p.addProperty("manual", true);
                added.add(p);
                auditPunch(detail, week, null, p, "A");
            } else if (existing == null) {
                return refuse("The punch no longer exists. Reload the timecard.");
            } else if ("edit".equals(op)) {
                JsonObject p = punchOf(ex, a, week);
                if (p == null) return refuse("The punch must fall within the timecard's week.");
                JsonObject before = existing.deepCopy();
                if (!existing.has("rawTime") && !existing.has("manual")) {
                    existing.addProperty("rawTime", str(existing, "time"));
                    existing.addProperty("rawType", existing.get("type").getAsInt());
                }
                for (String k : new String[]{"day", "type", "time", "unitId", "deptId", "reasonCode", "activityCode"}) {
                    if (p.has(k)) existing.add(k, p.get(k));
                }
                auditPunch(detail, week, before, existing, "E");
            } else {
                for (int i = 0; i < list.size(); i++) if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) list.remove(i);
                auditPunch(detail, week, existing, null, "D");
            }
            details.add(detail);
        }
        for (JsonObject p : added) list.add(p);
        changed(ex, tc, details);
        return ok("add".equals(op) ? "Punch added." : "edit".equals(op) ? "Punch updated." : "Punch deleted.");
    }

    /** A seed-form punch (day of the week, HHmm, type) from an app Actual; null outside the week. */
    private static JsonObject punchOf(Exchange ex, JsonObject a, LocalDate week) {
        String t = String.valueOf(a.get("actualTime").getAsLong());
        if (t.length() < 12) return null;
        LocalDate date = LocalDate.parse(t.substring(0, 8), YMD);
        long day = ChronoUnit.DAYS.between(week, date);
        if (day < 0 || day > 6) return null;
        JsonObject p = new JsonObject();
        p.addProperty("day", day);
        p.addProperty("time", t.substring(8, 12));
        p.addProperty("type", a.get("transactionType").getAsInt());
        for (String k : new String[]{"unitId", "deptId", "reasonCode", "activityCode"}) {
            if (str(a, k) != null && !str(a, k).isEmpty()) p.addProperty(k, str(a, k));
        }
        return p;
    }

    private static void auditPunch(JsonObject d, LocalDate week, JsonObject before, JsonObject after, String action) {
        JsonObject any = after != null ? after : before;
        d.addProperty("changeType", "P");
        d.addProperty("actionType", action);
        d.addProperty("adjStartPunchId", any.get("id").getAsInt());
        d.addProperty("adjEndPunchId", any.get("id").getAsInt());
        d.addProperty("tcStartDate", ymd(week));
        if (before != null) {
            d.addProperty("segmentDateP", ymd(week.plusDays(before.get("day").getAsInt())));
            d.addProperty("startTypeP", before.get("type").getAsString());
            d.addProperty("adjStartTimeP", stamp(week, before.get("day").getAsInt(), str(before, "time")));
            d.addProperty("reasonCodeP", str(before, "reasonCode"));
            d.addProperty("deptIdP", str(before, "deptId"));
        }
        if (after != null) {
            d.addProperty("segmentDateN", ymd(week.plusDays(after.get("day").getAsInt())));
            d.addProperty("startTypeN", after.get("type").getAsString());
            d.addProperty("adjStartTimeN", stamp(week, after.get("day").getAsInt(), str(after, "time")));
            d.addProperty("reasonCodeN", str(after, "reasonCode"));
            d.addProperty("deptIdN", str(after, "deptId"));
        }
    }

    /** Adds, edits or deletes special pays, with an audit entry. */
    private static Reply specialPays(Exchange ex) {
        if (denied(ex)) return unauthorized();
        String op = ex.param("op");
        JsonObject body = ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
        Object w = writable(ex, body);
        if (w instanceof Reply) return (Reply) w;
        JsonObject tc = (JsonObject) w;
        LocalDate week = weekStart(ex.store, tc);
        List<JsonObject> pays = objects(arr(body, "specialPays"));
        if (pays.isEmpty()) return refuse("No special pay was sent.");
        JsonArray list = arr(tc, "specialPays");
        JsonArray details = new JsonArray();
        for (JsonObject sp : pays) {
            int id = sp.has("timeSegmentId") ? sp.get("timeSegmentId").getAsInt() : 0;
            JsonObject existing = null;
            for (JsonObject s : objects(list)) if (s.get("id").getAsInt() == id) existing = s;
            JsonObject d = new JsonObject();
            d.addProperty("changeType", "S");
            d.addProperty("actionType", "add".equals(op) ? "A" : "edit".equals(op) ? "E" : "D");
            d.addProperty("timeSegmentId", id);
            d.addProperty("adjStartPunchId", 0);
            if (!"add".equals(op) && existing == null) return refuse("The special pay no longer exists. Reload the timecard.");
            if (existing != null) {
                d.addProperty("payCodeP", str(existing, "payCode"));
                d.addProperty("amountP", existing.get("amount").getAsDouble());
            }
            if ("delete".equals(op)) {
                for (int i = 0; i < list.size(); i++) if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) list.remove(i);
            } else {
                if (payCode(ex.store, str(sp, "payCode")) == null) return refuse("Choose a pay code.");
                if (!sp.has("amount") || sp.get("amount").isJsonNull() || sp.get("amount").getAsDouble() <= 0) {
                    return refuse("Enter an amount greater than zero.");
                }
                long day = ChronoUnit.DAYS.between(week, LocalDate.parse(String.valueOf(sp.get("segmentDate").getAsInt()), YMD));
                if (day < 0 || day > 6) return refuse("The special pay must fall within the timecard's week.");
                JsonObject s = existing != null ? existing : new JsonObject();
                if (existing == null) {
                    int max = 0;
                    for (JsonObject q : objects(list)) max = Math.max(max, q.get("id").getAsInt());
                    s.addProperty("id", max + 1);
                    list.add(s);
                    d.addProperty("timeSegmentId", max + 1);
                }
                s.addProperty("day", day);
                s.addProperty("payCode", str(sp, "payCode"));
                s.addProperty("amount", sp.get("amount").getAsDouble());
                for (String k : new String[]{"reasonCode", "unitId", "deptId"}) if (str(sp, k) != null) s.addProperty(k, str(sp, k));
                d.addProperty("payCodeN", str(s, "payCode"));
                d.addProperty("amountN", s.get("amount").getAsDouble());
                d.addProperty("segmentDateN", ymd(week.plusDays(day)));
            }
            details.add(d);
        }
        changed(ex, tc, details);
        return ok("add".equals(op) ? "Special pay added." : "edit".equals(op) ? "Special pay updated." : "Special pay deleted.");
    }

    /** Sets the daily (D, of the date's day) or weekly (W) note; each change is kept in the note's audit. */
    private static Reply note(Exchange ex) {
        if (denied(ex)) return unauthorized();
        String text = ex.jsonField("notes");
        String type = ex.param("type");
        if (text == null || text.trim().isEmpty()) return refuse("Enter a note.");
        int personId = Integer.parseInt(ex.param("personId"));
        LocalDate date = LocalDate.parse(ex.param("date"), YMD);
        LocalDate week = weekOf(ex, ex.param("date"));
        if (released(ex.store, week)) return refuse("Payroll for this week is released; the timecard can't be changed.");
        JsonObject tc = timecard(ex, personId, week);
        int day = (int) ChronoUnit.DAYS.between(week, date);
        JsonObject note = null;
        for (JsonObject n : objects(arr(tc, "notes"))) {
            if (type.equals(str(n, "type")) && ("W".equals(type) || (n.has("day") && n.get("day").getAsInt() == day))) note = n;
        }
        String user = user(ex);
        long now = Long.parseLong(LocalDateTime.now().format(STAMP));
        JsonObject audit = new JsonObject();
        audit.addProperty("actionType", note == null ? "A" : "E");
        audit.addProperty("auditUserId", user);
        audit.addProperty("auditTime", now);
        audit.addProperty("dateSkey", ymd(date));
        audit.addProperty("notePrevValue", note == null ? null : str(note, "text"));
        audit.addProperty("noteNewValue", text);
        if (note == null) {
            note = new JsonObject();
            note.addProperty("type", type);
            if (!"W".equals(type)) note.addProperty("day", day);
            arr(tc, "notes").add(note);
        }
        note.addProperty("text", text);
        note.addProperty("user", user);
        note.addProperty("editTime", now);
        arr(note, "audit").add(audit);
        return ok("Note saved.");
    }

    /** Marks the associate's warnings reviewed with the reasons given. */
    private static Reply review(Exchange ex) {
        if (denied(ex)) return unauthorized();
        JsonObject body = ex.json().isJsonObject() ? ex.json().getAsJsonObject() : new JsonObject();
        List<JsonObject> warnings = objects(arr(body, "warnings"));
        if (warnings.isEmpty()) return refuse("No warning was sent.");
        JsonObject tc = timecard(ex, Integer.parseInt(ex.param("personId")), weekOf(ex, ex.param("date")));
        Card c = new Card(ex.store, tc);
        if (!tc.has("reviews")) tc.add("reviews", new JsonObject());
        for (JsonObject w : warnings) {
            String reason = str(w, "reviewReason");
            if (reason == null || reason.isEmpty()) return refuse("Choose a reason for each warning.");
            JsonObject found = null;
            for (JsonObject x : c.exceptions) {
                if (str(x, "errorCode").equals(str(w, "errorCode")) && x.get("errorTime").getAsLong() == w.get("errorTime").getAsLong()) found = x;
            }
            if (found == null) return refuse("The warning no longer exists. Reload the timecard.");
            JsonObject r = new JsonObject();
            r.addProperty("reason", reason);
            r.addProperty("reviewerId", user(ex));
            r.addProperty("time", Long.parseLong(LocalDateTime.now().format(STAMP)));
            tc.getAsJsonObject("reviews").add(str(found, "key"), r);
        }
        return ok("Warnings reviewed.");
    }

    /** Fixes one exception by an action set: adds the missing punch or meal, moves the in punch, or approves it. */
    private static Reply fix(Exchange ex) {
        if (denied(ex)) return unauthorized();
        JsonObject tc = timecardById(ex, Integer.parseInt(ex.param("timecardId")));
        if (tc == null) return refuse("The timecard no longer exists.");
        Card c = new Card(ex.store, tc);
        if (released(ex.store, c.weekStart)) return refuse("Payroll for this week is released; the timecard can't be changed.");
        int seq = Integer.parseInt(ex.param("seqNo"));
        if (seq < 1 || seq > c.exceptions.size()) return refuse("The exception is already fixed. Reload the timecard.");
        JsonObject x = c.exceptions.get(seq - 1);
        String action = ex.param("actionSet");
        boolean known = false;
        for (JsonObject a : objects(data(ex.store).getAsJsonArray("actionSets"))) {
            known |= str(a, "warningCode").equals(str(x, "errorCode")) && str(a, "actionSetCode").equals(action);
        }
        if (!known) return refuse("That action does not fix this exception.");
        int day = (int) ChronoUnit.DAYS.between(c.weekStart, LocalDate.parse(String.valueOf(x.get("errorDate").getAsInt()), YMD));
        JsonObject sched = null;
        for (JsonObject s : objects(arr(tc, "schedule"))) if (s.get("day").getAsInt() == day) sched = s;
        JsonArray list = arr(tc, "punches");
        JsonObject punch = null;
        for (JsonObject p : objects(list)) if (p.get("id").getAsInt() == x.get("adjPunchId").getAsInt()) punch = p;
        JsonArray details = new JsonArray();
        JsonObject d = new JsonObject();
        int max = 0;
        for (JsonObject q : objects(list)) max = Math.max(max, q.get("id").getAsInt());
        switch (action) {
            case "OUT_AT_SCHEDULE": {
                int in = minutes(str(punch, "time"));
                int end = sched != null ? minutes(str(sched, "end")) : Math.min(in + 8 * 60, 23 * 60 + 59);
                list.add(newPunch(max + 1, day, 2, end));
                auditPunch(d, c.weekStart, null, list.get(list.size() - 1).getAsJsonObject(), "A");
                break;
            }
            case "ADD_MEAL": {
                int in = 0;
                for (JsonObject p : objects(list)) if (p.get("day").getAsInt() == day && p.get("type").getAsInt() == 1) in = minutes(str(p, "time"));
                list.add(newPunch(max + 1, day, 3, in + 4 * 60));
                list.add(newPunch(max + 2, day, 4, in + 4 * 60 + 30));
                auditPunch(d, c.weekStart, null, list.get(list.size() - 2).getAsJsonObject(), "A");
                break;
            }
            case "IN_AT_SCHEDULE": {
                JsonObject before = punch.deepCopy();
                if (!punch.has("manual") && !punch.has("rawTime")) punch.addProperty("rawTime", str(punch, "time"));
                punch.addProperty("time", str(sched, "start"));
                auditPunch(d, c.weekStart, before, punch, "E");
                break;
            }
            default:
                arr(tc, "resolved").add(str(x, "key"));
                d = null;
        }
        if (d != null) details.add(d);
        changed(ex, tc, details);
        return ok("Exception fixed.");
    }

    private static JsonObject newPunch(int id, int day, int type, int minutes) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("day", day);
        p.addProperty("type", type);
        p.addProperty("time", String.format("%02d%02d", minutes / 60, minutes % 60));
        p.addProperty("manual", true);
        return p;
    }

    /** Signs the timecard (the associate's own or another's sign-off); refused while it has errors. */
    private static Reply sign(Exchange ex) {
        if (denied(ex)) return unauthorized();
        JsonObject tc = timecardById(ex, Integer.parseInt(ex.param("timecardId")));
        if (tc == null || tc.get("personId").getAsInt() != Integer.parseInt(ex.param("personId"))) {
            return refuse("The timecard no longer exists.");
        }
        Card c = new Card(ex.store, tc);
        if (c.blocking()) return refuse("The timecard has errors. Fix them before signing.");
        if ("S".equals(str(tc, "signed"))) return refuse("The timecard is already signed.");
        tc.addProperty("signed", "S");
        if ("OTHER_APPROVAL".equals(ex.param("signType"))) tc.addProperty("otherSigned", "S");
        JsonObject answer = message("1", "Timecard signed.");
        JsonObject meta = new JsonObject();
        meta.add("updatedTimecard", details(ex, tc, -1));
        answer.add("metaInfo", meta);
        return Reply.json(answer);
    }

    /** After a change: a new last-update time, the audit entry, and a signed timecard becomes edited-since-signed. */
    private static void changed(Exchange ex, JsonObject tc, JsonArray details) {
        long now = System.currentTimeMillis();
        if (tc.has("lastUpdateTime") && tc.get("lastUpdateTime").getAsLong() >= now) now = tc.get("lastUpdateTime").getAsLong() + 1;
        tc.addProperty("lastUpdateTime", now);
        if ("S".equals(str(tc, "signed"))) tc.addProperty("signed", "ES");
        if ("S".equals(str(tc, "otherSigned"))) tc.addProperty("otherSigned", "ES");
        if (details.size() == 0) return;
        JsonArray audit = arr(tc, "audit");
        String user = user(ex);
        JsonObject assoc = null;
        for (JsonObject a : objects(ex.store.associates())) if (user.equalsIgnoreCase(str(a, "userId"))) assoc = a;
        LocalDate week = weekStart(ex.store, tc);
        long stamp = Long.parseLong(LocalDateTime.now().format(STAMP));
        JsonObject entry = new JsonObject();
        entry.addProperty("auditId", audit.size() + 1);
        entry.addProperty("timeCardId", tc.get("timecardId").getAsInt());
        entry.addProperty("personId", tc.get("personId").getAsInt());
        entry.addProperty("auditTime", stamp);
        entry.addProperty("auditDate", Integer.parseInt(String.valueOf(stamp).substring(0, 8)));
        entry.addProperty("auditUser", user);
        entry.addProperty("auditUserName", assoc == null ? user : str(assoc, "name"));
        entry.addProperty("auditSource", "M");
        entry.addProperty("approvalStatus", "A");
        entry.addProperty("tcStartDate", ymd(week));
        int seq = 0;
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            d.addProperty("auditId", audit.size() + 1);
            d.addProperty("seqNo", ++seq);
            d.addProperty("timeCardId", tc.get("timecardId").getAsInt());
            d.addProperty("personId", tc.get("personId").getAsInt());
            d.addProperty("auditTime", stamp);
            d.addProperty("auditUser", user);
            d.addProperty("auditUserName", entry.get("auditUserName").getAsString());
            d.addProperty("auditSource", "M");
            d.addProperty("approvalStatus", "A");
        }
        entry.add("auditDetails", details);
        audit.add(entry);
    }

    // ---- the store's departments, locations and associates

    private static Reply departments(Exchange ex) {
        JsonObject map = new JsonObject();
        JsonElement ids = ex.json();
        for (JsonObject d : objects(ex.store.unit().getAsJsonArray("departments"))) {
            if (ids.isJsonArray() && ids.getAsJsonArray().contains(d.get("deptId"))) map.add(str(d, "deptId"), d.deepCopy());
        }
        return Reply.json(map);
    }

    private static Reply locations(Exchange ex) {
        JsonObject unit = ex.store.unit();
        JsonArray list = new JsonArray();
        String text = ex.param("text").toLowerCase();
        if (str(unit, "unitId").toLowerCase().contains(text) || str(unit, "unitName").toLowerCase().contains(text)) {
            JsonObject l = new JsonObject();
            for (String k : new String[]{"unitId", "unitName", "unitSkey", "parentUnitId", "unitOrgLevel"}) l.add(k, unit.get(k));
            list.add(l);
        }
        return Reply.json(list);
    }

    /** The names of the units asked for (the body: unit ids) that the server knows: the one store. */
    private static Reply unitNames(Exchange ex) {
        JsonObject unit = ex.store.unit();
        JsonObject map = new JsonObject();
        JsonElement ids = ex.json();
        if (ids.isJsonArray() && ids.getAsJsonArray().contains(unit.get("unitId"))) map.add(str(unit, "unitId"), unit.get("unitName"));
        return Reply.json(map);
    }

    /** The names of the users asked for (the body: user ids), from the store's associates. */
    private static Reply userNames(Exchange ex) {
        JsonObject map = new JsonObject();
        JsonElement ids = ex.json();
        for (JsonObject a : objects(ex.store.associates())) {
            if (ids.isJsonArray() && ids.getAsJsonArray().contains(a.get("userId"))) map.add(str(a, "userId"), a.get("name"));
        }
        return Reply.json(map);
    }

    /**
     * The associates with these person ids (the body; all when none are given), as the schedule
     * services list them: each as the roster keeps it, with its department, staff group and pay rate.
     */
    private static Reply associates(Exchange ex) {
        if (denied(ex)) return unauthorized();
        JsonElement ids = ex.json();
        JsonObject rates = data(ex.store).getAsJsonObject("rates");
        JsonArray list = new JsonArray();
        for (JsonObject a : objects(ex.store.associates())) {
            if (ids.isJsonArray() && ids.getAsJsonArray().size() > 0 && !ids.getAsJsonArray().contains(a.get("personId"))) continue;
            JsonObject u = RosterRoutes.activeUser(ex, a);
            u.add("jobCode", a.get("jobTitle"));
            if (!u.has("empStatus")) u.addProperty("empStatus", "A");
            u.addProperty("baseRate", rates.has(str(a, "personId")) ? rates.get(str(a, "personId")).getAsDouble() : 0);
            for (JsonObject d : objects(ex.store.unit().getAsJsonArray("departments"))) {
                if (str(d, "deptId").equals(str(a, "deptId"))) {
                    u.add("department", d.get("deptName"));
                    for (JsonObject g : objects(d.getAsJsonArray("staffGrpList"))) {
                        if (str(g, "staffGroupId").equals(str(a, "staffGroupId"))) u.add("staffGroup", g.get("name"));
                    }
                }
            }
            list.add(u);
        }
        return Reply.json(list);
    }

    // ---- answers

    private static boolean denied(Exchange ex) {
        return ex.store.session(ex.authToken()) == null;
    }

    private static String user(Exchange ex) {
        JsonObject s = ex.store.session(ex.authToken());
        return s == null ? "" : s.get("userId").getAsString();
    }

    private static Reply unauthorized() {
        return Reply.json(401, message("-1", "Your session is not valid. Sign in again."));
    }

    /** A validation refusal as the app reads it (HTTP 422 with a message). */
    private static Reply refuse(String text) {
        return Reply.json(422, message("-1", text));
    }

    private static Reply ok(String text) {
        return Reply.json(message("1", text));
    }

    private static JsonObject message(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("message", text);
        return o;
    }
}
