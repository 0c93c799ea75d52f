/*
 * Lays out months as ListView rows. init computes the month list from the two dates, and
 * MonthAdapter builds each month's view through buildMonthView. Every cell is checked against the
 * selected list. Day taps go through onDayClicked to selectDate, which applies the selection mode;
 * the list is then redrawn and the date listener is told. startOfDay cuts every stored date to
 * midnight, because dates are compared with equals and before, so a date carrying a time of day
 * would never match a cell.
 */
package com.valmeza.android.components.views.calender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A scrolling list of months, from the month of the minimum date to the one before the maximum
 * date (excluded), each with its header and its days. Days are picked one at a time (SINGLE), as
 * a set (MULTIPLE) or as a range of a first and a last day (RANGE). Tapping a month header reports
 * that month.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnMonthClickListener {
        void onMonthClick(CalendarMonth calendarMonth);
    }

    /**
     * Returned by init: sets the mode, then the dates shown selected.
     */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            // Days already selected are not changed, so call inMode before withSelectedDates. In
            // the default SINGLE mode, two given dates leave only the last one.
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            // A null date leaves the selection unchanged instead of clearing it.
            if (date != null) {
                withSelectedDates(Collections.singletonList(date));
            }
            return this;
        }

        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            selected.clear();
            if (dates != null) {
                for (Date date : dates) {
                    // Dates outside the shown range are dropped without notice, and the date
                    // listener is not told about any of these selections.
                    if (date != null && isSelectable(date)) {
                        selectDate(date, false);
                    }
                }
            }
            // Scrolls to the month of the first date kept, in the order given.
            scrollToSelection();
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    /**
     * Fill for highlighted days, which are drawn with white text.
     */
    private static final int SELECTED_COLOR = Color.rgb(0x3F, 0x91, 0xD8);

    private final List<CalendarMonth> months = new ArrayList<>();
    /**
     * Days at midnight in insertion order. In RANGE mode there are at most two, the first before
     * the last.
     */
    private final List<Date> selected = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private Date minDate;
    private Date maxDate;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Typeface typeface;
    private OnDateSelectedListener dateListener;
    private OnMonthClickListener monthListener;

    public CalendarPickerView(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * Shows the months from minDate up to maxDate (excluded) with nothing selected.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // Both bounds are cut to midnight. The minimum day is selectable and the maximum day is
        // not.
        this.minDate = startOfDay(minDate);
        this.maxDate = startOfDay(maxDate);
        selected.clear();
        months.clear();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        Calendar month = Calendar.getInstance();
        month.setTime(this.minDate);
        // Starting at the first of the minimum's month, each month whose first day is before the
        // maximum is added. A minimum of 15 January and a maximum of 10 March give January,
        // February and March; a maximum of 1 March gives only January and February.
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.getTime().before(this.maxDate)) {
            months.add(new CalendarMonth(month.get(Calendar.MONTH), month.get(Calendar.YEAR),
                    monthFormat.format(month.getTime())));
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        this.monthListener = listener;
    }

    /**
     * The selected days in order; for a range, every day from its first to its last.
     */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>(selected);
        Collections.sort(dates);
        // A range with both ends expands to every day in between, ends included, so 3 and 5 March
        // give 3, 4 and 5. A range with one end returns that day alone.
        if (selectionMode == SelectionMode.RANGE && dates.size() == 2) {
            List<Date> range = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            day.setTime(dates.get(0));
            while (!day.getTime().after(dates.get(1))) {
                range.add(day.getTime());
                day.add(Calendar.DATE, 1);
            }
            return range;
        }
        return dates;
    }

    private boolean isSelectable(Date date) {
        Date day = startOfDay(date);
        // False for any date until init has set both bounds.
        return minDate != null && maxDate != null && !day.before(minDate) && day.before(maxDate);
    }

    private void onDayClicked(Date date) {
        Date day = startOfDay(date);
        // Only MULTIPLE mode toggles: tapping a selected day removes it and reports it unselected.
        // In the other modes a tap always reports the day as selected, even when selectDate
        // changed nothing.
        if (selectionMode == SelectionMode.MULTIPLE && selected.contains(day)) {
            selected.remove(day);
            adapter.notifyDataSetChanged();
            if (dateListener != null) {
                dateListener.onDateUnselected(day);
            }
            return;
        }
        selectDate(day, true);
        adapter.notifyDataSetChanged();
        if (dateListener != null) {
            dateListener.onDateSelected(day);
        }
    }

    private void selectDate(Date date, boolean tapped) {
        Date day = startOfDay(date);
        switch (selectionMode) {
            case SINGLE:
                selected.clear();
                break;
            // With 5 March picked, a tap on 2 March restarts the range at 2 March, and a tap on 8
            // March completes 5 to 8 March. Any tap after that starts over.
            case RANGE:
                // A new range starts after a full one, or when the day comes before its first day.
                if (selected.size() > 1 || (selected.size() == 1 && day.before(selected.get(0)))) {
                    selected.clear();
                } else if (selected.size() == 1 && day.equals(selected.get(0)) && tapped) {
                    // Tapping the start day again keeps the one-day selection. From
                    // withSelectedDates the same day falls through to the duplicate check below.
                    return;
                }
                break;
            default:
                break;
        }
        // Keeps a day from being stored twice, for example when withSelectedDates gets the same
        // date twice in MULTIPLE mode.
        if (!selected.contains(day)) {
            selected.add(day);
        }
    }

    private boolean isShownSelected(Date day) {
        if (selected.contains(day)) {
            return true;
        }
        if (selectionMode == SelectionMode.RANGE && selected.size() == 2) {
            // Days strictly between the two ends are highlighted too; the ends themselves already
            // matched contains above.
            Date first = selected.get(0).before(selected.get(1)) ? selected.get(0) : selected.get(1);
            Date last = first == selected.get(0) ? selected.get(1) : selected.get(0);
            return day.after(first) && day.before(last);
        }
        return false;
    }

    private void scrollToSelection() {
        if (selected.isEmpty()) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.setTime(selected.get(0));
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getMonth() == first.get(Calendar.MONTH) && months.get(i).getYear() == first.get(Calendar.YEAR)) {
                // Brings the matching month's row into view. If that month is not in the list,
                // nothing moves.
                setSelection(i);
                return;
            }
        }
    }

    /**
     * Cuts a date to midnight in the default time zone, so 5 March 14:30 becomes 5 March 00:00 and
     * compares equal to the cell's date.
     */
    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public CalendarMonth getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds the month anew on every call from the current selection and typeface, so
            // notifyDataSetChanged is enough to redraw highlights.
            return buildMonthView(getContext(), getItem(position));
        }
    }

    private TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    private View buildMonthView(Context context, final CalendarMonth month) {
        LinearLayout monthView = new LinearLayout(context);
        monthView.setOrientation(LinearLayout.VERTICAL);

        TextView header = cell(context, month.getLabel());
        // With no typeface set, the header uses the default typeface in bold.
        header.setTypeface(typeface, Typeface.BOLD);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthListener != null) {
                    monthListener.onMonthClick(month);
                }
            }
        });
        monthView.addView(header);

        Calendar day = Calendar.getInstance();
        int firstDayOfWeek = day.getFirstDayOfWeek();
        // The array is indexed by Calendar's day constants, 1 for Sunday to 7 for Saturday, with
        // index 0 unused.
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        LinearLayout namesRow = row(context);
        for (int i = 0; i < 7; i++) {
            // Rotates from the locale's first weekday. With Monday (2) first, i = 0 gives 2,
            // Monday, and i = 6 gives 7 % 7 + 1 = 1, Sunday.
            int weekday = (firstDayOfWeek - 1 + i) % 7 + 1;
            namesRow.addView(cell(context, weekdays[weekday]), weight());
        }
        monthView.addView(namesRow);

        // clear drops the time of day, so each cell's date is at midnight like the stored dates.
        day.clear();
        day.set(month.getYear(), month.getMonth(), 1);
        // Counts the days from the first weekday to the month's first day. A month starting on
        // Wednesday (4) with Monday (2) first gives 2, so the grid starts on the Monday two days
        // earlier.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        day.add(Calendar.DATE, -offset);
        for (int week = 0; week < 6; week++) {
            LinearLayout weekRow = row(context);
            for (int i = 0; i < 7; i++) {
                // Kept in a final local for each cell, because the Calendar keeps moving and the
                // click handler needs this cell's date.
                final Date date = day.getTime();
                boolean inMonth = day.get(Calendar.MONTH) == month.getMonth();
                // Days of neighbouring months are blank, unclickable cells that keep the seven
                // columns aligned.
                TextView dayView = cell(context, inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                if (inMonth) {
                    boolean selectable = isSelectable(date);
                    dayView.setEnabled(selectable);
                    dayView.setTextColor(selectable ? Color.BLACK : Color.LTGRAY);
                    if (isShownSelected(startOfDay(date))) {
                        dayView.setBackgroundColor(SELECTED_COLOR);
                        dayView.setTextColor(Color.WHITE);
                    }
                    if (selectable) {
                        dayView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDayClicked(date);
                            }
                        });
                    }
                }
                weekRow.addView(dayView, weight());
                day.add(Calendar.DATE, 1);
            }
            monthView.addView(weekRow);
            // Stops once the next row would start in the following month, which gives four to six
            // rows. A 28-day month starting on the first weekday fills exactly four.
            if (day.get(Calendar.MONTH) != month.getMonth() && week >= 3) {
                break;
            }
        }
        return monthView;
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private static LinearLayout.LayoutParams weight() {
        // Width 0 with weight 1 gives each of the seven cells an equal share of the row.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }
}
