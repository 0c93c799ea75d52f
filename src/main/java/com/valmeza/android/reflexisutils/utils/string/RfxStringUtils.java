/*
 * Static string helpers: a blank check that also treats the exact text "null" as empty,
 * first-letter capitalizing, comma splitting into a set, and decoding URL-encoded HTML to plain
 * text. The set and decoding helpers run the blank check first, so null, whitespace-only or "null"
 * input gives an empty set or "".
 */
package com.valmeza.android.reflexisutils.utils.string;

import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RfxStringUtils {
    private static final String TAG = "$" + RfxStringUtils.class.getSimpleName() + "$";

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static String convertFirstLetterToCaps(@NonNull String input) {
        // Needs at least one character; an empty string makes the first substring call throw.
        return input.substring(0, 1).toUpperCase() +
                input.substring(1).toLowerCase();
    }

    /**
     * Return a hashset with comma component of the string
     *
     * @param input
     * @return
     */
    public static Set<String> getSetFromCommaSeparatedString(@Nullable String input) {
        Set<String> set = new HashSet<>();
        if (!RfxStringUtils.isNullOrEmpty(input)) {
            // Parts are not trimmed and duplicates collapse, so "a, b,a" gives {"a", " b"}.
            set.addAll(Arrays.asList(input.split(",")));
        }
        return set;
    }

    public static String getHtmlDecodedString(@Nullable String text) {
        if (RfxStringUtils.isNullOrEmpty(text)) return "";

        try {
            // If URL decoding throws, the text goes on to HTML parsing unchanged.
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception ignored) {
        }

        Spanned spanned = Html.fromHtml(text);
        return spanned.toString().trim();
    }
}
