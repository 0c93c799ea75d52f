/*
 * Sets up log4j for the app from resource values and the shared logger settings, and writes tagged
 * messages through one shared logger. The log file sits in the app's external cache directory and
 * takes its name from the app label. getLogFileURI rebuilds that same path, so the file can be
 * shared through a FileProvider. Each getLogger call reconfigures logging process-wide before
 * returning a logger.
 */
package com.valmeza.android.reflexisutils.logger;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import com.valmeza.android.reflexisutils.R;
import com.valmeza.android.reflexisutils.setup.ValmezaUtility;
import com.valmeza.android.reflexisutils.setup.RfxLoggerConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Messages from every tag go through one static logger created for this class, so all records
 * carry the ValmezaLogger category and the tag appears only inside the message text.
 */
public class ValmezaLogger {

    /**
     * This runs during class initialization and reads resources through
     * ValmezaUtility.getAppContext(), so the application context must be available before any
     * ValmezaLogger method is first called. An exception here surfaces as an
     * ExceptionInInitializerError.
     */
    private static Logger logger = ValmezaLogger.getLogger(ValmezaLogger.class);
    /**
     * Fallback name, returned by getAppNameForLogFile only when the package lookup fails.
     */
    private static String logFileName = "logFile.log";

    /**
     * All setters below must run before configure() so that it applies them. Any call, not only
     * the static field's, replaces the logging setup for the whole process.
     */
    public static Logger getLogger(Class className) {

        LogConfigurator logConfigurator = new LogConfigurator();
        // Without an external cache directory, no file name is set and the configurator keeps its
        // own setting.
        if (ValmezaUtility.getAppContext().getExternalCacheDir() != null) {
            // Both branches build the same path: the cache directory, a separator, then the
            // label-based name, e.g. ".../cache/MyApp.log".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                logConfigurator.setFileName(Objects.requireNonNull(ValmezaUtility.getAppContext().getExternalCacheDir()).toString() + File.separator + getAppNameForLogFile());
            } else {
                logConfigurator.setFileName(ValmezaUtility.getAppContext().getExternalCacheDir().toString() + File.separator + getAppNameForLogFile());
            }
        }
        // The LEVEL resource picks 1=ALL, 2=DEBUG, 3=ERROR, 4=FATAL, 5=INFO, 6=TRACE, 7=WARN. Any
        // other value falls back to ALL. The root logger and the logger named by SET_LEVEL always
        // get the same level.
        switch (ValmezaUtility.getAppContext().getResources().getInteger(R.integer.LEVEL)) {
            case 1:
                logConfigurator.setRootLevel(Level.ALL);
                logConfigurator.setLevel(ValmezaUtility.getAppContext().getResources().getString(R.string.SET_LEVEL), Level.ALL);
                break;
            case 2:
                logConfigurator.setRootLevel(Level.DEBUG);
                logConfigurator.setLevel(ValmezaUtility.getAppContext().getResources().getString(R.string.SET_LEVEL), Level.DEBUG);
                break;
            case 3:
                logConfigurator.setRootLevel(Level.ERROR);
                logConfigurator.setLevel(ValmezaUtility.getAppContext().getResources().getString(R.string.SET_LEVEL), Level.ERROR);
                break;
            case 4:
                logConfigurator.setRootLevel(Level.FATAL);
                logConfigurator.setLevel(ValmezaUtility.getAppContext().getResources().getString(R.string.SET_LEVEL), Level.FATAL);
                break;
            case 5:
                logConfigurator.setRootLevel(Level.INFO);
                logConfigurator.setLevel(ValmezaUtility.getAppContext().getResources().getString(R.string.SET_LEVEL), Level.INFO);
                break;
            case 6:
                logConfigurator.setRootLevel(Level.TRACE);
                logConfigurator.setLevel(ValmezaUtility.getAppContext().getResources().getString(R.string.SET_LEVEL), Level.TRACE);
                break;
            case 7:
                logConfigurator.setRootLevel(Level.WARN);
                logConfigurator.setLevel(ValmezaUtility.getAppContext().getResources().getString(R.string.SET_LEVEL), Level.WARN);
                break;
            default:
                logConfigurator.setRootLevel(Level.ALL);
                logConfigurator.setLevel(ValmezaUtility.getAppContext().getResources().getString(R.string.SET_LEVEL), Level.ALL);
                break;
        }

        // File and Logcat output are switched on or off independently by the shared logger
        // settings.
        logConfigurator.setUseFileAppender(RfxLoggerConfig.getInstance().isSaveLogsToFile());
        logConfigurator.setUseLogCatAppender(RfxLoggerConfig.getInstance().isPrintLogsToConsole());
        logConfigurator.setFilePattern(ValmezaUtility.getAppContext().getResources().getString(R.string.PATTERN));
        // A non-numeric resource string here or below throws NumberFormatException, which aborts
        // configuration.
        logConfigurator.setMaxBackupSize(Integer.valueOf(ValmezaUtility.getAppContext().getResources().getString(R.string.MAX_BACK_UP_LIMIT)));
        // The size is FILE_LIMIT × FILE_SIZE × FILE_SIZE, e.g. 5 × 1024 × 1024 = 5,242,880 bytes
        // for values 5 and 1024.
        logConfigurator.setMaxFileSize((Long.valueOf(ValmezaUtility.getAppContext().getResources().getString(R.string.FILE_LIMIT))) * (Long.valueOf(ValmezaUtility.getAppContext().getResources().getString(R.string.FILE_SIZE))) * (Long.valueOf(ValmezaUtility.getAppContext().getResources().getString(R.string.FILE_SIZE))));
        logConfigurator.setImmediateFlush(ValmezaUtility.getAppContext().getResources().getBoolean(R.bool.IMMEDIATE_FLUSH));
        logConfigurator.configure();

        return org.apache.log4j.Logger.getLogger(className);
    }

    /**
     * printStackTrace also writes any chain of causes, so the whole chain becomes one string.
     */
    private static String getStackTraceAsString(Exception ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Each level method prefixes the tag as "tag: message", because the logger category is fixed.
     */
    public static void debug(String tag, String message) {
        logger.debug(tag + ": " + message);
    }

    /**
     * The full stack trace becomes the message body. A null exception throws a
     * NullPointerException.
     */
    public static void error(String tag, Exception ex) {
        logger.error(tag + ": " + getStackTraceAsString(ex));
    }

    public static void fatal(String tag, String message) {
        logger.fatal(tag + ": " + message);
    }

    public static void info(String tag, String message) {
        logger.info(tag + ": " + message);
    }

    public static void trace(String tag, String message) {
        logger.trace(tag + ": " + message);
    }

    public static void warn(String tag, String message) {
        logger.warn(tag + ": " + message);
    }

    /**
     * Returns null when there is no external cache directory, the same case in which getLogger
     * sets no file name.
     */
    @Nullable
    public static Uri getLogFileURI() {
        String fileName = getAppNameForLogFile();
        File cacheDir = ValmezaUtility.getAppContext().getExternalCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir.toString() + File.separator + fileName);
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared by the app.
        return FileProvider.getUriForFile(ValmezaUtility.getAppContext(), ValmezaUtility.getAppContext().getPackageName() + ".provider", file);
    }

    /**
     * Builds the log file name from the app label, e.g. "My App" becomes "MyApp.log".
     */
    public static String getAppNameForLogFile() {
        String fileName = logFileName;
        try {
            PackageManager pm = ValmezaUtility.getAppContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ValmezaUtility.getAppContext().getApplicationInfo().packageName, 0);
            fileName = pm.getApplicationLabel(ai).toString();
            // Only plain spaces are removed; other whitespace stays in the name.
            fileName = fileName.replaceAll(" ", "");
            fileName = fileName.concat(".log");
            return fileName;
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the method falls through and returns "logFile.log".
            e.printStackTrace();
        }
        return fileName;
    }
}
