/*
 * Stand-in for the vendor's Store Manager server: the reads of associate delegations (the
 * delegation screen's first calls), from stubs/server/data/delegations.json.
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
        s.route("GET", BASE + "unit/map/hierarchylist/{unitId}.json",
                ex -> Reply.json(data(ex).getAsJsonObject("unitHierarchy").deepCopy()));
    }

    private static JsonObject data(Exchange ex) {
        return ex.store.seed("delegations.json");
    }

    /** The delegations of one function (-1: all) that overlap the dates (yyyyMMdd). */
    private static Reply delegations(Exchange ex) {
        String function = ex.param("functionId");
        long from = Long.parseLong(ex.param("from"));
        long to = Long.parseLong(ex.param("to"));
        JsonArray answer = new JsonArray();
        for (JsonElement e : data(ex).getAsJsonArray("delegations")) {
            JsonObject d = e.getAsJsonObject();
            boolean ofFunction = "-1".equals(function) || function.equals(d.get("functionId").getAsString());
            boolean overlaps = d.get("startDate").getAsLong() <= to && d.get("endDate").getAsLong() >= from;
            if (ofFunction && overlaps) answer.add(d.deepCopy());
        }
        return Reply.json(answer);
    }
}
