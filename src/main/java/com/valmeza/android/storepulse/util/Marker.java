/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.valmeza.android.storepulse.util;

public interface Marker {

}
