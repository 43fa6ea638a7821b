/*
 * Inserts, deletes and lists rows of the contact table through Room. Writes run a prebuilt adapter
 * statement inside a transaction. getContacts wraps a SELECT of every row in a ContactLiveData,
 * which runs it on the database query executor and runs it again when the contact table changes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.model.ContactEntity;

import java.util.List;

@SuppressWarnings("unchecked")
public final class ContactDaoImpl implements app.data.dao.ContactDao {
	public final RoomDatabase db;
	public final EntityInsertionAdapter __insertionAdapterOfContactEntity;
	public final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactEntity;

	public ContactDaoImpl(RoomDatabase __db) {
		this.db = __db;
		this.__insertionAdapterOfContactEntity = new EntityInsertionAdapter<ContactEntity>(__db) {
			public String createQuery() {
				// nullif(?, 0) turns an id of 0 into NULL; other ids are written as given, and a
				// row with the same key is replaced.
				return "INSERT OR REPLACE INTO `contact`(`id`,`display_name`,`phone`) VALUES (nullif(?, 0),?,?)";
			}

			public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
				stmt.bindLong(1, (long)value.getId());
				if (value.getDisplayName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getDisplayName());
				}

				if (value.getPhone() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getPhone());
				}

			}
		};
		this.__deletionAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
			public String createQuery() {
				return "DELETE FROM `contact` WHERE `id` = ?";
			}

			public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
				// Only the id is bound, so a delete removes the row with that id whatever the
				// other fields hold.
				stmt.bindLong(1, (long)value.getId());
			}
		};
	}

    @Override
    public void insertContact(ContactEntity contact) {
        // The transaction commits only if setTransactionSuccessful ran; an exception rolls it back
        // in finally.
        db.beginTransaction();
        try {
            __insertionAdapterOfContactEntity.insert(contact);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ContactEntity>> getContacts() {
        // The acquired query takes no arguments, and ContactLiveData releases it when finalized.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contact", 0);
        // Each call creates a new ContactLiveData and returns its LiveData, so each caller gets a
        // separate stream.
        return new ContactLiveData(this, db.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public void deleteContact(ContactEntity contact) {
        db.beginTransaction();
        try {
            __deletionAdapterOfContactEntity.handle(contact);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
