/*
 * Concrete RoomDatabase for AppDatabase. Its open helper is not made here: AppDatabase.build
 * supplies it through the openHelper field, and Room reads it back via createOpenHelper during
 * init. The invalidation tracker and clearAllTables both work over the table list in
 * SchemaDelegate.TABLES. Each DAO is created lazily on first request and then reused, and the
 * static methods give the schema delegate access to protected RoomDatabase state.
 */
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

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so the unlocked first check in each getter sees a fully constructed DAO once
     * another thread has published it.
     */
    public volatile ContactDao _contactDao;
    public volatile ImageDao _imageDao;
    public volatile BookmarkDao _bookmarkDao;
    public volatile NoteDao _noteDao;
    public volatile FileDao _fileDao;
    // Made by AppDatabase.build and handed to Room through createOpenHelper.
    public SupportSQLiteOpenHelper openHelper;

    // Accessors used by the schema delegate.
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Returns its argument unchanged, so a caller can assign the database and use it in one
     * expression.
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
        // The configuration argument is ignored, and if build has not set openHelper this returns
        // null.
        return openHelper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the tables named in SchemaDelegate.TABLES are watched for changes.
        return new InvalidationTracker(this, SchemaDelegate.TABLES);
    }

    @Override
    public void clearAllTables() {
        // All the DELETEs run inside one transaction. If any of them throws,
        // setTransactionSuccessful is skipped, and endTransaction in the finally block rolls back
        // every earlier delete.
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
        if (this._bookmarkDao != null) {
            return this._bookmarkDao;
        }
        // Every DAO getter locks on this same object, so creating one DAO briefly blocks the first
        // creation of the others. The second null check keeps concurrent callers from building two
        // instances.
        synchronized (this) {
            if (this._bookmarkDao == null) {
                this._bookmarkDao = new BookmarkDaoImpl(this);
            }
            dao = this._bookmarkDao;
        }
        return dao;
    }

    @Override
    public ContactDao getContactDao() {
        ContactDao dao;
        if (this._contactDao != null) {
            return this._contactDao;
        }
        synchronized (this) {
            if (this._contactDao == null) {
                this._contactDao = new ContactDaoImpl(this);
            }
            dao = this._contactDao;
        }
        return dao;
    }

    @Override
    public ImageDao getImageDao() {
        ImageDao dao;
        if (this._imageDao != null) {
            return this._imageDao;
        }
        synchronized (this) {
            if (this._imageDao == null) {
                this._imageDao = new ImageDaoImpl(this);
            }
            dao = this._imageDao;
        }
        return dao;
    }

    @Override
    public NoteDao getNoteDao() {
        NoteDao dao;
        if (this._noteDao != null) {
            return this._noteDao;
        }
        synchronized (this) {
            if (this._noteDao == null) {
                this._noteDao = new NoteDaoImpl(this);
            }
            dao = this._noteDao;
        }
        return dao;
    }

    @Override
    public FileDao getFileDao() {
        FileDao dao;
        if (this._fileDao != null) {
            return this._fileDao;
        }
        synchronized (this) {
            if (this._fileDao == null) {
                this._fileDao = new FileDaoImpl(this);
            }
            dao = this._fileDao;
        }
        return dao;
    }
}
