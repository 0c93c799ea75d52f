/*
 * Carries one user-role-to-profile mapping: owner, client, profile and department ids, the profile
 * name and level, the update time, and the ids of profiles that can be switched to. Gson maps the
 * annotated keys, and the class is Serializable so instances survive Java serialization. Accessors
 * only read or replace fields; no field is checked or derived.
 */
package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMUserRoleProfileMappingData implements Serializable {

  @SerializedName("ownerId")
  private Integer ownerId;
  @SerializedName("clientId")
  private String clientId;
  @SerializedName("profileId")
  private String profileId;
  @SerializedName("deptId")
  private String deptId;
  /**
   * This is kept as text, not a boolean, so callers compare string values rather than test a flag.
   */
  @SerializedName("switchable")
  private String switchable;
  /**
   * This holds profile ids only, unlike RSMUserSwitchDetailsData, whose list carries full
   * SwitchableProfile objects. The getter hands out this same list, so changes made through it
   * alter this object.
   */
  @SerializedName("switchableProfiles")
  private List<String> switchableProfiles;
  @SerializedName("profileName")
  private String profileName;
  /**
   * This is a primitive long, so an absent key leaves it at 0.
   */
  @SerializedName("lastUpdateTime")
  private long lastUpdateTime;
  @SerializedName("lastUser")
  private Object lastUser;
  private Object profileGroup;
  @SerializedName("profileLevel")
  private Integer profileLevel;
  private Object purposeFlg;
  @SerializedName("seqNo")
  private Integer seqNo;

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

  public String getProfileName() {
    return profileName;
  }

  public void setProfileName(String profileName) {
    this.profileName = profileName;
  }

  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(long lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
  }

  public Object getLastUser() {
    return lastUser;
  }

  public void setLastUser(Object lastUser) {
    this.lastUser = lastUser;
  }

  public Object getProfileGroup() {
    return profileGroup;
  }

  public void setProfileGroup(Object profileGroup) {
    this.profileGroup = profileGroup;
  }

  public Integer getProfileLevel() {
    return profileLevel;
  }

  public void setProfileLevel(Integer profileLevel) {
    this.profileLevel = profileLevel;
  }

  public Object getPurposeFlg() {
    return purposeFlg;
  }

  public void setPurposeFlg(Object purposeFlg) {
    this.purposeFlg = purposeFlg;
  }

  public Integer getSeqNo() {
    return seqNo;
  }

  public void setSeqNo(Integer seqNo) {
    this.seqNo = seqNo;
  }

  public String getSwitchable() {
    return switchable;
  }

  public void setSwitchable(String switchable) {
    this.switchable = switchable;
  }

  public List<String> getSwitchableProfiles() {
    return switchableProfiles;
  }

  public void setSwitchableProfiles(List<String> switchableProfiles) {
    this.switchableProfiles = switchableProfiles;
  }

}
