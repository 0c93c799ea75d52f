/*
 * Feeds a RecyclerView grid of calendar day cells that covers whole weeks around one displayed
 * month. The constructor copies the selected date, moves the displayed month to its first day,
 * formats today and the selected day, reads the stored calendar events, and then calls
 * refreshCells, which fills the static cellDates list that getItemCount and bindCell both read.
 * bindCell parses each date string back into a Date to style its cell: grey outside the min/max
 * range or the month, and highlighted for today and the selected day. A second cell kind labels a
 * week taken from the cell dates and marks it selected against the stored selection or the weekly
 * range.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.calendar.CalendarDayEntry;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

class CalendarAdapter2 extends RecyclerView.Adapter {

    private static final String logTag = "$" + CalendarAdapter2.class.getSimpleName() + "$";
    /**
     * todayText, selectedText, currentDate and cellDate use the DateFormats.isoDateFormat pattern,
     * while weekStart and weekEnd are compared against yyyyMMdd strings.
     */
    private String weekStart,selectedText,todayText,currentDate,weekEnd,cellDate,dayText;
    private DateFormat dateFormat;
    private Calendar displayedMonth;
    private boolean singleSelection;
    private GregorianCalendar selectedDate,gridCursor,previousMonth;
    private Context context;
    private List<CalendarDayEntry> calendarEvents;
    /**
     * rangeMinDate and rangeMaxDate hold yyyyMMdd values as ints, and 0 means that bound is unset.
     */
    private int weekOffset,firstCellDay,previousMonthDays,rowOffset=0,rangeMinDate = 0, rangeMaxDate = 0;
    private View selectedView, itemView = null;
    private Date monthStart, monthEnd;
    private ArrayList<String> placeholders;
    /**
     * The list is static, so every instance shares it, and each constructor swaps in a new empty
     * list.
     */
    private static List<String> cellDates;

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so onCreateViewHolder and bindCell take the date-cell
        // branch.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCell((CalendarViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCellHolder(parent, viewType);
    }

    public CalendarAdapter2(final Context context, GregorianCalendar selectedDate, String weekStart, String weekEnd, boolean singleSelection, int rangeMinDate, int rangeMaxDate) {
        try {
            setCellDates(new ArrayList<>());
            // displayedMonth is the caller's own calendar object, not a copy, so setting its day
            // further down also changes the caller's instance.
            this.displayedMonth = selectedDate;
            this.singleSelection = singleSelection;
            // The clone is taken before the day is set to 1, so selectedDate keeps the caller's
            // day of month.
            this.selectedDate = (GregorianCalendar) selectedDate.clone();
            this.context = context;
            this.weekStart = weekStart;
            this.weekEnd = weekEnd;
            this.displayedMonth.set(Calendar.DAY_OF_MONTH, 1);
            this.placeholders = new ArrayList<>();
            DateFormat formatter = new SimpleDateFormat(DateFormats.isoDateFormat, Locale.getDefault());
            // Today and the selected day use the same pattern as the cells, so bindCell can match
            // them by string equality.
            todayText = formatter.format(((GregorianCalendar) GregorianCalendar.getInstance()).getTime());
            selectedText = formatter.format(this.selectedDate.getTime());
            dateFormat = formatter;
            this.rangeMinDate = rangeMinDate;
            this.rangeMaxDate = rangeMaxDate;
            // The TypeToken passes the full generic type List<CalendarDayEntry>, which a plain
            // class literal cannot express.
            calendarEvents = (List<CalendarDayEntry>) TempDataStore.getInstance().getObject(new TypeToken<List<CalendarDayEntry>>() {}.getType(), "CONTEXT_MOBILE_CALENDAR");
            refreshCells();
        } catch (Exception e) {
            // Any failure is logged and leaves the adapter with only the fields set before it.
            AppLogger.error(logTag, e);
        }
    }

    public CalendarViewHolder createCellHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 inflates the date-cell layout and type 2 the week-label layout; any other value
        // leaves itemView as the last inflated view.
        if (viewType == 1) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cal_date_phone_item, viewGroup, false);
            itemView.setTag(new CalendarViewHolder(itemView));
        } else if (viewType == 2) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cal_nondate_phone_item, viewGroup, false);
            itemView.setTag(new CalendarViewHolder(itemView));
        }
        return new CalendarViewHolder(itemView);
    }

    public void bindCell(CalendarViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            try {
                // The stored string is kept whole in currentDate for matching and parsing, while
                // dayText keeps only its last two characters.
                dayText = String.valueOf(getCellDates().get(position));
                currentDate = dayText;
                dayText = dayText.substring(dayText.length() - 2);
                // The shown day number comes from parsing currentDate and formatting it as dd, so
                // it is the day of month under either pattern set, even under yyyy-dd-MM, where
                // the last two characters are the month.
                String cellDateString = (String) android.text.format.DateFormat.format("dd", dateFormat.parse(currentDate));
                holder.dateView.setVisibility(View.VISIBLE);
                int[] attrs = {R.color.black};
                // The color lookup falls back to Color.BLACK, and the TypedArray is recycled right
                // after use, as the API requires.
                TypedArray ta = context.obtainStyledAttributes(attrs);
                holder.dateView.setTextColor(ta.getColor(0, Color.BLACK));
                ta.recycle();
                holder.dateView.setText(cellDateString);
                holder.dateView.setTag(currentDate);
                if (currentDate.equals(todayText)) {
                    holder.dateView.setBackground(ContextCompat.getDrawable(context, R.drawable.date_selector));
                }
                // Days outside the allowed min/max range are greyed out and not clickable
                boolean greyed = false;
                // Parses with monthDayYearShort, which DateFormatConfig sets to the same pattern
                // as isoDateFormat, the pattern that produced the cell strings.
                Date cellDay = new SimpleDateFormat(DateFormats.monthDayYearShort, Locale.getDefault()).parse(currentDate);
                // Each date is reformatted as yyyyMMdd and compared as a number, which orders
                // correctly because year, month and day are fixed-width from most to least
                // significant. With both bounds set, a cell is greyed when outside the inclusive
                // range; with one bound set, it is greyed only on that side.
                if (rangeMinDate != 0 && rangeMaxDate != 0) {
                    if (!(Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.monthDayYearShort, Locale.getDefault()).parse(currentDate))).longValue() >= ((long) rangeMinDate) && Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cellDay)).longValue() <= ((long) rangeMaxDate))) {
                        greyed = true;
                    }
                } else if (rangeMinDate != 0) {
                    if (Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.monthDayYearShort, Locale.getDefault()).parse(currentDate))).longValue() < ((long) rangeMinDate)) {
                        greyed = true;
                    }
                } else if (rangeMaxDate != 0) {
                    if (Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.monthDayYearShort, Locale.getDefault()).parse(currentDate))).longValue() > ((long) rangeMaxDate)) {
                        greyed = true;
                    }
                }
                if (greyed) {
                    holder.dateView.setTextColor(context.getResources().getColor(R.color.rsm_grey_color));
                    holder.itemView.setClickable(false);
                    holder.itemView.setFocusable(false);
                } else {
                    // A cell that is not greyed is black inside the displayed month and grey for
                    // the leading and trailing days of neighbouring months, which still stay
                    // clickable.
                    if (com.valmeza.android.storemanager.utils.CommonUtils.isDateInRange(cellDay, CommonUtils.startOfMonth(monthStart), CommonUtils.endOfMonth(monthEnd))) {
                        holder.dateView.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        holder.dateView.setTextColor(context.getResources().getColor(R.color.rsm_grey_color));
                    }
                    holder.itemView.setClickable(true);
                    holder.itemView.setFocusable(true);
                }
                if (currentDate.equals(todayText)) {
                    holder.dateView.setBackground(ContextCompat.getDrawable(context, R.drawable.date_selector));
                }
                // The selected day goes through selectView for the bold white-on-colour look; in
                // multi-selection mode the typeface is then reset to light normal, while the
                // colours stay.
                if (currentDate.equals(selectedText)) {
                    selectView(holder.dateView);
                    selectedView = itemView;
                    if (!singleSelection) {
                        holder.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    }
                } else {
                    holder.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        } else if (itemViewType == 2) {
            try {
                if (position != 0) {
                    rowOffset++;
                } else {
                    rowOffset = 0;
                }
                holder.nondateView.setVisibility(View.VISIBLE);
                getCellDates().size();
                // Assumes one label cell ahead of every seven date cells, bound in ascending order
                // from position 0. For example, the label at position 8 has rowOffset 1, so its
                // week spans cell dates 7 to 13.
                int weekStartIndex = position - rowOffset;
                int weekEndIndex = (position - rowOffset) + 6;
                String nondate_start = com.valmeza.android.storemanager.utils.CommonUtils.reformatDate(getCellDates().get(weekStartIndex), DateFormats.isoDateFormat, "yyyyMMdd", context);
                String nondate_end = com.valmeza.android.storemanager.utils.CommonUtils.reformatDate(getCellDates().get(weekEndIndex), DateFormats.isoDateFormat, "yyyyMMdd", context);
                holder.nondateView.setText(R.string.R_1000000000302);
                // In weekly mode the label is first marked by an exact weekStart/weekEnd match and
                // then re-marked by whether the selected date falls inside the week; the second
                // result overrides the first whenever the start string is not blank.
                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    if (weekStart.equals(nondate_start) && weekEnd.equals(nondate_end)) {
                        markSelected(holder.nondateView);
                    } else {
                        markUnselected(holder.nondateView);
                    }
                    if (!com.valmeza.android.storemanager.utils.CommonUtils.isNullOrBlank(nondate_start)) {
                        String selectedRange = com.valmeza.android.storemanager.utils.CommonUtils.reformatDate(selectedText, DateFormats.isoDateFormat, "yyyyMMdd", context);
                        Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedRange);
                        Date weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(nondate_start);
                        Date weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(nondate_end);
                        if (selectedDate.compareTo(weekStartDate) < 0 || selectedDate.compareTo(weekEndDate) > 0) {
                            markUnselected(holder.nondateView);
                        } else {
                            markSelected(holder.nondateView);
                        }
                    }
                } else {
                    // Otherwise the selection comes from the stored SELECTED_DATE string parsed as
                    // yyyyMMdd, and a selected day inside the inclusive week gets the bold
                    // selection colour.
                    Date selectedDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
                    Date weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(nondate_start);
                    Date weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(nondate_end);
                    if (selectedDay.compareTo(weekStartDate) >= 0 && selectedDay.compareTo(weekEndDate) <= 0) {
                        holder.nondateView.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
                        holder.nondateView.setTextColor(ContextCompat.getColor(context, R.color.rsm_calendar_grid_selector));
                    } else {
                        markUnselected(holder.nondateView);
                    }
                }
                // A stored event whose start and end equal this week's yyyyMMdd bounds replaces
                // the label with a prefix plus the event's display value and tags the view with
                // start,end. With several matches, the last one wins.
                for (int index = 0; index < calendarEvents.size(); index++) {
                    if (String.valueOf(calendarEvents.get(index).getStartDate()).equals(nondate_start) && String.valueOf(calendarEvents.get(index).getEndDate()).equals(nondate_end)) {
                        holder.nondateView.setText(context.getString(R.string.R_1000000000390) + " " + String.valueOf(calendarEvents.get(index).getDisplayValue()));
                        holder.nondateView.setTag(nondate_start + "," + nondate_end);
                    }
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared static list, so the count reflects whichever adapter last filled it.
        return getCellDates().size();
    }

    /**
     * Sets bold light sans-serif in the selection colour, which markUnselected reverts to normal
     * weight in black.
     */
    public void markSelected(TextView tvw) {
        tvw.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        tvw.setTextColor(ContextCompat.getColor(context, R.color.rsm_calendar_grid_selector));
    }

    public void markUnselected(TextView tvw) {
        tvw.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tvw.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    public View selectView(View view) {
        TextView tv;
        // In multi-selection mode the previously highlighted view loses its bold typeface and
        // background before the new one is highlighted, but its text colour is left as is.
        // Single-selection mode highlights without touching the previous view.
        if (!singleSelection) {
            View previous = selectedView;
            if (previous != null) {
                // View.findViewById matches the view itself when its id is R.id.tv, so this works
                // whether the stored view is the date text view or its parent.
                TextView previousText = (TextView) previous.findViewById(R.id.tv);
                previousText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                previousText.setBackground(null);
            }
            selectedView = view;
            tv = view.findViewById(R.id.tv);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_calendar_grid_selector));
        } else {
            selectedView = view;
            tv = view.findViewById(R.id.tv);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_calendar_grid_selector));
        }
        return view;
    }

    // Fills the grid with the dates of the whole weeks covering the displayed month.
    public void refreshCells() {
        // Both lists are cleared so that a repeat call, after displayedMonth changes, rebuilds the
        // grid instead of appending to it.
        placeholders.clear();
        getCellDates().clear();
        // previousMonth starts as a copy of the displayed month on day 1, and previousMonthLength
        // later moves it back one month.
        previousMonth = (GregorianCalendar) displayedMonth.clone();
        monthStart = CommonUtils.startOfMonth(displayedMonth.getTime());
        monthEnd = CommonUtils.endOfMonth(displayedMonth.getTime());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        weekOffset = displayedMonth.get(Calendar.DAY_OF_WEEK);
        weekOffset = displayedMonth.get(Calendar.DAY_OF_WEEK);
        // 1-based column of the month's first day, counted from the configured first day of the week
        weekOffset -= TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");
        // With START_DAY_OF_WEEK 2 and a month starting on DAY_OF_WEEK 4, the column is 4 - 2 + 1
        // = 3; with START_DAY_OF_WEEK 5, the difference is -1, which becomes -1 + 8 = 7.
        if (weekOffset < 0) {
            weekOffset = weekOffset + 7 + 1;
        } else {
            weekOffset = weekOffset + 1;
        }
        // Computed before previousMonthLength moves previousMonth back, so the span runs from
        // CommonUtils.startOfWeek of the displayed month's first day to endOfWeek of its last day.
        int cellCount = CommonUtils.listDates(CommonUtils.startOfWeek(CommonUtils.startOfMonth(previousMonth.getTime())), CommonUtils.endOfWeek(CommonUtils.endOfMonth(previousMonth.getTime()))).size();
        previousMonthDays = previousMonthLength();
        // With weekOffset 4 and a previous month of 30 days, firstCellDay is 27, so the cursor
        // starts on day 28 and the grid opens with days 28, 29 and 30 before day 1. With
        // weekOffset 1, day previousMonthDays + 1 rolls over to day 1 of the displayed month,
        // because GregorianCalendar is lenient by default.
        firstCellDay = previousMonthDays - (weekOffset - 1);
        gridCursor = (GregorianCalendar) previousMonth.clone();
        gridCursor.set(Calendar.DAY_OF_MONTH, firstCellDay + 1);
        for (int index = 0; index < cellCount; index++) {
            cellDate = dateFormat.format(gridCursor.getTime());
            // The cursor advances one day per cell, and Calendar.add carries it across month and
            // year boundaries.
            gridCursor.add(Calendar.DAY_OF_MONTH, 1);
            getCellDates().add(cellDate);
        }
    }

    private int previousMonthLength() {
        // January moves to the last month of the previous year, and other months step back by one.
        // The day is still 1, so it never overflows into another month.
        if (displayedMonth.get(Calendar.MONTH) == displayedMonth.getActualMinimum(Calendar.MONTH)) {
            previousMonth.set((displayedMonth.get(Calendar.YEAR) - 1), displayedMonth.getActualMaximum(Calendar.MONTH), 1);
        } else {
            previousMonth.set(Calendar.MONTH, (displayedMonth.get(Calendar.MONTH) - 1));
        }
        // Returns the day count of that previous month, for example 28 or 29 for February.
        return previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static List<String> getCellDates() {
        return cellDates;
    }

    public static void setCellDates(List<String> dates) {
        cellDates = dates;
    }

    /**
     * Holds the date text (R.id.tv) and the week-label text (R.id.nondate), both looked up from
     * the same item view.
     */
    public static class CalendarViewHolder extends RecyclerView.ViewHolder {

        TextView dateView, nondateView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv);
            nondateView = itemView.findViewById(R.id.nondate);
        }
    }

}
