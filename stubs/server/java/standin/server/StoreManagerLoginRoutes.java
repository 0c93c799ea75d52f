/*
 * Stand-in for the vendor's servers: what the Store Manager login needs beyond the sign-in chain.
 * The kernel's address answers when the Store Manager settings check that it can be reached, and
 * the MyWork server gives the setup (system codes) and event panels that connecting the MyWork
 * session reads.
 */
package standin.server;

import com.google.gson.JsonObject;

final class StoreManagerLoginRoutes {

    private StoreManagerLoginRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/kernel", ex -> Reply.html(200, "<html><head><title>Kernel</title></head><body></body></html>"));
        s.route("POST", "/mywork/service/util/getSystemCodes", StoreManagerLoginRoutes::systemCodes);
        s.route("POST", "/mywork/service/eventPanel/getAllPanelList", StoreManagerLoginRoutes::eventPanels);
    }

    /** One code set of the domain, by attrType: the list of its entries under its type. */
    private static Reply systemCodes(Exchange ex) {
        if (ex.store.session(ex.param("authToken")) == null) return Reply.json(invalidSession());
        String type = ex.param("attrType");
        JsonObject codes = ex.store.seed("mywork-setup.json").getAsJsonObject("systemCodes");
        JsonObject response = new JsonObject();
        if (type != null && codes.has(type)) response.add(type, codes.get(type).deepCopy());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("response", response);
        return Reply.json(answer);
    }

    private static Reply eventPanels(Exchange ex) {
        if (ex.store.session(ex.param("authToken")) == null) return Reply.json(invalidSession());
        JsonObject response = new JsonObject();
        response.add("eventPanelList", ex.store.seed("mywork-setup.json").getAsJsonArray("eventPanels").deepCopy());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("response", response);
        return Reply.json(answer);
    }

    private static JsonObject invalidSession() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ER");
        answer.addProperty("response", "Your session is not valid. Sign in again.");
        return answer;
    }
}
