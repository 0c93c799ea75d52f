/*
 * Shows a unit's pay alerts in a list and lets the user fix or inspect one. newInstance packs the
 * week and selected dates into arguments. onCreateView binds the views, creates the loader and
 * reads the associate map from TempDataStore. onActivityCreated builds the timecard service and
 * asks the loader for alerts, which arrive in onPayAlertsLoaded. A fix-it click fetches action
 * sets for the current week and only then submits the fix with the first set, whose callbacks may
 * open the associate details screen and finish the host activity.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.adapter.RSMPayAlertsAdapter;
import com.valmeza.android.storemanager.schedule.callback.PayAlertsListener;
import com.valmeza.android.storemanager.schedule.model.RSMPayAlertsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardFixItActionSetData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMPayAlertsFragment extends PrintOptions implements PayAlertsListener, RSMPayAlertsAdapter.PayAlertActionListener {
    private static final String TAG = "$" + RSMPayAlertsFragment.class.getSimpleName() + "$";
    /**
     * Created in onCreateView and used in onActivityCreated, so the view must exist before alerts
     * are requested; results come back through onPayAlertsLoaded.
     */
    PayAlertsLoader presenter;
    @Bind(R.id.payAlertRecyclerView)
    RecyclerView mPayAlertListView;
    @Bind(R.id.payAlertsErrTV)
    TextView mPayAlertsErrTV;
    /**
     * Filled from the arguments in onActivityCreated. In daily mode, selectedDate is compared as a
     * string with each alert's error date.
     */
    private String weekStartDate, weekEndDate, selectedDate;
    /**
     * Built in onActivityCreated; the fix-it calls depend on it, so they need that callback to
     * have run first.
     */
    private TimecardApi timecardService;
    /**
     * Maps a person id to an associate record. A person missing from the map yields null, and that
     * null is what goes into the details bundle.
     */
    private Map<Integer, RSMSchActiveUsersData> associateDetailsMap;
    /**
     * Replaced by each action-set response; submitFixIt uses only the first element.
     */
    private List<RSMTimecardFixItActionSetData> actionSets = new ArrayList<>();


    /**
     * The dates are stored under the same keys that onActivityCreated reads back; the four counts
     * are stored beside them.
     */
    public static RSMPayAlertsFragment newInstance(String title, String selectedDate, String weekStartDate, String weekEndDate,
                                                   int openShiftCt, int requestCt, int schedNoteCt, int payAlertCt) {
        RSMPayAlertsFragment rsmPayAlertsFragment = new RSMPayAlertsFragment();
        rsmPayAlertsFragment.setLabel(title);
        Bundle args = new Bundle();
        args.putString("START_DATE", weekStartDate);
        args.putString("SELECTED_DATE", selectedDate);
        args.putString("END_DATE", weekEndDate);
        args.putInt("OPEN_SHIFT_COUNT", openShiftCt);
        args.putInt("REQUEST_COUNT", requestCt);
        args.putInt("SCHEDULE_NOTES_COUNT", schedNoteCt);
        args.putInt("PAY_ALERTS_COUNT", payAlertCt);
        rsmPayAlertsFragment.setArguments(args);
        return rsmPayAlertsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_alerts_fragment, container, false);
        // ButterKnife binds against the inflated layout, while the zoom wrapper is what gets
        // returned as the fragment's root view.
        View wrapped = wrapInZoomLayout(view);
        ButterKnife.bind(this, view);
        notifyActivityAttached(getActivity());
        presenter = new PayAlertsLoader(getActivity());
        TypeToken<Map<Integer, RSMSchActiveUsersData>> mapType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        };
        // Raw cast to Map, with the TypeToken handing getObject the full generic type of the
        // stored map.
        associateDetailsMap = (Map) TempDataStore.getInstance().getObject(mapType.getType(), "ASSOCIATE_MAP");
        return wrapped;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception here is logged and clears the title, and then no alerts are requested.
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                weekStartDate = bundle.getString("START_DATE");
                weekEndDate = bundle.getString("END_DATE");
                selectedDate = bundle.getString("SELECTED_DATE");
            }
            timecardService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            presenter.loadPayAlerts(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDate,
                    weekEndDate, RSMPayAlertsFragment.this);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
            clearActivityTitle();
        }
    }

    @Override
    public void onPayAlertsLoaded(List<RSMPayAlertsData> payAlertList) {
        // A null or empty list goes straight to the else branch, which shows the error text.
        if (!StringUtils.isCollectionEmpty(payAlertList)) {
            List<RSMPayAlertsData> newPayAlertsDataList = new ArrayList<>();
            mPayAlertListView.setVisibility(View.VISIBLE);
            mPayAlertsErrTV.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mPayAlertListView.setLayoutManager(layoutManager);
            mPayAlertListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // Daily mode keeps only the alerts whose error date equals selectedDate, while weekly
            // mode keeps the whole list. For example, three alerts with one on the selected date
            // leave a one-item list.
            if (!TempDataStore.getInstance().getBoolean("IS_WEEKLY")) { //show pay alerts for one day
                for (RSMPayAlertsData payAlertsData : payAlertList) {
                    if (payAlertsData.getErrorDate().equals(selectedDate)) {
                        newPayAlertsDataList.add(payAlertsData);
                    }
                }
                payAlertList = newPayAlertsDataList;
            }
            // Filtering can empty the list, so the size is checked again and the error text is
            // shown if nothing is left.
            if (payAlertList.size() > 0) {
                // Sorts the list in place before the adapter receives it.
                Collections.sort(payAlertList, new ErrorDateComparator());
                RSMPayAlertsAdapter adapter = new RSMPayAlertsAdapter(getActivity(), payAlertList, this);
                mPayAlertListView.setAdapter(adapter);
                mPayAlertsErrTV.setVisibility(View.GONE);
                mPayAlertListView.setVisibility(View.VISIBLE);
            } else {
                mPayAlertsErrTV.setVisibility(View.VISIBLE);
                mPayAlertListView.setVisibility(View.GONE);
            }
            clearActivityTitle();
        } else {
            clearActivityTitle();
            mPayAlertsErrTV.setVisibility(View.VISIBLE);
            mPayAlertListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAlertSelected(RSMPayAlertsData fixItData) {

    }

    @Override
    public void onFixItClicked(final RSMPayAlertsData payAlertsData) {
        fetchFixItActions(payAlertsData);
    }

    private void fetchFixItActions(final RSMPayAlertsData payAlertsData) {
        try {
            // The week bounds come from today's date through CommonUtils, not from weekStartDate
            // or weekEndDate. Each bound is formatted as yyyyMMdd, which is all digits, so
            // parseInt gives an integer whose numeric order follows calendar order.
            final String FORMAT_DATE = "yyyyMMdd";
            Date startOfWeek = CommonUtils.startOfWeek(new Date());
            SimpleDateFormat dateFormatter = new SimpleDateFormat(FORMAT_DATE, Locale.getDefault());
            int startDate = Integer.parseInt(dateFormatter.format(startOfWeek));

            Date endOfWeek = CommonUtils.endOfWeek(startOfWeek);
            dateFormatter = new SimpleDateFormat(FORMAT_DATE, Locale.getDefault());
            int endDate = Integer.parseInt(dateFormatter.format(endOfWeek));
            String unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            Call<List<RSMTimecardFixItActionSetData>> getActionSetCall = timecardService.getFixItActionSets(unitId, startDate, endDate);
            // Runs asynchronously. The submit is chained inside onResponse so that it sees the
            // freshly fetched actionSets.
            getActionSetCall.enqueue(new Callback<List<RSMTimecardFixItActionSetData>>() {
                @Override
                public void onResponse(Call<List<RSMTimecardFixItActionSetData>> call,
                                       Response<List<RSMTimecardFixItActionSetData>> response) {
                    // The body is used without a status check. A null or empty body makes get(0)
                    // in submitFixIt throw, which sends the flow into that method's catch block.
                    actionSets = response.body();
                    submitFixIt(payAlertsData);
                    clearActivityTitle();
                }

                @Override
                public void onFailure(Call<List<RSMTimecardFixItActionSetData>> call, Throwable t) {
                    // A failed fetch only logs and clears the title; no fix is submitted.
                    AppLogger.warn(TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception ex) {
            // Synchronous errors here, such as a null service before onActivityCreated, are only
            // logged.
            AppLogger.error(TAG, ex);
        }
    }

    private void submitFixIt(final RSMPayAlertsData payAlertsData) {
        try {
            // The timecard id string is parsed to an Integer, so a non-numeric id throws here and
            // goes to the catch block below.
            Call<JsonObject> fixItCall = timecardService.fixWarning(Integer.valueOf(payAlertsData.getTimecardId()), payAlertsData.getSeqNo(),
                    actionSets.get(0).getActionSetCode());
            fixItCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse returns false, the body text goes to extractMessage.
                        // A non-blank message opens the details for the alert's person and is
                        // posted as a MessageEvent.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String error = response.body().toString();
                            String errMessage = RemoteApi.extractMessage(getActivity(), error);

                            if (!UrlSettings.isBlankString(errMessage)) {
                                Intent intent = new Intent(getActivity(), RSMTimecardAssociateDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("AssociateDetails", associateDetailsMap.get(payAlertsData.getPersonId()));
                                bundle.putString("START_DATE", String.valueOf(weekStartDate));
                                bundle.putString("END_DATE", String.valueOf(weekEndDate));
                                intent.putExtras(bundle);
                                startActivity(intent);
                                EventBus.getDefault().post(new MessageEvent(true, errMessage, false));
                            }
                        }
                        // Reached on both branches, so every response handled without an exception
                        // finishes the host activity.
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception ex) {
                        // An exception in this handler, for example a null body, resets the title
                        // but leaves the activity open.
                        resetActivityTitle("");
                        AppLogger.error(TAG, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure posts the failure string as a MessageEvent and opens the
                    // associate details with the same bundle keys as the message branch above.
                    getActivity().finish();
                    AppLogger.warn(TAG, t.getMessage());
                    clearActivityTitle();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                    Intent intent = new Intent(getActivity(), RSMTimecardAssociateDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("AssociateDetails", associateDetailsMap.get(payAlertsData.getPersonId()));
                    bundle.putString("START_DATE", String.valueOf(weekStartDate));
                    bundle.putString("END_DATE", String.valueOf(weekEndDate));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        } catch (Exception ex) {
            // Synchronous errors, including a bad timecard id or an empty action-set list, take
            // the same route as a network failure: log, event, details screen, finish.
            AppLogger.error(TAG, ex);
            getActivity().finish();
            clearActivityTitle();
            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
            Intent intent = new Intent(getActivity(), RSMTimecardAssociateDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AssociateDetails", associateDetailsMap.get(payAlertsData.getPersonId()));
            bundle.putString("START_DATE", String.valueOf(weekStartDate));
            bundle.putString("END_DATE", String.valueOf(weekEndDate));
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDetailsClicked(RSMPayAlertsData payAlertsData) {
        // Opens the associate details without finishing the activity; the associate is looked up
        // in the map by person id.
        Intent intent = new Intent(getActivity(), RSMTimecardAssociateDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AssociateDetails", associateDetailsMap.get(payAlertsData.getPersonId()));
        bundle.putString("weekStartDate", weekStartDate);
        bundle.putString("weekEndDate", weekEndDate);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /** Sorts pay alerts by error date, newest first. */
    public class ErrorDateComparator implements Comparator {
        /**
         * Raw Comparator, so each argument is cast, and an element that is not an RSMPayAlertsData
         * throws ClassCastException.
         */
        public int compare(Object o1, Object o2) {
            return compareErrorDates((RSMPayAlertsData) o1, (RSMPayAlertsData) o2);
        }

        public int compareErrorDates(RSMPayAlertsData e1, RSMPayAlertsData e2) {
            // Swapping the arguments reverses String.compareTo, so the greater string sorts first.
            // A null error date on either alert throws.
            return e2.getErrorDate().compareTo(e1.getErrorDate());
        }
    }
}
