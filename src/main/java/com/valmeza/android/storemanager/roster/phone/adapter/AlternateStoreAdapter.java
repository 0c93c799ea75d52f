/*
 * Shows organisation units in a RecyclerView as a tree: units at the deepest org level
 * (maxOrgLevel) are selectable store rows, and every other unit is a header row. The picked stores
 * are kept in a map from key to display text. A header click toggles its whole branch by comparing
 * the units' level paths. A store click toggles one entry or applies the ALL and NONE choices,
 * then reports the map to SelectionListener. Header ticks follow each unit's checked flag while
 * store ticks follow membership in the map, so both must be kept in step.
 */
package com.valmeza.android.storemanager.roster.phone.adapter;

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
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlternateStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final String TAG = "$" + AlternateStoreAdapter.class.getSimpleName() + "$";

    private Context context;
    /**
     * The list being shown. It starts as the caller's own list and is replaced by each filter
     * result, which is allUnits itself after an empty search.
     */
    private List<RSMCurrentUnitData> visibleUnits;
    /**
     * Shallow copy of the starting list that the filter searches. It holds the same unit objects,
     * so checked flags set through visibleUnits are seen here too.
     */
    private List<RSMCurrentUnitData> allUnits;
    /**
     * Maps selected store keys (unit id, or code when the id is null) to display text, with ALL
     * and NONE as special keys. Clicks may replace it with a new map, so the caller only sees the
     * current one through SelectionListener.
     */
    private HashMap<String, String> selectedUnits;
    private HashMap<String, String> displayMap;
    private HashMap<String, String> levelMap;
    private final SelectionListener selectionListener;

    /**
     * The org level of store rows; a unit at this level gets an item row, and any other level gets
     * a header row.
     */
    private int maxOrgLevel = -1;
    /**
     * Header rows at this level keep the plain gray background; header rows at other levels are
     * faded in onBindViewHolder.
     */
    private int unitOrgLevel = -1;

    public AlternateStoreAdapter(Context context, List<RSMCurrentUnitData> units, HashMap<String, String> selectedUnits, HashMap<String, String> displayTextMap,
                                 HashMap<String, String> displayLevelMap, SelectionListener listener) {
        this.context = context;
        this.visibleUnits = units;
        this.allUnits = new ArrayList<>(units);
        this.selectedUnits = selectedUnits;
        this.displayMap = displayTextMap;
        this.levelMap = displayLevelMap;
        this.selectionListener = listener;
        // Both levels are read from TempDataStore, so they must be stored there before the adapter
        // is built.
        this.unitOrgLevel = TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL");
        this.maxOrgLevel = TempDataStore.getInstance().getInt("ORG_LEVEL_MAX");
    }

    /**
     * The view type is the unit's org level, which onCreateViewHolder and onBindViewHolder compare
     * with maxOrgLevel to pick the row kind.
     */
    @NonNull
    @Override
    public int getItemViewType(int position) {
        return visibleUnits.get(position).getUnitOrgLevel();
    }

    /**
     * Only maxOrgLevel gets the store layout and every other level shares the header layout; the
     * casts in onBindViewHolder rely on the same test.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (viewType == maxOrgLevel) ? new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rsm_select_alternate_store_item, parent, false)) : new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rsm_alternate_work_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            final RSMCurrentUnitData source = visibleUnits.get(position);
            if (getItemViewType(position) != maxOrgLevel) {
                HeaderViewHolder currentHolder = (HeaderViewHolder) holder;
                currentHolder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
                if (unitOrgLevel != source.getUnitOrgLevel()) {
                    // Shallower headers are drawn more opaque: with maxOrgLevel 4, a level 2
                    // header gets colorOpacity 3, 255 / 3 is 85 and the alpha is 170, while a
                    // level 1 header gets 4 and alpha 192.
                    int colorOpacity = maxOrgLevel - source.getUnitOrgLevel() + 1;
                    Drawable bg = currentHolder.rowLayout.getBackground();
                    bg.setAlpha(255 - (255 / colorOpacity));
                    currentHolder.rowLayout.setBackground(bg);
                }

                currentHolder.titleView.setText(source.getDisplayText());
                if (source.isChecked()) {
                    currentHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.checkIcon.setVisibility(View.INVISIBLE);
                }
                currentHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The unit is looked up again at click time by the position captured when
                        // the row was bound.
                        RSMCurrentUnitData source = visibleUnits.get(position);
                        if (selectedUnits == null) {
                            selectedUnits = new HashMap<>();
                        }
                        if (source.isChecked()) {
                            for (int i = 0; i < visibleUnits.size(); i++) {
                                // Unchecking a header clears its ancestors (their path is a
                                // prefix of this one) and its descendants (their path starts
                                // with this one), and drops any leaf among them from the
                                // selection.
                                if ((source.getUnitLevel().startsWith(visibleUnits.get(i).getUnitLevel())
                                        || visibleUnits.get(i).getUnitLevel().startsWith(source.getUnitLevel()))
                                        && isSameBranch(source.getUnitLevel(), visibleUnits.get(i).getUnitLevel())) {
                                    visibleUnits.get(i).setChecked(false);
                                    if (visibleUnits.get(i).getUnitOrgLevel() == maxOrgLevel) {
                                        selectedUnits.remove(visibleUnits.get(i).getUnitId());
                                    }
                                }
                            }
                        } else {
                            // Checking a header marks the header and every unit whose path starts
                            // with its path on the same branch, and adds each store among them to
                            // the selection; ancestors are left as they are.
                            for (int i = 0; i < visibleUnits.size(); i++) {
                                // A visible NONE row drops the NONE entry from the selection. The
                                // header's own flag is cleared here but set again when the header
                                // comes later in the list, because its own path passes the test
                                // below.
                                if (visibleUnits.get(i).getUnitId().equals("NONE")) {
                                    source.setChecked(false);
                                    selectedUnits.remove(visibleUnits.get(i).getUnitId());
                                }
                                // The prefix test alone would also match a sibling path such as
                                // "1,23" for header "1,2"; isSameBranch rejects it because the
                                // second tokens "2" and "23" differ.
                                if (visibleUnits.get(i).getUnitLevel().startsWith(source.getUnitLevel()) &&
                                        isSameBranch(source.getUnitLevel(), visibleUnits.get(i).getUnitLevel())) {
                                    visibleUnits.get(i).setChecked(true);
                                    if (visibleUnits.get(i).getUnitOrgLevel() == maxOrgLevel) {
                                        selectedUnits.put(visibleUnits.get(i).getUnitId(), visibleUnits.get(i).getDisplayText());
                                    }
                                }
                            }
                        }
                        // Header clicks only rebind the rows so the ticks follow the new flags;
                        // selectionListener is called from store-row clicks.
                        notifyDataSetChanged();
                    }
                });

            } else {
                ItemViewHolder currentHolder = (ItemViewHolder) holder;
                currentHolder.nameView.setText(source.getDisplayText());
                currentHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                // A store row's tick comes from the selection map, not from isChecked, keyed by
                // unit id or by code when the id is null.
                if (selectedUnits != null) {
                    if (source.getUnitId() != null) {
                        if (selectedUnits.containsKey(source.getUnitId())) {
                            currentHolder.checkIcon.setVisibility(View.VISIBLE);
                        } else {
                            currentHolder.checkIcon.setVisibility(View.INVISIBLE);
                        }
                    } else if (selectedUnits.containsKey(source.getCode())) {
                        currentHolder.checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        currentHolder.checkIcon.setVisibility(View.INVISIBLE);
                    }
                }
                currentHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            RSMCurrentUnitData displayUnit = visibleUnits.get(position);
                            // Same key rule as in binding: unit id, or code when there is no id.
                            String key = displayUnit.getUnitId() != null ? displayUnit.getUnitId() : displayUnit.getCode();
                            String text = displayUnit.getDisplayText();

                            if (selectedUnits == null) {
                                selectedUnits = new HashMap<>();
                            }

                            // ALL checks every visible row and adds every visible store except the
                            // ALL and NONE rows themselves; key and text are reused as loop
                            // variables.
                            if ("ALL".equals(key)) {
                                for (int i = 0; i < visibleUnits.size(); i++) {
                                    RSMCurrentUnitData unit = visibleUnits.get(i);
                                    unit.setChecked(true);
                                    key = unit.getUnitId() != null ? unit.getUnitId() : unit.getCode();
                                    text = unit.getDisplayText();
                                    if (!"NONE".equals(key) && !"ALL".equals(key)) {
                                        if (unit.getUnitOrgLevel() == maxOrgLevel) {
                                            selectedUnits.put(key, text);
                                        }
                                    }
                                }
                                // Picking ALL removes an earlier NONE choice.
                                if (selectedUnits.containsKey("NONE")) {
                                    selectedUnits.remove("NONE");
                                }
                            } else if ("NONE".equals(key)) {
                                // NONE replaces the whole selection with a new map holding only
                                // NONE and clears every checked flag, so all header ticks
                                // disappear.
                                selectedUnits = new HashMap<>();
                                selectedUnits.put(key, text);
                                for (RSMCurrentUnitData unit : visibleUnits) {
                                    unit.setChecked(false);
                                }
                            } else {
                                // A plain store pick cancels any ALL or NONE entry before
                                // toggling.
                                if (selectedUnits.containsKey("ALL")) {
                                    selectedUnits.remove("ALL");
                                }
                                if (selectedUnits.containsKey("NONE")) {
                                    selectedUnits.remove("NONE");
                                }
                                if (selectedUnits != null && selectedUnits.size() > 0) {
                                    if (selectedUnits.containsKey(key)) {
                                        selectedUnits.remove(key);
                                        // Unselecting a store clears the flags of rows above it
                                        // whose path is a prefix of its own or starts with it, so
                                        // its headers lose their tick. The store row itself shows
                                        // unticked because its key has left the map.
                                        for (int i = 0; i < position; i++) {
                                            if (displayUnit.getUnitLevel().startsWith(visibleUnits.get(i).getUnitLevel())
                                                    || visibleUnits.get(i).getUnitLevel().startsWith(displayUnit.getUnitLevel())) {
                                                visibleUnits.get(i).setChecked(false);
                                            }
                                        }
                                    } else {
                                        selectedUnits.put(key, text);
                                        visibleUnits.get(position).setChecked(true);
                                    }
                                } else {
                                    // An empty selection is replaced with a new map holding just
                                    // this store.
                                    selectedUnits = new HashMap<>();
                                    selectedUnits.put(key, text);
                                    visibleUnits.get(position).setChecked(true);
                                }
                            }

                            // The listener receives the map instance that is current after this
                            // click, which may differ from the one passed to the constructor.
                            notifyDataSetChanged();
                            selectionListener.onSelectionChanged(selectedUnits);
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }

                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Splits both paths on runs of commas, spaces, dots and apostrophes and compares tokens up to
     * the shorter length, so an ancestor and its descendant match. For "1,2" and "1,2,5" the first
     * two tokens agree and the result is true; for "1,2" and "1,3" the second token differs and
     * the result is false.
     */
    private boolean isSameBranch(String source, String destination) {
        String fks[] = source.split("[, . ']+");
        String sks[] = destination.split("[, . ']+");
        int size = Math.min(fks.length, sks.length);
        for (int i = 0; i < size; i++) {
            if (!fks[i].equals(sks[i])) {
                return false;
            }
        }
        return true;
    }


    @Override
    public int getItemCount() {
        return visibleUnits.size();
    }

    /**
     * Filters the units by the entered search text.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {/** This method performs filtering on content and returns filtered items list
         * @param constraint entered search text is send as filter string
         * */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                try {
                    List<RSMCurrentUnitData> FilteredArrayNames = new ArrayList<>(0);
                    // An empty search shows the full list object itself, not a copy.
                    if (constraint == null || constraint.length() == 0) {
                        results.count = allUnits.size();
                        results.values = allUnits;
                    } else {
                        // With SHOW_STORE_HIERARCHY set, each unit whose display text starts with
                        // the search text, ignoring case, brings in its ancestors and descendants
                        // on the same branch, in full-list order.
                        if (TempDataStore.getInstance().getBoolean("SHOW_STORE_HIERARCHY")) {
                            Map<String, RSMCurrentUnitData> filtered = new HashMap<>();
                            for (int i = 0; i < allUnits.size(); i++) {
                                final RSMCurrentUnitData data = allUnits.get(i);
                                if (data.getDisplayText().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                                    // Because the outer index jumps to the last unit added, units
                                    // lying between the match and that unit are not themselves
                                    // tested against the search text.
                                    for (int j = 0; j < allUnits.size(); j++) {
                                        RSMCurrentUnitData unit = allUnits.get(j);
                                        //Check related parent, child and is same leaf branch is filtered
                                        if ((data.getUnitLevel().startsWith(unit.getUnitLevel()) || unit.getUnitLevel().startsWith(data.getUnitLevel()))) {
                                            // Keying by unit id keeps a unit that is reached
                                            // through several matches from being added twice.
                                            if (!filtered.containsKey(unit.getUnitId()) && isSameBranch(data.getUnitLevel(), unit.getUnitLevel())) {
                                                FilteredArrayNames.add(unit);
                                                filtered.put(unit.getUnitId(), unit);
                                                // resume the outer scan from the last added unit
                                                i = j;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Without the hierarchy, any unit whose display text contains the
                            // search text, ignoring case, is kept, except the ALL and NONE rows.
                            for (RSMCurrentUnitData unit : allUnits) {
                                if (!"ALL".equals(unit.getUnitId()) && !"NONE".equals(unit.getUnitId())) {
                                    if (unit.getDisplayText().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        FilteredArrayNames.add(unit);
                                    }
                                }
                            }
                        }
                        results.count = FilteredArrayNames.size();
                        results.values = FilteredArrayNames;
                    }
                } catch (Exception e) {
                    // After an exception, results keeps its default count of 0 and null values.
                    AppLogger.error(TAG, e);
                }
                return results;
            }

            /** This method shows the filtered items in the list
             *  @param results filtered list of items to show
             * @param constraint entered data
             * */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // The cast relies on values being an ArrayList, which holds for both branches
                    // of performFiltering.
                    visibleUnits = (ArrayList) results.values;
                    // If CommonUtils reports the result empty, a new empty list is shown in its
                    // place.
                    if (CommonUtils.isListEmpty(visibleUnits)) {
                        visibleUnits = new ArrayList(0);
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        };
    }

    /**
     * Holds the title, tick and row layout of a header row.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView checkIcon;
        LinearLayout rowLayout;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.LinearLayout1);
            titleView = itemView.findViewById(R.id.tv_header);
            checkIcon = itemView.findViewById(R.id.im_check);
        }
    }

    /**
     * Holds the name, tick and row layout of a store row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkIcon;
        LinearLayout rowLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_alternate_store);
            checkIcon = itemView.findViewById(R.id.im_check);
            rowLayout = itemView.findViewById(R.id.ll_select_store_item);
        }
    }

    /**
     * Receives the current selection map after each store-row click.
     */
    public interface SelectionListener {
        void onSelectionChanged(HashMap<String, String> selectedUnits);
    }
}
