package com.valmeza.android.storemanager.commons;

/**
 * CommonUtils under the name the payroll list loads its profile icons by.
 */
public class ImageUtils extends CommonUtils {
}
