package com.valmeza.android.storepulse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.MapsActivity;
import com.valmeza.android.components.activities.RSPLoginActivity;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.incoming.IncomingHolderFragment;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.testsupport.StandIn;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.feeds.IncomingFeedsStore;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.feedpanel.ConfigPanelHelper;
import com.valmeza.android.storepulse.project.feedpanel.PriorityIconLoader;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.EventManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/** The MyWork part as a signed-in manager reaches it: Store Manager's landing with MyWork connected. */
final class MyWork {
    /** The drawer row of MyWork's incoming feeds. */
    static final int INCOMING_ROW = 14;

    private MyWork() {
    }

    /**
     * MyWork's process-wide state starts anew, as in a new process: the session cache, the database,
     * the feed pager, filters, settings and the event bus let go of the last test's application.
     */
    static void newProcess() {
        try {
            for (Class<?> type : new Class<?>[]{GlobalData.class, DataFactory.class, IncomingFeedsStore.class, PulseSettings.class,
                    UserSession.class, PermissionStore.class, EventManager.class, PriorityIconLoader.class}) {
                for (Field f : type.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            for (String name : new String[]{"panelItems", "statusCodes"}) {
                Field f = ConfigPanelHelper.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TaskFilter.clearAll();
    }

    /** Signs in, logs in to Store Manager (which connects MyWork) and waits for MyWork's background loads. */
    static RSMLandingActivity landing(StandInServer server) {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INTEGRATE_MYWORK", true).commit();
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        RSMLandingActivity landing = StandIn.next(RSMLandingActivity.class);
        // the last background load of the MyWork session: the store walks' tags
        StandIn.await(() -> GlobalData.getInstance().containsKey("103"));
        return landing;
    }

    /**
     * Opens MyWork's own landing as the launcher starts the shortcut with this label that the MyWork sign-in
     * published (ShortcutHelper): its intent, in a new task, through RSPSplashActivity.
     */
    static com.valmeza.android.components.activities.LandingActivity shortcut(int label) {
        launch(label);
        return StandIn.next(com.valmeza.android.components.activities.LandingActivity.class);
    }

    private static void launch(int label) {
        Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ShortcutInfo s : app.getSystemService(android.content.pm.ShortcutManager.class).getDynamicShortcuts()) {
            if (app.getString(label).contentEquals(s.getShortLabel())) {
                Intent intent = new Intent(s.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Robolectric.buildActivity(com.valmeza.android.components.activities.RSPSplashActivity.class, intent).setup();
                return;
            }
        }
        throw new AssertionError("no shortcut " + app.getString(label));
    }

    /**
     * Job 136: the MyWork session has expired (the last touch longer ago than the setup's 30 minutes) when the
     * launcher starts the shortcut with this label: MyWork's own login form opens.
     */
    static RSPLoginActivity expiredShortcut(int label) {
        GlobalData.getInstance().setLong("52", System.currentTimeMillis() - java.util.concurrent.TimeUnit.MINUTES.toMillis(31));
        launch(label);
        return next(RSPLoginActivity.class);
    }

    /** Signs in on MyWork's own login form as the manager; the home unit's fence is then checked on the map. */
    static ActivityController<MapsActivity> signIn(RSPLoginActivity form) {
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((EditText) form.findViewById(R.id.et_user_id)).setText("mgr101");
        ((EditText) form.findViewById(R.id.et_password)).setText("secret");
        form.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MapsActivity.class, StandIn.started(MapsActivity.class)).setup();
    }

    /** MyWork's landing after its own sign-in from the Incoming shortcut, with a fix inside the home unit's fence. */
    static LandingActivity signedInAtTheStore() {
        ActivityController<MapsActivity> maps = signIn(expiredShortcut(R.string.INCOMING));
        StandIn.fix(40.7485, -73.9856);
        LandingActivity landing = next(LandingActivity.class);
        // the map has finished: Android ends it (and its fixes) as the landing covers it
        maps.pause().stop().destroy();
        return landing;
    }

    /** Opens the drawer's MyWork row and waits for its list of feeds. */
    static RecyclerView incoming(RSMLandingActivity landing) {
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        shadowOf(drawer).performItemClick(INCOMING_ROW);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment holder = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        if (!(holder instanceof IncomingHolderFragment)) throw new AssertionError("opened " + holder);
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = holder.getView().findViewById(R.id.pulse_feed_list_view)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        return list[0];
    }

    /** The list of feeds this MyWork screen shows, once it lists some. */
    static RecyclerView feeds(android.app.Activity screen) {
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = screen.findViewById(R.id.pulse_feed_list_view)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        return list[0];
    }

    /** The titles of the rows a list of feeds shows. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFeedTitle)).getText().toString());
        }
        return titles;
    }

    /** Clicks the row of the feed with this title. */
    static void click(RecyclerView list, String title) {
        titles(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tvFeedTitle)).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Waits for background calls as StandIn.await does, with the main looper's clock running (delayed posts run). */
    static void await(java.util.function.BooleanSupplier done) {
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }

    /** Opens the details of the listed feed with this title; a new feed is first marked read and shown again. */
    static com.valmeza.android.components.activities.FeedDetailsActivity details(RecyclerView list, String title) {
        click(list, title);
        com.valmeza.android.components.activities.FeedDetailsActivity details = StandIn.next(com.valmeza.android.components.activities.FeedDetailsActivity.class);
        await(() -> !"N".equals(((com.valmeza.android.storepulse.data.entities.PulseFeed) details.getIntent().getSerializableExtra("FEED")).getStatus()));
        await(() -> details.findViewById(R.id.viewPager) != null);
        return details;
    }

    /** The rows of a list laid out, as the user sees them. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Clicks the row whose text view with this id shows the text. */
    static void click(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            if (text.equals(text(row, id))) {
                View label = row.findViewById(id);
                (label.hasOnClickListeners() ? label : row).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The alert dialog shown last (progress dialogs aside). */
    static androidx.appcompat.app.AlertDialog alert() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof androidx.appcompat.app.AlertDialog) return (androidx.appcompat.app.AlertDialog) shown.get(i);
        }
        throw new AssertionError("no alert shown");
    }

    /** The next activity the app starts, after its delayed posts have run. */
    static <T extends android.app.Activity> T next(Class<T> expected) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StandIn.next(expected);
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ViewGroup content(android.app.Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The first text field under view, or null. */
    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
