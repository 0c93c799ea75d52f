/*
 * Edit text styled through StyleManager when inflated with attributes, with the rsm_grey_text hint
 * colour set by all three constructors.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

public class RSMEditText extends AppCompatEditText {

    public RSMEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleManager.getInstance().applyStyle(context, this, attrs);

        // Set after applyStyle, so this is the last hint colour applied during construction.
        setHintTextColor(getResources().getColor(R.color.rsm_grey_text));
    }

    public RSMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleManager.getInstance().applyStyle(context, this, attrs);
        setHintTextColor(getResources().getColor(R.color.rsm_grey_text));
    }

    public RSMEditText(Context context) {
        super(context);
        setHintTextColor(getResources().getColor(R.color.rsm_grey_text));
    }

}
