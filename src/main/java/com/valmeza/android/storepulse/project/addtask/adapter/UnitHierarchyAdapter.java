package com.valmeza.android.storepulse.project.addtask.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.StoreSelectionActivity;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The unit hierarchy a new task's stores are picked from. A row ticks while its unit is selected; a
 * tap selects or clears the unit with its whole subtree (and updates its parents). An expanded row
 * shows its children in a nested list one level deeper. A multi-type row (the copy of a unit put
 * after it) stands for picking that unit as a whole and has no children of its own to show.
 */
public class UnitHierarchyAdapter extends RecyclerView.Adapter<UnitHierarchyAdapter.UnitHolder> {

    private final Activity activity;
    private final ArrayList<OrgLevel> units;
    private final int level;
    private final HashMap<String, HashMap<String, OrgLevel>> orgListMap;

    public UnitHierarchyAdapter(Activity activity, ArrayList<OrgLevel> units, int level, HashMap<String, HashMap<String, OrgLevel>> orgListMap) {
        this.activity = activity;
        this.units = units;
        this.level = level;
        this.orgListMap = orgListMap;
    }

    @Override
    public UnitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitHolder(LayoutInflater.from(activity).inflate(R.layout.unit_hierarchy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UnitHolder holder, int position) {
        OrgLevel unit = units.get(position);
        holder.label.setText(AppUtils.decodeHtmlText(unit.getDistributionTitle()));
        holder.tick.setVisibility(unit.isSelected() ? View.VISIBLE : View.INVISIBLE);
        boolean expandable = unit.hasChild() && !unit.isMultiType();
        holder.expandButton.setVisibility(expandable ? View.VISIBLE : View.INVISIBLE);
        holder.expandButton.setRotation(expandable && unit.isExpanded() ? 90 : 0);
        holder.itemView.setPadding(level * 16, 0, 0, 0);
        if (expandable && unit.isExpanded()) {
            holder.childList.setVisibility(View.VISIBLE);
            holder.childList.setAdapter(new UnitHierarchyAdapter(activity, new ArrayList<>(unit.getChildren()), level + 1, orgListMap));
        } else {
            holder.childList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return units != null ? units.size() : 0;
    }

    class UnitHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View unitRow;
        ImageView expandButton;
        ImageView tick;
        TextView label;
        RecyclerView childList;

        UnitHolder(View itemView) {
            super(itemView);
            expandButton = itemView.findViewById(R.id.btnExpand);
            unitRow = itemView.findViewById(R.id.unitRow);
            tick = itemView.findViewById(R.id.iv_tick);
            label = itemView.findViewById(R.id.tv_entity_group_type);
            childList = itemView.findViewById(R.id.unitList);
            itemView.findViewById(R.id.iv_image).setVisibility(View.GONE);
            childList.setLayoutManager(new LinearLayoutManager(activity));
            childList.addItemDecoration(new DividerDecoration(activity, R.drawable.bg_diver));
            expandButton.setOnClickListener(this);
            unitRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            OrgLevel unit = units.get(position);
            if (v.getId() == R.id.btnExpand) {
                unit.setExpanded(!unit.isExpanded());
            } else {
                boolean select = !unit.isSelected();
                StoreSelectionActivity.setStoreSelected(unit, select);
                StoreSelectionActivity.propagateParentSelection(unit, select);
                activity.invalidateOptionsMenu();
                for (ViewParent p = itemView.getParent(); p != null; p = p.getParent()) {
                    if (p instanceof RecyclerView && ((RecyclerView) p).getAdapter() != null) {
                        ((RecyclerView) p).getAdapter().notifyDataSetChanged();
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
