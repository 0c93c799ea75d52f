package com.valmeza.android.storepulse.util;

import android.content.Context;
import android.os.Bundle;

import com.valmeza.android.storepulse.data.GlobalData;

/**
 * Removes cached files: MyWork's download directory and the app's cache directory; at logout also
 * the data MyWork holds for the session.
 */
public class CacheCleaner {

    private final Context context;

    public CacheCleaner(Context context) {
        this.context = context;
    }

    public void clean() {
        AppUtils.clearAppCache(context);
        AppUtils.clearCacheDir(context);
    }

    /**
     * Cleans only on a fresh start: a screen restored from saved state keeps its files.
     */
    public void clean(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            clean();
        }
    }

    /**
     * At logout: the cached files, the launcher shortcuts and the session data of GlobalData.
     */
    public void clearCache() {
        clean();
        new ShortcutHelper(context).clearShortcuts();
        GlobalData.getInstance().clearData();
    }
}
