package com.valmeza.android.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers;
import com.valmeza.android.account.managers.models.account.AccountData;
import com.valmeza.android.account.managers.models.login.ProductData;
import com.valmeza.android.account.managers.models.usersession.RFLXSession;
import com.valmeza.android.account.managers.models.usersession.RSPSession;
import com.valmeza.android.account.managers.models.usersession.RSPUserData;
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import dev.b3nedikt.restring.Restring;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The stand-in server behind a test, reached through the app's own settings.
 * <pre>
 *   server = StandIn.start();             // @Before: server up, DAS URL setting points at it
 *   String token = StandIn.signIn(server, "0017700101", "mgr101");   // state a successful login leaves
 *   LoginActivity next = StandIn.next(LoginActivity.class);   // the screen the app starts next
 *   StandIn.returnResult(caller, next);   // a finished screen's result back to its caller
 *   StandIn.await(() -> ...);             // wait for background calls
 *   StandIn.stop();                       // @After
 * </pre>
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the server and points the DAS setting at it, as a user does in the account settings (developer mode). */
    public static StandInServer start() throws Exception {
        server = new StandInServer();
        server.start(0);
        AppLevelPreferencesManager prefs = AppLevelPreferencesManager.Companion.getInstance();
        prefs.setValue("P10010", true);
        prefs.setValue("P100096", server.dasUrl());
        prefs.setValue("P10008", server.dasUrl());
        return server;
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /**
     * A new process for the next application (HostRSMApplication): the app's process-wide singletons let go of
     * the last test's preferences, as on a device where each start is a new process.
     */
    public static void newProcess() {
        try {
            clear(AppLevelPreferencesManager.class, "sInstance", null);
            clear(RSPSession.class, "fcmPreferences", RSPSession.getInstance());
            clear(RFLXSession.class, "sessionPreferences", RFLXSession.getInstance());
            clear(RFLXSession.class, "persistentPreference", RFLXSession.getInstance());
            clear(RSPUserData.class, "rspUserData", null);
            clear(RSPCookieStore.class, "rspCookieStore", null);
            ((android.util.SparseArray<?>) field(UrlUtils.class, "urlCache").get(null)).clear();
            // the process's lifecycle (RSMAppObserver) starts anew: no screen started, no observer
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            field(ProcessLifecycleOwner.class, "mRegistry").set(owner, new LifecycleRegistry(owner));
            field(ProcessLifecycleOwner.class, "mStartedCounter").set(owner, 0);
            field(ProcessLifecycleOwner.class, "mResumedCounter").set(owner, 0);
            field(ProcessLifecycleOwner.class, "mPauseSent").set(owner, true);
            field(ProcessLifecycleOwner.class, "mStopSent").set(owner, true);
            // no screen of the last test still listens on the app's event bus
            field(org.greenrobot.eventbus.EventBus.class, "defaultInstance").set(null, null);
            // ButterKnife's click debounce starts open (a click the last test left pending would shut it)
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
            // no server strings kept yet (Restring)
            ((Map<?, ?>) field(Restring.class, "STRINGS").get(null)).clear();
            field(Restring.class, "locale").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores what device registration, a granted licence and a successful sign-in leave behind
     * (DeviceRegisterTask, RflxKernelLoginTask, LoginPresenter): the device token and registration,
     * the kernel, Store Manager and MyWork URLs of the server, the account and session of the user,
     * who is signed in on the server. Returns the auth token.
     */
    public static String signIn(StandInServer server, String registrationCode, String user) {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject reg = server.store().registration(registrationCode);
        String domainKey = reg.get("domainKey").getAsString();
        AccountValidator account = new AccountValidator(app);
        account.updateRegistrationCode(registrationCode);
        account.updateDeviceToken(server.store().registerDevice(registrationCode, null));
        UrlUtils urls = new UrlUtils(app);
        urls.setUrl(256, server.kernelUrl() + "/");
        urls.setDomainKey(domainKey);
        urls.setDomainKeyList(domainKey);
        urls.setUrl(2048, server.rwsUrl() + "/");
        urls.setUrl(96468992, "MGR");
        urls.setUrl(512, server.myWorkUrl() + "/");
        // the launch data the licensed product list leaves for each product (RflxLaunchers.setAppInfo)
        RflxLaunchers launchers = new RflxLaunchers(app);
        launchers.setAppInfo(2048, product("RWS", "Store Manager", urls.getUrl(2048)), "", "", "");
        launchers.setAppInfo(512, product("RSP", "MyWork", urls.getUrl(512)), "", "", "");

        String token = server.store().signIn(user, domainKey);
        JsonObject session = server.store().session(token);
        String expiresOn = session.get("expiresOn").getAsString();
        String domainId = session.get("domainId").getAsString();
        RFLXSession.getInstance().setRFLXSession(token, expiresOn, "en_US");
        AccountData data = new AccountData();
        data.setAuthToken(token);
        data.setDomainId(domainId);
        data.setDomainKey(domainKey);
        data.setKernelUrl(urls.getUrl(256));
        data.setExpiresOn(Long.parseLong(expiresOn));
        data.setLocaleCode("en_US");
        account.createAccountWithData(data);
        RSPSession.getInstance().setAuthToken(token);
        RSPSession.getInstance().setDomainId(domainId);
        RSPSession.getInstance().setDomainKey(domainKey);
        RSPSession.getInstance().setUserId(session.get("userId").getAsString());
        RSPSession.getInstance().setSessionState(256);
        return token;
    }

    private static ProductData product(String productId, String name, String baseUrl) {
        JsonObject data = new JsonObject();
        data.addProperty("productId", productId);
        data.addProperty("name", name);
        data.addProperty("baseUrl", baseUrl);
        data.addProperty("buildVersion", "4.1.0");
        return new Gson().fromJson(data, ProductData.class);
    }

    /** How many requests answered after the first {@code from} name the text in their "METHOD path": a screen's own
     * requests, apart from other screens' background reads. */
    public static long sentSince(StandInServer server, int from, String text) {
        List<String> all = server.requests();
        return all.subList(from, all.size()).stream().filter(r -> r.contains(text)).count();
    }

    /**
     * Idles the main looper until the condition holds (background calls answer), at most 10 s; then a moment more,
     * so that an answer the server has just sent reaches its screen too.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean held = done.getAsBoolean();
            if (!held && System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(held ? 20 : 50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (held) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /** The next activity the app starts (waiting for its background work), created and shown as Android does. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but started " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The intent of the next activity the app starts (waiting for its background work), not created. */
    public static Intent started(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but started " + next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /** Hands the result of a finished activity back to the activity that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's next GPS fix, 10 s after the last: its location manager hands it to the provider's listeners. */
    public static void fix(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void clear(Class<?> type, String name, Object owner) throws ReflectiveOperationException {
        field(type, name).set(owner, null);
    }

    /**
     * Waits until the landing's first screen (My Store) has answered, as a user waits for it before opening
     * another module: its answer replaces the associate cache (ASSOCIATE_MAP) that the other modules' screens read.
     */
    public static <T extends Activity> T landed(T landing) {
        await(() -> !com.valmeza.android.storemanager.commons.data.TempDataStore.getInstance().getString("ASSOCIATE_MAP").isEmpty());
        return landing;
    }
}
