package app.notes.viewer;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.cache.store.CacheDao;

/**
 * Application-scoped view model that only holds the cache DAO.
 */
public final class NoteListViewModel extends AndroidViewModel {
    public final CacheDao repository;

    public NoteListViewModel(Application application, final CacheDao repository) {
        super(application);
        this.repository = repository;
    }

}
