/*
 * Receives the three load results from DelegationRepository. Each method gets null when the
 * response was rejected or the call failed, so implementations must check for it.
 */
package com.valmeza.android.storemanager.delegation.callback;

import com.google.gson.JsonArray;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;

import java.util.HashMap;
import java.util.List;

public interface DelegationLoadCallback {
    void onDelegationsLoaded(JsonArray response);

    void onDelegateeProfilesLoaded(HashMap<String, String> response);

    void onActiveFunctionsLoaded(List<RSMActiveDelegationFunctionData> response);
}
