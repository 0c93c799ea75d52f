/*
 * Lets the user pick alternate stores from a list and returns the choice to the screen that
 * started it. onCreate reads the current selection map from RfxGlobalData under SELECTED_STORE_MAP
 * and the store list from TempDataStore under STORE_DATA_LIST. The caller must store both before
 * this screen opens. It then hands both, plus two more maps, to AlternateStoreAdapter, and the
 * adapter reports every selection change back through a listener. Done writes the selection map
 * back to global data, returns it as SELECTED_STORE_PARAM and finishes. Text typed in the search
 * box filters the adapter.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.datamanager.RfxGlobalData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.roster.phone.adapter.AlternateStoreAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RSMSelectAlternateStoreActivity extends RSMSuperActivity {

    private static final String LOG_TAG = "$" + RSMSelectAlternateStoreActivity.class.getSimpleName() + "$";
    private EditText searchEditText;
    private AlternateStoreAdapter adapter;
    private List<RSMCurrentUnitData> storeList;
    /**
     * This map is replaced when onCreate loads the saved selection and again whenever the adapter
     * reports a change, so Done sends the latest map that was reported.
     */
    private HashMap<String, String> selectedStores = new HashMap<>();

    /**
     * This map and the next one are passed to the adapter together with selectedStores, and this
     * activity never reads either one itself.
     */
    private HashMap<String, String> selectedStoreNames = new HashMap<>();
    private HashMap<String, String> storeOptions = new HashMap<>();

    public RSMSelectAlternateStoreActivity() {
    }


    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.rsm_select_alternate_store);
        // Any exception during setup is logged by the catch below, and the screen stays open with
        // whatever was wired before the failure.
        try {

            TextView mEmptyView = (TextView) findViewById(R.id.tv_empty);
            searchEditText = (EditText) findViewById(R.id.et_search);
            android.widget.Button cancel = (android.widget.Button) findViewById(R.id.btn_cancel);
            android.widget.Button done = (android.widget.Button) findViewById(R.id.btn_done);
            ImageButton cancelSearch = (ImageButton) findViewById(R.id.btn_cancel_search);

            RecyclerView recyclerViewStore = (RecyclerView) findViewById(R.id.recycler_view_store);
            recyclerViewStore.setLayoutManager(new LinearLayoutManager(RSMSelectAlternateStoreActivity.this));
            recyclerViewStore.addItemDecoration(new ListDividerDecoration(this, DividerItemDecoration.VERTICAL));

            // The search box stays hidden until the store list is known to be non-empty.
            searchEditText.setVisibility(View.GONE);
            Bundle bundle = getIntent().getExtras();

            // This restores the selection that an earlier Done saved, using the same key and type
            // token that the Done handler uses to write it.
            selectedStores = (HashMap<String, String>) RfxGlobalData.getInstance().get(new TypeToken<HashMap<String, String>>() {
            }.getType(), "SELECTED_STORE_MAP");

            storeList = new ArrayList<>();

            storeList = (List<RSMCurrentUnitData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCurrentUnitData>>() {
            }.getType(), "STORE_DATA_LIST");

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel never calls setResult here and never writes the map back to global
                    // data, so selection changes made on this screen are not saved.
                    onBackPressed();
                    finish();

                }
            });

            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();

                    // This saves the selection under the key that onCreate reads, so the next time
                    // the screen opens it starts from these choices.
                    RfxGlobalData.getInstance().put(new TypeToken<HashMap<String, String>>() {
                    }.getType(), "SELECTED_STORE_MAP", selectedStores);
                    // The map is also returned directly, and HashMap is Serializable, so it fits
                    // in the Intent as an extra.
                    intent.putExtra("SELECTED_STORE_PARAM", selectedStores);

                    // This echoes the caller's Position extra only when one was sent. For example,
                    // a launch with Position 3 gets Position 3 back, so the caller can match the
                    // result to its item.
                    if (getIntent().hasExtra("Position")) {
                        intent.putExtra("Position", getIntent().getExtras().getInt("Position"));
                    }


                    RSMSelectAlternateStoreActivity.this.setResult(RESULT_OK, intent);
                    RSMSelectAlternateStoreActivity.this.finish();

                }
            });

            cancelSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text triggers afterTextChanged below, which filters with an
                    // empty string.
                    searchEditText.setText("");
                }
            });

            searchEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // The adapter is null when there are no stores, and the search box is hidden
                    // in that case, so nothing gets filtered.
                    if ((s != null) && (adapter != null)) {
                        adapter.getFilter().filter(s.toString());
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // A null list and an empty list both show the empty message in place of the list and
            // the search box.
            if (storeList == null || storeList.size() <= 0) {
                searchEditText.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                recyclerViewStore.setVisibility(View.GONE);
                mEmptyView.setText(getString(R.string.R_1000000000049));

            } else {
                mEmptyView.setVisibility(View.GONE);
                searchEditText.setVisibility(View.VISIBLE);
                recyclerViewStore.setVisibility(View.VISIBLE);

                // The adapter receives the same map objects this activity holds. The listener
                // swaps in the map the adapter reports but ignores null, so a null callback keeps
                // the previous selection.
                adapter = new AlternateStoreAdapter(RSMSelectAlternateStoreActivity.this, storeList, selectedStores, selectedStoreNames, storeOptions, new AlternateStoreAdapter.SelectionListener() {
                    @Override
                    public void onSelectionChanged(HashMap<String, String> selectedStoresData) {
                        if (selectedStoresData != null) {
                            selectedStores = selectedStoresData;
                        }
                    }
                });
                recyclerViewStore.setAdapter(adapter);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }


    }


}
