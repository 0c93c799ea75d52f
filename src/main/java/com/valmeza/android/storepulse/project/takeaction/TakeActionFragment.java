/*
 * Drives a multi-step action flow for one pulse feed item. It fetches a first set of action
 * buttons from the server and lets the user drill down through further button sets. The flow ends
 * either with a confirmation dialog or with a dynamic form that is validated and submitted with
 * optional file attachments. Each server reply is pushed onto the responses list, whose last entry
 * is what the RecyclerView shows, so the back button only has to pop that list. Entered values and
 * attachment paths live in two static maps shared by every instance, while pickers and input
 * screens report back through onActivityResult, using pendingIndex and focusedEditText to find the
 * form row to update.
 */
package com.valmeza.android.storepulse.project.takeaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.components.activities.ImageSelectorActivity;
import com.valmeza.android.components.activities.WebViewActivity;
import com.valmeza.android.components.dataservices.RSPFeedActionService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.devicelist.ActivityLauncher;
import com.valmeza.android.storepulse.devicelist.ActivityStarter;
import com.valmeza.android.storepulse.events.KeyboardEvent;
import com.valmeza.android.storepulse.model.BaseResponse;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsData;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionButton;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionFormField;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxButtonResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionFormResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.actionbox.ActionBoxRequests;
import com.valmeza.android.storepulse.project.feedpanel.FeedRowUpdater;
import com.valmeza.android.storepulse.project.feedpanel.PulseFeedUtils;
import com.valmeza.android.storepulse.project.feedpanel.TakeActionHandler;
import com.valmeza.android.storepulse.project.action.adapter.FormAdapter;
import com.valmeza.android.storepulse.project.action.adapter.PulseActionAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.ActionLauncher;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as click listener for the back and take-action buttons and as the ActivityStarter that
 * form rows use to open screens whose results come back to onActivityResult.
 */
public class TakeActionFragment extends BaseFragment2 implements View.OnClickListener, ActivityStarter {
    public static final String TAG = "a";
    /**
     * Form answers keyed as "Form_" plus a field identifier; being static, they outlive this
     * instance and are shared with any other one, which is why onCreateView clears them when there
     * is no saved state.
     */
    public static final HashMap<String, String> actionDataMap = new HashMap<>();
    /**
     * Attachment file paths keyed by form field id, filled and cleared by the image picker
     * callbacks and uploaded with the submit.
     */
    public static final HashMap<String, String> actionFileMap = new HashMap<>();
    /**
     * Adapter position of the form row waiting for a picker or input result; -1 means no row has
     * been chosen yet, and being static it is shared across instances.
     */
    private static int pendingIndex = -1;
    private RecyclerView recyclerView;
    /**
     * Stack of server replies, button sets and forms, in the order they were reached; the last
     * entry is what is on screen and the back button removes it.
     */
    private ArrayList<BaseResponse> responses = new ArrayList<>(0);
    /**
     * Button whose form is on screen; set when a form is drawn and used by the take-action button
     * to submit that form.
     */
    ActionButton selectedButton;
    private PulseFeed feedItem;
    /**
     * Remaining button ids or names to select without user input; at each level the first entry is
     * matched against the buttons and then removed.
     */
    private ArrayList<String> buttonIdNames;
    private Button takeActionButton;
    private Button backButton;
    /**
     * Keypad height from the previous layout pass, so the take-action bar is only shown or hidden
     * when the height actually changes.
     */
    private int keyboardHeight;
    private View takeActionButtonLayout;
    private String actionToken;
    private FormAdapter formAdapter;
    private RSPPulseFeedDetailsData feedDetailsData;
    private boolean fromReport;

    /**
     * Created once and reused by every form this fragment draws; it reads formAdapter at call
     * time, so it acts on whichever form is current.
     */
    SurveyLauncher.PulseListener imagePickerListener;
    /**
     * Edit text that last opened the field selector; it is refocused or cleared when the selector
     * returns.
     */
    EditText focusedEditText;
    FormAdapter.OnFormChangeListener formListener;

    /**
     * The bundle must carry the serialized feed item under the mwconfig_feed_details string, since
     * every request reads its feed key.
     */
    public static TakeActionFragment newInstance(Bundle bundle) {
        TakeActionFragment fragment = new TakeActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Saves token, stack, remaining button path, both maps and the selected button under the keys
     * restoreState reads back; the static maps are copied into the bundle too so their contents
     * can be rebuilt with the fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actionToken", actionToken);
        outState.putSerializable("mBoxBtnFormRespList", responses);
        outState.putStringArrayList("mButtonIdNameList", buttonIdNames);
        outState.putSerializable("mTakeActionDataMap", actionDataMap);
        outState.putSerializable("mTakeActionFileMap", actionFileMap);
        outState.putSerializable("mTakeActionBoxButton", selectedButton);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        actionToken = savedInstanceState.getString("actionToken");
        ArrayList<BaseResponse> restoredResponses = (ArrayList<BaseResponse>) savedInstanceState.getSerializable("mBoxBtnFormRespList");
        if (savedInstanceState.getSerializable("mTakeActionFileMap") != null) {
            actionFileMap.putAll((HashMap<String, String>) savedInstanceState.getSerializable("mTakeActionFileMap"));
        }
        if (savedInstanceState.getSerializable("mTakeActionDataMap") != null) {
            actionDataMap.putAll((HashMap<String, String>) savedInstanceState.getSerializable("mTakeActionDataMap"));
        }
        buttonIdNames = savedInstanceState.getStringArrayList("mButtonIdNameList");
        if (!AppUtils.isEmptyList(restoredResponses)) {
            responses.addAll(restoredResponses);
        }
        selectedButton = (ActionButton) savedInstanceState.getSerializable("mTakeActionBoxButton");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtils.clearBlueTherm(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_take_action, container, false);
        readArguments();
        recyclerView = (RecyclerView) view.findViewById(R.id.action_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecoration(activity, R.drawable.bg_diver));

        backButton = (Button) view.findViewById(R.id.back_action_btn);
        takeActionButton = (Button) view.findViewById(R.id.take_action_btn);
        backButton.setOnClickListener(this);
        takeActionButton.setOnClickListener(this);
        takeActionButtonLayout = view.findViewById(R.id.take_action_btn_layout);
        // Infers the keypad height from the visible frame on each layout pass. Example: root
        // height 2000, frame bottom 1200 and top 60 give 740, above the 100 pixel threshold, so
        // the bar is hidden; when the keypad closes the bottom rises and the result falls back
        // near zero, so the bar is shown again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom - r.top;

                if (keyboardHeight != keypadHeight) {
                    // hide the take action bar while the keyboard is shown
                    if (keypadHeight > 100) {
                        takeActionButtonLayout.setVisibility(View.GONE);
                    } else {
                        takeActionButtonLayout.setVisibility(View.VISIBLE);
                    }
                }
                keyboardHeight = keypadHeight;
            }
        });
        //clear map if oncreate is called from new instance.
        if (savedInstanceState == null) {
            actionDataMap.clear();
            actionFileMap.clear();
        }
        return view;
    }

    /**
     * Reads the feed, its details and the report flag; the button path is taken from the arguments
     * only while it is still null, so a list already set by restoreState is kept.
     */
    private void readArguments() {
        Bundle args = getArguments();
        feedItem = (PulseFeed) args.getSerializable(getString(R.string.mwconfig_feed_details));
        feedDetailsData = (RSPPulseFeedDetailsData) args.getSerializable("feedDetailsData");
        fromReport = args.getBoolean("fromReport");

        if (buttonIdNames == null) {
            buttonIdNames = args.getStringArrayList("ButtonIdNameList");
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set up the RecyclerView and buttons that showResponse writes
        // to.
        loadButtons();
    }

    /**
     * Fetches the first button set unless a token and a non-empty stack already exist, in which
     * case the top of the stack is simply redrawn. The report flag picks the endpoint segment
     * "actionBox" or "execute", and buildRequestParams supplies the parameters matching that
     * choice.
     */
    public void loadButtons() {//fist time loading
        if (AppUtils.isEmptyOrNull(actionToken) || AppUtils.isEmptyList(responses)) {
            showProgress(getString(R.string.LOADING_TITLE));
            // The stack is emptied so this first reply becomes its bottom entry, which
            // updateBackButton treats as having no back step.
            responses.clear();
            RSPFeedActionService apiService = ApiClient.createService(getContext(), RSPFeedActionService.class, RSPPulseActionBoxButtonResponse.class, AppUtils.getServerUrl(getContext()));
            apiService.getActionBoxButtons(fromReport ? "actionBox" : "execute", buildRequestParams(), new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleResponse((RSPPulseActionBoxButtonResponse) o, response);
                }

                public void handleResponse(RSPPulseActionBoxButtonResponse mActionBoxResponse, Response response) {
                    //check button to load next
                    try {
                        if (mActionBoxResponse != null && mActionBoxResponse.getRspPulseActionBoxButtonData() != null) {
                            // The token from the first reply is sent with every later
                            // next-buttons, form, info and submit request.
                            actionToken = mActionBoxResponse.getRspPulseActionBoxButtonData().getActionToken();
                            responses.add(mActionBoxResponse);

                            // Walks the preset path: when its first entry equals a button's id or
                            // name, ignoring case, that entry is removed and the flow continues
                            // from that button without drawing this level. Example: a path of
                            // "Escalate" then "Manager" selects Escalate here and Manager in the
                            // next reply's handler.
                            if (!AppUtils.isEmptyList(buttonIdNames) &&
                                    mActionBoxResponse != null &&
                                    mActionBoxResponse.getRspPulseActionBoxButtonData() != null &&
                                    !AppUtils.isEmptyList(mActionBoxResponse.getRspPulseActionBoxButtonData().getButtons())) {

                                for (ActionButton button : mActionBoxResponse.getRspPulseActionBoxButtonData().getButtons()) {
                                    if (buttonIdNames.get(0).equalsIgnoreCase(button.getBtnId())
                                            || buttonIdNames.get(0).equalsIgnoreCase(button.getBtnName())) {
                                        if (buttonIdNames.get(0).equalsIgnoreCase(button.getBtnId())
                                                || buttonIdNames.get(0).equalsIgnoreCase(button.getBtnName())) {
                                            buttonIdNames.remove(0);
                                            if (Constants.FLAG_ON.equalsIgnoreCase(button.getBtnFinal())) {
                                                loadForm(button);
                                            } else {
                                                loadNextButtons(button);
                                            }
                                            // Returning skips drawing this level and leaves the
                                            // progress dialog to the follow-up request.
                                            return;
                                        }
                                    }
                                }
                                AppLogger.debug(TAG, "");
                            }
                            // No path entry matched, so this level is drawn for the user to choose
                            // from.
                            showResponse(mActionBoxResponse, null);
                        }
                    } catch (Exception e) {
                        // Failures while reading the reply are logged and the progress dialog is
                        // still closed below.
                        AppLogger.logException(TAG, e);
                    }
                    hideProgress();
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed first request only closes the progress dialog, leaving the list
                    // without buttons.
                    hideProgress();
                }
            });
        } else {
            showResponse(responses.get(responses.size() - 1), null);
        }
    }

    /**
     * Builds the first request's query map. From a report it starts from the caller's reportParam
     * map and adds feed key and profile id; otherwise it sends feed key, message type, user,
     * domain, originator and language, with the auth token under both pulseAuthToken and
     * authToken.
     */
    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>(0);
        if (fromReport) {
            HashMap<String, String> reportParams = (HashMap<String, String>) getArguments().getSerializable("reportParam");
            if (!AppUtils.isEmptyMap(reportParams)) {
                params.putAll(reportParams);
            }
            // Put after putAll, so these two values replace any same-named keys that came from
            // reportParam.
            params.put("feedKey", String.valueOf(feedItem.getFeedKey()));
            params.put("profileId", AppUtils.getProfileId());
        } else {
            params.put("feedKey", String.valueOf(feedItem.getFeedKey()));
            params.put("msgType", feedItem.getMessageType());
            params.put("svcUserId", AppUtils.getUserId());
            params.put("domainKey", AppUtils.getDomainKey(activity));
            params.put("pulseAuthToken", AppUtils.getAuthToken(activity));
            params.put("authToken", AppUtils.getAuthToken(activity));
            params.put("originatorId", AppUtils.getUserId());
            params.put("langCode", AppUtils.getLangCode());
        }
        return params;
    }

    /**
     * Requests the button set below the chosen button, identified by the action token plus the
     * button's box, id, key, name, service key and value, and track fields. A reply carrying a
     * response string ends the flow with a snackbar instead of a new level.
     */
    public void loadNextButtons(final ActionButton button) {//loading next buttons
        showProgress(getString(R.string.LOADING_TITLE));
        RSPFeedActionService apiService = ApiClient.createService(getContext(), RSPFeedActionService.class, RSPPulseActionBoxButtonResponse.class, AppUtils.getServerUrl(getContext()));
        apiService.getActionNextButtons(actionToken, button.getBoxId(), button.getBtnId(), button.getBtnKey(),
                button.getBtnName(), button.getBtnSvcKey(), button.getBtnSvcVal(), String.valueOf(feedItem.getFeedKey()),
                button.getTrackId(), button.getTrackText(), AppUtils.getCachedParams()
                , new Callback<RSPPulseActionBoxButtonResponse>() {
                    @Override
                    public void success(RSPPulseActionBoxButtonResponse mActionBoxResponse, Response response) {
                        handleResponse(mActionBoxResponse, response);
                    }

                    public void handleResponse(RSPPulseActionBoxButtonResponse mActionBoxResponse, Response response) {
                        if (mActionBoxResponse != null) {
                            if (!AppUtils.isEmptyOrNull(mActionBoxResponse.getResponseString())) {
                                // pipe-separated result text
                                String actionButtonResult = mActionBoxResponse.getResponseString();
                                // Example: "OK|Saved" splits into two parts and the snackbar shows
                                // "Saved"; text with three or more parts is shown whole, and text
                                // without a pipe gives one part, so data[1] throws and the catch
                                // shows the whole text.
                                String data[] = actionButtonResult.split("\\|");

                                try {
                                    if (data.length <= 2) {
                                        AppUtils.showSnackbar(getActivity(), data[1], Snackbar.LENGTH_LONG);
                                    } else {
                                        AppUtils.showSnackbar(getActivity(), actionButtonResult, Snackbar.LENGTH_LONG);
                                    }
                                } catch (Exception e) {
                                    AppLogger.logException(TAG, e);
                                    AppUtils.showSnackbar(getActivity(), actionButtonResult, Snackbar.LENGTH_LONG);
                                }

                            } else {
                                try {
                                    // The reply is pushed before the path is matched, so a level
                                    // passed over automatically still sits on the stack for the
                                    // back button.
                                    responses.add(mActionBoxResponse);
                                    if (!AppUtils.isEmptyList(buttonIdNames) &&
                                            mActionBoxResponse != null &&
                                            mActionBoxResponse.getRspPulseActionBoxButtonData() != null &&
                                            !AppUtils.isEmptyList(mActionBoxResponse.getRspPulseActionBoxButtonData().getButtons())) {

                                        // Same path matching as the first level: the matched entry
                                        // is removed, then a final button opens its form and any
                                        // other loads the next level.
                                        for (ActionButton next : mActionBoxResponse.getRspPulseActionBoxButtonData().getButtons()) {
                                            if ((buttonIdNames.get(0).equalsIgnoreCase(next.getBtnId())
                                                    || buttonIdNames.get(0).equalsIgnoreCase(next.getBtnName()))) {
                                                buttonIdNames.remove(0);
                                                if (Constants.FLAG_ON.equalsIgnoreCase(next.getBtnFinal())) {
                                                    loadForm(next);
                                                } else {
                                                    loadNextButtons(next);
                                                }
                                                return;
                                            }
                                        }
                                        AppLogger.debug(TAG, "");
                                    }
                                    // The chosen button goes along, but showResponse only keeps it
                                    // when the reply is a form.
                                    showResponse(mActionBoxResponse, button);
                                } catch (Exception e) {
                                    AppLogger.logException(TAG, e);
                                }
                            }
                        }
                        hideProgress();
                    }


                    @Override
                    public void failure(RetrofitError error) {
                        // A failed request closes the progress dialog and leaves the current level
                        // on screen.
                        hideProgress();
                    }
                });
    }

    /**
     * Opens the final step for a button. Unless its input flag is exactly "Y", no form is
     * requested and the user only confirms. Otherwise the form is fetched; an "ER" status shows
     * the server's message as a toast, or a confirmation when there is none, and a reply without
     * fields also falls back to confirmation.
     */
    public void loadForm(final ActionButton button) {
        if (!"Y".equals(button.getBtnInput())) {
            showConfirmDialog(button);
            return;
        }
        showProgress(getString(R.string.LOADING_TITLE));
        RSPFeedActionService apiService = ApiClient.createService(getContext(), RSPFeedActionService.class, RSPPulseActionFormResponse.class, AppUtils.getServerUrl(activity));
        apiService.getActionForm(actionToken, button.getBoxId(), button.getBtnId(), button.getBtnKey(),
                button.getBtnName(), button.getBtnSvcKey(), button.getBtnSvcVal(), AppUtils.getDomainId(getContext()),
                String.valueOf(feedItem.getFeedKey()), button.getTrackId(),
                button.getTrackText(), AppUtils.getCachedParams()
                , new Callback<RSPPulseActionFormResponse>() {
                    @Override
                    public void success(RSPPulseActionFormResponse pulseActionFormResponse, Response response) {
                        handleFormResponse(pulseActionFormResponse, response);
                    }

                    public void handleFormResponse(RSPPulseActionFormResponse actionFormResponse, Response response) {
                        hideProgress();
                        if (actionFormResponse != null) {
                            if ("ER".equalsIgnoreCase(actionFormResponse.getStatus())) {
                                if (!AppUtils.isEmptyOrNull(actionFormResponse.getErrorMsg())) {
                                    AppUtils.showToastMessage(activity, actionFormResponse.getErrorMsg());
                                } else {
                                    showConfirmDialog(button);
                                }

                            } else if (actionFormResponse.getRspPulseActionFormData() != null &&
                                    !AppUtils.isEmptyList(actionFormResponse.getRspPulseActionFormData().getFormArray())) {
                                // A form with fields becomes a new stack entry, with the decoded
                                // button name as the activity subtitle.
                                baseActivity.setSubtitle(AppUtils.decodeHtmlText(button.getBtnName()));
                                responses.add(actionFormResponse);
                                showResponse(responses.get(responses.size() - 1), button);
                            } else {
                                showConfirmDialog(button);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideProgress();
                    }
                });
    }

    /**
     * OK submits the button with an empty field map and no attachments, guarded by a non-empty
     * stack; Cancel redraws the top of the stack, which is the level the button came from, since a
     * confirmation never adds an entry.
     */
    public void showConfirmDialog(final ActionButton button) {

        AppUtils.showConfirmDialog(activity, getString(R.string.TAKE_ACTION),
                getString(R.string.CONFIRM_ACTION),
                getString(R.string.OK), getString(R.string.CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!AppUtils.isEmptyList(responses)) {
                            submitAction(button, new HashMap<String, String>(0), null);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showResponse(responses.get(responses.size() - 1), button);
                    }
                }, false);
    }

    /**
     * Draws one reply: a button set becomes a PulseActionAdapter and a form becomes a FormAdapter,
     * while a reply with no buttons or fields leaves the previous adapter in place. The back
     * button is updated first from the current stack size.
     */
    private void showResponse(BaseResponse baseResponse, final ActionButton selected) {
        if (baseResponse != null) {
            updateBackButton();
            if (baseResponse instanceof RSPPulseActionBoxButtonResponse) {
                RSPPulseActionBoxButtonResponse actionBoxButtonResponse = (RSPPulseActionBoxButtonResponse) baseResponse;
                if (actionBoxButtonResponse.getRspPulseActionBoxButtonData() != null &&
                        !AppUtils.isEmptyList(actionBoxButtonResponse.getRspPulseActionBoxButtonData().getButtons())) {
                    ArrayList<ActionButton> actionButtons = actionBoxButtonResponse.getRspPulseActionBoxButtonData().getButtons();
                    PulseActionAdapter pulseActionAdapter = new PulseActionAdapter(actionButtons) {

                        @Override
                        public void onActionClicked(ActionButton actionButton) {
                            // TakeActionHandler gets the first chance at the button's mobile
                            // handler; only when it returns false does the flow continue, to
                            // loadForm for a final button or to the next level otherwise.
                            if (!new TakeActionHandler(feedItem, feedDetailsData, actionButton, actionToken).handleAction(activity, actionButton.getMobileHandler(), true)) {
                                if (Constants.FLAG_ON.equalsIgnoreCase(actionButton.getBtnFinal())) {
                                    loadForm(actionButton);
                                } else {
                                    baseActivity.setSubtitle("");
                                    loadNextButtons(actionButton);
                                }
                            }
                        }

                        @Override
                        public void onInfoClicked(ActionButton actionButton) {
                            // If the handler does not take the info link, a server redirect URL is
                            // built from the feed, domain, button, token and auth fields and
                            // opened in WebViewActivity, titled with the track text.
                            boolean isHandled = new TakeActionHandler(feedItem, feedDetailsData, actionButton, actionToken).handleAction(activity, actionButton.getInfoLinkMobHandler(), true, true);
                            if (!isHandled) {
                                HashMap<String, String> queryMap = new HashMap<>();
                                queryMap.put("feedKey", String.valueOf(feedItem.getFeedKey()));
                                queryMap.put("type", "AB_INFO");
                                queryMap.put("domainId", AppUtils.getDomainId(activity));
                                queryMap.put("btnId", actionButton.getBtnId());
                                queryMap.put("boxId", actionButton.getBoxId());
                                queryMap.put("trackId", actionButton.getTrackId());
                                queryMap.put("trackText", actionButton.getTrackText());
                                queryMap.put("actionToken", actionToken);
                                queryMap.put("btnKey", actionButton.getBtnKey());
                                queryMap.put("btnSvcKey", actionButton.getBtnSvcKey());
                                queryMap.put("btnSvcVal", actionButton.getBtnSvcVal());
                                queryMap.put("authToken", AppUtils.getAuthToken(activity));

                                String url = AppUtils.getServerUrl(activity) + "/service/redirect/redirectUrl?" + AppUtils.toQueryString(queryMap);
                                Intent urlIntent = new Intent(activity, WebViewActivity.class);
                                urlIntent.putExtra("Web_URL", url);
                                urlIntent.putExtra("TITLE", actionButton.getTrackText());
                                startActivity(urlIntent);
                            }
                        }
                    };
                    recyclerView.setAdapter(pulseActionAdapter);
                }
            } else if (baseResponse instanceof RSPPulseActionFormResponse) {
                RSPPulseActionFormResponse formResponse = (RSPPulseActionFormResponse) baseResponse;
                if (formResponse.getRspPulseActionFormData() != null && !AppUtils.isEmptyList(formResponse.getRspPulseActionFormData().getFormArray())) {
                    ArrayList<ActionFormField> formFields = formResponse.getRspPulseActionFormData().getFormArray();
                    // number every field except labels
                    int formFieldSequence = 0;
                    // Example: a text field, a label and a number field get sequence 1, nothing
                    // and 2; the numbers are rewritten each time the form is drawn, so returning
                    // to it gives the same result.
                    for (int i = 0; i < formFields.size(); i++) {
                        ActionFormField formField = formFields.get(i);
                        if (!"LB".equals(formField.getFldType())) {
                            ++formFieldSequence;
                            formField.setFldSeq(String.valueOf(formFieldSequence));
                        }
                    }
                    // A new adapter is made for each display; the listeners below look up
                    // formAdapter when they run, so they reach the form currently shown.
                    formAdapter = new FormAdapter(formFields);
                    if (imagePickerListener == null) {

                        imagePickerListener = new SurveyLauncher.PulseListener() {
                            @Override
                            public void onItemsRefreshed(int position, ArrayList<FileAttachment> list) {
                                // Only the first file of the list is kept; it becomes the row's
                                // attachment path and is recorded under the field id for
                                // validation and upload.
                                ActionFormField fld = formAdapter.getItems().get(position);
                                fld.setAttachFilePath(list.get(0).getFile());
                                actionFileMap.put(fld.getFldId(), list.get(0).getFile());
                                formAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onLoaded(int position) {

                            }

                            @Override
                            public void onItemsLoaded(int position, ArrayList<FileAttachment> list) {
                                // Removing clears both the row's path and the map entry, so
                                // validation then sees the attachment as missing.
                                ActionFormField fld = formAdapter.getItems().get(position);
                                fld.setAttachFilePath(null);
                                actionFileMap.remove(fld.getFldId());
                                formAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onStatusChanged(int position, boolean isVideo) {
                                // Remembers the row and opens the selector in single mode with
                                // request code 66, which onActivityResult routes to
                                // handleImageResult; the last argument is a flag read from
                                // GlobalData.
                                pendingIndex = position;
                                Intent intent = ImageSelectorActivity.newIntent((Activity) activity, 1, ImageSelectorActivity.MODE_SINGLE, true, true, false, GlobalData.getInstance().getBoolean("94"));
                                startActivityForResult(intent, 66);
                            }
                        };
                    }
                    if (formListener == null) {
                        formListener = new FormAdapter.OnFormChangeListener() {
                            String fieldName;

                            @Override
                            public void onTextChanged(EditText editText, int position, String fieldValue) {
                                // Remembers the row, its edit text and the given string, then asks
                                // ActivityLauncher to open the field selector with this fragment
                                // as starter.
                                pendingIndex = position;
                                focusedEditText = editText;
                                fieldName = fieldValue;
                                ActivityLauncher.startFieldSelector(TakeActionFragment.this);
                            }

                            @Override
                            public void onValueChanged(final int position, String value) {
                                // Stores the value under "Form_" plus the string saved by
                                // onTextChanged, sets it on the row and redraws it; the saved
                                // string is then reset, so each onTextChanged pairs with one
                                // value.
                                actionDataMap.put("Form_" + fieldName, value);
                                formAdapter.getItems().get(position).setAnswerValue(value);
                                formAdapter.notifyItemChanged(position);
                                fieldName = null;
                            }

                        };
                    }

                    formAdapter.setResponder(imagePickerListener);
                    formAdapter.setListener(formListener);
                    recyclerView.setAdapter(formAdapter);
                    // Keeping the button lets the take-action button submit this form later; that
                    // button is revealed only for forms and hidden again on back.
                    selectedButton = selected;
                    takeActionButton.setVisibility(View.VISIBLE);
                }
            }
        }
        hideProgress();
    }

    private void updateBackButton() {
        // Back is hidden when the stack has zero or one entry, since the first level has nothing
        // to return to.
        if (AppUtils.isEmptyList(responses) ||
                (!AppUtils.isEmptyList(responses) && responses.size() == 1)) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back pops the top reply and redraws the one below it; on the first level it only clears
        // the subtitle. Both maps are cleared because their values belong to the screen being
        // left. Example: with button set, button set and form on the stack, back draws the second
        // button set and leaves two entries.
        if (v.getId() == R.id.back_action_btn) {
            baseActivity.setSubtitle("");
            if (responses.size() != 1) {
                actionDataMap.clear();
                actionFileMap.clear();
                takeActionButton.setVisibility(View.GONE);
                BaseResponse response = responses.get(responses.size() - 2);
                responses.remove(responses.size() - 1);
                showResponse(response, null);
            }
        }
        // Submitting checks answers first, then attachments, and stops at the first failing field
        // with an error dialog; the action is sent only when both pass and a button is selected.
        if (v.getId() == R.id.take_action_btn) {
            final ActionFormField filed = validateFields(actionDataMap, false);
            if (filed != null) {
                AppUtils.showConfirmDialog(activity, getString(R.string.ERROR), filed.getErrorMessage(),
                        getContext().getString(R.string.OK), "", null, null, false);
                return;
            }
            final ActionFormField field = validateFields(actionFileMap, true);
            if (field != null) {
                // isAttachmentAdded marks a field that has a file but no answer, so the message
                // asks for the field itself; otherwise it asks for the attachment.
                String message = field.isAttachmentAdded() ? String.format("%s %s", field.getFldName(), getString(R.string.FIELD_MANDATORY))
                        : String.format("%s %s", getString(R.string.ATTACH_MANDATORY), field.getFldName());
                AppUtils.showConfirmDialog(activity, getString(R.string.ERROR), message,
                        getContext().getString(R.string.OK), "", null, null, false);
                return;
            }
            if (selectedButton != null) {
                submitAction(selectedButton, actionDataMap, actionFileMap);
            }

        }
    }

    /**
     * Returns the first field, in adapter order, that fails, or null when all pass or no form is
     * shown. With isAttachment the map holds file paths by field id; otherwise it holds answers
     * under "Form_" plus the field id.
     */
    public ActionFormField validateFields(HashMap<String, String> map, boolean isAttachment) {
        if (formAdapter != null && !AppUtils.isEmptyList(formAdapter.getItems())) {
            ActionFormField mFieldBean;
            String mvalue;
            for (int i = 0; i < formAdapter.getItems().size(); i++) {
                mFieldBean = formAdapter.getItems().get(i);
                if (isAttachment) {
                    String imgMandatory = mFieldBean.getFldImgMandatory();
                    mvalue = map.get(mFieldBean.getFldId());
                    String formValue = actionDataMap.get("Form_" + mFieldBean.getFldId());
                    // A field whose image flag is on must have a file. Otherwise a file attached
                    // to a field with no answer fails too, and the field is marked so onClick
                    // words the message for the missing answer.
                    if (Constants.FLAG_ON.equalsIgnoreCase(imgMandatory)) {
                        if (AppUtils.isEmptyOrNull(mvalue)) {
                            return mFieldBean;
                        }
                    } else if (AppUtils.isEmptyOrNull(formValue) && !AppUtils.isEmptyOrNull(mvalue)) {
                        mFieldBean.setAttachmentAdded(true);
                        return mFieldBean;
                    }

                } else {
                    String mandatory = mFieldBean.getFldMandatory();
                    mvalue = map.get("Form_" + mFieldBean.getFldId());
                    String fldType = mFieldBean.getFldType();
                    double low, high;
                    // Number fields with a range "low-high" must hold a value inside it, bounds
                    // included. Example: range "5-10" accepts 5 and 10, while 12 fails with the
                    // field name, the range and the numeric range message.
                    if (FormAdapter.getViewTypeForCode(fldType) == 2) {//numeric
                        String range = mFieldBean.getFldRange();
                        if (!AppUtils.isEmptyOrNull(range)) {
                            String mRange[] = range.split("-");
                            low = Double.parseDouble(mRange[0]);
                            high = Double.parseDouble(mRange[1]);
                            // An empty value skips the range check and is caught only by the
                            // mandatory check further down.
                            if (!AppUtils.isEmptyOrNull(mvalue)) {
                                double lengthvalue = Double.parseDouble(mvalue);
                                if (lengthvalue < low || lengthvalue > high) {
                                    mFieldBean.setErrorMessage(String.format("%s %s - %s",
                                            mFieldBean.getFldName(), range, getString(R.string.TAKE_ACTION_ERROR_NUMERIC_RANG)));
                                    return mFieldBean;
                                }
                            }
                        }
                    }
                    // Text fields compare the character count with their size range the same way;
                    // example: range "3-20" rejects "ab" with its two characters.
                    if (FormAdapter.getViewTypeForCode(fldType) == 1) {//charaters
                        String charSize = mFieldBean.getCharSizeRange();
                        if (!AppUtils.isEmptyOrNull(charSize)) {
                            String mRange[] = charSize.split("-");
                            low = Double.parseDouble(mRange[0]);
                            high = Double.parseDouble(mRange[1]);
                            if (!AppUtils.isEmptyOrNull(mvalue)) {
                                int lengthvalue = mvalue.length();
                                if (lengthvalue > high || lengthvalue < low) {
                                    mFieldBean.setErrorMessage(String.format("%s %s - %s",
                                            mFieldBean.getFldName(), charSize, getString(R.string.TAKE_ACTION_ERROR_TEXT_BOX_RANG)));
                                    return mFieldBean;
                                }
                            }

                        }

                    }
                    // Runs after the range checks, which skip empty values, so an empty mandatory
                    // field reaches this point and gets its own message.
                    if (Constants.FLAG_ON.equalsIgnoreCase(mandatory) && AppUtils.isEmptyOrNull(mvalue)) {
                        mFieldBean.setErrorMessage(String.format("%s : %s", getString(R.string.FIELD_MANDATORY), mFieldBean.getFldName()));
                        return mFieldBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hides the keyboard and moves focus from any focused row to the RecyclerView itself, so no
     * edit text stays focused after the keypad closes.
     */
    private void refocusInput() {
        baseActivity.hideKeyboard();
        if (recyclerView != null) {
            View child = recyclerView.findFocus();
            if (child != null) {
                child.clearFocus();
            }
            recyclerView.requestFocus();
        }
    }

    /**
     * Posts the action to /service/actionBox/takeAction with the parameters
     * PulseFeedUtils.putActionParams builds from the fields, button, feed and token, plus the
     * attachment map, which is null for a confirmed action without a form.
     */
    private void submitAction(final ActionButton button, HashMap<String, String> mfieldsMap, HashMap<String, String> attachFiles) {

        showProgress(getString(R.string.LOADING_TITLE));
        if (button != null) {
            HashMap<String, String> map = PulseFeedUtils.putActionParams(mfieldsMap, activity, button, feedItem, actionToken);
            ActionBoxRequests.takeAction(AppUtils.getServerUrl(getContext()) + "/service/actionBox/takeAction",
                    map, attachFiles, activity, new ActionBoxRequests.ActionBoxCallback() {

                        @Override
                        public void onSuccess(Object successData, Response response) {
                            // The feed row is told of the button's post action before the reply is
                            // read.
                            FeedRowUpdater.getInstance().onFeedAction(activity, feedItem, button.getBtnPostAction());
                            hideProgress();
                            // A list reply holds the message at index 0, an optional mobile
                            // handler at 1 and an optional "true" or "false" toast flag at 2,
                            // which stays true when the third element is missing.
                            if (successData instanceof ArrayList) {
                                actionDataMap.clear();
                                actionFileMap.clear();
                                ArrayList<?> payload = (ArrayList<?>) successData;
                                String actionMessage = payload.get(0) != null && payload.get(0) instanceof String ? (String) payload.get(0) : null;
                                String mobileHandler = payload.size() >= 2 && payload.get(1) != null && payload.get(1) instanceof String ? (String) payload.get(1) : null;
                                boolean showToast = true;
                                if (payload.size() >= 3 && payload.get(2) != null && payload.get(2) instanceof String) {
                                    showToast = Boolean.parseBoolean((String) payload.get(2));
                                }
                                // Both ActionLauncher callbacks finish the host activity, ending
                                // the flow.
                                ActionLauncher.launch(feedItem, mobileHandler, actionMessage, activity, showToast, new ActionLauncher.ActionCallback() {
                                    @Override
                                    public void onActionInitiated() {
                                        AppLogger.debug(TAG, "onActionInitiated");
                                        ((Activity) activity).finish();
                                    }

                                    @Override
                                    public void onShowWebView() {
                                        AppLogger.debug(TAG, "showWebView");
                                        ((Activity) activity).finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            hideProgress();
                            // A failed submit keeps the entered values and attachments for another try.
                            AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
                        }
                    });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored, so a screen closed without returning data leaves
        // focus as it was.
        if (data == null) {
            return;
        }
        Bundle result = data.getExtras();
        switch (requestCode) {
            // For 4444, the chosen INPUT_MODE decides: any mode but the keyboard icon opens the
            // matching input activity, while the keyboard icon refocuses the saved edit text and
            // shows the keypad after a 300 ms delay.
            case 4444:
                if (resultCode == Activity.RESULT_OK) {
                    final int actionId = data.getExtras().getInt("INPUT_MODE");
                    if (actionId != R.drawable.ic_keyboard) {
                        ActivityLauncher.startInputActivity(this, actionId);
                    } else {
                        if (focusedEditText != null) {
                            focusedEditText.requestFocus();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.showKeyboard();
                                }
                            }, 300);
                        }
                    }
                } else if (focusedEditText != null) {
                    focusedEditText.clearFocus();
                }
                break;
            // For 2222, a numeric RESULT is turned into text for the pending row; String.valueOf
            // on a double gives, for example, "12.0" for 12.
            case 2222:
                if (formListener != null && pendingIndex != -1 && resultCode == Activity.RESULT_OK) {
                    if (result != null) {
                        formListener.onValueChanged(pendingIndex, String.valueOf(result.getDouble("RESULT")));
                    }
                } else if (focusedEditText != null) {
                    focusedEditText.clearFocus();
                }
                break;
            // 66 is the request code onStatusChanged uses for image selection.
            case 66:
                handleImageResult(resultCode, data);
                break;
            // For 3333, the image part of the result is handled first, then a text RESULT is
            // stored for the pending row.
            case 3333:
                handleImageResult(resultCode, data);
                if (result != null) {
                    formListener.onValueChanged(pendingIndex, result.getString("RESULT"));
                }
                break;
        }

    }

    /**
     * Called on the main thread; only keyboard-closed events act, moving focus away from the edit
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBadge(KeyboardEvent event) {
        if (event.isClosed()) {
            refocusInput();
        }
    }

    @Override
    public void startActivityForResultHidingKeyboard(final Intent intent, final int request) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.hideKeyboard();
                startActivityForResult(intent, request);
            }
        }, 300);
    }

    /**
     * Uses only the first path of outputList and hands it to the picker listener for the pending
     * row; results without a path, a listener or a pending row are dropped.
     */
    private void handleImageResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (list != null && list.size() > 0 && imagePickerListener != null && pendingIndex != -1) {

                ArrayList<FileAttachment> attachedList = new ArrayList<>();
                attachedList.add(new FileAttachment(list.get(0)));
                this.imagePickerListener.onItemsRefreshed(pendingIndex, attachedList);
            }
        }
    }
}
