/*
 * Sets localised text on TextViews by string key, using one lazily created instance that keeps
 * looked-up strings in an LRU cache. When the global flag "114" is on, a cache miss is looked up
 * on a background thread, first in the string table and then in the app's string resources. The
 * found value is cached and posted to the view on the main thread. When the flag is off, the app
 * resource is used directly.
 */
package com.valmeza.android.storepulse.stringcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.stringcache.executor.ExecutorFactory;
import com.valmeza.android.storepulse.stringcache.executor.ExecutorTask;

import java.util.concurrent.atomic.AtomicReference;

public final class StringCache extends LruCache<String, String> implements StringSetter {

    private static final AtomicReference<StringSetter> instanceRef = new AtomicReference<>();

    @NonNull
    private static StringSetter createInstance() {
        // Capacity is counted in characters because sizeOf counts value length. For a 256 MiB
        // heap, 268435456 / 1024 / 6 gives 43690 characters.
        int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024 / 6);
        return new StringCache(memClass);
    }

    public static StringSetter getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from both creating one.
        if (instanceRef.get() == null) {
            synchronized (StringCache.class) {
                if (instanceRef.get() == null) {
                    instanceRef.set(createInstance());
                }
            }
        }
        return instanceRef.get();
    }

    private StringCache(int maxSize) {
        super(maxSize);
        context = ValmezaApplication.getInstance();
    }

    @Override
    protected int sizeOf(String key, String value) {
        return valueWeight(key, value);
    }

    protected int valueWeight(String key, String value) {
        // Only the value's length counts towards the cache size; keys are not weighed.
        return value.length();
    }

    private int getResourceId(String name) {
        String packname = context.getPackageName();
        // getIdentifier returns 0 for an unknown name, which callers treat as not found.
        return context.getResources().getIdentifier(name, "string", packname);
    }

    private Context context;

    @Override
    public void setText(@StringRes int resId, TextView view) {
        try {
            // The resource's entry name is the cache and database key; if the lookup fails, the
            // exception is printed and the view keeps its text.
            String key = context.getResources().getResourceEntryName(resId);
            setTextByKey(key, view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setTextByKey(String key, TextView view) {
        if (GlobalData.getInstance().getBoolean("114")) {
            if (!TextUtils.isEmpty(key)) {

                String value = get(key);

                // An empty cached value counts as a miss, so it is looked up again.
                if (TextUtils.isEmpty(value)) {
                    // Look the string up off the main thread: first in the database, then in the app resources
                    ExecutorFactory.newExecutor().execute(new ExecutorTask<String, String>(key, true) {
                        @Override
                        protected String doWork(final String key) {
                            String value = DataFactory.getInstance().getStringCacheDao().findValue(key);

                            if (TextUtils.isEmpty(value)) {
                                int resId = getResourceId(key);
                                if (resId > 0) {
                                    value = context.getText(resId).toString();
                                }
                            }
                            // Only non-null values are cached, but the view is still updated with
                            // whatever was found.
                            if (value != null) {
                                put(key, value);
                            }
                            return value;
                        }

                        @Override
                        protected void postOnUiThread(String s, String value) {
                           view.setText(value);
                        }
                    });
                } else {
                    view.setText(value);
                }
            }
        } else {
            int resId = getResourceId(key);
            if (resId > 0) {
                view.setText(context.getText(resId));
            } else {
                // Without a matching resource, the key itself is shown.
                view.setText(key);
            }
        }
    }
}
