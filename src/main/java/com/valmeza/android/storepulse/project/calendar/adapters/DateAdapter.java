package com.valmeza.android.storepulse.project.calendar.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.calendar.CalendarBaseFragment;
import com.valmeza.android.storepulse.project.response.DateWithFlag;
import com.valmeza.android.storepulse.util.AppUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The month view of the calendar tab: a row of week-day names over the grid of days of the shown
 * range (CalendarBaseFragment.rangeStart to rangeEnd), padded to whole weeks. Days outside the
 * range are shown disabled. Picking a day reports it to onDateSelected.
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.MonthViewHolder> {

    private Context context;
    private int feedType;

    /**
     * fiscal tells a fiscal period from a Gregorian month; both are shown from the range.
     */
    public DateAdapter(Context context, boolean fiscal, int feedType) {
        this.context = context;
        this.feedType = feedType;
    }

    /**
     * A day was picked, or null when the picked day was tapped again.
     */
    public void onDateSelected(Date date) {
        CalendarBaseFragment.selectedDate = date;
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[(firstDay - 1 + i) % 7 + 1]);
            header.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        layout.addView(header);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 7));
        grid.setNestedScrollingEnabled(false);
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthViewHolder(layout, grid);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        holder.grid.setAdapter(new CalendarGridAdapter(context, buildDays(), feedType) {
            @Override
            public void setSelectedDate(Date date) {
                onDateSelected(date);
            }
        });
    }

    /**
     * The days from the start of the week holding the range's first day to the end of the week
     * holding its last day. Without a range, the current month is shown.
     */
    private ArrayList<DateWithFlag> buildDays() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        if (CalendarBaseFragment.rangeStart != null && CalendarBaseFragment.rangeEnd != null) {
            start.setTime(CalendarBaseFragment.rangeStart);
            end.setTime(CalendarBaseFragment.rangeEnd);
        } else {
            start.set(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        AppUtils.clearTime(start);
        AppUtils.clearTime(end);
        Date first = start.getTime();
        Date last = end.getTime();
        while (start.get(Calendar.DAY_OF_WEEK) != start.getFirstDayOfWeek()) {
            start.add(Calendar.DAY_OF_MONTH, -1);
        }
        ArrayList<DateWithFlag> days = new ArrayList<>();
        while (!start.getTime().after(last) || start.get(Calendar.DAY_OF_WEEK) != start.getFirstDayOfWeek()) {
            Date day = start.getTime();
            days.add(new DateWithFlag(day, !day.before(first) && !day.after(last)));
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {

        RecyclerView grid;

        MonthViewHolder(LinearLayout itemView, RecyclerView grid) {
            super(itemView);
            this.grid = grid;
        }
    }
}
