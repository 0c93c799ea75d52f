/*
 * Reports to a listener whether a post succeeded, an integer response and the associate data.
 */
package com.valmeza.android.storemanager.newhire.listener;

import com.valmeza.android.storemanager.newhire.model.RSMPostAssociateData;

public interface PostAssociateCallback {

    public void onPostResult(boolean isSuccess,int response, RSMPostAssociateData rsmPostAssociateData);
}
