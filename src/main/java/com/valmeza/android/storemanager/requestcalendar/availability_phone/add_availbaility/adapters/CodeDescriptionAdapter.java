/*
 * Shows code/value records as a single-choice list labelled by their description text. The row
 * whose description equals the string given at construction shows a check mark. A tap passes that
 * record to the listener without moving the check. The filter matches a substring of the
 * description, reading from the allItems snapshot and publishing into items. Item count, binding
 * and click lookup all use items.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class CodeDescriptionAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Rows shown now. This starts as the caller's list, and each published filter result replaces
     * it.
     */
    private List<RSMCodeValueData> items;
    /**
     * Snapshot copied at construction. Every filter pass starts from it, so a shorter query can
     * widen the result again.
     */
    private List<RSMCodeValueData> allItems;
    /**
     * Matched against each row's description, not its code value. Two records with the same
     * description would both show the check.
     */
    private String selectedCodeDescription;
    private CodeDescriptionSelectListener listener;
    private static final String TAG = "$" + CodeDescriptionAdapter.class.getSimpleName() + "$";

    public CodeDescriptionAdapter(List<RSMCodeValueData> items, String selectedCodeDescription, Context context, CodeDescriptionSelectListener listener) {
        try {
            this.items = items;
            this.allItems = new ArrayList<>(items);
            this.selectedCodeDescription = selectedCodeDescription;
            this.listener = listener;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CodeDescriptionAdapter.CodeDescriptionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CodeDescriptionAdapter.CodeDescriptionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rsm_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CodeDescriptionAdapter.CodeDescriptionViewHolder) holder, position);
    }

    public void bindItem(CodeDescriptionAdapter.CodeDescriptionViewHolder holder, int position) {
        try {
            // The position comes from RecyclerView and refers to items as last published, not to
            // the full snapshot.
            RSMCodeValueData item = items.get(position);
            holder.nameView.setText(item.getCodeDescription());
            if (selectedCodeDescription.equals(item.getCodeDescription())) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // Set explicitly so that a recycled holder does not keep the check from an earlier
                // row.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class CodeDescriptionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        public CodeDescriptionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.TV_associate);
            checkView = itemView.findViewById(R.id.im_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is leaving or a layout is pending. Skipping the
                    // click then keeps items.get from receiving -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RSMCodeValueData item = items.get(position);
                    listener.onCodeValueSelected(item);
                }
            });
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence filterString) {
                FilterResults results = new FilterResults();
                try {
                    List<RSMCodeValueData> filteredList = new ArrayList<>(0);
                    // An empty or null query restores every snapshot row by publishing allItems
                    // itself.
                    if (filterString == null || filterString.length() == 0) {
                        results.count = allItems.size();
                        results.values = allItems;
                    } else {
                        for (RSMCodeValueData item : allItems) {
                            // This is a substring test on lowercased text. Query "day" keeps both
                            // "Holiday" and "Day Off", and query "DAY" gives the same result.
                            if (item.getCodeDescription().toString().toLowerCase().contains(filterString.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        results.count = filteredList.size();
                        results.values = filteredList;
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // Runs on the main thread after performFiltering, and both result branches
                    // hold an ArrayList for the cast. An empty result is swapped for a fresh empty
                    // list before every row is redrawn.
                    items = (ArrayList<RSMCodeValueData>) results.values;
                    if (UrlSettings.isEmptyCollection(items)) {
                        items = new ArrayList<>(0);
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        };
    }

    /**
     * Called with the record behind the tapped row.
     */
    public interface CodeDescriptionSelectListener {
        void onCodeValueSelected(RSMCodeValueData item);
    }
}
