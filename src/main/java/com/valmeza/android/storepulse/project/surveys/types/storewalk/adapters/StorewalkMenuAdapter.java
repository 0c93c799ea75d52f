/*
 * Lists DistributionItem entries as menu rows titled by their description and passes the tapped
 * item to the subclass through onItemSelected. Binding and clicks index the same items list held
 * by reference, which must stay in step with notifications sent to the adapter.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.DistributionItem;

import java.util.ArrayList;

public abstract class StorewalkMenuAdapter extends RecyclerView.Adapter<StorewalkMenuAdapter.StorewalkMenuHolder> {

    Context context;
    ArrayList<DistributionItem> items;

    public StorewalkMenuAdapter(Context context, ArrayList<DistributionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StorewalkMenuHolder holder, int position) {
        bindMenuHolder(holder, position);
    }

    @Override
    public StorewalkMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    /**
     * Uses the stored context to inflate; passing the parent with attach set to false gives the
     * row its layout params without adding it to the parent, which RecyclerView does itself.
     */
    public StorewalkMenuHolder createMenuHolder(ViewGroup parent, int viewType) {
        return new StorewalkMenuHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_form_menu, parent, false));
    }

    /**
     * Takes the index from the holder's adapter position and sets the row title to that item's
     * description.
     */
    public void bindMenuHolder(StorewalkMenuHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final DistributionItem item = items.get(pos);

        holder.titleView.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StorewalkMenuHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public StorewalkMenuHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            // The expand toggle stays hidden but still reserves its space in the row.
            itemView.findViewById(R.id.btn_expand_toggle).setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with no adapter position, for example one being removed, ignores the
                    // tap so items.get is never called with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        StorewalkMenuAdapter.this.onItemSelected(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public abstract void onItemSelected(DistributionItem item);
}
