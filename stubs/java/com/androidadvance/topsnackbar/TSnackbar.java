// Stand-in for the TSnackbar library (com.androidadvance.topsnackbar), which no registry serves:
// a message bar shown along the top of the screen. show() adds the bar at the top of the nearest
// CoordinatorLayout or content frame above the given view; it is removed again after its duration
// (unless indefinite) or by dismiss().
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class TSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final int SHORT_MILLIS = 1500;
    private static final int LONG_MILLIS = 2750;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final ViewGroup parent;
    private final SnackbarLayout view;
    private int duration;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent) {
        this.parent = parent;
        this.view = new SnackbarLayout(parent.getContext());
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        TSnackbar snackbar = new TSnackbar(parent);
        snackbar.view.getMessageView().setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    public static TSnackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /** The nearest CoordinatorLayout, else the content frame, else the outermost frame above view. */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof CoordinatorLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return fallback;
    }

    /** LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE, or a time in milliseconds. */
    public TSnackbar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TSnackbar setActionTextColor(int color) {
        view.getActionView().setTextColor(color);
        return this;
    }

    /** Space, in pixels, between the message and its icons. */
    public TSnackbar setIconPadding(int padding) {
        view.getMessageView().setCompoundDrawablePadding(padding);
        return this;
    }

    /** Widest the bar may be, in pixels; 0 or less leaves it unbounded. */
    public TSnackbar setMaxWidth(int maxWidth) {
        view.setMaxWidth(maxWidth);
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * In this stub the bar is added and removed at once, with no slide animation and no queue, so
     * two bars can show together; TSnackbar animates the bar in and out and, through its snackbar
     * manager, shows one bar at a time.
     */
    public void show() {
        if (view.getParent() == null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(topLayoutParams(parent));
            }
            parent.addView(view);
        }
        HANDLER.removeCallbacks(dismissRunnable);
        int millis = duration == LENGTH_SHORT ? SHORT_MILLIS : duration == LENGTH_LONG ? LONG_MILLIS : duration;
        if (duration != LENGTH_INDEFINITE && millis > 0) {
            HANDLER.postDelayed(dismissRunnable, millis);
        }
    }

    public void dismiss() {
        HANDLER.removeCallbacks(dismissRunnable);
        ViewParent current = view.getParent();
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(view);
        }
    }

    private static ViewGroup.LayoutParams topLayoutParams(ViewGroup parent) {
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            return params;
        }
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The bar: the message text (id snackbar_text) and an action button, hidden until used. */
    public static class SnackbarLayout extends LinearLayout {

        private final TextView messageView;
        private final Button actionView;
        private int maxWidth;

        public SnackbarLayout(Context context) {
            this(context, null);
        }

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
            int padding = dp(context, 12);
            setPadding(padding, padding, padding, padding);

            messageView = new TextView(context);
            int textId = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
            messageView.setId(textId != 0 ? textId : View.generateViewId());
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(messageView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            actionView = new Button(context);
            int actionId = context.getResources().getIdentifier("snackbar_action", "id", context.getPackageName());
            actionView.setId(actionId != 0 ? actionId : View.generateViewId());
            actionView.setVisibility(GONE);
            addView(actionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView getMessageView() {
            return messageView;
        }

        Button getActionView() {
            return actionView;
        }

        void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private static int dp(Context context, int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
