/*
 * Checks the lock-and-release path for an external input device. Before each test a StandIn server
 * is started and a landing signed in. The field selector is then opened and a device row clicked,
 * and the Always or Once button decides whether GlobalData's EXTERNAL_INPUT_LOCKED flag is set and
 * a notification is posted under id 9090. For Always, the notification's content view is inflated
 * and its button fired. The service intent that click started is then run through Robolectric
 * until the flag clears and the notification is gone.
 */
package com.valmeza.android.components.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.ExternalFieldSelectorActivity;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 131: an input device picked "always" for a form field is locked, and a notification says so; its release
 * button starts DeviceReleaseService, which unlocks the device and takes the notification away.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReleaseTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server StandIn.start returns is handed straight to SignedIn.landing, so signing in
        // finishes before any test opens the selector; the landing it returns is not kept.
        SignedIn.landing(StandIn.start());
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The field selector as ActivityLauncher.startFieldSelector opens it; the device of this row is picked. */
    private ExternalFieldSelectorActivity pick(String device) {
        ExternalFieldSelectorActivity selector = Robolectric.buildActivity(ExternalFieldSelectorActivity.class,
                new Intent(app, ExternalFieldSelectorActivity.class)).setup().get();
        RecyclerView list = selector.findViewById(R.id.deviceList);
        // RecyclerView binds no rows until it is measured and laid out, and nothing lays it out
        // here by itself, so it gets an exact size before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Only rows bound by that layout are searched; a device whose row falls outside it is not
        // found and the AssertionError below is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (device.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                list.getChildAt(i).performClick();
                return selector;
            }
        }
        throw new AssertionError("no device " + device);
    }

    @Test
    public void lockNotificationReleasesTheDevice() {
        // pick returns the selector only after the row click, so the Always button is pressed with
        // that device already chosen.
        pick("Bluetooth thermometer").findViewById(R.id.btnAlways).performClick();
        assertTrue(GlobalData.getInstance().getBoolean(GlobalData.EXTERNAL_INPUT_LOCKED));
        Notification lock = shadowOf(notifications).getNotification(9090);
        // The notification's RemoteViews are applied into a throwaway FrameLayout so its title and
        // button can be read and clicked like ordinary views.
        View shown = lock.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.DEVICE_LOCKED_MSG, "Bluetooth thermometer"), ((TextView) shown.findViewById(R.id.title)).getText().toString());

        shown.findViewById(R.id.button1).performClick();
        // getNextStartedService takes the next intent from Robolectric's record of started
        // services, so the button click must have started the release service for the check below
        // to pass.
        Intent release = shadowOf(app).getNextStartedService();
        assertEquals(DeviceReleaseService.class.getName(), release.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is created and
        // handed the intent with flags 0 and start id 1.
        Robolectric.buildService(DeviceReleaseService.class, release).create().startCommand(0, 1);
        // StandIn.await is used instead of a direct assert, so both effects, the cleared flag and
        // the missing notification, may arrive after startCommand returns.
        StandIn.await(() -> !GlobalData.getInstance().getBoolean(GlobalData.EXTERNAL_INPUT_LOCKED)
                && shadowOf(notifications).getNotification(9090) == null);
    }

    /** Picked for once, the device is not locked and no notification is posted. */
    @Test
    public void onceLocksNothing() {
        // The same pick as the first test, but the Once button must leave the flag false and post
        // nothing under 9090.
        pick("Bluetooth thermometer").findViewById(R.id.btnOnce).performClick();
        assertFalse(GlobalData.getInstance().getBoolean(GlobalData.EXTERNAL_INPUT_LOCKED));
        assertNull(shadowOf(notifications).getNotification(9090));
    }
}
