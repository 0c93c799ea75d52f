/*
 * Writes log lines to Logcat, gated by a level read lazily from GlobalData. It also appends the
 * same lines, with a timestamp, to a work-log file in app storage and rotates that file into
 * numbered copies once it grows past 2 MB. A separate method appends timestamped lines to an SSO
 * log file.
 */
package com.valmeza.android.storepulse.util;

import android.util.Log;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.data.GlobalData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * AppLogger class is used to write various type logs
 * to Logcat and also into text file.
 */
public final class AppLogger {

    // initialize with -1 only
    private static int logLevel = -1;
    private static boolean logToLogcat = true;
    /**
     * Number of rotated copies kept beside the current work log, MyWorkLog1.txt up to
     * MyWorkLog3.txt.
     */
    private static int maxLogFiles = 3;

    /**
     * Reload Log Level
     */
    public static void reloadLogLevel() {
        // Re-reads the threshold so a changed setting takes effect; key "88" falls back to
        // Log.ERROR.
        logLevel = GlobalData.getInstance().getInt("88", Log.ERROR);
    }

    private static int currentLogLevel() {
        // -1 means "not loaded yet", so the setting is read on first use and then kept.
        if (logLevel == -1) {
            logLevel = GlobalData.getInstance().getInt("88", Log.ERROR);
        }
        return logLevel;
    }

    public static void verbose(String tag, String msg) {
        // Android levels rise from VERBOSE (2) through DEBUG (3) and INFO (4) to ERROR (6). With
        // the default ERROR threshold, only error output reaches Logcat.
        if (Log.VERBOSE >= currentLogLevel()) {
            if (logToLogcat) {
                Log.v(tag, msg);
            }
            // The file line is written only when the level passes, in the form "v\ tag : message".
            appendWorkLog("v" + "\\" + " " + tag + " : " + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (Log.DEBUG >= currentLogLevel()) {
            if (logToLogcat) {
                Log.d(tag, msg);
            }
            appendWorkLog("d" + "\\" + " " + tag + " : " + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (Log.INFO >= currentLogLevel()) {
            if (logToLogcat) {
                Log.i(tag, msg);
            }
            appendWorkLog("i" + "\\" + " " + tag + " : " + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (Log.ERROR >= currentLogLevel()) {
            if (logToLogcat) {
                Log.e(tag, msg);
            }
        }
        // Unlike the other levels, the file line is appended even when the threshold hides the
        // Logcat output.
        appendWorkLog("e" + "\\" + " " + tag + " : " + msg);
    }

    public static void logException(String tag, Exception ex) {
        error(tag, stackTraceOf(ex));
    }

    private static String stackTraceOf(Exception ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        return sw.toString();
    }

    public static void appendWorkLog(String text) {

        try {

            File dir = new File(ValmezaApplication.getInstance().getFilesDir() + "/MyWorklogs/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "MyWorkLog.txt");

            if (!file.exists()) {
                file.createNewFile();
            } else {
                // Past 2 MB (2,097,152 bytes) the loop shifts copies from the highest index down:
                // MyWorkLog2 becomes 3, MyWorkLog1 becomes 2, then the current file becomes
                // MyWorkLog1. After that a new empty current file is created.
                if (Long.valueOf(file.length()) > 1024 * 1024 * 2) {
                    for (int index = maxLogFiles; index > 0; index--) {
                        File exportFile = new File(dir, "MyWorkLog" + index + ".txt");
                        File logFile;
                        if (index != 1) {
                            logFile = new File(dir, "MyWorkLog" + (index - 1) + ".txt");
                        } else {
                            logFile = new File(dir, "MyWorkLog" + ".txt");
                        }
                        if (logFile.exists()) {
                            logFile.renameTo(exportFile);
                        }
                    }
                    file = new File(dir, "MyWorkLog.txt");
                    file.createNewFile();
                }
            }

            // The file is opened in append mode and closed after each line. Any I/O failure in
            // this method is dropped without being logged.
            PrintWriter pr = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            Calendar c = Calendar.getInstance();
            Date dtCurrent = c.getTime();
            String currentDateTime = dtCurrent.toString();
            pr.println(currentDateTime + ": " + text);
            pr.flush();
            pr.close();
        } catch (Exception e) {

        }
    }

    public static void appendSsoLog(String text) {
        try {
            SimpleDateFormat sdf =
                    new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.getDefault());
            Date dateTime = new Date();
            File dir = new File(ValmezaApplication.getInstance().getFilesDir(), "/SSO_LOGS");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "ssoLogs.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(file, true);
            // Each entry starts with CRLF, so the file begins with a line break and each entry
            // sits on its own line as date, time with AM/PM, " : " and the text.
            fw.append("\r\n").append(sdf.format(dateTime)).append(" : ").append(text);
            fw.flush();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
