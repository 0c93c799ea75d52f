/*
 * Hosts the document browser and picks its layout by device type. On tablets, CategoryFragment and
 * DocumentListFragment are placed in their own containers at the same time. On phones, a two-tab
 * TabLayout swaps one of them into listContainer. Children are only added on first creation; after
 * a restore, the tab selection is synced to whichever child the fragment manager brought back.
 */
package com.valmeza.android.storepulse.project.docrepo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.PrefKeys;
import com.reflexisinc.reflexissm41.R;

public class DocumentHolderFragment extends BaseFragment2 implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    /**
     * Tag used for every phone-mode child replace, whereas tablet children are tagged "111" and
     * "222".
     */
    public final String tag = PrefKeys.getKey("INSTANCE_TAG");

    public static DocumentHolderFragment newInstance() {
        
        Bundle args = new Bundle();
        DocumentHolderFragment fragment = new DocumentHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_holder, container, false);
        setupTabs(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            if (AppUtils.isTablet(context)) {
                addChildFragments();
            } else if (tabLayout != null && tabLayout.getTabAt(0) != null) {
                // Needed because the first tab is selected while it is being added, before this
                // fragment is registered as listener, so onTabSelected never fires for it.
                showFragment(111, R.id.listContainer);
            }
        } else if (tabLayout != null && getChildFragmentManager().findFragmentById(R.id.listContainer) instanceof DocumentListFragment) {
            // Match the selected tab to the restored child without replacing it.
            TabLayout.Tab documentTab = tabLayout.getTabAt(1);
            // The category tab needs no such step, since tab 0 is already selected after
            // setupTabs.
            if (documentTab != null) {
                tabLayout.removeOnTabSelectedListener(this);
                documentTab.select();
                tabLayout.addOnTabSelectedListener(this);
            }
        }

    }

    // Tablet layout shows the category list and the document list side by side
    private void addChildFragments() {
        // commitAllowingStateLoss lets the replace go through even after state was saved, though
        // that change may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.listContainer
                , CategoryFragment.newInstance(), String.valueOf(111)).commitAllowingStateLoss();

        getChildFragmentManager().beginTransaction().replace(R.id.documentListContainer
                , DocumentListFragment.newInstance(), String.valueOf(222)).commitAllowingStateLoss();
    }

    private void setupTabs(View view) {

        if (!AppUtils.isTablet(context)) {
            // tabLayout is only bound on phones, so it stays null on tablets and the tab listener
            // is never attached there.
            tabLayout = view.findViewById(R.id.headerTabLayout);
            TabLayout.Tab itemOne = tabLayout.newTab();
            itemOne.setText("Category");
            TabLayout.Tab itemTwo = tabLayout.newTab();
            itemTwo.setText("Document");

            tabLayout.addTab(itemOne);
            tabLayout.addTab(itemTwo);
            tabLayout.addOnTabSelectedListener(this);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if (tab != null) {
            // Each tab tap builds a new child instance and replaces whatever is in listContainer;
            // reselecting a tab does nothing.
            if (tab.getPosition() == 0) {
                showFragment(111, R.id.listContainer);
            } else if (tab.getPosition() == 1) {
                showFragment(222, R.id.listContainer);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // 111: category list, 222: document list
    private void showFragment(int selectedTab, int container) {

        BaseFragment2 fragment = null;

        switch (selectedTab) {
            case 111:
                fragment = CategoryFragment.newInstance();
                break;

            case 222:
                fragment = DocumentListFragment.newInstance();
                break;
        }

        // Codes other than 111 and 222 leave fragment null, and no transaction is made.
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().replace(container, fragment, tag).commitAllowingStateLoss();
        }
    }
}
