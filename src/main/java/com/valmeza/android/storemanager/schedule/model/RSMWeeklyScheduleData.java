/*
 * Holds one weekly schedule row by adding per-day fields to RSMAboveStoreModel, with no logic
 * beyond getters and setters. RSMWeeklyScheduleItemView reads the availability reason for a day
 * that has no shift and reads the meal waiver flag to show an icon next to the name. The
 * shared-to-store flags, sharedInfoUnavail and weekSchEff are only stored and returned here.
 * Fields that are never set keep Java defaults: null for the reasons, false for the flags and 0.0
 * for weekSchEff.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.valmeza.android.storemanager.schedule.abovestore.model.RSMAboveStoreModel;

/**
 * One row of the weekly schedule: a staff group header or an associate with the shifts of the
 * week. It is the above-store schedule row plus what the store's own weekly view adds: the
 * availability reason per day, the days the associate is shared to another store, the meal
 * waiver flag and the weekly schedule efficiency of a header.
 */
public class RSMWeeklyScheduleData extends RSMAboveStoreModel {

    /**
     * One reason per day, Sunday to Saturday. The item view picks one by day index, 0 for Sunday
     * through 6 for Saturday, and shows it only when that day's availability status is not blank.
     */
    String availabilityReasonSun;
    String availabilityReasonMon;
    String availabilityReasonTue;
    String availabilityReasonWed;
    String availabilityReasonThu;
    String availabilityReasonFri;
    String availabilityReasonSat;

    /**
     * This flag is kept apart from the seven per-day flags below. Nothing in this class derives
     * one from the other, so whoever fills the row must set each of them.
     */
    boolean sharedInfoUnavail;
    boolean sharedToStoreSun;
    boolean sharedToStoreMon;
    boolean sharedToStoreTue;
    boolean sharedToStoreWed;
    boolean sharedToStoreThu;
    boolean sharedToStoreFri;
    boolean sharedToStoreSat;

    /**
     * When true, RSMWeeklyScheduleItemView adds the meal-waiver icon after the alert and note
     * icons in the name row.
     */
    boolean optedForMealWaiver;

    /**
     * This stays 0.0 unless it is set, for example on associate rows.
     */
    double weekSchEff;

    /**
     * The fields have package access, so code in this package can set them directly without these
     * setters.
     */
    public String getAvailabilityReasonSun() {
        return availabilityReasonSun;
    }

    public void setAvailabilityReasonSun(String availabilityReasonSun) {
        this.availabilityReasonSun = availabilityReasonSun;
    }

    public String getAvailabilityReasonMon() {
        return availabilityReasonMon;
    }

    public void setAvailabilityReasonMon(String availabilityReasonMon) {
        this.availabilityReasonMon = availabilityReasonMon;
    }

    public String getAvailabilityReasonTue() {
        return availabilityReasonTue;
    }

    public void setAvailabilityReasonTue(String availabilityReasonTue) {
        this.availabilityReasonTue = availabilityReasonTue;
    }

    public String getAvailabilityReasonWed() {
        return availabilityReasonWed;
    }

    public void setAvailabilityReasonWed(String availabilityReasonWed) {
        this.availabilityReasonWed = availabilityReasonWed;
    }

    public String getAvailabilityReasonThu() {
        return availabilityReasonThu;
    }

    public void setAvailabilityReasonThu(String availabilityReasonThu) {
        this.availabilityReasonThu = availabilityReasonThu;
    }

    public String getAvailabilityReasonFri() {
        return availabilityReasonFri;
    }

    public void setAvailabilityReasonFri(String availabilityReasonFri) {
        this.availabilityReasonFri = availabilityReasonFri;
    }

    public String getAvailabilityReasonSat() {
        return availabilityReasonSat;
    }

    public void setAvailabilityReasonSat(String availabilityReasonSat) {
        this.availabilityReasonSat = availabilityReasonSat;
    }

    /**
     * This returns the stored flag unchanged; nothing here checks it against the per-day
     * sharedToStore values.
     */
    public boolean isSharedInfoUnavail() {
        return sharedInfoUnavail;
    }

    public void setSharedInfoUnavail(boolean sharedInfoUnavail) {
        this.sharedInfoUnavail = sharedInfoUnavail;
    }

    public boolean isSharedToStoreSun() {
        return sharedToStoreSun;
    }

    public void setSharedToStoreSun(boolean sharedToStoreSun) {
        this.sharedToStoreSun = sharedToStoreSun;
    }

    public boolean isSharedToStoreMon() {
        return sharedToStoreMon;
    }

    public void setSharedToStoreMon(boolean sharedToStoreMon) {
        this.sharedToStoreMon = sharedToStoreMon;
    }

    public boolean isSharedToStoreTue() {
        return sharedToStoreTue;
    }

    public void setSharedToStoreTue(boolean sharedToStoreTue) {
        this.sharedToStoreTue = sharedToStoreTue;
    }

    public boolean isSharedToStoreWed() {
        return sharedToStoreWed;
    }

    public void setSharedToStoreWed(boolean sharedToStoreWed) {
        this.sharedToStoreWed = sharedToStoreWed;
    }

    public boolean isSharedToStoreThu() {
        return sharedToStoreThu;
    }

    public void setSharedToStoreThu(boolean sharedToStoreThu) {
        this.sharedToStoreThu = sharedToStoreThu;
    }

    public boolean isSharedToStoreFri() {
        return sharedToStoreFri;
    }

    public void setSharedToStoreFri(boolean sharedToStoreFri) {
        this.sharedToStoreFri = sharedToStoreFri;
    }

    public boolean isSharedToStoreSat() {
        return sharedToStoreSat;
    }

    public void setSharedToStoreSat(boolean sharedToStoreSat) {
        this.sharedToStoreSat = sharedToStoreSat;
    }

    public boolean isOptedForMealWaiver() {
        return optedForMealWaiver;
    }

    public void setOptedForMealWaiver(boolean optedForMealWaiver) {
        this.optedForMealWaiver = optedForMealWaiver;
    }

    /**
     * This returns the stored value as is, with no rounding or scaling.
     */
    public double getWeekSchEff() {
        return weekSchEff;
    }

    public void setWeekSchEff(double weekSchEff) {
        this.weekSchEff = weekSchEff;
    }
}
