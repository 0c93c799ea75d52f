/*
 * Drives one survey form on screen. It loads a section chosen from the fragment arguments:
 * editable questions, a read-only summary, a review-and-submit summary or a model preview. The
 * section goes into the shared ResponderState and is drawn through QuestionAdapter as section
 * headers, each followed by its questions. Navigation buttons, built from the state's button map,
 * post the current answers and files and draw whatever section the server returns; submit posts
 * the whole form and then either closes the screen or opens a screen of per-question errors.
 * Results from child activities arrive in onActivityResult, and the static skipResume flag stops
 * onResume from reloading the form while one of them is open.
 */
package com.valmeza.android.storepulse.project.surveys.responder.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.ActionWindowActivity;
import com.valmeza.android.components.activities.AttachmentPreviewActivity;
import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.components.activities.ImageSelectorActivity;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.SubmitErrorActivity;
import com.valmeza.android.components.activities.TaskListActivity;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.components.views.SpacingItemDecoration;
import com.valmeza.android.storepulse.deserializers.FormQuestionDeserializer;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.devicelist.ActivityLauncher;
import com.valmeza.android.storepulse.devicelist.ActivityStarter;
import com.valmeza.android.storepulse.events.KeyboardEvent;
import com.valmeza.android.storepulse.events.UpdateFormEvent;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.surveys.models.PointsScore;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderState;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.QuestionAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormCategory;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionResponse;
import com.valmeza.android.storepulse.project.surveys.responder.models.ItemBase;
import com.valmeza.android.storepulse.project.surveys.responder.models.QuestionGroup;
import com.valmeza.android.storepulse.project.surveys.responder.models.SectionData;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.AttachmentQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.PlainQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionExtras;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The adapter and each question report answer, attachment and text events back to this fragment
 * through the SurveyLauncher listener interfaces it implements.
 */
public class ResponderFragment extends BaseFragment2
        implements View.OnClickListener,
        ActivityStarter,
        SurveyLauncher.ResultListener,
        SurveyLauncher.PulseListener,
        SurveyLauncher.SelectionListener {
    /**
     * Log tag passed to AppLogger throughout the class.
     */
    private static final String TAG = "a";
    /**
     * Static, so it is shared by every instance and survives a recreated fragment. It is set to
     * true just before a child activity opens, which makes the next onResume keep the form as it
     * is; that onResume then clears it.
     */
    private static boolean skipResume = false;
    /**
     * forForms is copied from the FOR_FORMS argument and passed to the adapter. readOnly mirrors
     * formState.isFlagYes() on each refresh. viewMode is true whenever a VIEW_MODE argument is
     * present.
     */
    private boolean forForms, readOnly, viewMode;
    /**
     * Shared ResponderState singleton holding the loaded section, its answers and the button map.
     * It is fetched lazily in onActivityCreated or onResume.
     */
    private ResponderState formState;
    private RecyclerView questionList;
    private TextView infoMessage, readOnlyText;
    private View nextButton, prevButton, reviewButton, submitButton, saveButton;
    private LinearLayoutManager layoutManager;
    private View sectionNavigation;
    private String clusterChildId;
    private ImageButton moreButton, historyButton;
    /**
     * When fromActionBox equals Constants.T, navigate and submitForm send feedKey together with
     * the feed completion fields.
     */
    private String fromActionBox, feedKey;
    /**
     * GlobalData key under which selected file paths wait when they arrive before the question
     * list has an adapter.
     */
    private final String attachListKey = "ATTACH_LIST";
    /**
     * Ids of the two action menu entries; onMenuSelected switches on the id that the menu activity
     * returns.
     */
    private final int taskListCode = 1;
    private final int previousResponsesCode = 3;
    /**
     * Set only when the attached context implements ResponderListener. While it is null, the
     * header callbacks and the group list icon are skipped.
     */
    private ResponderListener host;
    private ImageView groupListIcon;
    private View rootView;
    /**
     * Adapter position of the question that the next attachment or input result belongs to. It is
     * static, so it outlives a recreated fragment between launching a picker and receiving its
     * result.
     */
    private static int attachPosition = -1;
    /**
     * Field from the last field-selector launch; results for request codes 2222 and 4444 are
     * applied to it.
     */
    EditText numericInput;

    /**
     * Given to the adapter as its EditTextListener. It records which question and field asked for
     * input, stops the reload on return and opens the field selector.
     */
    SurveyLauncher.EditTextListener attachListener = new SurveyLauncher.EditTextListener() {
        @Override
        public void onEdit(Question question, EditText editText) {
            attachPosition = ((QuestionAdapter)questionList.getAdapter()).indexOfQuestion(question);
            skipResume = true;
            numericInput = editText;
            ActivityLauncher.startFieldSelector(ResponderFragment.this);
        }
    };

    public ResponderFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context can host the fragment; only one implementing ResponderListener receives the
        // header callbacks.
        if(context instanceof ResponderListener) {
            host = (ResponderListener)context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment layout is wrapped by the base class createContentView, and views are bound
        // from that combined root.
        View rootView = createContentView(inflater, container, inflater.inflate(R.layout.fragment_responder, container, false));
        setHasOptionsMenu(true);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Reset the intermediate form state when this fragment is created for the first time
     *
     * @param savedInstanceState state bundle
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation rather than recreation, so the shared saved state is
        // dropped, along with any attachment paths and request position left in GlobalData.
        // onSaveInstanceState always writes an entry, so a recreated fragment keeps all of them.
        if (savedInstanceState == null) {
            ResponderState.clearSavedState();
            GlobalData.getInstance().remove(attachListKey);
            GlobalData.getInstance().remove("REQUEST_POSITION");
        }
    }

    /**
     * Read the arguments and load the data
     *
     * @param savedInstanceState state bundle
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the shared singleton, so a recreated fragment sees the same loaded form.
        if (formState == null) {
            formState = ResponderState.getInstance();
        }
        viewMode = getArguments().containsKey("VIEW_MODE");
        // Arguments are read, and a network load started, only on first creation and only when no
        // saved state could be restored.
        if (savedInstanceState == null && !formState.restoreState(context)) {
            readArguments(getArguments());
        }
    }

    /**
     * Clear the focus and unregister from the event bus
     */
    @Override public void onPause() {
        super.onPause();
        // Hides the keyboard before leaving. Unregistering stops keyboard events from reaching the
        // fragment while it is paused.
        resetFocus();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Register to event bus. If we were not doing something else, restore the form.
     */
    @Override public void onResume() {
        super.onResume();
        if (formState == null) {
            formState = ResponderState.getInstance();
        }
        // After a child activity was launched from here, the form on screen is kept and the flag
        // is consumed. Otherwise a restorable state is redrawn, in review mode when the state says
        // so.
        if (!skipResume) {
            if (formState.restoreState(context)) {
                AppLogger.debug("Resuming", "Resuming form");
                refreshForm(formState.isReviewing());
            }
        } else {
            skipResume = false;
        }
        // The check is needed because onResume runs many times and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes a dummy entry so the saved bundle is never null. onCreate and onActivityCreated
        // treat a non-null bundle as a recreation and then skip clearing state and re-reading
        // arguments.
        outState.putString("abc", "");
    }

    @Override protected void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Also called directly from the dialog handlers in showMessageAndClose and showMessage.
        AppUtils.clearBlueTherm(context);
    }

    /**
     * Bind views to controls
     *
     * @param rootView root view of the fragment
     */
    private void bindViews(View rootView) {
        questionList = (RecyclerView) rootView.findViewById(R.id.questionList);
        infoMessage = (TextView) rootView.findViewById(R.id.tvInfoMessage);
        readOnlyText = (TextView) rootView.findViewById(R.id.readOnlyText);

        // The group list icon lives in the host activity's layout, not the fragment's, and is
        // looked up only when a ResponderListener host is attached. setGroupListVisibility
        // tolerates its absence.
        if(host != null) {
            groupListIcon = (ImageView) activity.findViewById(R.id.ivGroupList);
            groupListIcon.setOnClickListener(this);
        }

        prevButton = rootView.findViewById(R.id.btnPrev);
        nextButton = rootView.findViewById(R.id.btnNext);
        saveButton = rootView.findViewById(R.id.btnSave);
        moreButton = (ImageButton) rootView.findViewById(R.id.btn_more);
        historyButton = (ImageButton) rootView.findViewById(R.id.btnHistory);
        // Both header buttons are tinted with the theme's positive action color; SRC_IN replaces
        // the drawable's own colors with it.
        moreButton.setColorFilter(ThemeStyler.getInstance()
                .getColor("POSITIVE_ACTION_COLOR"), PorterDuff.Mode.SRC_IN);
        moreButton.setOnClickListener(this);
        historyButton.setColorFilter(ThemeStyler.getInstance()
                .getColor("POSITIVE_ACTION_COLOR"), PorterDuff.Mode.SRC_IN);
        historyButton.setOnClickListener(this);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        reviewButton = rootView.findViewById(R.id.btnReview);

        layoutManager = new LinearLayoutManager(context);
        questionList.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Tells RecyclerView that item changes do not resize the list itself, so refreshing one
        // row does not lay out the whole view again.
        questionList.setHasFixedSize(true);
        questionList.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(1)));

        // Turning off change animations makes the frequent notifyItemChanged calls from validation
        // and answer updates redraw rows in place instead of cross-fading them.
        RecyclerView.ItemAnimator itemAnimator = questionList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
        // This inner container, not the inflated root, is the view that resetFocus searches and
        // then focuses.
        this.rootView = rootView.findViewById(R.id.rootView);
        sectionNavigation = rootView.findViewById(R.id.sectionNavigation);
    }

    /**
     * Read the data passed as arguments to this fragment and load the form
     *
     * @param args arguments passed to this fragment
     */
    private void readArguments(Bundle args) {
        // Each known key is copied only when present. Missing keys keep the empty defaults, so an
        // absent FORM_TRACE_ID or MENU_ID reaches the server as an empty string.
        if (args == null) return;
        String formTraceId = "";
        String modelId = "";
        clusterChildId = "";
        String txnCategory = "";
        if (args.containsKey("FORM_TRACE_ID")) {
            formTraceId = args.getString("FORM_TRACE_ID");
        }
        if (args.containsKey("FOR_FORMS")) {
            forForms = args.getBoolean("FOR_FORMS");
        }
        if (args.containsKey("clusterChildId")) {
            clusterChildId = args.getString("clusterChildId");
        }
        if (args.containsKey("fromActionBox")) {
            fromActionBox = args.getString("fromActionBox");
        }
        if (args.containsKey("feedKey")) {
            feedKey = args.getString("feedKey");
        }
        if (args.containsKey("TXN_CAT")) {
            txnCategory = args.getString("TXN_CAT");
        }
        if (args.containsKey("MENU_ID")) {
            modelId = args.getString("MENU_ID");
        }
        // The mode is picked in priority order: VIEW_FROM gives a read-only summary, PREVIEW_FROM
        // a model preview, IS_REVIEW_AND_SUBMIT a summary with submit enabled, and anything else
        // the editable questions. A bundle holding both VIEW_FROM and IS_REVIEW_AND_SUBMIT takes
        // the first branch.
        if (args.containsKey("VIEW_FROM")) {
            loadSummary(formTraceId, false);
        } else if (args.containsKey("PREVIEW_FROM")) {
            loadPreview(args.getString("MODEL_ID"), args.getString("CATEGORY_ID"));
        } else if (args.containsKey("IS_REVIEW_AND_SUBMIT")) {
            loadSummary(formTraceId, true);
        } else {
            loadFormQuestions(formTraceId, modelId, txnCategory);
        }
    }

    /**
     * Fetch the questions and answers for the given model and category
     *
     * @param formTraceId : formTraceId
     * @param modelId     : model id
     * @param txnCategory : transaction category
     */
    private void loadFormQuestions(String formTraceId, String modelId, String txnCategory) {
        final FormService questionService = ApiClient
                .createService(context, FormService.class,
                        FormQuestionResponse.class, AppUtils.getServerUrl(context));
        // The progress dialog opened here is closed in both the success and failure callbacks.
        showProgressDialog("");
        final HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(context));
        params.put("formTraceId", formTraceId);
        params.put("authToken", AppUtils.getAuthToken(context));
        params.put("modelId", modelId);
        params.put("unitId", AppUtils.getUnitId());
        params.put("userId", AppUtils.getUserId());
        params.put("txnCategory", txnCategory);
        params.put("langCode", AppUtils.getLangCode());
        // clusterChildId is sent only when non-empty. viewMode forwards the raw VIEW_MODE argument
        // value.
        if (!TextUtils.isEmpty(clusterChildId)) {
            params.put("clusterChildId", clusterChildId);
        }
        if (viewMode) {
            params.put("viewMode", getArguments().getString("VIEW_MODE"));
        }
        questionService.retrieveFormQuestions(params, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((FormQuestionResponse) o, response);
            }

            public void handleResponse(FormQuestionResponse result, Response response) {
                dismissProgressDialog();
                // applyFirstForm decides whether the response is usable. Only then is the form
                // drawn, and once the state reports it loaded, the previous responses are fetched
                // in the background without opening the picker.
                if (ResponderState.applyFirstForm(formState, result)) {
                    refreshForm(false);
                    if (formState.isLoaded()) {
                        loadPreviousWalks(false);
                    }
                } else {
                    AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
            }
        });
    }

    /**
     * Show the loaded form: header buttons, question list, navigation buttons and
     * attachments that are still waiting to be added
     */
    private void refreshForm(boolean reviewing) {
        // Review layout applies when the caller asks for it, when the state flag marks the form
        // read-only, or when the button map has a submit entry. For example, a section whose map
        // holds S-button is drawn as a saved row even when reviewing is false.
        boolean isSavedRow = reviewing || formState.isFlagYes() ||
                formState.getAnswers().containsKey("S-button");
        readOnly = formState.isFlagYes();
        if (readOnly) {
            readOnlyText.setVisibility(View.VISIBLE);
        } else {
            readOnlyText.setVisibility(View.GONE);
        }
        if (formState != null && formState.isLoaded()) {
            // Stored in the state so that a later restore in onResume redraws in the same mode
            // through isReviewing().
            formState.setReviewFlag(isSavedRow);
            // Forms opened with FOR_FORMS never show the history or action buttons. Otherwise
            // review mode shows history, left invisible but still taking space when no previous
            // responses are loaded, and edit mode shows the action menu button.
            if (getArguments().containsKey("FOR_FORMS")) {
                moreButton.setVisibility(View.INVISIBLE);
                historyButton.setVisibility(View.GONE);
            } else {
                if(isSavedRow) {
                    if(AppUtils.isEmptyList(formState.getSurveyItems())) {
                        historyButton.setVisibility(View.INVISIBLE);
                    } else {
                        historyButton.setVisibility(View.VISIBLE);
                    }
                    moreButton.setVisibility(View.GONE);
                } else {
                    historyButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.VISIBLE);
                }
            }
            if(host != null) {
                FormModel model = formState.getFormModel();
                // The percentage is the default weight truncated to an int, e.g. 72.9 becomes 72.
                model.setPercentage((int)formState.getDefaultWeight());
                host.onModelSelected(model);
            }
            // Walk data cached in GlobalData under key 33 wins over the state's own store walk
            // items. The chosen list is written back so later refreshes reuse it.
            ArrayList<WalkData> walkDatas = (ArrayList<WalkData>) GlobalData.getInstance().get("33", new TypeToken<ArrayList<WalkData>>() {}.getType());
            if(walkDatas == null) {
                walkDatas = formState.getStorewalkItems();
            }
            GlobalData.getInstance().put("33", walkDatas);
            buildQuestionList(formState.getQuestions(), formState.getSections(), isSavedRow, walkDatas);
            updateNavButtons(formState.getAnswers());

            // The group picker icon is hidden when there are no hidden groups and shown in edit
            // mode when there are two or more. With zero or one it keeps its current visibility.
            final ArrayList<QuestionGroup> hiddenQuestions = formState.getHiddenQuestions();
            if (hiddenQuestions != null) {
                if (hiddenQuestions.size() > 1) {
                    setGroupListVisibility(reviewing ? View.GONE : View.VISIBLE);
                }
            } else {
                setGroupListVisibility(View.GONE);
            }
        }
        // Files picked while no adapter existed are attached now, to the position saved with them.
        // The GlobalData entries are then removed so the files are attached only once.
        if(!AppUtils.isEmptyOrNull(GlobalData.getInstance().getString(attachListKey))) {
            ArrayList<String> attachList = (ArrayList<String>) GlobalData.getInstance().get(attachListKey, new TypeToken<ArrayList<String>>() {}.getType());
            if(!AppUtils.isEmptyList(attachList)) {
                attachPosition = GlobalData.getInstance().getInt("REQUEST_POSITION");
                attachFiles((QuestionAdapter) questionList.getAdapter(), attachList);
                GlobalData.getInstance().remove(attachListKey);
                GlobalData.getInstance().remove("REQUEST_POSITION");
            }

        }
    }

    private void setGroupListVisibility(int visibility) {
        if(groupListIcon != null) {
            groupListIcon.setVisibility(visibility);
        }
    }

    /**
     * Map the questions and sections to adapter
     * @param groups list of FormQuestion Groups
     * @param questions list of questions of the form
     * @param isSavedRow flag to check whether the form is shown in review mode
     * @param walkDatas store walk items appended in review mode
     */
    private void buildQuestionList(ArrayList<QuestionGroup> groups, ArrayList<Question> questions, boolean isSavedRow, ArrayList<WalkData> walkDatas) {
        // The caller passes formState.getQuestions() as groups and formState.getSections() as
        // questions. If either is null, the list is hidden and the form code is shown as a message
        // instead.
        if (questions != null && groups != null) {
            final ArrayList<Question> listItems = new ArrayList<>();
            // required drives both the header progress callbacks and the required flag of each
            // section header.
            boolean required = formState.isFlagEnabled(isSavedRow);
            if(host != null && required) {
                host.setProgress(formState.getDefaultWeight());
                host.onSurveySelected(formState.getQuestionDetail(formState.getFormModel().getModelId()));
            }
            final HashMap<String, ArrayList<Question>> arrayListHashMap = new HashMap<>();
            HashMap<String, QuestionGroup> groupHashMap = new HashMap<>();
            // Numbering starts at formState.getFormId() and advances only for real questions in a
            // known group; section headers and plain questions get no number. With a start of 1
            // and the items A, plain B, C, all in known groups, A gets 1 and C gets 2.
            int seqCount = formState.getFormId();
            for (QuestionGroup sg : groups) {
                groupHashMap.put(sg.getGroupId(), sg);
            }

            for (Question question : questions) {
                question.setAnswerChangeListener(this);
                if (groupHashMap.containsKey(question.getGroupId()) && !(question instanceof PlainQuestion) &&
                        !(question instanceof QuestionExtras)) {
                    question.setSequenceNo(seqCount);
                    seqCount++;
                }
                // Questions are bucketed by group id in their original order. A bucket whose group
                // is not in groups is never added to the list.
                if (!arrayListHashMap.containsKey(question.getGroupId())) {
                    arrayListHashMap.put(question.getGroupId(), new ArrayList<Question>());
                }
                arrayListHashMap.get(question.getGroupId()).add(question);
            }
            // Each group becomes a SEC header item carrying its name, description, weight and
            // details, followed by its bucket, so the list order follows the group order.
            int listSize = groups.size();
            for (int i = 0; i < listSize; i++) {
                final QuestionGroup group = groups.get(i);
                QuestionExtras questionExtras = new QuestionExtras();
                questionExtras.setLabel(group.getGroupName());
                questionExtras.setHint(group.getGroupDescription());
                questionExtras.setQuestionType("SEC");
                questionExtras.setRequired(required);
                questionExtras.setScore(formState.getWeight(group.getGroupId()));
                questionExtras.setDetails(formState.getQuestionDetail(group.getGroupId()));
                listItems.add(questionExtras);
                if (arrayListHashMap.containsKey(group.getGroupId())) {
                    listItems.addAll(arrayListHashMap.get(group.getGroupId()));
                }
            }
            // Store walk entries go after all sections, and only in review mode.
            if(isSavedRow && !AppUtils.isEmptyList(walkDatas)) {
                listItems.addAll(walkDatas);
            }
            // The last adapter argument is true while the button map has no submit entry.
            final QuestionAdapter adapter = new QuestionAdapter(context, listItems, clusterChildId, forForms, isSavedRow, formState.getFormModel(),
                    !formState.getAnswers().containsKey("S-button"));
            adapter.setSelectionListener(ResponderFragment.this);
            adapter.setPulseListener(ResponderFragment.this);
            adapter.setEditTextListener(attachListener);
            questionList.setAdapter(adapter);
            questionList.setVisibility(View.VISIBLE);
            infoMessage.setVisibility(View.INVISIBLE);
            // Any change reported by the adapter clears focus and hides the keyboard.
            adapter.setChangeListener(new QuestionAdapter.ChangeListener() {
                @Override
                public void onChanged() {
                    resetFocus();
                }
            });
        } else {
            questionList.setVisibility(View.INVISIBLE);
            infoMessage.setVisibility(View.VISIBLE);
            infoMessage.setText(formState.getFormCode());
        }
    }

    /**
     * Update the navigation buttons based on the current section
     * @param allSections navigation buttons keyed by button name
     */
    private void updateNavButtons(HashMap<String, SectionData> allSections) {
        // Every button starts hidden and only entries found in the map are shown, so a section
        // offers exactly the moves present in its map.
        prevButton.setVisibility(View.INVISIBLE);
        reviewButton.setVisibility(View.INVISIBLE);
        submitButton.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        // Summary and preview modes hide navigation altogether. Review-and-submit shows only the
        // submit button; it gets no SectionData tag and its click goes to submitForm.
        boolean viewOnly = getArguments().containsKey("VIEW_FROM") ||
                getArguments().containsKey("PREVIEW_FROM");
        if (getArguments().containsKey("IS_REVIEW_AND_SUBMIT")) {
            sectionNavigation.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(this);
        } else if (allSections != null && !viewOnly) {
            sectionNavigation.setVisibility(View.VISIBLE);
            for (String key : allSections.keySet()) {
                SectionData sectionData = allSections.get(key);
                // Entries without a SectionData or a group id are skipped, and their button stays
                // hidden.
                if (sectionData == null || TextUtils.isEmpty(sectionData.getGroupId())) continue;
                int sectionType = -1;
                // The key is first mapped to a numeric kind and the kind then to a button. An
                // unknown key keeps -1 and falls to default, which skips it; N-button, for
                // example, maps to 2 and then to nextButton.
                switch (key) {
                    case "P-button":
                        sectionType = 3;
                        break;
                    case "N-button":
                        sectionType = 2;
                        break;
                    case "R-button":
                        sectionType = 0;
                        break;
                    case "S-button":
                        sectionType = 1;
                        break;
                    case "SD-button":
                        sectionType = 4;
                        break;
                }
                View button = null;
                switch (sectionType) {
                    case 1:
                        button = submitButton;
                        // The submit entry's info message, when present, replaces the read-only
                        // text and makes it visible.
                        if (!TextUtils.isEmpty(sectionData.getInfoMsg())) {
                            readOnlyText.setVisibility(View.VISIBLE);
                            readOnlyText.setText(sectionData.getInfoMsg());
                        }
                        // Submit is enabled at full opacity when isEnabled() returns false, and
                        // disabled at half opacity when it returns true.
                        button.setEnabled(!sectionData.isEnabled());
                        button.setAlpha(!sectionData.isEnabled() ? 1f : 0.5f);
                        break;
                    case 0:
                        button = reviewButton;
                        break;
                    case 4:
                        // In read-only mode the save entry is skipped entirely.
                        if(readOnly) {
                            continue;
                        }
                        button = saveButton;
                        break;
                    case 2:
                        button = nextButton;
                        break;
                    case 3:
                        button = prevButton;
                        break;
                    default:
                        continue;
                }
                button.setVisibility(View.VISIBLE);
                // The SectionData travels in the tag so that onClick can pass it to
                // handleNavButton.
                button.setTag(sectionData);
                button.setOnClickListener(this);
            }
        } else {
            sectionNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * A question's answer has changed. Refresh the corresponding item in recycler view
     *
     *
     * @param showError showError flag
     * @param question   question whose answer has changed
     */
    @Override
    public void onResult(boolean showError, final Question question) {
        // Only error results redraw a row. The row is found through the adapter's lookup and
        // refreshed on the UI thread, so callers on any thread can use this; a question not in the
        // list (-1) is ignored and any exception is logged.
        if(showError) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLogger.debug(TAG, "****onAnswerChange for question****" + question.getQuestionText());
                        QuestionAdapter adapter = (QuestionAdapter) questionList.getAdapter();
                        int position = adapter.indexOfQuestion(question);
                        if (position > -1) {
                            adapter.notifyItemChanged(position);
                        }
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * Click listener to button and menu
     *
     * @param v view that has been clicked
     */
    @Override
    public void onClick(View v) {
        // Focus is cleared and the keyboard hidden before any action runs.
        resetFocus();
        switch (v.getId()) {
            case R.id.btnNext:
            case R.id.btnPrev:
            case R.id.btnReview:
            case R.id.btnSave:
                // These four buttons share one path and differ only in the SectionData tag that
                // updateNavButtons set.
                handleNavButton((SectionData) v.getTag());
                break;
            case R.id.btnSubmit:
                submitForm();
                break;
            case R.id.btn_more:
                showActionMenu();
                break;
            case R.id.ivGroupList:
                showQuestionGroups();
                break;
            case R.id.btnHistory:
                showModelPicker();
                break;
        }
    }

    private void handleNavButton(SectionData data) {
        // Previous and save skip validation and re-enable the submit button. Any other move goes
        // ahead only for a read-only form or when every answer validates.
        if("P".equals(data.getType()) || "SD".equals(data.getType())) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
            navigate(data);
        } else if(readOnly || validateAnswers()) {
            navigate(data);
        }
    }

    /**
     * Show the hidden question group
     */
    private void showQuestionGroups() {
        resetFocus();
        // The picker highlights the group of the first entry of getQuestions(). Its result comes
        // back under request code 33 with a groupId, which goes to navigateToGroup.
        Bundle args = new Bundle();
        args.putSerializable("QUESTION_GROUPS", formState.getHiddenQuestions());
        if(!AppUtils.isEmptyList(formState.getQuestions())) {
            args.putString("SELECTED", formState.getQuestions().get(0).getGroupId());
        }
        Intent intent = new Intent(context, ActionWindowActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, 33);
    }

    /**
     * Show a list of previous responses
     */
    private void showModelPicker() {
        // Request code 22 returns the chosen SurveyWalk, which goes to launchResponder.
        try {
            resetFocus();
            Bundle args = new Bundle();
            args.putSerializable("MODELS", formState.getSurveyItems());
            Intent intent = new Intent(context, ActionWindowActivity.class);
            intent.putExtras(args);
            startActivityForResult(intent, 22);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Show the action popup menu
     */
    private void showActionMenu() {
        try {
            resetFocus();
            ArrayList<ItemBase> menus = new ArrayList();
            // The entries carry the ids 1 and 3 from taskListCode and previousResponsesCode; the
            // chosen id comes back under request code 11.
            menus.add(new ItemBase(taskListCode, getString(R.string.TASKS)));
            menus.add(new ItemBase(previousResponsesCode, getString(R.string.PREVIOUS_RESPONSES)));
            Bundle bundle = new Bundle();
            bundle.putSerializable("ACTION_MENU", menus);
            Intent intent = new Intent(context, ActionWindowActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 11);
            // Set after launching, but still before this fragment's next onResume, so returning
            // from the menu leaves the form untouched.
            skipResume = true;
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Loop through the question list and validate the answers.
     * Scroll to the first question whose answer is not valid, so that the
     * user knows that there are more questions. Has side effect of displaying the
     * error message in respective questions
     *
     * @return true if all answers are valid
     */
    private boolean validateAnswers() {
        // Every non-plain item is validated and redrawn, valid or not, so old error messages clear
        // and new ones appear. With invalid items at 4 and 7, the list scrolls to 4 and false is
        // returned. Without an adapter nothing is checked and navigation goes ahead.
        QuestionAdapter adapter = (QuestionAdapter) questionList.getAdapter();
        if (adapter != null) {
            ArrayList<Question> questions = adapter.getQuestions();
            int firstIncorrectAnswer = -1;
            boolean allCorrect = true;
            for (int i = 0; i < questions.size(); i++) {
                Question q = questions.get(i);
                if (!(q instanceof PlainQuestion)) {
                    if (!q.validate(context)) {
                        if (allCorrect) {
                            firstIncorrectAnswer = i;
                        }
                        allCorrect = false;
                    }
                    adapter.notifyItemChanged(i);
                }
            }
            if (firstIncorrectAnswer != -1) {
                layoutManager.smoothScrollToPosition(questionList, null, firstIncorrectAnswer);
            }
            return allCorrect;
        }
        return true;
    }

    /**
     * Save current answers, and get next section that needs to be displayed
     *
     * @param data pointer to the section that needs to be displayed next
     */
    private void navigate(SectionData data) {
        try {
            // Calls AppUtils.clearBlueTherm before building the request, as onDestroy does.
            AppUtils.clearBlueTherm(context);
            QuestionAdapter adapter = (QuestionAdapter) questionList.getAdapter();
            HashMap<String, File> files = null;
            HashMap<String, String> params = new HashMap<>();
            params.put("domainId", AppUtils.getDomainId(context));
            params.put("authToken", AppUtils.getAuthToken(context));
            long timeStamp = formState.getFormTimestamp();
            // A zero timestamp means there is no trace id yet, so the key is left out of the
            // request.
            if (timeStamp != 0) {
                params.put("formTraceId", String.valueOf(timeStamp));
            }
            FormModel menu = formState.getFormModel();
            if (menu != null) {
                params.put("modelId", menu.getModelId());
            }
            params.put("token", formState.getFormTitle());
            params.put("sectionId", String.valueOf(data.getSecId()));
            params.put("groupId", data.getGroupId());
            params.put("userId", AppUtils.getUserId());
            params.put("unitId", AppUtils.getUnitId());
            params.put("type", data.getType());
            params.put("langCode", AppUtils.getLangCode());
            params.put("orgLvl", AppUtils.getUserEmail());
            params.put("maxOrgLvl", AppUtils.getMaxOrgLevel());
            if (!TextUtils.isEmpty(clusterChildId)) {
                params.put("clusterChildId", clusterChildId);
            }
            // Sent as Y or N from the state flag, as in navigateToGroup and submitForm.
            params.put("readOnly", formState.isFlagYes() ? "Y" : "N");

            // Answers and files are collected from every adapter item, except when going back
            // while a submit entry exists. With no sections loaded, nothing is sent.
            if (adapter != null && (!"P".equals(data.getType()) || !formState.getAnswers().containsKey("S-button"))
                    && formState.getSections() != null) {
                //Collect the answers and attachments of the current section
                files = ResponderUtils.collectAttachmentFiles(adapter.getQuestions());
                String answerJson = ResponderUtils.buildAnswersJson(context, adapter.getQuestions());
                params.put("answer", answerJson);
                AppLogger.debug("answer", answerJson);
            }
            String url;
            //Send the request to review url, go to next url if this is normal navigation
            if("R".equals(data.getType())) {
                url = String.format("%1$s/service/responder/showSummary", AppUtils.getServerUrl(context));
            } else {
                if(Constants.T.equals(fromActionBox)) {
                    params.put("fromActionBox", Constants.T);
                    params.put("feedKey", feedKey);
                    params.put("updateFeedStatusTo", "C");
                }
                url = String.format("%1$s/service/responder/handleNavigation", AppUtils.getServerUrl(context));
            }
            uploadResponse(url, params, files);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            dismissProgressDialog();
            showGenericError(false);
        }
    }

    private void uploadResponse(String url, final HashMap<String, String> params, HashMap<String, File> files) {
        // authToken is removed only from a copy used for the log line; the request itself keeps
        // it.
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("authToken");
        AppLogger.debug("uploadResponse", loggedParams.toString());
        showProgressDialog("");
        // Multipart post; files stays null when no answers were collected. UI work in the
        // callbacks below is posted through runOnUiThread.
        ApiClient.uploadMultipartInBackground(context,
                url, files, params, new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showGenericError(false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                        try {
                            // The form update event is posted as soon as any response arrives,
                            // before the body is parsed.
                            EventBus.getDefault().post(new UpdateFormEvent(""));
                            String res = response.body().string();
                            AppLogger.debug("Response", res);
                            AppLogger.debug("handleNavigation", res);
                            JSONObject resObj = new JSONObject(res);
                            // Saved state is cleared before the new section is parsed, so a later
                            // restore cannot bring back the section just left.
                            ResponderState.clearSavedState();
                            FormQuestionResponse result = new FormQuestionDeserializer(context).parseQuestionObject(resObj, false, false);
                            handleNavigationResult(result, params);
                        } catch (Exception ex) {
                            // Any failure, including a body that is not JSON, still reaches
                            // handleNavigationResult, with null as the response.
                            handleNavigationResult(null, params);
                        }
                    }
                });
    }

    /**
     * Load the resulting section after saving the answers
     *
     * @param questionResponse questionResponse
     */
    private void handleNavigationResult(final FormQuestionResponse questionResponse, final HashMap<String, String> params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissProgressDialog();
                    // On an accepted response the camera directory is cleared. Save then closes
                    // with a message, review redraws in review mode and every other move redraws
                    // in edit mode.
                    if (ResponderState.applyResponse(formState, questionResponse)) {
                        AppUtils.clearDirectory(context, AppUtils.getCameraDir(context));
                        // type is the value taken from the SectionData that started this move.
                        String sectionType = params.get("type");
                        if(sectionType.equals("SD")) {
                            showMessageAndClose(getString(R.string.SAVED_SUCCESSFULLY));
                        } else {
                            refreshForm(sectionType.equals("R"));
                        }
                    } else {
                        AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
                    }
                } catch (Exception e) {
                    // Exceptions are only logged; the progress dialog was already dismissed at the
                    // top.
                    AppLogger.logException(TAG, e);
                }
            }
        });
    }

    /**
     * Submit the currently displayed form to the server.
     */
    private void submitForm() {
        // No files or answer JSON are attached here. The request carries the trace id, model,
        // category and the user and store context.
        String url = AppUtils.getServerUrl(context) + "/service/formExecute/submitAnswer";
        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(context));
        long timeStamp = formState.getFormTimestamp();
        if (timeStamp != 0) {
            params.put("formTraceId", String.valueOf(timeStamp));
        }
        FormModel menu = formState.getFormModel();

        if (menu != null) {
            params.put("modelId", menu.getModelId());
            // The model description and name are URL-encoded before they go into the map.
            params.put("modelDescription", AppUtils.urlEncode(menu.getModelDescription()));
            params.put("modelName", AppUtils.urlEncode(menu.getModelName()));
        }
        FormCategory category = formState.getFormInfo();
        params.put("token", formState.getFormTitle());
        if (category != null) {
            params.put("categoryId", category.getCategoryId());
            params.put("categoryName", category.getCategoryName());
        }
        params.put("departmentId", AppUtils.getDeptId());
        params.put("langCode", AppUtils.getLangCode());
        params.put("loginAuthToken", AppUtils.getLoginAuthToken());
        params.put("authToken", AppUtils.getAuthToken(context));
        params.put("profileId", AppUtils.getProfileId());
        params.put("unitId", AppUtils.getUnitId());
        params.put("deptId", AppUtils.getDeptId());
        params.put("originatorId", AppUtils.getUserId());
        params.put("storeId", AppUtils.getUnitId());
        params.put("userId", AppUtils.getUserId());
        params.put("timeZoneLong", AppUtils.getTimeZoneLong());
        params.put("userName", AppUtils.getUserName());
        params.put("langCode", AppUtils.getLangCode());
        params.put("timeZone", AppUtils.getTimeZone());
        params.put("unitCategory", AppUtils.getUnitCategory());
        params.put("orgLvl", AppUtils.getUserEmail());
        params.put("maxOrgLvl", AppUtils.getMaxOrgLevel());
        params.put("fromUserId", AppUtils.getUserId());
        params.put("fromProfileId", AppUtils.getProfileId());
        params.put("fromDeptId", AppUtils.getDeptId());
        params.put("readOnly", formState.isFlagYes() ? "Y" : "N");

        // From the action box, clusterChildId is forced to -1, orgLvl is overwritten with the org
        // level instead of the user email, creatorName is empty and the feed status is C.
        // Otherwise the user is the creator, and clusterChildId is sent when set.
        if(Constants.T.equals(fromActionBox)) {
            params.put("clusterChildId", String.valueOf(-1));
            params.put("orgLvl", AppUtils.getOrgLevel());
            params.put("creatorName", "");
            params.put("fromActionBox", Constants.T);
            params.put("feedKey", feedKey);
            params.put("feedStatus", "C");
        } else {
            params.put("creatorName", AppUtils.getUserId());
            if (!TextUtils.isEmpty(clusterChildId)) {
                params.put("clusterChildId", clusterChildId);
            }
        }
        showProgressDialog("");
        ApiClient.uploadMultipartInBackground(context, url, null, params, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Failure also posts the update event. showGenericError goes through showMessage,
                // which posts to the UI thread, so it can be called from here.
                EventBus.getDefault().post(new UpdateFormEvent(""));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
                showGenericError(false);
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                EventBus.getDefault().post(new UpdateFormEvent(""));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
                // An empty body ends with the generic error dialog, which closes the screen.
                String res = response.body().string();
                if (!AppUtils.isEmptyOrNull(res)) {
                    try {
                        JSONObject json = new JSONObject(res);
                        String status = json.optString("status");
                        // Status OK, in any letter case, shows the success dialog, which finishes
                        // the activity on OK.
                        if ("OK".equalsIgnoreCase(status)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showMessageAndClose(getString(R.string.SUBMIT_SUCCESSFULLY));
                                }
                            });
                        } else {
                            // Otherwise the response field holds the errors, either as an object
                            // with a message and an optional action, or as the error array itself.
                            String errorResponse = json.optString("response");
                            if (!TextUtils.isEmpty(errorResponse)) {
                                HashMap<String, com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionGroup> errorData = new HashMap<>(1);
                                String action = null;
                                String errorMessage = null;
                                // If response is not a JSON object, this parse fails and is
                                // logged, and the message stays null.
                                try {
                                    JSONObject object = new JSONObject(errorResponse);
                                    if(object.has("message")) {
                                        errorMessage = object.getString("message");
                                    } else {
                                        errorMessage = null;
                                    }
                                    if(object.has("action")) {
                                        action = object.getString("action");
                                    }
                                } catch (Exception ex) {
                                    AppLogger.logException(TAG, ex);
                                }
                                try {
                                    // A message with action D is shown and closes the screen on
                                    // OK. A missing message makes the raw response the array to
                                    // parse; e.g. a response that is the array [{q1:{...}}] fails
                                    // as an object, then parses as a one-item array keyed q1.
                                    if(!AppUtils.isEmptyOrNull(errorMessage)) {
                                        if("D".equals(action)) {
                                            showMessage(true, errorMessage);
                                            return;
                                        }
                                    } else {
                                        errorMessage = errorResponse;
                                    }
                                    JSONArray messages = new JSONArray(errorMessage);
                                    for (int i = 0; i < messages.length(); i++) {
                                        JSONObject item = messages.getJSONObject(i);
                                        // Each array item is a one-key object. The key becomes the
                                        // map key and its value is read by Gson into the
                                        // validation QuestionGroup; a repeated key keeps the later
                                        // value.
                                        String qkey = item.keys().next();
                                        com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionGroup errQn =
                                                (com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionGroup)
                                                        AppUtils.createGson().fromJson(item.getJSONObject(qkey).toString(),
                                                new TypeToken<com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionGroup>() {}.getType());
                                        errorData.put(qkey, errQn);
                                    }
                                } catch (JSONException e) {
                                    AppLogger.logException(ResponderFragment.class.getSimpleName(), e);
                                    showMessage(false, AppUtils.isEmptyOrNull(errorMessage) ? getString(R.string.ART_ERROR) : errorMessage);
                                }
                                AppLogger.debug("errorData", errorData.toString());
                                ArrayList<com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionGroup> resultList =
                                        new ArrayList<>(errorData.values());
                                // Errors reach SubmitErrorActivity through GlobalData key 44.
                                // Submit is then dimmed and disabled until handleNavButton or
                                // updateNavButtons enables it again.
                                if (resultList.size() > 0) {
                                    Intent intent = new Intent(context, SubmitErrorActivity.class);
                                    GlobalData.getInstance().put("44", resultList);
                                    startActivity(intent);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitButton.setEnabled(false);
                                            submitButton.setAlpha(0.5f);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged; the dialog is already closed and
                        // nothing else is shown.
                        AppLogger.logException(TAG, e);
                    }
                } else {
                    showGenericError(true);
                }
            }
        });
    }

    /**
     * Same as navigate section, but this time the section will be retrieved by group id
     *
     * @param groupId group id to navigate
     */
    private void navigateToGroup(String groupId) {
        // Unlike navigate, no answers are sent. A missing model id or a zero timestamp is sent as
        // an empty string instead of being left out.
        final FormService questionService = ApiClient.createService(context, FormService.class,
                FormQuestionResponse.class, AppUtils.getServerUrl(context));
        showProgressDialog(getString(R.string.LOADING_TITLE));
        final FormModel menu = formState.getFormModel();
        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(context));
        params.put("authToken", AppUtils.getAuthToken(context));
        params.put("modelId", menu != null ? menu.getModelId() : "");
        params.put("userId", AppUtils.getUserId());
        params.put("groupId", groupId);
        params.put("unitId", AppUtils.getUnitId());
        params.put("formTraceId", formState.getFormTimestamp() != 0 ? String.valueOf(formState.getFormTimestamp()) : "");
        params.put("token", formState.getFormTitle());
        params.put("langCode", AppUtils.getLangCode());
        params.put("readOnly", formState.isFlagYes() ? "Y" : "N");
        if (!TextUtils.isEmpty(clusterChildId)) {
            params.put("clusterChildId", clusterChildId);
        }
        questionService.navigateToGroup(params, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((FormQuestionResponse) o, response);
            }

            public void handleResponse(FormQuestionResponse result, Response response) {
                dismissProgressDialog();
                // On success the update event is posted and the section is redrawn in edit mode.
                if (ResponderState.applyResponse(formState, result)) {
                    EventBus.getDefault().post(new UpdateFormEvent(""));
                    refreshForm(false);
                } else {
                    AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
            }
        });
    }

    /**
     * Stores the previous responses in the state. moreButton is dimmed during the load and
     * restored only on success. With isEmpty true it then clicks moreButton, reopening the action
     * menu; picking previous responses again finds the list set and opens the picker.
     */
    private void loadPreviousWalks(final boolean isEmpty) {
        HashMap<String, String> buildParams = new HashMap<>();
        buildParams.put("modelId", formState.getFormModel().getModelId());
        buildParams.put("domainId", AppUtils.getDomainId(context));
        buildParams.put("unitId", AppUtils.getUnitId());
        // Unlike the other requests, a zero timestamp is sent here as 0.
        buildParams.put("formTraceId", String.valueOf(formState.getFormTimestamp()));
        buildParams.put("userId", AppUtils.getUserId());
        buildParams.put("authToken", AppUtils.getAuthToken(context));
        buildParams.put("orgLvl", AppUtils.getOrgLevel());
        buildParams.put("maxOrgLvl", AppUtils.getMaxOrgLevel());
        buildParams.put("timeZoneLong", AppUtils.getTimeZoneLong());
        buildParams.put("langCode", AppUtils.getLangCode());

        if (!TextUtils.isEmpty(clusterChildId)) {
            buildParams.put("clusterChildId", clusterChildId);
        }

        final FormService questionService = ApiClient
                .createService(context, FormService.class,
                        SurveyResponse.class, AppUtils.getServerUrl(context));
        moreButton.setAlpha(0.5f);
        questionService.retrievePreviousWalks(buildParams, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((SurveyResponse) o, response);
            }

            public void handleResponse(SurveyResponse result, Response response) {
                // A null result, response or walk list becomes an empty list, so getSurveyItems is
                // non-null after any success.
                ArrayList<SurveyWalk> surveyModels = result == null || result.getResponse() == null ||
                        result.getResponse().getWalks() == null ? new ArrayList<SurveyWalk>() : result.getResponse().getWalks();
                formState.setSurveyItems(surveyModels);
                moreButton.setAlpha(1.0f);
                if(isEmpty) {
                    moreButton.performClick();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only logs. The items stay null, so the next menu pick tries the load
                // again.
                AppLogger.logException(TAG, error);
            }
        });
    }

    /**
     * Fetch the summary of a response
     *
     * @param formTraceId : formTraceId
     */
    private void loadSummary(String formTraceId, Boolean isReviewAndSubmit) {
        // Capacity 4 with load factor 1 holds the four review-and-submit parameters without
        // resizing. A plain summary sends the map empty.
        HashMap<String, String> params = new HashMap<>(4, 1f);
        if(isReviewAndSubmit) {
            params.put("userId", AppUtils.getUserId());
            params.put("maxOrgLvl", AppUtils.getMaxOrgLevel());
            params.put("orgLvl", AppUtils.getOrgLevel());
            params.put("enableSubmit", Constants.T);
        }
        final FormService questionService = ApiClient
                .createService(context, FormService.class, FormQuestionResponse.class,
                        AppUtils.getServerUrl(context));
        showProgressDialog(getString(R.string.LOADING_TITLE));
        // Trace id, cluster child id, token and language go as separate arguments; clusterChildId
        // is passed even when it is empty.
        questionService.showSummaryInfo(AppUtils.getDomainId(context),
                formTraceId, clusterChildId, AppUtils.getAuthToken(context), AppUtils.getLangCode(), params,
                new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleResponse((FormQuestionResponse) o, response);
                    }

                    public void handleResponse(FormQuestionResponse result, Response response) {
                        dismissProgressDialog();
                        // Summaries always draw in review mode.
                        if (ResponderState.applyFirstForm(formState, result)) {
                            refreshForm(true);
                        } else {
                            AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
                    }
                });
    }

    /**
     * Fetch a preview of the model and the questions
     *
     * @param modelId    model id
     * @param categoryId category id
     */
    private void loadPreview(String modelId, String categoryId) {
        // Draws the model's questions in review mode from the MODEL_ID and CATEGORY_ID arguments;
        // no trace id is involved.
        final FormService questionService = ApiClient
                .createService(context, FormService.class, FormQuestionResponse.class,
                        AppUtils.getServerUrl(context));
        showProgressDialog(getString(R.string.LOADING_TITLE));
        questionService.formPreview(AppUtils.getDomainId(context),
                modelId, categoryId, AppUtils.getAuthToken(context), AppUtils.getLangCode(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleResponse((FormQuestionResponse) o, response);
                    }

                    public void handleResponse(FormQuestionResponse result, Response response) {
                        dismissProgressDialog();
                        if (ResponderState.applyFirstForm(formState, result)) {
                            refreshForm(true);
                        } else {
                            AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
                    }
                });
    }

    /**
     * Display a message to the user and finish the activity once it is confirmed
     */
    private void showMessageAndClose(String message) {
        // Passes an empty title and second button label. On OK it calls onDestroy directly, which
        // clears BlueTherm, then hides submit and finishes the host activity.
        AppUtils.showConfirmDialog(context, "", message,
                getString(R.string.OK), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDestroy();
                        submitButton.setVisibility(View.INVISIBLE);
                        activity.finish();
                    }
                }, null, false);
    }

    /**
     * Display a generic error message.
     */
    private void showGenericError(final boolean finish) {
        // With finish true, the activity closes after OK.
        showMessage(finish, getString(R.string.ART_ERROR));
    }

    private void showMessage(final boolean finish, final String message) {
        // Posts itself to the UI thread, so network callbacks can call it directly. On OK it runs
        // onDestroy and hides submit, and finishes the activity only when asked.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        AppUtils.showConfirmDialog(context, "", message,
                getString(R.string.OK), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDestroy();
                        submitButton.setVisibility(View.INVISIBLE);
                        if (finish) {
                            activity.finish();
                        }
                    }
                }, null, false);
            }
        });
    }

    /**
     * Receive the result from other activities and handle the data received accordingly
     *
     * @param requestCode request code which is used to identify the module
     * @param resultCode result code of the activity
     * @param data payload data received from the calling activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 11, 22, 33 and 66 answer the launches in this class: action menu, previous
        // responses picker, group picker and image selector. 2222, 3333 and 4444 are handled as
        // shown below.
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen id defaults to -1, which matches no case in onMenuSelected.
                    int id = data.getIntExtra("id", -1);
                    onMenuSelected(id);
                }
                break;
            case 66:
                handleAttachmentResult(resultCode, data);
                break;
            case 22:
                if (resultCode == Activity.RESULT_OK) {
                    launchResponder((SurveyWalk) data.getSerializableExtra("surveyModel"));
                }
                break;
            case 2222:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && numericInput != null) {
                        // The returned double is written as text, so 12 becomes 12.0 and 3.25
                        // stays 3.25. Focus is then reset.
                        numericInput.setText(String.valueOf(bundle.getDouble("RESULT")));
                        numericInput.dispatchWindowFocusChanged(false);
                        resetFocus();
                    }
                } else {
                    resetFocus();
                }
                break;
            case 3333:
                handleAttachmentResult(resultCode, data);
                break;
            case 4444:
                if(resultCode == Activity.RESULT_OK) {
                    // INPUT_MODE is compared with the keyboard drawable id. Any other mode opens
                    // the matching input activity; the keyboard mode refocuses the field and shows
                    // the keyboard after 300 ms.
                    int fieldType = data.getExtras().getInt("INPUT_MODE");
                    if(fieldType != R.drawable.ic_keyboard) {
                        ActivityLauncher.startInputActivity(this, fieldType);
                    } else {
                        if (numericInput != null) {
                            numericInput.requestFocus();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) context).showKeyboard();
                                }
                            }, 300);
                        }
                    }
                } else {
                    resetFocus();
                }
                break;
            case 33:
                if(resultCode == Activity.RESULT_OK) {
                    navigateToGroup(data.getStringExtra("groupId"));
                }
                break;
        }
    }

    private void handleAttachmentResult(int resultCode, @Nullable Intent data) {
        // Only OK results with at least one path are used. The paths attach at once when the list
        // has an adapter; otherwise they wait in GlobalData with attachPosition until refreshForm
        // picks them up.
        if(resultCode == Activity.RESULT_OK) {
            ArrayList<String> attachments = (ArrayList<String>)data.getSerializableExtra("outputList");
            if(attachments != null && attachments.size() > 0) {
                QuestionAdapter adapter = (QuestionAdapter) questionList.getAdapter();
                if (adapter != null) {
                    attachFiles(adapter, attachments);
                } else {
                    //Keep the files until the question list has been loaded
                    GlobalData.getInstance().put(attachListKey, attachments);
                    GlobalData.getInstance().setInt("REQUEST_POSITION", attachPosition);
                }
            }
        }
    }

    private void attachFiles(QuestionAdapter adapter, ArrayList<String> attachments) {
        // Keys of existing attachments that start with ATTACH_ are counted first, so new keys
        // continue the numbering. For example, question 42 with two such entries gets ATTACH_42_3
        // for its next new file. Paths already present, by FileAttachment.equals, are skipped and
        // do not advance the count.
        Question question = adapter.getQuestion(attachPosition);
        AppLogger.debug(TAG, "****setting attachment for question *****" + question.getQuestionText());
        ResponseStore responseStore = new ResponseStore();
        ArrayList<FileAttachment> response =
                responseStore.setQuestion(question).getAnswers();
        if (response == null) {
            response = new ArrayList<>();
        }
        int attachCount = 0;
        if (!AppUtils.isEmptyList(response)) {
            for (FileAttachment attach : response) {
                if (!TextUtils.isEmpty(attach.getAttachmentKey()) &&
                        attach.getAttachmentKey().startsWith("ATTACH_")) {
                    ++attachCount;
                }
            }
        }
        for (int i = 0; i < attachments.size(); i++) {
            File file = new File(attachments.get(i));
            AppLogger.debug(TAG, "****AttachmentModel File path *****" + file.getAbsolutePath());
            FileAttachment newAttach = new FileAttachment(file.getAbsolutePath());
            if (!response.contains(newAttach)) {
                ++attachCount;
                newAttach.setQnId(question.getQuestionId());
                newAttach.setType("F");
                newAttach.setAttachmentKey("ATTACH_" + question.getQuestionId() + "_" + attachCount);
                response.add(newAttach);
                // After each addition the question's attachments refer to the updated list.
                question.setAttachments(response);
            }
        }
        // Save failures are only logged; the question already holds the new list.
        try {
            responseStore.saveAnswers(response);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Hide keyboard and clear focus of all view elements to close the keyboard
     */
    private void resetFocus() {
        // Hides the keyboard, clears the current focus and moves it to the root container so no
        // field keeps it.
        activity.hideKeyboard();
        final View v = rootView.findFocus();
        if (v != null) {
            v.clearFocus();
        }
        rootView.requestFocus();
    }

    /**
     * Clear the focus when the software keyboard is closed
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardEvent(KeyboardEvent event) {
        // Delivered on the main thread by EventBus, and only between onResume and onPause, while
        // the fragment is registered.
        if (event.isClosed()) {
            resetFocus();
        }
    }

    /**
     * We are opening another activity, so do not need to restore the state on this page
     *
     * @param intent intent
     * @param requestCode request code
     */
    @Override
    public void startActivityForResultHidingKeyboard(final Intent intent, final int requestCode) {
        // Waits 300 ms before hiding the keyboard and launching, and sets skipResume so the return
        // does not reload the form.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                skipResume = true;
                ((BaseActivity)context).hideKeyboard();
                startActivityForResult(intent, requestCode);
            }
        }, 300);
    }

    /**
     * Open the image selector to add attachments to the question
     *
     * @param position question position
     */
    @Override
    public void onStatusChanged(int position, boolean disabled) {
        AppLogger.debug(TAG, "**addAttachments**");
        attachPosition = position;
        Question question = ((QuestionAdapter) questionList.getAdapter())
                .getQuestion(position);
        ResponseStore responseStore = new ResponseStore();
        ArrayList<FileAttachment> response =
                responseStore.setQuestion(question).getAnswers();
        // The allowance is the question's attach count, or 10 when that is -1, minus its saved F
        // attachments. A limit of 5 with 3 files leaves 2 and passes mode 1; 1 left passes mode 2;
        // 0 or less shows the limit toast.
        int allowCount = question.getAttachCount() == -1 ? 10 : question.getAttachCount();
        AppLogger.debug(TAG, "****allowedSize=" + allowCount + "*****");
        if (response != null) {
            int count = 0;
            for (int i = 0; i < response.size(); i++) {
                FileAttachment attachment = response.get(i);
                if("F".equals(attachment.getType())) {
                    ++count;
                }
            }
            allowCount -= count;
        }
        // This value is passed to the selector intent; the activity result itself always returns
        // under request code 66.
        int requestCode = allowCount >= 2 ? 1 : 2;
        if (allowCount > 0) {
            Intent intent = ImageSelectorActivity.createIntent(
                    activity,
                    allowCount,
                    requestCode,
                    disabled,
                    true,
                    false,
                    disabled,
                    !(question instanceof AttachmentQuestion),
                    question.getAllowedFileTypes());
            skipResume = true;
            startActivityForResult(intent, 66);
        } else {
            AppUtils.showToastMessage(context, getString(R.string.MAX_ATTACH_MSG));
        }
    }

    /**
     * Remove the given items from the saved attachments of the question
     *
     * @param items items to remove
     * @param position question position
     */
    @Override
    public void onItemsLoaded(final int position, final ArrayList<FileAttachment> items) {
        resetFocus();
        // After 100 ms, each item equal to a saved attachment is removed from both lists. The i--
        // makes the loop check the element that moved into the removed slot. Items with no match
        // stay in items, and exceptions are dropped silently.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Question question = ((QuestionAdapter)questionList.getAdapter())
                            .getQuestion(position);
                    ResponseStore responseStore = new ResponseStore();
                    ArrayList<FileAttachment> response =
                            responseStore.setQuestion(question).getAnswers();
                    if(items != null && response != null) {
                        for (int i=0; i<items.size(); i++) {
                            FileAttachment itm = items.get(i);
                            boolean contains = false;
                            for (int j = 0; j < response.size(); j++) {
                                FileAttachment existing = response.get(j);
                                if (itm.equals(existing)) {
                                    response.remove(j);
                                    contains = true;
                                    break;
                                }
                            }
                            if (contains) {
                                items.remove(i);
                                i--;
                            }
                        }
                        responseStore.saveAnswers(response);
                    }
                } catch (Exception ignored) {
                }
            }
        }, 100);
    }

    /**
     * Add the newly loaded items to the answers list
     *
     * @param items response items
     * @param position position of question
     */
    @Override
    public void onItemsRefreshed(final int position, final ArrayList<FileAttachment> items) {
        resetFocus();
        // Appends the items without checking for duplicates, starting a new list when none is
        // saved.
        Question question = ((QuestionAdapter)questionList.getAdapter())
                .getQuestion(position);
        ResponseStore responseStore = new ResponseStore();
        ArrayList<FileAttachment> response =
                responseStore.setQuestion(question).getAnswers();
        if (response == null) {
            response = new ArrayList<>();
        }
        response.addAll(items);
        responseStore.saveAnswers(response);
    }

    /**
     * Show a preview of the images/files
     *
     * @param position question position
     */
    @Override
    public void onLoaded(int position) {
        // Deletion is allowed only outside review. Request code 9999 has no case in
        // onActivityResult, so on return only skipResume has an effect.
        attachPosition = position;
        ArrayList<FileAttachment> response = ((QuestionAdapter)questionList.getAdapter())
                .getQuestion(position).getAttachments();
        Intent intent = new Intent(context, AttachmentPreviewActivity.class);
        intent.putExtra("ATTACHMENTS", response);
        intent.putExtra("ALLOW_DELETE", (!formState.isReviewing()));
        skipResume = true;
        startActivityForResult(intent, 9999);
    }

    /**
     * Save the text entered for the question
     *
     * @param position question position
     */
    @Override
    public void onSelected(int position, String code, boolean updating) {
        attachPosition = position;
        // Loads the saved answer, creating an empty one when none exists, and sets its comment.
        // The text is then saved through a new ResponseStore with the updating flag.
        Question question = ((QuestionAdapter)questionList.getAdapter()).getQuestion(position);
        ResponseStore responseStore = new ResponseStore();
        QuestionAnswer oldAnswer =
                responseStore.setQuestion(question).getResponse();
        if(oldAnswer == null) {
            oldAnswer = new QuestionAnswer();
        }
        oldAnswer.setComment(code);
        new ResponseStore().setQuestion(question).saveText(code, updating);
    }

    /**
     * Clear the saved text of the question
     *
     * @param position question position
     */
    @Override
    public void onRemoved(final int position) {
        resetFocus();
        // After 100 ms, and once focus has been cleared, saves an empty text as an update.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSelected(position, "", true);
            }
        }, 100);
    }

    /**
     * Launch the selected model from previous responses list
     * @param model selected model
     */
    public void launchResponder(SurveyWalk model) {
        // Opens another ResponderActivity in summary mode. The extras use the keys that
        // readArguments reads, with VIEW_FROM marking summary mode. Entries that are not a
        // FormModel are sent as store walks with transaction category R.
        Intent intent = new Intent(context, ResponderActivity.class);
        intent.putExtra("FORM_TRACE_ID", String.valueOf(model.getFormTraceId()));
        intent.putExtra("clusterChildId", String.valueOf(model.getClusterChildId()));
        intent.putExtra("MENU_ID", model.getModelId());
        if(model instanceof FormModel) {
            intent.putExtra("TXN_CAT", ((FormModel) model).getTxnCategory());
        } else {
            intent.putExtra("TXN_CAT", "R");
            intent.putExtra("STORE_WALK", "Y");
        }
        intent.putExtra("HISTORY", "");
        intent.putExtra("VIEW_FROM", "");
        startActivity(intent);
    }

    /**
     * Handle menu item selection
     *
     * @param id menu id
     */
    public void onMenuSelected(int id) {
        // Previous responses opens the picker when the list is already loaded; otherwise it loads
        // the list and then reopens the menu. The task list starts without a result and clears
        // skipResume, so returning restores and redraws the form.
        switch (id) {
            case previousResponsesCode:
                if(formState.getSurveyItems() != null) {
                    showModelPicker();
                } else {
                    loadPreviousWalks(true);
                }
                break;
            case taskListCode:
                Intent intent = new Intent(context, TaskListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formTraceId", String.valueOf(formState.getFormTimestamp()));
                bundle.putString("clusterChildId", clusterChildId);
                intent.putExtras(bundle);
                startActivity(intent);
                skipResume = false;
                break;
        }
    }

    /**
     * setProgress and onSurveySelected are called from buildQuestionList when the required flag is
     * set. onModelSelected is called from refreshForm with the truncated percentage.
     */
    public interface ResponderListener {
        void setProgress(float progress);
        void onModelSelected(FormModel model);
        void onSurveySelected(PointsScore points);
    }
}
