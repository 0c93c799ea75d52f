package com.valmeza.android.components.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.components.views.UrlDialog;
import com.valmeza.android.components.views.AttachmentButton;
import com.valmeza.android.components.views.ChipEditText;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.QuestionResponse;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.response.GroupResponse;
import com.valmeza.android.storepulse.project.surveys.models.DeptItem;
import com.valmeza.android.storepulse.project.surveys.models.ProfileDept;
import com.valmeza.android.storepulse.project.surveys.models.ProfileDeptResponse;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.AnswerListAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.ProjectData;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.TaskStatus;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTask;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity for adding tasks for action of non compliance
 */

public class AddViolationTaskActivity extends LogoutActivity implements View.OnClickListener, AttachmentButton.AttachmentClickListener {

    private AttachmentButton attachmentButton;
    final private HashMap<String, File> attachmentFiles = new HashMap<>(0);
    private ChipEditText taskNameField;
    private EditText durationField;
    private TextView assignedProfileView;
    private TextView deptView;
    private TextView execLevelView;
    private TextView noteText;
    private ProfileDept selectedProfile;
    private DeptItem selectedDepartment;
    private ArrayList<FileAttachment> attachmentModelList;
    private Button clearButton;
    private Button deleteButton;
    private ProgressBar assignedProgressBar;
    private ProgressBar deptProgressBar;
    private boolean isNewTask;
    TaskStatus taskEvent;
    private boolean fromResponder;

    private RecyclerView attachmentList;
    private AnswerListAdapter attachmentAdapter;
    private ArrayList<FileAttachment> tempAttachList;
    private ArrayList<String> execLevels = new ArrayList<>(0);

    private static final String TAG = AddViolationTaskActivity.class.getSimpleName();

    public AddViolationTaskActivity(){
        tempAttachList = new ArrayList<>();
        attachmentModelList = new ArrayList<>(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedProfile", selectedProfile);
        outState.putSerializable("selectedDepartment", selectedDepartment);
        outState.putSerializable("tempAttachList",tempAttachList);
        outState.putSerializable("attachmentModelList",attachmentModelList);
        outState.putSerializable("execLvl",execLevelView.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedProfile =(ProfileDept)savedInstanceState.getSerializable("selectedProfile");
        selectedDepartment = (DeptItem)savedInstanceState.getSerializable("selectedDepartment");
        attachmentModelList = (ArrayList)savedInstanceState.getSerializable("attachmentModelList");
        tempAttachList = (ArrayList)savedInstanceState.getSerializable("tempAttachList");
        setExecLevel(savedInstanceState.getString("execLvl"),true);
        setProfile(selectedProfile,selectedDepartment!=null);
        setDepartment(selectedDepartment);
        updateAttachmentList(true,true);
        if(AppUtils.isEmptyList(attachmentModelList))
            attachmentList.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!AppUtils.isEmptyList(attachmentModelList)){
            attachmentList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_add_violation_task,AppUtils.isTablet(this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0,0);
        setSupportActionBar(toolbar);
        try {
            initViews();
            loadTaskData(true);
            if(savedInstanceState == null && !fromResponder)
                loadProfileDepartments(String.valueOf(taskEvent.getTask().getExecutionLevel()));
        } catch (Exception e) {
             AppLogger.logException(TAG, e);
        }
    }

    private void initViews(){
        taskNameField = findViewById(R.id.etTaskName);
        durationField = findViewById(R.id.etDays);
        noteText = findViewById(R.id.note_text);
        noteText.setOnClickListener(this);
        execLevelView = findViewById(R.id.tvExcLevel);
        assignedProfileView = findViewById(R.id.tvAssignedProfile);
        deptView = findViewById(R.id.tvDeptResponsible);
        TextView addTagsButton = findViewById(R.id.add_tags);
        attachmentList = findViewById(R.id.attachment_rv);
        attachmentList.addItemDecoration(new DividerDecoration(this,R.drawable.bg_diver));
        this.clearButton = findViewById(R.id.btnClear);
        this.deleteButton = findViewById(R.id.btnDelete);
        assignedProgressBar = findViewById(R.id.assignedToProgressBar);
        deptProgressBar = findViewById(R.id.deptProgressBar);
        ImageButton backButton = findViewById(R.id.ib_back_navigation);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        if(AppUtils.isTablet(this)){
            backButton.setImageResource(R.drawable.ic_action_delete);
        }

        attachmentButton = findViewById(R.id.attachmentBtn);
        attachmentButton.setGalleryVisible(!GlobalData.getInstance().getBoolean("90"));
        attachmentButton.setClickListener(this);
        assignedProfileView.setOnClickListener(this);
        deptView.setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addTagsButton.setOnClickListener(this);
    }

    private void loadTaskData(boolean loadQuestionFormData) throws Exception {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("taskEvent")) {
                isNewTask = extras.containsKey("newTask");
                if(!isNewTask)
                    ViewUtils.setStringResource(this.clearButton,R.string.RESET);
                taskEvent =(TaskStatus) extras.getSerializable("taskEvent");
                if(taskEvent != null) {
                    WalkTask task = taskEvent.getTask();
                    String permitDesc = task.getPermitDesc();
                    if("M".equalsIgnoreCase(task.getCategory()) && !isNewTask)
                        this.deleteButton.setVisibility(View.VISIBLE);
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    Gson gson = new Gson();
                    HashMap<String, String> permitHash = gson.fromJson(permitDesc, type);
                    noteText.setText(AppUtils.decodeHtmlText(taskEvent.getTask().getTaskNotes()));
                    if(permitHash!=null)
                        execLevelView.setText(permitHash.get("ORG-"+task.getExecutionLevel()));
                    if (taskEvent.isSelected()) {
                        String taskName = task.getTaskName();
                        taskNameField.setHTML(taskName);
                        durationField.setText(String.valueOf(task.getDuration()));
                        if (permitHash != null) {
                            this.selectedProfile = new ProfileDept();
                            selectedProfile.setProfileId(task.getAssignedProfile());
                            selectedProfile.setProfileName(permitHash.get("PROFILE-" + task.getAssignedProfile()));
                            assignedProfileView.setText(selectedProfile.getProfileName());
                            this.selectedDepartment = new DeptItem();
                            this.selectedDepartment.setDeptId(task.getRespDepartment());
                            this.selectedDepartment.setDeptName(permitHash.get("DEPT-" + task.getRespDepartment()));
                            deptView.setText(selectedDepartment.getDeptName());

                        }
                    }
                    if (AppUtils.isEmptyList(attachmentModelList)) {
                        if(!AppUtils.isEmptyOrNull(task.getAttachmentInfo())) {
                            try {

                                FileAttachment[] fileUrls = gson.fromJson(task.getAttachmentInfo(), FileAttachment[].class);
                                if (fileUrls != null && fileUrls.length > 0) {

                                    Collections.addAll(attachmentModelList, fileUrls);

                                    if (!AppUtils.isEmptyList(attachmentModelList)) {
                                        refreshAttachmentList(true);
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.logException(TAG, e);
                            }
                        }

                    } else{
                        refreshAttachmentList(true);
                    }

                }
            } else if (extras.containsKey("fromResponder")) {
                fromResponder = true;
                FormModel model = (FormModel) extras.getSerializable("formModel");
                isNewTask = extras.containsKey("newTask");
                if(!isNewTask) {
                    ViewUtils.setStringResource(this.clearButton, R.string.RESET);
                    this.deleteButton.setVisibility(View.VISIBLE);
                }
                if(model !=null && loadQuestionFormData) {
                    taskEvent = new TaskStatus();
                    WalkTask task = new WalkTask();
                    task.setCreatedBy(AppUtils.getUserId());
                    task.setDomainId(String.valueOf(model.getDomainId()));
                    task.setModelId(model.getModelId());
                    task.setFormTraceId(String.valueOf(model.getFormTraceId()));
                    task.setCategory("M");
                    // no notes yet: saveTask sends them, and a null would end the upload
                    task.setTaskNotes("");
                    task.setClusterChildId(AppUtils.parseIntSafe(extras.getString("clusterChildId")));
                    taskEvent.setTask(task);
                    ApiClient.createService(this, FormService.class, AppUtils.getServerUrl(this)).getProjectExeLevel(AppUtils.getDomainId(this), model.getModelId(), AppUtils.getLangCode(), AppUtils.getAuthToken(this), new retrofit.Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleExecLevelResponse((String) o, response);
                        }

                        public void handleExecLevelResponse(String resultString, Response response) {
                            if (!AppUtils.isEmptyOrNull(resultString)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(resultString);
                                    if (jsonObject.has("status") && jsonObject.has("response") && Constants.STATUS_OK.equalsIgnoreCase(jsonObject.getString("status"))) {
                                        JSONObject objResponse = jsonObject.getJSONObject("response");
                                        if (objResponse.has("executionLevel")) {
                                            JSONArray executionLevel = objResponse.getJSONArray("executionLevel");
                                            if (executionLevel != null && executionLevel.length() > 0) {
                                                if (executionLevel.length() == 1) {
                                                    String execLvl = executionLevel.getString(0);
                                                    taskEvent.getTask().setExecutionLevel(AppUtils.parseIntSafe(execLvl));
                                                    execLevelView.setText(resolveExecLevelLabel(execLvl));
                                                    if(AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("34"))) // Load profiles only when none are cached
                                                        loadProfileDepartments(execLvl);
                                                    return;
                                                }
                                                for (int i = 0; i < executionLevel.length(); i++) {
                                                    execLevels.add(executionLevel.getString(i));
                                                }
                                                execLevelView.setOnClickListener(AddViolationTaskActivity.this);
                                                return;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogger.logException(TAG, e);
                                }
                            }
                            AppUtils.showConfirmDialog(AddViolationTaskActivity.this, getString(R.string.ERROR), getString(R.string.ART_ERROR), getString(R.string.OK), null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AddViolationTaskActivity.this.finish();
                                        }
                                    }, null, false);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AppLogger.logException(TAG, error);
                            AppUtils.showConfirmDialog(AddViolationTaskActivity.this, getString(R.string.ERROR), getString(R.string.ART_ERROR), getString(R.string.OK), null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AddViolationTaskActivity.this.finish();
                                        }
                                    }, null, false);
                        }
                    });
                }                }
        }
        if(extras.containsKey("QuestionType")) {
            String qType = extras.getString("QuestionType");
            QuestionAnswer question = getQuestionModel(extras.getInt("QuestionId"), qType);
            String questionText = extras.getString("QuestionText");
            ArrayList<ChoiceOption> options = (ArrayList<ChoiceOption>) extras.getSerializable("option");
            String contentHtml;
            switch (qType){
                case "R":
                    contentHtml = buildOptionsTable(questionText,question,options);
                    break;
                case "X":
                case "V":
                    contentHtml = buildTableSummary(questionText,question);
                    break;
                default:
                    contentHtml = buildTextSummary(questionText, qType,question);
                    break;

            }
            taskEvent.getTask().setTaskNotes(contentHtml);
            noteText.setText(AppUtils.decodeHtmlText(taskEvent.getTask().getTaskNotes()));
        }
        if(isNewTask)
            setHeaderTitle(getString(R.string.ADD_TASK));
        else
            setHeaderTitle(getString(R.string.EDIT_TASK));
    }

    /**
     * Builds the question response data.
     * @param qId question id
     * @param qType question type
     * @return the parsed response, or null when no response is stored
     */
    public QuestionAnswer getQuestionModel(int qId,String qType){
        QuestionResponse model = DataFactory.getInstance().getQuestionResponseDao().getById(qId);
        if(model != null)
            return ResponderUtils.parseResponse(qType, model.getAnswer());
        return null;
    }

    private String buildTextSummary(String questionText,String qType,QuestionAnswer reponseModel){
        StringBuilder htmlText =new StringBuilder();
        htmlText.append(getString(R.string.QUESTION_TEXT));
        htmlText.append(" : ");
        htmlText.append(questionText);
        htmlText.append("<br>");
        htmlText.append(getString(R.string.ANSWER));
        htmlText.append(" : ");
        if(reponseModel != null) {
            try {
                if("A".equals(qType)){
                    ArrayList<?> list = reponseModel.getResponse();
                    if(!AppUtils.isEmptyList(list)){
                        AnswerOption  option = (AnswerOption) list.get(list.size()-1);
                        htmlText.append(option.getValue());
                    }
                } else {
                    htmlText.append(((AnswerOption) reponseModel.getResponse().get(0)).getKey());
                }
            } catch (Exception e){
                AppLogger.logException(TAG,e);
            }
        }
        return  htmlText.toString();
    }

    private String buildTableSummary(String questionText, QuestionAnswer reponseModel){
        StringBuilder htmlText =new StringBuilder();
        htmlText.append(getString(R.string.QUESTION_TEXT));
        htmlText.append(" : ");
        htmlText.append(questionText);
        htmlText.append("<table border=\"2\" cellpadding=\"8\" cellspacing=\"5\">");
        htmlText.append("<tbody>");
        ArrayList<AnswerOption> option;
        for (int i = 0; reponseModel != null && i < reponseModel.getResponse().size(); i++) {
            option = (ArrayList<AnswerOption>) reponseModel.getResponse().get(i);
            if(i==0){ //header
                htmlText.append("<tr>");
                htmlText.append("<th>#</th><th>");
                htmlText.append(getString(R.string.QUESTIONS));
                htmlText.append("</th>");
                for(AnswerOption opt: option){
                    htmlText.append("<th>");
                    htmlText.append(opt.getKey());
                    htmlText.append("</th>");
                }
                htmlText.append("</tr>");
            }
            htmlText.append("<tr>");
            htmlText.append("<td>");
            htmlText.append(i+1);
            htmlText.append("</td>");
            htmlText.append("<td>");
            htmlText.append(option.get(0).getSubQnText());
            htmlText.append("</td>");
            for(AnswerOption opt:option){
                String value = opt.getValue();
                htmlText.append("<td>");
                htmlText.append(!TextUtils.isEmpty(value)?value:"&nbsp;");
                htmlText.append("</td>");
            }

            htmlText.append("</tr>");
        }
        htmlText.append("</tbody></table>");
        return htmlText.toString();
    }

    private String buildOptionsTable(String questionText,QuestionAnswer reponseModel,ArrayList<ChoiceOption> options){
        StringBuilder htmlText =new StringBuilder();

        htmlText.append(getString(R.string.QUESTION_TEXT));
        htmlText.append(" : ");
        htmlText.append(questionText);
        htmlText.append("<br>");
        htmlText.append("<table border=\"2\" cellpadding=\"8\" cellspacing=\"5\">");
        htmlText.append("<tbody>");
        htmlText.append("<tr><th>");
        htmlText.append(getString(R.string.OPTION));
        htmlText.append("</th><th>");
        htmlText.append(getString(R.string.RATING));
        htmlText.append("</th></tr>");
        ArrayList<?> optList;
        for(ChoiceOption opt:options){
            htmlText.append("<tr>").append("<td>");
            htmlText.append(opt.getLabel());
            htmlText.append("</td>");
            htmlText.append("<td>");
            if(reponseModel != null && !TextUtils.isEmpty(reponseModel.toString())){
                optList = reponseModel.getResponse();
                for(int i=0;i<optList.size();i++){
                    AnswerOption aOpt = (AnswerOption) optList.get(i);
                    if(opt.getId().equals(aOpt.getOptionId())) {
                        String value = aOpt.getValue();
                        htmlText.append(!TextUtils.isEmpty(value) ? value : "&nbsp;");
                    }
                }

            }
            htmlText.append("</td>");
            htmlText.append("</tr>");
        }
        htmlText.append("</tbody>");
        htmlText.append("</table><br>");
        return htmlText.toString();
    }

    public void refreshAttachmentList(boolean notifyChanges) {
        updateAttachmentList(notifyChanges, false);
    }

    public void updateAttachmentList(boolean isNetworkAvailable,boolean forceRefresh) {
        if((attachmentAdapter == null && !AppUtils.isEmptyList(attachmentModelList))||forceRefresh) {
            attachmentAdapter = new AnswerListAdapter(this, attachmentModelList, -111,false);
            attachmentList.setAdapter(attachmentAdapter);
            attachmentList.setLayoutManager(new LinearLayoutManager(this));
            attachmentList.setVisibility(View.VISIBLE);
            attachmentAdapter.setPulseListener( new  SurveyLauncher.PulseListener (){
                @Override
                public void onItemsLoaded(int position, ArrayList<FileAttachment> items) {
                    final FileAttachment model = AddViolationTaskActivity.this.attachmentModelList.get(position);
                    if (model.getType().equalsIgnoreCase("F")) {
                        if (tempAttachList.contains(model)) { // Local file
                            tempAttachList.remove(model);
                            AddViolationTaskActivity.this.attachmentModelList.remove(position);
                            AddViolationTaskActivity.this.attachmentAdapter.notifyItemRemoved(position);
                            refreshAttachmentList(false);
                        }  else { // Remote file
                            showProgressDialog(getString(R.string.LOADING_TITLE));
                            WalkTask task = taskEvent.getTask();
                            ApiClient.createService(AddViolationTaskActivity.this, FormService.class, AppUtils.getServerUrl(AddViolationTaskActivity.this)).deleteResponseTaskFile(task.domainId,task.getFormTraceId(),task.taskId,model.getFileKey(), AppUtils.getLangCode(), AppUtils.getAuthToken(AddViolationTaskActivity.this), new retrofit.Callback() {
                                @Override
                                public void success(Object str, Response response) {
                                    handleResponse((String) str, response);
                                }

                                public void handleResponse(String resultString, Response response) {
                                    onAttachmentDeleted(resultString, position);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    AppLogger.logException(TAG, error);
                                    onAttachmentDeleted(null,-1);
                                }
                            });
                        }
                        return;
                    }
                    onAttachmentDeleted("URL", position);

                }

                @Override
                public void onStatusChanged(int position, boolean loadedStatus) {

                }

                @Override
                public void onItemsRefreshed(int position, ArrayList<FileAttachment> items) {

                }

                @Override
                public void onLoaded(int position) {

                }
            });
        } else if(AppUtils.isEmptyList(attachmentModelList)){
            attachmentList.setVisibility(View.GONE);
            attachmentAdapter = null;
        } else if(isNetworkAvailable && attachmentAdapter != null){
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    public void onAttachmentDeleted(String type,int position) {
        dismissProgressDialog();
        if(!AppUtils.isEmptyOrNull(type)) {
            FileAttachment attachModel = attachmentModelList.get(position);
            tempAttachList.remove(attachModel);
            attachmentModelList.remove(position);
            attachmentAdapter.notifyItemRemoved(position);
            refreshAttachmentList(false);
        } else AppUtils.showSnackbar(this,getString(R.string.ART_ERROR),Snackbar.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back_navigation:
                AddViolationTaskActivity.this.onBackPressed();
                break;
            case R.id.btnClear:
                try {
                    taskNameField.setText("");
                    durationField.setText("");
                    assignedProfileView.setText("");
                    deptView.setText("");
                    selectedDepartment = null;
                    selectedProfile = null;
                    if(attachmentModelList !=null)
                        attachmentModelList.clear();
                    if(tempAttachList != null)
                        tempAttachList.clear();
                   refreshAttachmentList(true);
                    loadTaskData(false);
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
                break;
            case R.id.btnDelete:
                deleteTask();
                break;
            case R.id.add_tags:
                openTagsScreen();
                break;
            case R.id.note_text:
                openNotesScreen();
                break;
            case R.id.tvExcLevel:
                openExecLevelSearch();
                break;
            case R.id.tvAssignedProfile:
                openProfileSearch();
                break;
            case R.id.tvDeptResponsible:
                openDeptSearch();
                break;
            case R.id.btnSave:
                if (validateAndFill()) {
                    saveTask();
                }
                break;
            default:
                AppLogger.error(TAG,"Unimplemented onClick !");
                break;
        }
    }

    private void openTagsScreen(){
        Intent tagActivity = new Intent(this,AddTagActivity.class);
        tagActivity.putExtra( "description", taskNameField.getText().toString());
        startActivityForResult(tagActivity, 125);
    }

    private void openNotesScreen(){
        Intent intent = new Intent(this,CustomNotesActivity.class);
        intent.putExtra("INITIAL_NOTES",taskEvent.getTask().getTaskNotes());
        startActivityForResult(intent,126);
    }

    private void deleteTask() {
        if(taskEvent != null && taskEvent.getTask() != null){
             showProgressDialog(getString(R.string.LOADING_TITLE));
             ApiClient.createService(this, FormService.class, AppUtils.getServerUrl(this)).deleteResponseTask(taskEvent.getTask().domainId,taskEvent.getTask().taskId,taskEvent.getTask().getFormTraceId(), AppUtils.getLangCode(), AppUtils.getAuthToken(this), new retrofit.Callback() {
                    @Override
                    public void success(Object str, Response response) {
                        handleDeleteResponse((String) str, response);
                    }

                    public void handleDeleteResponse(String resultString, Response response) {
                        if(!AppUtils.isEmptyOrNull(resultString)) {
                            try {
                                JSONObject object = new JSONObject(resultString);
                                if (object.has("status") && Constants.STATUS_OK.equalsIgnoreCase(object.getString("status"))) {
                                    if( object.has("response"))
                                        AppUtils.showToastMessage(AddViolationTaskActivity.this,object.getString("response"));
                                    dismissProgressDialog();
                                    finishWithDeletedTask();
                                    return;
                                }
                            }catch (JSONException e){
                                AppLogger.logException(TAG,e);
                            }
                        }
                        dismissProgressDialog();
                        AppUtils.showToastMessage(AddViolationTaskActivity.this,getString(R.string.ART_ERROR));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException(TAG, error);
                        AppUtils.showToastMessage(AddViolationTaskActivity.this,getString(R.string.ART_ERROR));
                        dismissProgressDialog();
                    }
                });
        }
    }

    private void finishWithDeletedTask(){
        String taskId = taskEvent.getTask().taskId;
        TypeToken<ArrayList<WalkData>> typeToken = new TypeToken<ArrayList<WalkData>>(){};
        Object obj = GlobalData.getInstance().get("33",typeToken.getType());
        if(obj != null && !AppUtils.isEmptyOrNull(taskId)){
            ArrayList<WalkData> dataList = (ArrayList<WalkData>) obj;
            for(WalkData data:dataList){
                if(!AppUtils.isEmptyList(data.getTaskData())){
                    WalkTask task = new WalkTask();
                    task.setTaskId(taskId);
                    int index = data.getTaskData().indexOf(task);
                    if(index!=-1) {
                        data.getTaskData().remove(index);
                        break;
                    }
                }
            }
        }
        GlobalData.getInstance().put("33",obj);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("delTaskId",taskId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openProfileSearch(){
            TypeToken<ArrayList<ProfileDept>> token = new TypeToken<ArrayList<ProfileDept>>(){};
            Object obj = GlobalData.getInstance().get("34",token.getType());
            Intent intent = new Intent(AddViolationTaskActivity.this,SearchActivity.class);
            intent.putExtra("PROFILE_LIST", (ArrayList<ProfileDept>)obj);
            if(AppUtils.isTablet(this))
                intent.putExtra("DIALOG_MODE", "");
            startActivityForResult(intent,123);
    }
    private void openExecLevelSearch(){
            Intent intent = new Intent(AddViolationTaskActivity.this,SearchActivity.class);
            intent.putExtra("EXEC_LEVEL", execLevels);
            if(AppUtils.isTablet(this))
                intent.putExtra("DIALOG_MODE", "");
            startActivityForResult(intent,122);
    }
    private String resolveExecLevelLabel(String groupCode){

        TypeToken<HashMap<String,GroupResponse.GroupItem>> typeToken = new TypeToken<HashMap<String,GroupResponse.GroupItem>>(){};
        Object obj = GlobalData.getInstance().get("45",typeToken.getType());
        HashMap<String,GroupResponse.GroupItem> mapResponse = (HashMap<String, GroupResponse.GroupItem>)obj;
        if(!AppUtils.isEmptyMap(mapResponse)) {
            GroupResponse.GroupItem item = mapResponse.get(groupCode);
            if(item!=null)
                groupCode = item.getGroupName();
        }
        return groupCode;
    }
    private void openDeptSearch(){
        if (selectedProfile != null) {
            Intent intent = new Intent(AddViolationTaskActivity.this,SearchActivity.class);
            intent.putExtra("DEPARTMENT_LIST", selectedProfile.getDepts());
            if(AppUtils.isTablet(this))
                intent.putExtra("DIALOG_MODE", "");
            startActivityForResult(intent,124);
        }
    }

    public void showAddUrlDialog(){
        UrlDialog.newInstance().setUrlListener(new UrlDialog.UrlListener(){
            @Override
            public void onUrlEntered(String url) {
                if(!AppUtils.isEmptyOrNull(url)){
                    try{
                        URL uri = new URL(url);
                        uri.toURI();
                        attachmentModelList.add(new FileAttachment(url,"U"));
                        refreshAttachmentList(true);
                    } catch (Exception e){
                        AppLogger.logException(TAG,e);
                        AppUtils.showToastMessage(AddViolationTaskActivity.this,getString(R.string.VALID_URL));
                    }

                }
            }
        }).show(getSupportFragmentManager(),"AddUrlDialog");
    }

    @Override
    public void onBackPressed() {
        AddViolationTaskActivity.this.finish();
    }

    private boolean validateAndFill() {
        final WalkTask task = taskEvent.getTask();
        String taskName = taskNameField.getText().toString();
        if(task.getExecutionLevel()== 0) {
            AppUtils.showToastMessage(this,getString(R.string.SELECT_EXECUTION));
            return  false;
        }
        task.setTaskName(taskName);
        if (TextUtils.isEmpty(taskName)) {
            taskNameField.setError(getString(R.string.FIELD_MANDATORY));
            return false;
        }
        task.setTaskName(taskName);
        if (selectedProfile == null) {
            AppUtils.showToastMessage(this, getString(R.string.SELECT_PROFILE_MSG));
            return false;
        }
        task.setAssignedProfile(selectedProfile.getProfileId());
        if (selectedDepartment == null) {
            AppUtils.showToastMessage(this, getString(R.string.SELECT_DEPT_MSG));
            return false;
        }
        task.setRespDepartment(selectedDepartment.getDeptId());
        String durationText = durationField.getText().toString();
        if (TextUtils.isEmpty(durationText)) {
            durationField.setError(getString(R.string.FIELD_MANDATORY));
            return false;
        }
        task.setDuration(AppUtils.parseIntSafe(durationText));
        JSONObject permitData = new JSONObject();
        try {
            permitData.put("ORG-"+task.getExecutionLevel(),execLevelView.getText().toString());
            permitData.put("PROFILE-"+selectedProfile.getProfileId(),selectedProfile.getProfileName());
            permitData.put("DEPT-"+selectedDepartment.getDeptId(),selectedDepartment.getDeptName());
            task.setPermitDesc(permitData.toString());
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Save event/changes related to task
     */

    private void saveTask() {
        String updateUrl = String.format("%1$s/service/responder/saveResponseTask", AppUtils.getServerUrl(this));
        HashMap<String, String> mParms = new HashMap<>();
        final WalkTask task = taskEvent.getTask();
        if(!isNewTask){
            mParms.put("taskId",task.getTaskId());
            mParms.put("sequenceNo",String.valueOf(task.getSequenceNo()));
        }
        mParms.put("executionLevel",String.valueOf(task.getExecutionLevel()));
        mParms.put("taskPlainName", AppUtils.urlEncode(getTaskPlainName()));
        mParms.put("assignedProfile", task.getAssignedProfile());
        mParms.put("respDepartment", task.getRespDepartment());
        mParms.put("duration", String.valueOf(task.getDuration()));
        mParms.put("modelId", task.getModelId());
        mParms.put("domainId", task.getDomainId());
        mParms.put("createdBy", task.getCreatedBy());
        mParms.put("taskNotes", AppUtils.urlEncode(task.getTaskNotes()));
        mParms.put("taskPlainNotes", AppUtils.urlEncode(AppUtils.decodeHtmlText(task.getTaskNotes())));
        mParms.put("category", task.getCategory());
        mParms.put("formTraceId", task.getFormTraceId());
        mParms.put("permitDesc", task.getPermitDesc());
        mParms.put("clusterChildId", String.valueOf(task.getClusterChildId()));
        mParms.put("maxOrgLvl", AppUtils.getMaxOrgLevel());
        mParms.put("orgLvl", AppUtils.getOrgLevel());
        mParms.put("authToken", AppUtils.getAuthToken(this));
        if (!AppUtils.isEmptyList(attachmentModelList)){
            String attachmentInfo = buildAttachmentInfo();
            if(!AppUtils.isEmptyOrNull(attachmentInfo))
                mParms.put("attachmentInfo", attachmentInfo);
        }
        fillAttachmentFiles();

        showProgressDialog("");
        ApiClient.uploadMultipartInBackground(this, updateUrl, attachmentFiles, mParms, new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
               showResult(null,"");
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                String responseStr;
                try {
                    responseStr = response.body().string();
                    AppLogger.appendWorkLog("AddViolationTaskActivity step 1" + responseStr);
                    JSONObject resultJson = new JSONObject(responseStr);
                    if("OK".equalsIgnoreCase(resultJson.getString("status"))){
                        AppUtils.clearDirectory(AddViolationTaskActivity.this, AppUtils.getCameraDir(AddViolationTaskActivity.this));
                        JSONObject jsonObject = resultJson.getJSONObject("response").getJSONObject("taskData");
                        Gson gson = new Gson();
                        WalkTask savedTask = gson.fromJson(jsonObject.toString(), WalkTask.class);
                        TypeToken<ArrayList<WalkData>> typeToken = new TypeToken<ArrayList<WalkData>>(){};
                        Object taskObject = GlobalData.getInstance().get("33",typeToken.getType());
                        if(savedTask !=null && taskObject != null) {
                            ArrayList<WalkData > tasks = (ArrayList<WalkData >)taskObject;
                            for (int i=0;i<tasks.size();i++) {
                                WalkData dataSet = tasks.get(i);
                                String projectId = savedTask.getTaskId().substring(0,savedTask.getTaskId().lastIndexOf("_"));
                                ProjectData projectData = dataSet.getProjectData();
                                if ( projectData.formTraceId.equals(savedTask.formTraceId) && projectData.getProjectId().equals(projectId) ) {
                                    ArrayList<WalkTask> selTasks = dataSet.getTaskData();
                                    if (AppUtils.isEmptyList(selTasks)) {
                                        selTasks = new ArrayList<>();
                                        dataSet.setTaskData(selTasks);
                                    }
                                    if(!isNewTask) {
                                        int index = selTasks.indexOf(savedTask);
                                        if (index != -1) {
                                            selTasks.remove(index);
                                            selTasks.add(index, savedTask);
                                        } else {
                                            selTasks.add(savedTask);
                                        }
                                    } else {
                                        selTasks.add(savedTask);
                                    }
                                    break;
                                }
                            }
                            GlobalData.getInstance().put("33", tasks);
                            showResult(savedTask,"");
                            return;
                        }
                        dismissProgressDialog();
                        finish();
                    }
                    else {
                        String errorMsg = resultJson.getString("response");
                        showResult(null,errorMsg);
                    }
                } catch (JSONException e) {
                    showResult(null,"");
                }
            }
        });
    }

    private void showResult(final WalkTask savedTask,final String errorMsg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                dismissProgressDialog();
                if(savedTask != null){
                    AddViolationTaskActivity.this.finish();
                } else if(!TextUtils.isEmpty(errorMsg)){
                    AppUtils.showToastMessage(AddViolationTaskActivity.this, errorMsg);
                }else {
                    AppUtils.showToastMessage(AddViolationTaskActivity.this, getString(R.string.ART_ERROR));
                }
            }
        });
    }

    /**
     * Load profile and department based on employee level
     *
     * @throws Exception
     */

    private void loadProfileDepartments(String execLevel) throws Exception {
        FormService callService = ApiClient.createService(this, FormService.class, ProfileDeptResponse.class, AppUtils.getServerUrl(this));
        assignedProgressBar.setVisibility(View.VISIBLE);
        deptProgressBar.setVisibility(View.VISIBLE);
        callService.getProfileDept(AppUtils.getDomainId(this), AppUtils.getLoginAuthToken(), execLevel, "ALL", AppUtils.getLangCode(), new retrofit.Callback() {
            @Override
            public void success(Object model, Response response) {
                handleProfileDeptResponse((ProfileDeptResponse) model, response);
            }

            public void handleProfileDeptResponse(ProfileDeptResponse profileDeptModel, Response response) {
                assignedProgressBar.setVisibility(View.GONE);
                deptProgressBar.setVisibility(View.GONE);
                if (profileDeptModel != null) {
                    ArrayList<ProfileDept> profileDeptList = profileDeptModel.getProfileDeptList();
                    if (profileDeptList != null) {
                        GlobalData.getInstance().put("34", profileDeptList);
                        if(taskEvent != null && taskEvent.getTask()!=null) {
                            for(ProfileDept dept:profileDeptList){
                                if(dept.getProfileId().equals(taskEvent.getTask().getAssignedProfile())){
                                    selectedProfile = dept;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                assignedProgressBar.setVisibility(View.GONE);
                deptProgressBar.setVisibility(View.GONE);
                AppUtils.showToastMessage(AddViolationTaskActivity.this, getString(R.string.PROFILE_FETCH_ERR));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 122:
                    setExecLevel(bundle.getString("EXEC_LEVEL"),false);
                    break;
                case 123:
                    setProfile((ProfileDept)bundle.getSerializable("PROFILE"),false);
                break;

                case 124:
                    setDepartment((DeptItem) bundle.getSerializable("DEPARTMENT"));
                    break;
                case 125:
                    String tags = bundle.getString("description","");
                    taskNameField.setContentWithChips(tags, tags.length());
                    break;
                case 126:
                    taskEvent.getTask().setTaskNotes(bundle.getString("INITIAL_NOTES"));
                    noteText.setText(AppUtils.decodeHtmlText(taskEvent.getTask().getTaskNotes()));
                    break;
                case 66:
                    handleAttachmentResult(resultCode, data);
                    break;
            }
        }
    }

    private void setProfile(ProfileDept profileDept,boolean isAutoLoad){
        if(profileDept == null)
            return;
        selectedProfile = profileDept;
        assignedProfileView.setText(selectedProfile.getProfileName());
        if(isAutoLoad)
            return;
        this.selectedDepartment = null;
        deptView.setText("");
        openDeptSearch();
    }

    private void setDepartment(DeptItem department){
        if(department == null)
            return;
        selectedDepartment = department;
        deptView.setText(selectedDepartment.getDeptName());
    }

    private void setExecLevel(String execLvl,boolean isAutoLoad){
        if(AppUtils.isEmptyOrNull(execLvl)) return;
        execLevelView.setText(resolveExecLevelLabel(execLvl));
        taskEvent.getTask().setExecutionLevel(AppUtils.parseIntSafe(execLvl));
        if(!isAutoLoad){
            selectedProfile = null;
            selectedDepartment = null;
            assignedProfileView.setText("");
            deptView.setText("");
            try {
                loadProfileDepartments(execLvl);
            } catch (Exception e) {
                AppLogger.logException(TAG,e);
            }
        }
    }

    private void handleAttachmentResult(int resultCode, Intent data){
        if (resultCode == RESULT_OK) {
            ArrayList<String> picsUrl = (ArrayList<String>)data.getSerializableExtra("outputList");

            if (picsUrl != null && picsUrl.size() > 0) {
                addAttachmentPaths(picsUrl);
            }
        }
    }

    public String buildAttachmentInfo() {
        if(!AppUtils.isEmptyList(tempAttachList))
            attachmentModelList.removeAll(tempAttachList);
        String attachmentInfo = null;
        if(!AppUtils.isEmptyList(attachmentModelList)) {
            Gson gson = new Gson();
            attachmentInfo = gson.toJson(attachmentModelList);
        }
        attachmentModelList.addAll(tempAttachList);
        refreshAttachmentList(true);
        return attachmentInfo;
    }

    public void fillAttachmentFiles(){
        attachmentFiles.clear();
        if(!AppUtils.isEmptyList(tempAttachList)){
            for(FileAttachment fa:tempAttachList) {
                if("F".equals(fa.getType()) && !AppUtils.isEmptyOrNull(fa.getFile())){
                    attachmentFiles.put(fa.getFileName(),new File(fa.getFile()));
                }
            }
        }
    }

    /**
     * Add the image captured from camera to local list and send it to the server while saving.
     *
     * @param data local file paths
     */

    public void addAttachmentPaths(ArrayList<String> data) {
        for(String imagePath:data){
            FileAttachment attachment = new FileAttachment(imagePath);
            attachment.setType("F");
            attachmentModelList.add(attachment);
            tempAttachList.add(attachment);
        }
        refreshAttachmentList(true);
    }

    // chip segments of the task name are written as {[...]}

    private String getTaskPlainName(){
        StringBuilder builder = new StringBuilder();
        String taskName = taskNameField.getText().toString();
        String[] chipArray = taskName.split("\u0002");
        for(String chip:chipArray){
            if(chip.contains("\u0001")){
                String value = chip.substring(0,chip.length()-1);
                builder.append("{[");
                builder.append(value);
                builder.append("]}");
            } else builder.append(chip);
        }
        return builder.toString();
    }

    @Override
    public void onAttachmentClick(View v, int id) {
        if(id == R.id.linkView)
            showAddUrlDialog();
        else {
            Intent intent = ImageSelectorActivity.createIntent(this, 10,
                    ImageSelectorActivity.MODE_MULTIPLE, id == R.id.cameraView, true,
                    false, id == R.id.cameraView);
            startActivityForResult(intent, 66);
        }
    }
}
