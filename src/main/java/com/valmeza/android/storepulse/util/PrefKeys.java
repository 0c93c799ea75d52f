package com.valmeza.android.storepulse.util;

import com.valmeza.android.account.managers.utils.StringHex;

/**
 * Names of the secured preference files and keys of the MyWork part. Each name is stored in its hex
 * form, as the account part stores its own ({@link StringHex}), so the three forms below give the
 * same name for the same text.
 */
public final class PrefKeys {

    private PrefKeys() {
    }

    public static String key(String name) {
        return StringHex.toHex(name);
    }

    public static String getKey(String name) {
        return key(name);
    }

    public static String toKey(String name) {
        return key(name);
    }
}
