/*
 * Writes the app's log4j log to store_manager.txt in the log folder of the external cache and
 * offers static helpers around it. The shared logger field is built once, when the class first
 * loads, by createLogger. createLogger reads levels, rolling-file limits and flush behaviour from
 * app resources. Each write method first asks isLoggingEnabled, which reads the ENABLE_LOGGING
 * flag from TempDataStore and deletes the current log file whenever that flag is off. It then also
 * requires the HAS_STORAGE_PERMISSION flag before passing the tagged text to log4j.
 * saveLogFilePaths records in app-level preferences which of the main file and its two numbered
 * backups exist.
 */
package com.valmeza.android.storemanager.commons;

import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.reflexisinc.reflexissm41.R;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AppLogger {

    /**
     * Tag this class uses when it logs its own failures; it reads "$AppLogger$".
     */
    private static final String logTag = "$" + AppLogger.class.getSimpleName() + "$";

    //Logger instance
    private static Logger logger = createLogger(AppLogger.class);

    /**
     * Configures log4j globally on each call. If RSMApplication.getContext() is null, it returns a logger with
     * no file setup. It runs during class init of AppLogger.
     */
    public static Logger createLogger(Class klass) {
        // A fresh configurator is built on each call, and nothing reaches log4j unless configure()
        // runs at the end of the context branch.
        LogConfigurator logConfigurator = new LogConfigurator();

        if (RSMApplication.getContext() != null) {
            logConfigurator.setFileName(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator + "log/" + "store_manager.txt");

            // The LEVEL resource picks one level for both the root logger and the logger named by
            // SET_LEVEL: 1 ALL, 2 DEBUG, 3 ERROR, 4 FATAL, 5 INFO, 6 TRACE, 7 WARN, and any other
            // value falls back to ALL.
            switch (RSMApplication.getContext().getResources().getInteger(R.integer.LEVEL)) {
                case 1:
                    logConfigurator.setRootLevel(Level.ALL);
                    logConfigurator.setLevel(RSMApplication.getContext().getResources().getString(R.string.SET_LEVEL), Level.ALL);
                    break;
                case 2:
                    logConfigurator.setRootLevel(Level.DEBUG);
                    logConfigurator.setLevel(RSMApplication.getContext().getResources().getString(R.string.SET_LEVEL), Level.DEBUG);
                    break;
                case 3:
                    logConfigurator.setRootLevel(Level.ERROR);
                    logConfigurator.setLevel(RSMApplication.getContext().getResources().getString(R.string.SET_LEVEL), Level.ERROR);
                    break;
                case 4:
                    logConfigurator.setRootLevel(Level.FATAL);
                    logConfigurator.setLevel(RSMApplication.getContext().getResources().getString(R.string.SET_LEVEL), Level.FATAL);
                    break;
                case 5:
                    logConfigurator.setRootLevel(Level.INFO);
                    logConfigurator.setLevel(RSMApplication.getContext().getResources().getString(R.string.SET_LEVEL), Level.INFO);
                    break;
                case 6:
                    logConfigurator.setRootLevel(Level.TRACE);
                    logConfigurator.setLevel(RSMApplication.getContext().getResources().getString(R.string.SET_LEVEL), Level.TRACE);
                    break;
                case 7:
                    logConfigurator.setRootLevel(Level.WARN);
                    logConfigurator.setLevel(RSMApplication.getContext().getResources().getString(R.string.SET_LEVEL), Level.WARN);
                    break;
                default:
                    logConfigurator.setRootLevel(Level.ALL);
                    logConfigurator.setLevel(RSMApplication.getContext().getResources().getString(R.string.SET_LEVEL), Level.ALL);
                    break;
            }

            logConfigurator.setUseFileAppender(RSMApplication.getContext().getResources().getBoolean(R.bool.FILE_APPENDER));
            logConfigurator.setFilePattern(RSMApplication.getContext().getResources().getString(R.string.PATTERN));
            // The backup count and the size values are string resources, so a non-numeric value
            // throws NumberFormatException here, before configure() is reached.
            logConfigurator.setMaxBackupSize(Integer.valueOf(RSMApplication.getContext().getResources().getString(R.string.MAX_BACK_UP_LIMIT)));
            // The maximum size is FILE_LIMIT times FILE_SIZE times FILE_SIZE; for example
            // FILE_LIMIT 5 and FILE_SIZE 1024 give 5 times 1024 times 1024 = 5,242,880 bytes
            // before the file rolls over.
            logConfigurator.setMaxFileSize(Long.valueOf(Long.valueOf(RSMApplication.getContext().getResources().getString(R.string.FILE_LIMIT)))
                    * Long.valueOf(RSMApplication.getContext().getResources().getString(R.string.FILE_SIZE))
                    * Long.valueOf(RSMApplication.getContext().getResources().getString(R.string.FILE_SIZE)));
            logConfigurator.setImmediateFlush(RSMApplication.getContext().getResources().getBoolean(R.bool.IMMEDIATE_FLUSH));
            logConfigurator.configure();
        }
        // Returns the class logger whether or not configuration ran; without it the logger uses
        // whatever log4j setup already exists.
        return Logger.getLogger(klass);
    }


    /**
     * Renders the full printed stack trace, including any "Caused by" sections, into one string so
     * it can go through the plain-text logger.
     */
    public static String stackTraceToString(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    public static boolean isLoggingEnabled() {
        // Defaults to enabled, and stays enabled if reading TempDataStore throws.
        boolean isLoggingEnabled = true;
        try {
            isLoggingEnabled = TempDataStore.getInstance().getBoolean("ENABLE_LOGGING", true);
        } catch (Exception e) {}

        if (!isLoggingEnabled) {
            // logging is off: remove the current log file
            try {
                // Only the main file is removed; the .1 and .2 backups are left alone. Every write
                // method calls this check, so while logging is off the deletion repeats on each
                // log attempt, and any failure here (such as a null external cache dir) is
                // ignored.
                File logFile = new File(Objects.requireNonNull(RSMApplication.getContext().getExternalCacheDir()).toString() + File.separator + "log/" + "store_manager.txt");
                if(logFile.exists()){
                    logFile.delete();
                }
            } catch (Exception ignored) {}
        }
        return isLoggingEnabled;
    }

    public static void debug(String tag, String message) {
        // The && short-circuits, so the permission flag is read only when logging is enabled. An
        // exception from that read is not caught and reaches the caller, and the other write
        // methods follow the same pattern.
        if (isLoggingEnabled() && TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
            logger.debug(tag + ": " + message);
    }

    public static void error(String tag, Exception e) {
        // Logs at ERROR as the tag followed by the exception's whole stack trace text.
        if (isLoggingEnabled() && TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
            logger.error(tag + ": " + stackTraceToString(e));
    }

    public static void info(String tag, String message) {
        if (isLoggingEnabled() && TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
            logger.info(tag + ": " + message);
    }

    public static void warn(String tag, String message) {
        if (isLoggingEnabled() && TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
            logger.warn(tag + ": " + message);
    }

    /**
     * Behaves exactly like error(tag, e).
     */
    public static void logException(String tag, Exception e) {
        error(tag, e);
    }

    public static void logError(String tag, Exception e) {
        error(tag, e);
    }

    /**
     * Logs a plain message at ERROR level, unlike the overload above, which logs a stack trace.
     */
    public static void logError(String tag, String message) {
        if (isLoggingEnabled() && TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
            logger.error(tag + ": " + message);
    }

    public static void logMessage(String tag, String message) {
        info(tag, message);
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }

    /**
     * Checks the main log and then its backups .1 and .2, and stores the paths that exist under
     * the preference key P100098.
     */
    public static void saveLogFilePaths() {
        try {
            List<String> filePaths = new ArrayList<>();
            File primary = new File(Objects.requireNonNull(RSMApplication.getContext().getExternalCacheDir()).toString() + File.separator + "log/" + "store_manager.txt");
            if (primary.exists())
                filePaths.add(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator + "log/" + "store_manager.txt");
            File backUp1 = new File(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator + "log/" + "store_manager.txt.1");
            if (backUp1.exists())
                filePaths.add(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator + "log/" + "store_manager.txt.1");
            File backUp2 = new File(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator + "log/" + "store_manager.txt.2");
            if (backUp2.exists())
                filePaths.add(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator + "log/" + "store_manager.txt.2");

            String paths = "";
            if (filePaths.size() > 0) {
                // Paths are joined with no separator. If the main file and .1 exist, the stored
                // value is the main path immediately followed by the .1 path; with no files it is
                // an empty string.
                for (String path : filePaths) paths += path;
            }
            AppLevelPreferencesManager.Companion.getInstance().setValue("P100098", paths);
        } catch (Exception e) {
            // Failures go through error(), so they are dropped as well when logging is off or
            // storage permission is missing.
            AppLogger.error(logTag, e);
        }
    }
}
