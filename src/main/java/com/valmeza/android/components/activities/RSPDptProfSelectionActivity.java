/*
 * Lets the user pick options from a list passed in the launching intent and returns the choice to
 * the caller as the activity result. onCreate reads the title, the multi-assign extras and any
 * preselected options. onRestoreInstanceState may then replace that preselection with the saved
 * one, and onResume builds the adapter from whichever set remains. Options under INTENT_DATA use a
 * SelectableAdapter and can be single- or multi-select, while users under USER_RSP_DATA use an
 * ItemFilterAdapter, where a tap returns that user. Every path that closes the screen goes through
 * finishWithResult, which stores the result under INTENT_DATA as either one SelectOption or an
 * ArrayList of them.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.components.views.CustomButton;
import com.valmeza.android.components.views.CustomAppCompatEditText;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.project.selection.adapters.ItemFilterAdapter;
import com.valmeza.android.storepulse.project.selection.adapters.SelectableAdapter;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Selection screen for departments, professionals and users.
 */
public class RSPDptProfSelectionActivity extends LogoutActivity{
    /**
     * Working selection: seeded from the caller's SEL_ASSIGN_PAIR list in onCreate, replaced by
     * the saved set on restore, then handed to the adapter in loadData.
     */
    private HashSet<SelectOption> selectedItems = new HashSet<>(0);
    private SelectableAdapter adapter;
    private CustomAppCompatEditText searchEditText;
    private ListView listView;
    private ArrayList<SelectOption> allItems;
    private ImageButton backButton;
    private ItemFilterAdapter userAdapter;
    private ArrayList<SelectOption> userItems;
    private CustomButton clearButton;
    /**
     * Value of the MULTI_ASSIGN extra, false when the key is absent; it is only consulted when
     * multiAssignMode is true.
     */
    private boolean multiAssign;
    /**
     * True whenever the MULTI_ASSIGN key is present, whatever its value. Key absent: a tap returns
     * one SelectOption. Present and true: taps toggle and Done returns the list. Present and
     * false: a tap returns a one-element ArrayList at once.
     */
    private boolean multiAssignMode;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The adapter's selection is saved even when empty, so a cleared selection is not reseeded
        // from the caller's. With no adapter, the key is left out and restoring keeps selectedItems
        // unchanged.
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            outState.putSerializable("mNameValuePairList", adapter.getSelectedItems());
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs after onCreate, so a saved set replaces the caller's preselection; clearing
        // first makes sure nothing from that seed survives.
        Serializable ser = savedInstanceState.getSerializable("mNameValuePairList");
        if (ser != null) {
            selectedItems.clear();
            selectedItems.addAll((HashSet<SelectOption>) ser);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_dept_selection, AppUtils.isTablet(this));
        // FLAG_SECURE keeps this screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        hideKeyboard();
        Bundle bundle = getIntent().getExtras();
        listView = findViewById(R.id.dataListView);
        if (bundle != null) {
            ((CustomTextView) findViewById(R.id.header)).setText(bundle.getString("TITLE"));
            multiAssign = bundle.getBoolean("MULTI_ASSIGN", false);
            multiAssignMode = bundle.containsKey("MULTI_ASSIGN");
            if (bundle.containsKey("SEL_ASSIGN_PAIR")
                    && bundle.getSerializable("SEL_ASSIGN_PAIR") != null) {
                // A new instance starts with an empty set, so whenever the extra is present this
                // copies the caller's list on each onCreate.
                if (AppUtils.isEmptySet(selectedItems)) {
                    selectedItems.addAll((ArrayList<SelectOption>) bundle.getSerializable("SEL_ASSIGN_PAIR"));
                }
            }
        }

        searchEditText = findViewById(R.id.et_search_id);
        searchEditText.addTextChangedListener(searchTextWatcher);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        backButton = findViewById(R.id.ib_back_navigation);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed, which cancels without returning a selection.
                onBackPressed();

            }
        });
        // On tablets the back button shows a delete icon instead of an arrow, but it still
        // cancels.
        if (AppUtils.isTablet(this)) {
            backButton.setImageResource(R.drawable.ic_action_delete);
        } else {
            backButton.setImageResource(R.drawable.back_arrow3);
        }

        findViewById(R.id.tvDone).setOnClickListener(doneClickListener);
        clearButton = findViewById(R.id.btn_search_id);
        clearButton.setOnClickListener(clearClickListener);

        listView.setOnItemClickListener(itemClickListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the adapter, so it picks up selectedItems after
        // onRestoreInstanceState has run.
        loadData();

    }

    /**
     * Fills the list from the intent extras, either with selectable options or with users.
     */
    private void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // INTENT_DATA wins when both keys exist, and the selectable adapter is only created in
            // this branch, so adapter stays null for user lists.
            if (bundle.containsKey("INTENT_DATA")) {
                allItems = (ArrayList<SelectOption>) bundle.getSerializable("INTENT_DATA");
                adapter = new SelectableAdapter(this, allItems);
                if (!AppUtils.isEmptySet(selectedItems)) {
                    adapter.setSelectedItems(selectedItems);
                } else {
                    adapter.setSelectedItems(selectedItems);
                }
                listView.setAdapter(adapter);
            } else if (bundle.containsKey("USER_RSP_DATA")) {
                userItems = (ArrayList<SelectOption>) bundle.getSerializable("USER_RSP_DATA");
                // When the user list is empty, the adapter gets a new empty list instead, so
                // userAdapter is still set in this mode.
                if (!AppUtils.isEmptyList(userItems)) {
                    userAdapter = new ItemFilterAdapter(userItems, this);
                } else {
                    userAdapter = new ItemFilterAdapter(new ArrayList<SelectOption>(0), this);
                }
                listView.setAdapter(userAdapter);
            }
            ((CustomTextView) findViewById(R.id.header)).setText(bundle.getString("TITLE"));
        }

    }

    @Override
    public void finish() {
       // Any plain finish() call becomes a cancellation, so closing without a choice reports
       // RESULT_CANCELED.
       finishWithResult(null);
    }

    @Nullable
    @Override
    public void onBackPressed() {
        finishWithResult(null);
    }
    /**
     * A null argument gives RESULT_CANCELED with no data. A SelectOption or an ArrayList is put
     * under INTENT_DATA with RESULT_OK, and any other non-null value gives RESULT_OK without data.
     * super.finish is called directly because this class's finish would overwrite the result with
     * a cancellation.
     */
    private void finishWithResult(Object selectedItems){
        if(selectedItems==null){
            setResult(RESULT_CANCELED);
        }else{
            Intent resultIntent=new Intent();
            if(selectedItems instanceof SelectOption)
                resultIntent.putExtra("INTENT_DATA",(SelectOption)selectedItems);
            else if(selectedItems instanceof ArrayList){
                resultIntent.putExtra("INTENT_DATA",(ArrayList<SelectOption>) selectedItems);
            }
            setResult(RESULT_OK,resultIntent);

        }
        super.finish();

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
            // The branch follows the adapter actually set on the list, which loadData chose from
            // the intent keys.
            if (adapter.getAdapter() instanceof SelectableAdapter) {
                SelectOption selectedItem = (SelectOption) adapter.getAdapter().getItem(position);
                if (RSPDptProfSelectionActivity.this.multiAssignMode) {
                    if (RSPDptProfSelectionActivity.this.multiAssign) {
                        // Toggles membership in the adapter's own selection set, which is what
                        // onSaveInstanceState and Done read; notifyDataSetChanged then redraws the
                        // rows.
                        if (RSPDptProfSelectionActivity.this.adapter.getSelectedItems().contains(selectedItem))
                            RSPDptProfSelectionActivity.this.adapter.getSelectedItems().remove(selectedItem);
                        else
                            RSPDptProfSelectionActivity.this.adapter.getSelectedItems().add(selectedItem);
                        RSPDptProfSelectionActivity.this.adapter.notifyDataSetChanged();
                    } else {

                        // A single pick in multi-assign mode still returns a list, so the caller
                        // gets the same ArrayList shape as from Done.
                        ArrayList<SelectOption> results = new ArrayList<>(0);
                        results.add(selectedItem);
                        finishWithResult(results);

                    }
                } else {
                    // Without the MULTI_ASSIGN key, the caller receives a single SelectOption
                    // rather than a list.
                    finishWithResult(selectedItem);
                }

            } else if (adapter.getAdapter() instanceof ItemFilterAdapter) {
                SelectOption selectedItem = (SelectOption) adapter.getAdapter().getItem(position);
                finishWithResult(selectedItem);
            }

        }
    };
    View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Done returns a new ArrayList built from the adapter's selection, which may be empty;
            // outside multi-assign mode it just cancels.
            if (multiAssignMode) {
                finishWithResult(new ArrayList<SelectOption>(adapter.getSelectedItems()));

            } else {
               finishWithResult(null);
            }

        }
    };

    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting empty text fires afterTextChanged, which hides this button and re-filters
            // with an empty string.
            searchEditText.setText("");
        }
    };


    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while there is text to clear.
            if (s.toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

            // Text goes to whichever adapter loadData created; adapter is null in user mode, so
            // userAdapter gets it there.
            if (adapter != null) {
                adapter.getFilter().filter(s.toString());

            } else {
                if (userAdapter != null) {
                    userAdapter.getFilter().filter(s.toString());
                }

            }

        }
    };


}
