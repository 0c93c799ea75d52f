/*
 * Shows a searchable list of request statuses read from the shared temp data store and returns the
 * picked one to the caller. onCreate builds the list from the stored code-to-description map,
 * sorts it by description, and gives the adapter a separate working copy. The text watcher and
 * clear button rewrite that copy in place and notify the adapter, while allReasons stays the
 * unchanged source. Picking returns the description and code as "SEL_ITEM" and "SEL_ITEM_CODE"
 * with RESULT_OK. Any exception during setup is only logged.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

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
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RSMAddAvailStatusActivityPhone extends RSMSuperActivity {

    private static final String logTag = "$" + RSMAddAvailActivityPhone.class.getSimpleName()+"$";


    @Bind(R.id.ivClear)
    ImageView ivClear;
    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;

    @Bind(R.id.btn_home)
    ImageButton mHomeBTN;

    @Bind(R.id.tv_title)
    TextView mTitleTV;

    @Bind(R.id.tv_empty)
    TextView mEmptyView;

    @Bind(R.id.reasons_recycler_view)
    RecyclerView reasonRecyclerView;

    @Bind(R.id.searchLL)
    RelativeLayout searchLL;

    /**
     * allReasons is the full sorted list and is not modified after setup. filteredReasons is the
     * instance the adapter holds, so it is cleared and refilled rather than replaced.
     */
    private List<RSMCodeValueData> allReasons;
    private List<RSMCodeValueData> filteredReasons;
    private CodeDescriptionAdapter adapter;

    /**
     * Code of the currently chosen status from the "Status" extra; it stays empty when the extra
     * is absent.
     */
    private String status = "";
    /**
     * When true, codes "E" and "C" are left out of the list.
     */
    private boolean fromAvailability = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The wrapped view, not the bare layout, is set as content and bound, so the lookups
            // search inside the wrapper.
            View wrapped = wrapWithZoom(inflater.inflate(R.layout.rsm_activity_reason_selector_phone, null, false));
            setContentView(wrapped);
            ButterKnife.bind(this, wrapped);

            // The search bar stays hidden until the list is known to be non-empty.
            searchLL.setVisibility(View.GONE);
            reasonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reasonRecyclerView.addItemDecoration(new DividerItemDecoration(this , DividerItemDecoration.VERTICAL));
            mTitleTV.setText(getString(R.string.R_1000000000642));

            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("Status")) {
                    status = bundle.getString("Status");
                }
                fromAvailability = bundle.getBoolean("IS_FROM_AVAILABILITY", false);
            }

            allReasons = new ArrayList<>();

            // The map is read from the store under "REQUEST_STATUS_MAP" using a Gson type token.
            // If the store returns null, entrySet throws and the catch at the end only logs it.
            Map<String, String> requestStatusMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "REQUEST_STATUS_MAP");
            // Each key becomes a code and each value a description. Map iteration order is not
            // relied on because the list is sorted below.
            for (Map.Entry<String, String> set : requestStatusMap.entrySet()) {
                if (fromAvailability && (set.getKey().equals("E") || set.getKey().equals("C"))) { // statuses "E" and "C" are not offered when opened from availability
                    continue;
                }
                RSMCodeValueData data = new RSMCodeValueData();
                data.setCodeDescription(set.getValue());
                data.setCodeValue(set.getKey());
                allReasons.add(data);
            }

            if (!CommonUtils.isCollectionEmpty(allReasons)) {

                // Sorting uses case-sensitive String.compareTo, so "Denied" comes before
                // "approved" because uppercase letters sort first.
                Collections.sort(allReasons, new DescriptionComparator());

                mEmptyView.setVisibility(View.GONE);
                searchLL.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.VISIBLE);
                // A copy is made so that filtering never removes entries from allReasons.
                filteredReasons = new ArrayList<>(allReasons);
                adapter = new CodeDescriptionAdapter(filteredReasons, status, this, new CodeDescriptionAdapter.CodeDescriptionSelectListener() {
                    @Override
                    public void onCodeValueSelected(RSMCodeValueData element) {
                        Intent intent = new Intent();
                        // Tapping the status that is already selected deselects it. For example,
                        // with status "A", tapping code "A" returns two empty strings.
                        if (status.equals(element.getCodeValue())) {
                            intent.putExtra("SEL_ITEM", "");
                            intent.putExtra("SEL_ITEM_CODE", "");
                        } else {
                            intent.putExtra("SEL_ITEM", element.getCodeDescription());
                            intent.putExtra("SEL_ITEM_CODE", element.getCodeValue());
                        }
                        // Sets the result before finish so the caller receives it.
                        setResult(RESULT_OK , intent);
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
                    // This is a case-insensitive prefix match. Typing "ap" keeps "Approved" but
                    // drops "Unapproved".
                    if (s.length() != 0) {
                        filteredReasons.clear();
                        ivClear.setVisibility(View.VISIBLE);
                        for (RSMCodeValueData data : allReasons) {
                            if (data.getCodeDescription().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                filteredReasons.add(data);
                            }
                        }
                    } else {
                        // Clearing the text hides the clear icon and restores every status.
                        ivClear.setVisibility(View.GONE);
                        filteredReasons.clear();
                        filteredReasons.addAll(allReasons);
                    }

                    // adapter is null when the list was empty and no adapter was created.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.ivClear)
    public void onClearClicked() {
        // Setting empty text fires the watcher, which already restores the full list. The block
        // below repeats that restore directly.
        searchValueEdt.setText("");
        if (!CommonUtils.isCollectionEmpty(allReasons)) {
            filteredReasons.clear();
            filteredReasons.addAll(allReasons);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @OnClick(R.id.btn_home)
    public void onBackClicked() {
        // No result is set, so the caller receives RESULT_CANCELED.
        finish();
    }

    class DescriptionComparator implements Comparator<RSMCodeValueData> {
        public int compare(RSMCodeValueData left, RSMCodeValueData right) {
            return compareDescriptions(left, right);
        }

        public int compareDescriptions(RSMCodeValueData left, RSMCodeValueData right) {
            // Ordering is plain String.compareTo on descriptions, so a null description on the
            // left throws NullPointerException.
            return left.getCodeDescription().compareTo(right.getCodeDescription());
        }
    }
}
