/*
 * Shows stores for selection in one RecyclerView, either as a flat list or as an org hierarchy,
 * chosen by two flags from the fragment arguments. Both data sources are read from static fields
 * of AddTaskActivity. The hierarchy starts from the root org level and adds a multi-select copy of
 * it when it has children. The owning screen can pass search text through filterStores and ask for
 * a redraw with refreshList.
 */
package com.valmeza.android.storepulse.project.storelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.AddTaskActivity;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.model.addtask.TaskResponse;
import com.valmeza.android.storepulse.model.addtask.UnitHierarchy;
import com.valmeza.android.storepulse.project.addtask.adapter.StoreListAdapter;
import com.valmeza.android.storepulse.project.addtask.adapter.UnitHierarchyAdapter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class StoreListFragment extends BaseFragment2 {
    private static final String TAG = "a";
    ArrayList<OrgLevel> storeList;
    ArrayList<OrgLevel> selectedStores;
    public boolean isListView;
    public boolean isHierarchyView;
    private RecyclerView recyclerView;
    private UnitHierarchyAdapter hierarchyAdapter;
    private StoreListAdapter listAdapter;
    private LinearLayoutManager layoutManager;
    private TaskResponse unitHierarchyData;

    /**
     * The flags go into the arguments, so they come back when the system recreates the fragment.
     */
    public static StoreListFragment newInstance(String title, UnitHierarchy unitHierarchyData, boolean isListView, boolean isHierarchyView) {
        StoreListFragment fragment = new StoreListFragment();
        Bundle args = new Bundle();
        fragment.setTitle(title);
        args.putBoolean("isListView", isListView);
        args.putBoolean("isHierarchyView", isHierarchyView);
        args.putSerializable("mUnitHierarchyData", unitHierarchyData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false, and onCreateView sets no adapter.
        if (getArguments() != null) {
            isListView = getArguments().getBoolean("isListView");
            isHierarchyView = getArguments().getBoolean("isHierarchyView");}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapContentView(
                inflater, container, inflater.inflate(R.layout.fragment_store_list, container, false));
        recyclerView = (RecyclerView) view.findViewById(R.id.list_RecyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Both flags can be true; the hierarchy adapter is set last and replaces the list adapter.
        if (isListView) {
            showListView();
        }
        if (isHierarchyView) {
            showHierarchyView();
        }
        // Decoration is added after the adapter; it draws a divider between rows whichever mode is
        // shown.
        recyclerView.addItemDecoration(new DividerDecoration(activity, R.drawable.bg_diver));
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            // Rebinds all rows each time the menu is prepared. With no adapter set, the resulting
            // exception is caught and logged.
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public void showHierarchyView() {
        unitHierarchyData = AddTaskActivity.taskUnitHierarchy;
        // Each link in the chain is checked, so a missing hierarchy leaves the view with no
        // adapter.
        if (unitHierarchyData != null && unitHierarchyData.getData() != null && unitHierarchyData.getData().getUnitHierarchyData() != null) {
            selectedStores = new ArrayList<>();
            OrgLevel orgLevel = unitHierarchyData.getData().getUnitHierarchyData();
            // The root starts collapsed. If it has children, it is marked expanded and followed by
            // a multi-select copy, so the adapter gets two rows: the root, then the copy.
            orgLevel.setExpanded(false);
            selectedStores.add(orgLevel);
            if (orgLevel.hasChild()) {
                OrgLevel multiCheckSelection = new OrgLevel(orgLevel);
                multiCheckSelection.setMultiType(true);
                orgLevel.setExpanded(true);
                selectedStores.add(multiCheckSelection);
            }
            hierarchyAdapter = new UnitHierarchyAdapter(activity, selectedStores,1, AddTaskActivity.orgListMap);
            recyclerView.setAdapter(hierarchyAdapter);
            // Scrolls back to the top row whenever the hierarchy is shown again.
            layoutManager.smoothScrollToPosition(recyclerView,null,0);
        }
    }

    public void showListView() {
        // This field refers to the same list object as AddTaskActivity.storeList.
        storeList =AddTaskActivity.storeList;
        listAdapter = new StoreListAdapter(storeList,activity);
        recyclerView.setAdapter(listAdapter);
    }
    public void filterStores(String text) {
        // Filtering applies only in list mode once the adapter exists; otherwise the text is
        // ignored.
        if(isListView&&null!=listAdapter)
            listAdapter.getFilter().filter(text);
    }

    public void refreshList() {
        // Safe to call before onCreateView or without an adapter, because both are checked first.
        if(null!=recyclerView&&null!=recyclerView.getAdapter())
            recyclerView.getAdapter().notifyDataSetChanged();
    }
}
