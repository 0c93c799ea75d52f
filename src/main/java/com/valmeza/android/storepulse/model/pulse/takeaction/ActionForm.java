/*
 * Wraps the formArray of an action form response as a list of form fields, which is null when the
 * key is absent.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ActionForm implements Serializable {

    @SerializedName("formArray")
    private ArrayList<ActionFormField> formArray;

    public ArrayList<ActionFormField> getFormArray() {
        return formArray;
    }

}
