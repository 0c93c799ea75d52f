package com.valmeza.android.storemanager.schedule.callback;

import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;

/* Listener for schedule context updates */
public interface ScheduleContextListener {

    /**
     * To run when schedule context is updated
     *
     * @param updatedContextData Updated schedule context data
     */
    void onContextUpdated(RSMScheduleContextData updatedContextData);

}
