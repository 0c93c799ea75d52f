/*
 * Shows note actions as rows with an icon and a label, and reports the tapped action to an
 * ActionListener. The list passed in is used as is, with one row per item in its order. Each row
 * gets its icon and label from its NoteAction when bound, and the holder forwards whole-row taps.
 */
package com.valmeza.android.storepulse.project.noteaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class NoteActionAdapter extends RecyclerView.Adapter<NoteActionAdapter.ActionViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes to it show after a notify.
     */
    ArrayList<NoteAction> items;
    private ActionListener listener;

    public NoteActionAdapter(ArrayList<NoteAction> items, ActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_action_item_layout, parent, false);
        return new ActionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        NoteAction action = items.get(position);
        holder.image.setImageResource(action.getIconRes());
        holder.text.setText(action.getLabel());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView text;

        public ActionViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.actionImage);
            text = (TextView) itemView.findViewById(R.id.actionText);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener gets the NoteAction at the holder's current adapter position. It is
            // called without a null check, so a listener is required.
            listener.onActionSelected(items.get(getAdapterPosition()));
        }
    }
}
