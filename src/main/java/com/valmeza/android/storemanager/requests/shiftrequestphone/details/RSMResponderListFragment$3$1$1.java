package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;

/**
 * First sheet button: requests an activity refresh, starts the approve call for the chosen
 * responder, and then closes the sheet. Any error from starting the call is only logged.
 */
class RSMResponderListFragment$3$1$1 implements ActionSheet.ButtonClickListener {
    RSMResponderListFragment$3$1$1(RSMResponderListFragment$3$1 sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onButtonClick(int index) {
        sheet.listener.fragment.requestActivityRefresh();
        try {
            RSMResponderListFragment.runAssignWithNotes(sheet.listener.fragment, sheet.data);
        } catch (Exception ex) {
            AppLogger.error(RSMResponderListFragment.LOG_TAG, ex);
        }
        sheet.dismiss();
    }

    final RSMResponderListFragment$3$1 sheet;
}
