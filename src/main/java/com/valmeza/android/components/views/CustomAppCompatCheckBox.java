/*
 * Subclass of AppCompatCheckBox that adds no behaviour. Its three constructors pass their
 * arguments straight to the superclass, so it can be created in code or inflated from XML, with or
 * without a default style.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Custom CheckBox.
 *
 */
public class CustomAppCompatCheckBox extends AppCompatCheckBox {

    public CustomAppCompatCheckBox(Context context) {
        super(context);
    }

    public CustomAppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAppCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
