/*
 * Adds two string fields, displayAdjustmentDate and displayAuditTime, to the inherited
 * RSMUnitForecastAuditData fields, and Gson reads and writes them under the same keys. Both are
 * kept as plain text, with no parsing of dates or times.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

public class RSMDisplayForecastAuditData extends RSMUnitForecastAuditData {

	@SerializedName("displayAdjustmentDate")
	private String displayAdjustmentDate;

	@SerializedName("displayAuditTime")
	private String displayAuditTime;

	public RSMDisplayForecastAuditData() {
		super();
	}
	public String getDisplayAdjustmentDate() {
		return displayAdjustmentDate;
	}

	public void setDisplayAdjustmentDate(String displayAdjustmentDate) {
		this.displayAdjustmentDate = displayAdjustmentDate;
	}

	public String getDisplayAuditTime() {
		return displayAuditTime;
	}

	public void setDisplayAuditTime(String displayAuditTime) {
		this.displayAuditTime = displayAuditTime;
	}

}
