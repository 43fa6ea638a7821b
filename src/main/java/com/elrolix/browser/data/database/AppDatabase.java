/*
 * Builds the Room database by hand and hands out one shared instance. build assembles a
 * DatabaseConfiguration and loads the generated AppDatabase_Impl by name through reflection. It
 * then gives that instance an open helper whose callback is a RoomOpenHelper wrapping a
 * SchemaDelegate, and lets RoomDatabase.init finish the setup. getInstance guards build with
 * double-checked locking on lock, so the volatile instance field is written once and later read
 * without locking.
 */
package com.elrolix.browser.data.database;

import android.app.ActivityManager;
import android.content.Context;

import app.data.dao.BookmarkDao;
import app.data.dao.ContactDao;
import app.data.dao.FileDao;
import app.data.dao.ImageDao;
import app.data.dao.NoteDao;
import app.cache.migration.SchemaDelegate;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.concurrent.Executor;

public abstract  class AppDatabase extends RoomDatabase {
    public abstract BookmarkDao bookmarkDao();

    public abstract ContactDao getContactDao();

    public abstract ImageDao getImageDao();

    public abstract NoteDao getNoteDao();
    public abstract FileDao getFileDao();
    public static final AppDatabase unusedInstance = null;
    public static volatile AppDatabase instance;
    public static final Object lock = new Object();

    /**
     * Each call creates a new instance over the same file name, calculator.db, and getInstance is
     * what keeps it to one. Migrations start empty, and the query executor is the architecture
     * components IO thread pool.
     */
    public static final AppDatabase build(Context context) {
        RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
        RoomDatabase.JournalMode writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        ActivityManager activityManager;
        DatabaseConfiguration configuration;
        // Write-ahead logging unless the device reports low RAM.
        configuration = new DatabaseConfiguration(context, "calculator.db", factory, migrations, null, false,
                (activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)) != null
                && !activityManager.isLowRamDevice() ? writeAheadLogging : RoomDatabase.JournalMode.TRUNCATE, executor, false, null);
        // Worked case: the package com.elrolix.browser.data.database and the canonical name
        // com.elrolix.browser.data.database.AppDatabase leave AppDatabase after the dot. Dots
        // would turn into underscores for nested names, and the suffix then gives
        // AppDatabase_Impl.
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        boolean empty = packageName.isEmpty();
        boolean walEnabled = true;
        // The generated implementation is looked up by name.
        String implName = (!empty ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_') + "_Impl";
        Object implInstance;
        try {
            // newInstance needs an accessible no-argument constructor, and each of the three
            // checked failures becomes a RuntimeException that names the class.
            implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
        RoomDatabase database = (RoomDatabase) implInstance;
        // The class loaded above is AppDatabase_Impl, so this cast succeeds; the concrete type is
        // needed to set its openHelper field.
        AppDatabase_Impl impl = (AppDatabase_Impl) database;
        // When it opens the file, RoomOpenHelper compares these two hash strings with the schema
        // identity recorded there, and it calls into the delegate to create and validate the
        // schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaDelegate(impl, 2), "48abb797c3b1567fba83c3bce5f0b3ba",
                "62c680de138a26c08909a64d72913c57");
        Context configContext = configuration.context;
        String configName = configuration.name;
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // This assignment has to come before database.init, because init gets the helper from
        // createOpenHelper, which only returns this field.
        impl.openHelper = configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configContext)
                .name(configName).callback(openHelper).build());
        if (configuration.journalMode != writeAheadLogging) {
            walEnabled = false;
        }
        // Room's init takes the helper through createOpenHelper and sets write-ahead logging, the
        // callbacks, the query executor and the main-thread rule from the configuration.
        database.init(configuration);
        return (AppDatabase) database;
    }

/**
 * Only the first successful call uses its context; every later call returns that same instance,
 * whatever context it passes.
 */
public static final AppDatabase getInstance(Context context) {
        AppDatabase appDatabase = instance;
        if (appDatabase == null) {
            synchronized (lock) {
                // Read again under the lock, so that two threads that both saw null build the
                // database only once.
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
