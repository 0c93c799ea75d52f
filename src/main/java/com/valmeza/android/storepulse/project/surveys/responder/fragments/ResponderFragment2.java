/*
 * Shows a submitted form in read-only mode, or a preview of a form model, as a list of questions
 * loaded from the server. The arguments choose the mode: a FORM_TRACE_ID loads a form summary, and
 * otherwise a model or category id loads a preview. Both callbacks parse the JSON, keep the raw
 * text and the parsed FormQuestionData, and call populateForm. That method flattens groups,
 * questions, violations and linked forms into one list for QuestionListAdapter and reports model
 * data to the host listener. The raw text goes into saved state and restoreState parses it again,
 * so a recreated fragment can rebuild the list without reloading.
 */
package com.valmeza.android.storepulse.project.surveys.responder.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.valmeza.android.components.activities.AttachmentPreviewActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.components.views.SpacingItemDecoration;
import com.valmeza.android.storepulse.deserializers.FormQuestionDeserializer;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.valmeza.android.storepulse.project.surveys.models.PointsScore;
import com.valmeza.android.storepulse.project.surveys.models.ModelLinkedForm;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.QuestionListAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionResponse;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionData;
import com.valmeza.android.storepulse.project.surveys.responder.models.QuestionGroup;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.PlainQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionExtras;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResponderFragment2 extends BaseFragment2 {
    private RecyclerView recyclerView;
    private TextView infoText;
    private TextView readOnlyView;
    boolean forForms;
    boolean retrieveTitle;
    private FormQuestionData formData;
    private String txnCategory;
    private String rawResponse;
    /**
     * Set in onAttach only when the host implements ResponderFragment.ResponderListener. While it
     * is null, populateForm skips every listener call.
     */
    private ResponderFragment.ResponderListener listener;
    /**
     * "-1" is sent with the summary request when the arguments carry no clusterChildId.
     */
    private String clusterChildId = "-1";

    /**
     * Only onLoaded acts: it opens AttachmentPreviewActivity with the question's attachments,
     * deletion turned off and request code 9999. It reads the adapter that populateForm sets, so
     * it needs the list to be populated first. The other callbacks are empty.
     */
    SurveyLauncher.PulseListener attachmentListener = new SurveyLauncher.PulseListener() {
        @Override
        public void onLoaded(int questionIndex) {
            QuestionListAdapter adapter = (QuestionListAdapter) recyclerView.getAdapter();
            Question question = adapter.getItem(questionIndex);
            ArrayList<FileAttachment> items = question.getAttachments();
            Intent intent = new Intent(hostActivity, AttachmentPreviewActivity.class);
            intent.putExtra("ATTACHMENTS", items);
            intent.putExtra("ALLOW_DELETE", false);
            startActivityForResult(intent, 9999);
        }

        @Override
        public void onItemsLoaded(int questionIndex, ArrayList<FileAttachment> items) {

        }

        @Override
        public void onStatusChanged(int questionIndex, boolean isLoading) {

        }

        @Override
        public void onItemsRefreshed(int index, ArrayList<FileAttachment> attachmentModels) {

        }
    };

    /**
     * Delegates with retrieveTitle false, so the activity title is left unchanged.
     */
    public static ResponderFragment2 newInstance(String uuid, int pdvId, String modelId, String categoryId, String txnCategory, boolean forForms) {
        return newInstanceWithOptions(uuid, pdvId, modelId, categoryId, txnCategory, forForms, false);
    }

    /**
     * The trace id and pdv id go to the base fragment through setters, not into the bundle.
     * PREVIEW_FROM holds the model id, and isPreviewMode tests only whether that key is present.
     */
    public static ResponderFragment2 newInstanceWithOptions(String traceId, int pdvId, String modelId, String categoryId, String txnCategory, boolean forForms, boolean retrieveTitle) {
        Bundle args = new Bundle();
        args.putString("MODEL_ID", modelId);
        args.putString("CATEGORY_ID", categoryId);
        args.putString("PREVIEW_FROM", modelId);
        args.putBoolean("FOR_FORMS", forForms);
        args.putBoolean("RETRIEVE_TITLE", retrieveTitle);
        args.putString("TXN_CATEGORY", txnCategory);
        ResponderFragment2 fragment = new ResponderFragment2();
        fragment.setTraceId(traceId);
        fragment.setPdvId(pdvId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResponderFragment.ResponderListener)
            listener = (ResponderFragment.ResponderListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View base = inflater.inflate(R.layout.fragment_responder, container, false);
        // attachToBaseLayout wraps the inflated layout. Its result is the view that setupViews
        // searches and this method returns.
        base = attachToBaseLayout(inflater, container, base);
        setHasOptionsMenu(true);
        setupViews(base);
        return base;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onDestroy();
    }

    private void setupViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.questionList);
        infoText = (TextView) view.findViewById(R.id.tvInfoMessage);
        readOnlyView = (TextView) view.findViewById(R.id.readOnlyText);
        // The banner is made visible here, and loadArguments later sets its text to read-only or
        // preview.
        readOnlyView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.setHasFixedSize(true);
        int sepDp = AppUtils.dpToPx(1);
        RecyclerView.ItemDecoration divider = new SpacingItemDecoration(sepDp);
        recyclerView.addItemDecoration(divider);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off so that refreshed rows redraw in place instead of
        // cross-fading.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the host activity exists, because the service, dialogs and
        // adapter all use hostActivity.
        loadArguments(getArguments(), savedInstanceState);
    }

    private void loadArguments(Bundle args, Bundle savedBundle) {
        if (args == null) {
            return;
        }
        String formTraceId = args.getString("FORM_TRACE_ID");
        String modelId = args.getString("MODEL_ID");
        String categoryId = args.getString("CATEGORY_ID");
        txnCategory = args.getString("TXN_CATEGORY", "");
        forForms = args.getBoolean("FOR_FORMS", false);
        retrieveTitle = args.getBoolean("RETRIEVE_TITLE", false);
        if (args.containsKey("clusterChildId")) {
            clusterChildId = args.getString("clusterChildId");
        }
        // Summary mode wins when a trace id and model or category ids are all present. With none
        // of them nothing is loaded and the list stays empty.
        if (!TextUtils.isEmpty(formTraceId)) {
            ViewUtils.setStringResource(readOnlyView, R.string.READ_ONLY_MODE);
            // Cached data is reused only when recreating from saved state with formData restored.
            // Any other start loads from the server.
            if (formData== null || savedBundle == null) {
                loadFormSummary(formTraceId);
            } else {
                populateForm(formData);
            }
        } else if (!TextUtils.isEmpty(modelId) || !TextUtils.isEmpty(categoryId)) {
            ViewUtils.setStringResource(readOnlyView, R.string.PREVIEW_ONLY);
            if (formData == null || savedBundle == null) {
                loadFormPreview(modelId, categoryId);

            } else {
                populateForm(formData);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the raw JSON is saved. restoreState parses it with the same deserializer flags that
        // the load callbacks use.
        if (!AppUtils.isEmptyOrNull(rawResponse)) {
            outState.putString("formQueResp", rawResponse);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A parse failure is logged and leaves formData unset, so loadArguments falls back to a
        // network load.
        if (savedInstanceState.containsKey("formQueResp")) {
            rawResponse = savedInstanceState.getString("formQueResp", "");
            if (!AppUtils.isEmptyOrNull(rawResponse)) {
                try {
                    FormQuestionResponse questionResponse= new FormQuestionDeserializer(hostActivity).parseQuestionObject(new JSONObject(rawResponse), false, true);
                    if (questionResponse != null && questionResponse.getFormQuestionData() != null) {
                        formData = questionResponse.getFormQuestionData();
                    }
                } catch (Exception ee) {
                    AppLogger.logException("ResponderHistoryFragment", ee);
                }
            }
        }
    }

    /**
     * Builds the question list: a section header per group followed by its questions,
     * then violations and linked forms.
     */
    private void populateForm(FormQuestionData formData){
        FormModel formModel = null;
        HashMap<String, PointsScore> scoreMap = null;

        // Only the first model is used, so a non-null model list must hold at least one entry or
        // get(0) throws.
        if (formData.getModels() != null) {
            formModel = formData.getModels().get(0);
            formModel.setPercentage((int) formData.getModelPercent());
            scoreMap = formData.getScores();
            if(listener != null){
                listener.onModelSelected(formModel);
                // Progress and the model score are reported only when the model enables summary
                // percentage and the fragment is not in preview mode.
                if("Y".equals(formModel.getShowSummaryPercentage()) && !this.isPreviewMode()){
                    listener.setProgress(formData.getModelPercent());
                    listener.onSurveySelected(scoreMap.get(formModel.getModelId()));
                }
            }
            // The title is set only when the host is a LogoutActivity. With any other host the
            // cast throws, and the exception is logged and ignored.
            if (retrieveTitle) {
                String name = formModel.getModelName();
                try{
                    LogoutActivity activity = (LogoutActivity) hostActivity;
                    activity.setTitle(name);
                }catch (Exception ee){
                    AppLogger.logException("ResponderHistoryFragment", ee);
                }
            }
        }
        ArrayList<Question> questions = formData.getQuestions();
        ArrayList<QuestionGroup> groups = formData.getGroups();
        HashMap<String, Float> groupScores = formData.getGroupPercents();
        // If either list is missing, the no-data message replaces the question list.
        if (questions == null || groups == null) {
            recyclerView.setVisibility(View.INVISIBLE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(getString(R.string.NO_DATA_MSG));
        } else {
            ArrayList<Question> formList = new ArrayList<>();
            HashMap<String, ArrayList<Question>> dataMap = new HashMap<>();
            HashMap<String, QuestionGroup> groupMap = new HashMap<>();
            // Sequence numbers start from the server's start index. They go only to questions
            // whose group is known and that are not PlainQuestion or QuestionExtras; for example,
            // start 1 with three such questions gives 1, 2 and 3.
            int index = formData.getQuestionStartIndex();
            for (QuestionGroup group : groups) {
                groupMap.put(group.getGroupId(), group);
            }
            for (Question q : questions) {
                if(groupMap.containsKey(q.getGroupId()) && !(q instanceof PlainQuestion) && !(q instanceof QuestionExtras)){
                    q.setSequenceNo(index);
                    index++;
                }
                // Questions are bucketed by group id in their original order. Buckets for unknown
                // group ids are built but never added to the list below.
                if (!dataMap.containsKey(q.getGroupId())) {
                    dataMap.put(q.getGroupId(), new ArrayList<>());
                }
                dataMap.get(q.getGroupId()).add(q);
            }
            // Each group adds a "SEC" header row followed by its questions, in the order of the
            // groups. A group with no questions still gets its header.
            for (int i = 0; i < groups.size(); i++) {
                QuestionGroup group = groups.get(i);
                QuestionExtras section = new QuestionExtras();
                section.setLabel(group.getGroupName());
                section.setHint(group.getGroupDescription());
                section.setQuestionType("SEC");
                // The header's required flag uses the same test as the score reporting above:
                // summary percentage enabled and not in preview mode.
                section.setRequired(formModel != null && "Y".equals(formModel.getShowSummaryPercentage()) && !isPreviewMode());
                if (groupScores != null) {
                    section.setScore(groupScores.get(group.getGroupId()));
                }
                if (scoreMap != null) {
                    section.setDetails(scoreMap.get(group.getGroupId()));
                }
                formList.add(section);
                if (dataMap.containsKey(group.getGroupId())) {
                    formList.addAll(dataMap.get(group.getGroupId()));
                }
            }
            // Violations follow all the groups. Linked forms come last, under one header that is
            // neither required nor active, and each is retyped as "FORM".
            if (!AppUtils.isEmptyList(formData.getViolations())) {
                formList.addAll(formData.getViolations());
            }
            if (!AppUtils.isEmptyList(formData.getLinkedForms())) {
                QuestionExtras section = new QuestionExtras();
                section.setLabel(hostActivity.getString(R.string.LINKED_FORM));
                section.setQuestionType("SEC");
                section.setRequired(false);
                section.setActive(false);
                formList.add(section);
                for (ModelLinkedForm linkedForm:formData.getLinkedForms()) {
                    linkedForm.setQuestionType("FORM");
                    formList.add(linkedForm);
                }
            }
            // A new adapter replaces any earlier one each time populateForm runs, and the
            // attachment listener is attached to it.
            QuestionListAdapter adapter = new QuestionListAdapter(hostActivity, formList, true, forForms);
            adapter.setListener(attachmentListener);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.INVISIBLE);
        }
    }

    private void loadFormSummary(String formTraceId) {
        FormService service = ApiClient.createService(hostActivity, FormService.class, AppUtils.getServerUrl(hostActivity));
        showProgressDialog(getString(R.string.LOADING_TITLE));
        // The progress dialog is hidden on both paths; on success that happens after parsing and
        // populating, including when parsing fails.
        service.showSummaryInfoString(AppUtils.getDomainId(hostActivity), formTraceId, clusterChildId, AppUtils.getAuthToken(hostActivity), AppUtils.getLangCode(), new Callback<String>() {
            @Override
            public void success(String response, Response response2) {
                try {
                    FormQuestionResponse questionResponse= new FormQuestionDeserializer(hostActivity).parseQuestionObject(new JSONObject(response), false, true);
                    if (questionResponse != null && questionResponse.getFormQuestionData() != null) {
                        // Keeping the raw text lets onSaveInstanceState preserve the response
                        // across recreation.
                        rawResponse = questionResponse.getRaw();
                        formData = questionResponse.getFormQuestionData();
                        populateForm(questionResponse.getFormQuestionData());
                    } else {
                        AppUtils.showToastMessage(context, getString(R.string.ART_ERROR));
                    }
                } catch (Exception ee) {
                    AppUtils.showToastMessage(context, getString(R.string.ART_ERROR));
                }
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                AppUtils.showToastMessage(hostActivity, getString(R.string.ART_ERROR));
            }
        });
    }

    private void loadFormPreview(String docId, String childId) {
        FormService service = ApiClient.createService(hostActivity, FormService.class, AppUtils.getServerUrl(hostActivity));
        showProgressDialog(getString(R.string.LOADING_TITLE));
        // The preview request sends the model id as docId and the category id as childId, together
        // with the transaction category.
        service.formPreviewString(AppUtils.getDomainId(hostActivity), docId, childId, txnCategory, AppUtils.getAuthToken(hostActivity), AppUtils.getLangCode(), new Callback<String>() {
            @Override
            public void success(String rawResp, Response response) {
                try {
                    FormQuestionResponse questionResponse= new FormQuestionDeserializer(hostActivity).parseQuestionObject(new JSONObject(rawResp), false, true);
                    if (questionResponse != null && questionResponse.getFormQuestionData() != null) {
                        rawResponse = questionResponse.getRaw();
                        formData = questionResponse.getFormQuestionData();
                        populateForm(questionResponse.getFormQuestionData());
                    } else {
                        AppUtils.showToastMessage(context, getString(R.string.ART_ERROR));
                    }
                } catch (Exception e) {
                    AppLogger.logException("ResponderHistoryFragmen", e);
                    AppUtils.showToastMessage(context, getString(R.string.ART_ERROR));
                }
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                AppUtils.showToastMessage(context, getString(R.string.ART_ERROR));
            }
        });
    }

    private boolean isPreviewMode(){
        // getArguments must be non-null here. Only the key's presence is checked, not its value.
        return getArguments().containsKey("PREVIEW_FROM");
    }
}
