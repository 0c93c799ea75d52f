/*
 * Shows each RSMEmployeeStatus in items as an inflated drop_down_item row holding its name, and
 * checks the row whose name equals selectedName. The three fields are fixed at construction, and
 * the adapter neither copies the list nor tells RecyclerView of changes, so a caller that edits
 * the list must notify the adapter itself. A tap on a row looks the item up by the holder's
 * current position and passes it to the listener.
 */
package com.valmeza.android.storemanager.schedule.filter.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Drop-down list of names (saved filters, sort and display preferences) shown in place of the
 * phone filter screens' content. The entry whose name equals the current selection carries the
 * check mark; a tap hands the entry to the listener.
 */
public class EmployeeDropDownAdapter extends RecyclerView.Adapter<EmployeeDropDownAdapter.DropDownViewHolder> {

    /**
     * The caller's list itself, not a copy; it may be null, which getItemCount counts as zero
     * rows.
     */
    private final List<RSMEmployeeStatus> items;
    private final String selectedName;
    private final OnEmployeeSelectedListener listener;

    public interface OnEmployeeSelectedListener {
        void onEmployeeSelected(RSMEmployeeStatus item);
    }

    public EmployeeDropDownAdapter(List<RSMEmployeeStatus> items, String selectedName, OnEmployeeSelectedListener listener) {
        this.items = items;
        this.selectedName = selectedName;
        this.listener = listener;
    }

    @Override
    public DropDownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_item, parent, false);
        return new DropDownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DropDownViewHolder holder, int position) {
        final RSMEmployeeStatus item = items.get(position);
        holder.nameTV.setText(item.getName());
        // INVISIBLE keeps the mark's space so names stay aligned; a null name or a null
        // selectedName never gets the mark.
        holder.checkMark.setVisibility(item.getName() != null && item.getName().equals(selectedName) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the one bound, so a row that has
                // shifted since binding reports the item it now shows.
                listener.onEmployeeSelected(items.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class DropDownViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;
        ImageView checkMark;

        DropDownViewHolder(View itemView) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.dropDownTv);
            checkMark = itemView.findViewById(R.id.imgCheckMark);
        }
    }
}
