/*
 * Passes one Android Bundle through a public field that can be reassigned.
 */
package com.valmeza.android.storepulse.events;

import android.os.Bundle;

public class LinkFormStackEvent {

    public Bundle bundle;

    public LinkFormStackEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
