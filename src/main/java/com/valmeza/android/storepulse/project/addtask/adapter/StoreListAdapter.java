package com.valmeza.android.storepulse.project.addtask.adapter;

import android.app.Activity;

import com.valmeza.android.components.activities.StoreSelectionActivity;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.filter.adapter.EntitySelectAdapter;

import java.util.ArrayList;

/**
 * All stores a new task can be given to, as a searchable pick list. Picking a store selects it
 * (and updates its parents) in the store selection.
 */
public class StoreListAdapter extends EntitySelectAdapter<OrgLevel> {

    private final Activity activity;

    public StoreListAdapter(ArrayList<OrgLevel> stores, Activity activity) {
        super(stores, false);
        this.activity = activity;
    }

    @Override
    protected String getLabel(OrgLevel store) {
        return store.getDistributionTitle();
    }

    @Override
    protected boolean isSelected(OrgLevel store) {
        return store.isSelected();
    }

    @Override
    protected void setSelected(OrgLevel store, boolean selected) {
        StoreSelectionActivity.setStoreSelected(store, selected);
        StoreSelectionActivity.propagateParentSelection(store, selected);
    }

    @Override
    public void onItemSelected() {
        activity.invalidateOptionsMenu();
    }
}
