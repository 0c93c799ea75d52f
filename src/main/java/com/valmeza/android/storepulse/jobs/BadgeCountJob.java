package com.valmeza.android.storepulse.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.dataservices.MessagingService;
import com.valmeza.android.storepulse.events.BadgeEvent;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class BadgeCountJob extends Job {
    private static final String TAG = DeleteMessageJob.class.getSimpleName();


    public BadgeCountJob() {
        super(new Params(500).requireNetwork().groupBy(TAG));
    }

    @Override
    public void onRun() throws Throwable {
        ValmezaApplication context = ValmezaApplication.getInstance();
        MessagingService service;
        ArrayList<Integer> unreadMsgIds = new ArrayList<>();

        String response = null;
        service = ApiClient.createService(context, MessagingService.class, AppUtils.getServerUrl(context));

        HashMap<String, String> filterMap = new HashMap<>();
        filterMap.put("domainId", AppUtils.getDomainId(context));
        filterMap.put("messageType", "PROJECTEXTRACT");
        filterMap.put("timeZoneLong", AppUtils.getTimeZoneLong());
        filterMap.put("profileId", AppUtils.getProfileId());
        filterMap.put("deptId", AppUtils.getDeptId());
        filterMap.put("unitCategory", AppUtils.getUnitCategory());
        filterMap.put("userId", AppUtils.getUserId());
        filterMap.put("projectCriteria", "C");
        filterMap.put("authToken", AppUtils.getAuthToken(context));
        filterMap.put("storeCriteria", "M");
        filterMap.put("storeId", AppUtils.getUnitId());
        filterMap.put("selectedDates", TaskFilter.getInstance("messaging").getDateRangeString());
        filterMap.put("langCode", AppUtils.getLangCode());
        filterMap.put("viewType", AppUtils.getSessionMode());
        try {
            response = service.getUnreadMsgCount(filterMap);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }

        JSONObject jsonObject = new JSONObject(response);
        jsonObject = jsonObject.optJSONObject("response");
        if (jsonObject != null) {
            JSONArray ids = jsonObject.optJSONArray("unreadMsgIds");
            if (ids != null && ids.length() > 0) {
                for (int i = 0; i < ids.length(); i++) {
                    unreadMsgIds.add(ids.getInt(i));
                }
            }
        }
        postBadgeCount(unreadMsgIds.size());
    }

    private void postBadgeCount(int count) {
        BadgeEvent event = new BadgeEvent();
        event.setCount(count);
        event.setPosition(LandingActivity.messagingTab);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
