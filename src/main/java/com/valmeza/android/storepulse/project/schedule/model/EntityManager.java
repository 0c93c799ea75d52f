/*
 * Tracks which org levels are selected and which are expanded, keyed by distribution id, in a
 * single shared instance. select, deselect and the toggles change the state. They do not call
 * notifyChanged themselves, so callers announce changes to registered listeners through it.
 * AdHocTaskStore clears the state when a new form starts.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import com.valmeza.android.storepulse.data.entities.OrgLevel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Process-wide selection and expansion state of the org levels (units) picked for a task. Levels
 * are keyed by distribution id, so copies of the same level agree.
 */
public class EntityManager {

    private static EntityManager instance;

    /**
     * Insertion-ordered map from distribution id to the last level object selected under that id.
     */
    private final LinkedHashMap<String, OrgLevel> selected = new LinkedHashMap<>();
    private final HashSet<String> expanded = new HashSet<>();
    private final List<EntityListener> listeners = new ArrayList<>();

    public static synchronized EntityManager getInstance() {
        if (instance == null) {
            instance = new EntityManager();
        }
        return instance;
    }

    private EntityManager() {
    }

    public synchronized boolean isSelected(OrgLevel level) {
        // False for a null level.
        return level != null && selected.containsKey(level.getDistributionId());
    }

    public synchronized void select(OrgLevel level) {
        // Selecting a copy with an already selected id replaces the stored object but keeps its
        // position in the order.
        selected.put(level.getDistributionId(), level);
    }

    public synchronized void deselect(OrgLevel level) {
        selected.remove(level.getDistributionId());
    }

    public synchronized void toggleSelection(OrgLevel level) {
        if (isSelected(level)) {
            deselect(level);
        } else {
            select(level);
        }
    }

    public synchronized boolean isExpanded(OrgLevel level) {
        return expanded.contains(level.getDistributionId());
    }

    public synchronized void toggleExpanded(OrgLevel level) {
        // remove returns false when the id was absent, in which case it is added instead.
        if (!expanded.remove(level.getDistributionId())) {
            expanded.add(level.getDistributionId());
        }
    }

    public synchronized HashSet<OrgLevel> getSelectedOrgLevels() {
        // A fresh set, so callers can iterate while the selection changes; the map's insertion
        // order is not kept.
        return new HashSet<>(selected.values());
    }

    public synchronized void clearSelection() {
        // Expansion is reset together with the selection.
        selected.clear();
        expanded.clear();
    }

    public void addListener(EntityListener listener) {
        // Duplicates are ignored, so a listener is called once per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EntityListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every listener that the selection changed.
     */
    public void notifyChanged() {
        // Iterates a copy so a listener may remove itself during the callback.
        for (EntityListener listener : new ArrayList<>(listeners)) {
            listener.onEntitySelectionChanged();
        }
    }

    public interface EntityListener {
        void onEntitySelectionChanged();
    }
}
