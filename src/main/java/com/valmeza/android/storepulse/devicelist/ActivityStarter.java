/*
 * Lets ActivityLauncher start screens for a result without knowing the caller's class.
 */
package com.valmeza.android.storepulse.devicelist;

import android.content.Intent;

public interface ActivityStarter {
    void startActivityForResultHidingKeyboard(Intent intent, int requestCode);
}
