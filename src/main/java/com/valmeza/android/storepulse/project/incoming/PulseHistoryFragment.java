/*
 * Shows a history list for either a pulse feed or a form, picking the mode from the arguments
 * Bundle built by one of the two factory methods. When the Bundle has an "isForm" key,
 * loadArguments only copies the form fields, and onActivityCreated later fetches form history
 * through FormService. Otherwise the feed is read from the Bundle and its history is requested at
 * once through RSPFeedActionService. Both network paths show progress before the request and end
 * by either giving the RecyclerView an adapter or showing emptyView with a message. onCreateView
 * runs loadArguments, and onActivityCreated reads the mode flags that loadArguments sets.
 */
package com.valmeza.android.storepulse.project.incoming;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.components.dataservices.RSPFeedActionService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.history.RSPPulseHistoryResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.attachment.FormHistoryAdapter;
import com.valmeza.android.storepulse.project.pulse.adapters.PulseHistoryAdapter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.surveys.types.forms.models.HistoryEnvelope;
import com.valmeza.android.storepulse.project.surveys.types.forms.models.HistoryItem;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PulseHistoryFragment extends BaseFragment2 {

    /**
     * Tag for the error and debug logging done inside the network callbacks.
     */
    private String logTag = PulseHistoryFragment.class.getSimpleName();
    RecyclerView historyList;
    TextView emptyView;
    /**
     * Form-mode state copied from the arguments by loadArguments. formTraceId, isForm and
     * isStoreWalk are also written by onSaveInstanceState, but clusterChildId is not.
     */
    private String formTraceId;
    private boolean isForm;
    private boolean isStoreWalk;
    /**
     * Set only in feed mode, when the arguments carry a PulseFeed.
     */
    private PulseFeed feedDetails;
    /**
     * A value of -1 means no cluster child is sent with the form request, unless isStoreWalk is
     * true.
     */
    private int clusterChildId;

    /**
     * Feed-mode factory: the Bundle has no "isForm" key, so loadArguments takes the feed branch
     * and requests history right away.
     */
    public static PulseHistoryFragment newInstance(final String title, final PulseFeed feedDetails) {
        final Bundle args = new Bundle();
        args.putSerializable("feed_details", feedDetails);
        final PulseHistoryFragment f = new PulseHistoryFragment();
        f.setArguments(args);
        f.setTitle(title);
        return f;
    }

    /**
     * Form-mode factory: it always puts the "isForm" key, even when isForm is false, so
     * loadArguments always takes the form branch. onActivityCreated then loads history only if
     * isForm or isStoreWalkForm is true. The store-walk flag uses the key "mIsStoreWalk", the same
     * key onSaveInstanceState uses.
     */
    public static PulseHistoryFragment newFormInstance(final String title, final int index,
                                                       final int clusterChildId, String formTraceId,
                                                       boolean isForm,
                                                       boolean isStoreWalkForm) {
        final Bundle args = new Bundle();
        final PulseHistoryFragment f = new PulseHistoryFragment();
        f.setTitle(title);
        f.setIndex(index);
        args.putString("formTraceId", formTraceId);
        args.putBoolean("isForm", isForm);
        args.putBoolean("mIsStoreWalk", isStoreWalkForm);
        args.putInt("clusterChildId", clusterChildId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_pulse_history, container, false);

        // createBaseView wraps the inflated content, so the list and the empty view are looked up
        // in the returned view rather than in contentView.
        View view = createBaseView(inflater, container, contentView);
        ((LogoutActivity) activity).onUserInteraction();

        historyList = (RecyclerView) view.findViewById(R.id.pulse_history_list);
        historyList.setLayoutManager(new LinearLayoutManager(activity));
        historyList.addItemDecoration(new DividerDecoration(activity, R.drawable.bg_diver));
        emptyView = (TextView) view.findViewById(R.id.empty_tv);
        // Runs after emptyView is assigned, because the feed branch changes its visibility and may
        // start a request whose callbacks use it.
        loadArguments();
        return view;
    }

    public void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("isForm")) {
                this.isForm = args.getBoolean("isForm");
                this.isStoreWalk = args.getBoolean("mIsStoreWalk");
                this.formTraceId = args.getString("formTraceId");
                this.clusterChildId = args.getInt("clusterChildId");
            } else {
                // In feed mode the empty view stays hidden until onHistoryLoaded decides what to
                // show.
                emptyView.setVisibility(View.GONE);
                // If the key is absent or holds null, feedDetails stays null and no request is
                // made.
                feedDetails = (PulseFeed) args.getSerializable(getString(R.string.mwconfig_feed_details));
                if (feedDetails != null) {
                    loadFeedHistory(feedDetails);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFormTraceId", formTraceId);
        outState.putBoolean("mIsForm", isForm);
        outState.putBoolean("mIsStoreWalk", isStoreWalk);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        // The fields' current values are the defaults, so a key missing from the saved Bundle
        // keeps whatever loadArguments set.
        formTraceId = savedInstanceState.getString("mFormTraceId", formTraceId);
        isForm = savedInstanceState.getBoolean("mIsForm", isForm);
        isStoreWalk = savedInstanceState.getBoolean("mIsStoreWalk", isStoreWalk);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Any exception from the super call or from starting the form request is printed and not
        // rethrown.
        try {
            super.onActivityCreated(savedInstanceState);
            if (isForm || isStoreWalk) {
                loadFormHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches feed history with the feed's transaction key, its feed key, the session user's id,
     * the unit id and the cached params. The feed key becomes a string by concatenation, so 42 is
     * sent as "42". Both callbacks act only while the fragment is added, so nothing touches the
     * views after it is detached. A failure reaches onHistoryLoaded as null, which shows the
     * no-data dialog.
     */
    private void loadFeedHistory(PulseFeed feedDetails) {
        final String feedTransId = feedDetails.getTransactionKey();
        final String feedKey = "" + feedDetails.getFeedKey();

        showProgress(getString(R.string.LOADING_TITLE));
        final UserSession userSession = UserSession.getInstance();
        ApiClient.createService(getContext(),
                RSPFeedActionService.class, RSPPulseHistoryResponse.class, AppUtils.getServerUrl(getContext())
        ).getPulseHistory(feedTransId, String.valueOf(userSession.getUserData().getId()), feedKey,
                AppUtils.getUnitId(), AppUtils.getCachedParams(), new Callback<RSPPulseHistoryResponse>() {
                    @Override
                    public void success(RSPPulseHistoryResponse pulseHistoryResponse, Response response) {
                        if (pulseHistoryResponse != null && isAdded()) {
                            onHistoryLoaded(pulseHistoryResponse);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException(logTag, error);
                        if (isAdded()) {
                            onHistoryLoaded(null);
                        }
                    }
                });

    }

    /**
     * Builds the query params and requests the form's history, passing the domain id, the trace
     * id, the time zone and the language code.
     */
    private void loadFormHistory() {
        HashMap<String, String> params = new HashMap<>(1, 1F);
        // clusterChildId is sent for store walks or when it is not -1. A non-store-walk form with
        // -1 sends only authToken, while a store walk with -1 sends "-1".
        if (isStoreWalk || clusterChildId != -1) {
            params.put("clusterChildId", String.valueOf(clusterChildId));
        }
        params.put("authToken", AppUtils.getAuthToken(activity));
        FormService service = ApiClient.createService(activity, FormService.class, HistoryEnvelope.class,
                AppUtils.getServerUrl(activity));
        showProgress(getString(R.string.LOADING_TITLE));
        service.retrieveModelHistory(AppUtils.getDomainId(activity), String.valueOf(formTraceId),
                AppUtils.getTimeZone(), AppUtils.getLangCode(), params, new Callback<HistoryEnvelope>() {
                    @Override
                    public void success(HistoryEnvelope historyEnvelope, Response response) {
                        AppLogger.debug(logTag, "History");
                        showFormHistory(historyEnvelope);
                    }

                    // A failure becomes null, so showFormHistory shows the empty view with the
                    // default message and still hides progress.
                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.debug(logTag, "History");
                        showFormHistory(null);
                    }
                });
    }

    /**
     * Builds an adapter only when the response has a non-empty list of history details. Otherwise
     * it shows emptyView with the server's infoMsg if present, or NO_DATA_MSG if not.
     */
    private void showFormHistory(HistoryEnvelope historyEnvelope) {
        FormHistoryAdapter historyAdapter = null;
        if (historyEnvelope != null && historyEnvelope.getResponse() != null && !AppUtils.isEmptyList(historyEnvelope.getResponse().getHistoryDetails())) {
            ArrayList<HistoryItem> items = historyEnvelope.getResponse().getHistoryDetails();
            // isForm is passed on, so the adapter knows whether this list came from a form or a
            // store walk.
            historyAdapter = new FormHistoryAdapter(activity, items, isForm);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            String emptyMessage = emptyView.getContext().getString(R.string.NO_DATA_MSG);
            if (historyEnvelope != null && historyEnvelope.getResponse() != null && !TextUtils.isEmpty(historyEnvelope.getResponse().getInfoMsg())) {
                emptyMessage = historyEnvelope.getResponse().getInfoMsg();
            }
            emptyView.setText(emptyMessage);
        }
        // The adapter is attached and progress hidden in a Runnable posted to historyList, so both
        // run from the view's message queue after this call returns. With no items, no adapter is
        // set.
        final FormHistoryAdapter finalAdapter = historyAdapter;
        historyList.post(new Runnable() {
            @Override
            public void run() {
                if (finalAdapter != null) {
                    historyList.setAdapter(finalAdapter);
                }
                hideProgress();
            }
        });

    }

    /**
     * Runs only while the fragment has an activity and is added. It reads getHistoryData() without
     * a null check, so it expects history data whenever the status is OK.
     */
    private void showHistoryAdapter(RSPPulseHistoryResponse response) {
        if (getActivity() != null && isAdded()) {
            PulseHistoryAdapter historyAdapter = new PulseHistoryAdapter(activity, response.getHistoryData().getFeedThreads());
            historyList.setAdapter(historyAdapter);
        }
    }

    /**
     * Hides progress first in every case. An "OK" status, compared ignoring case so "ok" also
     * counts, fills the list. Any other status leads to an empty message, and a null response
     * leads to a dialog.
     */
    public void onHistoryLoaded(RSPPulseHistoryResponse historyResponse) {
        hideProgress();
        if (historyResponse != null) {
            if ("OK".equalsIgnoreCase(historyResponse.getStatus())) {
                showHistoryAdapter(historyResponse);
                emptyView.setVisibility(View.GONE);
            } else {
                AppLogger.debug(logTag, historyResponse.getStatusMessage());
                // In feed mode isForm stays false, so this branch runs there. The message comes
                // from the status message first, then from the history data's infoMsg, then from
                // NO_DATA_MSG. For example, an empty status message with infoMsg "No replies"
                // shows "No replies".
                if (!isForm) {
                    historyList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    final String emptyStr;
                    if (!AppUtils.isEmptyOrNull(historyResponse.getStatusMessage())) {
                        emptyStr = historyResponse.getStatusMessage();
                    } else if (historyResponse.getHistoryData() != null
                            && !TextUtils.isEmpty(historyResponse.getHistoryData().getInfoMsg())) {
                        emptyStr = historyResponse.getHistoryData().getInfoMsg();
                    } else {
                        emptyStr = getString(R.string.NO_DATA_MSG);
                    }
                    emptyView.setText(emptyStr);
                }
            }
        } else {
            // A null response, which is what the failure callback passes, gets a confirm dialog
            // with an empty title, the no-data text and an OK button.
            AppUtils.showConfirmDialog(getContext(), "", getString(R.string.NO_DATA_MSG),
                    getContext().getString(R.string.OK), "", null, null, false);
        }

    }
}
