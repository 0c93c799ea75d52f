package com.valmeza.android.account.managers.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hex form of text, used for the names and values the library stores: toHex writes the UTF-8 bytes
 * as lower-case hex pairs and toString reads such text back.
 */
public final class StringHex {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private StringHex() {
    }

    public static String toHex(String text) {
        if (text == null) {
            return null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    public static String toString(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(hex.charAt(i * 2), 16) << 4)
                    | Character.digit(hex.charAt(i * 2 + 1), 16));
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
