/*
 * Stores, lists and deletes rows of the file table, each row holding a title, an extension, a
 * length and two paths. Insert and delete go through adapters built once in the constructor, and
 * each runs in its own transaction. getFiles hands a SELECT of every row to FileLiveData, which
 * keeps the result current as the table changes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.model.FileEntity;

import java.util.List;

@SuppressWarnings("unchecked")
public final class FileDaoImpl implements FileDao {

    public final RoomDatabase db;

    public final EntityInsertionAdapter __insertionAdapterOfFileEntity;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFileEntity;

    public FileDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfFileEntity = new EntityInsertionAdapter<FileEntity>(__db) {
            public String createQuery() {
                // The six placeholders follow the column order. nullif(?, 0) writes NULL instead
                // of an id of 0, and OR REPLACE overwrites a row whose key conflicts.
                return "INSERT OR REPLACE INTO `file`(`id`,`title`,`extension`,`length`,`originalPath`,`secretPath`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, FileEntity value) {
                stmt.bindLong(1, (long) value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }

                if (value.getExtension() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExtension());
                }

                // length is a primitive long, so it is bound directly with no null check, unlike
                // the text columns.
                stmt.bindLong(4, value.getLength());
                if (value.getOriginalPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOriginalPath());
                }

                if (value.getSecretPath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSecretPath());
                }

            }
        };
        this.__deletionAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
            public String createQuery() {
                return "DELETE FROM `file` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, FileEntity value) {
                // Deletion matches on id alone; an id with no row deletes nothing and raises no
                // error.
                stmt.bindLong(1, (long) value.getId());
            }
        };
    }

    @Override
    public LiveData<List<FileEntity>> getFiles() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file", 0);
        // The query runs on the database's query executor, not on the caller's thread, and each
        // call makes a new FileLiveData.
        return new FileLiveData(this, db.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public void insertFile(FileEntity file) {
        // endTransaction in finally commits if setTransactionSuccessful was reached and rolls back
        // if insert threw.
        db.beginTransaction();
        try {
            __insertionAdapterOfFileEntity.insert(file);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteFile(FileEntity file) {
        db.beginTransaction();
        try {
            __deletionAdapterOfFileEntity.handle(file);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
