/*
 * Shows saved filters in a RecyclerView, one row per filter, labelled with its type. The row whose
 * keyword equals selectedKey gets a gray background and the others get white. Each row has an icon
 * that is turned into a red delete icon and is hidden for filters that are not visible. Tapping
 * the icon calls onDeleteClicked, and tapping the row calls onSelectClicked. Subclasses supply
 * both callbacks, and selectedKey is fixed for the adapter's lifetime, so a new selection needs a
 * new adapter.
 */
package com.valmeza.android.storepulse.project.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.models.SavedFilter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public abstract class GroupTypeAdapter extends RecyclerView.Adapter {
    private final ArrayList<SavedFilter> items;
    private final String selectedKey;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast only works while createGroupViewHolder returns a GroupTypeViewHolder; a
        // subclass that overrides it with another holder type would throw ClassCastException here.
        bindGroupViewHolder((GroupTypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    protected GroupTypeAdapter(ArrayList<SavedFilter> items, String selectedKey) {
        this.items = items;
        this.selectedKey = selectedKey;
    }

    public GroupTypeViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_entity_group_type, parent, false));
    }

    public abstract void onDeleteClicked(int position);

    public abstract void onSelectClicked(int position);

    public void bindGroupViewHolder(GroupTypeViewHolder holder, int position) {
        SavedFilter currentFilter = items.get(position);
        String type = currentFilter.getType();
        holder.label.setText(type);
        if (currentFilter.getKeyword().equals(selectedKey)) {
            holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.label.getContext(), R.color.gray));
        } else {
            holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.label.getContext(), R.color.white));
        }

        // SavedFilter.parse hides filters whose owner is SYSTEM, so those rows get no delete icon
        // and cannot be deleted from the list.
        if (currentFilter.isVisible()) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tickIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class GroupTypeViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView tickIcon;
        private final View rootView;

        public GroupTypeViewHolder(View view) {
            super(view);
            rootView = view;
            label = (TextView) view.findViewById(R.id.tv_entity_group_type);
            tickIcon = (ImageView) view.findViewById(R.id.iv_tick);

            // The tick image view is reused as a delete button: the icon and red tint are set once
            // per holder, not per bind.
            tickIcon.setImageResource(R.drawable.ic_action_delete);
            tickIcon.setColorFilter(Color.RED);

            tickIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or layout is pending, so implementations receive -1 in that
                    // case.
                    onDeleteClicked(getAdapterPosition());
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SavedFilter filter = items.get(getLayoutPosition());
                    // Tapping the row that is already selected sends -1, meaning "clear the
                    // selection". For example, with selectedKey "K1", tapping the row whose
                    // keyword is "K1" calls onSelectClicked(-1), and any other row passes its own
                    // position.
                    if (filter.getKeyword().equals(selectedKey)) {
                        onSelectClicked(-1);
                    } else {
                        onSelectClicked(getLayoutPosition());
                    }
                }
            });
        }
    }
}
