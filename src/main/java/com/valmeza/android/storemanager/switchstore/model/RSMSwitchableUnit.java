package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A unit the user can switch to, with the roles (profiles) the user may take there.
 */
public class RSMSwitchableUnit implements Serializable {

  @SerializedName("unitId")
  private String unitId;
  @SerializedName("unitName")
  private String unitName;
  @SerializedName("displayName")
  private String displayName;
  @SerializedName("roles")
  private List<RSMSwitchableUnitRole> roles;

  public String getUnitId() {
    return unitId;
  }

  public String getUnitName() {
    return unitName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public List<RSMSwitchableUnitRole> getRoles() {
    return roles;
  }
}
