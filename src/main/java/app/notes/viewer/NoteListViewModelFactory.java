package app.notes.viewer;

import android.app.Application;

import javax.inject.Provider;

import app.cache.store.StorageRepository;

/**
 * Provider that creates a new NoteListViewModel on every get(), resolving application and repository at
 * that moment.
 */
public final class NoteListViewModelFactory implements Provider {
    @Override
    public Object get() {
        Application app = application.get();
        StorageRepository repo = repository.get();
        return new NoteListViewModel(app, repo);
    }

    public NoteListViewModelFactory(Provider<Application> application, Provider<StorageRepository> repository) {
        super();
        this.application = application;
        this.repository = repository;
    }

    public final Provider<Application> application;
    public final Provider<StorageRepository> repository;
}
