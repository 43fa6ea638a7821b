/*
 * Saves Image rows with an original path, a secret path and an orientation, and serves all of them
 * as LiveData. Insert and delete each run a statement from adapters built in the constructor,
 * inside a transaction. getImages wraps a SELECT of every row in ImageLiveData, which runs it
 * again when the image table changes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrolix.browser.data.entities.Image;

import java.util.List;

public final class ImageDaoImpl implements ImageDao {

    public final RoomDatabase db;
    public final EntityInsertionAdapter __insertionAdapterOfImage;
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfImage;


    public ImageDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfImage = new EntityInsertionAdapter<Image>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL for an id of 0, and OR REPLACE overwrites an existing
                // row whose key clashes.
                return "INSERT OR REPLACE INTO `image`(`id`,`originalPath`,`secretPath`,`orientation`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Image value) {
                stmt.bindLong(1, (long) value.getId());
                if (value.getOriginalPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOriginalPath());
                }
                if (value.getSecretPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSecretPath());
                }
                // The float orientation is widened to double for binding, and ImageLiveData reads
                // it back with getFloat, so a value such as 90.0 comes back unchanged.
                stmt.bindDouble(4, (double) value.getOrientation());
            }
        };

        this.__deletionAdapterOfImage = new EntityDeletionOrUpdateAdapter<Image>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `image` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Image value) {
                // Only the id is bound, so the other fields of the passed Image play no part in
                // which row is removed.
                stmt.bindLong(1, (long) value.getId());
            }
        };
    }

    @Override
    public LiveData<List<Image>> getImages() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM image", 0);
        // Each call makes a new ImageLiveData with its own query, run on the database's query
        // executor.
        return new ImageLiveData(this, db.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public void insertImage(Image image) {
        // The commit happens in endTransaction only if setTransactionSuccessful was reached; a
        // throw from insert rolls the write back.
        db.beginTransaction();
        try {
            __insertionAdapterOfImage.insert(image);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteImage(Image image) {
        db.beginTransaction();
        try {
            __deletionAdapterOfImage.handle(image);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
