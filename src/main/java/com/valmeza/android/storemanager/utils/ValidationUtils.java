package com.valmeza.android.storemanager.utils;

/**
 * StringUtils under the name the callers check empty strings and collections by.
 */
public class ValidationUtils extends StringUtils {
}
