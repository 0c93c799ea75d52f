/*
 * Adds a raw personId list to ApiResponse. It has no annotation, so when Gson reads it, the key is
 * the field name and the elements are typed only as Object.
 */
package com.valmeza.android.storemanager.schedule.model.postdata;

import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.util.ArrayList;

public class RSMPersonIdData extends ApiResponse {

    private ArrayList<Object> personId;

    public ArrayList<Object> getPersonId() {
        return personId;
    }

    public void setPersonId(ArrayList<Object> personId) {
        this.personId = personId;
    }

}
