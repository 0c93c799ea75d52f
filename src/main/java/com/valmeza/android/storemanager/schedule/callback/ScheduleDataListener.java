package com.valmeza.android.storemanager.schedule.callback;

import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleAdvListData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSevereAlertData;

import java.util.List;

/* Listener for schedule data retrieval */
public interface ScheduleDataListener {

    /**
     * To run on error
     *
     * @param errorMessage Error message to be displayed
     */
    void onError(String errorMessage);


    /**
     * To run on stored schedule context data loaded
     *
     * @param schContextData Stored schedule context data
     */
    void onContextLoaded(RSMScheduleContextData schContextData);

    /**
     * To run on schedule core data loaded
     *
     * @param schedCoreData Schedule core data
     */
    void onCoreDataLoaded(RSMScheduleCoreData schedCoreData);

    /**
     * To run on advance list loaded
     *
     * @param advListData Schedule advance list data
     */
    void onAdvListLoaded(List<RSMScheduleAdvListData> advListData);


    /**
     * To run on current schedule context updated
     *
     * @param schContextData updated current schedule context data
     */
    void onContextSaved(RSMScheduleContextData schContextData);

    /**
     * To run on Severe Alert loaded
     *
     * @param alertList List of RSM SevereAlert objects
     */
    void onSevereAlertsLoaded(List<RSMSevereAlertData> alertList);

    /**
     * To run on Alert Reports loaded
     *
     * @param reportAlertList List of RSM AlertReports objects
     */
    void onAlertReportsLoaded(List<RSMAlertReportsData> reportAlertList);

    /**
     * To run when a daily or weekly undo has finished
     *
     * @param message Message of the server's answer, to be displayed
     */
    void onUndoCompleted(String message);
}
