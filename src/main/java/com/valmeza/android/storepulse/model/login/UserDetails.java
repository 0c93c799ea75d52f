/*
 * Holds the signed-in user's profile as parsed from JSON: identity, unit and department, org
 * levels, locale, and the roles the user holds or may assume. Most string fields start as "", so a
 * response missing one of those keys yields an empty string rather than null. dateFormat,
 * waterMarkUrl and isSwitch have no default and stay null. Several getters are aliases that
 * forward to another getter, and the department can be replaced after parsing through its two
 * setters.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.userhierarchy.HierarchyNode;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;

public class UserDetails {

    @SerializedName("waterMarkUrl")
    private String waterMarkUrl;
    @SerializedName("isSwitch")
    private String isSwitch;
    /**
     * This list and currentRoles have no default, so they are null when the response leaves them
     * out; isAdmin checks for that.
     */
    @SerializedName("assumableRoles")
    ArrayList<HierarchyNode> assumableRoles;
    @SerializedName("currentRoles")
    ArrayList<HierarchyNode> currentRoles;
    @SerializedName("loginAuthToken")
    private String loginAuthToken = "";
    @SerializedName("userId")
    private String userId = "";
    @SerializedName("profileId")
    private String profileId = "";
    @SerializedName("userName")
    private String userName = "";
    @SerializedName("deptId")
    private String deptId = "";
    /**
     * When the JSON carries both unitId and storeId, Gson keeps whichever of the two it reads
     * last.
     */
    @SerializedName(value = "unitId", alternate = "storeId")
    private String unitId = ""; // responses that send storeId are mapped to unitId too
    @SerializedName("jobTitle")
    private String jobTitle = "";
    /**
     * A primitive int, so a missing orgLevel reads as 0; getId passes it on unchanged.
     */
    @SerializedName("orgLevel")
    private int orgLevel = 0;
    @SerializedName("timeZoneLong")
    private String timeZoneLong = "";
    @SerializedName("langCode")
    private String langCode = "";
    @SerializedName("departmentName")
    private String departmentName = "";
    @SerializedName("unitName")
    private String unitName = "";
    @SerializedName("profileName")
    private String profileName = "";
    @SerializedName("parentUnitId")
    private String parentUnitId = "";
    @SerializedName("parentUnitSKey")
    private String parentUnitSKey = "";
    @SerializedName("unitSKey")
    private String unitSKey = "";
    /**
     * These levels are kept as strings, unlike orgLevel, so callers have to parse them before
     * comparing them as numbers.
     */
    @SerializedName("unitOrgLevel")
    private String unitOrgLevel = "";
    @SerializedName("maxOrgLevel")
    private String maxOrgLevel = "";
    @SerializedName("cognosUrl")
    private String cognosUrl = "";
    @SerializedName("docViewer")
    private String docViewer = "";
    @SerializedName("docUrl")
    private String docUrl = "";
    @SerializedName("dateFormat")
    private String dateFormat;
    @SerializedName("unitCategory")
    private String unitCategory = "";
    @SerializedName("sessionTimeOut")
    private String sessionTimeOut = "";

    public String getTimeZoneLong() {
        return timeZoneLong;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getLoginAuthToken() {
        return loginAuthToken;
    }

    public String getParentUnitId(){
        return parentUnitId;
    }

    public String getParentUnitSKey(){
        return parentUnitSKey;
    }

    public String getUnitSKey(){
        return unitSKey;
    }

    public String getUnitOrgLevel(){
        return unitOrgLevel;
    }

    public String getMaxOrgLevel(){
        return maxOrgLevel;
    }

    public String getUnitCategory(){
        return unitCategory;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * True only when AppUtils.isEmpty reports the URL as not empty; the field has no default, so a
     * response without it passes null to that check.
     */
    public boolean hasWaterMark(){
        return !AppUtils.isEmpty(waterMarkUrl);
    }

    public ArrayList<HierarchyNode> getAssumableRoles() {
        return assumableRoles;
    }

    public ArrayList<HierarchyNode> getCurrentRoles() {
        return currentRoles;
    }

    /**
     * Returns userName, the same value that getUserType gives.
     */
    public String getDisplayName() {
        return getUserName();
    }

    public String getUserType() {
        return getUserName();
    }

    public String getTimeZone() {
        return getTimeZoneLong();
    }

    public String getLanguage() {
        return getLangCode();
    }

    /**
     * The user's org level, sent as the user level of history requests.
     */
    public int getId() {
        return getOrgLevel();
    }

    public String getUnitKey() {
        return getUnitSKey();
    }

    /**
     * Returns the current roles, not the assumable ones, so the result can be null just as the
     * field can.
     */
    public ArrayList<HierarchyNode> getHierarchy() {
        return getCurrentRoles();
    }

    /**
     * True when the first current role is an administrator role (type "A").
     */
    public boolean isAdmin() {
        // Only the first current role decides: roles [A, B] give true, [B, A] give false, and a
        // null or empty list gives false before any element is read.
        return currentRoles != null && !currentRoles.isEmpty() && "A".equals(currentRoles.get(0).getType());
    }

    /**
     * The department name is a separate field, so changing the id here leaves the name as parsed
     * unless setDepartmentName is called too.
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

}
