/*
 * Registers translated strings for the selected language. The language code saved under
 * SELECTED_LANG_CODE, "en_US" when unset, is used to load a string resource map and is parsed into
 * a Locale. The map is handed to JobsInitializer only if it has entries, and any exception is
 * logged instead of thrown.
 */
package com.valmeza.android.storemanager.utils.locale;

import app.core.i18n.JobsInitializer;

import com.valmeza.android.reflexisutils.logger.ValmezaLogger;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.HashMap;
import java.util.Locale;

public class LocaleInitializer {

    private static final String logTag = "$"+LocaleInitializer.class.getSimpleName()+"$";

    public static void applyLocale() {
        try {
            // The loader returns a map keyed by language code, so the same code is read again to
            // pull out its entry.
            HashMap<String, String> localeDataDict = (HashMap) StoreManagerJsonUtils.loadStringResourceMap(TempDataStore.getInstance().getString("SELECTED_LANG_CODE", "en_US"))
                    .get(TempDataStore.getInstance().getString("SELECTED_LANG_CODE", "en_US"));
            Locale selectedLocale = AppUtils.parseLocale(TempDataStore.getInstance().getString("SELECTED_LANG_CODE", "en_US"));
            // A missing or empty entry registers nothing for this locale.
            if (!RfxCollectionUtils.isEmpty(localeDataDict)) {
                JobsInitializer.setLocaleMap(selectedLocale, localeDataDict);
            }
        } catch (Exception ex) {
            ValmezaLogger.error(logTag, ex);
        }
    }
}
