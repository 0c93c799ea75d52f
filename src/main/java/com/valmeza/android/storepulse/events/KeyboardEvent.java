/*
 * Wraps a keyboard state code that is compared against the two constants.
 */
package com.valmeza.android.storepulse.events;

public class KeyboardEvent {
    public static final int CLOSED = 1;
    public static final int OPENED = 2;

    /**
     * Any value other than CLOSED, including 0 and OPENED, makes isClosed return false.
     */
    private int state = 0;

    public KeyboardEvent(int state) {
        this.state = state;
    }

    public boolean isClosed() {
        return state == CLOSED;
    }

}
