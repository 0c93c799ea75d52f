/*
 * Lists the titles of one day's feeds, decoding HTML in each title before it is shown, and opens a
 * tapped feed through EventOpener. The row count is capped at MAX_ROWS, so only the first five
 * entries of the list get rows and later ones are never bound. The same cap is read by
 * LeadershipProjectAdapter, so both kinds of day cell show at most the same number of rows.
 */
package com.valmeza.android.storepulse.project.calendar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.project.calendar.listeners.EventOpener;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * The feeds of one day inside its calendar cell (tablets): at most five titles, the rest counted
 * by the cell's "more" label. A tap opens the feed.
 */
public class DayFeedAdapter extends RecyclerView.Adapter<DayFeedAdapter.DayFeedViewHolder> {

    /**
     * Package-visible so LeadershipProjectAdapter caps its rows with the same value.
     */
    static final int MAX_ROWS = 5;

    private Context context;
    private List<PulseFeed> feeds;

    public DayFeedAdapter(Context context, List<PulseFeed> feeds) {
        this.context = context;
        this.feeds = feeds;
    }

    @Override
    public DayFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.simple_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(DayFeedViewHolder holder, int position) {
        // The title goes through AppUtils.decodeHtmlText because feed titles may carry HTML
        // entities or markup.
        holder.titleView.setText(AppUtils.decodeHtmlText(feeds.get(position).getFeedTitle()));
    }

    @Override
    public int getItemCount() {
        // For example, 8 feeds give 5 rows, 3 feeds give 3 rows, and a null list gives 0.
        return feeds != null ? Math.min(feeds.size(), MAX_ROWS) : 0;
    }

    class DayFeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;

        DayFeedViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvLabel);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or the data is
            // changing, and skipping the tap then avoids reading the list at index -1.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // A new EventOpener is created for each tap, using the adapter's context.
                new EventOpener(context).open(feeds.get(getAdapterPosition()));
            }
        }
    }
}
