/*
 * Starts the application process. onCreate sets up the utility, the version name, the lifecycle
 * observer, module loading, account validation, the versioned config database and the job queue,
 * then global data, URL config, the crash handler, tab layout and string replacement. The static
 * instance is set in the constructor, so getInstance works once the application object exists. The
 * first try block is all-or-nothing: if a step throws, the later steps in it are skipped and only
 * logged, and getJobManager then returns null. Later steps run in any case.
 */
package com.valmeza.android.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import dev.b3nedikt.restring.Restring;
import dev.b3nedikt.reword.RewordInterceptor;
import dev.b3nedikt.viewpump.ViewPump;

import com.path.android.jobqueue.JobManager;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.reflexisutils.setup.ValmezaUtility;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.das.AppModuleLoader;
import com.valmeza.android.storemanager.das.RSMAppObserver;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.tabs.TabConfig;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.CrashHandler;
import com.reflexisinc.reflexissm41.R;

public class ValmezaApplication extends MultiDexApplication {
    public static boolean isInitialized;
    /**
     * The instance.
     */
    public static ValmezaApplication instance;
    public static boolean isRunning;
    public static String appVersion;
    /**
     * Keeps the handler that was installed before onCreate replaced it with CrashHandler, so it
     * stays reachable through this public field.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Tag used when logging exceptions caught in onCreate.
     */
    private static final String TAG = "a";
    private JobManager jobManager;


    /**
     * Instantiates a new rSP application.
     */
    public ValmezaApplication() {
        // Assigned at construction, which is earlier than onCreate, so static callers reach the
        // instance from the moment the application object is created.
        instance = this;
    }

    /**
     * Instance.
     *
     * @return the rSP application
     */
    public static ValmezaApplication getInstance() {
        return instance;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {

        try {

            super.onCreate();

            ValmezaUtility.init(this);
            // getPackageInfo can throw NameNotFoundException, and the catch below handles it by
            // logging. That also skips every later step in this block.
            RSMApplication.versionName = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;

            ProcessLifecycleOwner.get().getLifecycle().addObserver(new RSMAppObserver(this).initialization());
            new AppModuleLoader().loadModule(this, new Bundle());
             //Check the Autorization token if exists
            new AccountValidator(this).validateUserData();
            String appVersionName = (RSMApplication.versionName.substring(0, RSMApplication.versionName.lastIndexOf(".")).replaceAll("\\.", ""));

            // When the stored version name differs from the computed one, the config database
            // named by mwconfig_db_name is deleted and AppUtils.clearVersionName is called.
            if (!AppUtils.getVersionName(getApplicationContext()).equals(appVersionName)) {
                deleteDatabase(getString(R.string.mwconfig_db_name));
                AppUtils.clearVersionName(getApplicationContext());

            }

            // Reached only when every earlier step in this block succeeded, so jobManager stays
            // null after any failure above.
            initJobManager();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        // Placed outside the first try so global data is created even when that block failed.
        GlobalData.createInstance(this);
        try {

            AppUtils.loadUrlConfig(this);
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }

        // Read before the replacement below, or the previous handler would be lost.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        configureTabs();

        Restring.init(this);
        ViewPump.init(RewordInterceptor.INSTANCE);

    }

    /**
     * Icons are registered under indexes 0 to 4, and tabs under ids 101, 234 and 3, each with a
     * label, selector drawable and accent colour. The navigation icon refers to icon index 0, and
     * the initially selected tab id 101 matches the first tab. The finished config is registered
     * globally.
     */
    private void configureTabs() {
        TabConfig tabHolder = new TabConfig()
                .addIcon(0, R.drawable.back_arrow3)
                .addIcon(1, R.drawable.ic_action_delete)
                .addIcon(2, R.drawable.ic_arrow_down)
                .addIcon(3, R.drawable.order_up)
                .addIcon(4, R.drawable.ic_arrow_down)
                .addTab(101, R.string.INCOMING, R.drawable.tab_selector_incoming, R.color.colorAccent)
                .addTab(234, R.string.CALENDAR, R.drawable.tab_selector_calendar, R.color.colorAccent)
                .addTab(3, R.string.MESSAGING, R.drawable.tab_selector_messaging, R.color.colorAccent)
                .setNavigationIcon(0)
                .setSelectedTab(101);

        TabConfig.Registry.register(tabHolder);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppUtils.clearBlueTherm(getApplicationContext());
        AppLogger.debug("onTerminate", "***********************RSPApplication**********************");
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application#onConfigurationChanged(android.content.res.
     * Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing the cached language makes activities work out the language again. The default
        // language is then applied to this context.
        BaseActivity.cachedLanguage = null;

        AppUtils.setLanguage(this, AppUtils.getDefaultLang(getApplicationContext()));
    }

    /**
     * The job queue grows from 1 to 6 consumers, loadFactor 6 sets how many queued jobs per
     * consumer it takes before another consumer is added, and idle consumers are kept for 120
     * seconds. Library logging goes through AppLogger under the tag "JOBS".
     */
    protected void initJobManager() {
        com.path.android.jobqueue.config.Configuration config = new com.path.android.jobqueue.config.Configuration.Builder(this)
                .customLogger(new com.path.android.jobqueue.log.CustomLogger() {
                    @Override
                    public void d(String message, Object... args) {
                        AppLogger.debug("JOBS", String.format(message, args));
                    }

                    @Override
                    public void e(Throwable throwable, String message, Object... args) {
                        AppLogger.error("JOBS", String.format(message, args));
                    }

                    @Override
                    public void e(String message, Object... args) {
                        AppLogger.error("JOBS", String.format(message, args));
                    }

                    @Override
                    public boolean isDebugEnabled() {
                        // Always true, so every debug message from the queue is formatted and
                        // passed to AppLogger.debug.
                        return true;
                    }
                })
                .minConsumerCount(1)
                .maxConsumerCount(6)
                .loadFactor(6)
                .consumerKeepAlive(120)
                .build();
        jobManager = new JobManager(this, config);
    }

    /**
     * Returns null if initJobManager has not run or onCreate failed before reaching it.
     */
    public JobManager getJobManager() {
        return jobManager;
    }
}
