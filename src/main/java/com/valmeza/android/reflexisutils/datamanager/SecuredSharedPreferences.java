/*
 * Adapts the account part's encrypted preferences to the standard SharedPreferences interface for
 * this package. getPrefs asks that class's companion for a store and wraps it. Each read, edit and
 * listener call then goes unchanged to the wrapped store, and the wrapper keeps no state of its
 * own beyond that reference. RfxDataManager reaches it with the app context and a file name.
 */
package com.valmeza.android.reflexisutils.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * Encrypted preferences of the utilities and MyWork parts. It is the account part's
 * {@link com.valmeza.android.account.managers.utils.SecuredSharedPreferences} under this package's
 * name: every call goes to that class, so both read and write the same encrypted files.
 */
public class SecuredSharedPreferences implements SharedPreferences {

    /**
     * The account part's store that every method forwards to; set once in the constructor and
     * never replaced.
     */
    private final SharedPreferences delegate;

    private SecuredSharedPreferences(SharedPreferences delegate) {
        this.delegate = delegate;
    }

    /**
     * Uses Context.MODE_PRIVATE, so RfxDataManager's two-argument calls open the named file
     * private to the app.
     */
    public static synchronized SecuredSharedPreferences getPrefs(Context context, String appName) {
        return getPrefs(context, appName, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call; being static synchronized, concurrent calls from
     * different threads run one after another under the class lock.
     */
    public static synchronized SecuredSharedPreferences getPrefs(Context context, String appName, int contextMode) {
        return new SecuredSharedPreferences(com.valmeza.android.account.managers.utils.SecuredSharedPreferences.Companion
                .getPrefs(context, appName, contextMode));
    }

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return delegate.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return delegate.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return delegate.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return delegate.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return delegate.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return delegate.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    /**
     * The editor comes straight from the delegate, so puts and apply or commit act on the
     * encrypted store without passing back through this wrapper.
     */
    @Override
    public Editor edit() {
        return delegate.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
