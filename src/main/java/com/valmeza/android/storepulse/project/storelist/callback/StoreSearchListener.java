/*
 * Lets the store search screen ask its activity to refresh the selection label.
 */
package com.valmeza.android.storepulse.project.storelist.callback;

public interface StoreSearchListener {
    void updateSelectedStoresLabel();
}
