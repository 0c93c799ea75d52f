/*
 * Generic picker whose mode depends on which intent extra key is present: SEARCH_PARAMS,
 * PROFILE_LIST, STORE_LIST or PRIORITY_LIST, checked in that order so the first match wins. The
 * search, profile and priority modes return the single tapped item as RESULT_OK and close at once.
 * Store mode builds a tree of units from UnitRepository and keeps the checked stores in
 * selectedStores, a set shared with the tree adapter and with a bottom sheet that lists and
 * removes them. onBackPressed, which both toolbar buttons call, returns that set as
 * SELECTED_STORE_LIST when store mode is active.
 */
package com.valmeza.android.components.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmeza.android.components.views.SpacingItemDecoration;
import com.valmeza.android.storepulse.data.entities.StoreDetails;
import com.valmeza.android.storepulse.project.common.adapters.PriorityListAdapter;
import com.valmeza.android.storepulse.project.common.adapters.StoreListAdapter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.search.adapters.SearchResultAdapter;
import com.valmeza.android.storepulse.project.search.adapters.StoreTreeAdapter;
import com.valmeza.android.storepulse.project.search.data.UnitRepository;
import com.valmeza.android.storepulse.project.search.model.SearchCategory;
import com.valmeza.android.storepulse.project.surveys.models.ProfileDept;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.SurveyItemAdapter;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Gets list from {@link Intent#getExtras()}
 * and displays in a list.
 */
public class SelectEntityActivity extends BaseActivity {

    private RecyclerView entityList;

    private TextView selectedStoreView;
    private LinearLayout selectedStoreLayout;

    /**
     * Checked stores, shared by reference with StoreTreeAdapter and the bottom sheet and seeded
     * from the repository's saved units; duplicate detection relies on StoreDetails equality.
     */
    private final HashSet<StoreDetails> selectedStores = new HashSet<>(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_select_entity, AppUtils.isTablet(this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        // setupButtons must run before processExtras, which uses entityList and the selected-store
        // views it looks up.
        setupButtons();

        processExtras();
    }

    private void setupButtons() {
        ImageButton home = findViewById(R.id.ib_back_navigation);
        // Both the back and delete buttons go through onBackPressed, so in store mode either one
        // returns the selection.
        ImageButton deleteButton = findViewById(R.id.ibUtilityBtn3);
        home.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        entityList = (RecyclerView) findViewById(R.id.entityList);
        // Adds 1 dp of spacing between rows.
        entityList.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(1)));
        entityList.setLayoutManager(new LinearLayoutManager(this));

        selectedStoreView = findViewById(R.id.selectedStore);
        selectedStoreLayout = findViewById(R.id.selected_store_layout);
    }

    private void processExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("TITLE")) {
                setHeaderTitle(extras.getString("TITLE"));
            }

            if (extras.containsKey("SEARCH_PARAMS")) {
                // The adapter receives an empty second list.
                ArrayList<SearchCategory> searches = (ArrayList<SearchCategory>) extras.getSerializable("SEARCH_PARAMS");
                SearchResultAdapter resultAdapter = new SearchResultAdapter(this, searches, new ArrayList<SearchCategory>());
                resultAdapter.setItemClickListener(new SearchResultAdapter.OnSearchSelectListener() {
                    @Override
                    public void onStoreSelected(SearchCategory searchParam) {
                        // onBackPressed does not overwrite this result, because
                        // returnSelectedStores only sets one when STORE_LIST is present.
                        Intent data = new Intent();
                        data.putExtra("SEARCH_PARAM", searchParam);
                        setResult(Activity.RESULT_OK, data);
                        onBackPressed();
                    }
                });
                entityList.setAdapter(resultAdapter);
            } else if (extras.containsKey("PROFILE_LIST")) {
                ArrayList<ProfileDept> profiles = (ArrayList<ProfileDept>) extras.getSerializable("PROFILE_LIST");
                SurveyItemAdapter adapter = new SurveyItemAdapter(this, profiles) {
                    @Override
                    public void onItemSelected(ProfileDept dept) {
                        // The tapped department is returned as PROFILE and the screen closes
                        // through onBackPressed.
                        Intent data = new Intent();
                        data.putExtra("PROFILE", dept);
                        setResult(Activity.RESULT_OK, data);
                        onBackPressed();
                    }
                };
                entityList.setAdapter(adapter);
            } else if (extras.containsKey("STORE_LIST")) {
                // Wires the bottom sheet before the tree is built, so tapping the selected-store
                // view can open it.
                setUpStoreBottomSheet();
                String userEmail = AppUtils.getUserEmail();
                // The value from getUserEmail is parsed as an org level code, and a result of -1
                // is replaced by level 1.
                int userFocusOrgLevelCode = AppUtils.parseIntSafe(userEmail);
                if (userFocusOrgLevelCode == -1) {
                    userFocusOrgLevelCode = 1;
                }
                List<StoreDetails> unitsByType = (new UnitRepository())
                        .getUnitsByType(userFocusOrgLevelCode);
                // When no units exist at that level, no adapter is set and the selected-store
                // layout keeps its layout visibility.
                if (!AppUtils.isEmptyList(unitsByType)) {

                    List<StoreDetails> list = UnitRepository
                            .getSavedUnits(true);
                    // Previously saved units are added to the shared set so they appear checked in
                    // the tree.
                    selectedStores.addAll(list);

                    // When the first unit's org level differs from the max org level, a copy of it
                    // is appended as an expanded multi-type node whose children are the units
                    // under its code one level deeper; a first unit at level 2 gets children
                    // loaded at level 3.
                    boolean isOrgLevelDifferent = unitsByType.get(0)
                            .isOrgLevelDifferent(Integer.valueOf(AppUtils.getMaxOrgLevel()));
                    if (isOrgLevelDifferent) {
                                String code = unitsByType.get(0).getUnitId();
                                List<StoreDetails> arrayList = (new UnitRepository())
                                        .getUnitsByCode(code, unitsByType.get(0)
                                                .getOrgLevel() + 1);
                            StoreDetails subList = new StoreDetails(unitsByType.get(0));
                            subList.setMultiType(true);
                            subList.setExpanded(true);
                            subList.setChildren(new ArrayList<StoreDetails>(arrayList));
                            unitsByType.add(subList);
                    }
                    // The listener shows the selected-store layout while the shared set has any
                    // entries and hides it when the set is empty.
                    StoreTreeAdapter adapter = new StoreTreeAdapter(this, new ArrayList<>(unitsByType), 1,
                            selectedStores, new StoreTreeAdapter.OnSelectionChangedListener() {
                        @Override
                        public void onSelectionChanged() {
                            if (!AppUtils.isEmptySet(selectedStores)) {
                                selectedStoreLayout.setVisibility(View.VISIBLE);
                            } else {
                                selectedStoreLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    entityList.setAdapter(adapter);
                    // The layout is shown only when it is not already visible and the repository
                    // counts at least one flagged unit; in every other case it is set to GONE.
                    if (selectedStoreLayout.getVisibility() != View.VISIBLE &&
                            UnitRepository.countUnits(true) > 0L) {
                        selectedStoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectedStoreLayout.setVisibility(View.GONE);
                    }
                }
            } else if (extras.containsKey("PRIORITY_LIST")) {
                // Priority mode draws dividers and hides the delete button, leaving only back
                // navigation.
                entityList.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
                findViewById(R.id.ibUtilityBtn3).setVisibility(View.GONE);
                ArrayList options = (ArrayList) extras.getSerializable("PRIORITY_LIST");
                // No adapter is set for a null or empty list.
                if (!AppUtils.isEmptyList(options)) {
                    PriorityListAdapter priorityListAdapter = new PriorityListAdapter(options) {
                        @Override
                        public void onPositionSelected(int position) {
                            super.onPositionSelected(position);
                            Intent data = new Intent();
                            data.putExtra("SELECTED_POSITION", position);
                            setResult(RESULT_OK, data);
                            // Finishes directly, and the result is the same as through
                            // onBackPressed because no STORE_LIST extra is present.
                            finish();
                        }
                    };
                    entityList.setAdapter(priorityListAdapter);
                }
            }
        }
    }

    public void setUpStoreBottomSheet() {
        // The dialog is created once and reused on every tap; populateSheet rebuilds its content
        // each time it opens.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, null);
        mBottomSheetDialog.setContentView(view);
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When the sheet is dragged hidden, its state is reset to collapsed before
                // dismissing so the next show does not open in the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    mBottomSheetDialog.dismiss();
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        selectedStoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectEntityActivity.this.populateSheet(mBottomSheetDialog);
                mBottomSheetDialog.show();
            }
        });
    }

    public void populateSheet(final BottomSheetDialog dialog) {
        RecyclerView recyclerView = dialog.findViewById(R.id.bottom_sheet_recyclerView);
        // Lists the selected stores in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectEntityActivity.this, 2);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(new StoreListAdapter((Context) SelectEntityActivity.this,
                true) {
                    @Override
                    public void onItemRemoved(int position, StoreDetails store) {
                        // Removing a store clears its saved flag, drops it from the sheet and the
                        // shared set, and refreshes the tree so its checkmarks match.
                        UnitRepository.saveUnitFlag(store.getUnitId(), false);
                        getItems().remove(position);
                        selectedStores.remove(store);
                        notifyItemRemoved(position);
                        if (entityList != null && entityList.getAdapter() != null) {
                            entityList.getAdapter().notifyDataSetChanged();
                        }
                        // When the last store is removed, the selected-store layout is hidden and
                        // the sheet closes.
                        if (AppUtils.isEmptyList(getItems())) {
                            selectedStoreLayout.setVisibility(View.GONE);
                            dialog.cancel();
                        }
                    }
                });
    }

    /*
     * Returns the selected store to previous screens
     */
    @Override
    public void onBackPressed() {
        // Sets the store result, if any, before finishing; the default back handling is not
        // called.
        returnSelectedStores();
        finish();
    }

    /*
     * Returns the currently selected store list to launcher activity
     * as response.
     */
    private void returnSelectedStores() {
        // Only store mode sets a result here; in the other modes a result exists only if an item
        // was tapped, otherwise the default RESULT_CANCELED stands.
        if (getIntent().getExtras().containsKey("STORE_LIST")) {
            Intent data = new Intent();
            // The set is copied into an ArrayList to be put in the result intent.
            data.putExtra("SELECTED_STORE_LIST", new ArrayList<>(selectedStores));
            setResult(Activity.RESULT_OK, data);
        }
    }
    
}
