/*
 * Lists the reasons available for a weekly request and returns the one the user picks. onCreate
 * takes the reason list and the request from saved state, or else from the intent. It shows the
 * request's balance date, sorts the reasons by description and displays them through a filtered
 * copy that the search box narrows by prefix. Picking a reason writes its description, code and
 * balance into the request, returns the request under requestDataExtraKey with result code 101 and
 * closes the screen. onSaveInstanceState stores both inputs so that a recreated screen takes the
 * saved-state branch.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters.ReasonsAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReasonData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class RSMOtherReasonsActivityPhone extends RSMSuperActivity {

    /**
     * The key under which the result intent carries the updated request.
     */
    public static String requestDataExtraKey = "RequestData";
    private RSMWeeklyRequestData weeklyRequest;
    private static final String logTag = "$" + RSMOtherReasonsActivityPhone.class.getSimpleName() + "$";
    private ArrayList<RSMReasonData> reasons;
    private ReasonsAdapter reasonAdapter;
    private String formattedBalanceDate;

    @Bind(R.id.searchLL)
    RelativeLayout searchLL;
    @Bind(R.id.ivClear)
    ImageView ivClear;

    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;

    @Bind(R.id.et_balanceDate)
    EditText et_balanceDate;

    @Bind(R.id.reasons_recycler_view)
    RecyclerView reasonRecyclerView;

    @Bind(R.id.err_leave_requests)
    TextView mEmptyView;

    /**
     * The list the adapter shows. It is changed in place and the adapter is notified. It exists
     * only when reasons is non-empty.
     */
    private ArrayList<RSMReasonData> filteredReasons;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.other_reasons_activity_phone, null, false);
            setContentView(wrapWithZoom(view));
            ButterKnife.bind(this);
            reasonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reasonRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // The search row stays hidden until there are reasons to filter.
            searchLL.setVisibility(View.GONE);

            // After recreation, the values saved in onSaveInstanceState take the place of the
            // intent extras.
            if (savedInstanceState != null) {
                reasons = (ArrayList<RSMReasonData>) savedInstanceState.getSerializable("ReasonList");
                weeklyRequest = (RSMWeeklyRequestData) savedInstanceState.getSerializable("rsmWeeklyRequestData");

            } else {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    reasons = (ArrayList<RSMReasonData>) bundle.getSerializable("ReasonList");
                    weeklyRequest = (RSMWeeklyRequestData) bundle.getSerializable("rsmWeeklyRequestData");
                }
            }
            // Runs before weeklyRequest is first dereferenced, so the calls below never meet a
            // null request.
            prepareRequestData();
            if (weeklyRequest.getBalanceDate() == 0) {
                // A balance date of 0 falls back to the request's start date key.
                weeklyRequest.setBalanceDate(weeklyRequest.getStartDateSkey());
            }
            String bDate = String.valueOf(weeklyRequest.getBalanceDate());
            // The integer is read as yyyyMMdd and then reformatted with DateFormats.usDate3. A
            // value that does not parse throws, and the catch at the end skips all the remaining
            // setup, including the list and the search.
            Date balanceDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(bDate);
            formattedBalanceDate = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(balanceDate);
            et_balanceDate.setText(formattedBalanceDate);
            if (!CommonUtils.isCollectionEmpty(reasons)) {
                Collections.sort(reasons, new RSMOtherReasonsActivityPhone.ReasonComparator());
                mEmptyView.setVisibility(View.GONE);
                searchLL.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.VISIBLE);
                // Filtering works on this copy, so reasons keeps the full sorted list for
                // restoring.
                filteredReasons = new ArrayList<>(reasons);
                reasonAdapter = new ReasonsAdapter(filteredReasons, weeklyRequest.getReason(), this, new ReasonsAdapter.ReasonSelectListener() {
                    @Override
                    public void onReasonSelected(RSMReasonData reasonData) {
                        Intent resultIntent = new Intent();
                        weeklyRequest.setReason(reasonData.getDesc());
                        weeklyRequest.setReasonCode(reasonData.getReasonCode());
                        if (!CommonUtils.isNullOrBlank(reasonData.getUnitUsage())) {
                            // With a unit, the balance gets a space and the unit appended. For
                            // example, balance 8 with unit "hours" becomes "8 hours"; without a
                            // unit it is just "8".
                            weeklyRequest.setBalance(String.valueOf(reasonData.getBalance() + " " + reasonData.getUnitUsage()));
                        } else {
                            weeklyRequest.setBalance(String.valueOf(reasonData.getBalance()));
                        }
                        resultIntent.putExtra(requestDataExtraKey, weeklyRequest);
                        // Result code 101 together with the extra is how the caller receives the
                        // chosen reason.
                        RSMOtherReasonsActivityPhone.this.setResult(101, resultIntent);
                        finish();
                    }
                });
                reasonRecyclerView.setAdapter(reasonAdapter);

            } else {
                // With no reasons, only the empty message shows, and filteredReasons and
                // reasonAdapter stay null.
                searchLL.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.GONE);
            }

            searchValueEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The match is a case-insensitive prefix on the description. For example, "si"
                    // keeps "Sick" but drops "Personal sick". Empty text restores every reason in
                    // sorted order and hides the clear icon.
                    if (s.length() != 0) {
                        filteredReasons.clear();
                        ivClear.setVisibility(View.VISIBLE);
                        for (RSMReasonData reason : reasons) {
                            if (reason.getDesc().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                filteredReasons.add(reason);
                            }
                        }
                    } else {
                        ivClear.setVisibility(View.GONE);
                        filteredReasons.clear();
                        filteredReasons.addAll(reasons);
                    }
                    if (reasonAdapter != null) {
                        reasonAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //Not in use
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //Not in use
                }
            });
            // The loader is hidden on both the success and the failure path.
            hideLoader("");
        } catch (Exception exc) {
            hideLoader("");
            AppLogger.error(logTag, exc);
        }
    }

    /**
     * A screen started without request data works on an empty request.
     */
    private void prepareRequestData() {
        if (weeklyRequest == null) {
            weeklyRequest = new RSMWeeklyRequestData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Both inputs are saved, so a recreated screen restores the same list and request.
            outState.putSerializable("ReasonList", reasons);
            outState.putSerializable("rsmWeeklyRequestData", weeklyRequest);
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }

    @OnClick(R.id.ivClear)
    public void onClearClicked() {
        // Setting empty text also runs the watcher's onTextChanged, which restores the list. The
        // block below repeats that reset only when reasons exist.
        searchValueEdt.setText("");
        if (!CommonUtils.isCollectionEmpty(reasons)) {
            filteredReasons.clear();
            filteredReasons.addAll(reasons);
            if (reasonAdapter != null) {
                reasonAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.ib_back_arrow)
    void onBackArrowClick() {
        // Finishing without setResult leaves the caller with a cancelled result and no data.
        finish();
    }

    /**
     * Orders reasons by description with String.compareTo. That order is case-sensitive, so "Zeta"
     * sorts before "apple", and a null description throws.
     */
    public class ReasonComparator implements Comparator<RSMReasonData> {

        @Override
        public int compare(RSMReasonData o1, RSMReasonData o2) {
            return compareByDesc(o1, o2);
        }

        public int compareByDesc(RSMReasonData o1, RSMReasonData o2) {
            return o1.getDesc().compareTo(o2.getDesc());
        }
    }

}
