/*
 * Shows switchable stores with their id and formatted label, and leaves all click handling to the
 * caller. Each holder listens on both its profile field and its whole row. Either click sends the
 * listener the profile field, its current text, the unit at the holder's adapter position and that
 * position. No drop-down or role lookup happens here; what follows a click depends on the
 * listener.
 */
package com.valmeza.android.storemanager.switchstore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchableUnit;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchStoreAdapter2 extends RecyclerView.Adapter<SwitchStoreAdapter2.UnitViewHolder> {

    private static final String logTag = "$" + SwitchStoreDataAdapter.class.getSimpleName() + "$";

    /**
     * The empty list is only a starting value; the constructor replaces it with the list it is
     * given.
     */
    private List<RSMSwitchableUnit> units = new ArrayList<>();
    private UnitClickListener listener;


    public SwitchStoreAdapter2(List<RSMSwitchableUnit> units, UnitClickListener listener) {
        try {
            this.units = units;
            this.listener = listener;

        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }

    @NonNull
    @Override
    public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_store_list_item, parent, false);
        return new UnitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UnitViewHolder holder, final int position) {
        try {
            final RSMSwitchableUnit unit = units.get(position);
            holder.storeIdView.setText(unit.getUnitId());
            // No display name is consulted here; the label always comes from
            // CommonUtils.formatUnitLabel using the id and name.
            holder.storeNameView.setText(CommonUtils.formatUnitLabel(unit.getUnitId(), unit.getUnitName()));
            // Marked non-recyclable, so a holder keeps its row instead of being reused for another
            // position.
            holder.setIsRecyclable(false);
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }


    @Override
    public int getItemCount() {
        return units.size();
    }

    class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView storeIdView;
        TextView storeNameView;
        EditText profileNameView;
        ImageView downArrowView;
        ConstraintLayout containerView;

        UnitViewHolder(View itemView) {
            super(itemView);
            storeIdView = itemView.findViewById(R.id.storeIdTv);
            storeNameView = itemView.findViewById(R.id.storeNameTv);
            profileNameView = itemView.findViewById(R.id.selectProfileTv);
            downArrowView = itemView.findViewById(R.id.downArrow);
            containerView = itemView.findViewById(R.id.mainLL);
            profileNameView.setClickable(true);
            // One handler serves both views, so a tap on the profile field or anywhere on the row
            // reports the same values.
            profileNameView.setOnClickListener(this);
            containerView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time through getAdapterPosition rather than captured
            // at bind time. It therefore reflects the row's current place in the adapter.
            listener.onUnitClicked(profileNameView,profileNameView.getText().toString(),units.get(getAdapterPosition()),getAdapterPosition());
        }
    }

    public interface UnitClickListener {
        void onUnitClicked(TextView textView, String profile, RSMSwitchableUnit unit, int position);
    }
}
