package com.valmeza.android.storepulse.animation;

import android.content.Context;
import android.view.View;

/**
 * Shows a banner: it slides down into place from above while it fades in.
 */
public class DepartmentBannerShower {
    private static final long DURATION = 300;

    private final Context context;
    private final View view;

    public DepartmentBannerShower(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setTranslationY(-view.getHeight());
        view.animate().alpha(1f).translationY(0f).setDuration(DURATION).start();
    }
}
