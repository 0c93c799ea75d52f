/*
 * Carries one public flag; the no-argument constructor leaves it false.
 */
package com.valmeza.android.storepulse.events;

public class FilterEvent {
    public boolean startFilter;

    public FilterEvent() {
    }

    public FilterEvent(boolean startFilter) {
        this.startFilter = startFilter;
    }
}
