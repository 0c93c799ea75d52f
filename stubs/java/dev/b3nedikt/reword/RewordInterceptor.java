// Stand-in for the Reword library (dev.b3nedikt.reword), which no registry serves: a ViewPump
// interceptor that sets the text and hint of each inflated TextView again from the string
// resources its layout names, read through the view's context, so strings kept by Restring show.
package dev.b3nedikt.reword;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dev.b3nedikt.viewpump.InflateResult;
import dev.b3nedikt.viewpump.Interceptor;

public final class RewordInterceptor implements Interceptor {

    public static final RewordInterceptor INSTANCE = new RewordInterceptor();

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private RewordInterceptor() {
    }

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.getView();
        AttributeSet attrs = result.getAttrs();
        if (view instanceof TextView && attrs != null) {
            reword((TextView) view, attrs);
        }
        return result;
    }

    private static void reword(TextView view, AttributeSet attrs) {
        Resources resources = view.getContext().getResources();
        int textId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (textId != 0) {
            try {
                view.setText(resources.getText(textId));
            } catch (Resources.NotFoundException e) {
                // Not a string resource: the inflated text stays.
            }
        }
        int hintId = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hintId != 0) {
            try {
                view.setHint(resources.getText(hintId));
            } catch (Resources.NotFoundException e) {
                // Not a string resource: the inflated hint stays.
            }
        }
    }
}
