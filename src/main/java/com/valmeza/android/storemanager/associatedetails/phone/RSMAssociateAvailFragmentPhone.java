/*
 * Shows an associate's availability for the week containing the stored selected date. newInstance
 * puts the profile data into the arguments bundle. onCreateView reads it back, builds the week's
 * date list, sets the three header rows from stored flags and fills the shift list. Any exception
 * in that sequence is logged and the view is still returned, so the screen can appear partly
 * filled.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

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

import com.valmeza.android.storemanager.associatedetails.adapter.RSMAssociateAvailAdapterPhone;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <h1>RSMAssociateAvailFragmentPhone</h1>
 *
 * <p>This class extends {@link BaseFragment}, used to show associate availability </p>
 */

public class RSMAssociateAvailFragmentPhone extends PrintOptions {
    /**
     * The simple class name wrapped in dollar signs, used as the tag for every log entry from this
     * class.
     */
    private static final String logTag = "$" + RSMAssociateAvailFragmentPhone.class.getSimpleName() + "$";
    private RSMSchActiveUsersData activeUsersData;
    private List<String> selectedDates;
    @Bind(R.id.base_header)
    LinearLayout mBaseHeader;
    @Bind(R.id.pref_header)
    LinearLayout mPrefHeader;
    @Bind(R.id.onCall_header)
    LinearLayout mOnCallHeader;
    @Bind(R.id.rv_shiftsList)
    RecyclerView mShiftsList;
    @Bind(R.id.err_availability)
    TextView mErrAvailability;

    public static RSMAssociateAvailFragmentPhone newInstance(String title, RSMSchActiveUsersData profileDetails) {
        RSMAssociateAvailFragmentPhone availFragmentPhone = new RSMAssociateAvailFragmentPhone();
        availFragmentPhone.setLabel(title);
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView; putSerializable requires the profile
        // data to be Serializable.
        args.putSerializable("PROFILE_DETAILS", profileDetails);
        availFragmentPhone.setArguments(args);
        return availFragmentPhone;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.rsm_associate_avail_fragment_phone, container, false);
        // The wrapper is what gets returned, but binding uses rootView because the bound ids
        // belong to the inflated layout.
        View view = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            // Without arguments activeUsersData stays null, and setupShiftsList then throws inside
            // this try, so the list is left empty.
            if (bundle != null) {
                activeUsersData = (RSMSchActiveUsersData) bundle.getSerializable("PROFILE_DETAILS");
            }

            // The stored string is parsed as yyyyMMdd twice, once per bound; a missing or
            // malformed value makes parse throw, which skips header and list setup.
            Date startOfWeek = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
            Date endOfWeek = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
            selectedDates = CommonUtils.listDates(startOfWeek, endOfWeek);

            // selectedDates must be set before setupShiftsList runs, since the adapter receives it
            // at construction.
            updateHeaderVisibility();
            setupShiftsList();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }

    /**
     * Each of the three headers is shown only when its flag is true; GONE removes it from layout,
     * so the remaining headers close the gap.
     */
    private void updateHeaderVisibility() {
        if (TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
            mBaseHeader.setVisibility(View.VISIBLE);
        } else {
            mBaseHeader.setVisibility(View.GONE);
        }

        if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
            mPrefHeader.setVisibility(View.VISIBLE);
        } else {
            mPrefHeader.setVisibility(View.GONE);
        }

        if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
            mOnCallHeader.setVisibility(View.VISIBLE);
        } else {
            mOnCallHeader.setVisibility(View.GONE);
        }
    }


    /**
     * Needs mShiftsList bound and activeUsersData and selectedDates already set by onCreateView;
     * calling it earlier fails on a null reference.
     */
    public void setupShiftsList() {
        Map<String, RSMDayInfoData> dayInfoData = activeUsersData.getContextinfo().getDayInfoData();

        // With no orientation given, LinearLayoutManager lays the rows out vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mShiftsList.setLayoutManager(linearLayoutManager);

        // The adapter gets the whole per-day map together with the week's dates.
        RSMAssociateAvailAdapterPhone availAdapter = new RSMAssociateAvailAdapterPhone(getActivity(),
                dayInfoData, selectedDates);
        mShiftsList.setAdapter(availAdapter);
    }
}
