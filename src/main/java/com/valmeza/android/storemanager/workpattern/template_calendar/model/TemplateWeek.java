/*
 * Gson fills one template week from JSON through the SerializedName keys, and the adapters read it
 * to draw week rows. The start and end dates are yyyyMMdd integers, a templateId of zero disables
 * the schedule tap, and a blank templateName shows a placeholder. Because the class is
 * Serializable, the row click can put the whole week into a Bundle.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * MobileWeek Data entity
 */

public class TemplateWeek implements Serializable {

    @SerializedName("templateId")
    private int templateId;

    @SerializedName("templateName")
    private String templateName;

    @SerializedName("fiscalYear")
    private int fiscalYear;

    @SerializedName("fiscalMonth")
    private int fiscalMonth;

    @SerializedName("fiscalWeek")
    private int fiscalWeek;

    /**
     * Turned into a string and parsed as yyyyMMdd for display, and compared as a number when a
     * month's weeks are sorted.
     */
    @SerializedName("weekStartDate")
    private int weekStartDate;

    @SerializedName("weekEndDate")
    private int weekEndDate;

    @SerializedName("weekInd")
    private int weekInd;

    /**
     * Has no SerializedName annotation but has a setter, so callers can fill it after parsing; the
     * week row chooses its schedule icon colour from this count.
     */
    private int shiftCount;

    public int getShiftCount() {
        return shiftCount;
    }

    public void setShiftCount(int shiftCount) {
        this.shiftCount = shiftCount;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getFiscalYear() {
        return fiscalYear;
    }

    public int getFiscalMonth() {
        return fiscalMonth;
    }

    public int getFiscalWeek() {
        return fiscalWeek;
    }

    public int getWeekStartDate() {
        return weekStartDate;
    }

    public int getWeekEndDate() {
        return weekEndDate;
    }


    public int getWeekInd() {
        return weekInd;
    }
}
