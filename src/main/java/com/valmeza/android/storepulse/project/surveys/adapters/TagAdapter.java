/*
 * Lists tag labels, one text row each, and reports the tapped tag to an OnTagSelectedListener from
 * AddTagActivity. The adapter reads the caller's ArrayList directly, so the list's size and order
 * at bind time decide what each row shows.
 */
package com.valmeza.android.storepulse.project.surveys.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.AddTagActivity;
import com.valmeza.android.storepulse.project.surveys.models.TagItem;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    AddTagActivity activity;

    ArrayList<TagItem> tags;

    AddTagActivity.OnTagSelectedListener listener;

    public TagAdapter(AddTagActivity activity, ArrayList<TagItem> tags, AddTagActivity.OnTagSelectedListener listener) {
        this.activity = activity;
        this.tags = tags;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        // The position is captured at bind time, and the click reports the tag at that index until
        // the row is bound again, even if the list changes first.
        final int adapterPosition = holder.getAdapterPosition();

        holder.labelView.setText(tags.get(adapterPosition).getLabel());
        // Each bind installs a new click listener in place of the old one, so a recycled row never
        // reports the tag it showed before.
        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive
                // one.
                listener.onTagSelected(tags.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tvLabel);
        }
    }
}
