/*
 * Shows code/value records in a single-choice list. Each row displays its description, but the
 * check mark goes to the row whose code value equals the one given at construction. A row tap
 * gives that record to the listener and leaves the check as it is. The filter does a
 * case-insensitive substring search over descriptions in the allItems snapshot, and publishes the
 * result into items, which every position lookup uses.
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

public class CodeValueAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Rows currently displayed. Filter results replace this list, so positions from RecyclerView
     * index into it.
     */
    private List<RSMCodeValueData> items;
    /**
     * Copy made at construction. Filtering always starts from it rather than from items.
     */
    private List<RSMCodeValueData> allItems;
    /**
     * Compared with getCodeValue in bindItem, while the row's text is the description. The label
     * and the selection key therefore come from different fields.
     */
    private String selectedCodeValue;
    private CodeValueSelectListener listener;
    private static final String TAG = "$" + CodeValueAdapter.class.getSimpleName() + "$";

    public CodeValueAdapter(List<RSMCodeValueData> items, String selectedCodeValue, Context context, CodeValueSelectListener listener) {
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

    public CodeValueAdapter.CodeValueViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CodeValueAdapter.CodeValueViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rsm_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CodeValueAdapter.CodeValueViewHolder) holder, position);
    }

    public void bindItem(CodeValueAdapter.CodeValueViewHolder holder, int position) {
        try {
            RSMCodeValueData item = items.get(position);
            holder.nameView.setText(item.getCodeDescription());
            // For example, with selectedCodeValue "V", only rows whose code value is "V" show the
            // check, whatever their descriptions say.
            if (selectedCodeValue.equals(item.getCodeValue())) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // Recycled holders need this reset, or an earlier row's check would stay visible.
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

    class CodeValueViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        public CodeValueViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.TV_associate);
            checkView = itemView.findViewById(R.id.im_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION appears during removal or before a pending layout. Returning
                    // early avoids indexing items with -1.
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
                    // An empty or null query publishes allItems directly, with every row.
                    if (filterString == null || filterString.length() == 0) {
                        results.count = allItems.size();
                        results.values = allItems;
                    } else {
                        for (RSMCodeValueData item : allItems) {
                            // Only the description is searched, not the code value used for
                            // selection. Query "hol" keeps "Holiday" but not a row whose code
                            // value alone contains "hol".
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
                    // Runs on the main thread, and both result branches supply an ArrayList for
                    // the cast. If the result is empty, a new empty list is used, and
                    // notifyDataSetChanged redraws every row.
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
     * Receives the record behind the tapped row. Updating the selection is left to the caller.
     */
    public interface CodeValueSelectListener {
        void onCodeValueSelected(RSMCodeValueData item);
    }
}
