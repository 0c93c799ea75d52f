/*
 * One selectable entry in a list, with a value used for identity, a display name and several flags
 * that Gson fills from JSON. Equality looks only at value, toString shows the name, and natural
 * ordering puts checked entries first. The static join helpers build separator-joined strings of
 * names or values.
 */
package com.valmeza.android.storepulse.model.addtask;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;
import java.util.List;

public class SelectOption implements Serializable,Comparable {
   public SelectOption() {
   }

    /**
     * Sets only value, name and checked. readOnly, selected and disabled start false.
     */
    public SelectOption(String value, String name, boolean checked) {
        this.value = value;
        this.name = name;
        this.checked = checked;
    }

    @SerializedName("value")
    private String value;

    @SerializedName("name")
    private String name;

    /**
     * readOnly is filled from the "disabled" key, while the field named disabled is filled from
     * "isDisabled". Keep the two mappings distinct when editing.
     */
    @SerializedName("disabled")
    private boolean readOnly;

    /**
     * checked comes from "isSelected" and selected from "selected". Ordering and the
     * three-argument constructor use checked.
     */
    @SerializedName("isSelected")
    private boolean checked;

    @SerializedName("selected")
    private boolean selected;

    @SerializedName("isDisabled")
    private boolean disabled;


    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectOption that = (SelectOption) o;

        // Two options with the same value are equal even when their names or flags differ. A null
        // value on this side throws NullPointerException.
        return value.equals(that.value);
    }

    @Override
    public String toString() {
        return  name ;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByChecked((SelectOption) o);
    }

    // 0 when both options share the same checked state; checked options order before unchecked ones
    public int compareByChecked(@NonNull SelectOption o) {

        if( (checked && o.checked) || ((!checked && !o.checked)) ){
            return 0;
        }

        return checked ? -1 : 1;
    }


    public static String joinNames(List<SelectOption> list, String separator) {

        StringBuilder builder = new StringBuilder();

        if (!AppUtils.isEmptyList(list) ) {
            for (SelectOption ac : list) {
                builder.append(ac.getName()).append(separator);
            }
            // Cuts off the trailing separator. Names A and B with ", " build "A, B, ", which is
            // trimmed to "A, B". A list that isEmptyList reports as empty yields an empty string.
            builder.setLength(builder.length() - separator.length());
        }
        return builder.toString();
    }

    public static String joinValues(List<SelectOption> list, String separator) {

        StringBuilder builder = new StringBuilder();

        if (!AppUtils.isEmptyList(list) ) {
            for (SelectOption ac : list) {
                builder.append(ac.getValue()).append(separator);
            }
            // Same trimming as joinNames, applied to values. Values "7" and "9" with "," give
            // "7,9".
            builder.setLength(builder.length() - separator.length());
        }
        return builder.toString();
    }
}
