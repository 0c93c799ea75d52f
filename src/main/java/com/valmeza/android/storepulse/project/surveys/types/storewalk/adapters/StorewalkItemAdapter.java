/*
 * Shows UserInfo entries as single-line rows titled by user name and reports a tapped entry
 * through the abstract onItemSelected. The items list is held by reference from the caller, so the
 * row count, binding and clicks all read its current contents and it must stay in step with
 * notifications to the adapter.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.UserInfo;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public abstract class StorewalkItemAdapter extends RecyclerView.Adapter<StorewalkItemAdapter.StorewalkItemHolder> {

    Context context;
    ArrayList<UserInfo> items;

    public StorewalkItemAdapter(Context context, ArrayList<UserInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StorewalkItemHolder holder, int position) {
        bindMenuHolder(holder, position);
    }

    @Override
    public StorewalkItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    /**
     * Inflates the shared menu row with the stored context; passing the parent with attach set to
     * false gives the row its layout params while leaving the adding to RecyclerView.
     */
    public StorewalkItemHolder createMenuHolder(ViewGroup parent, int viewType) {
        return new StorewalkItemHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_form_menu, parent, false));
    }

    /**
     * Takes the index from the holder's adapter position rather than the position argument, then
     * shows only the user name.
     */
    public void bindMenuHolder(StorewalkItemHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final UserInfo item = items.get(pos);

        holder.titleView.setText(item.getUserName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StorewalkItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public StorewalkItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            // Hides the expand toggle but keeps its space, as nothing in this adapter expands a
            // row.
            itemView.findViewById(R.id.btn_expand_toggle).setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while the row has no adapter position, such as during removal,
                    // so items.get is never called with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        StorewalkItemAdapter.this.onItemSelected(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public abstract void onItemSelected(UserInfo item);
}
