/*
 * Lists question groups by name and marks the one whose id matches selectedId with a visible icon.
 * A tap on a row sends that group's id to the listener. The selected id and the listener are set
 * after construction, and a row picks up a new selected id only when it is bound again.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.responder.models.QuestionGroup;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class QuestionGroupAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList<QuestionGroup> groups;
    /**
     * Compared against each group's id during binding; when null, no row is marked.
     */
    private String selectedId;
    private GroupSelectionListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGroupRow((QuestionGroupViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    public QuestionGroupAdapter(ArrayList<QuestionGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;

    }

    /**
     * Changes only the field; callers need to refresh the adapter for bound rows to show the new
     * selection.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setListener(GroupSelectionListener listener) {
        this.listener = listener;
    }

    public QuestionGroupViewHolder createGroupHolder(@NonNull ViewGroup parent, int viewType) {

        return new QuestionGroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_qn_group, parent, false));


    }

    public void bindGroupRow(final QuestionGroupViewHolder holder, int position) {
        final int itemPos = holder.getAdapterPosition();
        QuestionGroup group = groups.get(itemPos);

        // Group ids must be non-null, since equals is called on them. The background is set to
        // white either way, so only the icon's visibility differs between selected and other rows.
        if (group.getGroupId().equals(selectedId)) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else  {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // INVISIBLE keeps the icon's space, so titles line up whether or not a row is
            // selected.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(group.getGroupName());
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Receives the id of the tapped group, so the caller can switch groups and update selectedId.
     */
    public interface GroupSelectionListener {
        void onGroupSelected(String qnGroupId);
    }

    class QuestionGroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        final ImageView selectedIcon;

        public QuestionGroupViewHolder(View itemView) {
            super(itemView);
            selectedIcon = itemView.findViewById(R.id.ivSelected);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Taps made before a listener is set are ignored.
                   if (listener != null) {
                       listener.onGroupSelected(groups.get(getAdapterPosition()).getGroupId());
                   }
                }
            });
        }
    }

}
