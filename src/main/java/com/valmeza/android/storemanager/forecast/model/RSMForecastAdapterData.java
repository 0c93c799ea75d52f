/*
 * Holds one forecast entry: a short description, a background int, a type tag and a priority, plus
 * a list of RSMForecastWiseSortedDataModel entries and an RSMForecastMetricDataModel. It also
 * carries lists of store and department edit flags, department totals, and editable and drill-down
 * flags. The accessors only read and write fields. It implements Serializable, and
 * RSMForecastEditIntentDataModel, which is also Serializable, holds it as a field.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object succeeds only if the objects in forecastData and metricData,
 * and the lists themselves, are serializable at runtime; otherwise writeObject throws
 * NotSerializableException. Without a declared serialVersionUID, the runtime derives one from the
 * class structure, so adding or removing fields makes copies serialized earlier fail to read back.
 */
public class RSMForecastAdapterData implements Serializable{

	@SerializedName("shortDesc")
	private String shortDesc;
	@SerializedName("background")
	private int background;
	@SerializedName("forecastData")
	private List<RSMForecastWiseSortedDataModel> forecastData = null;
	@SerializedName("metricData")
	private RSMForecastMetricDataModel metricData;
	@SerializedName("typeTag")
	private String typeTag;
	@SerializedName("priority")
	private String priority;
	/**
	 * storeEditTags and deptEditTags start null and hold boxed Booleans, so both the list and any
	 * single element can be null when read.
	 */
	@SerializedName("storeEditTags")
	private List<Boolean> storeEditTags = null;
	@SerializedName("deptEditTags")
	private List<Boolean> deptEditTags = null;
	@SerializedName("isStoreTotalEditable")
	private boolean isStoreTotalEditable;
	@SerializedName("isDepartmentTotalEditable")
	private boolean isDepartmentTotalEditable;
	/**
	 * A boxed Double that starts null, while the two editable flags above are primitives that
	 * default to false.
	 */
	@SerializedName("overAllTotalForDept")
	private Double overAllTotalForDept;
	@SerializedName("columnTotalForDept")
	private List<Double> columnTotalForDept = null;
	@SerializedName("isDrillDownTapped")
	private boolean isDrillDownTapped;


	public boolean isDrillDownTapped() {
		return isDrillDownTapped;
	}

	public void setDrillDownTapped(boolean drillDownTapped) {
		isDrillDownTapped = drillDownTapped;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public RSMForecastMetricDataModel getMatricData() {
		return metricData;
	}

	public void setMetricData(RSMForecastMetricDataModel metricData) {
		this.metricData = metricData;
	}

	public List<RSMForecastWiseSortedDataModel> getForecastData() {
		return forecastData;
	}

	public void setForecastData(List<RSMForecastWiseSortedDataModel> forecastData) {
		this.forecastData = forecastData;
	}


	public String getTypeTag() {
		return typeTag;
	}

	public void setTypeTag(String type_tag) {
		this.typeTag = type_tag;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public List<Boolean> getStoreEditTags() {
		return storeEditTags;
	}

	/**
	 * The setter takes an ArrayList while the getter returns a List, so a caller holding another
	 * List implementation must copy it into an ArrayList first. The same holds for setDeptEditTags
	 * and setColumnTotalForDept.
	 */
	public void setStoreEditTags(ArrayList<Boolean> storeEditTags) {
		this.storeEditTags = storeEditTags;
	}

	public List<Boolean> getDeptEditTags() {
		return deptEditTags;
	}

	public void setDeptEditTags(ArrayList<Boolean> deptEditTags) {
		this.deptEditTags = deptEditTags;
	}

	public boolean isStoreTotalEditable() {
		return isStoreTotalEditable;
	}

	public void setStoreTotalEditable(boolean storeTotalEditable) {
		isStoreTotalEditable = storeTotalEditable;
	}

	public boolean isDepartmentTotalEditable() {
		return isDepartmentTotalEditable;
	}

	public void setDepartmentTotalEditable(boolean departmentTotalEditable) {
		isDepartmentTotalEditable = departmentTotalEditable;
	}

	public Double getOverAllTotalForDept() {
		return overAllTotalForDept;
	}

	public void setOverAllTotalForDept(Double overAllTotalForDept) {
		this.overAllTotalForDept = overAllTotalForDept;
	}

	public List<Double> getColumnTotalForDept() {
		return columnTotalForDept;
	}

	public void setColumnTotalForDept(ArrayList<Double> columnTotalForDept) {
		this.columnTotalForDept = columnTotalForDept;
	}
}
