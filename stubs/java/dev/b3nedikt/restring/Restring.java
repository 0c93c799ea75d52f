// Stand-in for the Restring library (dev.b3nedikt.restring), which no registry serves: keeps
// strings per locale, put in at run time, and wraps a Context so that its Resources answer a
// string id with the kept string of the same resource name for the current locale, falling back to
// the app's own string.
package dev.b3nedikt.restring;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class Restring {

    private static final Map<Locale, Map<String, CharSequence>> STRINGS = new HashMap<>();
    private static final Map<Resources, WeakReference<RestringResources>> WRAPPED = new WeakHashMap<>();
    private static Locale locale;

    private Restring() {
    }

    /** Starts serving kept strings for the device's locale, unless a locale was already chosen. */
    public static synchronized void init(Context context) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
    }

    public static synchronized Locale getLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    /** The locale whose kept strings are served. */
    public static synchronized void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    /** Keeps the given strings (resource entry name to text) for the locale, over any kept before. */
    public static synchronized void putStrings(Locale forLocale, Map<String, ? extends CharSequence> strings) {
        Map<String, CharSequence> kept = STRINGS.get(forLocale);
        if (kept == null) {
            kept = new HashMap<>();
            STRINGS.put(forLocale, kept);
        }
        kept.putAll(strings);
    }

    public static Context wrapContext(Context base) {
        return new RestringContextWrapper(base);
    }

    /** The kept text for the resource name in the current locale, or null. */
    static synchronized CharSequence lookup(String name) {
        Map<String, CharSequence> kept = STRINGS.get(getLocale());
        return kept != null ? kept.get(name) : null;
    }

    static synchronized Resources wrap(Resources base) {
        if (base instanceof RestringResources) {
            return base;
        }
        WeakReference<RestringResources> ref = WRAPPED.get(base);
        RestringResources wrapped = ref != null ? ref.get() : null;
        if (wrapped == null) {
            wrapped = new RestringResources(base);
            WRAPPED.put(base, new WeakReference<>(wrapped));
        }
        return wrapped;
    }

    private static final class RestringContextWrapper extends ContextWrapper {
        RestringContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Resources getResources() {
            return wrap(super.getResources());
        }
    }

    /** The app's resources, with strings looked up in the kept strings first. */
    private static final class RestringResources extends Resources {
        private final Resources base;

        @SuppressWarnings("deprecation")
        RestringResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
            this.base = base;
        }

        private CharSequence kept(int id) {
            try {
                return lookup(base.getResourceEntryName(id));
            } catch (NotFoundException e) {
                return null;
            }
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            CharSequence text = kept(id);
            return text != null ? text : base.getText(id);
        }

        @Override
        public CharSequence getText(int id, CharSequence def) {
            CharSequence text = kept(id);
            return text != null ? text : base.getText(id, def);
        }

        @Override
        public String getString(int id) throws NotFoundException {
            CharSequence text = kept(id);
            return text != null ? text.toString() : base.getString(id);
        }

        @Override
        public String getString(int id, Object... formatArgs) throws NotFoundException {
            CharSequence text = kept(id);
            if (text == null) {
                return base.getString(id, formatArgs);
            }
            return String.format(base.getConfiguration().getLocales().get(0), text.toString(), formatArgs);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
            super.updateConfiguration(config, metrics);
            // Called from the super constructor before base is set.
            if (base != null) {
                base.updateConfiguration(config, metrics);
            }
        }
    }
}
