package com.valmeza.android.storepulse.menu;

/**
 * Menu option action handler.
 *
 */
public interface MenuAction {
    /**
     * This will be called when the menu option is selected.
     */
    void run();
}
