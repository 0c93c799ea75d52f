/*
 * Shows the responders to a shift request in a searchable, sortable list and lets a manager
 * approve or decline one. newInstance stores the request in the arguments, and onCreateView binds
 * the views, installs a prefix search and calls loadResponders, whose callback hands the server's
 * list to showResponders. Three lists are shared: responders holds the server list,
 * sortedResponders its current ordering, and filteredResponders the subset matching the search,
 * which is the list the adapter draws. Tapping a row opens an action sheet whose buttons call
 * assignWithNotes or assignResponder, and both finish the activity when the server answers.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.openshifts.phone.details.RSMOpenShiftRespondersFragmentPhone;
import com.valmeza.android.storemanager.requestcalendar.adapter.RSMAdvShiftAssignAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requests.model.RSMOpenShiftDetailsData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses members inherited from PrintOptions, such as the context field and the progress, keyboard
 * and label helpers, from its callbacks.
 */
public class RSMResponderListFragment extends PrintOptions {
    static final String LOG_TAG = "$" + RSMResponderListFragment.class.getSimpleName() + "$";
    @Bind(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @Bind(R.id.RLSearchHeader) RelativeLayout RLSearchHeader;
    @Bind(R.id.RLButtonsHeader) RelativeLayout RLButtonsHeader;
    @Bind(R.id.btnClearSearch) ImageButton btnClearSearch;
    @Bind(R.id.open_shift_assign_list) RecyclerView mShiftAssigneeView;
    @Bind(R.id.tv_assign_err) TextView mShiftErr;
    @Bind(R.id.edt_search) EditText edtSearch;
    @Bind(R.id.crossStoreLL) LinearLayout crossStoreLL;
    /**
     * Read from the arguments in onCreateView. loadResponders and assignWithNotes dereference it,
     * so it must be set before either runs.
     */
    private RSMWeeklyRequestData shiftRequest;
    private RSMAdvShiftAssignAdapter adapter;
    /**
     * Holds the same list object the server returned. showResponders sorts it by name in place, so
     * any later restore from it comes back in name order.
     */
    private List<RSMAdvShiftAssignData> responders;
    private List<RSMAdvShiftAssignData> sortedResponders;
    /**
     * The adapter holds this exact list, so it is only cleared and refilled, never reassigned.
     * Assigning a new list here would leave the adapter drawing the old one.
     */
    private List<RSMAdvShiftAssignData> filteredResponders;

    /**
     * Keys of the switch in applySort. Callers pass these raw values as sortField, and any other
     * value leaves the order unchanged.
     */
    private final int SORT_BY_NAME = 11;
    private final int SORT_BY_VIOLATIONS = 22;
    private final int SORT_BY_RESPONSE_TIME = 33;

    private int currentSort = SORT_BY_NAME;

    public RSMResponderListFragment() {
    }

    /**
     * Forwards to the private approve and decline requests so the nested button listeners can
     * start them. Checked exceptions reach the caller, which logs them.
     */
    static void runAssignWithNotes(RSMResponderListFragment fragment, RSMAdvShiftAssignData data) throws Exception {
        fragment.assignWithNotes(data);
    }

    static void runAssignResponder(RSMResponderListFragment fragment, RSMAdvShiftAssignData data) throws Exception {
        fragment.assignResponder(data);
    }

    /**
     * Both objects go into the arguments Bundle, which the platform keeps when the fragment is
     * recreated. The label is set directly on the instance.
     */
    public static RSMResponderListFragment newInstance(String title, RSMWeeklyRequestData resourceData, RSMOpenShiftDetailsData shiftData) {
        RSMResponderListFragment fragment = new RSMResponderListFragment();
        fragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SHIFT_REQ_DETAILS", resourceData);
        bundle.putSerializable("SHIFT_DATA", shiftData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rsm_openshift_assign_phone_fragment, container, false);
        // The inflated layout is wrapped for zooming and the wrapper is returned, but views are
        // bound from rootView, which sits inside it.
        ContentView contentView = (ContentView) wrapInZoomLayout(rootView);

        try {
            ButterKnife.bind(this, rootView);
            crossStoreLL.setVisibility(View.GONE);
            // The lists are created before the text watcher and the load are set up, so neither
            // ever reads a null list.
            filteredResponders = new ArrayList<>();
            sortedResponders = new ArrayList<>();
            // Missing arguments leave shiftRequest null. loadResponders then throws inside its own
            // try, which hides progress and logs.
            Bundle arg = getArguments();
            if (arg != null) {
                shiftRequest = (RSMWeeklyRequestData) arg.getSerializable("SHIFT_REQ_DETAILS");
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mShiftAssigneeView.setLayoutManager(linearLayoutManager);
            mShiftAssigneeView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            mShiftAssigneeView.setItemAnimator(new DefaultItemAnimator());
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    //Do Nothing
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // A responder matches when any whitespace-separated word of its name starts
                    // with the typed text, ignoring case. For example, "an" matches "Mary Anne"
                    // through "Anne" but not "Diana". The break stops a name with two matching
                    // words from being added twice, and empty text restores the whole sorted list.
                    if (charSequence.length() != 0) {
                        filteredResponders.clear();
                        for (RSMAdvShiftAssignData responder : sortedResponders) {
                            for (String responderName : responder.getResponderName().split("\\s+")) {
                                if (responderName.toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                    filteredResponders.add(responder);
                                    break;
                                }
                            }
                        }
                    } else {
                        filteredResponders.clear();
                        filteredResponders.addAll(sortedResponders);
                    }
                    // adapter is null until the first successful load, so typing earlier only
                    // changes the list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    //Do Nothing.
                }
            });
            // Any exception during setup is logged and the wrapper is still returned, so the
            // screen shows whatever got bound.
            loadResponders();
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }

        return contentView;
    }

    private void loadResponders() throws Exception {
        try {
            // notifyActivityAttached is called with the activity before the context field is used
            // to build the service.
            notifyActivityAttached(getActivity());
            RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
            requestService.getEssResponseWeb(shiftRequest.getRequestNo()).enqueue(new Callback<List<RSMAdvShiftAssignData>>() {
                @Override
                public void onResponse(Call<List<RSMAdvShiftAssignData>> call, Response<List<RSMAdvShiftAssignData>> response) {
                    try {
                        // When handleResponse returns false, the body is taken as the responder
                        // list. Otherwise only the progress indicator is hidden and the screen
                        // keeps its previous content.
                        if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                            responders = response.body();
                            showResponders(responders);
                        } else {
                            hideProgress();
                        }
                    } catch (Exception ex) {
                        hideProgress();
                        AppLogger.error(LOG_TAG, ex);
                    }
                }

                // A transport failure only logs and hides progress. The list and the error text
                // are left as they were.
                @Override
                public void onFailure(Call<List<RSMAdvShiftAssignData>> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    hideProgress();
                }
            });
        } catch (Exception ex) {
            hideProgress();
            AppLogger.error(LOG_TAG, ex);
        }
    }

    private void showResponders(List<RSMAdvShiftAssignData> responders) throws Exception {
        try {
            // sortedResponders is cleared before the emptiness check, so it stays empty when no
            // responders come back.
            sortedResponders.clear();
            // Both branches hide the host's sort button by casting the activity to
            // RSMShiftRequestTabActivity, so any other host throws there and the catch below logs
            // it. Collections.sort below reorders the caller's list, which is the responders
            // field.
            if (!CommonUtils.isCollectionEmpty(responders)) {
                ((RSMShiftRequestTabActivity) Objects.requireNonNull(getActivity())).btnSort.setVisibility(View.GONE);
                mShiftErr.setVisibility(View.GONE);
                mShiftAssigneeView.setVisibility(View.VISIBLE);
                Collections.sort(responders, new ResponderNameComparator());
                sortedResponders.addAll(responders);
                filteredResponders.clear();
                filteredResponders.addAll(sortedResponders);
                // A new adapter is built on every load and bound to filteredResponders. The
                // ResponderAssignListener handles taps on a row.
                adapter = new RSMAdvShiftAssignAdapter(getActivity(), filteredResponders,
                        true, new ResponderAssignListener(this));
                mShiftAssigneeView.setAdapter(adapter);
                hideProgress();
            } else {
                hideProgress();
                mShiftAssigneeView.setVisibility(View.GONE);
                mShiftErr.setVisibility(View.VISIBLE);
                ((RSMShiftRequestTabActivity) Objects.requireNonNull(getActivity())).btnSort.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            hideProgress();
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Sends an approval for the tapped responder with empty notes. The request type comes from
     * shiftRequest after expandShortCode, while the request number and person id come from the
     * row's data.
     */
    private void assignWithNotes(RSMAdvShiftAssignData data) throws Exception {
        try {
            String shiftRequestType = CommonUtils.expandShortCode(shiftRequest.getRequestType());
            RequestService requestService = RemoteApi.createService(RequestService.class,
                    UrlSettings.getServerUrl(context), context);
            RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
            notes.setNotes("");
            requestService.approveResponseOfRequest(shiftRequestType, data.getRequestNo(), data.getPersonId(), notes).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse returns false, the server's message is extracted
                        // from the body and posted on the EventBus as a MessageEvent flagged true;
                        // a blank message posts nothing. Progress is hidden and the activity
                        // finished whether or not the server reported an error.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(msg))
                                EventBus.getDefault().post(new MessageEvent(true, msg, false));
                        }
                        hideProgress();
                        getActivity().finish();
                    } catch (Exception ex) {
                        AppLogger.error(LOG_TAG, ex);
                    }
                }

                // A failed call also finishes the activity, then posts a fixed message flagged
                // false.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148),
                            false));
                }
            });
        } catch (final Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Sends declineEssResponse for the row's request number and person id. The reply is handled as
     * in assignWithNotes: any message is posted, progress is hidden and the activity is finished.
     */
    private void assignResponder(RSMAdvShiftAssignData data) throws Exception {
        try {
            RequestService requestService = RemoteApi.createService(RequestService.class,
                    UrlSettings.getServerUrl(context), context);

            requestService.declineEssResponse(data.getRequestNo(), data.getPersonId()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(msg))
                                EventBus.getDefault().post(new MessageEvent(true, msg, false));
                        }
                        hideProgress();
                        getActivity().finish();
                    } catch (Exception ex) {
                        hideProgress();
                        AppLogger.error(LOG_TAG, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148),
                            false));
                }
            });
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Builds a new list and leaves the input unchanged. Responders whose only violation equals the
     * R_1000000000117 string form the first group and the rest follow, each group in name order.
     * For example, Cara and Al with just that violation and Ben with none give Al, Cara, Ben.
     * getViolations must be non-null for every responder.
     */
    private List<RSMAdvShiftAssignData> prioritizeViolators(List<RSMAdvShiftAssignData> responderList) throws Exception {
        List<RSMAdvShiftAssignData> prioritizedRespondersList = new ArrayList<>();
        List<RSMAdvShiftAssignData> cwResponderList = new ArrayList<>(responderList);
        for (RSMAdvShiftAssignData responder :
                responderList) {
            // Responders whose single violation matches this message are listed first.
            if (responder.getViolations().size() == 1 && responder.getViolations().get(0).equals(getString(R.string.R_1000000000117))) {
                prioritizedRespondersList.add(responder);
                // remove drops the first element of the copy equal to this responder, so the copy
                // ends up holding only the second group.
                cwResponderList.remove(responder);
            }
        }
        Collections.sort(prioritizedRespondersList, new ResponderNameComparator());
        Collections.sort(cwResponderList, new ResponderNameComparator());
        prioritizedRespondersList.addAll(cwResponderList);
        return prioritizedRespondersList;
    }

    /**
     * Must run only after showResponders has built the adapter and set responders, because every
     * branch calls adapter.notifyDataSetChanged. With sortReceipts false, the loaded order comes
     * back, which is name order since the load sorted that list in place. Every branch refills
     * filteredResponders with the full sorted list.
     */
    public void applySort(boolean sortReceipts, int sortField) {
        if (sortReceipts) {
            switch (sortField) {
                case SORT_BY_NAME:
                    sortByName();
                    break;

                case SORT_BY_VIOLATIONS:
                    sortByViolations();
                    break;

                case SORT_BY_RESPONSE_TIME:
                    sortByResponseTime();
                    break;
            }
        } else {
            sortedResponders.clear();
            sortedResponders.addAll(responders);
            filteredResponders.clear();
            filteredResponders.addAll(sortedResponders);
            adapter.notifyDataSetChanged();
        }
    }

    private void sortByName() {
        sortedResponders.clear();
        sortedResponders.addAll(this.responders);
        Collections.sort(sortedResponders, new ResponderNameComparator());
        filteredResponders.clear();
        filteredResponders.addAll(sortedResponders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sorts a copy, so responders keeps its order. The chain holds the single RESPONSE_TIME field
     * and is passed through RSMOpenShiftRespondersFragmentPhone.wrapComparator.
     */
    private void sortByResponseTime() {
        List<RSMAdvShiftAssignData> list = new ArrayList<>(this.responders);
        Collections.sort(list, RSMOpenShiftRespondersFragmentPhone.wrapComparator(SortField.chain(SortField.RESPONSE_TIME)));
        sortedResponders.clear();
        sortedResponders.addAll(list);
        filteredResponders.clear();
        filteredResponders.addAll(sortedResponders);
        adapter.notifyDataSetChanged();
    }

    private void sortByViolations() {
        try {
            sortedResponders.clear();
            // prioritizeViolators returns a new list, so the field is replaced rather than
            // refilled. The search watcher reads the field on each keystroke and sees the new
            // list, while the adapter, bound to filteredResponders, is unaffected.
            sortedResponders = prioritizeViolators(this.responders);
            filteredResponders.clear();
            filteredResponders.addAll(sortedResponders);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Swaps the button header for the search header and focuses the field with the keyboard shown.
     */
    @OnClick(R.id.ib_search)
    public void onIbSearchClicked() {
        edtSearch.requestFocus();
        showKeyboard();
        RLButtonsHeader.setVisibility(View.GONE);
        RLSearchHeader.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnClearSearch)
    public void onBtnClearSearchClicked() {
        hideKeyboard();
        // Emptying the text fires onTextChanged with length 0, which refills filteredResponders
        // with the whole sorted list before the headers swap back.
        edtSearch.setText("");
        RLButtonsHeader.setVisibility(View.VISIBLE);
        RLSearchHeader.setVisibility(View.GONE);
    }

    /**
     * Uses String.compareTo, which is case-sensitive: "Zoe" sorts before "adam" because uppercase
     * letters have lower code values. Names must be non-null.
     */
    public static class ResponderNameComparator implements Comparator<RSMAdvShiftAssignData> {

        @Override
        public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
            return o1.getResponderName().compareTo(o2.getResponderName());
        }
    }

    /**
     * RESPONSE_TIME puts the earliest getResponseDateTime first, and VIOLATIONS_COUNT puts fewer
     * violations first.
     */
    enum SortField implements Comparator<RSMAdvShiftAssignData> {
        RESPONSE_TIME {
            @Override
            public int compare(RSMAdvShiftAssignData r1, RSMAdvShiftAssignData r2) {
                return Long.valueOf(r1.getResponseDateTime()).compareTo(r2.getResponseDateTime());
            }
        },
        VIOLATIONS_COUNT {
            @Override
            public int compare(RSMAdvShiftAssignData r1, RSMAdvShiftAssignData r2) {
                return Integer.valueOf(r1.getViolations().size()).compareTo(r2.getViolations().size());
            }
        };

        /**
         * The returned comparator tries each field in the given order and returns the first
         * non-zero result. For example, chain(VIOLATIONS_COUNT, RESPONSE_TIME) orders by count and
         * breaks ties by response time. With no fields, every pair compares equal.
         */
        public static java.util.Comparator<RSMAdvShiftAssignData> chain(final SortField... values) {
            return new Comparator<RSMAdvShiftAssignData>() {
                @Override
                public int compare(RSMAdvShiftAssignData r1, RSMAdvShiftAssignData r2) {
                    for (SortField sortField : values) {
                        int comparison = sortField.compare(r1, r2);
                        if (comparison != 0) return comparison;
                    }
                    return 0;
                }
            };
        }
    }

    /**
     * Receives row taps from the adapter and keeps the fragment so the sheet and its buttons can
     * reach it.
     */
    static class ResponderAssignListener implements RSMAdvShiftAssignAdapter.ShiftAssignListener {
        ResponderAssignListener(RSMResponderListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAssignClick(RSMAdvShiftAssignData data, int position) {
            try {
                this.fragment.hideKeyboard();
                // The shift date's digits are parsed as yyyyMMdd at midnight, so a shift today is
                // not after the current time. The second test catches today by comparing with
                // CommonUtils.truncateToDay of the current date. The sheet opens only for today or
                // a later day when the status is not "D".
                String shiftDate = String.valueOf(data.getShiftDate());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date date = sdf.parse(shiftDate);
                if ((date.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(date)) && !data.getStatus().equals("D")) {
                    ActionSheet sheet = new ResponderActionSheet(this, fragment.getContext(), data);
                    sheet.scrollToItem(fragment.mShiftAssigneeView, position);
                } else {
                    // A centred snackbar is shown instead: R_1000000001218 when the date is today
                    // or later, which here means the status is "D", and R_1000000001217 for a past
                    // date.
                    Snackbar snackbar;
                    if (date.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(date)) {
                        snackbar = Snackbar.make(fragment.coordinatorLayout, fragment.getString(R.string.R_1000000001218), Snackbar.LENGTH_SHORT);
                    } else {
                        snackbar = Snackbar.make(fragment.coordinatorLayout, fragment.getString(R.string.R_1000000001217), Snackbar.LENGTH_SHORT);
                    }
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
            } catch (Exception ex) {
                AppLogger.error(RSMResponderListFragment.LOG_TAG, ex);
            }
        }

        @Override
        public void onDeclineClick(RSMAdvShiftAssignData data) {
        }

        final RSMResponderListFragment fragment;
    }

    /**
     * Offers approve, decline and cancel for one row. Each button gets the sheet itself and reads
     * its listener and data only on click, after this constructor has set them.
     */
    static class ResponderActionSheet extends ActionSheet {
        ResponderActionSheet(ResponderAssignListener listener, Context context, RSMAdvShiftAssignData data) {
            super(building(listener, context));
            this.listener = listener;
            this.data = data;
        }

        /** ActionSheet's constructor adds the buttons before this one sets its fields: they read the listener kept here. */
        private static ResponderAssignListener building;

        /**
         * Runs as an argument to super, the only code that can execute before ActionSheet's
         * constructor, and returns the context unchanged. Because the field is static, building a
         * second sheet overwrites it.
         */
        private static Context building(ResponderAssignListener listener, Context context) {
            building = listener;
            return context;
        }

        @Override
        public void addButtons(List<ActionSheetButton> buttons) {
            buttons.add(new ActionSheetButton(building.fragment.getContext(), building.fragment
                    .getString(R.string.R_1000000000116), 0, true, new ApproveButtonListener(this)));
            buttons.add(new ActionSheetButton(building.fragment.getContext(), building.fragment.getString(R.string
                    .R_1000000000085), 1, true, new DeclineButtonListener(this)));
            buttons.add(new ActionSheetButton(building.fragment.getContext(), building.fragment.getString(R.string.R_1000000000107), 2,
                    false, new CancelButtonListener(this)));
        }

        final ResponderAssignListener listener;
        final RSMAdvShiftAssignData data;
    }

    /**
     * Asks the fragment for an activity refresh, starts the approval request and dismisses the
     * sheet at once, even if starting the request threw. The reply arrives later and finishes the
     * activity.
     */
    static class ApproveButtonListener implements ActionSheet.ButtonClickListener {
        ApproveButtonListener(ResponderActionSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public void onButtonClick(int index) {
            sheet.listener.fragment.requestActivityRefresh();
            try {
                RSMResponderListFragment.runAssignWithNotes(sheet.listener.fragment, sheet.data);
            } catch (Exception ex) {
                AppLogger.error(RSMResponderListFragment.LOG_TAG, ex);
            }
            sheet.dismiss();
        }

        final ResponderActionSheet sheet;
    }

    /**
     * Follows the same sequence as the approve button, but starts assignResponder, which sends a
     * decline.
     */
    static class DeclineButtonListener implements ActionSheet.ButtonClickListener {
        DeclineButtonListener(ResponderActionSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public void onButtonClick(int index) {
            sheet.listener.fragment.requestActivityRefresh();
            try {
                RSMResponderListFragment.runAssignResponder(sheet.listener.fragment, sheet.data);
            } catch (Exception ex) {
                AppLogger.error(RSMResponderListFragment.LOG_TAG, ex);
            }
            sheet.dismiss();
        }

        final ResponderActionSheet sheet;
    }

    /**
     * Only closes the sheet; no request is sent.
     */
    static class CancelButtonListener implements ActionSheet.ButtonClickListener {
        CancelButtonListener(ResponderActionSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public void onButtonClick(int index) {
            sheet.dismiss();
        }

        final ResponderActionSheet sheet;
    }
}
