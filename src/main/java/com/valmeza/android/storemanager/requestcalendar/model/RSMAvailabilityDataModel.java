/*
 * Holds one availability request as Gson reads it from and writes it to JSON, with each field
 * bound to the JSON key in its SerializedName annotation. Besides the request identity, status and
 * approval fields, it carries two start and duration slots for each of seven numbered days, a
 * non-work flag per day, and a separate list of non-working-day flags. Every member is a plain
 * getter or setter with no checks or derived values, so callers read back exactly what Gson or a
 * setter last stored. Because it implements Serializable, the whole object, list included, can
 * also pass through Java serialization.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Almost every field is a boxed type, so a key missing from the JSON leaves it null rather than
 * zero or false. rotationValue is the only primitive, and it keeps its initializer instead.
 */
public class RSMAvailabilityDataModel implements Serializable {

    /**
     * Boxed Integer, so compare request numbers with equals. Using == on two Integer values
     * outside the small cached range compares references, not values.
     */
    @SerializedName("requestNo")
    private Integer requestNo;

    /**
     * personId and ownerId are Integer, while unitId and clientId are String, so the different
     * kinds of id here cannot be swapped for one another in code.
     */
    @SerializedName("personId")
    private Integer personId;

    @SerializedName("unitId")
    private String unitId;

    /**
     * A Long holding the whole number sent in the JSON. endDate and requestedOn share this type,
     * and no code here converts them or checks that effDate comes before endDate.
     */
    @SerializedName("effDate")
    private Long effDate;

    @SerializedName("endDate")
    private Long endDate;

    @SerializedName("requestedOn")
    private Long requestedOn;

    @SerializedName("reqStatusCd")
    private String reqStatusCd;

    @SerializedName("requestedBy")
    private String requestedBy;

    @SerializedName("apprDecBy")
    private String apprDecBy;

    @SerializedName("approvedBy")
    private String approvedBy;

    /**
     * Unlike requestedOn, this decision time is a String. Gson's string reading accepts a JSON
     * number here and stores its text, so callers must parse it themselves.
     */
    @SerializedName("apprDecOn")
    private String apprDecOn;

    //////day1
    @SerializedName("start011")
    private Integer start011;

    /**
     * Each day block pairs a start with a duration. The key is a two-digit day number plus a
     * trailing slot number, so start011 and duration011 form day one's first slot. The model never
     * checks that both halves of a pair are set together.
     */
    @SerializedName("duration011")
    private Integer duration011;

    /**
     * Second slot of day one. When the JSON has no keys for it, this pair stays null, and a day
     * with one slot looks exactly like that.
     */
    @SerializedName("start012")
    private Integer start012;

    @SerializedName("duration012")
    private Integer duration012;

    ////day2
    @SerializedName("start021")
    private Integer start021;

    @SerializedName("duration021")
    private Integer duration021;

    @SerializedName("start022")
    private Integer start022;

    @SerializedName("duration022")
    private Integer duration022;

    ///day3
    @SerializedName("start031")
    private Integer start031;

    @SerializedName("duration031")
    private Integer duration031;

    @SerializedName("start032")
    private Integer start032;

    @SerializedName("duration032")
    private Integer duration032;

    //////day4
    @SerializedName("start041")
    private Integer start041;

    @SerializedName("duration041")
    private Integer duration041;

    @SerializedName("start042")
    private Integer start042;

    @SerializedName("duration042")
    private Integer duration042;

    /**
     * Days five through seven follow the same four-field pattern as the marked blocks above, using
     * 05, 06 and 07 as the day numbers.
     */
    @SerializedName("start051")
    private Integer start051;

    @SerializedName("duration051")
    private Integer duration051;

    @SerializedName("start052")
    private Integer start052;

    @SerializedName("duration052")
    private Integer duration052;

    @SerializedName("start061")
    private Integer start061;

    @SerializedName("duration061")
    private Integer duration061;

    @SerializedName("start062")
    private Integer start062;

    @SerializedName("duration062")
    private Integer duration062;

    @SerializedName("start071")
    private Integer start071;

    @SerializedName("duration071")
    private Integer duration071;

    @SerializedName("start072")
    private Integer start072;

    @SerializedName("duration072")
    private Integer duration072;

    /**
     * Reason, override and type are free strings, and no code here limits them to a fixed set of
     * values.
     */
    @SerializedName("reasonCd")
    private String reasonCd;

    @SerializedName("override")
    private String override;

    @SerializedName("type")
    private String type;

    /**
     * Integer keys for the effective and end dates, stored separately from effDate and endDate.
     * Setting one pair never updates the other.
     */
    @SerializedName("effDateSkey")
    private Integer effDateSkey;

    @SerializedName("endDateSkey")
    private Integer endDateSkey;

    /**
     * Seven single-day flags, numbered 01 to 07 like the slot blocks. As Boolean objects they can
     * be null as well as true or false, so unboxing one directly in an if throws
     * NullPointerException when its key was absent.
     */
    @SerializedName("nonWorkDay01")
    private Boolean nonWorkDay01;

    @SerializedName("nonWorkDay02")
    private Boolean nonWorkDay02;

    @SerializedName("nonWorkDay03")
    private Boolean nonWorkDay03;

    @SerializedName("nonWorkDay04")
    private Boolean nonWorkDay04;

    @SerializedName("nonWorkDay05")
    private Boolean nonWorkDay05;

    @SerializedName("nonWorkDay06")
    private Boolean nonWorkDay06;

    @SerializedName("nonWorkDay07")
    private Boolean nonWorkDay07;

    /**
     * Kept as a single String. Any list structure inside it is left to the caller to parse.
     */
    @SerializedName("definitionList")
    private String definitionList;

    @SerializedName("ownerId")
    private Integer ownerId;

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("lastUpdateTime")
    private Long lastUpdateTime;

    @SerializedName("lastUser")
    private String lastUser;

    @SerializedName("permTempInd")
    private String permTempInd;

    /**
     * A Double, so fractional hours such as 37.5 survive a Gson round trip. prefWklyShifts below
     * stays a whole Integer.
     */
    @SerializedName("prefWklyHrs")
    private Double prefWklyHrs;

    @SerializedName("prefWklyShifts")
    private Integer prefWklyShifts;

    @SerializedName("basePrefOcInd")
    private String basePrefOcInd;

    /**
     * These two permission flags are Boolean objects. Boolean.TRUE.equals(value) treats a missing
     * value as false without risking a NullPointerException from unboxing.
     */
    @SerializedName("editAllowedToCurrentUser")
    private Boolean editAllowedToCurrentUser;

    @SerializedName("approveDeclineAllowedToCurrentUser")
    private Boolean approveDeclineAllowedToCurrentUser;

    /**
     * A primitive int starting at 1. Gson builds the object through the implicit no-argument
     * constructor, so the initializer runs and a missing rotationValue key leaves 1 in place
     * rather than 0.
     */
    @SerializedName("rotationValue")
    private int rotationValue = 1;

    /**
     * Kept apart from the nonWorkDay01 to nonWorkDay07 fields. Nothing in this class fills one
     * from the other, so the two can disagree. It starts null and stays null unless the JSON or a
     * setter supplies a list.
     */
    @SerializedName("listOfNonWorkingDay")
    private List<Boolean> listOfNonWorkingDay = null;

    public Integer getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Integer requestNo) {
        this.requestNo = requestNo;
    }

    public Long getEffDate() {
        return effDate;
    }

    public void setEffDate(Long effDate) {
        this.effDate = effDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

    public String getReqStatusCd() {
        return reqStatusCd;
    }

    public void setReqStatusCd(String reqStatusCd) {
        this.reqStatusCd = reqStatusCd;
    }

    public String getPermTempInd() {
        return permTempInd;
    }

    public void setPermTempInd(String permTempInd) {
        this.permTempInd = permTempInd;
    }

    public Double getPrefWklyHrs() {
        return prefWklyHrs;
    }

    public void setPrefWklyHrs(Double prefWklyHrs) {
        this.prefWklyHrs = prefWklyHrs;
    }

    public Integer getPrefWklyShifts() {
        return prefWklyShifts;
    }

    public void setPrefWklyShifts(Integer prefWklyShifts) {
        this.prefWklyShifts = prefWklyShifts;
    }

    public String getBasePrefOcInd() {
        return basePrefOcInd;
    }

    public void setBasePrefOcInd(String basePrefOcInd) {
        this.basePrefOcInd = basePrefOcInd;
    }

    public Integer getRotationValue() {
        return rotationValue;
    }

    /**
     * Takes an Integer but stores it into an int, so the value is unboxed on assignment and
     * callers must pass a non-null value. A null argument throws NullPointerException. Because the
     * getter boxes the stored int, it never returns null.
     */
    public void setRotationValue(Integer rotationValue) {
        this.rotationValue = rotationValue;
    }


    /**
     * Returns null when day one's first start was never supplied, so callers doing arithmetic on
     * it must check before unboxing.
     */
    public Integer getStart011() {
        return start011;
    }

    public void setStart011(Integer start011) {
        this.start011 = start011;
    }

    public Integer getDuration011() {
        return duration011;
    }

    public void setDuration011(Integer duration011) {
        this.duration011 = duration011;
    }

    public Integer getStart012() {
        return start012;
    }

    public void setStart012(Integer start012) {
        this.start012 = start012;
    }

    public Integer getDuration012() {
        return duration012;
    }

    public void setDuration012(Integer duration012) {
        this.duration012 = duration012;
    }

    public Integer getStart021() {
        return start021;
    }

    public void setStart021(Integer start021) {
        this.start021 = start021;
    }

    public Integer getDuration021() {
        return duration021;
    }

    public void setDuration021(Integer duration021) {
        this.duration021 = duration021;
    }

    public Integer getStart022() {
        return start022;
    }

    public void setStart022(Integer start022) {
        this.start022 = start022;
    }

    public Integer getDuration022() {
        return duration022;
    }

    public void setDuration022(Integer duration022) {
        this.duration022 = duration022;
    }

    public Integer getStart031() {
        return start031;
    }

    public void setStart031(Integer start031) {
        this.start031 = start031;
    }

    public Integer getDuration031() {
        return duration031;
    }

    public void setDuration031(Integer duration031) {
        this.duration031 = duration031;
    }

    public Integer getStart032() {
        return start032;
    }

    public void setStart032(Integer start032) {
        this.start032 = start032;
    }

    public Integer getDuration032() {
        return duration032;
    }

    public void setDuration032(Integer duration032) {
        this.duration032 = duration032;
    }

    public Integer getStart041() {
        return start041;
    }

    public void setStart041(Integer start041) {
        this.start041 = start041;
    }

    public Integer getDuration041() {
        return duration041;
    }

    public void setDuration041(Integer duration041) {
        this.duration041 = duration041;
    }

    public Integer getStart042() {
        return start042;
    }

    public void setStart042(Integer start042) {
        this.start042 = start042;
    }

    public Integer getDuration042() {
        return duration042;
    }

    public void setDuration042(Integer duration042) {
        this.duration042 = duration042;
    }

    public Integer getStart051() {
        return start051;
    }

    public void setStart051(Integer start051) {
        this.start051 = start051;
    }

    public Integer getDuration051() {
        return duration051;
    }

    public void setDuration051(Integer duration051) {
        this.duration051 = duration051;
    }

    public Integer getStart052() {
        return start052;
    }

    public void setStart052(Integer start052) {
        this.start052 = start052;
    }

    public Integer getDuration052() {
        return duration052;
    }

    public void setDuration052(Integer duration052) {
        this.duration052 = duration052;
    }

    public Integer getStart061() {
        return start061;
    }

    public void setStart061(Integer start061) {
        this.start061 = start061;
    }

    public Integer getDuration061() {
        return duration061;
    }

    public void setDuration061(Integer duration061) {
        this.duration061 = duration061;
    }

    public Integer getStart062() {
        return start062;
    }

    public void setStart062(Integer start062) {
        this.start062 = start062;
    }

    public Integer getDuration062() {
        return duration062;
    }

    public void setDuration062(Integer duration062) {
        this.duration062 = duration062;
    }

    public Integer getStart071() {
        return start071;
    }

    public void setStart071(Integer start071) {
        this.start071 = start071;
    }

    public Integer getDuration071() {
        return duration071;
    }

    public void setDuration071(Integer duration071) {
        this.duration071 = duration071;
    }

    public Integer getStart072() {
        return start072;
    }

    public void setStart072(Integer start072) {
        this.start072 = start072;
    }

    public Integer getDuration072() {
        return duration072;
    }

    public void setDuration072(Integer duration072) {
        this.duration072 = duration072;
    }

    public String getOverride() {
        return override;
    }

    public void setOverride(String override) {
        this.override = override;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(Integer effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public Integer getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(Integer endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    public Boolean getNonWorkDay01() {
        return nonWorkDay01;
    }

    public void setNonWorkDay01(Boolean nonWorkDay01) {
        this.nonWorkDay01 = nonWorkDay01;
    }

    public Boolean getNonWorkDay02() {
        return nonWorkDay02;
    }

    public void setNonWorkDay02(Boolean nonWorkDay02) {
        this.nonWorkDay02 = nonWorkDay02;
    }

    public Boolean getNonWorkDay03() {
        return nonWorkDay03;
    }

    public void setNonWorkDay03(Boolean nonWorkDay03) {
        this.nonWorkDay03 = nonWorkDay03;
    }

    public Boolean getNonWorkDay04() {
        return nonWorkDay04;
    }

    public void setNonWorkDay04(Boolean nonWorkDay04) {
        this.nonWorkDay04 = nonWorkDay04;
    }

    public Boolean getNonWorkDay05() {
        return nonWorkDay05;
    }

    public void setNonWorkDay05(Boolean nonWorkDay05) {
        this.nonWorkDay05 = nonWorkDay05;
    }

    public Boolean getNonWorkDay06() {
        return nonWorkDay06;
    }

    public void setNonWorkDay06(Boolean nonWorkDay06) {
        this.nonWorkDay06 = nonWorkDay06;
    }

    public Boolean getNonWorkDay07() {
        return nonWorkDay07;
    }

    public void setNonWorkDay07(Boolean nonWorkDay07) {
        this.nonWorkDay07 = nonWorkDay07;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getDefinitionList() {
        return definitionList;
    }

    public void setDefinitionList(String definitionList) {
        this.definitionList = definitionList;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Long getRequestedOn() {
        return requestedOn;
    }

    public void setRequestedOn(Long requestedOn) {
        this.requestedOn = requestedOn;
    }

    public String getApprDecBy() {
        return apprDecBy;
    }

    public void setApprDecBy(String apprDecBy) {
        this.apprDecBy = apprDecBy;
    }

    public String getApprDecOn() {
        return apprDecOn;
    }

    public void setApprDecOn(String apprDecOn) {
        this.apprDecOn = apprDecOn;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    /**
     * Returns the raw Boolean. null here means no value was stored, which is distinct from an
     * explicit false.
     */
    public Boolean getApproveDeclineAllowedToCurrentUser() {
        return approveDeclineAllowedToCurrentUser;
    }

    public void setApproveDeclineAllowedToCurrentUser(Boolean approveDeclineAllowedToCurrentUser) {
        this.approveDeclineAllowedToCurrentUser = approveDeclineAllowedToCurrentUser;
    }

    public Boolean getEditAllowedToCurrentUser() {
        return editAllowedToCurrentUser;
    }

    public void setEditAllowedToCurrentUser(Boolean editAllowedToCurrentUser) {
        this.editAllowedToCurrentUser = editAllowedToCurrentUser;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or changing the result changes this
     * model.
     */
    public List<Boolean> getListOfNonWorkingDay() {
        return listOfNonWorkingDay;
    }

    /**
     * Keeps the caller's list by reference. For Java serialization of the model to succeed, the
     * list passed in must itself be serializable, as the ArrayList that Gson creates for a List
     * field is.
     */
    public void setListOfNonWorkingDay(List<Boolean> listOfNonWorkingDay) {
        this.listOfNonWorkingDay = listOfNonWorkingDay;
    }
}
