/*
 * Holds one entry made of a background int, a type text, a total value and a priority string. The
 * single four-argument constructor sets all of them, and setters can change them later.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

public class RSMForecastGraphWeeklyListDataModel {

    @SerializedName("background")
    private int background;

    @SerializedName("typeText")
    private String typeText;

    @SerializedName("totalValue")
    private Double totalValue;

    @SerializedName("priority")
    private String priority;

    /**
     * There is no no-arg constructor, so every instance built in code must supply all four values.
     * totalValue is a boxed Double and may be passed as null, and getTotalValue then returns null.
     */
    public RSMForecastGraphWeeklyListDataModel(int background, String typeText, Double totalValue, String priority) {
        this.background = background;
        this.typeText = typeText;
        this.totalValue = totalValue;
        this.priority = priority;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public Double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Double totalValue) {
        this.totalValue = totalValue;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
