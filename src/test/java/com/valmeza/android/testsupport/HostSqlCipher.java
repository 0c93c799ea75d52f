package com.valmeza.android.testsupport;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import net.sqlcipher.database.SupportFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's SQLCipher, as the JVM host can give it: its native library is built for Android only and cannot
 * load here, so the app's encrypted Room database (DataFactory) opens on the host's own SQLite, unencrypted.
 * Registered in robolectric.properties (shadows, instrumentedPackages).
 */
@Implements(value = SupportFactory.class, isInAndroidSdk = false)
public class HostSqlCipher {

    @Implementation
    protected SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
