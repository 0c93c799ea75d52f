/*
 * Lists OrgLevel entries and lets the user toggle each one's selection by tapping anywhere on its
 * row. Selection is held in the EntityManager singleton, and onBindViewHolder reads it to show or
 * hide the tick. After each toggle the tapped row is rebound and EntityManager.notifyChanged is
 * called. The list itself is never changed, and no sync task runs.
 */
package com.valmeza.android.storepulse.project.s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.schedule.model.EntityManager;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class EntityGroupSelectAdapter extends RecyclerView.Adapter<EntityGroupSelectAdapter.EntityGroupSelectViewHolder> {

    private List<OrgLevel> items;

    public EntityGroupSelectAdapter(List<OrgLevel> items) {
        this.items = items;
    }

    @Override
    public EntityGroupSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntityGroupSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_entity_group_type, parent, false));
    }

    @Override
    public void onBindViewHolder(EntityGroupSelectViewHolder holder, int position) {
        final OrgLevel item = items.get(holder.getAdapterPosition());
        holder.label.setText(item.getDistributionTitle());
        // INVISIBLE keeps the tick's space, so the label does not shift when the selection
        // changes.
        holder.tick.setVisibility(EntityManager.getInstance().isSelected(item) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return items != null ? items.size() : 0;
    }

    class EntityGroupSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        ImageView tick;
        TextView label;

        public EntityGroupSelectViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) ViewUtils.findView(itemView, R.id.iv_image);
            tick = (ImageView) ViewUtils.findView(itemView, R.id.iv_tick);
            label = (TextView) ViewUtils.findView(itemView, R.id.tv_entity_group_type);
            // The whole row is the click target, and the tick has no listener of its own.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final OrgLevel item = items.get(getAdapterPosition());
            EntityManager.getInstance().toggleSelection(item);
            // Only this row is rebound. Its tick then follows the new state that onBindViewHolder
            // reads from EntityManager.
            notifyItemChanged(getAdapterPosition());
            EntityManager.getInstance().notifyChanged();
        }
    }
}
