/*
 * Shows a flat list of RspComment items in a RecyclerView. Each row inflates rsp_comments_view and
 * is filled by MessageViewHolder.bind with the context, the comment and an optional SurveyWalk.
 * setComments swaps in a whole new list, and a null list shows no rows.
 */
package com.valmeza.android.storepulse.project.messaging.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.comments.MessageViewHolder;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<MessageViewHolder> {

	private List<RspComment> comments;
	private Context context;
	/**
	 * May stay null; it is passed unchanged to every row's bind call.
	 */
	private SurveyWalk surveyModel = null;

	@Override
	public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.rsp_comments_view, parent, false));
	}

	@Override
	public void onBindViewHolder(final MessageViewHolder holder, int position) {
		// Picks the comment by the holder's current adapter position rather than the position
		// argument.
		holder.bind(context, comments.get(holder.getAdapterPosition()), surveyModel);
	}

	@Override
	public int getItemCount() {
		if (comments != null)
			return comments.size();
		else
			return 0;
	}


	public CommentListAdapter(Context context, List<RspComment> comments, SurveyWalk model) {
		this.context = context;
		this.comments = comments;
		this.surveyModel = model;
	}

	public void setComments(List<RspComment> comments) {
		// Keeps the caller's list reference rather than a copy, so later changes to that list
		// appear on the next bind.
		this.comments = comments;
		// No per-item difference is computed, so every visible row is rebound.
		notifyDataSetChanged();
	}
}
