package com.valmeza.android.storepulse.project.schedule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom ("C") frequency being edited: its type ("AD", "AW", "AM", "AY"), the repeat interval,
 * the picked option value and the picked days or months.
 */
public class AdHocFrequency {

    private String type;
    private int interval;
    private String option;
    private List<String> selectedValues = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public List<String> getSelectedValues() {
        return selectedValues;
    }
}
