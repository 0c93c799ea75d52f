/*
 * Shows a timecard's special-pay entries in a list and lets the user ask for one entry to be
 * deleted. onCreateView binds the views, reads the cached timecard details and the week start date
 * argument, then loadSpecialPays turns each special pay into a row map and attaches an adapter. On
 * tablets the rows start with a header row. On phones the rows can be filtered to one date, and a
 * sticky header decoration groups them by segment date. The adapter calls delete, whose confirm
 * button builds a request for that one special pay, and submitAddMeal sends it and reports errors
 * on the EventBus. Both delete and submitAddMeal depend on timecardDetails and weekStartDate,
 * which onCreateView sets.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.adapter.SpecialPayAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAddMealData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardSpecialPaysData;
import com.valmeza.android.storemanager.timecard.model.SpecialPay;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardSpecialPayFragment extends PrintOptions implements SpecialPayAdapter.DeleteListener {

    /**
     * TAG wraps the simple class name in dollar signs and is passed to every AppLogger call in
     * this class.
     */
    private static final String TAG = "$" + RSMTimecardSpecialPayFragment.class.getSimpleName() + "$";

    /**
     * Set by the generated view binder during ButterKnife.bind in onCreateView, and null before
     * that and after unbind.
     */
    @Bind(R.id.splPayRecylcerView)
    RecyclerView splPayRecylcerView;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;

    private RSMTimecardDetailsData timecardDetails;
    /**
     * Row models for the adapter. Each map has "isHeader", and rows that are not headers also hold
     * one RSMTimecardSpecialPaysData under "specialPayData".
     */
    private List<Map<String, Object>> specialPayItems = new ArrayList<>();
    /**
     * Read from the "weekStartDate" argument and later passed through Integer.parseInt for the
     * delete call, so it must hold only digits.
     */
    private String weekStartDate;

    /**
     * Builds and returns a new fragment instead of setting up this one. The label goes through
     * setLabel, and selDate is stored as the "weekStartDate" argument that onCreateView reads
     * back.
     */
    public RSMTimecardSpecialPayFragment newInstance(String label, String selDate) {

        RSMTimecardSpecialPayFragment fragment = new RSMTimecardSpecialPayFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        args.putString("weekStartDate", selDate);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.timecard_details_spl_pay_fragment, container, false);
        // The wrapped view is what this method returns, while ButterKnife binds against rootView,
        // where the ids live.
        final View childView = wrapInZoomLayout(rootView);

        // Any exception here is only logged, so the fragment still returns its view, possibly with
        // no adapter set.
        try {

            ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();

            // Phones get ControllableScrollLinearLayoutManager and tablets a plain
            // LinearLayoutManager. The same isTab flag also decides how rows are built in
            // loadSpecialPays.
            boolean isTab = getResources().getBoolean(R.bool.isTab);
            if (!isTab) {
                splPayRecylcerView.setLayoutManager(new ControllableScrollLinearLayoutManager(getActivity()));
            } else {
                splPayRecylcerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            splPayRecylcerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // The TypeToken supplies the full type that TempDataStore needs to restore the details
            // object cached under "TIMECARD_DETAILS_DATA".
            Type typeRSMTimecardDetailsData = new TypeToken<RSMTimecardDetailsData>() {
            }.getType();
            timecardDetails = (RSMTimecardDetailsData) TempDataStore.getInstance().getObject(typeRSMTimecardDetailsData,
                    "TIMECARD_DETAILS_DATA");

            weekStartDate = bundle.getString("weekStartDate");

            // With no details or an empty special-pay list, only the error text is shown and no
            // adapter is attached.
            if (timecardDetails != null && !CommonUtils.isListEmpty(timecardDetails.getSpecialPays())) {
                errorMsgTV.setVisibility(View.GONE);
                splPayRecylcerView.setVisibility(View.VISIBLE);
                loadSpecialPays();
            } else {
                errorMsgTV.setVisibility(View.VISIBLE);
                splPayRecylcerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

        return childView;
    }

    /**
     * Rebuilds specialPayItems from timecardDetails, then either attaches an adapter or, if no
     * rows remain, shows an error message instead of the list.
     */
    private void loadSpecialPays() throws Exception {

        try {

            boolean allSelected = TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED", true);
            // Only used when allSelected is false. It is compared as a string with String.valueOf
            // of each segment date, so both must use the same text form.
            String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");

            // Clearing first keeps a repeated load from duplicating rows.
            specialPayItems.clear();

            for (int i = 0; i < timecardDetails.getSpecialPays().size(); i++) {

                // On phones, every special pay becomes a row when all dates are selected, and
                // otherwise only those whose segment date matches selectedDate. No header rows are
                // added, because the sticky decoration draws the date headers.
                if (!getResources().getBoolean(R.bool.isTab)) {

                    if (allSelected) {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("isHeader", false);
                        map.put("specialPayData", timecardDetails.getSpecialPays().get(i));
                        specialPayItems.add(map);
                    } else {
                        // For example, if two of three special pays have the selected date, two
                        // rows are added and the third is skipped.
                        if (selectedDate.equals(String.valueOf(timecardDetails.getSpecialPays().get(i).getSegmentDate()))) {

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("isHeader", false);
                            map.put("specialPayData", timecardDetails.getSpecialPays().get(i));
                            specialPayItems.add(map);
                        }
                    }
                } else {
                    // Tablet rows are never filtered by date. For three special pays the list
                    // becomes header, pay 0, pay 1, pay 2, which is four maps in all.
                    boolean isRowAdded = false;

                    // On tablets a header row precedes the first item
                    if (i == 0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("isHeader", true);
                        specialPayItems.add(map);

                        map = new HashMap<>();
                        map.put("isHeader", false);
                        map.put("specialPayData", timecardDetails.getSpecialPays().get(i));
                        specialPayItems.add(map);

                        isRowAdded = true;
                    }
                    // isRowAdded stops the first special pay from being added a second time, since
                    // the i == 0 branch already added it after the header.
                    if (!isRowAdded) {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("isHeader", false);
                        map.put("specialPayData", timecardDetails.getSpecialPays().get(i));
                        specialPayItems.add(map);
                    }
                }
            }

            // On phones with a date filter, this list can be empty even though special pays exist,
            // and that leads to the else branch.
            if (!CommonUtils.isCollectionEmpty(specialPayItems)) {

                if (!getResources().getBoolean(R.bool.isTab)) {
                    // Only the phone adapter receives the RecyclerView and this fragment as its
                    // delete listener. The tablet adapter is built without them.
                    SpecialPayAdapter adapter = new SpecialPayAdapter(getActivity(), specialPayItems, timecardDetails, weekStartDate, splPayRecylcerView, this);
                    splPayRecylcerView.setAdapter(adapter);

                    // The header height comes from a dimension resource and is cast to whole
                    // pixels for the decoration.
                    int size_header = (int) getResources().getDimension(R.dimen.rsm_list_header_height);
                    // The header callbacks read the same specialPayItems list the adapter shows,
                    // so header positions line up with the rows.
                    splPayRecylcerView.addItemDecoration(new StickyHeaderDecoration(size_header, true, createStickyHeaderCallbacks(specialPayItems)));
                } else {
                    SpecialPayAdapter adapter = new SpecialPayAdapter(getActivity(), specialPayItems, timecardDetails, weekStartDate);
                    splPayRecylcerView.setAdapter(adapter);
                }
            } else {
                // Which empty message is shown depends on whether all dates or a single date was
                // selected.
                if (allSelected) {
                    errorMsgTV.setText(getResources().getString(R.string.R_1000000000065));
                } else {
                    errorMsgTV.setText(getResources().getString(R.string.R_1000000001194));
                }
                errorMsgTV.setVisibility(View.VISIBLE);
                splPayRecylcerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Called by the adapter with one special pay. It sets up a confirm dialog in which button -1
     * submits a deletion request and button -2 only dismisses.
     */
    @Override
    public void delete(final RSMTimecardSpecialPaysData specialPay) {

        final AlertDialogHelper dialog = new AlertDialogHelper(context);
        dialog.setTitle(getString(R.string.R_1000000000084));
        dialog.setMessage(getString(R.string.R_1000000000383));
        dialog.setButton(-1,
                getString(R.string.R_1000000000084),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {

                        // The request body reuses RSMTimecardAddMealData, holding a list with one
                        // SpecialPay copied field by field from the chosen entry.
                        RSMTimecardAddMealData addMealData = new RSMTimecardAddMealData();

                        List<SpecialPay> specialPays = new ArrayList<SpecialPay>();
                        SpecialPay specialPayData = new SpecialPay();
                        specialPayData.setTimeSegmentId(specialPay.getTimeSegmentId());
                        specialPayData.setSegmentDate(specialPay.getSegmentDate());
                        specialPayData.setUnitId(specialPay.getUnitId());
                        specialPayData.setDeptId(specialPay.getDeptId());
                        specialPayData.setPayCode(specialPay.getPayCode());
                        specialPayData.setAmount(specialPay.getAmount());
                        specialPayData.setReasonCode(specialPay.getReasonCode());
                        specialPays.add(specialPayData);

                        addMealData.setSpecialPays(specialPays);
                        // The last update time from the loaded details is sent along with the
                        // request.
                        addMealData.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());

                        // The person id is taken from the special pay itself, not from the
                        // fragment.
                        submitAddMeal(addMealData, specialPay.getPersonId());

                        dialog.dismiss();
                    }
                });

        dialog.setButton(-2,
                getString(R.string.R_1000000000107),
                new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {

                        dialog.dismiss();
                    }
                });

    }

    /**
     * Shows progress, then sends the body to TimecardApi.deleteSpecialPay asynchronously. Progress
     * is hidden again in the response, failure and error paths.
     */
    private void submitAddMeal(RSMTimecardAddMealData addMealData, int personId) {

        try {

            showProgress();

            // weekStartDate is parsed to an int here, so a value that is not numeric throws
            // NumberFormatException, which the outer catch logs after hiding progress.
            Call<JsonObject> call = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .deleteSpecialPay(personId, Integer.parseInt(weekStartDate), addMealData);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {

                        // When handleResponse returns false, a message is extracted from the
                        // response body and posted as a MessageEvent on the EventBus, unless it is
                        // null or blank.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String errorMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(errorMsg)) {
                                EventBus.getDefault().post(new MessageEvent(true, errorMsg, false));
                            }
                        }

                        hideProgress();

                    } catch (Exception e) {
                        hideProgress();
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    try {

                        hideProgress();

                        AppLogger.warn(TAG, t.getMessage());
                        // A network failure posts a fixed string-resource message, while the
                        // throwable's own message only goes to the warning log.
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));

                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }

                }
            });

        } catch (Exception e) {
            hideProgress();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Header callbacks used only on phones. They read itemsList, where every row holds
     * specialPayData, since phone lists have no header maps.
     */
    private StickyHeaderDecoration.HeaderAdapter createStickyHeaderCallbacks(final List<Map<String, Object>> itemsList) {

        return new StickyHeaderDecoration.HeaderAdapter() {

            @Override
            public boolean isHeaderPosition(int position) {

                if (position == 0)
                    return true;

                RSMTimecardSpecialPaysData itemData = (RSMTimecardSpecialPaysData) itemsList.get(position).get("specialPayData");
                RSMTimecardSpecialPaysData itemDataPreviousPos = (RSMTimecardSpecialPaysData) itemsList.get(position - 1).get("specialPayData");

                // Position 0 always starts a section, and any later row starts one when its
                // segment date differs from the row before. For example, dates A, A, B at
                // positions 0 to 2 give headers at 0 and 2.
                return (itemData.getSegmentDate() != itemDataPreviousPos.getSegmentDate());
            }

            @Override
            public CharSequence getHeaderText(int position) {

                RSMTimecardSpecialPaysData itemData = (RSMTimecardSpecialPaysData) itemsList.get(position).get("specialPayData");

                // Returns the raw segment date as text, while bindHeader shows a formatted form of
                // the same date.
                return String.valueOf(itemData.getSegmentDate());
            }

            @Override
            public void bindHeader(View header, int position) {

                try {

                    TextView tv = (TextView) header.findViewById(R.id.textViewHeader);

                    RSMTimecardSpecialPaysData itemData = (RSMTimecardSpecialPaysData) itemsList.get(position).get("specialPayData");

                    // The segment date is parsed as yyyyMMdd text, then formatted with
                    // DateFormats.weekdayCommaDayMonth in the default locale. If parsing fails,
                    // the error is logged and this call sets no header text.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date date = sdf.parse(String.valueOf(itemData.getSegmentDate()));
                    SimpleDateFormat sdf1 = new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault());
                    String formattedDate = sdf1.format(date);
                    tv.setText(formattedDate);

                } catch (ParseException e) {
                    AppLogger.error(TAG, e);
                }
            }

            @Override
            public int getHeaderLayoutId() {
                // The layout returned here must contain textViewHeader for bindHeader to find it.
                return R.layout.rsm_openshift_list_header;
            }
        };

    }
}
