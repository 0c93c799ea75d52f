/*
 * Callback invoked with the Source a user picked.
 */
package com.valmeza.android.storepulse.project.callbacks;

import com.valmeza.android.storepulse.project.models.Source;

public interface SourceSelectListener {
    void onSourceSelected(Source source);
}
