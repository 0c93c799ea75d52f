/*
 * Publishes launcher shortcuts for the features the current user is permitted to use, and can
 * remove them again. updateShortcuts runs only when global flag "101" is set and the platform
 * supports shortcuts. It builds up to three shortcuts from PermissionStore, each opening the
 * splash activity with a permission key extra. If the list fits the launcher's per-activity limit,
 * the list replaces the dynamic shortcuts; otherwise pinned shortcuts are disabled. buildShortcut
 * tints each icon with the header color, and getShortcutIcon maps the numeric ids to icons.
 */
package com.valmeza.android.storepulse.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.RSPSplashActivity;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates, disables and clears the app's launcher shortcuts
 */
public class ShortcutHelper {
    /**
     * Used by every method for system services, strings and resources.
     */
    Context context;
    public ShortcutHelper(Context context) {
        this.context = context;
    }

    public void updateShortcuts() {
        // This check guards the whole method: on older API levels, or with the flag off, existing
        // shortcuts are left untouched.
        if (GlobalData.getInstance().getBoolean("101") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            ArrayList<ShortcutInfo> shortcuts = new ArrayList<>(0);

            // With no user session the list stays empty, and the method returns below without
            // changing any shortcuts.
            if (UserSession.getInstance() != null) {
                // Incoming and calendar are exclusive, because calendar is added only when
                // incoming is not permitted. At most three shortcuts are built, for example
                // incoming, messaging and smart search.
                if (PermissionStore.getInstance().hasIncoming()) {
                    shortcuts.add(createPermissionShortcut(context.getString(R.string.INCOMING),
                            context.getString(R.string.INCOMING), context.getString(R.string.mwconfig_PERM_INCOMING),
                            1111, true));
                } else if (PermissionStore.getInstance().hasCalendar()) {
                    // This permission key is read through the application instance rather than the
                    // passed context.
                    shortcuts.add(createPermissionShortcut(context.getString(R.string.CALENDAR),
                            context.getString(R.string.CALENDAR), ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_CALENDAR),
                            3333, true));
                }

                if (PermissionStore.getInstance().hasMessaging()) {
                    shortcuts.add(createPermissionShortcut(context.getString(R.string.MESSAGING),
                            context.getString(R.string.MESSAGING), context.getString(R.string.mwconfig_PERM_MESSAGING),
                            2222, true));
                }

                if (PermissionStore.getInstance().hasSmartSearch()) {
                    shortcuts.add(createPermissionShortcut(context.getString(R.string.SMART_SERACH),
                            context.getString(R.string.SMART_SERACH), context.getString(R.string.mwconfig_PERM_SMART_SEARCH),
                            4444, true));
                }
            }

            // Returning on an empty list leaves earlier dynamic shortcuts in place; only
            // clearShortcuts removes them.
            if (shortcutManager == null || AppUtils.isEmptyList(shortcuts)) {
                // No need to update
                return;
            }

            // For example, with a limit of 4 the three shortcuts are published, while with a limit
            // of 2 the method goes to disableStaleShortcuts instead.
            int maxShortcutCount = shortcutManager.getMaxShortcutCountPerActivity();

            // Shortcuts carrying a disabled message get disabled after publishing
            ArrayList<String> shortcutsToDisable = new ArrayList<>(0);
            // Every call above passes true for enabled, so with these calls no shortcut carries a
            // disabled message and this list stays empty.
            for (ShortcutInfo shortcutInfo : shortcuts) {
                if (!TextUtils.isEmpty(shortcutInfo.getDisabledMessage())) {
                    shortcutsToDisable.add(shortcutInfo.getId());
                }
            }

            if (maxShortcutCount >= shortcuts.size()) {
                // setDynamicShortcuts replaces the whole dynamic set, so a shortcut for a
                // permission no longer granted drops out of it.
                shortcutManager.setDynamicShortcuts(shortcuts);
                if (!AppUtils.isEmptyList(shortcutsToDisable)) {
                    shortcutManager.disableShortcuts(shortcutsToDisable);
                }
            } else {

                // Nothing is published in this branch; only pinned shortcuts are disabled.
                disableStaleShortcuts();
            }

        }
    }

    /**
     * Disables all of the app's pinned shortcuts with the disable message, so their icons stay on
     * the launcher but show the message instead of launching.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void disableStaleShortcuts() {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager != null) {
            List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            if (!AppUtils.isEmptyList(pinnedShortcuts)) {

                ArrayList<String> staleShortcuts = new ArrayList<>(0);

                for (ShortcutInfo pinnedShortcut : pinnedShortcuts) {
                    staleShortcuts.add(pinnedShortcut.getId());
                }
                shortcutManager.disableShortcuts(staleShortcuts, context.getString(R.string.SHORTCUT_DISABLE));
            }
        }
    }

    /**
     * Removes only dynamic shortcuts, leaving pinned ones as they are, and does nothing below API
     * 25.
     */
    public void clearShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                shortcutManager.removeAllDynamicShortcuts();
            }
        }
    }

    /**
     * Wraps a single ACTION_VIEW intent to the splash activity in a one-element array, because the
     * shortcut builder takes an array of intents.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private ShortcutInfo createPermissionShortcut(String title, String longTitle, String permKey
            , int shortcutID, boolean enableShortCut) {

        Intent launchIntent = new Intent(context, RSPSplashActivity.class);
        launchIntent.putExtra("permKey", permKey);
        launchIntent.setAction(Intent.ACTION_VIEW);
        Intent[] intents = new Intent[]{launchIntent};
        return buildShortcut(title, longTitle, intents, shortcutID, enableShortCut);
    }


    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private ShortcutInfo buildShortcut(String shortCutLabel, String longLabel, Intent[] intents
            , int shortcutID, boolean isEnabled) {

        // The decoded bitmap is immutable, so it is copied into a mutable ARGB_8888 bitmap before
        // being drawn on.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getShortcutIcon(shortcutID));
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        Paint paint = new Paint();
        // SRC_IN keeps the icon's alpha and replaces its colors with the header color, so drawing
        // the original onto its own copy tints the copy in place.
        ColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.HEADER_COLOR), PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Icon icon = Icon.createWithBitmap(mutableBitmap);
        // The numeric id becomes the shortcut's string id (for example 2222 becomes "2222"), and
        // getShortcutIcon uses the same number to choose the icon.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, String.valueOf(shortcutID))
                .setShortLabel(shortCutLabel)
                .setLongLabel(longLabel)
                .setIcon(icon)
                .setIntents(intents);

        // Only a disabled shortcut gets the message, and updateShortcuts checks for that message
        // when deciding what to disable.
        if (!isEnabled) {
            builder.setDisabledMessage(context.getString(R.string.SHORTCUT_DISABLE));
        }
        return builder.build();
    }

    /**
     * Maps a shortcut id to its icon; unknown ids fall back to the incoming icon
     */
    private int getShortcutIcon(int shortcutID) {

        int icon =R.drawable.tab_incoming_selected;
        switch (shortcutID) {
            case 1111:
                icon = R.drawable.tab_incoming_selected;
                break;
            case 4444:
                icon = R.drawable.tab_search_selected;
                break;
            case 3333:
                icon = R.drawable.tab_calendar_selected;
                break;
            case 2222:
                icon = R.drawable.tab_messaging_selected;
                break;
        }
        return icon;
    }


}
