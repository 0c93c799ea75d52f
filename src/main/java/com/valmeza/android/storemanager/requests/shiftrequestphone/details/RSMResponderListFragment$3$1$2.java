package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;

/**
 * Second sheet button: works like the first but sends the decline call. The sheet closes even if
 * starting the call throws.
 */
class RSMResponderListFragment$3$1$2 implements ActionSheet.ButtonClickListener {
    RSMResponderListFragment$3$1$2(RSMResponderListFragment$3$1 sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onButtonClick(int index) {
        sheet.listener.fragment.requestActivityRefresh();
        try {
            RSMResponderListFragment.runAssignResponder(sheet.listener.fragment, sheet.data);
        } catch (Exception ex) {
            AppLogger.error(RSMResponderListFragment.LOG_TAG, ex);
        }
        sheet.dismiss();
    }

    final RSMResponderListFragment$3$1 sheet;
}
