package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

/**
 * One page of the units the user can switch to, as unitInfoForSwitchStore answers it: the status
 * of the reply and, under "data", the page itself.
 */
public class RSMSwitchStorePageData extends ApiResponse {

  @SerializedName("data")
  private RSMUnitInfoForSwitchStore data;

  public RSMUnitInfoForSwitchStore getData() {
    return data;
  }

  public void setData(RSMUnitInfoForSwitchStore data) {
    this.data = data;
  }
}
