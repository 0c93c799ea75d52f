/*
 * Wraps the "perspectiveData" array as PerspectiveTab objects; the getter returns the parsed list,
 * or null if the key was absent.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerspectiveData {

    @SerializedName("perspectiveData")
    private ArrayList<PerspectiveTab> perspectiveData;

    public ArrayList<PerspectiveTab> getPerspectiveData() {
        return perspectiveData;
    }
}
