/*
 * The screen builds a RecyclerView in code inside the activity_feeds container. In onCreate it
 * reads every stored broadcast message from the broadcast-message DAO on the calling thread and
 * binds each message as a two-line row. A tap sends the message's title and description to
 * ModelDetailsActivity as the "title" and "desc" extras. If the DAO read fails, the error is
 * logged and the screen shows an empty list instead of crashing.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.BroadcastMessage;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the broadcast messages stored on the device (the More screen offers this screen only when
 * there are some). Tapping a message shows its full text.
 */
public class BroadcastMessageListActivity extends LogoutActivity {

    private static final String TAG = "BroadcastMessageList";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clearing the toolbar's start and end content insets lets its content sit flush with both
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        setHeaderTitle(getString(R.string.BROD_MSG));

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
        ((FrameLayout) findViewById(R.id.container)).addView(list,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // messages starts as null, so a thrown exception leaves nothing assigned. The adapter then
        // gets a fresh empty ArrayList, which means getItemCount never runs on null.
        List<BroadcastMessage> messages = null;
        try {
            messages = DataFactory.getInstance().getBroadcastMessageDao().getAll();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        list.setAdapter(new MessageAdapter(messages != null ? messages : new ArrayList<BroadcastMessage>()));
    }

    private void openMessage(BroadcastMessage message) {
        Intent intent = new Intent(this, ModelDetailsActivity.class);
        // The details screen gets the raw title and description. Only the list rows pass them
        // through decodeHtmlText.
        intent.putExtra("title", message.getBroadcastMsgTitle());
        intent.putExtra("desc", message.getBroadcastMsgDesc());
        startActivity(intent);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
        /**
         * The list is kept as passed in. It is never null, because onCreate substitutes an empty
         * list.
         */
        private final List<BroadcastMessage> messages;

        MessageAdapter(List<BroadcastMessage> messages) {
            this.messages = messages;
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform's two-line item layout provides text1 and text2, which each
            // MessageHolder looks up once when it is created.
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            final BroadcastMessage message = messages.get(position);
            holder.titleView.setText(AppUtils.decodeHtmlText(message.getBroadcastMsgTitle()));
            holder.descriptionView.setText(AppUtils.decodeHtmlText(message.getBroadcastMsgDesc()));
            // The description preview is capped at two lines. The full text appears only on the
            // details screen.
            holder.descriptionView.setMaxLines(2);
            // Each bind sets a new listener that replaces the one from the row's previous message.
            // A recycled row therefore opens the message it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMessage(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class MessageHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView descriptionView;

            MessageHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(android.R.id.text1);
                descriptionView = (TextView) itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
