package com.valmeza.android.storepulse.project.messaging.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.AddMessageActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.jobs.ProjectExtractJob;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;
import com.valmeza.android.storepulse.project.calendar.listeners.EventOpener;
import com.valmeza.android.storepulse.project.feedpanel.PriorityIconLoader;
import com.valmeza.android.storepulse.project.messaging.fragments.MessagingFragment;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists PulseFeed items for messaging. Rows whose feed key is not numeric show a grey placeholder
 * icon with the details hidden. statusMap, keyed by the feed key as a string, supplies the unread
 * marker.
 */
public class MessagingAdapter extends RecyclerView.Adapter<MessagingAdapter.MessageViewHolder> {

    private static final String LOG_TAG = "a";
    private final Context context;

    public final int VIEW_TYPE_EMPTY = 1;
    public final int VIEW_TYPE_MESSAGE = 2;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private List<PulseFeed> items;
    private MessageClickListener itemClickListener;
    private HashMap<String, CommentCount> statusMap;

    public interface MessageClickListener {
        void onItemClick(PulseFeed item, int position);
    }

    /**
     * The caller's list is kept as the same reference, so later changes to it show only after a
     * notify call.
     */
    public MessagingAdapter(Context context, List<PulseFeed> items, HashMap<String, CommentCount> statusMap) {
        this.context = context;
        this.items = new ArrayList<>();
        this.statusMap = statusMap;
        this.items = items;
    }

    public void setItemClickListener(MessageClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    // Items without a numeric feed key are shown as empty placeholders
    @Override
    public int getItemViewType(int position) {
        if (AppUtils.parseIntSafe(items.get(position).getFeedKey()) == -1)
            return VIEW_TYPE_EMPTY;
        else
            return VIEW_TYPE_MESSAGE;
    }

    public MessageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_messaging_item_layout, parent, false));
    }

    public void bindMessage(MessageViewHolder holder, int position) {
        final int viewPosition = holder.getAdapterPosition();

        final PulseFeed feed = items.get(viewPosition);
        final int viewType = getItemViewType(viewPosition);
        CommentCount commentCount = null;
        // The lookup key is the feed key as a string. A missing entry leaves the row marked read.
        if (!AppUtils.isEmptyMap(statusMap))
            commentCount = statusMap.get(String.valueOf(feed.getFeedKey()));

        holder.bind(feed);

        holder.commentName.setText(feed.getFeedTitle());
        // Reset on every bind because holders are recycled. Only an unread CommentCount makes it
        // visible again.
        holder.readStatusLayout.setVisibility(View.INVISIBLE);
        if (commentCount != null) {

            if (commentCount.isUnread())
                holder.readStatusLayout.setVisibility(View.VISIBLE);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(1, ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"));
        drawable.setCornerRadius(5);

        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                holder.messageImage.setImageResource(R.drawable.tab_messaging);
                holder.messageImage.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.MULTIPLY));
                holder.detailsLayout.setVisibility(View.INVISIBLE);
                break;
            case VIEW_TYPE_MESSAGE:
                Glide.with(context).load(feed.getImageUrl()).error(R.drawable.default_project_type).into(holder.messageImage);

                PriorityIconLoader.getInstance().loadIcon(holder.priorityImage, AppUtils.parseIntSafe(feed.getPriority()));
                holder.priorityImage.setVisibility(View.VISIBLE);
                // A failure here is only logged, so the rest of the row still binds.
                try {
                    holder.dateText.setText(feed.getDisplayDate());
                    holder.dateText.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    AppLogger.logException(LOG_TAG, ex);
                }
                // The project button is shown only when the cluster id is not "-1". The row
                // position is stored as its tag.
                if (!"-1".equals(feed.getClusterId())) {
                    holder.projectButton.setVisibility(View.VISIBLE);
                    holder.projectButton.setTag(viewPosition);
                }
                break;
        }

        // The add-message button is shown for both view types, with the position as its tag.
        holder.addMessageButton.setVisibility(View.VISIBLE);
        holder.addMessageButton.setTag(viewPosition);

        if (holder.getAdapterPosition() == selectedPosition) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // A new listener on each bind captures this row's feed, so a recycled row never queues the
        // job for an earlier item.
        holder.replyAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackMessageView(feed);
            }
        });

        feed.applyTitleStyle(holder.commentName);
    }

    /**
     * Rebinds both the old and the new selected row so each redraws. A NO_POSITION on either side
     * skips that notify, and passing NO_POSITION clears the selection.
     */
    public void setSelectedPosition(int position) {

        int lastPosition = selectedPosition;
        selectedPosition = position;
        if (lastPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(lastPosition);
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up row views once. The add-message and project buttons share this holder as their
     * listener, while the whole-row click is set again in bind for each item.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View rootView;
        Drawable priorityIcon;
        TextView commentName;
        LinearLayout detailLayout;
        ImageView messageImage;
        TextView dateText;
        ImageView priorityImage;
        LinearLayout addMessageButton;
        LinearLayout projectButton;
        LinearLayout replyAllButton;
        LinearLayout detailsLayout;
        FrameLayout readStatusLayout;

        MessageViewHolder(View root) {
            super(root);
            priorityIcon = ContextCompat.getDrawable(root.getContext(), R.drawable.priority_icon);
            this.rootView = root;
            commentName = root.findViewById(R.id.pulse_msg_commetname_tv);
            detailLayout = root.findViewById(R.id.nav_msg_detail_ll);
            dateText = root.findViewById(R.id.pulse_msg_date_tv);
            priorityImage = root.findViewById(R.id.pulse_msg_priority_tv);
            messageImage = root.findViewById(R.id.pulse_msg_image_iv);
            addMessageButton = root.findViewById(R.id.pulse_msg_add_message);
            projectButton = root.findViewById(R.id.msgProject);
            replyAllButton = root.findViewById(R.id.reply_all);
            detailsLayout = root.findViewById(R.id.msg_details);
            readStatusLayout = root.findViewById(R.id.msg_read_status_layout);
            addMessageButton.setOnClickListener(this);
            projectButton.setOnClickListener(this);

        }

        /**
         * Replaces the row listener on every bind so the click reports the current feed. The
         * position is read at click time.
         */
        public void bind(final PulseFeed feed) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(feed, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The feed is looked up by the adapter position at click time, not a captured one.
            PulseFeed f = items.get(getAdapterPosition());
            if (view.getId() == R.id.pulse_msg_add_message) {
                // The context must be an Activity or the cast below throws. Request code 222
                // identifies this result in the host's onActivityResult.
                Intent intent = new Intent(context, AddMessageActivity.class);
                intent.putExtra(context.getString(R.string.mwconfig_feed_details), f);
                ((Activity) context).startActivityForResult(intent, 222);
            } else if (view.getId() == R.id.msgProject) {
                EventOpener opener = new EventOpener(context);
                opener.open(f,0, true);
            }
        }

    }

    /**
     * Queues a messaging extract job for this feed's cluster with the current status filter and
     * unit category. Any exception while building or queuing is only logged.
     */
    private void trackMessageView(PulseFeed feed) {

        try {

            HashMap<String, String> queryMap = new HashMap<>(0);

            queryMap.put("feedKey", String.valueOf(feed.getFeedKey()));
            queryMap.put("clusterId",feed.getClusterId());
            queryMap.put("status", MessagingFragment.STATUS_FILTER);
            queryMap.put("unitCategory", AppUtils.getUnitCategory());

            ProjectExtractJob job = new ProjectExtractJob(queryMap, "messaging", feed.getClusterId(), false, true,feed);

            ValmezaApplication appInstance = ValmezaApplication.getInstance();
            appInstance.getJobManager().addJob(job);
        } catch (Exception ex) {
            AppLogger.logException(LOG_TAG, ex);
        }
    }
}
