/*
 * Turns the image table into a list of Image objects and keeps the list current. The first compute
 * registers an ImageTableObserver with the database's invalidation tracker. Each compute then runs
 * the stored query on the executor and builds one Image per row. A change to the table makes the
 * observer call invalidate, which schedules another compute.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.elrolix.browser.data.entities.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ImageLiveData extends ComputableLiveData {
    /**
     * This strong reference keeps the weakly registered observer alive for as long as this object
     * lives.
     */
    public InvalidationTracker.Observer observer;
    public final ImageDaoImpl dao;
    public final RoomSQLiteQuery query;

    @Override
    public void finalize() {
        query.release();
    }

    public ImageLiveData(ImageDaoImpl dao,Executor executor,RoomSQLiteQuery query){
        super(executor);
        this.dao=dao;
        this.query=query;
    }
    @Override
    public Object compute() {
        InvalidationTracker.Observer _observer;
        List _results;
        // Register once so table changes trigger a recompute
        if (this.observer == null) {
            this.observer = _observer = new ImageTableObserver(this, "image");
            dao.db.getInvalidationTracker().addWeakObserver(_observer);
        }

        Cursor _cursor = dao.db.query(query);
        try {
            // All four column indices are resolved by name before the loop, and a missing column
            // throws at once.
            int _columnIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _columnIndexOfOriginalPath = _cursor.getColumnIndexOrThrow("originalPath");
            int _columnIndexOfSecretPath = _cursor.getColumnIndexOrThrow("secretPath");
            int _columnIndexOfOrientation = _cursor.getColumnIndexOrThrow("orientation");
            _results = new ArrayList<Image>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Image _item;
                _item = new Image();
                int id = _cursor.getInt(_columnIndexOfId);
                _item.setId(id);
                _item.setOriginalPath(_cursor.getString(_columnIndexOfOriginalPath));
                _item.setSecretPath(_cursor.getString(_columnIndexOfSecretPath));
                // ImageDaoImpl stores the orientation as a double, and it is narrowed back to
                // float here.
                float orientation = _cursor.getFloat(_columnIndexOfOrientation);
                _item.setOrientation(orientation);
                _results.add(_item);
            }
        } finally {
            // finally closes the cursor even when building a row throws.
            _cursor.close();
        }

        return _results;
    }
}
