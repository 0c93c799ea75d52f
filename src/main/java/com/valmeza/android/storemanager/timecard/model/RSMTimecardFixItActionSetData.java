/*
 * Holds one action-set entry for a timecard warning code, mapped from JSON by Gson through
 * SerializedName keys, plus a description field without an annotation. Accessors only store and
 * return values; nothing checks that warningCode, actionSetCode or reasonCode are set.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO class that represents timecard warning actionset data
 * 
 */
public class RSMTimecardFixItActionSetData implements Serializable {

	@SerializedName("warningCode")
	private String warningCode;
	@SerializedName("actionSetCode")
	private String actionSetCode;
	@SerializedName("defaultActionSet")
	private String defaultActionSet;
	@SerializedName("reasonCode")
	private String reasonCode;
	/**
	 * seq and policyIntId are ints that stay 0 when their keys are missing, so 0 cannot be told
	 * apart from an absent value.
	 */
	@SerializedName("seq")
	private int seq;
	@SerializedName("policyIntId")
	private int policyIntId;
	
	/**
	 * Without SerializedName Gson still binds this to a JSON key named description, and leaves it
	 * null when that key is absent.
	 */
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getWarningCode() {
		return warningCode;
	}

	public void setWarningCode(String warningCode) {
		this.warningCode = warningCode;
	}

	public String getActionSetCode() {
		return actionSetCode;
	}

	public void setActionSetCode(String actionSetCode) {
		this.actionSetCode = actionSetCode;
	}

	public String getDefaultActionSet() {
		return defaultActionSet;
	}

	public void setDefaultActionSet(String defaultActionSet) {
		this.defaultActionSet = defaultActionSet;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getPolicyIntId() {
		return policyIntId;
	}

	public void setPolicyIntId(int policyIntId) {
		this.policyIntId = policyIntId;
	}
	
	
}
