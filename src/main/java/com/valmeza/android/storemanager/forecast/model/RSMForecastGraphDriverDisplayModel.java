package com.valmeza.android.storemanager.forecast.model;

import java.io.Serializable;

/**
 * One entry of the forecast graph's driver drop-down: a metric (driver) for the store or one of
 * its departments, with its position among the metrics.
 */
public class RSMForecastGraphDriverDisplayModel implements Serializable {

    private String deptId;
    private String deptName;
    private String driverName;
    private String driverId;
    private int position;

    public RSMForecastGraphDriverDisplayModel(String deptId, String deptName, String driverName, String driverId, int position) {
        this.deptId = deptId;
        this.deptName = deptName;
        this.driverName = driverName;
        this.driverId = driverId;
        this.position = position;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverId() {
        return driverId;
    }
}
