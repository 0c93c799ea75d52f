/*
 * Shows one associate's time-off accrual balances as of a chosen date. On view creation it reads
 * the associate map, the pay-code map and the selected person id from TempDataStore, writes
 * today's date into the balance-date text view and requests the balances. Tapping that date opens
 * a picker whose choice rewrites the text and requests again. Each request reads its date back
 * from that text view, and its callback either fills the recycler with a new adapter and shows the
 * header, or hides both and shows the error text. The adapter uses the shared pay-code map to turn
 * codes into descriptions and paid or unpaid labels.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMAccrualData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members it inherits through PrintOptions: context, setLabel, requestActivityRefresh
 * and clearActivityTitle.
 */
public class RSMRosterAccrualFragment extends PrintOptions
{
    private final static String logTag = "$" + RSMRosterAccrualFragment.class.getSimpleName() + "$";
    @Bind(R.id.tv_balance_date)
    TextView mBalanceDataTv;
    @Bind(R.id.errorTv)
    TextView mErrorTv;
    @Bind(R.id.accrual_recycler)
    RecyclerView mAccrualBalanceList;
    @Bind(R.id.accrualBalHdrLL)
    LinearLayout mAccrualBalHdrLL;
    /**
     * Set once in onCreateView and reused by every later reload, including those started from the
     * date picker.
     */
    private RSMSchActiveUsersData selectedPerson;
    /**
     * Keyed by time-off code; the adapter reads it on each row bind to pick the description and
     * the paid or unpaid label.
     */
    private Map<String, RSMPayCodeData> payCodes;

    /**
     * Only the label is set; no arguments bundle is used, because the person and lookup maps come
     * from TempDataStore when the view is created.
     */
    public static RSMRosterAccrualFragment newInstance(String label)
    {
        final RSMRosterAccrualFragment fragment = new RSMRosterAccrualFragment();
        fragment.setLabel(label);
        return fragment;
    }

    /**
     * Everything after inflation sits in one try block, so a failure at any step is logged and the
     * inflated layout is still returned, with the remaining setup and the first request skipped.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.rsm_roster_accrual_bal_activity, container, false);
        try {
            ButterKnife.bind(this, view);
            // When hosted by the roster operation activity, its add button is hidden while this
            // screen is shown.
            if (getActivity() instanceof RSMRosterOperationActivity)
                ((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
            Type type = new TypeToken<Map<Integer, RSMSchActiveUsersData>>()
            {
            }.getType();
            // The two TypeTokens carry the full generic map types to TempDataStore so that the
            // stored objects come back with their keys and values typed.
            Map<Integer, RSMSchActiveUsersData> associates = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(type, "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            Type type2 = new TypeToken<Map<String, RSMPayCodeData>>()
            {
            }.getType();
            payCodes = (Map<String, RSMPayCodeData>) TempDataStore.getInstance().getObject(type2, "PAY_CODE_DESC");
            int selectedEmpId = TempDataStore.getInstance().getInt("SELECTED_PERSON_ID");
            // If the stored id has no entry, selectedPerson is null; the request in loadAccruals
            // then throws on getPersonId and ends in its catch, which logs and calls
            // clearActivityTitle.
            selectedPerson = associates.get(selectedEmpId);
            mAccrualBalanceList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mAccrualBalanceList.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()), RecyclerView.VERTICAL));
            // The text view holds the query date, written in the usDate2 format; loadAccruals
            // reformats this same text to yyyyMMdd, so the display and the request always agree.
            mBalanceDataTv.setText(new SimpleDateFormat(DateFormats.usDate2).format(new Date(Calendar.getInstance().getTimeInMillis())));
            loadAccruals(selectedPerson);
        } catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
        return view;
    }

    @OnClick(R.id.tv_balance_date)
    public void onAccrualDateClick()
    {
        try {
            // The listener receives the chosen date as a yyyyMMdd string, which is turned into
            // usDate2 text before the reload.
            DatePickerPopup datePickerPopup = new DatePickerPopup(getActivity(), mBalanceDataTv, DateFormats.usDate2, true, 0, 0, new DatePickerPopup.OnDateSelectedListener()
            {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onDateSelected(String dt)
                {
                    try {

                        Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dt);
                        String parsedCurrentDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(date);
                        mBalanceDataTv.setText(parsedCurrentDate);
                        // Must come after setText, because loadAccruals takes its date from the
                        // text view.
                        loadAccruals(selectedPerson);
                    } catch (Exception e)
                    {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Every path after requestActivityRefresh ends in a clearActivityTitle call: after a handled
     * response, on failure, or in whichever catch fires.
     */
    private void loadAccruals(RSMSchActiveUsersData selectedPerson)
    {
        try {
            requestActivityRefresh();
            StoreManagerApi apiManager = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // The call is asynchronous; Retrofit on Android delivers the callbacks on the main
            // thread, which is why they may change view visibility directly.
            apiManager.getAccrualBalanceList(selectedPerson.getPersonId(), CommonUtils.reformatDate(mBalanceDataTv.getText().toString(), DateFormats.usDate2, "yyyyMMdd", getActivity())).enqueue(new Callback<List<RSMAccrualData>>()
            {
                @Override
                public void onResponse(@NonNull Call<List<RSMAccrualData>> call, @NonNull Response<List<RSMAccrualData>> response)
                {
                    try {
                        // The body is inspected only when handleResponse returns false; otherwise
                        // the list, header and error views keep their current state.
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true}))
                        {
                            if (!CommonUtils.isCollectionEmpty(response.body()))
                            {
                                mErrorTv.setVisibility(View.GONE);
                                mAccrualBalHdrLL.setVisibility(View.VISIBLE);
                                mAccrualBalanceList.setVisibility(View.VISIBLE);
                                // A fresh adapter replaces any earlier one, so rows from a
                                // previous date never mix with the new result.
                                RSMRosterAccrualAdapter adapter = new RSMRosterAccrualAdapter(response.body());
                                mAccrualBalanceList.setAdapter(adapter);
                            } else
                            {
                                // An empty result uses the same layout state as a failed call:
                                // list and header hidden, error text shown.
                                mAccrualBalanceList.setVisibility(View.GONE);
                                mAccrualBalHdrLL.setVisibility(View.GONE);
                                mErrorTv.setVisibility(View.VISIBLE);
                            }
                        }
                        clearActivityTitle();
                    } catch (Exception e)
                    {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<RSMAccrualData>> call, @NonNull Throwable t)
                {
                    try {
                        // The Throwable is wrapped in an Exception so it fits the logger's
                        // Exception parameter.
                        AppLogger.error(logTag, new Exception(t));
                        mAccrualBalanceList.setVisibility(View.GONE);
                        mAccrualBalHdrLL.setVisibility(View.GONE);
                        mErrorTv.setVisibility(View.VISIBLE);
                        clearActivityTitle();
                    } catch (Exception e)
                    {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e)
        {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * An inner, non-static class, so it reads the fragment's payCodes map and resources on each
     * bind.
     */
    public class RSMRosterAccrualAdapter extends RecyclerView.Adapter<RSMRosterAccrualAdapter.MyViewHolder>
    {
        private List<RSMAccrualData> accruals;

        RSMRosterAccrualAdapter(List<RSMAccrualData> accrualData)
        {
            accruals = accrualData;
        }

        @NonNull
        @Override
        public RSMRosterAccrualAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_accrual_bal_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
        {
            try {
                RSMAccrualData accrualData = accruals.get(position);
                // A description is shown only when the pay-code entry points back to the same
                // code: if its accrual bank is non-blank it must equal the code, otherwise its pay
                // code must. For example, an entry under VAC whose accrual bank is VAC shows its
                // description, while one whose accrual bank is SICK leaves the reason text unset.
                if (!CommonUtils.isMapEmpty(payCodes) && payCodes.containsKey(accrualData.getTmoffCd()))
                {
                    if (!CommonUtils.isNullOrBlank(payCodes.get(accrualData.getTmoffCd()).getAccrualBank()))
                    {
                        if (accrualData.getTmoffCd().equals(payCodes.get(accrualData.getTmoffCd()).getAccrualBank()))
                            holder.mReasonTv.setText(payCodes.get(accrualData.getTmoffCd()).getDescription());

                    } else if (!CommonUtils.isNullOrBlank(payCodes.get(accrualData.getTmoffCd()).getPayCode()))
                    {
                        if (accrualData.getTmoffCd().equals(payCodes.get(accrualData.getTmoffCd()).getPayCode()))
                            holder.mReasonTv.setText(payCodes.get(accrualData.getTmoffCd()).getDescription());
                    }
                    // Only the exact category PAID selects the first label; any other value, null
                    // included, selects the second.
                    if ("PAID".equals(payCodes.get(accrualData.getTmoffCd()).getPayCodeCat()))
                        holder.mPaidUnpaidTv.setText(getResources().getString(R.string.R_1000000000840));
                    else
                        holder.mPaidUnpaidTv.setText(getResources().getString(R.string.R_1000000000841));
                } else
                {
                    // With no map or no entry for the code, the raw code is shown and the paid or
                    // unpaid text is blanked.
                    holder.mReasonTv.setText(accrualData.getTmoffCd());
                    holder.mPaidUnpaidTv.setText("");
                }
                holder.mUnitTv.setText(accrualData.getUnitUsage());
                // Formatting with %s turns any value type into text and prints null as the word
                // null instead of throwing.
                holder.mTotalTv.setText(String.format("%s", accrualData.getTotal()));
                holder.mUsedTv.setText(String.format("%s", accrualData.getUsed()));
                holder.mBalanceTv.setText(String.format("%s", accrualData.getBalance()));
                // Zero marks a missing award date and shows a fixed string; any other value is
                // read as epoch milliseconds in the device time zone.
                if (accrualData.getNextAwardDate() != 0)
                {
                    Calendar calAward = Calendar.getInstance();
                    calAward.setTimeInMillis(accrualData.getNextAwardDate());

                    holder.mNextAccrualDateTv.setText(new SimpleDateFormat(DateFormats.usDate2).format(calAward.getTime()));
                } else
                {
                    holder.mNextAccrualDateTv.setText(getResources().getString(R.string.R_1000000000945));
                }
            } catch (Exception e)
            {
                AppLogger.error(logTag, e);
            }

        }

        @Override
        public int getItemCount()
        {
            return accruals.size();
        }


        /**
         * Binding happens once per holder in the constructor, so onBindViewHolder only writes text
         * into views that already exist.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            @Bind(R.id.reason_tv)
            TextView mReasonTv;
            @Bind(R.id.paid_unpaid_tv)
            TextView mPaidUnpaidTv;
            @Bind(R.id.unit_tv)
            TextView mUnitTv;
            @Bind(R.id.total_tv)
            TextView mTotalTv;
            @Bind(R.id.used_tv)
            TextView mUsedTv;
            @Bind(R.id.balance_tv)
            TextView mBalanceTv;
            @Bind(R.id.next_accrual_date_tv)
            TextView mNextAccrualDateTv;

            public MyViewHolder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }

        }
    }

}
