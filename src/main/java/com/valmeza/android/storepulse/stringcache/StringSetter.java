/*
 * Sets a TextView's text from a string resource id.
 */
package com.valmeza.android.storepulse.stringcache;

import android.widget.TextView;

public interface StringSetter {
    void setText(int stringRes, TextView textView);
}
