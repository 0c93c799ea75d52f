/*
 * Keeps the first day of the week as an int in an RfxDataManager store owned by a lazily created
 * singleton; the static setter and getter both go through getInstance, so callers never handle the
 * instance themselves.
 */
package com.valmeza.android.reflexisutils.setup;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;

import com.valmeza.android.reflexisutils.datamanager.RfxDataManager;

import java.util.Calendar;

public class RfxDateUtilConfig extends RfxDataManager {
    private static final String TAG = "$" + RfxDateUtilConfig.class.getSimpleName() + "$";
    /**
     * The field is still null when this initializer runs, so getInstance creates and assigns the
     * instance, and this assignment then stores that same object again.
     */
    private static RfxDateUtilConfig instance = getInstance();
    private static final String FIRST_DAY_WEEK = "FIRST_DAY_WEEK";

    private RfxDateUtilConfig(@NonNull String widgetName) {
        super(widgetName);
    }

    public static RfxDateUtilConfig getInstance() {
        if (instance == null) {
            instance = new RfxDateUtilConfig("NETWORK_CONFIG_DATA");
        }
        return instance;
    }

    public static void setFirstDayOfWeek(@IntegerRes int weekDay) {
        getInstance().setInt(FIRST_DAY_WEEK, weekDay);
    }

    public static int getFirstDayOfWeek() {
        // Falls back to Calendar.SUNDAY when nothing has been stored.
        return getInstance().getInt(FIRST_DAY_WEEK, Calendar.SUNDAY);
    }
}
