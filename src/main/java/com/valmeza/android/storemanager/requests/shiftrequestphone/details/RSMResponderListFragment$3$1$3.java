package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import com.valmeza.android.storemanager.commons.ActionSheet;

/**
 * Third sheet button: only closes the sheet, and nothing is sent to the server.
 */
class RSMResponderListFragment$3$1$3 implements ActionSheet.ButtonClickListener {
    RSMResponderListFragment$3$1$3(RSMResponderListFragment$3$1 sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onButtonClick(int index) {
        sheet.dismiss();
    }

    final RSMResponderListFragment$3$1 sheet;
}
