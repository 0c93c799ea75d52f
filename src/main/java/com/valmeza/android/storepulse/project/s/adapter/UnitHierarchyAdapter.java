/*
 * Displays an org-level tree in which each row shows an OrgLevel with a level colour bar, an
 * expand arrow when it has children, a selection tick and a nested child list. Expansion and
 * selection state live in the EntityManager singleton. Tapping the arrow toggles expansion and
 * rebinds the row. Binding an expanded row starts a LoadUnitsTask, which queries the OrgLevel DAO
 * and attaches a new UnitHierarchyAdapter to the child list, so deeper levels nest the same way.
 * Tapping the unit row toggles selection and runs a SyncStoreTask, which then posts an
 * EntityChangedEvent and calls notifyChanged.
 */
package com.valmeza.android.storepulse.project.s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.schedule.SyncStoreTask;
import com.valmeza.android.storepulse.project.schedule.model.EntityChangedEvent;
import com.valmeza.android.storepulse.project.schedule.model.EntityManager;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitHierarchyAdapter extends RecyclerView.Adapter<UnitHierarchyAdapter.UnitViewHolder> {

    private List<OrgLevel> units;

    public UnitHierarchyAdapter(List<OrgLevel> units) {
        this.units = units;
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_hierarchy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UnitViewHolder holder, int position) {
        OrgLevel unit = units.get(holder.getAdapterPosition());
        // Holders are recycled, so the arrow's rotation is reset first. Otherwise a 90-degree turn
        // left from an expanded unit would carry over to a collapsed one.
        holder.expandButton.setRotation(0);
        holder.label.setText(unit.getDistributionTitle());
        // INVISIBLE rather than GONE keeps labels of leaf and parent rows aligned.
        holder.expandButton.setVisibility(unit.hasChild() ? View.VISIBLE : View.INVISIBLE);
        // Levels 1 to 9 get their own colour, and anything else falls to level10. For example, "3"
        // gives level3 and "12" gives level10.
        holder.levelView.setBackgroundColor(colorForLevel(holder.itemView.getContext(), AppUtils.parseIntSafe(unit.getStOrgLvl())));
        holder.tick.setVisibility(EntityManager.getInstance().isSelected(unit) ? View.VISIBLE : View.INVISIBLE);
        // Every bind of an expanded row starts a fresh child query, including rebinds caused by
        // notifyItemChanged.
        if (EntityManager.getInstance().isExpanded(unit)) {
            holder.expandButton.setRotation(90);
            holder.childList.setVisibility(View.VISIBLE);
            // The task's parentId receives the unit's project type, and its entityId receives the
            // distribution id, in that order.
            new LoadUnitsTask(holder, unit.getProjectType(), unit.getDistributionId()).executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
        } else {
            // GONE lets a collapsed row take no space for its child list.
            holder.childList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return units != null ? units.size() : 0;
    }

    public class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View unitRow;
        ImageView expandButton;
        ImageView icon;
        ImageView tick;
        View levelView;
        TextView label;
        RecyclerView childList;

        public UnitViewHolder(View itemView) {
            super(itemView);
            expandButton = (ImageView) ViewUtils.findView(itemView, R.id.btnExpand);
            unitRow = (View) ViewUtils.findView(itemView, R.id.unitRow);
            levelView = (View) ViewUtils.findView(itemView, R.id.levelView);
            icon = (ImageView) ViewUtils.findView(itemView, R.id.iv_image);
            tick = (ImageView) ViewUtils.findView(itemView, R.id.iv_tick);
            childList = (RecyclerView) ViewUtils.findView(itemView, R.id.unitList);
            label = (TextView) ViewUtils.findView(itemView, R.id.tv_entity_group_type);
            // The layout manager and divider are set once per holder, not per bind, so decorations
            // do not pile up when the row is rebound.
            childList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            childList.addItemDecoration(new DividerDecoration(itemView.getContext(), R.drawable.bg_diver));
            // Three views share this listener, and onClick tells them apart by view id. A click on
            // itemView itself matches neither branch and does nothing.
            expandButton.setOnClickListener(this);
            unitRow.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final OrgLevel unit = units.get(getAdapterPosition());
            if (v.getId() == R.id.unitRow) {
                // Selection is toggled before the sync task is built, so the task starts after the
                // EntityManager change.
                EntityManager.getInstance().toggleSelection(unit);
                new SyncStoreTask(unit) {
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        EventBus.getDefault().post(new EntityChangedEvent(getItem().getDistributionId()));
                        EntityManager.getInstance().notifyChanged();
                    }
                }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
            } else if (v.getId() == R.id.btnExpand) {
                EntityManager.getInstance().toggleExpanded(unit);
                // Rebinding this row makes onBindViewHolder rotate the arrow, show or hide the
                // child list, and load children when the unit is expanded.
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    /**
     * Maps a numeric org level to its colour resource. For example, level 4 returns level4.
     */
    private int colorForLevel(Context context, int level) {
        switch (level) {
            case 1:
                return ContextCompat.getColor(context, R.color.level1);
            case 2:
                return ContextCompat.getColor(context, R.color.level2);
            case 3:
                return ContextCompat.getColor(context, R.color.level3);
            case 4:
                return ContextCompat.getColor(context, R.color.level4);
            case 5:
                return ContextCompat.getColor(context, R.color.level5);
            case 6:
                return ContextCompat.getColor(context, R.color.level6);
            case 7:
                return ContextCompat.getColor(context, R.color.level7);
            case 8:
                return ContextCompat.getColor(context, R.color.level8);
            case 9:
                return ContextCompat.getColor(context, R.color.level9);
            default:
                // Covers level 10 and any value outside 1 to 9, including 0 and negative numbers.
                return ContextCompat.getColor(context, R.color.level10);
        }
    }

    /**
     * Loads one unit's children on the executor and attaches them to the holder captured when the
     * task was started, provided that holder still shows the same unit.
     */
    class LoadUnitsTask extends BaseAsyncTask<String, Void, List<OrgLevel>> {
        String parentId;
        String entityId;
        UnitViewHolder unitHolder;
        /**
         * The unit the holder showed when the task was made, used later to spot a holder that has
         * been rebound since.
         */
        OrgLevel boundUnit;

        LoadUnitsTask(UnitHierarchyAdapter.UnitViewHolder unitHolder, String parentId, String entityId) {
            this.unitHolder = unitHolder;
            // Built from onBindViewHolder, so the holder's adapter position points at the unit
            // being bound.
            this.boundUnit = units.get(unitHolder.getAdapterPosition());
            this.parentId = parentId;
            this.entityId = entityId;
        }

        @Override
        protected List<OrgLevel> doInBackground(String... params) {
            // The DAO query is the task's background step.
            return DataFactory.getInstance().getOrgLevelDao().getChildLevels(parentId, entityId);
        }

        @Override
        protected void onPostExecute(List<OrgLevel> items) {
            super.onPostExecute(items);
            int position = unitHolder.getAdapterPosition();
            // The identity check drops stale results. For example, if unit A is expanded, scrolled
            // away and its holder rebound to B, then units.get(position) is B, which differs from
            // A, and A's children are discarded.
            if (position == RecyclerView.NO_POSITION || units.get(position) != boundUnit) {
                return;
            }
            // When the query returns no children, no adapter is attached.
            if (!AppUtils.isEmptyList(items)) {
                // Each load makes a new nested adapter over the returned children, which is how
                // deeper levels recurse.
                unitHolder.childList.setAdapter(new UnitHierarchyAdapter(items));
                unitHolder.childList.setVisibility(View.VISIBLE);
            }
        }
    }
}
