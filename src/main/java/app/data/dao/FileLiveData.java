/*
 * Reads every row of the file table into FileEntity objects whenever its LiveData needs a value.
 * compute registers a FileTableObserver the first time it runs, then runs the stored query and
 * maps each cursor row by column name. The observer's invalidate call makes the ComputableLiveData
 * run compute again on the executor. The query is released only when this object is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import app.cache.model.FileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FileLiveData extends ComputableLiveData {

    /**
     * Keeps the observer strongly reachable while this object lives, because the tracker holds it
     * only through a weak reference.
     */
    public InvalidationTracker.Observer observer;

    public final FileDaoImpl dao;

    public final RoomSQLiteQuery query;

    @Override
    public void finalize() {
        this.query.release();

    }

    public FileLiveData(FileDaoImpl dao,Executor executor,RoomSQLiteQuery query){
        super(executor) ;
        this.dao=dao;
        this.query=query;

    }
    @Override
    public Object compute() {
        InvalidationTracker.Observer observer;
        List<FileEntity> results;
        // Register once so table changes trigger a recompute
        if (this.observer == null) {
            // Checking for null before assigning keeps one observer per instance, however many
            // times compute runs.
            this.observer = observer = new FileTableObserver(this, "file");
            dao.db.getInvalidationTracker().addWeakObserver(observer);
        }

        Cursor cursor = dao.db.query(query);
        try {
            // Indices are looked up once by name, and getColumnIndexOrThrow fails at once if the
            // table lacks a column.
            int columnIndexOfId = cursor.getColumnIndexOrThrow("id");
            int columnIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            int columnIndexOfExtension = cursor.getColumnIndexOrThrow("extension");
            int columnIndexOfLength = cursor.getColumnIndexOrThrow("length");
            int columnIndexOfOriginalPath = cursor.getColumnIndexOrThrow("originalPath");
            int columnIndexOfSecretPath = cursor.getColumnIndexOrThrow("secretPath");

           // The list is sized from the row count; an empty table yields an empty list rather than
           // null.
           results = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                   FileEntity file = new FileEntity();


                     file.setId(cursor.getInt(columnIndexOfId));
                     // One local string is reused for each text column; a NULL column arrives as
                     // null and is set as null.
                     String text = cursor.getString(columnIndexOfTitle);

                     file.setTitle(text);
                     text = cursor.getString(columnIndexOfExtension);

                     file.setExtension(text);
                     // length is read as a long, matching how FileDaoImpl binds it.
                     file.setLength(cursor.getLong(columnIndexOfLength));
                     text = cursor.getString(columnIndexOfOriginalPath);

                      file.setOriginalPath(text);
                      text = cursor.getString(columnIndexOfSecretPath);

                      file.setSecretPath(text);

                      results.add(file);
                }
        } finally {
           // Closing in finally frees the cursor even if mapping a row throws.
           cursor.close();
        }
        return results;
    }


}
