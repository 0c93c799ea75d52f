/*
 * Shows the top org levels of one project type in a full-size list, read off the main thread, and
 * leaves expanding and selection to UnitHierarchyAdapter. The project type arrives as a fragment
 * argument under the key UnitListFragment defines. onCreateView reads it and the background load
 * uses it. The adapter is set only once the load finishes, so the list is empty until then, and
 * onResume refreshes the adapter only when one is present.
 */
package com.valmeza.android.storepulse.project.storewalk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.s.adapter.UnitHierarchyAdapter;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;

import java.util.List;

/**
 * "Hierarchy" segment of StoreWorkUnitSelectionActivity: the top org levels of the project type
 * in a UnitHierarchyAdapter, which expands rows into their children and keeps parents and
 * children selected together.
 */
public class UnitHierarchyFragment extends BaseFragment2 {

    private String projectType;
    private RecyclerView unitList;

    /**
     * Stores the project type under the argument key shared with UnitListFragment, so it comes
     * back when the fragment is recreated from its arguments.
     */
    public static Fragment newInstance(String projectType) {
        UnitHierarchyFragment fragment = new UnitHierarchyFragment();
        Bundle args = new Bundle();
        args.putString(UnitListFragment.ARG_PROJECT_TYPE, projectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the project type is null, and the top-level query runs with null.
        projectType = getArguments() != null ? getArguments().getString(UnitListFragment.ARG_PROJECT_TYPE) : null;
        FrameLayout layout = new FrameLayout(inflater.getContext());
        unitList = UnitListFragment.createList(layout);
        layout.addView(unitList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new BaseAsyncTask<Void, Void, List<OrgLevel>>() {
            @Override
            protected List<OrgLevel> doInBackground(Void... params) {
                return DataFactory.getInstance().getOrgLevelDao().getTopLevels(projectType);
            }

            @Override
            protected void onPostExecute(List<OrgLevel> units) {
                super.onPostExecute(units);
                // The result replaces the list's adapter. Before this runs, getAdapter returns
                // null, which is why onResume checks for it.
                unitList.setAdapter(new UnitHierarchyAdapter(units));
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection may have changed on the other segments or the selected list.
        if (unitList.getAdapter() != null) {
            unitList.getAdapter().notifyDataSetChanged();
        }
    }
}
