package com.valmeza.android.storemanager.schedule.abovestore.callback;

import com.valmeza.android.storemanager.schedule.abovestore.model.RSMDistMgrScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;

import java.util.List;
import java.util.Map;

/**
 * The interface Above store schedule callback.
 */
public interface AboveStoreScheduleCallback {
	
	/**
	 * On context loaded.
	 *
	 * @param rsmDistMgrScheduleContextData the rsm dist mgr schedule context data
	 */
	void onContextLoaded(RSMDistMgrScheduleContextData rsmDistMgrScheduleContextData);
	
	/**
	 * On contexts loaded.
	 *
	 * @param idxedScheduleContext the idxed schedule context
	 */
	void onContextsLoaded( final Map<String, RSMDistMgrScheduleContextData> idxedScheduleContext);
	
	/**
	 * On alerts loaded.
	 *
	 * @param alertsIndexedByStore the alerts indexed by store
	 */
	void onAlertsLoaded(final Map<String, List<RSMAlertReportsData>> alertsIndexedByStore);
	
	/**
	 * On store state changed.
	 *
	 * @param message the message
	 * @param status  the status
	 */
	void onStoreStateChanged(String message, boolean status);

	/**
	 * On publish state changed.
	 *
	 * @param message the message
	 * @param status  the status
	 */
	void onPublishStateChanged(String message, boolean status);
}
