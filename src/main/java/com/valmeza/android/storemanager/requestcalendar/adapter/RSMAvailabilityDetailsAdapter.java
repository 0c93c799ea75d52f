/*
 * Feeds a RecyclerView with one row per availability entry, where each row holds seven day toggles
 * and a remove and an add button. The constructor keeps the caller's list and loads the day names
 * once. onCreateViewHolder inflates a row whose holder binds its views and labels the toggles from
 * those names. onBindViewHolder only decides whether the row is the last one and so shows the two
 * buttons. The row count follows the list's current size, so the last row moves when the list
 * grows or shrinks and the adapter is told of it.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMAvailabilityDetailsAdapter extends RecyclerView.Adapter{

    // Members
    private List<RSMAvailabilityData> availabilityDataList;
    /**
     * Week day names shared by every holder. This stays null if loading them throws, and the
     * toggles then keep the layout's own text.
     */
    private String[] dayLabels;

    // Constants
    private static final String logTag = "$" + RSMAvailabilityDetailsAdapter.class.getSimpleName() + "$";

    /**
     * Any exception here is logged and swallowed. Because the list is stored before the names are
     * loaded, a failure while loading them leaves the list set but dayLabels null.
     */
    public RSMAvailabilityDetailsAdapter(Context context, List<RSMAvailabilityData> availabilityDataList) {
        try {
            // Load members
            this.availabilityDataList = availabilityDataList;
            this.dayLabels = CommonUtils.getWeekDayNames(context);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs no check, because inflateViewHolder is the only place holders for this
        // adapter come from.
        updateButtonVisibility((RSMViewHolder) holder, position);
    }

    /**
     * viewType is not used, since every row shares one layout. The row is inflated with
     * attachToRoot false because RecyclerView attaches the view itself.
     */
    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflate list item view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.avail_details_list_tem, parent, false);

        RSMViewHolder viewHolder = new RSMViewHolder(view);

        return viewHolder;
    }

    /**
     * This method sets the buttons visible on the last row and hides them on every other row.
     */
    public void updateButtonVisibility(RSMViewHolder viewHolder, int position) {
        try {
            // Show the remove and add buttons on the last row
            if(position == availabilityDataList.size()-1) {
                viewHolder.mRemoveAvailBtn.setVisibility(View.VISIBLE);
                viewHolder.mAddAvailBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mRemoveAvailBtn.setVisibility(View.GONE);
                viewHolder.mAddAvailBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // Assumes the list given to the constructor is non-null; it is stored as given, not
        // checked.
        return availabilityDataList.size();
    }

    /**
     * A non-static inner class, so each holder reads the adapter's dayLabels directly.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {
        // View bindings
        @Bind(R.id.removeAvailBtn)
        Button mRemoveAvailBtn;

        @Bind(R.id.addAvailBtn)
        Button mAddAvailBtn;

        @Bind(R.id.availSun)
        ToggleButton availSun;

        @Bind(R.id.availMon)
        ToggleButton availMon;

        @Bind(R.id.availTue)
        ToggleButton availTue;

        @Bind(R.id.availWed)
        ToggleButton availWed;

        @Bind(R.id.availThu)
        ToggleButton availThu;

        @Bind(R.id.availFri)
        ToggleButton availFri;

        @Bind(R.id.availSat)
        ToggleButton availSat;

        public RSMViewHolder(View view) {
            super(view);
            try {
                // Views must be bound before applyDayLabels runs, since it writes to the toggle
                // fields. An exception from either step is logged, and the holder keeps whatever
                // was set up to that point.
                ButterKnife.bind(this, view);
                applyDayLabels();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Gives each toggle the same on and off text, so the label stays the day name in either
         * state. dayLabels needs at least seven entries. A shorter array throws at the first
         * missing index, the constructor catches it, and the later toggles stay unlabeled.
         */
        private void applyDayLabels() throws Exception{
            if (dayLabels != null) {
                availSun.setTextOff(dayLabels[0]);
                availSun.setTextOn(dayLabels[0]);

                availMon.setTextOff(dayLabels[1]);
                availMon.setTextOn(dayLabels[1]);

                availTue.setTextOff(dayLabels[2]);
                availTue.setTextOn(dayLabels[2]);

                availWed.setTextOff(dayLabels[3]);
                availWed.setTextOn(dayLabels[3]);

                availThu.setTextOff(dayLabels[4]);
                availThu.setTextOn(dayLabels[4]);

                availFri.setTextOff(dayLabels[5]);
                availFri.setTextOn(dayLabels[5]);

                availSat.setTextOff(dayLabels[6]);
                availSat.setTextOn(dayLabels[6]);
            }
        }
    }
}
