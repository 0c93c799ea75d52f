/*
 * Image button that passes XML attributes to StyleManager in its two attribute-taking
 * constructors; the Context-only constructor leaves it unstyled.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.valmeza.android.storemanager.utils.StyleManager;

public class RSMImageButton extends AppCompatImageButton {

    public RSMImageButton(Context context) {
        super(context);
    }

    public RSMImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }
}
