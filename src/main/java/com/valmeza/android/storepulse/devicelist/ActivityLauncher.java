/*
 * Starts an input screen for an Activity or Fragment that implements ActivityStarter. It passes
 * each intent through startActivityForResultHidingKeyboard with a fixed request code per screen,
 * so the caller's result handling can tell which screen answered. startFieldSelector either opens
 * the selector screen or, when GlobalData holds EXTERNAL_INPUT_LOCKED as true, skips the selector
 * and calls startInputActivity with the icon id saved under LOCKED_INPUT_TYPE.
 */
package com.valmeza.android.storepulse.devicelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valmeza.android.components.activities.ExternalFieldSelectorActivity;
import com.valmeza.android.components.activities.ReadTemperatureActivity;
import com.valmeza.android.components.activities.SignpadActivity;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

public class ActivityLauncher {

    /**
     * reporter must also be an Activity or Fragment, since the context for the intent is taken
     * from it.
     */
    public static void startFieldSelector(ActivityStarter reporter) {
        if (!(reporter instanceof Activity)
                && !(reporter instanceof Fragment)) {
            throw new RuntimeException("Reporter should be either Activity or Fragment");
        }

        // Fragment.getContext() returns null when the fragment is not attached.
        Context context = (reporter instanceof Activity
                ? (Activity)reporter
                : ((Fragment)reporter).getContext());

        // In the locked case the saved icon id picks the screen; a missing LOCKED_INPUT_TYPE reads
        // as 0, which matches no icon, so nothing is launched.
        if (GlobalData.getInstance().getBoolean(GlobalData.EXTERNAL_INPUT_LOCKED)) {
            startInputActivity(reporter, GlobalData.getInstance().getInt(GlobalData.LOCKED_INPUT_TYPE));
        } else {
            Intent intent = new Intent(context, ExternalFieldSelectorActivity.class);
            reporter.startActivityForResultHidingKeyboard(intent, 4444);
        }
    }

    public static void startInputActivity(ActivityStarter reporter, int icon) {
        if (!(reporter instanceof Activity)
                && !(reporter instanceof Fragment)) {
            throw new RuntimeException("Reporter should be either Activity or Fragment");
        }

        Context context = (reporter instanceof Activity
                ? (Activity)reporter
                : ((Fragment)reporter).getContext());

        int requestCode = -1;
        Intent intent = null;
        // icon is compared with drawable resource ids; any other value leaves intent null and no
        // screen starts.
        if (icon == R.drawable.ic_bluetooth) {
            requestCode = 2222;
            intent = new Intent(context, ReadTemperatureActivity.class);
        } else if (icon == R.drawable.ic_sign) {
            requestCode = 3333;
            intent = new Intent(context, SignpadActivity.class);
        }
        if (intent != null) {
            reporter.startActivityForResultHidingKeyboard(intent, requestCode);
        }

    }
}
