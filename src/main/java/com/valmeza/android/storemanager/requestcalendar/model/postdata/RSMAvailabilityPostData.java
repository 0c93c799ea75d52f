/*
 * Carries one availability request as a JSON body: Gson maps each field to the key given in its
 * @SerializedName, and Serializable lets the object go through Java serialization as well. Besides
 * the request identifiers and codes, it holds a fixed grid of int start/duration pairs. Each pair
 * is named by a two-digit index from 01 to 07 and a slot digit of 1 or 2, and seven nonWorkDay
 * flags use the same 01 to 07 index. Every grid field starts at 0 and is always written, while the
 * codes and flags start as null. Callers set values one field at a time, and the class performs no
 * checks across fields.
 */
package com.valmeza.android.storemanager.requestcalendar.model.postdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Most fields are protected, so subclasses, including those in other packages, can read and write
 * them directly as well as through the accessors. The date keys and the nonWorkDay flags are
 * private.
 */
public class RSMAvailabilityPostData implements Serializable {
    /**
     * @category Identifier:
     */
    @SerializedName("requestNo")
    protected int requestNo;


    /**
     * The explicit null matches the Java default. With Gson's default settings, null Strings are
     * left out of the JSON instead of being sent as null.
     */
    @SerializedName("reasonCd")
    protected String reasonCd = null;

    /**
     * @category Status:
     */
    @SerializedName("reqStatusCd")
    protected String reqStatusCd = null;

    /**
     * @category Request Detail:
     */
    @SerializedName("permTempInd")
    protected String permTempInd = null;

    /**
     * @category Request Detail:
     */
    @SerializedName("basePrefOcInd")
    protected String basePrefOcInd = null;

    /**
     * Unlike the surrounding int fields, this one does not default to 0: a fresh object sends
     * rotationValue 1 unless the setter changes it.
     */
    @SerializedName("rotationValue")
    protected int rotationValue = 1;


    /**
     * start011 and duration011 form a pair, but each has its own setter, so setting only one
     * leaves the other at 0. The layout repeats for slot 2 and for indexes 02 to 07, giving 28 int
     * fields in all.
     */
    @SerializedName("start011")
    protected int start011 = 0;

    @SerializedName("duration011")
    protected int duration011 = 0;

    /**
     * The second slot exists for every index. A slot that is never set stays 0 and is still
     * written, because primitives are never omitted from the JSON.
     */
    @SerializedName("start012")
    protected int start012 = 0;

    @SerializedName("duration012")
    protected int duration012 = 0;


    /**
     * Index 02 repeats the two-slot layout of index 01, and indexes 03 to 07 below follow the same
     * pattern.
     */
    @SerializedName("start021")
    protected int start021 = 0;

    @SerializedName("duration021")
    protected int duration021 = 0;

    @SerializedName("start022")
    protected int start022 = 0;

    @SerializedName("duration022")
    protected int duration022 = 0;


    @SerializedName("start031")
    protected int start031 = 0;

    @SerializedName("duration031")
    protected int duration031 = 0;

    @SerializedName("start032")
    protected int start032 = 0;

    @SerializedName("duration032")
    protected int duration032 = 0;


    @SerializedName("start041")
    protected int start041 = 0;

    @SerializedName("duration041")
    protected int duration041 = 0;

    @SerializedName("start042")
    protected int start042 = 0;

    @SerializedName("duration042")
    protected int duration042 = 0;


    @SerializedName("start051")
    protected int start051 = 0;

    @SerializedName("duration051")
    protected int duration051 = 0;

    @SerializedName("start052")
    protected int start052 = 0;

    @SerializedName("duration052")
    protected int duration052 = 0;


    @SerializedName("start061")
    protected int start061 = 0;

    @SerializedName("duration061")
    protected int duration061 = 0;

    @SerializedName("start062")
    protected int start062 = 0;

    @SerializedName("duration062")
    protected int duration062 = 0;


    /**
     * Index 07 is the last pair; the grid has no entries beyond it.
     */
    @SerializedName("start071")
    protected int start071 = 0;

    @SerializedName("duration071")
    protected int duration071 = 0;

    @SerializedName("start072")
    protected int start072 = 0;

    @SerializedName("duration072")
    protected int duration072 = 0;

    /**
     * This field is private, unlike the grid fields, so subclasses reach the date keys only
     * through the getter and setter. It defaults to 0 when not set.
     */
    @SerializedName("effDateSkey")
    private int effDateSkey = 0;

    @SerializedName("endDateSkey")
    private int endDateSkey = 0;

    /**
     * Boxed Boolean, so each of the seven flags can be true, false or null. Under Gson's default
     * settings a null flag is omitted from the JSON, unlike the int grid values.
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
     * @category Identifier:
     */
    public int getRequestNo() {
        return requestNo;
    }

    /**
     * @category Identifier:
     */
    public void setRequestNo(int value) {
        this.requestNo = value;
    }

    /**
     * Returns null until setReasonCd is called, because the field is initialised to null.
     */
    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

    /**
     * @category Status:
     */
    public String getReqStatusCd() {
        return reqStatusCd;
    }

    /**
     * @category Status:
     */
    public void setReqStatusCd(String value) {
        this.reqStatusCd = value;
    }

    /**
     * @category Request Detail:
     */
    public String getPermTempInd() {
        return permTempInd;
    }

    /**
     * @category Request Detail:
     */
    public void setPermTempInd(String value) {
        this.permTempInd = value;
    }

    /**
     * @category Request Detail:
     */
    public String getBasePrefOcInd() {
        return basePrefOcInd;
    }

    /**
     * @category Request Detail:
     */
    public void setBasePrefOcInd(String value) {
        this.basePrefOcInd = value;
    }

    /**
     * Returns 1 until setRotationValue is called, because of the field's initialiser.
     */
    public int getRotationValue() {
        return rotationValue;
    }

    public void setRotationValue(int rotationValue) {
        this.rotationValue = rotationValue;
    }

    public int getStart011() {
        return start011;
    }

    /**
     * Stores the value without range checks, so negative or overlapping start/duration values pass
     * through unchanged to the JSON.
     */
    public void setStart011(int value) {
        this.start011 = value;
    }

    public int getDuration011() {
        return duration011;
    }

    public void setDuration011(int value) {
        this.duration011 = value;
    }

    public int getStart012() {
        return start012;
    }

    public void setStart012(int value) {
        this.start012 = value;
    }

    public int getDuration012() {
        return duration012;
    }

    public void setDuration012(int value) {
        this.duration012 = value;
    }

    public int getStart021() {
        return start021;
    }

    public void setStart021(int value) {
        this.start021 = value;
    }

    public int getDuration021() {
        return duration021;
    }

    public void setDuration021(int value) {
        this.duration021 = value;
    }

    public int getStart022() {
        return start022;
    }

    public void setStart022(int value) {
        this.start022 = value;
    }

    public int getDuration022() {
        return duration022;
    }

    public void setDuration022(int value) {
        this.duration022 = value;
    }

    public int getStart031() {
        return start031;
    }

    public void setStart031(int value) {
        this.start031 = value;
    }

    public int getDuration031() {
        return duration031;
    }

    public void setDuration031(int value) {
        this.duration031 = value;
    }

    public int getStart032() {
        return start032;
    }

    public void setStart032(int value) {
        this.start032 = value;
    }

    public int getDuration032() {
        return duration032;
    }

    public void setDuration032(int value) {
        this.duration032 = value;
    }

    public int getStart041() {
        return start041;
    }

    public void setStart041(int value) {
        this.start041 = value;
    }

    public int getDuration041() {
        return duration041;
    }

    public void setDuration041(int value) {
        this.duration041 = value;
    }

    public int getStart042() {
        return start042;
    }

    public void setStart042(int value) {
        this.start042 = value;
    }

    public int getDuration042() {
        return duration042;
    }

    public void setDuration042(int value) {
        this.duration042 = value;
    }

    public int getStart051() {
        return start051;
    }

    public void setStart051(int value) {
        this.start051 = value;
    }

    public int getDuration051() {
        return duration051;
    }

    public void setDuration051(int value) {
        this.duration051 = value;
    }

    public int getStart052() {
        return start052;
    }

    public void setStart052(int value) {
        this.start052 = value;
    }

    public int getDuration052() {
        return duration052;
    }

    public void setDuration052(int value) {
        this.duration052 = value;
    }

    public int getStart061() {
        return start061;
    }

    /**
     * From index 06 onward the setters name their parameter after the field instead of "value";
     * the behaviour is the same plain assignment.
     */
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
     * Like the other duration setters, this accepts any int, including 0, and does not change the
     * matching start value.
     */
    public void setDuration072(int duration072) {
        this.duration072 = duration072;
    }

    /**
     * The date keys are plain ints, and no ordering between effDateSkey and endDateSkey is
     * enforced here.
     */
    public int getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(int effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public int getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(int endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    /**
     * May return null when the flag was never set, so unboxing it directly into a boolean throws
     * NullPointerException.
     */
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

    /**
     * This is the last of the seven flag setters. Each one stores its Boolean, including null,
     * without touching the grid fields.
     */
    public void setNonWorkDay07(Boolean nonWorkDay07) {
        this.nonWorkDay07 = nonWorkDay07;
    }
}
