/*
 * One ViewPropertyAnimator run drives both the fade and the slide, which moves the view by its own
 * height. Its end action then restores alpha to 1 and translation to 0, so a later show starts
 * from the laid-out position.
 */
package com.valmeza.android.storepulse.animation;

import android.content.Context;
import android.view.View;

/**
 * Hides a banner: it slides up while it fades out, and is then given the end visibility.
 */
public class DepartmentBannerHider {
    private static final long DURATION = 300;

    private final Context context;
    private final View view;
    private final int endVisibility;

    public DepartmentBannerHider(Context context, View view, int endVisibility) {
        this.context = context;
        this.view = view;
        this.endVisibility = endVisibility;
    }

    public void start() {
        if (view == null) {
            return;
        }
        // The height is read when the animation starts; a view not yet laid out has height 0 and
        // only fades.
        view.animate().alpha(0f).translationY(-view.getHeight()).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(endVisibility);
                view.setAlpha(1f);
                view.setTranslationY(0f);
            }
        }).start();
    }
}
