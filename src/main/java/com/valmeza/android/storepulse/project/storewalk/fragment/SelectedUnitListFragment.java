/*
 * Builds the list of currently selected org levels. It copies the selection held by EntityManager,
 * sorts the copy by distribution title ignoring case, and shows it in a full-size list made by
 * UnitListFragment.createList with an EntityGroupAdapter. The list is built once each time the
 * view is created, so it reflects the selection as it was when the page opened.
 */
package com.valmeza.android.storepulse.project.storewalk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.s.adapter.EntityGroupAdapter;
import com.valmeza.android.storepulse.project.schedule.model.EntityManager;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Opened from the selected-stores label of StoreWorkUnitSelectionActivity: every selected org
 * level by title, each with a remove control (EntityGroupAdapter).
 */
public class SelectedUnitListFragment extends BaseFragment2 {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (activity != null && activity.titleView != null) {
            activity.titleView.setText(R.string.SELECTED_STORES);
        }
        // Copying into a new ArrayList lets the sort reorder this list without touching the
        // collection EntityManager keeps.
        List<OrgLevel> selected = new ArrayList<>(EntityManager.getInstance().getSelectedOrgLevels());
        Collections.sort(selected, new Comparator<OrgLevel>() {
            @Override
            public int compare(OrgLevel a, OrgLevel b) {
                // String.valueOf turns a null title into the text "null", so that entry sorts as
                // that word instead of throwing. Because case is ignored, "apple" sorts before
                // "Banana".
                return String.valueOf(a.getDistributionTitle()).compareToIgnoreCase(String.valueOf(b.getDistributionTitle()));
            }
        });
        FrameLayout layout = new FrameLayout(inflater.getContext());
        RecyclerView unitList = UnitListFragment.createList(layout);
        unitList.setAdapter(new EntityGroupAdapter(selected));
        layout.addView(unitList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
