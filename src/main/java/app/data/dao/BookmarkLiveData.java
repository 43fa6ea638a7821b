/*
 * Loads every column of the bookmark table into a list of Bookmark objects on an executor, and
 * republishes the list whenever the table changes. On the first compute it registers a
 * BookmarkTableObserver, whose onInvalidated calls invalidate and so schedules compute again. The
 * same query is run on each pass and is released when this object is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import app.cache.model.Bookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class BookmarkLiveData extends ComputableLiveData {
	/**
	 * This strong reference keeps the observer alive, because the tracker only holds it weakly.
	 */
	public InvalidationTracker.Observer observer;
	public final BookmarkDaoImpl dao;
	public final RoomSQLiteQuery query;

	@Override
	public void finalize() {
		query.release();
	}

	public BookmarkLiveData(BookmarkDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
		super(executor);
		this.dao = dao;
		this.query = query;
	}

	@Override
	public Object compute() {
		InvalidationTracker.Observer _observer;
		List _results;
		// Register once so table changes trigger a recompute
		if (this.observer == null) {
			this.observer = _observer = new BookmarkTableObserver(this, "bookmark");
			dao.db.getInvalidationTracker().addWeakObserver(_observer);
		}
		Cursor _cursor = dao.db.query(query);
		try {
			// Columns are found by name once before the loop; a missing column throws rather than
			// reading the wrong one.
			int _columnIndexOfId = _cursor.getColumnIndexOrThrow("id");
			int _columnIndexOfName = _cursor.getColumnIndexOrThrow("name");
			int _columnIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
			int _columnIndexOfIconPath = _cursor.getColumnIndexOrThrow("iconPath");
			// An empty table gives an empty list, never null.
			_results = new ArrayList<Bookmark>(_cursor.getCount());

			while (_cursor.moveToNext()) {
				Bookmark _item = new Bookmark(_cursor.getInt(_columnIndexOfId),
						_cursor.getString(_columnIndexOfName),
						_cursor.getString(_columnIndexOfUrl),
						_cursor.getString(_columnIndexOfIconPath));
				_results.add(_item);
			}
		} finally {
			_cursor.close();
		}
		return _results;
	}
}
