/*
 * Stand-in for the vendor's Store Manager server: the associates' requests as the week's request
 * screens and the request calendar read and decide them (RequestQueryService, RequestService): days
 * and time off approved or declined, shift requests with their responders, the calendar's context,
 * from stubs/server/data/requests.json.
 * A request's shift is a shift of the schedule's weeks (ScheduleRoutes), found by its day and
 * shiftSeqNo; the responses to a request are those on the shift that carries its requestNo (an
 * advertised or offered shift, ShiftRoutes); an open shift offered with responses is listed as a
 * request of type AV.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class RequestRoutes {
    private static final String WP = "/rws/controller/rws/weekplan/mobile/schedule/";
    /** Request types that hand a shift to a responder. */
    private static final String SHIFT_TYPES = "SW AD EW";

    private RequestRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", WP + "ess/requests/unitlevel/pending/{unitId}/{from}/{to}.json",
                ex -> Reply.json(inDates(ex.store, Integer.parseInt(ex.param("from")), Integer.parseInt(ex.param("to")), null)));
        s.route("GET", WP + "shift/requests/pending/withresp/{unitId}/{from}/{to}.json",
                ex -> Reply.json(shiftRequests(ex.store, Integer.parseInt(ex.param("from")), Integer.parseInt(ex.param("to")), true)));
        s.route("GET", WP + "ess/requests/withdetails/{requestNo}.json", RequestRoutes::one);
        s.route("GET", WP + "ess/requests/{requestNo}.json", RequestRoutes::one);
        s.route("GET", WP + "shift/basic/{unitId}/{genShiftId}/{shiftSeqNo}.json", RequestRoutes::shift);
        s.route("GET", WP + "openshift/basic/{unitId}/{genShiftId}/{shiftSeqNo}/{status}.json", RequestRoutes::shift);
        String actions = WP + "associate/actions/";
        s.route("POST", actions + "approveleave/{unitId}/{reviewerId}/{personId}/{date}.json", ex -> decide(ex, "DO", "A"));
        s.route("POST", actions + "declineleave/{unitId}/{reviewerId}/{personId}/{date}.json", ex -> decide(ex, "DO", "D"));
        s.route("POST", actions + "approvetimeoff/{unitId}/{reviewerId}/{personId}/{date}/{startTime}.json", ex -> decide(ex, "TO", "A"));
        s.route("POST", actions + "declinetimeoff/{unitId}/{reviewerId}/{personId}/{date}/{startTime}.json", ex -> decide(ex, "TO", "D"));
        s.route("POST", WP + "ess/requests/decline/{type}/{requestNo}.json", RequestRoutes::decline);
        s.route("POST", "/rws/controller/rws/weekplan/web/schedule/ess/requests/decline/{type}/{requestNo}.json", RequestRoutes::decline);
        s.route("PUT", WP + "ess/requests/approveresponseofrequest/{type}/{requestNo}/{personId}.json", RequestRoutes::approveResponder);
        s.route("POST", WP + "rosom/codevalue/{locale}/codevalues.json", RequestRoutes::codeValues);
        // the request calendar's context: the requests of its dates, or one request with the others of its days
        s.route("POST", "/rws/controller/rws/weekplan/mobile/requestcalendar/requests/requestcalendarcontext.json", RequestRoutes::calendarContext);
    }

    // ---- the requests: one list, each request dated when the data is first read

    static JsonArray requests(Store store) {
        JsonObject data = store.seed("requests.json");
        if (!data.has("dated")) {
            LocalDate first = OpenShiftRoutes.weekStart(store, OpenShiftRoutes.today(store));
            for (JsonElement e : data.getAsJsonArray("requests")) {
                JsonObject r = e.getAsJsonObject();
                LocalDate day = first.plusDays(r.remove("day").getAsInt());
                r.addProperty("startDateSkey", OpenShiftRoutes.ymd(day));
                r.addProperty("endDateSkey", OpenShiftRoutes.ymd(r.has("endDay") ? first.plusDays(r.remove("endDay").getAsInt()) : day));
                r.addProperty("requestDate", System.currentTimeMillis());
            }
            data.addProperty("dated", true);
        }
        return data.getAsJsonArray("requests");
    }

    static JsonObject find(Store store, int requestNo) {
        for (JsonElement e : requests(store)) {
            if (e.getAsJsonObject().get("requestNo").getAsInt() == requestNo) return e.getAsJsonObject();
        }
        return null;
    }

    /** The requests starting between the dates (yyyyMMdd), of these types (null: all), as the screens read them. */
    static JsonArray inDates(Store store, int from, int to, String types) {
        JsonArray out = new JsonArray();
        for (JsonElement e : requests(store)) {
            JsonObject r = e.getAsJsonObject();
            int day = r.get("startDateSkey").getAsInt();
            if (day >= from && day <= to && (types == null || types.contains(r.get("requestType").getAsString()))) out.add(view(store, r));
        }
        return out;
    }

    /** A request with its associate's name, its shift's times and its number of responses. */
    private static JsonObject view(Store store, JsonObject r) {
        JsonObject v = r.deepCopy();
        JsonObject associate = AssociateRoutes.associate(store, r.get("personId").getAsInt());
        v.addProperty("employeeName", associate.get("name").getAsString());
        v.addProperty("associateName", associate.get("name").getAsString());
        v.addProperty("requestorId", r.get("personId").getAsInt());
        v.addProperty("requestorName", associate.get("name").getAsString());
        v.addProperty("staffGrpId", associate.get("staffGroupId").getAsString());
        v.addProperty("unitId", store.unit().get("unitId").getAsString());
        v.addProperty("approveDeclineAllowedToCurrentUser", true);
        v.addProperty("editAllowedToCurrentUser", true);
        v.addProperty("requestedDateTime", r.get("requestDate").getAsLong());
        v.addProperty("actualLeaveDays", (int) (OpenShiftRoutes.date(r.get("endDateSkey").getAsString()).toEpochDay()
                - OpenShiftRoutes.date(r.get("startDateSkey").getAsString()).toEpochDay()) + 1);
        if (r.has("duration")) v.addProperty("endTime", r.get("startTime").getAsInt() + r.get("duration").getAsInt());
        JsonObject week = weekOf(store, r);
        JsonObject shift = shiftOf(week, r);
        if (shift != null) copyShift(ScheduleRoutes.shiftAnswer(store, week, shift), v);
        v.addProperty("numOfResponses", responses(store, r.get("requestNo").getAsInt()).size());
        return v;
    }

    private static void copyShift(JsonObject shift, JsonObject into) {
        into.addProperty("genShiftId", shift.get("genShiftId").getAsInt());
        into.addProperty("shiftSeqNo", shift.get("shiftSeqNo").getAsInt());
        into.addProperty("shiftDate", shift.get("startDate").getAsInt());
        into.addProperty("shiftDateSkey", shift.get("startDate").getAsInt());
        into.addProperty("startTime", shift.get("startTime").getAsInt());
        into.addProperty("duration", shift.get("duration").getAsInt());
        into.addProperty("endTime", shift.get("startTime").getAsInt() + shift.get("duration").getAsInt());
    }

    /** The manager's schedule of the request's week, and the request's shift in it (null: none). */
    private static JsonObject weekOf(Store store, JsonObject r) {
        return ScheduleRoutes.week(store, r.get("startDateSkey").getAsString(), "MANAGER");
    }

    private static JsonObject shiftOf(JsonObject week, JsonObject r) {
        return week == null || !r.has("shiftSeqNo") ? null : ScheduleRoutes.shift(week, r.get("shiftSeqNo").getAsInt());
    }

    private static JsonArray responses(Store store, int requestNo) {
        JsonObject shift = ShiftRoutes.advertised(store, String.valueOf(requestNo));
        return shift == null || !shift.has("responses") ? new JsonArray() : shift.getAsJsonArray("responses");
    }

    // ---- reads

    /** Pending shift requests with (or without) responses, and open shifts offered with (or without) responses (type AV). */
    static JsonArray shiftRequests(Store store, int from, int to, boolean answered) {
        JsonArray out = new JsonArray();
        for (JsonElement e : inDates(store, from, to, SHIFT_TYPES)) {
            JsonObject r = e.getAsJsonObject();
            if ("P".equals(r.get("requestStatus").getAsString()) && r.get("numOfResponses").getAsInt() > 0 == answered) out.add(r);
        }
        for (JsonElement e : ShiftRoutes.managerShifts(store)) {
            JsonObject shift = e.getAsJsonObject();
            int day = shift.get("startDate").getAsInt();
            int requestNo = shift.has("requestNo") ? shift.get("requestNo").getAsInt() : 0;
            if (shift.get("assignedTo").getAsInt() != 0 || requestNo == 0 || day < from || day > to || responses(store, requestNo).size() > 0 != answered) continue;
            JsonObject offer = new JsonObject();
            offer.addProperty("requestNo", requestNo);
            offer.addProperty("requestType", "AV");
            offer.addProperty("requestStatus", "P");
            offer.addProperty("staffGrpId", shift.get("staffGroupId").getAsString());
            offer.addProperty("startDateSkey", day);
            offer.addProperty("unitId", shift.get("unitId").getAsString());
            offer.addProperty("numOfResponses", responses(store, requestNo).size());
            copyShift(shift, offer);
            out.add(offer);
        }
        return out;
    }

    /** A request, else the advertisement of a shift under that number. */
    private static Reply one(Exchange ex) throws Exception {
        JsonObject r = find(ex.store, Integer.parseInt(ex.param("requestNo")));
        return r == null ? ShiftRoutes.request(ex) : Reply.json(view(ex.store, r));
    }

    private static Reply shift(Exchange ex) {
        JsonObject week = ScheduleRoutes.weekById(ex);
        JsonObject shift = week == null ? null : ScheduleRoutes.shift(week, Integer.parseInt(ex.param("shiftSeqNo")));
        return shift == null ? Reply.json(404, OpenShiftRoutes.status("-1", "No such shift.")) : Reply.json(ScheduleRoutes.shiftAnswer(ex.store, week, shift));
    }

    private static Reply codeValues(Exchange ex) {
        JsonObject codes = ex.store.seed("requests.json").getAsJsonObject("codeValues");
        JsonObject answer = new JsonObject();
        for (JsonElement set : ex.json().getAsJsonArray()) {
            if (codes.has(set.getAsString())) answer.add(set.getAsString(), codes.get(set.getAsString()).deepCopy());
        }
        return Reply.json(answer);
    }

    /**
     * The request calendar's context: the requests of the dates asked (those of the lookup filter's
     * store, status and associates; or the one request asked about with the other requests of its
     * days), and what each screen asks for besides: code values, the store, the associates, weeks,
     * special days, reason codes, the person's shift conflicts and leave balances.
     */
    private static Reply calendarContext(Exchange ex) {
        JsonObject post = ex.json().getAsJsonObject();
        JsonObject filter = post.has("requestsLookupFilter") && post.get("requestsLookupFilter").isJsonObject()
                ? post.getAsJsonObject("requestsLookupFilter") : new JsonObject();
        int requestNo = number(post, "requestNo");
        int personId = number(post, "personId");
        boolean lookup = requestNo == 0 && personId == 0;
        int from = lookup && number(filter, "effDate") != 0 ? number(filter, "effDate") : number(post, "effDate");
        int to = lookup && number(filter, "endDate") != 0 ? number(filter, "endDate") : number(post, "endDate");
        String status = lookup && filter.has("requestStatus") && !filter.get("requestStatus").isJsonNull() ? filter.get("requestStatus").getAsString() : "";
        String unit = filter.has("locationUnitId") && !filter.get("locationUnitId").isJsonNull() ? filter.get("locationUnitId").getAsString() : null;
        JsonArray asked = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : requests(ex.store)) {
            JsonObject r = e.getAsJsonObject();
            if (!"DO TO AB".contains(r.get("requestType").getAsString()) || r.get("endDateSkey").getAsInt() < from
                    || r.get("startDateSkey").getAsInt() > to) continue;
            if (requestNo != 0 || personId != 0) {
                if (r.get("requestNo").getAsInt() == requestNo) asked.add(view(ex.store, r));
                else if (r.get("personId").getAsInt() != personId && !"AB".equals(r.get("requestType").getAsString())) others.add(view(ex.store, r));
            } else if ((status.isEmpty() || status.equals(r.get("requestStatus").getAsString()))
                    && (unit == null || unit.equals(ex.store.unit().get("unitId").getAsString()))) {
                asked.add(view(ex.store, r));
            }
        }
        JsonObject data = ex.store.seed("requests.json");
        JsonObject context = new JsonObject();
        context.add("requestDetails", asked);
        context.add("otherRequests", others);
        JsonObject codes = new JsonObject();
        if (post.has("codeValues") && post.get("codeValues").isJsonArray()) {
            for (JsonElement set : post.getAsJsonArray("codeValues")) {
                JsonObject values = new JsonObject();
                if (data.getAsJsonObject("codeValues").has(set.getAsString())) {
                    for (JsonElement v : data.getAsJsonObject("codeValues").getAsJsonArray(set.getAsString())) {
                        values.addProperty(v.getAsJsonObject().get("codeValue").getAsString(), v.getAsJsonObject().get("codeDescription").getAsString());
                    }
                }
                codes.add(set.getAsString(), values);
            }
        }
        context.add("codesetIdVsValueVsDescriptionMap", codes);
        LocalDate today = OpenShiftRoutes.today(ex.store);
        JsonObject associates = new JsonObject();
        for (JsonElement a : associates(ex.store)) associates.add(a.getAsJsonObject().get("personId").getAsString(), a);
        context.add("associateLookupMap", associates);
        if (flag(post, "fetchChildUnitByOrgLevelMap")) {
            JsonObject unitData = ex.store.unit().deepCopy();
            unitData.remove("departments");
            JsonArray units = new JsonArray();
            units.add(unitData);
            JsonObject byLevel = new JsonObject();
            byLevel.add(unitData.get("unitOrgLevel").getAsString(), units);
            context.add("childUnitByOrgLevelMap", byLevel);
        }
        if (flag(post, "fetchWeekCalendar")) context.add("weeksCalendar", weeksByYear(ex.store, today));
        if (flag(post, "fetchAllReasonCodes")) context.add("allLeaveReasonCodes", data.getAsJsonArray("reasonCodes").deepCopy());
        if (flag(post, "fetchEligibleReasonCodes")) {
            JsonObject eligible = new JsonObject();
            for (JsonElement reason : data.getAsJsonArray("reasonCodes")) {
                String category = reason.getAsJsonObject().get("requestTypeCategory").getAsString();
                if (!eligible.has(category)) eligible.add(category, new JsonArray());
                eligible.getAsJsonArray(category).add(reason.deepCopy());
            }
            context.add("eligibleRequestTypes", eligible);
            JsonArray categories = post.has("requestTypeCategories") && post.get("requestTypeCategories").isJsonArray()
                    ? post.getAsJsonArray("requestTypeCategories") : new JsonArray();
            JsonArray reasons = new JsonArray();
            for (JsonElement reason : data.getAsJsonArray("reasonCodes")) {
                if (categories.size() == 0 || categories.contains(reason.getAsJsonObject().get("requestTypeCategory"))) reasons.add(reason.deepCopy());
            }
            context.add("rwsLeaveReasonCodes", reasons);
            // the codes that time and attendance (RTA) knows, which an RTA-integrated store offers: here all of them
            JsonArray rta = new JsonArray();
            for (JsonElement reason : reasons) rta.add(reason.getAsJsonObject().get("requestTypeCode"));
            context.add("rtaLeaveReasonCodes", rta);
        }
        if (flag(post, "fetchSpecialDays")) {
            JsonArray days = new JsonArray();
            LocalDate first = OpenShiftRoutes.weekStart(ex.store, today);
            for (JsonElement e : data.getAsJsonArray("specialDays")) {
                JsonObject day = e.getAsJsonObject().deepCopy();
                int date = OpenShiftRoutes.ymd(first.plusDays(day.remove("day").getAsInt()));
                if (date < from || date > to) continue;
                day.addProperty("fromDateSkey", date);
                day.addProperty("toDateSkey", date);
                long millis = OpenShiftRoutes.date(String.valueOf(date)).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                day.addProperty("fromDate", millis);
                day.addProperty("toDate", millis);
                day.addProperty("unitId", ex.store.unit().get("unitId").getAsString());
                days.add(day);
            }
            context.add("specialDays", days);
        }
        int person = personId != 0 ? personId : asked.size() == 1 ? asked.get(0).getAsJsonObject().get("personId").getAsInt() : 0;
        if (flag(post, "fetchConflicts") && person != 0) context.add("shiftConflicts", conflicts(ex.store, person, from, to,
                number(post, "startTime"), number(post, "endTime")));
        if (flag(post, "fetchAllBalances") && person != 0) context.add("employeeAccrualBalanceBO", RequestCalendarRoutes.balances(ex.store, person));
        if (flag(post, "fetchDuration")) context.addProperty("totalLeaveDays",
                (int) (OpenShiftRoutes.date(String.valueOf(to)).toEpochDay() - OpenShiftRoutes.date(String.valueOf(from)).toEpochDay()) + 1);
        return Reply.json(context);
    }

    /** The store's associates as the calendar lists them: active in their staff group from 2020 on. */
    static JsonArray associates(Store store) {
        JsonArray out = OpenShiftRoutes.activeUsers(store, OpenShiftRoutes.weekStart(store, OpenShiftRoutes.today(store)));
        for (JsonElement e : out) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("employeeId", a.get("userId").getAsString());
            a.addProperty("empStatus", "A");
            for (String field : new String[] {"staffGroupEffectiveDate", "statusEffectiveDate"}) a.addProperty(field, 20200101);
            for (String field : new String[] {"staffGroupEndDate", "statusEndDate"}) a.addProperty(field, 20991231);
        }
        return out;
    }

    private static int number(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    /** The person's shifts on the days (and, with a start time other than -1, at the times) asked. */
    static JsonArray conflicts(Store store, int personId, int from, int to, int start, int end) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ShiftRoutes.managerShifts(store)) {
            JsonObject shift = e.getAsJsonObject();
            int day = shift.get("startDate").getAsInt();
            int shiftStart = shift.get("startTime").getAsInt();
            if (shift.get("assignedTo").getAsInt() != personId || day < from || day > to) continue;
            if (start >= 0 && end > start && (shiftStart >= end || shiftStart + shift.get("duration").getAsInt() <= start)) continue;
            out.add(shift.deepCopy());
        }
        return out;
    }

    /** A year of weeks from the current one, grouped by year, each week by its first day. */
    static JsonObject weeksByYear(Store store, LocalDate today) {
        JsonObject years = new JsonObject();
        LocalDate week = OpenShiftRoutes.weekStart(store, today);
        for (int i = 0; i < 52; i++, week = week.plusWeeks(1)) {
            String year = String.valueOf(week.getYear());
            if (!years.has(year)) years.add(year, new JsonArray());
            JsonObject w = new JsonObject();
            w.addProperty("dateSkey", OpenShiftRoutes.ymd(week));
            w.addProperty("weekStartDateSkey", OpenShiftRoutes.ymd(week));
            w.addProperty("weekEndDateSkey", OpenShiftRoutes.ymd(week.plusDays(6)));
            w.addProperty("fiscalYear", week.getYear());
            w.addProperty("fiscalWeek", years.getAsJsonArray(year).size() + 1);
            w.addProperty("calendarDate", week.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            w.addProperty("formattedDate", week.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            w.addProperty("weekDayName", week.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US));
            years.getAsJsonArray(year).add(w);
        }
        return years;
    }

    // ---- decisions

    /** Approves or declines the person's pending day off (time off: starting then) on the date. */
    private static Reply decide(Exchange ex, String type, String status) {
        for (JsonElement e : requests(ex.store)) {
            JsonObject r = e.getAsJsonObject();
            if (type.equals(r.get("requestType").getAsString()) && r.get("personId").getAsString().equals(ex.param("personId"))
                    && r.get("startDateSkey").getAsString().equals(ex.param("date"))
                    && (ex.param("startTime") == null || r.get("startTime").getAsString().equals(ex.param("startTime")))) {
                return setStatus(ex, r, status);
            }
        }
        return Reply.json(OpenShiftRoutes.status("-1", "No such request."));
    }

    private static Reply setStatus(Exchange ex, JsonObject r, String status) {
        if (!"P".equals(r.get("requestStatus").getAsString()) && !"R".equals(r.get("requestStatus").getAsString())) {
            return Reply.json(OpenShiftRoutes.status("-1", "The request is no longer pending."));
        }
        r.addProperty("requestStatus", status);
        JsonObject session = ex.store.session(ex.authToken());
        r.addProperty("approvedDeclinedBy", session == null ? "" : session.get("userId").getAsString());
        String notes = ex.jsonField("notes");
        if (notes != null && !notes.isEmpty()) r.addProperty("approverNotes", notes);
        return Reply.json(OpenShiftRoutes.status("1", "A".equals(status) ? "Request approved." : "Request declined."));
    }

    /** Declines a request (its shift is no longer offered), else withdraws the advertisement of a shift. */
    private static Reply decline(Exchange ex) throws Exception {
        JsonObject r = find(ex.store, Integer.parseInt(ex.param("requestNo")));
        if (r == null) return ShiftRoutes.withdraw(ex);
        Reply answer = setStatus(ex, r, "D");
        JsonObject shift = ShiftRoutes.advertised(ex.store, ex.param("requestNo"));
        if (shift != null && answer.bodyText().contains("\"1\"")) ShiftRoutes.clearTrading(shift);
        return answer;
    }

    /** Gives the request's shift to the responder, refused when it overlaps a shift the responder works. */
    /** Gives the request's shift to the responder, refused when it overlaps a shift the responder works; else approves a responder of an advertised shift. */
    private static Reply approveResponder(Exchange ex) throws Exception {
        JsonObject r = find(ex.store, Integer.parseInt(ex.param("requestNo")));
        if (r == null) return ShiftRoutes.approve(ex);
        int responder = Integer.parseInt(ex.param("personId"));
        JsonObject week = weekOf(ex.store, r);
        JsonObject shift = shiftOf(week, r);
        if (shift == null) return Reply.json(OpenShiftRoutes.status("-1", "The request's shift no longer exists."));
        int end = shift.get("startTime").getAsInt() + shift.get("duration").getAsInt();
        if (ShiftRoutes.conflict(ex.store, week, responder, shift.get("day").getAsInt(), shift.get("startTime").getAsInt(), end, shift) != null) {
            return Reply.json(OpenShiftRoutes.status("-1", "The responder already works a shift at this time."));
        }
        Reply answer = setStatus(ex, r, "A");
        if (answer.bodyText().contains("\"1\"")) {
            ScheduleRoutes.remember(week);
            shift.addProperty("personId", responder);
            shift.remove("tradingStatus");
            for (JsonElement e : responses(ex.store, r.get("requestNo").getAsInt())) {
                e.getAsJsonObject().addProperty("status", e.getAsJsonObject().get("personId").getAsInt() == responder ? "A" : "D");
            }
        }
        return answer;
    }
}
