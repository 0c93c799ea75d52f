/*
 * Relative layout that forwards its possibly null attribute set to StyleManager when built with
 * attributes; the Context-only constructor skips styling.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.valmeza.android.storemanager.utils.StyleManager;

public class RSMRelativeLayout extends RelativeLayout {

    public RSMRelativeLayout(Context context) {
        super(context);
    }

    public RSMRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        StyleManager.getInstance().applyStyle(context, this, attrs);
    }
}
