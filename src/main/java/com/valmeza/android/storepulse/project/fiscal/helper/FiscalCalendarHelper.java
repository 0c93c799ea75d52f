package com.valmeza.android.storepulse.project.fiscal.helper;

import android.content.Context;

import com.valmeza.android.storepulse.project.dates.helpers.DateRangeHelper;
import com.valmeza.android.storepulse.project.response.CalendarWeek;
import com.valmeza.android.storepulse.util.TaskExecutors;

import java.util.Date;
import java.util.List;

/**
 * Loads the fiscal calendar (GlobalData "62", through DateRangeHelper) off the calling thread and
 * tells the listener, on that background thread, once the call is over.
 */
public class FiscalCalendarHelper {

    public interface OnFiscalDataLoadedListener {
        void onLoaded();
    }

    public void loadFiscalCalendar(final Context context, final OnFiscalDataLoadedListener listener) {
        TaskExecutors.execute(new Runnable() {
            @Override
            public void run() {
                new DateRangeHelper().init(context, new DateRangeHelper.FiscalDataListener() {
                    @Override
                    public void onFiscalLoaded() {
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                });
            }
        });
    }

    /**
     * The index of the fiscal week holding the date; -1 when none does.
     */
    public static int findWeekIndex(List<CalendarWeek> weeks, Date date) {
        return DateRangeHelper.findWeekIndex(weeks, date);
    }
}
