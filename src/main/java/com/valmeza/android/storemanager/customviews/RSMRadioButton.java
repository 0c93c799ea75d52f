/*
 * Radio button whose attribute-taking constructors apply StyleManager styling from XML; a radio
 * button made with only a Context is left as the AppCompat default.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.valmeza.android.storemanager.utils.StyleManager;

public class RSMRadioButton extends AppCompatRadioButton {

    public RSMRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMRadioButton(Context context) {
        super(context);
    }

}
