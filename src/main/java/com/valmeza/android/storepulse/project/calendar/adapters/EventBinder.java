package com.valmeza.android.storepulse.project.calendar.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.project.attachment.AttachmentSelectListener;
import com.valmeza.android.storepulse.project.attachment.PulseFeedAdapter;
import com.valmeza.android.storepulse.project.models.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the feeds of the picked day (or the whole range) under the month grid: store walk events
 * for the store walk calendar, feed rows otherwise.
 */
public class EventBinder {

    private Context context;
    private List<PulseFeed> feeds;

    public EventBinder(Context context, List<PulseFeed> feeds) {
        this.context = context;
        this.feeds = feeds;
    }

    public void bindTo(RecyclerView list, AttachmentSelectListener listener) {
        ArrayList<PulseFeed> items = feeds != null ? new ArrayList<>(feeds) : new ArrayList<PulseFeed>();
        PulseFeedAdapter adapter = Source.isWalkCalSource() ? new EventAdapter(context, items) : new PulseFeedAdapter(context, items, -1, false);
        adapter.setAttachmentSelectListener(listener);
        list.setAdapter(adapter);
    }
}
