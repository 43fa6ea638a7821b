/*
 * Writes rows of the bookmark table through Room. The constructor builds three reusable
 * statements, and each public method runs one of them inside its own transaction. Inserts replace
 * any existing row whose key conflicts, deletes match by id only, and the rename binds a new name
 * and an id to a shared UPDATE. Reading bookmarks is done by BookmarkLiveData, which uses the db
 * field of this class.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.model.Bookmark;

public final class BookmarkDaoImpl implements BookmarkDao {
	/**
	 * BookmarkLiveData also reads this field to run its query and to reach the invalidation
	 * tracker.
	 */
	public final RoomDatabase db;
	public final EntityInsertionAdapter __insertionAdapterOfBookmark;
	public final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookmark;
	public final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkName;

	public BookmarkDaoImpl(RoomDatabase __db) {
		this.db = __db;

		this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
			public String createQuery() {
				// nullif(?, 0) stores NULL instead of an id of 0, while any other id, say 7, is
				// kept as given.
				return "INSERT OR REPLACE INTO `bookmark`(`id`,`name`,`url`,`iconPath`) VALUES (nullif(?, 0),?,?,?)";
			}

			public void bind(SupportSQLiteStatement stmt, Bookmark value) {
				stmt.bindLong(1, value.getId());
				// Each nullable text column is bound as SQL NULL when its getter returns null.
				if (value.getName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getName());
				}
				if (value.getUrl() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getUrl());
				}
				if (value.getIconPath() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getIconPath());
				}
			}
		};
		this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
			public String createQuery() {
				return "DELETE FROM `bookmark` WHERE `id` = ?";
			}

			public void bind(SupportSQLiteStatement stmt, Bookmark value) {
				stmt.bindLong(1, value.getId());
			}
		};
		this.__preparedStmtOfUpdateBookmarkName = new SharedSQLiteStatement(__db) {
			public String createQuery() {
				return "UPDATE bookmark SET name =? WHERE id=?";
			}

		};
	}

	@Override
	public void addBookmark(Bookmark bookmark) {
		// endTransaction in finally commits only when setTransactionSuccessful was reached, so if
		// insert throws, the write is rolled back.
		db.beginTransaction();
		try {
			__insertionAdapterOfBookmark.insert(bookmark);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void removeBookmark(Bookmark bookmark) {
		db.beginTransaction();
		try {
			__deletionAdapterOfBookmark.handle(bookmark);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void updateBookmarkName(int id, String name) {
		// The shared statement is acquired before the transaction and released in finally after it
		// ends, so the next caller can reuse the compiled statement.
		SupportSQLiteStatement stmt = __preparedStmtOfUpdateBookmarkName.acquire();
		db.beginTransaction();
		try {
			// Parameter 1 is the new name and parameter 2 is the id, in the order of the
			// placeholders in the UPDATE; renaming an id that has no row changes nothing.
			stmt.bindString(1, name);
			stmt.bindLong(2, id);
			stmt.executeUpdateDelete();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			__preparedStmtOfUpdateBookmarkName.release(stmt);
		}
	}
}
