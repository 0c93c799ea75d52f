package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.FeedDetailsActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.PushNotificationRedirect;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storemanager.login.RSMSplashActivity;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.jobs.BadgeCountJob;
import com.valmeza.android.storepulse.jobs.FeedsRefreshJob;
import com.valmeza.android.storepulse.jobs.MessageRefreshJob;
import com.valmeza.android.storepulse.jobs.ProjectExtractJob;
import com.valmeza.android.testsupport.StandIn;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Job 132: the jobs of the app's job queue (the JobManager of ValmezaApplication.initJobManager), queued as the
 * program queues them, against the stand-in server; and job 134: a tap on a feed notification
 * (NotificationClickReceiver) or a push notification (PushNotificationRedirect) opens the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class JobQueueTest {
    private StandInServer server;
    private Application app;
    private LandingActivity mywork;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        MyWork.landing(server);
        mywork = MyWork.shortcut(R.string.INCOMING);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private JsonObject seeded(String list, String key, String value) {
        for (com.google.gson.JsonElement e : server.store().seed("mywork.json").getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + key + " " + value);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Job 132 (feeds refresh) and 134: a feed new on the server comes with the refresh and is notified; its tap opens it. */
    @Test
    public void refreshedFeedIsNotifiedAndOpens() {
        MyWork.await(() -> mywork.findViewById(R.id.pulse_feed_list_view) != null);
        JsonObject feed = seeded("feeds", "feedKey", "5003").deepCopy();
        feed.addProperty("feedKey", "5010");
        feed.addProperty("clusterId", "5010");
        feed.addProperty("feedTitle", "Restock the bakery");
        feed.addProperty("taskCount", 0);
        server.store().seed("mywork.json").getAsJsonArray("feeds").add(feed);
        // the refresh as it queues itself (nothing in the app queues the first one), due in 5 seconds
        long due = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        ValmezaApplication.getInstance().getJobManager().addJob(new FeedsRefreshJob());
        StandIn.await(() -> System.nanoTime() > due);
        // the queue (version 1) takes a delayed job when a job is next queued: a message refresh, as after a message is sent
        ValmezaApplication.getInstance().getJobManager().addJob(new MessageRefreshJob(false));
        MyWork.await(() -> shadowOf(notifications()).getNotification(5010) != null);
        Notification shown = shadowOf(notifications()).getNotification(5010);
        assertEquals("Restock the bakery", shadowOf(shown).getContentTitle().toString());
        assertNotNull(DataFactory.getInstance().getPulseDao().getFeed("5010", 0));

        shadowOf(app).clearNextStartedActivities();
        try {
            shown.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = StandIn.started(FeedDetailsActivity.class);
        assertEquals("5010", ((PulseFeed) details.getSerializableExtra("FEED")).getFeedKey());
    }

    /** Job 134: a push notification of a feed opens the feed, loaded from the server. */
    @Test
    public void pushNotificationOpensTheFeed() {
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(PushNotificationRedirect.class, new Intent(app, PushNotificationRedirect.class).putExtra("feedKey", "5002")).setup();
        Intent details = StandIn.started(FeedDetailsActivity.class);
        PulseFeed feed = (PulseFeed) details.getSerializableExtra("FEED");
        assertEquals("Freezer temperature check", feed.getFeedTitle());
    }

    /** Job 134: in a process started anew since the landing (another pid), a tap opens the app instead. */
    @Test
    public void tapInANewProcessOpensTheApp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("App_PID", android.os.Process.myPid() + 1).commit();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(PushNotificationRedirect.class, new Intent(app, PushNotificationRedirect.class).putExtra("feedKey", "5002")).setup();
        StandIn.started(RSMSplashActivity.class);
    }

    /** Job 132 (project extract, message refresh): a thread viewed is stored; a reply since is brought in by the refresh. */
    @Test
    public void messageRefreshBringsReplies() {
        PulseFeed feed = DataFactory.getInstance().getPulseDao().getFeed("5001", 0);
        HashMap<String, String> query = new HashMap<>();
        query.put("feedKey", "5001");
        query.put("clusterId", "5001");
        query.put("unitCategory", "STORE");
        ValmezaApplication.getInstance().getJobManager().addJob(new ProjectExtractJob(query, "messaging", "5001", false, true, feed));
        MyWork.await(() -> DataFactory.getInstance().getCommentDao().countByClusterId("5001") > 0);

        ValmezaApplication.getInstance().getJobManager().addJob(new MessageRefreshJob(false));
        MyWork.await(() -> GlobalData.getInstance().containsKey("116"));
        JsonObject reply = seeded("messages", "msgId", "7001").deepCopy();
        reply.addProperty("msgId", 7101);
        reply.addProperty("msgParentId", 7001);
        reply.addProperty("comment", "Yes, all labels are up.");
        reply.addProperty("creationTime", System.currentTimeMillis());
        server.store().seed("mywork.json").getAsJsonArray("messages").add(reply);
        ValmezaApplication.getInstance().getJobManager().addJob(new MessageRefreshJob(false));
        MyWork.await(() -> DataFactory.getInstance().getCommentDao().findByClusterAndMsgAndFeedKey("5001", 7101, 5001) != null);
    }

    /** Job 132 (badge count): the messaging tab shows how many messages of others are unread. */
    @Test
    public void badgeCountShowsUnreadMessages() {
        int unread = 0;
        JsonArray messages = server.store().seed("mywork.json").getAsJsonArray("messages");
        for (com.google.gson.JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if ("N".equals(m.get("messageStatus").getAsString()) && !"mgr101".equals(m.get("userId").getAsString())) unread++;
        }
        ValmezaApplication.getInstance().getJobManager().addJob(new BadgeCountJob());
        TabLayout tabs = mywork.findViewById(R.id.tabs);
        TextView badge = tabs.getTabAt(LandingActivity.messagingTab).getCustomView().findViewById(R.id.badgeView);
        String expected = String.valueOf(unread);
        MyWork.await(() -> expected.equals(badge.getText().toString()) && badge.getVisibility() == android.view.View.VISIBLE);
    }

    /** Job 134: a push notification whose feed cannot be loaded (the server is unreachable) opens the app. */
    @Test
    public void pushNotificationWithoutTheServerOpensTheApp() {
        server.stop();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(PushNotificationRedirect.class, new Intent(app, PushNotificationRedirect.class).putExtra("feedKey", "5002")).setup();
        // screens that lose the server may start others meanwhile (the login)
        MyWork.await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (RSMSplashActivity.class.getName().equals(next.getComponent().getClassName())) return true;
            }
            return false;
        });
    }
}
