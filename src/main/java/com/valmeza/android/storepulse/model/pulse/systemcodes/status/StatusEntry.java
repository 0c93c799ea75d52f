/*
 * Pairs a status key with either a status object or JSON text in value, and returns a StatusItem
 * when asked.
 */
package com.valmeza.android.storepulse.model.pulse.systemcodes.status;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class StatusEntry {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    @SerializedName("status")
    private StatusItem status;

    public StatusItem getStatus() {
        // Built once and cached; a null or empty value gives a blank item.
        if (status == null) {
            if (!TextUtils.isEmpty(value)) {
                status = new Gson().fromJson(value,new TypeToken<StatusItem>(){}.getType());
            }else {
                status = new StatusItem();
            }
        }
        // The entry key overwrites any key parsed from value.
        if (status != null) {
            status.setKey(key);
        }
        return status;
    }

}
