package com.valmeza.android.storepulse.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * Fades a view out and then gives it the end visibility. onAnimationEnd runs when the fade is
 * over; a subclass overriding it (to finish its screen, say) calls super first.
 */
public class FinishAnimator implements Animation.AnimationListener {
    private static final long DURATION = 200;

    private final Context context;
    private final View view;
    private final int endVisibility;

    public FinishAnimator(Context context, View view, int endVisibility) {
        this.context = context;
        this.view = view;
        this.endVisibility = endVisibility;
    }

    public void start() {
        if (view == null) {
            onAnimationEnd(null);
            return;
        }
        onAnimationStart(null);
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                onAnimationEnd(null);
            }
        }).start();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view != null) {
            view.setVisibility(endVisibility);
            view.setAlpha(1f);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    protected Context getContext() {
        return context;
    }
}
