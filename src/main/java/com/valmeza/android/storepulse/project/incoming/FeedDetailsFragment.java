/*
 * Shows one pulse feed, passed in the arguments under "FEED", as a tabbed pager with take-action,
 * add-message and quick-action buttons. onCreate reads the feed, parses its store attributes and
 * pending post-action button names, and starts an asynchronous details request whose result is
 * forwarded to the take-action screen. onActivityCreated loads the panel list, either from saved
 * state or through ActionBoxRequests, which decides whether the quick-action and take-action
 * buttons are usable, and builds the tabs. The shared buttonIdNames list is filled from
 * post-action data, attachment data or a quick-action item's service data, and always travels with
 * the take-action intent.
 */
package com.valmeza.android.storepulse.project.incoming;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valmeza.android.components.activities.AddMessageActivity;
import com.valmeza.android.components.activities.TakeActionActivity;
import com.valmeza.android.components.dataservices.RSPFeedActionService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsData;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsResponse;
import com.valmeza.android.storepulse.model.pulse.param.FeedParam;
import com.valmeza.android.storepulse.model.pulse.pannel.PanelItem;
import com.valmeza.android.storepulse.model.pulse.pannel.RSPPanelListResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionButton;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxButtonResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseExecuteServiceResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.actionbox.ActionBoxRequests;
import com.valmeza.android.storepulse.project.attachment.AttachmentSelectListener;
import com.valmeza.android.storepulse.project.feedpanel.ConfigPanelHelper;
import com.valmeza.android.storepulse.project.feedpanel.PulseFeedUtils;
import com.valmeza.android.storepulse.project.feedpanel.TakeActionHandler;
import com.valmeza.android.storepulse.project.pulse.store.StoreFragment;
import com.valmeza.android.storepulse.project.messaging.fragments.MessagingFragment;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.util.TabPagerAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is its own click listener; onClick dispatches on the view id of the three action
 * buttons.
 */
public class FeedDetailsFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Tag used by every AppLogger call in this class.
     */
    public static final String TAG = "a";
    /**
     * Hidden when the feed's unit id is MASTER, shown otherwise.
     */
    private View feedRowView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    /**
     * Read from the arguments in onCreate, before any view is bound, because bindViews and
     * onCreateView read its flags.
     */
    private PulseFeed feed;
    /**
     * Flattened OTHER_ATTR entries of the feed params; the store tab is added only when this list
     * is non-empty.
     */
    private ArrayList<FeedParam> storeList;
    /**
     * Built only while null, so a second onActivityCreated on the same instance reuses the same
     * tab fragments with a new adapter.
     */
    private ArrayList<BaseFragment2> fragments;

    private Button takeActionButton;
    private Button addMessageButton;
    private Button quickActionButton;
    /**
     * Survives recreation through onSaveInstanceState; when non-null, loadPanelDetails applies it
     * without a server call.
     */
    private RSPPanelListResponse panelListResponse;

    /**
     * Stored only when the action box response has status OK; applyPanelDetails checks it for
     * act-now data when deciding whether to disable the take-action button.
     */
    private RSPPulseActionBoxResponse actionBoxResponse;
    /**
     * Kept so onDetach can dismiss an open quick-action menu.
     */
    private PopupMenu popupMenu;
    /**
     * Created only on non-tablet devices, so it stays null on tablets.
     */
    private ConfigPanelHelper statusViewController;
    /**
     * Button names or ids sent to the take-action screen as "ButtonIdNameList"; each filling path
     * clears or appends, and the take-action button clears it first.
     */
    private ArrayList<String> buttonIdNames = new ArrayList<>(0);
    /**
     * Null until bindViews runs, so showLoading and onLoadingFinished do nothing before the view
     * exists.
     */
    ProgressBar progressBar;
    /**
     * Set only when the details request succeeds; until then every take-action intent carries null
     * for "feedDetailsData".
     */
    RSPPulseFeedDetailsData feedDetailsData;

    public FeedDetailsFragment() {

    }

    /**
     * The bundle must hold the PulseFeed under "FEED"; the same bundle is written back after the
     * post-action data is cleared.
     */
    public static FeedDetailsFragment newInstance(Bundle args) {
        FeedDetailsFragment fragment = new FeedDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Closes the quick-action popup and the status panel menu when the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (popupMenu != null)
            popupMenu.dismiss();
        if (statusViewController != null)
            statusViewController.dismissMenu();
    }

    /**
     * The feed must be read first because loadFeedDetails uses its feed key; the details request
     * starts before any view exists and only fills a field.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFeedFromArguments();
        loadFeedDetails();
    }

    /**
     * With no feed in the arguments nothing is parsed, storeList stays null and no button names
     * are collected.
     */
    private void loadFeedFromArguments() {
        feed = (PulseFeed) getArguments().getSerializable("FEED");
        if (feed != null) {
            storeList = parseOtherAttributes(feed.getFeedParams());
            extractButtonNames(feed);
        }
    }

    /**
     * Parses the post-action data as a JSON array of objects and appends each "buttonName" value
     * to buttonIdNames without clearing it. Example: [{"buttonName":"A"},{"other":1}] adds just
     * "A". Any exception, such as malformed JSON or a non-object element failing the cast, is
     * logged and keeps the names gathered so far. The finally block clears the data on the passed
     * feed, but the bundle is always updated with the fragment's own feed.
     */
    private void extractButtonNames(PulseFeed quickActionAutoExecutedFeed) {
        if (!AppUtils.isEmptyOrNull(quickActionAutoExecutedFeed.getPostActionData())) {
            String result = quickActionAutoExecutedFeed.getPostActionData();
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject eachAction = (JSONObject) jsonArray.get(i);
                    if (eachAction.has("buttonName"))
                        buttonIdNames.add(eachAction.getString("buttonName"));
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            } finally {
                // The post-action data is consumed once; store the cleared feed back into the arguments
                quickActionAutoExecutedFeed.setPostActionData(null);
                getArguments().putSerializable("FEED", feed);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds views, then on phones wires the status panel: selecting an attachment replaces
     * buttonIdNames with that attachment's post-action names and opens the take-action screen when
     * any were found.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = wrapContentView(inflater, container, inflater.inflate(R.layout.fragment_feed_details_holder, container, false));
        bindViews(view);
        setHasOptionsMenu(true);
        final View statusView = view.findViewById(R.id.statusView);
        // On tablets the status panel is hidden and no ConfigPanelHelper is created.
        if (AppUtils.isTablet(context)) {
            statusView.setVisibility(View.GONE);
        } else {
            statusViewController = new ConfigPanelHelper(context, feed, view, false);
            statusViewController.setListener(new AttachmentSelectListener() {
                @Override
                public void onAttachmentSelected(int position, PulseFeed attachment) {
                    if (buttonIdNames != null) {
                        buttonIdNames.clear();
                    }
                    extractButtonNames(attachment);
                    if (!AppUtils.isEmptyList(buttonIdNames)) {
                        openTakeActionScreen();
                    }
                }
            });
            statusViewController.refreshView();
        }

        // The comparison ignores case, and a null unit id does not match, so the row stays
        // visible.
        if ("MASTER".equalsIgnoreCase(feed.getUnitId())) {
            feedRowView.setVisibility(View.GONE);
        } else {
            feedRowView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Needs feed already set, since the add-message button depends on its comment flag. That
     * button is usable only when comments are enabled and the user has messaging permission;
     * otherwise it is dimmed to half opacity and gets no listener. The other two buttons always
     * get listeners, and their usability is adjusted later by showLoading and applyPanelDetails.
     */
    private void bindViews(View view) {
        takeActionButton = (Button) view.findViewById(R.id.takeAction);
        takeActionButton.setOnClickListener(this);
        addMessageButton = (Button) view.findViewById(R.id.addMessage);
        if (feed.isEnableComment() && PermissionStore.getInstance().hasMessaging()) {
            addMessageButton.setClickable(true);
            addMessageButton.setOnClickListener(this);
        } else {
            addMessageButton.setAlpha(0.5f);
            addMessageButton.setClickable(false);
        }
        quickActionButton = (Button) view.findViewById(R.id.quickAction);
        quickActionButton.setOnClickListener(this);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        feedRowView = view.findViewById(R.id.feedRow);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        progressBar = (ProgressBar) view.findViewById(R.id.loadProgressQuickAction);
    }

    /**
     * Both responses are stored under the keys restoreInstanceState reads back, so the objects
     * must be Serializable.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("rspPanelListData", panelListResponse);
        savedInstanceState.putSerializable("rspPulseActionBoxData", actionBoxResponse);
    }

    /**
     * Reads the two responses stored by onSaveInstanceState; a non-null panel list here lets
     * loadPanelDetails skip the network request.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        panelListResponse = (RSPPanelListResponse) savedInstanceState.getSerializable("rspPanelListData");
        actionBoxResponse = (RSPPulseActionBoxResponse) savedInstanceState.getSerializable("rspPulseActionBoxData");
    }

    /**
     * Loads panel details, then builds the tabs once, in this order: Details always, then Why,
     * How, Messaging, History and Your store, each only when its condition holds. Example: a feed
     * with a why URL and a thread flag, no how URL, no comments and no store attributes gets
     * Details, Why and History. Any exception in this method is printed rather than thrown.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {

            super.onActivityCreated(savedInstanceState);
            loadPanelDetails();

            if (fragments == null) {
                fragments = new ArrayList<>();
                fragments.add(PulseDetailsFragment.newInstance(getArguments(), getString(R.string.DETAILS), feed));
                if (feed.hasShowWhyUrl()) {
                    fragments.add(PulseWhyFragment.newInstance(getString(R.string.WHY), feed));
                }
                if (feed.hasShowHowUrl()) {
                    fragments.add(PulseHowFragment.newInstance(getString(R.string.HOW), feed));
                }
                // Messaging needs comments enabled, no status on the feed, and messaging
                // permission.
                if (feed.isEnableComment() && !feed.hasStatus()) {
                    if (PermissionStore.getInstance().hasMessaging()) {
                        fragments.add(MessagingFragment.newFeedInstance(getString(R.string.MESSAGING), feed));
                    }
                }
                if (feed.hasThreadFlag()) {
                    fragments.add(PulseHistoryFragment.newInstance(getString(R.string.HISTORY), feed));
                }
                if (!AppUtils.isEmptyList(storeList)) {
                    fragments.add(StoreFragment.newInstance(getString(R.string.YOUR_STORE), storeList));
                }
            }

            // A new adapter on the child fragment manager is created on each call, even when the
            // tab list is reused.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), null, fragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array of objects and collects, in order, every element of each object's
     * OTHER_ATTR array, converted to FeedParam with Gson. Example:
     * [{"OTHER_ATTR":[a,b]},{"X":1},{"OTHER_ATTR":[c]}] yields [a, b, c]. Empty or null input
     * returns an empty list. A JSONException is logged and returns the entries collected before
     * it.
     */
    private ArrayList<FeedParam> parseOtherAttributes(String feedParamsStr) {
        ArrayList<FeedParam> otherAttributes = new ArrayList<>();
        if (!AppUtils.isEmptyOrNull(feedParamsStr)) {
            try {
                JSONArray feedParams = new JSONArray(feedParamsStr);
                for (int i = 0; i < feedParams.length(); i++) {
                    JSONObject jsonObj = feedParams.getJSONObject(i);
                    if (jsonObj.has("OTHER_ATTR")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("OTHER_ATTR");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject o = jsonArray.getJSONObject(j);
                            FeedParam f = new Gson().fromJson(o.toString(), FeedParam.class);
                            otherAttributes.add(f);
                        }
                    }
                }
            } catch (JSONException e) {
                AppLogger.logException(TAG, e);
            }
        }
        return otherAttributes;
    }

    /**
     * showLoading dims and blocks the quick-action button until onLoadingFinished decides
     * otherwise. A cached panel list is applied at once. Otherwise one callback receives either
     * response type: the panel list is applied, an action box response is stored when its status
     * is OK, and a null result ends loading with the button left disabled. Pending post-action
     * names open the take-action screen after the panel list is applied, and also after a failed
     * request.
     */
    private void loadPanelDetails() {
        showLoading();
        if (panelListResponse != null) {
            applyPanelDetails(panelListResponse);
            if (!AppUtils.isEmptyList(buttonIdNames)) {
                openTakeActionScreen();
            }
        } else {
            ActionBoxRequests.loadActionBox(context, feed, new ActionBoxRequests.ActionBoxCallback() {
                @Override
                public void onSuccess(Object o, Response response) {
                    if (o != null) {
                        if (o instanceof RSPPanelListResponse) {
                            AppLogger.debug(TAG, "Server resp of RSPPanelListResponse");
                            applyPanelDetails((RSPPanelListResponse) o);
                            if (!AppUtils.isEmptyList(buttonIdNames)) {
                                openTakeActionScreen();
                            }
                        } else if (o instanceof RSPPulseActionBoxResponse) {
                            RSPPulseActionBoxResponse actionBoxResponse = (RSPPulseActionBoxResponse) o;
                            if ("OK".equals(actionBoxResponse.getStatus())) {
                                // Stored here rather than applied, so it only affects the
                                // take-action button if it arrives before applyPanelDetails runs.
                                FeedDetailsFragment.this.actionBoxResponse = actionBoxResponse;
                            }
                        } else {
                            AppLogger.debug(TAG, "Check server resp in fetchActionBoxPanelDetails");
                        }
                    } else {
                        onLoadingFinished(false);
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                    AppLogger.logException(TAG, error);
                    // A null panel list disables the take-action button when needed and ends
                    // loading with the quick-action button still disabled.
                    applyPanelDetails((RSPPanelListResponse) null);
                    if (!AppUtils.isEmptyList(buttonIdNames)) {
                        openTakeActionScreen();
                    }
                    onLoadingFinished(false);
                }
            });
        }
    }

    /**
     * Stores the response, which may be null, then disables the take-action button unless the feed
     * allows actions and actionBoxResponse holds act-now data; nothing here re-enables it. The
     * quick-action button is enabled only when the response and its panel data are both non-null.
     * Example: a response whose panel list data is null calls onLoadingFinished(false), so the
     * button stays dimmed.
     */
    private void applyPanelDetails(RSPPanelListResponse panelListResponse) {
        this.panelListResponse = panelListResponse;
        if (!feed.isEnableAction() || !ActionBoxRequests.hasActNowData(actionBoxResponse)) {
            takeActionButton.setAlpha(0.5f);
            takeActionButton.setEnabled(false);
        }
        if (this.panelListResponse != null) {
            onLoadingFinished(this.panelListResponse.getRspPanelListData() != null ? true : false);
        } else {
            onLoadingFinished(false);
        }
    }

    /**
     * Opens only for the feed owner when the event panel list is non-empty. Each item's id and
     * order equal its list index, so a click maps straight back through get(itemId). Example:
     * items P0 and P1 get ids 0 and 1, and choosing id 1 passes P1. Items are disabled when the
     * feed disallows actions, and the click handler checks the same flag again.
     */
    private void showActionMenu() {
        if (feed.isFeedOwner() && panelListResponse != null && panelListResponse.getRspPanelListData() != null && !AppUtils.isEmptyList(panelListResponse.getRspPanelListData().getEventPanelList())) {
            final List<PanelItem> panelItems = panelListResponse.getRspPanelListData().getEventPanelList();
            if (panelItems != null && panelItems.size() > 0) {
                popupMenu = new PopupMenu(context, quickActionButton);
                Menu pMenu = popupMenu.getMenu();
                for (int i = 0; i < panelItems.size(); i++) {
                    pMenu.add(0, i, i, panelItems.get(i).getDisplayText()).setEnabled(feed.isEnableAction());
                }
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (feed.isEnableAction()) {
                            onActionSelected(panelItems.get(item.getItemId()));
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Add message opens AddMessageActivity only for an unflagged feed. Take action clears the
     * button names first, so the take-action screen opens with an empty list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addMessage:
                if (!feed.isFlagged()) {
                    Intent addMessage = new Intent(context, AddMessageActivity.class);
                    addMessage.putExtra(getString(R.string.mwconfig_feed_details), feed);
                    startActivity(addMessage);
                }
                break;
            case R.id.quickAction:
                showActionMenu();
                break;
            case R.id.takeAction:
                buttonIdNames.clear();
                openTakeActionScreen();
                break;
            default:
                AppLogger.debug(TAG, "AttachmentEventListener is not implemented");
                break;
        }
    }

    /**
     * Called from the take-action button, from loading and attachment paths when post-action names
     * exist, and from quick actions. It sends the feed, the possibly null details data and the
     * current button names.
     */
    private void openTakeActionScreen() {
        Intent takeAction = new Intent(context, TakeActionActivity.class);
        takeAction.putExtra(getString(R.string.mwconfig_feed_details), feed);
        takeAction.putExtra("feedDetailsData", feedDetailsData);
        takeAction.putStringArrayListExtra("ButtonIdNameList", buttonIdNames);
        startActivity(takeAction);

    }

    /**
     * Acts only for the feed owner and only for panel type Q, ignoring case; other types do
     * nothing. Each service-data object must hold "buttonId", and a JSON error is logged, leaving
     * the ids parsed so far. Then a take-action-buttons item fetches the box buttons, an item with
     * no box id runs its service after the snackbar, and any other item opens the take-action
     * screen with the collected ids.
     */
    public void onActionSelected(final PanelItem panelItem) {
        if (!feed.isFeedOwner()) return;
        if ("Q".equalsIgnoreCase(panelItem.getPanelType())) {
            String result = panelItem.getServiceData();
            buttonIdNames.clear();
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject actionObject = jsonArray.getJSONObject(i);
                    String buttonId = actionObject.getString("buttonId");
                    // The list is cleared first, so it holds only this item's ids in order.
                    // Example: service data with ids A and B gives ["A", "B"]. Index i never
                    // exceeds the current size, so the insert is always in range.
                    buttonIdNames.add(i, buttonId);
                }
            } catch (JSONException e) {
                AppLogger.logException(TAG, e);
            }
            if (Constants.TAKE_ACTION_BUTTONS.equalsIgnoreCase(panelItem.getTakeAction())) {
                fetchActionBoxButtons(panelItem);
            } else {
                if (AppUtils.isEmptyOrNull(panelItem.getBoxId())) {
                    // Without a box the service is executed directly once the snackbar goes away
                    final Snackbar sb = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.ACTION_INITIATED), Snackbar.LENGTH_LONG);
                    sb.addCallback(new Snackbar.Callback() {
                        // Runs for every dismissal event, whether the snackbar timed out or was
                        // swiped or replaced, so the service call always follows the snackbar.
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            executeService(panelItem);
                        }

                        @Override
                        public void onShown(Snackbar snackbar) {
                            super.onShown(snackbar);
                        }
                    });
                    sb.show();
                } else {
                    openTakeActionScreen();
                }
            }
        }
    }

    /**
     * Shows a progress dialog, then asks the server for the action box buttons with feed, user,
     * domain, token and language parameters. On success the first button whose id matches the
     * item's button id, ignoring case, is run with the response caption. If the response, its data
     * or its button list is empty, or nothing matches, the dialog closes and the take-action
     * screen opens. A failure only closes the dialog.
     */
    public void fetchActionBoxButtons(final PanelItem panelItem) {
        showProgressDialog(getString(R.string.LOADING_TITLE));
        RSPFeedActionService service = ApiClient.createService(context, RSPFeedActionService.class, RSPPulseActionBoxButtonResponse.class, AppUtils.getServerUrl(context));

        Map<String, String> serviceParam = new HashMap<>(0);

        serviceParam.put("feedKey", String.valueOf(feed.getFeedKey()));
        serviceParam.put("msgType", (feed.getMessageType()));
        serviceParam.put("svcUserId", (AppUtils.getUserId()));
        serviceParam.put("domainKey", (AppUtils.getDomainKey(context)));
        // The same auth token is sent under both token keys.
        serviceParam.put("pulseAuthToken", AppUtils.getAuthToken(context));
        serviceParam.put("authToken", AppUtils.getAuthToken(context));
        serviceParam.put("originatorId", (AppUtils.getUserId()));
        serviceParam.put("langCode", AppUtils.getLangCode());
        service.getActionBoxButtons("execute", serviceParam, new Callback<RSPPulseActionBoxButtonResponse>() {
            @Override
            public void success(RSPPulseActionBoxButtonResponse rspPulseActionBoxButtonResponse, Response response) {
                try {
                    boolean isAppExecuted = false;
                    if (rspPulseActionBoxButtonResponse != null && rspPulseActionBoxButtonResponse.getRspPulseActionBoxButtonData() != null) {
                        ArrayList<ActionButton> actionButtons = rspPulseActionBoxButtonResponse.getRspPulseActionBoxButtonData().getActionButtons();
                        if (!AppUtils.isEmptyList(actionButtons)) {
                            for (ActionButton actionButton : actionButtons) {
                                if (panelItem.getButtonId().equalsIgnoreCase(actionButton.getBtnId())) {
                                    isAppExecuted = true;
                                    // The dialog is dismissed right after runAction returns, which
                                    // can be before runAction's own server request completes.
                                    runAction(actionButton, rspPulseActionBoxButtonResponse.getRspPulseActionBoxButtonData().getCaption());
                                    dismissProgressDialog();
                                    break;
                                }
                            }
                        }
                    }
                    if (!isAppExecuted) {
                        dismissProgressDialog();
                        openTakeActionScreen();
                    }
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the feed key, message type, panel id and cached params; a non-null success body shows
     * the initiated toast, and a failure shows the error toast.
     */
    private void executeService(final PanelItem panelItem) {
        RSPFeedActionService service = ApiClient.createService(getContext(), RSPFeedActionService.class,
                RSPPulseExecuteServiceResponse.class, AppUtils.getServerUrl(getActivity()));
        service.executeService(String.valueOf(feed.getFeedKey()), feed.getMessageType(), panelItem.getPanelId(),
                AppUtils.getCachedParams(), new Callback<RSPPulseExecuteServiceResponse>() {
                    @Override
                    public void success(RSPPulseExecuteServiceResponse rspPulseExecuteServiceResponse, Response response) {
                        if (rspPulseExecuteServiceResponse != null) {
                            AppUtils.showToastMessage(context, context.getString(R.string.ACTION_INITIATED));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                    }
                });
    }

    /**
     * TakeActionHandler first tries the button's mobile handler; only when it reports unhandled is
     * the action posted to the server URL with /service/actionBox/takeAction appended, using
     * parameters from PulseFeedUtils. On success, when the result is a list whose first element is
     * a String, that message is shown. Both callbacks dismiss the progress dialog.
     */
    public void runAction(ActionButton actionButton, String caption) {
        TakeActionHandler actionHandler = new TakeActionHandler(feed, feedDetailsData, actionButton, caption);
        boolean isHandled = actionHandler.handleAction(context, actionButton.getMobileHandler(), false);
        if (!isHandled) {
            String action = AppUtils.getServerUrl(getContext());
            action += "/service/actionBox/takeAction";
            HashMap<String, String> postBodyArgMap = PulseFeedUtils.putActionParams(new HashMap<String, String>(0), context, actionButton, feed, caption);
            ActionBoxRequests.takeAction(action, postBodyArgMap, null, context, new ActionBoxRequests.ActionBoxCallback() {
                @Override
                public void onSuccess(Object o, Response response) {
                    dismissProgressDialog();
                    if (o != null && o instanceof ArrayList) {
                        ArrayList<Object> msgList = (ArrayList<Object>) o;
                        if (msgList.get(0) instanceof String) {
                            final String message = (String) msgList.get(0);
                            // View.post queues the toast on the button's UI thread message queue.
                            quickActionButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.showToastMessage(context, message);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                    dismissProgressDialog();
                    AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                }
            });
        }
    }

    /**
     * Dims and blocks the quick-action button while panel data loads.
     */
    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            quickActionButton.setAlpha(0.5f);
            quickActionButton.setClickable(false);
        }
    }

    /**
     * Hides the spinner; the quick-action button is restored only when the feed allows actions and
     * enableButton is true, otherwise it stays dimmed from showLoading.
     */
    public void onLoadingFinished(boolean enableButton) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            if (feed.isEnableAction() && enableButton) {
                quickActionButton.setAlpha(1.0f);
                quickActionButton.setClickable(true);
            }
        }
    }

    /**
     * Fetches details by feed key, user id and unit id. Success stores the data without touching
     * the UI; failure only logs a non-empty error message.
     */
    private void loadFeedDetails() {
        RSPFeedActionService service = ApiClient.createService(getContext(), RSPFeedActionService.class,
                RSPPulseFeedDetailsResponse.class, AppUtils.getServerUrl(getActivity()));
        service.getPulseFeedDetails(String.valueOf(feed.getFeedKey()), AppUtils.getUserId(), AppUtils.getUnitId(),
                AppUtils.getCachedParams(), new Callback<RSPPulseFeedDetailsResponse>() {
                    @Override
                    public void success(RSPPulseFeedDetailsResponse rspPulseFeedDetailsResponse, Response response) {
                        if (rspPulseFeedDetailsResponse != null) {
                            AppLogger.debug(TAG, rspPulseFeedDetailsResponse.toString());
                            feedDetailsData = rspPulseFeedDetailsResponse.getPulseFeedDetailsData();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error != null && !AppUtils.isEmptyOrNull(error.getMessage())) {
                            AppLogger.debug(TAG, error.getMessage());
                        }
                    }
                });

    }
}
