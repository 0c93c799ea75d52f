package com.valmeza.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.account.managers.accountsetting.activities.UtilsSettingActivity;
import com.valmeza.android.account.managers.logins.WebLoginActivity;
import com.valmeza.android.account.managers.qrcodeproject.activities.QRCodeScannerActivity;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.login.RSMSplashActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the start: device registration, the sign-in page,
 * then (signed in) the landing, its drawer and each module it opens. On each screen every control and text it
 * shows has a size and lies inside the window (or in a list or scroll view that brings it in); each touch lands on
 * the control it aims at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void walkFromTheStart() {
        RSMSplashActivity splash = launch();
        UtilsSettingActivity settings = StandIn.next(UtilsSettingActivity.class);
        QRCodeScannerActivity scanner = StandIn.next(QRCodeScannerActivity.class);
        assertUsable("device registration", scanner);
        Dialog key = ((DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
        assertUsable("product key", key.getWindow().getDecorView());
        ((EditText) key.findViewById(R.id.productKeyText)).setText("0017700101");
        touch(key.findViewById(R.id.proceed));
        assertTrue("proceed reached", scanner.isFinishing());
        StandIn.returnResult(settings, scanner);
        StandIn.await(settings::isFinishing);
        StandIn.returnResult(splash, settings);
        assertUsable("sign-in", StandIn.next(WebLoginActivity.class));

        // signed in behind the licence check (the stand-in server refuses every licence): the launcher resumes the session
        StandIn.signIn(server, "0017700101", "mgr101");
        launch();
        Robolectric.buildActivity(RSMLoginActivity.class, StandIn.started(RSMLoginActivity.class)).setup();
        RSMLandingActivity landing = StandIn.landed(StandIn.next(RSMLandingActivity.class));
        assertUsable("landing", landing);
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        DrawerLayout drawerLayout = landing.findViewById(R.id.drawer_layout);
        // the landing shows the first module; each other one (the last row logs out) is opened from the drawer
        for (int i = 1; i < drawer.getCount() - 1; i++) {
            touch(landing.findViewById(R.id.ib_nav_lines));
            assertTrue("drawer opened", drawerLayout.isDrawerOpen(drawer));
            String module = String.valueOf(drawer.getItemAtPosition(i));
            drawer.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
            touch(drawer.getChildAt(i - drawer.getFirstVisiblePosition()));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertTrue(module + " reached", started != null || landing.getSupportFragmentManager().findFragmentById(R.id.containerView) != shown);
            if (started != null) {
                Activity screen = Robolectric.buildActivity(activity(started), started).setup().get();
                answered();
                assertUsable(module, screen);
                screen.finish();
            } else {
                answered();
                assertUsable(module, landing);
            }
        }
    }

    /** Waits until the screen's calls to the server are answered: no new request for half a second. */
    private void answered() {
        int[] seen = {-1};
        long[] since = {0};
        StandIn.await(() -> {
            int now = server.requests().size();
            if (now != seen[0]) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
    }

    private RSMSplashActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, RSMSplashActivity.class);
        return Robolectric.buildActivity(RSMSplashActivity.class, launch).setup().get();
    }

    private static Class<? extends Activity> activity(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger's tap at the middle of the view, through the window it shows in; then the window is drawn frame by
     * frame for a second, as the screen does, so that a drawer slides (it moves as it is drawn).
     */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(screen);
        }
    }

    private static void assertUsable(String screen, Activity activity) {
        assertUsable(screen, activity.getWindow().getDecorView());
    }

    /** Every control and text the window shows has a size and lies inside the window, unless it scrolls into it. */
    private static void assertUsable(String screen, View window) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> faults = new ArrayList<>();
        check(window, window, false, faults);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    private static void check(View window, View view, boolean scrolls, List<String> faults) {
        if (!shows(view)) return;
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            faults.add(name(view) + " is 0 px");
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > window.getWidth() || at[1] + view.getHeight() > window.getHeight())) {
            faults.add(name(view) + " is off the screen");
            return;
        }
        if (view instanceof DrawerLayout) {
            check(window, ((DrawerLayout) view).getChildAt(0), scrolls, faults);
        } else if (view instanceof ViewGroup) {
            boolean scroller = view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(window, ((ViewGroup) view).getChildAt(i), scrolls || scroller, faults);
            }
        }
    }

    /** Whether the view shows the user something: a control, a field, a word or a picture, or is a group holding one. */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) return true;
            }
            return false;
        }
        return view instanceof EditText || view.isClickable()
                || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
