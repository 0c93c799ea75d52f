/*
 * Reads the screen's width and height in pixels from the context's display metrics; only static
 * methods.
 */
package com.valmeza.android.components.views.imagepicker.utils;

import android.content.Context;

/**
 * The size of the device's screen in pixels.
 */
public final class ScreenSize {

    /**
     * Private so the class is never instantiated.
     */
    private ScreenSize() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
