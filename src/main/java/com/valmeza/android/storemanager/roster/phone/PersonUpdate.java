/*
 * Pairs an update flag with a person id, which Gson maps from the JSON keys isUpdate and personId.
 * The flag is read through getUpdate.
 */
package com.valmeza.android.storemanager.roster.phone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonUpdate implements Serializable {

    @SerializedName("isUpdate")
    private boolean isUpdate;

    /**
     * This is a primitive int, so a personId key missing from parsed JSON leaves it at 0.
     */
    @SerializedName("personId")
    private int personId;

    public PersonUpdate(boolean isUpdate, int personId) {
        this.isUpdate = isUpdate;
        this.personId = personId;
    }

    public boolean getUpdate() {
        return isUpdate;
    }

    public int getPersonId() {
        return personId;
    }
}
