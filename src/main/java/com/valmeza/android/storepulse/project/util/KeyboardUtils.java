/*
 * Hides the soft keyboard of the window that holds the given view, and does nothing when the view
 * or the input method service is null.
 */
package com.valmeza.android.storepulse.project.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardUtils {

    public static final void hideKeyboard(final View view, final Context context) {
        if (null != view) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                // Flag 0 asks for a plain hide, with no special conditions.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
