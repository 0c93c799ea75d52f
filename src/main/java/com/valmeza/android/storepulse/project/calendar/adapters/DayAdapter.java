/*
 * Formats the date of each entry in the given list as a week-day name, using one SimpleDateFormat
 * built in the constructor. Each name is shown centred in a label inflated from simple_text_view,
 * and the list's length sets how many names appear.
 */
package com.valmeza.android.storepulse.project.calendar.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.response.DateWithFlag;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The header of a calendar grid: the week-day name of each day of its first week (full names on
 * tablets, short ones on phones).
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayNameHolder> {

    private List<DateWithFlag> week;
    private SimpleDateFormat format;

    public DayAdapter(List<DateWithFlag> week, boolean tablet) {
        this.week = week;
        // "EEEE" yields the full week-day name and "EEE" the short form, both in the device's
        // default locale, so names follow the user's language.
        this.format = new SimpleDateFormat(tablet ? "EEEE" : "EEE", Locale.getDefault());
    }

    @Override
    public DayNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayNameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(DayNameHolder holder, int position) {
        // Only the day of week of each entry's date is printed, so any date falling on the right
        // week day gives the same label.
        holder.nameView.setText(format.format(week.get(position).getDate()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no names instead of failing on size().
        return week != null ? week.size() : 0;
    }

    static class DayNameHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        DayNameHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvLabel);
            // The gravity is set once when the holder is created because every name is centred;
            // binding only changes the text.
            nameView.setGravity(Gravity.CENTER);
        }
    }
}
