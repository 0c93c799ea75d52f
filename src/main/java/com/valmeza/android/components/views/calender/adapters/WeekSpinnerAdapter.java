/*
 * Shows a list of CalendarWeek values in a spinner, turning each week into one line of text. The
 * closed view and the drop-down both bind through one step: it reuses a recycled row or inflates a
 * platform spinner layout, then writes the week's label into text1. Week number -1 shows the ALL
 * string resource; any other week shows its number and its start and end dates.
 */
package com.valmeza.android.components.views.calender.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmeza.android.storepulse.project.response.CalendarWeek;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Spinner rows for the fiscal weeks of a period: "All" for the whole period (week number -1), and
 * the week number with its first and last day for the others.
 */
public class WeekSpinnerAdapter extends BaseAdapter {

    private final List<CalendarWeek> weeks;
    /**
     * Used both to inflate rows and to resolve the ALL string, instead of taking the context from
     * the parent view.
     */
    private final Context context;

    public WeekSpinnerAdapter(List<CalendarWeek> weeks, Context context) {
        this.weeks = weeks;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows.
        return weeks == null ? 0 : weeks.size();
    }

    @Override
    public CalendarWeek getItem(int position) {
        return weeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layoutId) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false);
        CalendarWeek week = getItem(position);
        // Example: a week numbered 12 whose dates print as A and B shows "12 (A - B)"; the dates
        // appear as their string form.
        String label = week.getWeekNo() == -1 ? context.getString(R.string.ALL)
                : String.format("%s (%s - %s)", week.getWeekNo(), week.getStartDate(), week.getEndDate());
        ((TextView) view.findViewById(android.R.id.text1)).setText(label);
        return view;
    }
}
