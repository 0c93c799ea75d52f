/*
 * Shows the associates who answered one open shift and sends the manager's assign or decline
 * choice to the server. newInstance packs the shift, the open-shift count and two dates into the
 * arguments, and onCreateView copies the shift and count into fields that every later call reads.
 * With responses, the responder list is fetched by request number, sorted by name and bound to an
 * adapter whose clicks lead to assignResponder or declineResponder. Both actions share
 * ActionCallback, which posts the server's message through EventBus and then either opens the
 * above-store screen or finishes the activity.
 */
package com.valmeza.android.storemanager.openshifts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.requestcalendar.adapter.RSMAdvShiftAssignAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Open shift tab (tablet) listing the associates who responded to the open shift, by name, with
 * the rule violations each would cause. A responder can be assigned the shift or declined while
 * the shift is today or later; the result goes to the screens below through EventBus and this
 * screen closes.
 */
public class RSMOpenShiftRespondersFragment extends PrintOptions {

    /**
     * Dollar signs around the simple class name; used as the tag of every log call in this class.
     */
    private static final String logTag = "$" + RSMOpenShiftRespondersFragment.class.getSimpleName() + "$";

    private LinearLayout mAssignHdrLL;
    private RecyclerView mResponderView;
    private TextView mResponderErr;

    /**
     * Both fields are filled only from the arguments in onCreateView, so they stay null and 0 when
     * the fragment was created without newInstance.
     */
    private RSMOpenShiftsData openShiftsData;
    /**
     * Open-shift count as passed in; ActionCallback reports it one lower after an assignment and
     * unchanged after a decline.
     */
    private int openShiftCount;

    /**
     * Builds and returns a new fragment and never touches the receiver; the bundle keys must match
     * the ones read in onCreateView.
     */
    public RSMOpenShiftRespondersFragment newInstance(String title, String startDate, String endDate,
                                                      RSMOpenShiftsData openShiftsData, int openShiftCount) {
        RSMOpenShiftRespondersFragment fragment = new RSMOpenShiftRespondersFragment();
        fragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftsData);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adv_assign_shift_fragment, container, false);
        // The zoom wrapper is what gets returned, but the ids are looked up in the inflated layout
        // it wraps.
        View rootView = wrapInZoomLayout(view);
        try {
            mAssignHdrLL = (LinearLayout) view.findViewById(R.id.assignHdrLL);
            mResponderView = (RecyclerView) view.findViewById(R.id.shiftAssigneeRecyclerView);
            mResponderErr = (TextView) view.findViewById(R.id.tvShiftError);
            Bundle bundle = getArguments();
            if (bundle != null) {
                openShiftsData = (RSMOpenShiftsData) bundle.getSerializable("OPEN_SHIFT_DATA");
                openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT");
            }
            mResponderView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mResponderView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // A shift with zero responses skips the network call and shows the error text straight
            // away.
            if (openShiftsData != null && openShiftsData.getNumOfResponses() > 0) {
                loadResponders();
            } else {
                showNoResponders();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    private void loadResponders() {
        try {
            // Each request is started with notifyActivityAttached, and every result path,
            // including this method's catch, calls clearActivityTitle to pair with it.
            notifyActivityAttached(getActivity());
            RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
                    .getEssResponse(openShiftsData.getRequestNo())
                    .enqueue(new Callback<List<RSMAdvShiftAssignData>>() {
                        @Override
                        public void onResponse(Call<List<RSMAdvShiftAssignData>> call, Response<List<RSMAdvShiftAssignData>> response) {
                            try {
                                clearActivityTitle();
                                // The body is shown only when handleResponse returns false;
                                // otherwise the list stays hidden.
                                if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                                    showResponders(response.body());
                                }
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<RSMAdvShiftAssignData>> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            clearActivityTitle();
                        }
                    });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    private void showResponders(List<RSMAdvShiftAssignData> responders) {
        // A null or empty body falls back to the same empty state as a shift without responses.
        if (CommonUtils.isCollectionEmpty(responders)) {
            showNoResponders();
            return;
        }
        mResponderErr.setVisibility(View.GONE);
        mAssignHdrLL.setVisibility(View.VISIBLE);
        mResponderView.setVisibility(View.VISIBLE);
        // Sorts the response list in place; String.valueOf turns a missing name into "null" so the
        // compare cannot throw, and case is ignored, so "adams" sorts before "Baker".
        Collections.sort(responders, new Comparator<RSMAdvShiftAssignData>() {
            @Override
            public int compare(RSMAdvShiftAssignData one, RSMAdvShiftAssignData other) {
                return String.valueOf(one.getResponderName()).compareToIgnoreCase(String.valueOf(other.getResponderName()));
            }
        });
        // The open-for-action flag is computed once when the list is bound and is not rechecked on
        // later clicks.
        mResponderView.setAdapter(new RSMAdvShiftAssignAdapter(getActivity(), responders, isShiftOpenForAction(),
                new RSMAdvShiftAssignAdapter.ShiftAssignListener() {
                    @Override
                    public void onAssignClick(RSMAdvShiftAssignData responder, int position) {
                        assignResponder(responder);
                    }

                    @Override
                    public void onDeclineClick(RSMAdvShiftAssignData responder) {
                        declineResponder(responder);
                    }
                }));
    }

    private void showNoResponders() {
        mAssignHdrLL.setVisibility(View.GONE);
        mResponderView.setVisibility(View.GONE);
        mResponderErr.setVisibility(View.VISIBLE);
    }

    /**
     * A responder can be acted on only for a shift today or later.
     */
    private boolean isShiftOpenForAction() {
        try {
            // The start date is read through String.valueOf as a yyyyMMdd value, giving local
            // midnight of that day; a null start date becomes "null" and fails to parse.
            Date shiftDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(openShiftsData.getStartDate()));
            // A future day is after now, but today's midnight is not, so the second check compares
            // it with today truncated to the day.
            return shiftDate.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(shiftDate);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            // An unparsable date disables the actions rather than allowing them.
            return false;
        }
    }

    private void assignResponder(RSMAdvShiftAssignData responder) {
        try {
            notifyActivityAttached(getActivity());
            // The same unit id is sent in both unit positions of the call.
            String unitId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftsData);
            // The shift id comes from TempDataStore under GEN_SHIFT_ID and the responder is sent
            // by person id as text; the callback is built with true so the reported count drops by
            // one.
            RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .assignOpenShiftWithReason(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), unitId,
                            openShiftsData.getShiftSeqNo(), unitId, String.valueOf(responder.getPersonId()),
                            openShiftsData.getStartDateSkey(), 0, 1440, "")
                    .enqueue(new ActionCallback(true));
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    private void declineResponder(RSMAdvShiftAssignData responder) {
        try {
            notifyActivityAttached(getActivity());
            // A decline is keyed by the responder's own request number and person id, not by the
            // shift's request number.
            RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
                    .declineEssResponse(responder.getRequestNo(), responder.getPersonId())
                    .enqueue(new ActionCallback(false));
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Reports the server's message (an assignment leaves one open shift fewer) and closes the
     * screen.
     */
    private class ActionCallback implements Callback<JsonObject> {
        /**
         * Chooses both the count reported upward and the assignment flag in OpenShiftEvent.
         */
        private final boolean assigned;

        ActionCallback(boolean assigned) {
            this.assigned = assigned;
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            try {
                clearActivityTitle();
                // The message is pulled from the body's JSON text only when handleResponse returns
                // false.
                if (!RemoteApi.handleResponse(getActivity(), response)) {
                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                    // With openShiftCount 3, an assignment reports 2 and a decline reports 3 in
                    // both the event and the above-store screen; the cast needs
                    // RSMOpenShiftTabActivity as host, and a ClassCastException is caught and
                    // logged.
                    if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                        int count = assigned ? openShiftCount - 1 : openShiftCount;
                        EventBus.getDefault().post(new OpenShiftEvent(count, message, false, true, null,
                                false, assigned, false, false, false, false, false));
                        ((RSMOpenShiftTabActivity) getActivity()).openAboveStoreActivity(count);
                    } else {
                        // Outside above-store login the message goes out as a MessageEvent and
                        // only this activity is closed.
                        EventBus.getDefault().post(new MessageEvent(true, message, false));
                        getActivity().finish();
                    }
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            clearActivityTitle();
            AppLogger.warn(logTag, t.getMessage());
            // A transport failure posts a fixed error string and closes the screen in either login
            // mode, without the count update.
            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
            getActivity().finish();
        }
    }
}
