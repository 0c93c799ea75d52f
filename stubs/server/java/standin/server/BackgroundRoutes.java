/*
 * Stand-in for the vendor's servers as the app's background entry points call them: the feeds changed
 * since the last refresh (FeedsRefreshJob of the job queue), and a printable PDF of a week that PdfDownloadTask downloads and shares. Feeds are MyWork's
 * (stubs/server/data/mywork.json, see MyWorkRoutes); the PDF is made from the request.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        String text = "Exceptions of the week of " + ex.param("weekStartDate");
        String page = "BT /F1 14 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return Reply.html(200, pdf.toString());
    }
}
