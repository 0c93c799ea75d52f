/*
 * Binds rows from a shown list, which starts as the full list and is replaced by the search
 * results. Selection state is not held here; it is read and written through isSelected and
 * setSelected, which subclasses back with their own store. A tap goes from the row holder to
 * toggle, which updates the selection, redraws all rows and then calls onItemSelected.
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A pick list of filter values: each row shows its label with a tick while the value is selected
 * in the filter it belongs to. A tap toggles the value (in single mode it replaces the selection).
 * Rows can be narrowed by a text search on the label.
 */
public abstract class EntitySelectAdapter<T> extends RecyclerView.Adapter<EntitySelectAdapter<T>.EntityViewHolder> implements Filterable {

    private final List<T> allItems;
    /**
     * Starts as the same list as allItems, and the search replaces it with a new list of matches;
     * binding and taps both index into it.
     */
    private List<T> shownItems;
    private final boolean single;

    protected EntitySelectAdapter(List<T> items, boolean single) {
        // A null list is taken as empty.
        this.allItems = items != null ? items : new ArrayList<T>();
        this.shownItems = this.allItems;
        this.single = single;
    }

    protected abstract String getLabel(T item);

    protected abstract boolean isSelected(T item);

    protected abstract void setSelected(T item, boolean selected);

    /**
     * Called after each change of the selection.
     */
    public void onItemSelected() {
    }

    @Override
    public EntityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_entity_group_type, parent, false));
    }

    @Override
    public void onBindViewHolder(EntityViewHolder holder, int position) {
        T item = shownItems.get(position);
        // The label is HTML-decoded for display, while the search matches the label exactly as
        // getLabel returns it.
        holder.label.setText(AppUtils.decodeHtmlText(getLabel(item)));
        // INVISIBLE rather than GONE keeps the tick's space in the row.
        holder.tick.setVisibility(isSelected(item) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    private void toggle(T item) {
        boolean select = !isSelected(item);
        // In single mode, selecting clears every other selected item in the full list, including
        // rows hidden by the search. Deselecting clears only this item, so the selection can end
        // up empty.
        if (single && select) {
            for (T other : allItems) {
                if (isSelected(other)) {
                    setSelected(other, false);
                }
            }
        }
        setSelected(item, select);
        // Redraws all rows because other rows' ticks may have changed in single mode.
        notifyDataSetChanged();
        onItemSelected();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> matches = new ArrayList<>();
                // For example, "  Grocery " becomes "grocery" and matches "Grocery Dept". An empty
                // or null query keeps every item, including items whose label is null.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                for (T item : allItems) {
                    String label = getLabel(item);
                    if (query.isEmpty() || (label != null && label.toLowerCase(Locale.getDefault()).contains(query))) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownItems = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class EntityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView tick;
        TextView label;

        EntityViewHolder(View itemView) {
            super(itemView);
            // Hides the image of the shared row layout, so these rows show only the label and the
            // tick.
            itemView.findViewById(R.id.iv_image).setVisibility(View.GONE);
            tick = itemView.findViewById(R.id.iv_tick);
            label = itemView.findViewById(R.id.tv_entity_group_type);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Drops taps on a row whose position is not currently known, such as just after a data
            // change.
            if (position != RecyclerView.NO_POSITION) {
                toggle(shownItems.get(position));
            }
        }
    }
}
