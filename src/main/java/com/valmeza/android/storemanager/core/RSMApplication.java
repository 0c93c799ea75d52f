/*
 * Application subclass that, on creation, sets up the shared context, TempDataStore, two Arial
 * typefaces, Crashlytics custom keys describing the build, and a Conscrypt security provider. It
 * also keeps an in-memory attribute map. Any exception during that setup is logged and swallowed,
 * so the remaining steps are skipped but startup goes on. MultiDex is installed when the base
 * context is attached, which happens before onCreate.
 */
package com.valmeza.android.storemanager.core;

import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

import java.security.Security;
import java.util.HashMap;

import org.conscrypt.Conscrypt;

public class RSMApplication extends ValmezaApplication {

    public static Typeface regularFont;

    public static Typeface boldFont;

    /**
     * Stays empty unless other code assigns it before onCreate, because it is only read when the
     * appVersion key is reported to Crashlytics.
     */
    public static String versionName = "";     // current app version

    private static final String TAG = "$" + RSMApplication.class.getSimpleName() + "$";

    private static Context appContext;


    protected static RSMApplication rsmInstance;

    /**
     * Created in onCreate, so getAttribute and setAttribute throw NullPointerException if they are
     * called before that point or if super.onCreate failed.
     */
    private HashMap<String, Object> attributes;

    /**
     * Records this instance so that getContext returns it even before onCreate runs.
     */
    public RSMApplication() {
        rsmInstance = this;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();

            FirebaseCrashlytics crashReporter =  FirebaseCrashlytics.getInstance();

            // Initialize the attributes hashmap for storage and in-memory retrieval
            attributes = new HashMap<String, Object>();

            appContext = getApplicationContext();
            // TempDataStore receives the application context here, so its preferences calls work
            // from this point on.
            TempDataStore.init(getApplicationContext());
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            regularFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/arial.ttf");

            boldFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/arialbd.ttf");

            crashReporter.setCustomKey("appName", CommonUtils.getAppName(this));
            crashReporter.setCustomKey("appBuildType", getString(R.string.APP_BUILD_TYPE));
            crashReporter.setCustomKey("buildDate", getString(R.string.build_date));
            crashReporter.setCustomKey("buildVersion",
                    String.valueOf(com.valmeza.android.storemanager.utils.CommonUtils.getAppVersionCode(this)));
            crashReporter.setCustomKey("gitBranch", "HEAD");
            crashReporter.setCustomKey("getCommitHash", "3ace8d2b3");
            crashReporter.setCustomKey("appVersion", versionName);
            crashReporter.setCustomKey("J-BuildNumber", "15");
            crashReporter.setCustomKey("J-BuildURL", "http://203.0.113.10:8080/");

            // Inserting at position 1 puts Conscrypt ahead of all installed providers, so it is
            // chosen first for every algorithm it supports.
            Security.insertProviderAt(Conscrypt.newProvider(), 1);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex must be installed before onCreate, so that classes in secondary dex files can
        // be loaded during setup.
        MultiDex.install(this);
    }

    public void initJobManager() {
        super.initJobManager();
    }

    /**
     * Returns the instance recorded by the constructor, which is available even while appContext,
     * set only in onCreate, is still null.
     */
    public static Context getContext() {
        return rsmInstance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public Object getAttribute(String key) {
        return this.attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        this.attributes.put(key, value);
    }
}
