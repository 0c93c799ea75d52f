/*
 * Holds the logger's on/off switches as booleans in an RfxDataManager store owned by a lazily
 * created singleton. Each setter writes one key and its paired getter reads that same key,
 * returning a default when no value has been saved. Saving logs to a file defaults to on, while
 * printing to the console and logging server calls, responses, request headers, the JSESSIONID and
 * the auth token all default to off.
 */
package com.valmeza.android.reflexisutils.setup;

import androidx.annotation.NonNull;

import com.valmeza.android.reflexisutils.datamanager.RfxDataManager;

public class RfxLoggerConfig extends RfxDataManager {
    private static final String TAG = "$" + RfxLoggerConfig.class.getSimpleName() + "$";
    /**
     * getInstance sees the field still null during class initialization, creates the instance and
     * assigns it, and this line stores the same object again.
     */
    private static RfxLoggerConfig instance = getInstance();
    private static final String SAVE_LOGS_TO_FILE= "SAVE_LOGS_TO_FILE";
    private static final String PRINT_LOGS_TO_CONSOLE = "PRINT_LOGS_TO_CONSOLE";
    private static final String LOG_SERVER_CALLS = "LOG_SERVER_CALLS";
    private static final String LOG_SERVER_RESPONSE = "LOG_SERVER_RESPONSE";
    private static final String LOG_REQUEST_HEADERS = "LOG_REQUEST_HEADERS";
    private static final String LOG_JSESSIONID = "LOG_JSESSIONID";
    private static final String LOG_AUTH_TOKEN = "LOG_AUTH_TOKEN";

    private RfxLoggerConfig(@NonNull String widgetName) {
        super(widgetName);
    }

    public static RfxLoggerConfig getInstance() {
        if (instance == null) {
            instance = new RfxLoggerConfig("LOGGER_CONFIG_DATA");
        }
        return instance;
    }

    public void setSaveLogsToFile(boolean enable){
        setBoolean(SAVE_LOGS_TO_FILE,enable);
    }

    public boolean isSaveLogsToFile(){
        // Defaults to true, unlike every other switch here, so file logging is on until it is
        // explicitly turned off.
        return getBoolean(SAVE_LOGS_TO_FILE, true);
    }

    public void setPrintLogsToConsole(boolean enable){
        setBoolean(PRINT_LOGS_TO_CONSOLE,enable);
    }

    public boolean isPrintLogsToConsole(){
        // Defaults to false, so console output stays off until enabled.
        return getBoolean(PRINT_LOGS_TO_CONSOLE, false);
    }

    public void setServerCallLogging(boolean enable){
        setBoolean(LOG_SERVER_CALLS,enable);
    }

    public boolean isServerCallLogging(){
        return getBoolean(LOG_SERVER_CALLS, false);
    }

    public void setServerResponseLogging(boolean enable){
        setBoolean(LOG_SERVER_RESPONSE,enable);
    }

    public boolean isServerResponseLogging(){
        return getBoolean(LOG_SERVER_RESPONSE, false);
    }

    public void setRequestHeaderLogging(boolean enable){
        setBoolean(LOG_REQUEST_HEADERS,enable);
    }

    public boolean isRequestHeaderLogging(){
        return getBoolean(LOG_REQUEST_HEADERS, false);
    }

    public void setJsessionIdLogging(boolean enable){
        setBoolean(LOG_JSESSIONID,enable);
    }

    public boolean isJsessionIdLogging(){
        return getBoolean(LOG_JSESSIONID, false);
    }

    public void setAuthTokenLogging(boolean enable){
        setBoolean(LOG_AUTH_TOKEN,enable);
    }

    /**
     * Reads LOG_AUTH_TOKEN, the key written by setAuthTokenLogging, and is off by default.
     */
    public boolean isAuthTockenLogging(){
        return getBoolean(LOG_AUTH_TOKEN, false);
    }
}
