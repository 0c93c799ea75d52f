package com.valmeza.android.storemanager.switchstore.model;

import java.io.Serializable;

/**
 * The switch store search filter: org level, unit name and unit id, sent as the query of
 * unitInfoForSwitchStore and passed between the list and the filter screen.
 */
public class RSMSwitchStoreFilterModel implements Serializable {

  private int orgLevel;
  private String unitName;
  private String unitId;

  public int getOrgLevel() {
    return orgLevel;
  }

  public void setOrgLevel(int orgLevel) {
    this.orgLevel = orgLevel;
  }

  public String getUnitName() {
    return unitName;
  }

  public void setUnitName(String unitName) {
    this.unitName = unitName;
  }

  public String getUnitId() {
    return unitId;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }
}
