/*
 * Holds one user's switch details: identity and contact fields, the current unit, profile and
 * department, the profile level, the profiles the user can switch to, and the user's units. Gson
 * fills it from the annotated keys, and the nested SwitchableProfile type gives each switch target
 * an id, a department and a level. Both types are Serializable, so a populated instance and its
 * profile list can go through Java serialization together.
 */
package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RSMUserSwitchDetailsData implements Serializable {
  @SerializedName("userId")
  private String userId;
  @SerializedName("userName")
  private String userName;
  @SerializedName("emailId")
  private String emailId;
  @SerializedName("unitId")
  private String unitId;
  @SerializedName("profileId")
  private String profileId;
  @SerializedName("deptId")
  private String deptId;
  @SerializedName("telNo")
  private String telNo;
  @SerializedName("profileLevel")
  private Integer profileLevel;
  /**
   * This is explicitly null, as is userUnits, so a response without the key leaves the field null
   * rather than empty. Iterate over it only after a null check.
   */
  @SerializedName("switchableProfiles")
  private ArrayList<SwitchableProfile> switchableProfiles = null;
  /**
   * The elements are typed as Object, so Gson's default mapping turns each JSON object into a map
   * and each number into a Double.
   */
  @SerializedName("userUnits")
  private ArrayList<Object> userUnits = null;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getEmailId() {
    return emailId;
  }

  public void setEmailId(String emailId) {
    this.emailId = emailId;
  }

  public String getUnitId() {
    return unitId;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }

  public String getProfileId() {
    return profileId;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }

  public String getDeptId() {
    return deptId;
  }

  public void setDeptId(String deptId) {
    this.deptId = deptId;
  }

  public String getTelNo() {
    return telNo;
  }

  public void setTelNo(String telNo) {
    this.telNo = telNo;
  }

  public Integer getProfileLevel() {
    return profileLevel;
  }

  public void setProfileLevel(Integer profileLevel) {
    this.profileLevel = profileLevel;
  }

  public ArrayList<SwitchableProfile> getSwitchableProfiles() {
    return switchableProfiles;
  }

  public void setSwitchableProfiles(ArrayList<SwitchableProfile> switchableProfiles) {
    this.switchableProfiles = switchableProfiles;
  }

  public ArrayList<Object> getUserUnits() {
    return userUnits;
  }

  public void setUserUnits(ArrayList<Object> userUnits) {
    this.userUnits = userUnits;
  }

  /**
   * This is a non-static inner class, so each instance holds a reference to an enclosing
   * RSMUserSwitchDetailsData, and Java serialization writes that enclosing object as well.
   */
  public class SwitchableProfile implements Serializable {
    @SerializedName("switchProfileId")
    private String switchProfileId;
    @SerializedName("switchProfileDept")
    private String switchProfileDept;
    /**
     * This is a boxed Integer, so it stays null when the key is absent, whereas
     * RSMSwitchableProfiles keeps the same key in a primitive int.
     */
    @SerializedName("switchProfileLevel")
    private Integer switchProfileLevel;

    public String getSwitchProfileId() {
      return switchProfileId;
    }

    public void setSwitchProfileId(String switchProfileId) {
      this.switchProfileId = switchProfileId;
    }

    public String getSwitchProfileDept() {
      return switchProfileDept;
    }

    public void setSwitchProfileDept(String switchProfileDept) {
      this.switchProfileDept = switchProfileDept;
    }

    public Integer getSwitchProfileLevel() {
      return switchProfileLevel;
    }

    public void setSwitchProfileLevel(Integer switchProfileLevel) {
      this.switchProfileLevel = switchProfileLevel;
    }

  }
}
