package com.valmeza.android.storemanager.roster.model;

/**
 * What a roster tab may ask of the screen that hosts it: the side add and edit buttons, the edit
 * button's icon, and a redraw of the associate header after a change.
 */
public interface RSMRosterAssociateActivityInterface {
    void enableSideAddBtn(boolean enable);

    void enableSideEditBtn(boolean enable);

    void toggleEditBtn(boolean edit);

    void refreshAssociateSpinnerImage();
}
