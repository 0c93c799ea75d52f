/*
 * Holds the list under the "empHelpConfigs" JSON key, with its elements kept as untyped objects.
 */
package com.valmeza.android.storepulse.model.how;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmpHelpConfigs {

    @SerializedName("empHelpConfigs")
    private List<Object> empHelpConfigs;

}
