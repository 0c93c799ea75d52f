/*
 * Shows the details of one survey walk or form and lets the user carry out a single workflow
 * action on it, picked by an action-tab code passed in the arguments. newInstance packs the model,
 * the tab code and a tab id into the arguments. onCreateView binds the views and calls
 * loadArguments, which turns the tab code into mode flags. onActivityCreated then calls
 * refreshButtons, which fills summary rows, cluster records, linked-form responses or server
 * action info for that mode. Clicks on the confirm button, the toolbar button and the cluster rows
 * lead to server requests, responder or walk-setup screens, and end in toasts, a finished activity
 * and UpdateFormEvent posts on EventBus.
 */
package com.valmeza.android.storepulse.project.surveys.formdetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.FormDetailsActivity;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.SearchLinkFromActivity;
import com.valmeza.android.components.activities.StartWalkActivity;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.events.UpdateFormEvent;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.attachment.FormDetailsAdapter;
import com.valmeza.android.storepulse.project.incoming.FilterOption;
import com.valmeza.android.storepulse.project.surveys.adapters.ClusterAdapter;
import com.valmeza.android.storepulse.project.surveys.adapters.OptionsAdapter;
import com.valmeza.android.storepulse.project.surveys.adapters.ResponseAdapter;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionOption;
import com.valmeza.android.storepulse.project.surveys.models.LinkedForm;
import com.valmeza.android.storepulse.project.surveys.models.ModelLinkedForm;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.models.WalkAssignment;
import com.valmeza.android.storepulse.project.surveys.models.WalkClusterResponse;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.FormSummary;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click listener for the confirm button and the toolbar utility button. Acts as the
 * ClusterAdapter listener, so each cluster row's confirm, respond, unlock and reject actions come
 * back into this fragment's callbacks.
 */
public class FormInfoFragment extends BaseFragment2  implements View.OnClickListener, ClusterAdapter.ClusterListener {
    private View clusterDetailsContainer, claimRecordsContainer;
    private TextView actionInfoText;
    private Button confirmButton, reviewSubmitButton;

    private RecyclerView keyDetailsList, clusterDetailsList, optionList;
    private EditText rejectCommentEdit;
    /**
     * The walk or form being acted on. Branches test instanceof FormModel or WalkModel and then
     * cast, so each cast holds only while the model is one of those two types.
     */
    private SurveyWalk formModel;
    private boolean resumed;
    /**
     * Mode flags set by loadArguments. refreshButtons and onClick each test them in an else-if
     * chain, and the first true flag decides what is shown and which request is sent, so the order
     * of those chains matters when a new mode is added.
     */
    private boolean isEditForm;
    private boolean isDiscardForm;
    private boolean isViewForm;
    private boolean isWithdrawForm;
    private boolean isTransfer;
    private boolean isRecall;
    private boolean isEscalate;
    private boolean isReject;
    private boolean isApprove;
    private boolean isDetails;
    private boolean isRecordResponse;
    private boolean isReschedule;
    /**
     * True when formModel is a FormModel; computed in loadArguments and saved in instance state.
     */
    boolean isForm;
    private TextView noDataText;
    private boolean isLinkedForm;
    /**
     * Set only when loadActionInfo receives a non-empty actionOptions list; updateLock later reads
     * the user's selected option from it.
     */
    private OptionsAdapter optionsAdapter;
    private ImageButton unlockAllButton;
    /**
     * Action-tab code from the arguments; -1 until loadArguments overwrites it.
     */
    public int selectedTab =-1;
    View listContainer;
    private static final String TAG = FormInfoFragment.class.getSimpleName();
    /**
     * Sent only with walk actions, as the "tabId" parameter of submitAction.
     */
    int tabId;

    /**
     * Title and title visibility go straight onto the fragment through BaseFragment2 setters
     * rather than into the bundle. The two ints are stored with putSerializable as boxed Integers,
     * and the getInt calls in loadArguments can read them back because an Integer is what getInt
     * reads.
     */
    public static FormInfoFragment newInstance(String title, int visibility, SurveyWalk model, int selectedTab, int tabId) {
        FormInfoFragment fragment = new FormInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setTitle(title);
        fragment.setTitleVisibility(visibility);
        bundle.putSerializable("formModel",model);
        bundle.putSerializable("selectedTab",selectedTab);
        bundle.putSerializable("tabId",tabId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
    }

    /**
     * Registration happens only in onActivityCreated and only in linked-form mode, hence the
     * isRegistered check before unregistering. Unregistering here stops UpdateFormEvent from
     * reaching a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        resumed = false;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Inflates the layout and lets the base class wrap it, then gives each of the three lists a
     * vertical layout manager and the same divider. loadArguments must run before the options-menu
     * check, because isForm and formModel are only set there. The menu is enabled only for a
     * FormModel whose link-add flag is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_form_info, container, false);
        layout = wrapLayout(inflater, container, layout);
        listContainer = layout.findViewById(R.id.listContainer);
        clusterDetailsContainer = layout.findViewById(R.id.clusterDetailsListContainer);
        claimRecordsContainer = layout.findViewById(R.id.claim_records_ll);
        unlockAllButton = layout.findViewById(R.id.unlock_all_ib);
        keyDetailsList = (RecyclerView) layout.findViewById(R.id.keyDetailsList);
        keyDetailsList.setLayoutManager(new LinearLayoutManager(context));
        keyDetailsList.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        clusterDetailsList = (RecyclerView) layout.findViewById(R.id.clusterDetailsList);
        clusterDetailsList.setLayoutManager(new LinearLayoutManager(context));
        clusterDetailsList.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        optionList = (RecyclerView) layout.findViewById(R.id.optionList);
        optionList.setLayoutManager(new LinearLayoutManager(context));
        optionList.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        rejectCommentEdit = (EditText) layout.findViewById(R.id.reject_edit_text);
        actionInfoText = (TextView) layout.findViewById(R.id.actionInfoText);
        noDataText = (TextView) layout.findViewById(R.id.noDataTxt);
        confirmButton = (Button) layout.findViewById(R.id.confirm_ok);
        reviewSubmitButton = (Button) layout.findViewById(R.id.review_n_submit);
        // The toolbar utility button gets this same listener later, in setToolbarButtonVisible, so
        // onClick tells the two apart by view id.
        confirmButton.setOnClickListener(this);
        loadArguments();
        if (isForm) {
            if (formModel instanceof FormModel) {
                if (((FormModel) formModel).isLinkAddFlag()) {
                    this.setHasOptionsMenu(true);
                }
            }
        }
        return layout;
    }



    /**
     * Shows the toolbar utility button whenever the options menu is created.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setToolbarButtonVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Hides the toolbar button whenever this fragment's menu becomes invisible, so the button does
     * not stay on screen for another fragment.
     */
    @Override
    public void setMenuVisibility(boolean visibility) {
        super.setMenuVisibility(visibility);
        if (!visibility) {
            setToolbarButtonVisible(false);
        }
    }

    /**
     * Acts only in linked-form mode with a FormModel and a non-null activity. The toolbar and its
     * ibUtilityBtn2 child are looked up in the host activity's layout and null-checked, since
     * either may be absent. Showing the button also attaches this fragment as its click listener,
     * so a tap reaches the search-link branch of onClick.
     */
    private void setToolbarButtonVisible(boolean visibility) {
        if (getActivity() != null && formModel != null && isLinkedForm) {
            if (formModel instanceof FormModel) {
                View toolbar = getActivity().findViewById(R.id.toolbar);
                if (toolbar != null) {
                    View toolbarButton = toolbar.findViewById(R.id.ibUtilityBtn2);
                    if (toolbarButton != null) {
                        toolbarButton.setVisibility(visibility ? View.VISIBLE : View.GONE);

                        if (visibility) {
                            toolbarButton.setVisibility(View.VISIBLE);
                            toolbarButton.setOnClickListener(this);
                        } else {
                            toolbarButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }


    /**
     * The keys written here must match those read in restoreState character for character,
     * including the "isDiscardFrom" and "isViewFrom" spellings.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isForm", isForm);
        outState.putBoolean("isEditForm", isEditForm);
        outState.putBoolean("isDiscardFrom", isDiscardForm);
        outState.putBoolean("isViewFrom", isViewForm);
        outState.putBoolean("isWithdrawForm", isWithdrawForm);
        outState.putBoolean("isRecall", isRecall);
        outState.putBoolean("isEscalate", isEscalate);
        outState.putBoolean("isReject", isReject);
        outState.putBoolean("isApprove", isApprove);
        outState.putBoolean("details", isDetails);
        outState.putBoolean("recordResponse", isRecordResponse);
        outState.putBoolean("rescheduleWalk", isReschedule);
        outState.putInt("mSelectedTab", selectedTab);
        outState.putInt("tabId", tabId);
        outState.putSerializable("surveyModel", formModel);
    }

    /**
     * Each boolean and int falls back to its current field value when its key is missing.
     * formModel is always replaced by the saved model.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        isForm = savedInstanceState.getBoolean("isForm", isForm);
        isEditForm = savedInstanceState.getBoolean("isEditForm", isEditForm);
        isDiscardForm = savedInstanceState.getBoolean("isDiscardFrom", isDiscardForm);
        isViewForm = savedInstanceState.getBoolean("isViewFrom", isViewForm);
        isWithdrawForm = savedInstanceState.getBoolean("isWithdrawForm", isWithdrawForm);
        isRecall = savedInstanceState.getBoolean("isRecall", isRecall);
        isEscalate = savedInstanceState.getBoolean("isEscalate", isEscalate);
        isReject = savedInstanceState.getBoolean("isReject", isReject);
        isApprove = savedInstanceState.getBoolean("isApprove", isApprove);
        isDetails = savedInstanceState.getBoolean("details", isDetails);
        isRecordResponse = savedInstanceState.getBoolean("recordResponse", isRecordResponse);
        isReschedule = savedInstanceState.getBoolean("rescheduleWalk", isReschedule);
        selectedTab = savedInstanceState.getInt("mSelectedTab", selectedTab);
        tabId = savedInstanceState.getInt("tabId", tabId);

        formModel = (SurveyWalk) savedInstanceState.getSerializable("surveyModel");

    }

    /**
     * Registers for UpdateFormEvent only in linked-form mode, because onLinkedFormUpdate only
     * refreshes linked-form data. refreshButtons needs the views bound in onCreateView and the
     * model set in loadArguments, so it has to run after both.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isLinkedForm) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        refreshButtons();
    }

    /**
     * Reads the bundle written by newInstance. When the model is null, isForm and every mode flag
     * stay false.
     */
    public void loadArguments() {
        Bundle extras = getArguments();
        formModel = (SurveyWalk) extras.getSerializable("formModel");
        selectedTab = extras.getInt("selectedTab");
        tabId = extras.getInt("tabId");
        if(formModel!=null) {
            isForm = formModel instanceof FormModel;
            // selectedTab is the code of the action tab this fragment was opened for
            switch (selectedTab) {
                // Code 119 always sets isDetails and, for a walk only, copies the record-response
                // and reschedule flags. Codes 111 to 118 copy the model's own flag for that
                // action, so a false flag leaves that mode off. Codes 120 and 121 set their mode
                // unconditionally, and any other code leaves every flag false.
                case 119:
                    isDetails = true;
                    if (formModel instanceof WalkModel) {
                        isRecordResponse = formModel.isRecordResponse();
                        isReschedule = formModel.isReScheduleFlag();
                    }
                    break;
                case 111:
                    isEditForm = formModel.isEditFlag();
                    break;
                case 112:
                    isViewForm = formModel.isViewFlag();
                    break;
                case 113:
                    isDiscardForm = formModel.isDiscardFlag();
                    break;
                case 114:
                    isWithdrawForm = formModel.isWithdrawFlag();
                    break;
                case 115:
                    isRecall = formModel.isRecallFlag();
                    break;
                case 116:
                    isEscalate = formModel.isEscalateFlag();
                    break;
                case 117:
                    isApprove = formModel.isApproveFlag();
                    break;
                case 118:
                    isReject = formModel.isRejectFlag();
                    break;
                case 120:
                    isLinkedForm = true;
                    break;
                case 121:
                    isTransfer = true;
                    break;
            }
        }
    }

    /**
     * Lays out the screen for the current mode and starts the matching server call. formModel must
     * be non-null, since its comment-box string is read first. That string lists action codes, and
     * a mode shows the comment box when the string contains its code. The match is by substring,
     * so a value such as "RC" also passes the checks for "R" and "C"-free codes like "R".
     */
    public void refreshButtons() {
        String comment = formModel.getShowCommentBox();
        // Summary rows are hidden by default; only details mode shows them.
        keyDetailsList.setVisibility(View.GONE);
        if (isDetails) {
            keyDetailsList.setVisibility(View.VISIBLE);
            // A form in details mode gets four summary rows. Null or empty fields show as "".
            if (isForm) {
                FormSummary formSummary = ((FormModel) formModel).getFormSummary();
                if (formSummary != null) {
                    ArrayList<FilterOption> formDetails = new ArrayList<>(0);
                    formDetails.add(new FilterOption(getString(R.string.FORM_ACCESS_KEY), AppUtils.isEmptyOrNull(formSummary.getFormAccessKey()) ? "" : formSummary.getFormAccessKey(), true));
                    formDetails.add(new FilterOption(getString(R.string.TITLE_USERID), AppUtils.isEmptyOrNull(formSummary.getUserId()) ? "" : formSummary.getUserId()));
                    formDetails.add(new FilterOption(getString(R.string.UNIT_NAME), AppUtils.isEmptyOrNull(formSummary.getUnitName()) ? "" : formSummary.getUnitName()));
                    formDetails.add(new FilterOption(getString(R.string.FROM), AppUtils.isEmptyOrNull(formSummary.getFromDate()) ? "" : formSummary.getFromDate()));
                    keyDetailsList.setAdapter(new FormDetailsAdapter(context, formDetails));
                    listContainer.setVisibility(View.VISIBLE);
                }
                // A form in details mode has no confirm action, so the button is hidden.
                confirmButton.setVisibility(View.GONE);
            } else {
                // A walk in details mode gets eight fixed rows, plus one each for assign-to and
                // form access key when those are non-empty. The list therefore holds eight to ten
                // rows; for example, with an assignee and no access key it holds nine.
                WalkModel walkModel = (WalkModel) formModel;
                FormSummary formSummary = walkModel.getWalkSummary();
                if (formSummary != null) {
                    ArrayList<FilterOption> formDetails = new ArrayList<>();
                    formDetails.add(new FilterOption(getString(R.string.FROM), formSummary.getFromDate() != null ? formSummary.getFromDate() : ""));
                    formDetails.add(new FilterOption(getString(R.string.TO_DT), formSummary.getToDate() != null ? formSummary.getToDate() : ""));
                    formDetails.add(new FilterOption(getString(R.string.CLAIM_DATE), formSummary.getClaimDate() != null ? formSummary.getClaimDate() : ""));
                    formDetails.add(new FilterOption(getString(R.string.ASSIN_UNIT), formSummary.getAssignUnit() != null ? formSummary.getAssignUnit() : ""));
                    // A schedule category of "S" in any case shows the scheduled label. Any other
                    // value, including null, shows the ad hoc label, because equalsIgnoreCase is
                    // called on the literal.
                    formDetails.add(new FilterOption(getString(R.string.TYPE_OF_VISIT), getString("S".equalsIgnoreCase(walkModel.getScheduleCategory()) ? R.string.SCHEDULED : R.string.ADHOC)));
                    if (!TextUtils.isEmpty(formSummary.getAssignTo()))
                        formDetails.add(new FilterOption(getString(R.string.ASSIGNTO), formSummary.getAssignTo()));
                    formDetails.add(new FilterOption(getString(R.string.TITLE_USERID), formSummary.getUserId() != null ? formSummary.getUserId() : ""));
                    formDetails.add(new FilterOption(getString(R.string.PARTICIPANTS), formSummary.getParticipants() != null ? formSummary.getParticipants() : ""));
                    formDetails.add(new FilterOption(getString(R.string.ANNOUNCED_VISIT), formSummary.getAnnouncedVisit() != null ? formSummary.getAnnouncedVisit() : ""));
                    if (!AppUtils.isEmptyOrNull(formSummary.getFormAccessKey()))
                        formDetails.add(new FilterOption(getString(R.string.FORM_ACCESS_KEY), formSummary.getFormAccessKey()));
                    keyDetailsList.setAdapter(new FormDetailsAdapter(context, formDetails));
                    listContainer.setVisibility(View.VISIBLE);
                }

                // Cluster rows load asynchronously, and loadClusterRecords reveals their
                // containers itself when data arrives.
                if (walkModel.hasClusters()) {
                    loadClusterRecords();
                }
                // Reschedule takes precedence over record-response for the button label. onClick
                // checks the same two flags to open StartWalkActivity.
                if (isReschedule) {
                    confirmButton.setVisibility(View.VISIBLE);
                    com.valmeza.android.storepulse.util.ViewUtils.setStringResource(confirmButton, R.string.RESCHEDULE_WALK);
                } else if (isRecordResponse) {
                    confirmButton.setVisibility(View.VISIBLE);
                    com.valmeza.android.storepulse.util.ViewUtils.setStringResource(confirmButton, R.string.RECORD_RESPONSES);
                } else {
                    confirmButton.setVisibility(View.GONE);
                }
            }
        } else if (isEditForm) {
            // For a walk in edit mode the confirm button starts disabled, and the comment box
            // appears when the "ED" code is present. loadActionInfo then enables or disables the
            // button from the server's actionFlag.
            if (!isForm) {
                confirmButton.setEnabled(false);
                if (!TextUtils.isEmpty(comment)) {
                    if (comment.contains("ED")) {
                        rejectCommentEdit.setVisibility(View.VISIBLE);
                        rejectCommentEdit.setHint(getString(R.string.ADD_COMMENT));
                    }
                }
            }
            loadActionInfo("ED");
        } else if (isDiscardForm) {
            loadActionInfo("D");
        } else if (isTransfer) {
            loadActionInfo("T");
        } else if (isViewForm) {
            loadActionInfo("V");
        } else if (isEscalate) {
            confirmButton.setText(getString(R.string.ESCALATE));
            if (!TextUtils.isEmpty(comment)) {
                if (comment.contains("E")) {
                    rejectCommentEdit.setVisibility(View.VISIBLE);
                    rejectCommentEdit.setHint(getString(R.string.ADD_COMMENT));
                }
            }
            loadActionInfo("E");
        } else if (isApprove) {
            confirmButton.setText(getString(R.string.APPROVE));
            if (!TextUtils.isEmpty(comment)) {
                if (comment.contains("A")) {
                    rejectCommentEdit.setVisibility(View.VISIBLE);
                    rejectCommentEdit.setHint(getString(R.string.ADD_COMMENT));
                }
            }
            loadActionInfo("A");
        } else if (isReject) {
            confirmButton.setText(getString(R.string.REJECT));
            if (!TextUtils.isEmpty(comment)) {
                if (comment.contains("R")) {
                    rejectCommentEdit.setVisibility(View.VISIBLE);
                    rejectCommentEdit.setHint(getString(R.string.ADD_COMMENT));
                }
            }
            loadActionInfo("R");
        } else if (isRecall) {
            confirmButton.setText(getString(R.string.RECALL));
            if (!TextUtils.isEmpty(comment)) {
                if (comment.contains("RC")) {
                    rejectCommentEdit.setVisibility(View.VISIBLE);
                    rejectCommentEdit.setHint(getString(R.string.ADD_COMMENT));
                }
            }
            loadActionInfo("RC");
        } else if (isWithdrawForm) {
            // Withdraw starts disabled and dimmed. The loadActionInfo response decides whether the
            // button becomes usable.
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(.5f);
            loadActionInfo("W");
        } else if (isLinkedForm) {
            // Linked-form mode fetches linked responses instead of action info. It runs again each
            // time onLinkedFormUpdate calls refreshButtons.
            loadLinkedForm();
        } else {
            // When no mode flag is set, the confirm button is left enabled and fully opaque.
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1);
        }
    }

    /**
     * Requests the forms linked to this form by its summary's access key, so it needs a FormModel
     * with a non-null summary. A non-success status, an empty list and a network failure all end
     * in showResponses(null), which shows the no-data text. Both callbacks hide the loading
     * indicator.
     */
    private void loadLinkedForm() {
        FormModel model = (FormModel) formModel;
        showLoading(getString(R.string.LOADING_TITLE));
        FormService service = ApiClient.createService(context, FormService.class, LinkedForm.class, AppUtils.getServerUrl(context));
        service.retrieveLinkedForm(AppUtils.getDomainId(context), AppUtils.getAuthToken(context), AppUtils.getLangCode(), model.getFormSummary().getFormAccessKey(), new Callback<LinkedForm>() {
            @Override
            public void success(LinkedForm linkedForm, Response response) {
                if (linkedForm != null && Constants.STATUS_SUCCESS.equalsIgnoreCase(linkedForm.getStatus())) {
                    if (linkedForm.getLinkedFormResponse() != null && !AppUtils.isEmptyList(linkedForm.getLinkedFormResponse().getModelLinkedForms())) {
                        showResponses(linkedForm.getLinkedFormResponse().getModelLinkedForms());
                    } else {
                        showResponses(null);
                    }
                } else {
                    showResponses(null);
                }
                hideLoading();
            }

            @Override
            public void failure(RetrofitError error) {
                AppLogger.logException(TAG, error);
                showResponses(null);
                hideLoading();
            }
        });
    }

    /**
     * Reuses the cluster list and its container to show linked-form rows through ResponseAdapter,
     * and always hides the confirm button. A null or empty list hides the list and shows the
     * no-data text instead.
     */
    private void showResponses(List<ModelLinkedForm> modelLinkedForms) {
        confirmButton.setVisibility(View.GONE);
        clusterDetailsContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        if (!AppUtils.isEmptyList(modelLinkedForms)) {
            noDataText.setVisibility(View.GONE);
            clusterDetailsList.setVisibility(View.VISIBLE);
            clusterDetailsList.setAdapter(new ResponseAdapter(modelLinkedForms));
        } else {
            clusterDetailsList.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server whether actionType may be performed and what to tell the user about it. A
     * walk sends transaction category "R" and model type "W"; a form sends its own transaction
     * category and "F". A clusterChildId is added only when its string form is non-empty.
     */
    public void loadActionInfo(String actionType) {
        String clusterChildId = String.valueOf(formModel.getClusterChildId());
        FormService service = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
        boolean isForm = formModel instanceof FormModel;
        showLoading(getString(R.string.LOADING_TITLE));
        String domainId = AppUtils.getDomainId(context);
        String formTraceId = String.valueOf(formModel.getFormTraceId());
        String authToken = AppUtils.getAuthToken(context);
        String txnCat = isForm ? ((FormModel) formModel).getTxnCategory() : "R";
        String modelId = formModel.getModelId();
        String categoryId = formModel.getCategoryId();
        String modelType = isForm ? "F" : "W";

        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", domainId);
        params.put("authToken", AppUtils.getAuthToken(context));
        params.put("formTraceId", formTraceId);
        params.put("actionType", actionType);
        params.put("authToken", authToken);
        params.put("txnCategory", txnCat);
        params.put("modelId", modelId);
        params.put("categoryId", categoryId);
        params.put("modelType", modelType);
        params.put("langCode", AppUtils.getLangCode());
        if (!TextUtils.isEmpty(clusterChildId)) {
            params.put("clusterChildId", clusterChildId);
        }
        // The expected body is JSON with status, response and actionFlag, and optionally
        // actionOptions. A missing key raises JSONException, which is logged; the loading
        // indicator is still hidden, and the button keeps the state refreshButtons gave it.
        service.getActionInfo(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase(Constants.STATUS_SUCCESS)) {
                        String response1 = jsonObject.getString("response");
                        String actionFlag = jsonObject.getString("actionFlag");

                        actionInfoText.setText(response1);

                        // Only "Y" in any case enables the confirm button. Every other value, for
                        // example "N", dims it to half opacity and disables it.
                        if ("Y".equalsIgnoreCase(actionFlag)) {
                            confirmButton.setAlpha(1);
                            confirmButton.setEnabled(true);
                        } else {
                            confirmButton.setAlpha(.5f);
                            confirmButton.setEnabled(false);
                        }
                        // getString returns the text of the actionOptions value even when it is a
                        // JSON array, and Gson then parses that text into ActionOption objects. An
                        // empty result leaves the option list hidden and optionsAdapter unchanged.
                        if (jsonObject.has("actionOptions")) {
                            String actionOptions = jsonObject.getString("actionOptions");
                            Gson gson = new Gson();
                            ArrayList<ActionOption> actionOptionArrayList = gson.fromJson(actionOptions, new TypeToken<ArrayList<ActionOption>>() {
                            }.getType());
                            if (!AppUtils.isEmptyList(actionOptionArrayList)) {
                                optionList.setVisibility(View.VISIBLE);
                                optionsAdapter = new OptionsAdapter(context, actionOptionArrayList);
                                optionList.setAdapter(optionsAdapter);
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogger.logException(TAG, e);
                }
                hideLoading();
            }

            @Override
            public void failure(RetrofitError error) {
                AppLogger.logException(TAG, error);
                hideLoading();
            }
        });
    }

    /**
     * Discards the form or walk, choosing the endpoint path by isForm. The message starts as the
     * generic error text and is replaced only when the status equals the success constant.
     */
    public void discard() {
        FormService service = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
        showProgressDialog(getString(R.string.LOADING_TITLE));

        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(context));
        params.put("formTraceId", String.valueOf(formModel.getFormTraceId()));
        params.put("langCode", AppUtils.getLangCode());
        params.put("authToken", AppUtils.getAuthToken(context));
        params.put("userId", AppUtils.getUserId());

        service.discardForm(isForm ? "feedForm/discardForm" : "walk/discardWalk", params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                hideProgressDialog();

                String message = getString(R.string.ART_ERROR);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase(Constants.STATUS_SUCCESS)) {
                        if (jsonObject.has("response")) {
                            message = jsonObject.getString("response");
                        } else {
                            message = getString(R.string.ACTION_INITIATED_SUCCESSFULLY);
                        }
                    }
                } catch (JSONException e) {
                    AppLogger.logException(TAG, e);
                } finally {
                    finishWithMessage(message, true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                finishWithMessage(getString(R.string.ART_ERROR), false);
            }
        });
    }

    /**
     * Sends the chosen action code to the form or walk action endpoint as a multipart request.
     */
    public void submitAction(String action) {
        HashMap<String, String> params = new HashMap<>(0);
        String methodName;
        showLoading("");
        // The ternary binds as isEditForm ? !isForm : (isEscalate || isRecall || isApprove ||
        // isReject). In edit mode, comments are sent only for walks; outside edit mode, they are
        // sent only in the four modes listed. An empty comment box sends no "comments" key.
        if (rejectCommentEdit != null && (isEditForm ? !isForm : isEscalate || isRecall || isApprove || isReject)) {
            String rejectComments = rejectCommentEdit.getText().toString();
            if (!AppUtils.isEmptyOrNull(rejectComments)) {
                params.put("comments", rejectComments);
            }
        }
        // Forms and walks send different name and description keys. A walk always sends
        // transaction category "R" along with its tabId.
        if (formModel instanceof FormModel) {
            FormModel form = (FormModel) formModel;
            params.put("modelId", form.getModelId());
            params.put("modelName", form.getModelName());
            params.put("modelDesc", "undefined");
            params.put("formTraceId", String.valueOf(form.getFormTraceId()));
            params.put("categoryId", form.getCategoryId());
            params.put("cycleNo", String.valueOf(form.getCycleNo()));
            params.put("txnCategory", form.getTxnCategory());
            methodName = "/service/feedForm/formAction";
        } else {
            WalkModel walk = (WalkModel) formModel;
            params.put("modelId", walk.getModelId());
            params.put("walkName", walk.getWalkName());
            params.put("walkDesc", walk.getWalkDescription());
            params.put("formTraceId", String.valueOf(walk.getFormTraceId()));
            params.put("categoryId", walk.getCategoryId());
            params.put("txnCategory", "R");
            params.put("tabId", "" + tabId);
            methodName = "/service/walk/walkAction";
        }

        // The common parameters are added after the model-specific ones. The action code in
        // "actionType" is the one onClick passed in.
        final String url = AppUtils.getServerUrl(context) + methodName;
        params.put("langCode", AppUtils.getLangCode());
        params.put("authToken", AppUtils.getAuthToken(context));
        params.put("domainId", AppUtils.getDomainId(context));
        params.put("actionType", action);

        // OkHttp runs these callbacks off the main thread, which is why hideLoading is wrapped in
        // runOnUiThread.
        ApiClient.uploadMultipartInBackground(context, url, null, params, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                finishWithMessage(getString(R.string.ART_ERROR), false);
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                String message = getString(R.string.ART_ERROR);
                String responseBody = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                if (!AppUtils.isEmptyOrNull(responseBody)) {
                    boolean isSuccess = false;
                    try {
                        Gson gson = new Gson();
                        SurveyResponse enityList = gson.fromJson(responseBody, SurveyResponse.class);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String status = jsonObject.getString("status");

                        // Only the path where the status is "OK" and the first returned walk is
                        // non-null sets isSuccess. That is the only path on which the final
                        // finishWithMessage call closes the activity.
                        if ("OK".equalsIgnoreCase(status)) {
                            if (enityList != null && enityList.getResponse() != null && !AppUtils.isEmptyList(enityList.getResponse().getWalks())) {
                                SurveyWalk surveyWalk = enityList.getResponse().getWalks().get(0);
                                if (surveyWalk != null) {
                                    message = getString(R.string.ACTION_INITIATED_SUCCESSFULLY);
                                    isSuccess = true;
                                }
                            } else {
                                if (enityList != null && !TextUtils.isEmpty(enityList.getStatusMessage())) {
                                    finishWithMessage(enityList.getStatusMessage(), false);
                                } else {
                                    finishWithMessage(getString(R.string.ART_ERROR), false);
                                }
                            }
                        } else {
                            // On a non-OK status, the server's "message" is shown when present,
                            // and the generic error text otherwise.
                            String errorMessage = jsonObject.has("message") ? jsonObject.getString("message") : getString(R.string.ART_ERROR);
                            finishWithMessage(errorMessage, false);
                        }
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                    finishWithMessage(message, isSuccess);
                }
            }
        });


    }


    /**
     * With finish set, it posts UpdateFormEvent so subscribers can refresh, then finishes the host
     * activity. The toast goes through confirmButton.post so it runs on the main thread even when
     * this is called from an OkHttp background callback.
     */
    public void finishWithMessage(final String message, boolean finish) {
        if (finish) {
            EventBus.getDefault().post(new UpdateFormEvent(""));
            activity.finish();
        }
        confirmButton.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToastMessage(context, message);
            }
        });
    }


    /**
     * A confirmed cluster row opens the responder in view mode and keeps this screen open.
     */
    @Override
    public void onActionConfirmed(String clusterChildId) {
        openResponderForId(clusterChildId, true, false);
    }

    /**
     * A profile-based walk must first take a lock through updateLock, which opens the responder
     * only if the server answers OK. Any other model opens that row in edit mode at once and
     * finishes this screen.
     */
    @Override
    public void onRespond(String clusterChildId) {
        if (formModel instanceof WalkModel && formModel.isProfileBasedWalk()) {
            updateLock(false, true, clusterChildId);
        } else {
            openResponderForId(clusterChildId, false, true);
        }
    }

    /**
     * Unlocks one row with finishActivity false, so on success unlockInstance reloads the cluster
     * list instead of closing the screen.
     */
    @Override
    public void onUnlock(String clusterChildId) {
        unlockInstance(clusterChildId, false);
    }

    /**
     * Null or empty comments are sent as "". The cast assumes the model is a walk.
     */
    @Override
    public void onRejectResponse(String clusterChildId, String comments) {
        comments = AppUtils.isEmptyOrNull(comments) ? "" : comments;
        FormService service = ApiClient.createService(context, FormService.class, WalkClusterResponse.class,
                AppUtils.getServerUrl(context));
        showLoading("");
        WalkModel walk = (WalkModel) formModel;
        service.rejectResponse(AppUtils.getDomainId(context), AppUtils.getUserId(), clusterChildId,
                AppUtils.getAuthToken(context), String.valueOf(walk.getFormTraceId()), AppUtils.getLangCode(), AppUtils.getTimeZone(), comments, new Callback<WalkClusterResponse>() {
                    @Override
                    public void success(WalkClusterResponse response, Response response2) {
                        hideLoading();
                        String message = getString(R.string.ART_ERROR);
                        boolean isSuccess = false;
                        // Success needs the exact, case-sensitive status "OK" and a non-empty
                        // cluster list. Only then is the activity finished; otherwise the generic
                        // error text is shown and the screen stays open.
                        if (response != null && "OK".equals(response.getStatus()) && (!AppUtils.isEmptyList(response.getClusterList()))) {
                            message = getString(R.string.ACTION_INITIATED_SUCCESSFULLY);
                            isSuccess = true;
                        }
                        finishWithMessage(message, isSuccess);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoading();
                        finishWithMessage(getString(R.string.ART_ERROR), false);
                    }
                });

    }



    /**
     * The utility-button id is checked first because it shares this listener with the confirm
     * button. The remaining branches follow the mode flags, so a view can reach the reschedule or
     * record-response branch only through the confirm button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibUtilityBtn2) {
            if (formModel instanceof FormModel) {
                Intent searchFormIntent = new Intent(context, SearchLinkFromActivity.class);
                searchFormIntent.putExtra("model", (FormModel) formModel);
                startActivity(searchFormIntent);
            }
        } else if (isReschedule || isRecordResponse) {
            // StartWalkActivity learns the mode from whether the "rescheduleWalk" or
            // "recordResponse" extra is present; the value is always "". The rest of the extras
            // copy walk fields, and this screen is finished after the launch.
            Intent launchActivity = new Intent(context, StartWalkActivity.class);
            WalkModel walk = (WalkModel) formModel;
            if (isReschedule) launchActivity.putExtra("rescheduleWalk", "");
            else if (isRecordResponse) launchActivity.putExtra("recordResponse", "");
            launchActivity.putExtra("modelId", walk.getModelId());
            launchActivity.putExtra("announcedVisit", walk.getAnnouncedVisit());
            launchActivity.putExtra("walkName", walk.getWalkName());
            launchActivity.putExtra("walkDesc", walk.getWalkDescription());
            launchActivity.putExtra("walkParticipant", walk.getWalkParticipants());
            launchActivity.putExtra("startDate", walk.getStartDate());
            launchActivity.putExtra("startTime", walk.getStartTime());
            launchActivity.putExtra("formTraceId", String.valueOf(walk.getFormTraceId()));
            launchActivity.putExtra("scheduleType", "S,SA");
            launchActivity.putExtra("store", walk.getAssignUnit());
            launchActivity.putExtra("profileId", walk.getProfileId());
            launchActivity.putExtra("departmentId", walk.getDepartmentId());
            launchActivity.putExtra("userId", walk.getUserId());
            startActivity(launchActivity);
            ((Activity) context).finish();

        } else if (isEditForm || isViewForm) {
            // A profile-based walk in edit mode takes a lock first. A view, or an edit of a form,
            // opens the responder directly. Passing isEditForm as finishActivity closes this
            // screen after an edit but keeps it after a view.
            if (formModel instanceof WalkModel && formModel.isProfileBasedWalk() && isEditForm) {
                updateLock(isViewForm, isEditForm, String.valueOf(formModel.getClusterChildId()));
            } else {
                openResponder(isViewForm, isEditForm);
            }
        } else if (isDiscardForm) {
            discard();
        } else if (isRecall) {
            submitAction("RC");
        } else if (isEscalate) {
            submitAction("E");
        } else if (isApprove) {
            submitAction("A");
        } else if (isReject) {
            submitAction("R");
        } else if (isWithdrawForm) {
            submitAction("W");
        } else if (isTransfer) {
            submitAction("T");
        }
    }

    /**
     * Uses the model's own clusterChildId and always action type "E".
     */
    private void openResponder(boolean viewType, boolean finishActivity) {
        String clusterChildId = String.valueOf(formModel.getClusterChildId());
        launchResponder(viewType, finishActivity, "E", clusterChildId);
    }

    private void openResponderForId(String clusterChildId, boolean isViewMode, boolean finishActivity) {
        launchResponder(isViewMode, finishActivity, "E", clusterChildId);
    }

    /**
     * The intent is built from formModel by SurveyLauncher. The context is cast to Activity when
     * finishing, so the host must be an Activity.
     */
    private void launchResponder(boolean isViewMode, boolean finishActivity, String actionType, String clusterChildId) {
        startActivity(SurveyLauncher.buildResponderIntent(context, isViewMode, actionType, clusterChildId, formModel));
        if (finishActivity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Locks a cluster child before opening it in the responder.
     */
    private void updateLock(final boolean viewType, final boolean finishActivity, final String clusterChildId) {
        FormService service = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
        showLoading("");
        String actionType = "";
        // the action type comes from the selected option when one is available
        if (!formModel.hasClusters() || optionsAdapter == null) {
            actionType = "E";
        } else {
            ActionOption option = optionsAdapter.getSelectedOption();
            if (option != null) {
                actionType = option.getOptCd();
            }
        }
        // A final copy is needed so the anonymous callback can pass the computed type on to
        // launchResponder. hasClusters is sent as "true" or "false".
        final String actionType1 = actionType;
        service.updateLockStatus(AppUtils.getDomainId(context), AppUtils.getUserId(), clusterChildId, AppUtils.getAuthToken(context),
                String.valueOf(formModel.getFormTraceId()), AppUtils.getLangCode(), String.valueOf(formModel.hasClusters()),
                actionType, new Callback<String>() {
                    @Override
                    public void success(String response, Response response2) {
                        try {
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response);
                            // On status "OK" it posts a sticky UpdateFormEvent, so subscribers
                            // registered later still receive it, and then opens the responder with
                            // the locked action type. Any other status shows the server's
                            // "response" text when present.
                            if (jsonObject.has("status") && "OK".equals(jsonObject.getString("status"))) {
                                EventBus.getDefault().postSticky(new UpdateFormEvent(""));
                                launchResponder(viewType, finishActivity, actionType1, clusterChildId);
                            } else if (jsonObject.has("response")) {
                                AppUtils.showToastMessage(context, jsonObject.getString("response"));
                            }
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoading();
                        AppUtils.showToastMessage(context, error.getMessage());
                    }
                });
    }

    /**
     * Loads the walk's cluster assignments into the cluster list, with this fragment as the row
     * listener, and shows the three containers. A non-OK status or an empty list leaves them as
     * they were. It runs again after each single-row unlock.
     */
    private void loadClusterRecords() {
        FormService service = ApiClient.createService(context, FormService.class,
                WalkClusterResponse.class, AppUtils.getServerUrl(context));
        showLoading("");
        service.getClusterRecords(AppUtils.getDomainId(context), AppUtils.getTimeZoneLong(), AppUtils.getAuthToken(context),
                String.valueOf(formModel.getFormTraceId()), AppUtils.getLangCode(), AppUtils.getUserId(), new Callback<WalkClusterResponse>() {
                    @Override
                    public void success(final WalkClusterResponse walkClusterResponse, Response response) {
                        hideLoading();

                        if (walkClusterResponse != null && "OK".equals(walkClusterResponse.getStatus())) {
                            ArrayList<WalkAssignment> assignments = walkClusterResponse.getClusterList();
                            if (!AppUtils.isEmptyList(assignments)) {
                                ClusterAdapter adapter = new ClusterAdapter(context, assignments);
                                adapter.setListener(FormInfoFragment.this);
                                clusterDetailsList.setAdapter(adapter);
                                clusterDetailsContainer.setVisibility(View.VISIBLE);
                                claimRecordsContainer.setVisibility(View.VISIBLE);
                                listContainer.setVisibility(View.VISIBLE);
                                Boolean isFlaggedExists = false;
                                Boolean isLockedExists = false;
                                for (WalkAssignment walkAssignment : assignments) {
                                    isFlaggedExists = isFlaggedExists || walkAssignment.isFlagged();
                                    isLockedExists = isLockedExists || walkAssignment.getLockFlag() != 0;
                                }

                                // The unlock-all button first calls checkLockInstance with
                                // clusterChildId "-1". Only on an OK status does it show the
                                // server's message in a confirm dialog, and only the dialog's OK
                                // button calls unlockInstance("-1", true), which closes the screen
                                // on success.
                                unlockAllButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FormService service = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
                                        showLoading("");

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("domainId", AppUtils.getDomainId(context));
                                        params.put("formTraceId", String.valueOf(formModel.getFormTraceId()));
                                        params.put("timeZone", AppUtils.getTimeZone());
                                        params.put("authToken", AppUtils.getAuthToken(context));
                                        params.put("clusterChildId", "-1");
                                        params.put("userId", AppUtils.getUserId());
                                        params.put("langCode", AppUtils.getLangCode());
                                        service.checkLockInstance(params, new Callback<String>() {
                                            @Override
                                            public void success(String s, Response response) {
                                                try {
                                                    hideLoading();
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    if (jsonObject.has("status") && "OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                                                        JSONObject res = jsonObject.getJSONObject("response");
                                                        String message = res.getString("message");
                                                        AppUtils.showConfirmDialog(context, "", message, getString(R.string.OK), getString(R.string.CANCEL),
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        unlockInstance("-1", true);
                                                                    }
                                                                }, null, false);
                                                    }
                                                } catch (Exception e) {
                                                    AppLogger.logException(TAG, e);
                                                }
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                hideLoading();
                                                AppUtils.showToastMessage(context, error.getMessage());
                                            }
                                        });
                                    }
                                });
                                // INVISIBLE, rather than GONE, keeps the button's space in the
                                // layout when unlock-all is not allowed.
                                if (formModel instanceof WalkModel && ((WalkModel) formModel).isShowUnlockAll()) {
                                    unlockAllButton.setVisibility(View.VISIBLE);
                                } else {
                                    unlockAllButton.setVisibility(View.INVISIBLE);
                                }

                                // The review-and-submit button appears only when the response sets
                                // its flag. When the response enables it, the button uses the
                                // positive theme color and opens ResponderActivity in review mode,
                                // then finishes this screen. Otherwise it uses the negative color
                                // and only shows the server's info message. The listener is
                                // replaced on each load, so it always reflects the latest
                                // response.
                                if (walkClusterResponse.getReviewSubmitFlag()) {
                                    reviewSubmitButton.setVisibility(View.VISIBLE);
                                    if (walkClusterResponse.getEnableReviewSubmit()) {
                                        reviewSubmitButton.setBackgroundColor(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"));
                                        reviewSubmitButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, ResponderActivity.class);
                                                intent.putExtra("FORM_TRACE_ID", String.valueOf(formModel.getFormTraceId()));
                                                intent.putExtra("clusterChildId", String.valueOf(formModel.getClusterChildId()));
                                                intent.putExtra("MENU_ID", formModel.getModelId());
                                                intent.putExtra("TXN_CAT", "R");
                                                intent.putExtra("STORE_WALK", "Y");
                                                intent.putExtra("IS_REVIEW_AND_SUBMIT", "");
                                                startActivity(intent);
                                                ((Activity)context).finish();
                                            }
                                        });
                                    } else {
                                        reviewSubmitButton.setBackgroundColor(ThemeStyler.getInstance().getColor("NEGATIVE_ACTION_COLOR"));
                                        reviewSubmitButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AppUtils.showToastMessage(context,walkClusterResponse.getInfoMessage());
                                            }
                                        });
                                    }


                                } else {
                                    reviewSubmitButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // On a network failure, both cluster containers are hidden so rows from an
                    // earlier load do not stay visible.
                    @Override
                    public void failure(RetrofitError error) {

                        hideLoading();

                        clusterDetailsContainer.setVisibility(View.GONE);
                        claimRecordsContainer.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Unlocks one cluster child, or "-1" when called from the unlock-all dialog.
     */
    private void unlockInstance(String clusterChildId, final boolean finishActivity) {
        FormService service = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
        showLoading("");

        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(context));
        params.put("formTraceId", String.valueOf(formModel.getFormTraceId()));
        params.put("timeZone", AppUtils.getTimeZone());
        params.put("authToken", AppUtils.getAuthToken(context));
        params.put("clusterChildId", clusterChildId);
        params.put("userId", AppUtils.getUserId());
        params.put("langCode", AppUtils.getLangCode());

        service.unlockInstance(params, new Callback<String>() {
            @Override
            public void success(String stringResponse, Response response) {
                try {
                    hideLoading();
                    // The sticky update event is posted whenever the success callback runs, before
                    // the status is checked. Subscribers therefore refresh even when the unlock
                    // itself was refused.
                    EventBus.getDefault().postSticky(new UpdateFormEvent(""));
                    JSONObject jsonObject = new JSONObject(stringResponse);
                    if (jsonObject.has("status") && "OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                        // On OK with finishActivity set, the server's response text is shown and
                        // the host is finished only if it is a FormDetailsActivity. On OK without
                        // it, the cluster list is reloaded to show the new lock state.
                        if (finishActivity) {
                            if (jsonObject.has("response")) {
                                String unlockMessage = jsonObject.getString("response");
                                AppUtils.showToastMessage(context, unlockMessage);
                            }
                            if (context instanceof FormDetailsActivity) {
                                ((FormDetailsActivity) context).finish();
                            }
                        } else {
                            loadClusterRecords();
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                AppUtils.showToastMessage(context, error.getMessage());

            }
        });
    }

    /**
     * Delivered on the main thread while this fragment is registered, which happens only in
     * linked-form mode. Only events marked as linked-form updates rerun refreshButtons, and that
     * fetches the linked responses again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkedFormUpdate(UpdateFormEvent event) {
        if (event.isUpdateLinkedForm()) {
            refreshButtons();
        }
    }

}
