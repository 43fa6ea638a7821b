package app.data.dao;

import androidx.lifecycle.LiveData;

import app.cache.model.ContactEntity;

import java.util.List;

/**
 * DAO type for contacts; ContactDaoImpl implements it.
 */
public interface ContactDao {
    void insertContact(ContactEntity contact);

    LiveData<List<ContactEntity>> getContacts();

    void deleteContact(ContactEntity contact);
}
