/*
 * Stand-in for the vendor's servers as the app's background entry points call them: the feeds changed
 * since the last refresh (FeedsRefreshJob of the job queue), and a printable PDF of a week that PdfDownloadTask downloads and shares. Feeds are MyWork's
 * (stubs/server/data/mywork.json, see MyWorkRoutes); the PDF is made from the request.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class BackgroundRoutes {
    private BackgroundRoutes() {
    }

    static void register(StandInServer s) {
        s.route("POST", "/mywork/service/feed/retrieveLatestFeedsRange", BackgroundRoutes::latestFeeds);
        s.route("GET", "/rws/rta/operations/exceptionManagementPdf.jsp", BackgroundRoutes::weekPdf);
    }

    /** The store's open feeds (no cluster children) that changed after fromTime, and the time of the latest. */
    private static Reply latestFeeds(Exchange ex) throws Exception {
        return MyWorkRoutes.session(ex, () -> {
            long from = Long.parseLong(ex.param("fromTime"));
            long last = from;
            JsonArray feeds = new JsonArray();
            for (JsonElement e : MyWorkRoutes.seededFeeds(ex)) {
                JsonObject f = MyWorkRoutes.shown(ex, e.getAsJsonObject());
                long time = f.get("txnDtm").getAsLong();
                if (time > from && "-1".equals(f.get("clusterChildId").getAsString())
                        && f.get("unitId").getAsString().equals(ex.param("storeId")) && !MyWorkRoutes.closed(f.get("status").getAsString())) {
                    feeds.add(f);
                    last = Math.max(last, time);
                }
            }
            JsonObject response = new JsonObject();
            response.add("feedDetails", feeds);
            response.addProperty("skipRecords", feeds.size());
            response.addProperty("lastFetchTime", last);
            return MyWorkRoutes.ok(response);
        });
    }

    /** The ids of the messages others sent that the user has not read (BadgeCountJob counts them). */
    static JsonObject unreadMessages(Exchange ex) {
        String user = MyWorkRoutes.sessionOf(ex).get("userId").getAsString();
        JsonArray ids = new JsonArray();
        for (JsonElement e : MyWorkRoutes.messages(ex)) {
            JsonObject m = e.getAsJsonObject();
            if ("N".equals(m.get("messageStatus").getAsString()) && !user.equalsIgnoreCase(m.get("userId").getAsString())) ids.add(m.get("msgId"));
        }
        JsonObject response = new JsonObject();
        response.add("unreadMsgIds", ids);
        return response;
    }

    /** A one-page PDF naming the week asked for, for a signed-in user; a refusal otherwise. */
    private static Reply weekPdf(Exchange ex) {
        if (ex.store.session(ex.authToken()) == null) return Reply.html(401, "Your session has expired.");
        return Reply.bytes(200, "application/pdf", ScheduleReports.pdfOf(List.of("Exceptions of the week of " + ex.param("weekStartDate"))));
    }
}
