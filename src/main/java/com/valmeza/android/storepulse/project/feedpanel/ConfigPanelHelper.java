/*
 * Binds one feed row's action panel to a PulseFeed. The constructor looks up the row's views,
 * loads the shared panel definitions and status codes from GlobalData into static lists when those
 * lists are null or empty, and enables or dims the controls according to whether the feed is
 * actionable. refreshView then shows either a configured event panel (icon, label, optional
 * dropdown arrow and click handler) or a status/acknowledge display. A panel click either opens a
 * popup filled from a data service or posts the action directly, and executeFeedAction acts on the
 * returned post-action: it launches a screen, asks FeedRowUpdater to remove or update the row,
 * fetches feed details for the take-action screen, or shows a message. Toggling acknowledge sends
 * the flag to the server and stores it on the feed once the call succeeds.
 */
package com.valmeza.android.storepulse.project.feedpanel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.TakeActionActivity;
import com.valmeza.android.components.activities.WebViewActivity;
import com.valmeza.android.components.dataservices.RSPFeedActionService;
import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardViewSummaryActivity;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsData;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsResponse;
import com.valmeza.android.storepulse.model.pulse.systemcodes.status.StatusItem;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.attachment.AttachmentSelectListener;
import com.valmeza.android.storepulse.project.dynamiceventpanel.DataServiceResponse;
import com.valmeza.android.storepulse.project.dynamiceventpanel.EventPanel;
import com.valmeza.android.storepulse.project.dynamiceventpanel.ExecuteServiceResponse;
import com.valmeza.android.storepulse.project.dynamiceventpanel.PanelActionResult;
import com.valmeza.android.storepulse.project.dynamiceventpanel.PanelOption;
import com.valmeza.android.storepulse.project.dynamiceventpanel.ServiceParam;
import com.valmeza.android.storepulse.util.ActionLauncher;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener only for the acknowledge toggle; event panel clicks go through an
 * anonymous listener attached in refreshView.
 */
public class ConfigPanelHelper implements View.OnClickListener {

    private Context context;
    private View dynamicContainer;
    private View statusContainer;
    private View statusView;
    private ImageView dropDownArrow;
    private ImageView statusIcon;
    private CustomTextView statusText;
    /**
     * The feed shown by this row. Every handler reads it, and setAcknowledged changes its
     * acknowledge flag in place.
     */
    private PulseFeed feedData;
    /**
     * Chosen at construction: true shows the inline progressView and disables the row while an
     * action runs, false uses the activity's progress dialog instead.
     */
    private boolean showProgress;
    private View progressView;
    private View feedRow;
    /**
     * Holds the latest dropdown so dismissMenu can close it; showPanelMenu replaces it on each
     * call.
     */
    private PopupMenu popupMenu;
    private ImageView panelImage;
    private CustomTextView panelText;
    /**
     * Static, so all helper instances share one copy of the panel definitions. Any constructor
     * that finds the list null or empty reloads it.
     */
    private static ArrayList<EventPanel> panelItems = null;
    /**
     * Static status code list shared by all instances; getStatusText searches it to turn a status
     * key into its display name.
     */
    private static ArrayList<StatusItem> statusCodes = null;
    private ToggleButton acknowledgeToggle;
    /**
     * Receives the feed when an updatePanel result carries no button names. If it is never set,
     * that path does nothing.
     */
    private AttachmentSelectListener listener;

    /**
     * Every step runs inside one try, so an exception (for example a failed view cast) is logged
     * instead of reaching the caller. Any fields after the failing step stay unset.
     */
    public ConfigPanelHelper(Context context, PulseFeed pulseFeed, View panelView, boolean show) {
        try {
            this.context = context;
            feedData = pulseFeed;
            showProgress = show;
            statusView = panelView.findViewById(R.id.statusView);
            dropDownArrow = (ImageView) panelView.findViewById(R.id.dropDownArrow);
            statusIcon = (ImageView) panelView.findViewById(R.id.pulse_status_iv);
            panelImage = (ImageView) panelView.findViewById(R.id.panel_imageButton);
            statusText = (CustomTextView) panelView.findViewById(R.id.statusText);
            panelText = (CustomTextView) panelView.findViewById(R.id.panelText);
            progressView = panelView.findViewById(R.id.progressView);
            feedRow = panelView.findViewById(R.id.feedRow);
            dynamicContainer = panelView.findViewById(R.id.dynamicContainer);
            statusContainer = panelView.findViewById(R.id.statusContainer);
            acknowledgeToggle = (ToggleButton) panelView.findViewById(R.id.pulse_acknowledge_tb);
            // The helper itself handles toggle clicks through onClick.
            acknowledgeToggle.setOnClickListener(this);

            // The null test comes first so the list is reloaded both before its first load and
            // after a load that returned nothing. The cast is unchecked and trusts the TypeToken
            // type that is passed in.
            if (panelItems == null || AppUtils.isEmptyList(panelItems)) {
                panelItems = (ArrayList<EventPanel>) GlobalData.getInstance().get("1", new TypeToken<ArrayList<EventPanel>>() {
                }.getType());
            }
            if (statusCodes == null || AppUtils.isEmptyList(statusCodes)) {
                statusCodes = (ArrayList<StatusItem>) GlobalData.getInstance().get("15", new TypeToken<ArrayList<StatusItem>>() {
                }.getType());
            }

            // Both branches set every enabled flag and alpha value. The result therefore depends
            // only on isActionable and not on how these views were left before: half alpha and
            // disabled when not actionable, full alpha and enabled when actionable.
            if (!pulseFeed.isActionable()) {
                dynamicContainer.setEnabled(false);
                statusContainer.setEnabled(false);

                panelImage.setEnabled(false);
                panelImage.setAlpha(0.5f);
                panelText.setAlpha(0.5f);
                dynamicContainer.setAlpha(0.5f);
                statusContainer.setAlpha(0.5f);
            } else {
                dynamicContainer.setEnabled(true);
                statusContainer.setEnabled(true);

                panelImage.setEnabled(true);
                panelImage.setAlpha(1f);
                panelText.setAlpha(1f);
                dynamicContainer.setAlpha(1f);
                statusContainer.setAlpha(1f);
            }

        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }

    /**
     * Must be set before an updatePanel action completes, because fetchFeedDetails notifies
     * whatever listener is present at that moment.
     */
    public void setListener(AttachmentSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The arrow is hidden first and shown again only when the resolved panel has type "D". This
     * keeps the arrow from lingering when a panel falls back to status views.
     */
    public void refreshView() {
        dropDownArrow.setVisibility(View.INVISIBLE);

        // A "MASTER" unit id, compared case-insensitively, hides the whole status view and
        // returns. In that case the toggle's enabled state and alpha are not touched.
        if ("MASTER".equalsIgnoreCase(feedData.getUnitId())) {
            setStatusVisibility(View.GONE);
        } else {
            setStatusVisibility(View.VISIBLE);
            try {
                String feedUser = feedData.getUserId();

                // A nonzero showClaim together with user "-1" hides both the toggle and the status
                // icon, and neither the panel nor the status views are drawn. A null user id
                // throws here and is caught below, which skips the rest of the refresh.
                if (feedData.getShowClaim() != 0 && feedUser.equals("-1")) {
                    acknowledgeToggle.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                } else {
                    // The status container is hidden up front; updateStatusViews makes it visible
                    // again in every fallback branch.
                    statusContainer.setVisibility(View.INVISIBLE);
                    ArrayList<PanelOption> panelConfigs = feedData.getPanelConfigs();
                    // A panel can only be drawn when the definitions loaded and the feed has at
                    // least one panel config. Otherwise the row shows status views.
                    if (panelItems != null && panelConfigs != null && panelConfigs.size() > 0) {
                        dynamicContainer.setVisibility(View.VISIBLE);

                        // The probe object is used only for contains/indexOf, which go by
                        // PanelOption equality. The matching config supplies the panel id, which
                        // is then looked up the same way among the definitions.
                        PanelOption tempPanelItem = new PanelOption("1");
                        if (panelConfigs.contains(tempPanelItem)) {
                            PanelOption panelInfo = panelConfigs.get(panelConfigs.indexOf(tempPanelItem));

                            EventPanel tempEventPanel = new EventPanel(panelInfo.getPanelId());
                            if (panelItems.contains(tempEventPanel)) {
                                // Full alpha only when the user owns the feed, the feed is
                                // actionable and isActiveStatus returns false. Any other
                                // combination dims the icon and container to 0.4.
                                if (feedData.isFeedOwner() && feedData.isActionable() && !AppUtils.isActiveStatus(feedData.getStatus())) {
                                    statusIcon.setAlpha(1.0f);
                                    dynamicContainer.setAlpha(1.0f);
                                } else {
                                    statusIcon.setAlpha(0.4f);
                                    dynamicContainer.setAlpha(0.4f);
                                }

                                EventPanel eventPanel = panelItems.get(panelItems.indexOf(tempEventPanel));

                                // The feed's own display text overrides the definition's text. The
                                // definition's text is used only when the feed's text is null or
                                // empty.
                                if (!TextUtils.isEmpty(panelInfo.getDisplayText())) {
                                    panelText.setText(panelInfo.getDisplayText());
                                } else {
                                    panelText.setText(eventPanel.getDisplayText());
                                }
                                if ("D".equals(eventPanel.getType())) {
                                    dropDownArrow.setVisibility(View.VISIBLE);
                                } else {
                                    dropDownArrow.setVisibility(View.INVISIBLE);
                                }

                                // This is the same index that located panelInfo. It is stored as
                                // the container's tag so the click handler can find the config
                                // again without capturing it.
                                final int panelPosition = panelConfigs.indexOf(tempPanelItem);

                                // The icon is requested from the dvcImgProvider path under the
                                // base URL, with the panel id as fileKey plus the domain id and
                                // auth token as query parameters. Glide then loads it into
                                // panelImage.
                                String panelImageUrl = String.format("%s/appView/dvcImgProvider.jsp?fileSource=EVENT_PANEL&fileKey=%s&domainId=%s&authToken=%s",
                                        AppUtils.getBaseUrl(context), panelConfigs.get(panelPosition).getPanelId(),
                                        AppUtils.getDomainId(context), AppUtils.getAuthToken(context));
                                Glide.with(context).load(panelImageUrl).into(panelImage);

                                // The click listener is attached only for actionable feeds;
                                // nothing here sets or clears a listener for other feeds.
                                if (feedData.isActionable()) {
                                    dynamicContainer.setTag(panelPosition);
                                    dynamicContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reads the index back from the tag, so the handler
                                            // uses whatever position was stored on the view.
                                            int panelNo = (int) v.getTag();
                                            handlePanelClick(v, panelNo);
                                        }
                                    });
                                }
                            } else {
                                // The panel id is not among the loaded definitions. The row falls
                                // back to status or acknowledge display, as it also does when no
                                // config matches or no configs exist.
                                updateStatusViews();
                            }
                        } else {
                            updateStatusViews();
                        }
                    } else {
                        updateStatusViews();
                    }
                }
                // Runs after both the panel branch and the status branch: the toggle is enabled
                // only for actionable feeds and is drawn at 0.2 alpha otherwise.
                acknowledgeToggle.setEnabled(feedData.isActionable());
                if(!feedData.isActionable()) {
                    acknowledgeToggle.setAlpha(0.2f);
                } else {
                    acknowledgeToggle.setAlpha(1f);
                }

            } catch (Exception e) {
                AppLogger.logException("ConfigPanelHelper", e);
            }
        }
    }

    /**
     * Does nothing until showPanelMenu has created a popup.
     */
    public void dismissMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Guarded because statusView comes from findViewById and may be absent from the layout.
     */
    public void setStatusVisibility(int visibility) {
        if (statusView != null) {
            statusView.setVisibility(visibility);
        }
    }

    /**
     * Resolves the clicked index to a panel id and then to its definition. If the definitions are
     * not loaded or the id is unknown, the click is ignored without any message.
     */
    private void handlePanelClick(View v, int panelNo) {
        try {
            String panelId = feedData.getPanelConfigs().get(panelNo).getPanelId();
            if (panelItems != null) {
                EventPanel tempPanelItem = new EventPanel(panelId);
                if (panelItems.contains(tempPanelItem)) {
                    EventPanel eventPanel = panelItems.get(panelItems.indexOf(tempPanelItem));
                    // "D" opens a dropdown of options, "RD" is a responder panel, anything else submits directly
                    switch (eventPanel.getType()) {
                        case "D":
                            showPanelMenu(v, eventPanel);
                            break;
                        case "RD":
                            // fromResponder true only matters in executeFeedAction when the
                            // response carries no recognised post-action; it then decides how the
                            // result's actionData is opened.
                            sendPanelAction(eventPanel, true);
                            break;
                        case "S":
                        default:
                            sendPanelAction(eventPanel, false);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }

    /**
     * Direct submission has no chosen option, so btnDesc and btnKey are sent empty. The auth
     * token, domain and language are added later by executeFeedAction.
     */
    private void sendPanelAction(EventPanel eventPanel, boolean fromResponder) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("feedKey", String.valueOf(feedData.getFeedKey()));
            params.put("msgType", feedData.getMessageType());
            params.put("panelId", eventPanel.getPanelId());
            params.put("btnDesc", "");
            params.put("btnKey", "");
            executeFeedAction(params, feedData, fromResponder);
        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }

    /**
     * The popup appears at once with a disabled loading entry, then is filled when the data
     * service answers. The request is keyed by feed key, message type, panel id and language.
     */
    private void showPanelMenu(View v, final EventPanel eventPanel) {
        try {
            popupMenu = new PopupMenu(context, v);

            // Final so both callbacks share it: the response handler fills it and the click
            // listener matches chosen titles against it.
            final ArrayList<ServiceParam> items = new ArrayList<>();
            Menu menu = popupMenu.getMenu();
            // Disabled placeholder entry shown until the options arrive
            final MenuItem loadingItem = menu.add(R.string.LOADING_TITLE);
            loadingItem.setEnabled(false);
            // Shown before the network call so the loading entry is visible while the user waits.
            popupMenu.show();

            ApiClient.createService(context, RSPFeedService.class, DataServiceResponse.class, AppUtils.getBaseUrl(context))
                    .executeDataService(AppUtils.getAuthToken(context), AppUtils.getDomainId(context),
                            String.valueOf(feedData.getFeedKey()),
                            feedData.getMessageType(), eventPanel.getPanelId(), AppUtils.getLangCode(), new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleResponse((DataServiceResponse) o, response);
                        }

                        public void handleResponse(DataServiceResponse response, Response response2) {
                            // Three outcomes: a data list rebuilds the menu; a null list closes
                            // the menu and shows the service message; a null response or null data
                            // closes the menu without any message.
                            if (response != null && response.getDataServiceData() != null) {
                                ArrayList<ServiceParam> tempparams = response.getDataServiceData().getDataList();
                                if (tempparams != null) {
                                    items.addAll(tempparams);
                                    // Clearing removes the loading entry. Each ServiceParam value
                                    // then becomes one menu title, in list order.
                                    menu.clear();
                                    for (ServiceParam param : items) {
                                        menu.add(param.getValue());
                                    }
                                    // A chosen item is matched back by comparing each param value
                                    // with the item title. Entries keyed "ER" are listed but do
                                    // nothing when chosen. If two params share a value, choosing
                                    // that title sends one action for each non-"ER" match.
                                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            if (items.size() > 0) {
                                                for (ServiceParam param : items) {
                                                    if (param.getValue().equals(item.getTitle())) {
                                                        if (!param.getKey().equals("ER")) {
                                                            HashMap<String, String> params = new HashMap<>();
                                                            params.put("feedKey", String.valueOf(feedData.getFeedKey()));
                                                            params.put("msgType", feedData.getMessageType());
                                                            params.put("panelId", eventPanel.getPanelId());
                                                            params.put("btnDesc", param.getValue());
                                                            params.put("btnKey", param.getKey());
                                                            executeFeedAction(params, feedData, false);
                                                        }
                                                    }
                                                }
                                            }
                                            // Returns true for every click, including ignored
                                            // ones, so the event is always reported as handled.
                                            return true;
                                        }
                                    });
                                } else {
                                    popupMenu.dismiss();
                                    String jsonString = response.getDataServiceData().getServiceResponse();
                                    // The pipe is escaped because split takes a regex. For a
                                    // service response of "E|No options", the text after the first
                                    // pipe, "No options", is shown.
                                    AppUtils.showMessage(context, jsonString.split("\\|")[1]);
                                }
                            } else {
                                popupMenu.dismiss();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed request only closes the popup; the user sees no error.
                            popupMenu.dismiss();
                        }
                    });
        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }

    /**
     * Shows progress, adds the auth token, domain id and language to the params, and posts them.
     * The success handler always hides the progress first, then branches on the service data's
     * postAction.
     */
    private void executeFeedAction(HashMap<String, String> params, final PulseFeed pulseFeed, final boolean responderPanel) {
        try {
            // Progress is shown either inline with the row disabled, or through the activity's
            // dialog when the context is a LogoutActivity. Both success and failure undo whichever
            // one was chosen here.
            if (showProgress) {
                progressView.setVisibility(View.VISIBLE);
                AppUtils.setViewEnabled(feedRow, false);
            } else {
                if (context instanceof LogoutActivity) ((LogoutActivity) context).showProgressDialog("");
            }

            // These puts overwrite any entries with the same keys that the caller supplied.
            params.put("authToken", AppUtils.getAuthToken(context));
            params.put("domainId", AppUtils.getDomainId(context));
            params.put("langCode", AppUtils.getLangCode());

            ApiClient.createService(context, RSPFeedService.class, ExecuteServiceResponse.class, AppUtils.getBaseUrl(context)).executeService(params, new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleResponse((ExecuteServiceResponse) o, response);
                }

                public void handleResponse(ExecuteServiceResponse response,@SuppressWarnings("UnusedParameters") Response response2) {
                    if (showProgress) {
                        progressView.setVisibility(View.GONE);
                        AppUtils.setViewEnabled(feedRow, true);
                    } else {
                        if (context instanceof LogoutActivity) ((LogoutActivity) context).dismissProgressDialog();
                    }
                    // A null response or null service data only hides the progress and does
                    // nothing else.
                    if (response != null && response.getmServiceData() != null) {
                        PanelActionResult item = response.getmServiceData().getParsedAction();
                        String actionName = response.getmServiceData().getPostAction();

                        // updatePanel is handled here only when parsed action data is present. An
                        // updatePanel with empty action data falls through to the updateRow branch
                        // below.
                        if (actionName != null && response.getmServiceData().getPostAction().equals("updatePanel")
                                && response.getmServiceData().getParsedAction() != null
                                && !TextUtils.isEmpty(response.getmServiceData().getParsedAction().getActionData())) {
                            // For action type "RD", the query string after the first "?" is
                            // parsed. For "x?modelId=5&formTraceId=9", parts[1] is
                            // "modelId=5&formTraceId=9", and ResponderActivity opens only because
                            // modelId is present.
                            if (!AppUtils.isEmptyOrNull(item.getActionType()) && item.getActionType().equalsIgnoreCase("RD")) {
                                boolean edgeresponder = false;
                                if (!AppUtils.isEmptyOrNull(item.getActionData())) {
                                    String[] parts = item.getActionData().split("\\?");
                                    if (parts.length >= 2) {
                                        HashMap<String, String> queryParams = AppUtils.parseQueryString(parts[1]);
                                        if (queryParams.containsKey("modelId")) {
                                            Intent intent = new Intent(context, ResponderActivity.class);
                                            // Keys missing from the query string come back from
                                            // get as null and are passed through as null extras.
                                            intent.putExtra("FORM_TRACE_ID", queryParams.get("formTraceId"));
                                            intent.putExtra("clusterChildId", "");
                                            intent.putExtra("MENU_ID", queryParams.get("modelId"));
                                            intent.putExtra("TXN_CAT", queryParams.get("txnCategory"));
                                            intent.putExtra("FOR_FORMS", true);
                                            intent.putExtra("fromActionBox", Constants.FROM_ACTION_BOX);
                                            intent.putExtra("feedKey", String.valueOf(pulseFeed.getFeedKey()));
                                            context.startActivity(intent);
                                            edgeresponder = true;

                                        }
                                    }
                                }
                                // Without a modelId, or without a query string at all, the full
                                // actionData goes to ActionLauncher, whose success and failure
                                // callbacks do nothing.
                                if (!edgeresponder) ActionLauncher.launch(item.getActionData(), pulseFeed.getFeedTitle(), context,
                                        new ActionLauncher.ActionCallback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onFailure() {

                                            }
                                        });
                            } else {
                                // The clone receives the action data so the shared feedData stays
                                // unchanged. The finally block calls fetchFeedDetails even when
                                // cloning fails, passing null, which makes fetchFeedDetails report
                                // feedData to the listener.
                                PulseFeed feedCopy = null;
                                try {
                                    feedCopy = (PulseFeed) pulseFeed.clone();
                                    feedCopy.setPostActionData(item.getActionData());

                                } catch (CloneNotSupportedException e) {
                                    AppLogger.logException("ConfigPanelHelper", e);
                                } finally {
                                    fetchFeedDetails(feedCopy);
                                }
                            }
                        } else if (response.getmServiceData().getPostAction() != null && response.getmServiceData().getPostAction().equals("removeRow")) {
                            // Passes the helper's own feedData; every call site in this class also
                            // passes feedData as pulseFeed.
                            FeedRowUpdater.getInstance().onFeedAction(context, feedData, "removeRow");

                        } else if (response.getmServiceData().getPostAction() != null && (response.getmServiceData().getPostAction().equals("updateRow")
                                || response.getmServiceData().getPostAction().equals("updatePanel"))) {
                            // Both updateRow and an updatePanel without action data ask
                            // FeedRowUpdater to refresh the row.
                            FeedRowUpdater.getInstance().onFeedAction(context, feedData, "updateRow");

                        } else {
                            // Any other post-action, or none: direct and dropdown actions show the
                            // item's message, while responder panels open a screen from the item's
                            // actionData. A null item does nothing.
                            if (item != null && !responderPanel) {
                                showSnackbar(item.getMessage());
                            } else if (item != null && responderPanel) {
                                // For exception management links, startDate is read from the
                                // &-separated pairs. "a?x=1&startDate=D" gives "D", a pair with no
                                // value gives "", and a missing pair leaves startDate as "".
                                if (item.getActionData().contains("rta/operations/exceptionManagement")) {
                                    String[] params = item.getActionData().split("&");
                                    String startDate = "";
                                    for (String s : params) {
                                        if (s.contains("startDate")) {
                                            String[] pair = s.split("=");
                                            startDate = pair.length > 1 ? pair[1] : "";
                                            break;
                                        }
                                    }
                                    // Uses the isTab resource. The timecard summary opens only on
                                    // phones; on tablets this branch starts nothing.
                                    boolean isTab = context.getResources().getBoolean(R.bool.isTab);
                                    if (!isTab) {
                                        Intent intent = new Intent(context, RSMTimecardViewSummaryActivity.class);
                                        intent.putExtra("FROM_MY_WORK", true);
                                        intent.putExtra("WEEK_START_DATE", startDate);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    // Any other responder action data opens in WebViewActivity
                                    // with the feed title. It is started for a result with request
                                    // code 9999 through the context cast to LogoutActivity.
                                    Intent webPanelIntent = new Intent(context, WebViewActivity.class);
                                    webPanelIntent.putExtra("Web_URL", item.getActionData());
                                    webPanelIntent.putExtra("TITLE", pulseFeed.getFeedTitle());
                                    ((LogoutActivity) context).startActivityForResult(webPanelIntent, 9999);
                                }
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed call only hides the progress or dialog; no message is shown and the
                    // row is left as it was.
                    if (showProgress) {
                        progressView.setVisibility(View.GONE);
                        AppUtils.setViewEnabled(feedRow, true);
                    } else {
                        if (context instanceof LogoutActivity) ((LogoutActivity) context).dismissProgressDialog();
                    }
                }
            });

        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }


    /**
     * Swaps the panel for the status container and picks between two modes. Acknowledge mode
     * applies when the cluster id is empty, null or "-1", or the feed type is "F"; otherwise the
     * status icon and status name are shown.
     */
    private void updateStatusViews() {
        try {
            dynamicContainer.setVisibility(View.INVISIBLE);
            statusContainer.setVisibility(View.VISIBLE);
            if (AppUtils.isEmptyOrNull(feedData.getClusterId())
                    || feedData.getClusterId().equals("-1") || "F".equals(feedData.getFeedType())) {
                statusIcon.setVisibility(View.GONE);
                // The toggle appears only when showAcknowledge is nonzero. Its checked state
                // follows a nonzero acknowledge flag, and the label reads ACKNOWLEDGED only when
                // the flag is exactly 1.
                if (feedData.getShowAcknowledge() != 0) {
                    acknowledgeToggle.setVisibility(View.VISIBLE);
                    acknowledgeToggle.setChecked((feedData.getAcknowledgeFlag() != 0));
                    if (feedData.getAcknowledgeFlag() == 1) {
                        statusText.setText(context.getString(R.string.ACKNOWLEDGED));
                    } else {
                        statusText.setText(context.getString(R.string.ACKNOWLEDGE));
                    }
                    acknowledgeToggle.setAlpha(1f);
                    // Future feeds and feeds where isActiveStatus is true get a dimmed toggle, but
                    // the toggle is not disabled here.
                    if (feedData.isFutureFeed() || AppUtils.isActiveStatus(feedData.getStatus())) {
                        acknowledgeToggle.setAlpha(0.4f);
                    }
                } else {
                    acknowledgeToggle.setVisibility(View.GONE);
                }
            } else {
                acknowledgeToggle.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                // The status name comes from the cached codes, and is "" when the key is not
                // found. The icon comes from AppUtils for the same status.
                statusText.setText(getStatusText(feedData.getStatus()));
                statusIcon.setImageResource(AppUtils.getStatusIconRes(feedData.getStatus()));
                statusIcon.setAlpha(1.0f);
                // The icon is dimmed unless the user owns the feed, the feed is not a future feed
                // and isActiveStatus is false.
                if (!feedData.isFeedOwner() || feedData.isFutureFeed() || AppUtils.isActiveStatus(feedData.getStatus())) {
                    statusIcon.setAlpha(0.4f);
                }
            }
        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }

    /**
     * Sends the new flag with the feed key, the user's profile id, the row number and the unit
     * key. Only a successful call stores the flag on the feed; a failure is logged, and the label
     * onClick already changed stays as set.
     */
    private void acknowledgeFeed(final int result, final String feedKey, final String rowNum) {
        try {
            final UserSession userSession = UserSession.getInstance();
            ApiClient.createService(context, RSPFeedActionService.class, AppUtils.getBaseUrl(context)).updateFeed(String.valueOf(result), feedKey, String.valueOf(userSession.getUserData().getProfileId()), rowNum, userSession.getUserData().getUnitKey(), AppUtils.getClientParam(), new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleAcknowledge((String) o, response);
                }

                public void handleAcknowledge(@SuppressWarnings("UnusedParameters") String s, @SuppressWarnings("UnusedParameters") Response response) {
                    AppLogger.debug("Acknowledge Feed", "OK");
                    setAcknowledged(result);
                }

                @Override
                public void failure(RetrofitError error) {
                    AppLogger.debug("Acknowledge Feed", error.getMessage());
                }
            });
        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }

    /**
     * Updates only the in-memory feed. Nothing is redrawn, so the toggle and label keep the state
     * onClick gave them.
     */
    private void setAcknowledged(int result) {
        try {
            if (feedData != null) {
                feedData.setAcknowledgeFlag(result);
            }
        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }

    /**
     * Builds a probe StatusItem carrying only the key and finds the match through StatusItem
     * equality. Any exception, including index -1 for an unknown key or an unloaded list, yields
     * "".
     */
    private String getStatusText(String key) {
        try {
            StatusItem statusItem = new StatusItem();
            statusItem.setKey(key);
            return statusCodes.get(statusCodes.indexOf(statusItem)).getName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null or empty message shows nothing. Otherwise a long bold snackbar in the positive colour
     * is attached to the activity's content view, reached through a LogoutActivity cast.
     */
    private void showSnackbar(String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                Snackbar snackbar = Snackbar
                        .make(((LogoutActivity) context).findViewById(android.R.id.content),
                                msg, Snackbar.LENGTH_LONG);
                int color = ContextCompat.getColor(context, R.color.snack_bar_positive_color);
                View snackBarView = snackbar.getView();
                // Finds the snackbar's text view by the material library's snackbar_text id so its
                // colour and typeface can be changed.
                TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(color);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                snackbar.show();
            }
        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }

    }

    /**
     * The ToggleButton has already flipped when the click arrives, so isChecked gives the new
     * state. The label is changed at once, before the server confirms.
     */
    @Override
    public void onClick(View v) {
        try {
            int result = (acknowledgeToggle.isChecked()) ? 1 : 0;
            if (result == 1) {
                statusText.setText(context.getString(R.string.ACKNOWLEDGED));
            } else {
                statusText.setText(context.getString(R.string.ACKNOWLEDGE));
            }
            // The feed's transaction key is sent as the row number.
            acknowledgeFeed(result, String.valueOf(feedData.getFeedKey()), String.valueOf(feedData.getTransactionKey()));
        } catch (Exception e) {
            AppLogger.logException("ConfigPanelHelper", e);
        }
    }

    /**
     * Reads postActionData as a JSON array and collects the buttonName of each object that has
     * one: [{"buttonName":"Approve"},{"id":3}] gives ["Approve"]. Any names fetch the feed details
     * and open TakeActionActivity; no names pass the feed to the listener instead.
     */
    private void fetchFeedDetails(PulseFeed tempFeed) {
        ArrayList<String> stringArrayList = new ArrayList<>(0);
        if(tempFeed != null && !AppUtils.isEmptyOrNull(tempFeed.getPostActionData())) {
            String json = tempFeed.getPostActionData();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++){
                    // An element that is not a JSON object throws here. The catch below ends the
                    // loop, but the names collected before it are kept.
                    JSONObject object = (JSONObject) array.get(i);
                    if(object.has("buttonName")) {
                        stringArrayList.add(object.getString("buttonName"));
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("ConfigPanelHelper", e);
            }
        }

        // Names gathered before a parse error still trigger the details request.
        if (!AppUtils.isEmptyList(stringArrayList)) {

            ApiClient.createService(context, RSPFeedActionService.class, RSPPulseFeedDetailsResponse.class, AppUtils.getBaseUrl(context))
                    .getPulseFeedDetails(String.valueOf(feedData.getFeedKey()), AppUtils.getUserParam(), AppUtils.getUnitParam(), AppUtils.getClientParam(),
                            new Callback() {
                                @Override
                                public void success(Object o, Response response) {
                                    handleDetailsResponse((RSPPulseFeedDetailsResponse) o, response);
                                }

                                public void handleDetailsResponse(RSPPulseFeedDetailsResponse response,@SuppressWarnings("UnusedParameters") Response r) {
                                    // A null response does nothing, and a failed request is only
                                    // logged, so the take-action screen does not open in either
                                    // case.
                                    if (response != null) {
                                        AppLogger.debug("ConfigPanelHelper", response.toString());
                                        openTakeAction(response.getPulseFeedDetailsData(), stringArrayList);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if(error != null) {
                                        if(!AppUtils.isEmptyOrNull(error.getMessage())) {
                                            AppLogger.debug("ConfigPanelHelper", error.getMessage());
                                        }
                                    }
                                }
                            });
        } else {
            if(listener != null) {
                // Position 0 is always passed. A null tempFeed, for example after a failed clone,
                // falls back to the helper's feedData.
                listener.onAttachmentSelected(0, tempFeed == null ? feedData : tempFeed);
            }
        }
    }

    /**
     * Passes the helper's feedData rather than the clone, along with the details and the button
     * names. An empty name list starts nothing.
     */
    private void openTakeAction(RSPPulseFeedDetailsData rspPulseFeedDetailsData, ArrayList<String> arrayList) {
        if (!AppUtils.isEmptyList(arrayList)) {
            Intent takeActionIntent = new Intent(context, TakeActionActivity.class);
            takeActionIntent.putExtra(context.getString(R.string.mwconfig_feed_details), feedData);
            takeActionIntent.putExtra("feedDetailsData", rspPulseFeedDetailsData);
            takeActionIntent.putStringArrayListExtra("ButtonIdNameList", arrayList);
            context.startActivity(takeActionIntent);
        }
    }
}
