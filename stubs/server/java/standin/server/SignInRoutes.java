/*
 * Stand-in for the vendor's servers: the start and sign-in chain. Device activation (DAS),
 * the kernel's device check, licence and web sign-in, the MyWork session calls, and the Store
 * Manager login context, strings, store search and logout calls.
 *
 * Sign-in is a plain stand-in: it accepts the registration code (if seeded) and the user name it is
 * given (MyWork's own login form: a user of users.json), and answers with URLs that point back at
 * this server and a token. The licence server always refuses.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds handlers for the activation, kernel, MyWork and Store Manager paths on the given server,
 * and each handler reads path parameters or the JSON body from its Exchange, reads or changes the
 * shared Store, and answers with JSON or a small HTML page. Device registration hands out device
 * tokens that the device check and migration later look up. Sign-in creates a session whose
 * authToken the later session, login-context, resource and store-search calls must present, and
 * those calls answer with an error while the token has no session.
 */
final class SignInRoutes {
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    /** Weeks of the mobile calendar before and after the current one. */
    private static final int CALENDAR_WEEKS = 8;

    private SignInRoutes() {
    }

    static void register(StandInServer s) {
        // device activation server
        s.route("POST", "/das", ex -> Reply.json(status("OK")));
        s.route("POST", "/das/register/migratedevice", SignInRoutes::migrateDevice);
        s.route("POST", "/das/register/{code}", SignInRoutes::registerDevice);

        // kernel
        s.route("POST", "/kernel/auth/validatedevice/{domainKey}.json", SignInRoutes::validateDevice);
        s.route("POST", "/kernel/auth/user/licensedproducts.json", SignInRoutes::refuseLicence);
        s.route("POST", "/kernel/auth/license/products.rest", SignInRoutes::refuseLicence);
        s.route("POST", "/kernel/auth/license/products.rest.json", SignInRoutes::refuseLicence);

        // web sign-in (SSO page): a form, then the sign-in answer in a <pre>; MyWork's own login form
        // posts userId to the same path and reads JSON
        for (String server : new String[]{"/kernel", "/mywork"}) {
            s.route("GET", server + "/service/users/validateUser", SignInRoutes::signInPage);
            s.route("POST", server + "/service/users/validateUser", SignInRoutes::signInAnswer);
        }

        // MyWork session
        s.route("POST", "/mywork/service/users/loginSuccess", SignInRoutes::loginSuccess);
        s.route("POST", "/mywork/service/users/getValidUserData", SignInRoutes::validUserData);
        s.route("POST", "/mywork/service/provider/getProviderList", SignInRoutes::providerList);

        // Store Manager server
        s.route("GET", "/rws/views/authenticate/M/{view}.view", SignInRoutes::formLoginPage);
        s.route("POST", "/rws/views/authenticate/M/{view}.view", SignInRoutes::formLoginAnswer);
        s.route("POST", "/rws/controller/rws/weekplan/mobile/schedule/rosom/mobileschedulecontext/new/{applicationId}/{deviceType}.json",
                SignInRoutes::loginContext);
        s.route("GET", "/rws/controller/rosom/mobile/resources/{appId}/{langCode}/{lastUpdatedTime}.json", SignInRoutes::resources);
        s.route("POST", "/rws/controller/rosom/unit/search.json", SignInRoutes::searchStores);
        s.route("GET", "/rws/controller/rosom/mobile/auth/user/licensedproducts.json", ex -> Reply.json(new JsonArray()));
        s.route("DELETE", "/rws/controller/rosom/mobile/device/{userId}/{applicationId}/{deviceType}.json", SignInRoutes::removeDevice);
        s.route("POST", "/rws/controller/rosom/mobile/device/unregister/{userId}/{applicationId}/{deviceType}.json", SignInRoutes::removeDevice);
        s.route("POST", "/rws/controller/rosom/authorization/invalidatesession.json", SignInRoutes::invalidateSession);
    }

    // ---- device activation

    private static Reply registerDevice(Exchange ex) {
        String code = ex.param("code");
        JsonObject reg = ex.store.registration(code);
        if (reg == null) return Reply.json(error("ER", "message", "The registration code " + code + " is not valid."));
        JsonElement body = ex.json();
        String token = ex.store.registerDevice(reg.get("code").getAsString(), body.isJsonObject() ? body.getAsJsonObject() : null);
        return Reply.json(registrationAnswer(ex, reg, token));
    }

    /** A registration that is out of date moves to a new device token. */
    private static Reply migrateDevice(Exchange ex) {
        String oldToken = ex.jsonField("deviceToken");
        JsonObject device = ex.store.device(oldToken);
        if (device == null) return Reply.json(error("ER", "message", "This device is not registered."));
        JsonObject reg = ex.store.registration(device.get("registrationCode").getAsString());
        ex.store.retireDevice(oldToken);
        JsonElement body = ex.json();
        String token = ex.store.registerDevice(reg.get("code").getAsString(), body.isJsonObject() ? body.getAsJsonObject() : null);
        return Reply.json(registrationAnswer(ex, reg, token));
    }

    private static JsonObject registrationAnswer(Exchange ex, JsonObject reg, String deviceToken) {
        JsonObject answer = reg.getAsJsonObject("settings").deepCopy();
        answer.addProperty("status", "OK");
        answer.addProperty("message", "");
        answer.addProperty("domainId", reg.get("domainKey").getAsString());
        JsonArray domains = ex.store.registrationsOfClient(reg.get("client").getAsString());
        JsonObject domainMap = new JsonObject();
        List<String> keys = new ArrayList<>();
        for (JsonElement d : domains) {
            keys.add(d.getAsJsonObject().get("domainKey").getAsString());
            domainMap.addProperty(d.getAsJsonObject().get("domainKey").getAsString(), d.getAsJsonObject().get("code").getAsString());
        }
        // a list and map of domains only when the client has more than one to choose from
        answer.addProperty("DOMAINS", keys.size() > 1 ? String.join(",", keys) : "");
        if (keys.size() > 1) answer.addProperty("domainMap", domainMap.toString());
        answer.addProperty("languageSelection", reg.getAsJsonArray("languages").toString());
        answer.addProperty("kernelWebUrl", ex.base + "/kernel");
        answer.addProperty("deviceToken", deviceToken);
        return answer;
    }

    // ---- kernel

    private static Reply validateDevice(Exchange ex) {
        if (ex.store.device(ex.jsonField("deviceToken")) != null) return Reply.json(status("OK"));
        return Reply.json(error("INVALID_DEVICE", "message", "This device is no longer registered."));
    }

    /** The licence server's stand-in: no product is ever licensed. */
    private static Reply refuseLicence(Exchange ex) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", "ER");
        meta.addProperty("message", "No licensed product for this user.");
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        answer.add("data", new JsonArray());
        return Reply.json(answer);
    }

    private static Reply signInPage(Exchange ex) {
        String domainKey = ex.param("domainKey") == null ? "" : ex.param("domainKey");
        return Reply.html(200, "<html><head><title>Sign in</title></head><body>"
                + "<form method=\"post\" action=\"" + ex.path + "\">"
                + "<input type=\"hidden\" name=\"domainKey\" value=\"" + html(domainKey) + "\"/>"
                + "<label>User <input type=\"text\" name=\"user\"/></label>"
                + "<label>Password <input type=\"password\" name=\"password\"/></label>"
                + "<button type=\"submit\">Sign in</button></form></body></html>");
    }

    /** Signs in the user it is given; the answer is read from the page's <pre>. */
    private static Reply signInAnswer(Exchange ex) {
        if (ex.param("userId") != null) return validateUser(ex);
        String user = ex.param("user");
        JsonObject answer;
        if (user == null || user.trim().isEmpty()) {
            answer = error("ER", "response", "Enter your user name.");
        } else {
            String token = ex.store.signIn(user.trim(), ex.param("domainKey"));
            answer = status("OK");
            answer.add("response", sessionAnswer(ex.store.session(token)));
        }
        return Reply.html(200, "<html><body><pre>" + text(answer.toString()) + "</pre></body></html>")
                .header("Set-Cookie", "_shibsession_standin=" + System.nanoTime() + "; Path=/");
    }

    /** MyWork's own login form (userId, password): a user of the data is signed in, the answer is JSON. */
    private static Reply validateUser(Exchange ex) {
        String user = ex.param("userId").trim();
        if (ex.store.listedUser(user) == null) return Reply.json(error("ER", "response", "The user name or password is not valid."));
        JsonObject answer = status("OK");
        answer.add("response", sessionAnswer(ex.store.session(ex.store.signIn(user, ex.param("domainKey")))));
        return Reply.json(answer);
    }

    // ---- MyWork session

    private static Reply loginSuccess(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(error("ER", "response", "Your session is not valid. Sign in again."));
        JsonObject answer = status("OK");
        answer.add("response", sessionAnswer(session));
        return Reply.json(answer);
    }

    private static JsonObject sessionAnswer(JsonObject session) {
        JsonObject r = new JsonObject();
        r.addProperty("authToken", session.get("authToken").getAsString());
        r.addProperty("loginKey", session.get("authToken").getAsString());
        r.addProperty("userId", session.get("userId").getAsString());
        r.addProperty("domainId", session.get("domainId").getAsString());
        r.addProperty("domainKey", session.get("domainKey").getAsString());
        r.addProperty("expiresOn", session.get("expiresOn").getAsLong());
        return r;
    }

    static Reply validUserData(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(error("ER", "response", "Your session is not valid. Sign in again."));
        JsonObject user = ex.store.user(session.get("userId").getAsString());
        JsonObject unit = ex.store.unit();
        JsonObject info = new JsonObject();
        info.addProperty("loginAuthToken", session.get("authToken").getAsString());
        info.addProperty("userId", user.get("userId").getAsString());
        info.addProperty("userName", user.get("userName").getAsString());
        info.addProperty("profileId", user.get("profileId").getAsString());
        info.addProperty("profileName", user.get("profileName").getAsString());
        info.addProperty("deptId", user.get("deptId").getAsString());
        info.addProperty("departmentName", user.get("departmentName").getAsString());
        info.addProperty("jobTitle", user.get("jobTitle").getAsString());
        info.addProperty("orgLevel", user.get("orgLevel").getAsInt());
        info.addProperty("langCode", user.get("langCode").getAsString());
        info.addProperty("language", user.get("langCode").getAsString());
        info.addProperty("userType", user.get("userType").getAsString());
        info.addProperty("unitId", unit.get("unitId").getAsString());
        info.addProperty("unitName", unit.get("unitName").getAsString());
        info.addProperty("unitSKey", unit.get("unitSkey").getAsString());
        info.addProperty("unitOrgLevel", unit.get("unitOrgLevel").getAsString());
        info.addProperty("maxOrgLevel", unit.get("unitOrgLevel").getAsString());
        info.addProperty("parentUnitId", unit.get("parentUnitId").getAsString());
        info.addProperty("parentUnitSKey", "");
        info.addProperty("timeZoneLong", unit.get("timeZone").getAsString());
        info.addProperty("unitCategory", "STORE");
        info.addProperty("sessionTimeOut", String.valueOf(Store.SESSION_MILLIS / 60000));
        info.addProperty("dateFormat", "MM/dd/yyyy");
        info.addProperty("isSwitch", "N");
        info.addProperty("cognosUrl", "");
        info.addProperty("docViewer", "");
        info.addProperty("docUrl", "");
        info.addProperty("waterMarkUrl", "");
        info.add("assumableRoles", new JsonArray());
        info.add("currentRoles", new JsonArray());
        MyWorkRoutes.applySwitches(ex, session, info);
        JsonObject data = new JsonObject();
        data.add("permission", user.getAsJsonArray("permission").deepCopy());
        data.add("userData", info);
        JsonObject answer = status("OK");
        answer.add("response", data);
        return Reply.json(answer);
    }

    private static Reply providerList(Exchange ex) {
        String token = ex.jsonField("authToken");
        if (token == null) token = ex.authToken();
        if (ex.store.session(token) == null) return Reply.json(error("ER", "response", "Your session is not valid. Sign in again."));
        URI own = URI.create(ex.base);
        String providers = ex.store.seed("providers.json").getAsJsonArray("providers").toString()
                .replace("${scheme}", own.getScheme())
                .replace("${host}", own.getHost())
                .replace("${port}", String.valueOf(own.getPort()));
        JsonObject answer = status("OK");
        answer.add("response", JsonParser.parseString(providers));
        return Reply.json(answer);
    }

    // ---- Store Manager server

    private static Reply formLoginPage(Exchange ex) {
        return Reply.html(200, "<html><head><title>Store Manager</title></head><body>"
                + "<form method=\"post\" action=\"" + ex.path + "\">"
                + "<label>User <input type=\"text\" name=\"user\"/></label>"
                + "<label>Password <input type=\"password\" name=\"password\"/></label>"
                + "<button type=\"submit\">Sign in</button></form></body></html>");
    }

    /** The page's text is the sign-in answer, read by the app's LOGINJS bridge. */
    private static Reply formLoginAnswer(Exchange ex) {
        String user = ex.param("user");
        JsonObject answer = new JsonObject();
        if (user == null || user.trim().isEmpty()) {
            answer.addProperty("status", "FAILURE");
            answer.addProperty("message", "Enter your user name.");
        } else {
            JsonObject session = ex.store.session(ex.store.signIn(user.trim(), ex.param("domainKey")));
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("message", "");
            answer.addProperty("authToken", session.get("authToken").getAsString());
            answer.addProperty("expiresOn", session.get("expiresOn").getAsString());
            answer.addProperty("localeCode", ex.store.user(user.trim()).get("langCode").getAsString());
        }
        return Reply.html(200, "<html><body>" + text(answer.toString()) + "</body></html>");
    }

    /** Registers the device for push messages and answers with the manager's login context. */
    private static Reply loginContext(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(401, error("ER", "message", "Your session has expired."));
        JsonObject user = ex.store.user(session.get("userId").getAsString());
        JsonElement body = ex.json();
        JsonObject device = body.isJsonObject() ? body.getAsJsonObject().deepCopy() : new JsonObject();
        device.addProperty("applicationId", ex.param("applicationId"));
        device.addProperty("deviceType", ex.param("deviceType"));
        ex.store.registerPushDevice(user.get("userId").getAsString(), device);

        JsonObject unit = SwitchStoreRoutes.currentUnit(ex.store, session);
        JsonObject ctx = ex.store.seed("login-context.json").deepCopy();
        JsonObject basic = new JsonObject();
        basic.addProperty("userId", user.get("userId").getAsString());
        basic.addProperty("userName", user.get("userName").getAsString());
        basic.addProperty("profileId", SwitchStoreRoutes.profileId(session, user));
        basic.addProperty("primaryProfileId", user.get("profileId").getAsString());
        basic.addProperty("deptId", user.get("deptId").getAsString());
        basic.addProperty("unitId", unit.get("unitId").getAsString());
        ctx.add("userBasicDetails", basic);
        JsonObject current = new JsonObject();
        for (String k : new String[]{"unitId", "unitName", "unitOrgLevel", "unitSkey", "parentUnitId"}) current.add(k, unit.get(k));
        ctx.add("currentUnit", current);
        ctx.addProperty("unitTimeZone", unit.get("timeZone").getAsString());
        ctx.addProperty("personId", user.get("personId").getAsInt());
        ctx.add("associateBasicDetails", AboveStoreRoutes.loginAssociates(ex.store, unit));
        ctx.add("mobileWeeksCalendar", weeks(unit));
        // a district's are its stores' departments (with their staff groups)
        JsonArray departments = unit.getAsJsonArray("departments").deepCopy();
        for (JsonElement child : AboveStoreRoutes.children(ex.store, unit.get("unitId").getAsString())) departments.addAll(child.getAsJsonObject().getAsJsonArray("departments").deepCopy());
        JsonArray staffGroups = new JsonArray();
        for (JsonElement d : departments) staffGroups.addAll(d.getAsJsonObject().getAsJsonArray("staffGrpList"));
        ctx.add("departments", departments);
        ctx.add("staffGroups", staffGroups);
        return Reply.json(ctx).header("Set-Cookie", "JSESSIONID=RWS" + session.get("authToken").getAsString() + "; Path=/");
    }

    /** Weeks around today, each keyed by its first day (yyyyMMdd), with its fiscal week. */
    private static JsonArray weeks(JsonObject unit) {
        LocalDate today = LocalDate.now(ZoneId.of(unit.get("timeZone").getAsString()));
        DayOfWeek first = DayOfWeek.valueOf(unit.get("weekStartDay").getAsString());
        LocalDate start = today.with(TemporalAdjusters.previousOrSame(first)).minusWeeks(CALENDAR_WEEKS);
        JsonArray weeks = new JsonArray();
        for (int i = 0; i <= 2 * CALENDAR_WEEKS; i++) {
            LocalDate weekStart = start.plusWeeks(i);
            // fiscal week 1 is the week that holds the first week-start day of the year
            LocalDate yearStart = weekStart.withDayOfYear(1).with(TemporalAdjusters.nextOrSame(first));
            int fiscalWeek = (int) ((weekStart.toEpochDay() - yearStart.toEpochDay()) / 7) + 1;
            int fiscalYear = weekStart.getYear();
            if (weekStart.isBefore(yearStart)) {
                LocalDate prevStart = weekStart.minusYears(1).withDayOfYear(1).with(TemporalAdjusters.nextOrSame(first));
                fiscalWeek = (int) ((weekStart.toEpochDay() - prevStart.toEpochDay()) / 7) + 1;
                fiscalYear--;
            }
            JsonObject week = new JsonObject();
            week.addProperty("dateKey", Integer.parseInt(weekStart.format(YMD)));
            week.addProperty("weekStartDate", weekStart.format(YMD));
            week.addProperty("weekEndDate", weekStart.plusDays(6).format(YMD));
            week.addProperty("fiscalWeek", fiscalWeek);
            week.addProperty("dayNumber", fiscalWeek);
            week.addProperty("yearCode", (fiscalYear % 100) * 100 + fiscalWeek);
            weeks.add(week);
        }
        return weeks;
    }

    private static Reply resources(Exchange ex) {
        if (ex.store.session(ex.authToken()) == null) return Reply.json(401, error("ER", "message", "Your session has expired."));
        JsonObject seed = ex.store.seed("resources.json");
        long lastModified = seed.get("resourceLastModified").getAsLong();
        JsonObject answer = new JsonObject();
        answer.addProperty("resourceLastModified", lastModified);
        long since;
        try {
            since = Long.parseLong(ex.param("lastUpdatedTime"));
        } catch (NumberFormatException e) {
            since = 0;
        }
        if (since < lastModified) {
            JsonObject all = seed.getAsJsonObject("resources");
            String lang = ex.param("langCode");
            answer.add("resource", all.has(lang) ? all.get(lang).deepCopy() : new JsonObject());
        }
        return Reply.json(answer);
    }

    /** The store whose geofence holds the given point; an empty answer when none does. */
    private static Reply searchStores(Exchange ex) {
        if (ex.store.session(ex.authToken()) == null) return Reply.json(401, error("ER", "message", "Your session has expired."));
        JsonObject unit = ex.store.unit();
        JsonObject answer = new JsonObject();
        try {
            double lat = Double.parseDouble(ex.jsonField("latitude"));
            double lon = Double.parseDouble(ex.jsonField("longitude"));
            double meters = distanceMeters(lat, lon, unit.get("latitude").getAsDouble(), unit.get("longitude").getAsDouble());
            if (meters <= unit.get("geofenceRadiusMeters").getAsDouble()) {
                answer.addProperty("storeId", unit.get("unitId").getAsString());
                answer.addProperty("storeName", unit.get("unitName").getAsString());
                answer.addProperty("distance", Math.round(meters));
            }
        } catch (RuntimeException missingPoint) {
            return Reply.json(422, error("ER", "message", "latitude and longitude are required."));
        }
        return Reply.json(answer);
    }

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Reply removeDevice(Exchange ex) {
        boolean removed = ex.store.removePushDevice(ex.param("userId"), ex.param("applicationId"), ex.param("deviceType"));
        JsonObject answer = status("OK");
        answer.addProperty("removed", removed);
        return Reply.json(answer);
    }

    private static Reply invalidateSession(Exchange ex) {
        ex.store.endSession(ex.param("authToken"));
        return Reply.json(status("OK"));
    }

    // ---- helpers

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject error(String status, String messageKey, String message) {
        JsonObject o = status(status);
        o.addProperty(messageKey, message);
        return o;
    }

    /** Escapes text for an HTML attribute value. */
    private static String html(String s) {
        return text(s).replace("\"", "&quot;");
    }

    /** Escapes text for HTML element content. */
    private static String text(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
