/*
 * Shows DeviceItem rows in a RecyclerView with single selection. A tap stores the row index in
 * selectedPosition and rebinds every row so only that row shows its radio view. The tapped item is
 * then passed to the listener set by setListener. The adapter keeps the constructor's list
 * reference, so later changes to that list need a notify call before they show.
 */
package com.valmeza.android.storepulse.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    Context context;
    ArrayList<DeviceItem> items;
    DeviceItem.ItemSelectListener listener;

    /**
     * NO_POSITION means no row is selected, so no radio view is visible until the first tap.
     */
    int selectedPosition = RecyclerView.NO_POSITION;

    public DeviceListAdapter(Context context, ArrayList<DeviceItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(DeviceItem.ItemSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ext_device_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        DeviceItem item = items.get(pos);
        holder.iconView.setImageResource(item.getIcon());
        holder.titleView.setText(item.getName());
        // INVISIBLE rather than GONE keeps the radio view's space, so row layout does not shift
        // when the selection moves.
        if (pos == selectedPosition) {
            holder.radioView.setVisibility(View.VISIBLE);
        } else {
            holder.radioView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    /**
     * Inner rather than static, so the click handler can change selectedPosition and call
     * notifyDataSetChanged on the enclosing adapter.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView, radioView;
        TextView titleView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            radioView = itemView.findViewById(R.id.radio);
            titleView = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // A holder not bound to a current item reports NO_POSITION; such a tap is
                    // ignored.
                    if (pos == RecyclerView.NO_POSITION) return;
                    selectedPosition = pos;
                    // Rebinding all rows hides the radio view on the previously selected row, e.g.
                    // moving from row 2 to row 5 updates both.
                    notifyDataSetChanged();
                    if (listener != null) listener.onSelected(items.get(selectedPosition));
                }
            });
        }
    }
}
