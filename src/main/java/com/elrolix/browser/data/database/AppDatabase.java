package com.elrolix.browser.data.database;

import android.app.ActivityManager;
import android.content.Context;

import app.data.dao.BookmarkDao;
import app.data.dao.ContactDao;
import app.data.dao.FileDao;
import app.data.dao.ImageDao;
import app.data.dao.NoteDao;
import app.cache.migration.SchemaDelegate;

import j.v.e;
import j.v.f;

import java.util.concurrent.Executor;

/**
 * Base for the app database. Instances come from build, which loads the generated subclass by
 * name; share one through getInstance.
 */
public abstract  class AppDatabase extends e {
    public abstract BookmarkDao getImageDao();

    public abstract ContactDao getFileDao();

    public abstract ImageDao getHistoryDao();

    public abstract NoteDao getSettingsDao();
    public abstract FileDao getSubscriptionDao();
    public static final AppDatabase unusedInstance = null;
    public static volatile AppDatabase instance;
    public static final Object lock = new Object();

    /**
     * Every call builds a new database, so callers that need the shared one go through
     * getInstance.
     */
    public static final AppDatabase build(Context context) {
        e.c_2 migrations = new e.c_2();
        e.b writeAheadLogging = e.b.WRITE_AHEAD_LOGGING;
        Executor executor = j.c.a.a.a.d;
        j.x.a.f.c_2 factory = new j.x.a.f.c_2();
        ActivityManager activityManager;
        j.v.a configuration;
        // Write-ahead logging unless the device reports low RAM.
        configuration = new j.v.a(context, "calculator.db", factory, migrations, null, false,
                (activityManager = (ActivityManager) context.getSystemService("activity")) != null
                && !activityManager.isLowRamDevice() ? writeAheadLogging : e.b.TRUNCATE, executor, false, null);
        // Loading the subclass by name means it must live in this package and be named after this
        // class.
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        boolean empty = packageName.isEmpty();
        boolean walEnabled = true;
        // The generated implementation is looked up by name.
        String implName = (!empty ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_') + "_Impl";
        Object implInstance;
        try {
            // A missing class, an inaccessible constructor or a failed instantiation each end in a
            // RuntimeException, so build never returns null.
            implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException unused) {
            throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException unused2) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException unused3) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
        e database = (e) implInstance;
        AppDatabase_Impl impl = (AppDatabase_Impl) database;
        f openHelper = new f(configuration, new SchemaDelegate(impl, 2), "48abb797c3b1567fba83c3bce5f0b3ba",
                "62c680de138a26c08909a64d72913c57");
        Context configContext = configuration.b;
        String configName = configuration.c;
        // A null context fails here, before the helper is created.
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        database.c_4 = new j.x.a.f.b(configContext, configName, openHelper);
        if (configuration.g != writeAheadLogging) {
            walEnabled = false;
        }
        ((j.x.a.f.b) database.c_4).a_5.setWriteAheadLoggingEnabled(walEnabled);
        database.g = configuration.e;
        database.b_3 = configuration.h;
        database.e_3 = configuration.f;
        database.f = walEnabled;
        return (AppDatabase) database;
    }

/**
 * Double-checked locking. The volatile read lets other threads see the finished database, and the
 * second read under the lock stops two threads from each building one. Only the first caller's
 * context is used; later contexts are ignored.
 */
public static final AppDatabase getInstance(Context context) {
        AppDatabase appDatabase = instance;
        if (appDatabase == null) {
            synchronized (lock) {
                appDatabase = instance;
                if (appDatabase == null) {
                    appDatabase = build(context);
                    instance = appDatabase;
                }
            }
        }
        return appDatabase;
    }
}
