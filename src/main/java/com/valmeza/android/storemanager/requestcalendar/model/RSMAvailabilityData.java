/*
 * Holds one request record that Gson fills from a JSON response, and adds it to whatever
 * ApiResponse carries. Each field is bound to a JSON key through @SerializedName, and callers
 * reach every field only through getters and setters that store and return values with no checks,
 * conversion or copying. Seven days are described twice, once by the nonWorkDay01 to nonWorkDay07
 * flags and once by listOfNonWorkingDay, and nothing here keeps the two in step. Being
 * Serializable, an instance can also travel through standard Java serialization.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field therefore makes previously serialized instances fail to
 * deserialize.
 */
public class RSMAvailabilityData extends ApiResponse implements Serializable {

    /**
     * Each key below matches its field name, so the annotation pins the JSON key and a Java rename
     * will not change the wire format. When a key is absent from the JSON, Gson leaves the field
     * at its Java default: 0 for numbers, false for boolean and null for objects and Strings.
     */
    @SerializedName("requestNo")
    int requestNo;
    /**
     * effDate and endDate are kept exactly as the long values received. No code here converts
     * them, compares them or checks that one precedes the other.
     */
    @SerializedName("effDate")
    long effDate;
    @SerializedName("endDate")
    long endDate;
    /**
     * reasonCd, reqStatusCd, permTempInd and basePrefOcInd are free Strings. No set of allowed
     * values is enforced, and each stays null when its key is missing.
     */
    @SerializedName("reasonCd")
    String reasonCd;

    @SerializedName("reqStatusCd")
    String reqStatusCd;
    @SerializedName("permTempInd")
    String permTempInd;
    /**
     * Stored as a float, so a decimal from the JSON is rounded to the nearest float. For example,
     * 37.5 is kept exactly, while 37.3 becomes roughly 37.299999.
     */
    @SerializedName("prefWklyHrs")
    float prefWklyHrs;
    @SerializedName("prefWklyShifts")
    int prefWklyShifts;
    @SerializedName("basePrefOcInd")
    String basePrefOcInd;
    @SerializedName("rotationValue")
    int rotationValue;

    /**
     * Fourteen start and duration pairs follow, named by a two-digit group from 01 to 07 and a
     * trailing 1 or 2, for 28 int fields in all. Each field defaults to 0 when its key is absent,
     * so a sent 0 cannot be told apart from a missing value.
     */
    @SerializedName("start011")
    int start011;
    @SerializedName("duration011")
    int duration011;

    @SerializedName("start012")
    int start012;
    @SerializedName("duration012")
    int duration012;

    @SerializedName("start021")
    int start021;
    @SerializedName("duration021")
    int duration021;

    @SerializedName("start022")
    int start022;
    @SerializedName("duration022")
    int duration022;

    @SerializedName("start031")
    int start031;
    @SerializedName("duration031")
    int duration031;

    @SerializedName("start032")
    int start032;
    @SerializedName("duration032")
    int duration032;

    @SerializedName("start041")
    int start041;
    @SerializedName("duration041")
    int duration041;

    @SerializedName("start042")
    int start042;
    @SerializedName("duration042")
    int duration042;

    @SerializedName("start051")
    int start051;
    @SerializedName("duration051")
    int duration051;

    @SerializedName("start052")
    int start052;
    @SerializedName("duration052")
    int duration052;

    @SerializedName("start061")
    int start061;
    @SerializedName("duration061")
    int duration061;

    @SerializedName("start062")
    int start062;
    @SerializedName("duration062")
    int duration062;

    @SerializedName("start071")
    int start071;
    @SerializedName("duration071")
    int duration071;

    @SerializedName("start072")
    int start072;
    @SerializedName("duration072")
    int duration072;

    /**
     * override and type are plain Strings with no default besides null.
     */
    @SerializedName("override")
    String override;

    @SerializedName("type")
    String type;
    /**
     * These int keys sit beside the long effDate and endDate. Nothing here derives one from the
     * other or keeps them consistent when only one is set.
     */
    @SerializedName("effDateSkey")
    int effDateSkey;
    @SerializedName("endDateSkey")
    int endDateSkey;

    /**
     * Despite its name, this is held as a single String. Nothing in this class splits or parses
     * it.
     */
    @SerializedName("definitionList")
    String definitionList;
    /**
     * Gson builds a List for this key, and any JSON null elements stay null Booleans. Neither the
     * size nor the order is checked against the seven nonWorkDay flags.
     */
    @SerializedName("listOfNonWorkingDay")
    List<Boolean> listOfNonWorkingDay;


    /**
     * personId and ownerId are ints that read as 0 when absent, while unitId and clientId are
     * Strings that read as null.
     */
    @SerializedName("personId")
    int personId;
    @SerializedName("unitId")
    String unitId;
    @SerializedName("requestedBy")
    String requestedBy;
    /**
     * requestedOn, apprDecOn and lastUpdateTime are raw longs that read 0 when their keys are
     * missing.
     */
    @SerializedName("requestedOn")
    long requestedOn;
    @SerializedName("apprDecBy")
    String apprDecBy;
    @SerializedName("apprDecOn")
    long apprDecOn;
    @SerializedName("ownerId")
    int ownerId;
    @SerializedName("clientId")
    String clientId;
    @SerializedName("lastUpdateTime")
    long lastUpdateTime;
    @SerializedName("lastUser")
    String lastUser;
    /**
     * These are primitive and private, so a response that lacks either key reads as false. Only
     * the is-prefixed accessors expose them.
     */
    @SerializedName("approveDeclineAllowedToCurrentUser")
    private boolean approveDeclineAllowedToCurrentUser;
    @SerializedName("editAllowedToCurrentUser")
    private boolean editAllowedToCurrentUser;

    /**
     * These are Boolean wrappers rather than primitives, so each is null when its key is absent or
     * sent as JSON null. Assigning a getter result to a boolean then throws NullPointerException
     * through auto-unboxing.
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
     * Returns the stored List reference itself, so a caller that changes it changes this record's
     * state.
     */
    public List<Boolean> getListOfNonWorkingDay() {
        return listOfNonWorkingDay;
    }

    /**
     * Keeps the caller's List reference without copying it, and accepts null. Later changes to
     * that list show through the getter.
     */
    public void setListOfNonWorkingDay(List<Boolean> listOfNonWorkingDay) {
        this.listOfNonWorkingDay = listOfNonWorkingDay;
    }


    public int getRequestNo() {
        return requestNo;
    }


    /**
     * Accepts any int, including 0 and negative values. No range or uniqueness is checked.
     */
    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public long getEffDate() {
        return effDate;
    }

    /**
     * Overwrites the value without comparing it to endDate.
     */
    public void setEffDate(long effDate) {
        this.effDate = effDate;
    }

    public long getEndDate() {
        return endDate;
    }

    /**
     * The end value may be set below the start value, because no ordering is enforced here.
     */
    public void setEndDate(long endDate) {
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

    /**
     * Returns the float as parsed, so it carries any rounding introduced at deserialization.
     */
    public float getPrefWklyHrs() {
        return prefWklyHrs;
    }

    public void setPrefWklyHrs(float prefWklyHrs) {
        this.prefWklyHrs = prefWklyHrs;
    }

    public int getPrefWklyShifts() {
        return prefWklyShifts;
    }

    public void setPrefWklyShifts(int prefWklyShifts) {
        this.prefWklyShifts = prefWklyShifts;
    }

    public String getBasePrefOcInd() {
        return basePrefOcInd;
    }

    public void setBasePrefOcInd(String basePrefOcInd) {
        this.basePrefOcInd = basePrefOcInd;
    }

    public int getRotationValue() {
        return rotationValue;
    }

    public void setRotationValue(int rotationValue) {
        this.rotationValue = rotationValue;
    }

    /**
     * Every start getter and setter below reads or writes only its own field. Changing a start
     * never adjusts the duration in the same pair.
     */
    public int getStart011() {
        return start011;
    }

    public void setStart011(int start011) {
        this.start011 = start011;
    }

    public int getDuration011() {
        return duration011;
    }

    /**
     * Any int is accepted, including 0 or a negative number. No bound against the matching start
     * is applied.
     */
    public void setDuration011(int duration011) {
        this.duration011 = duration011;
    }

    public int getStart012() {
        return start012;
    }

    public void setStart012(int start012) {
        this.start012 = start012;
    }

    public int getDuration012() {
        return duration012;
    }

    public void setDuration012(int duration012) {
        this.duration012 = duration012;
    }

    public int getStart021() {
        return start021;
    }

    public void setStart021(int start021) {
        this.start021 = start021;
    }

    public int getDuration021() {
        return duration021;
    }

    public void setDuration021(int duration021) {
        this.duration021 = duration021;
    }

    public int getStart022() {
        return start022;
    }

    public void setStart022(int start022) {
        this.start022 = start022;
    }

    public int getDuration022() {
        return duration022;
    }

    public void setDuration022(int duration022) {
        this.duration022 = duration022;
    }

    public int getStart031() {
        return start031;
    }

    public void setStart031(int start031) {
        this.start031 = start031;
    }

    public int getDuration031() {
        return duration031;
    }

    public void setDuration031(int duration031) {
        this.duration031 = duration031;
    }

    public int getStart032() {
        return start032;
    }

    public void setStart032(int start032) {
        this.start032 = start032;
    }

    public int getDuration032() {
        return duration032;
    }

    public void setDuration032(int duration032) {
        this.duration032 = duration032;
    }

    public int getStart041() {
        return start041;
    }

    public void setStart041(int start041) {
        this.start041 = start041;
    }

    public int getDuration041() {
        return duration041;
    }

    public void setDuration041(int duration041) {
        this.duration041 = duration041;
    }

    public int getStart042() {
        return start042;
    }

    public void setStart042(int start042) {
        this.start042 = start042;
    }

    public int getDuration042() {
        return duration042;
    }

    public void setDuration042(int duration042) {
        this.duration042 = duration042;
    }

    public int getStart051() {
        return start051;
    }

    public void setStart051(int start051) {
        this.start051 = start051;
    }

    public int getDuration051() {
        return duration051;
    }

    public void setDuration051(int duration051) {
        this.duration051 = duration051;
    }

    public int getStart052() {
        return start052;
    }

    public void setStart052(int start052) {
        this.start052 = start052;
    }

    public int getDuration052() {
        return duration052;
    }

    public void setDuration052(int duration052) {
        this.duration052 = duration052;
    }

    public int getStart061() {
        return start061;
    }

    public void setStart061(int start061) {
        this.start061 = start061;
    }

    public int getDuration061() {
        return duration061;
    }

    public void setDuration061(int duration061) {
        this.duration061 = duration061;
    }

    public int getStart062() {
        return start062;
    }

    public void setStart062(int start062) {
        this.start062 = start062;
    }

    public int getDuration062() {
        return duration062;
    }

    public void setDuration062(int duration062) {
        this.duration062 = duration062;
    }

    public int getStart071() {
        return start071;
    }

    public void setStart071(int start071) {
        this.start071 = start071;
    }

    public int getDuration071() {
        return duration071;
    }

    public void setDuration071(int duration071) {
        this.duration071 = duration071;
    }

    public int getStart072() {
        return start072;
    }

    public void setStart072(int start072) {
        this.start072 = start072;
    }

    public int getDuration072() {
        return duration072;
    }

    /**
     * This setter writes the last of the fourteen pairs. Like the rest, it leaves every other pair
     * untouched.
     */
    public void setDuration072(int duration072) {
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

    public int getEffDateSkey() {
        return effDateSkey;
    }

    /**
     * Setting this key leaves effDate unchanged, and the reverse holds for setEffDate.
     */
    public void setEffDateSkey(int effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public int getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(int endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    public String getDefinitionList() {
        return definitionList;
    }

    /**
     * Stores the String as given, including null or empty.
     */
    public void setDefinitionList(String definitionList) {
        this.definitionList = definitionList;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public long getRequestedOn() {
        return requestedOn;
    }

    /**
     * The value is stored as a raw long with no unit conversion.
     */
    public void setRequestedOn(long requestedOn) {
        this.requestedOn = requestedOn;
    }

    public String getApprDecBy() {
        return apprDecBy;
    }

    public void setApprDecBy(String apprDecBy) {
        this.apprDecBy = apprDecBy;
    }

    public long getApprDecOn() {
        return apprDecOn;
    }

    public void setApprDecOn(long apprDecOn) {
        this.apprDecOn = apprDecOn;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    /**
     * Follows the JavaBeans is-prefix for a primitive boolean, and returns false whenever the key
     * was missing from the response.
     */
    public boolean isApproveDeclineAllowedToCurrentUser() {
        return approveDeclineAllowedToCurrentUser;
    }

    /**
     * Only this setter or deserialization can change the flag. No other method here reads it.
     */
    public void setApproveDeclineAllowedToCurrentUser(boolean approveDeclineAllowedToCurrentUser) {
        this.approveDeclineAllowedToCurrentUser = approveDeclineAllowedToCurrentUser;
    }

    public boolean isEditAllowedToCurrentUser() {
        return editAllowedToCurrentUser;
    }

    public void setEditAllowedToCurrentUser(boolean editAllowedToCurrentUser) {
        this.editAllowedToCurrentUser = editAllowedToCurrentUser;
    }

    /**
     * Uses the get-prefix because the type is the Boolean wrapper, and may return null.
     */
    public Boolean getNonWorkDay01() {
        return nonWorkDay01;
    }

    /**
     * Accepts null, which is stored as is. The change is not reflected in listOfNonWorkingDay.
     */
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

    /**
     * This getter, like the other six flag getters, can return null, which throws if it is unboxed
     * to a boolean.
     */
    public Boolean getNonWorkDay07() {
        return nonWorkDay07;
    }

    /**
     * Writes only the seventh flag. listOfNonWorkingDay keeps its previous contents, so the two
     * day representations can drift apart.
     */
    public void setNonWorkDay07(Boolean nonWorkDay07) {
        this.nonWorkDay07 = nonWorkDay07;
    }
}
