/*
 * Reuses PulseFeedAdapter's rows for store walk events. After the base class has bound a row, the
 * date text is replaced with the event's start date, or with "start - end" when an end date is
 * given and differs from the start.
 */
package com.valmeza.android.storepulse.project.calendar.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.project.attachment.PulseFeedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Store walk events of the calendar: the feed rows, dated by the event's start and end.
 */
public class EventAdapter extends PulseFeedAdapter {

    public EventAdapter(Context context, ArrayList<PulseFeed> events) {
        super(context, events, -1, false);
    }

    public void addEvents(List<PulseFeed> events) {
        updateFeeds(false, events, null);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The event is read from getFeeds() so it is the same list and position the base class
        // just bound.
        PulseFeed event = getFeeds().get(position);
        // With an empty event date, the date text set by the base binding is left unchanged.
        if (!TextUtils.isEmpty(event.getEventDate())) {
            // An empty end date, or one equal to the start, shows the start alone. Any other end
            // is joined to the start with " - ".
            holder.dateView.setText(TextUtils.isEmpty(event.getEventEndDate()) || event.getEventEndDate().equals(event.getEventDate())
                    ? event.getEventDate() : event.getEventDate() + " - " + event.getEventEndDate());
        }
    }
}
