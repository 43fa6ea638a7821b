/*
 * Loads all notes into a list whenever its LiveData needs a value, and again after each change to
 * the note table. The first compute registers a NoteTableObserver whose onInvalidated calls
 * invalidate. Every compute then runs the stored query and builds one Note per row by column name.
 * The query is released in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.elrolix.browser.data.entities.Note;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class NoteLiveData extends ComputableLiveData {
    /**
     * This strong reference keeps the observer alive, because the tracker holds it only weakly.
     */
    public InvalidationTracker.Observer observer;
    public final NoteDaoImpl dao;
    public final RoomSQLiteQuery query;

    @Override
    public void finalize() {
        query.release();
    }

    public NoteLiveData(NoteDaoImpl dao,Executor executor, RoomSQLiteQuery query){
        super(executor);
        this.dao=dao;
        this.query=query;
    }
    @Override
    public Object compute() {
        InvalidationTracker.Observer observer;
        List<Note> results;
        // Register once so table changes trigger a recompute
        if (this.observer == null) {
            this.observer = observer = new NoteTableObserver(this, "note");
            dao.db.getInvalidationTracker().addWeakObserver(observer);
        }
        Cursor cursor = dao.db.query(query);
        try {
            // Each index is looked up once by name, and getColumnIndexOrThrow throws if a column
            // is missing.
            int columnIndexOfId = cursor.getColumnIndexOrThrow("id");
            int columnIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            int columnIndexOfDescription = cursor.getColumnIndexOrThrow("description");

              // An empty table yields an empty list, not null.
              results = new ArrayList<>(cursor.getCount());


            while (cursor.moveToNext()) {

                Note note = new Note();
                    int id = cursor.getInt(columnIndexOfId);
                    note.setId(id);
                String text = cursor.getString(columnIndexOfTitle);
                note.setTitle(text);
                text = cursor.getString(columnIndexOfDescription);
                note.setDescription(text);
                results.add(note);

            }
        } finally {
            // Closing in finally frees the cursor even if a row fails to map.
            cursor.close();
        }
        return results;
    }
}
