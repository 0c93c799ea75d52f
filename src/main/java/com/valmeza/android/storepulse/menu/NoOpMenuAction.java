/*
 * Action whose run does nothing, used where no handler exists.
 */
package com.valmeza.android.storepulse.menu;

public class NoOpMenuAction implements MenuAction {
    @Override
    public void run() {
    }
}
