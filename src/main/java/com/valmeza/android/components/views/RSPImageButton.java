/*
 * Image button that passes its XML attributes to the shared ThemeStyler instance after
 * construction.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.valmeza.android.storepulse.styling.ThemeStyler;

/**
 * Image button styled by the theme: attributes set in XML go through ThemeStyler.
 */
public class RSPImageButton extends AppCompatImageButton {

    public RSPImageButton(Context context) {
        // No attributes are given here, so ThemeStyler is not applied and a button made in code
        // keeps the AppCompat look.
        super(context);
    }

    public RSPImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeStyler.getInstance().applyStyle(context, this, attrs);
    }

    public RSPImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeStyler.getInstance().applyStyle(context, this, attrs);
    }
}
