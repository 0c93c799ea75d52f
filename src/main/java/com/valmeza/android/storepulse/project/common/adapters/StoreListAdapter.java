/*
 * Shows the units from UnitRepository.getSavedUnits(true) as padded text rows with HTML-decoded
 * names. They are copied once, at construction, into this adapter's own list. With removal on,
 * each row gets a clear icon at its end, and a tap passes the row's current position and unit to
 * onItemRemoved. That method does nothing here, so an override has to change getItems() and notify
 * the adapter itself. With removal off, rows carry no click listener.
 */
package com.valmeza.android.storepulse.project.common.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.data.entities.StoreDetails;
import com.valmeza.android.storepulse.project.search.data.UnitRepository;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The units the user has saved as selected, one per row. When removal is on, tapping a row calls
 * onItemRemoved with its position and unit.
 */
public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreHolder> {

    private final Context context;
    private final boolean removable;
    private final List<StoreDetails> items;

    public StoreListAdapter(Context context, boolean removable) {
        this.context = context;
        this.removable = removable;
        // A new ArrayList, so later changes to items leave the list returned by the repository as
        // it was, and units saved after construction are not picked up.
        this.items = new ArrayList<>(UnitRepository.getSavedUnits(true));
    }

    /**
     * Returns the live backing list, not a copy: a caller that adds or removes here must also call
     * the matching notify method before the next layout.
     */
    public List<StoreDetails> getItems() {
        return items;
    }

    /**
     * Called when a row is tapped while removal is on.
     */
    public void onItemRemoved(int position, StoreDetails store) {
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new CustomTextView(context);
        int padding = AppUtils.dpToPx(12);
        view.setPadding(padding, padding, padding, padding);
        if (removable) {
            // The icon goes in the end slot (right side), so it only appears on rows that can be
            // removed.
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_close_clear_cancel, 0);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StoreHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StoreHolder holder, int position) {
        StoreDetails store = items.get(position);
        holder.label.setText(AppUtils.decodeHtmlText(store.getUnitName()));
        // Passing null when removal is off leaves those rows with no click handling at all.
        holder.label.setOnClickListener(removable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so the row still maps to its unit after earlier removals: once
                // row 0 is removed and notified, a holder first bound at 3 reports 2, and
                // items.get(2) gives its unit.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onItemRemoved(current, items.get(current));
                }
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class StoreHolder extends RecyclerView.ViewHolder {
        final TextView label;

        StoreHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }
    }
}
