/*
 * Holds a signed-in user's session profile as parsed by Gson, with each field bound to the JSON
 * key in its @SerializedName annotation. It implements Serializable, so the whole object can pass
 * through Java object streams. Every getter and setter reads or writes its field directly, with no
 * checks, conversion or copying. Most string fields start as "" and OrgLevel as 0, so when Gson
 * builds the object through the implicit no-argument constructor, a key missing from the JSON
 * keeps that default, while an explicit JSON null still replaces a string default with null.
 */
package com.valmeza.android.account.managers.models.usersession;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RSPUserInfo implements Serializable {

    /**
     * Package-private and without a default, so it stays null when the JSON has no
     * "assumableRoles" key. Java serialization of this object succeeds only if every AssumableRole
     * held here is itself Serializable.
     */
    @SerializedName("assumableRoles")
    ArrayList<AssumableRole>  assumableRoles;

    /**
     * Uses the same AssumableRole type as assumableRoles and is likewise null when its key is
     * absent.
     */
    @SerializedName("currentRoles")
    ArrayList<AssumableRole> currentRoles;

    /**
     * Defaults to "", so a response without "loginAuthToken" yields an empty string rather than
     * null.
     */
    @SerializedName("loginAuthToken")
    private String LoginAuthToken = "";

    /**
     * Kept as a raw string rather than a boolean and given no default, so callers compare its text
     * themselves and have to handle null.
     */
    @SerializedName("isSwitch")
    private String isSwitch;

    @SerializedName("userId")
    private String UserId = "";

    @SerializedName("profileId")
    private String ProfileId = "";

    @SerializedName("userName")
    private String UserName = "";

    @SerializedName("deptId")
    private String DeptId = "";

    /**
     * Reads its value from either "unitId" or "storeId" in JSON. Serializing writes it back under
     * "unitId".
     */
    @SerializedName(value = "unitId", alternate = {"storeId"})
    private String UnitId = "";

    @SerializedName("jobTitle")
    private String JobTitle = "";

    /**
     * The only numeric field: Gson parses "orgLevel" as an int, while the related UnitOrgLevel and
     * MaxOrgLevel below stay strings. A non-numeric value under this key makes the whole parse
     * fail.
     */
    @SerializedName("orgLevel")
    private int OrgLevel = 0;

    @SerializedName("timeZoneLong")
    private String TimeZoneLong = "";

    /**
     * Accepts "langCode" or "localeCode" on input and writes "langCode" on output.
     */
    @SerializedName(value = "langCode", alternate = {"localeCode"})
    private String LangCode = "";

    @SerializedName("departmentName")
    private String DepartmentName = "";

    @SerializedName("unitName")
    private String UnitName = "";

    @SerializedName("profileName")
    private String ProfileName = "";

    @SerializedName("parentUnitId")
    private String ParentUnitId = "";

    @SerializedName("parentUnitSKey")
    private String ParentUnitSKey = "";

    @SerializedName("unitSKey")
    private String UnitSKey = "";

    @SerializedName("unitOrgLevel")
    private String UnitOrgLevel = "";

    @SerializedName("maxOrgLevel")
    private String MaxOrgLevel = "";

    @SerializedName("cognosUrl")
    private String CognosUrl = "";

    @SerializedName("docViewer")
    private String DocViewer = "";

    @SerializedName("docUrl")
    private String DocUrl = "";

    @SerializedName("unitCategory")
    private String UnitCategory = "";

    /**
     * Kept as text, so any numeric use requires the caller to parse it.
     */
    @SerializedName("sessionTimeOut")
    private String SessionTimeOut = "";

    /**
     * DateFormat, WaterMarkUrl and CognosLogoutUri have no initializer, so unlike the fields above
     * they are null rather than "" when their keys are missing.
     */
    @SerializedName("dateFormat")
    private String DateFormat;

    @SerializedName("waterMarkUrl")
    private String WaterMarkUrl;

    /**
     * Has a getter but no setter here, so its value comes from deserialization.
     */
    @SerializedName("cognosLogoutUri")
    private String CognosLogoutUri;

    @SerializedName("currentView")
    private String CurrentView = "";

    public String getLoginAuthToken() {
        return LoginAuthToken;
    }

    public void setLoginAuthToken(String loginAuthToken) {
        LoginAuthToken = loginAuthToken;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getUnitId() {
        return UnitId;
    }

    public void setUnitId(String unitId) {
        UnitId = unitId;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public int getOrgLevel() {
        return OrgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        OrgLevel = orgLevel;
    }

    public String getTimeZoneLong() {
        return TimeZoneLong;
    }

    public void setTimeZoneLong(String timeZoneLong) {
        TimeZoneLong = timeZoneLong;
    }

    public String getLangCode() {
        return LangCode;
    }

    public void setLangCode(String langCode) {
        LangCode = langCode;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public String getParentUnitId() {
        return ParentUnitId;
    }

    public void setParentUnitId(String parentUnitId) {
        ParentUnitId = parentUnitId;
    }

    public String getParentUnitSKey() {
        return ParentUnitSKey;
    }

    public void setParentUnitSKey(String parentUnitSKey) {
        ParentUnitSKey = parentUnitSKey;
    }

    public String getUnitSKey() {
        return UnitSKey;
    }

    public void setUnitSKey(String unitSKey) {
        UnitSKey = unitSKey;
    }

    public String getUnitOrgLevel() {
        return UnitOrgLevel;
    }

    public void setUnitOrgLevel(String unitOrgLevel) {
        UnitOrgLevel = unitOrgLevel;
    }

    public String getMaxOrgLevel() {
        return MaxOrgLevel;
    }

    public void setMaxOrgLevel(String maxOrgLevel) {
        MaxOrgLevel = maxOrgLevel;
    }

    public String getCognosUrl() {
        return CognosUrl;
    }

    public void setCognosUrl(String cognosUrl) {
        CognosUrl = cognosUrl;
    }

    public String getDocViewer() {
        return DocViewer;
    }

    public void setDocViewer(String docViewer) {
        DocViewer = docViewer;
    }

    public String getDocUrl() {
        return DocUrl;
    }

    public void setDocUrl(String docUrl) {
        DocUrl = docUrl;
    }

    public String getUnitCategory() {
        return UnitCategory;
    }

    public void setUnitCategory(String unitCategory) {
        UnitCategory = unitCategory;
    }

    public String getCurrentView() {
        return CurrentView;
    }

    public void setCurrentView(String currentView) {
        CurrentView = currentView;
    }

    public String getSessionTimeOut() {
        return SessionTimeOut;
    }

    public void setSessionTimeOut(String sessionTimeOut) {
        SessionTimeOut = sessionTimeOut;
    }

    public String getDateFormat() {
        return DateFormat;
    }

    public void setDateFormat(String dateFormat) {
        DateFormat = dateFormat;
    }

    public String getWaterMarkUrl() {
        return WaterMarkUrl;
    }

    public void setWaterMarkUrl(String waterMarkUrl) {
        WaterMarkUrl = waterMarkUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object. The
     * result may be null.
     */
    public ArrayList<AssumableRole> getAssumableRoles() {
        return assumableRoles;
    }

    /**
     * Stores the caller's list reference as is, without copying, and accepts null.
     */
    public void setAssumableRoles(ArrayList<AssumableRole> assumableRoles) {
        this.assumableRoles = assumableRoles;
    }

    public ArrayList<AssumableRole> getCurrentRoles() {
        return currentRoles;
    }

    public void setCurrentRoles(ArrayList<AssumableRole> currentRoles) {
        this.currentRoles = currentRoles;
    }

    public String getIsSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(String aSwitch) {
        isSwitch = aSwitch;
    }

    public String getCognosLogoutUri() {
        return CognosLogoutUri;
    }
}
