/*
 * Lets the user pick stores for a task across three tabs: a flat list, a hierarchy built from the
 * same data, and a store-entry fragment. The current selection is the static
 * AddTaskActivity.selectedUnitSet, so the fragments, the bottom sheet and the result all read and
 * change the same set. Selection changes go through setStoreSelected, which walks down to
 * children, and propagateParentSelection, which walks up to parents; the count label and bottom
 * sheet then show the set's size. Because finish() is overridden, closing the screen returns the
 * set as an ArrayList under "INTENT_DATA" with RESULT_OK.
 */
package com.valmeza.android.components.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.model.addtask.TaskResponse;
import com.valmeza.android.storepulse.project.ui.ProjectSearchHelper;
import com.valmeza.android.storepulse.project.storelist.adapter.StoreListAdapter;
import com.valmeza.android.storepulse.project.storelist.callback.StoreSearchListener;
import com.valmeza.android.storepulse.project.storelist.StoreListFragment;
import com.valmeza.android.storepulse.project.storelist.StoreSearchFragment;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class StoreSelectionActivity extends LogoutActivity implements TabLayout.OnTabSelectedListener, StoreSearchListener {

    /**
     * Hierarchy source, copied from AddTaskActivity.taskUnitHierarchy in onCreate; setupTabs
     * builds no tabs while it is null.
     */
    public static TaskResponse projectData;
    private RecyclerView bottomSheetRecyclerView;
    private View searchCard;
    private Toolbar toolbar;
    private ImageButton searchButton;
    private EditText searchEditText;
    private ImageView clearSearchButton, searchBackButton;
    private StoreSelectionPagerAdapter pagerAdapter;
    /**
     * Indices match TabLayout and ViewPager positions: 0 is the flat list, 1 the hierarchy, 2
     * store entry; filterCurrentTab and refreshCurrentTab index it by the selected tab position.
     */
    private ArrayList<BaseFragment2> tabs = new ArrayList<>(0);
    private ProjectSearchHelper searchHelper;
    private ViewPager viewPager;
    private TextView selectedStoreText;
    private LinearLayout selectedStoreLayout;

    private TabLayout tabLayout;
    /**
     * Page shown before the current one; onPageSelected uses it to clear that fragment's filter
     * when search is closed on leaving the list tab.
     */
    private BaseFragment2 selectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_store_selection, AppUtils.isTablet(this) ? true : false);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        searchHelper = new ProjectSearchHelper();
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        selectedStoreLayout = (LinearLayout) findViewById(R.id.selected_store_layout);
        selectedStoreText = (TextView) findViewById(R.id.selected_store_tv);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);


//Fetching data for components
        projectData = AddTaskActivity.taskUnitHierarchy;

        // Order matters: setupToolbar looks up the search views that setupSearch and
        // setupSearchActions then use, and setUpStoreBottomSheet needs selectedStoreLayout from above.
        hideKeyboard();
        setUpStoreBottomSheet();
        setupToolbar();
        setupSearch();
        setupSearchActions();
        setupTabs();
        // The set may already hold stores chosen earlier in AddTaskActivity, so the label is shown
        // right away.
        updateSelectedStoresLabel();

    }

    /**
     * Finds the toolbar's search views used later by setupSearch and setupSearchActions, and wires
     * Done to return the result and the back button to onBackPressed.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        toolbar.findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResultAndClose();
            }
        });
        searchButton = (ImageButton) toolbar.findViewById(R.id.serach_btn);
        searchEditText = (EditText) toolbar.findViewById(R.id.edit_text_search);
        searchCard = toolbar.findViewById(R.id.card_search);
        searchBackButton = (ImageView) toolbar.findViewById(R.id.image_search_back);
        clearSearchButton = (ImageView) toolbar.findViewById(R.id.clearSearch);
        ImageButton backButton = toolbar.findViewById(R.id.ib_back_navigation);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On tablets the back button shows a delete icon; on phones it shows an arrow.
        if (AppUtils.isTablet(this)) {
            backButton.setImageResource(R.drawable.ic_action_delete);
        } else {
            backButton.setImageResource(R.drawable.back_arrow3);
        }

        // The search views are looked up inside the toolbar layout, so the button is wired only if
        // that layout has it.
        if (searchButton != null) {
            searchButton.setVisibility(View.VISIBLE);
            searchButton.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    ProjectSearchHelper.toggleSearch(StoreSelectionActivity.this, searchCard, toolbar, searchEditText);
                                                    searchEditText.requestFocus();


                                                }
                                            }

            );
        }
    }


    /**
     * The dialog is built once; each tap on the selected-store bar rebuilds its list through
     * setupBottomSheetList and shows it again.
     */
    public void setUpStoreBottomSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet, null);
        dialog.setContentView(view);
        // The behavior is taken from the inflated view's parent, the container the dialog puts its
        // content in.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(((View) view.getParent()));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When swiped away, the state is set back to collapsed before dismissing, so the
                // behavior is not left hidden for the next show().
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    dialog.dismiss();
                }


            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        selectedStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupBottomSheetList(dialog);
                dialog.show();

            }
        });
    }

    /**
     * Fills the sheet with a two-column grid and a fresh adapter on every call; taps only change
     * stores that are in the selected set.
     */
    public void setupBottomSheetList(final BottomSheetDialog dialog) {
        bottomSheetRecyclerView = dialog.findViewById(R.id.bottom_sheet_recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        bottomSheetRecyclerView.setHasFixedSize(false);
        bottomSheetRecyclerView.setLayoutManager(mLayoutManager);
        StoreListAdapter storeListAdapter = new StoreListAdapter(this) {
            @Override
            public void onStoreClick(int pos, OrgLevel store) {
                // Deselecting removes the store from the set and from the adapter's list, clears
                // it and all its children, then clears any parents whose state no longer holds.
                if (AddTaskActivity.selectedUnitSet.contains(store)) {
                    AddTaskActivity.selectedUnitSet.remove(store);
                    // The item is removed from the list before notifyItemRemoved so the adapter's
                    // count already matches when the RecyclerView reacts.
                    getItems().remove(pos);
                    setStoreSelected(store, false);
                    propagateParentSelection(store, false);
                    notifyItemRemoved(pos);
                    refreshCurrentTab();
                }
                // Once the last store is removed the sheet closes, since there is nothing left to
                // show.
                if (AddTaskActivity.selectedUnitSet.isEmpty()) {
                    dialog.dismiss();
                }
                updateSelectedStoresLabel();

            }
        };

        bottomSheetRecyclerView.setAdapter(storeListAdapter);

    }


    /**
     * METHOD setup searching
     *
     * Sets up the text watcher and the clear button of the search field
     */
    private void setupSearch() {
        // The clear icon is transparent while the field is empty; every edit, including clearing,
        // re-filters the current tab.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchEditText.getText().toString().length() == 0) {
                    clearSearchButton.setImageResource(android.R.color.transparent);
                } else {
                    clearSearchButton.setImageResource(R.mipmap.mw_ic_close);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterCurrentTab(s.toString());

            }
        });
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which filters with "" and so brings
                // back the full list.
                searchEditText.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            }
        });
    }

    /**
     * Only a StoreListFragment whose isListView is set filters by text; on other tabs typing has
     * no effect.
     */
    private void filterCurrentTab(String text) {
        BaseFragment2 basefragment = tabs.get(tabLayout.getSelectedTabPosition());
        if (basefragment != null && basefragment instanceof StoreListFragment) {
            StoreListFragment storeListFragment = (StoreListFragment) basefragment;
            if (storeListFragment.isListView) {
                storeListFragment.filterStores(text);
            }
        }
    }

    private void setupSearchActions() {

        // Closes the search card through the same toggleSearch call the search button uses.
        searchBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);
                ProjectSearchHelper.toggleSearch(StoreSelectionActivity.this, searchCard, toolbar, searchEditText);
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key hides the keyboard only for non-blank input; it is consumed
                // either way, since the watcher already filters on every edit.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String input = searchEditText.getText().toString().trim();
                    if (input.length() > 0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    }

                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * With no project data no tabs or pager adapter are built.
     */
    public void setupTabs() {

        if (projectData != null) {

            // Both StoreListFragments get the same hierarchy data and differ only in their two
            // flags, which give the list and hierarchy views.
            tabs.add(StoreListFragment.newInstance(getString(R.string.LIST), projectData.getData(), true, false));
            tabs.add(StoreListFragment.newInstance(getString(R.string.HIERARCHY), projectData.getData(), false, true));
            tabs.add(StoreSearchFragment.newInstance(getString(R.string.ENTER_STORES)));
            addTabs(tabs);
            setupPager(tabs);

        }
    }

    /**
     * Tabs are added in list order so tab positions equal list indices. The listener is registered
     * only after adding, so the automatic selection of the first added tab does not reach
     * onTabSelected.
     */
    private void addTabs(ArrayList<BaseFragment2> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabs.get(i).getTitle());
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(this);

    }

    /**
     * Setup the viewpager adapter and Page change listener
     */
    public void setupPager(ArrayList<BaseFragment2> tabs) {
        // The adapter shares the activity's tabs list, so pager positions and tab positions point
        // to the same fragments.
        pagerAdapter = new StoreSelectionPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes, and shows the search button only on the
                // tab titled LIST. Leaving it while search is open clears the previous list
                // fragment's filter and closes search by clicking the search back button.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                BaseFragment2 basefragment = StoreSelectionActivity.this.tabs.get(position);
                if (tab != null && basefragment != null) {
                    tab.select();

                    if (basefragment.getTitle().equalsIgnoreCase(getString(R.string.LIST))) {
                        searchButton.setVisibility(View.VISIBLE);
                    } else {
                        if (searchCard.getVisibility() == View.VISIBLE) {
                            if (selectedTab instanceof StoreListFragment) {
                                ((StoreListFragment) selectedTab).filterStores("");
                            }

                            searchBackButton.callOnClick();
                        }
                        searchButton.setVisibility(View.GONE);
                    }
                    selectedTab = basefragment;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the hierarchy tab (index 1); calling onTabSelected directly moves the pager
        // there and refreshes it.
        selectedTab = this.tabs.get(1);
        onTabSelected(tabLayout.getTabAt(1));
    }

    /**
     * Every finish, including the one from the back button, goes through saveResultAndClose, so
     * the caller always gets RESULT_OK and the selection.
     */
    @Override
    public void finish() {
        saveResultAndClose();
    }

    /**
     * METHOD to return the result
     *
     * send back list of store selected
     */
    private void saveResultAndClose() {
        Intent result = new Intent();

        ArrayList<OrgLevel> selectedStores = new ArrayList<>();
        // A null set yields an empty list rather than a missing extra.
        if (AddTaskActivity.selectedUnitSet != null) {
            selectedStores.addAll(AddTaskActivity.selectedUnitSet);
        }
        result.putExtra("INTENT_DATA", selectedStores);
        setResult(RESULT_OK, result);
        // super.finish() is used because this class's finish() calls back into this method.
        super.finish();
    }

    /**
     * Tab Callbacks
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        refreshCurrentTab();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Update collapsed label which shows number of stores selected
     */
    @Override
    public void updateSelectedStoresLabel() {
        // Hidden while nothing is selected; for example, three stores show "3 " followed by the
        // SELECTED_STORES text.
        if (AddTaskActivity.selectedUnitSet.isEmpty()) {
            selectedStoreLayout.setVisibility(View.GONE);
        } else {
            selectedStoreLayout.setVisibility(View.VISIBLE);
            String labelText = String.valueOf(AddTaskActivity.selectedUnitSet.size()) + " " + getString(R.string.SELECTED_STORES);
            selectedStoreText.setText(labelText);
        }
    }

    /*
    Force refresh of currently active tab
     */
    public void refreshCurrentTab() {
        // Only StoreListFragment tabs are refreshed, and the label is updated only in that case.
        final BaseFragment2 basefragment = tabs.get(tabLayout.getSelectedTabPosition());
        if (basefragment != null && basefragment instanceof StoreListFragment) {
            ((StoreListFragment) basefragment).refreshList();
            updateSelectedStoresLabel();
        }
    }


    /**
     * Update store selection status for selected node
     *
     * If selected recursively select all children
     *
     * @param selected status
     */
    public static void setStoreSelected(OrgLevel store, boolean selected) {
        // Marks the node and, if it has children, recurses through all of them; only childless
        // nodes whose parsed org level equals AddTaskActivity.userLevel are added to or removed
        // from the set. For example, selecting a parent with two such stores marks all three nodes
        // but adds only the two stores to the set.
        store.setSelected(selected);
        if (store.hasChild()) {
            for (OrgLevel child : store.getChildren()) {
                setStoreSelected(child, selected);
            }
        } else if (AppUtils.parseIntSafe(store.getStOrgLvl()) == AddTaskActivity.userLevel) {
            if (selected) {
                AddTaskActivity.selectedUnitSet.add(store);
            } else {
                AddTaskActivity.selectedUnitSet.remove(store);
            }
        }
    }

    /**
     * Recursively update store selection status
     *
     * To selected node parent if all children selected
     *
     * @param selected status
     */
    public static void propagateParentSelection(OrgLevel store, boolean selected) {
        // Walks up while the node's level is above AddTaskActivity.selectedLevel. The parent is
        // looked up in orgListMap under the level one lower as a string (level 4 looks in "3") and
        // then by parent id. A parent becomes selected only when all its children are selected;
        // otherwise it is cleared. The walk stops at the first parent whose state does not change.
        if (AppUtils.parseIntSafe(store.getStOrgLvl()) > AddTaskActivity.selectedLevel) {
            String parentOrgLevel = String.valueOf(AppUtils.parseIntSafe(store.getStOrgLvl()) - 1);
            OrgLevel parent = AddTaskActivity.orgListMap.get(parentOrgLevel).get(store.getParentId());
            if (selected != parent.isSelected()) {
                if (selected) {
                    for (OrgLevel node : parent.getChildren()) {
                        if (!node.isSelected()) {
                            selected = false;
                            break;
                        }
                    }
                }
                parent.setSelected(selected);
                propagateParentSelection(parent, selected);
            }
        }
    }


    /**
     * Pager adapter for the store selection tabs
     */
    class StoreSelectionPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the activity's own fragment instances, so getItem returns those objects instead of
         * creating new ones.
         */
        ArrayList<BaseFragment2> fragments;

        public StoreSelectionPagerAdapter(FragmentManager fm, ArrayList<BaseFragment2> mFragments) {
            super(fm);
            this.fragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
