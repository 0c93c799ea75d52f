/*
 * Holds the header figures for one associate's exception view: five counts of exception entries
 * and two weekly totals, all read once from the weekly punch summary of an RSMTimeCardListModel.
 * The constructor fills each count by passing one exception list to getSizeIfNotEmpty, so a list
 * that CommonUtils.isCollectionEmpty reports as empty gives 0. It then copies the amount and pay
 * duration as they stand. After construction the fields are plain snapshots of primitive values;
 * later changes to the summary are not seen, and the setters can overwrite any of them.
 */
package com.valmeza.android.storemanager.timecard.phone.model;

import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class ExceptionMgmtHeaderData implements Serializable {
    private int violationCount;
    private int errorsCount;
    private int reviewWaringCount;
    private int unSchAbsCount;
    private int unSchWorkCount;
    private double totalAmount, totalDuration;

    /**
     * Every line dereferences the model's summary, so it must be non-null. violationCount is taken
     * from the missed-punch list, since there is no separate violation list. For example, three
     * missed punches and an empty warnings list give violationCount 3 and reviewWaringCount 0.
     */
    public ExceptionMgmtHeaderData(RSMTimeCardListModel timeCardListModel) {
        violationCount = getSizeIfNotEmpty(timeCardListModel.getRsmAssociateWeeklyPunchSummaryData().getMissedPunchesList());
        errorsCount = getSizeIfNotEmpty(timeCardListModel.getRsmAssociateWeeklyPunchSummaryData().getErrorsList());
        reviewWaringCount = getSizeIfNotEmpty(timeCardListModel.getRsmAssociateWeeklyPunchSummaryData().getWarningsList());
        unSchAbsCount = getSizeIfNotEmpty(timeCardListModel.getRsmAssociateWeeklyPunchSummaryData().getUnschAbsencesList());
        unSchWorkCount = getSizeIfNotEmpty(timeCardListModel.getRsmAssociateWeeklyPunchSummaryData().getUnschWorksList());
        // Both totals are copied as doubles without rounding; totalDuration takes the value of
        // getPayDurationDec.
        totalAmount = timeCardListModel.getRsmAssociateWeeklyPunchSummaryData().getTotalAmount();
        totalDuration = timeCardListModel.getRsmAssociateWeeklyPunchSummaryData().getPayDurationDec();

    }

    /**
     * Returns the list's size, or 0 when CommonUtils.isCollectionEmpty reports the list as empty.
     * It is static because it reads no instance state.
     */
    private static int getSizeIfNotEmpty(List<RSMExceptionsBasicDTOData> rsmExceptionsBasicDTODataList) {
        if (!CommonUtils.isCollectionEmpty(rsmExceptionsBasicDTODataList)) {
            return rsmExceptionsBasicDTODataList.size();
        } else {
            return 0;
        }
    }

    public int getViolationCount() {
        return violationCount;
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }

    public int getErrorsCount() {
        return errorsCount;
    }

    public void setErrorsCount(int errorsCount) {
        this.errorsCount = errorsCount;
    }

    public int getReviewWaringCount() {
        return reviewWaringCount;
    }

    public void setReviewWaringCount(int reviewWaringCount) {
        this.reviewWaringCount = reviewWaringCount;
    }

    public int getUnSchAbsCount() {
        return unSchAbsCount;
    }

    public void setUnSchAbsCount(int unSchAbsCount) {
        this.unSchAbsCount = unSchAbsCount;
    }

    public int getUnSchWorkCount() {
        return unSchWorkCount;
    }

    public void setUnSchWorkCount(int unSchWorkCount) {
        this.unSchWorkCount = unSchWorkCount;
    }


    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(double totalDuration) {
        this.totalDuration = totalDuration;
    }
}
