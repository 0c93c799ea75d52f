/*
 * Shows a searchable list of SelectOption entries from the ENTITY_LIST extra and returns the
 * chosen ones as SELECTED_ENTITY_LIST. Every text change rebuilds a TaskSelectionAdapter over the
 * filtered entries and passes it selectedEntities, so picks carry across filters. The adapter's
 * setItems override writes the selection back to the activity; single mode then finishes at once,
 * while multi mode waits for the tick button. onPostCreate runs the first, empty filter after
 * onCreate has read the extras.
 */
package com.valmeza.android.components.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.InlineSearchView;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.project.s.adapter.TaskSelectionAdapter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity allows selection of entities from a list
 * It provides a search box at the top to filter the entities
 * If single selection mode is on, the selection is returned on onClick
 * If Multi selection mode is on, the selection is returned only on the tick button click
 */
public class SelectionActivity extends BaseActivity implements View.OnClickListener, InlineSearchView.TextListener {

    InlineSearchView searchView;
    RecyclerView entityList;
    /**
     * Full list from ENTITY_LIST; filterEntities dereferences it, so the extra must be supplied.
     */
    List<SelectOption> entities;

    /**
     * Current selection, seeded from SELECTED_ENTITY_LIST and replaced on each adapter change;
     * while it is null the result is RESULT_CANCELED.
     */
    List<SelectOption> selectedEntities;

    /**
     * Stays false when SINGLE_MODE is absent, so multi-select is the default.
     */
    private boolean singleMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_selection, AppUtils.isTablet(this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        searchView = (InlineSearchView) findViewById(R.id.searchView);
        searchView.setTextListener(this);
        entityList = (RecyclerView) findViewById(R.id.entityList);
        entityList.setLayoutManager(new LinearLayoutManager(this));
        entityList.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("ENTITY_LIST")) {
                entities = (List<SelectOption>) extras.getSerializable("ENTITY_LIST");
            }
            if (extras.containsKey("SELECTED_ENTITY_LIST")) {
                selectedEntities = (List<SelectOption>) extras.getSerializable("SELECTED_ENTITY_LIST");
            }
            if (extras.containsKey("SINGLE_MODE")) {
                singleMode = extras.getBoolean("SINGLE_MODE", false);
            }
            if (extras.containsKey("TITLE")) {
                String title = extras.getString("TITLE");
                setHeaderTitle(TextUtils.isEmpty(title) ? "" : title);
            }
        }
        // Only multi mode gets the tick button, which returns the selection.
        if (!singleMode) {
            ImageButton refresh = (ImageButton) findViewById(R.id.ibUtilityBtn3);
            refresh.setImageResource(R.drawable.ic_tick);
            refresh.setVisibility(View.VISIBLE);
            refresh.setOnClickListener(this);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Tint the menu icons
        for(int i=0;i<menu.size();i++) {
            // Tints every menu icon with the theme's HEADER_TEXT_COLOR.
            menu.getItem(i).getIcon().setColorFilter(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"), PorterDuff.Mode.SRC_IN);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Shows the full list once onCreate has loaded the entities.
        filterEntities("");
    }

    private void filterEntities(String text) {
        List list = new ArrayList();
        // Empty text keeps every entry, including SELECT_ALL; otherwise names are matched
        // case-insensitively by substring, so "ap" matches "Apple" and "Grape", and SELECT_ALL
        // entries are dropped.
        if (TextUtils.isEmpty(text)) {
            list.addAll(entities);
        }
        else {
            for (int i=0; i<entities.size(); i++) {
                SelectOption item = entities.get(i);
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    if (!"SELECT_ALL".equals(item.getValue())) {
                        list.add(item);
                    }
                }
            }
        }

        // A new adapter is built for each filter, so the current selection is passed in to keep
        // earlier picks marked.
        TaskSelectionAdapter taskSelectionAdapter = new TaskSelectionAdapter(singleMode, list, selectedEntities) {
            @Override
            public void setItems(List<SelectOption> selectedEntities) {
                super.setItems(selectedEntities);
                SelectionActivity.this.selectedEntities = selectedEntities;
                if (singleMode) {
                    //If in single select mode, select and return the option on click
                    finishWithSelection();
                }
                else {
                    //If in multiselect mode, do not return result. Instead, wait for the tick button
                    entityList.getAdapter().notifyDataSetChanged();
                }
            }
        };
        entityList.setAdapter(taskSelectionAdapter);
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        // The selection is copied into an ArrayList for the intent; a null selection returns a
        // null extra with RESULT_CANCELED.
        data.putExtra("SELECTED_ENTITY_LIST", selectedEntities != null ? new ArrayList(selectedEntities) : null);
        setResult(selectedEntities != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The tick button is the only view registered with this listener.
        if (v.getId() == R.id.ibUtilityBtn3) {
            //If in multi selection mode, undertake the selection action on "tick" button click
            finishWithSelection();
        }
    }

    @Override
    public void onTextChanged(String str) {
        // Each text change from the search view refilters and rebuilds the list.
        filterEntities(str);
    }
}
