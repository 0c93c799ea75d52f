/*
 * Flattens the unit tree into two index-aligned lists, rows and depths, that RecyclerView
 * positions read. Expandable units become fold toggles with no check box; the other units become
 * check boxes whose state comes from selectedStores. selectedStores belongs to the caller and is
 * changed in place. Folding or unfolding rebuilds the whole flat list and redraws every row.
 */
package com.valmeza.android.storepulse.project.search.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomAppCompatCheckBox;
import com.valmeza.android.storepulse.data.entities.StoreDetails;
import com.valmeza.android.storepulse.project.search.data.UnitRepository;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Units as a tree: a unit with children (a multi-type node) shows them indented below it while it
 * is expanded, and tapping its name folds it. Checking a unit adds it to the selected set and
 * saves its flag; unchecking removes both. The listener hears of every change.
 */
public class StoreTreeAdapter extends RecyclerView.Adapter<StoreTreeAdapter.UnitHolder> {

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    private final Context context;
    private final List<StoreDetails> roots;
    private final int baseLevel;
    private final Set<StoreDetails> selectedStores;
    private final OnSelectionChangedListener listener;
    /**
     * Always the same length as depths; depths at index i holds the nesting level of the unit at
     * index i.
     */
    private final List<StoreDetails> rows = new ArrayList<>();
    private final List<Integer> depths = new ArrayList<>();

    public StoreTreeAdapter(Context context, List<StoreDetails> units, int baseLevel, Set<StoreDetails> selectedStores,
                            OnSelectionChangedListener listener) {
        this.context = context;
        this.roots = units;
        this.baseLevel = baseLevel;
        this.selectedStores = selectedStores;
        this.listener = listener;
        buildRows();
    }

    /**
     * Rebuilt from scratch from the units' own expanded flags. For example, roots A (expanded,
     * children B and C) and D give rows A, B, C, D with depths 0, 1, 1, 0.
     */
    private void buildRows() {
        rows.clear();
        depths.clear();
        for (StoreDetails unit : roots) {
            addRow(unit, 0);
        }
    }

    private void addRow(StoreDetails unit, int depth) {
        rows.add(unit);
        depths.add(depth);
        // Children of a collapsed unit or of a unit that is not multi-type are left out.
        if (unit.isMultiType() && unit.isExpanded() && unit.getChildren() != null) {
            for (StoreDetails child : unit.getChildren()) {
                addRow(child, depth + 1);
            }
        }
    }

    @NonNull
    @Override
    public UnitHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox box = new CustomAppCompatCheckBox(context);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new UnitHolder(box);
    }

    @Override
    public void onBindViewHolder(@NonNull UnitHolder holder, int position) {
        final StoreDetails unit = rows.get(position);
        int padding = AppUtils.dpToPx(12);
        // The indent is 12dp plus 24dp per level of depth plus baseLevel minus one. With baseLevel
        // 1, a root gets 12dp and its child 36dp.
        holder.box.setPadding(padding + AppUtils.dpToPx(24) * (depths.get(position) + baseLevel - 1), padding, padding, padding);
        holder.box.setText(AppUtils.decodeHtmlText(unit.getUnitName()));
        // Detached before any setChecked call, so rebinding a recycled holder cannot fire the
        // previous unit's listener and save a flag for the wrong unit.
        holder.box.setOnCheckedChangeListener(null);
        if (unit.isMultiType()) {
            holder.box.setButtonDrawable(null);
            holder.box.setChecked(false);
            holder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expanded flag lives on the unit itself, so it survives the rebuild that
                    // follows.
                    unit.setExpanded(!unit.isExpanded());
                    buildRows();
                    notifyDataSetChanged();
                }
            });
            return;
        }
        // Drops a fold-toggle click listener left by a multi-type unit that used this holder
        // before.
        holder.box.setOnClickListener(null);
        // Restores the box drawable captured when the holder was made, since a multi-type bind
        // sets it to null.
        holder.box.setButtonDrawable(holder.button);
        holder.box.setChecked(selectedStores.contains(unit));
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Membership in selectedStores depends on StoreDetails equality.
                unit.setSelected(isChecked);
                if (isChecked) {
                    selectedStores.add(unit);
                } else {
                    selectedStores.remove(unit);
                }
                UnitRepository.saveUnitFlag(unit.getUnitId(), isChecked);
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class UnitHolder extends RecyclerView.ViewHolder {
        final CheckBox box;
        final Drawable button;

        UnitHolder(CheckBox itemView) {
            super(itemView);
            box = itemView;
            // Captured once at creation, before any bind can clear it, so leaf rows can get their
            // box back.
            button = CompoundButtonCompat.getButtonDrawable(itemView);
        }
    }
}
