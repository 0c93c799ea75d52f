package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the template shift and generic template calls: its data holds the shifts of one
 * template, or the store fixed-shift templates of the unit.
 */
public class AssociateTemplateResponse implements Serializable {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("shifts")
        private List<ShiftData> shifts;
        @SerializedName("storeFixedShiftList")
        private List<StoreFixedShiftData> storeFixedShiftList;

        public List<ShiftData> getShifts() {
            return shifts;
        }

        public List<StoreFixedShiftData> getStoreFixedShiftList() {
            return storeFixedShiftList;
        }
    }
}
