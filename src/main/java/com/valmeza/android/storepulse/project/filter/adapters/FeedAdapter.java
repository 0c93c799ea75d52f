/*
 * Lists feed entities as message-type choices of the incoming or calendar filter: picking a feed
 * adds its code to that TaskFilter's messageTypes set, and unpicking removes it.
 */
package com.valmeza.android.storepulse.project.filter.adapters;

import android.content.Context;

import com.valmeza.android.storepulse.model.pulse.Feed;
import com.valmeza.android.storepulse.model.query.TaskFilter;

import java.util.List;

/**
 * Message types (feed entities) of the feed (incoming) or calendar filter.
 */
public class FeedAdapter extends SetSelectAdapter<Feed, String> {

    public FeedAdapter(List<Feed> items, boolean calendar, Context context) {
        // filterKey turns true into "calendar" and false into "incoming", so the flag decides
        // which filter's set is changed.
        super(items, TaskFilter.getInstance(filterKey(calendar)).messageTypes);
    }

    @Override
    protected String getValue(Feed item) {
        return item.getCode();
    }

    @Override
    protected String getLabel(Feed item) {
        return item.getName();
    }
}
