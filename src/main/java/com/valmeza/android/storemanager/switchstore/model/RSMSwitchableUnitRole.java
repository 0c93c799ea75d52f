package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A role the user may take in a switchable unit: its profile id and the name shown for it.
 */
public class RSMSwitchableUnitRole implements Serializable {

  @SerializedName("profileId")
  private String profileId;
  @SerializedName("name")
  private String name;

  public String getProfileId() {
    return profileId;
  }

  public String getName() {
    return name;
  }
}
