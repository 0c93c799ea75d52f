/*
 * Reads and writes the chosen language code and its description in the app's default
 * SharedPreferences, under the keys SELECTED_LANGUAGE and SELECTED_DESC. Reads fall back to a
 * default when the key is absent, and saveSelection writes both keys together.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.reflexisinc.reflexissm41.R;

public class StorePreferences
{
    public static String getSelectedLanguage(Context context)
    {
        // Falls back to the locale_codeUS string resource when no language has been saved.
        return readLanguage(context, context.getString(R.string.locale_codeUS));
    }

    private static String readLanguage(Context context, String defaultText)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("SELECTED_LANGUAGE", defaultText);
    }

    public static  String getSelectedDesc(Context context, String defaultText)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("SELECTED_DESC", defaultText);
    }

    public static void saveSelection(Context context, String language,String desc)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SELECTED_LANGUAGE", language);
        editor.putString("SELECTED_DESC", desc);

        // apply makes the new values readable at once and writes them to disk in the background.
        editor.apply();
    }
}
