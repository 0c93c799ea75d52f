package com.valmeza.android.storepulse.project.navigation;

import android.content.Context;
import android.content.Intent;

import com.valmeza.android.components.activities.LandingActivity;

/**
 * Moves between MyWork's start screens: opens the landing screen after a login and forgets the
 * landing screen's tab positions of an earlier login.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Prepares navigation for a new login on a freshly created login screen.
     */
    public static void init(Context context) {
        reset(context);
    }

    /**
     * The tab positions are worked out again from the next user's tabs when the landing screen
     * builds them; -1 stands for no such tab.
     */
    public static void reset(Context context) {
        LandingActivity.incomingTab = -1;
        LandingActivity.calendarTab = -1;
        LandingActivity.messagingTab = -1;
        LandingActivity.searchTab = -1;
    }

    /**
     * Opens the landing screen on top of a cleared task stack.
     */
    public static void openLandingScreen(Context context) {
        Intent intent = new Intent(context, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
