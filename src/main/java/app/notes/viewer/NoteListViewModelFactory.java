package app.notes.viewer;

import android.app.Application;

import javax.inject.Provider;

import app.cache.store.CacheDao;

/**
 * Provider that creates a new NoteListViewModel on every get(), resolving application and DAO at
 * that moment.
 */
public final class NoteListViewModelFactory implements Provider {
    @Override
    public Object get() {
        Application app = application.get();
        CacheDao dao = repository.get();
        return new NoteListViewModel(app, dao);
    }

    public NoteListViewModelFactory(Provider<Application> application, Provider<CacheDao> repository) {
        super();
        this.application = application;
        this.repository = repository;
    }

    public final Provider<Application> application;
    public final Provider<CacheDao> repository;
}
