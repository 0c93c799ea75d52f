package com.valmeza.android.storepulse.project.leadership.events;

/**
 * Posted (sticky) with the first and last day of the period the leadership calendar shows. reload
 * asks the calendar views to redraw; selectToday asks them to pick today.
 */
public class DateRangeEvent {

    private String startDate;
    private String endDate;
    private boolean reload;
    private boolean selectToday;

    public DateRangeEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public boolean isSelectToday() {
        return selectToday;
    }

    public void setSelectToday(boolean selectToday) {
        this.selectToday = selectToday;
    }
}
