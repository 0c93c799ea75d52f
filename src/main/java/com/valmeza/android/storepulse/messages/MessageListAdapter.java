/*
 * Shows one text row per broadcast message and reports taps to a callback that is set after
 * construction. The adapter reads from the list it was given without copying it, so the owner must
 * notify the adapter after changing that list.
 */
package com.valmeza.android.storepulse.messages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.data.entities.BroadcastMessage;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.List;

/**
 * The list of public broadcast messages on the login screen: one row per message with its title;
 * tapping a row hands the message to the callback.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {

    private final Context context;
    private final List<BroadcastMessage> messages;
    private BroadcastMessage.Callback2 callback;

    public MessageListAdapter(Context context, List<BroadcastMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setCallback(BroadcastMessage.Callback2 callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated: each is a CustomTextView with 12 dp padding
        // on every side and the full width of the list, so the whole row can be tapped.
        TextView view = new CustomTextView(context);
        int padding = AppUtils.dpToPx(12);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        final BroadcastMessage message = messages.get(position);
        holder.titleView.setText(AppUtils.decodeHtmlText(message.getBroadcastMsgTitle()));
        // The listener reads callback at click time, so a callback set after binding is still
        // used, and taps are ignored while none is set.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMessage(message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return messages == null ? 0 : messages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        MessageHolder(TextView itemView) {
            super(itemView);
            // The row view is itself the title view, so no child lookup is needed.
            titleView = itemView;
        }
    }
}
