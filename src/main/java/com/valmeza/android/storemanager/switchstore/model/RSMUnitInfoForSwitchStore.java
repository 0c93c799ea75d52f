/*
 * Wraps a list of switchable units from JSON together with paging counts and a display type. Gson
 * maps the annotated keys, and the class is Serializable.
 */
package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMUnitInfoForSwitchStore implements Serializable {

  @SerializedName("switchableUnits")
  private List<RSMSwitchableUnit> switchableUnits;
  /**
   * filteredUnits, pageSize and totalSwitchUnits are primitives, so each reads 0 if its key is
   * missing, which cannot be told apart from a real zero.
   */
  @SerializedName("filteredUnits")
  private int filteredUnits;
  @SerializedName("pageSize")
  private int pageSize;
  @SerializedName("displayType")
  private String displayType;
  @SerializedName("totalSwitchUnits")
  private int totalSwitchUnits;

  public int getTotalSwitchUnits() {
    return totalSwitchUnits;
  }

  public void setTotalSwitchUnits(int totalSwitchUnits) {
    this.totalSwitchUnits = totalSwitchUnits;
  }

  public String getDisplayType() {
    return displayType;
  }

  public void setDisplayType(String displayType) {
    this.displayType = displayType;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public List<RSMSwitchableUnit> getSwitchableUnits() {
    return switchableUnits;
  }

  public void setSwitchableUnits(List<RSMSwitchableUnit> switchableUnits) {
    this.switchableUnits = switchableUnits;
  }

  public int getFilteredUnits() {
    return filteredUnits;
  }

  public void setFilteredUnits(int filteredUnits) {
    this.filteredUnits = filteredUnits;
  }

}
