/*
 * Write-only counterpart of TemplateWeek with the same fields under the same SerializedName keys
 * but only setters, so it is built field by field. Gson would write it using the same keys a
 * TemplateWeek is read from. It has no shiftCount field, so that value never appears in its JSON.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * MobileWeek Data entity draft
 */

public class TemplateWeekDraft implements Serializable {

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
     * The dates are ints, as in TemplateWeek, so a yyyyMMdd date must be set as a number rather
     * than a string.
     */
    @SerializedName("weekStartDate")
    private int weekStartDate;

    @SerializedName("weekEndDate")
    private int weekEndDate;

    @SerializedName("weekInd")
    private int weekInd;


    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setFiscalYear(int fiscalYear) {
        this.fiscalYear = fiscalYear;
    }

    public void setFiscalMonth(int fiscalMonth) {
        this.fiscalMonth = fiscalMonth;
    }

    public void setFiscalWeek(int fiscalWeek) {
        this.fiscalWeek = fiscalWeek;
    }

    public void setWeekStartDate(int weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public void setWeekEndDate(int weekEndDate) {
        this.weekEndDate = weekEndDate;
    }
}
