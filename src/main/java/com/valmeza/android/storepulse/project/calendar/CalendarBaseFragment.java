package com.valmeza.android.storepulse.project.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.dates.helpers.DateRangeHelper;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.project.models.Source;
import com.valmeza.android.storepulse.project.response.CalendarMapHolder;
import com.valmeza.android.storepulse.project.response.CalendarWeek;
import com.valmeza.android.storepulse.project.response.QuarterResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Month and period handling of the calendar tab. The shown period is month and year: a Gregorian
 * month (0-based, as Calendar.MONTH) or, with the fiscal calendar, a fiscal period whose weeks come
 * from the server. Its first and last day are the range the day grid shows; the view type is the
 * month grid (2222) or the Gantt table (3333), kept in GlobalData "42".
 */
public abstract class CalendarBaseFragment extends BaseFragment2 {

    private static final String TAG = "CalendarBaseFragment";

    /**
     * The day picked in the grid, null for the whole range.
     */
    public static Date selectedDate;
    /**
     * First and last day of the shown range.
     */
    public static Date rangeStart;
    public static Date rangeEnd;
    /**
     * Days (yyyyMMdd) and their day-of-month labels of the Gantt table.
     */
    public static List<String> dates = new ArrayList<>();
    public static List<String> dayLabels = new ArrayList<>();
    public static String firstDate;
    public static String lastDate;

    protected int viewType;
    protected int month;
    protected int year;
    protected boolean fiscalMode;
    protected CalendarMapHolder fiscalData;
    protected ArrayList<CalendarWeek> weeks = new ArrayList<>();
    protected ArrayList<CalendarWeek> fiscalWeeks = new ArrayList<>();
    protected String sourceName;
    protected String filterId;
    private int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fiscalMode = PulseSettings.getInstance().isFiscalCalendar();
        if (viewType != 2222 && viewType != 3333) {
            viewType = GlobalData.getInstance().getInt("42", 2222);
        }
        Source source = Source.current();
        if (source == null) {
            // no source chosen in the filter yet: the calendar's own
            source = Source.createFromName(getString(R.string.CALENDAR));
            GlobalData.getInstance().put("43", source);
        }
        sourceName = source.getId();
        if (!fiscalMode) {
            Calendar today = Calendar.getInstance();
            month = today.get(Calendar.MONTH);
            year = today.get(Calendar.YEAR);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Wraps the content so the progress overlay can show over it.
     */
    public View inflateContainer(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapLayout(inflater, container, contentView);
    }

    @Override
    public void setFilterId(String filterId) {
        super.setFilterId(filterId);
        this.filterId = filterId;
    }

    public String getFilterId() {
        return filterId;
    }

    @Override
    public void setViewType(int viewType) {
        super.setViewType(viewType);
        this.viewType = viewType;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        super.setSelectedIndex(selectedIndex);
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            handleActivityResult(requestCode, data);
        }
    }

    public void handleActivityResult(int requestCode, Intent intent) {
    }

    public void onViewTypeChanged(int type) {
        viewType = type;
    }

    protected abstract void refreshView();

    /**
     * The weeks of the shown period arrived: they become the period's weeks.
     */
    public void setFeedData(QuarterResponse response, boolean reLoadData) {
        if (response != null && !AppUtils.isEmptyList(response.getData())) {
            weeks.clear();
            weeks.addAll(response.getData());
            updateCalendarDate(reLoadData);
        }
    }

    /**
     * Called once the period's weeks are known; with the fiscal calendar they are also its fiscal
     * weeks.
     */
    public void updateCalendarDate(boolean reLoadData) {
        if (fiscalMode) {
            fiscalWeeks.clear();
            fiscalWeeks.addAll(weeks);
        }
    }

    /**
     * Builds the shown period: Gregorian months are computed here (month and year are normalised,
     * so month 12 is January of the next year); fiscal periods are asked from the server.
     */
    public void refreshCalendar(final boolean reLoadData) {
        if (fiscalMode) {
            loadFiscalPeriod(reLoadData);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault());
        String start = format.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String end = format.format(calendar.getTime());
        weeks.clear();
        weeks.add(new CalendarWeek(calendar.get(Calendar.WEEK_OF_YEAR), start, end));
        updateCalendarDate(reLoadData);
    }

    private void loadFiscalPeriod(final boolean reLoadData) {
        HashMap<String, String> params = new HashMap<>();
        if (year > 0 && month > 0) {
            params.put("selMonth", String.valueOf(month));
            params.put("selYear", String.valueOf(year));
        } else {
            params.put("monthFlag", "0");
        }
        CalenderService service = ApiClient.createService(context, CalenderService.class, AppUtils.getServerUrl(context));
        service.getFiscalData(AppUtils.getDomainKey(context), AppUtils.getLoginAuthToken(), AppUtils.getUserId(),
                AppUtils.getLoginAuthToken(), AppUtils.getLoginAuthToken(), AppUtils.getLangCode(), params, new Callback<String>() {
                    @Override
                    public void success(String data, Response response) {
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            QuarterResponse quarterResponse = new Gson().fromJson(data, QuarterResponse.class);
                            if (quarterResponse != null && !AppUtils.isEmptyList(quarterResponse.getData())) {
                                CalendarWeek first = quarterResponse.getData().get(0);
                                month = first.getMonthNo();
                                year = first.getYear();
                                setFeedData(quarterResponse, reLoadData);
                            }
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException(TAG, error);
                    }
                });
    }

    /**
     * Makes start to end the shown range and redraws the day grid of the month view.
     */
    public void setDateRange(Date start, Date end, boolean reLoadData) {
        rangeStart = start;
        rangeEnd = end;
        if (selectedDate != null && (selectedDate.before(start) || selectedDate.after(end))) {
            selectedDate = null;
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof CalendarFragment && child.getView() != null) {
                    ((CalendarFragment) child).setData(null);
                }
            }
        }
    }

    /**
     * Feeds are being loaded for the calendar.
     */
    public void loadFeeds(String message) {
        showLoading(message);
    }

    /**
     * Reads the fiscal calendar's years and periods (GlobalData "62"), asking the server first when
     * they are not there yet, then loads the shown period.
     */
    public void loadFiscalLimits() {
        new BaseAsyncTask<Void, Void, CalendarMapHolder>() {
            @Override
            protected CalendarMapHolder doInBackground(Void... voids) {
                if (AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("62"))) {
                    new DateRangeHelper().init(context, null);
                }
                try {
                    return new Gson().fromJson(GlobalData.getInstance().getString("62"), CalendarMapHolder.class);
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(CalendarMapHolder holder) {
                super.onPostExecute(holder);
                fiscalData = holder;
                if (isAdded()) {
                    refreshCalendar(true);
                }
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
    }

    /**
     * Lets the user pick a fiscal year and period, then loads that period.
     */
    public void openFiscalPicker() {
        if (fiscalData == null || AppUtils.isEmptyMap(fiscalData.getCalHashMap())) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.fiscal_year_month_picker_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        final Spinner yearSpinner = view.findViewById(R.id.fiscal_year_picker);
        final Spinner monthSpinner = view.findViewById(R.id.fiscal_month_picker);
        final ArrayList<String> fiscalYears = new ArrayList<>(fiscalData.getCalHashMap().keySet());
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, fiscalYears);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
        int yearIndex = fiscalYears.indexOf(String.valueOf(year));
        yearSpinner.setSelection(Math.max(yearIndex, 0));
        LinkedHashMap<String, String> periods = fiscalData.getCalHashMap().get(fiscalYears.get(Math.max(yearIndex, 0)));
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                new ArrayList<>(periods != null ? periods.values() : new ArrayList<String>()));
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        if (month > 0 && month <= monthAdapter.getCount()) {
            monthSpinner.setSelection(month - 1);
        }
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                LinkedHashMap<String, String> yearPeriods = fiscalData.getCalHashMap().get(fiscalYears.get(position));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                        new ArrayList<>(yearPeriods != null ? yearPeriods.values() : new ArrayList<String>()));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                int current = monthSpinner.getSelectedItemPosition();
                monthSpinner.setAdapter(adapter);
                monthSpinner.setSelection(Math.max(0, Math.min(current, adapter.getCount() - 1)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = AppUtils.parseIntSafe((String) yearSpinner.getSelectedItem());
                // Periods are numbered from 1 in the order the map holds them.
                month = monthSpinner.getSelectedItemPosition() + 1;
                dialog.dismiss();
                refreshCalendar(true);
            }
        });
        dialog.show();
    }

    /**
     * The saved filter changed: the filter icon in the toolbar is redrawn.
     */
    public void notifyFilterChanged() {
        refreshToolbar();
    }
}
