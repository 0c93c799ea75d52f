/*
 * Shows one row per store in a RecyclerView. A row has a holiday card that appears only when the
 * store's client id is not null. The card text is the description of the store's category, looked
 * up in the map given at construction. The static holders keep no adapter state, and all lookups
 * happen in bindHoliday.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.preplan.model.RSMHolidayCategoryModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMRequestCalendarHolidayAdapter extends RecyclerView.Adapter<RSMRequestCalendarHolidayAdapter.ViewHolder> {

    private static final String logTag = "$" + RSMRequestCalendarHolidayAdapter.class.getSimpleName()
            + "$";
    private List<RSMReqCalStoreData> stores;
    /**
     * Keyed by category code. If a store's category has no entry, getDescription is called on null
     * and throws. The catch in bindHoliday then logs it, and the visible card keeps its previous
     * text.
     */
    private Map<String, RSMHolidayCategoryModel> holidayCategories;

    public RSMRequestCalendarHolidayAdapter(List<RSMReqCalStoreData> stores, Map<String, RSMHolidayCategoryModel> holidayCategories) {
        this.stores = stores;
        this.holidayCategories = holidayCategories;
    }

    @NonNull
    @Override
    public RSMRequestCalendarHolidayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RSMRequestCalendarHolidayAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.req_cal_holiday_item, null));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_cal_holiday)
        TextView mHolidayTV;
        @Bind(R.id.holidayFrame)
        CardView mHolidayFrameLayout;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RSMRequestCalendarHolidayAdapter.ViewHolder holder, int position) {
        bindHoliday(holder, position);

    }
    public void bindHoliday(ViewHolder holder, int position) {
        try {
            // position indexes the store list directly. An out-of-range position throws, and the
            // catch logs it.
            RSMReqCalStoreData store = stores.get(position);
            // Only a null client id hides the card. Any non-null value, even an empty string,
            // shows it.
            if(store.getClientId() == null && !("".equals(store.getClientId())))
            {
                holder.mHolidayFrameLayout.setVisibility(View.GONE); //A null client id means this store has no holiday entry for the day.
            }
            else {
                // Visibility is set in both branches, so a reused holder never keeps the card
                // state of its earlier store.
                holder.mHolidayFrameLayout.setVisibility(View.VISIBLE);
                holder.mHolidayTV.setText(holidayCategories.get(store.getCategory()).getDescription());
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // The stores list given to the constructor must be non-null.
        return stores.size();
    }
}
