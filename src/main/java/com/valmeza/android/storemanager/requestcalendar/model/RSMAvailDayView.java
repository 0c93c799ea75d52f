/*
 * Holds display text for one day: a day label and six text slots, two each for base, preferred and
 * on-call. Each slot has a matching int visibility value. Gson maps the seven text fields from
 * named keys. The visibility ints carry no annotation, so they are matched by field name and stay
 * 0 when absent. Nothing ties a text to its visibility, so callers set both separately. Unlike the
 * day and week models, it does not implement Serializable.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

public class RSMAvailDayView {
    /**
     * Each key equals its field name, so the annotations keep the JSON keys fixed even if a field
     * is later renamed.
     */
    @SerializedName("base2Text")
    private String base2Text;
    @SerializedName("base1Text")
    private String base1Text;
    @SerializedName("day")
    private String day;
    @SerializedName("pref2Text")
    private String pref2Text;
    @SerializedName("pref1Text")
    private String pref1Text;
    @SerializedName("onCall2Text")
    private String onCall2Text;
    @SerializedName("onCall1Text")
    private String onCall1Text;

    /**
     * One visibility value per text slot, set only through the setters. Each starts at 0 and no
     * range is enforced.
     */
    private int base1Visibility;
    private int base2Visibility;
    private int pref1Visibility;
    private int pref2Visibility;
    private int onCall1Visibility;
    private int onCall2Visibility;

    /**
     * Returns null until either Gson or setDay supplies a value.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getBase1Text() {
        return base1Text;
    }

    public void setBase1Text(String base1Text) {
        this.base1Text = base1Text;
    }

    public String getBase2Text() {
        return base2Text;
    }

    public void setBase2Text(String base2Text) {
        this.base2Text = base2Text;
    }

    public String getPref1Text() {
        return pref1Text;
    }

    public void setPref1Text(String pref1Text) {
        this.pref1Text = pref1Text;
    }

    public String getPref2Text() {
        return pref2Text;
    }

    public void setPref2Text(String pref2Text) {
        this.pref2Text = pref2Text;
    }

    public String getOnCall1Text() {
        return onCall1Text;
    }

    public void setOnCall1Text(String onCall1Text) {
        this.onCall1Text = onCall1Text;
    }

    public String getOnCall2Text() {
        return onCall2Text;
    }

    public void setOnCall2Text(String onCall2Text) {
        this.onCall2Text = onCall2Text;
    }

    public int getBase1Visibility() {
        return base1Visibility;
    }

    public void setBase1Visibility(int base1Visibility) {
        this.base1Visibility = base1Visibility;
    }

    public int getBase2Visibility() {
        return base2Visibility;
    }

    public void setBase2Visibility(int base2Visibility) {
        this.base2Visibility = base2Visibility;
    }

    public int getPref1Visibility() {
        return pref1Visibility;
    }

    public void setPref1Visibility(int pref1Visibility) {
        this.pref1Visibility = pref1Visibility;
    }

    public int getPref2Visibility() {
        return pref2Visibility;
    }

    public void setPref2Visibility(int pref2Visibility) {
        this.pref2Visibility = pref2Visibility;
    }

    public int getOnCall1Visibility() {
        return onCall1Visibility;
    }

    public void setOnCall1Visibility(int onCall1Visibility) {
        this.onCall1Visibility = onCall1Visibility;
    }

    public int getOnCall2Visibility() {
        return onCall2Visibility;
    }

    public void setOnCall2Visibility(int onCall2Visibility) {
        this.onCall2Visibility = onCall2Visibility;
    }
}
