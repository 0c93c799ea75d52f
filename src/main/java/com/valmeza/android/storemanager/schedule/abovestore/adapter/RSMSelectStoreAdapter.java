/*
 * Shows a list of select-store entries in a RecyclerView using two row kinds: header rows with a
 * publish-status text, and store rows with a unit label, an open-shift count and two shift
 * checkboxes. getItemViewType picks the kind from each model's header flag, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it and attaches click handlers. Taps
 * are reported to the OnStoreActionListener given to the constructor. The adapter itself never
 * writes checkbox state back to the models.
 */
package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.schedule.abovestore.model.RSMSelectStoreModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMSelectStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The list is kept by reference and read by position, so changes made through the caller's
     * list appear once the RecyclerView is notified.
     */
    private List<RSMSelectStoreModel> storeModels;
    private OnStoreActionListener listener;

    public RSMSelectStoreAdapter(Context context, List<RSMSelectStoreModel> storeModels, OnStoreActionListener listener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.storeModels = storeModels;
        this.listener = listener;
    }

    /**
     * Returns 0 for header models and 1 for store models. onCreateViewHolder picks the layout from
     * this code, but onBindViewHolder casts the holder after re-reading isHeader, so the two
     * checks must agree.
     */
    @Override
    public int getItemViewType(int position) {
        if (storeModels.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.select_store_list_header, parent, false);
                viewHolder = new RSMSHeaderViewHolder(view);
                break;
            case 1:
            // An unknown view type falls through to the store row layout.
            default:
                view = inflater.inflate(R.layout.select_store_list_item, parent, false);
                viewHolder = new RSMStoreViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured as a final local so the click handlers created below report the unit of the row
        // as it was bound.
        final String unitId = storeModels.get(position).getUnitId();
        if (storeModels.get(position).isHeader()) {
            if (storeModels.get(position).isSchedulePublished()) {
                ((RSMSHeaderViewHolder) holder).textViewPublishStatus.setText(R.string.R_1000000000625);
            } else {
                ((RSMSHeaderViewHolder) holder).textViewPublishStatus.setText(R.string.R_1000000000632);
            }
        } else {
            final RSMStoreViewHolder storeHolder = (RSMStoreViewHolder) holder;
            storeHolder.textStore.setText(CommonUtils.formatUnitLabel(storeModels.get(position).getUnitId(), storeModels.get(position).getUnitName()));
            storeHolder.textNoOfOpenShifts.setText(String.valueOf(storeModels.get(position).getOpenShiftsCount()));
            // Checkbox states are reset from the model on every bind, so a tap's new state
            // survives recycling only if the listener stores it in the model.
            storeHolder.checkBoxOpenShifts.setChecked(storeModels.get(position).isOpenShiftChecked());
            storeHolder.checkBoxScheduledShifts.setChecked(storeModels.get(position).isScheduledShiftChecked());

            // New handlers replace any set at an earlier bind of the same recycled holder, so each
            // handler reports the unit of the row currently shown.
            storeHolder.textStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported before the toggle and onShiftsChanged after it, so the
                    // listener receives the checkbox states that result from the tap.
                    listener.onStoreClicked(unitId, storeHolder.textStore.getId());
                    toggleShiftChecks(storeHolder);
                    listener.onShiftsChanged(unitId, storeHolder.checkBoxOpenShifts.isChecked(), storeHolder.checkBoxScheduledShifts.isChecked());
                }
            });

            storeHolder.RLOpenShiftCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as a tap on the store label, but the reported id is the
                    // open-shift count text's id, so the listener can tell the two targets apart.
                    listener.onStoreClicked(unitId, storeHolder.textNoOfOpenShifts.getId());
                    toggleShiftChecks(storeHolder);
                    listener.onShiftsChanged(unitId, storeHolder.checkBoxOpenShifts.isChecked(), storeHolder.checkBoxScheduledShifts.isChecked());
                }
            });
            storeHolder.checkBoxOpenShifts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox flips its own state before its click handler runs, so isChecked
                    // already gives the new value here, and only this box has changed.
                    listener.onShiftsChanged(unitId, storeHolder.checkBoxOpenShifts.isChecked(),
                            storeHolder.checkBoxScheduledShifts.isChecked());
                }
            });

            storeHolder.checkBoxScheduledShifts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShiftsChanged(unitId, storeHolder.checkBoxOpenShifts.isChecked(),
                            storeHolder.checkBoxScheduledShifts.isChecked());
                }
            });
        }
    }



    /**
     * Moves both boxes together: if both are checked, both become unchecked; otherwise both become
     * checked. For example, open checked and scheduled unchecked gives both checked, and a second
     * call then clears both.
     */
    private void toggleShiftChecks(RSMStoreViewHolder storeHolder) {
        if (storeHolder.checkBoxOpenShifts.isChecked() && storeHolder.checkBoxScheduledShifts.isChecked()) {
            storeHolder.checkBoxOpenShifts.toggle();
            storeHolder.checkBoxScheduledShifts.toggle();
        } else {
            storeHolder.checkBoxOpenShifts.setChecked(true);
            storeHolder.checkBoxScheduledShifts.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return storeModels.size();
    }

    class RSMSHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textViewPublishStatus)
        TextView textViewPublishStatus;

        RSMSHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class RSMStoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textStore)
        TextView textStore;
        @Bind(R.id.textNoOfOpenShifts)
        TextView textNoOfOpenShifts;
        @Bind(R.id.chekBoxOpenShifts)
        CheckBox checkBoxOpenShifts;
        @Bind(R.id.chekBoxSheduledShifts)
        CheckBox checkBoxScheduledShifts;
        @Bind(R.id.RLOpenShiftCount)
        RelativeLayout RLOpenShiftCount;

        RSMStoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onStoreClicked carries the view id of the tapped target, and onShiftsChanged carries both
     * checkbox states after any change to either.
     */
    public interface OnStoreActionListener {
        void onStoreClicked(String unitId, int clickedId);

        void onShiftsChanged(String unitId, boolean isOpenShiftChecked, boolean isOpenScheduledShiftChecked);
    }


}
