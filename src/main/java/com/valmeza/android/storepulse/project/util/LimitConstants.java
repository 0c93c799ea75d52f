/*
 * Two limits, 8 and 16, held as decimal strings.
 */
package com.valmeza.android.storepulse.project.util;

public interface LimitConstants {
    String SMALL_LIMIT = String.valueOf(8);
    String LARGE_LIMIT = String.valueOf(16);
}
