/*
 * Lists the given options as one padded, full-width text row each and keeps at most one of them
 * selected. The selected position lives only in this adapter. onPositionSelected, reached by a row
 * tap or called directly, moves it and asks RecyclerView to rebind just the old and new rows, and
 * binding then marks the matching row as selected. A PriorityItem shows its key description and
 * any other object its String.valueOf text, both HTML-decoded.
 */
package com.valmeza.android.storepulse.project.common.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.model.addtask.PriorityItem;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.List;

/**
 * The priorities to pick from, one row each with its description. Tapping a row marks it and calls
 * onPositionSelected with its position.
 */
public class PriorityListAdapter extends RecyclerView.Adapter<PriorityListAdapter.PriorityHolder> {

    /**
     * May be null, which getItemCount treats as an empty list; elements can be of any type.
     */
    private final List<?> options;
    /**
     * -1 means no row is selected yet, so the first selection has no earlier row to redraw.
     */
    private int selectedPosition = -1;

    public PriorityListAdapter(List<?> options) {
        this.options = options;
    }

    /**
     * Example: with row 2 selected, tapping row 4 rebinds rows 2 and 4; starting from -1 only row
     * 4 is rebound. The caller must pass a position inside getItemCount().
     */
    public void onPositionSelected(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public PriorityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new CustomTextView(parent.getContext());
        int padding = AppUtils.dpToPx(16);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PriorityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PriorityHolder holder, int position) {
        Object option = options.get(position);
        String label = option instanceof PriorityItem ? ((PriorityItem) option).getKeyDesc() : String.valueOf(option);
        holder.label.setText(AppUtils.decodeHtmlText(label));
        holder.label.setSelected(position == selectedPosition);
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not taken from binding time, and
                // NO_POSITION during a pending layout change is ignored.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onPositionSelected(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    static class PriorityHolder extends RecyclerView.ViewHolder {
        final TextView label;

        PriorityHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }
    }
}
