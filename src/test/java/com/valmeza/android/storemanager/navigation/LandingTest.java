/*
 * Signs a manager in through RSMLoginActivity with MyWork switched on, then drives the landing's
 * drawer. setup stores the session token, the language and the MyWork flag before building the
 * login activity, and takes the landing it starts. One test taps every module row and checks
 * whether it opened an activity or replaced the container's fragment. Another logs out from the
 * last row and checks the server, the stored user and the job queue.
 */
package com.valmeza.android.storemanager.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.account.managers.recivers.activities.LogoutReceiverActivity;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storemanager.about.RSMAboutFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.delegation.RSMDelegationFragment;
import com.valmeza.android.storemanager.disclaimer.RSMDisclaimerFragment;
import com.valmeza.android.storemanager.forecast.RSMForecastFragment;
import com.valmeza.android.storemanager.help.RSMHelpFragment;
import com.valmeza.android.storemanager.incoming.IncomingHolderFragment;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.login.RSMSettingActivity;
import com.valmeza.android.storemanager.mystore.RSMMyStorePhoneFragment;
import com.valmeza.android.storemanager.newhire.RSMNewHireTabFragment;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftsPhoneActivity;
import com.valmeza.android.storemanager.preplan.RSMPreplanFragment;
import com.valmeza.android.storemanager.reports.RSMReportsFragment;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendar_Phone;
import com.valmeza.android.storemanager.roster.RSMAssociateRosterFragment;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklySchedulePhoneFragment;
import com.valmeza.android.storemanager.switchstore.phone.RSMSwitchStoreFragmentPhone;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardExceptionMgmtPhoneFragment;
import com.valmeza.android.storemanager.workload.RSMWorkloadFragment;
import com.valmeza.android.storemanager.workpattern.associate_template.RSMAssociateTemplateFragment;
import com.valmeza.android.storepulse.jobs.MessageRefreshJob;
import com.valmeza.android.testsupport.StandIn;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The landing RSMLoginActivity opens (with MyWork connected): its drawer of modules, and logging out from it. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {
    private StandInServer server;
    private Application app;
    private String token;
    private RSMLandingActivity landing;
    /**
     * The drawer is looked up once, after the landing exists, and both tests tap rows through it.
     */
    private ListView drawer;

    @Before
    public void loggedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start();
        // The token is kept because the logout test checks that exactly this session is gone from
        // the server.
        token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // commit writes synchronously, so the flag is stored before the login activity is built
        // below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INTEGRATE_MYWORK", true).commit();
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        // StandIn.next supplies the landing that the login activity started.
        landing = StandIn.next(RSMLandingActivity.class);
        drawer = landing.findViewById(R.id.lv_drawer);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The drawer lists every module the manager may use; each row opens its module's top screen. */
    @Test
    public void drawerOpensEachModule() {
        List<Class<?>> screens = Arrays.asList(RSMMyStorePhoneFragment.class, RSMWeeklySchedulePhoneFragment.class,
                RSMTimecardExceptionMgmtPhoneFragment.class, RSMAssociateRosterFragment.class, RSMNewHireTabFragment.class,
                RSMRequestCalendar_Phone.class, RSMOpenShiftsPhoneActivity.class, RSMForecastFragment.class,
                RSMWorkloadFragment.class, RSMPreplanFragment.class, RSMAssociateTemplateFragment.class,
                RSMDelegationFragment.class, RSMReportsFragment.class, RSMSwitchStoreFragmentPhone.class,
                IncomingHolderFragment.class, RSMSettingActivity.class, RSMAboutFragment.class, RSMHelpFragment.class,
                RSMDisclaimerFragment.class);
        // One row per screen plus logout as the last: 19 screens give 20 rows, with logout at
        // position 19.
        assertEquals(screens.size() + 1, drawer.getCount());
        assertEquals(landing.getString(R.string.LOGOUT), drawer.getItemAtPosition(screens.size()));
        for (int i = 0; i < screens.size(); i++) {
            shadowOf(drawer).performItemClick(i);
            shadowOf(Looper.getMainLooper()).idle();
            View shown;
            // getNextStartedActivity removes the intent it returns, so a later row never sees an
            // activity started by an earlier one.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
                // The started activity is built from its own intent; asSubclass fails if the
                // listed class is not an Activity.
                Activity screen = Robolectric.buildActivity(screens.get(i).asSubclass(Activity.class), started).setup().get();
                shown = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            } else {
                // Without a started activity, the row must have replaced the fragment in the
                // landing's container.
                Fragment screen = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
                assertEquals(screens.get(i), screen.getClass());
                shown = screen.getView();
            }
            // isShown is true only if the view and all its ancestors are visible and attached to a
            // window.
            assertTrue(drawer.getItemAtPosition(i) + " shows", shown.isShown());
        }
    }

    /**
     * Job 17: logging out unregisters the device from push and ends the session on the server, then signs in anew;
     * the job queue starts anew (initJobManager), so a job of the session still waiting is gone.
     */
    @Test
    public void logoutUnregistersPushAndEndsSession() {
        // Signing in registered one push device for this manager.
        assertEquals(1, server.store().pushDevices("mgr101").size());
        // The job is queued in the session being logged out, so the count of 0 below shows that
        // the queue was rebuilt.
        ValmezaApplication.getInstance().getJobManager().addJob(new MessageRefreshJob(true));
        // Logout is the drawer's last row.
        shadowOf(drawer).performItemClick(drawer.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.started(LogoutReceiverActivity.class);
        // After logout, the server must hold no push device for the manager and no session for the
        // token.
        assertEquals(0, server.store().pushDevices("mgr101").size());
        assertNull(server.store().session(token));
        // The stored user id is cleared to an empty string.
        assertEquals("", TempDataStore.getInstance().getString("USER_ID"));
        assertEquals(0, ValmezaApplication.getInstance().getJobManager().count());
    }
}
