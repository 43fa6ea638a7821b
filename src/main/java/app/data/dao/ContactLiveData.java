package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import app.cache.model.ContactEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Contact list from the given query, recomputed on the executor whenever the contact table
 * changes.
 */
public class ContactLiveData extends ComputableLiveData {

    public InvalidationTracker.Observer observer;
    public final ContactDaoImpl dao;
    public final RoomSQLiteQuery query;

    @Override
    public void finalize() {
       // Returns the pooled query object once this instance is collected.
       query.release();
    }

    public ContactLiveData(ContactDaoImpl dao,Executor executor, RoomSQLiteQuery query) {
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
            // Added only on the first compute. Because it is added before the query, a write
            // during the read still triggers another pass. Held weakly, so an instance no longer
            // observed can be collected and drops out of the tracker.
            this.observer = _observer = new ContactTableObserver(this,"contact");
            dao.db.getInvalidationTracker().addWeakObserver(_observer);
        }
        Cursor _cursor = dao.db.query(query);
        try {
            int _columnIndexOfId = _cursor.getColumnIndexOrThrow("id");
            // Column names must match the table schema; a missing one throws.
            int _columnIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _columnIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            // Presized to the row count. An empty table yields an empty list.
            _results = new ArrayList<ContactEntity>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                ContactEntity _item;
                _item = new ContactEntity();
                int id = _cursor.getInt(_columnIndexOfId);
                _item.setId(id);
                String displayName = _cursor.getString(_columnIndexOfDisplayName);
                _item.setDisplayName(displayName);
                String phone = _cursor.getString(_columnIndexOfPhone);
                _item.setPhone(phone);
                _results.add(_item);
            }
        } finally {
            // Released even when a lookup or setter throws partway.
            _cursor.close();

        }

        return _results;
    }

}
