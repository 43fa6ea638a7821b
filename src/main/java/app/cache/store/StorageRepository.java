/*
 * Declares storage operations for images, files, notes and contacts. It offers insert and delete
 * for each of the four types, value-based additions for notes and contacts, and a LiveData list
 * for observing each of them. It also exposes an observable integer count.
 */
package app.cache.store;

import androidx.lifecycle.LiveData;

import app.cache.model.ContactEntity;
import app.cache.model.FileEntity;

import com.elrolix.browser.data.entities.Image;
import com.elrolix.browser.data.entities.Note;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public interface StorageRepository {

    public void insertImage(final Image image);

    public void insertFile(final FileEntity file);

    public void insertNote(final Note note);

    public void insertContact(final ContactEntity contactEntity);

    public void deleteImage(final Image image);

    public void deleteFile(final FileEntity file);

    public void deleteNote(final Note note);

    public void deleteContact(final ContactEntity contactEntity);

    /**
     * Both the note and contact additions take the two values in their table's column order,
     * title then description and display name then phone.
     */
    public void addNote(final String title, final String description);

    public void addContact(final String displayName, final String phone);

    public LiveData<List<Image>> getImages();

    public LiveData<List<FileEntity>> getFiles();

    public LiveData<List<ContactEntity>> getContacts();

    public LiveData<List<Note>> getNotes();

    /**
     * The mutable type lets callers post new counts as well as observe them.
     */
    MutableLiveData<Integer> observeCount();

}
