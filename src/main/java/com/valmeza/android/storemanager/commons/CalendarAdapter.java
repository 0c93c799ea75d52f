/*
 * Builds a month grid for a RecyclerView of 48 cells, eight per row: the first cell of each row is
 * a week label and the other seven show days. The constructor pins the given calendar to the first
 * of its month. populateDates then fills the static dates list with 48 consecutive date strings,
 * starting on the configured first weekday on or before that day. Day cells read indexes 0–41 of
 * that list and each label reads the seven entries of its row, so getItemCount, getItemViewType
 * and the index arithmetic in bindDayViewHolder must agree. Binding also reads flags and cutoffs
 * held statically by other screens, and values kept in TempDataStore.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.calendar.CalendarDayEntry;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMCopyToFragment;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalAddReqFragment;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter {
    private static final String TAG =
            "$" + CalendarAdapter.class.getSimpleName() + "$";
    /**
     * The caller's calendar object itself, not a copy; the constructor sets its day to 1, which
     * also changes it for the caller.
     */
    private Calendar baseDate;
    /**
     * Scratch calendar: populateDates clones baseDate into it, and daysInPreviousMonth then moves
     * it back one month.
     */
    private GregorianCalendar monthCalendar;
    /**
     * Day of the passed calendar, taken from a clone before its day is reset, in
     * DateFormats.isoDateFormat; the day cell with this key is highlighted.
     */
    private String selectedDate;
    /**
     * Today's key in the same format, compared with each day cell to give today the date_selector
     * background.
     */
    private String todayKey;
    private DateFormat dateFormat;
    /**
     * The day-number TextView currently highlighted; setSelectedView restores it to normal before
     * highlighting another.
     */
    private View selectedView;
    private List<CalendarDayEntry> scheduleEntries;
    /**
     * Compared with the yyyyMMdd strings of each row's first and last day.
     */
    private String rangeStart, rangeEnd;

    /**
     * Row index of the label being bound; it is overwritten on every label bind, so it carries
     * nothing between binds.
     */
    private int headerCount = 0;
    /**
     * Static, so every adapter instance shares one list; each constructor replaces it, and
     * populateDates clears and refills it.
     */
    public static List<String> dates;
    private View currentItemView = null;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDayViewHolder((DayViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDayViewHolder(parent, viewType);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dayNumber, nonDateLabel;
        FrameLayout container;
        RelativeLayout nonDateContainer;

        public DayViewHolder(View itemView) {
            super(itemView);

            dayNumber = (TextView) itemView.findViewById(R.id.tv);
            nonDateLabel = (TextView) itemView.findViewById(R.id.nondate);
            container = (FrameLayout) itemView.findViewById(R.id.ll);
            nonDateContainer = (RelativeLayout) itemView.findViewById(R.id.ll_nondate);
        }
    }

    /**
     * Order matters here: ddd is cloned before baseDate is moved to day 1 so that selectedDate
     * keeps the original day, and dateFormat must exist before todayKey, selectedDate and
     * populateDates use it. Any exception is logged and leaves the adapter partly set up.
     */
    CalendarAdapter(Context c, GregorianCalendar monthCalendar, String rangeStart, String rangeEnd) {
        try {
            setDates(new ArrayList<>());
            this.baseDate = monthCalendar;
            GregorianCalendar ddd = (GregorianCalendar) monthCalendar.clone();
            this.context = c;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;

            baseDate.set(Calendar.DAY_OF_MONTH, 1);
            this.dateFormat = new SimpleDateFormat(DateFormats.isoDateFormat, Locale.getDefault());

            final GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
            todayKey = this.dateFormat.format(calendar.getTime());
            selectedDate = this.dateFormat.format(ddd.getTime());
            // Entries stored under "CONTEXT_MOBILE_CALENDAR" supply the custom text of week labels
            // whose start and end match a row.
            scheduleEntries = (List<CalendarDayEntry>) TempDataStore.getInstance().getObject(
                    new TypeToken<List<CalendarDayEntry>>() {
                    }.getType(), "CONTEXT_MOBILE_CALENDAR");
            populateDates();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Type 1 inflates cal_item_date and type 2 inflates cal_item_nondate; currentItemView keeps
     * the last inflated view, and the returned holder wraps that same view.
     */
    @NonNull
    public DayViewHolder createDayViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            currentItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cal_item_date, parent, false);
            currentItemView.setTag(new DayViewHolder(currentItemView));
        } else if (viewType == 2) {
            currentItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cal_item_nondate, parent, false);
            currentItemView.setTag(new DayViewHolder(currentItemView));
        }
        return new DayViewHolder(currentItemView);
    }

    // the first cell of every row of eight is the week label
    @Override
    public int getItemViewType(int position) {
        if (position % 8 != 0) {
            return 1;
        }
        return 2;
    }


    /**
     * Day cells (type 1) show the day of the month and pass through a series of checks, where each
     * later block overrides the text colour set by earlier ones. Label cells (type 2) cover their
     * row's seven dates. An exception in either branch is logged, and the rest of that cell's
     * styling is not applied.
     */
    public void bindDayViewHolder(@NonNull DayViewHolder holder, int position) {
        String dateRange;
        String dateKey, day;

        switch (getItemViewType(position)) {
            case 1:
                try {
                    // skip the week label cells that precede this position
                    int temp = position / 8;
                    // For example, position 9 is the first day of row two: 9 / 8 = 1, so the index
                    // is 9 - 2 = 7. Position 47 reads index 41, the highest index any day cell
                    // uses.
                    dateKey = String.valueOf(getDates().get(position - (temp + 1)));
                    day = (String) android.text.format.DateFormat.format("dd", dateFormat.parse(dateKey));
                    holder.dayNumber.setVisibility(View.VISIBLE);
                    holder.dayNumber.setText(day);
                    holder.dayNumber.setTag(dateKey);
                    // Black is the default; the blocks below may turn the day grey.
                    holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));

                    // When the timecard screen holds a date range, days outside it are greyed and
                    // made unclickable.
                    if (!CommonUtils.isCollectionEmpty(RSMTimecardAssociateDetailsActivity.dateRange)) {
                        if (RSMTimecardAssociateDetailsActivity.dateRange.contains(dateKey)) {
                            holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                        } else {
                            holder.itemView.setClickable(false);
                            holder.itemView.setFocusable(false);
                            holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                        }
                    }

                    // While the request details edit window is open, days before its cutoff are
                    // greyed and disabled. The key is turned into yyyyMMdd digits, because as a
                    // Long those digits compare in the same order as the days they encode.
                    if (RSMRequestDetailsFragment.editWindowOpen) {
                        DateFormat iso = new SimpleDateFormat(DateFormats.monthDayYearShort, Locale.getDefault());
                        DateFormat reflex = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

                        // A parse error here is caught below and skips the remaining styling of
                        // this cell.
                        String dateStr = reflex.format(iso.parse(dateKey));
                        Long dateSkey = Long.valueOf(dateStr);
                        if (dateSkey < RSMRequestDetailsFragment.editCutoffDateSkey) {
                            holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.itemView.setClickable(false);
                            holder.itemView.setFocusable(false);
                        } else {
                            holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                        }
                    }

                    // The copy-to session applies the same cutoff rule, using
                    // RSMCopyToFragment.weekStartValue.
                    if (RSMCopyToFragment.sessionActive) {
                        DateFormat iso = new SimpleDateFormat(DateFormats.monthDayYearShort, Locale.getDefault());
                        DateFormat reflex = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

                        String dateStr = reflex.format(iso.parse(dateKey));
                        Long dateSkey = Long.valueOf(dateStr);
                        if (dateSkey < RSMCopyToFragment.weekStartValue) {
                            holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.itemView.setClickable(false);
                            holder.itemView.setFocusable(false);
                        } else {
                            holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                        }
                    }

                    // The add-request window applies the same rule, but it is the only block that
                    // sets the cell clickable again, so it can re-enable a day that an earlier
                    // block disabled.
                    if (RSMReqCalAddReqFragment.editWindowActive) {
                        DateFormat iso = new SimpleDateFormat(DateFormats.monthDayYearShort, Locale.getDefault());
                        DateFormat reflex = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

                        String dateStr = reflex.format(iso.parse(dateKey));
                        Long dateSkey = Long.valueOf(dateStr);
                        if (dateSkey < RSMReqCalAddReqFragment.minEditDateSkey) {
                            holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.itemView.setClickable(false);
                            holder.itemView.setFocusable(false);
                        } else {
                            holder.dayNumber.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            holder.itemView.setClickable(true);
                            holder.itemView.setFocusable(true);
                        }
                    }

                       // Only today's cell gets this background; setSelectedView clears it once
                       // that cell stops being the selected one.
                       if (dateKey.equals(todayKey)) {
                           holder.dayNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.date_selector));
                       }

                    if (dateKey.equals(selectedDate)) {
                        // setSelectedView first restores the previously selected cell and then
                        // styles this one; holder.dayNumber is itself the R.id.tv view, so its
                        // findViewById call returns it.
                        setSelectedView((View)holder.dayNumber);
                        selectedView = holder.dayNumber;
                    } else {
                        // Days that are not selected get the light typeface back, because a
                        // recycled view may still carry the bold selection style.
                        holder.dayNumber.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    }

                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
                break;
            case 2:
                try {
                    // headerCount is the row index, position / 8. Then start = position -
                    // headerCount = 7 × row; for example,
                    // position 16 with headerCount 2 gives 14.
                    if (position != 0) {
                        headerCount = position / 8;
                    } else {
                        headerCount = 0;
                    }
                    holder.nonDateLabel.setVisibility(View.VISIBLE);
                    // start and stop are the list indexes of this row's first and last day; for
                    // example, row 5 (position 40) gives 35 and 41.
                    int start = position - headerCount;
                    int stop = position  - headerCount + 6;


                    String dateStart = CommonUtils.reformatDate(getDates().get(start), DateFormats.isoDateFormat, "yyyyMMdd", context);
                    String dateStop = CommonUtils.reformatDate(getDates().get(stop), DateFormats.isoDateFormat, "yyyyMMdd", context);

                    // Default label text, replaced below when a schedule entry matches this row.
                    holder.nonDateLabel.setText(R.string.R_1000000000302);

                    // In weekly or above-store mode the label is highlighted when the row equals
                    // rangeStart–rangeEnd exactly. If rangeStart is set, the second check decides
                    // instead and highlights the row containing selectedDate, with both ends
                    // inclusive.
                    if (TempDataStore.getInstance().getBoolean("IS_WEEKLY") || TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                        if (dateStart.equals(rangeStart) && dateStop.equals(rangeEnd)) {
                            markSelected(holder.nonDateLabel);
                        } else {
                            resetDateStyle(holder.nonDateLabel);
                        }

                        if (!CommonUtils.isNullOrBlank(rangeStart)) {
                            String date = CommonUtils.reformatDate(selectedDate, DateFormats.isoDateFormat, "yyyyMMdd", context);
                            Date Date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                            Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStart);
                            Date stopDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStop);
                            if (Date.compareTo(startDate) >= 0 && Date.compareTo(stopDate) <= 0) {
                                markSelected(holder.nonDateLabel);
                            } else {
                                resetDateStyle(holder.nonDateLabel);
                            }
                        }
                    } else {
                        // Otherwise the selected day comes from TempDataStore as a yyyyMMdd
                        // string; this local shadows the field of the same name.
                        String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
                        Date Date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                        Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStart);
                        Date stopDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStop);
                        if (Date.compareTo(startDate) >= 0 && Date.compareTo(stopDate) <= 0) {
                            holder.nonDateLabel.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
                            holder.nonDateLabel.setTextColor(ContextCompat.getColor(context, R.color.rsm_calendar_grid_selector));
                        } else {
                            resetDateStyle(holder.nonDateLabel);
                        }
                    }

                    // A schedule entry whose start and end match the row replaces the label text
                    // with its display value and tags the label "start,stop". When several entries
                    // match, the last one wins.
                    for (int j = 0; j < scheduleEntries.size(); j++) {
                        if (String.valueOf(scheduleEntries.get(j).getStartDate()).equals(dateStart) && String.valueOf(scheduleEntries.get(j).getEndDate()).equals(dateStop)) {
                            holder.nonDateLabel.setText(context.getString(R.string.R_1000000000303) + " " + String.valueOf(scheduleEntries.get(j).getDisplayValue()));
                            holder.nonDateLabel.setTag(dateStart + "," + dateStop);
                        }
                    }
                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return getDates().size();
    }

    /**
     * Marks a highlighted week label with a bold light typeface in the grid selector colour;
     * resetDateStyle undoes it.
     */
    public void markSelected(TextView dateLabel) {
        dateLabel.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        dateLabel.setTextColor(ContextCompat.getColor(context, R.color.rsm_calendar_grid_selector));
    }

    private void resetDateStyle(TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
    }


    /**
     * Moves the single day highlight. The old view loses its bold, its colour and its background,
     * including today's drawable. The new view gets bold white text on the selector colour. Both
     * views are looked up by R.id.tv, so callers must pass that TextView or a view that contains
     * it.
     */
    public View setSelectedView(View view) {
        if (selectedView != null) {
            TextView tv = (TextView) selectedView.findViewById(R.id.tv);
            tv.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            tv.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
            tv.setBackground(null);
        }
        selectedView = view;
        TextView numberTextView = (TextView) selectedView.findViewById(R.id.tv);
        numberTextView.setTypeface(null, Typeface.BOLD);
        numberTextView.setTextColor(ContextCompat.getColor(context, R.color.rsm_white_color));
        numberTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_calendar_grid_selector));

        return view;
    }


    /**
     * 8 columns (week label plus 7 days), 6 rows
     */
    public void populateDates() {
        // Clearing the shared list first keeps getItemCount at 48 across repeated calls.
        getDates().clear();
        // This clone must happen before daysInPreviousMonth moves it back one month; gridCalendar
        // is cloned from it afterwards.
        this.monthCalendar = (GregorianCalendar) this.baseDate.clone();

        // Offset of the month's first day from the configured first weekday, wrapped into 0–6. For
        // example, a first day with DAY_OF_WEEK 4 and START_DAY_OF_WEEK 1 gives 3.
        int calDayOfWeek = (baseDate.get(Calendar.DAY_OF_WEEK) - TempDataStore.getInstance().getInt("START_DAY_OF_WEEK"));
        //week starting calender day offset(start day of the week)
        if (calDayOfWeek < 0) {
            calDayOfWeek += 7;
        }

        //index of the first day of the month, plus offset
        int firstDayTrick = calDayOfWeek + 1;
        // first visible day
        int monthStartDay = daysInPreviousMonth() - (firstDayTrick - 1);

        GregorianCalendar gridCalendar = (GregorianCalendar) this.monthCalendar.clone();
        // With offset 3 and a 30-day previous month, monthStartDay is 27, so the grid shows days
        // 28, 29 and 30 of that month before the first. With offset 0 it is 30, and day 31 rolls
        // over leniently to the first of the displayed month.
        gridCalendar.set(Calendar.DAY_OF_MONTH, monthStartDay + 1);

        // The 48 dates match the item count, six cells of which are labels; day cells and labels
        // both use indexes 0–41, so the last six dates are never displayed.
        for (int n = 0; n < 6 * 8; n++) {
            String date = this.dateFormat.format(gridCalendar.getTime());
            gridCalendar.add(Calendar.DAY_OF_MONTH, 1);
            getDates().add(date);
        }

    }

    /**
     * Returns the previous month's length and leaves monthCalendar set to that month. In January
     * it explicitly sets December of the year before.
     */
    private int daysInPreviousMonth() {
        if (baseDate.get(Calendar.MONTH) == baseDate
                .getActualMinimum(Calendar.MONTH)) {
            monthCalendar.set((baseDate.get(Calendar.YEAR) - 1),
                    baseDate.getActualMaximum(Calendar.MONTH), 1);
        } else {
            monthCalendar.set(Calendar.MONTH,
                    baseDate.get(Calendar.MONTH) - 1);
        }
        return monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> getDates() {
        return dates;
    }

    private static void setDates(List<String> dates) {
        CalendarAdapter.dates = dates;
    }

}
