/*
 * Shows the stores of one project type in a list under a single-line search box. The first view
 * creation and each text change start a background query by project type, title pattern and store
 * level, and its result replaces the list's adapter with a new EntityGroupSelectAdapter. Two
 * static helpers serve the package: createList builds the divided, vertical list that the other
 * unit fragments also use, and storeLevel picks the org level that counts as a store. onResume
 * redraws the rows so that selection changes made elsewhere show.
 */
package com.valmeza.android.storepulse.project.storewalk.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.s.adapter.EntityGroupSelectAdapter;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * "Unit List" segment of StoreWorkUnitSelectionActivity: the stores (units at the deepest org
 * level) of the project type as a flat list, narrowed by the search text. A tap toggles the store
 * in EntityManager through EntityGroupSelectAdapter.
 */
public class UnitListFragment extends BaseFragment2 {

    /**
     * UnitHierarchyFragment uses this same argument key for the same value.
     */
    static final String ARG_PROJECT_TYPE = "projectType";

    private String projectType;
    private RecyclerView unitList;

    public static Fragment newInstance(String projectType) {
        UnitListFragment fragment = new UnitListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROJECT_TYPE, projectType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The store level: the max org level the hierarchy load reported, else the session's.
     */
    static String storeLevel() {
        OrgLevel maxOrgLevel = AdHocTaskStore.getInstance().getMaxOrgLevel();
        // Falls back to AppUtils.getMaxOrgLevel when AdHocTaskStore has no max org level or that
        // level's string is null.
        return maxOrgLevel != null && maxOrgLevel.getStOrgLvl() != null ? maxOrgLevel.getStOrgLvl() : AppUtils.getMaxOrgLevel();
    }

    /**
     * Only the parent's context is used. The caller still has to add the returned list to the
     * parent with its own layout params.
     */
    static RecyclerView createList(View parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        list.addItemDecoration(new DividerDecoration(parent.getContext(), R.drawable.bg_diver));
        return list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing argument bundle leaves the project type null for every query.
        projectType = getArguments() != null ? getArguments().getString(ARG_PROJECT_TYPE) : null;
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText searchText = new EditText(inflater.getContext());
        searchText.setHint(R.string.SEARCH_TEXT);
        searchText.setSingleLine(true);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts its own query with leading and trailing spaces removed, so "
                // milk " searches for "milk".
                loadUnits(s.toString().trim());
            }
        });
        layout.addView(searchText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        unitList = createList(layout);
        // A height of 0 with weight 1 makes the list take all the height left under the search
        // box.
        layout.addView(unitList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Starts the first load with an empty query, before anything is typed.
        loadUnits("");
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

    /**
     * Reads the stores whose title contains query from the database, off the main thread.
     */
    private void loadUnits(final String query) {
        new BaseAsyncTask<Void, Void, List<OrgLevel>>() {
            @Override
            protected List<OrgLevel> doInBackground(Void... params) {
                // The query is wrapped in % on both sides, so "milk" is passed as "%milk%".
                // storeLevel is read again on the background thread at each load.
                return DataFactory.getInstance().getOrgLevelDao().searchByTitle(projectType, "%" + query + "%", storeLevel());
            }

            @Override
            protected void onPostExecute(List<OrgLevel> units) {
                super.onPostExecute(units);
                // Each finished load installs a fresh adapter rather than updating the old one, so
                // the rows shown are those of whichever load finished last.
                unitList.setAdapter(new EntityGroupSelectAdapter(units));
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
    }
}
