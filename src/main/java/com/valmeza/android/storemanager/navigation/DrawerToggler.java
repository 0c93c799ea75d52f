/*
 * Single-method contract that gives an implementer a View for a drawer toggle.
 */
package com.valmeza.android.storemanager.navigation;

import android.view.View;

public interface DrawerToggler {
    void toggleDrawer(View view);
}
