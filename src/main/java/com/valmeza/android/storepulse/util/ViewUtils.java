/*
 * Static view helpers: dp-to-pixel conversion, an unchecked findViewById, setting text through
 * StringCache, and walking a Context's wrappers to find its Activity. applyTextAttribute routes a
 * layout's android:text resource through StringCache when global key "114" is present.
 */
package com.valmeza.android.storepulse.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.stringcache.StringCache;

public class ViewUtils {

    public static float dpToPx(@NonNull Context context, float dp) {
        // For example, 8 dp at a display density of 2.0 gives 16.0 px; the result is a float and
        // is not rounded.
        return applyDimension(context, dp, TypedValue.COMPLEX_UNIT_DIP);
    }

    private static float applyDimension(@NonNull Context context, float value, int unit) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
    }

    public static <T> T findView(View view, int identifier) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) view.findViewById(identifier);
    }

    /**
     * Sets the text of the view through the StringCache API.
     * Preferably to be used only while dealing with layout files.
     */
    public static void setStringResource(TextView textView, @StringRes int resId) {
        StringCache.getInstance().setText(resId,textView);
    }

    /**
     * Callback interface, whose method is invoked with a found Activity on the Context hierarchy
     */
    public interface ActivityCallback {
        void onActivity(Activity activity);
    }

    /**
     * Invokes the callback with the Activity found on the Context hierarchy, if there is one
     */
    public static void runWithActivity(Context context, ActivityCallback cb) {
        Activity activity = findActivity(context);
        if (activity != null) {
            cb.onActivity(activity);
        }
    }

    @Nullable
    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers one base context at a time until an Activity is found; a
        // chain with no Activity ends in null, and runWithActivity then skips the callback.
        if (context instanceof Activity) {
            return (Activity)context;
        }

        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public static void applyTextAttribute(TextView tv, AttributeSet attrs) {
        // Only the presence of the key is checked, not its value.
        if (GlobalData.getInstance().containsKey("114")) {
            TypedArray styledAttributes = null;
            try {
                int[] xmlAttr = new int[]{android.R.attr.text};
                styledAttributes = tv.getContext().obtainStyledAttributes(attrs, xmlAttr);
                int index = 0;
                // -1 means the text attribute is literal text or absent, and in that case the text
                // set by inflation is left alone.
                int stringResource = styledAttributes.getResourceId(index, -1);
                if (stringResource != -1) {
                    setStringResource(tv, stringResource);
                }
            } catch (Exception e) {
                AppLogger.logException("AndroidUtils", e);
            } finally {
                if (styledAttributes != null) {
                    styledAttributes.recycle();
                }
            }
        }
    }
}
