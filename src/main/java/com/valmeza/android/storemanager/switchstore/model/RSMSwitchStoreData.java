/*
 * Describes one organisational unit that can be switched to: its own id, name, numeric key and
 * category, plus reference and parent unit details. Gson fills the fields from the annotated JSON
 * keys, and Serializable lets a whole instance go through Java serialization. Every member is a
 * plain field with a getter and setter, with no checks and no derived values.
 */
package com.valmeza.android.storemanager.switchstore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMSwitchStoreData implements Serializable {

  @SerializedName("unitId")
  private String unitId;
  @SerializedName("referenceUnitId")
  private String referenceUnitId;
  @SerializedName("referenceUnitName")
  private String referenceUnitName;
  /**
   * This is boxed, so a missing or null key leaves it null rather than 0, and unboxing it without
   * a check throws NullPointerException.
   */
  @SerializedName("unitSkey")
  private Integer unitSkey;
  @SerializedName("unitName")
  private String unitName;
  @SerializedName("parentUnitId")
  private String parentUnitId;
  /**
   * The field is typed as Object, so Gson's default handling yields a String for a JSON string, a
   * map for an object, or a Double for a number. Callers must check the runtime type.
   */
  @SerializedName("parentUnitName")
  private Object parentUnitName;
  @SerializedName("unitCategory")
  private String unitCategory;
  /**
   * unitLevel arrives as text, while unitOrgLevel below is a primitive int that defaults to 0 when
   * its key is absent.
   */
  @SerializedName("unitLevel")
  private String unitLevel;
  @SerializedName("unitOrgLevel")
  private int unitOrgLevel;
  @SerializedName("unitCategoryDescription")
  private String unitCategoryDescription;

  public String getUnitId() {
    return unitId;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }

  public String getReferenceUnitId() {
    return referenceUnitId;
  }

  public void setReferenceUnitId(String referenceUnitId) {
    this.referenceUnitId = referenceUnitId;
  }

  public String getReferenceUnitName() {
    return referenceUnitName;
  }

  public void setReferenceUnitName(String referenceUnitName) {
    this.referenceUnitName = referenceUnitName;
  }

  public Integer getUnitSkey() {
    return unitSkey;
  }

  public void setUnitSkey(Integer unitSkey) {
    this.unitSkey = unitSkey;
  }

  public String getUnitName() {
    return unitName;
  }

  public void setUnitName(String unitName) {
    this.unitName = unitName;
  }

  public String getParentUnitId() {
    return parentUnitId;
  }

  public void setParentUnitId(String parentUnitId) {
    this.parentUnitId = parentUnitId;
  }

  public Object getParentUnitName() {
    return parentUnitName;
  }

  public void setParentUnitName(Object parentUnitName) {
    this.parentUnitName = parentUnitName;
  }

  public String getUnitCategory() {
    return unitCategory;
  }

  public void setUnitCategory(String unitCategory) {
    this.unitCategory = unitCategory;
  }

  public String getUnitLevel() {
    return unitLevel;
  }

  public void setUnitLevel(String unitLevel) {
    this.unitLevel = unitLevel;
  }

  public int getUnitOrgLevel() {
    return unitOrgLevel;
  }

  public void setUnitOrgLevel(int unitOrgLevel) {
    this.unitOrgLevel = unitOrgLevel;
  }

  public String getUnitCategoryDescription() {
    return unitCategoryDescription;
  }

  public void setUnitCategoryDescription(String unitCategoryDescription) {
    this.unitCategoryDescription = unitCategoryDescription;
  }

}
