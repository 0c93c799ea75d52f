/*
 * Loads survey walks and forms for one tab code at a time, from the local walk and form DAOs or
 * from the form service. Each tab has its own store, created on first request, and a listener that
 * refresh calls from a background task. A static timestamp map shared by all stores records a
 * per-tab cutOffTime, taken from the last item of each load, and a lastFetchTime, taken from each
 * server response. The parameter builders read these values to request the next page or only the
 * newest changes. loadItems serves tabs that TabInfo.isSwTab accepts; loadForm serves the rest.
 */
package com.valmeza.android.storepulse.data.feeds;

import android.text.TextUtils;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.model.query.SearchState;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyData;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.models.TabInfo;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SurveyModelStore {
    /**
     * One store per tab code; this class adds entries and never removes them.
     */
    private static HashMap<String, SurveyModelStore> instances;
    /**
     * Keys are tab code, underscore, time name; missing entries read as 0.
     */
    private static HashMap<String, Long> timestamps;

    @UiThread
    public interface SurveyModelListener {
        void onRefreshStarted(boolean fromStart);
        void onItemsLoaded(boolean fromStart, List<? extends SurveyWalk> items);
        void onRefreshFinished(boolean fromStart);
    }

    private String modelKey;
    private SurveyModelListener listener;

    private SurveyModelStore() {
    }

    /**
     * Synchronized so concurrent first calls for one tab code still share a single store.
     */
    public static synchronized SurveyModelStore getInstance(String tabCode) {
        if (instances == null)
            instances = new HashMap<>();
        SurveyModelStore instance = instances.get(tabCode);
        if (instance == null) {
            instance = new SurveyModelStore();
            instance.modelKey = tabCode;
            instances.put(tabCode, instance);
        }
        return instance;
    }

    public SurveyModelStore setListener(SurveyModelListener listener) {
        this.listener = listener;
        return this;
    }

    public void refresh(boolean fromStart) {
        synchronized (this) {
            if (listener != null)
                listener.onRefreshStarted(fromStart);
            // fromStart is the task's only argument, so both callbacks read it back as
            // booleans[0].
            new BaseAsyncTask<Boolean, Void, List<? extends SurveyWalk>>() {

                @Override
                protected List<? extends SurveyWalk> doInBackground(Boolean... booleans) {
                    // For these tabs fromStart becomes flagForce, which bypasses the cache but
                    // does not request latest-only data. For other tabs fromStart becomes
                    // latestFetch in loadForm.
                    if (TabInfo.isSwTab(modelKey))
                        return loadCached(booleans[0]);
                    return loadForm(booleans[0]);
                }

                @Override
                protected void onPostExecuteWithParams(List<? extends SurveyWalk> surveyWalks, Boolean... booleans) {
                    super.onPostExecuteWithParams(surveyWalks, booleans);
                    // The listener is read when the task finishes, so the listener set at that
                    // moment is the one notified.
                    if (listener != null) {
                        listener.onRefreshFinished(booleans[0]);
                        listener.onItemsLoaded(booleans[0], surveyWalks);
                    }
                }
            }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, fromStart);
            if (listener != null)
                listener.onRefreshStarted(fromStart);
        }
    }

    private List<? extends SurveyWalk> loadCached(boolean flagForce) {
        return loadItems(false, flagForce);
    }

    @WorkerThread
    public List<? extends SurveyWalk> loadItems(boolean latestFetch, boolean flagForce) {
        List<? extends SurveyWalk> surveyWalks = null;
        if (!latestFetch && !flagForce) {
            // This tab keeps its rows in the form DAO; every other tab code reads the walk DAO.
            if ("tab-sw-act-on-template".equals(modelKey))
                surveyWalks = DataFactory.getInstance().getFormModelDao().getAllByTabCodeOrderedByTime(modelKey);
            else
                surveyWalks = DataFactory.getInstance().getWalkModelDao().getByTabCode(modelKey);
        } else if (latestFetch) {
            // Seed lastFetchTime from the key without its prefix, if it is not set yet
            if (getTimestamp(modelKey, "lastFetchTime") == 0) {
                // The seed is used only while this tab's own value is still 0. modelKey must have
                // at least eight characters here or substring throws.
                putTimestamp(modelKey, "lastFetchTime", getTimestamp(modelKey.substring(8), "lastFetchTime"));
            }
        }
        if (AppUtils.isEmptyList(surveyWalks)) {
            // Make api call
            SurveyResponse response = null;
            FormService service = ApiClient.createService(ValmezaApplication.getInstance(), FormService.class, SurveyResponse.class, AppUtils.getServerUrl(ValmezaApplication.getInstance()));
            try {
                String operation = "walk";
                String relatedOp;
                // Example: act-on status "C" sends feedForm with retrieveActOnForm, and status "R"
                // sends walk with retrieveActOnWalk. Conduct tabs send walk with
                // retrieveScheduleWalk or retrieveWalk.
                if (TabInfo.isNotConductOrSchedule(modelKey)) {// Act On tab
                    if ("C".equals(TabInfo.getSwStatusCode(modelKey)))
                        operation = "feedForm";
                    relatedOp = "R".equals(TabInfo.getSwStatusCode(modelKey)) ? "retrieveActOnWalk" : "retrieveActOnForm";
                } else {// Conduct tab
                    relatedOp = TabInfo.isScheduleTab(modelKey) ? "retrieveScheduleWalk" : "retrieveWalk";
                }

                response = service.retrieveWalks(operation, relatedOp, buildWalkParams(latestFetch));
            } catch (Exception e) {
                AppLogger.logException("SurveyModelStore", e);
            }
            if (response != null && response.getResponse() != null) {
                SurveyData data = response.getResponse();
                if (data != null) {
                    // lastFetchTime is updated on every non-null response, including latest
                    // fetches, so the next latest fetch asks only for later changes.
                    putTimestamp(modelKey, "lastFetchTime", data.getLastFetchTime());
                    ArrayList<SurveyWalk> walks = data.getWalks();
                    // Save walks to db only if it is fetch older operation
                    if (!latestFetch && !AppUtils.isEmptyList(walks)) {
                        // The last item's time becomes the next page's cutOffTime in
                        // buildWalkParams.
                        putTimestamp(modelKey, "cutOffTime", getItemTime(walks.get(walks.size() - 1)));
                        ArrayList<WalkModel> walkModels = new ArrayList<>();
                        ArrayList<FormModel> formModels = new ArrayList<>();
                        for (int i = 0; i < walks.size(); i++) {
                            SurveyWalk walk = walks.get(i);
                            // Stamping the tab code is what lets the tab-code DAO queries find
                            // these rows later.
                            walk.setTabCode(modelKey);
                            if (walk instanceof WalkModel)
                                walkModels.add((WalkModel) walk);
                            else
                                formModels.add((FormModel) walk);
                        }
                        if (!AppUtils.isEmptyList(walkModels))
                            DataFactory.getInstance().getWalkModelDao().insertAll(walkModels);
                        else if (!AppUtils.isEmptyList(formModels))
                            DataFactory.getInstance().getFormModelDao().insertAll(formModels);
                    }
                    // The server list is returned in every non-null case, including latest fetches
                    // that are not stored.
                    return walks;
                }
            }
            return null;
        } else {
            // A cache hit also moves cutOffTime to the last cached item, so the next forced page
            // continues after it.
            putTimestamp(modelKey, "cutOffTime", getItemTime(surveyWalks.get(surveyWalks.size() - 1)));
        }
        return surveyWalks;
    }

    @WorkerThread
    private List<? extends SurveyWalk> loadForm(boolean latestFetch) {
        List<FormModel> formModels = null;
        if (!latestFetch)
            formModels = DataFactory.getInstance().getFormModelDao().getAllByTabCodeOrderedByTime(modelKey);
        if (AppUtils.isEmptyList(formModels)) {
            // Make api call
            SurveyResponse response = null;
            FormService service = ApiClient.createService(ValmezaApplication.getInstance(), FormService.class, SurveyResponse.class, AppUtils.getServerUrl(ValmezaApplication.getInstance()));
            try {
                response = service.retrieveForm(TabInfo.isActOnTab(modelKey) ? "retrieveActOnForm" : "retrieveForm", buildFormParams());
            } catch (Exception e) {
                AppLogger.logException("SurveyModelStore", e);
            }
            if (response != null && response.getResponse() != null) {
                SurveyData data = response.getResponse();
                if (data != null) {
                    putTimestamp(modelKey, "lastFetchTime", data.getLastFetchTime());
                    ArrayList<SurveyWalk> walks = data.getWalks();
                    List<RspComment> messages = data.getComments();
                    // Marking Messages unread
                    if (!AppUtils.isEmptyList(walks) && !AppUtils.isEmptyList(messages)) {
                        String operator;
                        for (int i = 0; i < walks.size(); i++) {
                            for (int j = 0; j < messages.size(); j++) {
                                // A walk and a comment match on trace id, with the walk's id
                                // parsed as a long. A match from another user with status "N" adds
                                // that comment's main id to the walk's pending ids.
                                if (Long.parseLong(walks.get(i).getFormTraceId()) == messages.get(j).getFormTraceId()) {
                                    operator = AppUtils.getUserId();
                                    if (!operator.equals(messages.get(j).getUserId()) && "N".equals(messages.get(j).getMessageStatus())) {
                                        walks.get(i).addPendingId(messages.get(j).getMsgMainId() + "");
                                    }
                                }
                            }
                        }
                    }
                    // /Marking Messages unread
                    // Save forms to db
                    if (!AppUtils.isEmptyList(walks)) {
                        // As with walks, the last form's time sets the cut-off for the next page.
                        putTimestamp(modelKey, "cutOffTime", getItemTime(walks.get(walks.size() - 1)));
                        ArrayList<FormModel> forms = new ArrayList<>();
                        for (int i = 0; i < walks.size(); i++) {
                            SurveyWalk walk = walks.get(i);
                            walk.setTabCode(modelKey);
                            forms.add((FormModel) walk);
                        }
                        DataFactory.getInstance().getFormModelDao().insertAll(forms);
                    }
                    return walks;
                }
            }
            return null;
        } else {
            putTimestamp(modelKey, "cutOffTime", getItemTime(formModels.get(formModels.size() - 1)));
        }
        return formModels;
    }

    /**
     * A latest fetch sends cutOffTime 0, zero records and the latest-fetch flag with lastFetch.
     * Otherwise it sends the stored cut-off and 20 records.
     */
    private HashMap<String, String> buildWalkParams(boolean latestFetch) {
        ValmezaApplication context = ValmezaApplication.getInstance();

        SearchState state = SearchState.getInstance(modelKey);
        // Search dates are sent as yyyyMMdd; a formatting failure falls back to Date.toString.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(context));
        params.put("userId", AppUtils.getUserId());
        params.put("profileId", AppUtils.getProfileId());
        params.put("departmentId", AppUtils.getDeptId());
        params.put("storeId", AppUtils.getUnitId());
        params.put("unitId", AppUtils.getUnitId());
        params.put("cutOffTime", String.valueOf(getTimestamp(modelKey, "cutOffTime")));
        params.put("noOfRecords", "20");
        if (latestFetch) {
            params.put("noOfRecords", String.valueOf(0));
            params.put("cutOffTime", String.valueOf(0));
        } else {
            params.put("cutOffTime", String.valueOf(getTimestamp(modelKey, "cutOffTime")));
            params.put("noOfRecords", "20");
        }
        // walkStartDate is used for act-on tabs with status "R" and for conduct tabs that are not
        // schedule tabs; all other tabs sort by creationTime.
        params.put("sortBy", TabInfo.isNotConductOrSchedule(modelKey) && "R".equals(TabInfo.getSwStatusCode(modelKey))
                || !TabInfo.isNotConductOrSchedule(modelKey) && !TabInfo.isScheduleTab(modelKey) ? "walkStartDate" : "creationTime");
        params.put("sortOrder", "D");
        params.put("langCode", AppUtils.getLangCode());
        params.put("authToken", AppUtils.getAuthToken(context));

        // Act-on tabs add category, time zone and model type; conduct tabs add the claim flag and
        // the long time zone.
        if (TabInfo.isNotConductOrSchedule(modelKey))// Act On Tab
        {
            params.put("txnCategory", TabInfo.getSwStatusCode(modelKey));
            params.put("timeZone", AppUtils.getTimeZone());
            params.put("modelType", "W");
        } else {// Conduct Tab
            params.put("claimFlag", "N");
            params.put("timeZoneLong", AppUtils.getTimeZoneLong());
        }

        // Search params
        if (state.isActive()) {
            if (!TextUtils.isEmpty(state.sortField))
                params.put("title", state.sortField);
            if (!TabInfo.isNotConductOrSchedule(modelKey))
                params.put("viewType", state.label);
            if (!TextUtils.isEmpty(state.category))
                params.put("description", state.category);
            if (state.surveyType != null)
                params.put("walkType", state.surveyType.getModelId());
            if (state.startDate != null) {
                try {
                    params.put("startDate", sdf.format(state.startDate));
                } catch (Exception e) {
                    AppLogger.logException("SurveyModelStore", e);
                    params.put("startDate", state.startDate.toString());
                }
            }
            if (state.endDate != null) {
                try {
                    params.put("endDate", sdf.format(state.endDate));
                } catch (Exception e) {
                    AppLogger.logException("SurveyModelStore", e);
                    params.put("endDate", state.endDate.toString());
                }
            }
            if (state.entries != null) {
                String ratings = AppUtils.joinStatusIds(state.entries);
                if (!TextUtils.isEmpty(ratings))
                    params.put("status", ratings);
            }
        }

        if (latestFetch) {
            // Put latestFetch params
            params.put("latestFetch", Constants.LATEST_FETCH_FLAG);
            // Sends the stored last-fetch time, which may have been seeded in loadItems from the
            // shorter key.
            params.put("lastFetch", String.valueOf(getTimestamp(modelKey,  "lastFetchTime")));
        }
        return params;
    }

    private HashMap<String, String> buildFormParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(ValmezaApplication.getInstance()));
        params.put("authToken", AppUtils.getAuthToken(ValmezaApplication.getInstance()));
        params.put("timeZone", AppUtils.getTimeZone());
        params.put("langCode", AppUtils.getLangCode());
        params.put("txnCategory", TabInfo.getFormStatusCode(modelKey));
        params.put("noOfRecord", "20");
        params.put("sortBy", "creationTime");
        params.put("sortOrder", "D");
        // Forms always page from the stored cut-off, which starts at 0 for a tab that has no
        // stored value.
        params.put("cutOffTime", String.valueOf(getTimestamp(modelKey, "cutOffTime")));
        params.put("userId", AppUtils.getUserId());
        // The tab id is sent as the tab's priority.
        params.put("tabId", String.valueOf(TabInfo.getTabPriority(modelKey)));
        params.put("storeId", AppUtils.getUnitId());
        params.put("profileId", AppUtils.getProfileId());
        params.put("departmentId", AppUtils.getDeptId());
        if (TabInfo.isActOnTab(modelKey))
            params.put("unitId", AppUtils.getUnitId());

        // Search params
        SearchState state = SearchState.getInstance(modelKey);
        if (state.isActive()) {
            if (!TextUtils.isEmpty(state.sortField))
                params.put("modelName", state.sortField);
            if (!TextUtils.isEmpty(state.category))
                params.put("modelDescription", state.category);
            if (state.entries != null) {
                String ratings = AppUtils.joinStatusIds(state.entries);
                if (!TextUtils.isEmpty(ratings))
                    params.put("status", ratings);
            }
        }
        return params;
    }

    public static synchronized void putTimestamp(String tagKey, String timeKey, long timeStamp) {
        if (timestamps == null)
            timestamps = new HashMap<>();
        // Example: tab code "T" and time key "cutOffTime" are stored under "T_cutOffTime".
        timestamps.put(tagKey + "_" + timeKey, timeStamp);
    }

    /**
     * Returns 0 for an unknown key or when nothing has been stored yet, and loadItems treats 0 as
     * unset.
     */
    public static synchronized long getTimestamp(String tagKey, String timeKey) {
        if (timestamps != null) {
            Long timestamp = timestamps.get(tagKey + "_" + timeKey);
            return timestamp == null ? 0 : timestamp;
        } else {
            return 0;
        }
    }

    private long getItemTime(SurveyWalk walk) {
        // Forms report their last fetched time and walks their cut-off time; any other type yields
        // 0.
        return walk instanceof FormModel ? ((FormModel) walk).getLastFetchedTime() : (walk instanceof WalkModel ? ((WalkModel) walk).getCutOffTime() : 0);
    }
}
