package com.valmeza.android.storepulse.jobs;

import com.path.android.jobqueue.Params;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.events.SurveyUpdateEvent;
import com.valmeza.android.storepulse.events.UpdateMessageListEvent;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.model.query.SearchState;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.surveys.models.SurveyData;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.models.TabInfo;
import com.valmeza.android.storepulse.project.ui.FlagStore;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FormRefreshJob extends BaseRefreshJob {

    private long fromTime = 0;
    private String tabKey;
    private boolean skipReschedule = false;


    private FormRefreshJob(String tabKey, long fromTime) {
        super(new Params(500).requireNetwork().groupBy("FormRefreshJob").delayInMs(TimeUnit.SECONDS.toMillis(timeoutSeconds)));
        this.tabKey = tabKey;
        this.fromTime = fromTime;
    }

    public FormRefreshJob(String tabKey, boolean skipReschedule) {
        super(new Params(1000).requireNetwork().groupBy("FormRefreshJob"));
        this.tabKey = tabKey;
        this.skipReschedule = skipReschedule;
    }


    @Override
    public void onAdded() {
        super.onAdded();
        AppLogger.debug("FormRefreshJob", "onAdded");
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        if (FlagStore.getInstance().isFlagSet("SURVEY_UPDATE")) {
            try {
                loadTimeout();
            } catch (Exception e) {
                AppLogger.logException("FormRefreshJob", e);
            } finally {
                if (!skipReschedule && FlagStore.getInstance().isFlagSet("SURVEY_UPDATE"))
                    ValmezaApplication.getInstance().getJobManager().addJob(new FormRefreshJob(tabKey, fromTime));
            }
        }
        AppLogger.debug("FormRefreshJob", "onRun ended");
    }


    private void loadTimeout() {
        HashMap<String, String> filterMap = new HashMap<>();
        filterMap.put("domainId", AppUtils.getDomainId(ValmezaApplication.getInstance()));
        filterMap.put("userId", AppUtils.getUserId());
        filterMap.put("profileId", AppUtils.getProfileId());
        filterMap.put("unitId", AppUtils.getUnitId());
        filterMap.put("departmentId", AppUtils.getDeptId());
        filterMap.put("tabId", String.valueOf(TabInfo.getTabPriority(tabKey)));
        filterMap.put("txnCategory", TabInfo.getFormStatusCode(tabKey));
        filterMap.put("timeZone", AppUtils.getTimeZone());
        filterMap.put("fromTime", String.valueOf(fromTime));
        filterMap.put("sortBy", "creationTime");
        filterMap.put("sortOrder", "D");
        filterMap.put("langCode", AppUtils.getLangCode());
        filterMap.put("authToken", AppUtils.getAuthToken(ValmezaApplication.getInstance()));
        filterMap.put("storeId", AppUtils.getUnitId());

        FormService formService = ApiClient.createService(ValmezaApplication.getInstance(), FormService.class,
                SurveyResponse.class, AppUtils.getServerUrl(ValmezaApplication.getInstance()));

        SurveyResponse surveyResponse = null;
        try {
            surveyResponse = formService.retrieveLatestForm(filterMap);
        } catch (Exception e) {
            AppLogger.logException("FormRefreshJob", e);
        }

        if (surveyResponse != null && surveyResponse.getResponse() != null) {
            fromTime = surveyResponse.getResponse().getLastFetchTime();
            applySurveyData(surveyResponse.getResponse());
        }
    }

    private void applySurveyData(SurveyData surveyData) {
        ArrayList<SurveyWalk> walkList = new ArrayList<>(0);
        if (surveyData.getWalks() != null)
            walkList.addAll(surveyData.getWalks());

        if (!AppUtils.isEmptyList(walkList)) {
            for (SurveyWalk formModel : walkList) {
                formModel.setTabCode(tabKey);
                storeForm((FormModel) formModel);
            }
        }
        List<RspComment> commentList = surveyData.getComments();
        if (!AppUtils.isEmptyList(commentList)) {
            for (int i = 0; i < commentList.size(); i++) {
                RspComment comment = commentList.get(i);
                if ("N".equals(commentList.get(i).getMessageStatus()) && !AppUtils.getUserId().equals(commentList.get(i).getUserId())) {
                    FormModel item = DataFactory.getInstance().getFormModelDao().getByTabCodeAndTraceId(tabKey, String.valueOf(comment.getFormTraceId()));
                    if (item != null) {
                        item.addPendingId("" + comment.getMsgMainId());
                        DataFactory.getInstance().getFormModelDao().insert(item);
                    }
                }
            }
            DataFactory.getInstance().getCommentDao().insertAll(commentList);
            if (EventBus.getDefault().hasSubscriberForEvent(UpdateMessageListEvent.class))
                EventBus.getDefault().post(new UpdateMessageListEvent());
        }

        if ((!AppUtils.isEmptyList(walkList) || !AppUtils.isEmptyList(commentList))) {
            if (EventBus.getDefault().hasSubscriberForEvent(SurveyUpdateEvent.class))
                EventBus.getDefault().post(new SurveyUpdateEvent(tabKey));
        }
    }

    private synchronized void storeForm(FormModel formModel) {
        String txnStatus = formModel.getStatus();

        FormModel existingItem = DataFactory.getInstance().getFormModelDao().getByTabCodeModelAndTraceId(tabKey, formModel.getModelId(), formModel.getFormTraceId());
        long pageTime = existingItem != null ? existingItem.getTxnTime() : DataFactory.getInstance().getFormModelDao().getMinTxnTime(tabKey) - 100;
        formModel.setTxnTime(pageTime);
        if ("tab-form-act-submit-on".equals(tabKey) || "tab-form-act-submit-on".equals(tabKey)) {
            if (existingItem != null && !"PR".equals(txnStatus) &&
                    !"PA".equals(txnStatus) && !"PP".equals(txnStatus) &&
                    !"A".equals(txnStatus) && isActionable(txnStatus)) {
                DataFactory.getInstance().getFormModelDao().deleteByTabCodeModelAndTraceId(tabKey, formModel.getModelId(), formModel.getFormTraceId());
            } else if (existingItem != null && ("PR".equals(txnStatus) || "PA".equals(txnStatus) ||
                    "PP".equals(txnStatus)) && isActionable(txnStatus)) {
                DataFactory.getInstance().getFormModelDao().deleteByTabCodeModelAndTraceId(tabKey, formModel.getModelId(), formModel.getFormTraceId());
            } else {
                DataFactory.getInstance().getFormModelDao().insert(formModel);
            }
        } else if ("X".equals(txnStatus) && isActionable(txnStatus)) {
            if (existingItem != null) {
                DataFactory.getInstance().getFormModelDao().deleteByTabCodeModelAndTraceId(tabKey, formModel.getModelId(), formModel.getFormTraceId());
            }
        } else {
            DataFactory.getInstance().getFormModelDao().insert(formModel);
        }
    }

    private boolean isActionable(String txnStatus) {
        boolean isActionable = true;
        SearchState searchState = SearchState.getInstance(tabKey);
        if (searchState.isActive() && !AppUtils.isEmptyList(searchState.entries) && searchState.entries.contains(new TabInfo(txnStatus)))
            isActionable = false;
        return isActionable;
    }
}
