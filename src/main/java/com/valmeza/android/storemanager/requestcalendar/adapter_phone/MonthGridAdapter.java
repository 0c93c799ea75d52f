/*
 * Builds and draws a month calendar grid. The constructor moves the given calendar to the 1st and
 * calls populateDays. That method fills a static list of yyyyMMdd strings, starting on the
 * configured first weekday with trailing days of the previous month, then continuing one day per
 * cell for as many cells as CommonUtils.listDates returns. getView turns each string into a cell:
 * it greys days outside the month, shows an icon on days that have requests and highlights the
 * touched day. onTouch stores the touched cell's tag in the static selectedDate and passes the
 * event to the calendar screen's gesture detector.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter_phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendar_Phone;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonthGridAdapter extends BaseAdapter implements View.OnTouchListener {

    private static final String TAG = "$" + MonthGridAdapter.class.getSimpleName() + "$";
    private Context context;
    private ArrayList<String> gridDates;
    /**
     * Keys are yyyyMMdd strings compared with the cell strings; a key whose list is non-empty gets
     * the request icon.
     */
    private Map<String, ArrayList<RSMWeeklyRequestData>> requestsByDate;
    /**
     * The month being shown. It is the caller's calendar object itself, so setting it to day 1 in
     * the constructor also changes the caller's calendar.
     */
    private Calendar monthCalendar;
    /**
     * Working copy cloned in populateDays. getPreviousMonthDayCount moves it into the previous
     * month, and the grid start is cloned from it afterwards.
     */
    private GregorianCalendar tempCalendar;
    private int firstDayOffset; // Offset of the month's first day from the configured start of the week.
    /**
     * Tag of the last touched cell, shared by all instances through the static field.
     */
    public static String selectedDate;
    /**
     * Being static, one list backs every adapter instance, so the last populateDays call decides
     * what all of them show.
     */
    private static List<String> dayList = new ArrayList<String>();


    /**
     * Any exception during setup is logged and swallowed, leaving the day list as far as it got.
     */
    public MonthGridAdapter(Context context, GregorianCalendar monthCalendar, Map<String, ArrayList<RSMWeeklyRequestData>> requestsByDate) {
        try {
            this.context = context;
            gridDates = new ArrayList<>();
            this.requestsByDate = requestsByDate;
            this.monthCalendar = monthCalendar;
            monthCalendar.set(GregorianCalendar.DAY_OF_MONTH, 1); //Sets the date to the first of the month.
            populateDays();
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @Override
    public int getCount() {
        return getDayList().size(); //gets size of the day list.
    }

    @Override
    public Object getItem(int position) {
        return getDayList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

            if (view == null)
                view = inflater.inflate(R.layout.request_calendar_monthly_grid_view_item, null);

            TextView dayOfMonth = (TextView) view.findViewById(R.id.date);
            ImageView request_holder = (ImageView) view.findViewById(R.id.request_icon);
            LinearLayout gridItem = (LinearLayout) view.findViewById(R.id.gridItem);

            dayOfMonth.setBackground(null);
            // The cell string is parsed as yyyyMMdd and reformatted as "d", so a cell ending in 05
            // shows "5" with no leading zero.
            SimpleDateFormat gridDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String currentDay = getDayList().get(position).toString();
            Date monthStart = gridDayFormat.parse(currentDay);
            gridDayFormat = new SimpleDateFormat("d", Locale.getDefault()); //Formats the day of the month for display.
            String date = gridDayFormat.format(monthStart);

            Calendar rightNow = Calendar.getInstance();
            // set the calendar to this cell's date
            rightNow.setTime(monthStart);
            // Only the month field is compared with the shown month, not the year.
            int month = rightNow.get(GregorianCalendar.MONTH);

            if (monthCalendar.get(GregorianCalendar.MONTH) == month) {  // grey out dates that don't correspond to the current month.
                gridItem.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                gridItem.setPadding(0, 1, 0, 1);
                dayOfMonth.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
            } else {
                // The text colour matches the grey background, so the number set further down
                // stays invisible, and the cell is made non-clickable.
                gridItem.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_lightest_grey));
                dayOfMonth.setText("");
                dayOfMonth.setTextColor(ContextCompat.getColor(context, R.color.rsm_lightest_grey));
                view.setClickable(false);
                view.setFocusable(false);
            }

            // Turning null into "" lets the equals call below run without a null check.
            if (CommonUtils.isNullOrBlank(selectedDate)) {
                selectedDate = "";
            }

            // The touched cell is highlighted only when its date has at least one request;
            // touching an empty day records it but draws no highlight.
            if (selectedDate.equals(getDayList().get(position)) && requestsByDate.containsKey(getDayList().get(position))
                    && requestsByDate.get(getDayList().get(position)).size() > 0) {
                gridItem.setBackground(ContextCompat.getDrawable(context, R.drawable.date_selector));
                dayOfMonth.setTextColor(ContextCompat.getColor(context, R.color.rsm_avail_base));
            }

            dayOfMonth.setText(date);
            dayOfMonth.setTag(getDayList().get(position));
            gridItem.setTag(getDayList().get(position));
            String dateToCheck = getDayList().get(position);

            // The icon shows only when the map has this date with a non-empty list; a null or
            // empty map hides it on every cell.
            if (requestsByDate == null || requestsByDate.size() <= 0) {
                request_holder.setVisibility(View.GONE);
            } else {
                if (requestsByDate.containsKey(dateToCheck)) {
                    if (requestsByDate.get(dateToCheck).size() > 0) {
                        // show request icon
                        request_holder.setVisibility(View.VISIBLE);
                    } else {
                        request_holder.setVisibility(View.GONE);
                    }
                } else {
                    request_holder.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // Errors while binding are logged and the view is still returned, so the grid keeps
            // its cell count.
            AppLogger.error(TAG, ex);
        }
        return view;

    }

    /**
     * Method to create a list of cells.
     */
    public void populateDays() throws Exception {
        gridDates.clear(); // make sure gridDates is empty.
        getDayList().clear(); // make sure the day list is empty.
        this.tempCalendar = (GregorianCalendar) monthCalendar.clone();

        firstDayOffset = monthCalendar.get(GregorianCalendar.DAY_OF_WEEK); // CALENDAR.MONDAY is 2
        // DAY_OF_WEEK minus the configured start day, plus 1 (plus 8 when negative), gives the
        // 1st's 1-based column. With start 1 and the 1st on day 4: 4-1=3, then 4, so three earlier
        // days precede it. With start 2 and the 1st on day 1: -1+8=7, so six days precede it.
        firstDayOffset = firstDayOffset - TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");

        if (firstDayOffset < 0) {
            firstDayOffset = firstDayOffset + 7 + 1;
        } else {
            firstDayOffset = firstDayOffset + 1;
        }

        // Only the size of this list is used, as the cell count; the cell dates are generated
        // below from gridCalendar.
        List<String> dates = CommonUtils.listDates(CommonUtils.startOfWeek(CommonUtils.startOfMonth(tempCalendar.getTime())),
                CommonUtils.endOfWeek(CommonUtils.endOfMonth(tempCalendar.getTime())));


        int total = dates.size();
        // Example: a 30-day previous month and an offset of 4 give day = 30-3 = 27, so the grid
        // starts on the 28th and shows 28, 29 and 30 before the 1st. This call must run before the
        // clone below, because it moves tempCalendar into the previous month.
        int day = (getPreviousMonthDayCount() - (firstDayOffset - 1));
        GregorianCalendar gridCalendar = (GregorianCalendar) tempCalendar.clone();
        gridCalendar.set(GregorianCalendar.DAY_OF_MONTH, day + 1);

        for (int cell = 0; cell < total; cell++) {
            // Each cell is formatted before the calendar advances one day, so month and year
            // boundaries roll over through the calendar itself.
            SimpleDateFormat gridDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String date = gridDayFormat.format(gridCalendar.getTime());
            gridCalendar.add(GregorianCalendar.DATE, 1);
            getDayList().add(date);
        }
    }


    /**
     * Method to find the number of days in the previous month.
     *
     * @return The number of days in the previous month.
     */
    private int getPreviousMonthDayCount() throws Exception {
        // In January the previous month is December of the year before, so year, month and day are
        // set together. Otherwise only the month steps back, and the day stays as cloned from
        // monthCalendar, which the constructor set to 1.
        if (monthCalendar.get(Calendar.MONTH) == monthCalendar.getActualMinimum(Calendar.MONTH)) {
            tempCalendar.set(monthCalendar.get(Calendar.YEAR) - 1, monthCalendar.getActualMaximum(Calendar.MONTH), 1); //This calendar month is Jan and last month, i.e Dec, is from the past year.
        } else {
            tempCalendar.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH) - 1); //This calendar month is, for example, June, and last month, i.e May, is from this year.
        }

        // The length of that month, for example 29 for a leap-year February.
        return tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); //returns total number of days in last month
    }


    /**
     * method used to call the list of cells.
     */
    public static List<String> getDayList() {
        // Returns the shared list itself, not a copy, so callers that change it change what every
        // adapter shows.
        return dayList;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tag is the yyyyMMdd string set in getView. A missing or blank tag leaves the
        // selection unchanged, and a tag that is not a String fails the cast.
        if (!CommonUtils.isNullOrBlank((String) v.getTag())) {
            selectedDate = v.getTag().toString();
        }
        // The gesture detector's result decides whether this touch counts as consumed.
        return RSMRequestCalendar_Phone.gestureDetector.onTouchEvent(event);
    }

}
