/*
 * Holds the values serialized by Gson for posting one attribute value for a person. Its five
 * fields map to JSON keys through @SerializedName and are set through plain setters.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAttributePostObject implements Serializable{
	@SerializedName("personId")
	private int personId;

	@SerializedName("attributeValue")
	private String attributeValue;

	/**
	 * Unless setEndDate is called, or the parsed JSON carries an endDate key, the value 20991231
	 * stays here and is sent with every serialized object.
	 */
	@SerializedName("endDate")
	private int endDate = 20991231;

	@SerializedName("attributeId")
	private int attributeId;

	/**
	 * effDate has no initializer, so an object that never had setEffDate called serializes with
	 * effDate 0.
	 */
	@SerializedName("effDate")
	private int effDate;
	
	

	public int getPersonId() {
		return personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public int getEndDate() {
		return endDate;
	}

	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public int getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(int attributeId) {
		this.attributeId = attributeId;
	}

	public int getEffDate() {
		return effDate;
	}

	public void setEffDate(int effDate) {
		this.effDate = effDate;
	}

	


	
	
}
