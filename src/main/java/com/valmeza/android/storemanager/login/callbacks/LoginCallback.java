/*
 * Results that LoginService delivers by casting its Context: a success body, a failure message
 * with a skip flag, or loaded product URLs (null on network failure).
 */
package com.valmeza.android.storemanager.login.callbacks;

import com.valmeza.android.storemanager.login.model.RSMProductUrlListData;

public interface LoginCallback {
    void onLoginSucceeded(String response);
    void onLoginFailed(String errorMessage, boolean skipMessage);
    void onProductUrlsLoaded(RSMProductUrlListData productUrlListData);
}
