/*
 * Stand-in for the vendor's MyWork server: the public messages of MyWork's own login form, and what the
 * MyWork part of the app reads and writes once its session is connected (the server's strings too). The user's org structure, units and departments, message and project
 * types; the store's feeds (listed by dates, filters and pages, clusters, details, history), the
 * saved filters, the action box of a feed (its buttons, forms and the action taken), messages and
 * their threads, the calendar and smart search. Data from stubs/server/data/mywork.json; writes
 * change it, so the next read shows them.
 *
 * Days in the data are offsets from the first day of the current week (store.json weekStartDay),
 * in this machine's time zone, turned into dates (yyyyMMdd) when answered.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class MyWorkRoutes {
    private static final String S = "/mywork/service/";
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    /** Feeds in one page of the incoming list. */
    static final int PAGE = 5;
    /** Statuses that close a feed (it leaves the incoming list). */
    private static final String CLOSED = "FDEICT";
    /** Separators of the saved-filter answer: between filters, and between a filter's parts. */
    private static final String NEXT_FILTER = "\u0006";
    private static final String PART = "\u0005";

    private MyWorkRoutes() {
    }

    static void register(StandInServer s) {
        // MyWork's own login form and the loads of its sign-in
        s.route("POST", S + "broadcast/getPublicBM", MyWorkRoutes::publicMessages);
        s.route("POST", S + "domain/getMobilityResourceBundle", MyWorkRoutes::resourceBundle);

        // what connecting the session loads in the background
        s.route("POST", S + "execute/getUserOrgStructureInfo", MyWorkRoutes::orgStructure);
        s.route("POST", S + "execute/getOrganizationDetails", ex -> session(ex, () -> Reply.json(groups(ex))));
        s.route("POST", S + "model/getOrgDetails", ex -> session(ex, () -> ok(new JsonPrimitive(groups(ex).toString()))));
        s.route("POST", S + "search/getUnitIds", MyWorkRoutes::unitIds);
        s.route("POST", S + "execute/getMsgTypes", ex -> session(ex, () -> {
            JsonObject answer = new JsonObject();
            answer.add("msgTypeList", data(ex).getAsJsonArray("messageTypes").deepCopy());
            return Reply.json(answer);
        }));
        s.route("POST", S + "projectType/getProjectTypes", ex -> session(ex, () -> {
            JsonObject types = new JsonObject();
            types.add("projectTypes", data(ex).getAsJsonArray("projectTypes").deepCopy());
            return ok(types);
        }));

        // feeds
        s.route("POST", S + "feed/retrieveRangeFeeds", MyWorkRoutes::feeds);
        s.route("POST", S + "feed/getFeed", ex -> session(ex, () -> feedList(ex, "feedDetails", one(ex, ex.param("feedKey")))));
        s.route("POST", S + "feed/getUpdatedFeed", ex -> session(ex, () -> feedList(ex, "feedDetails", one(ex, ex.param("feedKey")))));
        s.route("POST", S + "feed/retrieveClusterFeeds", MyWorkRoutes::cluster);
        s.route("POST", S + "feed/retrieveFeedMsgDetails", MyWorkRoutes::feedDetails);
        s.route("POST", S + "feed/retrieveFeedThread", MyWorkRoutes::history);
        s.route("POST", S + "feed/updateFeed", MyWorkRoutes::updateFeed);

        // saved filters
        s.route("POST", S + "filter/getFilter", MyWorkRoutes::savedFilters);
        s.route("POST", S + "filter/saveFilter", MyWorkRoutes::saveFilter);
        s.route("POST", S + "filter/deleteFilter", MyWorkRoutes::deleteFilter);

        // the action box of a feed
        s.route("POST", S + "actionBox/getActionBox", MyWorkRoutes::actionBox);
        s.route("POST", S + "eventPanel/getPanelList", ex -> session(ex, () -> {
            JsonObject panels = new JsonObject();
            panels.add("eventPanelList", new JsonArray());
            panels.addProperty("feedKey", Integer.parseInt(ex.param("feedKey")));
            return ok(panels);
        }));
        s.route("POST", S + "{path}/getButtons", MyWorkRoutes::buttons);
        s.route("POST", S + "actionBox/getNextButtons", MyWorkRoutes::nextButtons);
        s.route("POST", S + "actionBox/getForm", MyWorkRoutes::form);
        s.route("POST", S + "actionBox/takeAction", MyWorkRoutes::takeAction);
        // config panels of a feed row
        s.route("POST", S + "eventPanel/executeDataService", MyWorkRoutes::panelOptions);
        s.route("POST", S + "eventPanel/executeService", MyWorkRoutes::executePanel);
        // the parameters of a screen a feed's action opens (also answered for FormService, part 17)
        s.route("POST", S + "redirect/getParams", ex -> session(ex, () -> {
            JsonArray parameters = new JsonArray();
            JsonObject date = new JsonObject();
            date.addProperty("paramKey", "scheduleDate");
            date.addProperty("paramVal", weekStart(ex).format(YMD));
            parameters.add(date);
            JsonObject response = new JsonObject();
            response.add("parameters", parameters);
            return ok(response);
        }));

        // messages of the feeds
        s.route("POST", S + "messaging/getCommentCodes", ex -> session(ex, () -> {
            JsonObject codes = new JsonObject();
            codes.add("commentCodes", data(ex).getAsJsonObject("commentCodes").deepCopy());
            return ok(codes);
        }));
        s.route("POST", S + "messaging/getCommentList", MyWorkRoutes::comments);
        s.route("POST", S + "messaging/addComment", MyWorkRoutes::addComment);
        s.route("POST", S + "messaging/updateStatus", ex -> commentStatus(ex, ex.param("msgStatus")));
        s.route("POST", S + "messaging/closeComment", ex -> commentStatus(ex, "C"));
        s.route("POST", S + "messaging/retrieveLatestComment", MyWorkRoutes::latestComments);
        s.route("POST", S + "messaging/getUnreadMsgCount", ex -> session(ex, () -> ok(BackgroundRoutes.unreadMessages(ex))));

        // More: the session's department, unit and units of the hierarchy; logout
        s.route("POST", S + "users/updateSession", MyWorkRoutes::switchDepartment);
        s.route("POST", S + "users/switchUnit", MyWorkRoutes::switchUnit);
        s.route("POST", S + "execute/getGeofenceDetailsForUnit", MyWorkRoutes::geofence);
        s.route("POST", S + "perspective/fetchUserPerspective", MyWorkRoutes::savedPerspective);
        s.route("POST", S + "perspective/{service}", MyWorkRoutes::perspective);
        s.route("POST", S + "users/logoutUser", ex -> {
            if (sessionOf(ex) == null) return Reply.html(200, "ER|Your session is not valid. Sign in again.");
            ex.store.endSession(sessionOf(ex).get("authToken").getAsString());
            return Reply.html(200, "OK");
        });

        // the calendar's projects and the smart search
        s.route("POST", S + "rtm/getCalendarData", MyWorkRoutes::calendar);
        s.route("POST", S + "search/{path}", MyWorkRoutes::search);
    }

    // ---- MyWork's own login form: its public messages, and the server's strings the login loads

    private static Reply publicMessages(Exchange ex) {
        return ok(data(ex).getAsJsonArray("publicMessages").deepCopy());
    }

    /** The server-side strings of the language (resources.json); an empty map leaves the app's own. */
    private static Reply resourceBundle(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject all = ex.store.seed("resources.json").getAsJsonObject("resources");
            String lang = ex.param("langCode");
            return ok(lang != null && all.has(lang) ? all.get(lang).deepCopy() : new JsonObject());
        });
    }

    static JsonObject data(Exchange ex) {
        return ex.store.seed("mywork.json");
    }

    // ---- session

    interface Answer {
        Reply get() throws Exception;
    }

    /** The answer, for a request with a live session's token; a refusal the app reads otherwise. */
    static Reply session(Exchange ex, Answer answer) throws Exception {
        if (sessionOf(ex) == null) return Reply.json(error("Your session is not valid. Sign in again."));
        return answer.get();
    }

    static JsonObject sessionOf(Exchange ex) {
        String token = ex.authToken();
        if (token == null || ex.store.session(token) == null) token = ex.param("pulseAuthToken");
        if (token == null || ex.store.session(token) == null) token = ex.param("loginAuthToken");
        return ex.store.session(token);
    }

    static Reply ok(JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("response", response);
        return Reply.json(answer);
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ER");
        answer.addProperty("response", message);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    // ---- the user's org structure

    /** The user's home unit with its departments, the unit the session is on, and the units the
     * user may switch to. */
    private static Reply orgStructure(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject session = sessionOf(ex);
            JsonObject unit = ex.store.unit();
            JsonObject home = new JsonObject();
            home.addProperty("unitId", unit.get("unitId").getAsString());
            home.addProperty("orgLevel", unit.get("unitOrgLevel").getAsString());
            home.addProperty("orgCategory", "STORE");
            home.addProperty("parentUnitId", unit.get("parentUnitId").getAsString());
            JsonArray deptIds = new JsonArray();
            JsonArray departments = new JsonArray();
            for (JsonElement e : unit.getAsJsonArray("departments")) {
                JsonObject d = new JsonObject();
                d.add("deptId", e.getAsJsonObject().get("deptId"));
                d.add("deptName", e.getAsJsonObject().get("deptName"));
                d.add("childDepartments", new JsonArray());
                departments.add(d);
                deptIds.add(d.get("deptId"));
            }
            home.add("deptIds", deptIds);
            JsonArray profiles = new JsonArray();
            profiles.add(ex.store.user(session.get("userId").getAsString()).get("profileId"));
            home.add("profileIds", profiles);
            JsonArray unitIds = new JsonArray();
            for (String id : csv(session.has("unitView") ? session.get("unitView").getAsString() : currentUnit(ex, session))) unitIds.add(id);
            home.add("unitIds", unitIds);
            JsonObject response = new JsonObject();
            response.add("homeUnit", home);
            response.add("homeUnitDepartments", departments);
            response.add("currentUnitDepartments", departments.deepCopy());
            response.add("switchableUnits", data(ex).getAsJsonArray("units").deepCopy());
            return ok(response);
        });
    }

    /** The unit the session is on: the one it switched to, else the store. */
    static String currentUnit(Exchange ex, JsonObject session) {
        return session.has("switchUnitId") ? session.get("switchUnitId").getAsString() : ex.store.unit().get("unitId").getAsString();
    }

    /** The org levels of the domain (the calendar's execution levels), the store's level the default. */
    private static JsonObject groups(Exchange ex) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", "OK");
        JsonObject groups = new JsonObject();
        groups.add("META", meta);
        groups.add("DATA", data(ex).getAsJsonArray("orgLevels").deepCopy());
        return groups;
    }

    /** The units of the user's hierarchy, each with its org level, as the smart search lists them. */
    private static Reply unitIds(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonArray units = new JsonArray();
            for (JsonElement e : data(ex).getAsJsonArray("units")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("entityId", u.get("unitId").getAsString());
                d.add("unitId", u.get("unitId"));
                d.add("unitName", u.get("unitName"));
                d.add("parentUnitId", u.get("parentUnitId"));
                d.addProperty("orgLevel", u.get("orgLevel").getAsInt());
                d.addProperty("unitCategory", u.get("orgCategory").getAsString());
                d.addProperty("isSelected", true);
                units.add(d);
            }
            JsonObject list = new JsonObject();
            list.add("storeDetails", units);
            JsonObject response = new JsonObject();
            response.addProperty("unitData", list.toString());
            return ok(response);
        });
    }

    // ---- feeds

    /** The first day of the current week, in this machine's time zone (the device's). */
    static LocalDate weekStart(Exchange ex) {
        DayOfWeek first = DayOfWeek.valueOf(ex.store.unit().get("weekStartDay").getAsString());
        return LocalDate.now(ZoneId.systemDefault()).with(TemporalAdjusters.previousOrSame(first));
    }

    /** A seeded feed as the app reads it: its day turned into dates and times. */
    static JsonObject shown(Exchange ex, JsonObject feed) {
        JsonObject f = feed.deepCopy();
        LocalDate day = weekStart(ex).plusDays(feed.get("day").getAsInt());
        long millis = day.atTime(8, 0).plusMinutes(feed.get("feedKey").getAsInt() % 600)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        f.addProperty("eventDate", day.format(YMD));
        f.addProperty("startDateTime", day.format(YMD));
        f.addProperty("endDateTime", day.plusDays(feed.has("days") ? feed.get("days").getAsInt() : 0).format(YMD));
        f.addProperty("displayDate", day.format(SHOWN));
        f.addProperty("txnDtm", millis);
        if (!f.has("lastUpdatedTime")) f.addProperty("lastUpdatedTime", day.format(SHOWN) + " 08:00 AM");
        for (String k : new String[]{"day", "days", "whyUrl", "howUrl", "infoUrl", "thread", "boxId"}) f.remove(k);
        return f;
    }

    static JsonArray seededFeeds(Exchange ex) {
        return data(ex).getAsJsonArray("feeds");
    }

    static JsonObject find(Exchange ex, String feedKey) {
        for (JsonElement e : seededFeeds(ex)) {
            if (e.getAsJsonObject().get("feedKey").getAsString().equals(feedKey)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray one(Exchange ex, String feedKey) {
        JsonArray list = new JsonArray();
        JsonObject feed = find(ex, feedKey);
        if (feed != null) list.add(shown(ex, feed));
        return list;
    }

    private static Reply feedList(Exchange ex, String key, JsonArray feeds) {
        JsonObject response = new JsonObject();
        response.add(key, feeds);
        response.addProperty("skipRecords", feeds.size());
        long last = 0;
        for (JsonElement e : feeds) last = Math.max(last, e.getAsJsonObject().get("txnDtm").getAsLong());
        response.addProperty("lastFetchTime", last);
        return ok(response);
    }

    private static Set<String> csv(String value) {
        Set<String> set = new HashSet<>();
        if (value != null) {
            for (String v : value.split(",")) if (!v.trim().isEmpty()) set.add(v.trim());
        }
        return set;
    }

    /**
     * The store's open feeds (no cluster children) of the selected dates that pass the filter,
     * newest first, one page after the cut-off time (or after skipRecords) of the last page.
     */
    private static Reply feeds(Exchange ex) throws Exception {
        return session(ex, () -> {
            Set<String> dates = csv(ex.param("selectedDates"));
            String store = ex.param("storeId");
            Set<String> statuses = csv(ex.param("status"));
            Set<String> priorities = csv(ex.param("priority"));
            Set<String> types = csv(ex.param("messageType"));
            String title = ex.param("feedTitle");
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement e : seededFeeds(ex)) {
                JsonObject f = shown(ex, e.getAsJsonObject());
                String status = f.get("status").getAsString();
                boolean match = "-1".equals(f.get("clusterChildId").getAsString())
                        && (store == null || store.equals(f.get("unitId").getAsString()))
                        && (dates.isEmpty() || dates.contains(f.get("eventDate").getAsString()))
                        && (statuses.isEmpty() ? !closed(status) : statuses.contains(status))
                        && (priorities.isEmpty() || priorities.contains(f.get("priority").getAsString()))
                        && (types.isEmpty() || types.contains(f.get("messageType").getAsString()))
                        && (title == null || f.get("feedTitle").getAsString().toLowerCase().contains(title.toLowerCase()));
                if (match) matching.add(f);
            }
            matching.sort((a, b) -> Long.compare(b.get("txnDtm").getAsLong(), a.get("txnDtm").getAsLong()));
            long cutOff = ex.param("cutOffTime") == null ? 0 : Long.parseLong(ex.param("cutOffTime"));
            int skip = ex.param("skipRecords") == null ? 0 : Integer.parseInt(ex.param("skipRecords"));
            JsonArray page = new JsonArray();
            for (JsonObject f : matching) {
                if (cutOff > 0 && f.get("txnDtm").getAsLong() >= cutOff) continue;
                if (skip-- > 0) continue;
                if (page.size() < PAGE) page.add(f);
            }
            return feedList(ex, "feedDetails", page);
        });
    }

    static boolean closed(String status) {
        return !status.isEmpty() && (CLOSED.contains(status.toUpperCase()) || "RC".equalsIgnoreCase(status));
    }

    /** The feeds of one cluster (its children), with the filter's status when one is sent. */
    private static Reply cluster(Exchange ex) throws Exception {
        return session(ex, () -> {
            String cluster = ex.param("clusterId");
            Set<String> statuses = csv(ex.param("status"));
            JsonArray children = new JsonArray();
            for (JsonElement e : seededFeeds(ex)) {
                JsonObject f = e.getAsJsonObject();
                if (cluster.equals(f.get("clusterId").getAsString()) && !"-1".equals(f.get("clusterChildId").getAsString())
                        && (statuses.isEmpty() || statuses.contains(f.get("status").getAsString()))) {
                    children.add(shown(ex, f));
                }
            }
            if (children.size() == 0) return Reply.json(error("This cluster has no feeds."));
            return feedList(ex, "clusterDetails", children);
        });
    }

    /** A feed's why, how and info pages. */
    private static Reply feedDetails(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject feed = find(ex, ex.param("feedKey"));
            if (feed == null) return Reply.json(error("This feed no longer exists."));
            JsonObject details = new JsonObject();
            for (String k : new String[]{"whyUrl", "howUrl", "infoUrl"}) {
                details.addProperty("attr_" + k, feed.has(k) ? feed.get(k).getAsString() : "");
            }
            details.addProperty("formTraceId", "");
            return ok(details);
        });
    }

    /** The thread of a feed's transaction: what was done to it, oldest first. */
    private static Reply history(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject feed = find(ex, ex.param("feedKey"));
            JsonArray threads = new JsonArray();
            if (feed != null && feed.get("transactionKey").getAsString().equals(ex.param("transactionKey")) && feed.has("thread")) {
                int seq = 0;
                for (JsonElement e : feed.getAsJsonArray("thread")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("actionSeq", String.valueOf(++seq));
                    t.addProperty("feedKey", feed.get("feedKey").getAsString());
                    threads.add(t);
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("infoMsg", threads.size() == 0 ? "No history for this feed." : "");
            response.add("feedThreads", threads);
            return ok(response);
        });
    }

    /** Marks a feed read (status R) or acknowledged; the change is added to its thread. */
    private static Reply updateFeed(Exchange ex) throws Exception {
        if (sessionOf(ex) == null) return Reply.html(200, "ER|Your session is not valid. Sign in again.");
        JsonObject feed = find(ex, ex.param("feedKey"));
        if (feed == null) return Reply.html(200, "ER|This feed no longer exists.");
        if (ex.param("status") != null && !closed(feed.get("status").getAsString())) feed.addProperty("status", ex.param("status"));
        if ("1".equals(ex.param("acknowledgeFlag"))) {
            feed.addProperty("acknowledgeFlag", 1);
            addThread(ex, sessionOf(ex), feed, "Acknowledged", "");
        }
        return Reply.html(200, "OK");
    }

    static void addThread(Exchange ex, JsonObject session, JsonObject feed, String result, String formParams) {
        JsonObject user = ex.store.user(session.get("userId").getAsString());
        JsonObject t = new JsonObject();
        t.addProperty("result", result);
        t.addProperty("userId", user.get("userId").getAsString());
        t.addProperty("userName", user.get("userName").getAsString());
        t.addProperty("creationTime", LocalDate.now(ZoneId.systemDefault()).format(SHOWN));
        t.addProperty("formParams", formParams);
        t.addProperty("formFlag", formParams.isEmpty() ? "N" : "Y");
        if (!feed.has("thread")) feed.add("thread", new JsonArray());
        feed.getAsJsonArray("thread").add(t);
        feed.addProperty("threadFlag", 1);
    }

    // ---- saved filters

    /** "OK|" and the user's filters of the category: name, criteria, id and owner of each. */
    private static Reply savedFilters(Exchange ex) {
        JsonObject session = sessionOf(ex);
        if (session == null) return Reply.html(200, "ER|Your session is not valid. Sign in again.");
        List<String> filters = new ArrayList<>();
        for (JsonElement e : data(ex).getAsJsonArray("savedFilters")) {
            JsonObject f = e.getAsJsonObject();
            String owner = f.get("owner").getAsString();
            if (f.get("category").getAsString().equals(ex.param("category"))
                    && (owner.equals("SYSTEM") || owner.equalsIgnoreCase(session.get("userId").getAsString()))) {
                filters.add(f.get("filterName").getAsString() + PART + f.get("criteria").getAsString() + PART
                        + f.get("filterId").getAsString() + PART + owner);
            }
        }
        return Reply.html(200, "OK|" + String.join(NEXT_FILTER, filters));
    }

    /** Saves the user's filter under a name not yet taken. */
    private static Reply saveFilter(Exchange ex) {
        JsonObject session = sessionOf(ex);
        if (session == null) return Reply.html(200, "ER|Your session is not valid. Sign in again.");
        String name = ex.param("filterName") == null ? "" : ex.param("filterName").trim();
        if (name.isEmpty()) return Reply.html(200, "ER|Enter a name for the filter.");
        JsonArray filters = data(ex).getAsJsonArray("savedFilters");
        for (JsonElement e : filters) {
            if (e.getAsJsonObject().get("filterName").getAsString().equalsIgnoreCase(name)) {
                return Reply.html(200, "ER|A filter named " + name + " already exists.");
            }
        }
        int last = 100;
        for (JsonElement e : filters) last = Math.max(last, Integer.parseInt(e.getAsJsonObject().get("filterId").getAsString().substring(1)));
        JsonObject f = new JsonObject();
        f.addProperty("filterId", "F" + (last + 1));
        f.addProperty("filterName", name);
        f.addProperty("criteria", ex.param("filterCriteria"));
        f.addProperty("owner", session.get("userId").getAsString());
        f.addProperty("category", ex.param("category"));
        filters.add(f);
        return Reply.html(200, "OK|" + f.get("filterId").getAsString());
    }

    private static Reply deleteFilter(Exchange ex) {
        JsonObject session = sessionOf(ex);
        if (session == null) return Reply.html(200, "ER|Your session is not valid. Sign in again.");
        JsonArray filters = data(ex).getAsJsonArray("savedFilters");
        for (int i = 0; i < filters.size(); i++) {
            JsonObject f = filters.get(i).getAsJsonObject();
            if (f.get("filterId").getAsString().equals(ex.param("filterId"))) {
                if (!f.get("owner").getAsString().equalsIgnoreCase(session.get("userId").getAsString())) {
                    return Reply.html(200, "ER|Only its owner may delete this filter.");
                }
                filters.remove(i);
                return Reply.html(200, "OK");
            }
        }
        return Reply.html(200, "ER|This filter no longer exists.");
    }

    // ---- the action box of a feed

    static JsonObject box(Exchange ex, JsonObject feed) {
        if (feed == null || !feed.has("boxId")) return null;
        return data(ex).getAsJsonObject("actionBoxes").getAsJsonObject(feed.get("boxId").getAsString());
    }

    private static Reply actionBox(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject feed = find(ex, ex.param("feedKey"));
            if (box(ex, feed) == null || closed(feed.get("status").getAsString())) return Reply.json(error("No action can be taken on this feed."));
            JsonObject response = new JsonObject();
            response.addProperty("boxId", feed.get("boxId").getAsString());
            response.addProperty("panelId", "");
            return ok(response);
        });
    }

    /** Buttons as the app reads them: without their next level, form and result. */
    private static JsonArray buttonList(String boxId, JsonArray buttons) {
        JsonArray list = new JsonArray();
        for (JsonElement e : buttons) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("boxId", boxId);
            b.addProperty("btnKey", b.get("btnId").getAsString());
            b.addProperty("btnFinal", b.has("next") ? "N" : "Y");
            b.addProperty("btnInput", b.has("form") ? "Y" : "N");
            b.addProperty("btnSvcKey", "");
            b.addProperty("btnSvcVal", "");
            b.addProperty("trackId", boxId + "." + b.get("btnId").getAsString());
            b.addProperty("trackText", b.get("btnName").getAsString());
            for (String k : new String[]{"next", "form", "result"}) b.remove(k);
            list.add(b);
        }
        return list;
    }

    private static Reply buttonAnswer(String boxId, JsonArray buttons, String token, String caption) {
        JsonObject response = new JsonObject();
        response.add("buttonArray", buttonList(boxId, buttons));
        response.addProperty("actionToken", token);
        response.addProperty("caption", caption);
        return ok(response);
    }

    /** The first level of the feed's action box, under a new action token for this feed. */
    private static Reply buttons(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject feed = find(ex, ex.param("feedKey"));
            JsonObject box = box(ex, feed);
            if (box == null || closed(feed.get("status").getAsString())) {
                JsonObject none = new JsonObject();
                none.addProperty("errorMsg", "No action can be taken on this feed.");
                return ok(none);
            }
            String token = UUID.randomUUID().toString();
            JsonObject tokens = data(ex).has("actionTokens") ? data(ex).getAsJsonObject("actionTokens") : new JsonObject();
            tokens.addProperty(token, feed.get("feedKey").getAsString());
            data(ex).add("actionTokens", tokens);
            return buttonAnswer(feed.get("boxId").getAsString(), box.getAsJsonArray("buttons"), token, box.get("caption").getAsString());
        });
    }

    /** The button a request names, found along the box's levels; null when the token is not this
     * feed's or no button has the id. */
    static JsonObject button(Exchange ex) {
        JsonObject tokens = data(ex).getAsJsonObject("actionTokens");
        String feedKey = ex.param("feedKey");
        if (tokens == null || feedKey == null || !tokens.has(String.valueOf(ex.param("actionToken")))
                || !feedKey.equals(tokens.get(ex.param("actionToken")).getAsString())) return null;
        JsonObject box = box(ex, find(ex, feedKey));
        return box == null ? null : button(box.getAsJsonArray("buttons"), ex.param("btnId"));
    }

    private static JsonObject button(JsonArray buttons, String id) {
        for (JsonElement e : buttons) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("btnId").getAsString().equals(id)) return b;
            if (b.has("next")) {
                JsonObject inner = button(b.getAsJsonArray("next"), id);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    private static Reply nextButtons(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject b = button(ex);
            if (b == null || !b.has("next")) {
                JsonObject none = new JsonObject();
                none.addProperty("errorMsg", "ER|This action is no longer available.");
                return ok(none);
            }
            return buttonAnswer(ex.param("boxId"), b.getAsJsonArray("next"), ex.param("actionToken"), b.get("btnName").getAsString());
        });
    }

    private static Reply form(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject b = button(ex);
            if (b == null) return Reply.json(error("This action is no longer available."));
            JsonArray fields = new JsonArray();
            if (b.has("form")) {
                for (JsonElement e : b.getAsJsonArray("form")) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    f.addProperty("boxId", ex.param("boxId"));
                    fields.add(f);
                }
            }
            JsonObject response = new JsonObject();
            response.add("formArray", fields);
            return ok(response);
        });
    }

    /**
     * Takes the action of a final button on the feed (multipart form): its form's mandatory values
     * must be there and numbers in range; the feed gets the button's result status and the action
     * goes into its thread. A refusal is "ER|message"; a survey button's answer names its form.
     */
    private static Reply takeAction(Exchange ex) {
        Map<String, String> form = multipart(ex);
        String token = form.get("authToken");
        if (token == null || ex.store.session(token) == null) return Reply.html(200, "ER|Your session is not valid. Sign in again.");
        JsonObject tokens = data(ex).getAsJsonObject("actionTokens");
        String feedKey = form.get("feedKey");
        JsonObject feed = find(ex, String.valueOf(feedKey));
        if (feed == null || tokens == null || !tokens.has(String.valueOf(form.get("actionToken")))
                || !feedKey.equals(tokens.get(form.get("actionToken")).getAsString())) {
            return Reply.html(200, "ER|This action is no longer available.");
        }
        if (closed(feed.get("status").getAsString())) return Reply.html(200, "ER|This feed is already closed.");
        JsonObject b = button(box(ex, feed).getAsJsonArray("buttons"), form.get("btnId"));
        if (b == null || b.has("next")) return Reply.html(200, "ER|This action is no longer available.");
        StringBuilder values = new StringBuilder();
        if (b.has("form")) {
            for (JsonElement e : b.getAsJsonArray("form")) {
                JsonObject f = e.getAsJsonObject();
                String value = form.get("Form_" + f.get("fldId").getAsString());
                boolean empty = value == null || value.trim().isEmpty();
                if (empty && "Y".equals(f.has("fldMandatory") ? f.get("fldMandatory").getAsString() : "")) {
                    return Reply.html(200, "ER|" + f.get("fldName").getAsString() + " is required.");
                }
                if (!empty && f.has("fldRange")) {
                    String[] range = f.get("fldRange").getAsString().split("-");
                    double v;
                    try {
                        v = Double.parseDouble(value);
                    } catch (NumberFormatException notNumber) {
                        return Reply.html(200, "ER|" + f.get("fldName").getAsString() + " must be a number.");
                    }
                    if (v < Double.parseDouble(range[0]) || v > Double.parseDouble(range[1])) {
                        return Reply.html(200, "ER|" + f.get("fldName").getAsString() + " must be between " + range[0] + " and " + range[1] + ".");
                    }
                }
                if (!empty) values.append(values.length() == 0 ? "" : ";").append(f.get("fldName").getAsString()).append(":").append(value);
            }
        }
        tokens.remove(form.get("actionToken"));
        feed.addProperty("status", b.get("result").getAsString());
        addThread(ex, ex.store.session(token), feed, b.get("btnName").getAsString(), values.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        // a survey action: the responder opens a new response of the button's form (trace id 0, as the forms' menu gives it)
        answer.addProperty("response", b.has("survey") ? "SURVEY|modelId=" + b.get("survey").getAsString() + "&formTraceId=0&txnCategory=R"
                : b.get("btnName").getAsString() + ": done.");
        return Reply.json(answer);
    }

    // ---- the session's department, unit and hierarchy

    /** The user data of a session (getValidUserData) shows the switches made in it. */
    static void applySwitches(Exchange ex, JsonObject session, JsonObject info) {
        if (session.has("switchDeptId")) {
            info.add("deptId", session.get("switchDeptId"));
            info.add("departmentName", session.get("switchDeptName"));
        }
        String unit = currentUnit(ex, session);
        JsonArray roles = new JsonArray();
        Set<String> picked = csv(session.has("unitView") ? session.get("unitView").getAsString() : unit);
        for (JsonElement e : data(ex).getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("unitId").getAsString().equals(unit)) {
                info.add("unitId", u.get("unitId"));
                info.add("unitName", u.get("unitName"));
                continue;
            }
            JsonObject node = new JsonObject();
            node.add("id", u.get("unitId"));
            node.add("name", u.get("unitName"));
            node.addProperty("type", "U");
            // A: a unit the user may add to the units seen; S: one seen already
            node.addProperty("state", picked.contains(u.get("unitId").getAsString()) ? "S" : "A");
            roles.add(node);
        }
        info.add("currentRoles", roles);
    }

    /** Moves the session to other departments (of the store's); the user data as it now is. */
    private static Reply switchDepartment(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject session = sessionOf(ex);
            List<String> known = new ArrayList<>();
            for (JsonElement d : ex.store.unit().getAsJsonArray("departments")) known.add(d.getAsJsonObject().get("deptId").getAsString());
            Set<String> ids = csv(ex.param("deptId"));
            if (ids.isEmpty() || !known.containsAll(ids)) return Reply.json(error("Choose one of the store's departments."));
            String names = ex.param("deptName") == null ? "" : ex.param("deptName");
            session.addProperty("switchDeptId", String.join(",", ids));
            session.addProperty("switchDeptName", names.endsWith(",") ? names.substring(0, names.length() - 1) : names);
            return SignInRoutes.validUserData(ex);
        });
    }

    /** Moves the session to another unit the user may switch to. */
    private static Reply switchUnit(Exchange ex) throws Exception {
        return session(ex, () -> {
            String unit = ex.param("switchUnitId");
            for (JsonElement e : data(ex).getAsJsonArray("units")) {
                if (e.getAsJsonObject().get("unitId").getAsString().equals(unit)) {
                    sessionOf(ex).addProperty("switchUnitId", unit);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("status", "OK");
                    answer.addProperty("response", "");
                    return Reply.json(answer);
                }
            }
            return Reply.json(error("You may not switch to unit " + unit + "."));
        });
    }

    /**
     * A unit's geofence (its latitude, longitude and radius in metres), when the data gives it one, and
     * whether the fence is checked at the home unit and in any unit (Y/N), when the data says so.
     */
    private static Reply geofence(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject fence = new JsonObject();
            for (JsonElement e : data(ex).getAsJsonArray("units")) {
                JsonObject u = e.getAsJsonObject();
                if (!u.get("unitId").getAsString().equals(ex.param("unitId"))) continue;
                if (u.has("latitude")) {
                    fence.addProperty("unitLatitude", u.get("latitude").getAsString());
                    fence.addProperty("unitLongitude", u.get("longitude").getAsString());
                    fence.addProperty("unitRadius", u.get("geofenceRadiusMeters").getAsString());
                }
                if (u.has("geofenceHomeUnit")) fence.add("GEO_FENCE_HOME_UNIT", u.get("geofenceHomeUnit"));
                if (u.has("geofenceAnyUnit")) fence.add("GEO_FENCE_ANY_UNIT", u.get("geofenceAnyUnit"));
            }
            JsonObject answer = new JsonObject();
            answer.add("META", MyWorkFormRoutes.status("OK"));
            answer.addProperty("DATA", fence.toString());
            return Reply.json(answer);
        });
    }

    /** The user's saved views (UNIT_VIEW, DEPT_VIEW), each with the units or departments seen. */
    private static Reply savedPerspective(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject session = sessionOf(ex);
            JsonArray tabs = new JsonArray();
            for (String category : new String[]{"UNIT_VIEW", "DEPT_VIEW"}) {
                String key = "UNIT_VIEW".equals(category) ? "unitView" : "deptView";
                if (!session.has(key)) continue;
                JsonObject tab = new JsonObject();
                tab.addProperty("category", category);
                tab.addProperty("criteria", session.get(key).getAsString());
                tab.add("userId", session.get("userId"));
                tabs.add(tab);
            }
            JsonObject response = new JsonObject();
            response.add("perspectiveData", tabs);
            return ok(response);
        });
    }

    /** Saves (or removes) the user's view: the units (UNIT_VIEW) or departments (DEPT_VIEW) seen. */
    private static Reply perspective(Exchange ex) {
        JsonObject session = sessionOf(ex);
        if (session == null) return Reply.html(200, "ER|Your session is not valid. Sign in again.");
        String key = "UNIT_VIEW".equals(ex.param("category")) ? "unitView" : "deptView";
        if ("removePerspective".equals(ex.param("service"))) {
            session.remove(key);
        } else if ("savePerspective".equals(ex.param("service")) && ex.param("criteria") != null) {
            session.addProperty(key, ex.param("criteria"));
        } else {
            return Reply.html(200, "ER|Nothing to save.");
        }
        return Reply.html(200, "OK");
    }

    // ---- messages

    /** A seeded message as the app reads it: its day turned into a time and a date shown. */
    static JsonObject message(Exchange ex, JsonObject m) {
        JsonObject c = m.deepCopy();
        LocalDate day = weekStart(ex).plusDays(m.get("day").getAsInt());
        c.addProperty("creationTime", m.has("creationTime") ? m.get("creationTime").getAsLong()
                : day.atTime(9, 0).plusMinutes(m.get("msgId").getAsInt() % 600).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        c.addProperty("displayDate", day.format(SHOWN));
        c.remove("day");
        return c;
    }

    static JsonArray messages(Exchange ex) {
        return data(ex).getAsJsonArray("messages");
    }

    /** The unread messages of a feed's cluster (all feeds when null): sent by others, status N. */
    static int unread(Exchange ex, String clusterId) {
        String user = sessionOf(ex).get("userId").getAsString();
        int n = 0;
        for (JsonElement e : messages(ex)) {
            JsonObject m = e.getAsJsonObject();
            if ((clusterId == null || clusterId.equals(m.get("clusterId").getAsString()))
                    && "N".equals(m.get("messageStatus").getAsString()) && !user.equalsIgnoreCase(m.get("userId").getAsString())) n++;
        }
        return n;
    }

    /**
     * With a cluster: the messages of that feed, oldest first. Without: the feeds that have messages
     * (of the selected dates), with their counts.
     */
    private static Reply comments(Exchange ex) throws Exception {
        return session(ex, () -> {
            String cluster = ex.param("clusterId");
            JsonObject response = new JsonObject();
            response.addProperty("lastFetchTime", System.currentTimeMillis());
            JsonArray list = new JsonArray();
            if (cluster != null) {
                // newest thread first, each thread in the order it was written
                List<JsonObject> thread = new ArrayList<>();
                for (JsonElement e : messages(ex)) {
                    if (cluster.equals(e.getAsJsonObject().get("clusterId").getAsString())) thread.add(message(ex, e.getAsJsonObject()));
                }
                thread.sort((a, b) -> a.get("msgMainId").getAsInt() != b.get("msgMainId").getAsInt()
                        ? b.get("msgMainId").getAsInt() - a.get("msgMainId").getAsInt() : a.get("msgId").getAsInt() - b.get("msgId").getAsInt());
                thread.forEach(list::add);
                response.add("commentDataList", list);
                return ok(response);
            }
            Set<String> dates = csv(ex.param("selectedDates"));
            JsonArray counts = new JsonArray();
            for (JsonElement e : seededFeeds(ex)) {
                JsonObject feed = shown(ex, e.getAsJsonObject());
                String key = feed.get("clusterId").getAsString();
                int count = 0;
                for (JsonElement m : messages(ex)) if (key.equals(m.getAsJsonObject().get("clusterId").getAsString())) count++;
                if (count == 0 || !(dates.isEmpty() || dates.contains(feed.get("eventDate").getAsString()))) continue;
                list.add(feed);
                JsonObject c = new JsonObject();
                c.addProperty("feedKey", feed.get("feedKey").getAsString());
                c.addProperty("clusterId", key);
                c.addProperty("count", count);
                c.addProperty("unread", unread(ex, key) > 0);
                counts.add(c);
            }
            response.add("commentDataList", list);
            response.add("countData", counts);
            return ok(response);
        });
    }

    /**
     * A new message on a feed, or a reply to one (multipart form, with its attachments): the text is
     * required, a new message needs whom it goes to and why.
     */
    private static Reply addComment(Exchange ex) throws Exception {
        Map<String, String> form = multipart(ex);
        JsonObject session = ex.store.session(form.get("authToken"));
        if (session == null) return Reply.json(error("Your session is not valid. Sign in again."));
        String text = decoded(form.get("plainText"));
        JsonObject feed = find(ex, String.valueOf(form.get("feedKey")));
        if (feed == null) return Reply.json(error("This feed no longer exists."));
        if (text.trim().isEmpty()) return Reply.json(error("Enter a message."));
        boolean reply = "R".equals(form.get("messageType"));
        if (!reply && (decoded(form.get("assignText")).isEmpty() || decoded(form.get("reasonText")).isEmpty())) {
            return Reply.json(error("Choose whom the message goes to and why."));
        }
        int id = 7000;
        for (JsonElement e : messages(ex)) id = Math.max(id, e.getAsJsonObject().get("msgId").getAsInt());
        JsonObject m = new JsonObject();
        m.addProperty("msgId", ++id);
        m.addProperty("msgParentId", reply ? Integer.parseInt(form.get("msgParentId").split(",")[0]) : 0);
        m.addProperty("msgMainId", reply ? Integer.parseInt(form.get("msgMainId").split(",")[0]) : id);
        m.addProperty("clusterId", feed.get("clusterId").getAsString());
        m.addProperty("feedKey", feed.get("feedKey").getAsInt());
        m.addProperty("userId", session.get("userId").getAsString());
        m.addProperty("creatorId", session.get("userId").getAsString());
        m.addProperty("messageType", reply ? "R" : "M");
        m.addProperty("messageStatus", "N");
        m.addProperty("reasonText", decoded(form.get("reasonText")));
        m.addProperty("comment", decoded(form.get("comment")));
        m.addProperty("plainComment", text);
        m.addProperty("link", form.getOrDefault("link", ""));
        JsonObject names = new JsonObject();
        names.addProperty("From", ex.store.user(session.get("userId").getAsString()).get("userName").getAsString());
        names.addProperty("To", reply ? "" : decoded(form.get("assignText")));
        m.addProperty("keyDescription", names.toString());
        JsonArray files = new JsonArray();
        for (Map.Entry<String, String> f : form.entrySet()) {
            if (f.getKey().equals(f.getValue()) && f.getKey().contains(".")) {
                JsonObject file = new JsonObject();
                file.addProperty("fileName", f.getKey());
                file.addProperty("displayName", f.getKey());
                files.add(file);
            }
        }
        m.addProperty("attachmentNames", files.size() == 0 ? "" : files.toString());
        m.addProperty("showReply", false);
        m.addProperty("day", (int) (LocalDate.now(ZoneId.systemDefault()).toEpochDay() - weekStart(ex).toEpochDay()));
        m.addProperty("creationTime", System.currentTimeMillis());
        messages(ex).add(m);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("response", String.valueOf(id));
        return Reply.json(answer);
    }

    private static String decoded(String value) {
        return value == null ? "" : java.net.URLDecoder.decode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Sets a message's status (read, closed); "OK", or "ER|" when there is no such message. */
    private static Reply commentStatus(Exchange ex, String status) {
        if (sessionOf(ex) == null) return Reply.html(200, "ER|Your session is not valid. Sign in again.");
        for (JsonElement e : messages(ex)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("msgId").getAsString().equals(ex.param("msgId"))) {
                m.addProperty("messageStatus", status);
                return Reply.html(200, "OK");
            }
        }
        return Reply.html(200, "ER|This message no longer exists.");
    }

    /** The messages written since fromTime. */
    private static Reply latestComments(Exchange ex) throws Exception {
        return session(ex, () -> {
            long from = ex.param("fromTime") == null ? 0 : Long.parseLong(ex.param("fromTime"));
            JsonArray list = new JsonArray();
            for (JsonElement e : messages(ex)) {
                JsonObject m = message(ex, e.getAsJsonObject());
                if (m.get("creationTime").getAsLong() >= from) list.add(m);
            }
            JsonObject response = new JsonObject();
            response.add("commentDataList", list);
            response.add("projDataList", new JsonArray());
            response.add("countData", new JsonArray());
            response.addProperty("lastFetchTime", System.currentTimeMillis());
            return ok(response);
        });
    }

    // ---- the calendar and the smart search

    /** The store's projects that run on a day from fromDate to toDate (yyyyMMdd). */
    private static Reply calendar(Exchange ex) throws Exception {
        return session(ex, () -> {
            String from = ex.param("fromDate");
            String to = ex.param("toDate");
            if (from.compareTo(to) > 0) {
                String first = to;
                to = from;
                from = first;
            }
            JsonArray projects = new JsonArray();
            for (JsonElement e : data(ex).getAsJsonArray("projects")) {
                JsonObject p = shown(ex, e.getAsJsonObject());
                if (p.get("startDateTime").getAsString().compareTo(to) <= 0 && p.get("endDateTime").getAsString().compareTo(from) >= 0
                        && p.get("unitId").getAsString().equals(ex.param("storeId"))) projects.add(p);
            }
            return feedList(ex, "projectData", projects);
        });
    }

    /** Feeds and messages whose text holds the search text (or that carry a tag), as search results. */
    private static Reply search(Exchange ex) throws Exception {
        return session(ex, () -> {
            String text = ex.param("searchData");
            if ("getMoreSearchData".equals(ex.param("path"))) text = ex.param("searchReference");
            String find = text == null ? "" : text.toLowerCase();
            if (find.isEmpty()) return Reply.json(error("Enter a text to search for."));
            boolean ignoreCase = !"N".equals(ex.param("ignoreCase"));
            JsonArray results = new JsonArray();
            // the feeds are MyWork's own; forms are searched by their part
            for (JsonElement e : "MYWORK".equals(ex.param("applicationId")) ? seededFeeds(ex) : new JsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String title = f.get("feedTitle").getAsString() + " " + f.get("feedDescription").getAsString();
                if (ignoreCase ? title.toLowerCase().contains(find) : title.contains(text)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("feedKey", f.get("feedKey").getAsInt());
                    r.addProperty("type", 1);
                    r.add("feedTitle", f.get("feedTitle"));
                    r.add("feedDescription", f.get("feedDescription"));
                    r.add("clusterId", f.get("clusterId"));
                    r.add("clusterChildId", f.get("clusterChildId"));
                    r.add("txnKey", f.get("transactionKey"));
                    r.addProperty("entityName", "FEED");
                    r.addProperty("searchParam", text);
                    results.add(r);
                }
            }
            JsonObject response = new JsonObject();
            response.add("searchData", "getMoreSearchData".equals(ex.param("path")) ? new JsonArray() : results);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("searchReference", text);
            answer.add("response", response);
            return Reply.json(answer);
        });
    }

    // ---- config panels

    /** The options of a drop-down panel, as the JSON text the app parses. */
    private static Reply panelOptions(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject panel = data(ex).getAsJsonObject("panels").getAsJsonObject(String.valueOf(ex.param("panelId")));
            JsonObject response = new JsonObject();
            response.addProperty("serviceResponse", panel != null && panel.has("options")
                    ? panel.getAsJsonArray("options").toString() : "ER|This panel has no options.");
            return ok(response);
        });
    }

    /**
     * Runs a panel on a feed: a drop-down option sets the feed's status (the row is then updated);
     * a responder panel answers with the page to open, for this week.
     */
    private static Reply executePanel(Exchange ex) throws Exception {
        return session(ex, () -> {
            JsonObject feed = find(ex, ex.param("feedKey"));
            JsonObject panel = data(ex).getAsJsonObject("panels").getAsJsonObject(String.valueOf(ex.param("panelId")));
            JsonObject result = new JsonObject();
            JsonObject response = new JsonObject();
            if (feed == null || panel == null || closed(feed.get("status").getAsString())) {
                result.addProperty("status", "ER");
                result.addProperty("message", "No action can be taken on this feed.");
            } else if (panel.has("options")) {
                String chosen = null;
                for (JsonElement e : panel.getAsJsonArray("options")) {
                    if (e.getAsJsonObject().get("key").getAsString().equals(ex.param("btnKey"))) chosen = e.getAsJsonObject().get("value").getAsString();
                }
                if (chosen == null) {
                    result.addProperty("status", "ER");
                    result.addProperty("message", "Choose one of the panel's options.");
                } else {
                    feed.addProperty("status", ex.param("btnKey"));
                    addThread(ex, sessionOf(ex), feed, chosen, "");
                    result.addProperty("status", "OK");
                    result.addProperty("message", chosen);
                    response.addProperty("postAction", "updateRow");
                }
            } else {
                result.addProperty("status", "OK");
                result.addProperty("message", "");
                result.addProperty("actionData", panel.get("actionData").getAsString() + weekStart(ex).format(YMD));
            }
            response.addProperty("serviceResponse", result.toString());
            return ok(response);
        });
    }

    /** The fields of a multipart/form-data body (a file part gives its file name); a url-encoded
     * body's fields otherwise. */
    static Map<String, String> multipart(Exchange ex) {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = ex.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            for (String name : Arrays.asList("authToken", "feedKey", "actionToken", "btnId")) {
                if (ex.param(name) != null) fields.put(name, ex.param(name));
            }
            return fields;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (String part : ex.body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String body = part.substring(headEnd + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            fields.put(name.group(1), file.find() ? file.group(1) : body);
        }
        return fields;
    }
}
