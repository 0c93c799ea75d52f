/*
 * Shows leave balances in a zoomable list, reading the list and a reason-code lookup from the
 * shared TempDataStore. onCreateView inflates and binds the layout, reads the request data
 * argument that newInstance stored, loads both cached objects and calls populateList, which shows
 * either the list or an error message. onLeaveBalancesLoaded handles a later delivery of balances
 * by caching them under the same key and rebuilding the adapter. It depends on onCreateView having
 * already set requestData and reasonCodes.
 */
package com.valmeza.android.storemanager.requests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requests.adapter.RSMLeaveBalanceListAdapter;
import com.valmeza.android.storemanager.requests.callbacks.LeaveBalanceCallback;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits setLabel and wrapInZoomLayout, which are used below, and receives loaded balances
 * through LeaveBalanceCallback.
 */
public class RSMLeaveBalanceFragment extends PrintOptions implements LeaveBalanceCallback
{
    /**
     * The log tag wraps the simple class name in dollar signs, giving "$RSMLeaveBalanceFragment$".
     */
    private static final String logTag = "$" + RSMLeaveBalanceFragment.class.getSimpleName() + "$";

    @Bind(R.id.leave_balance_list) RecyclerView mLeaveBalanceLV;
    @Bind(R.id.err_leave_requests) TextView mErrRequestTV;
    @Bind(R.id.leave_bal_hdr) LinearLayout mLeaveBalHdrLL;
    /**
     * Read back from the REQUEST_DATA argument. Its request type selects which inner reason-code
     * map is handed to the adapter.
     */
    private RSMWeeklyRequestData requestData;
    /**
     * Keyed by request type, each value an inner String-to-String map. It is loaded from
     * TempDataStore under ALL_REASON_CODE_MAP.
     */
    private HashMap<String, Map<String, String>> reasonCodes;
    private List<RSMLeaveBalanceData> leaveBalances;

    /**
     * Builds a fresh fragment rather than configuring this one. The title goes to setLabel, and
     * the weekly request data is serialized under REQUEST_DATA in the arguments bundle, which
     * survives fragment recreation and is read back in onCreateView.
     */
    public RSMLeaveBalanceFragment newInstance(String title, RSMWeeklyRequestData weeklyRequestData)
    {
        final RSMLeaveBalanceFragment fragment = new RSMLeaveBalanceFragment();
        Bundle data = new Bundle();

        fragment.setLabel(title);
        data.putSerializable("REQUEST_DATA", weeklyRequestData);

        fragment.setArguments(data);

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates without attaching to container, because the fragment framework attaches the
        // view that is returned.
        View view = inflater.inflate(R.layout.leave_balance_fragment, container, false);

        // Binding uses the inner inflated view, but the zoom wrapper is what is returned and
        // displayed.
        View zoomView = wrapInZoomLayout(view);

        // Any exception during binding, the unchecked casts or populating is logged and swallowed.
        // The fragment still returns its view, possibly with empty or partly set-up widgets.
        try
        {
            ButterKnife.bind(this, view);

            // Creating a LinearLayoutManager Object to Set to RecyclerView
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            mLeaveBalanceLV.setLayoutManager(mLayoutManager);

            mLeaveBalanceLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            Bundle data = getArguments();

            // Without arguments, requestData stays null, and populateList then fails on
            // getRequestType whenever balances exist.
            if (data != null)
            {
                requestData = (RSMWeeklyRequestData) data.getSerializable("REQUEST_DATA");
            }

            // TempDataStore entries are looked up by type plus key, and the anonymous TypeToken
            // subclass keeps the full generic List type. The cast assumes the entry was stored
            // under the same type, as onLeaveBalancesLoaded does.
            leaveBalances = (List<RSMLeaveBalanceData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMLeaveBalanceData>>()
            {}.getType(), "LEAVE_BALANCE_LIST");

            reasonCodes = (HashMap<String, Map<String, String>>) TempDataStore.getInstance()
                                                                          .getObject(
                                                                              new TypeToken<HashMap<String, Map<String, String>>>()
                                                                              {}.getType(),
                                                                              "ALL_REASON_CODE_MAP");

            populateList();
        }
        catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }

        return zoomView;
    }

    private void populateList()
    {
        // With balances, the list is shown with an adapter that gets the reason codes for this
        // request's type. Otherwise the header and list are hidden and the error text is shown.
        // Neither this method nor onLeaveBalancesLoaded ever makes the header visible again.
        if (!UrlSettings.isEmptyList(leaveBalances))
        {
            mErrRequestTV.setVisibility(View.GONE);
            mLeaveBalanceLV.setVisibility(View.VISIBLE);
            // Creating a LinearLayoutManager Object to Set to RecyclerView
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            mLeaveBalanceLV.setLayoutManager(mLayoutManager);

            mLeaveBalanceLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            final RSMLeaveBalanceListAdapter leaveBalanceListAdapter = new RSMLeaveBalanceListAdapter(getActivity(), leaveBalances,
                                                                                                      reasonCodes.get(
                                                                                                          requestData.getRequestType()));

            mLeaveBalanceLV.setAdapter(leaveBalanceListAdapter);
        }
        else
        {
            mLeaveBalHdrLL.setVisibility(View.GONE);
            mLeaveBalanceLV.setVisibility(View.GONE);
            mErrRequestTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-empty results are cached under LEAVE_BALANCE_LIST, so a later onCreateView shows them,
     * and are displayed with a new adapter on the layout manager set earlier. The leaveBalances
     * field itself is not updated. This must run after onCreateView has bound the views and set
     * requestData and reasonCodes. Unlike onCreateView, nothing here catches a failure.
     */
    @Override public void onLeaveBalancesLoaded(List<RSMLeaveBalanceData> dayOffRequests)
    {
        if (!UrlSettings.isEmptyList(dayOffRequests))
        {
            TempDataStore.getInstance()
                         .putObject(new TypeToken<List<RSMLeaveBalanceData>>()
                         {
                         }.getType(), "LEAVE_BALANCE_LIST", dayOffRequests);

            mErrRequestTV.setVisibility(View.GONE);
            mLeaveBalanceLV.setVisibility(View.VISIBLE);

            final RSMLeaveBalanceListAdapter leaveBalanceListAdapter = new RSMLeaveBalanceListAdapter(getActivity(), dayOffRequests,
                                                                                                      reasonCodes.get(
                                                                                                          requestData.getRequestType()));

            mLeaveBalanceLV.setAdapter(leaveBalanceListAdapter);
        }
        else
        {
            // Empty or missing results switch the screen to the error message, the same as the
            // empty branch of populateList.
            mLeaveBalHdrLL.setVisibility(View.GONE);
            mLeaveBalanceLV.setVisibility(View.GONE);
            mErrRequestTV.setVisibility(View.VISIBLE);
        }
    }
}
