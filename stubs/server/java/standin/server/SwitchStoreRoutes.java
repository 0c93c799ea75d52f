/*
 * Stand-in for the vendor's Store Manager server: switching the signed-in manager to another
 * unit and role, and back to the home store. The units come from stubs/server/data/switchstore.json
 * (the home store is store.json's); the session keeps the unit and role switched to, and the login
 * context that the app then reads (SignInRoutes) is the one of that unit.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class SwitchStoreRoutes {
    private static final String BASE = "/rws/controller/rosom/";

    private SwitchStoreRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", BASE + "unit/unitInfoForSwitchStore.json", SwitchStoreRoutes::switchableUnits);
        s.route("GET", BASE + "authorization/switchstoreprofile.json", SwitchStoreRoutes::switchStoreProfile);
        s.route("GET", BASE + "authorization/switchtohomeunit.json", SwitchStoreRoutes::switchToHomeUnit);
    }

    /** The home store or a unit of switchstore.json; null for an unknown id. */
    static JsonObject unit(Store store, String unitId) {
        if (store.unit().get("unitId").getAsString().equals(unitId)) return store.unit();
        for (JsonElement e : store.seed("switchstore.json").getAsJsonArray("units")) {
            if (e.getAsJsonObject().get("unitId").getAsString().equals(unitId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The unit the session works in: the one switched to, else the home store. */
    static JsonObject currentUnit(Store store, JsonObject session) {
        return session.has("switchUnitId") ? unit(store, session.get("switchUnitId").getAsString()) : store.unit();
    }

    /** The role the session works in: the one switched to, else the user's own. */
    static String profileId(JsonObject session, JsonObject user) {
        return (session.has("switchProfileId") ? session.get("switchProfileId") : user.get("profileId")).getAsString();
    }

    /** The associates of a unit: the home store's are associates.json's. */
    static JsonArray associates(Store store, JsonObject unit) {
        return unit.has("associates") ? unit.getAsJsonArray("associates") : store.associates();
    }

    /** One page of the units other than the current one that match the filter (org level 0: any; id and name as parts). */
    private static Reply switchableUnits(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(401, answer("0", "Your session has expired."));
        String current = currentUnit(ex.store, session).get("unitId").getAsString();
        int orgLevel = intParam(ex, "orgLevel", 0);
        int pageSize = Math.max(1, intParam(ex, "pageSize", 30));
        int pageNo = Math.max(1, intParam(ex, "pageNo", 1));
        JsonArray all = new JsonArray();
        JsonArray matching = new JsonArray();
        for (JsonElement e : ex.store.seed("switchstore.json").getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("unitId").getAsString().equals(current)) continue;
            all.add(u);
            if ((orgLevel == 0 || u.get("unitOrgLevel").getAsInt() == orgLevel)
                    && contains(u.get("unitId").getAsString(), ex.param("unitId"))
                    && contains(u.get("unitId").getAsString() + " - " + u.get("unitName").getAsString(), ex.param("unitName"))) {
                matching.add(u);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.size(), pageNo * pageSize); i++) {
            JsonObject u = matching.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("unitId", u.get("unitId"));
            row.add("unitName", u.get("unitName"));
            row.add("roles", u.get("roles").deepCopy());
            page.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("switchableUnits", page);
        data.addProperty("filteredUnits", matching.size());
        data.addProperty("pageSize", pageSize);
        data.addProperty("displayType", "LIST");
        data.addProperty("totalSwitchUnits", all.size());
        JsonObject answer = answer("1", "");
        answer.add("data", data);
        return Reply.json(answer);
    }

    /** Moves the session to the unit and role asked for, if the unit offers that role. */
    private static Reply switchStoreProfile(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(401, answer("0", "Your session has expired."));
        JsonObject unit = unit(ex.store, ex.param("switchUnitId"));
        String profileId = ex.param("switchProfId");
        if (unit == null || !unit.has("roles")) return Reply.json(answer("0", "You cannot switch to store " + ex.param("switchUnitId") + "."));
        for (JsonElement r : unit.getAsJsonArray("roles")) {
            JsonObject role = r.getAsJsonObject();
            if (role.get("profileId").getAsString().equals(profileId)) {
                session.addProperty("switchUnitId", unit.get("unitId").getAsString());
                session.addProperty("switchProfileId", profileId);
                return Reply.json(answer("1", "Switched to " + unit.get("unitName").getAsString() + " as " + role.get("name").getAsString() + "."));
            }
        }
        return Reply.json(answer("0", "You cannot work as " + profileId + " in " + unit.get("unitName").getAsString() + "."));
    }

    private static Reply switchToHomeUnit(Exchange ex) {
        JsonObject session = ex.store.session(ex.authToken());
        if (session == null) return Reply.json(401, answer("0", "Your session has expired."));
        if (!session.has("switchUnitId")) return Reply.json(answer("0", "You are in your home store."));
        session.remove("switchUnitId");
        session.remove("switchProfileId");
        return Reply.json(answer("1", "Back in " + ex.store.unit().get("unitName").getAsString() + "."));
    }

    /** The name filter matches the unit's "id - name" label, which the filter screens show. */
    private static boolean contains(String value, String part) {
        return part == null || value.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    private static int intParam(Exchange ex, String name, int otherwise) {
        try {
            return Integer.parseInt(ex.param(name));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static JsonObject answer(String statusCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode);
        o.addProperty("message", message);
        return o;
    }
}
