/*
 * Shows active users as a single-choice list: each row shows a display name, and the row whose
 * person id matches the one given at construction shows a check mark. Tapping a row hands that
 * user to the listener; the adapter itself never moves the check. The filter searches the allItems
 * snapshot on a worker thread, and publishResults replaces items on the main thread. Item count,
 * binding and click lookup all read items, so they always see the last published result.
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
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class ActiveUsersAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Rows shown now. This starts as the caller's own list and is replaced by each published
     * filter result.
     */
    private List<RSMSchActiveUsersData> items;
    /**
     * Copied once at construction and used as the source of every filter pass. Because of this,
     * clearing the query brings back the full list after any narrowing.
     */
    private List<RSMSchActiveUsersData> allItems;
    /**
     * Compared with each row's person id in bindItem. The class has no setter, so showing a
     * different selection takes a new adapter.
     */
    private int selectedPersonId;
    private ActiveUserSelectListener listener;
    private static final String TAG = "$" + ActiveUsersAdapter.class.getSimpleName() + "$";

    public ActiveUsersAdapter(List<RSMSchActiveUsersData> items, int selectedPersonId, Context context, ActiveUserSelectListener listener) {
        try {
            this.items = items;
            this.allItems = new ArrayList<>(items);
            this.selectedPersonId = selectedPersonId;
            this.listener = listener;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ActiveUserViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ActiveUserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rsm_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ActiveUsersAdapter.ActiveUserViewHolder) holder, position);
    }

    /**
     * Both branches set the visibility because holders are recycled. A holder that showed the
     * check for another row must have it hidden again.
     */
    public void bindItem(ActiveUserViewHolder holder, int position) {
        try {
            RSMSchActiveUsersData item = items.get(position);
            holder.nameView.setText(item.getDisplayName());
            if (selectedPersonId == item.getPersonId()) {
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

    class ActiveUserViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        public ActiveUserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.TV_associate);
            checkView = itemView.findViewById(R.id.im_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or a
                    // layout is pending. Returning here avoids calling items.get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RSMSchActiveUsersData item = items.get(position);
                    listener.onUserSelected(item);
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
                    List<RSMSchActiveUsersData> filteredList = new ArrayList<>(0);
                    // A null or empty query publishes the snapshot object itself, not a copy, so
                    // items then refers to allItems.
                    if (filterString == null || filterString.length() == 0) {
                        results.count = allItems.size();
                        results.values = allItems;
                    } else {
                        // Match the start of the display, first or last name
                        for (RSMSchActiveUsersData item : allItems) {
                            // Both sides are lowercased, so case is ignored, and the else-if chain
                            // adds each user at most once. For example, query "jo" keeps display
                            // name "Jones, Ann", first name "John" or last name "Johnson", but not
                            // "Ann Majors".
                            if (item.getDisplayName().toString().toLowerCase().startsWith(filterString.toString().toLowerCase())) {
                                filteredList.add(item);
                            } else if (item.getFirstName().toString().toLowerCase().startsWith(filterString.toString().toLowerCase())) {
                                filteredList.add(item);
                            } else if (item.getLastName().toString().toLowerCase().startsWith(filterString.toString().toLowerCase())) {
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
                    // The cast needs results.values to be an ArrayList, which both branches above
                    // supply. If UrlSettings.isEmptyCollection reports the result empty, a new
                    // empty list takes its place. notifyDataSetChanged then rebinds every row.
                    items = (ArrayList<RSMSchActiveUsersData>) results.values;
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
     * Implemented by the caller to receive the tapped user. Any change to the check mark is up to
     * the caller.
     */
    public interface ActiveUserSelectListener {
        void onUserSelected(RSMSchActiveUsersData item);
    }
}
