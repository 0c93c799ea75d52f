/*
 * Shows a searchable list of availability reasons and returns the chosen reason's code and
 * description to the caller. onCreate loads reasons from TempDataStore, falling back to a second
 * key when the first yields nothing. It sorts them in place by description and copies them into
 * visibleReasons for CodeValueAdapter. Typing in the search box, or tapping the clear icon,
 * rebuilds visibleReasons in place from reasons and notifies the adapter. Tapping a row sets
 * RESULT_OK with SEL_ITEM and SEL_ITEM_CODE, or with empty strings when the current reason is
 * tapped again, and finishes.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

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

import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters.CodeValueAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RSMAddAvailReasonActivityPhone extends RSMSuperActivity {
    private static final String TAG = ("$" + RSMAddAvailActivityPhone.class.getSimpleName() + "$");

    @Bind(R.id.tv_title)
    TextView mTitleTV;

    @Bind(R.id.btn_home)
    ImageButton mHomeBTN;

    @Bind(R.id.tv_empty)
    TextView mEmptyView;
    @Bind(R.id.searchLL)
    RelativeLayout searchLL;
    @Bind(R.id.reasons_recycler_view)
    RecyclerView reasonRecyclerView;
    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;
    @Bind(R.id.ivClear)
    ImageView ivClear;

    /**
     * The list object returned by TempDataStore, sorted in place by Collections.sort. Every search
     * starts from it.
     */
    private List<RSMCodeValueData> reasons;
    /**
     * Filtered subset given to the adapter. It is only created when reasons is non-empty.
     */
    private List<RSMCodeValueData> visibleReasons;
    private CodeValueAdapter adapter;
    /**
     * Starts as an empty string, so the equals check in the selection listener has a non-null
     * receiver when the caller passes no AVAIL_REASON extra.
     */
    private String selectedReason = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View root = mInflater.inflate(R.layout.rsm_activity_reason_selector_phone, null, false);
            final View wrappedView = wrapWithZoom(root);
            setContentView(wrappedView);
            ButterKnife.bind(this, wrappedView);

            reasonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reasonRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // The search bar stays hidden unless reasons turn out non-empty.
            searchLL.setVisibility(View.GONE);
            mTitleTV.setText(getString(R.string.R_1000000000642));

            reasons = (List<RSMCodeValueData>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
            }.getType(), "AVAILABILITY_REASON_LIST");
            // Fall back to the roster reason list when no availability reasons are stored.
            if (RfxCollectionUtils.isEmpty(reasons)) {
                reasons = (List<RSMCodeValueData>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
                }.getType(), "ROSTER_AVAIL_REASON");
            }

            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("AVAIL_REASON")) {
                // The extra is matched against getCodeValue, so the caller must pass a reason
                // code, not its description.
                selectedReason = bundle.getString("AVAIL_REASON");
            }
            if (!CommonUtils.isCollectionEmpty(reasons)) {
                // Ordering uses case-sensitive String.compareTo on descriptions, so "Vacation"
                // comes before "jury duty".
                Collections.sort(reasons, new DescriptionComparator());
                mEmptyView.setVisibility(View.GONE);
                searchLL.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.VISIBLE);
                // A separate copy, so filtering can clear visibleReasons without touching reasons.
                visibleReasons = new ArrayList<>(reasons);
                adapter = new CodeValueAdapter(visibleReasons, selectedReason, this, new CodeValueAdapter.CodeValueSelectListener() {
                    @Override
                    public void onCodeValueSelected(RSMCodeValueData value) {
                        final Intent resultIntent = new Intent();
                        // Picking the already selected reason clears the selection.
                        if (selectedReason.equals(value.getCodeValue())) {
                            resultIntent.putExtra("SEL_ITEM", "");
                            resultIntent.putExtra("SEL_ITEM_CODE", "");
                        } else {
                            resultIntent.putExtra("SEL_ITEM", value.getCodeDescription());
                            // Unlike the associate picker, SEL_ITEM_CODE is a String in both
                            // branches and no hours extra is added.
                            resultIntent.putExtra("SEL_ITEM_CODE", value.getCodeValue());
                        }
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                });
                reasonRecyclerView.setAdapter(adapter);
            } else {
                searchLL.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.GONE);
                mEmptyView.setText(getString(R.string.R_1000000001059));
            }
            searchValueEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each keystroke filters the full reasons list again, and a reason is kept
                    // only when the typed text is a case-insensitive prefix of its description.
                    // Example: "si" keeps "Sick leave" but not "Personal sick day".
                    if (charSequence.length() != 0) {
                        visibleReasons.clear();
                        ivClear.setVisibility(View.VISIBLE);
                        for (RSMCodeValueData value : reasons) {
                            if (value.getCodeDescription().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                visibleReasons.add(value);
                            }
                        }
                    } else {
                        // Empty text hides the clear icon and restores every reason.
                        ivClear.setVisibility(View.GONE);
                        visibleReasons.clear();
                        visibleReasons.addAll(reasons);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.ivClear)
    public void onClearClicked() {
        // setText("") triggers onTextChanged with empty text, which already refills
        // visibleReasons. The block below repeats that refill when reasons exist.
        searchValueEdt.setText("");
        if (!CommonUtils.isCollectionEmpty(reasons)) {
            visibleReasons.clear();
            visibleReasons.addAll(reasons);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.btn_home)
    public void onBackClicked() {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * Raw Comparator whose casts require every element to be an RSMCodeValueData.
     */
    class DescriptionComparator implements Comparator {
        @Override
        public int compare(Object arg1, Object arg2) {
            return compareDescriptions((RSMCodeValueData) arg1, (RSMCodeValueData) arg2);
        }

        public int compareDescriptions(RSMCodeValueData obj1, RSMCodeValueData obj2) {
            return obj1.getCodeDescription().compareTo(obj2.getCodeDescription());
        }
    }


}
