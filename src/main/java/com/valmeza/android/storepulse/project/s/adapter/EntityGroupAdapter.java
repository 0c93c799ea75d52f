/*
 * Shows a list of OrgLevel entries, each with a black remove icon in the tick slot. Tapping that
 * icon deselects the entry in the EntityManager singleton, removes it from the adapter's list, and
 * runs a SyncStoreTask for it on the shared executor. When the task finishes, it posts an
 * EntityChangedEvent on the default EventBus and calls notifyChanged. Selection state lives in
 * EntityManager, and binding only reads it. The constructor keeps the caller's list reference, so
 * removals here also shrink that list.
 */
package com.valmeza.android.storepulse.project.s.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.schedule.SyncStoreTask;
import com.valmeza.android.storepulse.project.schedule.model.EntityChangedEvent;
import com.valmeza.android.storepulse.project.schedule.model.EntityManager;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EntityGroupAdapter extends RecyclerView.Adapter<EntityGroupAdapter.EntityGroupViewHolder> {

    private List<OrgLevel> items;

    public EntityGroupAdapter(List<OrgLevel> items) {
        this.items = items;
    }

    @Override
    public EntityGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntityGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_entity_group_type, parent, false));
    }

    @Override
    public void onBindViewHolder(EntityGroupViewHolder holder, int position) {
        // The item is read through the holder's current adapter position rather than the position
        // argument.
        final OrgLevel item = items.get(holder.getAdapterPosition());
        holder.label.setText(item.getDistributionTitle());
        // INVISIBLE keeps the icon's space, so labels line up whether or not the entry is
        // selected.
        holder.tick.setVisibility(EntityManager.getInstance().isSelected(item) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return items != null ? items.size() : 0;
    }

    class EntityGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        ImageView tick;
        TextView label;

        public EntityGroupViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) ViewUtils.findView(itemView, R.id.iv_image);
            tick = (ImageView) ViewUtils.findView(itemView, R.id.iv_tick);
            // The tick view is reused as a remove icon. SRC_IN replaces the drawable's colours
            // with black and keeps its alpha.
            tick.setImageResource(R.drawable.attach_delete);
            tick.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.black), PorterDuff.Mode.SRC_IN);
            // Only the icon takes clicks, so tapping the rest of the row does nothing.
            tick.setOnClickListener(this);
            label = (TextView) ViewUtils.findView(itemView, R.id.tv_entity_group_type);
        }

        @Override
        public void onClick(View v) {
            // A holder that is not bound to a current position reports NO_POSITION (-1) and is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final OrgLevel item = items.get(getAdapterPosition());
            // The entry is deselected and removed from the list before notifyItemRemoved runs, so
            // the data already matches the removal when RecyclerView is told. The position
            // argument is evaluated before that call.
            EntityManager.getInstance().deselect(item);
            items.remove(item);
            notifyItemRemoved(getAdapterPosition());
            // Listeners are only told after the sync task's post-execute step, so they react after
            // the store has been synced.
            new SyncStoreTask(item) {
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    EventBus.getDefault().post(new EntityChangedEvent(getItem().getDistributionId()));
                    EntityManager.getInstance().notifyChanged();
                }
            }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
        }
    }
}
