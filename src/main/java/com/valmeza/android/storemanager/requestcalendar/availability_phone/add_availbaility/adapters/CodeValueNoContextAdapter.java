/*
 * Shows code/value records as a single-choice list without taking a Context. Each row displays its
 * description, and the row whose code value equals the given selection shows a check mark. A tap
 * hands the record to the listener. The filter matches the query against each record's toString
 * text from the allItems snapshot, and publishes the matches into items, which drives the count,
 * binding and click lookup.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters;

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

public class CodeValueNoContextAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Rows on screen. This starts as the caller's list and is replaced by each published filter
     * result.
     */
    private List<RSMCodeValueData> items;
    /**
     * Copied once in the constructor. Every filter pass searches this copy, so clearing the query
     * shows all records again.
     */
    private List<RSMCodeValueData> allItems;
    /**
     * Compared with each row's code value, not with the description the row displays.
     */
    private String selectedCodeValue;
    private CodeValueNoContextSelectListener listener;
    private static final String TAG = "$" + CodeValueNoContextAdapter.class.getSimpleName() + "$";

    public CodeValueNoContextAdapter(List<RSMCodeValueData> items, String selectedCodeValue, CodeValueNoContextSelectListener listener) {
        try {
            this.items = items;
            this.allItems = new ArrayList<>(items);
            this.selectedCodeValue = selectedCodeValue;
            this.listener = listener;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CodeValueNoContextAdapter.CodeValueNoContextViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CodeValueNoContextAdapter.CodeValueNoContextViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rsm_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CodeValueNoContextAdapter.CodeValueNoContextViewHolder) holder, position);
    }

    public void bindItem(CodeValueNoContextAdapter.CodeValueNoContextViewHolder holder, int position) {
        try {
            RSMCodeValueData item = items.get(position);
            holder.nameView.setText(item.getCodeDescription());
            // Only a code value equal to selectedCodeValue shows the check. All other rows have it
            // hidden, which also clears any check left on a recycled holder.
            if (selectedCodeValue.equals(item.getCodeValue())) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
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

    class CodeValueNoContextViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        public CodeValueNoContextViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.TV_associate);
            checkView = itemView.findViewById(R.id.im_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION arrives while the row is removed or layout is pending. The click
                    // is then dropped instead of calling items.get(-1).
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
                    // A null or empty query publishes the snapshot list itself.
                    if (filterString == null || filterString.length() == 0) {
                        results.count = allItems.size();
                        results.values = allItems;
                    } else {
                        for (RSMCodeValueData item : allItems) {
                            // The search runs on toString() of the whole record, not on
                            // getCodeDescription(). So what matches depends on what
                            // RSMCodeValueData.toString returns, lowercased like the query.
                            if (item.toString().toLowerCase().contains(filterString.toString().toLowerCase())) {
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
                    // Applied on the main thread, and the cast relies on both branches above
                    // producing an ArrayList. An empty result becomes a new empty list, then every
                    // row is rebound.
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
     * Gets the record of the tapped row. The caller decides what selection follows.
     */
    public interface CodeValueNoContextSelectListener {
        void onCodeValueSelected(RSMCodeValueData item);
    }
}
