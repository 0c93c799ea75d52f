/*
 * Draws one month of a request calendar as a grid of day cells. loadDays fills dayKeys with
 * yyyyMMdd keys covering whole weeks, starting at the configured first weekday on or before the
 * month's first day. getView inflates one cell per key, and a ViewHolder fills it from
 * requestsByDay: up to three request rows, or two rows plus a "+N" link, along with holiday
 * marking from storeData. Holiday category and staff group maps are read once from TempDataStore
 * in the constructor. Row clicks go to the supplied listener, and the "+N" link opens
 * RSMRequestListActivity with the day's whole list.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.preplan.model.RSMHolidayCategoryModel;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestListActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonthlyViewAdapter extends BaseAdapter implements RSMRequestCalendarAdapter.RequestClickListener {

    private static final String logTag = "$" + MonthlyViewAdapter.class.getSimpleName() + "$";
    /**
     * This adapter's own day keys; each loadDays call clears and refills them.
     */
    private List<String> dayKeys = new ArrayList<>();
    /**
     * Requests keyed by the same yyyyMMdd day keys; a day with no entry gets a null list in
     * getView.
     */
    private Map<String, ArrayList<RSMWeeklyRequestData>> requestsByDay;
    private Map<String, RSMHolidayCategoryModel> holidayCategories;
    private Map<String, String> staffGroups;
    private Context context;
    /**
     * Scratch calendar: loadDays clones calendar into it, and getPreviousMonthDays moves it to day
     * 1 of the previous month.
     */
    private GregorianCalendar pmonth;
    /**
     * The displayed month; it is the caller's own Calendar object, not a copy.
     */
    private Calendar calendar;
    private List<RSMReqCalStoreData> storeData;
    private RSMRequestCalendarAdapter.RequestClickListener listener;


    public MonthlyViewAdapter(Context context, Map<String, ArrayList<RSMWeeklyRequestData>> requestsByDay, Calendar monthCalendar,
                              List<RSMReqCalStoreData> storeData, RSMRequestCalendarAdapter.RequestClickListener listener) {
        super();

        // Any failure here is only logged. loadDays may then not have run, and the grid shows
        // no days.
        try {
            this.context = context;
            this.requestsByDay = requestsByDay;
            this.calendar = monthCalendar;
            // This changes the caller's Calendar too. loadDays needs day 1 to read the weekday of
            // the month's first day. Day 1 also keeps the one-month step back in
            // getPreviousMonthDays from spilling past a short month's end.
            this.calendar.set(Calendar.DATE, 1);
            this.storeData = storeData;
            this.listener = listener;

            // Looked up by a store's category in ViewHolder to get the holiday description and
            // blackout flag.
            holidayCategories = (Map<String, RSMHolidayCategoryModel>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, RSMHolidayCategoryModel>>() {
                    }.getType(), "HOLIDAY_NA_CATEGORY_MAP");
            // Maps a request's staff group id to the text shown for "AV" rows.
            staffGroups = (Map<String, String>) TempDataStore.getInstance().getObject(new
                    TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");

            loadDays();

        } catch (Exception e) {
            AppLogger.warn(logTag, e.getMessage());
        }
    }


    @Override
    public int getCount() {
        // The grid size is the key count, which is a multiple of seven after a complete loadDays
        // and zero if loadDays never ran.
        return getDayKeys().size();
    }


    @Override
    public Object getItem(int position) {
        return getDayKeys().get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each cell is inflated afresh, not taken from a recycled convertView: binding only sets
        // what a day has, so a recycled cell would keep the last day's number, rows and colours.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_monthly_view_item, parent, false);

        // The day number comes from the last two characters of the key, so a key ending in
        // "07" gives 7. Math.max keeps keys shorter than two characters from making substring
        // throw.
        String dayKey = getDayKeys().get(position);
        new ViewHolder(convertView, requestsByDay.get(dayKey),
                Integer.valueOf(dayKey.substring(Math.max(dayKey.length() - 2, 0))), dayKey);
        return convertView;
    }

    class ViewHolder {
        View itemView;
        @Bind(R.id.dayInfoTV)
        TextView dayInfoTV;
        @Bind(R.id.dayTV)
        TextView dayTV;
        @Bind(R.id.leftBarLL0)
        LinearLayout leftBarLL0;
        @Bind(R.id.descriptionTV0)
        TextView descriptionTV0;
        @Bind(R.id.requestStatusImg0)
        ImageView requestStatusImg0;
        @Bind(R.id.viewLL0)
        LinearLayout viewLL0;
        @Bind(R.id.leftBarLL1)
        LinearLayout leftBarLL1;
        @Bind(R.id.descriptionTV1)
        TextView descriptionTV1;
        @Bind(R.id.requestStatusImg1)
        ImageView requestStatusImg1;
        @Bind(R.id.viewLL1)
        LinearLayout viewLL1;
        @Bind(R.id.leftBarLL2)
        LinearLayout leftBarLL2;
        @Bind(R.id.descriptionTV2)
        TextView descriptionTV2;
        @Bind(R.id.requestStatusImg2)
        ImageView requestStatusImg2;
        @Bind(R.id.viewLL2)
        LinearLayout viewLL2;
        @Bind(R.id.plus2TV)
        TextView plus2TV;
        @Bind(R.id.leftBarHeader)
        View leftBarHeader;
        @Bind(R.id.monthlyDayView)
        LinearLayout monthlyDayView;

        private List<RSMWeeklyRequestData> requests;


        /**
         * Built for its side effects only: it binds the cell's views and fills them, and getView
         * does not keep the instance.
         */
        ViewHolder(View itemView, List<RSMWeeklyRequestData> requests, int day, String dayKey) {
            try {
                // Fills the @Bind fields through MonthlyViewAdapter$ViewHolder$$ViewBinder; it
                // must come first because every later line uses them.
                ButterKnife.bind(this, itemView);
                this.itemView = itemView;
                this.requests = requests;
                dayTV.setText(String.valueOf(day));

                // current is reused below for the store ranges, after today's key has been read
                // from it.
                Calendar current = Calendar.getInstance();
                SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

                // Today is found by its full yyyyMMdd key, so the cells of the neighbouring months
                // with today's day number are not marked.
                if (keyFormat.format(current.getTime()).equals(dayKey))
                    dayTV.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));


                // Everything below, the holiday marking included, runs only for days that have
                // requests. A day in a holiday range with no requests therefore shows no holiday
                // text or blackout colours.
                if (!UrlSettings.isEmptyCollection(requests)) {
                    // With more than three requests, the third row is hidden and plus2TV counts
                    // the rest. The ints are added before the string concatenation, so five
                    // requests give "3 " followed by the resource text.
                    if (requests.size() > 3) {
                        viewLL2.setVisibility(View.GONE);
                        plus2TV.setVisibility(View.VISIBLE);
                        String plusText = -2 + requests.size() + " " + context.getString(R.string.R_1000000000552);
                        plus2TV.setText(plusText);

                        plus2TV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, RSMRequestListActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole list is passed; the map's values are declared
                                // ArrayList, which implements Serializable.
                                bundle.putSerializable("requestList", (Serializable) requests);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                    }

                    // Rows are filled in order, and the third only at exactly three requests. With
                    // four or more, only rows 0 and 1 show a request.
                    if (requests.size() > 0) {
                        bindRequestRow(viewLL0, leftBarLL0, requestStatusImg0, descriptionTV0, 0);
                        if (requests.size() > 1) {
                            bindRequestRow(viewLL1, leftBarLL1, requestStatusImg1, descriptionTV1, 1);
                            if (requests.size() == 3) {
                                bindRequestRow(viewLL2, leftBarLL2, requestStatusImg2, descriptionTV2, 2);
                            }

                        }
                    }

                    if (!UrlSettings.isEmptyCollection(storeData)) {
                        for (RSMReqCalStoreData store : storeData) {
                            // Reuses current. Each range end is compared as a yyyyMMdd key, like
                            // the cell's own, so a range across a month's end is matched too.
                            current.setTimeInMillis(store.getFromDate());
                            String from = keyFormat.format(current.getTime());
                            current.setTimeInMillis(store.getToDate());
                            String to = keyFormat.format(current.getTime());

                            // Fixed-width yyyyMMdd digits sort as text in date order, so these
                            // checks test from <= day <= to with both ends included.
                            if (from.compareTo(dayKey) <= 0 && to.compareTo(dayKey) >= 0) {
                                // Each matching store overwrites the text, so the last match in
                                // storeData wins. If the category has no entry in
                                // holidayCategories, this line throws outside the inner try; the
                                // outer catch logs it and the remaining stores are skipped.
                                dayInfoTV.setText(holidayCategories.get(store.getCategory()).getDescription());
                                try {
                                    // Only a blackout flag of exactly "Y" colours the header black
                                    // and the cell light grey. A failure in this check is logged
                                    // and the loop goes on.
                                    if (holidayCategories.get(store.getCategory()).getBlackOut().equals("Y")) {
                                        leftBarHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                                        monthlyDayView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_lightest_grey));
                                    }
                                } catch (Exception e) {
                                    AppLogger.warn(logTag, e.getMessage());
                                }

                            }
                        }
                    }
                }

            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
        }

        /**
         * Fills one row from requests at index: colours by request type, description text, a click
         * listener and the status icon. Callers check the size first, so index is always in range.
         * A null request type makes the switch throw, and the constructor's catch logs it.
         */
        private void bindRequestRow(LinearLayout rowLayout, LinearLayout leftBar, ImageView statusImage, TextView description, int index) throws Exception {

            final RSMWeeklyRequestData request = requests.get(index);

            switch (request.getRequestType()) {

                // Only "AV" rows show the staff group name from staffGroups; every other type,
                // unknown ones included, shows the associate name.
                case "AV":
                    leftBar.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_available_shift_view));
                    rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_available_shift));
                    description.setText(staffGroups.get(request.getStaffGrpId()));
                    break;
                case "DO":
                    leftBar.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_day_off_view));
                    rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_day_off));
                    description.setText(request.getAssociateName());
                    break;
                case "TO":
                    leftBar.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_day_off_view));
                    rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_day_off));
                    description.setText(request.getAssociateName());
                    break;
                case "AB":
                    leftBar.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_availability_view));
                    rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_availability));
                    description.setText(request.getAssociateName());
                    break;
                case "EW":
                    leftBar.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_extra_work_view));
                    rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_extra_work));
                    description.setText(request.getAssociateName());
                    break;
                case "SW":
                    leftBar.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_swap_shift_view));
                    rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_swap_shift));
                    description.setText(request.getAssociateName());
                    break;
                case "AD":
                    leftBar.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_advertise_view));
                    rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_advertise));
                    description.setText(request.getAssociateName());
                    break;
                // Any other type gets a white bar and background.
                default:
                    leftBar.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                    rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                    description.setText(request.getAssociateName());
                    break;
            }

            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRequestSelected(request);
                }
            });

            setRequestStatusImage(request.getRequestStatus(), statusImage);
        }

    }

    /**
     * "P" and "R" share the pending icon. Any other status leaves the image the layout sets; this
     * includes null, since the literals are the receivers of equals.
     */
    private void setRequestStatusImage(String requestStatus, ImageView requestStatusImg) throws Exception {

        if ("P".equals(requestStatus) || "R".equals(requestStatus)) {
            requestStatusImg.setImageResource(R.drawable.rsm_pending_req);

        } else if ("A".equals(requestStatus)) {
            requestStatusImg.setImageResource(R.drawable.rsm_appr_request);

        } else if ("D".equals(requestStatus)) {
            requestStatusImg.setImageResource(R.drawable.rsm_decline_request);

        } else if ("C".equals(requestStatus)) {
            requestStatusImg.setImageResource(R.drawable.rsm_cancel_request);
        }
    }


    /**
     * Rebuilds the day keys from calendar, which must be on day 1 of the month to show. Its own
     * catch logs any Exception, so none reaches the caller despite the throws clause, and dayKeys
     * may then be only partly filled.
     */
    public void loadDays() throws Exception {
        try {
            getDayKeys().clear();

            pmonth = (GregorianCalendar) calendar.clone();

            // 1-based position of the first day of the month within its week
            int startDateOfMonth;

            // Example: START_DAY_OF_WEEK is Calendar.MONDAY (2) and the month starts on a Sunday
            // (1). The offset -1 wraps to 6, so startDateOfMonth is 7 and six days of the previous
            // month lead the grid.
            int dayOffset = calendar.get(Calendar.DAY_OF_WEEK) - TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");
            startDateOfMonth = (dayOffset < 0 ? dayOffset + 7 : dayOffset) + 1;

            // getPreviousMonthDays also moves pmonth to the previous month, so it must run before
            // pmonth is cloned into start. With a 31-day previous month and startDateOfMonth 7,
            // this is 25 and start lands on day 26. With startDateOfMonth 1, it is 31 and day 32
            // rolls over to day 1 of the shown month.
            int prevMonthDays = getPreviousMonthDays() - (startDateOfMonth - 1);
            Calendar start = (GregorianCalendar) pmonth.clone();
            start.set(Calendar.DATE, prevMonthDays + 1);

            // The leading days and the month's days, rounded up to whole weeks from
            // START_DAY_OF_WEEK. Five weeks give 35 keys.
            for (int i = 0; i < (startDateOfMonth - 1 + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7; i++) {
                // Each key is formatted before start advances, so the first key is the start day
                // itself.
                String itemValue = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(start.getTime());
                start.add(Calendar.DATE, 1);
                getDayKeys().add(itemValue);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    private int getPreviousMonthDays() throws Exception {
        int previousMonthDays;

        // January also needs the year decremented, so pmonth is set to December of the previous
        // year. The other branch keeps pmonth's day, which is 1 while calendar stays on day 1.
        if (calendar.get(Calendar.MONTH) == calendar.getActualMinimum(Calendar.MONTH)) {
            pmonth.set(calendar.get(Calendar.YEAR) - 1, calendar.getActualMaximum(Calendar.MONTH), 1);
        } else {
            pmonth.set(GregorianCalendar.MONTH, calendar.get(GregorianCalendar.MONTH) - 1);
        }
        previousMonthDays = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return previousMonthDays;
    }

    /**
     * Returns the live list, so a change made through it changes what getCount and getView see.
     */
    public List<String> getDayKeys() {
        return dayKeys;
    }

    /**
     * Forwards to the supplied listener; the cell rows call that listener directly rather than
     * this method.
     */
    @Override
    public void onRequestSelected(RSMWeeklyRequestData request) {
        listener.onRequestSelected(request);
    }
}
