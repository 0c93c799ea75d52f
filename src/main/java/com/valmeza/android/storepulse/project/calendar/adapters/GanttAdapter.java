/*
 * The constructor parses each feed's event dates once into yyyyMMdd strings, stored in feedRanges
 * in the same order as feeds. getView can then test a body cell by row index using plain string
 * comparison. The code treats row -1 as the header row and column -1 as the title column. Body
 * column c reads dates.get(c + 1), and the header reads dayLabels.get(c + 1), because index 0 of
 * both lists belongs to the title column. Filled cells use the feed's title colour, or
 * DEFAULT_BAR_COLOR when it is missing or cannot be parsed.
 */
package com.valmeza.android.storepulse.project.calendar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmeza.android.components.views.tablefixheaders.BaseTableAdapter;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Gantt table of the calendar: one row per feed, one column per day of the range. The first
 * entries of dayLabels and dates belong to the title column (the fixed header column); each body
 * cell between a feed's event date and event end date is filled with the feed's colour. Tapping a
 * feed's title or one of its filled cells reports the feed to the listener.
 */
public class GanttAdapter extends BaseTableAdapter {

    private static final String TAG = "GanttAdapter";
    private static final int HEADER_BACKGROUND = 0xFFEEEEEE;
    private static final int CELL_BACKGROUND = Color.WHITE;
    private static final int DEFAULT_BAR_COLOR = 0xFF3F7FBF;

    private final Context context;
    private final List<String> dayLabels;
    private final List<PulseFeed> feeds;
    private final List<String> dates;
    /** Each feed's first and last day as yyyyMMdd; null when the feed has no readable date. */
    private final List<String[]> feedRanges = new ArrayList<>();
    private GanttAdapterListener listener;

    public interface GanttAdapterListener {
        void onFeedClicked(PulseFeed feed);
    }

    public GanttAdapter(Context context, List<String> dayLabels, List<PulseFeed> feeds, List<String> dates) {
        this.context = context;
        this.dayLabels = dayLabels != null ? dayLabels : new ArrayList<String>();
        this.feeds = feeds != null ? feeds : new ArrayList<PulseFeed>();
        this.dates = dates != null ? dates : new ArrayList<String>();
        SimpleDateFormat eventFormat = new SimpleDateFormat(Constants.EVENT_DATE_FORMAT, Locale.getDefault());
        // Zero-padded year, month, day strings sort as text in date order, so isInRange needs no
        // date parsing.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        for (PulseFeed feed : this.feeds) {
            String[] range = null;
            try {
                if (!TextUtils.isEmpty(feed.getEventDate())) {
                    String start = dayFormat.format(eventFormat.parse(feed.getEventDate()));
                    // A missing end date makes a one-day range whose start and end are equal.
                    String end = TextUtils.isEmpty(feed.getEventEndDate()) ? start
                            : dayFormat.format(eventFormat.parse(feed.getEventEndDate()));
                    range = new String[]{start, end};
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
            // One entry is added per feed, including null, so feedRanges.get(row) always lines up
            // with feeds.get(row).
            feedRanges.add(range);
        }
    }

    public void setListener(GanttAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getRowCount() {
        return feeds.size();
    }

    /** The first date is the title column, so it is not a body column. */
    @Override
    public int getColumnCount() {
        // For example, 31 dates give 30 body columns, and an empty list gives 0 rather than -1.
        return Math.max(0, dates.size() - 1);
    }

    @Override
    public int getWidth(int column) {
        // The title column (-1) is 160dp wide, and each day column is 40dp.
        return AppUtils.dpToPx(column == -1 ? 160 : 40);
    }

    @Override
    public int getHeight(int row) {
        return AppUtils.dpToPx(40);
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        // A recycled TextView keeps its old text, colour and listener, so every property is reset
        // below before the cell is filled again.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setPadding(AppUtils.dpToPx(4), 0, AppUtils.dpToPx(4), 0);
        cell.setTypeface(null, row == -1 ? Typeface.BOLD : Typeface.NORMAL);
        // Clearing the listener matters for recycled cells. Otherwise an empty cell could still
        // report the feed it showed before.
        cell.setOnClickListener(null);
        cell.setClickable(false);
        if (row == -1) {
            // the header row: the title caption, then the day numbers
            cell.setText(getLabel(column + 1));
            cell.setBackgroundColor(HEADER_BACKGROUND);
        } else if (column == -1) {
            final PulseFeed feed = feeds.get(row);
            cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            cell.setText(AppUtils.decodeHtmlText(feed.getFeedTitle()));
            cell.setBackgroundColor(HEADER_BACKGROUND);
            setFeedClick(cell, feed);
        } else {
            cell.setText("");
            PulseFeed feed = feeds.get(row);
            // The + 1 skips the title column's entry in dates, matching the offset in
            // getColumnCount.
            if (isInRange(row, dates.get(column + 1))) {
                cell.setBackgroundColor(getBarColor(feed));
                setFeedClick(cell, feed);
            } else {
                cell.setBackgroundColor(CELL_BACKGROUND);
            }
        }
        return cell;
    }

    private String getLabel(int index) {
        // An index out of range gives an empty label instead of throwing, so a dayLabels list
        // shorter than dates is tolerated.
        return index >= 0 && index < dayLabels.size() ? dayLabels.get(index) : "";
    }

    private boolean isInRange(int row, String day) {
        String[] range = feedRanges.get(row);
        // Both ends are inclusive, so a day equal to the start or the end is filled. A null range
        // or an empty day is never filled.
        return range != null && !TextUtils.isEmpty(day) && day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0;
    }

    private int getBarColor(PulseFeed feed) {
        try {
            if (!TextUtils.isEmpty(feed.getTitleColor())) {
                // Color.parseColor throws IllegalArgumentException for an unknown colour string;
                // that case is caught below and falls back to the default colour.
                return Color.parseColor(feed.getTitleColor());
            }
        } catch (IllegalArgumentException e) {
            AppLogger.logException(TAG, e);
        }
        return DEFAULT_BAR_COLOR;
    }

    private void setFeedClick(View cell, final PulseFeed feed) {
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so setListener still takes effect
                // after cells are bound. With no listener, taps do nothing.
                if (listener != null) {
                    listener.onFeedClicked(feed);
                }
            }
        });
    }
}
