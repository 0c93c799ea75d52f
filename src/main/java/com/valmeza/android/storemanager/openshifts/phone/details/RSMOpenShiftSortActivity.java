/*
 * Shows a short fixed list of sort options in the shared reason-selector layout and returns the
 * user's pick to the caller. Options are built as code/value pairs whose codes are decimal
 * strings, and the adapter marks the one that equals the incoming selection. A tap compares the
 * pick with that selection, puts the result in the intent and finishes; leaving through the home
 * button finishes without setting a result.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters.CodeValueNoContextAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort choices for a responder or assignee list (phone). "SORT_CODE" 4321 (the open shift's
 * assign tab) offers name (11) and issues (22); any other code (responders) offers name (11),
 * issues (22) and response time (33). The current "SORT_SELECTION" is checked; picking it again
 * clears the sort. The choice returns with result code 999 as "IS_SORT_APPLIED" and
 * "SORT_SELECTION".
 */
public class RSMOpenShiftSortActivity extends RSMSuperActivity {

    private static final String logTag = "$" + RSMOpenShiftSortActivity.class.getSimpleName() + "$";

    /**
     * When the caller sends this code, the response-time option is left out.
     */
    private static final int ASSIGN_SORT_CODE = 4321;
    private static final int SORT_BY_NAME = 11;
    private static final int SORT_BY_VIOLATIONS = 22;
    private static final int SORT_BY_RESPONSE_TIME = 33;

    /**
     * The sort the caller currently has, or 0 when no extras arrive; a tap is compared against it.
     */
    private int sortSelection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.rsm_activity_reason_selector_phone, null, false);
            setContentView(wrapWithZoom(view));

            // The search box and the empty-list text are hidden because the list is fixed and
            // never empty.
            view.findViewById(R.id.searchLL).setVisibility(View.GONE);
            view.findViewById(R.id.tv_empty).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.R_1000000000287));
            view.findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No result is set, so the caller receives the activity default,
                    // RESULT_CANCELED.
                    finish();
                }
            });

            // Stays 0 without extras, which is not the assign code, so all three options are
            // offered.
            int sortCode = 0;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                sortCode = bundle.getInt("SORT_CODE");
                sortSelection = bundle.getInt("SORT_SELECTION");
            }

            List<RSMCodeValueData> options = new ArrayList<>();
            options.add(option(SORT_BY_NAME, getString(R.string.R_1000000000292)));
            options.add(option(SORT_BY_VIOLATIONS, getString(R.string.R_1000000000162)));
            if (sortCode != ASSIGN_SORT_CODE) {
                options.add(option(SORT_BY_RESPONSE_TIME, getString(R.string.R_1000000000445)));
            }

            RecyclerView optionList = (RecyclerView) view.findViewById(R.id.reasons_recycler_view);
            optionList.setVisibility(View.VISIBLE);
            optionList.setLayoutManager(new LinearLayoutManager(this));
            optionList.addItemDecoration(new ListDividerDecoration(this, DividerItemDecoration.VERTICAL));
            // The current selection is passed as a string such as "22" so that it matches the
            // codeValue strings built by option().
            optionList.setAdapter(new CodeValueNoContextAdapter(options, String.valueOf(sortSelection),
                    new CodeValueNoContextAdapter.CodeValueNoContextSelectListener() {
                        @Override
                        public void onCodeValueSelected(RSMCodeValueData element) {
                            int selected = Integer.parseInt(element.getCodeValue());
                            // For example, with a current sort of 22, tapping 11 returns applied
                            // true with 11, while tapping 22 returns applied false with 0, which
                            // clears the sort.
                            boolean applied = selected != sortSelection;
                            Intent intent = new Intent();
                            intent.putExtra("IS_SORT_APPLIED", applied);
                            intent.putExtra("SORT_SELECTION", applied ? selected : 0);
                            // The caller tells this result apart by the custom code 999.
                            setResult(999, intent);
                            finish();
                        }
                    }));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Stores the code as a decimal string, which both the adapter's selection match and the parse
     * in the click handler depend on.
     */
    private RSMCodeValueData option(int code, String label) {
        RSMCodeValueData data = new RSMCodeValueData();
        data.setCodeValue(String.valueOf(code));
        data.setCodeDescription(label);
        return data;
    }
}
