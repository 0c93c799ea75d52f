/*
 * Shows an associate's accrual balances as of a chosen date in a zoomable list. onCreateView finds
 * the associate in RSMRosterAssociateActivity.associatesById by the personId argument, or takes it
 * from saved state. It then shows today's date in DateFormats.usDate2 and starts loadAccruals.
 * Picking a date in the picker, or passing a different associate to setAssociate, loads again.
 * Each load calls requestActivityRefresh first and resetActivityTitle("") when the reply or the
 * failure arrives; a successful reply installs a new AccrualAdapter and switches between the list
 * with its header and the empty-state text.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.adapters.AccrualAdapter;
import com.valmeza.android.storemanager.roster.model.RSMAccrualData;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRosterAccrualFragment extends PrintOptions implements RSMRosterTabFragment {
    private static final String LOG_TAG = "$" + RSMRosterAccrualFragment.class.getSimpleName() + "$";

    private RecyclerView accrualRecycler;
    private TextView balanceDateTv;
    private TextView errorTv;
    private RSMRosterAssociateActivityInterface activityInterface;
    /**
     * Last array the server returned. Each successful reply replaces it, and it is read only to
     * build the adapter and to choose the empty state.
     */
    private RSMAccrualData[] accrualDataMap;
    private LinearLayout headerLayout;
    /**
     * Associate whose balances are requested; its getPersonId is the request key. setAssociate
     * compares it by reference.
     */
    private RSMSchActiveUsersData associate;

    /**
     * activityInterface is stored on the field, not in the arguments, so after recreation it comes
     * only from setInterface. personId is used later as the lookup key in
     * RSMRosterAssociateActivity.associatesById.
     */
    public RSMRosterAccrualFragment newInstance(RSMRosterAssociateActivityInterface activityInterface, int personId, String title) {
        RSMRosterAccrualFragment fragment = new RSMRosterAccrualFragment();
        Bundle args = new Bundle();
        args.putInt("personId", personId);
        args.putString("title", title);
        fragment.activityInterface = activityInterface;
        fragment.setArguments(args);
        fragment.setLabel(title);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rsm_roster_accrual_tab_layout, container, false);
        // Views are looked up in the inner inflated layout, but the zoom wrapper is what this
        // method returns.
        View v = wrapInZoomLayout(view);

        try {
            Bundle bundle = getArguments();
            associate = RSMRosterAssociateActivity.associatesById.get(bundle.getInt("personId"));
            setLabel(bundle.getString("title"));
            // A saved associate overrides the associatesById lookup. After recreation the tab
            // therefore shows the associate last passed to setAssociate, not the one named by the
            // arguments.
            if (savedInstanceState != null && savedInstanceState.containsKey("associate")) {
                associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
            }
            balanceDateTv = (TextView) view.findViewById(R.id.balance_date_tv);
            headerLayout = (LinearLayout) view.findViewById(R.id.header);
            errorTv = (TextView) view.findViewById(R.id.errorTv);
            accrualRecycler = (RecyclerView) view.findViewById(R.id.accrual_recycler);
            accrualRecycler.setLayoutManager(new LinearLayoutManager(context));
            // The selected date lives only as this text. loadAccruals parses it back with the same
            // usDate2 pattern, so both places must use the same format.
            balanceDateTv.setText(new SimpleDateFormat(DateFormats.usDate2).format(new Date(Calendar.getInstance().getTimeInMillis())));
            balanceDateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new RSMDatePickerFragment(context, balanceDateTv, false,
                            2,
                            new RSMDatePickerFragment.DateSelectionListener() {
                                @Override
                                public void onDateSelected(String selectedDate) {
                                    // The new text is set before the reload so that loadAccruals
                                    // reads the picked date rather than the old one.
                                    balanceDateTv.setText(selectedDate);
                                    loadAccruals();
                                }
                            });
                }
            });

            // This runs inside the try. If the arguments are missing or no associate was found,
            // the request throws, the catch below logs it, and nothing is sent.
            loadAccruals();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

        return v;
    }

    /**
     * Sends the request for the current associate at the shown date. StringUtils.reformatDate
     * turns the usDate2 text into an eight-digit year, month, day string. The reply is handled on
     * Retrofit's callback, and each reply replaces the previous adapter.
     */
    private void loadAccruals() {
        StoreManagerApi managerApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
        Call<RSMAccrualData[]> call = managerApi.getAccrualBalanceArray(associate.getPersonId(), StringUtils.reformatDate(balanceDateTv.getText().toString(), DateFormats.usDate2, "yyyyMMdd", context));
        // Called before enqueue so the activity shows its loading state; both onResponse and
        // onFailure end it with resetActivityTitle.
        requestActivityRefresh();
        call.enqueue(new Callback<RSMAccrualData[]>() {
            @Override
            public void onResponse(Call<RSMAccrualData[]> call, Response<RSMAccrualData[]> response) {
                try {
                    // The body is used only when RemoteApi.handleResponse returns false; otherwise
                    // the views stay as they were.
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                        accrualDataMap = response.body();
                        // A new adapter is set on every reply, so rows from an earlier date or
                        // associate do not remain. If the body is null, the length check below
                        // throws into the catch, which logs it, and the title is still reset.
                        accrualRecycler.setAdapter(new AccrualAdapter(context, accrualDataMap));
                        // An empty array hides the list and header and shows errorTv; any other
                        // length does the reverse.
                        if (accrualDataMap.length == 0) {
                            accrualRecycler.setVisibility(View.GONE);
                            headerLayout.setVisibility(View.GONE);
                            errorTv.setVisibility(View.VISIBLE);
                        } else {
                            accrualRecycler.setVisibility(View.VISIBLE);
                            headerLayout.setVisibility(View.VISIBLE);
                            errorTv.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(LOG_TAG, e);
                }
                resetActivityTitle("");
            }

            @Override
            public void onFailure(Call<RSMAccrualData[]> call, Throwable t) {
                resetActivityTitle("");
            }
        });
    }

    @Override
    public void sideBtnClick(String nextAction) {

    }

    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context) {
        // Reference comparison: passing the same object does nothing, while an equal but distinct
        // object reloads. Before the list exists only the field is set, and onCreateView later
        // overwrites it with the associatesById lookup.
        if (this.associate != associate) {
            this.associate = associate;
            if (accrualRecycler != null) {
                loadAccruals();
            }
        }
    }

    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface activityInterface, Context context) {
        // This tab has no side actions, which matches the empty sideBtnClick, so both buttons are
        // turned off.
        activityInterface.enableSideEditBtn(false);
        activityInterface.enableSideAddBtn(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreateView restore this associate in place of the personId lookup.
        outState.putSerializable("associate", associate);
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }
}
