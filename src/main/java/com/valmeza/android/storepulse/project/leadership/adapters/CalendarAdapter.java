/*
 * Binds the days of the shown period into grid cells: each shows its day number, a marker when the
 * day is in markedDates, and the phone selection taken from PhoneCalendarFragment.selectedDate. A
 * tap calls the onDateClicked hook, which does nothing here, then redraws every cell.
 * getDefaultDate picks the first marked day as the opening selection.
 */
package com.valmeza.android.storepulse.project.leadership.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.fragments.PhoneCalendarFragment;
import com.valmeza.android.storepulse.project.response.DateWithFlag;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Day grid of the leadership calendar on phones: days with projects carry a marker, the picked day
 * (PhoneCalendarFragment.selectedDate) is highlighted and today is red. A tap reports the day to
 * onDateClicked.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayHolder> {

    /**
     * Not copied; changes to this list show only after a notify call.
     */
    private List<DateWithFlag> days;
    /**
     * On tablets no cell is ever drawn as selected.
     */
    private boolean tablet;
    /**
     * Dates are matched with equals, so a mark counts only if it equals the day's Date to the
     * millisecond.
     */
    private HashSet<Date> markedDates = new HashSet<>();
    /**
     * "d" prints the day of the month without padding, so the 5th shows as "5".
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());

    public CalendarAdapter(List<DateWithFlag> days, boolean tablet) {
        this.days = days;
        this.tablet = tablet;
    }

    /**
     * Hook for overrides; the adapter never sets PhoneCalendarFragment.selectedDate, so an
     * override must update it for the highlight to move.
     */
    public void onDateClicked(Date date) {
    }

    public void setMarkedDates(HashSet<Date> markedDates) {
        // Null is stored as an empty set, so the contains checks never meet null.
        this.markedDates = markedDates != null ? markedDates : new HashSet<Date>();
    }

    /**
     * The day picked when the shown period opens: its first day with a project, else its first
     * day.
     */
    public Date getDefaultDate() {
        for (DateWithFlag day : days) {
            if (markedDates.contains(day.getDate())) {
                return day.getDate();
            }
        }
        // With no marked day the first day is picked; an empty period gives null.
        return days.isEmpty() ? null : days.get(0).getDate();
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cal_grid_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        Date date = days.get(position).getDate();
        holder.dayText.setText(dayFormat.format(date));
        // Selection wins over the today colouring: a selected today shows white on the selected
        // background.
        boolean selected = !tablet && AppUtils.isSameDay(PhoneCalendarFragment.selectedDate, date);
        if (selected) {
            holder.dayText.setBackgroundResource(R.drawable.current_date_background);
            holder.dayText.setTextColor(Color.WHITE);
        } else {
            holder.dayText.setBackgroundResource(R.drawable.normal_date_background);
            // Today, checked against the clock at bind time, is red; other days are black.
            holder.dayText.setTextColor(AppUtils.isSameDay(new Date(), date) ? Color.RED : Color.BLACK);
        }
        if (holder.marker != null) {
            // INVISIBLE rather than GONE keeps the cell layout the same whether or not there is a
            // marker.
            holder.marker.setVisibility(markedDates.contains(date) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return days != null ? days.size() : 0;
    }

    class DayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dayText;
        View marker;

        DayHolder(View itemView) {
            super(itemView);
            // The marker and the feed list may be missing from the layout, so both are
            // null-checked.
            dayText = itemView.findViewById(R.id.day_text);
            marker = itemView.findViewById(R.id.viewFeedsAvailable);
            View feedList = itemView.findViewById(R.id.feedList);
            if (feedList != null) {
                // The grid cell layout's feed list is hidden, since this grid shows only the day
                // and a marker.
                feedList.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder that is being removed has no position, and the tap is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onDateClicked(days.get(getAdapterPosition()).getDate());
                // Rebinds all cells so the old and new selected days both redraw.
                notifyDataSetChanged();
            }
        }
    }
}
