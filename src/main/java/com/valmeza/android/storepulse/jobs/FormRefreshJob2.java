/*
 * Refreshes one survey or form tab from SurveyModelStore and reconciles each item with the local
 * walk or form tables. onRun does work only while the SURVEY_UPDATE flag is set, and loads items
 * only once the tab has a positive lastFetchTime. Unless the job is one-shot, it then queues a
 * copy of itself delayed by the shared timeoutSeconds, so the chain keeps running until the flag
 * clears. The tab code is formKey without its first eight characters. Each item keeps its stored
 * transaction time or gets one below the tab's minimum, and is then inserted or deleted by rules
 * that depend on tab code, status and the tab's active search.
 */
package com.valmeza.android.storepulse.jobs;

import com.path.android.jobqueue.Params;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.data.feeds.SurveyModelStore;
import com.valmeza.android.storepulse.model.query.SearchState;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.models.TabInfo;
import com.valmeza.android.storepulse.project.ui.FlagStore;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FormRefreshJob2 extends BaseRefreshJob {
    /**
     * Must be at least eight characters long; otherwise substring(8) throws, and onRun logs the
     * exception.
     */
    private String formKey;
    private boolean oneShot = false;

    /**
     * Delayed form with priority 500. It shares a group name with the other constructor, so jobs
     * of both kinds run one at a time.
     */
    public FormRefreshJob2(String formKey, long timeout) {
        super(new Params(500)
                .requireNetwork()
                .groupBy("FormRefreshJob")
                .delayInMs(TimeUnit.SECONDS.toMillis(timeout)));

        this.formKey = formKey;
    }

    /**
     * Immediate form with priority 1000 and no delay; passing true for oneShot stops the re-queue
     * in onRun.
     */
    public FormRefreshJob2(String formKey, boolean oneShot) {
        super(new Params(1000)
                .requireNetwork()
                .groupBy("FormRefreshJob"));

        this.formKey = formKey;
        this.oneShot = oneShot;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        AppLogger.debug("FormRefreshJob", "onAdded");
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        if(FlagStore.getInstance().isFlagSet("SURVEY_UPDATE")) {
            try {
                // Calls this class's own loadTimeout, not the private static one in
                // BaseRefreshJob, and only once the tab has a recorded fetch time above zero.
                if(SurveyModelStore.getTimestamp(formKey.substring(8), "lastFetchTime") > 0) {
                    loadTimeout();
                }
            } catch (Exception e) {
                AppLogger.logException("FormRefreshJob", e);
            } finally {
                // Runs even after an exception. The flag is checked again so clearing it ends the
                // chain, and the copy uses the delayed constructor, so it is never one-shot.
                if (!oneShot && FlagStore.getInstance().isFlagSet("SURVEY_UPDATE")) {
                    ValmezaApplication.getInstance().getJobManager().addJob(new FormRefreshJob2(formKey, timeoutSeconds));
                }
            }
        }
        AppLogger.debug("FormRefreshJob", "onRun ended");
    }

    private void loadTimeout() {
        // An empty result leaves the tables untouched and posts no event.
        List<? extends SurveyWalk> modelWrappers = SurveyModelStore.getInstance(formKey).loadItems(true, false);

        if (!AppUtils.isEmptyList(modelWrappers)) {
            for (SurveyWalk w : modelWrappers) {
                // Stamps each item with the same tab code the DAO lookups below use as a key.
                w.setTabCode(formKey.substring(8));
                if (w instanceof WalkModel) {
                    saveSurveyItem((WalkModel) w);
                } else {
                    // Any item that is not a WalkModel is cast to FormModel, so another SurveyWalk
                    // type would throw ClassCastException.
                    saveFormItem((FormModel) w);
                }
            }

            // The event carries only the tab code and is posted only when someone subscribes.
            if (EventBus.getDefault().hasSubscriberForEvent(
                    com.valmeza.android.storepulse.events.SurveyUpdateEvent.class)) {
                EventBus.getDefault().post(
                        new com.valmeza.android.storepulse.events.SurveyUpdateEvent(
                                formKey.substring(8)));
            }
        }
    }

    private void saveSurveyItem(WalkModel item) {
        String nextStatus = item.getStatus();
        final WalkModel storeItem = DataFactory.getInstance().getWalkModelDao().getWalkModel(
                formKey.substring(8),
                item.getModelId(),
                item.getFormTraceId());
        final long txnTime;

        // An existing row keeps its transaction time. A new item gets the tab's minimum minus 100,
        // so a minimum of 5000 gives 4900, the smallest value in the tab.
        if (storeItem != null) {
            txnTime = storeItem.getTxnTime();
        } else {
            txnTime = DataFactory.getInstance().getWalkModelDao().getMinTxnTime(formKey.substring(8)) - 100;
        }

        item.setTxnTime(txnTime);

        if ("tab-sw-act-on".equals(formKey.substring(8)) || "tab-sw-act-on-template".equals(formKey.substring(8))) {
            // Together the first two branches delete the stored row whenever one exists, the
            // status is anything but A, and isAllowedStatus passes. For example, PR with no active
            // search deletes the row, while A is inserted.
            if (storeItem != null && !"PR".equals(nextStatus) && !"PA".equals(nextStatus) && !"PP".equals(nextStatus) && !"A".equals(nextStatus) && isAllowedStatus(nextStatus)) {
                DataFactory.getInstance().getWalkModelDao().deleteByKeys(formKey.substring(8),
                        item.getModelId(),
                        item.getFormTraceId());
            } else if (storeItem != null && ("PR".equals(nextStatus) || "PA".equals(nextStatus) || "PP".equals(nextStatus)) && isAllowedStatus(nextStatus)) {
                DataFactory.getInstance().getWalkModelDao().deleteByKeys(formKey.substring(8),
                        item.getModelId(),
                        item.getFormTraceId());
            } else {
                DataFactory.getInstance().getWalkModelDao().insert(item);
            }
        } else if ("tab-sw-conduct".equals(formKey.substring(8))) {
            // On the conduct tab only WD, X or A remove an existing row; any other status, or one
            // the active search filters on, is inserted.
            if (storeItem != null && ("WD".equals(nextStatus) || "X".equals(nextStatus) || "A".equals(nextStatus)) && isAllowedStatus(nextStatus)) {
                DataFactory.getInstance().getWalkModelDao().deleteByKeys(formKey.substring(8), item.getModelId(), item.getFormTraceId());
            } else {
                DataFactory.getInstance().getWalkModelDao().insert(item);
            }
        } else {
            DataFactory.getInstance().getWalkModelDao().insert(item);
        }
    }

    /**
     * Uses the same time rule as saveSurveyItem, and the submit tab follows the act-on delete
     * rule. On other tabs, status X that passes isAllowedStatus deletes an existing row and is
     * never inserted, even when no row exists.
     */
    private synchronized void saveFormItem(FormModel item) {
        String nextStatus = item.getStatus();
        final FormModel storeItem = DataFactory.getInstance().getFormModelDao().getByTabCodeModelAndTraceId(
                formKey.substring(8),
                item.getModelId(),
                item.getFormTraceId());
        final long txnTime;

        if (storeItem != null) {
            txnTime = storeItem.getTxnTime();
        } else {
            txnTime = DataFactory.getInstance().getFormModelDao().getMinTxnTime(formKey.substring(8)) - 100;
        }

        item.setTxnTime(txnTime);
        if ("tab-form-act-submit-on".equals(formKey.substring(8)) || "tab-form-act-submit-on".equals(formKey.substring(8))) {
            if (storeItem != null && !"PR".equals(nextStatus) && !"PA".equals(nextStatus) && !"PP".equals(nextStatus) && !"A".equals(nextStatus) && isAllowedStatus(nextStatus)) {
                DataFactory.getInstance().getFormModelDao().deleteByTabCodeModelAndTraceId(formKey.substring(8), item.getModelId(), item.getFormTraceId());
            } else if (storeItem != null && ("PR".equals(nextStatus) || "PA".equals(nextStatus) || "PP".equals(nextStatus)) && isAllowedStatus(nextStatus)) {
                DataFactory.getInstance().getFormModelDao().deleteByTabCodeModelAndTraceId(formKey.substring(8), item.getModelId(), item.getFormTraceId());
            } else {
                DataFactory.getInstance().getFormModelDao().insert(item);
            }
        } else if ("X".equals(nextStatus) && isAllowedStatus(nextStatus)) {
            if (storeItem != null) {
                DataFactory.getInstance().getFormModelDao().deleteByTabCodeModelAndTraceId(formKey.substring(8),
                        item.getModelId(), item.getFormTraceId());
            }
        } else {
            DataFactory.getInstance().getFormModelDao().insert(item);
        }
    }

    /**
     * True unless the tab's search is active with a non-empty entry list containing a TabInfo
     * built from this status. A status the user is filtering on is therefore inserted instead of
     * deleted.
     */
    private boolean isAllowedStatus(String status) {
        SearchState state = SearchState.getInstance(formKey.substring(8));
        return !state.isActive() || AppUtils.isEmptyList(state.entries) || !state.entries.contains(new TabInfo(status));
    }
}
