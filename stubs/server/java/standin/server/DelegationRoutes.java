/*
 * Stand-in for the vendor's Store Manager server: associate delegations (who acts for whom, in
 * which functions and when) and reporting managers, from stubs/server/data/delegations.json.
 * Writes change that data, so the next read shows them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DelegationRoutes {
    private static final String BASE = "/rws/controller/rosom/mobile/";

    private DelegationRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", BASE + "associateDelegation/fetch/activeDelegationFunctions.json",
                ex -> Reply.json(data(ex).getAsJsonArray("functions").deepCopy()));
        s.route("POST", BASE + "associateDelegation/fetch/{functionId}/{from}/{to}.json", DelegationRoutes::delegations);
        s.route("POST", BASE + "associateDelegation/map/fetch/{functionId}/{from}/{to}.json", DelegationRoutes::delegationMap);
        s.route("POST", BASE + "associateDelegation/save.json", DelegationRoutes::save);
        s.route("DELETE", BASE + "associateDelegation/delete/{instanceNo}.json", DelegationRoutes::delete);
        s.route("GET", BASE + "unit/map/hierarchylist/{unitId}.json",
                ex -> Reply.json(data(ex).getAsJsonObject("unitHierarchy").deepCopy()));
        s.route("POST", BASE + "hierarchy/context.json", DelegationRoutes::hierarchyContext);
        s.route("POST", BASE + "reportingHierarchy/add/override.json", ex -> saveOverride(ex, null));
        s.route("POST", BASE + "reportingHierarchy/update/override/{from}/{to}.json", ex -> saveOverride(ex, ex.param("from")));
        s.route("POST", BASE + "reportingHierarchy/delete/override.json", DelegationRoutes::deleteOverride);
        s.route("GET", BASE + "eligible/associates/{unitId}/{personId}/{from}/{to}/{kind}.json", DelegationRoutes::eligibleAssociates);
        s.route("GET", BASE + "eligible/profiles/{unitId}/{personId}/{from}/{to}/{kind}.json", DelegationRoutes::eligibleProfiles);
    }

    private static JsonObject data(Exchange ex) {
        return ex.store.seed("delegations.json");
    }

    /** A delegation as the app reads it: its seeded day offsets turned into dates. */
    private static JsonObject answer(Exchange ex, JsonObject d) {
        JsonObject a = d.deepCopy();
        a.addProperty("effectiveDate", RosterRoutes.skey(ex, d, "effDay", "effectiveDate"));
        a.addProperty("endDate", RosterRoutes.skey(ex, d, "endDay", "endDate"));
        a.remove("effDay");
        a.remove("endDay");
        return a;
    }

    /** The delegations of the given delegators (all when none) that overlap the dates and delegate the function (-1: any). */
    private static JsonArray matching(Exchange ex, JsonArray employees) {
        String function = ex.param("functionId");
        long from = Long.parseLong(ex.param("from"));
        long to = Long.parseLong(ex.param("to"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data(ex).getAsJsonArray("delegations")) {
            JsonObject d = answer(ex, e.getAsJsonObject());
            if (employees.size() > 0 && !employees.contains(d.get("employeeId"))) continue;
            if (d.get("effectiveDate").getAsLong() > to || d.get("endDate").getAsLong() < from) continue;
            boolean ofFunction = "-1".equals(function);
            for (JsonElement f : d.getAsJsonArray("delegateeDetails")) {
                ofFunction |= function.equals(RosterRoutes.str(f.getAsJsonObject(), "functionId"));
            }
            if (ofFunction) list.add(d);
        }
        return list;
    }

    /** Everyone in the store by user id and by associate id (delegators go by the one, delegates and managers by the other), to name. */
    private static JsonObject names(Exchange ex) {
        JsonObject names = new JsonObject();
        for (JsonElement e : ex.store.associates()) {
            JsonObject a = e.getAsJsonObject();
            names.addProperty(a.get("userId").getAsString(), a.get("name").getAsString());
            if (a.has("employeeId")) names.addProperty(a.get("employeeId").getAsString(), a.get("name").getAsString());
        }
        return names;
    }

    private static JsonArray body(Exchange ex) {
        return ex.json().isJsonArray() ? ex.json().getAsJsonArray() : new JsonArray();
    }

    /** [the delegations, user id to name]. */
    private static Reply delegations(Exchange ex) {
        JsonArray answer = new JsonArray();
        answer.add(matching(ex, body(ex)));
        answer.add(names(ex));
        return Reply.json(answer);
    }

    private static Reply delegationMap(Exchange ex) {
        JsonObject answer = new JsonObject();
        answer.add("delegatorList", matching(ex, body(ex)));
        answer.add("userNameMap", names(ex));
        return Reply.json(answer);
    }

    /** Adds a delegation (no instance number yet) or replaces the one with its number; refuses overlaps of the same delegator. */
    private static Reply save(Exchange ex) {
        JsonObject d = ex.json().getAsJsonObject().deepCopy();
        String employee = RosterRoutes.str(d, "employeeId");
        if (employee.isEmpty()) return RosterRoutes.decline("Choose the associate who delegates.");
        int eff = d.get("effectiveDate").getAsInt();
        int end = d.get("endDate").getAsInt();
        if (end < eff) return RosterRoutes.decline("The end date is before the start date.");
        boolean isNew = !d.has("delegationInstanceNo") || d.get("delegationInstanceNo").isJsonNull();
        JsonArray list = data(ex).getAsJsonArray("delegations");
        int next = 9001;
        int same = -1;
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = answer(ex, list.get(i).getAsJsonObject());
            int no = o.get("delegationInstanceNo").getAsInt();
            next = Math.max(next, no + 1);
            if (!isNew && no == d.get("delegationInstanceNo").getAsInt()) {
                same = i;
            } else if (employee.equals(RosterRoutes.str(o, "employeeId"))
                    && o.get("effectiveDate").getAsInt() <= end && o.get("endDate").getAsInt() >= eff) {
                return RosterRoutes.decline("The associate already has a delegation for these dates.");
            }
        }
        if (!isNew && same < 0) return RosterRoutes.decline("No such delegation.");
        int no = isNew ? next : d.get("delegationInstanceNo").getAsInt();
        d.addProperty("delegationInstanceNo", no);
        if (!d.has("delegateeDetails") || d.get("delegateeDetails").isJsonNull()) d.add("delegateeDetails", new JsonArray());
        for (JsonElement f : d.getAsJsonArray("delegateeDetails")) {
            f.getAsJsonObject().addProperty("delegationInstanceNo", no);
            f.getAsJsonObject().addProperty("employeeId", employee);
        }
        if (isNew) list.add(d); else list.set(same, d);
        return RosterRoutes.ok(isNew ? "Delegation saved." : "Delegation updated.");
    }

    private static Reply delete(Exchange ex) {
        JsonArray list = data(ex).getAsJsonArray("delegations");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("delegationInstanceNo").getAsString().equals(ex.param("instanceNo"))) {
                list.remove(i);
                return RosterRoutes.ok("Delegation deleted.");
            }
        }
        return RosterRoutes.decline("No such delegation.");
    }

    /** The parts of the hierarchy context the body asks for: units, categories, an associate's managers, delegable functions. */
    private static Reply hierarchyContext(Exchange ex) {
        JsonObject q = ex.json().getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("rmUnitHierarchies", data(ex).getAsJsonObject("unitHierarchy").deepCopy());
        answer.add("rmActiveHierarchyCategories", data(ex).getAsJsonArray("categories").deepCopy());
        answer.add("activeDelegations", data(ex).getAsJsonArray("functions").deepCopy());
        JsonArray managers = new JsonArray();
        String employee = RosterRoutes.str(q, "employeeId");
        long from = q.has("effectiveDate") ? q.get("effectiveDate").getAsLong() : 0;
        long to = q.has("endDate") ? q.get("endDate").getAsLong() : Long.MAX_VALUE;
        for (JsonElement e : data(ex).getAsJsonArray("reportingHierarchy")) {
            JsonObject r = e.getAsJsonObject();
            if (employee.equals(RosterRoutes.str(r, "employeeId")) && r.get("effectiveDate").getAsLong() <= to && r.get("endDate").getAsLong() >= from) {
                managers.add(r.deepCopy());
            }
        }
        answer.add("rmEmployeeHierarchy", managers);
        answer.add("rmUserNameMap", names(ex));
        return Reply.json(answer);
    }

    /** Whether a stored reporting manager is the one a request names: the associate's, of its category, for those dates. */
    private static boolean names(JsonObject o, JsonObject r, int from, int to) {
        return RosterRoutes.str(o, "employeeId").equals(RosterRoutes.str(r, "employeeId"))
                && RosterRoutes.str(o, "categoryId").equals(RosterRoutes.str(r, "categoryId"))
                && o.get("effectiveDate").getAsInt() == from && o.get("endDate").getAsInt() == to;
    }

    /** Adds a reporting manager (from null) or replaces the one that held the path's dates; refuses two managers of a category at once. */
    private static Reply saveOverride(Exchange ex, String from) {
        JsonObject r = ex.json().getAsJsonObject().deepCopy();
        for (String k : new String[]{"employeeId", "managerEntityId", "managerEntityType", "categoryId", "unitId"}) {
            if (RosterRoutes.str(r, k).isEmpty()) return RosterRoutes.decline("The reporting manager's " + k + " is missing.");
        }
        if (r.get("endDate").getAsInt() < r.get("effectiveDate").getAsInt()) return RosterRoutes.decline("The end date is before the start date.");
        JsonArray list = data(ex).getAsJsonArray("reportingHierarchy");
        int next = 1;
        int same = -1;
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            if (!RosterRoutes.str(o, "employeeId").equals(RosterRoutes.str(r, "employeeId"))) continue;
            next = Math.max(next, o.get("seqNo").getAsInt() + 1);
            if (from != null && names(o, r, Integer.parseInt(from), Integer.parseInt(ex.param("to")))) {
                same = i;
            } else if (RosterRoutes.str(o, "categoryId").equals(RosterRoutes.str(r, "categoryId"))
                    && o.get("effectiveDate").getAsInt() <= r.get("endDate").getAsInt() && o.get("endDate").getAsInt() >= r.get("effectiveDate").getAsInt()) {
                return RosterRoutes.decline("The associate already has a manager in this category for these dates.");
            }
        }
        if (from != null && same < 0) return RosterRoutes.decline("No such reporting manager.");
        r.addProperty("seqNo", same >= 0 ? list.get(same).getAsJsonObject().get("seqNo").getAsInt() : next);
        if (same >= 0) {
            list.set(same, r);
            return RosterRoutes.ok("Reporting manager updated.");
        }
        list.add(r);
        return RosterRoutes.ok("Reporting manager added.");
    }

    private static Reply deleteOverride(Exchange ex) {
        JsonObject r = ex.json().getAsJsonObject();
        JsonArray list = data(ex).getAsJsonArray("reportingHierarchy");
        for (int i = 0; i < list.size(); i++) {
            if (names(list.get(i).getAsJsonObject(), r, r.get("effectiveDate").getAsInt(), r.get("endDate").getAsInt())) {
                list.remove(i);
                return RosterRoutes.ok("Reporting manager deleted.");
            }
        }
        return RosterRoutes.decline("No such reporting manager.");
    }

    /** The unit's active associates, other than the one asking. */
    private static Reply eligibleAssociates(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : ex.store.associates()) {
            JsonObject a = e.getAsJsonObject();
            if (!ex.param("unitId").equals(a.get("homeUnitId").getAsString()) || a.get("personId").getAsString().equals(ex.param("personId"))) continue;
            JsonObject u = RosterRoutes.activeUser(ex, a);
            if ("A".equals(RosterRoutes.str(u, "empStatus"))) answer.add(u);
        }
        return Reply.json(answer);
    }

    /** The profiles a delegate or manager can be (the login context's profiles). */
    private static Reply eligibleProfiles(Exchange ex) {
        JsonArray answer = new JsonArray();
        for (JsonElement p : ex.store.seed("login-context.json").getAsJsonArray("userProfileList")) {
            answer.add(p.getAsJsonObject().get("profileId").getAsString());
        }
        return Reply.json(answer);
    }
}
