/*
 * Status picker launched for a result. start passes the current status and a row position.
 * onCreate builds the choices from a string map in TempDataStore, leaves out codes "E" and "C",
 * sorts them by description and shows them in a list with a prefix search. Tapping a row returns
 * its description and code, or empty strings if it is the current status, plus the position, then
 * closes. The adapter and the search code share one list, filteredReasons, which is refilled in
 * place from allReasons before each refresh.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters.CodeDescriptionAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RSMAddAltWorkStatusActivityPhone extends RSMSuperActivity {

    /**
     * The class name wrapped in '$' signs, used as the tag for every error logged here.
     */
    private static final String logTag = "$" + RSMAddAltWorkStatusActivityPhone.class.getSimpleName() + "$";

    @Bind(R.id.tv_title)
    TextView mTitleTV;

    @Bind(R.id.btn_home)
    ImageButton mHomeBTN;

    @Bind(R.id.tv_empty)
    TextView mEmptyView;

    @Bind(R.id.searchLL)
    RelativeLayout searchLL;
    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;

    @Bind(R.id.reasons_recycler_view)
    RecyclerView reasonRecyclerView;


    @Bind(R.id.ivClear)
    ImageView ivClear;


    /**
     * Starts as "" so the equals call in the selection listener always has a non-null receiver;
     * start only puts a non-blank status, so a value read from the extras is never null either.
     */
    private String selectedStatus = "";

    /**
     * The same list instance is handed to the adapter, so filtering must mutate it rather than
     * replace it. It stays null when there are no choices.
     */
    private List<RSMCodeValueData> filteredReasons;

    private CodeDescriptionAdapter adapter;

    /**
     * Full sorted choice list; filtering copies from it and never changes it.
     */
    private List<RSMCodeValueData> allReasons;

    /**
     * result is the request code for startActivityForResult, and Position is always put, so the
     * reply listener always finds it when the screen is opened this way.
     */
    public static void start(Activity weakReference, String status,
                             int position, int result) {
        Intent intent = new Intent(weakReference, RSMAddAltWorkStatusActivityPhone.class);
        if (!StringUtils.isNullOrBlank(status))
            intent.putExtra("Status", status);

        intent.putExtra("Position", position);
        weakReference.startActivityForResult(intent, result);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = wrapWithZoom(inflater.inflate(R.layout.rsm_activity_reason_selector_phone, null, false));
            setContentView(view);
            // The @Bind fields are null until this call, so every view access below must come
            // after it.
            ButterKnife.bind(this, view);


            // The search row stays hidden until choices are known to exist; the empty branch keeps
            // it hidden, which keeps the text watcher from running while filteredReasons is null.
            searchLL.setVisibility(View.GONE);

            reasonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reasonRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            mTitleTV.setText(getString(R.string.select_status));

            Bundle bundle = getIntent().getExtras();

            if (bundle != null && bundle.containsKey("Status"))
                selectedStatus = bundle.getString("Status");


            Type myType = new TypeToken<Map<String, String>>() {
            }.getType();
            // If no map is stored under this key, entrySet throws. The catch at the end logs it
            // and leaves the screen without a list.
            Map<String, String> statusMap = (Map<String, String>) TempDataStore.getInstance().getObject(myType, "REQUEST_STATUS_MAP");
            allReasons = new ArrayList<>();
            for (Map.Entry<String, String> entry : statusMap.entrySet()) {
                // Only codes other than "E" and "C" become choices; the map's value is shown and
                // its key is returned.
                if (!entry.getKey().equals("E") && !entry.getKey().equals("C")) {
                    RSMCodeValueData director = new RSMCodeValueData();
                    director.setCodeDescription(entry.getValue());
                    director.setCodeValue(entry.getKey());
                    allReasons.add(director);
                }
            }


            if (!StringUtils.isCollectionEmpty(allReasons)) {
                // Sorting happens once, before filteredReasons is copied, so the filtered results
                // keep this order.
                Collections.sort(allReasons, new CodeDescriptionComparator());

                mEmptyView.setVisibility(View.GONE);
                searchLL.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.VISIBLE);

                // A copy, so clearing the filtered list during a search leaves allReasons intact.
                filteredReasons = new ArrayList<>(allReasons);
                adapter = new CodeDescriptionAdapter(filteredReasons, selectedStatus,
                        this, new CodeDescriptionAdapter.CodeDescriptionSelectListener() {
                    @Override
                    public void onCodeValueSelected(RSMCodeValueData valueData) {
                        Intent intent = new Intent();
                        // Selecting the current status again clears it
                        if (selectedStatus.equals(valueData.getCodeValue())) {
                            intent.putExtra("SEL_ITEM", "");
                            intent.putExtra("SEL_ITEM_CODE", "");
                        } else {
                            intent.putExtra("SEL_ITEM", valueData.getCodeDescription());
                            intent.putExtra("SEL_ITEM_CODE", valueData.getCodeValue());
                        }
                        // Passing the position back lets the caller know which row the choice
                        // belongs to.
                        if (getIntent().hasExtra("Position"))
                            intent.putExtra("Position", getIntent().getExtras().getInt("Position"));
                        // The result has to be set before finish for the caller to receive
                        // RESULT_OK and this data.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                reasonRecyclerView.setAdapter(adapter);
            } else {
                searchLL.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.GONE);
                mEmptyView.setText(getString(R.string.R_1000000001169));
            }


            searchValueEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Any non-empty text rebuilds the list from allReasons; empty text restores
                    // the full list and hides the clear icon.
                    if (s.length() != 0) {
                        filteredReasons.clear();
                        ivClear.setVisibility(View.VISIBLE);
                        for (RSMCodeValueData dir : allReasons) {
                            // Case-insensitive prefix match on the description: typing "pe" keeps
                            // "Pending" but not "Suspended".
                            if (dir.getCodeDescription().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                filteredReasons.add(dir);
                            }
                        }
                    } else {
                        ivClear.setVisibility(View.GONE);
                        filteredReasons.clear();
                        filteredReasons.addAll(allReasons);
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        } catch (Exception e) {
            // Any failure during setup is logged and the activity stays open without finishing.
            AppLogger.error(logTag, e);
        }
    }


    @OnClick(R.id.ivClear)
    public void onClearClicked() {
        // Clearing the text also fires onTextChanged with empty text, which resets the list too;
        // the block below repeats that only when choices exist, since filteredReasons is null
        // otherwise.
        searchValueEdt.setText("");
        if (!StringUtils.isCollectionEmpty(allReasons)) {
            filteredReasons.clear();
            filteredReasons.addAll(allReasons);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.btn_home)
    public void onBackClicked() {
        // Closing without setResult gives the caller RESULT_CANCELED, so the stored status is left
        // unchanged.
        finish();
    }

    /**
     * Raw Comparator: compare casts both items to RSMCodeValueData, so the list must hold nothing
     * else.
     */
    class CodeDescriptionComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return compareDescriptions((RSMCodeValueData) o1, (RSMCodeValueData) o2);
        }

        public int compareDescriptions(RSMCodeValueData codeValueData1, RSMCodeValueData codeValueData2) {
            String codeDescription1 = codeValueData1.getCodeDescription();
            String codeDescription2 = codeValueData2.getCodeDescription();

            // Case-sensitive String.compareTo, so "Zoo" sorts before "apple" because 'Z' (90) is
            // less than 'a' (97). A null description throws here.
            return codeDescription1.compareTo(codeDescription2);
        }
    }
}
