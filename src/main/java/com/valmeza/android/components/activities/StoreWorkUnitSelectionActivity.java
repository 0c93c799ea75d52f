/*
 * Lets the user pick units for a store-work project through three segments (list, hierarchy,
 * manual entry), each a fragment built with the "projectType" extra. The selected count comes from
 * AdHocTaskStore and is refreshed in onResume and on each EntityManager callback. Tapping the
 * count opens StoreWorkHolderActivity with the selected-unit list, and the done button closes the
 * screen with RESULT_OK. The EntityManager listener is added in onCreate and removed in onDestroy.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valmeza.android.components.views.SegmentedControl;
import com.valmeza.android.storepulse.project.storewalk.fragment.EnterUnitFragment;
import com.valmeza.android.storepulse.project.storewalk.fragment.UnitHierarchyFragment;
import com.valmeza.android.storepulse.project.storewalk.fragment.UnitListFragment;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.EntityManager;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Class StoreWorkUnitSelectionActivity, a controller class that loads the respective
 * fragments according to user selection.
 * This class implemented SegmentedControl.SegmentSelectListener that is callback interface to be invoked
 * when a segment is selected.
 *
 */

public class StoreWorkUnitSelectionActivity extends LogoutActivity implements View.OnClickListener,
        SegmentedControl.SegmentSelectListener, EntityManager.EntityListener {

    SegmentedControl segmentedControl;
    TextView selectedStoresText;
    /**
     * Read from the "projectType" extra and passed to whichever segment fragment is created.
     */
    String projectType;
    /**
     * onCreate will call when activity is created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_store_work_unit_selection, AppUtils.isTablet(this) ? true : false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        projectType = getIntent().getStringExtra("projectType");

        Toolbar toolbar = findViewById(R.id.toolbar);
        selectedStoresText = findViewById(R.id.tvSelectedStores);

        // Both the count label and Done use this activity as listener; onClick tells them apart by
        // view id.
        selectedStoresText.setOnClickListener(this);
        ((ImageButton)findViewById(R.id.btnDone)).setOnClickListener(this);

        setSupportActionBar(toolbar);
        setupSegments();

        // Index 1 is the Hierarchy segment, the second one added in setupSegments.
        segmentedControl.setSelection(1);
        // Registers this activity for EntityManager callbacks, which arrive through
        // onEntitySelectionChanged.
        EntityManager.getInstance().addListener(this);
    }

    /**
     * For setup SegmentedControl
     */
    private void setupSegments() {
        segmentedControl = findViewById(R.id.segmentControl);
        ArrayList<SegmentedControl.Segment> segments = new ArrayList<SegmentedControl.Segment>();
        segments.add(SegmentedControl.createSegment("Unit List", R.id.unit_list, true));
        segments.add(SegmentedControl.createSegment("Hierarchy", R.id.unit_hierarchy, false));
        segments.add(SegmentedControl.createSegment("Enter Unit", R.id.enter_unit, false));

        // Segment colours come from the theme's header text and header colours.
        segmentedControl.setSegments(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"), ThemeStyler.getInstance().getColor("HEADER_COLOR"), segments);
        segmentedControl.setSegmentSelectListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count whenever the screen returns, such as after the selected-unit list
        // screen closes.
        onEntitySelectionChanged();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener onCreate added, so the manager keeps no destroyed activity.
        EntityManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Called when a segment is selected
     *
     * @param selection the index of the selected segment
     * @param segment   the selected segment object
     */
    @Override
    public void onSegmentSelected(int selection, SegmentedControl.Segment segment) {
        // Reuses a fragment already registered under the segment's tag and creates one only when
        // none is found; the replace stores it under that same tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(segment.getTag());
        if (fragment == null) {

            switch (segment.getId()) {

                case R.id.unit_list:
                    fragment = UnitListFragment.newInstance(projectType);
                    break;

                case R.id.unit_hierarchy:
                    fragment = UnitHierarchyFragment.newInstance(projectType);
                    break;

                case R.id.enter_unit:
                    fragment = EnterUnitFragment.newInstance(projectType);
                    break;

                default:
                    break;
            }
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment, segment.getTag()).commit();

    }

    @Override
    public void finish() {
        // The result carries no data; the selection lives in AdHocTaskStore.
        setResult(RESULT_OK);
        super.finish();
    }


    /**
     * Override System's back pressed.
     */
    @Nullable
    @Override
    public void onBackPressed() {
        // Back ends in the overridden finish(), so it also reports RESULT_OK.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnDone){
            finish();
        }else {
            //Handle click Event for Selected Unit List
            Intent intent = new Intent(this, StoreWorkHolderActivity.class);
            // Must match the case string StoreWorkHolderActivity switches on.
            intent.putExtra("TAG", "SelectedUnitListFragmen");

            startActivity(intent);
        }
    }

    @Override
    public void onEntitySelectionChanged() {

        // The update is posted to the UI thread because it touches views, so a caller on any
        // thread can trigger it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = AdHocTaskStore.getInstance().getSelectedCount();

                if (count > 0) {
                    selectedStoresText.setVisibility(View.VISIBLE);
                    // For example, two selected units show "2 " followed by the SELECTED_STORES
                    // text, formatted for the default locale.
                    selectedStoresText.setText(String.format(Locale.getDefault(), "%d %s", count, getString(R.string.SELECTED_STORES)));

                } else {
                    selectedStoresText.setVisibility(View.GONE);
                }
            }
        });
    }
}
