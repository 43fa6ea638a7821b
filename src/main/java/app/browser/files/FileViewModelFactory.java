/*
 * Wires FileViewModel for dependency injection. The constructor only stores the three providers,
 * and get() reads them in the order application, repository, FileUtils, then passes the results to
 * the FileViewModel constructor.
 */
package app.browser.files;

import android.app.Application;

import javax.inject.Provider;

import app.billing.subscription.FileUtils;
import app.cache.store.StorageRepository;

/**
 * Provider that builds a new FileViewModel on every get(), resolving application, DAO and
 * FileUtils from their providers each time.
 */
public final class FileViewModelFactory implements Provider {
    /**
     * Declared through the raw Provider type, so the view model comes back as Object and callers
     * cast it.
     */
    @Override
    public Object get() {
        Application app = application.get();
        StorageRepository dao = repository.get();
        FileUtils fileUtils = fileUtilsProvider.get();
        return new FileViewModel(app, dao, fileUtils);
    }

    public FileViewModelFactory(Provider<Application> application, Provider<StorageRepository> repository, Provider<FileUtils> fileUtilsProvider) {
        super();
        this.application = application;
        this.repository = repository;
        this.fileUtilsProvider = fileUtilsProvider;
    }

    public final Provider<Application> application;
    public final Provider<StorageRepository> repository;
    public final Provider<FileUtils> fileUtilsProvider;
}
