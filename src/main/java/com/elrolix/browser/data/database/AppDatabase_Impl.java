package com.elrolix.browser.data.database;

import app.cache.migration.SchemaDelegate;
import app.data.dao.BookmarkDao;
import app.data.dao.BookmarkDaoImpl;
import app.data.dao.ContactDao;
import app.data.dao.ContactDaoImpl;
import app.data.dao.FileDao;
import app.data.dao.FileDaoImpl;
import app.data.dao.ImageDao;
import app.data.dao.ImageDaoImpl;
import app.data.dao.NoteDao;
import app.data.dao.NoteDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Each DAO is created on first request and reused after that. All DAOs share this database
 * instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile ContactDao fileDao;
    public volatile ImageDao historyDao;
    public volatile BookmarkDao imageDao;
    public volatile NoteDao settingsDao;
    public volatile FileDao subscriptionDao;
    // Made by AppDatabase.build and handed to Room through createOpenHelper.
    public SupportSQLiteOpenHelper openHelper;

    // Accessors used by the schema delegate.
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Returns its argument so the caller can use the assignment inline.
     */
    public static SupportSQLiteDatabase setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return openHelper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, SchemaDelegate.TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            for (String table : SchemaDelegate.TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public BookmarkDao bookmarkDao() {
        BookmarkDao dao;
        // Fast path: a volatile read with no lock once the DAO exists.
        if (this.imageDao != null) {
            return this.imageDao;
        }
        // All five getters lock on this same object, so first-time creation of different DAOs is
        // serialised.
        synchronized (this) {
            if (this.imageDao == null) {
                this.imageDao = new BookmarkDaoImpl(this);
            }
            // Read under the lock so a DAO created by a racing thread is returned, not a second
            // one.
            dao = this.imageDao;
        }
        return dao;
    }

    @Override
    public ContactDao getContactDao() {
        ContactDao dao;
        if (this.fileDao != null) {
            return this.fileDao;
        }
        synchronized (this) {
            if (this.fileDao == null) {
                this.fileDao = new ContactDaoImpl(this);
            }
            dao = this.fileDao;
        }
        return dao;
    }

    @Override
    public ImageDao getImageDao() {
        ImageDao dao;
        if (this.historyDao != null) {
            return this.historyDao;
        }
        synchronized (this) {
            if (this.historyDao == null) {
                this.historyDao = new ImageDaoImpl(this);
            }
            dao = this.historyDao;
        }
        return dao;
    }

    @Override
    public NoteDao getNoteDao() {
        NoteDao dao;
        if (this.settingsDao != null) {
            return this.settingsDao;
        }
        synchronized (this) {
            if (this.settingsDao == null) {
                this.settingsDao = new NoteDaoImpl(this);
            }
            dao = this.settingsDao;
        }
        return dao;
    }

    @Override
    public FileDao getFileDao() {
        FileDao dao;
        if (this.subscriptionDao != null) {
            return this.subscriptionDao;
        }
        synchronized (this) {
            if (this.subscriptionDao == null) {
                this.subscriptionDao = new FileDaoImpl(this);
            }
            dao = this.subscriptionDao;
        }
        return dao;
    }
}
