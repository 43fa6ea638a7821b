/*
 * Inserts, lists, updates and deletes rows of the note table, each with a title and a description.
 * The constructor builds one adapter per write. Each write method runs its adapter in a separate
 * transaction that commits only if the statement returns normally. getNotes hands a SELECT of
 * every row to NoteLiveData, which runs it again on the database's query executor when the note
 * table changes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrolix.browser.data.entities.Note;

import java.util.List;

public final class NoteDaoImpl implements NoteDao {

    public final RoomDatabase db;
    public final EntityInsertionAdapter __insertionAdapterOfNote;
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfNote;
    /**
     * This adapter rewrites a whole row matched by id and is used by updateNote.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfNote;

    public NoteDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL in place of an id of 0; any other id is kept, and OR
                // REPLACE replaces a row whose key collides.
                return "INSERT OR REPLACE INTO `note`(`id`,`title`,`description`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Note value) {
                stmt.bindLong(1, (long) value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
            }
        };

        this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `note` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Note value) {
                // The match is on id alone, so a note with no stored row deletes nothing.
                stmt.bindLong(1, (long) value.getId());
            }
        };

        this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
            @Override
            public String createQuery() {
                // id is set to the same value it is matched on, so only title and description
                // change. OR ABORT throws on a constraint violation, and the transaction then ends
                // without committing.
                return "UPDATE OR ABORT `note` SET `id` = ?,`title` = ?,`description` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Note value) {
                // Placeholders 1 and 4 both get the id: the first for the SET and the last for the
                // WHERE. For a note with id 5, row 5 is rewritten as id 5 with the new texts.
                stmt.bindLong(1, (long) value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                stmt.bindLong(4, (long) value.getId());
            }
        };
    }

    @Override
    public void insertNote(Note note) {
        // endTransaction in finally commits when setTransactionSuccessful ran and otherwise rolls
        // back.
        db.beginTransaction();
        try {
            __insertionAdapterOfNote.insert(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Note>> getNotes() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM note", 0);
        // Each call makes a new NoteLiveData with its own query.
        return new NoteLiveData(this, db.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public void updateNote(Note note) {
        db.beginTransaction();
        try {
            // An update that matches no row returns a count of 0, which is ignored, and no row is
            // inserted.
            __updateAdapterOfNote.handle(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteNote(Note note) {
        db.beginTransaction();
        try {
            __deletionAdapterOfNote.handle(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
