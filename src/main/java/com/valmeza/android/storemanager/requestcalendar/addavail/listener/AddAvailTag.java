/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail.listener;

public interface AddAvailTag {
}
