/*
 * Holds the unit, department and profile identifiers for a unit change as a Gson-mapped bean that
 * also supports Java serialization. It has no logic, only field access.
 */
package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RSMChangeUnitData implements Serializable {
  @SerializedName("deptId")
  private String deptId;
  @SerializedName("profileId")
  private String profileId;
  @SerializedName("unitId")
  private String unitId;
  private ArrayList<String> profileIdList;
  private String unitName;
  /**
   * This is a primitive int, so it reads 0 when the JSON omits the key.
   */
  @SerializedName("unitOrgLevel")
  private int unitOrgLevel;

  public int getUnitOrgLevel() {
    return unitOrgLevel;
  }

  public void setUnitOrgLevel(int unitOrgLevel) {
    this.unitOrgLevel = unitOrgLevel;
  }

  public String getDeptId() {
    return deptId;
  }

  public void setDeptId(String deptId) {
    this.deptId = deptId;
  }

  public String getProfileId() {
    return profileId;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }

  public String getUnitId() {
    return unitId;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }

  public ArrayList<String> getProfileIdList() {
    return profileIdList;
  }

  public void setProfileIdList(ArrayList<String> profileIdList) {
    this.profileIdList = profileIdList;
  }

  public String getUnitName() {
    return unitName;
  }

  public void setUnitName(String unitName) {
    this.unitName = unitName;
  }

}
