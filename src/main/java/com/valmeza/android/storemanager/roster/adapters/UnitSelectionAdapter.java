/*
 * Lists units of an organization hierarchy for selection. Units at the deepest level
 * (ORG_LEVEL_MAX) are drawn as checkable store rows and all others as shaded header rows. Two
 * selection states are kept in step: the isChecked flag on each unit, which drives header
 * checkmarks, and checkedUnits, a map of store unit id to display text that drives store
 * checkmarks and goes to the listener after every change. Store taps and the popup's select-all
 * toggle go through selectUnit, while header taps in multi-select mode select or clear a whole
 * branch. getFilter swaps the displayed list while allUnits keeps the full set.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.roster.RSMUnitHierarchyPopup;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, RSMUnitHierarchyPopup.SelectAllListener {

    /**
     * Must be non-null, because the constructor registers this adapter with it so select-all
     * toggles come back through onSelectAllChanged.
     */
    private UnitSelectionListener listener;
    /**
     * The rows on screen; starts as the caller's own list and is replaced by each filter result.
     */
    private List<RSMCurrentUnitData> units;
    /**
     * Unfiltered copy of the list. The copy holds the same unit objects, so checked flags set on
     * displayed rows show up here too.
     */
    private List<RSMCurrentUnitData> allUnits;
    private Context context;
    /**
     * Headers whose org level equals this value skip the alpha fade and keep the full gray.
     */
    private int unitOrgLevelCode = -1;
    /**
     * Level number of store rows, and also the view type that picks StoreViewHolder.
     */
    private int orgLevelMax = -1;
    /**
     * Selected store ids mapped to display text, or just the "NONE" sentinel. May be null until
     * the first selection and is sometimes replaced by a new map, so the listener should use the
     * map it is handed.
     */
    private Map<String, String> checkedUnits;
    private boolean multiSelect;

    public UnitSelectionAdapter(Context context, List<RSMCurrentUnitData> units, Map<String, String> checkedUnits, boolean isMultiUnits, UnitSelectionListener listener) {
        this.context = context;
        this.units = units;
        this.allUnits = new ArrayList<>(units);
        this.checkedUnits = checkedUnits;
        this.multiSelect = isMultiUnits;
        this.listener = listener;
        listener.registerCallback(this);
        unitOrgLevelCode = TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL");
        orgLevelMax = TempDataStore.getInstance().getInt("ORG_LEVEL_MAX");
    }

    @Override
    public int getItemViewType(int position) {
        // The unit's org level doubles as the view type, so every level other than orgLevelMax
        // inflates the header layout.
        return units.get(position).getUnitOrgLevel();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return viewType == orgLevelMax ? new StoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rsm_select_alternate_store_item, viewGroup, false)) :
                new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rsm_alternate_work_header, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            RSMCurrentUnitData data = units.get(position);
            if (getItemViewType(position) == orgLevelMax) {
                StoreViewHolder storeViewHolder = (StoreViewHolder) viewHolder;
                storeViewHolder.storeText.setText(data.getDisplayText());
                // Store checkmarks follow checkedUnits, not the unit's isChecked flag.
                if (checkedUnits != null) {
                    if (checkedUnits.containsKey(data.getUnitId())) {
                        storeViewHolder.storeCheck.setVisibility(View.VISIBLE);
                    } else {
                        storeViewHolder.storeCheck.setVisibility(View.INVISIBLE);
                    }
                }
                // The handler looks up the unit in the current list by the bound position when the
                // tap happens.
                storeViewHolder.storeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            RSMCurrentUnitData unitData = units.get(position);
                            selectUnit(unitData, position);
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                    }
                });
            } else {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                headerViewHolder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
                if (unitOrgLevelCode != data.getUnitOrgLevel()) {
                    Drawable background = headerViewHolder.rowLayout.getBackground();
                    // The fade grows with depth. With orgLevelMax 5, level 3 gives factor 255/3 =
                    // 85 and alpha 170, and level 4 gives 255/2 = 127 and alpha 128, so headers
                    // nearer the stores are lighter.
                    int factor = 255 / ((orgLevelMax - data.getUnitOrgLevel()) + 1);
                    int alpha = 255 - factor;
                    background.setAlpha(alpha);
                    headerViewHolder.rowLayout.setBackground(background);
                }
                headerViewHolder.headerText.setText(data.getDisplayText());
                if (data.isChecked()) {
                    headerViewHolder.headerCheck.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.headerCheck.setVisibility(View.INVISIBLE);
                }
                // Header taps act only in multi-select mode; otherwise any listener left on a
                // recycled view is removed.
                if (multiSelect) {
                    headerViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RSMCurrentUnitData unitData = units.get(position);
                            if (checkedUnits == null) {
                                checkedUnits = new HashMap<>();
                            }
                            // Unchecking clears every row whose level is a leading part of this
                            // header's level or extends it. Only store rows leave checkedUnits.
                            if (unitData.isChecked()) {
                                for (int i = 0; i < units.size(); i++) {
                                    if ((unitData.getUnitLevel().startsWith(units.get(i).getUnitLevel())
                                            || units.get(i).getUnitLevel().startsWith(unitData.getUnitLevel()))
                                            && matchesUnitLevel(unitData.getUnitLevel(), units.get(i).getUnitLevel())) {
                                        units.get(i).setChecked(false);
                                        if (units.get(i).getUnitOrgLevel() == orgLevelMax) {
                                            checkedUnits.remove(units.get(i).getUnitId());
                                        }
                                    }
                                }
                            } else {
                                // Checking a header drops the "NONE" sentinel when a NONE row is
                                // listed. It then checks every row whose level extends the
                                // header's with matching segments and records the stores. The
                                // header is unchecked at the NONE row and rechecked only if the
                                // loop reaches the header itself after that row.
                                for (int i = 0; i < units.size(); i++) {
                                    if (units.get(i).getUnitId().equals("NONE")){
                                        unitData.setChecked(false);
                                        checkedUnits.remove(units.get(i).getUnitId());
                                    }
                                    if (units.get(i).getUnitLevel().startsWith(unitData.getUnitLevel())) {
                                        if (matchesUnitLevel(unitData.getUnitLevel(), units.get(i).getUnitLevel())) {
                                            units.get(i).setChecked(true);
                                            if (units.get(i).getUnitOrgLevel() == orgLevelMax) {
                                                checkedUnits.put(units.get(i).getUnitId(), units.get(i).getDisplayText());
                                            }
                                        }
                                    }
                                }
                            }
                            // A full refresh is used because a branch change can touch rows
                            // anywhere in the list.
                            notifyDataSetChanged();
                            listener.onSelectionChanged(checkedUnits);
                        }
                    });
                } else {
                    headerViewHolder.rowLayout.setOnClickListener(null);
                }
            }
        } catch (Exception exception) {
            AppLogger.error(TAG, exception);
        }
    }

    @Override
    public void onSelectAllChanged(boolean isSelected) {
        // Select-all goes through selectUnit as a synthetic store-level unit with an "ALL" or
        // "NONE" id. Position 0 is passed because neither sentinel branch reads it.
        RSMCurrentUnitData unitData = new RSMCurrentUnitData();
        if (isSelected) {
            unitData.setUnitId("ALL");
            unitData.setDisplayText(context.getString(R.string.R_1000000000581));
            unitData.setUnitOrgLevel(orgLevelMax);
            unitData.setUnitLevel("");
        } else {
            unitData.setUnitId("NONE");
            unitData.setDisplayText(context.getString(R.string.R_1000000000771));
            unitData.setUnitOrgLevel(orgLevelMax);
            unitData.setUnitLevel("");
        }
        selectUnit(unitData, 0);
    }

    public void selectUnit(RSMCurrentUnitData unitData, int position) {
        String unitId = unitData.getUnitId();
        String unitName = unitData.getDisplayText();
        if (checkedUnits == null){
            checkedUnits = new HashMap<>();
        }
        // Checks every displayed row and records each non-sentinel store. In single-select the map
        // is cleared before each put, so only the last store listed remains. Rows hidden by a
        // filter are not touched.
        if ("ALL".equals(unitId)) {
            for (int i = 0; i < units.size(); i++) {
                RSMCurrentUnitData data = units.get(i);
                data.setChecked(true);
                String tempId = data.getUnitId();
                String tempName = data.getDisplayText();
                if ("NONE".equals(tempId) || "ALL".equals(tempId))
                    continue;
                if (data.getUnitOrgLevel() == orgLevelMax) {
                    if(!multiSelect) {
                        checkedUnits.clear();
                    }
                    checkedUnits.put(tempId, tempName);
                }
            }
            if (checkedUnits.containsKey("NONE"))
                checkedUnits.remove("NONE");
        } else if ("NONE".equals(unitId)) {
            // A new map holding only the sentinel replaces the old one, so the map the caller
            // passed in stops receiving changes.
            checkedUnits = new HashMap<>();
            checkedUnits.put(unitId, unitName);
            for (RSMCurrentUnitData data : units)
                data.setChecked(false);
        } else {
            // A normal pick first drops both sentinels so the map holds only real stores.
            if (checkedUnits.containsKey("ALL"))
                checkedUnits.remove("ALL");
            if (checkedUnits.containsKey("NONE"))
                checkedUnits.remove("NONE");
            if (checkedUnits != null && checkedUnits.size() > 0) {
                // Tapping a selected store deselects it and unchecks each earlier row on the same
                // path, which clears its headers. The store row keeps its flag, but its checkmark
                // follows the map.
                if (checkedUnits.containsKey(unitId)) {
                    checkedUnits.remove(unitId);
                    for (int i = 0; i < position; i++) {
                        if (unitData.getUnitLevel().startsWith(units.get(i).getUnitLevel()) || units.get(i).getUnitLevel().startsWith(unitData.getUnitLevel())) {
                            units.get(i).setChecked(false);
                        }
                    }
                } else {
                    // Single-select keeps only the latest store.
                    if(!multiSelect) {
                        checkedUnits.clear();
                    }
                    checkedUnits.put(unitId, unitName);
                    RSMCurrentUnitData unitData1 = units.get(position);
                    unitData1.setChecked(true);
                }
            } else {
                // An empty map starts over with just this store.
                checkedUnits = new HashMap<>();
                checkedUnits.put(unitId, unitName);
                RSMCurrentUnitData unitData1 = units.get(position);
                unitData1.setChecked(true);
            }
        }
        notifyDataSetChanged();
        // The listener gets the current map, which may be a different object than before this
        // call.
        listener.onSelectionChanged(checkedUnits);
    }

    // Compares the leading segments of two unit level paths
    private boolean matchesUnitLevel(String subOrdinateId, String unitLevel) {
        boolean isLevel = true;
        // Paths split on runs of commas, spaces, periods and apostrophes. Callers pair this with
        // startsWith because the raw prefix test alone accepts "1.12" under "1.1". Here the
        // segments 12 and 1 differ, giving false, while "1.2.3" against "1.2" compares two
        // segments and gives true.
        String subOrdinateLevel[] = subOrdinateId.split("[, . ']+");
        String unitLevelId[] = unitLevel.split("[, . ']+");
        // Only up to the shorter path's length is compared, so swapping the arguments gives the
        // same result.
        int minLength = Math.min(subOrdinateLevel.length, unitLevelId.length);
        for (int i = 0; i < minLength; i++) {
            if (!subOrdinateLevel[i].equals(unitLevelId[i])) {
                isLevel = false;
                break;
            }
        }
        return isLevel;
    }

    @Override
    public int getItemCount() {
        return units.size();
    }


    @Override
    public Filter getFilter() {
        // Read once when the filter is made; Filter runs performFiltering on a worker thread and
        // publishResults on the main thread.
        final boolean isUnitHierarchyEnabled = TempDataStore.getInstance().getBoolean("SHOW_STORE_HIERARCHY");
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                try {
                    List<RSMCurrentUnitData> store_Data = new ArrayList<>(0);
                    // An empty query returns allUnits itself, so afterwards units and allUnits are
                    // the same list object.
                    if (constraint == null || constraint.length() == 0) {
                        filterResults.count = allUnits.size();
                        filterResults.values = allUnits;
                    } else {
                        // Each unit whose name starts with the query, ignoring case, brings in its
                        // whole branch: ancestors and descendants that share its leading path
                        // segments. Each unit is added once by unit id, in list order.
                        if(isUnitHierarchyEnabled){
                            Map<String, RSMCurrentUnitData> store_DataPositionMap = new HashMap<>();
                            for (int i = 0; i < allUnits.size(); i++) {
                                RSMCurrentUnitData unitData = allUnits.get(i);
                                if (unitData.getDisplayText().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                                    for (int j = 0; j < allUnits.size(); j++) {
                                        RSMCurrentUnitData unit = allUnits.get(j);
                                        if (unitData.getUnitLevel().startsWith(unit.getUnitLevel()) || unit.getUnitLevel().startsWith(unitData.getUnitLevel())) {
                                            if (!store_DataPositionMap.containsKey(unit.getUnitId()) && matchesUnitLevel(unitData.getUnitLevel(), unit.getUnitLevel())) {
                                                store_Data.add(unit);
                                                store_DataPositionMap.put(unit.getUnitId(), unit);
                                                // Moving the outer index to the last added row makes
                                                // the outer scan resume after it, so matches inside
                                                // a branch already added are not expanded again.
                                                i = j;
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            // Flat search uses a case-insensitive substring match and leaves out
                            // the ALL and NONE sentinel rows.
                            for(RSMCurrentUnitData unitData: allUnits){
                                if(!"ALL".equals(unitData.getUnitId()) && !"NONE".equals(unitData.getUnitId())){
                                    if (unitData.getDisplayText().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        store_Data.add(unitData);
                                    }
                                }
                            }
                        }

                        filterResults.count = store_Data.size();
                        filterResults.values = store_Data;
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // The cast works because allUnits and store_Data are both ArrayLists. When
                    // AppUtils reports the list empty, a new empty list is used instead.
                    units = (ArrayList<RSMCurrentUnitData>) results.values;
                    if (AppUtils.isEmptyList(units))
                        units = new ArrayList<>(0);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        };
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        TextView headerText;
        ImageView headerCheck;

        /**
         * Caches the row layout that carries the fade, along with the title and the checkmark of a
         * header row.
         */
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.LinearLayout1);
            headerText = itemView.findViewById(R.id.tv_header);
            headerCheck = itemView.findViewById(R.id.im_check);
        }
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView storeText;
        ImageView storeCheck;
        LinearLayout storeLayout;

        public StoreViewHolder(View itemView) {
            super(itemView);
            storeText = itemView.findViewById(R.id.tv_alternate_store);
            storeCheck = itemView.findViewById(R.id.im_check);
            storeLayout = itemView.findViewById(R.id.ll_select_store_item);
        }
    }

    public interface UnitSelectionListener {

        /**
         * Called from the adapter's constructor with the adapter itself, so the owner can forward
         * select-all toggles.
         */
        void registerCallback(RSMUnitHierarchyPopup.SelectAllListener listener);

        /**
         * Fired after each selection change with the current map of store ids to display text, or
         * with only the NONE sentinel after select-none.
         */
        void onSelectionChanged(Map<String, String> checkedUnits);
    }

    private static final String TAG = "$" + UnitSelectionAdapter.class.getSimpleName() + "$";

}
