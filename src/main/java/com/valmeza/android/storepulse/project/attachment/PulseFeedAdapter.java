package com.valmeza.android.storepulse.project.attachment;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.feedpanel.PriorityIconLoader;
import com.valmeza.android.storepulse.project.feedpanel.PulseFeedUtils;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulse feeds (tasks and notes): priority icon, title (bold while new), description, whom it is
 * for, date and, for a cluster, the number of its tasks. A tap reports the feed to the
 * AttachmentSelectListener. On tablets, or in selection mode, the selected row is highlighted.
 */
public class PulseFeedAdapter extends RecyclerView.Adapter<PulseFeedAdapter.FeedViewHolder> {

    private Context context;
    private ArrayList<PulseFeed> feeds;
    private int selectedPosition;
    private boolean selectionMode;
    private AttachmentSelectListener listener;

    public PulseFeedAdapter(Context context, ArrayList<PulseFeed> feeds, int selectedPosition, boolean selectionMode) {
        this.context = context;
        this.feeds = feeds != null ? feeds : new ArrayList<PulseFeed>();
        this.selectedPosition = selectedPosition;
        this.selectionMode = selectionMode;
    }

    public void setAttachmentSelectListener(AttachmentSelectListener listener) {
        this.listener = listener;
    }

    public ArrayList<PulseFeed> getFeeds() {
        return feeds;
    }

    public void setFeeds(ArrayList<PulseFeed> feeds) {
        this.feeds = feeds != null ? feeds : new ArrayList<PulseFeed>();
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public void clearSelection() {
        int old = selectedPosition;
        selectedPosition = RecyclerView.NO_POSITION;
        notifyItemChanged(old);
    }

    /**
     * Appends a page of feeds (atTop false) or merges feeds that changed on the server (atTop
     * true: a known feed is replaced in place, a new one goes first). Feeds whose status closes
     * them are dropped.
     */
    public void addFeeds(boolean atTop, List<PulseFeed> newFeeds, TaskFilter filter) {
        updateFeeds(atTop, newFeeds, filter);
    }

    public void updateFeeds(boolean atTop, List<PulseFeed> newFeeds, TaskFilter filter) {
        if (AppUtils.isEmptyList(newFeeds)) {
            return;
        }
        int insertAt = 0;
        for (PulseFeed feed : newFeeds) {
            int index = indexOf(feed);
            if (AppUtils.isValidStatusCode(feed.getStatus())) {
                if (index >= 0) {
                    feeds.remove(index);
                }
            } else if (index >= 0) {
                feeds.set(index, feed);
            } else if (atTop) {
                feeds.add(insertAt++, feed);
            } else {
                feeds.add(feed);
            }
        }
        notifyDataSetChanged();
    }

    private int indexOf(PulseFeed feed) {
        for (int i = 0; i < feeds.size(); i++) {
            if (TextUtils.equals(feeds.get(i).getFeedKey(), feed.getFeedKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pulse_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        PulseFeed feed = feeds.get(position);
        holder.titleView.setText(AppUtils.decodeHtmlText(feed.getFeedTitle()));
        holder.titleView.setTypeface(null, "bold".equals(PulseFeedUtils.resolveTitleFontWeight(feed)) ? Typeface.BOLD : Typeface.NORMAL);
        holder.descriptionView.setText(AppUtils.decodeHtmlText(feed.getFeedDescription()));
        holder.assignedView.setText(AppUtils.decodeHtmlText(feed.getAssignedTo()));
        holder.dateView.setText(feed.getDisplayDate());
        if (feed.getTaskCount() > 0) {
            holder.taskCountView.setVisibility(View.VISIBLE);
            holder.taskCountView.setText(String.valueOf(feed.getTaskCount()));
        } else {
            holder.taskCountView.setVisibility(View.GONE);
        }
        PriorityIconLoader.getInstance().loadIcon(holder.priorityView, AppUtils.parseIntSafe(feed.getPriority()));
        boolean highlight = (selectionMode || AppUtils.isTablet(context)) && position == selectedPosition;
        holder.itemView.setBackgroundColor(highlight ? ContextCompat.getColor(context, R.color.light_gray) : 0);
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView priorityView;
        public TextView titleView, descriptionView, assignedView, dateView, taskCountView;

        FeedViewHolder(View itemView) {
            super(itemView);
            priorityView = itemView.findViewById(R.id.ivPriority);
            titleView = itemView.findViewById(R.id.tvFeedTitle);
            descriptionView = itemView.findViewById(R.id.tvFeedDescription);
            assignedView = itemView.findViewById(R.id.tvAssignedTo);
            dateView = itemView.findViewById(R.id.tvFeedDate);
            taskCountView = itemView.findViewById(R.id.tvTaskCount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onAttachmentSelected(position, feeds.get(position));
            }
        }
    }
}
