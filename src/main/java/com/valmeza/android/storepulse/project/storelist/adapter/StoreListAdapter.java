package com.valmeza.android.storepulse.project.storelist.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.AddTaskActivity;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores picked for a new task (AddTaskActivity.selectedUnitSet), each with a remove icon while
 * the selection may still be changed. A tap reports the store to onStoreClick.
 */
public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreHolder> {

    private final Activity activity;
    private final boolean enabled;
    private final ArrayList<OrgLevel> items;

    public StoreListAdapter(Activity activity) {
        this(activity, true);
    }

    public StoreListAdapter(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
        this.items = new ArrayList<>(AddTaskActivity.selectedUnitSet);
    }

    public List<OrgLevel> getItems() {
        return items;
    }

    public void onStoreClick(int position, OrgLevel store) {
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_entity_group_type, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        holder.label.setText(AppUtils.decodeHtmlText(items.get(position).getDistributionTitle()));
        holder.removeIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;
        ImageView removeIcon;

        StoreHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.iv_image).setVisibility(View.GONE);
            label = itemView.findViewById(R.id.tv_entity_group_type);
            removeIcon = itemView.findViewById(R.id.iv_tick);
            removeIcon.setImageResource(R.drawable.attach_delete);
            removeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onStoreClick(getAdapterPosition(), items.get(getAdapterPosition()));
            }
        }
    }
}
