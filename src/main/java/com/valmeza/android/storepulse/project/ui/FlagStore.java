/*
 * Keeps process-wide boolean flags in a static map behind a singleton created on first use. Only
 * the survey-update flag is written: setSurveyUpdate raises it, and clearSurveyUpdate or reset
 * lowers it, with reset also clearing the application's job manager.
 */
package com.valmeza.android.storepulse.project.ui;

import com.valmeza.android.components.ValmezaApplication;

import java.util.HashMap;

public class FlagStore {

    /**
     * Static, so values outlive the instance and are shared by every caller.
     */
    private static HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
    // keys
    public static final String SURVEY_UPDATE = "SURVEY_UPDATE";

    public static FlagStore instance;

    private FlagStore() {
    }

    public static FlagStore getInstance() {
        if (instance == null) {
            instance = new FlagStore();
        }
        return instance;
    }

    public boolean isFlagSet(String key) {
        // A missing key and a key stored as false both read as false.
        return flags != null && flags.containsKey(key) && flags.get(key);
    }

    private void setFlag(String key, boolean flag) {
        if( flags == null ) {
            flags = new HashMap<String, Boolean>();
        }
        flags.put(key, flag);
    }

    public void flush() {

    }

    public void reset() {
        // Clears the application's job manager before lowering the survey-update flag.
        ValmezaApplication.getInstance().getJobManager().clear();

        clearSurveyUpdate();
    }

    public void clearSurveyUpdate() {
        setFlag(SURVEY_UPDATE, false);
    }

    /**
     * A forms ("F") or store walks ("W") screen is open: their lists refresh from the server in the
     * background until clearSurveyUpdate.
     */
    public void setSurveyUpdate(String key) {
        setFlag(SURVEY_UPDATE, true);
    }

}
