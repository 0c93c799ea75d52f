/*
 * Contract for a component that holds holiday hour rows: it takes a date with its display text and
 * weekly contracted hours, hands the rows back, validates them and redraws its table.
 */
package com.valmeza.android.storemanager.requests.model;

import com.valmeza.android.storemanager.requestcalendar.model.RSMHoursDetails;

import java.util.List;

public interface HolidayHoursInterface {

    boolean validateHolidayData();
    void setDate(String date,String uiStringDate);
    void setHolidayHrsData(List<RSMHoursDetails> holidayHours );
    List<RSMHoursDetails> getHolidayHrsData();
    void refreshTable();
    void setWeeklyContractedHrs(float contractedHrs);
}
