package com.valmeza.android.storepulse.project.dates.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.response.CalendarWeek;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads the fiscal calendar's limits (the years it covers) into GlobalData "62", where the
 * calendar and date pickers read them. The call blocks, so it runs off the main thread.
 */
public class DateRangeHelper {

    private static final String TAG = "DateRangeHelper";

    /**
     * The listener, when given, is told once the call is over, whether or not limits came back.
     */
    public void init(Context context, FiscalDataListener listener) {
        try {
            CalenderService service = ApiClient.createService(context, CalenderService.class, AppUtils.getServerUrl(context));
            String limits = service.getFiscalCalLimits(AppUtils.getDomainKey(context), AppUtils.getLoginAuthToken(),
                    AppUtils.getUserId(), AppUtils.getLoginAuthToken(), AppUtils.getLangCode(), AppUtils.getLoginAuthToken());
            if (!AppUtils.isEmptyOrNull(limits)) {
                GlobalData.getInstance().setString("62", limits);
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
        if (listener != null) {
            listener.onFiscalLoaded();
        }
    }

    /**
     * The index of the fiscal week whose start and end dates (both inclusive, in the format of
     * GlobalData "70" or Constants.SRC_FORMAT_DATE) hold the date; -1 when none does.
     */
    public static int findWeekIndex(List<CalendarWeek> weeks, Date date) {
        if (weeks == null || date == null) {
            return -1;
        }
        String pattern = GlobalData.getInstance().getString("70");
        SimpleDateFormat format = new SimpleDateFormat(AppUtils.isEmptyOrNull(pattern) ? Constants.SRC_FORMAT_DATE : pattern, Locale.getDefault());
        for (int i = 0; i < weeks.size(); i++) {
            try {
                Date start = format.parse(weeks.get(i).getStartDate());
                Date end = format.parse(weeks.get(i).getEndDate());
                if (start != null && end != null && (AppUtils.isSameDay(start, date) || start.before(date))
                        && (AppUtils.isSameDay(end, date) || end.after(date))) {
                    return i;
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
        return -1;
    }

    /**
     * Loads the limits off the main thread; the listener is then told on the main thread.
     */
    public void requestFiscalData(final Context context, final FiscalDataListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                init(context, null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFiscalLoaded();
                        }
                    }
                });
            }
        }).start();
    }

    public interface FiscalDataListener {
        void onFiscalLoaded();
    }
}
