/*
 * Holds one associate's contact record as plain strings: the person's own phones, emails and
 * address, plus two parallel blocks of emergency-contact fields prefixed ec1 and ec2. Gson reads
 * and writes each field under the key given in its SerializedName annotation. The class also
 * implements Serializable, and because every field is a String the whole object can go through
 * Java serialization without extra handling. Apart from the constructor's default for personId, no
 * method validates, converts or links fields: each getter returns the stored reference and each
 * setter replaces it, null included.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAssociateContactInfo implements Serializable {
    /**
     * Each SerializedName key matches its field name, so the annotation fixes the JSON key.
     * Renaming a Java field keeps the wire format only while its annotation stays unchanged.
     */
    @SerializedName("personId")
    private String personId;
    @SerializedName("emailId")
    private String emailId;
    @SerializedName("homePhone")
    private String homePhone;
    @SerializedName("mobilePhone")
    private String mobilePhone;
    @SerializedName("workPhone")
    private String workPhone;
    /**
     * streetAdrs1 and streetAdrs2 are the associate's two address lines. city, stateCd, zipCd and
     * countryCd follow as separate strings, and no formatting or code check is applied to any of
     * them here.
     */
    @SerializedName("streetAdrs1")
    private String streetAdrs1;
    @SerializedName("city")
    private String city;
    @SerializedName("stateCd")
    private String stateCd;
    @SerializedName("zipCd")
    private String zipCd;
    @SerializedName("countryCd")
    private String countryCd;
    @SerializedName("imId")
    private String imId;
    /**
     * Kept alongside mobilePhone, but nothing in this class ties the two together or checks one
     * against the other.
     */
    @SerializedName("mobileCarrier")
    private String mobileCarrier;
    @SerializedName("altEmailId")
    private String altEmailId;

    /**
     * Stored as free text. This class defines no allowed values, so whatever reads the field
     * decides what the preference means.
     */
    @SerializedName("commPref")
    private String commPref;
    /**
     * Kept as the raw string taken from JSON. No date parsing happens here, so the format is
     * whatever the payload carried.
     */
    @SerializedName("lastUpdateTime")
    private String lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("streetAdrs2")
    private String streetAdrs2;
    /**
     * clientId and ownerId are separate keys stored as given, and nothing here relates either of
     * them to personId.
     */
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("ownerId")
    private String ownerId;
    @SerializedName("pager")
    private String pager;
    @SerializedName("altPhone")
    private String altPhone;
    @SerializedName("notes")
    private String notes;
    /**
     * Start of the first emergency-contact block: name, relationship, five kinds of phone, email
     * and a full address. The ec2 fields below repeat this layout one for one, so a field added to
     * only one block breaks that symmetry.
     */
    @SerializedName("ec1Name")
    private String ec1Name;
    @SerializedName("ec1Relationship")
    private String ec1Relationship;
    @SerializedName("ec1HomePhone")
    private String ec1HomePhone;
    @SerializedName("ec1MobilePhone")
    private String ec1MobilePhone;
    @SerializedName("ec1WorkPhone")
    private String ec1WorkPhone;
    @SerializedName("ec1Pager")
    private String ec1Pager;
    @SerializedName("ec1AltPhone")
    private String ec1AltPhone;
    @SerializedName("ec1EmailId")
    private String ec1EmailId;
    @SerializedName("ec1StreetAdrs1")
    private String ec1StreetAdrs1;
    @SerializedName("ec1StreetAdrs2")
    private String ec1StreetAdrs2;
    @SerializedName("ec1City")
    private String ec1City;
    @SerializedName("ec1StateCd")
    private String ec1StateCd;
    @SerializedName("ec1ZipCd")
    private String ec1ZipCd;
    @SerializedName("ec1CountryCd")
    private String ec1CountryCd;
    /**
     * Second emergency-contact block, with the same layout and key pattern as ec1 under the prefix
     * ec2. The two blocks are independent, so clearing one leaves the other as it was.
     */
    @SerializedName("ec2Name")
    private String ec2Name;
    @SerializedName("ec2Relationship")
    private String ec2Relationship;
    @SerializedName("ec2HomePhone")
    private String ec2HomePhone;
    @SerializedName("ec2MobilePhone")
    private String ec2MobilePhone;
    @SerializedName("ec2WorkPhone")
    private String ec2WorkPhone;
    @SerializedName("ec2Pager")
    private String ec2Pager;
    @SerializedName("ec2AltPhone")
    private String ec2AltPhone;
    @SerializedName("ec2EmailId")
    private String ec2EmailId;
    @SerializedName("ec2StreetAdrs1")
    private String ec2StreetAdrs1;
    @SerializedName("ec2StreetAdrs2")
    private String ec2StreetAdrs2;
    @SerializedName("ec2City")
    private String ec2City;
    @SerializedName("ec2StateCd")
    private String ec2StateCd;
    @SerializedName("ec2ZipCd")
    private String ec2ZipCd;
    @SerializedName("ec2CountryCd")
    private String ec2CountryCd;

    /**
     * Held as a plain string; no Locale object is built from it in this class.
     */
    @SerializedName("localeCode")
    private String localeCode;

    /**
     * A separate JSON key from streetAdrs2. Gson fills each one from its own key, so a payload
     * that carries only one of them leaves the other null.
     */
    @SerializedName("streetAddress2")
    private String streetAddress2;

    /**
     * Gson creates instances through this no-argument constructor, so a payload without a personId
     * key leaves personId at "0" rather than null. Every other field starts null, so a fresh
     * object reports "0" for the person and null for everything else.
     */
    public RSMAssociateContactInfo() {
        personId = "0";
    }

    public String getPersonId() {
        return personId;
    }

    /**
     * Accepts null or any text. Calling it replaces the constructor's "0" default, and passing
     * null removes that default.
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Stores the value unchanged. No formatting, digit check or blank-to-null conversion is done
     * anywhere in this class.
     */
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getStreetAdrs1() {
        return streetAdrs1;
    }

    public void setStreetAdrs1(String streetAdrs1) {
        this.streetAdrs1 = streetAdrs1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateCd() {
        return stateCd;
    }

    public void setStateCd(String stateCd) {
        this.stateCd = stateCd;
    }

    public String getZipCd() {
        return zipCd;
    }

    public void setZipCd(String zipCd) {
        this.zipCd = zipCd;
    }

    public String getCountryCd() {
        return countryCd;
    }

    public void setCountryCd(String countryCd) {
        this.countryCd = countryCd;
    }

    public String getMobileCarrier() {
        return mobileCarrier;
    }

    public void setMobileCarrier(String mobileCarrier) {
        this.mobileCarrier = mobileCarrier;
    }

    public String getAltEmailId() {
        return altEmailId;
    }

    public void setAltEmailId(String altEmailId) {
        this.altEmailId = altEmailId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }


    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    /**
     * Reads only the value stored under the streetAdrs2 key. A value that arrived under
     * streetAddress2 comes back from getStreetAddress2 instead.
     */
    public String getStreetAdrs2() {
        return streetAdrs2;
    }

    public void setStreetAdrs2(String streetAdrs2) {
        this.streetAdrs2 = streetAdrs2;
    }

    public String getCommPref() {
        return commPref;
    }

    public void setCommPref(String commPref) {
        this.commPref = commPref;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPager() {
        return pager;
    }

    public void setPager(String pager) {
        this.pager = pager;
    }

    public String getAltPhone() {
        return altPhone;
    }

    public void setAltPhone(String altPhone) {
        this.altPhone = altPhone;
    }

    /**
     * Returns the stored text as is, which is null when the payload omitted notes.
     */
    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns null when the payload had no first emergency contact. A populated ec2 block does not
     * fill this in.
     */
    public String getEc1Name() {
        return ec1Name;
    }

    public void setEc1Name(String ec1Name) {
        this.ec1Name = ec1Name;
    }

    public String getEc1Relationship() {
        return ec1Relationship;
    }

    public void setEc1Relationship(String ec1Relationship) {
        this.ec1Relationship = ec1Relationship;
    }

    public String getEc1HomePhone() {
        return ec1HomePhone;
    }

    public void setEc1HomePhone(String ec1HomePhone) {
        this.ec1HomePhone = ec1HomePhone;
    }

    public String getEc1MobilePhone() {
        return ec1MobilePhone;
    }

    public void setEc1MobilePhone(String ec1MobilePhone) {
        this.ec1MobilePhone = ec1MobilePhone;
    }

    public String getEc1WorkPhone() {
        return ec1WorkPhone;
    }

    public void setEc1WorkPhone(String ec1WorkPhone) {
        this.ec1WorkPhone = ec1WorkPhone;
    }

    public String getEc1Pager() {
        return ec1Pager;
    }

    public void setEc1Pager(String ec1Pager) {
        this.ec1Pager = ec1Pager;
    }

    public String getEc1AltPhone() {
        return ec1AltPhone;
    }

    public void setEc1AltPhone(String ec1AltPhone) {
        this.ec1AltPhone = ec1AltPhone;
    }

    public String getEc1EmailId() {
        return ec1EmailId;
    }

    public void setEc1EmailId(String ec1EmailId) {
        this.ec1EmailId = ec1EmailId;
    }

    public String getEc1StreetAdrs1() {
        return ec1StreetAdrs1;
    }

    public void setEc1StreetAdrs1(String ec1StreetAdrs1) {
        this.ec1StreetAdrs1 = ec1StreetAdrs1;
    }

    public String getEc1StreetAdrs2() {
        return ec1StreetAdrs2;
    }

    public void setEc1StreetAdrs2(String ec1StreetAdrs2) {
        this.ec1StreetAdrs2 = ec1StreetAdrs2;
    }

    public String getEc1City() {
        return ec1City;
    }

    public void setEc1City(String ec1City) {
        this.ec1City = ec1City;
    }

    public String getEc1StateCd() {
        return ec1StateCd;
    }

    public void setEc1StateCd(String ec1StateCd) {
        this.ec1StateCd = ec1StateCd;
    }

    public String getEc1ZipCd() {
        return ec1ZipCd;
    }

    public void setEc1ZipCd(String ec1ZipCd) {
        this.ec1ZipCd = ec1ZipCd;
    }

    public String getEc1CountryCd() {
        return ec1CountryCd;
    }

    public void setEc1CountryCd(String ec1CountryCd) {
        this.ec1CountryCd = ec1CountryCd;
    }

    /**
     * Independent of the ec1 block, so this can hold a value while getEc1Name returns null.
     */
    public String getEc2Name() {
        return ec2Name;
    }

    public void setEc2Name(String ec2Name) {
        this.ec2Name = ec2Name;
    }

    public String getEc2Relationship() {
        return ec2Relationship;
    }

    public void setEc2Relationship(String ec2Relationship) {
        this.ec2Relationship = ec2Relationship;
    }

    public String getEc2HomePhone() {
        return ec2HomePhone;
    }

    public void setEc2HomePhone(String ec2HomePhone) {
        this.ec2HomePhone = ec2HomePhone;
    }

    public String getEc2MobilePhone() {
        return ec2MobilePhone;
    }

    public void setEc2MobilePhone(String ec2MobilePhone) {
        this.ec2MobilePhone = ec2MobilePhone;
    }

    public String getEc2WorkPhone() {
        return ec2WorkPhone;
    }

    public void setEc2WorkPhone(String ec2WorkPhone) {
        this.ec2WorkPhone = ec2WorkPhone;
    }

    public String getEc2Pager() {
        return ec2Pager;
    }

    public void setEc2Pager(String ec2Pager) {
        this.ec2Pager = ec2Pager;
    }

    public String getEc2AltPhone() {
        return ec2AltPhone;
    }

    public void setEc2AltPhone(String ec2AltPhone) {
        this.ec2AltPhone = ec2AltPhone;
    }

    public String getEc2EmailId() {
        return ec2EmailId;
    }

    public void setEc2EmailId(String ec2EmailId) {
        this.ec2EmailId = ec2EmailId;
    }

    public String getEc2StreetAdrs1() {
        return ec2StreetAdrs1;
    }

    public void setEc2StreetAdrs1(String ec2StreetAdrs1) {
        this.ec2StreetAdrs1 = ec2StreetAdrs1;
    }

    public String getEc2StreetAdrs2() {
        return ec2StreetAdrs2;
    }

    public void setEc2StreetAdrs2(String ec2StreetAdrs2) {
        this.ec2StreetAdrs2 = ec2StreetAdrs2;
    }

    public String getEc2City() {
        return ec2City;
    }

    public void setEc2City(String ec2City) {
        this.ec2City = ec2City;
    }

    public String getEc2StateCd() {
        return ec2StateCd;
    }

    public void setEc2StateCd(String ec2StateCd) {
        this.ec2StateCd = ec2StateCd;
    }

    public String getEc2ZipCd() {
        return ec2ZipCd;
    }

    public void setEc2ZipCd(String ec2ZipCd) {
        this.ec2ZipCd = ec2ZipCd;
    }

    public String getEc2CountryCd() {
        return ec2CountryCd;
    }

    public void setEc2CountryCd(String ec2CountryCd) {
        this.ec2CountryCd = ec2CountryCd;
    }

    /**
     * Returns the unparsed string, or null if the payload had no lastUpdateTime key.
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Does not stamp the current time. The caller supplies the exact text that is written under
     * lastUpdateTime when the object is serialized.
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    /**
     * Returns the raw code text with no case or format normalisation.
     */
    public String getLocaleCode() {
        return localeCode;
    }

    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }

    /**
     * Returns only this key's value, so callers wanting a second address line may need to check
     * this and getStreetAdrs2.
     */
    public String getStreetAddress2() {
        return streetAddress2;
    }

    /**
     * Setting this leaves streetAdrs2 untouched. With Gson's default settings, a field left null
     * is omitted from the JSON it writes.
     */
    public void setStreetAddress2(String streetAddress2) {
        this.streetAddress2 = streetAddress2;
    }
}
