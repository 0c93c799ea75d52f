/*
 * Builds one employee row of a time card list by joining profile data from RSMSchActiveUsersData
 * with that employee's RSMAssociateWeeklyPunchSummaryData. The main constructor copies the profile
 * fields and keeps a reference to the summary. getStatusImage then turns each of five exception
 * lists into a triangle icon, and the signed and audit icons are derived from the summary's sign
 * status and edit counts. The copy constructor reuses the source's summary reference and exception
 * icons, but recomputes the signed and audit icons from that shared summary. Every icon field
 * holds a drawable resource id, and 0 means no icon.
 */
package com.valmeza.android.storemanager.timecard.phone.model;

import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RSMTimeCardListModel extends RSMTimeCardBaseModel implements Serializable {
    /**
     * These icon ids are computed once, at construction. Replacing the summary later through
     * setRsmAssociateWeeklyPunchSummaryData does not refresh them.
     */
    private int violationImageResId = 0;
    private int reviewWarningImageResId = 0;
    private int errorsImageResId = 0;
    private int unSchAbsImageResId = 0;
    private int unSchWorkImageResId = 0;
    /**
     * Held by reference, not copied: the copy constructor and ExceptionMgmtHeaderData both read
     * this same object.
     */
    private RSMAssociateWeeklyPunchSummaryData rsmAssociateWeeklyPunchSummaryData;

    /**
     * Both arguments must be non-null, because their getters are called unconditionally. The
     * summary is stored before the icon steps below, since each of those steps reads it through
     * the field.
     */
    public RSMTimeCardListModel(RSMSchActiveUsersData schActiveUsersData, RSMAssociateWeeklyPunchSummaryData rsmAssociateWeeklyPunchSummaryData, boolean isHeader) {
        setPersonId(schActiveUsersData.getPersonId());
        setHomeDeptId(schActiveUsersData.getHomeDeptId());
        setPrimaryStaffGroupId(schActiveUsersData.getPrimaryStaffGroupId());
        setJobCode(schActiveUsersData.getJobCode());
        setEmpType(schActiveUsersData.getEmpType());
        setProfileImageURL(schActiveUsersData.getProfileImageURL());
        setEmployeeId(schActiveUsersData.getEmployeeId());
        setDisplayName(schActiveUsersData.getDisplayName());
        setLastName(schActiveUsersData.getLastName());
        setFirstName(schActiveUsersData.getFirstName());
        setMiddleName(schActiveUsersData.getMiddleName());
        setDateOfHire(schActiveUsersData.getDateOfHire());
        setPerformanceRating(schActiveUsersData.getPerformanceRating());
        setGenderCd(schActiveUsersData.getGenderCd());
        this.rsmAssociateWeeklyPunchSummaryData = rsmAssociateWeeklyPunchSummaryData;
        this.violationImageResId = getStatusImage(this.rsmAssociateWeeklyPunchSummaryData.getMissedPunchesList());
        this.reviewWarningImageResId = getStatusImage(this.rsmAssociateWeeklyPunchSummaryData.getWarningsList());
        this.errorsImageResId = getStatusImage(this.rsmAssociateWeeklyPunchSummaryData.getErrorsList());
        this.unSchAbsImageResId = getStatusImage(this.rsmAssociateWeeklyPunchSummaryData.getUnschAbsencesList());
        this.unSchWorkImageResId = getStatusImage(this.rsmAssociateWeeklyPunchSummaryData.getUnschWorksList());
        setTimeCardSignedImageResId(getSignedImageResId(this.rsmAssociateWeeklyPunchSummaryData));
        setTimeCardAuditImageResId(getAuditImageResId(this.rsmAssociateWeeklyPunchSummaryData));
        setTimecardSignStatus(this.rsmAssociateWeeklyPunchSummaryData.getTimecardSignStatus());
        setTimecardOtherSignStatus(this.rsmAssociateWeeklyPunchSummaryData.getTimecardOtherSignStatus());
        setHeader(isHeader);
    }

    /**
     * Sorts a list of exceptions by review status: entries marked R go to rw, entries marked N go
     * to nsl, and any other status is ignored. Only the sizes of the two sub-lists decide the
     * result.
     */
    private int getStatusImage(List<RSMExceptionsBasicDTOData> list) {
        if (!CommonUtils.isCollectionEmpty(list)) {
            List<RSMExceptionsBasicDTOData> nsl = new ArrayList<>();
            List<RSMExceptionsBasicDTOData> rw = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each entry needs a non-null review status, because equals is called on it.
                if (list.get(i).getReviewStatus().equals("R")) {
                    rw.add(list.get(i));
                } else if (list.get(i).getReviewStatus().equals("N")) {
                    nsl.add(list.get(i));
                }
            }
            // Mixed statuses take priority. One R entry and two N entries give the orange
            // triangle, only R entries give green, and only N entries give red.
            if (rw.size() > 0 && nsl.size() > 0) {
                return R.drawable.rsm_triangle_orange_right;
            } else if (rw.size() > 0) {
                return R.drawable.rsm_triangle_green_right;
            } else if (nsl.size() > 0) {
                return R.drawable.rsm_triangle_red_right;
            }
        }
        // Reached for an empty list, or when no entry has status R or N, for example a list whose
        // entries all carry some other status.
        return 0;
    }

    /**
     * Maps the self sign status to an icon: U, S and ES each have their own drawable. A status
     * that CommonUtils.isNullOrBlank flags, or any other code, gives 0.
     */
    private int getSignedImageResId(RSMAssociateWeeklyPunchSummaryData rsmAssociateWeeklyPunchSummaryData) {
        String timecardSignStatus = rsmAssociateWeeklyPunchSummaryData.getTimecardSignStatus();
        if (!CommonUtils.isNullOrBlank(timecardSignStatus)) {
            switch (timecardSignStatus) {
                case "U":
                    return R.drawable.rsm_self_unsigned_timecard;
                case "S":
                    return R.drawable.rsm_self_signed_timecard;
                case "ES":
                    return R.drawable.rsm_self_edited_timecard;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * The checks run in a fixed order and the first match wins. Any non-blank all-edits-approved
     * value gives the checked clipboard, even when the unapproved or disapproved counts are
     * positive. Otherwise a positive unapproved count gives the plain clipboard, and after that a
     * positive disapproved count gives the blue x. For example, 2 unapproved and 1 disapproved
     * edits with a blank approval value give the plain clipboard.
     */
    private int getAuditImageResId(RSMAssociateWeeklyPunchSummaryData rsmAssociateWeeklyPunchSummaryData) {
        if (!CommonUtils.isNullOrBlank(rsmAssociateWeeklyPunchSummaryData.getAllEditsApprov())) {
            return R.drawable.rsm_clipboardcheck;
        } else if (rsmAssociateWeeklyPunchSummaryData.getUnapprovEdits() > 0) {
            return R.drawable.rsm_clipboard;
        } else if (rsmAssociateWeeklyPunchSummaryData.getDisapprovEdits() > 0) {
            return R.drawable.rsm_xblue; //Blue
        }
        return 0;
    }

    /**
     * Makes a shallow copy of src. The signed and audit icons are recomputed from the shared
     * summary rather than copied, so the summary must be non-null. The two sign status strings are
     * not set here and stay null in the copy.
     */
    public RSMTimeCardListModel(RSMTimeCardListModel src) {
        // This must be assigned before the icon calls at the end, because they read this field
        // rather than src.
        this.rsmAssociateWeeklyPunchSummaryData = src.rsmAssociateWeeklyPunchSummaryData;
        this.violationImageResId = src.violationImageResId;
        this.reviewWarningImageResId = src.reviewWarningImageResId;
        this.errorsImageResId = src.errorsImageResId;
        this.unSchAbsImageResId = src.unSchAbsImageResId;
        this.unSchWorkImageResId = src.unSchWorkImageResId;

        setPersonId(src.getPersonId());
        setHomeDeptId(src.getHomeDeptId());
        setPrimaryStaffGroupId(src.getPrimaryStaffGroupId());
        setJobCode(src.getJobCode());
        setEmpType(src.getEmpType());
        setProfileImageURL(src.getProfileImageURL());
        setEmployeeId(src.getEmployeeId());
        setDisplayName(src.getDisplayName());
        setLastName(src.getLastName());
        setFirstName(src.getFirstName());
        setMiddleName(src.getMiddleName());
        setDateOfHire(src.getDateOfHire());
        setPerformanceRating(src.getPerformanceRating());
        setGenderCd(src.getGenderCd());
        setTimeCardSignedImageResId(getSignedImageResId(this.rsmAssociateWeeklyPunchSummaryData));
        setTimeCardAuditImageResId(getAuditImageResId(this.rsmAssociateWeeklyPunchSummaryData));
        setHeader(src.isHeader());
    }

    public RSMAssociateWeeklyPunchSummaryData getRsmAssociateWeeklyPunchSummaryData() {
        return rsmAssociateWeeklyPunchSummaryData;
    }

    public void setRsmAssociateWeeklyPunchSummaryData(RSMAssociateWeeklyPunchSummaryData rsmAssociateWeeklyPunchSummaryData) {
        this.rsmAssociateWeeklyPunchSummaryData = rsmAssociateWeeklyPunchSummaryData;
    }

    public int getViolationImageResId() {
        return violationImageResId;
    }

    public void setViolationImageResId(int violationImageResId) {
        this.violationImageResId = violationImageResId;
    }

    public int getReviewWarningImageResId() {
        return reviewWarningImageResId;
    }

    public void setReviewWarningImageResId(int reviewWarningImageResId) {
        this.reviewWarningImageResId = reviewWarningImageResId;
    }

    public int getErrorsImageResId() {
        return errorsImageResId;
    }

    public void setErrorsImageResId(int errorsImageResId) {
        this.errorsImageResId = errorsImageResId;
    }

    public int getUnSchAbsImageResId() {
        return unSchAbsImageResId;
    }

    public void setUnSchAbsImageResId(int unSchAbsImageResId) {
        this.unSchAbsImageResId = unSchAbsImageResId;
    }

    public int getUnSchWorkImageResId() {
        return unSchWorkImageResId;
    }

    public void setUnSchWorkImageResId(int unSchWorkImageResId) {
        this.unSchWorkImageResId = unSchWorkImageResId;
    }
}
