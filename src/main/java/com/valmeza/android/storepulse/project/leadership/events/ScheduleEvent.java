package com.valmeza.android.storepulse.project.leadership.events;

import com.valmeza.android.storepulse.project.response.ProjectDataResponse;

/**
 * Posted (sticky) when the leadership calendar loaded the projects of its period; null after a
 * failed load.
 */
public class ScheduleEvent {

    private ProjectDataResponse schedule;

    public ScheduleEvent(ProjectDataResponse schedule) {
        this.schedule = schedule;
    }

    public ProjectDataResponse getSchedule() {
        return schedule;
    }
}
