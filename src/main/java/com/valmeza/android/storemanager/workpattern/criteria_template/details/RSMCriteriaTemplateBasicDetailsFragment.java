/*
 * Shows and edits the basic details of one criteria template, namely its name and staff group, and
 * saves or deletes it on the server. onCreateView inflates and binds the layout, then reads shared
 * values from TempDataStore: the staff group map, the login context, and the edit and delete
 * permissions. It takes the template from the fragment arguments and calls populateFields. The
 * name field starts read-only until tapped, and a staff group picked from the popup writes its id
 * straight back into the template. Save and delete each send a request through ScheduleTemplateApi
 * and close the activity once a response arrives.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.workpattern.associate_template.events.RotationEntry;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftRequestItem;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplateData;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplatePostData;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMWorkpatternShiftPostData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RSMCriteriaTemplateBasicDetailsFragment extends PrintOptions {

    private static final String LOG_TAG = "$" + RSMCriteriaTemplateBasicDetailsFragment.class.getSimpleName() + "$";
    
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    @Bind(R.id.btn_save)
    Button btn_save;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    @Bind(R.id.editButtonRL)
    RelativeLayout editButtonRL;
    @Bind(R.id.etTemplateName)
    EditText etTemplateName;
    @Bind(R.id.etStaffGroup)
    EditText etStaffGroup;

    /**
     * Display names offered by the staff group picker, parsed from the login context.
     */
    List<String> staffGroupNames;

    DropDownPopup staffGroupPicker;

    RSMCriteriaTemplateData template;


    /**
     * Staff group id to display name, used to show the template's current group.
     */
    Map<String,String> staffGroupMap;
    private RSMApplication app;
    private String loginContextData;
    JSONObject loginContext;
    private View fragmentView;

    public RSMCriteriaTemplateBasicDetailsFragment() {

    }

    /**
     * An instance method that builds a separate fragment. The title is set directly on the new
     * fragment, while the template travels through the Serializable arguments read back in
     * onCreateView.
     */
    public RSMCriteriaTemplateBasicDetailsFragment newInstance(String title, RSMCriteriaTemplateData template) {
        RSMCriteriaTemplateBasicDetailsFragment fragment = new RSMCriteriaTemplateBasicDetailsFragment();
        Bundle args = new Bundle();
        fragment.setFragmentTitle(title);
        args.putSerializable("TemplateData", template);
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            fragmentView = inflater.inflate(R.layout.criteria_template_basic_details_fragment, container, false);
            // The zoom wrapper is what the fragment returns, but ButterKnife binds against the
            // inner fragmentView, where the annotated ids live.
            rootView = wrapInZoomLayout(fragmentView);

            ButterKnife.bind(this, fragmentView);

            Bundle args = this.getArguments();

            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "STAFF_GROUP_MAP");

            app = (RSMApplication) getActivity().getApplicationContext();
            type = new TypeToken<String>() {
            }.getType();
            loginContextData = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            // A login context that isn't valid JSON throws here, and the outer catch then skips
            // the permission checks and populateFields.
            loginContext = new JSONObject(loginContextData);
            staffGroupNames = StoreManagerJsonUtils.parseStaffGroupNameList(loginContextData);

            // Without arguments the template stays null; populateFields then fails, and the error
            // is logged inside it.
            if (args != null) {
                template = (RSMCriteriaTemplateData) args.getSerializable("TemplateData");
            }

            // Save and cancel only show when work pattern editing is allowed; onDeleteClick checks
            // the same flag again before deleting.
            if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
                btn_cancel.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
            } else {
                btn_cancel.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            }

            type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> authFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");

            // The delete button shows only when the authorization map holds exactly "Y" for the
            // delete permission key; a missing key hides it.
            if ("Y".equals(authFnMap.get(getString(R.string.DELETE_GENERIC_TEMPLATE)))) {
                btn_delete.setVisibility(View.VISIBLE);
            } else {
                btn_delete.setVisibility(View.GONE);
            }

            populateFields();
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }

        return rootView;
    }

    /**
     * The name is made non-focusable before its text is set, so the screen opens read-only. An id
     * missing from staffGroupMap gives null text.
     */
    public void populateFields() throws Exception {
        try {
            etTemplateName.setCursorVisible(false);
            etTemplateName.setFocusableInTouchMode(false);
            etTemplateName.setFocusable(false);
            etTemplateName.setText(template.getTemplateName());
            etStaffGroup.setText(staffGroupMap.get(template.getStaffGroupId()));
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }

    }

    @OnClick(R.id.btn_delete)
    void onDeleteClick(){
        try{
            // Even with the delete button visible, no request is sent unless editing is allowed.
            if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
                ScheduleTemplateApi api = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
                api.deleteCriteriaTemplate(template.getTemplateNo().intValue()).enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        // When handleResponse returns false, a non-blank server message is posted
                        // on the EventBus for display.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(msg)) {
                                EventBus.getDefault().post(new MessageEvent(true, msg, false));
                            }
                        }
                        // The callback can arrive after the fragment is detached, so the activity
                        // is finished only while it is still attached.
                        if (getActivity() != null) {
                            resetActivityTitle("");
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                        // A network failure only clears the title and leaves the screen open.
                        clearActivityTitle();
                    }
                });
            }
        } catch (Exception ex) {
            resetActivityTitle("");
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
    }

    @OnClick(R.id.etTemplateName)
    void onClickEmployee() {
        try {
            etTemplateName.setCursorVisible(true);
            etTemplateName.setFocusableInTouchMode(true);
            etTemplateName.setFocusable(true);
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @OnClick(R.id.etStaffGroup)
    void onRotationsClick() {
        try{
            // Picking a name shows it in the field and stores the matching id, looked up by name
            // in the login context, on the template. saveTemplate later sends that id.
            staffGroupPicker = new DropDownPopup(getActivity(), etStaffGroup, staffGroupNames, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    etStaffGroup.setText(item);
                    template.setStaffGroupId(StoreManagerJsonUtils.getStaffGroupIdByName(loginContextData,item));
                }
            });
        }
        catch(Exception ex){
            AppLogger.error(LOG_TAG,ex);
        }
    }


    @OnClick(R.id.btn_save)
    void onClickSave() {
        try {
            // Called before the request is built so the activity state is set up before
            // saveTemplate runs.
            notifyActivityAttached(getActivity());
            saveTemplate();
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    private void saveTemplate() throws Exception{
        try{
            // Copies the loaded template into a new post object. Only the name comes from the edit
            // field; the staff group comes from the template, which the picker may have changed.
            RSMCriteriaTemplatePostData saveTemplatePostData=new RSMCriteriaTemplatePostData();
            saveTemplatePostData.setTemplateNo(template.getTemplateNo());
            saveTemplatePostData.setTemplateName(etTemplateName.getText().toString());
            saveTemplatePostData.setUnitId(template.getUnitId());
            saveTemplatePostData.setDistListId(template.getDistListId());
            saveTemplatePostData.setStaffGroupId(template.getStaffGroupId());
            saveTemplatePostData.setEffDate(template.getEffDate());
            saveTemplatePostData.setEndDate(template.getEndDate());
            saveTemplatePostData.setPermTempInd(template.getPermTempInd());
            saveTemplatePostData.setShift(new RSMWorkpatternShiftPostData());
            // The shift's referer type comes from the WORK_PATTERN_TEMPLATE_TYPE entry in
            // TempDataStore, not from the template.
            saveTemplatePostData.getShift().setRefererType(TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"));
            saveTemplatePostData.getShift().setStartTime(template.getShift().getStartTime());
            saveTemplatePostData.getShift().setDuration(template.getShift().getDuration());
            // The start event code is copied only when present, so the post object keeps its own
            // default otherwise.
            if(template.getShift().getEventCd()!=null) {
                saveTemplatePostData.getShift().setEventCd(template.getShift().getEventCd());
            }
            saveTemplatePostData.getShift().setStaffGroupId(template.getStaffGroupId());
            // The shift is sent unassigned (0) and with no lock.
            saveTemplatePostData.getShift().setAssignedTo(0);
            saveTemplatePostData.getShift().setShiftLock(null);

            List<ShiftRequestItem> listTemp=new ArrayList<>();

            // Each task is converted to a ShiftRequestItem with its id as a String. An empty task
            // list sends an empty list, and a null list fails into the catch below.
            for(int i=0;i<template.getShift().getWtasks().size();i++) {
                ShiftRequestItem requestItem=new ShiftRequestItem();
                requestItem.setTaskId(String.valueOf(template.getShift().getWtasks().get(i).getTaskId()));
                requestItem.setTaskCode(template.getShift().getWtasks().get(i).getTaskCode());
                requestItem.setStartTime(template.getShift().getWtasks().get(i).getStartTime());
                requestItem.setDuration(template.getShift().getWtasks().get(i).getDuration());
                requestItem.setDescription(template.getShift().getWtasks().get(i).getDescription());
                requestItem.setSequence(template.getShift().getWtasks().get(i).getSequence());
                requestItem.setTaskType(template.getShift().getWtasks().get(i).getTaskType());
                listTemp.add(requestItem);
            }

            saveTemplatePostData.getShift().setWtasks(listTemp);
            saveTemplatePostData.getShift().setEndTime(template.getShift().getEndTime());
            if(template.getShift().getEndEventCd()!=null) {
                saveTemplatePostData.getShift().setEndEventCd(template.getShift().getEndEventCd());
            }
            saveTemplatePostData.getShift().setCriteriaNo(template.getShift().getCriteriaNo());
            saveTemplatePostData.getShift().setEventCriteria(template.getShift().getEventCriteria());

            ScheduleTemplateApi api = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // The update request reuses the delete flow: on a response it posts any server message
            // and finishes the activity, and on a failure it only clears the title.
            api.updateCriteriaTemplate(template.getTemplateNo().intValue(),saveTemplatePostData).enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(msg)) {
                            EventBus.getDefault().post(new MessageEvent(true, msg, false));
                        }
                    }

                    if (getActivity() != null) {
                        resetActivityTitle("");
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                }
            });

        }
        catch(Exception e){
            resetActivityTitle("");
            AppLogger.error(LOG_TAG,e);
        }
    }

}
