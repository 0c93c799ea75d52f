/*
 * Check box that hands XML attributes to StyleManager in its two attribute-taking constructors;
 * one built from code with only a Context stays unstyled.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.valmeza.android.storemanager.utils.StyleManager;

public class RSMCheckBox extends AppCompatCheckBox {

    public RSMCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMCheckBox(Context context) {
        super(context);
    }

}
