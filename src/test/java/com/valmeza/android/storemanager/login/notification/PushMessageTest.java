package com.valmeza.android.storemanager.login.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.login.RSMSplashActivity;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.testsupport.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Job 127: push messages as Google Play services hands them to the app: the c2dm broadcast goes to Firebase's
 * receiver, which starts the app's messaging service (the manifest's MESSAGING_EVENT service); a new token is
 * kept for the push registration, a data message is shown as a notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private Application app;
    private StandInServer server;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Delivers a message as Play services does: a c2dm broadcast of high priority (handed on in the foreground)
     * to Firebase's receiver, which queues it and starts the messaging service the intent resolves to.
     */
    @SuppressWarnings("unchecked")
    private void deliver(Intent broadcast) throws Exception {
        app.sendBroadcast(broadcast.setPackage(app.getPackageName()).addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        ResolveInfo resolved = app.getPackageManager().resolveService(start, 0);
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(resolved.serviceInfo.name);
        Robolectric.buildService(service, start).create().startCommand(0, 1);
    }

    private static Intent dataMessage(String key, String value) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234").putExtra(key, value);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void newTokenIsRegisteredAtLogin() throws Exception {
        List<String> tokens = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tokens.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        // Firebase hands a new token to the same service starter (here wrapped in the receiver's broadcast)
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1");
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("wrapped_intent", token.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)));
        StandIn.await(() -> !tokens.isEmpty());
        assertEquals("fcm-token-1", tokens.get(0));
        assertEquals("fcm-token-1", PreferenceManager.getDefaultSharedPreferences(app).getString("REGISTRATION_ID", ""));

        SignedIn.landing(server);
        assertEquals("fcm-token-1", server.store().pushDevices("mgr101").get(0).getAsJsonObject().get("REGISTRATION_ID").getAsString());
    }

    @Test
    public void dataMessageIsShownAndOpensTheApp() throws Exception {
        deliver(dataMessage("message", "The schedule of next week is published"));
        StandIn.await(() -> !posted().isEmpty());
        Notification shown = posted().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());
        assertEquals("The schedule of next week is published", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(RSMSplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, open.getAction());
        assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** A notification message that arrives while the app is open is shown with its title as the text. */
    @Test
    public void notificationMessageInTheOpenAppIsShown() throws Exception {
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234")
                .putExtra("gcm.n.e", "1").putExtra("gcm.notification.title", "Roster changed"));
        StandIn.await(() -> !posted().isEmpty());
        assertEquals("Roster changed", shadowOf(posted().get(0)).getContentText().toString());
    }

    /** A message with nothing to tell (an empty text) posts no notification. */
    @Test
    public void emptyMessageIsNotShown() throws Exception {
        deliver(dataMessage("message", ""));
        deliver(dataMessage("message", "Shift swap approved"));
        StandIn.await(() -> !posted().isEmpty());
        assertEquals(1, posted().size());
        assertEquals("Shift swap approved", shadowOf(posted().get(0)).getContentText().toString());
    }
}
