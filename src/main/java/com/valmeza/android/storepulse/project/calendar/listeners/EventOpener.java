package com.valmeza.android.storepulse.project.calendar.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valmeza.android.components.activities.FeedDetailsActivity;
import com.valmeza.android.components.activities.PulseClusterActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;

/**
 * Opens a feed picked in the calendar or in a message: a cluster with tasks opens the cluster
 * screen, any other feed its details.
 */
public class EventOpener {

    private Context context;

    public EventOpener(Context context) {
        this.context = context;
    }

    public void open(PulseFeed feed) {
        open(feed, 0, false);
    }

    /**
     * fromMessage opens the details the way a message does; a positive request code starts the
     * screen for a result.
     */
    public void open(PulseFeed feed, int requestCode, boolean fromMessage) {
        if (feed == null) {
            return;
        }
        Intent intent;
        if (feed.getTaskCount() > 0 && !fromMessage) {
            intent = new Intent(context, PulseClusterActivity.class);
            intent.putExtra("ClusterId", feed.getClusterId());
            intent.putExtra("PulseFeedTitle", feed.getFeedTitle());
        } else {
            intent = new Intent(context, FeedDetailsActivity.class);
            intent.putExtra("FEED", feed);
            if (fromMessage) {
                intent.putExtra("fromMessage", true);
            }
        }
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
