/*
 * Maps a META/DATA envelope whose DATA is an object rather than a list, holding the units under
 * the "All Units" key. On that wrapper, getAllUnits and getUnitList return the same list, and each
 * UnitItem holds an id and a name.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.userhierarchy.ResponseMeta;

import java.io.Serializable;
import java.util.ArrayList;

public class UnitResponse implements Serializable {
    @SerializedName("META")
    private ResponseMeta meta;
    @SerializedName("DATA")
    private UnitItemsWrapper data;

    public UnitItemsWrapper getData() {
        return data;
    }

    public class UnitItem implements Serializable {

        @SerializedName("unitId")
        private String unitId;

        @SerializedName("unitName")
        private String unitName;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }
    }

    public class UnitItemsWrapper implements Serializable {
        /**
         * The JSON key contains a space, which no Java field name can, so the annotation supplies
         * the exact key.
         */
        @SerializedName("All Units")
        private ArrayList<UnitItem> allUnits;

        public ArrayList<UnitItem> getAllUnits() {
            return allUnits;
        }

        public ArrayList<UnitItem> getUnitList() {
            return allUnits;
        }
    }
}
