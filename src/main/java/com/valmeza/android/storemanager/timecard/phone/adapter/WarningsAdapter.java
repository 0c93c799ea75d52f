/*
 * Shows a searchable list of warning texts, marks the one equal to selectedErrorCode with a check
 * and reports taps to a WarningSelectionListener. The full list stays in originalWarnings while
 * warnings holds what is displayed. getFilter narrows the list by a case-insensitive substring
 * match against originalWarnings, and publishResults swaps the result in and refreshes. Binding
 * and clicks both read the current warnings list, so a tap reports the text of the row on screen.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class that converts the list of warnings into individual
 * list view items that appear inside the listview.
 */
public class WarningsAdapter extends RecyclerView.Adapter implements Filterable {

    private static final String logTag = "$" + WarningsAdapter.class.getSimpleName() + "$";

    /**
     * List currently displayed; replaced by publishResults after each filter pass.
     */
    private List<String> warnings;
    /**
     * Full list that every filter pass starts from; it begins as the same list object as warnings.
     */
    private List<String> originalWarnings;
    private RSMTimecardWarningsData warningsData;
    /**
     * Warning text that gets the check mark; null or blank marks none.
     */
    private String selectedErrorCode;
    private WarningSelectionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return WarningsAdapter.this.createWarningViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((WarningViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return warnings.size();
    }

    public WarningsAdapter(RSMTimecardWarningsData warningsData, List<String> warningsList, String selectedErrorCode, WarningSelectionListener listener) {
        try {
            this.warningsData = warningsData;
            // Both list fields start as the same object; filtering reassigns only warnings, so
            // originalWarnings keeps the full list.
            this.warnings = warningsList;
            this.originalWarnings = warningsList;
            this.listener = listener;
            this.selectedErrorCode = selectedErrorCode;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * ViewHolder for the warning view.
     */
    class WarningViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView associateNameView;
        ImageView checkImageView;

        public WarningViewHolder(View itemView) {
            super(itemView);
            associateNameView = itemView.findViewById(R.id.TV_associate);
            checkImageView = itemView.findViewById(R.id.im_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The adapter position indexes the filtered list, so the reported text matches the
            // tapped row even after a search.
            int position = getAdapterPosition();
            String warning = warnings.get(position);
            listener.onWarningSelected(warning);
        }
    }

    public WarningViewHolder createWarningViewHolder(ViewGroup parent, int vt) {
        View itemView = null;
        WarningViewHolder viewHolder = null;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_selected_item, parent, false);
        viewHolder = new WarningViewHolder(itemView);
        return viewHolder;
    }

    public void bindViewHolder(final WarningViewHolder holder, final int position) {
        try {
            String error = warnings.get(position);
            holder.associateNameView.setText(error);
            // The match is exact and case-sensitive, unlike the filter.
            if (!CommonUtils.isNullOrBlank(selectedErrorCode) && selectedErrorCode.equals(error))
                holder.checkImageView.setVisibility(View.VISIBLE);
            else
                holder.checkImageView.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Overridden method to control the filtering of the list view
     * based on changes in the search parameters.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                try {
                    List<String> FilteredList = new ArrayList<>(0);
                    // An empty or null query restores a copy of the full list, so warnings and
                    // originalWarnings stop being the same object.
                    if ((charSequence == null) || (charSequence.length() == 0)) {
                        results.count = originalWarnings.size();
                        results.values = new ArrayList<>(originalWarnings);
                    } else {
                        // iterate through whole dataset
                        for (String warning : originalWarnings) {
                            // check the filter
                            if (warning.toLowerCase().contains(charSequence.toString()
                                    .toLowerCase())) {
                                // add the filtered element to the filter list
                                FilteredList.add(warning);
                            }
                        }
                        // Example: the query "meal" against "Missed Meal" and "Long shift" keeps
                        // only "Missed Meal", with count 1.
                        results.count = FilteredList.size();
                        results.values = FilteredList;
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
                return results;
            }

            /**
             * Replaces the list with the filtered results and notifies the attached
             * observers that any View reflecting the data set should refresh itself.
             */
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // A result that UrlSettings.isEmptyCollection reports as empty is swapped for
                    // a fresh empty list, so getItemCount gives 0 and later binds read the new
                    // list.
                    warnings = (ArrayList<String>) filterResults.values;
                    if (UrlSettings.isEmptyCollection(warnings)) {
                        warnings = new ArrayList<>(0);
                    }
                    // Redraws every row, which also refreshes the check marks.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        };
    }

    /**
     * Implemented by the screen that owns this list; it receives the tapped warning's text.
     */
    public interface WarningSelectionListener {
        void onWarningSelected(String warningText);
    }

}
