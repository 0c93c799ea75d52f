package com.valmeza.android.storepulse.animation;

import android.content.Context;
import android.view.View;

/**
 * Brings the content of a window-like screen in: the view grows from slightly smaller while it
 * fades in.
 */
public class ActivityRevealAnimator {
    private static final long DURATION = 250;

    private final Context context;
    private final View view;

    public ActivityRevealAnimator(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}
