/*
 * Holds one row of an above-store schedule as read from JSON by Gson, either a header row or an
 * associate row with its map of shifts. Per-day values sit in seven separate fields per group,
 * Sunday to Saturday, kept as unparsed strings. The shift-header, unallocated-demand and workload
 * groups also have a total field. The getters and setters only read and write fields, and none of
 * them validates or converts a value. Java serialization of an instance also requires the
 * referenced associate and shift types to be serializable.
 */
package com.valmeza.android.storemanager.schedule.abovestore.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;

import java.io.Serializable;
import java.util.Map;

public class RSMAboveStoreModel implements Serializable{
    /**
     * Each SerializedName gives the JSON key Gson uses for its field. Gson binds fields directly,
     * so renaming a getter leaves the JSON unchanged, while changing a key stops that value from
     * being read.
     */
    @SerializedName("hasAlert")
    boolean hasAlert;
    @SerializedName("hasNote")
    boolean hasNote;
    /**
     * The JSON key differs from the field name. Keys absent from the JSON leave object fields null
     * and booleans false.
     */
    @SerializedName("associatelist")
    RSMSchActiveUsersData associateData;
    /**
     * Read by isHeader() and written by setHeader(); Gson fills it through the key, not through
     * those methods.
     */
    @SerializedName("isHeader")
    boolean isHeader;
    @SerializedName("staffGroupId")
    String staffGroupId;
    /**
     * Header totals stay strings, so arithmetic needs the caller to parse them, and a missing key
     * gives null rather than zero.
     */
    @SerializedName("scheduleHdrTotal")
    String scheduleHdrTotal;
    @SerializedName("shiftHdrTotSun")
    String shiftHdrTotSun;
    @SerializedName("shiftHdrTotMon")
    String shiftHdrTotMon;
    @SerializedName("shiftHdrTotTue")
    String shiftHdrTotTue;
    @SerializedName("shiftHdrTotWed")
    String shiftHdrTotWed;
    @SerializedName("shiftHdrTotThu")
    String shiftHdrTotThu;
    @SerializedName("shiftHdrTotFri")
    String shiftHdrTotFri;
    @SerializedName("shiftHdrTotSat")
    String shiftHdrTotSat;

    /**
     * Gson parses the JSON object keys of shiftlist as integers, so a non-numeric key makes
     * deserialization fail.
     */
    @SerializedName("shiftlist")
    Map<Integer, RSMScheduleShiftsData> shiftDataList;
    @SerializedName("isSchedulePublish")
    boolean isSchedulePublish;

    /**
     * Availability values have seven day fields and, unlike the demand and workload groups, no
     * total field.
     */
    @SerializedName("availabilityStatusSun")
    String availabilityStatusSun;

    @SerializedName("availabilityStatusMon")
    String availabilityStatusMon;

    @SerializedName("availabilityStatusTue")
    String availabilityStatusTue;

    @SerializedName("availabilityStatusWed")
    String availabilityStatusWed;
    @SerializedName("availabilityStatusThu")
    String availabilityStatusThu;
    @SerializedName("availabilityStatusFri")
    String availabilityStatusFri;
    @SerializedName("availabilityStatusSat")
    String availabilityStatusSat;

    /**
     * Unallocated demand has seven day fields plus demandUnallocateTotal, which is stored as
     * received and is not summed from the days.
     */
    @SerializedName("demandUnallocateSun")
    String demandUnallocateSun;
    @SerializedName("demandUnallocateMon")
    String demandUnallocateMon;
    @SerializedName("demandUnallocateTue")
    String demandUnallocateTue;
    @SerializedName("demandUnallocateWed")
    String demandUnallocateWed;
    @SerializedName("demandUnallocateThu")
    String demandUnallocateThu;
    @SerializedName("demandUnallocateFri")
    String demandUnallocateFri;
    @SerializedName("demandUnallocateSat")
    String demandUnallocateSat;
    @SerializedName("demandUnallocateTotal")
    String demandUnallocateTotal;

    /**
     * Workload follows the same pattern, seven day strings plus a separately supplied
     * workloadTotal.
     */
    @SerializedName("workloadSun")
    String workloadSun;
    @SerializedName("workloadMon")
    String workloadMon;
    @SerializedName("workloadTue")
    String workloadTue;
    @SerializedName("workloadWed")
    String workloadWed;
    @SerializedName("workloadThu")
    String workloadThu;
    @SerializedName("workloadFri")
    String workloadFri;
    @SerializedName("workloadSat")
    String workloadSat;
    @SerializedName("workloadTotal")
    String workloadTotal;

    /**
     * Release-to-store values have seven day fields and no total; releaseInfoUnavail below is a
     * separate flag stored next to them.
     */
    @SerializedName("releaseToStoreSun")
    String releaseToStoreSun;
    @SerializedName("releaseToStoreMon")
    String releaseToStoreMon;
    @SerializedName("releaseToStoreTue")
    String releaseToStoreTue;
    @SerializedName("releaseToStoreWed")
    String releaseToStoreWed;
    @SerializedName("releaseToStoreThu")
    String releaseToStoreThu;
    @SerializedName("releaseToStoreFri")
    String releaseToStoreFri;
    @SerializedName("releaseToStoreSat")
    String releaseToStoreSat;

    /**
     * Stays false when the key is missing, so a missing key cannot be told apart from an explicit
     * false.
     */
    @SerializedName("releaseInfoUnavail")
    boolean releaseInfoUnavail;

    /**
     * The only field without a SerializedName, so Gson matches it by its own field name under the
     * default naming.
     */
    String certifications;

    public String getCertifications() {
        return certifications;
    }

    public void setCertifications(String certifications) {
        this.certifications = certifications;
    }

    /**
     * The boolean getters keep the is prefix, while setHeader and setSchedulePublish drop it but
     * still write the isHeader and isSchedulePublish fields.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    /**
     * isHasAlert and isHasNote return the two flags exactly as parsed; no method here combines
     * them.
     */
    public boolean isHasAlert() {
        return hasAlert;
    }

    public void setHasAlert(boolean hasAlert) {
        this.hasAlert = hasAlert;
    }

    public boolean isHasNote() {
        return hasNote;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    /**
     * Returns the total as parsed; null means the key was missing or null in the JSON.
     */
    public String getScheduleHdrTotal() {
        return scheduleHdrTotal;
    }

    public void setScheduleHdrTotal(String scheduleHdrTotal) {
        this.scheduleHdrTotal = scheduleHdrTotal;
    }

    /**
     * Each day getter returns only its own field; no method here maps a weekday index to these
     * fields.
     */
    public String getShiftHdrTotSun() {
        return shiftHdrTotSun;
    }

    public void setShiftHdrTotSun(String shiftHdrTotSun) {
        this.shiftHdrTotSun = shiftHdrTotSun;
    }

    public String getShiftHdrTotMon() {
        return shiftHdrTotMon;
    }

    public void setShiftHdrTotMon(String shiftHdrTotMon) {
        this.shiftHdrTotMon = shiftHdrTotMon;
    }

    public String getShiftHdrTotTue() {
        return shiftHdrTotTue;
    }

    public void setShiftHdrTotTue(String shiftHdrTotTue) {
        this.shiftHdrTotTue = shiftHdrTotTue;
    }

    public String getShiftHdrTotWed() {
        return shiftHdrTotWed;
    }

    public void setShiftHdrTotWed(String shiftHdrTotWed) {
        this.shiftHdrTotWed = shiftHdrTotWed;
    }

    public String getShiftHdrTotThu() {
        return shiftHdrTotThu;
    }

    public void setShiftHdrTotThu(String shiftHdrTotThu) {
        this.shiftHdrTotThu = shiftHdrTotThu;
    }

    public String getShiftHdrTotFri() {
        return shiftHdrTotFri;
    }

    public void setShiftHdrTotFri(String shiftHdrTotFri) {
        this.shiftHdrTotFri = shiftHdrTotFri;
    }

    public String getShiftHdrTotSat() {
        return shiftHdrTotSat;
    }

    public void setShiftHdrTotSat(String shiftHdrTotSat) {
        this.shiftHdrTotSat = shiftHdrTotSat;
    }

    /**
     * Read independently of the release-to-store day values; setting it does not clear them.
     */
    public boolean isReleaseInfoUnavail() {
        return releaseInfoUnavail;
    }

    public void setReleaseInfoUnavail(boolean releaseInfoUnavail) {
        this.releaseInfoUnavail = releaseInfoUnavail;
    }

    public String getReleaseToStoreSun() {
        return releaseToStoreSun;
    }

    public void setReleaseToStoreSun(String releaseToStoreSun) {
        this.releaseToStoreSun = releaseToStoreSun;
    }

    public String getReleaseToStoreMon() {
        return releaseToStoreMon;
    }

    public void setReleaseToStoreMon(String releaseToStoreMon) {
        this.releaseToStoreMon = releaseToStoreMon;
    }

    public String getReleaseToStoreTue() {
        return releaseToStoreTue;
    }

    public void setReleaseToStoreTue(String releaseToStoreTue) {
        this.releaseToStoreTue = releaseToStoreTue;
    }

    public String getReleaseToStoreWed() {
        return releaseToStoreWed;
    }

    public void setReleaseToStoreWed(String releaseToStoreWed) {
        this.releaseToStoreWed = releaseToStoreWed;
    }

    public String getReleaseToStoreThu() {
        return releaseToStoreThu;
    }

    public void setReleaseToStoreThu(String releaseToStoreThu) {
        this.releaseToStoreThu = releaseToStoreThu;
    }

    public String getReleaseToStoreFri() {
        return releaseToStoreFri;
    }

    public void setReleaseToStoreFri(String releaseToStoreFri) {
        this.releaseToStoreFri = releaseToStoreFri;
    }

    public String getReleaseToStoreSat() {
        return releaseToStoreSat;
    }

    public void setReleaseToStoreSat(String releaseToStoreSat) {
        this.releaseToStoreSat = releaseToStoreSat;
    }

    /**
     * Returns the stored associate object itself, so changes made through the result alter this
     * row.
     */
    public RSMSchActiveUsersData getAssociateData() {
        return associateData;
    }

    public void setAssociateData(RSMSchActiveUsersData associateData) {
        this.associateData = associateData;
    }

    /**
     * The map is handed out and accepted by reference, so a caller that changes it changes this
     * row's shifts.
     */
    public Map<Integer, RSMScheduleShiftsData> getShiftDataList() {
        return shiftDataList;
    }

    public void setShiftDataList(Map<Integer, RSMScheduleShiftsData> shiftDataList) {
        this.shiftDataList = shiftDataList;
    }

    /**
     * Reads the field set from the isSchedulePublish key, or false if that key was missing.
     */
    public boolean isSchedulePublish() {
        return isSchedulePublish;
    }

    public void setSchedulePublish(boolean schedulePublish) {
        isSchedulePublish = schedulePublish;
    }

    /**
     * Availability getters and setters below follow the same Sunday-to-Saturday order as the
     * fields.
     */
    public String getAvailabilityStatusSun() {
        return availabilityStatusSun;
    }

    public void setAvailabilityStatusSun(String availabilityStatusSun) {
        this.availabilityStatusSun = availabilityStatusSun;
    }

    public String getAvailabilityStatusMon() {
        return availabilityStatusMon;
    }

    public void setAvailabilityStatusMon(String availabilityStatusMon) {
        this.availabilityStatusMon = availabilityStatusMon;
    }

    public String getAvailabilityStatusTue() {
        return availabilityStatusTue;
    }

    public void setAvailabilityStatusTue(String availabilityStatusTue) {
        this.availabilityStatusTue = availabilityStatusTue;
    }

    public String getAvailabilityStatusWed() {
        return availabilityStatusWed;
    }

    public void setAvailabilityStatusWed(String availabilityStatusWed) {
        this.availabilityStatusWed = availabilityStatusWed;
    }

    public String getAvailabilityStatusThu() {
        return availabilityStatusThu;
    }

    public void setAvailabilityStatusThu(String availabilityStatusThu) {
        this.availabilityStatusThu = availabilityStatusThu;
    }

    public String getAvailabilityStatusFri() {
        return availabilityStatusFri;
    }

    public void setAvailabilityStatusFri(String availabilityStatusFri) {
        this.availabilityStatusFri = availabilityStatusFri;
    }

    public String getAvailabilityStatusSat() {
        return availabilityStatusSat;
    }

    public void setAvailabilityStatusSat(String availabilityStatusSat) {
        this.availabilityStatusSat = availabilityStatusSat;
    }

    /**
     * The demand accessors store whatever string they are given, and setting a day does not update
     * demandUnallocateTotal.
     */
    public String getDemandUnallocateSun() {
        return demandUnallocateSun;
    }

    public void setDemandUnallocateSun(String demandUnallocateSun) {
        this.demandUnallocateSun = demandUnallocateSun;
    }

    public String getDemandUnallocateMon() {
        return demandUnallocateMon;
    }

    public void setDemandUnallocateMon(String demandUnallocateMon) {
        this.demandUnallocateMon = demandUnallocateMon;
    }

    public String getDemandUnallocateTue() {
        return demandUnallocateTue;
    }

    public void setDemandUnallocateTue(String demandUnallocateTue) {
        this.demandUnallocateTue = demandUnallocateTue;
    }

    public String getDemandUnallocateWed() {
        return demandUnallocateWed;
    }

    public void setDemandUnallocateWed(String demandUnallocateWed) {
        this.demandUnallocateWed = demandUnallocateWed;
    }

    public String getDemandUnallocateThu() {
        return demandUnallocateThu;
    }

    public void setDemandUnallocateThu(String demandUnallocateThu) {
        this.demandUnallocateThu = demandUnallocateThu;
    }

    public String getDemandUnallocateFri() {
        return demandUnallocateFri;
    }

    public void setDemandUnallocateFri(String demandUnallocateFri) {
        this.demandUnallocateFri = demandUnallocateFri;
    }

    public String getDemandUnallocateSat() {
        return demandUnallocateSat;
    }

    public void setDemandUnallocateSat(String demandUnallocateSat) {
        this.demandUnallocateSat = demandUnallocateSat;
    }

    public String getDemandUnallocateTotal() {
        return demandUnallocateTotal;
    }

    public void setDemandUnallocateTotal(String demandUnallocateTotal) {
        this.demandUnallocateTotal = demandUnallocateTotal;
    }

    /**
     * The workload accessors likewise keep each day and the total independent of one another.
     */
    public String getWorkloadSun() {
        return workloadSun;
    }

    public void setWorkloadSun(String workloadSun) {
        this.workloadSun = workloadSun;
    }

    public String getWorkloadMon() {
        return workloadMon;
    }

    public void setWorkloadMon(String workloadMon) {
        this.workloadMon = workloadMon;
    }

    public String getWorkloadTue() {
        return workloadTue;
    }

    public void setWorkloadTue(String workloadTue) {
        this.workloadTue = workloadTue;
    }

    public String getWorkloadWed() {
        return workloadWed;
    }

    public void setWorkloadWed(String workloadWed) {
        this.workloadWed = workloadWed;
    }

    public String getWorkloadThu() {
        return workloadThu;
    }

    public void setWorkloadThu(String workloadThu) {
        this.workloadThu = workloadThu;
    }

    public String getWorkloadFri() {
        return workloadFri;
    }

    public void setWorkloadFri(String workloadFri) {
        this.workloadFri = workloadFri;
    }

    public String getWorkloadSat() {
        return workloadSat;
    }

    public void setWorkloadSat(String workloadSat) {
        this.workloadSat = workloadSat;
    }

    /**
     * workloadTotal is returned as received and is never recomputed from the seven day values.
     */
    public String getWorkloadTotal() {
        return workloadTotal;
    }

    public void setWorkloadTotal(String workloadTotal) {
        this.workloadTotal = workloadTotal;
    }
}
