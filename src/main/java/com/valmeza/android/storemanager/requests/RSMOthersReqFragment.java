/*
 * Shows other requests from the shared TempDataStore in a zoomable list. onCreateView inflates and
 * binds the layout. populateList then reads the cached list stored under OTHER_REQUEST_DATA and
 * shows either the list with its header or an error message. The weekly request data passed to
 * newInstance is kept in the arguments bundle.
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
import com.valmeza.android.storemanager.requests.adapter.RSMOthersReqListAdapter;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMOthersReqFragment extends PrintOptions
{
    private static final String logTag = "$" + RSMOthersReqFragment.class.getSimpleName() + "$";
    @Bind(R.id.others_request_list) RecyclerView mOhtersRequestLV;
    @Bind(R.id.err_other_requests) TextView mErrOtherRequests;
    @Bind(R.id.other_req_hdr) LinearLayout mOtherReqHdr;

    /**
     * Creates a new fragment, giving the title to setLabel and serializing the weekly request data
     * into its arguments under REQUEST_DATA. The instance this is called on is left unchanged.
     */
    public RSMOthersReqFragment newInstance(String title, RSMWeeklyRequestData weeklyRequestData)
    {
        final RSMOthersReqFragment fragment = new RSMOthersReqFragment();
        Bundle data = new Bundle();

        fragment.setLabel(title);
        data.putSerializable("REQUEST_DATA", weeklyRequestData);

        fragment.setArguments(data);

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.others_requests_fragment, container, false);

        // Binding uses the inner inflated view, but the zoom wrapper is what is returned and
        // displayed.
        View zoomView = wrapInZoomLayout(view);

        // A binding failure or any exception from populateList is logged and swallowed, so the
        // wrapper is still returned.
        try
        {
            ButterKnife.bind(this, view);
            populateList();
        }
        catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }

        return zoomView;
    }

    /**
     * The layout manager and divider are set only when there is data to show. The non-empty branch
     * also makes the header visible again, so each call sets the visibility of all three widgets.
     */
    private void populateList() throws Exception
    {
        // The lookup key combines the generic List type, kept by the anonymous TypeToken, with
        // OTHER_REQUEST_DATA, and the unchecked cast assumes the entry was stored with that type.
        final List<RSMOthersReqData> otherRequests = (List<RSMOthersReqData>) TempDataStore.getInstance()
                                                                                          .getObject(
                                                                                              new TypeToken<List<RSMOthersReqData>>()
                                                                                              {}.getType(),
                                                                                              "OTHER_REQUEST_DATA");

        if (!UrlSettings.isEmptyList(otherRequests))
        {
            mOtherReqHdr.setVisibility(View.VISIBLE);
            mOhtersRequestLV.setVisibility(View.VISIBLE);
            mErrOtherRequests.setVisibility(View.GONE);

            // Creating a LinearLayoutManager Object to Set to RecyclerView
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            mOhtersRequestLV.setLayoutManager(mLayoutManager);

            mOhtersRequestLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            final RSMOthersReqListAdapter otherRequestsAdapter = new RSMOthersReqListAdapter(getActivity(), otherRequests);

            mOhtersRequestLV.setAdapter(otherRequestsAdapter);
        }
        else
        {
            // Empty or absent data hides the header and the list and shows the error text instead.
            mOtherReqHdr.setVisibility(View.GONE);
            mOhtersRequestLV.setVisibility(View.GONE);
            mErrOtherRequests.setVisibility(View.VISIBLE);
        }
    }
}
