/*
 * Gson-mapped Serializable holder of four boolean flags, each read from the JSON key in its
 * SerializedName annotation. A key absent from the JSON leaves its flag at false, so a feature
 * stays off unless the server sends true. The getters and setters only read and write the fields.
 */
package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMManagerWebViews implements Serializable{

	@SerializedName("assocAlerts")
	private boolean assocAlerts;

	@SerializedName("scheduleReports")
	private boolean scheduleReports;

	@SerializedName("fixedShifts")
	private boolean fixedShifts;

	@SerializedName("taMenuOptions")
	private boolean taMenuOptions;

	public boolean isAssocAlerts() {
		return assocAlerts;
	}

	public void setAssocAlerts(boolean assocAlerts) {
		this.assocAlerts = assocAlerts;
	}

	public boolean isScheduleReports() {
		return scheduleReports;
	}

	public void setScheduleReports(boolean scheduleReports) {
		this.scheduleReports = scheduleReports;
	}

	public boolean isFixedShifts() {
		return fixedShifts;
	}

	public void setFixedShifts(boolean fixedShifts) {
		this.fixedShifts = fixedShifts;
	}

	public boolean isTaMenuOptions() {
		return taMenuOptions;
	}

	public void setTaMenuOptions(boolean taMenuOptions) {
		this.taMenuOptions = taMenuOptions;
	}

}
