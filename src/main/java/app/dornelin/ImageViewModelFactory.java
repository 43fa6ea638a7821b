/*
 * Wires ImageViewModel for injection: the constructor only stores providers for Application,
 * StorageRepository and FileUtils, and get() resolves them in that order and passes them to the
 * ImageViewModel constructor.
 */
package app.dornelin;

import android.app.Application;

import app.cache.store.StorageRepository;
import app.billing.subscription.FileUtils;

import javax.inject.Provider;

/**
 * Builds a new ImageViewModel on each get() call.
 */
public final class ImageViewModelFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<StorageRepository> repositoryProvider;
    public final Provider<FileUtils> fileUtilsProvider;

    /**
     * Implements the raw Provider, so the view model is returned as Object and callers cast it to
     * ImageViewModel.
     */
    @Override
    public Object get() {
        // Each call fetches all three dependencies again; nothing is cached here.
        Application application = this.applicationProvider.get();
        StorageRepository cacheDao = this.repositoryProvider.get();
        FileUtils fileUtils = this.fileUtilsProvider.get();
        return new ImageViewModel(application, cacheDao, fileUtils);
    }

    public ImageViewModelFactory(Provider<Application> applicationProvider, Provider<StorageRepository> repositoryProvider, Provider<FileUtils> fileUtilsProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.fileUtilsProvider = fileUtilsProvider;
    }
}
