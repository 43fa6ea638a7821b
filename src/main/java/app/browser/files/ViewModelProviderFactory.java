package app.browser.files;

import android.app.Application;

import javax.inject.Provider;

import app.billing.subscription.FileUtils;
import app.cache.store.StorageRepository;

/**
 * Provider that builds a new FileViewModel on every get(), resolving application, DAO and
 * FileUtils from their providers each time.
 */
public final class ViewModelProviderFactory implements Provider {
    @Override
    public Object get() {
        Application app = application.get();
        StorageRepository dao = repository.get();
        FileUtils fileUtils = notes.get();
        return new FileViewModel(app, dao, fileUtils);
    }

    public ViewModelProviderFactory(Provider<Application> application, Provider<StorageRepository> repository, Provider<FileUtils> notes) {
        super();
        this.application = application;
        this.repository = repository;
        this.notes = notes;
    }

    public final Provider<Application> application;
    public final Provider<StorageRepository> repository;
    public final Provider<FileUtils> notes;
}
