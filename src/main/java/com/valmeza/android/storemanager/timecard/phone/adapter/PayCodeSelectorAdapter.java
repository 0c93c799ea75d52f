/*
 * Shows a list of pay code entries: header rows show only their text, and detail rows show their
 * text plus a check icon on the chosen entry. The selection starts from the details string passed
 * to the constructor and, after the first tap, follows the tapped position. Each tap reports the
 * tapped entry's details text to the PayCodeSelectionListener and rebinds every row so the icon
 * moves. Each model's isHeader flag gives the row's view type, which decides both the layout
 * inflated and the branch bindItem runs.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.timecard.phone.model.RSMPayCodeSelectorModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class PayCodeSelectorAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, kept as the reference passed in and indexed directly by adapter position for
     * view type, binding and item count.
     */
    private List<RSMPayCodeSelectorModel> payCodes;
    private PayCodeSelectionListener selectionListener;
    /**
     * Initial selection by details text. While it is not blank it decides which detail rows show
     * the icon, and the first tap clears it.
     */
    private String selectedDetails = "";
    /**
     * Position of the last tapped row. It is -1 until a tap, so before then no row matches by
     * position.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because inflateViewHolder creates only PayCodeViewHolder instances.
        bindItem((PayCodeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PayCodeSelectorAdapter(List<RSMPayCodeSelectorModel> payCodes, String selectedDetails, PayCodeSelectionListener selectionListener) {
        this.payCodes = payCodes;
        this.selectionListener = selectionListener;
        this.selectedDetails = selectedDetails;
    }

    /**
     * Type 0 gets the header layout and type 1 the detail layout. getItemViewType returns only
     * those two values, so one layout is always inflated, and both kinds share PayCodeViewHolder.
     */
    public PayCodeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View cardLayout = null;
        switch (viewType) {
            case 0:
                cardLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_openshift_list_header, parent, false);
                break;
            case 1:
                // Detail card
                cardLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_openshift_list_item, parent, false);
                break;
        }
        return new PayCodeViewHolder(cardLayout);
    }

    /**
     * Header rows set only headerText. Detail rows set the name text, hide two unused lines,
     * choose the icon state and attach the tap handler.
     */
    public void bindItem(@NonNull PayCodeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int viewType = getItemViewType(position);
        RSMPayCodeSelectorModel obj = payCodes.get(position);
        switch (viewType) {
            case 0:
                holder.headerText.setText(obj.getDeatils());
                break;
            case 1:
                // Only the name line of the item layout is used here, so the timing and task lines
                // are hidden.
                holder.shiftTimings.setVisibility(View.GONE);
                holder.effectiveTask.setVisibility(View.GONE);
                holder.staffGroupName.setText(obj.getDeatils());
                // Selection by text wins while selectedDetails is set: if rows 2 and 5 both carry
                // that details text, both show the icon. Once the text is cleared, only the row
                // whose position equals selectedPosition shows it.
                if (!CommonUtils.isNullOrBlank(selectedDetails)) {
                    if (selectedDetails.equals(payCodes.get(position).getDeatils())) {
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so the row text does
                        // not shift between selected and unselected rows.
                        holder.selectedIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (selectedPosition == position) {
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedIcon.setVisibility(View.INVISIBLE);
                    }
                }
                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is stored and the text selection cleared before the listener
                        // runs and before the full rebind, so the rebind moves the icon to this
                        // row alone.
                        selectedPosition = position;
                        selectedDetails = "";
                        selectionListener.onPayCodeSelected(payCodes.get(position).getDeatils());
                        PayCodeSelectorAdapter.this.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * Holds the views of both layouts. Fields whose id is absent from the inflated layout stay
     * null, so bindItem only touches the fields of the layout that matches the row's type.
     */
    public class PayCodeViewHolder extends RecyclerView.ViewHolder {
        TextView staffGroupName, shiftTimings, headerText, effectiveTask;
        ImageView selectedIcon;
        RelativeLayout mainLayout;

        public PayCodeViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.textViewHeader);
            staffGroupName = itemView.findViewById(R.id.tv_staffGrpName);
            shiftTimings = itemView.findViewById(R.id.tv_shiftTimings);
            selectedIcon = itemView.findViewById(R.id.img_source_selected);
            effectiveTask = itemView.findViewById(R.id.tv_EffectiveTask);
            mainLayout = itemView.findViewById(R.id.mainLL);
        }
    }

    @Override
    public int getItemCount() {
        return payCodes.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Type 0 marks a header row and 1 a detail row. These values must match the cases in
        // inflateViewHolder and bindItem.
        if (payCodes.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Receives the details text of the tapped detail row.
     */
    public interface PayCodeSelectionListener {
        void onPayCodeSelected(String payCode);
    }
}
