/*
 * Maps one switchable-profile entry from JSON onto a Serializable bean holding a profile id, its
 * department and a numeric level, with plain accessors and no validation.
 */
package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMSwitchableProfiles implements Serializable {
  @SerializedName("switchProfileId")
  private String switchProfileId;
  @SerializedName("switchProfileDept")
  private String switchProfileDept;
  /**
   * This is a primitive int, so an absent key reads as 0, unlike the boxed level in
   * RSMUserSwitchDetailsData.SwitchableProfile, which stays null.
   */
  @SerializedName("switchProfileLevel")
  private int switchProfileLevel;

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

  public int getSwitchProfileLevel() {
    return switchProfileLevel;
  }

  public void setSwitchProfileLevel(int switchProfileLevel) {
    this.switchProfileLevel = switchProfileLevel;
  }

}
