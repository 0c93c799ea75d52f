/*
 * Lists comments for the user to pick from. Each row shows the reason and plain comment text, a
 * sender read from a JSON description, and a check box that reflects whether the comment is in a
 * selected set supplied by the caller. Taps on the row or on the box go to an optional
 * CommentClickListener with the comment and its position. The adapter never changes the selected
 * set itself, so the listener's owner must update it and refresh the rows.
 */
package com.valmeza.android.storepulse.project.messaging.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomAppCompatCheckBox;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.util.AppLogger;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Adapter to display a list of comments to choose from.
 */
public class CommentSelectionAdapter extends RecyclerView.Adapter<CommentSelectionAdapter.CommentViewHolder> {

	ArrayList<RspComment> comments;
	/**
	 * Checked state comes from contains, so it depends on how RspComment defines equals and
	 * hashCode.
	 */
	HashSet<RspComment> selected;
	CommentClickListener listener;

	@Override
	public CommentSelectionAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false);
		return new CommentSelectionAdapter.CommentViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final CommentSelectionAdapter.CommentViewHolder holder, int position) {
		final RspComment comment = comments.get(position);
		holder.nameText.setText(String.format("%s - %s", comment.getReasonText(), comment.getPlainComment()));
		String from = "";
		// The key description is parsed as a JSON object and only its "From" field is shown. If
		// parsing fails, the error is logged and the detail line is blank; a missing "From" key
		// also gives an empty string.
		try {
			String desc = comment.getKeyDescription();
			JSONObject jsonObject = new JSONObject(desc);
			from = jsonObject.optString("From");
		} catch (Exception e) {
			AppLogger.logException(CommentSelectionAdapter.class.getSimpleName(), e);
		}
		if (selected.contains(comment)) {
			holder.tickBox.setChecked(true);
		} else {
			holder.tickBox.setChecked(false);
		}
		holder.detailText.setText(from);
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is read at click time, not captured at bind time, so it follows any
				// later moves of this row.
				notifyItemClicked(holder.getAdapterPosition());
			}
		});
		holder.tickBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				notifyItemClicked(holder.getAdapterPosition());
			}
		});
	}

	private void notifyItemClicked(int position) {
		if (listener != null) {
			// Does nothing when no listener has been set.
			listener.onCommentClicked(comments.get(position), position);
		}
	}

	@Override
	public int getItemCount() {
		return comments.size();
	}

	public class CommentViewHolder extends RecyclerView.ViewHolder {
		CustomTextView nameText;
		CustomTextView detailText;
		CustomAppCompatCheckBox tickBox;
		private final View rootView;

		public CommentViewHolder(View view) {
			super(view);
			tickBox = (CustomAppCompatCheckBox) view.findViewById(R.id.ivTick);
			rootView = view;
			nameText = (CustomTextView) view.findViewById(R.id.pulse_msg_comment_name_tv);
			detailText = (CustomTextView) view.findViewById(R.id.pulse_msg_detail_tv);
		}
	}

	public CommentSelectionAdapter(ArrayList<RspComment> list, HashSet<RspComment> selected) {
		this.comments = list;
		this.selected = selected;
	}

	/**
	 * Replaces only the set reference; rows already bound keep their ticks until they are bound
	 * again.
	 */
	public void setSelected(HashSet<RspComment> hashSet) {
		this.selected = hashSet;
	}

	public void setListener(CommentClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Interface to be implemented by clients of this adapter for handling comment click events
	 */
	public interface CommentClickListener {
		void onCommentClicked(RspComment comment, int position);
	}
}
