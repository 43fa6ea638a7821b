/*
 * Holds the StorageRepository received through its constructor next to the Application passed on
 * to AndroidViewModel; the final field keeps one repository for the model's lifetime.
 */
package app.notes.viewer;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.cache.store.StorageRepository;

/**
 * Application-scoped view model that only holds the storage repository.
 */
public final class NoteListViewModel extends AndroidViewModel {
    public final StorageRepository repository;

    public NoteListViewModel(Application application, final StorageRepository repository) {
        super(application);
        this.repository = repository;
    }

}
