/*
 * Text view that takes its typeface from the app-wide regular and bold fonts held on
 * RSMApplication. When built from XML it reads android:textStyle to pick the font and then applies
 * StyleManager; the Context-only constructor just sets the regular font.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.StyleManager;

public class RSMTextView extends AppCompatTextView {

    private static final String TAG = "$" + RSMTextView.class.getSimpleName() + "$";

    public RSMTextView(Context context) {

        super(context);
        applyDefaultTypeface();
    }

    public RSMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(attrs);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    public RSMTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(attrs);
        StyleManager.getInstance().applyStyle(context, this, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // If measuring throws ArrayIndexOutOfBoundsException, the text is replaced by its
            // plain string form (dropping any spans) and measuring is retried once; a second
            // failure propagates.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException ex) {
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void applyDefaultTypeface() {
        try {

            setTypeface(RSMApplication.regularFont);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    public void setCustomFont(AttributeSet attrs) {
        try {
            // Reads the raw android:textStyle integer, defaulting to Typeface.NORMAL when it is
            // absent.
            final int textStyle = attrs.getAttributeIntValue(TempDataStore.ANDROID_NAMESPACE,
                    "textStyle", Typeface.NORMAL);
            Typeface customFont = resolveTypeface(textStyle);
            setTypeface(customFont);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    public Typeface resolveTypeface(int textStyle) {
        // Only an exact BOLD (1) picks the bold font; ITALIC (2) and BOLD_ITALIC (3) fall back to
        // the regular font.
        switch (textStyle) {
            case Typeface.BOLD:
                return RSMApplication.boldFont;
            default:

                return RSMApplication.regularFont;
        }
    }
}
