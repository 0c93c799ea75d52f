/*
 * Button whose XML constructors pass their attributes to the shared StyleManager; the Context-only
 * constructor applies no style.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.valmeza.android.storemanager.utils.StyleManager;

public class RSMButton extends AppCompatButton {

    public RSMButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMButton(Context context) {
        super(context);
    }

}
