// Stand-in for app.core.i18n.JobsInitializer, which the tree names but does not hold: hands the
// strings loaded for a locale (resource entry name to text) to Restring and makes that locale the
// one whose strings are served.
package app.core.i18n;

import java.util.Locale;
import java.util.Map;

import dev.b3nedikt.restring.Restring;

public final class JobsInitializer {

    private JobsInitializer() {
    }

    public static void setLocaleMap(Locale locale, Map<String, String> strings) {
        Restring.putStrings(locale, strings);
        Restring.setLocale(locale);
    }
}
