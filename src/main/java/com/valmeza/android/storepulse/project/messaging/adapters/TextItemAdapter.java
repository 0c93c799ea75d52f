/*
 * Shows one-line labels for either ReasonOption entries or MessageTarget entries, chosen once by
 * the constructor. A tap on a label is forwarded to the SelectionCallback as onReasonSelected or
 * onTargetSelected. showComments decides which list is read, both for the row count and for
 * binding, so only the list passed to the chosen constructor is ever used.
 */
package com.valmeza.android.storepulse.project.messaging.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.CommentDataSelectionActivity;
import com.valmeza.android.storepulse.model.pulse.messaging.MessageTarget;
import com.valmeza.android.storepulse.model.pulse.messaging.ReasonOption;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextViewHolder> {

	private List<ReasonOption> messages;
	private List<MessageTarget> comments;
	CommentDataSelectionActivity.SelectionCallback listener;
	/**
	 * Only the three-argument constructor sets this; the two-argument one leaves it false, so
	 * reasons are shown.
	 */
	private boolean showComments = false;

	@Override
	public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view, parent, false);
		return new TextViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final TextViewHolder holder, int position) {
		final int pos = holder.getAdapterPosition();

		if (showComments) {
			// The item is captured in the click listener at bind time, so a tap reports the item
			// this row was last bound to.
			final MessageTarget target = comments.get(pos);
			holder.label.setText(target.getDisplayName());
			holder.label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onTargetSelected(target);
				}
			});
		} else {
			final ReasonOption message = messages.get(pos);
			holder.label.setText(message.getLabel());
			holder.label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onReasonSelected(message);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// Counts from the same list that onBindViewHolder reads, so the row count and the bound
		// items always come from one source.
		if (showComments)
			return comments.size();
		else
			return messages.size();
	}

	class TextViewHolder extends RecyclerView.ViewHolder {
		public TextView label;

		public TextViewHolder(View view) {
			super(view);
			label = (TextView) view.findViewById(R.id.tvLabel);
		}
	}

	public TextItemAdapter(List<ReasonOption> messages, CommentDataSelectionActivity.SelectionCallback select) {
		this.messages = messages;
		this.listener = select;
	}

	/**
	 * doNotor is stored as showComments; when it is true, rows come from the targets list.
	 */
	public TextItemAdapter(List<MessageTarget> comments, boolean doNotor, CommentDataSelectionActivity.SelectionCallback select) {
		this.comments = comments;
		this.showComments = doNotor;
		this.listener = select;
	}


}
