package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The delegations of the requested users and the display names of every user they mention.
 */
public class RSMDelegationResponseData implements Serializable {

    @SerializedName("delegatorList")
    private List<RSMDelegationData> delegatorList;
    @SerializedName("userNameMap")
    private HashMap<String, String> userNameMap;

    public List<RSMDelegationData> getDelegatorList() {
        return delegatorList;
    }

    public HashMap<String, String> getUserNameMap() {
        return userNameMap;
    }
}
