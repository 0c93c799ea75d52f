/*
 * Shows the review-reason descriptions stored in TempDataStore under
 * "REVIEW_WARNING_REASON_CODE_DESC" as a selectable list. The warning passed in the "warningData"
 * extra decides which description starts out selected. When the user picks one, the description is
 * mapped back to its code and written into that warning, which is returned to the caller with
 * RESULT_OK. The search field filters the list through the adapter's filter. The search field and
 * the list are shown only when the map has entries; otherwise an empty-state message appears. Any
 * exception during setup is logged and the screen stays partly built.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.timecard.phone.adapter.WarningsAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMSelectReviewWarningReasonActivity extends RSMSuperActivity {
    /**
     * Tag wrapped in dollar signs that every AppLogger call in this activity uses.
     */
    private static final String logTag = "$" + RSMSelectReviewWarningReasonActivity.class.getSimpleName() + "$";

    private RSMTimecardWarningsData warningData;
    private Map<String, String> reasonDescriptions;
    /**
     * Holds the description, not the code, of the warning's current reason. It becomes null when
     * the warning's code has no entry in the map.
     */
    private String selectedReason = "";
    private WarningsAdapter reasonAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent so that wrapWithZoom can wrap the root before it becomes the
            // content view.
            rootView = inflater.inflate(R.layout.rsm_activity_reason_selector_phone, null, false);
            rootView = wrapWithZoom(rootView);
            setContentView(rootView);
            final TextView titleTv = findViewById(R.id.tv_title);
            final TextView listEmptyTv = findViewById(R.id.tv_empty);
            final EditText searchEdt = findViewById(R.id.searchValueEdt);
            ImageButton homeBtn = findViewById(R.id.btn_home);
            final RecyclerView reasonsRcv = findViewById(R.id.reasons_recycler_view);
            reasonsRcv.setLayoutManager(new LinearLayoutManager(this));
            reasonsRcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


            // Hidden until the map is known to be non-empty, at which point it is made visible
            // again.
            searchEdt.setVisibility(View.GONE);
            titleTv.setText(getString(R.string.R_1000000000642));

            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();
            reasonDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(mapType, "REVIEW_WARNING_REASON_CODE_DESC");
            // Only the descriptions are listed, in the map's iteration order. The codes stay in
            // reasonDescriptions for the reverse lookup on selection.
            final List<String> reasons = new ArrayList<>(reasonDescriptions.values());
            Bundle bundle = getIntent().getExtras();
            // warningData stays null unless the caller supplied the "warningData" extra.
            if (null != bundle && bundle.containsKey("warningData")) {
                warningData = (RSMTimecardWarningsData) bundle.getSerializable("warningData");
            }
            if (null != warningData) {
                // Looks up the code-to-description entry, so the adapter can mark the matching row
                // by its text.
                selectedReason = reasonDescriptions.get(warningData.getReviewReason());
            }
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() runs after onBackPressed, so the screen closes even if the back
                    // handling does not finish it.
                    onBackPressed();
                    finish();
                }
            });
            searchEdt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Non-blank text filters the list; blank text clears the filter. reasonAdapter
                    // stays null until the map is known to be non-empty.
                    if (!CommonUtils.isNullOrBlank(searchEdt.getText().toString())) {
                        if (null != reasonAdapter)
                            reasonAdapter.getFilter().filter(s.toString());
                    } else if (null != reasonAdapter) {
                        reasonAdapter.getFilter().filter("");
                    }
                }
            });
            // The adapter is created only on this branch, which is why the text watcher checks it
            // for null.
            if (!CommonUtils.isMapEmpty(reasonDescriptions)) {
                listEmptyTv.setVisibility(View.GONE);
                searchEdt.setVisibility(View.VISIBLE);
                reasonsRcv.setVisibility(View.VISIBLE);
                // The adapter receives the warning, the description list and the current
                // description. It reports a tapped description through the listener.
                reasonAdapter = new WarningsAdapter(warningData, reasons, selectedReason, new WarningsAdapter.WarningSelectionListener() {

                    @Override
                    public void onWarningSelected(String reason) {
                        Intent i = new Intent();
                        // Map the chosen description back to its reason code
                        for (Map.Entry<String, String> entry : reasonDescriptions.entrySet()) {
                            String code = entry.getKey();
                            String value = entry.getValue();
                            if (value.equals(reason)) {
                                warningData.setReviewReason(entry.getKey());
                                warningData.setWillBeReviewed(true);
                                break;
                            }
                        }
                        // Sent back under the same key it arrived with, so the caller reads the
                        // updated warning the same way it sent it.
                        i.putExtra("warningData", warningData);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                });
                reasonsRcv.setAdapter(reasonAdapter);
            } else {
                searchEdt.setVisibility(View.GONE);
                listEmptyTv.setVisibility(View.VISIBLE);
                reasonsRcv.setVisibility(View.GONE);
                listEmptyTv.setText(getString(R.string.R_1000000001059));
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }
}
