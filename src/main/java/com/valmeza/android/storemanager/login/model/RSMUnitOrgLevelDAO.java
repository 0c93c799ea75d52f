/*
 * Plain data holder for one org-level attribute record, filled from JSON by Gson, which matches
 * each field to the key named in its SerializedName annotation. Being Serializable, an instance
 * can be put into a Bundle or Intent extra as is.
 */
package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMUnitOrgLevelDAO implements Serializable {

  @SerializedName("attributeId")
  private String attributeId;
  @SerializedName("description")
  private String description;
  @SerializedName("unitOrgLevel")
  private int unitOrgLevel;
  @SerializedName("attributeType")
  private String attributeType;
  @SerializedName("attributeSeqNo")
  private int attributeSeqNo;

  /**
   * Gson and Java serialization can build the object through this no-argument constructor, with
   * every field starting empty.
   */
  public RSMUnitOrgLevelDAO() {
  }

  public String getAttributeId() {
    return attributeId;
  }

  public void setAttributeId(String attributeId) {
    this.attributeId = attributeId;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getUnitOrgLevel() {
    return unitOrgLevel;
  }

  public void setUnitOrgLevel(int unitOrgLevel) {
    this.unitOrgLevel = unitOrgLevel;
  }

  public String getAttributeType() {
    return attributeType;
  }

  public void setAttributeType(String attributeType) {
    this.attributeType = attributeType;
  }

  public int getAttributeSeqNo() {
    return attributeSeqNo;
  }

  public void setAttributeSeqNo(int attributeSeqNo) {
    this.attributeSeqNo = attributeSeqNo;
  }


}
